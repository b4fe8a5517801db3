package com.valrira.quickestmiddlecomposition.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages from the caller's own lists of fragments and titles. Pages are told apart by fragment, so
 * after the lists change notifyDataSetChanged moves, adds and drops pages to match them.
 */
public class ChapterPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public ChapterPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id names the fragment's tag in the FragmentManager, so a different fragment at
        // the same position is not mistaken for the one already added there.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, the list must reach every page position.
        return titles == null ? null : titles.get(position);
    }
}
