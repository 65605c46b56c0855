/*
 * Supplies the home screen's tab fragments. Position 0 gets a new DataFragment and every other
 * position gets a MoreAppsFragment, while the caller sets the tab count.
 */
package com.valrevik.jattstatus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valrevik.jattstatus.fragments.DataFragment;
import com.valrevik.jattstatus.fragments.MoreAppsFragment;

/**
 * The home screen's tabs: the status list, then more apps.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
{
    private final int tabCount;

    public TabPagerAdapter(FragmentManager fragmentManager, int tabCount)
    {
        super(fragmentManager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Any position past 0 yields a MoreAppsFragment, so a tabCount of 3 would show that tab
        // twice.
        return position == 0 ? new DataFragment() : new MoreAppsFragment();
    }

    @Override
    public int getCount()
    {
        return tabCount;
    }
}
