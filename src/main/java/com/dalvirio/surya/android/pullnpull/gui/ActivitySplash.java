/*
 * Shows a splash screen with the app name and version, then after one second runs SplashFinisher
 * with this activity on the main looper.
 */
package com.dalvirio.surya.android.pullnpull.gui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;


import app.ads3.SplashFinisher;

import com.dalvirio.surya.android.pullnpull.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class ActivitySplash extends AppCompatActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // This throws NullPointerException when getSupportActionBar returns null, so the activity
      // needs an app bar.
      Objects.requireNonNull(getSupportActionBar()).hide();
      // The title is filled in after setContentView and shows the app name with one space on each
      // side.
      setContentView(R.layout.activity_splash);
      ((TextView) findViewById(R.id.textView_title)).setText(new StringBuilder(" ")
         .append(getString(R.string.app_name))
         .append(" ").toString());
      // For a versionName of 1.2 the text reads " Ver. 1.2 ". If the package lookup fails, the
      // name is left out and the text reads " Ver.  ".
      TextView versionView = findViewById(R.id.textView_version);
      StringBuilder versionText = new StringBuilder(" Ver. ");
      Context applicationContext = getApplicationContext();
      String versionName;
      try {
         versionName = applicationContext.getPackageManager()
            .getPackageInfo(applicationContext.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         versionName = "";
      }
      versionView.setText(versionText.append(versionName).append(" ").toString());
      // The Handler is bound to the main looper, so SplashFinisher runs on the UI thread after
      // 1000 ms, and it holds this activity until then.
      new Handler(Looper.getMainLooper()).postDelayed(new SplashFinisher(this), 1000L);
   }
}
