// Stand-in for the ad services (not the real SDK): takes the app id and options at setup.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public final class jn
{
    public static void a(Context context, String appId, Bundle options)
    {
    }
}
