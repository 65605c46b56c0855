// Stand-in for the ad services (not the real SDK): the ad request, which carries nothing.
package com.google.android.gms.ads;

public final class AdRequest
{
}
