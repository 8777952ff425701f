/*
 * Drives the swing screen's fragment under Robolectric. Each test builds the activity and then
 * calls the renderer's surface and draw callbacks by hand on the main thread. It feeds in built
 * touches, sensor events, crop results and permission answers. A ripple made by a touch is live in
 * the renderer's circles list until the finger lifts, then moves to pendingCircles, where its own
 * thread animates it. Tests end or freeze that thread by changing the animator's frame or thread
 * fields. The SDK level, the shake sensor and purchase singletons, the billing hook and the
 * remote-config values are static, so tearDown puts them back after every test.
 */
package com.dalvirio.surya.android.pullnpull.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.android.billingclient.api.StoreTestHook;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.gui.gallery.ActivityMyGallery;
import com.dalvirio.surya.android.pullnpull.gui.iab.IABActivity;
import com.dalvirio.surya.android.pullnpull.gui.settings.SettingsActivity;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import app.purchase.AlertDialogFragment;
import app.purchase.PurchaseHelper;
import app.ui.RemoteConfigLoader;
import app.ui.RippleAnimator;
import app.ui.RippleRenderer;
import sensor.ShakeSensor;

@RunWith(RobolectricTestRunner.class)
public class SwingFragmentTest {
    /**
     * The real SDK level, read when the test object is built so tearDown can restore it after a
     * test overwrites it by reflection.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private ActivityController<ActivitySwing> controller;
    private ActivitySwing activity;
    private SwingFragment swing;
    /**
     * A GL10 built by a dynamic proxy whose every method returns null, so the renderer's surface
     * and draw callbacks can be called with no GL context behind them.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> null);

    /**
     * Builds and resumes the activity, then waits 100 ms of looper time so the fragment is
     * attached and laid out before it is fetched by tag. Every test must call this before using
     * swing or the renderer.
     */
    private void open() {
        controller = Robolectric.buildActivity(ActivitySwing.class).setup();
        activity = controller.get();
        idle(100);
        swing = (SwingFragment) activity.getSupportFragmentManager().findFragmentByTag(SwingFragment.TAG);
        // The GL thread's part: the surface is made and sized.
        swing.circleView.renderer.onSurfaceCreated(gl, null);
        // Passes the view's laid-out size, which is why this has to follow the idle above; called
        // earlier, the renderer would be sized from whatever size the view has before layout.
        swing.circleView.renderer.onSurfaceChanged(gl, swing.circleView.getWidth(), swing.circleView.getHeight());
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that span,
     * delayed posts included.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A touch on the given view; xy holds each finger's place as a fraction of the view's size. */
    private static void touch(View view, int action, float... xy) {
        // Two floats per finger, so an odd trailing value is dropped: {0.5, 0.5, 0.2, 0.2} makes
        // two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal array positions, so finger i has id i, the same id the renderer's
            // findCircleById takes in the tests.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Fractions become pixels: on a view 1080 pixels wide, 0.75 lands at x = 810.
            coords[i].x = xy[2 * i] * view.getWidth();
            coords[i].y = xy[2 * i + 1] * view.getHeight();
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the arguments after the coordinates are meta
        // state 0, button state 0, precision 1 on both axes, then device id, edge flags, source
        // and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Invalidates the options menu and lets the looper rebuild it, so the items reflect any state
     * changed since the last build, then returns the shadow's record of that menu.
     */
    private Menu menu() {
        activity.invalidateOptionsMenu();
        idle(10);
        return shadowOf(activity).getOptionsMenu();
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        if (swing != null) {
            // Clearing each pending animator's thread field lets its thread stop, as the shake
            // test relies on, so no wobble thread runs on into the next test.
            for (RippleAnimator circle : swing.circleView.renderer.pendingCircles.toArray(new RippleAnimator[0])) {
                circle.thread = null;
            }
        }
        // Clears the shake sensor and purchase singletons so the next test does not reuse this
        // test's instances or its sensor manager.
        ShakeSensor.sensorManager = null;
        ShakeSensor.instance = null;
        PurchaseHelper.instance = null;
        StoreTestHook.clearPurchases();
        // Puts null into the active remote-config values, undoing any config a test placed there.
        RemoteConfigLoader.InstanceHolder.instance.config.activeValues.put(null);
    }

    @Test
    public void fingersPullRipplesThatWobbleOnReleaseWhileLoopIsEnabled() throws Exception {
        open();
        RippleRenderer renderer = swing.circleView.renderer;
        touch(swing.circleView, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        // Pointer-down with index 1 in the action's index bits: the second finger lands at (0.2,
        // 0.2) while the first stays at the centre.
        touch(swing.circleView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0.5f, 0.5f, 0.2f, 0.2f);
        touch(swing.circleView, MotionEvent.ACTION_MOVE, 0.75f, 0.5f, 0.2f, 0.3f);
        // There is one live ripple per finger, stored in fractions of the view, so moving the
        // first finger from 0.5 to 0.75 leaves centerX at 0.5 and sets pointX to 0.75.
        assertEquals(2, renderer.circles.size());
        RippleAnimator first = renderer.findCircleById(0);
        assertEquals(0.5f, first.centerX, 1e-4);
        assertEquals(0.75f, first.pointX, 1e-4);
        assertEquals(0.3f, renderer.findCircleById(1).pointY, 1e-4);
        // No image saved yet: the gallery button hides.
        assertEquals(View.GONE, swing.myGalleryButton.getVisibility());

        // The second finger lifts, then the first; only after both are up do the ripples leave the
        // live list for pendingCircles, each with a running animator thread.
        touch(swing.circleView, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0.75f, 0.5f, 0.2f, 0.3f);
        touch(swing.circleView, MotionEvent.ACTION_UP, 0.75f, 0.5f);
        assertTrue(renderer.circles.isEmpty());
        assertEquals(2, renderer.pendingCircles.size());
        assertTrue(first.animating && first.thread.isAlive());
        // The loop button turns on through a post rather than at release, so it is still off right
        // after the lift and on once 10 ms of looper time have run.
        assertFalse(swing.loopButton.isEnabled());
        idle(10);
        assertTrue(swing.loopButton.isEnabled());

        // When the last ripple has run through its table, loop is disabled again.
        for (RippleAnimator circle : renderer.pendingCircles.toArray(new RippleAnimator[0])) {
            Thread thread = circle.thread;
            // Jumping the frame to the table's length ends that ripple's animation; join then
            // waits up to two seconds for its thread to exit.
            circle.frame = RippleAnimator.WAVE_TABLE.length;
            thread.join(2000);
        }
        assertTrue(renderer.pendingCircles.isEmpty());
        // Disabling the button after the last ripple ends also comes through a post, so the looper
        // runs before the check.
        idle(10);
        assertFalse(swing.loopButton.isEnabled());
    }

    @Test
    public void sliderSetsTheRadiusAndShowsTheRingWhileDragged() {
        open();
        RippleRenderer renderer = swing.circleView.renderer;
        // A touch at 90% of the bar's width jumps the progress past the middle and shows the
        // radius ring while the finger is down.
        touch(swing.seekBar, MotionEvent.ACTION_DOWN, 0.9f, 0.5f);
        assertTrue(renderer.hasRing);
        int progress = swing.seekBar.getProgress();
        assertTrue(progress > 50);
        // The radius grows linearly with progress: at 50 it is 0.1 + 0.0015 × 50 = 0.175.
        assertEquals(0.1f + 0.0015f * progress, renderer.radius, 1e-5);
        touch(swing.seekBar, MotionEvent.ACTION_UP, 0.9f, 0.5f);
        assertFalse(renderer.hasRing);
        // On release the fragment keeps the last progress in its own field and hides the ring.
        assertEquals(progress, swing.progress);
    }

    @Test
    public void aPickedPictureReplacesTheImageAndAnErrorShowsAToast() throws Exception {
        open();
        // The slider is moved off 50 first, so the reset to 50 after the pick can be seen.
        swing.seekBar.setProgress(80);
        File jpeg = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A 40×20 picture, a 2:1 shape that the new view's layout and aspect are checked
            // against below.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        View oldView = swing.circleView;
        pick(Activity.RESULT_OK, new CropImage.ActivityResult(Uri.fromFile(jpeg), null));
        // The picked file is copied byte for byte into the app's private files as image_file.jpg.
        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), Files.readAllBytes(activity.getFileStreamPath("image_file.jpg").toPath()));
        // A new circle view is made for the new picture instead of the old one being reused.
        assertNotSame(oldView, swing.circleView);
        assertEquals(50, swing.seekBar.getProgress());
        // The slider is reset to 50, which gives a radius of 0.1 + 0.0015 × 50 = 0.175.
        assertEquals(0.175f, swing.circleView.renderer.radius, 1e-5);
        idle(100);
        // Laid out to fit the picture's 2:1 shape, which the new view draws.
        assertEquals(swing.circleView.getLayoutParams().width / 2, swing.circleView.getLayoutParams().height, 1);
        // Aspect is only read after the surface is created, so that callback is played again for
        // the new view.
        swing.circleView.renderer.onSurfaceCreated(gl, null);
        assertEquals(2f, swing.circleView.renderer.aspect, 1e-5);

        // Picked again with the slider already at 50: the new view takes its radius still.
        pick(Activity.RESULT_OK, new CropImage.ActivityResult(Uri.fromFile(jpeg), null));
        assertEquals(0.175f, swing.circleView.renderer.radius, 1e-5);

        // A failed crop carries its exception, and the toast shows that exception's message.
        pick(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, new SecurityException("no access")));
        assertEquals("no access", ShadowToast.getTextOfLatestToast());
    }

    /** The floating button opens the crop screen, which answers. */
    private void pick(int resultCode, CropImage.ActivityResult result) {
        // The click starts the crop screen for a result, which the shadow records instead of
        // launching.
        swing.getImageButton.performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Returns the result to the activity as if the crop screen had finished, with the result
        // wrapped in the crop-result extra and the given result code.
        shadowOf(activity).receiveResult(crop.intent, resultCode, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
    }

    @Test
    public void belowAndroid10TheGalleryListsFilesAndThePickerWaitsForPermission() throws Exception {
        // Forcing SDK level 28 sends the fragment down the path of files in a folder plus a
        // runtime storage permission; tearDown restores the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        File saved = new File(Environment.getExternalStorageDirectory(), "PULLnPULL");
        saved.mkdirs();
        // Two saved images whose names differ only in their digits; the gallery button is expected
        // to show the one with the larger number.
        for (String name : new String[]{"pp_20210101000000.gif", "pp_20200101000000.gif"}) {
            try (FileOutputStream out = new FileOutputStream(new File(saved, name))) {
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
            }
        }
        open();
        // The gallery button shows the newest saved image and opens the gallery.
        assertEquals(View.VISIBLE, swing.myGalleryButton.getVisibility());
        Bitmap thumb = ((BitmapDrawable) swing.myGalleryButton.getDrawable()).getBitmap();
        // Robolectric's shadow bitmap records where it was decoded from, so its description names
        // the file that became the thumbnail.
        assertTrue(shadowOf(thumb).getDescription().contains("pp_20210101000000.gif"));
        swing.myGalleryButton.performClick();
        assertEquals(ActivityMyGallery.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        swing.getImageButton.performClick();
        // An interrupted request answers with nothing: nothing opens and nothing fails.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle(10);
        assertFalse(cropStarted());

        swing.getImageButton.performClick();
        // Denial leaves the crop screen unopened and shows a dialog fragment, found below by the
        // tag from the dialog class's companion.
        answerStoragePermission(PackageManager.PERMISSION_DENIED);
        assertFalse(cropStarted());
        // Denied for good: the dialog leads to the app's settings.
        AlertDialogFragment denied = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.Companion.getTAG());
        ((AlertDialog) denied.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's details page through a package: URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        swing.getImageButton.performClick();
        answerStoragePermission(PackageManager.PERMISSION_GRANTED);
        // Once the permission is granted, the same button goes on to open the crop screen.
        assertTrue(cropStarted());
    }

    /** The system's permission screen answers the app's request. */
    private void answerStoragePermission(int result) {
        // The permission request goes out as a start-for-result with ACTION_REQUEST_PERMISSIONS;
        // the check proves that write storage, and only it, was asked for.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, names);
        // The results array runs parallel to the names, so the single name gets the single given
        // result, grant or denial.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        // Runs whatever handling of the answer was posted to the looper before the caller checks
        // its outcome.
        idle(10);
    }

    private boolean cropStarted() {
        boolean started = false;
        // Pops every queued start-for-result until none is left, so it both answers whether any
        // went to the crop screen and empties the queue for the next step. Intents with no
        // component, such as the permission request, never count.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            started |= next.intent.getComponent() != null
                    && CropImageActivity.class.getName().equals(next.intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void loopCapturesFiveFramesAndOpensThePreview() {
        open();
        RippleRenderer renderer = swing.circleView.renderer;
        // A short drag from 0.5 to 0.6 and a release give one wobbling ripple, which turns the
        // loop button on after a post.
        touch(swing.circleView, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        touch(swing.circleView, MotionEvent.ACTION_UP, 0.6f, 0.5f);
        idle(10);
        swing.loopButton.performClick();
        // The button is turned off as soon as the capture begins.
        assertFalse(swing.loopButton.isEnabled());
        idle(10);
        assertTrue(swing.progressDialog.isAdded());
        // The GL thread draws; each frame is captured until the five are had.
        for (int i = 0; i < 5; i++) {
            // Each call plays one GL frame; the fragment captures one frame per draw, so exactly
            // five draws finish the capture.
            renderer.onDrawFrame(gl);
        }
        idle(10);
        assertFalse(swing.progressDialog.isAdded());
        assertTrue(renderer.pendingCircles.isEmpty());
        // The preview animation built from the five captures holds eight frames.
        assertEquals(8, activity.animation.getNumberOfFrames());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(AnimationPreviewFragment.TAG).isAdded());
    }

    @Test
    public void aShakeRewindsAWobblingRippleAndFadesTheLabel() throws Exception {
        // The accelerometer is added before open, so the sensor already exists when the screen is
        // built and the shake listener registers.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        open();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A reading of 30 m/s² on the y axis, about three times gravity.
        float[] shake = {0f, 30f, 0f};

        // Nothing wobbles: a shake does nothing.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(shake).setTimestamp(1_000_000_000L).build());
        assertNull(swing.shakeLabel.getAnimation());
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        touch(swing.circleView, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        touch(swing.circleView, MotionEvent.ACTION_UP, 0.6f, 0.5f);
        // The drag leaves exactly one pending ripple.
        RippleAnimator circle = swing.circleView.renderer.pendingCircles.get(0);
        // Hold the wobble still at frame 60 so the rewind can be read.
        Thread thread = circle.thread;
        // With its thread field cleared, the animator's thread stops; join waits up to a second
        // for that, after which the frame stays wherever it is set.
        circle.thread = null;
        thread.join(1000);
        circle.frame = 60;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(shake).setTimestamp(2_000_000_000L).build());
        // The shake rewinds the ripple from frame 60 to 12, fades the label, vibrates for 200 ms
        // and plays the shake sound.
        assertEquals(12, circle.frame);
        assertTrue(swing.shakeLabel.getAnimation() instanceof AlphaAnimation);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertTrue(shadowOf(swing.soundPlayer.soundPool).wasResourcePlayed(R.raw.audiostock_18984));
    }

    @Test
    public void menuFollowsRemoteConfigTheInstalledTwitterAppAndThePurchase() throws Exception {
        open();
        Menu menu = menu();
        // With no remote-config value, no Twitter app installed and no purchase, only the
        // remove-ads item shows among these three.
        assertFalse(menu.findItem(R.id.action_youtube).isVisible());
        assertFalse(menu.findItem(R.id.action_twitter).isVisible());
        assertTrue(menu.findItem(R.id.action_remove_ads).isVisible());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_appinfo));
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_remove_ads));
        assertEquals(IABActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        // A config holding youtube_url is put straight into the active values, as if a fetch had
        // been activated.
        RemoteConfigLoader.InstanceHolder.instance.config.activeValues.put(ConfigContainer.newBuilder()
                .replaceConfigsWith(new JSONObject().put("youtube_url", "https://www.youtube.com/@jellypull")).build());
        StoreTestHook.recordPurchase("remove_ads");
        // Pausing and resuming makes the screen re-read config, installed packages and purchases;
        // the idle lets any work it posts finish before the menu is rebuilt.
        controller.pause().resume();
        idle(100);
        menu = menu();
        assertTrue(menu.findItem(R.id.action_youtube).isVisible());
        assertTrue(menu.findItem(R.id.action_twitter).isVisible());
        assertFalse(menu.findItem(R.id.action_remove_ads).isVisible());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_youtube));
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("https://www.youtube.com/@jellypull", youtube.getDataString());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_twitter));
        // The Twitter item sends a search intent aimed at the installed app's package, with the
        // hashtag as its query.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals("com.twitter.android", search.getPackage());
        assertEquals("#JellyPull", search.getStringExtra("query"));
    }
}
