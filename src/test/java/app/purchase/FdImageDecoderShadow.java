package app.purchase;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Test scaffolding, not app code. Robolectric's legacy ImageDecoder shadow lacks Android 15's
 * file-descriptor entry, the one ContentResolver.loadThumbnail (MediaImage.loadThumbnail2) goes
 * through, so every thumbnail decodes to nothing. This reads the descriptor as the stream entry does.
 */
@Implements(ImageDecoder.class)
public class FdImageDecoderShadow extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[16 * 1024], source);
    }
}
