package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import gameserver.GameServer;

/**
 * The host's part, a stand-in for what Android itself does around the app (Robolectric is the app's
 * host here): the device (its id, media that plays), the launcher that starts the app, and the
 * activity manager that brings up each activity the app starts and ends the ones it finishes,
 * while the main looper runs. It plays nothing by itself.
 */
public class Host {
	private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
	/** Every activity the app started, in order. */
	public final List<Intent> started = new ArrayList<>();
	/** Intents the app started that no activity of the app answers (settings, share sheet). */
	public final List<Intent> outside = new ArrayList<>();
	private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
	/** The app's services that are running. */
	public final java.util.Map<Class<?>, ServiceController<? extends Service>> services = new java.util.HashMap<>();
	public GameServer server;

	/** The device: its id, and media that plays. */
	public Host() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(isStored(source) ? 300 : 3600000, 0));
		// A player used in a state where a device's player fails fails here too (after release()
		// it throws IllegalStateException), and a null path fails as Android's Uri.parse does.
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		ShadowMediaPlayer.addException(DataSource.toDataSource((String) null), new NullPointerException("uriString"));
	}

	/**
	 * A clip stored on the device's storage (a level's voice) plays 0.3 s; the app's own sounds an
	 * hour, as Robolectric's player doubles its pending completions on each loop of a short clip.
	 */
	private static boolean isStored(DataSource source) {
		try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(Environment.getExternalStorageDirectory().toPath())) {
			return files.anyMatch(f -> source.equals(DataSource.toDataSource(f.toString())));
		} catch (IOException e) {
			return false;
		}
	}

	/** Starts the stand-in game server and points the JVM's proxy settings at it. */
	public GameServer startServer() throws IOException {
		server = GameServer.start(0);
		server.useAsProxy();
		return server;
	}

	/** Starts the app the way the launcher does. */
	public Activity launch(Class<? extends Activity> launcher) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), launcher)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		running.add(Robolectric.buildActivity(launcher, intent).setup());
		return settle();
	}

	/** Runs the main looper until nothing new has started for a while; returns the front activity. */
	@SuppressWarnings("unchecked")
	public Activity settle() {
		Application app = RuntimeEnvironment.getApplication();
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 30000;
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			sleep(20);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				started.add(next);
				quietSince = System.currentTimeMillis();
				Class<?> target = next.getComponent() == null ? null : classOf(next);
				if (target != null && Activity.class.isAssignableFrom(target)) {
					Activity front = front();
					if (front != null && !front.isFinishing() && stopped.add(front)) {
						controllerOf(front).pause().stop();
					}
					running.add(Robolectric.buildActivity((Class<? extends Activity>) target, next).setup());
				} else {
					outside.add(next);
				}
			}
			runServices(app);
			for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
				if (c.get().isFinishing()) {
					running.remove(c);
					(stopped.remove(c.get()) ? c : c.pause().stop()).destroy();
					quietSince = System.currentTimeMillis();
				}
			}
			Activity front = front();
			if (front != null && stopped.remove(front)) {
				controllerOf(front).restart().resume();
			}
		}
		return front();
	}

	/** Creates and starts the services the app starts, and destroys the ones it stops. */
	@SuppressWarnings("unchecked")
	private void runServices(Application app) {
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			Class<? extends Service> type = (Class<? extends Service>) classOf(intent);
			ServiceController<? extends Service> c = services.get(type);
			if (c == null) {
				c = Robolectric.buildService(type, intent).create();
				services.put(type, c);
			}
			c.withIntent(intent).startCommand(0, 1);
		}
		for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null;) {
			ServiceController<? extends Service> c = services.remove(classOf(intent));
			if (c != null) {
				c.destroy();
			}
		}
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The activity on top, or null when the app has closed. */
	public Activity front() {
		return running.isEmpty() ? null : running.get(running.size() - 1).get();
	}

	private ActivityController<? extends Activity> controllerOf(Activity activity) {
		for (ActivityController<? extends Activity> c : running) {
			if (c.get() == activity) {
				return c;
			}
		}
		throw new IllegalStateException("not running: " + activity);
	}

	/** The dialog on top, if one shows. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The visible texts of a view tree, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws a window's views into a PNG file. */
	public static void screenshot(View root, String file) throws IOException {
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
