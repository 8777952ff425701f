package app.purchase;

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
    public final t7.l_2 callback;

    public ReviewFlowLauncher(com.google.android.play.core.review.c_2 reviewManager, Activity activity, t7.l_2 callback) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void a(playtasks.PlayTask task) {
        com.google.android.play.core.review.c_2 reviewManager = this.reviewManager;
        Activity activity = this.activity;
        t7.l_2 callback = this.callback;
        q4.z_2.h(reviewManager, "$manager");
        q4.z_2.h(activity, "$activity");
        q4.z_2.h(task, "task");
        if (task.e()) {
            Object o = task.d();
            q4.z_2.g(o, "task.result");
            // The result is cast to ReviewInfo; the flow task's completion later reports TRUE.
            playtasks.PlayTask reviewFlowTask = reviewManager.a(activity, (ReviewInfo) o);
            q4.z_2.g(reviewFlowTask, "manager.launchReviewFlow(activity, reviewInfo)");
            ReviewCompleteListener listener = new ReviewCompleteListener(callback);
            Executor executor = playtasks.TaskExecutors.mainThread;
            reviewFlowTask.listeners.add(new playtasks.ExecutorListener<>(executor, listener));
            reviewFlowTask.notifyListeners();
            return;
        }
        // callback may be null, in which case the outcome is not reported.
        if (callback != null) {
            callback.g(Boolean.FALSE);
        }
    }

}
