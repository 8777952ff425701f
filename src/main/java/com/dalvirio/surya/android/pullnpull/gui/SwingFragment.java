/*
 * Shows a picked and cropped photo inside an ActivityHost view whose circle radius follows a seek
 * bar, and wires in shake detection, a sound player, a gallery thumbnail button and an options
 * menu. The image path is: the get-image button, then a storage permission request below Android
 * Q, then startCrop, then the crop activity, then onActivityResult copies the result into a
 * private file, rebuilds the views and resizes the preview. ShakeSensor's static manager and
 * instance are set in onViewCreated, registered in onResume, unregistered in onPause and cleared
 * in onDestroy. The host activity must supply a callback through HostProvider.
 */
package com.dalvirio.surya.android.pullnpull.gui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.AudioPlayer;
import app.ads.LogTags;
import app.ads3.LoopCaptureRunnable;
import app.ads3.ResetRunnable;
import app.ads3.SetLayoutParamsRunnable;
import app.ads3.VibrateFadeAction;
import app.purchase.MediaImage;
import app.ui.FileUtils;
import app.ui.ProgressDialogFragment;
import app.ui.PermissionRequester;
import app.ui.RemoteConfigLoader;
import app.ui.StorageUtils;
import app.ui.UiUtils;

import app.logging.CallerInfo;
import sensor.ShakeSensor;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.gui.gallery.ActivityMyGallery;
import com.dalvirio.surya.android.pullnpull.gui.iab.IABActivity;
import com.dalvirio.surya.android.pullnpull.gui.settings.SettingsActivity;

import app.host.ActivityHost;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import animation.AnimationFactory;

import app.prefs.PrefsHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the ActivityHost listener and as the single click listener for the loop, gallery and
 * get-image buttons; onClick tells them apart by comparing the clicked view with the stored
 * fields.
 */
public class SwingFragment extends Fragment implements ActivityHost.Listener, View.OnClickListener {

    public static final String TAG = SwingFragment.class.getSimpleName();

    public SeekBar seekBar;
    public View shakeLabel;
    public Button loopButton;
    public ActivityHost circleView;
    public ImageView myGalleryButton;
    public FloatingActionButton getImageButton;

    /**
     * The attaching context must implement this, or onAttach throws, so the fragment can reach its
     * host through the returned callback.
     */
    public interface HostProvider {
        SwingCallback getCallback();
    }

    /**
     * Empty here, but onResume and onActivityResult cast the callback to
     * ActivitySwing.SwingActivityHost, so a host returning any other implementation fails with
     * ClassCastException there.
     */
    public interface SwingCallback {
    }

    public SwingCallback callback;
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that does not implement HostProvider gets a ClassCastException, and one returning
        // a null callback gets a NullPointerException, so both failures surface at attach time
        // rather than on first use.
        if (context instanceof SwingFragment.HostProvider) {
            callback = ((SwingFragment.HostProvider) context).getCallback();
            Objects.requireNonNull(callback);
        } else {
            throw new ClassCastException(context.getPackageName() + " must implements " +
                    SwingFragment.HostProvider.class.getSimpleName());
        }
    }

    //////////////////////////////////

    public ProgressDialogFragment progressDialog = null;
    /**
     * Last seek bar value in 0..100, kept across view rebuilds; setupViews reapplies it to each
     * new seek bar and circle view.
     */
    public int progress = 50;
    /**
     * Cleared when the loop button is pressed, before the loop capture runnable is posted.
     */
    public boolean looping = false;
    /**
     * Created only below Android Q in onViewCreated; on Q and later it stays null, so every use must sit
     * behind the same version check.
     */
    public PermissionRequester permissionHelper = null;
    /**
     * Hands the permission outcome back to the fragment: a grant opens the crop screen, while a
     * permanent denial shows the denial dialog instead, and a plain denial does nothing.
     */
    public final PermissionRequester.PermissionCallback permissionCallback = new PermissionRequester.PermissionCallback() {
        @Override
        public void onResult(final String permission, final boolean permanently) {
            if (permanently) {
                PermissionRequester.showDeniedDialog((AppCompatActivity) requireActivity());
            }
        }

        @Override
        public void onGranted(final String permission) {
            startCrop();
        }
    };

    /**
     * Recreated on every onResume and has its SoundPool released on every onPause, so it is only
     * usable while the fragment is resumed.
     */
    public AudioPlayer soundPlayer = null;

    //////////////////////////////////

    public final Handler handler;
    {
        // Bound to the main looper, so anything posted through it runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would never be
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // インフレート
        return inflater.inflate(R.layout.fragment_swing, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // ビュー設定
        setupViews(view);

        // ストレージへの書き込み権限を要求
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // This request code is handed back with the result and passed on in onRequestPermissionsResult.
            permissionHelper = new PermissionRequester(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    8194, // 0x00002002
                    permissionCallback
            );
        }

        // シェイク検知の準備
        final Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
        final Context context = requireContext();
        // The action gets both the fragment and the vibrator and is the object ShakeSensor calls
        // on when a shake is detected.
        final VibrateFadeAction action = new VibrateFadeAction(this, vibrator);
        // The SensorManager is kept in a static field and reused while it is set; onDestroy clears it, so
        // the next view creation fetches it again.
        if (ShakeSensor.sensorManager == null) {
            ShakeSensor.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        // A new ShakeSensor replaces the static instance on every view creation; onResume registers
        // it again and onPause unregisters it.
        final ShakeSensor shakeSensor = ShakeSensor.instance = new ShakeSensor(action);
        final SensorManager sensorManager = ShakeSensor.sensorManager;
        // Listens to the default accelerometer at game rate right away, before onResume runs.
        sensorManager.registerListener(shakeSensor, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onClick(final View view) {
        // リピート
        if (view == loopButton) {
            // The button stays disabled until something re-enables it, which blocks a second press
            // while a loop capture is pending.
            looping = false;
            loopButton.setEnabled(false);
            // Sizes the preview to the fixed 800 by 800 box before the capture runnable is posted,
            // so the capture sees that layout.
            layoutPreview(true);
            new Handler(Looper.getMainLooper()).post(new LoopCaptureRunnable(this));
        }
        // ギャラリー
        else if (view == myGalleryButton) {
            // Uses the application context, so the gallery starts as a separate activity not tied
            // to this fragment's lifecycle.
            final Intent intent = new Intent(requireActivity().getApplicationContext(), ActivityMyGallery.class);
            startActivity(intent);
        }
        // ギャラリーから画像を取得
        else if (view == getImageButton) {
            // On Q and later no storage permission helper exists, so the crop screen opens
            // directly.
            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                startCrop();
            }
            else {
                // Below Q the crop only opens from permissionCallback.onGranted once the write
                // permission is held.
                permissionHelper.requestStoragePermission();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_swing, menu);

        // Twitterのインストールチェック
        final MenuItem twitter = menu.findItem(R.id.action_twitter);
        final PackageManager packageManager = requireActivity().getPackageManager();
        boolean installed = false;
        try {
            // Used only as an existence check; NameNotFoundException means the app is missing and
            // installed stays false.
            packageManager.getApplicationInfo("com.twitter.android", 0);
            installed = true;
        }
        catch (final PackageManager.NameNotFoundException e) {
            // 未インストールの場合はメニューを表示しない
        }
        // The menu item is hidden unless the package lookup succeeded.
        twitter.setVisible(installed);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull final Menu menu) {
        // Multiplying every channel by zero and adding zero turns each icon pixel black while the
        // icon keeps its own alpha, so the three icons render as black shapes.
        final LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, 0xFF000000);
        menu.findItem(R.id.action_remove_ads).getIcon().setColorFilter(colorFilter);
        menu.findItem(R.id.action_twitter).getIcon().setColorFilter(colorFilter);
        menu.findItem(R.id.action_youtube).getIcon().setColorFilter(colorFilter);

        // YouTubeリンクが設定されていないときはメニューのYouTubeを非表示にする
        final RemoteConfigLoader remoteConfigLoader = RemoteConfigLoader.InstanceHolder.instance;
        final String urlYouTube = remoteConfigLoader.getYoutubeUrl();
        // Runs each time the menu is prepared, so the item follows the current remote value: an
        // empty or null URL hides it.
        menu.findItem(R.id.action_youtube).setVisible(!TextUtils.isEmpty(urlYouTube));

        // 広告削除済の場合はMenuItem「広告を削除する」を表示しない
        final Activity activity = getActivity();
        // A true "remove_ads" preference hides the purchase item; false or unset keeps it visible.
        menu.findItem(R.id.action_remove_ads).setVisible(!PrefsHelper.getBoolean(activity, "remove_ads"));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // User chose the "Settings" item, show the app settings UI...
        if (item.getItemId() == R.id.action_appinfo) {
            // Each handled item returns true; anything else falls through to false so other
            // handlers can take it.
            final Intent intent = new Intent(getContext(), SettingsActivity.class);
            startActivity(intent);
            return true;
        }
        else if (item.getItemId() == android.R.id.home) {
            // The home item behaves like the system back button.
            requireActivity().onBackPressed();
            return true;
        }
        else if (item.getItemId() == R.id.action_youtube) {
            final RemoteConfigLoader remoteConfigLoader = RemoteConfigLoader.InstanceHolder.instance;
            final String url = remoteConfigLoader.getYoutubeUrl();
            if (!TextUtils.isEmpty(url)) { // URLが設定されていないときは何もしない
                // Opens the URL with whatever app handles ACTION_VIEW for it.
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            return true;
        }
        else if (item.getItemId() == R.id.action_twitter) {
            final Activity activity = requireActivity();
            final String hashtag = getString(R.string.action_twitter_hashtag);
            // Twitterアプリでハッシュタグを検索
            final Intent intent = new Intent(Intent.ACTION_SEARCH);
            // The package is pinned, so only that app can answer the search; if it is absent the
            // catch below logs the error instead of crashing.
            intent.setPackage("com.twitter.android");
            intent.putExtra("query", hashtag);
            try {
                activity.startActivity(intent);
            }
            catch (final ActivityNotFoundException e) {
                final String message = e.getLocalizedMessage();
                // Builds a caller tag from a stack frame so the log line points at where the
                // failure was reported.
                final String caller = CallerInfo.format(Thread.currentThread().getStackTrace()[3], new StringBuilder(), ':', ':');
                Log.e(LogTags.tag, caller + " " + message);
            }
            return true;
        }
        else if (item.getItemId() == R.id.action_remove_ads) {
            final Intent intent = new Intent(requireActivity().getApplicationContext(), IABActivity.class);
            startActivity(intent);
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both static references may be null after onDestroy, so registration is skipped until
        // onViewCreated sets them again.
        final SensorManager sensorManager = ShakeSensor.sensorManager;
        if (sensorManager != null) {
            final ShakeSensor shakeSensor = ShakeSensor.instance;
            if (shakeSensor != null) {
                sensorManager.registerListener(shakeSensor, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
            }
        }

        // 効果音の準備
        soundPlayer = new AudioPlayer(requireContext(), R.raw.audiostock_18984);

        // ActionBar設定
        final ActivitySwing.SwingActivityHost activityHost = (ActivitySwing.SwingActivityHost) callback;
        // Relies on the callback from onAttach being an ActivitySwing.SwingActivityHost to reach
        // the activity's support action bar.
        final ActionBar actionBar = activityHost.activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setTitle(R.string.app_name);
        }

        // Runs ResetRunnable 50 ms later on the main thread, after this method has finished
        // setting up the views.
        new Handler(Looper.getMainLooper()).postDelayed(new ResetRunnable(this), 50);
        // Stops any scale animation left from an earlier resume before the thumbnail is set again.
        myGalleryButton.clearAnimation();
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            // 画像の一覧を取得(Android-Q以上)
            final List<MediaImage> images = MediaImage.queryImages(requireContext());
            // An empty media list hides the gallery button completely instead of showing a stale
            // thumbnail.
            if (images.size() == 0) {
                myGalleryButton.setVisibility(View.GONE);
            }
            else {
                myGalleryButton.setVisibility(View.VISIBLE);

                // The last image in the list supplies the 100 by 100 thumbnail.
                final Bitmap thumb = images.get(images.size() - 1).loadThumbnail(requireContext(), 100, 100);
                final BitmapDrawable bmd = new BitmapDrawable(requireContext().getResources(), thumb);
                myGalleryButton.setImageDrawable(bmd);
                myGalleryButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The same scale animation is started for each thumbnail shown, so the button
                // animates on every resume that has images.
                final ScaleAnimation animation = AnimationFactory.create(500, 0, 1f);
                myGalleryButton.startAnimation(animation);
            }
        }
        else {
            // 画像の一覧を取得(Android-Q未満)
            final List<File> lst = FileUtils.listFiles();
            // Below Q the file list takes the place of the media query, and an empty list again
            // hides the button.
            if (lst.size() == 0) {
                myGalleryButton.setVisibility(View.GONE);
            }
            else {
               myGalleryButton.setVisibility(View.VISIBLE);
               // Only the last file in the list decides the thumbnail, and its extension picks the
               // branch.
               final File file = lst.get(lst.size() - 1);
               final String ext = StorageUtils.getFileExtension(file.getAbsolutePath());
               // A file without a readable extension hides the button rather than showing a blank
               // one.
               if (ext == null) {
                   myGalleryButton.setVisibility(View.GONE);
               }
               else if (ext.equalsIgnoreCase("MP4")) {
                   // MP4 files get a micro video thumbnail; unlike the image branch, no animation
                   // is started here.
                   final Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
                   final BitmapDrawable bmd = new BitmapDrawable(requireContext().getResources(), thumb);
                   myGalleryButton.setImageDrawable(bmd);
               }
               else if (ext.equalsIgnoreCase("JPG") || ext.equalsIgnoreCase("GIF")) {
                   final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                   // A 56 dp square converted to pixels, so at density 2.0 the thumbnail is 112 by
                   // 112.
                   final int size = (int) (56 * requireContext().getResources().getDisplayMetrics().density);
                   // OPTIONS_RECYCLE_INPUT recycles the full-size decoded bitmap once the
                   // thumbnail is cut, so only the small bitmap stays in memory.
                   final Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                   final BitmapDrawable bmd = new BitmapDrawable(requireContext().getResources(), thumb);
                   myGalleryButton.setImageDrawable(bmd);
                   final ScaleAnimation animation = AnimationFactory.create(500, 0, 1f);
                   myGalleryButton.startAnimation(animation);
               }
               else {
                   // Any other extension hides the button.
                   myGalleryButton.setVisibility(View.GONE);
               }
            }
        }
    }

    @Override
    public void onPause() {
        final SensorManager sensorManager = ShakeSensor.sensorManager;
        if (sensorManager != null) {
            // Only the listener is removed; the static instance stays so onResume can register it again.
            sensorManager.unregisterListener(ShakeSensor.instance);
        }
        if (soundPlayer != null) {
            // The SoundPool is released and the field nulled, so a second onPause does not release
            // it twice; onResume creates a new player each time.
            final SoundPool soundPool = soundPlayer.soundPool;
            if (soundPool != null) {
                soundPool.release();
                soundPlayer.soundPool = null;
            }
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops the static sensor references so nothing from this fragment survives; onViewCreated rebuilds
        // both.
        ShakeSensor.sensorManager = null;
        ShakeSensor.instance = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 静止画の取得結果
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result parcel is read only when the intent carries data; otherwise result
            // is null.
            final CropImage.ActivityResult result = data != null
                    ? data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)
                    : null;
            if (resultCode == Activity.RESULT_OK) {
                // 画像をコピーする
                final Uri uri = result.uriContent;
                // The crop output is copied into the app's private files directory under a fixed
                // name, the same file layoutPreview reads its size from.
                final File file = requireContext().getFileStreamPath("image_file.jpg");

                try {
                    StorageUtils.copyUriToFile(requireContext(), uri, file.getAbsolutePath());
                    // Rebuilding the views swaps in a new ActivityHost for the new image, before
                    // the preview is sized to the container.
                    setupViews(requireView());
                    layoutPreview(false);
                    // Resets the radius to the middle value; the seek bar listener then stores 50
                    // in progress and updates the circle.
                    seekBar.setProgress(50);

                    // 広告未削除の場合はActivityへ通知する
                    final Activity activity = getActivity();
                    // The host is notified of the crop only while ads have not been removed.
                    final boolean billed = PrefsHelper.getBoolean(activity, "remove_ads");
                    if (!billed) {
                        // Same cast rule as in onResume: the callback must be an
                        // ActivitySwing.SwingActivityHost.
                        final ActivitySwing.SwingActivityHost swingActivityHost = (ActivitySwing.SwingActivityHost) callback;
                        swingActivityHost.onCropped();
                    }
                }
                catch (final IOException e) {
                    final String message = e.getMessage();
                    // Throws if the exception has no message, before anything is logged or shown.
                    Objects.requireNonNull(message);
                    final String caller = CallerInfo.format(Thread.currentThread().getStackTrace()[3], new StringBuilder(), ':', ':');
                    Log.e(LogTags.tag, caller + " " + message);
                    UiUtils.showToastOnUiThread(getActivity(), e.getLocalizedMessage());
                }
                catch (final OutOfMemoryError e) {
                    // A failed copy from lack of memory shows a fixed low-memory message instead
                    // of the error text.
                    final String message = e.getMessage();
                    Objects.requireNonNull(message);
                    final String caller = CallerInfo.format(Thread.currentThread().getStackTrace()[3], new StringBuilder(), ':', ':');
                    Log.e(LogTags.tag, caller + " " + message);
                    UiUtils.showToastOnUiThread(getActivity(), getString(R.string.msg_low_memory));
                }
            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The crop library reports its own failure through the error code, and its
                // exception is logged and shown as a toast.
                final Exception error = result.error;
                final String message = error.getMessage();
                Objects.requireNonNull(message);
                final String caller = CallerInfo.format(Thread.currentThread().getStackTrace()[3], new StringBuilder(), ':', ':');
                Log.e(LogTags.tag, caller + " " + message);
                UiUtils.showToastOnUiThread(getActivity(), error.getLocalizedMessage());
            }
        }
    }

    /**
     * 権限要求のコールバック
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Forwarded only below Q, the same check that decided whether permissionHelper was
        // created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * UIの初期化
     */
    public final void setupViews(final View view) {
        final FrameLayout imageContainer = view.findViewById(R.id.imageContainer);
        // Clearing first means repeated calls, such as after a crop, leave exactly one
        // ActivityHost in the container.
        imageContainer.removeAllViews();
        // The fragment passes itself as the ActivityHost listener.
        circleView = new ActivityHost(getContext(), this);
        imageContainer.addView(circleView);

        seekBar = view.findViewById(R.id.seekBar);
        // With a maximum of 100, progress always lies in 0..100.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar sb, final int prg, final boolean fromUser) {
                progress = prg;
                // Maps progress linearly onto a radius: 0 gives 0.1, 50 gives 0.175 and 100 gives
                // 0.25.
                final float radius = 0.0015f * prg + 0.1f;
                circleView.setRadius(radius);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar sb) {
                // The circle is drawn only while the user is dragging the thumb.
                circleView.setDrawCircle(true);
            }

            @Override
            public void onStopTrackingTouch(final SeekBar sb) {
                circleView.setDrawCircle(false);
            }
        });
        // Reapplies the stored progress so the value survives view rebuilds. An unchanged progress
        // reports no change, so the new view is given its radius here too.
        seekBar.setProgress(progress);
        circleView.setRadius(0.0015f * progress + 0.1f);

        loopButton = view.findViewById(R.id.button_loop);
        loopButton.setOnClickListener(this);
        // Every rebuild starts with the loop button disabled.
        loopButton.setEnabled(false);

        shakeLabel = view.findViewById(R.id.shake_label);

        myGalleryButton = view.findViewById(R.id.button_myGallery);
        myGalleryButton.setOnClickListener(this);

        getImageButton = view.findViewById(R.id.button_getImage);
        getImageButton.setOnClickListener(this);
    }

    public final void layoutPreview(final boolean fullSize) {
        // Activityに追加されていないときは何もしない
        if (!isAdded()) return;

        // The image size comes from the private file written after a crop; with no file yet, 600
        // by 800 is used.
        final File file = requireActivity().getFileStreamPath("image_file.jpg");
        float imageWidth = 600, imageHeight = 800;
        if (file.exists()) {
            final String filePath = file.getAbsolutePath();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image bounds are decoded, so no pixel memory is allocated just to read the
            // width and height.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        }
        int layoutWidth, layoutHeight;

        // Full size fits the image into a fixed 800 by 800 box: a 1200 by 900 image gives 800 by
        // 600, and the default 600 by 800 gives 600 by 800.
        if (fullSize) {
            layoutWidth = 800;
            layoutHeight = 800;

            // The longer side is pinned to 800 and the other side is scaled to keep the aspect
            // ratio.
            if (imageWidth > imageHeight) {
                layoutHeight = (int) (layoutWidth * imageHeight / imageWidth);
            } else {
                layoutWidth = (int) (layoutHeight * imageWidth / imageHeight);
            }

            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutWidth , layoutHeight, Gravity.CENTER);
            circleView.setLayoutParams(lp);
        }
        else {
            // Otherwise the image is fitted into the container's current size, so the container
            // must already be laid out.
            final View parentView = requireView().findViewById(R.id.imageContainer);
            layoutWidth = parentView.getWidth();
            layoutHeight = parentView.getHeight();
            // Whichever side limits the fit is kept: a 600 by 800 image in a 1080 by 1500
            // container has ratio 0.75 above 0.72, so it becomes 1080 by 1440.
            if (imageWidth / imageHeight > (float) layoutWidth / layoutHeight) {
                layoutHeight = (int) (layoutWidth * imageHeight / imageWidth);
            } else {
                layoutWidth = (int) (layoutHeight * imageWidth / imageHeight);
            }

            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutWidth , layoutHeight, Gravity.CENTER);
            // The new params are applied through a runnable posted 50 ms later on the main thread
            // instead of being set here.
            new Handler(Looper.getMainLooper()).postDelayed(new SetLayoutParamsRunnable(this, lp), 50);
        }
    }

    /**
     * 画像の切り抜き画面を開く
     */
    public final void startCrop() {
        // Crop window settings: guidelines shown, no initial padding, thick borders and corners,
        // counter-rotation allowed and flipping disabled.
        final CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.initialCropWindowPaddingRatio = 0f;
        options.borderLineThickness = 8f;
        options.borderCornerLength = 50f;
        options.borderCornerOffset = 16f;
        options.borderCornerThickness = 8f;
        options.allowCounterRotation = true;
        options.cropMenuCropButtonTitle = getString(R.string.crop);
        options.activityTitle = getString(R.string.title_crop);
        options.allowFlipping = false;

        final Context context = requireContext();
        // Checks the options before they are put into the intent.
        options.validate();
        final Intent intent = new Intent();
        intent.setClass(context, CropImageActivity.class);
        final Bundle bundle = new Bundle();
        // The source slot is set to null and only the options are passed, bundled under the key
        // the crop activity reads.
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, null);
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
        // The library's request code routes the result to onActivityResult's crop branch.
        startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
}
