package com.valrevik.jattstatus;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The interstitial's click counter and limit, kept in the "PeaceSticker" preferences.
 */
public final class AdCounter
{
    public static SharedPreferences.Editor getEditor(Context context)
    {
        return context.getSharedPreferences("PeaceSticker", Context.MODE_PRIVATE).edit();
    }

    public static void setCount(Context context, int count)
    {
        getEditor(context).putInt("InterstitialAdCount", count).commit();
    }
}
