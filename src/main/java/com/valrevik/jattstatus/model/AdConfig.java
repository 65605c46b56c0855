/*
 * Gson fills interstitialClicks from the JSON key interstitial_clicks.
 */
package com.valrevik.jattstatus.model;

import com.google.gson.annotations.SerializedName;

public final class AdConfig
{

    @SerializedName("interstitial_clicks")
    public int interstitialClicks;

}
