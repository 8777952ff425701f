/*
 * A view click handler that closes the ExitAdFragment it was built with by calling dismiss on it.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler tied to an ExitAdFragment; it dismisses that fragment.
 */
public final class ExitAdDismissClickListener implements View.OnClickListener {
    public final ExitAdFragment fragment;
    public ExitAdDismissClickListener(ExitAdFragment exitAdFragment) {
        this.fragment = exitAdFragment;
    }
    @Override
    public final void onClick(View view) {
        DialogFragment fragment = this.fragment;
        // Throws before dismiss if the stored fragment is null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }
}
