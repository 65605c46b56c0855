/*
 * Shows the status items one page per item by reusing a StatusGridAdapter. Each page is the holder
 * view that the grid adapter creates and binds for that position, so banner items become ad pages
 * and the rest become quote pages. The pager adds and removes these views itself, and no holder is
 * ever recycled.
 */
package com.valrevik.jattstatus.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valrevik.jattstatus.adapters.StatusGridAdapter;
import com.valrevik.jattstatus.model.StatusItem;

import java.util.ArrayList;

/**
 * A page per status item, made as the status list makes its rows.
 */
public class StatusPagerAdapter extends PagerAdapter
{
    private final StatusGridAdapter rows;

    public StatusPagerAdapter(Context context, ArrayList<StatusItem> statusList)
    {
        rows = new StatusGridAdapter(context, statusList);
    }

    @Override
    public int getCount()
    {
        return rows.getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        RecyclerView.ViewHolder page = rows.onCreateViewHolder(container, rows.getItemViewType(position));
        rows.onBindViewHolder(page, position);
        // Tags the page view with its index, for example 3 for the fourth item.
        page.itemView.setTag(position);
        container.addView(page.itemView);
        return page.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page)
    {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page)
    {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == page;
    }
}
