/*
 * Robolectric tests of the settings list reached from the swing screen's fragment menu:
 * ActivitySwing is built, the appinfo item is fired on its first fragment, and SettingsActivity is
 * started from the Intent that produced. Rows are read by rendering every adapter position into a
 * "title|bottom detail|right detail" string, and taps find a row by its title, so the tests follow
 * what a user sees rather than fixed positions. Intents are checked through the shadow's
 * started-activity queue, pages through the WebPageFragment that replaces the list, and the GDPR
 * row through the latest AlertDialog. tearDown resets recorded purchases, consent status and the
 * default locale, each of which is global state the next test would otherwise inherit.
 */
package com.dalvirio.surya.android.pullnpull.gui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.StoreTestHook;
import com.dalvirio.surya.android.pullnpull.R;
import com.dalvirio.surya.android.pullnpull.gui.ActivitySwing;
import com.dalvirio.surya.android.pullnpull.gui.iab.IABActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.purchase.WebPageFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The default locale when the class loads; tearDown restores it after a test switches to
     * Japan.
     */
    private static final Locale LOCALE = Locale.getDefault();

    @After
    public void tearDown() {
        StoreTestHook.clearPurchases();
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.UNKNOWN);
        Locale.setDefault(LOCALE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens settings the way the swing menu does. */
    private static SettingsActivity openFromSwingMenu() {
        ActivitySwing swing = Robolectric.buildActivity(ActivitySwing.class).setup().get();
        idle();
        // The appinfo item is handed to the first fragment ActivitySwing holds, not to the
        // activity; the Intent it starts is then read from the activity's shadow.
        swing.getSupportFragmentManager().getFragments().get(0)
                .onOptionsItemSelected(new RoboMenuItem(R.id.action_appinfo));
        Intent intent = shadowOf(swing).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    private static ListView list(SettingsActivity settings) {
        // The list sits in the SettingsActivityFragment at android.R.id.content; while a page
        // fragment has replaced it, this cast fails.
        return ((SettingsActivityFragment) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getListView();
    }

    /** Each shown row as "title|bottom detail|right detail". */
    private static List<String> rows(SettingsActivity settings) {
        ListView list = list(settings);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView asks the adapter for a fresh view per row; section headers show
            // up with an empty title, as in "|Contact|".
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.titleTextView) + "|" + text(row, R.id.bottomDetailTextView)
                    + "|" + text(row, R.id.rightDetailTextView));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(SettingsActivity settings, String title) {
        ListView list = list(settings);
        int position = 0;
        // Matching on title plus the separator keeps a title from matching a longer one that
        // starts with it; with no match, get() throws IndexOutOfBoundsException.
        while (!rows(settings).get(position).startsWith(title + "|")) {
            position++;
        }
        // performItemClick calls the click listener whatever the row's enabled state, so this
        // check is what proves the row is tappable.
        assertTrue(list.getAdapter().isEnabled(position));
        list.performItemClick(null, position, position);
        idle();
    }

    private static Intent chosen(SettingsActivity settings, String type) {
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share and feedback go out wrapped in a chooser; the Intent inside EXTRA_INTENT is the
        // one checked for ACTION_SEND and the MIME type.
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(type, intent.getType());
        return intent;
    }

    /** Taps the row, checks the page it opens, then goes back up to the list. */
    private static void assertOpensPage(SettingsActivity settings, String title, String url) {
        tap(settings, title);
        Fragment page = settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(url, ((WebPageFragment) page).webView.getUrl());
        // Home from the options menu is expected to pop the page and put SettingsActivityFragment
        // back, so the next tap finds the list again.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof SettingsActivityFragment);
    }

    @Test
    public void unpaidUserSeesEveryRowAndEachTapOpensItsIntentOrPage() {
        SettingsActivity settings = openFromSwingMenu();
        // 13 rows for an unpaid user: the first shows only a bottom detail of two newlines,
        // headers such as Contact fill only the middle, and Version carries 2.0 as its right
        // detail.
        assertEquals(Arrays.asList(
                "|\n\n|",
                "Remove ads||",
                "Share this app with friends||",
                "More apps||",
                "|Contact|",
                "Send feedback||",
                "|About this app|",
                "Version||2.0",
                "Open source licences||",
                "GDPR||",
                "Privacy policy||",
                "Developer||Website",
                "|Thank you for using Jelly Pull.\nPull a picture and make it wobble.|"), rows(settings));

        tap(settings, "Remove ads");
        assertEquals(IABActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        tap(settings, "Share this app with friends");
        Intent share = chosen(settings, "text/plain");
        assertEquals(settings.getString(R.string.msg_share_to_friends), share.getStringExtra(Intent.EXTRA_TEXT));

        tap(settings, "More apps");
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the action and the Play host are checked, not the path or query.
        assertEquals("play.google.com", store.getData().getHost());

        tap(settings, "Send feedback");
        Intent mail = chosen(settings, "message/rfc822");
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The feedback body lists app_version and OS and ends with the purchase flag, false here
        // because nothing was recorded.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("app_version : 2.0\nOS : Android-"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("\npurchase : false\n"));

        // Each page check returns to the list, so the three run in turn on one activity.
        assertOpensPage(settings, "Open source licences", "file:///android_asset/library_notices.html");
        assertOpensPage(settings, "Privacy policy", "https://app-developer.example/homepage/privacypolicy_en.html");
        assertOpensPage(settings, "Developer", "https://app-developer.example/");
    }

    @Test
    public void japaneseLocaleAddsTheTermsRowAndJapanesePages() {
        // Set before the activities are built, so the list gains a Terms of service row and the
        // page URLs switch to their Japanese forms, e.g. privacypolicy.html instead of
        // privacypolicy_en.html.
        Locale.setDefault(Locale.JAPAN);
        SettingsActivity settings = openFromSwingMenu();
        assertOpensPage(settings, "Terms of service", "file:///android_asset/tos.html");
        assertOpensPage(settings, "Privacy policy", "https://app-developer.example/homepage/privacypolicy.html");
        assertOpensPage(settings, "Developer", "https://app-developer.example/index_jp.html");
    }

    @Test
    public void paidUserSeesPurchasedAndNoGdprRow() {
        // Recorded before opening, so the purchase is known when the rows are built.
        StoreTestHook.recordPurchase("remove_ads");
        SettingsActivity settings = openFromSwingMenu();
        List<String> rows = rows(settings);
        assertTrue(rows.contains("Remove ads||Purchased"));
        assertFalse(rows.contains("GDPR||"));
        // The unpaid list's 13 rows less the GDPR row gives 12.
        assertEquals(12, rows.size());

        tap(settings, "Remove ads");
        IABActivity iab = Robolectric.buildActivity(IABActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Purchased", iab.messageView.getText().toString());
        assertFalse(iab.buyButton.isEnabled());
    }

    @Test
    public void gdprRowOpensTheConsentFormAndShowsTheChoice() {
        SettingsActivity settings = openFromSwingMenu();
        String[] shown = {"Personalized", "Non Personalized"};
        // The form is reopened on each pass because choosing an item dismisses it; the second pass
        // checks that a new choice replaces the one shown.
        for (int option = 0; option < 2; option++) {
            tap(settings, "GDPR");
            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(form.isShowing());
            shadowOf(form).clickOnItem(option);
            idle();
            assertFalse(form.isShowing());
            // The choice appears as the GDPR row's right detail: option 0 as Personalized, option
            // 1 as Non Personalized.
            assertTrue(rows(settings).contains("GDPR||" + shown[option]));
        }
    }
}
