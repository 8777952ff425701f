// Stand-in for the store review service's review request: it completes with a ReviewInfo.
package com.google.android.play.core.review;

import com.google.android.play.core.tasks.TaskSource;


public final class RequestReviewRunnable implements Runnable {

    public final ReviewServiceClient client;
    public final TaskSource source;
    public final TaskSource<ReviewInfo> resultSource;

    public RequestReviewRunnable(ReviewServiceClient client, TaskSource source,
            TaskSource<ReviewInfo> resultSource) {
        this.client = client;
        this.source = source;
        this.resultSource = resultSource;
    }

    /**
     * There is no store to ask, so the request completes with a ReviewInfo whose flow shows
     * nothing.
     */
    @Override
    public void run() {
        resultSource.setResult(new ReviewInfo());
    }
}
