package app.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler tied to an ExitAdFragment; it dismisses that fragment.
 */
public final class DismissClickListener2 implements View.OnClickListener {
    public final ExitAdFragment fragment;
    public DismissClickListener2(ExitAdFragment exitAdFragment) {
        this.fragment = exitAdFragment;
    }
    @Override
    public final void onClick(View view) {
        DialogFragment fragment = this.fragment;
        int i = ExitAdFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }
}
