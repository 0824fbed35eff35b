/*
 * Single-wheel height picker from 30 to 200 cm. setDate preselects a value clamped into that
 * range, and OK reports the wheel value to the CallBack set by init.
 */
package com.tgd.gbb.uikit.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import ralnetra.dkl.R;

/**
 * 身高选择 (厘米)
 */
public class WLQQHeightPicker extends WLQQPickerBase {
    private final NumberPicker height;
    private CallBack callBack;

    public WLQQHeightPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        height = wheel(R.id.picker_value, 30, 200, "cm");
    }

    /**
     * Out-of-range input is clamped, e.g. 250 shows 200 and 10 shows 30.
     */
    public void setDate(int value) {
        set(height, value);
    }

    public void init(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    void confirm() {
        callBack.ConfirmAndGetData(height.getValue());
    }

    @Override
    void cancel() {
        callBack.Cancel();
    }

    public interface CallBack {
        void Cancel();

        void ConfirmAndGetData(int height);
    }
}
