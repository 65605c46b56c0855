package com.valrevik.jattstatus.model;

import com.google.a.a.c;

public final class AdConfig
{

    /**
     * Read from the JSON key "interstitial_clicks"; left at 0 when the key is absent.
     */
    @c(a = "interstitial_clicks")
    public int interstitialClicks;

}
