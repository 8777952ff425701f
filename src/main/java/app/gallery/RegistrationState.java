/*
 * Groups static helpers for registration states: naming state numbers 1 to 5 and logging a warning
 * built from a message and a number.
 */
package app.gallery;

import android.util.Log;

import com.dalvirio.surya.android.pullnpull.gui.gallery.ImageDetailFragment;

import app.util.RowTypeHelper;

public final class RegistrationState implements ImageDetailFragment.DetailBar {
  public static final RegistrationState INSTANCE = new RegistrationState();

  public static final int[] createStates() {
    return RowTypeHelper.values(5);
  }

  public static final void logWarning(int capacity, String message, int value, String tag) {
    // capacity only sizes the builder; message "count=" with value 3 logs "count=3".
    Log.w(tag, new StringBuilder(capacity).append(message).append(value).toString());
  }

  public static final String stateName(int state) {
    switch (state) {
      case 1: return "ATTEMPT_MIGRATION";
      case 2: return "NOT_GENERATED";
      case 3: return "UNREGISTERED";
      case 4: return "REGISTERED";
      case 5: return "REGISTER_ERROR";
      // Other numbers, including 0, give the four-letter string "null", not a null reference.
      default: return "null";
    }
  }
}
