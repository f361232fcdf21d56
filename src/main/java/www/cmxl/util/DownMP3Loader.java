package www.cmxl.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads a voice level's clip to the app's folder on external storage.
 */
public class DownMP3Loader {

	/** The app's folder for clips under external storage. */
	static final String MP3_DIR = "caimingxinglian/mp3";

	/**
	 * Saves the clip at url as name in the app's clip folder and returns the file's path; null
	 * when the download fails.
	 */
	public static String getMp3(String url, String name) {
		File target = new File(new File(Environment.getExternalStorageDirectory(), MP3_DIR), name);
		target.getParentFile().mkdirs();
		HttpURLConnection conn = null;
		try {
			conn = NetUtils.open(url);
			try (InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(target)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			}
			return target.getAbsolutePath();
		} catch (IOException e) {
			Log.w("DownMP3Loader", "clip failed: " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
