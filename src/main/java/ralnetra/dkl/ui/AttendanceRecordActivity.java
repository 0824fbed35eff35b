/*
 * Runs a screen with two panels: one queries attendance records for a picked date range, the other
 * submits a leave request with start time, end time and reason, and a reply button loads leave
 * replies. Radio buttons swap which panel is visible, and the attendance panel is shown first.
 * Date and date-time pickers open in one shared popup field. A start/end flag pair, set just
 * before each popup opens, tells the picker callback which value and label to fill. Each request
 * posts a parameter map, and every response handler treats code 200 as success and code 1000 as a
 * jump to LoginActivity that finishes this screen.
 */
package ralnetra.dkl.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.adapter.AttendanceAdapter;
import ralnetra.dkl.adapter.ReplyAdapter;
import ralnetra.dkl.base.BaseActivity;
import ralnetra.dkl.bean.AttendanceResult;
import ralnetra.dkl.bean.ReplydanceResult;
import ralnetra.dkl.bean.StatusBean;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.NetUtils;
import ralnetra.dkl.util.StringUtils;
import ralnetra.dkl.view.WLQQDataPicker;
import ralnetra.dkl.view.WLQQTimePicker;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AttendanceRecordActivity extends BaseActivity {
    private RadioButton mRbLeave;
    private RadioButton mRbAttendance;
    private AttendanceAdapter mAttendanceAdapter;
    private ReplyAdapter mReplyAdapter;
    private Toolbar toolbar;
    private LinearLayout ll_attendance;
    private LinearLayout ll_userleave;
    private TextView tv_endtime;
    private TextView tv_starttime;
    private TextView tv_leave_endtime;
    private TextView tv_leave_starttime;
    private EditText et_leave;
    private ListView lv_attendance;
    private ListView lv_replydance;
    private Button btn_leave;
    private Button btn_search;
    private Button text_reply;
    private PopupWindow popupWindow;
    /**
     * The selected attendance range is filled only by MyCallBack, and btn_search refuses to query
     * while either end is empty.
     */
    private String attendanceStartDate;
    private String attendanceEndDate;
    /**
     * Only one of these is set to true right before popupDialog opens. MyCallBack writes the
     * picked date to the field whose flag is true and then clears it, so a confirm with neither
     * flag set only dismisses the popup.
     */
    private boolean attendanceStartFlag=false;
    private boolean attendanceEndFlag=false;

    //请假
    private String leaveStartDate;
    /**
     * With leaveStartDate above, this is filled by MyTimeCallBack and set back to null after a
     * successful leave submission, so the next submission needs both times picked again.
     */
    private String leaveEndDate;
    /**
     * These work like the attendance flags but are read by MyTimeCallBack.
     */
    private boolean leaveStartFlag=false;
    private boolean leaveEndFlag=false;
    /**
     * Holds the trimmed reason read when btn_leave is tapped, and stays null until that first tap.
     * text_reply later passes the last value read.
     */
    private String leave;

    //请假详情
    private String leaveStartDates;
    private String leaveEndDates;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_record);
        initToolbar();
        // getSupportActionBar returns the toolbar set in initToolbar, so these calls must come
        // after it.
        getSupportActionBar().setTitle("出勤管理");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        text_reply=findViewById(R.id.text_reply);
        // ininView must run before ininContent, because attenaceview toggles the panel layouts
        // that ininView looks up.
        ininView();
        ininContent();

    }
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow simply closes this screen.
                finish();
            }
        });
    }


    private void ininView() {
        mRbLeave=findViewById(R.id.rb_leave);
        mRbAttendance=findViewById(R.id.rb_attendance);

        ll_attendance=findViewById(R.id.ll_attendance);
        ll_userleave=findViewById(R.id.ll_userleave);
        tv_endtime=findViewById(R.id.tv_endtime);
        tv_starttime=findViewById(R.id.tv_starttime);
        tv_leave_endtime=findViewById(R.id.tv_leave_endtime);
        tv_leave_starttime=findViewById(R.id.tv_leave_starttime);
        et_leave=findViewById(R.id.et_leave);
        lv_attendance=findViewById(R.id.lv_attendance);
        lv_replydance=findViewById(R.id.lv_reaplydance);
        btn_leave=findViewById(R.id.btn_leave);
        btn_search=findViewById(R.id.btn_search);
        text_reply=findViewById(R.id.text_reply);





        btn_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a whitespace-only reason count as empty. The checks run in the
                // order start time, end time, reason, and only the first missing one is reported.
                leave=et_leave.getText().toString().trim();
                if(StringUtils.isEmpty(leaveStartDate)){
                    Toast.makeText(AttendanceRecordActivity.this,"请输入开始时间",Toast.LENGTH_SHORT).show();
                }else if(StringUtils.isEmpty(leaveEndDate)){
                    Toast.makeText(AttendanceRecordActivity.this,"请输入结束时间",Toast.LENGTH_SHORT).show();
                }else if(StringUtils.isEmpty(leave)){
                    Toast.makeText(AttendanceRecordActivity.this,"请假原因不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    requestleave(leave,leaveStartDate,leaveEndDate);
                }
            }
        });



        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ends must have been picked through the date popup before a query is sent.
                if(StringUtils.isEmpty(attendanceStartDate)){
                    Toast.makeText(AttendanceRecordActivity.this,"请输入开始时间",Toast.LENGTH_SHORT).show();
                }else if(StringUtils.isEmpty(attendanceEndDate)){
                    Toast.makeText(AttendanceRecordActivity.this,"请输入结束时间",Toast.LENGTH_SHORT).show();
                }else{
                    requestAttendanceData(attendanceStartDate,attendanceEndDate);
                }

            }
        });

        text_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestReplydanceData(leave,leaveStartDates,leaveEndDates);
            }
        });

        mRbLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveview();
            }
        });
        mRbAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attenaceview();
            }
        });
    }

    private void ininContent() {
        // The attendance panel is the first one shown. The radio buttons only switch panels when
        // clicked, and neither is checked here.
        attenaceview();
    }
    private void attenaceview(){
        ll_attendance.setVisibility(View.VISIBLE);
        ll_userleave.setVisibility(View.GONE);

    }
    private void leaveview(){
        ll_attendance.setVisibility(View.GONE);
        ll_userleave.setVisibility(View.VISIBLE);

    }






/**
 * 点击出勤的开始时间
 */
public void attendStartDate(View v) {
        // Nothing in this class calls this method; its public (View) signature is the one a
        // layout-declared click handler needs. The flags must be set before popupDialog so that
        // MyCallBack fills the start field, not the end.
        attendanceStartFlag=true;
        attendanceEndFlag=false;
        popupDialog(v);
        }
    /**
 * 点击出勤结束时间
 */
    public void attendEndDate(View v) {
        attendanceStartFlag=false;
        attendanceEndFlag=true;
        popupDialog(v);
    }
    //请假时间
public void leaveStartTime(View v) {
        // Follows the same pattern as attendStartDate, but it opens the date-time picker, whose
        // MyTimeCallBack reads the leave flags.
        leaveStartFlag=true;
        leaveEndFlag=false;
        popupDateTimeDialog(v);
        }
    //请假时间
    public void leaveEndTime(View v) {
        leaveStartFlag=false;
        leaveEndFlag=true;
        popupDateTimeDialog(v);
    }


/**
 * Builds a new popup on every call and stores it in popupWindow, replacing any earlier reference,
 * so the callbacks dismiss only the most recent one. The picker starts at the current time.
 */
public void popupDialog(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.date_popupwindows, null);
        WLQQDataPicker timePicker = contentView.findViewById(R.id.timepicker);
        long curTime = new Date().getTime();
        timePicker.setDate(curTime);
        // The callback passed here reads attendanceStartFlag and attendanceEndFlag to decide where
        // the chosen date goes.
        timePicker.init(new MyCallBack());
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // With focus, a background drawable and outside touch enabled, a tap outside closes the
        // popup without running Cancel. The flags then keep their values until the next attend or
        // leave method rewrites both.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setOutsideTouchable(true);
        // Anchored just below the view that was tapped.
        popupWindow.showAsDropDown(v);

        }


/**
 * Uses the same setup as popupDialog, but inflates the date-time layout with WLQQTimePicker and
 * MyTimeCallBack, and stores the popup in the same popupWindow field.
 */
public void popupDateTimeDialog(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.datetime_popupwindows, null);
        WLQQTimePicker timePicker = contentView.findViewById(R.id.timepicker);
        long curTime = new Date().getTime();
        timePicker.setDate(curTime);
        timePicker.init(new MyTimeCallBack());
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);
        }
    /**
     * A non-static inner class, so it can write the activity's attendance fields and labels
     * directly.
     */
    public class MyCallBack implements WLQQDataPicker.CallBack {

    @Override
    public void ConfirmAndGetData(String date) {
        // The two ifs are checked separately. Because the attend methods set only one flag, at
        // most one branch runs, and clearing the flag stops a later confirm from overwriting the
        // same field.
        if(attendanceStartFlag){
            attendanceStartDate=date;
            tv_starttime.setText("开始时间:"+attendanceStartDate);
            attendanceStartFlag=false;
        }
        if(attendanceEndFlag){
            attendanceEndDate=date;
            tv_endtime.setText("结束时间:"+attendanceEndDate);
            attendanceEndFlag=false;
        }
        popupWindow.dismiss();
    }

    @Override
    public void Cancel() {
        // Clearing both flags means a later confirm without a fresh attend call changes no field.
        attendanceStartFlag=false;
        attendanceEndFlag=false;
        popupWindow.dismiss();
    }
}

    public class MyTimeCallBack implements WLQQTimePicker.CallBack {

        @Override
        public void ConfirmAndGetData(String date) {
            // Follows the same flag logic as MyCallBack. The picker's string is stored as-is and
            // later sent unchanged as BeginDate or EndDate.
            if(leaveStartFlag){
                leaveStartDate=date;
                tv_leave_starttime.setText("开始时间:"+leaveStartDate);
                leaveStartFlag=false;
            }
            if(leaveEndFlag){
                leaveEndDate=date;
                tv_leave_endtime.setText("结束时间:"+leaveEndDate);
                leaveEndFlag=false;
            }
            popupWindow.dismiss();
        }
        @Override
        public void Cancel() {
            leaveStartFlag=false;
            leaveEndFlag=false;
            popupWindow.dismiss();
        }
    }


/**
 * Posts BeginDate, EndDate and Reason to Const.REQUESTLEAVE. The parameters hide the fields with
 * the same names, so the success branch uses AttendanceRecordActivity.this to clear the fields.
 */
public void requestleave(String leavereson,String leaveStartDate,String leaveEndDate ){

        Map<String,String> map =new HashMap<>();
        map.put("BeginDate",leaveStartDate);
        map.put("EndDate",leaveEndDate);
        map.put("Reason",leavereson);
      new OkHttpRequest.Builder().url(Const.REQUESTLEAVE).params(map).post(new MyResultCallback<StatusBean>() {

          @Override
          public void onError(Request request, Exception e) {
              Log.e("TAG", "onError , e = " + e.getMessage());
              // On failure the toast depends on connectivity: with a connection it shows a short
              // generic toast, and without one it asks the user to check network settings.
              if(NetUtils.isConnected(AttendanceRecordActivity.this)){
                  Toast.makeText(AttendanceRecordActivity.this,"--",Toast.LENGTH_SHORT).show();
              }else{
                  Toast.makeText(AttendanceRecordActivity.this,"请检查网络设置" ,Toast.LENGTH_SHORT).show();
              }
          }

          @Override
          public void onResponse(StatusBean status) {
              // Code 200 resets the leave form (labels, reason box and stored times), so the same
              // request cannot be resent without picking times again. Code 1000 opens
              // LoginActivity and finishes this screen, and any other code shows the server
              // message.
              if(status.getCode()==200){
                  Toast.makeText(AttendanceRecordActivity.this,"请假成功",Toast.LENGTH_SHORT).show();
                  tv_leave_starttime.setText("请选择开始时间");
                  tv_leave_endtime.setText("请选择结束时间");
                  et_leave.setText("");
                  AttendanceRecordActivity.this.leaveStartDate=null;
                  AttendanceRecordActivity.this.leaveEndDate=null;
              }else if(status.getCode()==1000){
                  Intent intent =new Intent(AttendanceRecordActivity.this,LoginActivity.class);
                  startActivity(intent);
                  finish();
              }else{
                  Toast.makeText(AttendanceRecordActivity.this,status.getMsg(),Toast.LENGTH_SHORT).show();
              }

          }
      });
}

private void requestAttendanceData(String startDate,String endDate) {
        Map<String,String> map =new HashMap<>();
        // These keys are lower camel case (startDate, endDate), unlike the capitalised BeginDate
        // and EndDate used by the leave and reply requests.
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        new OkHttpRequest.Builder().url(Const.REQUEST_ATTENDANCE).params(map)
                .post(new MyResultCallback<AttendanceResult>(){
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                if(NetUtils.isConnected(AttendanceRecordActivity.this)){
                    Toast.makeText(AttendanceRecordActivity.this,"--",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(AttendanceRecordActivity.this,"请检查网络设置" ,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(AttendanceResult result) {
                Log.e("code", "" + result.getCode());
            if(result.getCode()==200){
                // A null or empty content list keeps the previous adapter in place and only shows
                // a no-data toast, so earlier results stay on screen.
                if(result.getContent()!=null&&result.getContent().size()>0){
                    // Each successful query gets a new adapter instead of updating the old one.
                    mAttendanceAdapter=new AttendanceAdapter(AttendanceRecordActivity.this,result.getContent());
                    lv_attendance.setAdapter(mAttendanceAdapter);
                    // Tapping a row only calls notifyDataSetChanged, which redraws the list with
                    // the same data.
                    lv_attendance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            if(mAttendanceAdapter!=null){
                                mAttendanceAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    Toast.makeText(AttendanceRecordActivity.this,"查询成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(AttendanceRecordActivity.this,"没有数据",Toast.LENGTH_SHORT).show();
                }

            }else if (result.getCode() == 1000 ){
                Intent intent=new Intent(AttendanceRecordActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }else{
                Toast.makeText(AttendanceRecordActivity.this,result.getMsg(),Toast.LENGTH_SHORT).show();
            }
            }
        });
}


    private void requestReplydanceData(String leavereson,String leaveStartDates,String leaveEndDates) {
        // fixed date range; the arguments are not sent
        Map<String,String> map =new HashMap<>();
        map.put("EndDate","2100-1-01 00:00");
        map.put("BeginDate","1990-1-01 00:00");
        map.put("Reason","");
        // Handling mirrors requestAttendanceData, except that an empty content list shows the
        // server message instead of a fixed toast, and success shows no toast.
        new OkHttpRequest.Builder().url(Const.REQUEST_REPLY).params(map)
                .post(new MyResultCallback<ReplydanceResult>(){
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        if(NetUtils.isConnected(AttendanceRecordActivity.this)){
                            Toast.makeText(AttendanceRecordActivity.this,"--",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(AttendanceRecordActivity.this,"请检查网络设置" ,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(ReplydanceResult response) {
                        Log.e("code", "" + response.getCode());
                        if(response.getCode()==200){
                            if(response.getContent()!=null&&response.getContent().size()>0){
                                mReplyAdapter=new ReplyAdapter(AttendanceRecordActivity.this,response.getContent());
                                lv_replydance.setAdapter(mReplyAdapter);
                                lv_replydance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        if(mReplyAdapter.isEmpty()){
                                            mReplyAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }else{
                                Toast.makeText(AttendanceRecordActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                            }

                        }else if (response.getCode() == 1000 ){
                            Intent intent=new Intent(AttendanceRecordActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            Toast.makeText(AttendanceRecordActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
}


    /**
     * Overrides onBefore and onAfter only to call the superclass, and leaves onError and
     * onResponse to each anonymous subclass.
     */
    public abstract class MyResultCallback<T> extends ResultCallback<T> {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }
    }
}
