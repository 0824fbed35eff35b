/*
 * Lets the user write a message to the principal's mailbox and send it, and links to the mailbox
 * records. A TextWatcher keeps a character counter under the input. The commit button trims the
 * text and sends it through ActionHelp.gbbUpdateMailsInfo, and the screen closes only when the
 * request succeeds. The history label opens EmailsHistoryActivity.
 */
package ralnetra.dkl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;

import ralnetra.dkl.R;
import ralnetra.dkl.fragment.StudyFragment;

import java.lang.reflect.Type;

/**
 * 信箱界面
 */
public class EmailsActivity extends BaseActivity{
    private TextView tvTitle;
    private TextView tvHistory,tvEmailsLimit;
    private ImageView ivBack;
    private Button btnEmailsCommit;
    private RelativeLayout emailsInputLayout;
    private EditText emailsInputEd;
    /**
     * emailsMes holds the trimmed text read at commit time; onSuccess logs it after the request
     * returns.
     */
    private String emailsMes;
    private int fromItem;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_emails;
    }

    @Override
    public void initData() {
        super.initData();
        fromItem = getIntent().getIntExtra("fromItem",StudyFragment.fromEmails);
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
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("园长信箱");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        // The shared title bar's history label is reused here as the link to the mailbox records.
        tvHistory = findViewById(R.id.tv_common_leave_history);
        tvHistory.setVisibility(View.VISIBLE);
        tvHistory.setText("信箱记录");
        tvHistory.setOnClickListener(this);
        emailsInputLayout = findViewById(R.id.emails_input_layout);
        btnEmailsCommit = findViewById(R.id.btn_emails_commit);
        btnEmailsCommit.setOnClickListener(this);
        tvEmailsLimit = findViewById(R.id.tv_emails_limit);

        emailsInputEd = findViewById(R.id.emails_input_ed);
        emailsInputEd.addTextChangedListener(new TextWatcher() {   //显示已输入的字数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is recomputed from the full text after every edit, so pasting and
                // deleting are counted too; for example, 15 characters show "15/200".
                int length = s.length();
                tvEmailsLimit.setText(length+"/200");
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
            case R.id.tv_common_leave_history:
                startActivity(new Intent(EmailsActivity.this,EmailsHistoryActivity.class));
                break;
            case R.id.btn_emails_commit:
                commitEmailsMes();
                break;
        }
    }

    /**
     * 提交园长信箱内容
     */
    protected void commitEmailsMes() {
        // The text is trimmed before the emptiness check, so surrounding spaces are neither
        // counted nor sent.
        emailsMes = emailsInputEd.getText().toString().trim();
        if (StringUtil.isEmpty(emailsMes)){
            ToastUtil.showToast(this,"信箱内容不能为空！");
        }else {
            ActionHelp.gbbUpdateMailsInfo(this, emailsMes, new ObjectCallback<String>() {
                @Override
                public Type getType() {
                    return new TypeToken<String>(){
                    }.getType();
                }

                @Override
                public void onSuccess(String response) {
                    ToastUtil.showToast(activity,"提交成功！");
                    Log.e("EmailsActivity", "信箱内容为：" + emailsMes );
                    // The activity closes only after a successful send. On error it stays open
                    // with the typed text kept, so the user can retry.
                    finish();
                }

                @Override
                public void onError(int code) {
                    ToastUtil.showToast(activity,"提交失败，请检查后重试！");
                }

            });
        }
    }
}
