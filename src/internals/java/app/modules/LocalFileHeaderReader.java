/*
 * Reads a ZIP local file header incrementally from a stream of byte chunks, keeping partial state
 * between calls. parseHeader first gathers the fixed 30-byte part. It then reads the signature,
 * compression method, compressed size and name and extra lengths, and grows the buffer if the
 * whole header will not fit. Finally it gathers the rest of the header and decodes the name. A
 * return of -1 means the chunk was entirely absorbed and more bytes are needed. build returns what
 * has been collected, flagged as incomplete if the header is not finished; after a complete header
 * it resets the reader for the next entry.
 */
package app.modules;

import java.util.Arrays;

public final class LocalFileHeaderReader {
  public boolean hasError;
  public byte[] buffer = new byte[4096];
  public String name;
  public int nameLength;
  public int totalHeaderLength;
  public long signature;
  public int bytesRead;
  public int compressionMethod;
  public long compressedSize;

  public LocalFileHeaderReader() {
    reset();
  }

  /**
   * If the header is incomplete, the state is kept, so later parseHeader calls continue from where
   * they stopped.
   */
  public final LocalFileHeader build() {
    if (bytesRead < totalHeaderLength) {
      return
          new LocalFileHeader(
              name,
              compressedSize,
              compressionMethod,
              true, hasError,
              Arrays.copyOf(buffer, bytesRead));
    }

    LocalFileHeader localFile =
        new LocalFileHeader(
            name,
            compressedSize,
            compressionMethod, false,
            hasError,
            Arrays.copyOf(buffer, totalHeaderLength));
    // The buffer keeps any grown size across reset. Only the counters and parsed fields are
    // cleared.
    reset();
    return localFile;
  }

  /**
   * Copies into buffer until bytesRead reaches the target. It returns the number of bytes taken, 0
   * if the target was already reached, or -1 if the input ran out first; in that case all of the
   * input was taken. For example, with bytesRead 20 and target 30, an input of 50 bytes yields 10,
   * and an input of 5 bytes leaves bytesRead at 25 and yields -1.
   */
  public final int fillBuffer(int to, byte[] from, int offset, int length) {
    if (bytesRead < to) {
      int byteToCopy = Math.min(length, to - bytesRead);
      System.arraycopy(from, offset, buffer, bytesRead, byteToCopy);
      bytesRead += byteToCopy;
      if (bytesRead < to) {
        return -1;
      }
      return byteToCopy;
    }
    return 0;
  }

  public final int parseHeader(byte[] chunk, int offset, int chunkSize) {
    // The fixed part of a local file header is 30 bytes long.
    int bytesConsumed = fillBuffer(30, chunk, offset, chunkSize);
    if (bytesConsumed == -1) {
      return -1;
    }
    // The -1 sentinel makes the fixed fields parse only once per entry, even when the 30 bytes
    // arrive over several calls.
    if (signature == -1L) {
      signature = ShaderHandles.readUnsignedInt(buffer, 0);
      // Local file header signature 0x04034b50.
      if (signature == 67324752L) {
        hasError = false;
        compressedSize = ShaderHandles.readUnsignedInt(buffer, 18);
        compressionMethod = ShaderHandles.readUnsignedShort(buffer, 8);
        nameLength = ShaderHandles.readUnsignedShort(buffer, 26);
        // Example: a name length of 8 and an extra-field length of 4 give a total of 42 bytes.
        totalHeaderLength = 30 + nameLength + ShaderHandles.readUnsignedShort(buffer, 28);
        int newLength = buffer.length;
        if (newLength < totalHeaderLength) {
          // Doubling from 4096 reaches 8192 for a 5000-byte header. The largest possible total, 30
          // + 65535 + 65535, needs at most six doublings.
          while (newLength < totalHeaderLength) {
            newLength = (newLength + newLength);
          }
          buffer = Arrays.copyOf(buffer, newLength);
        }
      } else {
        // With a bad signature, totalHeaderLength stays at the 30 set by reset. The next fill
        // therefore takes 0 bytes and no name is decoded.
        hasError = true;
      }
    }
    int headerBytesConsumed = fillBuffer(totalHeaderLength, chunk, offset + bytesConsumed, chunkSize - bytesConsumed);
    if (headerBytesConsumed == -1) {
      return -1;
    }
    bytesConsumed += headerBytesConsumed;
    if (!hasError && name == null) {
      // This uses the platform default charset. The null check keeps repeated calls from decoding
      // the name again.
      name = new String(buffer, 30, nameLength);
    }
    return bytesConsumed;
  }

  /**
   * totalHeaderLength starts at 30 so that, before the signature is read, the target is just the
   * fixed part of the header.
   */
  public final void reset() {
    bytesRead = 0;
    nameLength = -1;
    signature = -1L;
    hasError = false;
    totalHeaderLength = 30;
    compressedSize = -1L;
    compressionMethod = -1;
    name = null;
  }
}
