/*
 * Exercises the start screen against the test server: a first run stores categories and levels, a
 * failed first run retries on the next start, a category near its end gets one more page, and a
 * changed version re-stores the categories. Menusdb and Topicsdb read the stored rows directly, so
 * each test checks what was persisted, not only what the screens show. The last test covers the
 * prompt shown with no connection or an unusable one.
 */
package com.sytetec.game.caimingxinglian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import host.Host;
import www.cmxl.date.Menus;
import www.cmxl.db.Menusdb;
import www.cmxl.db.Topicsdb;

public class StartActivityTest extends AppTestCase {

	/**
	 * Both helpers are bound to the application context, so they read the same database the
	 * screens write.
	 */
	private final Menusdb menusdb = new Menusdb(RuntimeEnvironment.getApplication());
	private final Topicsdb topicsdb = new Topicsdb(RuntimeEnvironment.getApplication());

	@Test
	public void firstStartStoresCategoriesAndLevelsThenShowsHome() {
		HomeActivity home = home();
		ListView list = (ListView) home.findViewById(R.id.home_listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("1000", ((TextView) home.findViewById(R.id.btn_recharge_go)).getText().toString());
		assertEquals(2, menusdb.queryMenus().size());
		assertEquals("林夏", topicsdb.queryTopics(1, 1).getResultText());
		// Levels of the second category point to mp3 clips, which the voice screens download
		// later.
		assertTrue(topicsdb.queryTopics(2, 1).getFilename().endsWith(".mp3"));
	}

	@Test
	public void aFirstStartWhoseDownloadsFailedDownloadsAgainOnTheNextStart() throws Exception {
		// With the server stopped, the first start stores no categories; the next start against a
		// freshly started server must fetch everything.
		server.stop();
		home().finish();
		host.settle();
		assertEquals(0, menusdb.queryMenus().size());

		server = host.startServer();
		home();
		assertEquals(2, menusdb.queryMenus().size());
		assertEquals("林夏", topicsdb.queryTopics(1, 1).getResultText());
	}

	@Test
	public void laterStartFetchesTheNextPageOnceForACategoryNearItsEnd() {
		// With five levels per page, a counter of 50 lies beyond page 1, so the next start must
		// fetch page 2 for the first category only.
		server.setPageSize(5);
		home().finish();
		host.settle();
		Menus first = menusdb.queryMenus().get(0);
		first.setThisTopicsNumber(50);
		menusdb.updateMenu(first);

		host.started.clear();
		Activity again = host.launch(StartActivity.class);

		assertTrue(again instanceof HomeActivity);
		assertEquals(1, host.started.size());
		assertEquals(2, menusdb.queryMenus().get(0).getThisPage());
		assertEquals(1, menusdb.queryMenus().get(1).getThisPage());
		// page 2 is levels 6..10, stored once after page 1
		assertEquals(6, topicsdb.queryTopics(1, 6).getLevel());
		assertEquals(10, topicsdb.queryTopics(1, 10).getLevel());
		// Nothing beyond level 10 is stored and the second category gains no level 6, so exactly
		// one page was fetched for one category.
		assertNull(topicsdb.queryTopics(1, 11));
		assertNull(topicsdb.queryTopics(2, 6));
	}

	@Test
	public void changedCategoriesAreStoredAgainKeepingProgress() {
		home().finish();
		host.settle();
		Menus first = menusdb.queryMenus().get(0);
		first.setThisTopicsNumber(3);
		menusdb.updateMenu(first);
		// A new version from the server makes the start screen store the categories again; the
		// first category's counter of 3 must survive while the second stays at 1.
		server.setVersion("1.0.1");

		assertTrue(host.launch(StartActivity.class) instanceof HomeActivity);

		List<Menus> menus = menusdb.queryMenus();
		assertEquals(2, menus.size());
		assertEquals(3, menus.get(0).getThisTopicsNumber());
		assertEquals(1, menus.get(1).getThisTopicsNumber());
	}

	@Test
	public void withoutNetworkAPromptOffersSettingsOrQuits() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network yields the no-connection title, while a disconnected Wi-Fi network
		// yields the unusable-connection title; prompt_cance2 finishes the start screen in both
		// cases.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity start = host.launch(StartActivity.class);
		Dialog dialog = Host.dialog();
		assertEquals("当前无网络连接！", ((TextView) dialog.findViewById(R.id.prompt_title)).getText().toString());
		dialog.findViewById(R.id.prompt_cance2).performClick();
		host.settle();
		assertTrue(start.isFinishing());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		start = host.launch(StartActivity.class);
		dialog = Host.dialog();
		assertEquals("当前网络连接不可用！", ((TextView) dialog.findViewById(R.id.prompt_title)).getText().toString());
		dialog.findViewById(R.id.prompt_cance2).performClick();
		host.settle();
		assertTrue(start.isFinishing());

		start = host.launch(StartActivity.class);
		// The disconnected network is still set, so the same prompt shows; OK sends the
		// airplane-mode settings intent, the first one recorded outward, and finishes.
		Host.dialog().findViewById(R.id.prompt_ok).performClick();
		host.settle();
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, host.outside.get(0).getAction());
		assertTrue(start.isFinishing());
	}
}
