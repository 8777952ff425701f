/*
 * Shows a SettingsActivityFragment as the whole window content, under an action bar with an up
 * arrow and the app-info title. The up arrow acts like the back button.
 */
package com.dalvirio.surya.android.pullnpull.gui.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvirio.surya.android.pullnpull.R;

/**
 * Hosts the settings list; the pages it opens stack on top of it.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.action_appinfo);
        }
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would put a duplicate on top of it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsActivityFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
