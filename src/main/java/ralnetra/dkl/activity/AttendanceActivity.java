/*
 * Works in one of two modes, chosen by the fromItem extra: an attendance query over a time range,
 * or a leave request with a time range and a reason. Start and end times come from a
 * WLQQTimePicker in a popup. The type field tells the shared callback which of the two to fill,
 * and the picked value is stored with ":00" appended. The main button then checks those strings
 * and calls ActionHelp: a query shows its results through AttendanceAdapter, and a successful
 * leave request closes the screen. Error code 301 from either call opens LoginActivity.
 */
package ralnetra.dkl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.DateUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.tgd.gbb.uikit.ui.dialog.WLQQTimePicker;

import ralnetra.dkl.R;
import ralnetra.dkl.adapter.AttendanceAdapter;
import ralnetra.dkl.bean.AttendanceBean;
import ralnetra.dkl.fragment.StudyFragment;

import java.util.Date;
import java.util.List;

/**
 * Description：  考勤和请假
 */
public class AttendanceActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvHistory;

    private RelativeLayout rlStartTime,rlEndTime,llInput;
    private TextView tvStartTime,tvEndTime,tvLimit;
    private Button btnFind;
    private EditText etReason;

    private PopupWindow timePopupWindow;
    private String startDate, endDate;
    /**
     * Picked time with ":00" appended; these, not startDate and endDate, are what both button
     * actions check and convert.
     */
    private String startCurrentDate, endCurrentDate;
    /**
     * Compared with StudyFragment.fromAttendance and fromLeave; it is 0 when the extra is missing.
     */
    private int fromItem;
    /**
     * 0 while the start time is being picked and 1 for the end time; MyCallBack reads it when a
     * date is confirmed.
     */
    private int type = 0;

    private LinearLayout llListAttendance;
    private ListView lvAttendance;
    private AttendanceAdapter adapter;
    //请假理由
    private String leaveReason;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_attendance;
    }

    @Override
    public void initData() {
        super.initData();
        // initView reads fromItem to choose the mode, so this has to run before it.
        fromItem = getIntent().getIntExtra("fromItem",0);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        tvHistory = findViewById(R.id.tv_common_leave_history);
        tvHistory.setText("请假记录");
        tvHistory.setOnClickListener(this);

        llInput = findViewById(R.id.ll_input);
        btnFind = findViewById(R.id.btn_find);
        btnFind.setOnClickListener(this);

        llListAttendance = findViewById(R.id.ll_attendance_list);
        lvAttendance = findViewById(R.id.lv_attendance);

        rlStartTime = findViewById(R.id.rl_start_time);
        rlStartTime.setOnClickListener(this);
        rlEndTime = findViewById(R.id.rl_end_time);
        rlEndTime.setOnClickListener(this);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);

        tvLimit = findViewById(R.id.tv_limit);
        etReason = findViewById(R.id.et_input_reason);
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // The counter shows the current length against 50 on each edit; it does not trim
                // or block input.
                tvLimit.setText(length + "/50");
            }
        });
        // A fromItem that matches neither constant leaves these views as the layout defines them.
        if(fromItem == StudyFragment.fromAttendance){
            tvTitle.setText("考勤");
            llInput.setVisibility(View.GONE);
            tvHistory.setVisibility(View.GONE);
            btnFind.setText("查询");
            llListAttendance.setVisibility(View.GONE);
        }else if(fromItem == StudyFragment.fromLeave){
            tvTitle.setText("请假");
            llInput.setVisibility(View.VISIBLE);
            tvHistory.setVisibility(View.VISIBLE);
            btnFind.setText("请假");
            llListAttendance.setVisibility(View.GONE);
        }

    }
    public class MyCallBack implements WLQQTimePicker.CallBack {

        @Override
        public void Cancel() {
            timePopupWindow.dismiss();
        }

        @Override
        public void ConfirmAndGetData(String date) {
            if(type == 0){
                tvStartTime.setText(date);
                startDate = date;
                // Only the suffixed form is later passed to DateUtil.getTime.
                startCurrentDate = date + ":00";
            }else {
                tvEndTime.setText(date);
                endDate = date;
                endCurrentDate = date + ":00";
            }
            timePopupWindow.dismiss();
        }
    }

    // 弹出时间PopWindow
    public void TimeDialog(View view) {
        //动态加载器
        LayoutInflater lm = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh layout, picker and PopupWindow are made on each call, seeded with the current
        // time. The popup is kept in timePopupWindow so MyCallBack can dismiss it.
        View v = lm.inflate(R.layout.date_popupwindows, null);
        WLQQTimePicker timePicker = v.findViewById(R.id.timepicker);
        //时间选择
        Date date = new Date();
        long cTime = date.getTime();
        timePicker.setDate(cTime);//设置日期
        timePicker.init(new MyCallBack());
        //获取弹出pop
        timePopupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        timePopupWindow.setFocusable(true);
        // The background drawable, together with setOutsideTouchable, lets a touch outside the
        // popup close it.
        timePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        timePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        timePopupWindow.setOutsideTouchable(true);
        //将popWindow显示在相应位置
        timePopupWindow.showAsDropDown(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.rl_start_time:
                // Hides the previous query result while a new range is being chosen.
                if(llListAttendance.getVisibility() == View.VISIBLE){
                    llListAttendance.setVisibility(View.GONE);
                }
                // type must be set before the popup opens, because MyCallBack reads it only on
                // confirm.
                type = 0;
                TimeDialog(rlStartTime);
                break;
            case R.id.rl_end_time:
                if(llListAttendance.getVisibility() == View.VISIBLE){
                    llListAttendance.setVisibility(View.GONE);
                }
                type = 1;
                TimeDialog(rlEndTime);
                break;
            case R.id.btn_find:
                // Any fromItem other than fromAttendance submits a leave request instead of querying.
                if(fromItem == StudyFragment.fromAttendance){
                    getAttendanceData();
                }else {
                    submitLeaveMsg();
                }
                break;
            case R.id.tv_common_leave_history:
                startActivity(new Intent(this, LeaveHistoryActivity.class));
                break;
        }
    }

    /**
     * 获取考勤的数据
     */
    private void getAttendanceData() {
        // The checks run in order and stop at the first failure. Both times must be picked, the
        // span must be at most 30 days, the start must not come after the end, and the start must
        // not come after now. DateUtil.getTime's string is parsed as milliseconds, matching
        // System.currentTimeMillis.
        if(StringUtil.isEmpty(startCurrentDate)){
            ToastUtil.showToast(AttendanceActivity.this,"开始时间不能为空");
        }else if(StringUtil.isEmpty(endCurrentDate)){
            ToastUtil.showToast(AttendanceActivity.this,"结束时间不能为空");
        }else {
            // 将当前时间的字符串转换为时间戳
            long startTime = Long.parseLong(DateUtil.getTime(startCurrentDate));
            long endTime = Long.parseLong(DateUtil.getTime(endCurrentDate));
            //最多能选择30天内的时间
            if(endTime - startTime > 2592000000l){
                // 2592000000 ms is 30 × 24 × 3600 × 1000, so a span of exactly 30 days passes and
                // one millisecond more fails.
                ToastUtil.showToast(AttendanceActivity.this,"选择时间不能超过30天");
            }else if(startTime > endTime){
                // An end before the start gives a negative span, which passes the 30-day test and
                // is caught here.
                ToastUtil.showToast(AttendanceActivity.this,"开始时间不能大于结束时间");
            }else if(startTime > System.currentTimeMillis() ){
                ToastUtil.showToast(AttendanceActivity.this,"开始时间不能大于当前时间");
            }else {
                // The timestamps are sent as the strings DateUtil.getTime returns, calling it
                // again for each.
                ActionHelp.gbbQueryAttendance(AttendanceActivity.this, DateUtil.getTime(startCurrentDate),
                        DateUtil.getTime(endCurrentDate), new ObjectCallback<List<AttendanceBean>>() {
                            @Override
                            public void onError(int code) {
                                // Code 301 opens LoginActivity without closing this screen; any
                                // other code only shows a toast.
                                if(code == 301){
                                    Intent intent = new Intent(AttendanceActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }else {
                                    ToastUtil.showToast(AttendanceActivity.this,"查询失败");
                                }
                            }

                            @Override
                            public void onSuccess(List<AttendanceBean> response) {
                                // Each success builds a new adapter over the returned list and
                                // shows the list panel, which the time rows hide again.
                                adapter = new AttendanceAdapter(AttendanceActivity.this,response);
                                lvAttendance.setAdapter(adapter);
                                llListAttendance.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public java.lang.reflect.Type getType() {
                                // The TypeToken keeps the element type of List<AttendanceBean>,
                                // which type erasure would otherwise lose, for parsing the
                                // response.
                                return new TypeToken<List<AttendanceBean>>() {
                                }.getType();
                            }
                        });
            }
        }
    }
    /**
     * 提交请假
     */
    private void submitLeaveMsg() {
        // The reason is trimmed, so input made only of spaces counts as empty.
        leaveReason = etReason.getText().toString().trim();
        if(StringUtil.isEmpty(startCurrentDate)){
            ToastUtil.showToast(AttendanceActivity.this,"开始时间不能为空");
        }else if(StringUtil.isEmpty(endCurrentDate)){
            ToastUtil.showToast(AttendanceActivity.this,"结束时间不能为空");
        }else if(StringUtil.isEmpty(leaveReason)){
            ToastUtil.showToast(AttendanceActivity.this,"请假理由不能为空");
        }else {
            // 将当前时间的字符串转换为时间戳
            long startTime = Long.parseLong(DateUtil.getTime(startCurrentDate));
            // The 30-day and order checks below match the query. Here, though, neither start nor
            // end may be earlier than now, so a leave can only cover the future.
            long endTime = Long.parseLong(DateUtil.getTime(endCurrentDate));
            //最多能选择30天内的时间
            if(endTime - startTime > 2592000000l){
                ToastUtil.showToast(AttendanceActivity.this,"选择时间不能超过30天");
            }else if(startTime > endTime){
                ToastUtil.showToast(AttendanceActivity.this,"开始时间不能大于结束时间");
            }else if(startTime < System.currentTimeMillis() ){
                ToastUtil.showToast(AttendanceActivity.this,"开始时间不能小于当前时间");
            }else if(endTime < System.currentTimeMillis() ){
                ToastUtil.showToast(AttendanceActivity.this,"结束时间不能小于当前时间");
            }else {
                ActionHelp.gbbSubmitLeave(AttendanceActivity.this, DateUtil.getTime(startCurrentDate),
                        DateUtil.getTime(endCurrentDate), leaveReason, new ObjectCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                // The screen closes right after the success toast.
                                ToastUtil.showToast(AttendanceActivity.this,"提交成功");
                                finish();
                            }

                            @Override
                            public void onError(int code) {
                                // Besides 301 for login, codes 417, 418 and 419 each have their
                                // own refusal message, and any other code asks the user to retry.
                                if(code == 301){
                                    Intent intent = new Intent(AttendanceActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }else if(code == 417){
                                    ToastUtil.showToast(AttendanceActivity.this,"请假失败，您今天发起的请假仍未批复！");
                                }else if(code == 418){
                                    ToastUtil.showToast(AttendanceActivity.this,"请假失败，今天发起的请假已被批准！");
                                }else if(code == 419){
                                    ToastUtil.showToast(AttendanceActivity.this,"请假失败，您说请假的日期已存在请假！");
                                }else {
                                    ToastUtil.showToast(AttendanceActivity.this,"提交失败，请重试");
                                }
                            }

                            @Override
                            public java.lang.reflect.Type getType() {
                                return new TypeToken<String>() {
                                }.getType();
                            }
                        });
            }
        }
    }
}
