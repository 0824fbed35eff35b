/*
 * Initializes shared utilities and third-party SDKs once, when the app process starts and before
 * any screen runs. GbbCache receives the application context here, and every GbbPreferences read
 * and write depends on it, so that call must stay ahead of any preference access.
 */
package ralnetra.dkl;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.classic.core.utils.DeviceUtil;
import com.classic.core.utils.SDcardUtils;
import com.classic.core.utils.ScreenUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.umeng.analytics.MobclickAgent;

import ralnetra.dkl.customerview.ImageLoaderUtil;

public class GbbApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
        SDcardUtils.init();
		ScreenUtil.GetInfo(this);
        ImageLoaderUtil.initImageLoader(this, null);
        GbbCache.setContext(this);
		// Whatever DeviceUtil.getInstance returns is turned into a String by concatenation, and
		// IS_RELEASE from Const is passed as the last argument.
		ActionHelp.init(DeviceUtil.getInstance(this)+"","",Const.IS_RELEASE);

		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);     		// 初始化 JPush
		ShareSDK.initSDK(this);
		//初始化友盟统计平台
		MobclickAgent.setDebugMode(true);
		// 关闭Activity自带的页面统计
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

	}

}
