/*
 * Helpers for local files: copying a content Uri's bytes into a file path, deleting a file with
 * logging, and getting the extension from a file name.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.ads.LogTags;
import app.gallery.Logger;
import app.logging.CallerInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageUtils {

  public static void copyUriToFile(Context ctx, Uri uri, String filePath) throws IOException {

    // try-with-resources closes both streams, even when a read or write throws; FileOutputStream
    // replaces any existing file at filePath.
    try (InputStream in = ctx.getContentResolver().openInputStream(uri);
         FileOutputStream os = new FileOutputStream(filePath)) {

      // Copies in 256-byte chunks; a 600-byte source takes reads of 256, 256 and 88 bytes.
      byte[] buf = new byte[256];

      int length;
      // read returns -1 only at the end of the stream, and only the bytes actually read are
      // written.
      while ((length = in.read(buf)) != -1) {
        os.write(buf, 0, length);
      }

      os.flush();
    }
  }

  /**
   * Success is logged only when LogTags.debugEnabled is set; a failed delete is always logged as an
   * error.
   */
  public static void deleteFile(File file) {
    // delete returns false if the file is missing or cannot be removed, which goes to the error
    // branch.
    if (file.delete()) {
      if (LogTags.debugEnabled) {
        Logger.debug(CallerInfo.format(Thread.currentThread().getStackTrace()[3], new StringBuilder(), ':', ':'), ' ', "file has removed", LogTags.tag);
      }
    }
    else {
      Log.e(LogTags.tag, CallerInfo.format(Thread.currentThread().getStackTrace()[3], new StringBuilder(), ':', ':') + " file delete failed");
    }
  }

  /**
   * ファイル名から拡張子を取得する。
   * （例：image.jpg の場合は "jpg" という文字列を返す）
   *
   * @param filename ファイル名
   * @return 拡張子 or <code>null</code>（ファイル名が<code>null</code>か拡張子がない場合）
   */
  public static String getFileExtension(String filename) {
    if (filename == null)
      return null;
    // The last dot is used, so "a.tar.gz" gives "gz" and "name." gives an empty string; a dot in a
    // folder name also counts, so "dir.v2/file" gives "v2/file".
    int index = filename.lastIndexOf(".");
    if (index != -1)
      return filename.substring(index + 1);
    return null;
  }
}
