/*
 * Wraps a SampleStream so that reads follow a ClippingMediaPeriod. While the period has a pending
 * initial discontinuity, skipData and readData return -3 and isReady is false. When endUs is set,
 * a sample at or past it ends the stream, and formats read meanwhile lose their encoder padding.
 */
package app.ads;

import com.google.android.gms.internal.ads.zznc;

import java.util.Objects;

public final class ClippingSampleStream implements SampleStream {
    public final ClippingMediaPeriod clipping;
    public final SampleStream stream;
    /**
     * Set once the end has been signalled. Nothing here clears it, so later reads keep returning
     * -4 with flags 4.
     */
    public boolean sentEndOfStream;

    public ClippingSampleStream(ClippingMediaPeriod clipping, SampleStream stream) {
        this.clipping = clipping;
        this.stream = stream;
    }

    @Override
    public final int skipData(long positionUs) {
        ClippingMediaPeriod clipping = this.clipping;
        return clipping.isPendingInitialDiscontinuity() ? -3 : this.stream.skipData(positionUs);
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        if (this.clipping.isPendingInitialDiscontinuity()) {
            return -3;
        } else if (this.sentEndOfStream) {
            buffer.flags = 4;
            return -4;
        } else {
            int result = this.stream.readData(formatHolder, buffer, readFlags);
            if (result == -5) {
                // A new format was read: rebuild it with the clipped encoder delay and padding.
                Format format = (Format) formatHolder.format;
                Objects.requireNonNull(format);
                int encoderDelay = format.encoderDelay;
                // A format with neither delay nor padding is passed on unchanged.
                if (encoderDelay == 0) {
                    if (format.encoderPadding == 0) {
                        return -5;
                    }
                    encoderDelay = 0;
                }
                // Delay is kept, but padding survives only when endUs is Long.MIN_VALUE. For
                // example, delay 1152 and padding 576 become 1152 and 0 when endUs is 5000000.
                int encoderPadding = 0;
                if (this.clipping.endUs == Long.MIN_VALUE) {
                    encoderPadding = format.encoderPadding;
                }
                FormatBuilder builder = new FormatBuilder(format);
                builder.encoderDelay = encoderDelay;
                builder.encoderPadding = encoderPadding;
                formatHolder.format = new Format(builder);
                return -5;
            }
            long endUs = this.clipping.endUs;
            if (endUs == Long.MIN_VALUE) {
                return result;
            }
            // The result passes through unless it is -4 with timeUs at or past endUs, or -3 while
            // the buffered position is Long.MIN_VALUE and no keys are awaited. For example, endUs
            // 5000000 and timeUs 5000000 end the stream.
            if ((result != -4 || buffer.timeUs < endUs) && (result != -3 || this.clipping.getBufferedPositionUs() != Long.MIN_VALUE || buffer.waitingForKeys)) {
                return result;
            }
            // Clearing drops the sample read past the end before the buffer is flagged.
            buffer.clear();
            buffer.flags = 4;
            sentEndOfStream = true;
            return -4;
        }
    }

    @Override
    public final void maybeThrowError() throws zznc {
        this.stream.maybeThrowError();
    }

    @Override
    public final boolean isReady() {
        ClippingMediaPeriod clipping = this.clipping;
        return !clipping.isPendingInitialDiscontinuity() && this.stream.isReady();
    }
}
