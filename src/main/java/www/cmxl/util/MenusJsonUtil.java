package www.cmxl.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.cmxl.date.Menus;

/**
 * The categories: {"data":[{"id","status","name","sorting","image","parentid","recordCount"}]}.
 */
public class MenusJsonUtil {

	/** The categories at url; an empty list when the request or its JSON fails. */
	public static List<Menus> getMenusJson(String url) {
		try {
			JsonObject root = JsonParser.parseString(NetUtils.get(url)).getAsJsonObject();
			Menus[] menus = new Gson().fromJson(root.getAsJsonArray("data"), Menus[].class);
			return new ArrayList<Menus>(Arrays.asList(menus));
		} catch (Exception e) {
			Log.w("MenusJsonUtil", "categories failed: " + url, e);
			return new ArrayList<Menus>();
		}
	}
}
