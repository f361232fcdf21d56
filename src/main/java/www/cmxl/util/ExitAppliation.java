package www.cmxl.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的界面，退出时全部关闭
 */
public class ExitAppliation {
	private static ExitAppliation instance = new ExitAppliation();
	private List<Activity> activityList = new LinkedList<Activity>();

	public static ExitAppliation getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		List<Activity> list = activityList;
		activityList = new LinkedList<Activity>();
		for (Activity activity : list) {
			activity.finish();
		}
	}
}
