/*
 * Both touch overrides wrap the ViewPager behaviour the same way. A caught exception becomes an
 * error log line built from the exception text and a formatted stack frame, and the event is then
 * reported as neither intercepted nor handled. Exceptions of any other type pass through
 * unchanged.
 */
package com.dalvirio.surya.android.pullnpull.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.ads.LogTags;

import app.logging.CallerInfo;

import java.util.Objects;

/*
 * ViewPager that logs and swallows IllegalArgumentException thrown while handling touch events.
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            String errorMessage = Objects.requireNonNull(e.getLocalizedMessage());
            // Index 3 picks a frame a few calls above the current one on this thread's stack,
            // which is then formatted with ':' separators.
            final StackTraceElement elem = Thread.currentThread().getStackTrace()[3];
            String location = CallerInfo.format(elem, new StringBuilder(), ':', ':');
            Log.e(LogTags.tag, location + " " + errorMessage);
            // Returning false tells the parent the pager did not intercept, so the gesture stays
            // with the children.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            String errorMessage = Objects.requireNonNull(e.getLocalizedMessage());
            final StackTraceElement elem = Thread.currentThread().getStackTrace()[3];
            String location = CallerInfo.format(elem, new StringBuilder(), ':', ':');
            Log.e(LogTags.tag, location + " " + errorMessage);
            // Returning false reports the event as unconsumed, so later events of the same gesture
            // may not reach the pager.
            return false;
        }
    }
}
