/*
 * Builds a profile row in code: a title, a value text and an arrow laid out left to right, with
 * the title read from the layout attributes and the value set later through setTvDescribe.
 */
package com.valrira.quickestmiddlecomposition.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.R;

/**
 * A tappable row of the profile and settings lists: its title (attribute piv_title), a value on
 * the right and an arrow.
 */
public class PersonalItemView extends LinearLayout {
    private final TextView tvDescribe;

    public PersonalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp converted to pixels for the display, e.g. 30 px at density 2, used on all four
        // sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.bg_item_selector);
        setClickable(true);

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(15);
        tvTitle.setTextColor(getResources().getColor(R.color.font_33));
        // Width 0 with weight 1 gives the title all the space the other two children leave, which
        // pushes the value and the arrow to the right edge.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvDescribe = new TextView(context);
        tvDescribe.setTextSize(14);
        tvDescribe.setTextColor(getResources().getColor(R.color.font_999999));
        addView(tvDescribe, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        IconTextView arrow = new IconTextView(context);
        arrow.setText(" >");
        arrow.setTextColor(getResources().getColor(R.color.font_999999));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonalItemView);
        // A missing piv_title gives null, which leaves the title empty.
        tvTitle.setText(a.getString(R.styleable.PersonalItemView_piv_title));
        a.recycle();
    }

    public void setTvDescribe(String describe) {
        tvDescribe.setText(describe);
    }
}
