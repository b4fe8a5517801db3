package com.valrira.quickestmiddlecomposition.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valrira.quickestmiddlecomposition.fragment.MyCourseFragment;

import java.util.Arrays;
import java.util.List;

import listener.VisibilityListener;

/**
 * Switches the main screen's tab pages: tab view i shows page i in the container, creating it on
 * its first selection and hiding the page shown before. The selected tab view is marked selected,
 * and the shown page is told that it is visible.
 */
public class FragmentTabManager {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private List<View> tabViews;
    private Class<? extends Fragment>[] fragmentClasses;
    private Fragment[] fragments;
    private Bundle[] arguments;
    /**
     * -1 while no page is shown, including after the shown page was dropped by
     * setFragmentArguments.
     */
    private int currentIndex = -1;

    public FragmentTabManager(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * A click on a tab view selects its page.
     */
    public void setTabViews(View... tabViews) {
        // A view's position in this list is its tab index and must match the order given to
        // setFragments.
        this.tabViews = Arrays.asList(tabViews);
        for (View tabView : tabViews) {
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(v);
                }
            });
        }
    }

    @SafeVarargs
    public final void setFragments(Class<? extends Fragment>... fragmentClasses) {
        this.fragmentClasses = fragmentClasses;
        // setFragments must run before setFragmentArguments and selectTab, which index these
        // arrays.
        fragments = new Fragment[fragmentClasses.length];
        arguments = new Bundle[fragmentClasses.length];
    }

    /**
     * Arguments by tab position; null leaves a page's arguments as they are. A page that already
     * exists is dropped, so that the next selection creates it anew with its new arguments.
     */
    public void setFragmentArguments(Bundle... bundles) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Bundles beyond the number of pages are ignored.
        for (int i = 0; i < bundles.length && i < arguments.length; i++) {
            if (bundles[i] != null) {
                arguments[i] = bundles[i];
                if (fragments[i] != null) {
                    transaction.remove(fragments[i]);
                    fragments[i] = null;
                    if (currentIndex == i) {
                        // Reset so the next selectTab does not try to hide the page just removed.
                        currentIndex = -1;
                    }
                }
            }
        }
        // commitNow applies the removal at once, so a following selectTab adds the new page
        // cleanly.
        transaction.commitNow();
    }

    public void selectTab(View tabView) {
        // tabView must be one of the views given to setTabViews.
        int index = tabViews.indexOf(tabView);
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Selecting the shown tab again hides nothing, shows it again and repeats the visibility
        // call.
        if (currentIndex != -1 && currentIndex != index) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index] == null) {
            try {
                // Each page class needs a public constructor without arguments.
                fragments[index] = fragmentClasses[index].newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Arguments may still be null if none were set for this position.
            fragments[index].setArguments(arguments[index]);
            transaction.add(containerId, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitNow();
        // Updated only after the commit succeeds.
        currentIndex = index;
        // Only the shown page is told. A page being hidden gets no call with false from here.
        if (fragments[index] instanceof VisibilityListener) {
            ((VisibilityListener) fragments[index]).onVisibilityChanged(true);
        }
    }

    /**
     * The course page, once it has been created.
     */
    public MyCourseFragment getMyCourseFragment() {
        // Null until the course page is created, and again after setFragmentArguments drops it.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MyCourseFragment) {
                return (MyCourseFragment) fragment;
            }
        }
        return null;
    }
}
