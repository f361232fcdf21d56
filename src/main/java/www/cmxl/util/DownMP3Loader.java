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
	 * when the download fails (no partial file is left behind).
	 */
	public static String getMp3(String url, String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), MP3_DIR);
		// Only the last part of the name: a file name from the server can't leave the folder.
		String safeName = new File(name == null ? "" : name).getName();
		if (safeName.isEmpty()) {
			safeName = "clip.mp3";
		}
		File target = new File(dir, safeName);
		File part = new File(dir, safeName + ".part");
		HttpURLConnection conn = null;
		try {
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("can't make " + dir);
			}
			conn = NetUtils.open(url);
			try (InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(part)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			}
			if (target.exists() && !target.delete()) {
				throw new IOException("can't replace " + target);
			}
			if (!part.renameTo(target)) {
				throw new IOException("can't rename " + part);
			}
			return target.getAbsolutePath();
		} catch (Exception e) {
			Log.w("DownMP3Loader", "clip failed: " + url, e);
			part.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
