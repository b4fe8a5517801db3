package com.valrira.quickestmiddlecomposition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel picker over a list of texts (or plain numbers when none are given), as the birthday and
 * version pickers use it.
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangedListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Shows these texts, at indexes 0 to length - 1; the value is kept where it still fits.
     */
    @Override
    public void setDisplayedValues(String[] values) {
        super.setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        super.setDisplayedValues(values);
    }

    public void updateDisplayedValues(String[] values) {
        setDisplayedValues(values);
    }

    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    /**
     * Hides the wheel when there is nothing to pick.
     */
    public void setNotDrawContent(boolean notDrawContent) {
        setVisibility(notDrawContent ? INVISIBLE : VISIBLE);
    }

    public int getPickedIndexRelativeToRaw() {
        return getValue() - getMinValue();
    }

    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        return values == null ? String.valueOf(getValue()) : values[getValue() - getMinValue()];
    }
}
