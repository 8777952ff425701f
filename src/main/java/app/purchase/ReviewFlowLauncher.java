package app.purchase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import java.util.concurrent.Executor;

/**
 * When task.e() is true, launches the review flow with the task's result; otherwise reports FALSE
 * to callback.
 */
public final class ReviewFlowLauncher implements x4.a_2 {

    public final com.google.android.play.core.review.c_2 reviewManager;
    public final Activity activity;
    public final Function1<Boolean, Unit> callback;

    public ReviewFlowLauncher(com.google.android.play.core.review.c_2 reviewManager, Activity activity, Function1<Boolean, Unit> callback) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void a(playtasks.PlayTask task) {
        com.google.android.play.core.review.c_2 reviewManager = this.reviewManager;
        Activity activity = this.activity;
        Function1<Boolean, Unit> callback = this.callback;
        Intrinsics.checkNotNullParameter(reviewManager, "$manager");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.e()) {
            Object o = task.d();
            Intrinsics.checkNotNullExpressionValue(o, "task.result");
            // The result is cast to ReviewInfo; the flow task's completion later reports TRUE.
            playtasks.PlayTask reviewFlowTask = reviewManager.a(activity, (ReviewInfo) o);
            Intrinsics.checkNotNullExpressionValue(reviewFlowTask, "manager.launchReviewFlow(activity, reviewInfo)");
            ReviewCompleteListener listener = new ReviewCompleteListener(callback);
            Executor executor = playtasks.TaskExecutors.mainThread;
            reviewFlowTask.listeners.add(new playtasks.ExecutorListener<>(executor, listener));
            reviewFlowTask.notifyListeners();
            return;
        }
        // callback may be null, in which case the outcome is not reported.
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
    }

}
