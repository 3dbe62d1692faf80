/*
 * Pages a fixed list of fragments for a ViewPager, with page titles taken from two built-in map
 * entries. Only the two-argument constructor sets the fragment list and the titles.
 */
package com.mellebex.lorvitro.physical.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mellebex.lorvitro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRecordAdapter extends FragmentStatePagerAdapter {

    private List fragments;
    private List pageInfos;

    public MyRecordAdapter(final FragmentManager fm) {
        super(fm);
    }

    public MyRecordAdapter(final FragmentManager fm, final List fragments) {
        super(fm);
        this.fragments = fragments;
        // Titles are indexed by position: 0 is the recharge-success label and 1 is the
        // recharge-exception label. getPageTitle reads the "title" key.
        pageInfos = new ArrayList();
        final Map map1 = new HashMap();
        map1.put("title", "充值成功");
        map1.put("ico", R.drawable.tabfrg_2);
        pageInfos.add(map1);

        final Map map2 = new HashMap();
        map2.put("title", "充值异常");
        map2.put("ico", R.drawable.tabfrg_2);
        pageInfos.add(map2);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(final int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemPosition(final Object object) {
        // Defers to the base class, which reports pages as unchanged, so existing fragments are
        // kept on notifyDataSetChanged.
        final int position = super.getItemPosition(object);
        return position;
    }


    @Override
    public CharSequence getPageTitle(final int position) {
        // Positions past 1 have no entry, so the page count must stay within the two titles.
        return ((Map) pageInfos.get(position)).get("title").toString();
    }
}
