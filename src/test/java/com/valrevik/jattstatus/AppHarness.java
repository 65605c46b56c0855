package com.valrevik.jattstatus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.valrevik.jattstatus.activities.MainActivity;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the app as the launcher starts it, against a server on this machine at the app's base_url,
 * whose answers each test sets by path.
 */
public abstract class AppHarness
{
    protected final Context context = RuntimeEnvironment.getApplication();
    protected final Map<String, MockResponse> answers = new HashMap<>();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws IOException
    {
        answers.put("/app_config", json("{\"interstitial_clicks\": 0}"));
        answers.put("/more_apps", json("{\"success\": true, \"data\": []}"));
        server.setDispatcher(new Dispatcher()
        {
            @Override
            public MockResponse dispatch(RecordedRequest request)
            {
                return answers.get(request.getPath());
            }
        });
        int port = Uri.parse(context.getString(R.string.base_url)).getPort();
        server.start(InetAddress.getByName("localhost"), port);
    }

    @After
    public void stopServer() throws IOException
    {
        server.shutdown();
    }

    protected static MockResponse json(String body)
    {
        return new MockResponse().setBody(body);
    }

    /** Starts the launcher activity and waits until both tabs have their answers. */
    protected MainActivity startApp()
    {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        waitFor(() -> loaded(activity));
        return activity;
    }

    /** Whether the home screen has the server's answers for both tabs. */
    public static boolean loaded(Activity home)
    {
        return home.findViewById(R.id.progress_container).getVisibility() == View.GONE
                && home.findViewById(R.id.more_apps_progress).getVisibility() == View.GONE;
    }

    /** Leaves the phone with no market app, and a browser for webPage alone. */
    protected void browserOnly(String webPage)
    {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
    }

    /** Runs the main thread, where the server's answers arrive, until done or 5 s have passed. */
    public static void waitFor(BooleanSupplier done)
    {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
        {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            try
            {
                Thread.sleep(25);
            } catch (InterruptedException e)
            {
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }
}
