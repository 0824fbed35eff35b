/*
 * One-wheel picker for the values 0 and 1, shown with the labels 女 and 男; OK reports the numeric
 * value to the CallBack set by init.
 */
package com.tgd.gbb.uikit.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import ralnetra.dkl.R;

/**
 * 性别选择: 0 女, 1 男
 */
public class WLQQSexPicker extends WLQQPickerBase {
    private final NumberPicker sex;
    private CallBack callBack;

    public WLQQSexPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        sex = wheel(R.id.picker_value, 0, 1, null);
        // Displayed labels are indexed by value minus the minimum, so the array length must stay
        // equal to max - min + 1 = 2.
        sex.setDisplayedValues(new String[]{"女", "男"});
    }

    public void setDate(int value) {
        set(sex, value);
    }

    public void init(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    void confirm() {
        callBack.ConfirmAndGetData(sex.getValue());
    }

    @Override
    void cancel() {
        callBack.Cancel();
    }

    public interface CallBack {
        void Cancel();

        void ConfirmAndGetData(int sex);
    }
}
