/*
 * Draws a foreground bitmap onto the bottom-left corner of a background bitmap, scaled to a third
 * of the background's width, and lists the regular files in a fixed folder under external storage.
 * The list is sorted with FileNameComparator, which orders files by absolute path string.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;

import app.ads.LogTags;
import app.gallery.Logger;
import app.logging.CallerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileUtils {

  /**
   * @param src     背景画像
   * @param drawSrc 前景画像
   */
  public static void drawOverlay(Bitmap src, Bitmap drawSrc) {

    // Factor that makes drawSrc one third as wide as src; for example src 900 wide and drawSrc 100
    // wide give 900 / 100 / 3 = 3, so drawSrc is drawn 300 wide.
    float scale = (float) src.getWidth() / (float) drawSrc.getWidth() / 3;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    // The canvas draws straight into src, so the caller's background bitmap is changed in place
    // and must be mutable.
    Canvas canvas = new Canvas(src);
    Matrix matrix = new Matrix();
    // Moves drawSrc down so that its bottom edge sits on src's bottom edge before any scaling.
    matrix.setTranslate(0, src.getHeight() - drawSrc.getHeight());
    // Scaling about (0, src height) keeps the bottom-left corner fixed; with src 1000 high,
    // drawSrc 100 high and scale 3, the top edge moves from 900 to 1000 + (900 - 1000) * 3 = 700.
    matrix.postScale(scale, scale, 0, src.getHeight());
    canvas.drawBitmap(drawSrc, matrix, paint);
  }

  public static List<File> listFiles() {

    File extDir = Environment.getExternalStorageDirectory();
    File dirPath = new File(extDir, "PULLnPULL");

    String text = "dir path:" + dirPath.toString();
    if (LogTags.debugEnabled) {
      // The log prefix is built from a frame of the current stack trace, so it names a caller
      // rather than this method.
      Logger.debug(CallerInfo.format(Thread.currentThread().getStackTrace()[3], new StringBuilder(), ':', ':'), ' ', text, LogTags.tag);
    }

    List<File> holder = new ArrayList<>();
    // listFiles gives null when the folder is missing, is not a directory or cannot be read; the
    // caller then gets an empty list instead.
    File[] array = dirPath.listFiles();
    if (array == null)
      return holder;
    for (File file : array) {
      // Subfolders are skipped, and their contents are not searched.
      if (file.isDirectory())
        continue;
      holder.add(file);
    }
    Collections.sort(holder, new FileUtils.FileNameComparator(FileUtils.FileNameComparator.SORT_DESC));
    return holder;
  }


  public static class FileNameComparator implements Comparator {
    static final int SORT_ASC = 1;
    static final int SORT_DESC = -1;

    /**
     * The argument is only checked to be 1 or -1; anything else throws.
     */
    public FileNameComparator(int sort) {
      if (sort != SORT_ASC && sort != SORT_DESC)
        throw new IllegalArgumentException("sort must be ASC or DESC");
    }

    @Override
    public int compare(Object o1, Object o2) {
      String s1 = ((File) o1).getAbsolutePath();
      String s2 = ((File) o2).getAbsolutePath();
      // Never returns 0, so two equal paths compare as 1.
      return s1.compareTo(s2) < 0 ? -1 : 1;
    }
  }
}
