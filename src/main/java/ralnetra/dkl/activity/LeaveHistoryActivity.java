/*
 * Lists the user's past leave requests. initView finds the ListView and starts
 * getLeaveHistoryData, which asks ActionHelp.gbbLeaveDetail for a list of LeaveBean. On success a
 * LeaveHistoryAdapter over that list is set on the view. On error, code 301 opens LoginActivity
 * and other failures show a toast.
 */
package ralnetra.dkl.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;

import ralnetra.dkl.R;
import ralnetra.dkl.adapter.LeaveHistoryAdapter;
import ralnetra.dkl.bean.LeaveBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 历史请假记录
 */
public class LeaveHistoryActivity extends BaseActivity{
    private TextView tvTitle;
    private ImageView ivBack;
    private ListView lvLeave;
    private LeaveHistoryAdapter adapter;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_leave_history;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("请假记录");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        lvLeave = findViewById(R.id.lv_leave_history);
        // The request starts only after lvLeave is assigned, since onSuccess sets the adapter on
        // it.
        getLeaveHistoryData();//从网络获取数据
    }

    private void getLeaveHistoryData() {
        ActionHelp.gbbLeaveDetail(this, new ObjectCallback<List<LeaveBean>>() {
            @Override
            public void onError(int code) {
                // Code 301 opens the login screen without finishing this one, so pressing back
                // returns to a list with no adapter.
                if (code == 301){
                    Intent intent = new Intent(LeaveHistoryActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtil.showToast(LeaveHistoryActivity.this,"失败");
                }
            }

            // The two-argument error form runs the callback's own handling first, then shows the
            // same failure toast as the other form.
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                ToastUtil.showToast(LeaveHistoryActivity.this,"失败");
            }

            @Override
            public void onSuccess(List<LeaveBean> response) {
                // The adapter is built over the response list as received and replaces any adapter
                // set before.
                adapter = new LeaveHistoryAdapter(LeaveHistoryActivity.this,response);
                lvLeave.setAdapter(adapter);

                Log.e("LeaveHistoryActivity", "历史请假记录： :" + response);
            }

            @Override
            public Type getType() {
                return new TypeToken<List<LeaveBean>>(){
                }.getType();
            }
        });
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()){
            case R.id.iv_common_back:
                finish();
                break;
        }
    }
}
