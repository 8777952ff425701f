/*
 * Wraps another ByteStreamSource, forwarding every call and adding bookkeeping. read keeps a
 * running total of bytes returned. open records the requested URI, then replaces it and the
 * response headers with what upstream reports once upstream has opened. zzi, zzj, zza and
 * addTransferObserver delegate unchanged.
 */
package app.ads;

import android.net.Uri;

import com.google.android.gms.internal.ads.zzds;
import com.google.android.gms.internal.ads.zzsy;
import com.google.android.gms.internal.ads.zzth;
import com.google.android.gms.internal.ads.zzts;
import com.google.android.gms.internal.ads.zzue;
import com.google.android.gms.internal.ads.zzum;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ByteCountingDataSource implements ByteStreamSource {
    public long bytesRead;
    public Uri currentUri;
    public final ByteStreamSource upstream;
    public Map<String, List<String>> responseHeaders;

    public ByteCountingDataSource(ByteStreamSource upstream) {
        Objects.requireNonNull(upstream);
        this.upstream = upstream;
        this.currentUri = Uri.EMPTY;
        this.responseHeaders = Collections.emptyMap();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws zzds, zzsy, zzth, zzts, zzue, zzum {
        int count = upstream.read(buffer, offset, length);
        // -1 marks end of input and is not counted; reads returning 100, 50 and then -1 leave
        // bytesRead at 150. Nothing resets the total, so it accumulates across every open.
        if (count != -1) {
            bytesRead += (long) count;
        }
        return count;
    }

    @Override
    public final long open(StreamSpec spec) throws IOException {
        // The requested URI is stored and the headers are cleared before upstream opens, so if
        // open throws, no stale headers from an earlier stream remain.
        currentUri = spec.uri;
        responseHeaders = Collections.emptyMap();
        long length = upstream.open(spec);
        // The URI is taken from upstream after opening and may differ from the one requested; a
        // null result makes requireNonNull throw instead of being stored.
        Uri uri = zzi();
        Objects.requireNonNull(uri);
        currentUri = uri;
        responseHeaders = zza();
        return length;
    }

    @Override
    public final Uri zzi() {
        return upstream.zzi();
    }

    @Override
    public final void zzj() throws IOException {
        upstream.zzj();
    }

    @Override
    public final Map<String, List<String>> zza() {
        return upstream.zza();
    }

    @Override
    public final void addTransferObserver(TransferObserver transferListener) {
        Objects.requireNonNull(transferListener);
        upstream.addTransferObserver(transferListener);
    }
}
