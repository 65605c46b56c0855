// Stand-in for the ad services (not the real SDK): the ad listener. Each callback does nothing
// unless overridden.
package com.google.android.gms.ads;

public class a_2
{
    /** The ad loaded. */
    public void a()
    {
    }

    /** The ad failed to load. */
    public void a(int errorCode)
    {
    }

    /** The ad closed. */
    public void c()
    {
    }
}
