/*
 * Hosts the main swing screen. On first creation it places SwingFragment, and it gives that
 * fragment and AnimationPreviewFragment small host objects that point back here. Ads follow the
 * remove_ads preference: onCropped may schedule an interstitial task, back may add an exit-ad
 * fragment, and the banner in adHolder follows pause and destroy. onCreate also counts creations
 * in a private preference file and from time to time starts an in-app review request, while
 * onResume rechecks the remove_ads purchase through the shared PurchaseHelper.
 */
package com.dalvirio.surya.android.pullnpull.gui;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads2.BannerAdHolder;
import app.ads2.InterstitialAdManager;

import app.purchase.ReviewFlowLauncher;
import app.purchase.PurchaseHelper;

import app.ads3.AdsToggleListener;
import app.ads3.SwingInterstitialTask;
import app.ads3.SwingCallbackHolder;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.play.core.review.RequestReviewRunnable;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewServiceClient;
import com.dalvirio.surya.android.pullnpull.R;

import com.google.android.play.core.common.ComponentStates;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.tasks.ExecutorListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.android.play.core.tasks.TaskSource;

import app.prefs.PrefsHelper;

import java.util.concurrent.Executor;

import app.ui.ExitAdFragment;
import app.ui.StorageUtils;

public class ActivitySwing extends AppCompatActivity implements
   SwingFragment.HostProvider, AnimationPreviewFragment.HostProvider {
   /**
    * Its adView, when set, is paused in onPause and destroyed in onDestroy; when it is null, both
    * steps are skipped.
    */
   public final BannerAdHolder adHolder = new BannerAdHolder();
   public final InterstitialAdManager.InterstitialDelegate adListener = new SwingCallbackHolder(this);
   public AnimationDrawable animation = null;
   @Override
   public AnimationPreviewFragment.PreviewHost getHost() {
      return new PreviewHostImpl(this);
   }
   @Override
   public SwingFragment.SwingCallback getCallback() {
      return new SwingActivityHost(this);
   }
   /**
    * The preview's way back to this activity.
    */
   public static class PreviewHostImpl implements AnimationPreviewFragment.PreviewHost {
      public final ActivitySwing activity;
      public PreviewHostImpl(ActivitySwing activity) {
         this.activity = activity;
      }
   }
   /**
    * The swing screen's way back to this activity.
    */
   public static class SwingActivityHost implements SwingFragment.SwingCallback {
      public final ActivitySwing activity;
      public SwingActivityHost(ActivitySwing activity) {
         this.activity = activity;
      }
      /**
       * A SwingInterstitialTask is posted to the main thread 300 ms later only when the remove_ads
       * preference is false; when it is true, nothing is scheduled.
       */
      public void onCropped() {
            if (! PrefsHelper.getBoolean(activity.getApplicationContext(), "remove_ads")) {
               new Handler(Looper.getMainLooper()).postDelayed(
                  new SwingInterstitialTask(this), 300L);
            }
      }
   }
   @Override
   public void onBackPressed() {
      // While the preview fragment is present, or ads are removed, back goes straight to super.onBackPressed()
      // without an exit ad.
      if (getSupportFragmentManager().findFragmentByTag(AnimationPreviewFragment.TAG) != null) {
         super.onBackPressed();
      } else if (PrefsHelper.getBoolean(getApplicationContext(), "remove_ads")) {
         super.onBackPressed();
      } else {
         // In this case back does not leave the screen. An ExitAdFragment with no container view
         // is added under the tag "exitad", with debugging off and the ad unit id in its
         // arguments, and super.onBackPressed() is not called.
         Bundle args = new Bundle();
         args.putBoolean("debugging", false);
         args.putString("adUnitId", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
         Fragment fragment = new ExitAdFragment();
         fragment.setArguments(args);
         FragmentManager fragmentManager = getSupportFragmentManager();
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.add(fragment, "exitad");
         transaction.commit();
      }
   }
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_swing);
      ActionBar actionbar = getSupportActionBar();
      if (actionbar != null) {
         actionbar.setElevation(0.0f);
      }
      // Any existing image_file.jpg in the app's private files directory is deleted on every
      // create, recreations included.
      StorageUtils.deleteFile(getFileStreamPath("image_file.jpg"));
      // The back stack is cleared and SwingFragment placed only on a fresh start. On recreation
      // the fragment manager restores the existing fragments, and placing one again would add a
      // duplicate.
      if (savedInstanceState == null) {
         FragmentManager fragmentManager = getSupportFragmentManager();
         fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
         FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
         fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
         fragmentTransaction.replace(
            R.id.fragmentContainer, new SwingFragment(), SwingFragment.TAG);
         fragmentTransaction.commit();
      }
      // Every 20 launches, ask for an in-app review
      Context appcontext = getApplicationContext();
      SharedPreferences reviewsettings = appcontext.getSharedPreferences("review.kt", Context.MODE_PRIVATE);
      // Reads of 0 through 19 are incremented and saved. A read of 20 resets the count to 0 and
      // requests a review, so starting from 0 the request comes on the 21st create.
      int count = reviewsettings.getInt("reviewCount", 0);
      if (count < 20) {
         reviewsettings.edit().putInt("reviewCount", count + 1).apply();
      } else {
         reviewsettings.edit().putInt("reviewCount", 0).apply();
         Context context = getApplicationContext();
         // The Play Core dialog wrapper activity component is switched to enabled before the
         // review request is made.
         ComponentStates.set(context.getPackageManager(),
            new ComponentName(context.getPackageName(),
            "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
         // The application context is preferred for the review client; the given context is used
         // only when it returns null.
         Context c = context.getApplicationContext();
         if (c == null) {
            c = context;
         }
         ReviewManager reviewManager = new ReviewManager(new ReviewServiceClient(c));
         ReviewServiceClient reviewservice = reviewManager.client;
         ReviewServiceClient.LOGGER.log(Log.INFO, "requestInAppReview (%s)", new Object[]{ reviewservice.packageName });
         // The same TaskSource is passed as both arguments of RequestReviewRunnable, which is
         // posted to the review service connection; the TaskSource's task carries the request's
         // outcome.
         TaskSource receiver = new TaskSource();
         reviewservice.connection.post(
            new RequestReviewRunnable(reviewservice, receiver, receiver));
         Task request = receiver.task;
         ReviewFlowLauncher launcher = new ReviewFlowLauncher(reviewManager, this, null);
         Executor executor = TaskExecutors.MAIN_THREAD;
         // ReviewFlowLauncher is registered to run on the main-thread executor, and
         // notifyListeners is called right after it is added.
         request.listeners.add(new ExecutorListener<>(executor, launcher));
         request.notifyListeners();
      }
   }
   @Override
   public void onDestroy() {
      BaseAdView adView = adHolder.adView;
      if (adView != null) {
         adView.destroy();
      }
      super.onDestroy();
   }
   @Override
   public void onPause() {
      BaseAdView adView = adHolder.adView;
      if (adView != null) {
         adView.pause();
      }
      super.onPause();
   }
   @Override
   public void onResume() {
      // Each resume checks the remove_ads purchase again, and creates the shared PurchaseHelper if
      // none exists yet. AdsToggleListener receives the result together with this activity.
      super.onResume();
      PurchaseHelper settings = PurchaseHelper.instance;
      if (settings == null) {
         settings = new PurchaseHelper();
         PurchaseHelper.instance = settings;
      }
      settings.checkPurchase("remove_ads", new AdsToggleListener(this));
   }
}
