package com.valrira.quickestmiddlecomposition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows a small symbol as its text (back arrow, close, bell, ...).
 */
public class IconTextView extends TextView {

    /**
     * A plain TextView. The symbol is whatever text it is given.
     */
    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
