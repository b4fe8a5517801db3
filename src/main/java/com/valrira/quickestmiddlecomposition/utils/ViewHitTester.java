package com.valrira.quickestmiddlecomposition.utils;

import android.view.View;

public class ViewHitTester {

    /**
     * Whether the screen point (rawX, rawY) lies inside the view as it stands on the screen.
     */
    public static boolean isPointInView(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The left and top edges count as inside, the right and bottom as outside, so a view of
        // width or height 0 contains no point.
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }
}
