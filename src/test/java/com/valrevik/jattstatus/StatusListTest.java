/*
 * Robolectric tests that drive the home list and the quote viewer with real touch events and
 * clicks, then check what the app shows, stores or starts. Each test begins with a fresh home
 * activity from startApp. The tap helper sends a finger press through the RecyclerView, runs the
 * main looper and returns the next activity the home screen started; openViewer builds the viewer
 * from that intent. The tests share the static StatusQuotes.statusList, a tap counter kept in
 * shared preferences, and external storage, where the save test looks for written JPEGs.
 */
package com.valrevik.jattstatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valrevik.jattstatus.activities.DataActivity;
import com.valrevik.jattstatus.activities.MainActivity;
import com.valrevik.jattstatus.model.StatusItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * Native graphics mode makes decoded bitmaps hold real pixels, which the colour check in the save
 * test relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusListTest extends AppHarness
{
    /**
     * Replaced before each test; tap reads its list and the activities it starts.
     */
    private MainActivity home;

    @Before
    public void startHome()
    {
        home = startApp();
    }

    /**
     * A tap with no scroll afterwards.
     */
    private Intent tap(int position)
    {
        return tap(position, 0);
    }

    /** Taps the row at position as a finger does, scrolls the list dy pixels on, and gives what the tap started. */
    private Intent tap(int position, int dy)
    {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Scrolling to the row and idling lays it out, so the next lookup finds a view holder for
        // that position.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Ten pixels in from the row's corner keeps the touch inside the row.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        // Down at 0 ms and up at 50 ms at the same point form a short tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Scrolling after the tap shows whether the started intent still names the tapped row.
        list.scrollBy(0, dy);
        // Running 600 ms of looper time lets posted and delayed work finish before reading the
        // started activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        // Gives null when the tap started nothing, as for a banner row.
        return shadowOf(home).getNextStartedActivity();
    }

    private DataActivity openViewer(int position)
    {
        return Robolectric.buildActivity(DataActivity.class, tap(position)).setup().get();
    }

    private int clicks()
    {
        // Reads 0 when the counter was never written.
        return home.getSharedPreferences("PeaceSticker", Context.MODE_PRIVATE).getInt("InterstitialAdCount", 0);
    }

    @Test
    public void listShowsTheQuotesWithABannerAfterEveryFifth()
    {
        // One banner for each five quotes; for example, 30 quotes give 6 banners and 36 rows.
        assertEquals(StatusQuotes.quotes.length + StatusQuotes.quotes.length / 5, StatusQuotes.statusList.size());
        for (int i = 0; i < StatusQuotes.statusList.size(); i++)
            assertEquals(i % 6 == 5 ? StatusItem.TYPE_BANNER_AD : StatusItem.TYPE_DEFAULT, StatusQuotes.statusList.get(i).type);
        // Quote 5 sits at row 6 because the banner at row 5 pushes it down one place.
        assertEquals(StatusQuotes.quotes[5], StatusQuotes.statusList.get(6).path);
        assertEquals("image1.jpg", StatusQuotes.statusList.get(24).fileName);

        // Detaching and re-attaching the fragment rebuilds its view; the size check proves the
        // list is not filled a second time.
        Fragment list = home.getSupportFragmentManager().getFragments().get(0);
        home.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        assertEquals(StatusQuotes.quotes.length + StatusQuotes.quotes.length / 5, StatusQuotes.statusList.size());
    }

    @Test
    public void tapOpensTheViewerAtThatRowAndEveryThirdTapShowsTheInterstitialFirst()
    {
        for (int position = 1; position <= 3; position++)
        {
            Intent viewer = tap(position);
            assertEquals(DataActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(position, viewer.getIntExtra("currentPos", -1));
            // The counter runs 1, 2, then back to 0 on the third tap, which is the tap that shows
            // the interstitial.
            assertEquals(position % 3, clicks());
        }
        // Row 5 is a banner (5 % 6 == 5), so tapping it opens nothing and leaves the counter at 0.
        assertNull(tap(5));
        assertEquals(0, clicks());
        // A 5000-pixel scroll after the tap must not change the row the intent names.
        assertEquals(1, tap(1, 5000).getIntExtra("currentPos", -1));
    }

    @Test
    public void viewerStepsThroughThePagesAndStopsAtBothEnds()
    {
        DataActivity viewer = openViewer(0);
        TextView label = viewer.findViewById(R.id.txt_number);
        int count = StatusQuotes.statusList.size();
        // The label reads as a one-based page over the list size.
        assertEquals("1/" + count, label.getText().toString());

        viewer.findViewById(R.id.rlLeft).performClick();
        assertEquals("You Reached Starting", ShadowToast.getTextOfLatestToast());
        // Five steps from page 1 reach page 6, which is the banner at row 5.
        for (int page = 2; page <= 6; page++)
            viewer.findViewById(R.id.rlRight).performClick();
        assertEquals("6/" + count, label.getText().toString());
        assertFalse(viewer.findViewById(R.id.rlCopy).isEnabled());
        assertEquals(View.GONE, viewer.findViewById(R.id.ivBackButton).getVisibility());

        // Page 7 is a quote again, so copy becomes enabled.
        viewer.findViewById(R.id.rlRight).performClick();
        assertTrue(viewer.findViewById(R.id.rlCopy).isEnabled());
        for (int page = 8; page <= count; page++)
            viewer.findViewById(R.id.rlRight).performClick();
        assertEquals(count + "/" + count, label.getText().toString());
        viewer.findViewById(R.id.rlRight).performClick();
        assertEquals("You Reached Ending", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareRateAndBackActOnTheShownQuote()
    {
        DataActivity viewer = openViewer(1);
        // Row 1 is a quote row, whose path field holds the quote text.
        String quote = StatusQuotes.statusList.get(1).path;

        viewer.findViewById(R.id.rlCopy).performClick();
        assertEquals(quote, ((ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("Status Copied", ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.rlShare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the quote as its text.
        assertEquals(quote, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        viewer.findViewById(R.id.rlRate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.valrevik.jattstatus",
                shadowOf(viewer).getNextStartedActivity().getDataString());

        viewer.findViewById(R.id.ivBackButton).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void saveAsksForStorageAndWritesAJpegOnceGranted() throws Exception
    {
        DataActivity viewer = openViewer(1);
        // Stepping from row 1 to row 2 means the saved image must match row 2, the shown page, not
        // the row that was opened.
        viewer.findViewById(R.id.rlRight).performClick();
        shadowOf(getMainLooper()).idle();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        viewer.findViewById(R.id.rlDownload).performClick();
        // The storage request uses request code 1, which the results below answer.
        assertEquals(1, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertArrayEquals(storage, shadowOf(viewer).getLastRequestedPermission().requestedPermissions);
        viewer.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        // A denial toasts and writes no file.
        assertEquals(0, jpegs().length);

        // The grant is recorded on the application before the result is delivered, so any later
        // permission check also passes.
        shadowOf(home.getApplication()).grantPermissions(storage);
        viewer.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Save Image", ShadowToast.getTextOfLatestToast());
        File[] saved = jpegs();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // Bytes 0xFF 0xD8 are the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The written file must also be passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        // The shown page's background, not a neighbour's: their greens differ by far more than JPEG's rounding.
        int background = BitmapFactory.decodeStream(viewer.getAssets().open(StatusQuotes.statusList.get(2).fileName)).getPixel(0, 0);
        int image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(0, 0);
        // A tolerance of 4 allows for JPEG compression shifting the green channel slightly.
        assertEquals(Color.green(background), Color.green(image), 4);
    }

    private static File[] jpegs()
    {
        // listFiles gives null when the directory is missing or unreadable; an empty array keeps
        // the length checks working.
        File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpeg"));
        return files == null ? new File[0] : files;
    }
}
