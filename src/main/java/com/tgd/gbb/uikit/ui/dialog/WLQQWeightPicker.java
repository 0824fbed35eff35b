/*
 * Weight picker with a whole-kilogram wheel (1-100) and a tenths wheel (0-9); it reports the
 * weight to one decimal place.
 */
package com.tgd.gbb.uikit.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import ralnetra.dkl.R;

/**
 * 体重选择 (公斤, 一位小数)
 */
public class WLQQWeightPicker extends WLQQPickerBase {
    private final NumberPicker kg;
    private final NumberPicker tenth;
    private CallBack callBack;

    public WLQQWeightPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        kg = wheel(R.id.picker_value, 1, 100, ".");
        tenth = wheel(R.id.picker_decimal, 0, 9, "kg");
    }

    public void setDate(float value) {
        // Rounds to tenths and then splits, e.g. 62.47 gives 625, which becomes 62 kg and 5
        // tenths; each part is clamped to its wheel.
        int tenths = Math.round(value * 10);
        set(kg, tenths / 10);
        set(tenth, tenths % 10);
    }

    public void init(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    void confirm() {
        // Combines the two wheels again, e.g. 62 and 5 give 625 / 10.0 = 62.5.
        callBack.ConfirmAndGetData((kg.getValue() * 10 + tenth.getValue()) / 10.0);
    }

    @Override
    void cancel() {
        callBack.Cancel();
    }

    public interface CallBack {
        void Cancel();

        void ConfirmAndGetData(double weight);
    }
}
