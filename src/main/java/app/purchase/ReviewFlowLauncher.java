/*
 * Second stage of an in-app review request. It receives the completed review-info request; on
 * success it launches the review flow on activity and attaches a ReviewCompleteListener that later
 * reports TRUE, and on failure it reports FALSE straight away. callback may be null, in which case
 * no result is delivered in either case.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.ExecutorListener;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import java.util.concurrent.Executor;

/**
 * When task.isSuccessful() is true, launches the review flow with the task's result; otherwise reports FALSE
 * to callback.
 */
public final class ReviewFlowLauncher implements OnCompleteListener {

    public final ReviewManager reviewManager;
    public final Activity activity;
    public final Function1<Boolean, Unit> callback;

    public ReviewFlowLauncher(ReviewManager reviewManager, Activity activity, Function1<Boolean, Unit> callback) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        ReviewManager reviewManager = this.reviewManager;
        Activity activity = this.activity;
        Function1<Boolean, Unit> callback = this.callback;
        Intrinsics.checkNotNullParameter(reviewManager, "$manager");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Object o = task.getResult();
            // The successful result must be non-null; it is cast to ReviewInfo, the input
            // launchReviewFlow requires.
            Intrinsics.checkNotNullExpressionValue(o, "task.result");
            Task reviewFlowTask = reviewManager.launchReviewFlow(activity, (ReviewInfo) o);
            Intrinsics.checkNotNullExpressionValue(reviewFlowTask, "manager.launchReviewFlow(activity, reviewInfo)");
            ReviewCompleteListener listener = new ReviewCompleteListener(callback);
            // Dispatching through TaskExecutors.MAIN_THREAD makes callback run on the main thread,
            // whatever thread this method runs on.
            Executor executor = TaskExecutors.MAIN_THREAD;
            // The listener is appended straight to the task's listener list, and notifyListeners
            // is called immediately after adding it.
            reviewFlowTask.listeners.add(new ExecutorListener<>(executor, listener));
            reviewFlowTask.notifyListeners();
            return;
        }
        // FALSE is sent only on this failure path and synchronously, whereas the TRUE result
        // arrives later through the main-thread listener.
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
    }

}
