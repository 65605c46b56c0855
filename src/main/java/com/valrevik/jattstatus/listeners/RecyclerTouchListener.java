/*
 * Turns taps on RecyclerView rows into delayed ItemClickListener.onItemClick calls without
 * consuming any touch event. Each event first finds the row under the finger, and only then does
 * the GestureDetector see it. A completed single tap schedules the click.
 */
package com.valrevik.jattstatus.listeners;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Will handle the click action on Recycler item
 */

public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener
{

    private GestureDetector gestureDetector;

    ItemClickListener listener;

    public RecyclerTouchListener(final Context context, final RecyclerView recyclerView, final ItemClickListener listener)
    {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e)
            {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null)
                    recyclerView.getChildAdapterPosition(child);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e)
    {
        final View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The click fires 600 ms after the tap with the position read at the tap, since by then
        // the child may be detached or reused and report another position or no
        // position.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e))
        {
            final int position = rv.getChildAdapterPosition(child);
            // The Handler binds to the calling thread's looper, which for touch events is the main
            // thread, so onItemClick runs there.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onItemClick(position);
                }
            }, 600);
        }
        // Never claims the event stream, so scrolling and child views still get every event, and
        // onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e)
    {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
    }

}
