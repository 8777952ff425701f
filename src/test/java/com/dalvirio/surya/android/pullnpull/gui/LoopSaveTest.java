/*
 * Robolectric tests of looping a pulled picture and saving it as a GIF. A touch drag enables the
 * loop button, and the test then drives the renderer by hand with a proxy GL. That proxy's
 * glReadPixels fills each capture with a known green, and the captures must come back as an
 * 8-frame, back-and-forth AnimationDrawable in the preview. Saving from the preview's menu queues
 * the GIF encoding on AsyncTask; the test holds those tasks, runs them itself, and decodes the
 * written file to compare it with the preview frames. At the default SDK the file goes through a
 * provider registered under the MediaStore authority; at SDK 28 it goes to external storage.
 */
package com.dalvirio.surya.android.pullnpull.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;

import app.host.ActivityHost;
import app.purchase.PurchaseHelper;
import app.ui.ProgressDialogFragment;
import app.ui.RippleRenderer;
import com.android.billingclient.api.StoreTestHook;
import com.dalvirio.surya.android.pullnpull.R;
import gif.GifDrawable;
import sensor.ShakeSensor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoopSaveTest {
    /**
     * Holds the runnables AsyncTask would have run in the background, so encoding happens only
     * when runBackground chooses.
     */
    private final List<Runnable> background = new ArrayList<>();
    private ActivitySwing activity;
    /**
     * Counts the glReadPixels calls so far; each loop resets it and it gives each capture its own
     * green.
     */
    private int captured;

    /** The MediaStore as far as MediaImage.saveImage uses it: each insert is written to a file. */
    public static class MediaStoreProvider extends ContentProvider {
        final List<File> files = new ArrayList<>();
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Files are named media0, media1 and so on in the cache directory, one per insert.
            File file = new File(getContext().getCacheDir(), "media" + files.size());
            files.add(file);
            // The returned id is 1-based: the first insert gets id 1, which update maps back to
            // rows index 0.
            Uri item = ContentUris.withAppendedId(uri, files.size());
            // Registering a stream supplier makes openOutputStream on the returned URI write into
            // that file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) {
            // Merges the new values into the inserted row; this is how IS_PENDING can end false,
            // as the first test checks.
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    @After
    public void tearDown() {
        // Puts SDK_INT back to 35 after a test that lowered it to 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        StoreTestHook.clearPurchases();
        // Clears static singletons and the purchase record so that the next test starts without
        // them.
        PurchaseHelper.instance = null;
        ProgressDialogFragment.progressDialog = null;
        ShakeSensor.sensorManager = null;
        ShakeSensor.instance = null;
    }

    private void launch() {
        // The executor is replaced before the activity is built, so tasks started during setup are
        // also queued rather than run.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        activity = Robolectric.buildActivity(ActivitySwing.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SwingFragment swing() {
        return (SwingFragment) activity.getSupportFragmentManager().findFragmentByTag(SwingFragment.TAG);
    }

    // Each frame the GL reads back has its own green, 40 * (capture number + 1), and a red ramp.
    private static int green(int frame) {
        // For example, capture 0 gets 40 and capture 4 gets 200. Five captures stay below 256, so
        // the green byte alone identifies a frame.
        return 40 * (frame + 1);
    }

    /** Pulls the picture, presses the loop button and plays the GL thread until the preview opens. */
    private AnimationPreviewFragment loop() {
        ActivityHost view = swing().circleView;
        long t = SystemClock.uptimeMillis();
        // A drag from (20, 20) to (40, 50) is the pull that enables the loop button.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 50, 0));
        idle();
        assertTrue(swing().loopButton.isEnabled());
        swing().loopButton.performClick();
        idle();
        // The progress dialog must already be showing while the frames are captured.
        DialogFragment dialog = swing().progressDialog;
        assertTrue(dialog.isAdded());

        captured = 0;
        // Only glReadPixels does anything; every other GL call returns null.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glReadPixels")) {
                        // Argument 6 is the destination buffer, which must be array-backed for
                        // array() to reach its ints.
                        int[] pixels = ((IntBuffer) args[6]).array();
                        for (int i = 0; i < pixels.length; i++) {
                            // Each pixel gets 0xFF in its top and bottom bytes, a ramp of (i / 4)
                            // mod 256 in bits 16 to 23, and the capture's green in bits 8 to 15.
                            // For example, pixel 10 of capture 2 gets a ramp of 2 and a green of
                            // 120.
                            pixels[i] = 0xFF0000FF | (i >> 2 & 0xFF) << 16 | green(captured) << 8;
                        }
                        captured++;
                    }
                    return null;
                });
        RippleRenderer renderer = view.renderer;
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
        // Six draws must yield exactly five reads, as the capture count check below requires.
        for (int i = 0; i < 6; i++) {
            renderer.onDrawFrame(gl);
        }
        assertEquals(5, captured);
        // Idling delivers the captures to the main thread: the dialog is removed, the preview
        // opens on the animation, and the action bar shows the animation title.
        idle();
        assertFalse(dialog.isAdded());
        AnimationPreviewFragment preview = (AnimationPreviewFragment)
                activity.getSupportFragmentManager().findFragmentByTag(AnimationPreviewFragment.TAG);
        assertTrue(preview.isResumed());
        assertEquals(activity.animation, preview.photoView.getDrawable());
        assertEquals(activity.getString(R.string.title_animation), activity.getSupportActionBar().getTitle());
        // The size matters because assertFrames samples the centre pixel (300, 400) and assertGif
        // divides 600×800 by the scale.
        assertEquals(600, view.getWidth());
        assertEquals(800, view.getHeight());
        assertFrames(activity.animation);
        return preview;
    }

    // 8 frames, the 5 captures forth and back.
    private static void assertFrames(AnimationDrawable animation) {
        // Frames 0 to 4 play forward and then 3 to 1 back, so the loop joins without repeating an
        // end frame.
        int[] order = {0, 1, 2, 3, 4, 3, 2, 1};
        assertEquals(order.length, animation.getNumberOfFrames());
        for (int i = 0; i < order.length; i++) {
            Bitmap frame = ((BitmapDrawable) animation.getFrame(i)).getBitmap();
            // The centre pixel's green byte tells which capture each frame came from.
            assertEquals(green(order[i]), frame.getPixel(300, 400) >> 8 & 0xFF);
        }
    }

    // The GIF's frames are the preview's scaled down by 1/scale, up to the palette's rounding; a
    // watermark lightens the bottom-left third (its 96x24 picture drawn a third of the width).
    private static void assertGif(AnimationDrawable preview, File file, int scale, boolean watermarked) throws IOException {
        AnimationDrawable gif = new GifDrawable(new FileInputStream(file), false);
        assertEquals(8, gif.getNumberOfFrames());
        for (int i = 0; i < 8; i++) {
            Bitmap frame = ((BitmapDrawable) preview.getFrame(i)).getBitmap();
            // The reference is the preview frame scaled by the same factor with filtering; scales
            // 1, 2 and 4 give 600×800, 300×400 and 150×200.
            Bitmap expected = Bitmap.createScaledBitmap(frame, 600 / scale, 800 / scale, true);
            Bitmap saved = ((BitmapDrawable) gif.getFrame(i)).getBitmap();
            assertEquals(600 / scale, saved.getWidth());
            assertEquals(800 / scale, saved.getHeight());
            // At scale 2, markWidth is 100 and markTop is 400 − 300/12 = 375, which gives a 100×25
            // band.
            int markWidth = saved.getWidth() / 3;
            int markTop = saved.getHeight() - saved.getWidth() / 12;
            // The red byte of a pixel in the middle of the band is compared with the unmarked
            // reference; a value more than 40 higher means a watermark is present.
            int inMark = saved.getPixel(markWidth / 2, (markTop + saved.getHeight()) / 2) >> 16 & 0xFF;
            int plain = expected.getPixel(markWidth / 2, (markTop + saved.getHeight()) / 2) >> 16 & 0xFF;
            assertEquals(watermarked, inMark > plain + 40);
            // Every third pixel in each direction is checked; when watermarked, pixels inside the
            // band and a 2-pixel margin around it are skipped.
            for (int y = 0; y < saved.getHeight(); y += 3) {
                for (int x = 0; x < saved.getWidth(); x += 3) {
                    if (watermarked && x < markWidth + 2 && y > markTop - 2) {
                        continue;
                    }
                    for (int shift = 0; shift < 24; shift += 8) {
                        // Blue, green and red must each match within 8; alpha is not compared.
                        assertEquals(expected.getPixel(x, y) >> shift & 0xFF, saved.getPixel(x, y) >> shift & 0xFF, 8);
                    }
                }
            }
        }
    }

    /** Picks a save item and lets the encoding run; returns the progress dialog it showed. */
    private ProgressDialogFragment save(AnimationPreviewFragment preview, int item) {
        // The save items are on the activity's options menu, while the progress dialog lives in
        // the preview's child fragment manager.
        shadowOf(activity).clickMenuItem(item);
        idle();
        ProgressDialogFragment progress = (ProgressDialogFragment)
                preview.getChildFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);
        assertTrue(progress.isAdded());
        return progress;
    }

    private void runBackground() {
        for (Runnable r : background) {
            r.run();
        }
        // Clearing the list keeps a task from running twice, and the idle afterwards delivers each
        // task's main-thread result.
        background.clear();
        idle();
    }

    @Test
    public void loopPreviewAndSaveEachQualityToTheMediaStore() throws IOException {
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        launch();
        int[] items = {R.id.action_save_high, R.id.action_save_mid, R.id.action_save_low};
        // q values of 0, 1 and 2 select high, mid and low quality, which are checked at scales 1
        // << q, that is 1, 2 and 4.
        for (int q = 0; q < 3; q++) {
            // Each round loops a fresh animation, because saving closes the preview and returns to
            // the swing screen.
            AnimationPreviewFragment preview = loop();
            AnimationDrawable animation = activity.animation;
            ProgressDialogFragment progress = save(preview, items[q]);
            runBackground();
            assertFalse(progress.isAdded());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(AnimationPreviewFragment.TAG));
            assertTrue(swing().isResumed());
            assertEquals(q + 1, media.files.size());
            assertEquals("image/gif", media.rows.get(q).getAsString(MediaStore.MediaColumns.MIME_TYPE));
            // IS_PENDING must end false, which only the provider's update can set after the
            // insert.
            assertFalse(media.rows.get(q).getAsBoolean(MediaStore.MediaColumns.IS_PENDING));
            // The GIF is watermarked because no remove_ads purchase is recorded in this test.
            assertGif(animation, media.files.get(q), 1 << q, true);
        }
    }

    @Test
    public void cancelledSaveWritesNothing() {
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        launch();
        AnimationPreviewFragment preview = loop();
        ProgressDialogFragment progress = save(preview, R.id.action_save_high);
        ((AlertDialog) progress.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The cancel is handled before the queued encoding runs, so that task must then write
        // nothing.
        idle();
        runBackground();
        assertFalse(progress.isAdded());
        assertTrue(media.files.isEmpty());
        // No file named privateFile may remain in the app's private files either.
        assertFalse(activity.getFileStreamPath("privateFile").exists());
        assertTrue(preview.isResumed());

        progress = save(preview, R.id.action_save_high);
        // Pressing back on the dialog cancels the save the same way as the negative button.
        progress.getDialog().onBackPressed();
        idle();
        runBackground();
        assertFalse(progress.isAdded());
        assertTrue(media.files.isEmpty());
    }

    @Test
    public void beforeAndroid10WithoutAdsTheGifGoesToPullnpullAndIsScanned() throws IOException {
        // Lowering SDK_INT to 28 selects the external storage path, which needs
        // WRITE_EXTERNAL_STORAGE to be granted.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With remove_ads recorded the GIF is not watermarked; the low item is checked at scale 4.
        StoreTestHook.recordPurchase("remove_ads");
        launch();
        AnimationPreviewFragment preview = loop();
        save(preview, R.id.action_save_low);
        runBackground();
        // The file is written into a PULLnPULL folder on external storage, and its path is handed
        // to the media scanner.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PULLnPULL").listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertGif(activity.animation, saved[0], 4, false);
        assertTrue(swing().isResumed());
    }
}
