// Stand-in for the ad services (not the real SDK): its log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zu
{
    public static void c(String message, Throwable t)
    {
        Log.e("Ads", message, t);
    }
}
