/*
 * Shows the messages the user sent to the principal's mailbox before. initView finds the list view
 * and at once requests the records through ActionHelp.gbbGetMailsInfo. On success a new
 * EmailsHistoryAdapter wraps the returned list and is set on the ListView. Error code 301 sends
 * the user to LoginActivity, and other errors show a toast.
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
import ralnetra.dkl.adapter.EmailsHistoryAdapter;
import ralnetra.dkl.bean.EmailsHistoryBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 信箱记录
 */
public class EmailsHistoryActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivBack;
    private ListView emailHistoryList;

    /**
     * adapter is created in onSuccess and stays null until a response arrives.
     */
    private EmailsHistoryAdapter adapter;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_emails_history_list;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("信箱记录");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        // The list view must be found before the request starts, since onSuccess sets the adapter
        // on it.
        emailHistoryList = findViewById(R.id.lv_emails_history_list);

        getEmailsHistoryData();
    }

    /**
     * 获取园长信箱历史记录
     */
    protected void getEmailsHistoryData(){
        ActionHelp.gbbGetMailsInfo(this, new ObjectCallback<List<EmailsHistoryBean>>() {
            @Override
            public void onError(int code) {
                // Code 301 opens the login screen without finishing this activity, so pressing
                // back returns here.
                if (code == 301){
                    Intent intent = new Intent(EmailsHistoryActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtil.showToast(EmailsHistoryActivity.this,"失败");
                }
            }

            @Override
            public void onSuccess(List<EmailsHistoryBean> response) {
                adapter = new EmailsHistoryAdapter(EmailsHistoryActivity.this,response);
                emailHistoryList.setAdapter(adapter);

                Log.e("EmailsHistoryActivity", "信箱历史记录已获取:" + response);
            }

            @Override
            public Type getType() {
                return new TypeToken<List<EmailsHistoryBean>>(){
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
