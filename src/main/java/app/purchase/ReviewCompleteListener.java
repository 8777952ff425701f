/*
 * Final step of the review flow: when the launch task completes, callback receives TRUE regardless
 * of how the task ended, because the task is only checked for null, never inspected.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class ReviewCompleteListener implements OnCompleteListener {

    public final Function1<Boolean, Unit> callback;

    public ReviewCompleteListener(Function1<Boolean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task it) {
        Function1<Boolean, Unit> callback = this.callback;
        Intrinsics.checkNotNullParameter(it, "it");
        // A null callback makes completion a no-op.
        if (callback != null) {
            callback.invoke(Boolean.TRUE);
        }
    }

}
