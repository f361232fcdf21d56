package www.cmxl.util;

import android.util.Log;

import com.google.gson.JsonParser;

import www.cmxl.date.CheckMenus;

/**
 * The categories' version check: {"status":0|1}.
 */
public class CheckMenusJsonUtil {

	/** The check at url; status 0 (nothing to update) when the request or its JSON fails. */
	public static CheckMenus getCheckMenusJson(String url) {
		try {
			int status = JsonParser.parseString(NetUtils.get(url)).getAsJsonObject()
					.get("status").getAsInt();
			return new CheckMenus(status);
		} catch (Exception e) {
			Log.w("CheckMenusJsonUtil", "check failed: " + url, e);
			return new CheckMenus(0);
		}
	}
}
