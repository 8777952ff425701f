/*
 * Keeps a reference to a SaveGifTask, set once in the constructor, under the
 * ProgressDialogFragment.CancelListener interface.
 */
package app.ads3;

import app.ui.ProgressDialogFragment;
import com.dalvirio.surya.android.pullnpull.gui.AnimationPreviewFragment;

public final class AdapterCallbackHolder implements ProgressDialogFragment.CancelListener {
  public final AnimationPreviewFragment.SaveGifTask owner;

  public AdapterCallbackHolder(AnimationPreviewFragment.SaveGifTask owner) {
    this.owner = owner;
  }
}
