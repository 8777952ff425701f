// Stand-in for the store review service's ReviewInfo: the answer to a review request. There is no
// store here, so it carries nothing to show.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
