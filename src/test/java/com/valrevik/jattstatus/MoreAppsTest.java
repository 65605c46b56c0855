/*
 * Checks the more-apps tab against the harness's server. The list must leave out this app even
 * when its package name differs in letter case, and a row tap must open the market page, or the
 * web page when only a browser exists. The progress view must still hide when the activity is
 * destroyed before the answer arrives. An empty list, an unsuccessful answer, an HTTP 500 and a
 * dropped connection must all show the same message.
 */
package com.valrevik.jattstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrevik.jattstatus.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest extends AppHarness
{
    @Test
    public void listLeavesOutThisAppAndATapOpensTheAppsStorePage()
    {
        // The first entry is this app's package in other letter case, so a single remaining row
        // shows that the comparison ignores case.
        answers.put("/more_apps", json("{\"success\": true, \"data\": ["
                + "{\"package_name\": \"COM.Valrevik.JattStatus\", \"app_name\": \"Jatt Status\"},"
                + "{\"package_name\": \"com.example.quotes\", \"app_name\": \"Quotes\"}]}"));
        MainActivity activity = startApp();
        RecyclerView list = activity.findViewById(R.id.more_apps_list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Quotes", ((TextView) row).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.error_message).getVisibility());

        row.performClick();
        assertEquals("market://details?id=com.example.quotes", shadowOf(activity).getNextStartedActivity().getDataString());
        browserOnly("https://play.google.com/store/apps/details?id=com.example.quotes");
        row.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quotes", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingBeforeTheListComesKeepsTheAppRunning()
    {
        // The one-second header delay makes the answer arrive after the activity is destroyed; the
        // entry also lacks an app_name.
        answers.put("/more_apps", json("{\"success\": true, \"data\": [{\"package_name\": \"com.example.quotes\"}]}")
                .setHeadersDelay(1, TimeUnit.SECONDS));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        View progress = app.get().findViewById(R.id.more_apps_progress);
        // Destroying the activity before the answer arrives checks that the late callback on the
        // main thread does not crash and still hides the progress view.
        app.pause().stop().destroy();
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void emptyListUnsuccessfulAnswerAndFailuresShowTheMessage()
    {
        // Four different ways of getting no apps, each run through a fresh start of the app.
        MockResponse[] answersWithNoApps = {
                json("{\"success\": true, \"data\": []}"),
                json("{\"success\": false}"),
                new MockResponse().setResponseCode(500),
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)};
        for (MockResponse noApps : answersWithNoApps)
        {
            answers.put("/more_apps", noApps);
            MainActivity activity = startApp();
            TextView message = activity.findViewById(R.id.error_message);
            assertEquals(View.VISIBLE, message.getVisibility());
            assertEquals("No Apps Found, Try Later!", message.getText().toString());
        }
    }
}
