package www.cmxl.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.cmxl.date.Topics;

/**
 * A page of a category's levels ({"data":[{topic fields}]}) and a level's candidate characters
 * ({"data":[24 strings]}).
 */
public class TopicsJsonUtil {

	/** The number of candidate characters a level screen shows. */
	static final int WORD_COUNT = 24;

	/**
	 * The levels at url, each with menuid set to menuId; an empty list when the request or its
	 * JSON fails.
	 */
	public static List<Topics> getTopicsJson(String url, int menuId) {
		try {
			JsonArray data = JsonParser.parseString(NetUtils.get(url)).getAsJsonObject()
					.getAsJsonArray("data");
			List<Topics> topics = new ArrayList<Topics>(
					Arrays.asList(new Gson().fromJson(data, Topics[].class)));
			for (Topics t : topics) {
				t.setMenuid(menuId);
			}
			return topics;
		} catch (Exception e) {
			Log.w("TopicsJsonUtil", "levels failed: " + url, e);
			return new ArrayList<Topics>();
		}
	}

	/**
	 * The 24 candidate characters at url. The level screens fill 24 buttons from it, so the
	 * array always has 24 entries: a failed request gives 24 empty strings, a short answer is
	 * padded with empty strings.
	 */
	public static String[] getWord(String url) {
		String[] words = new String[WORD_COUNT];
		Arrays.fill(words, "");
		try {
			JsonArray data = JsonParser.parseString(NetUtils.get(url)).getAsJsonObject()
					.getAsJsonArray("data");
			for (int i = 0; i < WORD_COUNT && i < data.size(); i++) {
				JsonElement e = data.get(i);
				words[i] = e.isJsonNull() ? "" : e.getAsString();
			}
		} catch (Exception e) {
			Log.w("TopicsJsonUtil", "words failed: " + url, e);
			Arrays.fill(words, "");
		}
		return words;
	}
}
