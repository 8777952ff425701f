/*
 * Robolectric tests of the ads and prompts that ActivitySwing shows around the swing screen: the
 * banner, the interstitial, the exit and consent dialogs, the update and offline alerts, and the
 * review flow. They also cover how a remove_ads purchase turns the ads off. Two shadows replace
 * the banner's pause and destroy, and the review launch, with recorders; instrumentedPackages lets
 * Robolectric shadow those library classes. setUp and tearDown reset the static state that tests
 * share: the interstitial singleton, the consent status, the recorded purchases, and the remote
 * config's active values, which are saved before each test and restored after it.
 */
package com.dalvirio.surya.android.pullnpull.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;


import app.ads2.InterstitialAdManager;
import app.purchase.AlertDialogFragment;
import app.ui.ExitAdFragment;
import app.ui.RemoteConfigLoader;

import com.android.billingclient.api.StoreTestHook;
import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.gui.iab.IABActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskSource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdsAndPromptsTest.ShadowAdView.class, AdsAndPromptsTest.ShadowReviewManager.class},
        instrumentedPackages = {"com.google.android.gms.ads", "com.google.android.play.core.review"})
public class AdsAndPromptsTest {

    /** Records the banner's life calls. */
    @Implements(BaseAdView.class)
    public static class ShadowAdView extends ShadowViewGroup {
        /**
         * The list is static, so it outlives each activity; setUp clears it so each test sees only
         * its own calls.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void pause() {
            calls.add("pause");
        }

        @Implementation
        protected void destroy() {
            calls.add("destroy");
        }
    }

    /** Records the launched review flows; the flow completes at once, as the stand-in's does. */
    @Implements(ReviewManager.class)
    public static class ShadowReviewManager {
        static final List<ReviewInfo> launched = new ArrayList<>();

        @Implementation
        protected Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
            launched.add(info);
            // The task is given its result before it is returned, so the app receives a review
            // flow that has already completed.
            TaskSource<Void> source = new TaskSource<>();
            source.setResult(null);
            return source.task;
        }
    }

    private ConfigContainer savedActiveValues;

    @Before
    public void setUp() {
        // Clearing the singleton makes each test build its own interstitial manager, so no ad
        // state carries over from an earlier test.
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "instance", null);
        // PERSONALIZED keeps the consent form closed in tests that are not about it; the consent
        // test sets UNKNOWN itself.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
                .setConsentStatus(ConsentStatus.PERSONALIZED);
        ShadowAdView.calls.clear();
        ShadowReviewManager.launched.clear();
        // The current active values are kept so that tearDown can put them back after a test that
        // replaces them.
        savedActiveValues = activeValues().get().getResult();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "instance", null);
        StoreTestHook.clearPurchases();
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.UNKNOWN);
        activeValues().put(savedActiveValues);
    }

    private static ConfigCacheClient activeValues() {
        // Reaches the remote config's active-values cache through the loader's singleton; values
        // put here are the ones the activity reads at start.
        return RemoteConfigLoader.InstanceHolder.instance.config.activeValues;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<ActivitySwing> startSwing() {
        ActivityController<ActivitySwing> controller = Robolectric.buildActivity(ActivitySwing.class).setup();
        idle();
        return controller;
    }

    private static AlertDialog alertDialog(ActivitySwing swing) {
        // The update and offline alerts both appear through the AlertDialogFragment found by its
        // TAG; the test fails here if neither was shown.
        DialogFragment fragment = (DialogFragment) swing.getSupportFragmentManager()
                .findFragmentByTag(AlertDialogFragment.Companion.getTAG());
        assertNotNull(fragment);
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void bannerIsLoadedIntoTheAdContainerAndPausedAndDestroyedWithTheActivity() {
        ActivityController<ActivitySwing> controller = startSwing();
        FrameLayout adContainer = controller.get().findViewById(R.id.adContainer);
        // The container must hold exactly one child: the banner AdView the activity keeps in
        // adHolder, with an ad size of positive width.
        assertEquals(1, adContainer.getChildCount());
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        assertSame(controller.get().adHolder.adView, adContainer.getChildAt(0));
        assertTrue(((AdView) adContainer.getChildAt(0)).getAdSize().getWidth() > 0);

        // Pausing and then destroying the activity must reach the banner in that same order.
        controller.pause().stop().destroy();
        assertEquals(List.of("pause", "destroy"), ShadowAdView.calls);
    }

    @Test
    public void interstitialAfterCropsShowsThenItsSnackbarOpensThePurchaseScreen() {
        ActivitySwing swing = startSwing().get();
        // The activity's callback is its SwingActivityHost, through which the test reports crops
        // as if the user made them.
        ActivitySwing.SwingActivityHost host = (ActivitySwing.SwingActivityHost) swing.getCallback();
        // Four crops, each followed by 300 ms of simulated time, bring up the interstitial. The
        // final idle lets it show and lets the snackbar appear.
        for (int crop = 0; crop < 4; crop++) {
            host.onCropped();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        idle();

        // The snackbar's action is found by Material's id, and clicking it must start IABActivity.
        android.view.View action = swing.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(action);
        action.performClick();
        Intent next = shadowOf(swing).getNextStartedActivity();
        assertEquals(IABActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void exitAdFinishClosesTheAppAndCancelClosesTheDialog() {
        ActivitySwing swing = startSwing().get();
        // The first back press opens the exit-ad dialog instead of leaving the app.
        swing.onBackPressed();
        idle();
        ExitAdFragment exitAd = (ExitAdFragment) swing.getSupportFragmentManager().findFragmentByTag("exitad");
        Dialog dialog = exitAd.getDialog();
        assertTrue(dialog.isShowing());
        // Cancel only dismisses the dialog; the activity keeps running.
        dialog.findViewById(R.id.button_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(swing.isFinishing());

        swing.onBackPressed();
        idle();
        exitAd = (ExitAdFragment) swing.getSupportFragmentManager().findFragmentByTag("exitad");
        // Finish, unlike cancel, marks the activity as finishing without any idle.
        exitAd.getDialog().findViewById(R.id.button_finish).performClick();
        assertTrue(swing.isFinishing());
    }

    @Test
    public void consentFormShowsWhileTheStatusIsUnknown() {
        // The status is set before the activity starts, because the form is decided during
        // creation.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
                .setConsentStatus(ConsentStatus.UNKNOWN);
        startSwing();
        // The form is the latest plain dialog, not a fragment; its first list item selects
        // personalized ads and stores that status.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        ListView options = form.getListView();
        assertEquals("Personalized ads", options.getAdapter().getItem(0));
        shadowOf(options).performItemClick(0);
        idle();
        assertEquals(ConsentStatus.PERSONALIZED,
                ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).getConsentStatus());
    }

    @Test
    public void forcedUpdateFromRemoteConfigOpensTheStorePage() throws Exception {
        // The value goes into the active cache before start, so the activity reads
        // force_update_version as 21 and shows the update alert.
        activeValues().put(ConfigContainer.newBuilder()
                .replaceConfigsWith(new JSONObject().put("force_update_version", "21")).build());
        ActivitySwing swing = startSwing().get();

        AlertDialog dialog = alertDialog(swing);
        assertEquals("Please update the APP", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(swing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button must open a VIEW intent for the market details page of the app's own
        // package.
        assertEquals("market://details?id=" + swing.getPackageName(), store.getDataString());
    }

    @Test
    public void offlineDialogButtonGoesBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the activity treats as being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivitySwing swing = startSwing().get();

        AlertDialog dialog = alertDialog(swing);
        assertEquals(swing.getString(R.string.msg_no_connection), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The offline alert's button leads to the exit-ad fragment, just as a back press does.
        assertNotNull(swing.getSupportFragmentManager().findFragmentByTag("exitad"));
    }

    @Test
    public void onceAdsAreRemovedNoBannerNoOfflineDialogNoInterstitialAndBackLeaves() {
        // Recording remove_ads before start makes the activity treat the ads as bought from
        // creation onward.
        StoreTestHook.recordPurchase("remove_ads");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivitySwing swing = startSwing().get();
        FrameLayout adContainer = swing.findViewById(R.id.adContainer);
        assertEquals(0, adContainer.getChildCount());
        // The container is left empty and collapsed to zero height, and the offline alert is
        // skipped even though there is no network.
        assertEquals(0, adContainer.getLayoutParams().height);
        assertNull(swing.getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.Companion.getTAG()));

        ((ActivitySwing.SwingActivityHost) swing.getCallback()).onCropped();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after a crop the interstitial singleton is still null, so no interstitial
        // manager was ever created.
        assertNull(ReflectionHelpers.getStaticField(InterstitialAdManager.class, "instance"));

        swing.onBackPressed();
        idle();
        // Back leaves at once: no exit-ad fragment is added and the activity is finishing.
        assertNull(swing.getSupportFragmentManager().findFragmentByTag("exitad"));
        assertTrue(swing.isFinishing());
    }

    @Test
    public void reviewIsRequestedAndLaunchedOnThe21stCreation() {
        Context app = RuntimeEnvironment.getApplication();
        // The review.kt preferences hold reviewCount; starting at 20 makes the next creation the
        // 21st.
        app.getSharedPreferences("review.kt", 0).edit().putInt("reviewCount", 20).apply();
        ActivitySwing swing = startSwing().get();
        // The 21st creation resets the count to 0 and launches exactly one review flow, with a
        // non-null ReviewInfo.
        assertEquals(0, app.getSharedPreferences("review.kt", 0).getInt("reviewCount", -1));
        assertEquals(1, ShadowReviewManager.launched.size());
        assertNotNull(ShadowReviewManager.launched.get(0));

        // One more creation only raises the count to 1 and launches no second flow.
        startSwing();
        assertEquals(1, app.getSharedPreferences("review.kt", 0).getInt("reviewCount", -1));
        assertEquals(1, ShadowReviewManager.launched.size());
    }
}
