/*
 * Runs the whole app once without assertions. It starts an external Python server process and
 * blocks on its first line of output, then resolves the launcher activity from the package's
 * launch intent and selects each tab in turn. The server process is destroyed in finally, so it
 * stops even if any tab throws.
 */
package com.valrevik.jattstatus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * Starts the app as a phone does, in its host Robolectric: the server stand-in from stubs/, then the
 * launcher activity that the manifest names. For each tab it saves a PNG of the screen under target/
 * and prints the texts shown (after drawing, which ends the tab's scroll). Not a test: run it with mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
    @Test
    public void launch() throws Exception
    {
        Process server = new ProcessBuilder("python3", "stubs/server/server.py")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try
        {
            System.out.println(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The class comes from the launch intent rather than a fixed name, so the run follows
            // whichever activity the manifest makes the launcher.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            View screen = activity.getWindow().getDecorView();
            TabLayout tabs = activity.findViewById(R.id.tabs);
            for (int tab = 0; tab < tabs.getTabCount(); tab++)
            {
                tabs.getTabAt(tab).select();
                // Idling the main looper for a second lets the tab switch settle before waiting
                // for both tabs' answers.
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
                AppHarness.waitFor(() -> AppHarness.loaded(activity));
                System.out.println("== " + activity.getTitle() + ", tab " + tabs.getTabAt(tab).getText());
                // ARGB_8888 keeps full colour and alpha. The quality of 100 passed to compress has
                // no effect, because PNG is lossless.
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                printTexts(screen);
                // One file per tab index, for example target/screen-tab1.png for the second tab;
                // each run overwrites it.
                File png = new File("target/screen-tab" + tab + ".png");
                try (FileOutputStream out = new FileOutputStream(png))
                {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Saved the screen to " + png.getAbsolutePath());
            }
        } finally
        {
            server.destroy();
        }
    }

    /**
     * Prints each non-empty text in depth-first order. A view that is not shown, or whose
     * getGlobalVisibleRect returns false because no part of it is on screen, is skipped together
     * with all its children.
     */
    private static void printTexts(View view)
    {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
