/*
 * Turns a list of SettingItem rows into views for the settings list. Each row view is inflated
 * once, and its child views are cached in a ViewHolder kept as the view's tag for reuse. A row's
 * type sets its background, the visibility of its switch and, through isEnabled, whether a tap
 * reaches the list's click handler.
 */
package com.dalvirio.surya.android.pullnpull.gui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import setting.SettingItem;

import com.dalvirio.surya.android.pullnpull.R;

import java.util.List;
import java.util.Objects;

import app.util.RowTypeHelper;

public class SettingsAdapter extends BaseAdapter {
    /**
     * Caches the row's child views so a recycled row needs no findViewById calls.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView titleTextView;
        public TextView bottomDetailTextView;
        public TextView rightDetailTextView;
        public ImageView imageView;
        public Switch sectionSwitch;
    }

    public final SettingsCallback listener;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so this is the fragment's own rows list.
     */
    public final List<SettingItem> items;

    public SettingsAdapter(Context context, List<SettingItem> items,
                           SettingsCallback listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rootView;
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is attached as the tag.
        if (convertView == null) {
            rootView = inflater.inflate(R.layout.section_list_row, null);
            holder = new ViewHolder();
            holder.rootView = rootView.findViewById(R.id.root);
            holder.titleTextView = rootView.findViewById(R.id.titleTextView);
            holder.bottomDetailTextView = rootView.findViewById(R.id.bottomDetailTextView);
            holder.rightDetailTextView = rootView.findViewById(R.id.rightDetailTextView);
            holder.imageView = rootView.findViewById(R.id.imageView);
            holder.sectionSwitch = rootView.findViewById(R.id.section_switch);

            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (ViewHolder) rootView.getTag();
        }
        SettingItem settingItem = items.get(position);
        holder.titleTextView.setText(settingItem.getTitle());
        holder.bottomDetailTextView.setText(settingItem.getBottomDetail());
        holder.rightDetailTextView.setText(settingItem.getRightDetail());
        // NOTE: hide imageView
        holder.imageView.getLayoutParams().width = 0;
        holder.imageView.setImageDrawable(null);
        // Clears any listener left from a previous item so changing the switch for this row cannot
        // call the old handler.
        holder.sectionSwitch.setOnCheckedChangeListener(null);
        int rowType = settingItem.getType();
        switch (rowType) {
            // Type 4 is checked on the raw type, before the ordinal mapping below is applied.
            case 4: { // switch row
                holder.sectionSwitch.setVisibility(View.VISIBLE);
                // the settings screen defines no switch rows, so every id is rejected
                Objects.requireNonNull((SettingsActivityFragment) listener);
                throw new IllegalArgumentException("unknown id:" + settingItem.getId());
            }
            default: {
                holder.sectionSwitch.setVisibility(View.GONE);
                // RowTypeHelper.ordinal maps the type to an ordinal from 0 to 3; any other ordinal
                // throws IllegalStateException.
                switch (RowTypeHelper.ordinal(rowType)) {
                    case 0:
                        int backgroundColor = context.getResources().getColor(R.color.listview_section_background);
                        holder.rootView.setBackgroundColor(backgroundColor);
                        break;
                    case 1:
                        // A color value of 0 is fully transparent, so these rows show whatever is
                        // behind the list.
                        holder.rootView.setBackgroundColor(0);
                        break;
                    case 2:
                        holder.rootView.setBackgroundColor(0);
                        break;
                    case 3:
                        holder.rootView.setBackgroundColor(0);
                        break;
                    default:
                        throw new IllegalStateException("unknown rowType");
                }
                break;
            }
        }

        return rootView;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean rv;
        SettingItem item = items.get(position);
        int rowType = item.getType();
        switch (RowTypeHelper.ordinal(rowType)) {
            case 0:
                rv = false;
                break;
            case 1:
                rv = true;
                break;
            case 2:
                rv = false;
                break;
            case 3:
                rv = false;
                break;
            default:
                throw new IllegalStateException("unknown rowType");
        }
        return rv;
    }

    /**
     * Has no methods; the adapter only keeps the instance as its listener.
     */
    public interface SettingsCallback {
    }
}
