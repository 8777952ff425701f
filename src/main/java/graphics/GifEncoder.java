// The app's animated GIF writer (graphics.GifEncoder, used by SaveGifTask): a plain GIF89a
// encoder with a median-cut palette per frame and LZW-compressed image data.
package graphics;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Calls must go start, then addFrame once per frame, then finish. repeat is read when the first
 * frame writes the screen, and delay is read as each frame is written, so each must be set before
 * the call that reads it.
 */
public class GifEncoder {
    // Times the animation repeats after the first showing, written as the NETSCAPE2.0 extension:
    // 0 loops forever; a negative value writes no extension, so the animation plays once.
    public int repeat = -1;
    // Delay after each frame in hundredths of a second, written into its Graphic Control Extension.
    public int delay = 0;

    /**
     * The stream given to start; it is written to and flushed but not closed here.
     */
    private OutputStream out;
    /**
     * Logical screen size from the first frame, or 0x0 if finish runs with no frames.
     */
    private int width;
    private int height;
    /**
     * True until the screen descriptor is written; start sets it again for a new file.
     */
    private boolean firstFrame = true;

    public void start(OutputStream stream) throws IOException {
        out = stream;
        firstFrame = true;
        writeString("GIF89a");
    }

    public void addFrame(Bitmap bitmap) throws IOException {
        if (firstFrame) {
            writeScreen(bitmap.getWidth(), bitmap.getHeight());
            firstFrame = false;
        }
        // A frame larger than the first one is cut to the logical screen.
        final int w = Math.min(bitmap.getWidth(), width);
        final int h = Math.min(bitmap.getHeight(), height);
        // Rows are read with stride w, so pixels holds the top-left w by h region row by row.
        final int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        final int[] palette = new int[256];
        // One slot per 15-bit colour bin; only bins present in this frame get a meaningful index.
        final int[] binToIndex = new int[1 << 15];
        final int colours = quantise(pixels, palette, binToIndex);
        // The smallest width whose 2^bits table holds every colour, never below 1. For example, 5
        // colours end the loop at bits 3, a table of 8, and 1 colour keeps bits 1.
        int bits = 1;
        while ((1 << bits) < colours) {
            bits++;
        }
        final byte[] indices = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Palette indices above 127 wrap to negative bytes here; LzwWriter masks them back
            // with & 0xFF.
            indices[i] = (byte) binToIndex[bin(pixels[i])];
        }

        // Graphic Control Extension: no disposal given, no transparency, the frame delay.
        out.write(0x21);
        // Bytes in order: label 0xF9, block size 4, packed flags 0, the two-byte delay,
        // transparent index 0 (unused), and terminator 0.
        out.write(0xF9);
        out.write(4);
        out.write(0);
        writeShort(delay);
        out.write(0);
        out.write(0);

        // Image Descriptor with a local colour table of 2^bits entries.
        out.write(0x2C);
        // Left and top of 0 place every frame at the screen's corner, followed by width and
        // height, each as two bytes.
        writeShort(0);
        writeShort(0);
        writeShort(w);
        writeShort(h);
        // 0x80 sets the local colour table flag, and the low three bits hold bits - 1. For
        // example, bits 3 writes 0x82, meaning 2^3 = 8 entries.
        out.write(0x80 | (bits - 1));
        for (int i = 0; i < (1 << bits); i++) {
            // Entries past the real colours are padded with black so the table length matches the
            // size field.
            final int c = i < colours ? palette[i] : 0;
            out.write((c >> 16) & 0xFF);
            out.write((c >> 8) & 0xFF);
            out.write(c & 0xFF);
        }
        // GIF needs an LZW minimum code size of at least 2, so a 1-bit palette still codes with 2.
        new LzwWriter(out, Math.max(2, bits)).write(indices);
    }

    public void finish() throws IOException {
        // With no frames, a 0x0 screen is written so the file still has a screen descriptor before
        // the trailer.
        if (firstFrame) {
            writeScreen(0, 0);
        }
        // 0x3B is the GIF trailer byte that ends the file.
        out.write(0x3B);
        out.flush();
    }

    // Logical Screen Descriptor (no global colour table) and the looping extension.
    private void writeScreen(int w, int h) throws IOException {
        // Stored so that addFrame can crop later frames to this size.
        width = w;
        height = h;
        writeShort(w);
        writeShort(h);
        // 0x70 means no global colour table, colour resolution field 7, unsorted and size 0. It is
        // followed by a background index of 0 and an aspect ratio of 0.
        out.write(0x70);
        out.write(0);
        out.write(0);
        if (repeat >= 0) {
            out.write(0x21);
            out.write(0xFF);
            // Block size 11 covers "NETSCAPE2.0". It is followed by a 3-byte sub-block holding 1
            // and the two-byte repeat count, and then a 0 terminator.
            out.write(11);
            writeString("NETSCAPE2.0");
            out.write(3);
            out.write(1);
            writeShort(repeat);
            out.write(0);
        }
    }

    private void writeShort(int value) throws IOException {
        // Low byte first, as GIF stores 16-bit fields, so 300 becomes 0x2C then 0x01. Higher bits
        // are dropped.
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Only the low byte of each char is written, which suits ASCII text such as the
            // signatures here.
            out.write((byte) s.charAt(i));
        }
    }

    // 5 bits per channel: the histogram bin of a colour.
    private static int bin(int argb) {
        // The top five bits of red, green and blue land at bits 10-14, 5-9 and 0-4, and alpha is
        // dropped. Example: 0xFF8040 gives red 31, green 16 and blue 8, so the bin is 31*1024 +
        // 16*32 + 8 = 32264.
        return ((argb >> 9) & 0x7C00) | ((argb >> 6) & 0x03E0) | ((argb >> 3) & 0x001F);
    }

    // Median cut over a 15-bit histogram. Fills palette (RGB) and binToIndex (nearest palette
    // entry of each bin in use) and returns the number of colours.
    private static int quantise(int[] pixels, int[] palette, int[] binToIndex) {
        // Per-bin pixel counts and channel sums let the mean colour of a bin or a box be computed
        // without revisiting pixels. Longs keep the sums of large frames in range.
        final int[] count = new int[1 << 15];
        final long[] sumR = new long[1 << 15];
        final long[] sumG = new long[1 << 15];
        final long[] sumB = new long[1 << 15];
        for (final int p : pixels) {
            final int b = bin(p);
            count[b]++;
            sumR[b] += (p >> 16) & 0xFF;
            sumG[b] += (p >> 8) & 0xFF;
            sumB[b] += p & 0xFF;
        }
        int used = 0;
        // Lists the non-empty bins in ascending order. The boxes below are ranges over this array,
        // which is reordered in place.
        final int[] bins = new int[1 << 15];
        for (int b = 0; b < count.length; b++) {
            if (count[b] > 0) {
                bins[used++] = b;
            }
        }
        // Only a frame with no pixels gets here. It gets one black entry, and binToIndex stays all
        // 0.
        if (used == 0) {
            palette[0] = 0;
            return 1;
        }

        // Boxes are ranges [start[i], end[i]) of bins; the widest box with two or more bins
        // is split at the pixel-weighted median of its widest channel.
        final int[] start = new int[256];
        final int[] end = new int[256];
        int boxes = 1;
        start[0] = 0;
        end[0] = used;
        final Integer[] sorted = new Integer[used];
        // At most 256 boxes, one per palette entry; splitting stops earlier once every box holds a
        // single bin.
        while (boxes < 256) {
            int best = -1;
            int bestRange = 0;
            int bestShift = 0;
            for (int i = 0; i < boxes; i++) {
                // A box with one bin cannot be split.
                if (end[i] - start[i] < 2) {
                    continue;
                }
                // shift 0, 5 and 10 select the blue, green and red fields of a bin.
                for (int shift = 0; shift <= 10; shift += 5) {
                    int min = 31;
                    int max = 0;
                    for (int j = start[i]; j < end[i]; j++) {
                        final int v = (bins[j] >> shift) & 31;
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                    }
                    // Strict > keeps the first box and channel found on ties. Two distinct bins
                    // differ in some channel, so every splittable box has a range above 0, and
                    // best stays -1 only when none is left.
                    if (max - min > bestRange) {
                        bestRange = max - min;
                        best = i;
                        bestShift = shift;
                    }
                }
            }
            if (best < 0) {
                break;
            }
            final int s = start[best];
            final int e = end[best];
            final int shift = bestShift;
            for (int j = s; j < e; j++) {
                sorted[j] = bins[j];
            }
            // A boxed copy lets the comparator order by the chosen channel alone; the values fit
            // in 0 to 31, so the difference cannot overflow. The order is written back into bins
            // below.
            Arrays.sort(sorted, s, e, (a, b) -> ((a >> shift) & 31) - ((b >> shift) & 31));
            long total = 0;
            for (int j = s; j < e; j++) {
                bins[j] = sorted[j];
                total += count[bins[j]];
            }
            long half = 0;
            int split = s + 1;
            // The loop stops at e - 2, so both halves keep at least one bin. Example: sorted
            // counts of 1, 1 and 10 give a total of 12, and half reaches only 1 and then 2, never
            // 6. So split is s + 2 and the heavy bin stands alone.
            for (int j = s; j < e - 1; j++) {
                half += count[bins[j]];
                split = j + 1;
                if (half * 2 >= total) {
                    break;
                }
            }
            // The old slot keeps the lower part, and the new slot at index boxes takes the upper
            // part.
            end[best] = split;
            start[boxes] = split;
            end[boxes] = e;
            boxes++;
        }

        // Each box's colour is the mean of its pixels.
        for (int i = 0; i < boxes; i++) {
            long n = 0;
            long r = 0;
            long g = 0;
            long b = 0;
            for (int j = start[i]; j < end[i]; j++) {
                n += count[bins[j]];
                r += sumR[bins[j]];
                g += sumG[bins[j]];
                b += sumB[bins[j]];
            }
            // n is never 0, since every box holds at least one bin with pixels. Integer division
            // truncates each mean.
            palette[i] = (int) ((r / n) << 16 | (g / n) << 8 | (b / n));
        }

        // Each bin in use maps to the palette entry nearest to its mean colour.
        for (int j = 0; j < used; j++) {
            final int bn = bins[j];
            final long n = count[bn];
            final int r = (int) (sumR[bn] / n);
            final int g = (int) (sumG[bn] / n);
            final int b = (int) (sumB[bn] / n);
            int nearest = 0;
            int bestDistance = Integer.MAX_VALUE;
            for (int i = 0; i < boxes; i++) {
                final int dr = r - ((palette[i] >> 16) & 0xFF);
                final int dg = g - ((palette[i] >> 8) & 0xFF);
                final int db = b - (palette[i] & 0xFF);
                // Squared RGB distance is at most 3 * 255 * 255, well within int, and ties keep
                // the lower index. A bin may map to an entry from another box if that entry's mean
                // is closer.
                final int d = dr * dr + dg * dg + db * db;
                if (d < bestDistance) {
                    bestDistance = d;
                    nearest = i;
                }
            }
            binToIndex[bn] = nearest;
        }
        // The number of palette entries, from 1 to 256.
        return boxes;
    }

    // Variable-width LZW as GIF uses it: codes from minCodeSize + 1 up to 12 bits, a clear code
    // first and whenever the table is full, an end code last, packed LSB first into 255-byte
    // sub-blocks.
    private static final class LzwWriter {
        /**
         * 4096 codes is the 12-bit ceiling of GIF LZW.
         */
        private static final int MAX_CODES = 4096;
        private static final int HASH_SIZE = 8192;

        private final OutputStream out;
        private final int minCodeSize;
        private final int clearCode;
        /**
         * keys holds prefix * 256 + next index, which stays below 2^20 and so never equals -1, the
         * empty mark. codes holds the code given to that key.
         */
        private final int[] keys = new int[HASH_SIZE];
        private final int[] codes = new int[HASH_SIZE];
        /**
         * 256 bytes of room, though writeByte flushes at 255, the most a sub-block's length byte
         * can state.
         */
        private final byte[] block = new byte[256];
        private int blockLength;
        private int codeSize;
        private int nextCode;
        /**
         * Pending bits not yet written, least significant first; bitCount says how many are valid.
         */
        private int bitBuffer;
        private int bitCount;

        LzwWriter(OutputStream out, int minCodeSize) {
            this.out = out;
            this.minCodeSize = minCodeSize;
            // With minCodeSize 2, the clear code is 4, the end code is 5, and new codes start at
            // 6.
            this.clearCode = 1 << minCodeSize;
        }

        void write(byte[] indices) throws IOException {
            // The minimum code size byte comes before the data sub-blocks.
            out.write(minCodeSize);
            reset();
            writeCode(clearCode);
            if (indices.length > 0) {
                // prefix is the code of the longest string matched so far; a single index is its
                // own code.
                int prefix = indices[0] & 0xFF;
                for (int i = 1; i < indices.length; i++) {
                    final int k = indices[i] & 0xFF;
                    // prefix is below 4096 and k below 256, so each pair gets a distinct key.
                    final int key = (prefix << 8) | k;
                    final int slot = find(key);
                    // Found in the table: extend the match and move to the next index without
                    // output.
                    if (keys[slot] == key) {
                        prefix = codes[slot];
                        continue;
                    }
                    // Not found: emit the match so far, then record prefix plus k as a new code
                    // while room remains.
                    writeCode(prefix);
                    if (nextCode < MAX_CODES) {
                        keys[slot] = key;
                        codes[slot] = nextCode++;
                        // Example with minCodeSize 2: codeSize starts at 3. Adding code 8 makes
                        // nextCode 9, which exceeds 8, so later codes take 4 bits. 12 bits is the
                        // cap.
                        if (nextCode > (1 << codeSize) && codeSize < 12) {
                            codeSize++;
                        }
                    } else {
                        // The table is full, so a clear code tells the decoder to start over, and
                        // reset empties the table and narrows the width to match.
                        writeCode(clearCode);
                        reset();
                    }
                    // The unmatched index begins the next string.
                    prefix = k;
                }
                // Emits the last pending match, which no mismatch flushed inside the loop.
                writeCode(prefix);
            }
            // clearCode + 1 is the end-of-information code.
            writeCode(clearCode + 1);
            if (bitCount > 0) {
                // The last partial byte is padded with zero bits, since bitBuffer is shifted
                // without sign.
                writeByte(bitBuffer & 0xFF);
            }
            flushBlock();
            // A zero-length sub-block ends the image data.
            out.write(0);
        }

        private void reset() {
            // Only keys needs clearing, since codes is read only where a key matched.
            Arrays.fill(keys, -1);
            codeSize = minCodeSize + 1;
            nextCode = clearCode + 2;
        }

        // Linear probing; the table is never more than half full.
        private int find(int key) {
            // The multiply spreads the key, and the unsigned shift keeps the top 13 bits, a slot
            // from 0 to 8191.
            int slot = (key * 0x9E3779B1 >>> 19) & (HASH_SIZE - 1);
            while (keys[slot] != -1 && keys[slot] != key) {
                // Wraps from the last slot back to 0.
                slot = (slot + 1) & (HASH_SIZE - 1);
            }
            return slot;
        }

        private void writeCode(int code) throws IOException {
            // New bits go above the pending ones, so codes leave least significant bit first.
            // Example: codes 4 then 1 at 3 bits fill bits 0-2 and 3-5, giving the byte 0x0C. With
            // at most 12 bits per code and fewer than 8 pending, under 20 bits are ever in use.
            bitBuffer |= code << bitCount;
            bitCount += codeSize;
            while (bitCount >= 8) {
                writeByte(bitBuffer & 0xFF);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        private void writeByte(int b) throws IOException {
            block[blockLength++] = (byte) b;
            // 255 is the largest length a sub-block's length byte can state.
            if (blockLength == 255) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            // An empty block is never written here, so the terminator in write is the only
            // zero-length block.
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }
    }
}
