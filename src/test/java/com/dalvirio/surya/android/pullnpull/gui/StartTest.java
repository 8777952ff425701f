/*
 * Starts the splash screen under Robolectric and checks its title and version text. It then lets a
 * second of main-looper time pass, so the splash hands off to the swing screen and finishes.
 * Finally it builds that screen from the very intent the splash sent and checks that the swing
 * fragment was attached.
 */
package com.dalvirio.surya.android.pullnpull.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalvirio.surya.android.pullnpull.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashShowsNameAndVersionThenOpensTheSwingScreen() {
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        assertEquals(" Jelly Pull ", ((TextView) splash.get().findViewById(R.id.textView_title)).getText().toString());
        assertEquals(" Ver. 2.0 ", ((TextView) splash.get().findViewById(R.id.textView_version)).getText().toString());
        // The hand-off runs from the main looper once its clock advances by one second, so the
        // splash's delay has to stay at or under one second for this step to see the started
        // intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ActivitySwing.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        ActivitySwing swing = Robolectric.buildActivity(ActivitySwing.class, next).setup().get();
        // Runs anything setup left queued on the main looper, such as a posted fragment
        // transaction, before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(swing.getSupportFragmentManager().findFragmentByTag(SwingFragment.TAG));
    }
}
