/*
 * App-wide mutable statics: num, set to 9, and an Activity list.
 */
package ralnetra.dkl.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：工具类
 */
public class PublicWay {
	public static int num = 9;
	public static List<Activity> activityList = new ArrayList<Activity>();
}
