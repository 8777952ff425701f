/*
 * Shows the host activity's AnimationDrawable in a zoomable PhotoView and exports its frames as an
 * animated GIF at one of three scales. onViewCreated binds the drawable and registers a one-shot
 * layout listener that restarts the animation; a save item in the options menu sets the quality
 * field and calls saveGif. On Android 10 and later saveGif starts SaveGifTask at once, while older
 * versions go through PermissionRequester, whose callback starts the task. The task shows a
 * progress dialog, encodes frames on a background thread, then dismisses the dialog and either
 * navigates back or shows a failure snackbar. Several methods cast host to
 * ActivitySwing.PreviewHostImpl and read its activity field, so the fragment works only with a
 * host of that type.
 */
package com.dalvirio.surya.android.pullnpull.gui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads3.AdapterCallbackHolder;
import app.ads3.PhotoTapListener;
import app.ads3.PreviewInterstitialTask;

import com.github.chrisbanes.photoview.PhotoView;
import com.dalvirio.surya.android.pullnpull.R;

import animation.AnimationFactory;
import graphics.GifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import app.ads.LogTags;

import app.purchase.MediaImage;

import app.prefs.PrefsHelper;

import app.ui.FileUtils;
import app.ui.PermissionRequester;
import app.ui.ProgressDialogFragment;
import app.ui.UiUtils;

public class AnimationPreviewFragment extends Fragment {

    public static final String TAG = AnimationPreviewFragment.class.getSimpleName();


    /**
     * Assigned in onViewCreated and cleared of its drawable in onDestroy; it is null before the
     * view exists.
     */
    public PhotoView photoView;
    /**
     * Created only below API level 29, so on newer devices it stays null; every use of it is
     * behind the same version check.
     */
    public PermissionRequester permissionHelper = null;
    /**
     * Set in onAttach and never null afterwards; code downcasts it to
     * ActivitySwing.PreviewHostImpl to reach the activity.
     */
    public  PreviewHost host;
    /**
     * Contract the attaching context must implement; onAttach throws if it does not.
     */
    public interface HostProvider {
        PreviewHost getHost();
    }
    /**
     * Declares no members, so callers must cast to the concrete host type to use it.
     */
    public interface PreviewHost{}

    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first because layout listeners fire on every layout pass;
                    // without this, each relayout would restart the animation from its first
                    // frame.
                    AnimationPreviewFragment.this.photoView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    // The cast relies on onViewCreated having set the activity's
                    // AnimationDrawable; a null drawable means there is nothing to preview, so the
                    // activity is closed instead.
                    final AnimationDrawable anim = (AnimationDrawable) photoView.getDrawable();
                    if(anim == null){
                        requireActivity().finish();
                        return;
                    }
                    // Stopping first makes start begin again from the first frame even if the
                    // animation was already running.
                    anim.stop();
                    anim.start();
                }

            };

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof HostProvider) {
            // requireNonNull throws if getHost returns null, so host is guaranteed to be set once
            // attach succeeds.
            Objects.requireNonNull(host = ((HostProvider) context).getHost());
        } else {
            throw new ClassCastException(context.getPackageName() +
                    " must implements " + HostProvider.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's menu callbacks below are never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.morphing, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_morphing, container, false);
    }

    @Override
    public void onDestroy() {
        // photoView is null if the view was never created; otherwise the shared animation is
        // detached from the view before the fragment goes away.
        if(this.photoView != null){
            photoView.setImageDrawable(null);
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.action_save_gif:
                // Consumes the click without saving; a save starts only from the three quality
                // items.
                return true;
            case R.id.action_save_high:
                // The quality field must be set before saveGif, because SaveGifTask reads it when
                // it runs rather than when it is constructed.
                quality = QUALITY_HIGH;
                saveGif();
                return true;
            case R.id.action_save_mid:
                quality = QUALITY_MID;
                saveGif();
                return true;
            case R.id.action_save_low:
                quality = QUALITY_LOW;
                saveGif();
                return true;
            case android.R.id.home:
                requireActivity().onBackPressed();
                return true;
            default:
                return false;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Below API level 29 the helper exists and handles the result; on newer versions it is
        // null and the result is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hard cast throws ClassCastException if the host is any other PreviewHost
        // implementation.
        final ActionBar actionBar = ((ActivitySwing.PreviewHostImpl)host).activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.title_animation);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        final View activityRootView = requireView();
       final AnimationDrawable animation = ((ActivitySwing.PreviewHostImpl)host).activity.animation;

       this.photoView = activityRootView.findViewById(R.id.photoView);
        this.photoView.setImageDrawable(animation);
        // Zoom is limited to between the fitted size and twice that size.
        photoView.setMinimumScale(1.0f);
        photoView.setMaximumScale(2.0f);
        photoView.setOnDoubleTapListener( new PhotoTapListener(this));
        // The listener waits for the first layout before starting the animation.
        this.photoView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Results come back through onRequestPermissionsResult and reach permissionCallback,
            // which starts the save once access is granted.
            permissionHelper = new PermissionRequester(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_STORAGE_PERMISSION, permissionCallback);
        }
    }

    // Save quality levels: high keeps the frame size, mid halves it, low quarters it.
    private static final int QUALITY_HIGH = 1;
    private static final int QUALITY_MID = 2;
    private static final int QUALITY_LOW = 3;

    /**
     * Defaults to mid; onPreExecute reads it for the dialog title and doInBackground reads it for
     * the frame scale.
     */
    public int quality = QUALITY_MID;
    public final void saveGif() {
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            // No storage permission is needed from Android 10 (API level 29) onwards.
            new SaveGifTask(((ActivitySwing.PreviewHostImpl)host).activity.animation).execute();
        } else {
            // Ask for the storage permission first; the callback starts the task.
            permissionHelper.requestStoragePermission();
        }
    }
    /**
     * AsyncTask instances run only once, so every save constructs a new task holding the drawable
     * current at that moment.
     */
    public class SaveGifTask extends AsyncTask<Void, Integer, Boolean> {
        public ProgressDialogFragment progressFragment = null;
        public final AnimationDrawable drawable;

        public SaveGifTask(AnimationDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Stays null if quality matches none of the three levels, giving the dialog no title.
            String title = null;
            switch (quality) {
                case QUALITY_LOW:
                    title = getString(R.string.encoding_to_gif_low);
                    break;
                case QUALITY_MID:
                    title = getString(R.string.encoding_to_gif_mid);
                    break;
                case QUALITY_HIGH:
                    title = getString(R.string.encoding_to_gif_high);
                    break;
            }
            final String message = getString(R.string.encoding_to_gif_msg);

            this.progressFragment = new ProgressDialogFragment();
            final Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            // A user cancel calls cancel(true). The loop stops at its next isCancelled check, and
            // onCancelled runs instead of onPostExecute.
            args.putBoolean("cancelable", true);
            // The progress dialog is configured only through this argument bundle.
            args.putInt("max_progress", 10);
            progressFragment.setArguments(args);
            progressFragment.cancelListener = new AdapterCallbackHolder(this);

            final FragmentManager fragmentManager = AnimationPreviewFragment.this.getChildFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added through the child fragment manager, so the dialog belongs to this fragment;
            // the commit is asynchronous, which is why the later dismiss checks isAdded first.
            transaction.add(progressFragment, ProgressDialogFragment.TAG);
            transaction.commit();
        }

        @Override
        public Boolean doInBackground(final Void... voids) {
            // Name is "pp_" plus a 14-digit local timestamp down to the second, so two saves
            // within one second produce the same name.
            final String encodedFileName = "pp_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".gif";
            FileOutputStream fos = null;
            try {
                if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                    // From Android 10 the GIF is written to an app-private file that is reused by
                    // every save, then copied out by MediaImage.saveImage, whose result becomes
                    // the task's result.
                    final File file = requireContext().getFileStreamPath("privateFile");
                    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    final GifEncoder encoder = new GifEncoder();
                    encoder.repeat = 0;
                    encoder.delay = 5;
                    encoder.start(bos);

                    for (int i = 0; i < this.drawable.getNumberOfFrames(); i++) {
                        // Copying to a mutable ARGB_8888 bitmap lets the watermark be drawn
                        // without altering the frames the preview is still showing.
                        Bitmap bitmap = ((BitmapDrawable) this.drawable.getFrame(i)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        switch(quality){

                            case QUALITY_HIGH:
                                break;
                            case QUALITY_MID:
                                // Integer division: a 500x300 frame becomes 250x150 at mid and
                                // 125x75 at low. A frame narrower than 4 pixels would scale to
                                // width 0, which createScaledBitmap rejects with
                                // IllegalArgumentException, ending the save as failed.
                                bitmap =  Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2,
                                        bitmap.getHeight() / 2, true);
                                break;
                            case QUALITY_LOW:
                                bitmap =  Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4,
                                        bitmap.getHeight() / 4, true);
                                break;
                        }

                        // The watermark is drawn on each frame unless the remove_ads preference is
                        // true, and is decoded again for each frame.
                        if (!PrefsHelper.getBoolean( getActivity(), "remove_ads")) {
                            FileUtils.drawOverlay(bitmap, BitmapFactory.decodeResource(requireContext().getResources(), R.drawable.watermark));
                        }
                        encoder.addFrame(bitmap);
                        // Progress is the frame index plus two, so a three-frame animation reports
                        // 2, 3 and 4.
                        publishProgress(i + 2);
                        // Cancellation is noticed only between frames, after the current frame has
                        // been encoded.
                        if (isCancelled()) {
                            return false;
                        }
                    }
                    // The encoder must finish before the buffer is read, or the written file would
                    // lack the end of the GIF stream.
                    encoder.finish();
                    bos.close();
                    fos = new FileOutputStream(file);
                    fos.write(bos.toByteArray());
                    fos.close();
                    return MediaImage.saveImage( requireContext(), Uri.fromFile(file), encodedFileName, 2);
                } else {
                    // Below Android 10 the file goes straight into a public folder on external
                    // storage, which is why the write permission is requested first.
                    final String pictureDirPath = Environment.getExternalStorageDirectory() + File.separator + "PULLnPULL";
                    final File pictureDir = new File(pictureDirPath);
                    if (!pictureDir.exists()) {
                        // The mkdirs result is ignored; if the folder cannot be created, opening
                        // the stream throws and the task returns false.
                        pictureDir.mkdirs();
                    }

                    final File file = new File(pictureDir, encodedFileName);

                    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    final GifEncoder encoder = new GifEncoder();
                    encoder.repeat = 0;
                    encoder.delay = 5;
                    encoder.start(bos);

                    for (int i = 0; i < this.drawable.getNumberOfFrames(); i++) {
                        Bitmap bitmap = ((BitmapDrawable) drawable.getFrame(i)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        switch(quality){

                            case QUALITY_HIGH:
                                break;
                            case QUALITY_MID:
                                bitmap =  Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2,
                                        bitmap.getHeight() / 2, true);
                                break;
                            case QUALITY_LOW:
                                bitmap =  Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4,
                                        bitmap.getHeight() / 4, true);
                                break;
                        }

                        if (!PrefsHelper.getBoolean( getActivity(), "remove_ads")) {
                            FileUtils.drawOverlay(bitmap, BitmapFactory.decodeResource(requireContext().getResources(), R.drawable.watermark));
                        }
                        encoder.addFrame(bitmap);
                        publishProgress(i + 2);
                        if (isCancelled()) {
                            return false;
                        }
                    }
                    encoder.finish();
                    bos.close();
                    fos = new FileOutputStream(file);
                    fos.write(bos.toByteArray());
                    fos.close();
                    // A media scan makes the new GIF visible to gallery apps.
                    UiUtils.scanFile(requireActivity().getApplicationContext(), file.getAbsolutePath(), "image/gif");
                    return true;
                }
            } catch (final IOException | RuntimeException e) {
                    // The logged location comes from the current thread's stack, not from the
                    // exception's trace.
                    StackTraceElement[] elements = Thread.currentThread().getStackTrace();
                    String collected = elements[3].getFileName() + ":" + elements[3].getMethodName() + ":" + elements[3].getLineNumber();
                Log.e( LogTags.tag,collected + " " + e.getLocalizedMessage());
                return false;
            } finally {
                // Closes the stream when an exception stopped the write before its explicit close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onProgressUpdate(final Integer... values) {
            super.onProgressUpdate(values);
            // Reads a static dialog reference on ProgressDialogFragment; updates arriving before
            // the dialog is created are dropped.
            final ProgressDialog dialog = ProgressDialogFragment.progressDialog;
            if (dialog != null) {
                dialog.setProgress(values[0]);
            }
        }

        @Override
        public void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            if (this.progressFragment.isAdded()) {
                this.progressFragment.dismiss();
            }

            // When getActivity() returns null, nothing below runs: no navigation, ad or snackbar.
            if (getActivity() == null) {
                return;
            }

            if (result) {
                // A successful save leaves the preview first, and then one of the follow-ups below
                // runs.
                getActivity().onBackPressed();


                final ActivitySwing.PreviewHostImpl hostImpl = (ActivitySwing.PreviewHostImpl)host;
        if (!PrefsHelper.getBoolean( hostImpl.activity.getApplicationContext(), "remove_ads")) {

                // Runs after a 300 ms delay on the main thread, so it starts after the back
                // navigation has been handled.
                new Handler(Looper.getMainLooper()).postDelayed(new PreviewInterstitialTask(hostImpl), 300);
        }
        else{
                    // With ads removed, the gallery button of the SwingFragment, if present, plays
                    // a scale animation instead.
                    final Fragment fragment = hostImpl.activity.getSupportFragmentManager().findFragmentByTag(SwingFragment.TAG);
                    if (fragment != null) {
                        final SwingFragment swingFragment = (SwingFragment) fragment;
                        final ScaleAnimation animation = AnimationFactory.createScaleAnimation(0L, 1000, 0, 1, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, 5,
                                true, true, true, null);
                        swingFragment.myGalleryButton.startAnimation(animation);
                    }
        }
            } else {
                // The message is a hard-coded literal, not a string resource.
                UiUtils.showSnackbar(getActivity(), "Failed to save image");
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Replaces onPostExecute after cancel, so the dialog is dismissed here and no snackbar
            // or navigation follows.
            if (this.progressFragment.isAdded()) {
                this.progressFragment.dismiss();
            }
        }
    }

    /**
     * Passed to PermissionRequester so the permission result can be matched to this request.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE_PERMISSION = 8193;
    public final PermissionRequester.PermissionCallback permissionCallback = new PermissionRequester.PermissionCallback() {
        @Override
        public void onGranted(final String permission) {
            // Starts the save only after access is granted, using the activity's animation as it
            // is at that moment.
            new SaveGifTask(((ActivitySwing.PreviewHostImpl)host).activity.animation).execute();
        }

        @Override
        public void onResult(final String permission, final boolean permanently) {
            // Only a permanent denial shows the explanation dialog; an ordinary denial drops the
            // save without feedback.
            if (permanently) {
                PermissionRequester.showDeniedDialog((AppCompatActivity)requireActivity());
            }
        }
    };
}
