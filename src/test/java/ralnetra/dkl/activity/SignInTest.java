/*
 * Tests the sign-in path from splash and login screen through the password reset screen, against
 * the fake server and preferences that AppTestCase provides. Each test drives the real activities
 * with the base-class helpers (start, type, click, follow, waitUntil, waitForToast, idleFor). It
 * then checks three things: the toasts, what GbbPreferences holds afterwards, and which activity
 * is started next. Tests that need a signed-in state get it from launchAndSignIn. The others first
 * set GbbPreferences so that SplashActivity chooses its branch.
 */
package ralnetra.dkl.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ralnetra.dkl.AppTestCase;
import ralnetra.dkl.GbbPreferences;
import ralnetra.dkl.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, sign in, password reset. */
public class SignInTest extends AppTestCase {

    @Test
    public void firstRunSignsInAndSavesTheAccountAndTheNewerVersion() {
        // The first run signs in without ticking keep-login. So the account is stored with
        // keep-login "n" and no password. The child, class, bracelet and version fields are filled
        // from the sign-in and version-check replies.
        launchAndSignIn();
        assertEquals(ACCOUNT, GbbPreferences.getUserAccount());
        assertEquals("n", GbbPreferences.getKeepLogin());
        assertNull(GbbPreferences.getUserPwd());
        assertEquals("朵朵", GbbPreferences.getChildrenName());
        assertEquals("大一班", GbbPreferences.getClassName());
        assertEquals("0", GbbPreferences.getBraceleStatus());
        assertEquals("y", GbbPreferences.getVersion());
        assertEquals("新版本：修复已知问题", GbbPreferences.getVersionDescription());
        assertTrue(GbbPreferences.getVersionUrl().endsWith("apk/dkl-201.apk"));
    }

    @Test
    public void keepLoginMakesTheSplashSignInByItself() {
        // Marking the app as already run makes the later splash take the saved-login branch
        // instead of the first-run path.
        GbbPreferences.saveIsFirst("n");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_user_et, ACCOUNT);
        type(login, R.id.login_pwd_et, PASSWORD);
        ((CheckBox) login.findViewById(R.id.login_cb_auto)).setChecked(true);
        click(login, R.id.login_btn);
        follow(login, MainActivity.class);

        SplashActivity splash = start(SplashActivity.class);
        assertEquals("正在登录...", ShadowToast.getTextOfLatestToast());
        // The splash signs in by itself and runs the version check. The wait ends only once the
        // version reply has been stored.
        waitUntil(() -> "y".equals(GbbPreferences.getVersion()));
        // The splash moves on only after this idle, so following to MainActivity without it finds
        // no started activity.
        idleFor(2500);
        follow(splash, MainActivity.class);

        // the saved account and password are filled in next time
        LoginActivity again = start(LoginActivity.class);
        // With keep-login ticked, both the account and the password are put back into the fields.
        assertEquals(ACCOUNT, text(again, R.id.login_user_et));
        assertEquals(PASSWORD, text(again, R.id.login_pwd_et));
        assertTrue(((CheckBox) again.findViewById(R.id.login_cb_auto)).isChecked());
    }

    @Test
    public void laterRunsWithoutKeepLoginGoToLoginWithOnlyTheAccount() {
        GbbPreferences.saveIsFirst("n");
        GbbPreferences.saveUserAccount(ACCOUNT);
        GbbPreferences.saveUserPwd(PASSWORD);
        GbbPreferences.saveKeepLogin("n");
        SplashActivity splash = start(SplashActivity.class);
        // Keep-login is "n", so after the splash delay it opens LoginActivity instead of signing
        // in. The saved password is not shown, although it was saved.
        idleFor(2500);
        LoginActivity login = follow(splash, LoginActivity.class);
        assertEquals(ACCOUNT, text(login, R.id.login_user_et));
        assertEquals("", text(login, R.id.login_pwd_et));

        // the clear buttons: the account's clears the password too
        type(login, R.id.login_pwd_et, "x");
        // The password clear icon shows only while its field has text.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_pwd_clear_iv).getVisibility());
        click(login, R.id.login_pwd_clear_iv);
        assertEquals("", text(login, R.id.login_pwd_et));
        type(login, R.id.login_pwd_et, "x");
        // Clearing the account also empties the password field, and it hides its own icon because
        // the account field is now empty.
        click(login, R.id.login_user_clear_iv);
        assertEquals("", text(login, R.id.login_user_et));
        assertEquals("", text(login, R.id.login_pwd_et));
        assertEquals(View.GONE, login.findViewById(R.id.login_user_clear_iv).getVisibility());
    }

    @Test
    public void signInChecksItsFieldsInOrderAndReportsAWrongPassword() {
        LoginActivity login = start(LoginActivity.class);
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so that it can be restored. Without the restore, every
        // later click would stop at the network check.
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The fields are empty here, yet the network toast wins: the network is checked before any
        // field.
        click(login, R.id.login_btn);
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(connected);

        // Each case fixes the fields that came before it, so that the next check fires. The check
        // order is account present, password present, account format. A ten-digit account fails
        // the format check.
        String[][] cases = {{"", "", "请输入帐号"}, {ACCOUNT, "", "请输入密码"}, {"1380013800", "x", "请输入正确的帐号"}};
        for (String[] c : cases) {
            type(login, R.id.login_user_et, c[0]);
            type(login, R.id.login_pwd_et, c[1]);
            click(login, R.id.login_btn);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        type(login, R.id.login_user_et, ACCOUNT);
        type(login, R.id.login_pwd_et, "wrong");
        click(login, R.id.login_btn);
        // While the request is in flight, the button shows the signing-in text. Afterwards it is
        // enabled again, no screen opens and no account is saved.
        assertEquals("正在登录...", ((Button) login.findViewById(R.id.login_btn)).getText().toString());
        waitForToast("用户名或密码错误");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(GbbPreferences.getUserAccount());
    }

    @Test
    public void resetByCodeChangesThePassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_tv_forgetpwd);
        ForgetActivity forget = follow(login, ForgetActivity.class);
        type(forget, R.id.et_account, ACCOUNT);
        click(forget, R.id.btn_get_code);
        waitForToast("验证码已发送到手机");
        Button getCode = forget.findViewById(R.id.btn_get_code);
        idleFor(1000);
        // About a second after the code is sent, the button shows a countdown from 110 to 119
        // seconds and ignores clicks.
        assertTrue(getCode.getText().toString().matches("11\\ds"));
        assertFalse(getCode.isClickable());

        type(forget, R.id.et_psd, "654321");
        type(forget, R.id.et_sure_psd, "654321");
        // The code comes from the fake server, which records the code it issued for this account.
        type(forget, R.id.et_code, server.issuedCode(ACCOUNT));
        click(forget, R.id.btn_submit);
        waitForToast("密码重置成功");
        assertTrue(forget.isFinishing());

        login = start(LoginActivity.class);
        type(login, R.id.login_user_et, ACCOUNT);
        type(login, R.id.login_pwd_et, PASSWORD);
        // After the reset, the old password is refused and only the new one signs in.
        click(login, R.id.login_btn);
        waitForToast("用户名或密码错误");
        type(login, R.id.login_pwd_et, "654321");
        click(login, R.id.login_btn);
        follow(login, MainActivity.class);
    }

    @Test
    public void resetChecksItsFieldsAndRefusesAWrongCode() {
        ForgetActivity forget = start(ForgetActivity.class);
        // Even the get-code button checks the phone number before asking the server, so a
        // five-digit number is refused there.
        type(forget, R.id.et_account, "12345");
        click(forget, R.id.btn_get_code);
        assertEquals("输入的手机号码有误", ShadowToast.getTextOfLatestToast());

        // Each case fills one more field than the one before, which shows the check order: phone
        // empty, phone format, password, confirmation, match, code.
        String[][] cases = {
                {"", "", "", "", "手机号不能为空"},
                {"12345", "", "", "", "输入的手机号码有误"},
                {ACCOUNT, "", "", "", "密码不能为空"},
                {ACCOUNT, "a", "", "", "确认密码不能为空"},
                {ACCOUNT, "a", "b", "", "两次密码输入不一致"},
                {ACCOUNT, "a", "a", "", "短信验证码不能为空"}};
        for (String[] c : cases) {
            type(forget, R.id.et_account, c[0]);
            type(forget, R.id.et_psd, c[1]);
            type(forget, R.id.et_sure_psd, c[2]);
            type(forget, R.id.et_code, c[3]);
            click(forget, R.id.btn_submit);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // Every field is now valid, so only the server can refuse. A wrong code gives the failure
        // toast and the screen stays open.
        type(forget, R.id.et_code, "000000");
        click(forget, R.id.btn_submit);
        waitForToast("密码重置失败");
        assertFalse(forget.isFinishing());
    }
}
