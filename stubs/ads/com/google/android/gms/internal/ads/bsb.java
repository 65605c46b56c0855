// Stand-in for the ad services (not the real SDK): the settings manager, one shared instance.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class bsb
{
    public static final Object a = new Object();
    private static final bsb instance = new bsb();

    public brd b;

    public static bsb a()
    {
        return instance;
    }

    /** Called once the ads are set up; there is nothing more to do here. */
    public void a(Context context)
    {
    }
}
