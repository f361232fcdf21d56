package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command (host part only): runs StartRun under Robolectric, which starts the
 * stand-in game server and the app as Android's launcher does, then prints the screen that shows.
 * Robolectric leaves threads behind, so this ends the JVM itself.
 */
public class AppLauncher {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(StartRun.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
