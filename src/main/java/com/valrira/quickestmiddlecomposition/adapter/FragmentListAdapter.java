package com.valrira.quickestmiddlecomposition.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Arrays;
import java.util.List;

/**
 * Pages from a list of fragments, titled from an array (or untitled).
 */
public class FragmentListAdapter extends ChapterPagerAdapter {

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // Null titles leave every page untitled. The array is wrapped, not copied.
        super(fm, fragments, titles == null ? null : Arrays.asList(titles));
    }
}
