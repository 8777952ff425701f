/*
 * Opens the saved-image gallery from the swing screen's gallery button and checks browsing, zoom,
 * sharing, details and deletion on both storage paths. With the default SDK the images are
 * MediaStore rows; with SDK_INT forced to 28 they are files in the PULLnPULL folder. AsyncTask
 * work goes to a paused executor, and settle switches between the main looper and that executor
 * until no background task runs, so each step sees decoding and queries finished. Native graphics
 * mode makes bitmaps and drawing real, which image decoding and the bar's pixel checks need.
 * Fixture images are built in memory with known sizes and EXIF tags, so the details text can be
 * predicted exactly.
 */
package com.dalvirio.surya.android.pullnpull.gui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ActionMenuView;
import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.StoreTestHook;
import com.dalvirio.surya.android.pullnpull.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing;
import com.dalvirio.surya.android.pullnpull.gui.SwingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Date;

import app.purchase.MediaImage;
import app.ui.FileUtils;
import graphics.GifEncoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Holds AsyncTask work until settle runs it, so the tests decide when background decoding and
     * queries happen.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private final int sdk = Build.VERSION.SDK_INT;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void runTasksHere() {
        // Runs before each test, so every AsyncTask the gallery starts lands on the paused
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        StoreTestHook.clearPurchases();
    }

    // Android 10 and later: images in the MediaStore.

    @Test
    public void fromAndroid10ItOpensOnTheNewestSwipesSharesAndShowsDetails() throws Exception {
        // The JPEG carries GPS tags, so the details dialog shows a latitude and a longitude.
        final byte[] data = withGps(jpeg());
        final Uri jpeg = store("a.jpg", "image/jpeg", data, 1_700_000_000L);
        // Modified 100 s after the JPEG, the GIF is the newest image, so the gallery opens on its
        // page, the second of two.
        store("b.gif", "image/gif", gif(), 1_700_000_100L);
        final ActivityMyGallery gallery = openFromSwingScreen();
        assertEquals("2 / 2", gallery.getSupportActionBar().getTitle().toString());
        assertBarReadable(gallery);
        // A GIF page becomes an AnimationDrawable that is already running.
        assertTrue(((AnimationDrawable) page(gallery, 1)).isRunning());
        // With no purchase recorded, the ad container holds one child.
        assertEquals(1, ((ViewGroup) gallery.findViewById(R.id.adContainer)).getChildCount());

        swipeTo(gallery, 0);
        assertEquals("1 / 2", gallery.getSupportActionBar().getTitle().toString());
        assertTrue(page(gallery, 0) instanceof BitmapDrawable);
        assertDoubleTapZooms(gallery);

        // The gallery lists the "external" volume, where the image has the same id.
        assertShared(gallery, "image/jpeg", ContentUris.withAppendedId(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), ContentUris.parseId(jpeg)));

        shadowOf(gallery).clickMenuItem(R.id.action_info);
        settle();
        // DATE_MODIFIED is stored in seconds and Date takes milliseconds: 1 700 000 000 s becomes
        // 1 700 000 000 000 ms, formatted in the default time zone.
        assertEquals("Date : " + DateFormat.format("MM/dd/yyyy", new Date(1_700_000_000_000L)) + "\n"
                + "Width : 40\nHeight : 30\n"
                + "Size : " + Formatter.formatFileSize(gallery, data.length) + "\n"
                + "Latitude : 35.5\nLongitude : 139.25\n", dialogMessage());

        // Up is shown in the bar, and pressing it finishes the gallery.
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void fromAndroid10DeleteAsksThenShowsThePreviousImageAndClosesWhenNoneIsLeft() throws Exception {
        store("a.jpg", "image/jpeg", jpeg(), 1_700_000_000L);
        store("b.gif", "image/gif", gif(), 1_700_000_100L);
        final ActivityMyGallery gallery = openFromSwingScreen();

        // Cancel keeps both rows and the current page.
        delete(gallery, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, MediaImage.queryImages(gallery).size());
        assertEquals("2 / 2", gallery.getSupportActionBar().getTitle().toString());

        // Deleting removes the current, newest image, and the gallery moves back to the one that
        // remains.
        delete(gallery, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, MediaImage.queryImages(gallery).size());
        assertEquals("image/jpeg", resolver.getType(MediaImage.queryImages(gallery).get(0).getUri()));
        assertEquals("The image was deleted.", snackbarText(gallery));
        assertEquals("1 / 1", gallery.getSupportActionBar().getTitle().toString());
        assertTrue(page(gallery, 0) instanceof BitmapDrawable);

        // Removing the last image closes the gallery.
        delete(gallery, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, MediaImage.queryImages(gallery).size());
        assertTrue(gallery.isFinishing());
    }

    // Android 9 and older: files in the PULLnPULL folder.

    @Test
    public void beforeAndroid10ItOpensOnTheNewestSwipesSharesAndShowsDetails() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // With remove_ads bought, the ad container is hidden.
        StoreTestHook.recordPurchase("remove_ads");
        final File jpeg = file("pp_20240101100000.jpg", withExif(jpeg()));
        // The .gif has the later name and ends up at index 1, the page the gallery opens on.
        file("pp_20240102100000.gif", gif());
        final ActivityMyGallery gallery = openFromSwingScreen();
        assertEquals("2 / 2", gallery.getSupportActionBar().getTitle().toString());
        assertBarReadable(gallery);
        assertTrue(((AnimationDrawable) page(gallery, 1)).isRunning());
        assertEquals(View.GONE, gallery.findViewById(R.id.adContainer).getVisibility());

        swipeTo(gallery, 0);
        assertEquals("1 / 2", gallery.getSupportActionBar().getTitle().toString());
        assertTrue(page(gallery, 0) instanceof BitmapDrawable);
        assertDoubleTapZooms(gallery);

        // Files are shared through the app's FileProvider authority under the pullnpull path
        // instead of as file URIs.
        assertShared(gallery, "image/jpeg",
                Uri.parse("content://com.dalvirio.surya.android.pullnpull.fileprovider/pullnpull/" + jpeg.getName()));

        shadowOf(gallery).clickMenuItem(R.id.action_info);
        settle();
        // The date is shown as written in the EXIF DateTimeDigitized tag, and orientation tag 6 is
        // shown as a rotation of 90.
        assertEquals("Date: 2024:01:01 10:00:00\nWidth: 40\nHeight: 30\nOrientation: 90\n"
                + "File size: " + Formatter.formatFileSize(gallery, jpeg.length()) + "\n"
                + "Maker: Maker\nModel: Model\nPath:\n" + jpeg.getAbsolutePath() + "\n", dialogMessage());

        // A file removed behind the gallery's back: sharing the last page logs and starts nothing.
        swipeTo(gallery, 1);
        assertTrue(jpeg.delete());
        shadowOf(gallery).clickMenuItem(R.id.action_share);
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Left while a page still decodes: the decode ends with the screen gone.
        file("pp_20240103100000.jpg", jpeg());
        // A fresh gallery is torn down while its page decodes still wait in the paused executor;
        // the settle after it runs those decodes against the destroyed screen and passes as long
        // as nothing throws.
        Robolectric.buildActivity(ActivityMyGallery.class).setup().pause().stop().destroy();
        settle();
    }

    @Test
    public void beforeAndroid10DeleteAsksThenShowsThePreviousImageAndClosesWhenNoneIsLeft() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        final File jpeg = file("pp_20240101100000.jpg", jpeg());
        final File gif = file("pp_20240102100000.gif", gif());
        final ActivityMyGallery gallery = openFromSwingScreen();

        delete(gallery, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(gif.exists());
        assertEquals("2 / 2", gallery.getSupportActionBar().getTitle().toString());

        // Confirming removes the newest file from disk.
        delete(gallery, DialogInterface.BUTTON_POSITIVE);
        assertFalse(gif.exists());
        assertEquals("The image was deleted.", snackbarText(gallery));
        assertEquals("1 / 1", gallery.getSupportActionBar().getTitle().toString());
        assertTrue(page(gallery, 0) instanceof BitmapDrawable);

        delete(gallery, DialogInterface.BUTTON_POSITIVE);
        assertFalse(jpeg.exists());
        // FileUtils.listFiles returns nothing once both files are gone.
        assertEquals(0, FileUtils.listFiles().size());
        assertTrue(gallery.isFinishing());
    }

    /**
     * Builds the swing screen and checks that its gallery button is shown because images exist. It
     * clicks the button, starts the gallery from the intent that was sent, and settles so the
     * pages are decoded.
     */
    private ActivityMyGallery openFromSwingScreen() {
        final ActivitySwing swing = Robolectric.buildActivity(ActivitySwing.class).setup().get();
        settle();
        final SwingFragment fragment = (SwingFragment) swing.getSupportFragmentManager().findFragmentByTag(SwingFragment.TAG);
        assertEquals(View.VISIBLE, fragment.myGalleryButton.getVisibility());
        fragment.myGalleryButton.performClick();
        final Intent intent = shadowOf(swing).getNextStartedActivity();
        final ActivityMyGallery gallery = Robolectric.buildActivity(ActivityMyGallery.class, intent).setup().get();
        settle();
        return gallery;
    }

    /** The bar has no background of its own: its corner shows the window, its title, up arrow and items stand out. */
    private static void assertBarReadable(ActivityMyGallery gallery) {
        final View decor = gallery.getWindow().getDecorView();
        // Draws the whole window into a bitmap, so on-screen colours can be read pixel by pixel.
        final Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        final ViewGroup bar = decor.findViewById(androidx.appcompat.R.id.action_bar);
        final int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The pixel at the bar's top-left corner shows what lies behind the bar and must be dark,
        // with luminance under 0.2.
        final int background = screen.getPixel(at[0], at[1]);
        assertTrue("the bar shows no dark window", Color.luminance(background) < 0.2f);
        int parts = 0;
        for (int i = 0; i < bar.getChildCount(); i++) {
            final View child = bar.getChildAt(i);
            // The items of an ActionMenuView are checked one by one; any other child of the bar,
            // such as the title or the up button, is checked as a whole.
            final ViewGroup group = child instanceof ActionMenuView ? (ViewGroup) child : null;
            for (int j = 0; j < (null == group ? 1 : group.getChildCount()); j++) {
                final View part = null == group ? child : group.getChildAt(j);
                part.getLocationInWindow(at);
                float brightest = 0f;
                // Scans every pixel the part covers for the brightest one; a single pixel over 0.8
                // luminance counts as visible.
                for (int x = at[0]; x < at[0] + part.getWidth(); x++) {
                    for (int y = at[1]; y < at[1] + part.getHeight(); y++) {
                        brightest = Math.max(brightest, Color.luminance(screen.getPixel(x, y)));
                    }
                }
                assertTrue(part + " cannot be seen", brightest > 0.8f);
                parts++;
            }
        }
        // At least three parts must have been checked, so a bar with too few children cannot pass
        // by checking almost nothing.
        assertTrue(parts >= 3);
    }

    /**
     * Switches between draining the main looper and running all paused background tasks. A task's
     * result may post back to the main thread, and the main thread may queue more tasks, so the
     * loop repeats until a pass runs no background task.
     */
    private void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    private void swipeTo(ActivityMyGallery gallery, int position) {
        ((ViewPager) gallery.findViewById(R.id.viewPager)).setCurrentItem(position);
        settle();
    }

    private static Drawable page(ActivityMyGallery gallery, int position) {
        // Each page view is tagged with its position, and the pager keeps neighbouring pages
        // alive, so both pages of a two-image gallery can be found.
        return ((ImageView) gallery.findViewById(R.id.viewPager).findViewWithTag(position)).getDrawable();
    }

    private static void assertDoubleTapZooms(ActivityMyGallery gallery) {
        final PhotoView view = gallery.findViewById(R.id.viewPager).findViewWithTag(0);
        final float min = view.getMinimumScale();
        assertEquals(min, view.getScale(), 0.001f);
        doubleTap(view);
        assertEquals(2f, view.getScale(), 0.001f);
        doubleTap(view);
        assertEquals(min, view.getScale(), 0.001f);
    }

    private static void doubleTap(View view) {
        final long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at (10, 10), each held for 50 ms, fall within the system's
        // double-tap window.
        for (long down : new long[] {t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        // A second of looper time lets the zoom animation finish before the scale is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void assertShared(ActivityMyGallery gallery, String type, Uri uri) {
        // Sharing goes through a chooser that wraps ACTION_SEND carrying the MIME type, the image
        // URI as the stream and a read grant, so the receiving app can open the image.
        shadowOf(gallery).clickMenuItem(R.id.action_share);
        final Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private void delete(ActivityMyGallery gallery, int button) {
        // Opens the delete confirmation, checks its button labels, presses the given button, and
        // settles so the deletion and the page change that follows are finished.
        shadowOf(gallery).clickMenuItem(R.id.action_delete);
        settle();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(button).performClick();
        settle();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String snackbarText(ActivityMyGallery gallery) {
        // Looks the snackbar's text view up by the Material library's id anywhere in the window.
        final View text = gallery.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return ((TextView) text).getText().toString();
    }

    /**
     * Inserts a MediaStore row and writes the bytes through the resolver. The row's width, height
     * and size are what the details dialog reports, so they match the fixture bytes.
     */
    private Uri store(String name, String type, byte[] data, long modified) throws IOException {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, type);
        // What the media scanner would fill in.
        values.put(MediaStore.Images.Media.WIDTH, type.equals("image/gif") ? 20 : 40);
        values.put(MediaStore.Images.Media.HEIGHT, type.equals("image/gif") ? 10 : 30);
        values.put(MediaStore.Images.Media.SIZE, data.length);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        // Inserted into the primary external volume; the id in the returned URI is the same one
        // the gallery sees on the external volume.
        final Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(data);
        }
        return uri;
    }

    private static File file(String name, byte[] data) throws IOException {
        // Writes into the PULLnPULL folder on external storage and creates the folder if it is
        // missing.
        final File dir = new File(Environment.getExternalStorageDirectory(), "PULLnPULL");
        dir.mkdirs();
        final File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * Builds a two-frame GIF, red then blue at 20×10, with the project's encoder, so the gallery
     * has an animation to play.
     */
    private static byte[] gif() throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final GifEncoder encoder = new GifEncoder();
        encoder.repeat = 0;
        encoder.delay = 5;
        encoder.start(out);
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            final Bitmap frame = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
            frame.eraseColor(color);
            encoder.addFrame(frame);
        }
        encoder.finish();
        return out.toByteArray();
    }

    private static byte[] jpeg() {
        // A 40×30 green image, the size both details dialogs report.
        final Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static byte[] withGps(byte[] jpeg) throws IOException {
        return exif(jpeg, ExifInterface.TAG_GPS_LATITUDE, "35/1,30/1,0/1", ExifInterface.TAG_GPS_LATITUDE_REF, "N",
                ExifInterface.TAG_GPS_LONGITUDE, "139/1,15/1,0/1", ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
    }

    private static byte[] withExif(byte[] jpeg) throws IOException {
        return exif(jpeg, ExifInterface.TAG_DATETIME_DIGITIZED, "2024:01:01 10:00:00",
                ExifInterface.TAG_ORIENTATION, "6", ExifInterface.TAG_MAKE, "Maker", ExifInterface.TAG_MODEL, "Model");
    }

    /**
     * ExifInterface edits a file by its path, so the bytes go through a temporary file: written,
     * tagged, saved and read back. The file is deleted in finally even when saving throws.
     */
    private static byte[] exif(byte[] jpeg, String... tags) throws IOException {
        final File file = File.createTempFile("exif", ".jpg");
        try {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            final ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // Tags come as name, value pairs; an odd count would index past the end of the array.
            for (int i = 0; i < tags.length; i += 2) {
                exif.setAttribute(tags[i], tags[i + 1]);
            }
            exif.saveAttributes();
            return java.nio.file.Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
        }
    }
}
