/*
 * Sets up process-wide services when the application starts. It initializes Firebase and starts an
 * asynchronous remote-config fetch that is then activated; that chain runs on executors and ends
 * in FetchCompleteListener, so onCreate does not wait for it. It then builds a billing client on
 * the shared PurchaseHelper and starts connecting it to the Play billing service. Setup either
 * reports a ready-made BillingResults value to a BillingSetupListener at once, or binds a service
 * and hands that listener to the connection object.
 */
package com.dalvirio.surya.android.pullnpull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import app.purchase.BillingSetupListener;
import app.purchase.PurchaseUpdateListener;
import app.purchase.PurchaseHelper;

import app.ads.LogTags;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.ActivateContinuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.TaskSteps;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.FetchContinuation;

import connection.BillingResults;
import connection.BillingServiceConnection;
import connection.BroadcastManager;
import connection.PurchasesReceiver;

import app.iab.BooleanResultListener;

import java.util.List;

import log.BillingLog;

import ui.FetchCompleteListener;
import app.ui.RemoteConfigLoader;

public class MyApplication extends Application {
   @Override
   public void onCreate() {
      super.onCreate();
      LogTags.tag = "Jellifier";
      LogTags.debugEnabled = false;
      // The class load is attempted here, and any Throwable it raises is swallowed, so a failed
      // load never stops startup.
      try {
         Class.forName("android.os.AsyncTask");
      } catch (Throwable ignore) {
      }
      // FirebaseApp is initialized before the remote config instance is read below, because
      // Firebase components depend on a default app.
      FirebaseApp.initializeApp(this);
      // Fetch the remote config (no minimum interval in developer mode), then activate it
      FirebaseRemoteConfig remoteConfig = RemoteConfigLoader.InstanceHolder.instance.config;
      ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
      // This is read from the same preferences as the developer-mode flag below; with a stored
      // 3600 and developer mode off, FetchContinuation receives 3600.
      long interval = fetchHandler.frcMetadata.prefs.getLong("minimum_fetch_interval_in_seconds",
         ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
      // In developer mode the interval is forced to 0, so every launch fetches. Otherwise the
      // stored minimum is used, or the default minimum fetch interval when none is stored.
      long effectiveInterval = fetchHandler.frcMetadata.prefs.getBoolean("is_developer_mode_enabled", false) ? 0L : interval;
      // The chain starts from the cached fetched configs and runs FetchContinuation on the fetch
      // handler's executor, then TaskSteps.afterFetch, then activation on the remote config's
      // executor. Each onSuccessTask step runs only if the step before it succeeded, while
      // FetchCompleteListener is called on success or failure.
      fetchHandler.fetchedConfigsCache.get().continueWithTask(fetchHandler.executor, new FetchContinuation(fetchHandler, effectiveInterval))
         .onSuccessTask(TaskSteps.afterFetch)
         .onSuccessTask(remoteConfig.executor, new ActivateContinuation(remoteConfig))
         .addOnCompleteListener(FetchCompleteListener.instance);
      PurchaseHelper settings = PurchaseHelper.instance;
      // PurchaseHelper is created on demand when no shared instance exists yet. ActivitySwing.onResume
      // repeats this check.
      if (settings == null) {
         settings = new PurchaseHelper();
         PurchaseHelper.instance = settings;
      }
      // The result listener keeps this Application and is wrapped by the BillingSetupListener
      // created below.
      BooleanResultListener resultListener = new BooleanResultListener(this);
      PurchaseUpdateListener purchasesListener = settings.purchasesListener;
      // The shared PurchaseHelper must already hold a purchases listener before a client is built;
      // without one, onCreate throws and application startup fails.
      if (purchasesListener == null) {
         throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
      }
      com.android.billingclient.api.b_2 client =
         new com.android.billingclient.api.b_2(true, this, purchasesListener);
      // The new client is stored on the shared PurchaseHelper and replaces any client it held
      // before.
      settings.client = client;
      BillingSetupListener setupListener = new BillingSetupListener(resultListener);
      // Connect to the Play billing service
      if (client.isReady()) {
         BillingLog.info("BillingClient", "Service connection is valid. No need to re-initialize.");
         setupListener.onBillingSetupFinished(BillingResults.alreadyConnected);
      } else if (client.a == 1) {
         BillingLog.warn("BillingClient", "Client is already in the process of connecting to billing service.");
         setupListener.onBillingSetupFinished(BillingResults.alreadyConnecting);
      } else if (client.a == 3) {
         BillingLog.warn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
         setupListener.onBillingSetupFinished(BillingResults.clientClosed);
      } else {
         // Setting 1 here means a repeated setup attempt takes the alreadyConnecting branch above,
         // until the failure path further down sets the value back to 0.
         client.a = 1;
         BroadcastManager broadcastManager = client.d;
         PurchasesReceiver receiver = broadcastManager.receiver;
         Context context = broadcastManager.context;
         IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
         // The registered flag keeps the receiver from being registered twice for the
         // purchases-updated action.
         if (!receiver.registered) {
            context.registerReceiver(receiver.manager.receiver, filter);
            receiver.registered = true;
         }
         BillingLog.info("BillingClient", "Starting in-app billing setup.");
         // The connection object is given setupListener; when the bind succeeds, this method
         // returns without calling the listener itself.
         client.g = new BillingServiceConnection(client, setupListener);
         Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
         intent.setPackage("com.android.vending");
         // Only the first resolved service is used, and it must be in the com.android.vending
         // package and have a class name. An empty list, a null serviceInfo or another package
         // skips binding and falls through to the unavailable result.
         List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
         if (services != null && !services.isEmpty()) {
            ServiceInfo serviceInfo = services.get(0).serviceInfo;
            if (serviceInfo != null) {
               String packageName = serviceInfo.packageName;
               String className = serviceInfo.name;
               if ("com.android.vending".equals(packageName) && className != null) {
                  ComponentName component = new ComponentName(packageName, className);
                  Intent bindIntent = new Intent(intent);
                  bindIntent.setComponent(component);
                  bindIntent.putExtra("playBillingLibraryVersion", client.b);
                  // Flag 1 is Context.BIND_AUTO_CREATE.
                  if (client.e.bindService(bindIntent, client.g, 1)) {
                     BillingLog.info("BillingClient", "Service was bonded successfully.");
                     return;
                  }
                  BillingLog.warn("BillingClient", "Connection to Billing service is blocked.");
               } else {
                  BillingLog.warn("BillingClient", "The device doesn't have valid Play Store.");
               }
            }
         }
         // Each path that did not bind ends here, so a device without a usable Play Store still
         // gets a setup result, and a later attempt does not hit the alreadyConnecting branch.
         client.a = 0;
         BillingLog.info("BillingClient", "Billing service unavailable on device.");
         setupListener.onBillingSetupFinished(BillingResults.serviceUnavailable);
      }
   }
}
