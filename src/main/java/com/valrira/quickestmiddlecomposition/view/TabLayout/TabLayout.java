package com.valrira.quickestmiddlecomposition.view.TabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The design TabLayout with an indicator as wide as the tab text and a settable text gravity.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    private int textGravity = Gravity.NO_GRAVITY;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAutoFitText(boolean autoFitText) {
        // With full width off, the indicator spans only the tab text.
        setTabIndicatorFullWidth(!autoFitText);
    }

    /**
     * The gravity of the text inside each tab, for the tabs there are and those added later.
     */
    public void setGravityForText(int gravity) {
        textGravity = gravity;
        applyTextGravity();
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // New tabs get the stored gravity too, so it need not be set again after tabs are added.
        applyTextGravity();
    }

    private void applyTextGravity() {
        // NO_GRAVITY, the default, leaves the tabs as the library lays them out.
        if (textGravity == Gravity.NO_GRAVITY) {
            return;
        }
        // The first child is the library's strip that holds the tab views.
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            if (tabView instanceof LinearLayout) {
                ((LinearLayout) tabView).setGravity(textGravity);
            }
        }
    }
}
