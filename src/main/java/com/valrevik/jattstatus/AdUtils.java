package com.valrevik.jattstatus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.google.android.gms.ads.AdRequest;
import com.valrevik.jattstatus.model.StatusItem;

import java.io.File;
import java.util.List;

/**
 * The menu's actions, the status list's banner items and the ad requests.
 */
public final class AdUtils
{
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static void sendFeedback(Activity activity)
    {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(email);
    }

    public static void moreApps(Activity activity)
    {
        String query = "search?q=pub:" + activity.getString(R.string.developer_name);
        openStore(activity, "market://" + query, "https://play.google.com/store/" + query);
    }

    public static void rateApp(Activity activity)
    {
        openStore(activity, "market://details?id=" + activity.getPackageName(), STORE_PAGE + activity.getPackageName());
    }

    public static void shareApp(Activity activity)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Get " + activity.getString(R.string.app_name) + ": " + STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Opens a page in the market app, or its web page where no market app is there.
     */
    private static void openStore(Activity activity, String marketPage, String webPage)
    {
        try
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketPage)));
        } catch (ActivityNotFoundException e)
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)));
        }
    }

    /**
     * Adds the statuses to statusList in order, with a banner ad item after every fifth.
     */
    public static void populateList(List<StatusItem> statuses, List<StatusItem> statusList)
    {
        for (int i = 0; i < statuses.size(); i++)
        {
            statusList.add(statuses.get(i));
            if ((i + 1) % 5 == 0)
                statusList.add(new StatusItem((byte) 0));
        }
    }

    public static AdRequest buildAdRequest()
    {
        return new AdRequest();
    }

    /**
     * Has the media scanner add a saved image, so that galleries show it.
     */
    public static void scanFile(Context context, File file)
    {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }
}
