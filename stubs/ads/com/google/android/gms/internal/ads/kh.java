// Stand-in for the ad services (not the real SDK): setup options.
package com.google.android.gms.internal.ads;

public final class kh
{
}
