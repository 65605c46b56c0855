// Stand-in for the ad services (not the real SDK): makes the remote settings.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class bpq
{
    public bpq(bpk clientApi, Context context)
    {
    }

    public Object a(Context context, boolean remote)
    {
        return new brd();
    }
}
