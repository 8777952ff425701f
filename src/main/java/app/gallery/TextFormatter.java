/*
 * Provides static builders for strings made of text around a number.
 */
package app.gallery;

import com.dalvirio.surya.android.pullnpull.gui.gallery.GalleryDetailFragment;

public final class TextFormatter implements GalleryDetailFragment.DetailListener {
  public static final TextFormatter INSTANCE = new TextFormatter();

  public static final String buildMessage(int capacity, String prefix, long value, String
      suffix) {
    // For example prefix "Size: ", value 1024 and suffix " KB" give "Size: 1024 KB".
    return new StringBuilder(capacity)
        .append(prefix)
        .append(value)
        .append(suffix)
        .toString();
  }

  public static final String appendAll(StringBuilder builder, String first, String
      second, String third) {
    // Appends to the caller's builder, so the result includes any text it already held.
    builder.append(first);
    builder.append(second);
    builder.append(third);
    return builder.toString();
  }
}
