/*
 * Drives the login screen: initView binds the views and pre-fills them from saved preferences, the
 * click handler routes the login button through a network check and input validation, and a
 * successful server reply is copied into GbbCache and GbbPreferences before MainActivity replaces
 * this screen. The account and pwd fields carry the typed credentials from checkLogin into the
 * asynchronous success callback. The form stays disabled between the request and its reply.
 * Preferences written here, such as the keep-login flag and the password, are what initLoginData
 * reads on the next launch.
 */
package ralnetra.dkl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.NetworkUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import ralnetra.dkl.GbbCache;
import ralnetra.dkl.GbbPreferences;
import ralnetra.dkl.R;
import ralnetra.dkl.bean.LoginInfo;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginActivity extends BaseActivity {

    private AutoCompleteTextView etUserName;
    private EditText etPsd;

    private ImageView ivClearUserName, ivClearPsd;
    private CheckBox cbAutoLogin;
    private Button btnLogin;
    private TextView tvForget;

    /**
     * Hold the credentials read at the start of checkLogin, or loaded in initLoginData; the
     * success callback stores these rather than re-reading the inputs, which are disabled while
     * the request runs.
     */
    private String account = "";
    private String pwd = "";

    /**
     * Locks or unlocks every input and swaps the button label, so a second tap cannot send another
     * request while one is pending.
     */
    private void setEnable(boolean enable){
        etUserName.setEnabled(enable);
        etPsd.setEnabled(enable);
        cbAutoLogin.setEnabled(enable);
        tvForget.setEnabled(enable);
        btnLogin.setEnabled(enable);
        btnLogin.setText(enable?"登录":"正在登录...");
    }

    /**
     * Validates in order: empty account, then empty password, then the account must pass
     * StringUtil.isMobile; only then does it disable the form and call ActionHelp.userLogin. Each
     * failing check shows a toast and sends no request.
     */
    void checkLogin(){
        account = etUserName.getText().toString();
        pwd = etPsd.getText().toString();

        if(StringUtil.isEmpty(account)){
            ToastUtil.showToast(LoginActivity.this,"请输入帐号");

        }else if(StringUtil.isEmpty(pwd)){
            ToastUtil.showToast(LoginActivity.this,"请输入密码");

        }else if(StringUtil.isMobile(account)){
            setEnable(false);

            // Every failure callback re-enables the form; the success path does not, because it
            // finishes this activity.
            ActionHelp.userLogin(LoginActivity.this, account, pwd, new ObjectCallback<LoginInfo>() {


                // Supplies the LoginInfo type to ObjectCallback through an anonymous Gson
                // TypeToken subclass.
                @Override
                public Type getType() {
                    return new TypeToken<LoginInfo>() {
                    }.getType();
                }

                @Override
                public void onHttpError(int status) {
                    // A transport failure runs the superclass handling, shows a toast and unlocks
                    // the form.
                    super.onHttpError(status);
                    ToastUtil.showToast(LoginActivity.this,"请求超时");
                    setEnable(true);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    setEnable(true);
                    // Only codes 303 and 302 get a specific toast; any other code just re-enables
                    // the form.
                    if(code == 303){
                        ToastUtil.showToast(LoginActivity.this,"用户名或密码错误");
                    }

                    if(code == 302){
                        ToastUtil.showToast(LoginActivity.this,"用户名或密码不能为空");
                    }
                }

                @Override
                public void onError(int code) {
                    // Same handling as the two-argument overload, but without calling the
                    // superclass.
                    setEnable(true);
                    if(code == 303){
                        ToastUtil.showToast(LoginActivity.this,"用户名或密码错误");

                    }
                    else if(code == 302){
                        ToastUtil.showToast(LoginActivity.this,"用户名或密码不能为空");

                    }
                }

                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    MobclickAgent.onProfileSignIn(loginInfo.getUserName());

                    // The checkbox state becomes the "y"/"n" keep-login flag that initLoginData
                    // later reads to decide whether to pre-fill the password.
                    if(cbAutoLogin.isChecked()){
                        cbAutoLogin.setChecked(true);
                        GbbPreferences.saveKeepLogin("y");
                    }else{
                        cbAutoLogin.setChecked(false);
                        GbbPreferences.saveKeepLogin("n");
                    }

                    GbbCache.setAccount(account);
                    GbbCache.setPassword(pwd);

                    GbbPreferences.saveUserAccount(account);
                    // The password is persisted only with auto-login on; otherwise null is saved,
                    // and initLoginData leaves the password field empty.
                    GbbPreferences.saveUserPwd(cbAutoLogin.isChecked() ? pwd : null);

                    GbbPreferences.saveBraceletAddress(loginInfo.getBraceletAddress());
                    GbbPreferences.saveChildrenName(loginInfo.getChildrenName());
                    GbbPreferences.saveSchoolName(loginInfo.getSchoolName());

                    GbbPreferences.saveClassName(loginInfo.getClassName());
                    GbbPreferences.saveUserId(StringUtil.getNumber(loginInfo.getUserId()));

                    GbbPreferences.saveClassId(StringUtil.getNumber(loginInfo.getClassId()));
                    GbbPreferences.saveChildrenId(loginInfo.getChildrenId());
                    GbbPreferences.saveBraceleStatus(loginInfo.getBraceleStatus());

                    // Weight, height and machine id are written only when present, so an empty
                    // value in the reply leaves the earlier stored value in place.
                    if(!StringUtil.isEmpty(loginInfo.getWeight())) {
                        GbbPreferences.saveWeight(loginInfo.getWeight());
                    }

                    if(!StringUtil.isEmpty(loginInfo.getHeight())) {
                        GbbPreferences.saveHeight(loginInfo.getHeight());
                    }

                    if(!StringUtil.isEmpty(loginInfo.getMachineId())) {
                        GbbPreferences.saveMachineId(loginInfo.getMachineId());
                    }

                    // Card numbers, student card, head image and nickname are overwritten with an
                    // empty string when missing, so a previous account's values are replaced;
                    // SObject falls back to "0" instead.
                    if(!StringUtil.isEmpty(loginInfo.getCardNo())) {
                        GbbPreferences.saveCardNo(loginInfo.getCardNo());
                    }else{
                        GbbPreferences.saveCardNo("");
                    }

                    if(!StringUtil.isEmpty(loginInfo.getCardNo2())) {
                        GbbPreferences.saveCardNo2(loginInfo.getCardNo2());
                    }else{
                        GbbPreferences.saveCardNo2("");
                    }

                    if(!StringUtil.isEmpty(loginInfo.getSidecardNo())) {
                        GbbPreferences.saveStudentCard(loginInfo.getSidecardNo());
                    }else{
                        GbbPreferences.saveStudentCard("");
                    }

                    if(!StringUtil.isEmpty(loginInfo.getBasePath())) {
                        GbbPreferences.saveImageBaseUrl(loginInfo.getBasePath());
                    }

                    if(!StringUtil.isEmpty(loginInfo.getSObject())) {
                        GbbPreferences.saveSObject(loginInfo.getSObject());
                    }else{
                        GbbPreferences.saveSObject("0");
                    }

                    if(!StringUtil.isEmpty(loginInfo.getImagePath())) {
                        GbbPreferences.saveHeadImg(loginInfo.getImagePath());
                    }else{
                        GbbPreferences.saveHeadImg("");
                    }

                    if(!StringUtil.isEmpty(loginInfo.getNICKNAME())) {
                        GbbPreferences.saveNickName(loginInfo.getNICKNAME());
                    }else{
                        GbbPreferences.saveNickName("");
                    }

                    // The LinkedHashSet keeps schoolId before classId and merges them into one tag
                    // when the two ids are equal; the raw user id, not the getNumber result,
                    // becomes the push alias.
                    Set<String> tagSet = new LinkedHashSet<String>();
                    tagSet.add(loginInfo.getSchoolId());
                    tagSet.add(loginInfo.getClassId());
                    JPushInterface.setAliasAndTags(getApplicationContext(), loginInfo.getUserId(), tagSet, null);

                    toMainActivity();

                }
            });
        }else{
            ToastUtil.showToast(LoginActivity.this,"请输入正确的帐号");
            setEnable(true);

        }
    }

    /**
     * Checks connectivity first, so checkLogin and its request run only with a network; otherwise
     * a toast is the only effect.
     */
    void clickLogin(){
        if(NetworkUtil.isNetworkConnected(LoginActivity.this) ){
            checkLogin();
        }else{
            ToastUtil.showToast(LoginActivity.this,"网络未连接，请检查网络设置");
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * Pre-fills the form from preferences. It runs from initView before the text watchers are
     * attached, so its setText calls do not toggle the clear icons and their visibility is set
     * here directly. A missing keep-login flag counts as "n", which leaves the password field
     * empty.
     */
    public void initLoginData(){
        super.initData();

        account = GbbPreferences.getUserAccount();
        pwd = GbbPreferences.getUserPwd();

        if(account != null){
            etUserName.setText(account);
            ivClearUserName.setVisibility(View.VISIBLE);

            String bv = GbbPreferences.getKeepLogin();
            if(bv == null){
                bv = "n";
            }

            if(bv.equals("y")) {
                cbAutoLogin.setChecked(true);
                etPsd.setText(pwd);
                ivClearPsd.setVisibility(View.VISIBLE);
            }else {
                cbAutoLogin.setChecked(false);
                etPsd.setText("");
            }
        }else{
            etUserName.setText("");
            etPsd.setText("");
        }

    }

    @Override
    public void initView() {
        super.initView();

        // Views must be looked up before initLoginData, which writes into them; the clear icons
        // start hidden and are shown by initLoginData or by the watchers.
        etUserName = findViewById(R.id.login_user_et);
        etPsd = findViewById(R.id.login_pwd_et);

        ivClearUserName = findViewById(R.id.login_user_clear_iv);
        ivClearUserName.setOnClickListener(this);
        ivClearUserName.setVisibility(View.GONE);

        ivClearPsd = findViewById(R.id.login_pwd_clear_iv);
        ivClearPsd.setOnClickListener(this);
        ivClearPsd.setVisibility(View.GONE);

        btnLogin = findViewById(R.id.login_btn);
        btnLogin.setOnClickListener(this);

        tvForget = findViewById(R.id.login_tv_forgetpwd);
        tvForget.setOnClickListener(this);

        cbAutoLogin = findViewById(R.id.login_cb_auto);

        // Called before addTextChangedListener on purpose in effect: pre-filled text does not pass
        // through the watchers below.
        initLoginData();

        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the account also empties the password; that setText fires the password
                // watcher, which hides the password clear icon.
                if(StringUtil.isEmpty(etUserName.getText().toString())){
                    ivClearUserName.setVisibility(View.GONE);
                    etPsd.setText("");
                }else{
                    ivClearUserName.setVisibility(View.VISIBLE);
                }
            }
        });

        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the password clear icon in step with the field, whether it was typed in,
                // pre-filled after attachment, or cleared.
                if(StringUtil.isEmpty(etPsd.getText().toString())){
                    ivClearPsd.setVisibility(View.GONE);
                }else{
                    ivClearPsd.setVisibility(View.VISIBLE);
                }
            }
        });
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
    protected void onResume() {
        super.onResume();
    }

    /**
     * finish removes the login screen from the back stack, so Back from MainActivity does not
     * return here.
     */
    void toMainActivity(){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // Clearing through the icons also fires the text watchers, so clearing the account this
        // way clears the password as well.
        switch (v.getId()){
            case R.id.login_user_clear_iv:
                etUserName.setText("");
                ivClearUserName.setVisibility(View.GONE);
                break;
            case R.id.login_pwd_clear_iv:
                etPsd.setText("");
                ivClearPsd.setVisibility(View.GONE);
                break;
            case R.id.login_btn:
                clickLogin();
                break;
            case R.id.login_tv_forgetpwd:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
        }
    }
}
