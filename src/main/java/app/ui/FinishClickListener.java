/*
 * Click handler that closes the activity hosting the ExitAdFragment it was given.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FinishClickListener implements View.OnClickListener {
    public final ExitAdFragment fragment;
    public FinishClickListener(ExitAdFragment exitAdFragment) {
        this.fragment = exitAdFragment;
    }
    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        fragment.requireActivity().finish();
    }
}
