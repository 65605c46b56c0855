// Stand-in for the ad services (not the real SDK): the banner, a plain solid box with the word "Ad".
// A load with a request reports "loaded" to the listener at once, or as soon as one is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView
{
    private a_2 listener;
    private boolean loaded;

    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void a(AdRequest request)
    {
        loaded = true;
        if (listener != null)
            listener.a();
    }

    public void setAdListener(a_2 listener)
    {
        this.listener = listener;
        if (loaded)
            listener.a();
    }
}
