/*
 * Measures as the image view normally would, then uses the measured width as the height too, so
 * the view is always as tall as it is wide.
 */
package com.valrevik.jattstatus.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A custom ImageView that functions as square
 */

public class SquareImageView extends AppCompatImageView
{

    public SquareImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The superclass pass must run first so that getMeasuredWidth holds this pass's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

}
