// Stand-in for MPAndroidChart's Chart (not served by the registry): base View holding the data, the touch switch and the highlighted entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    static final int DEFAULT_COLOR = Color.rgb(189, 189, 189);

    private T data;
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlighted;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        if (highlighted != null && getEntryForHighlight(highlighted) == null) {
            highlighted = null;
        }
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        this.selectionListener = l;
    }

    public void highlightValue(Highlight h) {
        highlightValue(h, false);
    }

    public void highlightValue(Highlight h, boolean callListener) {
        Entry entry = h == null ? null : getEntryForHighlight(h);
        highlighted = entry == null ? null : h;
        invalidate();
        if (!callListener || selectionListener == null) {
            return;
        }
        if (highlighted == null) {
            selectionListener.onNothingSelected();
        } else {
            selectionListener.onValueSelected(entry, highlighted);
        }
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    /** The entry a highlight points at (index (int) h.getX() of the data set), or null. */
    Entry getEntryForHighlight(Highlight h) {
        DataSet<?> set = getDataSet();
        if (set == null) {
            return null;
        }
        // The highlight's x is used as an entry index into the single data set. MPAndroidChart
        // instead picks the data set by the highlight's data set index and finds the entry by its
        // x value.
        int index = (int) h.getX();
        if (index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return set.getEntryForIndex(index);
    }

    /** Index of the highlighted entry, or -1. */
    int getHighlightedIndex() {
        return highlighted == null ? -1 : (int) highlighted.getX();
    }

    DataSet<?> getDataSet() {
        return data == null ? null : data.getDataSet();
    }

    static int colorFor(DataSet<?> set, int index) {
        List<Integer> colors = set.getColors();
        if (colors == null || colors.isEmpty()) {
            return DEFAULT_COLOR;
        }
        Integer color = colors.get(index % colors.size());
        return color == null ? DEFAULT_COLOR : color;
    }

    static int darker(int color) {
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * 0.7f),
                (int) (Color.green(color) * 0.7f),
                (int) (Color.blue(color) * 0.7f));
    }

    float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
