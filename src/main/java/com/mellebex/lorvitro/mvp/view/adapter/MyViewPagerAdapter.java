/*
 * Serves fragments from a caller-supplied list, one page per position.
 */
package com.mellebex.lorvitro.mvp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，一页一个 Fragment
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept by reference, so a caller who changes it afterwards changes what the pager
     * sees.
     */
    private final List<Fragment> fragments;

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager supplies the positions, bounded by getCount, so they index the list directly;
        // a position outside the list throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
