package www.cmxl.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.cmxl.date.Tops;

/**
 * The ranking: the players ({"data":[{"niceName","goldCoin","gamePoint"}]}) and one player's
 * rank ({"rank":N}).
 */
public class TopsJsonUtil {

	/**
	 * The players at url, best first. Failures are thrown for the caller to handle: an
	 * IOException for the request (a non-200 too), JsonSyntaxException for text that is not
	 * JSON, JSONException for JSON without the "data" list.
	 */
	public static List<Tops> getTops(String url)
			throws ProtocolException, IOException, JSONException {
		JsonElement root = JsonParser.parseString(NetUtils.get(url));
		JsonElement data = root.isJsonObject() ? root.getAsJsonObject().get("data") : null;
		if (data == null || !data.isJsonArray()) {
			throw new JSONException("no \"data\" list in the ranking from " + url);
		}
		return new ArrayList<Tops>(Arrays.asList(new Gson().fromJson(data, Tops[].class)));
	}

	/** The player's rank at url; 0 (unknown) when the request or its JSON fails. */
	public static int getUserTop(String url) {
		try {
			JsonObject root = JsonParser.parseString(NetUtils.get(url)).getAsJsonObject();
			return root.get("rank").getAsInt();
		} catch (Exception e) {
			Log.w("TopsJsonUtil", "rank failed: " + url, e);
			return 0;
		}
	}
}
