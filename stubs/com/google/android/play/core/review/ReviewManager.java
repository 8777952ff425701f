// Stand-in for the store review service's ReviewManager.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskSource;

public final class ReviewManager {

    public final ReviewServiceClient client;

    public ReviewManager(ReviewServiceClient client) {
        this.client = client;
    }

    /**
     * Launches the review flow. There is no store to show it, so the returned task is already
     * complete.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // The activity and reviewInfo are not read; the real flow launches from them.
        TaskSource<Void> source = new TaskSource<>();
        source.setResult(null);
        return source.task;
    }
}
