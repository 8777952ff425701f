// The app's GIF viewer drawable: decodes a GIF stream into the frames of an AnimationDrawable with
// Glide's standalone GIF decoder.
package gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends AnimationDrawable {
    // Reads the whole stream and closes it. With oneShot false the frames loop; the animation
    // starts when the caller calls start(). A null, unreadable or frameless stream throws.
    public GifDrawable(InputStream stream, boolean oneShot) throws IOException {
        final StandardGifDecoder decoder = new StandardGifDecoder(new PlainBitmapProvider());
        // ARGB_8888 keeps full colour and alpha in each frame bitmap, at four bytes per pixel.
        decoder.setDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        // The second argument only sizes the initial read buffer; the stream is read to its end
        // either way.
        final int status = decoder.read(stream, 32 * 1024);
        // A stream that decodes but holds no frames is refused too, since an AnimationDrawable
        // without frames would show nothing.
        if (status != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            throw new IOException("Cannot decode GIF, status " + status);
        }
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance comes first because the decoder starts before the first frame; each call
            // moves it to the next frame index.
            decoder.advance();
            final Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                throw new IOException("Cannot decode GIF frame " + i + ", status " + decoder.getStatus());
            }
            // getDelay gives milliseconds, the unit addFrame takes. Resources.getSystem supplies a
            // density for the drawable without needing a Context.
            addFrame(new BitmapDrawable(Resources.getSystem(), frame), decoder.getDelay(i));
        }
        // clear runs only after the loop, since getNextFrame needs the decoder's data for every
        // frame.
        decoder.clear();
        setOneShot(oneShot);
    }

    // Hands out new bitmaps and arrays and keeps nothing: the frames stay with the drawable.
    private static final class PlainBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
