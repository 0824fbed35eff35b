/*
 * Handles sign-up: the user enters a nickname, phone, password and SMS code, which are checked
 * locally before anything is sent. Tapping the send-code label validates the phone and posts it to
 * request a code; tapping register validates all four fields and posts them. On a 200 reply,
 * registration stores the phone and nickname in shared preferences and opens MainActivity. Both
 * requests use MyResultCallback, which shows loadingDialog while a request runs, so the dialog
 * must exist before the first click.
 */
package ralnetra.dkl.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.MainActivity;
import ralnetra.dkl.base.BaseActivity;
import ralnetra.dkl.bean.StatusBean;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.NetUtils;
import ralnetra.dkl.util.SPUtils;
import ralnetra.dkl.util.StringUtils;
import ralnetra.dkl.util.VerifyUtil;
import ralnetra.dkl.view.ClearEditText;
import ralnetra.dkl.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    private String phone;
    private String password = "";
    private String code;
    private Toolbar toolbar;
    private String nickname;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and read by the click handlers.
     */
    @Bind(R.id.btnRegister) Button btnRegister;
    @Bind(R.id.tv_sendcode) TextView tvSendcode;
    @Bind(R.id.user_nickname) ClearEditText et_nickname;
    @Bind(R.id.et_phone) ClearEditText etPhone;
    @Bind(R.id.et_password) ClearEditText etPassword;
    @Bind(R.id.et_msgcode) ClearEditText etMsgcode;
    private Dialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before binding, and initToolbar must run before ininView,
        // because ininView uses the action bar that initToolbar installs.
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initToolbar();
        ininView();
    }
    private void ininView(){
        getSupportActionBar().setTitle("注册");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        // Created here, before any click can fire, since MyResultCallback.onBefore calls show on
        // it without a null check.
        loadingDialog=LoadingDialog.getLoadingDialog(this,"加载中...");
    }

    /**
     * Installs the layout's toolbar as the action bar and makes its navigation icon close this
     * screen.
     */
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
    @OnClick(R.id.tv_sendcode)
    public void sendCode(){
        phone = etPhone.getText().toString().trim();
        if(StringUtils.isEmpty(phone)){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else if(!VerifyUtil.verifyInfo(phone, "^(1(([345678][0-9])|(45)|(47)))\\d{8}$")){
            Toast.makeText(this,"号码格式错误",Toast.LENGTH_SHORT).show();
            return;
        }
        requestMsgCode(phone);
    }
    @OnClick(R.id.btnRegister)
    public void register(){
        nickname = et_nickname.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        code=etMsgcode.getText().toString().trim();
        if(StringUtils.isEmpty(nickname)){
            Toast.makeText(this,"昵称不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else if(StringUtils.isEmpty(phone)){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else if(!VerifyUtil.verifyInfo(phone, "^(1(([345678][0-9])|(45)|(47)))\\d{8}$")){
            Toast.makeText(this,"号码格式错误",Toast.LENGTH_SHORT).show();
            return;
        }else if(StringUtils.isEmpty(password)){
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else if(StringUtils.isEmpty(code)){
            Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
       requestRegister(phone, nickname, password , code);
    }
    /**
     * Sends the phone as a form post. A 200 reply confirms the code was sent; any other code shows
     * the server's message, unless that message is empty.
     */
    private void requestMsgCode(String phone){
        Map<String,String> params=new HashMap<String,String>();
        params.put("phone",phone);
        new OkHttpRequest.Builder().url(Const.GETMSGCODE).params(params).post(new MyResultCallback<StatusBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                Toast.makeText(RegisterActivity.this,"请检查网络设置",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(StatusBean status) {
                if (status.getCode() == 200){
                    Toast.makeText(RegisterActivity.this,"验证码已发送到手机",Toast.LENGTH_LONG).show();
                }else{
                    if(!status.getMsg().isEmpty()) {
                        Toast.makeText(RegisterActivity.this,status.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * phone and nickname are final because the success handler stores them after the request
     * completes.
     */
    private void requestRegister(final String phone, final String nickname, final String password, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone",phone);
        params.put("nickname",nickname);
        params.put("password",password);
        params.put("code",code);
        new OkHttpRequest.Builder().url(Const.REGISTER_REQUEST).params(params).post(new MyResultCallback<StatusBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                // The toast shown depends on whether the device has a connection at the moment of
                // failure.
                if(NetUtils.isConnected(RegisterActivity.this)){
                    Toast.makeText(RegisterActivity.this,"--",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(RegisterActivity.this,"请检查网络设置",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onResponse(StatusBean status) {
                if (status.getCode() == 200) {
                    Toast.makeText(RegisterActivity.this,"注册成功",Toast.LENGTH_LONG).show();
                    // The phone is saved under "username", so it serves as the login name on later
                    // screens.
                    SPUtils.put(RegisterActivity.this, "username",phone);
                    SPUtils.put(RegisterActivity.this, "nickname",nickname);
                    Intent intent = new Intent(RegisterActivity.this,MainActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so Back from MainActivity does not return to the
                    // sign-up form.
                    finish();
                } else {
                    if(!status.getMsg().isEmpty()) {
                        Toast.makeText(RegisterActivity.this,status.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Shared base for both requests' callbacks: it shows the loading dialog when a request starts
     * and dismisses it once the request ends, whether it succeeded or failed. The null and
     * isShowing checks keep dismiss from being called on a dialog that is absent or already
     * hidden.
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
