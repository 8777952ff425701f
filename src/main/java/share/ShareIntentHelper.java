/*
 * Attaches the URIs to be shared as clip data, so the receiving app is granted read access to each
 * of them.
 */
package share;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Puts the shared streams in the intent's clip data and grants the receiver read access to them.
 */
public final class ShareIntentHelper {
    public static void attachStreams(Intent intent, List<Uri> uris) {
        // The list must hold at least one URI: the first one creates the clip data and the rest
        // are added as items.
        ClipData clipData = ClipData.newRawUri(null, uris.get(0));
        for (int i = 1; i < uris.size(); i++) {
            clipData.addItem(new ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
