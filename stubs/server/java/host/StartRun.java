package host;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.sytetec.game.caimingxinglian.StartActivity;

/**
 * Run by AppLauncher, not by the tests: the launcher starts StartActivity, the looper runs until
 * the app settles, and the screen that shows is printed as text and written as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
	@Test
	public void start() throws Exception {
		Host host = new Host();
		host.startServer();
		System.out.println("stand-in game server on 127.0.0.1:" + host.server.port());
		Activity front = host.launch(StartActivity.class);
		new File("target").mkdirs();
		String png = new File("target/screen.png").getAbsolutePath();
		if (front == null) {
			System.out.println("the app has closed");
			return;
		}
		System.out.println("screen: " + front.getClass().getSimpleName());
		System.out.println("texts: " + Host.texts(front.getWindow().getDecorView()));
		Dialog dialog = Host.dialog();
		if (dialog != null) {
			System.out.println("dialog: " + Host.texts(dialog.getWindow().getDecorView()));
		}
		Host.screenshot(front.getWindow().getDecorView(), png);
		System.out.println("picture: " + png);
		host.server.stop();
	}
}
