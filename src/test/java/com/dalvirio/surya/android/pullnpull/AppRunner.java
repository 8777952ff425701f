/*
 * Drives the app through its real start-up sequence inside Robolectric and saves screenshots. run
 * resolves the launcher activity and starts it, then keeps asking waitForStart for the next
 * activity launched. It starts each new activity before pausing and stopping the previous one, as
 * the platform does. The loop ends when an activity starts nothing within five seconds, and save
 * renders that last activity. NATIVE graphics mode is what makes the decor view draw real pixels
 * into the PNG files.
 */
package com.dalvirio.surya.android.pullnpull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as Android would, with Robolectric as the host: the application from the
 * manifest, the launcher activity from its launcher intent, then the main looper run on, each
 * activity the app starts being started in turn. After the splash and after the swing screen a
 * PNG of the window goes to target/screens/. Not a test: run it with
 * {@code mvn -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Test
    public void run() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher intent must resolve, because its activityInfo supplies the component the
        // activity is built from.
        ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        launch.setComponent(new ComponentName(info.packageName, info.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<? extends Activity> current = start(launch);
        save(current.get(), "1-splash.png");

        Intent next;
        while ((next = waitForStart(current.get())) != null) {
            ActivityController<? extends Activity> started = start(next);
            // A previous activity that is finishing is also destroyed; one that stays on the back
            // stack is only stopped.
            if (current.get().isFinishing()) {
                current.pause().stop().destroy();
            } else {
                current.pause().stop();
            }
            current = started;
        }
        save(current.get(), "2-" + current.get().getClass().getSimpleName() + ".png");
    }

    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The class is loaded by the name in the intent's component, so every started intent
            // must carry an explicit component.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // Draining the main looper runs whatever the activity posted during creation, before
            // the caller looks at it.
            shadowOf(Looper.getMainLooper()).idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper on for up to 5 s, until the activity starts another; null when none. */
    private static Intent waitForStart(Activity activity) {
        // Fifty steps of 100 ms of simulated time make up the 5 s limit. The clock only advances
        // through idleFor, so no real time passes.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    private static void save(Activity activity, String name) throws IOException {
        View window = activity.getWindow().getDecorView();
        // The window must already be laid out, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is not checked, so an existing directory is simply reused.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppRunner: saved " + new File(dir, name).getAbsolutePath());
    }
}
