// Stand-in for the other ad service (not the real SDK): keeps the test devices it is given.
package com.facebook.ads.internal.v;

import java.util.ArrayList;
import java.util.List;

public final class a_2
{
    private static final List<String> testDevices = new ArrayList<>();

    public static void b(String deviceHash)
    {
        testDevices.add(deviceHash);
    }
}
