// Stand-in for MPAndroidChart's PieChart (not served by the registry): draws the slices it is given as a ring and reports a tapped slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {

    private static final float START_ANGLE = 270f;
    private static final float HOLE_RATIO = 0.5f;
    private static final float PULL_OUT_RATIO = 0.08f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean tapPossible;

    public PieChart(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
    }

    /** Full radius, used by the pulled-out slice; the other slices use a slightly smaller one. */
    private float getMaxRadius() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(w, h) / 2f);
    }

    private float getRadius() {
        return getMaxRadius() * (1f - PULL_OUT_RATIO);
    }

    private float getCenterX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float getCenterY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float getTotal(DataSet<?> set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.max(0f, set.getEntryForIndex(i).getY());
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DataSet<?> set = getDataSet();
        float radius = getRadius();
        if (set == null || set.getEntryCount() == 0 || radius <= 0f) {
            return;
        }
        float total = getTotal(set);
        if (total <= 0f) {
            return;
        }
        float cx = getCenterX();
        float cy = getCenterY();
        int highlightedIndex = getHighlightedIndex();
        float angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.max(0f, set.getEntryForIndex(i).getY()) / total * 360f;
            // The highlighted slice is pushed out by a share of the radius, unlike MPAndroidChart,
            // whose selection shift is a fixed distance in dp.
            float r = i == highlightedIndex ? getMaxRadius() : radius;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            slicePaint.setColor(colorFor(set, i));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            angle += sweep;
        }
        // Only slices and the hole are drawn, with no values or entry labels, which
        // MPAndroidChart's PieChart draws by default.
        canvas.drawCircle(cx, cy, radius * HOLE_RATIO, holePaint);
    }

    /**
     * Index of the slice at the given angle in degrees, measured like the canvas does
     * (0 = 3 o'clock, clockwise), or -1 when there is none.
     */
    public int getIndexForAngle(float angle) {
        DataSet<?> set = getDataSet();
        if (set == null) {
            return -1;
        }
        float total = getTotal(set);
        if (total <= 0f) {
            return -1;
        }
        float relative = ((angle - START_ANGLE) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.max(0f, set.getEntryForIndex(i).getY()) / total * 360f;
            if (sweep <= 0f) {
                continue;
            }
            end += sweep;
            if (relative < end) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapPossible = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving past the touch slop only cancels the tap and the ring never turns, unlike
                // MPAndroidChart, where dragging rotates the pie by default.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    tapPossible = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapPossible) {
                    tapPossible = false;
                    onTap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapPossible = false;
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        DataSet<?> set = getDataSet();
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        float dx = x - getCenterX();
        float dy = y - getCenterY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float radius = getRadius();
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        int index = getIndexForAngle(angle);
        float outer = index == getHighlightedIndex() ? getMaxRadius() : radius;
        if (index < 0 || distance < radius * HOLE_RATIO || distance > outer) {
            highlightValue(null, true);
            return;
        }
        Entry entry = set.getEntryForIndex(index);
        // Tapping the slice that is already highlighted highlights it again here, whereas
        // MPAndroidChart clears the highlight on a second tap of the same value.
        highlightValue(new Highlight(index, entry.getY(), 0), true);
    }
}
