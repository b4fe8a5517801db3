// Stand-in for MPAndroidChart's BarChart (not served by the registry): draws one bar per entry with x labels and optional values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 10f, getResources().getDisplayMetrics()));
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DataSet<?> set = getDataSet();
        if (set == null || set.getEntryCount() == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int count = set.getEntryCount();
        float maxY = 0f;
        for (int i = 0; i < count; i++) {
            maxY = Math.max(maxY, set.getEntryForIndex(i).getY());
        }
        if (maxY <= 0f) {
            maxY = 1f;
        }

        IndexAxisValueFormatter labelFormatter = xAxis.getValueFormatter();
        float textHeight = textPaint.descent() - textPaint.ascent();
        float bottom = getHeight() - getPaddingBottom() - (labelFormatter != null ? textHeight + dp(4) : 0f);
        float top = getPaddingTop() + (set.isDrawValuesEnabled() ? textHeight + dp(2) : 0f);
        float left = getPaddingLeft();
        float slotWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float barWidth = slotWidth * 0.6f;
        float chartHeight = Math.max(0f, bottom - top);
        int highlightedIndex = getHighlightedIndex();
        DefaultValueFormatter valueFormatter = set.getValueFormatter();

        for (int i = 0; i < count; i++) {
            Entry entry = set.getEntryForIndex(i);
            // Each bar sits at its position in the list and the entry's x is ignored, unlike
            // MPAndroidChart, which places each bar at its x value.
            float centerX = left + slotWidth * i + slotWidth / 2f;
            // Negative values become empty bars here, whereas MPAndroidChart draws them below the
            // zero line.
            float barHeight = Math.max(0f, entry.getY()) / maxY * chartHeight;
            float barTop = bottom - barHeight;
            int color = colorFor(set, i);
            barPaint.setColor(i == highlightedIndex ? darker(color) : color);
            canvas.drawRect(centerX - barWidth / 2f, barTop, centerX + barWidth / 2f, bottom, barPaint);

            if (set.isDrawValuesEnabled()) {
                String text = valueFormatter != null
                        ? valueFormatter.getFormattedValue(entry.getY())
                        : String.valueOf(entry.getY());
                canvas.drawText(text, centerX, barTop - dp(2) - textPaint.descent(), textPaint);
            }
            if (labelFormatter != null) {
                String label = labelFormatter.getFormattedValue(i);
                canvas.drawText(label, centerX, bottom + dp(2) - textPaint.ascent(), textPaint);
            }
        }
    }
}
