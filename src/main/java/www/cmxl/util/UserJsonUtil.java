package www.cmxl.util;

import android.util.Log;

/**
 * Sends the player (uuid, nickname, coins, levels, all in the url's query) to the ranking.
 */
public class UserJsonUtil {

	/** Saves the player at url. The answer ({"status":1}) is not needed; failures are logged. */
	public static void saveUsrer(String url) {
		try {
			NetUtils.get(url);
		} catch (Exception e) {
			Log.w("UserJsonUtil", "saving the player failed: " + url, e);
		}
	}
}
