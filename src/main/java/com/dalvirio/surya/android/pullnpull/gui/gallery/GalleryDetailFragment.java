/*
 * Pages through the files from FileUtils.listFiles in a ViewPager and keeps the action bar title
 * as "page / count". The starting page comes from saved state or from the arguments. Each page
 * holds a PhotoView that an ImageLoadTask fills off the main thread, plus arrow hints toward
 * neighbouring pages. The options menu shares, deletes or describes the file on the current page,
 * and each action looks that file up again by the pager's current index in a fresh listing. The
 * viewPager field is set in onViewCreated, so the menu handlers, onResume and onPause rely on the
 * view having been created first.
 */
package com.dalvirio.surya.android.pullnpull.gui.gallery;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.LogTags;
import app.ads.ScreenMetrics;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;
import app.gallery.FileDeleteCallback;
import app.gallery.TextFormatter;
import gif.GifDrawable;
import androidx.viewpager.widget.PagerAdapter;
import app.purchase.AlertDialogFragment;
import share.ShareIntentHelper;
import app.ui.FileUtils;
import app.ui.MessageDialogFragment;
import app.ui.StorageUtils;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.snackbar.Snackbar;
import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.util.MyViewPager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GalleryDetailFragment extends Fragment implements ViewPager.OnPageChangeListener
{
    /** Listeners */

    public interface DetailListenerProvider
    {
        /**
         * Hosts must implement this; onAttach throws ClassCastException for any context that does
         * not.
         */
        DetailListener getDetailListener();
    }

    public interface DetailListener
    {
    }

    /** Tags */

    static final String KEY_POSITION = "position";
    /**
     * Tag under which the hosting activity adds this fragment to its container.
     */
    public static final String FRAGMENT_TAG = GalleryDetailFragment.class.getSimpleName();

    /** Fields */

    public MyViewPager viewPager;
    /**
     * Index of the page currently shown.
     */
    public int position;

    /** Runtime methods */

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
        // The listener is cast to TextFormatter and null-checked but not stored. A provider
        // returning another DetailListener type fails here with ClassCastException, and a null one
        // fails with NullPointerException.
        if (context instanceof DetailListenerProvider)
        {
            final DetailListenerProvider provider = (DetailListenerProvider)context;
            Objects.requireNonNull((TextFormatter)provider.getDetailListener());
        }
        else
        {
            throw new ClassCastException(
            (new StringBuilder())
            .append(context.getPackageName())
            .append(" must implements ")
            .append(DetailListenerProvider.class.getSimpleName())
            .toString()
            );
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        inflater.inflate(R.menu.mygallery_detail, menu);
    }

    @Override
    public View onCreateView
    (
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstance
    )
    {
        return inflater.inflate(R.layout.fragment_gallery_detail, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_share:
            {
                // The pager index is assumed to match this fresh listing. If the index is past its
                // end, get throws and the catch below only logs.
                final int currentItem = this.viewPager.getCurrentItem();
                final List<File> files = FileUtils.listFiles();
                try
                {
                    final File image = files.get(currentItem);
                    // The authority must match a FileProvider declared in the manifest, or
                    // getUriForFile throws IllegalArgumentException, which is not caught here.
                    final Uri imageUri = FileProvider.getUriForFile(
                        requireActivity(),
                        "com.dalvirio.surya.android.pullnpull.fileprovider",
                        image
                    );
                    final String mimeType;
                    // Only the extensions mp4, gif and jpg, as returned by getFileExtension, can
                    // be shared. Anything else, such as png, ends at the Snackbar, and the item
                    // still counts as handled.
                    if (StorageUtils.getFileExtension(image.getAbsolutePath()).equals("mp4"))
                    {
                        mimeType = "video/mp4";
                    }
                    else if (StorageUtils.getFileExtension(image.getAbsolutePath()).equals("gif"))
                    {
                        mimeType = "image/gif";
                    }
                    else if (StorageUtils.getFileExtension(image.getAbsolutePath()).equals("jpg"))
                    {
                        mimeType = "image/jpeg";
                    }
                    else
                    {
                        final String errMsg = "unknown file type";
                        Snackbar.make(requireActivity().getWindow().getDecorView().findViewById(android.R.id.content), errMsg, Snackbar.LENGTH_SHORT).show();
                        return true;
                    }
                    // Share intent assembled the same way ShareCompat.IntentBuilder does it.
                    final Context context = requireActivity();

                    final Intent orig = new Intent().setAction(Intent.ACTION_SEND);
                    orig.putExtra(
                        "androidx.core.app.EXTRA_CALLING_PACKAGE",
                        context.getPackageName()
                    );
                    // The calling package goes under both the androidx key and the older
                    // support-library key, so a receiver reading either one finds it.
                    orig.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                    orig.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    Context baseContext = context;
                    Activity activity = null;
                    // Unwraps ContextWrapper layers until an Activity turns up; if none does, the
                    // calling-activity extras are left out.
                    while (baseContext instanceof ContextWrapper)
                    {
                        if (baseContext instanceof Activity)
                        {
                            activity = (Activity)baseContext;
                            break;
                        }
                        baseContext = ((ContextWrapper)baseContext).getBaseContext();
                    }
                    if (null != activity)
                    {
                        final ComponentName name = activity.getComponentName();
                        orig.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", name);
                        orig.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", name);
                    }
                    final CharSequence chooserTitle = context.getText(R.string.msg_choose_client);
                    orig.putExtra(Intent.EXTRA_TEXT, (CharSequence) getString(R.string.msg_share));
                    orig.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The MIME type chosen above decides which apps the chooser offers.
                    orig.setType(mimeType);

                    final ArrayList<Uri> streams;
                    if (null != imageUri)
                    {
                        streams = new ArrayList<>();
                        streams.add(imageUri);
                    }
                    else
                    {
                        streams = null;
                    }
                    final boolean multiple;
                    // streams holds at most the one URI, so multiple is false here and only the
                    // ACTION_SEND branch runs.
                    if (null != streams && 1 < streams.size())
                    {
                        multiple = true;
                    }
                    else
                    {
                        multiple = false;
                    }
                    if (false == multiple)
                    {
                        orig.setAction(Intent.ACTION_SEND);
                        if (null != streams && false == streams.isEmpty())
                        {
                            orig.putExtra(Intent.EXTRA_STREAM, streams.get(0));
                            ShareIntentHelper.attachStreams(orig, streams);
                        }
                        else
                        {
                            // With no stream, the extra, the clip data and the read-grant flag are
                            // all cleared, so no URI permission goes out with the intent.
                            orig.removeExtra(Intent.EXTRA_STREAM);
                            orig.setClipData(null);
                            orig.setFlags(orig.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }
                    else
                    {
                        orig.setAction(Intent.ACTION_SEND_MULTIPLE);
                        orig.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
                        ShareIntentHelper.attachStreams(orig, streams);
                    }
                    context.startActivity(Intent.createChooser(orig, chooserTitle));
                }
                catch (final IndexOutOfBoundsException exp)
                {
                    try
                    {
                        final String message = exp.getLocalizedMessage();
                        Objects.requireNonNull(message);
                        // Prefixes the log line with the file, method and line number read from
                        // the current thread's stack trace at depth 3.
                        final StackTraceElement stack = Thread.currentThread().getStackTrace()[3];
                        final String location = stack.getFileName() + ":" + stack.getMethodName() + ":" + stack.getLineNumber();
                        Log.e(LogTags.tag, location + " " + message);
                    }
                    catch (final IndexOutOfBoundsException exp2)
                    {
                        final String message = exp2.getLocalizedMessage();
                        Objects.requireNonNull(message);
                        final StackTraceElement stack = Thread.currentThread().getStackTrace()[3];
                        final String location = stack.getFileName() + ":" + stack.getMethodName() + ":" + stack.getLineNumber();
                        Log.e(LogTags.tag, location + " " + message);
                    }
                }
                return true;
            }
            case R.id.action_delete:
            {
                {
                    final int currentItem = this.viewPager.getCurrentItem();
                    final List<File> files = FileUtils.listFiles();
                    try
                    {
                        final File image = files.get(currentItem);
                        // Only a file that still exists gets the confirmation dialog; a file
                        // already gone from disk is skipped without any message.
                        if (image.exists())
                        {
                            final AlertDialogFragment dialog = AlertDialogFragment.newInstance
                            (
                                2,
                                getString(R.string.msg_sure_delete),
                                null,
                                getString(R.string.action_delete),
                                null,
                                null,
                                true
                            );
                            // The dialog's listener is handed this fragment, the file and its page
                            // index.
                            dialog.listener = new FileDeleteCallback(this, image, currentItem);
                            // Shown through the child fragment manager, so the dialog belongs to
                            // this fragment.
                            dialog.show(getChildFragmentManager());
                        }
                    }
                    catch (final IndexOutOfBoundsException exp)
                    {
                        final String message = exp.getLocalizedMessage();
                        Objects.requireNonNull(message);
                        final StackTraceElement stack = Thread.currentThread().getStackTrace()[3];
                        final String location = stack.getFileName() + ":" + stack.getMethodName() + ":" + stack.getLineNumber();
                        Log.e(LogTags.tag, location + " " + message);
                    }
                }
                return true;
            }
            case R.id.action_info:
            {
                {
                    final Context context = getContext();
                    final int currentItem = this.viewPager.getCurrentItem();
                    final List<File> files = FileUtils.listFiles();
                    // Lines are appended in order. If reading fails partway, the dialog still
                    // shows whatever was collected before the failure.
                    final StringBuilder buf = new StringBuilder();
                    try
                    {
                        final File file = files.get(currentItem);
                        // ExifInterface reads the tags from the file path; an IOException here
                        // skips every line below, including size and path.
                        final ExifInterface reader = new ExifInterface(file.getAbsolutePath());
                        {
                            final String detail = reader.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
                            if (false == TextUtils.isEmpty(detail))
                            {
                                buf.append(context.getString(R.string.detail_time));
                                buf.append(detail);
                                buf.append("\n");
                            }
                        }
                        // -1 marks a missing tag, and both sides must be positive for the width
                        // and height lines to appear.
                        final int width = reader.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, /** defaultValue */ -1);
                        final int height = reader.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, /** defaultValue */ -1);
                        if (0 < width && 0 < height)
                        {
                            buf.append(context.getString(R.string.detail_width));
                            buf.append(width);
                            buf.append("\n");
                            buf.append(context.getString(R.string.detail_height));
                            buf.append(height);
                            buf.append("\n");
                        }
                        final int rotate = reader.getAttributeInt
                        (
                            ExifInterface.TAG_ORIENTATION,
                            /** defaultValue */ -1
                        );
                        // Only the four plain rotations become degrees. Any other value, whether
                        // mirrored, transposed or undefined, maps to null and adds no line.
                        if (-1 != rotate)
                        {
                            final String detail;
                            if (rotate == ExifInterface.ORIENTATION_NORMAL) detail = "0";
                            else if (rotate == ExifInterface.ORIENTATION_ROTATE_90) detail = "90";
                            else if (rotate == ExifInterface.ORIENTATION_ROTATE_180) detail = "180";
                            else if (rotate == ExifInterface.ORIENTATION_ROTATE_270) detail = "270";
                            else detail = null;
                            if (null != detail)
                            {
                                buf.append(context.getString(R.string.detail_orientation));
                                buf.append(detail);
                                buf.append("\n");
                            }
                        }
                        // The size comes from the file on disk rather than from EXIF, so this line
                        // appears even for files without tags.
                        final long len = new File(file.getAbsolutePath()).length();
                        buf.append(context.getString(R.string.detail_filesize));
                        buf.append(Formatter.formatFileSize(getContext(), len));
                        buf.append("\n");

                        final String maker = reader.getAttribute(ExifInterface.TAG_MAKE);
                        if (false == TextUtils.isEmpty(maker))
                        {
                            buf.append(context.getString(R.string.detail_maker));
                            buf.append(maker);
                            buf.append("\n");
                        }
                        final String model = reader.getAttribute(ExifInterface.TAG_MODEL);
                        if (false == TextUtils.isEmpty(model))
                        {
                            buf.append(context.getString(R.string.detail_model));
                            buf.append(model);
                            buf.append("\n");
                        }
                        // The path label and the path sit on separate lines because paths are
                        // long.
                        buf.append(context.getString(R.string.detail_path));
                        buf.append("\n");
                        buf.append(file.getAbsolutePath());
                        buf.append("\n");
                    }
                    catch (final IOException | IndexOutOfBoundsException exp)
                    {
                        final String message = exp.getMessage();
                        Objects.requireNonNull(message);
                        final StackTraceElement stack = Thread.currentThread().getStackTrace()[3];
                        final String location = stack.getFileName() + ":" + stack.getMethodName() + ":" + stack.getLineNumber();
                        Log.e(LogTags.tag, location + " " + message);
                    }
                    final String detail = buf.toString();
                    final String iconTitle = getString(R.string.action_detail);
                    final String posBtnText = getString(android.R.string.ok);
                    // The dialog is shown even when every read failed and the detail text is
                    // empty.
                    final MessageDialogFragment dialog = MessageDialogFragment.newInstance
                    (
                        R.mipmap.ic_launcher,
                        iconTitle,
                        detail,
                        posBtnText,
                        true
                    );
                    dialog.show(getChildFragmentManager());
                }
                return true;
            }
            default:
            {
                // Returning false lets other handlers process items this fragment does not own.
                return false;
            }
        }
    }

    @Override
    public void onPause()
    {
        // Paired with onResume, so the listener is registered once per resumed period and title
        // updates stop while paused.
        this.viewPager.removeOnPageChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        // Saved so a recreated fragment reopens on the page last shown instead of the index it was
        // created with.
        outState.putInt(KEY_POSITION, this.position);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstance)
    {
        if (null != savedInstance)
        {
            // Saved state takes priority over the arguments, which still hold the index chosen
            // when the fragment was created.
            this.position = savedInstance.getInt(KEY_POSITION);
        }
        else
        {
            this.position = getArguments().getInt(KEY_POSITION);
        }
        final View rootView = requireView();
        // The adapter keeps this list. onPageSelected and the menu handlers call listFiles again,
        // so their listings may differ from it if files change.
        final List<File> files = FileUtils.listFiles();
        updatePageTitle(position, files.size());
        final PagerAdapter adapter = new GalleryPagerAdapter(files);
        viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because the pager has no pages to select before it has an
        // adapter.
        viewPager.setCurrentItem(position);
    }

    /**
     * @param position The index where the image is currently displayed.
     */
    @Override
    public void onPageSelected(final int position)
    {
        // Stored for onSaveInstanceState; the listing is read again here only to get the count for
        // the title.
        this.position = position;

        final List<File> files = FileUtils.listFiles();
        updatePageTitle(this.position, files.size());
    }

    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {}

    @Override
    public void onPageScrollStateChanged(final int state) {}

    /**
     * Builds pages from the list it was given and keeps that list by reference, so the page count
     * follows that list only.
     */
    public class GalleryPagerAdapter extends PagerAdapter
    {
        public final List<File> files;
        public GalleryPagerAdapter(final List<File> files)
        {
            this.files = files;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int index)
        {
            final File file = files.get(index);
            final PhotoView view = new PhotoView(container.getContext(), null);
            // The tag records the page index, which ImageLoadTask compares before it sets the
            // image.
            view.setTag(index);
            // Decoding starts before the page is attached, and the task fills the view whenever it
            // finishes.
            new ImageLoadTask(index, view).execute(file);
            {
                final FrameLayout layout = new FrameLayout(requireContext());
                container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 16 dp converted to pixels; each arrow is 16 dp wide and 32 dp tall, for example
                // 48 by 96 pixels at density 3.
                final int len = (int)(requireActivity().getResources().getDisplayMetrics().density * 16);
                // There is no back arrow on the first page and no forward arrow on the last. With
                // three files, page 0 shows only the right arrow and page 2 only the left one.
                if (0 < index)
                {
                    final FrameLayout.LayoutParams lhs;
                    lhs = new FrameLayout.LayoutParams(len, len * 2, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    final ImageView iconLeft = new ImageView(getActivity());
                    iconLeft.setImageResource(R.drawable.ic_1_navigation_previous_item);
                    iconLeft.setScaleType(ImageView.ScaleType.FIT_XY);
                    layout.addView(iconLeft, lhs);
                }
                if (index < files.size() - 1)
                {
                    final FrameLayout.LayoutParams rhs;
                    rhs = new FrameLayout.LayoutParams(len, len * 2, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    final ImageView iconRight = new ImageView(getActivity());
                    iconRight.setImageResource(R.drawable.ic_1_navigation_next_item);
                    iconRight.setScaleType(ImageView.ScaleType.FIT_XY);
                    layout.addView(iconRight, rhs);
                }
                // Added last, so within the FrameLayout it is drawn above the arrows.
                layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The returned layout is the page key that isViewFromObject matches against and
                // that destroyItem removes.
                return layout;
            }
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object)
        {
            container.removeView((View)object);
            // Requests a garbage collection after each page is dropped, since pages hold decoded
            // bitmaps.
            System.gc();
        }

        @Override
        public boolean isViewFromObject(final View v, final Object o)
        {
            return v == o;
        }

        @Override
        public int getCount()
        {
            return files.size();
        }
    }

    /**
     * Loads the image of one page in the background and puts it into its PhotoView.
     */
    public class ImageLoadTask extends AsyncTask<File, /** Progress */ Void, Drawable>
    {
        public final int position;
        public final PhotoView photoView;
        public ImageLoadTask(final int position, final PhotoView photoView)
        {
            this.position = position;
            this.photoView = photoView;
        }

        @Override
        public Drawable doInBackground(final File... objects)
        {
            // Only the first file passed to execute is used.
            final File file = objects[0];
            final Drawable image;
            // gif files become a GifDrawable read through a 32 KiB buffer. An IOException or
            // NullPointerException leaves the result null, which onPostExecute skips.
            if (StorageUtils.getFileExtension(file.getAbsolutePath()).equals("gif"))
            {
                Drawable gif = null;
                try
                {
                    final FileInputStream instream = new FileInputStream(file);
                    gif = new GifDrawable(new BufferedInputStream(instream, 32 * 1024), false);
                }
                catch (final IOException | NullPointerException ignored) {}
                image = gif;
            }
            else
            {
                // Decode at most twice the screen size.
                // Read through the page's view, which outlives a fragment that is left meanwhile.
                int desireWidth = ScreenMetrics.getWidth(photoView.getContext());
                int desireHeight = ScreenMetrics.getHeight(photoView.getContext());
                desireWidth *= /** modifier */ 2;
                desireHeight *= /** modifier */ 2;
                {
                    final String pathName = objects[0].getAbsolutePath();

                    // Decode image size
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first pass only fills outWidth and outHeight and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(pathName, options);

                    int width = options.outWidth;
                    int height = options.outHeight;
                    // If image larger than image view
                    int sample = 1;
                    // Halves both sides and doubles the power-of-two sample until both fit the
                    // desired size. For example, with a 2160x3840 target, a 4000x3000 image
                    // becomes 2000x1500 after one step, giving a sample of 2. If the bounds pass
                    // failed, the sizes are -1 and the sample stays 1.
                    while (desireWidth < width || desireHeight < height)
                    {
                        width /= 2;
                        height /= 2;
                        sample *= 2;
                    }

                    // Decode bitmap with inSampleSize set
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sample;
                    Bitmap desire = null;
                    try
                    {
                        // On OutOfMemoryError the bitmap stays null, and the BitmapDrawable built
                        // below then wraps no bitmap but is itself not null.
                        desire = BitmapFactory.decodeFile(pathName, options);
                    }
                    catch (final OutOfMemoryError ignored) {}
                    image = new BitmapDrawable(photoView.getResources(), desire);
                }
            }
            return image;
        }

        @Override
        public void onPostExecute(final Drawable image)
        {
            super.onPostExecute(image);
            if (null != image)
            {
                // Applies the result only if the view's tag still equals this task's index.
                if (null != photoView && ((Integer) photoView.getTag()).intValue() == position)
                {
                    photoView.setImageDrawable(image);
                    // Sets the zoom range to 0.9 through 2 and animates the image to the 0.9
                    // minimum. PhotoDoubleTapListener compares against that minimum.
                    photoView.setMaximumScale(2f);
                    photoView.setMinimumScale(0.9f);
                    photoView.setScale(0.9f, true);
                    photoView.setOnDoubleTapListener(new PhotoDoubleTapListener(this));
                    // Restarts the animation when the drawable is an AnimationDrawable. A
                    // BitmapDrawable never is one, so still images always reach the catch and log.
                    try
                    {
                        ((AnimationDrawable) image).stop();
                        ((AnimationDrawable) image).start();
                    }
                    catch (final ClassCastException exp)
                    {
                        final String msg = exp.getLocalizedMessage();
                        Objects.requireNonNull(msg);
                        final StackTraceElement stack = Thread.currentThread().getStackTrace()[3];
                        String location
                            = stack.getFileName() + ":" + stack.getMethodName() + ":" + stack.getLineNumber();
                        Log.e(LogTags.tag, location + " " + msg);
                    }
                }
            }
        }
    }

    /**
     * Does nothing while detached. Position 2 of 10 shows "3 / 10". The host must be a
     * AppCompatActivity.
     */
    public final void updatePageTitle(final int position, final int size)
    {
        if (null == getActivity())
        {
            return;
        }
        final ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (null != actionbar)
        {
            actionbar.setTitle((1 + position) + " / " + size);
        }
    }
}
