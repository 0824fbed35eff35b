/*
 * Resets a forgotten password with an SMS code. The user requests a code for a mobile number,
 * which starts a 120-second GetCodeTimeCount; it disables the code button and shows the remaining
 * seconds. submit checks the inputs in a fixed order, then sends the account, new password and
 * code through ActionHelp.gbbFindPassword, and closes the screen on success. The single timer is
 * shared by getCode, its own callbacks and onDestroy, which cancels it.
 */
package ralnetra.dkl.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;

import ralnetra.dkl.R;

import java.lang.reflect.Type;

/**
 * 忘记密码界面
 */
public class ForgetActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivBack;
    private Button btnGetCode, btnSubmit;
    private EditText etAccount, etPsd, etSurePsd, etCode;

    /**
     * These hold the trimmed inputs from the last getCode or submit. submit rereads the account,
     * so the number sent is whatever the field holds at submit time.
     */
    private String account, code, psd, psdSure;
    private GetCodeTimeCount time;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forget_psd;
    }

    @Override
    public void initData() {
        super.initData();
        // The timer runs 120000 ms with a 1000 ms interval, so the button counts down from about
        // 120s and then re-enables. It is created here but started only once a code request
        // succeeds.
        time = new GetCodeTimeCount(120000, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops later ticks from writing to the button of a
        // destroyed activity.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText("重置密码");
        ivBack = findViewById(R.id.iv_common_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        etAccount = findViewById(R.id.et_account);
        etPsd = findViewById(R.id.et_psd);
        etSurePsd = findViewById(R.id.et_sure_psd);
        etCode = findViewById(R.id.et_code);
        btnGetCode = findViewById(R.id.btn_get_code);
        btnSubmit = findViewById(R.id.btn_submit);
        btnGetCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {

        account = etAccount.getText().toString().trim();

        // No request is sent unless isMobile accepts the trimmed number; otherwise only the
        // wrong-number toast shows.
        if (StringUtil.isMobile(account)) {
            ActionHelp.gbbVerifyCode(this, account, new ObjectCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    ToastUtil.showToast(ForgetActivity.this, "验证码已发送到手机");
                    // The countdown starts only after the request succeeds, so a failed request
                    // leaves the button clickable for another try.
                    time.start();
                }

                @Override
                public void onError(int code) {
                    ToastUtil.showToast(ForgetActivity.this, "验证码获取失败");
                }

                @Override
                public Type getType() {
                    return new TypeToken<String>() {
                    }.getType();
                }


            });
        } else {
            ToastUtil.showToast(this, "输入的手机号码有误");
        }
    }

    private void submit() {

        account = etAccount.getText().toString().trim();
        psd = etPsd.getText().toString().trim();
        psdSure = etSurePsd.getText().toString().trim();
        code = etCode.getText().toString().trim();

        // The checks run in this order and stop at the first failure, each with its own toast. For
        // example, matching passwords with an empty code reach the last check and show the
        // empty-code message.
        if (StringUtil.isEmpty(account)) {
            ToastUtil.showToast(this, "手机号不能为空");
        } else if (!StringUtil.isMobile(account)) {
            ToastUtil.showToast(this, "输入的手机号码有误");
        } else if (StringUtil.isEmpty(psd)) {
            ToastUtil.showToast(this, "密码不能为空");
        } else if (StringUtil.isEmpty(psdSure)) {
            ToastUtil.showToast(this, "确认密码不能为空");
        } else if (!psd.equals(psdSure)) {
            ToastUtil.showToast(this, "两次密码输入不一致");
        } else if (StringUtil.isEmpty(code)) {
            ToastUtil.showToast(this, "短信验证码不能为空");
        } else {
            ActionHelp.gbbFindPassword(this, account, psd, code, new ObjectCallback<String>() {
                @Override
                public Type getType() {
                    return new TypeToken<String>() {
                    }.getType();
                }

                @Override
                public void onError(int code) {
                    ToastUtil.showToast(ForgetActivity.this, "密码重置失败");
                }

                // Both onError forms show the same toast; this one first runs the callback's own
                // handling through super.
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    ToastUtil.showToast(ForgetActivity.this, "密码重置失败");
                }

                @Override
                public void onSuccess(String response) {
                    ToastUtil.showToast(ForgetActivity.this, "密码重置成功");
                    finish();
                }
            });
        }
    }

    class GetCodeTimeCount extends CountDownTimer {
        public GetCodeTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setClickable(false);
            // Integer division drops the fraction, so 119500 ms left shows "119s". The button is
            // made unclickable again on every tick.
            btnGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("获取验证码");
            btnGetCode.setClickable(true);
        }
    }
}
