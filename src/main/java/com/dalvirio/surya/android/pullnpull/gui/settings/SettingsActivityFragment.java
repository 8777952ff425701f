/*
 * Builds and runs the settings screen. Once the view exists, loadSettingsRows fills the shared
 * rows list with headers, tappable rows and value rows, then hands that same list to a
 * SettingsAdapter. onListItemClick maps a tapped position back to that row's id. Each handled id
 * opens the purchase screen, an in-app web page, the consent form, a store link, or a share or
 * feedback chooser. The default locale, the stored "remove_ads" flag and the consent location
 * check decide which rows appear, so positions shift and only ids pick the action.
 */
package com.dalvirio.surya.android.pullnpull.gui.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import app.logging.CallerInfo;
import app.ads.LogTags;
import app.prefs.PrefsHelper;
import app.ui.ConsentHelper;
import app.ui.RemoteConfigLoader;
import app.settings.SettingsConsentCallback;
import setting.SettingItem;
import app.util.ResultHolder;
import app.purchase.WebPageFragment;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.gui.iab.IABActivity;

import kotlin.text.StringsKt;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SettingsActivityFragment extends ListFragment implements SettingsAdapter.SettingsCallback {

    public static final int DEFAULT_ID = 0;

    /**
     * Stays null until loadSettingsRows runs; onListItemClick indexes it by position, which works
     * because the adapter is given this same list.
     */
    public List<SettingItem> rows = null;

    public SettingsActivityFragment() {
        // for Fragment manager
    }

    /**
     * Each call builds a new list and a new adapter, so calling it again picks up changes to the
     * purchase flag, the locale or the consent status.
     */
    public final void loadSettingsRows() {
        // These locals are row types passed as SettingItem's first argument; the second argument,
        // where given, is the id that onListItemClick switches on.
        final int header = 1;
        final int detail1 = 2;
        final int value = 3;
        rows = new ArrayList<>();

        {
            SettingItem item = new SettingItem(header);
            // The first header has no caption, only two line breaks, which leaves blank space
            // above the first row.
            item.setBottomDetail("\n\n");
            rows.add(item);

            item = new SettingItem(detail1, 9);
            item.setTitle(getString(R.string.setting_iab));
            // The purchased label appears only when the stored "remove_ads" flag is true;
            // otherwise the row has no right detail.
            if (PrefsHelper.getBoolean(this.getActivity(), "remove_ads")) {
                item.setRightDetail(getString(R.string.iab_purchased));
            }
            rows.add(item);

            item = new SettingItem(detail1, 1);
            item.setTitle(getString(R.string.setting_share_to_friends));
            rows.add(item);

            item = new SettingItem(detail1, 3);
            item.setTitle(getString(R.string.setting_applist1));
            rows.add(item);

            item = new SettingItem(header);
            item.setBottomDetail(getString(R.string.setting_contact));
            rows.add(item);

            item = new SettingItem(detail1, 2);
            item.setTitle(getString(R.string.setting_feedback1));
            rows.add(item);

            item = new SettingItem(header);
            item.setBottomDetail(getString(R.string.setting_appinfo));
            rows.add(item);

            item = new SettingItem(value);
            item.setTitle(getString(R.string.setting_app_ver));
            String versionName;
            // requireContext throws IllegalStateException if the fragment is not attached; if the
            // package lookup fails, the version shows as an empty string.
            Context context=requireContext();
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException ignore) {
                versionName = "";
            }
            item.setRightDetail(versionName);
            rows.add(item);

            item = new SettingItem(detail1, 4);
            item.setTitle(getString(R.string.setting_osl1));
            rows.add(item);

            // Locale.JAPAN is ja_JP and Locale.JAPANESE is plain ja, so either one adds the terms
            // row; any other locale leaves it out.
            if (Locale.getDefault().equals(Locale.JAPAN) ||
                    Locale.getDefault().equals(Locale.JAPANESE)) {
                item = new SettingItem(detail1, 5);
                item.setTitle(getString(R.string.setting_tos));
                rows.add(item);
            }
            // The consent row is added only for users who have not removed ads and whom the
            // consent SDK places in the EEA or in an unknown location.
            if (!PrefsHelper.getBoolean(this.getActivity(), "remove_ads") &&
                    ConsentInformation.getInstance(this.getActivity())
                            .isRequestLocationInEeaOrUnknown()) {
                item = new SettingItem(detail1, 6);
                item.setTitle("GDPR");
                ConsentInformation consentInformation =
                        ConsentInformation.getInstance(this.getActivity());
                ConsentStatus consentStatus = consentInformation.getConsentStatus();
                switch (consentStatus) {
                    case PERSONALIZED:
                        item.setRightDetail("Personalized");
                        break;
                    case NON_PERSONALIZED:
                        item.setRightDetail("Non Personalized");
                        break;
                    case UNKNOWN:
                        // An unknown consent status clears the right detail, so the row shows no
                        // status text.
                        item.setRightDetail(null);
                        break;
                }
                rows.add(item);
            }
            item = new SettingItem(detail1, 7);
            item.setTitle(getString(R.string.setting_privacy_policy));
            rows.add(item);

            item = new SettingItem(detail1, 8);
            item.setTitle(getString(R.string.setting_developer1));
            item.setRightDetail(getString(R.string.setting_developer2));
            rows.add(item);

            item = new SettingItem(header);
            // The footer text comes from the remote config key and may contain the two-character
            // sequence backslash-n, which is replaced below.
            String message = RemoteConfigLoader.InstanceHolder.instance.config.getString("android_settings_message");
            // turn escaped "\n" sequences into real line breaks
            int index = StringsKt.indexOf(message, "\\n", 0, false);
            // Worked example: for a, backslash, n, b (length 4), index is 1, "a" plus a newline is
            // appended, start moves to 3, no further match is found, and "b" is appended, giving
            // "a\nb" of length 3.
            if (index >= 0) {
                // Each two-character escape becomes one character and at least one was found, so
                // the result is at most length minus one long; that is the builder's starting
                // capacity.
                int capacity = message.length() - 2 + 1;
                if (capacity < 0) {
                    throw new OutOfMemoryError();
                }
                StringBuilder builder = new StringBuilder(capacity);
                int start = 0;
                do {
                    builder = builder.append(message, start, index).append("\n");
                    // Skips both characters of the escape so the next search and the final append
                    // start just after it.
                    start = index + 2;
                    if (index >= message.length()) {
                        break;
                    }
                    index = StringsKt.indexOf(message, "\\n", start, false);
                } while (index > 0);
                message = builder.append(message, start, message.length()).toString();
            }
            item.setBottomDetail(message);
            rows.add(item);
        }

        // The adapter holds the same rows list, so its positions match the indices onListItemClick
        // reads.
        SettingsAdapter adapter = new SettingsAdapter(this.getContext(), rows, this);
        setListAdapter(adapter);

        getListView();
        // A null divider removes the separator lines that ListView draws between rows.
        getListView().setDivider(null);
    }

    /**
     * Replaces the whole activity content, not just this fragment's view, with a WebPageFragment
     * that reads the address from its "url" argument; since the transaction goes on the back
     * stack, Back returns to the settings list.
     */
    public final void openWebPage(final String url) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Fragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        ft.replace(android.R.id.content, fragment, null);
        // add to the back stack without a name
        ft.addToBackStack(null);
        // commit schedules the transaction on the main thread rather than running it right away.
        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Get ListView object from xml
        getListView();

        // Rows are loaded here and not in onCreateView, because getListView needs the fragment's
        // view to exist.
        loadSettingsRows();
    }

    @Override
    public void onListItemClick(ListView l, View view, int position, long id) {
        // The tapped position is used directly as an index into rows; ids, not positions, decide
        // the action, since optional rows move later positions.
        int rowId = rows.get(position).getId();
        switch (rowId) {
            case 9: { // in-app purchase
                startActivity(new Intent(this.getActivity(), IABActivity.class));
                break;
            }
            case 4: { // open source licenses
                String url = "file:///android_asset/library_notices.html";
                openWebPage(url);
                break;
            }
            case 5: { // terms of service
                String url = "file:///android_asset/tos.html";
                openWebPage(url);
                break;
            }
            case 6: { // GDPR consent
                final FragmentActivity activity = this.requireActivity();
                SettingsConsentCallback consentCallback = new SettingsConsentCallback(this);
                ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                boolean requestLocationInEeaOrUnknown =
                        consentInformation.isRequestLocationInEeaOrUnknown();

                // The location is checked again at tap time; if the user is outside the EEA, the
                // tap does nothing.
                if (requestLocationInEeaOrUnknown) {
                    URL privacyUrl;
                    final String simpleUrl =
                            "https://app-developer.example/homepage/privacypolicy_en.html";
                    try {
                        privacyUrl = new URL(simpleUrl);
                    } catch (MalformedURLException e) {
                        // rethrow throws e itself; the throw keyword here only tells the compiler
                        // that this branch ends.
                        throw rethrow(e);
                    }
                    // The holder is created before the form exists so the form callback, built
                    // first, can reach the form once it is stored in holder.value.
                    ResultHolder<ConsentForm> holder = new ResultHolder<>();
                    ConsentForm.Builder
                            formBuilder1 = new ConsentForm.Builder(activity, privacyUrl);
                    ConsentHelper.ConsentFormCallback formCallback =
                            new ConsentHelper.ConsentFormCallback(holder, consentCallback);
                    ConsentForm.Builder
                            formBuilder2 = formBuilder1.withListener(formCallback);
                    ConsentForm form = formBuilder2.withPersonalizedAdsOption()
                            .withNonPersonalizedAdsOption().build();
                    holder.value = form;
                    if (form == null) {
                        break;
                    }
                    // load starts fetching the form; what happens next is up to formCallback,
                    // which also holds the settings consent callback.
                    form.load();
                }
                break;
            }
            case 7: { // privacy policy
                // NOTE: use a web view/web page
                String urlAll = "https://app-developer.example/homepage/privacypolicy_en.html";
                // Japanese locales, ja_JP or plain ja, get the Japanese policy page; all others
                // get the English one.
                if (Locale.getDefault().equals(Locale.JAPAN) ||
                        Locale.getDefault().equals(Locale.JAPANESE)) {
                    urlAll = "https://app-developer.example/homepage/privacypolicy.html";
                }
                openWebPage(urlAll);
                break;
            }
            case 8: { // developer page
                // NOTE: use a web view/web page
                String url = "https://app-developer.example/";
                // Only ja_JP switches pages here, so a plain ja locale still gets the default
                // developer page, unlike the policy row above.
                if (Locale.getDefault().equals(Locale.JAPAN)) {
                    url = "https://app-developer.example/index_jp.html";
                }

                openWebPage(url);
                break;
            }

            case 3: { // other apps on Google Play
                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Throws ActivityNotFoundException when no installed app can open the link; the
                // error is only logged and the user sees nothing.
                try {
                    startActivity(playStoreIntent);
                } catch (ActivityNotFoundException ex) {
                    // requireNonNull throws NullPointerException if the exception carries no
                    // message, so a message-less failure is not logged but thrown.
                    String message = Objects.requireNonNull(ex.getLocalizedMessage());
                    final String location = CallerInfo.format(
                            Thread.currentThread().getStackTrace()[3], new StringBuilder(), ':', ':');
                    Log.e(LogTags.tag, location + " " + message);
                }
                break;
            }
            case 1: { // share to friends
                Activity activity = requireActivity();
                String subject = getString(R.string.app_name);
                String text = getString(R.string.msg_share_to_friends);
                String chooserTitle = getString(R.string.msg_choose_client);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // Wrapping the intent in a chooser makes the user pick a sharing app each time,
                // with chooserTitle as the heading.
                activity.startActivity(Intent.createChooser(intent, chooserTitle));
                break;
            }
            case 2: { // feedback mail
                String message = getString(R.string.mail_body);
                String versionName;
                Context context=requireContext();
                try {
                    PackageInfo info = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0);
                    versionName = info.versionName;
                } catch (PackageManager.NameNotFoundException ignore) {
                    versionName = "";
                }
                // The body is the mail_body text followed by lines such as "app_version : <name>",
                // "OS : Android-<SDK level>", "device : <model>" and "purchase : false", ending
                // with a newline.
                message += "app_version : " + versionName;
                message += "\nOS : Android-" + Build.VERSION.SDK_INT;
                message += "\ndevice : " + Build.MODEL;
                boolean isPurchased = PrefsHelper.getBoolean(this.getActivity(), "remove_ads");
                message += "\npurchase : " + isPurchased + "\n";

                Activity activity = requireActivity();
                String address = "feedback@mail.example";
                String subject = getString(R.string.mail_subject);
                String chooserTitle = getString(R.string.msg_choose_client);
                Intent intent = new Intent(Intent.ACTION_SEND);
                if (!TextUtils.isEmpty(address)) {
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                }
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The message/rfc822 type limits the chooser to apps that accept mail.
                intent.setType("message/rfc822");
                activity.startActivity(Intent.createChooser(intent, chooserTitle));
                break;
            }
            default:
                break;
        } // end of switch-case
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception goes up unchanged;
        // the RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
