/*
 * Drives the home screen through the shared host. Tapping a category row opens that category's
 * level screen, and the settings button leads to the ranking and back. A home-key broadcast
 * finishes the screen, and losing the connection raises the network dialog. Each test starts from
 * home() and calls host.settle() after each action, so posted work runs before the front activity
 * is checked.
 */
package com.sytetec.game.caimingxinglian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Host;
import www.cmxl.music.AjMusicService;
import www.cmxl.util.ConstUtil;
import www.cmxl.util.NetworkStateService;
import www.cmxl.view.NetworkDialog;

public class HomeActivityTest extends AppTestCase {

	/**
	 * Builds the row's view at position and clicks it through the ListView so the adapter's item
	 * listener fires, then returns whatever activity is in front once the host has settled.
	 */
	private Activity tapCategory(HomeActivity home, int position) {
		ListView list = (ListView) home.findViewById(R.id.home_listview);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return host.settle();
	}

	@Test
	public void aCategoryOpensItsCurrentLevelByFileTypeAndAnswerLength() {
		HomeActivity home = home();
		Activity level = tapCategory(home, 0);
		assertTrue(level instanceof TopicswbActivity);
		// Opening category 0 is expected to set ConstUtil.thisTopics to its first level and to
		// start AjMusicService.
		assertEquals("林夏", ConstUtil.thisTopics.getResultText());
		assertTrue(host.services.containsKey(AjMusicService.class));
		level.finish();
		assertTrue(host.settle() instanceof HomeActivity);

		assertTrue(tapCategory(home, 1) instanceof TopicsmbActivity);
		// The second row opens a voice level screen and leaves 2 in ConstUtil.parentids.
		assertEquals(2, ConstUtil.parentids);
	}

	@Test
	public void settingsLeadToTheRanking() {
		HomeActivity home = home();
		Activity settings = tap(home.findViewById(R.id.btn_install_go));
		assertTrue(settings instanceof InstallActivity);
		assertTrue(tap(settings.findViewById(R.id.paihangbang)) instanceof TopActivity);
		host.front().finish();
		assertTrue(tap(host.settle().findViewById(R.id.install_back)) instanceof HomeActivity);
	}

	@Test
	public void theHomeKeyQuits() {
		HomeActivity home = home();
		// The close-system-dialogs broadcast carries the reason "homekey", which the home screen
		// is expected to treat as a quit.
		home.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		host.settle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void aLostConnectionShowsTheNetworkDialogWhoseOkOpensSettingsAndCancelQuits() {
		HomeActivity home = home();
		assertTrue(host.services.containsKey(NetworkStateService.class));
		Context app = RuntimeEnvironment.getApplication();
		// The null active network stays set for the rest of the test, so both connectivity
		// broadcasts below raise NetworkDialog.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.settle();

		assertTrue(Host.dialog() instanceof NetworkDialog);
		Host.dialog().findViewById(R.id.dialog_button_ok).performClick();
		host.settle();
		// OK hands the airplane-mode settings intent outward, recorded last in host.outside, and
		// dismisses the dialog.
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, host.outside.get(host.outside.size() - 1).getAction());
		assertNull(Host.dialog());

		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.settle();
		assertTrue(Host.dialog() instanceof NetworkDialog);
		Host.dialog().findViewById(R.id.dialog_button_cancle).performClick();
		host.settle();
		// Cancel both stops NetworkStateService and finishes the home screen.
		assertFalse(host.services.containsKey(NetworkStateService.class));
		assertTrue(home.isFinishing());
	}
}
