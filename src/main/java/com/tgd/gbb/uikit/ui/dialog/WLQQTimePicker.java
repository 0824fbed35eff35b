/*
 * Date-and-time picker inflated from a layout that holds a DatePicker, a 24-hour TimePicker and
 * cancel/OK buttons. setDate fills both pickers from epoch milliseconds in the default time zone.
 * OK formats the current selection as yyyy-MM-dd HH:mm for the CallBack set by init.
 */
package com.tgd.gbb.uikit.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

import ralnetra.dkl.R;

/**
 * 日期时间选择: 日期、时间(24小时)、取消和确定; 确定时回调 "yyyy-MM-dd HH:mm"
 */
public class WLQQTimePicker extends LinearLayout implements View.OnClickListener {

    public interface CallBack {
        void Cancel();

        void ConfirmAndGetData(String date);
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private CallBack callBack;

    public WLQQTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.wlqq_time_picker, this);
        datePicker = findViewById(R.id.dp_picker_date);
        timePicker = findViewById(R.id.tp_picker_time);
        timePicker.setIs24HourView(true);
        findViewById(R.id.btn_picker_cancel).setOnClickListener(this);
        findViewById(R.id.btn_picker_ok).setOnClickListener(this);
    }

    public void setDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // DatePicker months are 0-based like Calendar, so MONTH passes through unchanged.
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // HOUR_OF_DAY runs 0-23, which matches the 24-hour view.
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
    }

    public void init(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than cancel is treated as OK.
        if (v.getId() == R.id.btn_picker_cancel) {
            callBack.Cancel();
        } else {
            // getMonth() is 0-based, hence the +1; e.g. hour 9 and minute 5 are formatted as
            // "09:05".
            callBack.ConfirmAndGetData(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
                    datePicker.getMonth() + 1, datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute()));
        }
    }
}
