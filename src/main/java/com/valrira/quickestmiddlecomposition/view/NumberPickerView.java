package com.valrira.quickestmiddlecomposition.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.valrira.quickestmiddlecomposition.R;

/**
 * A wheel picker over a list of texts (or plain numbers when none are given), as the birthday and
 * version pickers use it; a layout may give the texts as npv_DisplayedValues.
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangedListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus to the inner text field, so a value can only be scrolled to, not typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);
        // 0 when the attribute is absent. The picker then keeps plain numbers.
        int valuesId = a.getResourceId(R.styleable.NumberPickerView_npv_DisplayedValues, 0);
        a.recycle();
        if (valuesId != 0) {
            setDisplayedValues(getResources().getStringArray(valuesId));
        }
    }

    /**
     * Shows these texts, at indexes 0 to length - 1; the value is kept where it still fits.
     */
    @Override
    public void setDisplayedValues(String[] values) {
        // The old texts are cleared first. Changing the range redraws with the texts that are set,
        // and a range longer than the old array would index past its end.
        super.setDisplayedValues(null);
        setMinValue(0);
        // An empty array gives a max of -1, which NumberPicker rejects.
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
        // The position in the displayed list, e.g. value 5 with min 3 gives 2.
        return getValue() - getMinValue();
    }

    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        // Without texts, the number itself is returned as text.
        return values == null ? String.valueOf(getValue()) : values[getValue() - getMinValue()];
    }
}
