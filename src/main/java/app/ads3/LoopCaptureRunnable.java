/*
 * Shows a progress dialog on the owning fragment that the user cannot dismiss. It then resets the
 * renderer's frame store and asks the renderer to rebuild its rings, which begins the capture.
 */
package app.ads3;

import android.os.Bundle;

import app.ui.ProgressDialogFragment;
import app.ui.RippleRenderer;

import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.gui.SwingFragment;

import java.util.ArrayList;

/**
 * Starts capturing the loop: shows the progress dialog and has the renderer draw one frame per
 * ring offset.
 */
public final class LoopCaptureRunnable implements Runnable {
    public final SwingFragment owner;

    public LoopCaptureRunnable(SwingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SwingFragment swing = owner;
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", swing.getString(R.string.msg_making_animation));
        args.putBoolean("cancelable", false);
        dialog.setArguments(args);
        dialog.show(swing.getParentFragmentManager(), ProgressDialogFragment.TAG);
        // Stored on the fragment, replacing any earlier reference.
        swing.progressDialog = dialog;
        RippleRenderer renderer = swing.circleView.renderer;
        // A new list and an index of 0 drop the frames of any earlier capture before refreshRings
        // starts drawing.
        renderer.frames = new ArrayList<>();
        renderer.frameIndex = 0;
        renderer.refreshRings();
    }
}
