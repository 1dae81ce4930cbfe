/*
 * Serves a fixed list of fragments as pager pages, one per index, with the page count equal to the
 * list size.
 */
package com.fenlaria.wish.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GaincoinFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The empty initializer is overwritten by the constructor's list, which the adapter then uses
     * as given.
     */
    private List<Fragment> fragments = new ArrayList<>();


    public GaincoinFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
