// Stand-in for the ad services (not the real SDK): the client API.
package com.google.android.gms.internal.ads;

public class bpk
{
}
