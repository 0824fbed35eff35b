/*
 * Decides, while the splash image plays, which screen opens next. onCreate reads the saved
 * account, password, keep-login and first-run flags. It then either runs only the version check
 * (first launch goes to WelcomeActivity, no keep-login goes to LoginActivity) or calls checkLogin.
 * A successful login runs the version check, saves the profile to GbbCache and GbbPreferences,
 * registers JPush alias and tags and switches nextActivity to MainActivity. Any login failure sets
 * LoginActivity.
 */
package ralnetra.dkl.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.classic.core.activity.BaseSplashActivity;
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
import ralnetra.dkl.bean.VersionInfo;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SplashActivity extends
        BaseSplashActivity {
    /**
     * Saved credentials that checkLogin sends and, after a successful login, writes back to cache
     * and preferences.
     */
    private String account = "";
    private String password = "";
    /**
     * Only "y" leads to automatic login; any other value, including null, goes to the login
     * screen.
     */
    private String isKeep = "n";
    /**
     * A null value from preferences marks the first launch. onCreate stores "n" right after
     * reading it, so only one launch ever sees null.
     */
    private String isFirst = "y";
    /**
     * Target handed to the base class through nextActivity(); onCreate and the login callbacks
     * overwrite it.
     */
    private Class<?> nextActivity = LoginActivity.class;

    /**
     * Logs in with the stored credentials. Every outcome sets nextActivity, either MainActivity on
     * success or LoginActivity on any of the three failure callbacks.
     */
    void checkLogin() {
        ActionHelp.userLogin(SplashActivity.this, account, password, new ObjectCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                MobclickAgent.onProfileSignIn(loginInfo.getUserName());
                // The version check runs only after a successful login on this path, in parallel
                // with the profile saving below.
                checkVersion();

                GbbCache.setAccount(account);
                GbbCache.setPassword(password);
                GbbPreferences.saveUserAccount(account);
                GbbPreferences.saveUserPwd(password);
                GbbPreferences.saveBraceletAddress(loginInfo.getBraceletAddress());
                GbbPreferences.saveChildrenName(loginInfo.getChildrenName());
                GbbPreferences.saveSchoolName(loginInfo.getSchoolName());
                GbbPreferences.saveClassName(loginInfo.getClassName());
                GbbPreferences.saveChildrenId(loginInfo.getChildrenId());
                GbbPreferences.saveBraceleStatus(loginInfo.getBraceleStatus());

                // Weight, height and machine id are written only when present, so older stored
                // values survive. The card numbers, student card, SObject, head image and nickname
                // are always written, falling back to "" or "0", so a missing value clears the
                // stored one.
                if (!StringUtil.isEmpty(loginInfo.getWeight())) {
                    GbbPreferences.saveWeight(loginInfo.getWeight());
                }
                if (!StringUtil.isEmpty(loginInfo.getHeight())) {
                    GbbPreferences.saveHeight(loginInfo.getHeight());
                }
                if (!StringUtil.isEmpty(loginInfo.getMachineId())) {
                    GbbPreferences.saveMachineId(loginInfo.getMachineId());
                }

                if (!StringUtil.isEmpty(loginInfo.getCardNo())) {
                    GbbPreferences.saveCardNo(loginInfo.getCardNo());
                } else {
                    GbbPreferences.saveCardNo("");
                }
                if (!StringUtil.isEmpty(loginInfo.getCardNo2())) {
                    GbbPreferences.saveCardNo2(loginInfo.getCardNo2());
                } else {
                    GbbPreferences.saveCardNo2("");
                }
                if (!StringUtil.isEmpty(loginInfo.getSidecardNo())) {
                    GbbPreferences.saveStudentCard(loginInfo.getSidecardNo());
                } else {
                    GbbPreferences.saveStudentCard("");
                }

                if (!StringUtil.isEmpty(loginInfo.getBasePath())) {
                    GbbPreferences.saveImageBaseUrl(loginInfo.getBasePath());
                }
                if (!StringUtil.isEmpty(loginInfo.getSObject())) {
                    GbbPreferences.saveSObject(loginInfo.getSObject());
                } else {
                    GbbPreferences.saveSObject("0");
                }
                if (!StringUtil.isEmpty(loginInfo.getImagePath())) {
                    GbbPreferences.saveHeadImg(loginInfo.getImagePath());
                } else {
                    GbbPreferences.saveHeadImg("");
                }
                if (!StringUtil.isEmpty(loginInfo.getNICKNAME())) {
                    GbbPreferences.saveNickName(loginInfo.getNICKNAME());
                } else {
                    GbbPreferences.saveNickName("");
                }

                //jpush
                Set<String> tagSet = new LinkedHashSet<>();
                tagSet.add(loginInfo.getSchoolId());
                tagSet.add(loginInfo.getClassId());
                JPushInterface.setAliasAndTags(getApplicationContext(), loginInfo.getUserId(), tagSet, null);
                nextActivity = MainActivity.class;
            }

            @Override
            public void onError(int code) {
                ToastUtil.showToast(SplashActivity.this, "登陆失败");
                nextActivity = LoginActivity.class;
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                ToastUtil.showToast(SplashActivity.this, "登陆失败");
                nextActivity = LoginActivity.class;
            }

            // A transport failure differs from the login errors only in its toast text; all three
            // paths send the user to the login screen.
            @Override
            public void onHttpError(int code) {
                super.onHttpError(code);
                ToastUtil.showToast(SplashActivity.this, "网络异常");
                nextActivity = LoginActivity.class;
            }

            @Override
            public Type getType() {
                return new TypeToken<LoginInfo>() {
                }.getType();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Class<?> nextActivity() {
        return nextActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        account = GbbPreferences.getUserAccount();
        password = GbbPreferences.getUserPwd();
        isKeep = GbbPreferences.getKeepLogin();
        isFirst = GbbPreferences.getIsFirst();

        // The flag is saved before it is tested, so the first-launch branch runs at most once even
        // if this launch fails.
        GbbPreferences.saveIsFirst("n");
        // First launch skips login and opens WelcomeActivity, but still records the version state.
        if (isFirst == null) {
            checkVersion();
            nextActivity = WelcomeActivity.class;
        } else {
            if (isKeep != null && isKeep.equals("y")) {
                ToastUtil.showToast(SplashActivity.this, "正在登录...");
                checkLogin();
            } else {
                checkVersion();
                nextActivity = LoginActivity.class;
            }
        }

    }

    /**
     * Compares the server's VERSIONNUM, parsed as an int, with the installed versionCode. For
     * example, server "12" against installed 11 saves "y" with the description and download path;
     * equal or lower saves "n". A null reply writes nothing, and an error only shows a toast.
     */
    private void checkVersion() {
        ActionHelp.gbbVersion(this, new ObjectCallback<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo response) {
                if (response != null) {
                    int newVersionCode = Integer.parseInt(response.getVERSIONNUM());
                    if (newVersionCode > getVersionCode()) {
                        GbbPreferences.saveVersion("y");
                        GbbPreferences.saveVersionDescription(response.getVERSIONDESCRIBLE());
                        GbbPreferences.saveVersionUrl(response.getPATH());
                    } else {
                        GbbPreferences.saveVersion("n");
                    }
                }
            }

            @Override
            public void onError(int code) {
                ToastUtil.showToast(SplashActivity.this, "获取版本失败");
            }

            @Override
            public Type getType() {
                return new TypeToken<VersionInfo>() {
                }.getType();
            }
        });
    }

    /**
     * Falls back to 0 when the package lookup fails, so any positive server version then counts as
     * newer.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager manage = getPackageManager();
            PackageInfo info = manage.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode; // 版本号
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    protected void setSplashResources(List<SplashImgResource> resources) {
        // Supplies a single splash image with a play time of 2000.
        SplashImgResource sr = new SplashImgResource();
        sr.setmResId(R.mipmap.login_bg1);
        sr.setPlayerTime(2000);
        resources.add(sr);
    }
}
