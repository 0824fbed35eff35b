/*
 * Year/month/day picker built from three wheels on the shared picker base, with years from 20
 * before to 5 after the current year. Changing the year or month resets the day wheel's maximum to
 * that month's length. OK reports a zero-padded yyyy-MM-dd string plus the three numbers to the
 * CallBack set with init, which must be called before either button is pressed.
 */
package com.tgd.gbb.uikit.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

import ralnetra.dkl.R;

/**
 * 日期选择 (年、月、日), 确定时给出 "yyyy-MM-dd" 和年月日
 */
public class WLQQDataPicker extends WLQQPickerBase implements NumberPicker.OnValueChangeListener {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private CallBack callBack;

    public WLQQDataPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        year = wheel(R.id.picker_year, thisYear - 20, thisYear + 5, "年");
        month = wheel(R.id.picker_month, 1, 12, "月");
        day = wheel(R.id.picker_day, 1, 31, "日");
        year.setOnValueChangedListener(this);
        month.setOnValueChangedListener(this);
    }

    public void setDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        set(year, c.get(Calendar.YEAR));
        set(month, c.get(Calendar.MONTH) + 1);
        // The day maximum is refreshed before the day is set, so a day such as 31 is not clamped
        // against the previous month's limit.
        onValueChange(month, 0, month.getValue());
        set(day, c.get(Calendar.DAY_OF_MONTH));
    }

    /** 日的范围跟着年月变 */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months are 0-based, hence the -1; e.g. month 2 gives 29 days in a leap year and
        // 28 otherwise.
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void init(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    void confirm() {
        int y = year.getValue(), m = month.getValue(), d = day.getValue();
        // Locale.US keeps the digits ASCII; e.g. month 3 and day 5 become "-03-05".
        callBack.ConfirmAndGetData(String.format(Locale.US, "%04d-%02d-%02d", y, m, d), y, m, d);
    }

    @Override
    void cancel() {
        callBack.Cancel();
    }

    public interface CallBack {
        void Cancel();

        void ConfirmAndGetData(String date, int year, int month, int day);
    }
}
