/*
 * Resets a password by phone: the user first asks for an SMS code, then submits the phone number,
 * the new password and that code. Both actions check the inputs locally first, and the first
 * failing check shows a toast and stops. Only when every check passes is a form POST sent to the
 * matching endpoint. A shared callback base shows one loading dialog before each request and
 * dismisses it afterwards. A successful reset closes the screen, while a successful code request
 * only confirms that the code was sent.
 */
package ralnetra.dkl.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import ralnetra.dkl.R;
import ralnetra.dkl.base.BaseActivity;
import ralnetra.dkl.bean.StatusBean;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.NetUtils;
import ralnetra.dkl.util.StringUtils;
import ralnetra.dkl.util.VerifyUtil;
import ralnetra.dkl.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ForgotPwActivity extends BaseActivity{
	
    private Toolbar toolbar;
    private Button btnCommit;
    /**
     * Created in initContent, and it must exist before any request, because
     * MyResultCallback.onBefore calls show on it.
     */
    private Dialog loadingDialog;
    private EditText et_phone, et_password, et_pw_confirm, et_code;
    private TextView tv_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpw);

        // ininView calls getSupportActionBar, so initToolbar must install the toolbar first.
        initToolbar();
        ininView();
        initContent();

    }

    private void ininView() {
        getSupportActionBar().setTitle("忘记密码");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
                finish();
            }
        });
    }

    private void initContent() {
        loadingDialog = LoadingDialog.getLoadingDialog(this, "加载中...");
        et_phone = findViewById(R.id.et_user_phone);
        et_password = findViewById(R.id.et_pw);
        et_pw_confirm = findViewById(R.id.et_new_pw_confirm);
        et_code = findViewById(R.id.et_msgcode);
        tv_code = findViewById(R.id.tv_sendcode);
        btnCommit = findViewById(R.id.btnForgotPwCommit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mUserPhone = et_phone.getText().toString().trim();
                String mPassWord = et_password.getText().toString().trim();
                String mPassWordConfirm = et_pw_confirm.getText().toString().trim();
                String mCode = et_code.getText().toString().trim();
                // The checks run in order and only the first failure is reported. The phone
                // pattern accepts exactly 11 digits: a leading 1, then a digit from 3 to 8
                // followed by any digit, then eight more digits. Example: an 11-digit number
                // starting 13 passes, and one starting 12 fails at the second digit.
                if (StringUtils.isEmpty(mUserPhone)) {
                    Toast.makeText(ForgotPwActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!VerifyUtil.verifyInfo(mUserPhone, "^(1(([345678][0-9])|(45)|(47)))\\d{8}$")) {
                    Toast.makeText(ForgotPwActivity.this, "号码格式错误", Toast.LENGTH_SHORT)
                            .show();
                } else if (StringUtils.isEmpty(mPassWord)) {
                    Toast.makeText(ForgotPwActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(mPassWordConfirm)) {
                    Toast.makeText(ForgotPwActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!mPassWord.equals(mPassWordConfirm)) {
                    Toast.makeText(ForgotPwActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT)
                            .show();
                } else if (StringUtils.isEmpty(mCode)) {
                    Toast.makeText(ForgotPwActivity.this, "短信验证码不能为空", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Log.e("aaa", mUserPhone);
                    // Only the first password goes to the server. The confirmation field is used
                    // only for the local comparison.
                    requestForgotPwCommit(mUserPhone, mPassWord, mCode);
                }

            }
        });

        // Requesting a code needs only a valid phone number, checked against the same pattern as
        // the submit button.
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mUserPhone = et_phone.getText().toString().trim();
                if (StringUtils.isEmpty(mUserPhone)) {
                    Toast.makeText(ForgotPwActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!VerifyUtil.verifyInfo(mUserPhone, "^(1(([345678][0-9])|(45)|(47)))\\d{8}$")) {
                    Toast.makeText(ForgotPwActivity.this, "号码格式错误", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    requestMsgCode(mUserPhone);
                }

            }
        });
    }

    /**
     * Posts the phone number to the SMS code endpoint. Any error shows the network-settings
     * message, with no connectivity check.
     */
    private void requestMsgCode(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);

        new OkHttpRequest.Builder()
                .url(Const.GETMSGCODE)
                .params(params)
                .post(new MyResultCallback<StatusBean>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        Toast.makeText(ForgotPwActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(StatusBean status) {
                        if (status.getCode() == 200) {
                            Toast.makeText(ForgotPwActivity.this, "验证码已发送到手机",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // A non-200 reply with an empty message shows no toast at all.
                            if (!status.getMsg().isEmpty()) {
                                Toast.makeText(ForgotPwActivity.this, status.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                });
    }

    /**
     * Posts phone, password and code as form parameters. On code 200 it shows the server's message
     * and closes the screen. On any other code it shows that message only if it is non-empty.
     */
    public void requestForgotPwCommit(String phone, String password, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);

        new OkHttpRequest.Builder()
                .url(Const.FORGOTPASSWORD)
                .params(params)
                .post(new MyResultCallback<StatusBean>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        // The connectivity check picks the message: an offline device is asked to
                        // check its network settings, and any other failure gets a generic toast.
                        if (NetUtils.isConnected(ForgotPwActivity.this)) {
                            Toast.makeText(ForgotPwActivity.this, "--", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgotPwActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(StatusBean status) {
                        if (status.getCode() == 200) {
                            Toast.makeText(ForgotPwActivity.this, status.getMsg(),
                                    Toast.LENGTH_LONG).show();
                            ForgotPwActivity.this.finish();
                        } else {
                            if (!status.getMsg().isEmpty()) {
                                Toast.makeText(ForgotPwActivity.this, status.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                });
    }

    /**
     * Both requests share one dialog. onBefore shows it, and onAfter dismisses it only while it is
     * showing, so a dialog that is already closed is left alone.
     */
    public abstract class MyResultCallback<T> extends ResultCallback<T> {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            loadingDialog.show();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
