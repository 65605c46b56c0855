// Stand-in for the ad services (not the real SDK): gives the client API.
package com.google.android.gms.internal.ads;

public final class bpt
{
    public static bpk b()
    {
        return new bpk();
    }
}
