// Stand-in for the ad services (not the real SDK): wraps an object to hand to brd.
package com.google.android.gms.a;

public final class b_2
{
    public final Object object;

    private b_2(Object object)
    {
        this.object = object;
    }

    public static b_2 a(Object object)
    {
        return new b_2(object);
    }
}
