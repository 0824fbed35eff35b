/*
 * Builds a fixed Update sample with a download URL, version code 1 and version name 1.1.
 */
package ralnetra.dkl.util;

import android.test.AndroidTestCase;

import ralnetra.dkl.bean.Update;

public class TestData extends AndroidTestCase {
	public static Update UpdateInit() {
		Update update = new Update();
		update
				.setDownloadUrl("http://192.168.1.128/Caffp2pAndroid_1.1.apk");
		update.setVersionCode(1);
		update.setVersionName("1.1");
		return update;
	}

}
