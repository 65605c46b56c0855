// Stand-in for the ad services (not the real SDK): the interstitial. A load with a request makes it
// loaded at once; showing a loaded one reports "closed" at once, as if the user closed it.
package com.google.android.gms.ads;

import android.content.Context;

public final class g
{
    public final Ad a = new Ad();
    private a_2 listener;

    public g(Context context)
    {
    }

    public void a(String unitId)
    {
    }

    public void a(AdRequest request)
    {
        a.loaded = true;
        if (listener != null)
            listener.a();
    }

    public void a(a_2 listener)
    {
        this.listener = listener;
    }

    public final class Ad
    {
        private boolean loaded;

        /** Whether an ad is loaded. */
        public boolean a()
        {
            return loaded;
        }

        /** Shows the loaded ad. */
        public void c()
        {
            if (!loaded)
                return;
            loaded = false;
            if (listener != null)
                listener.c();
        }
    }
}
