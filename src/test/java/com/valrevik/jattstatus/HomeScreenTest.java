/*
 * Checks the home screen against the harness's local server. It covers the tabs and the
 * interstitial click limit saved from app_config, and shows that a zero, a dropped connection or
 * an HTTP 500 leave the stored limit alone while the loading overlay still goes away. It also
 * covers when the rate prompt appears and what each of its three buttons does, and where each menu
 * item leads, including the fallback to the web page when no market app exists.
 */
package com.valrevik.jattstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.internal.ads.bsb;
import com.valrevik.jattstatus.activities.AppPolicy;
import com.valrevik.jattstatus.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppHarness
{
    /**
     * Same preferences file and keys as AdCounter, read back to see what the app stored.
     */
    private final SharedPreferences adPrefs = context.getSharedPreferences("PeaceSticker", Context.MODE_PRIVATE);
    /**
     * The rate prompt's own file: the tests write date_firstlaunch there and read rated and
     * launch_count from it.
     */
    private final SharedPreferences ratePrefs = context.getSharedPreferences("app_rated", Context.MODE_PRIVATE);

    @Test
    public void startShowsTheTabsAndStoresTheServersClickLimit()
    {
        // The server's limit of 4 must replace what the read below would otherwise return, the
        // default of 2 when nothing is stored.
        answers.put("/app_config", json("{\"interstitial_clicks\": 4}"));
        MainActivity activity = startApp();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Main", tabs.getTabAt(0).getText());
        assertEquals("More apps", tabs.getTabAt(1).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_container).getVisibility());
        assertEquals(4, adPrefs.getInt("InterstitialAdClickLimit", 2));
        assertNotNull(bsb.a().b);
    }

    @Test
    public void zeroKeepsTheStoredLimitAndFailuresStillHideTheOverlay()
    {
        // The stored 5 must survive, because the harness's default app_config answer has
        // interstitial_clicks 0, which the app must not store.
        adPrefs.edit().putInt("InterstitialAdClickLimit", 5).commit();
        startApp();
        assertEquals(5, adPrefs.getInt("InterstitialAdClickLimit", 2));

        // The next starts get a failing app_config, first a dropped connection and then an HTTP
        // 500. Each time the overlay must still hide and the limit must stay at 5.
        answers.put("/app_config", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        assertEquals(View.GONE, startApp().findViewById(R.id.progress_container).getVisibility());
        answers.put("/app_config", new MockResponse().setResponseCode(500));
        assertEquals(View.GONE, startApp().findViewById(R.id.progress_container).getVisibility());
        assertEquals(5, adPrefs.getInt("InterstitialAdClickLimit", 2));
    }

    @Test
    public void ratePromptComesFromTheThirdLaunchADayAfterTheFirst()
    {
        startApp();
        startApp();
        // After two launches, dating the first launch 23 hours back keeps the third launch inside
        // the first day, so no dialog appears yet.
        ratePrefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 23 * 3600_000L).commit();
        startApp();
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // At 25 hours the day has passed, so each start in the loop shows the prompt again. Later
        // and No only close it, which leaves rated false.
        ratePrefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 25 * 3600_000L).commit();
        for (int button : new int[]{R.id.txt_later, R.id.txt_no})
        {
            startApp();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(R.id.text)).getText().toString().contains("Jatt Status"));
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertFalse(ratePrefs.getBoolean("rated", false));

        MainActivity activity = startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no market app and a browser only for the web page, the rate button's market intent
        // finds no activity. The dialog therefore stays open and rated stays false, because the
        // button has no web fallback.
        browserOnly("https://play.google.com/store/apps/details?id=com.valrevik.jattstatus");
        dialog.findViewById(R.id.txt_rate).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(ratePrefs.getBoolean("rated", false));
        // Turning the activity check off lets the market intent start. Then rated is committed and
        // the dialog is dismissed.
        shadowOf(activity.getApplication()).checkActivities(false);
        dialog.findViewById(R.id.txt_rate).performClick();
        assertEquals("market://details?id=com.valrevik.jattstatus", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(ratePrefs.getBoolean("rated", false));
        assertFalse(dialog.isShowing());

        // Once rated is set, a further start must neither count a launch nor show another dialog.
        long launches = ratePrefs.getLong("launch_count", 0);
        int dialogs = ShadowDialog.getShownDialogs().size();
        startApp();
        assertEquals(launches, ratePrefs.getLong("launch_count", 0));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void menuItemsStartWhatTheySay()
    {
        // Each menu click starts one intent, and getNextStartedActivity consumes it, so every
        // check must directly follow its own click.
        ShadowActivity menu = shadowOf(startApp());

        menu.clickMenuItem(R.id.feedback_status);
        Intent feedback = menu.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:feedback@example.com", feedback.getDataString());
        assertEquals("Jatt Status", feedback.getStringExtra(Intent.EXTRA_SUBJECT));

        menu.clickMenuItem(R.id.more_status);
        assertEquals("market://search?q=pub:Valrevik", menu.getNextStartedActivity().getDataString());

        menu.clickMenuItem(R.id.rateus_status);
        assertEquals("market://details?id=com.valrevik.jattstatus", menu.getNextStartedActivity().getDataString());

        menu.clickMenuItem(R.id.shareapp_status);
        // Share goes through a chooser, so the share intent itself sits in the chooser intent's
        // EXTRA_INTENT.
        Intent share = menu.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.valrevik.jattstatus"));

        menu.clickMenuItem(R.id.privacypolicy_status);
        Intent policy = menu.getNextStartedActivity();
        assertEquals(AppPolicy.class.getName(), policy.getComponent().getClassName());
        AppPolicy screen = Robolectric.buildActivity(AppPolicy.class, policy).setup().get();
        // The policy text is the first child of the layout's root group, which sits under
        // android.R.id.content.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(context.getString(R.string.privacy_policy_text), ((TextView) scroll.getChildAt(0)).getText().toString());

        // Once the market app is gone, the same rate item must open the store's web page instead.
        browserOnly("https://play.google.com/store/apps/details?id=com.valrevik.jattstatus");
        menu.clickMenuItem(R.id.rateus_status);
        assertEquals("https://play.google.com/store/apps/details?id=com.valrevik.jattstatus", menu.getNextStartedActivity().getDataString());
    }
}
