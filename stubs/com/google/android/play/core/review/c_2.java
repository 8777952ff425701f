// Stand-in for the store review service's review manager (named c_2 where ActivitySwing builds it).
package com.google.android.play.core.review;

import android.app.Activity;

import playtasks.PlayTask;

import completion.TaskSource;

import reviewing.ReviewServiceClient;

public final class c_2 {

    public final ReviewServiceClient a;

    public c_2(ReviewServiceClient a) {
        this.a = a;
    }

    /**
     * Launches the review flow. There is no store to show it, so the returned task is already
     * complete.
     */
    public PlayTask<Void> a(Activity activity, ReviewInfo reviewInfo) {
        TaskSource<Void> source = new TaskSource<>();
        source.setResult(null);
        return source.task;
    }
}
