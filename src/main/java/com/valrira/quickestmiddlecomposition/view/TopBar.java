/*
 * Builds a title bar in code from three children of a relative layout: a back symbol pinned left,
 * a single-line title centred in the whole bar, and an action text pinned right. The title and
 * right text come from layout attributes; afterwards callers change the title with setTitle and
 * reach the right text through getTv_right or setRightOnClickListener.
 */
package com.valrira.quickestmiddlecomposition.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.R;

/**
 * A screen's title bar: a back symbol that closes the screen, the title, and an optional action
 * text on the right (attributes topbar_title and topbar_right_text).
 */
public class TopBar extends RelativeLayout {
    private final TextView tvTitle;
    private final TextView tvRight;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.topbar_bg));
        // 12 dp in pixels for the current display, used as the side padding of the back and right
        // texts.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        IconTextView back = new IconTextView(context);
        back.setText("<");
        back.setTextSize(20);
        back.setTextColor(getResources().getColor(R.color.font_33));
        back.setPadding(padding, 0, padding, 0);
        back.setGravity(Gravity.CENTER);
        // Matching the parent's height makes the whole height of the bar tappable for back.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity's onBackPressed, so it acts like the system back
                // key; when the context is not itself an Activity, for example a wrapping context,
                // the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        addView(back, backParams);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(getResources().getColor(R.color.font_33));
        tvTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the parent rather than between the side texts, the title stays in the middle
        // whatever their widths.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        tvRight = new TextView(context);
        tvRight.setTextSize(14);
        tvRight.setTextColor(getResources().getColor(R.color.font_blue));
        tvRight.setPadding(padding, 0, padding, 0);
        tvRight.setGravity(Gravity.CENTER);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, rightParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        tvTitle.setText(a.getString(R.styleable.TopBar_topbar_title));
        String right = a.getString(R.styleable.TopBar_topbar_right_text);
        a.recycle();
        tvRight.setText(right);
        // Without topbar_right_text the right text is GONE, so text set later through getTv_right
        // stays hidden until its visibility is changed.
        tvRight.setVisibility(right == null ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTv_right() {
        return tvRight;
    }

    public void setRightOnClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
