/*
 * Supplies a ViewPager page whose view is the viewpager_page4 layout, inflated against the pager's
 * container but left unattached for the pager to add.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.quickestmiddlecomposition.R;

public class Page4Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewpager_page4,container,false);
    }
}
