/*
 * Checks the ranking screen against the server's player list. It covers the order by levels
 * passed, the player's own coins and level total, paging in tens after a scroll, saving and
 * sending a confirmed name, and the share text. column() reads each row through the
 * HeaderViewListAdapter that wraps the list's own adapter, so header and footer views are not
 * counted.
 */
package com.sytetec.game.caimingxinglian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import www.cmxl.date.Tops;
import www.cmxl.util.ConstUtil;
import www.cmxl.util.TopsJsonUtil;
import www.cmxl.util.UserJsonUtil;
import www.cmxl.view.LoadListView;

public class TopActivityTest extends AppTestCase {
	/**
	 * Ranking request used to read the server's list directly, bypassing the screen.
	 */
	private static final String TOP = "http://x.example/gameapi/mobileuser/top/?app=0";

	@Test
	public void rankingFromALevelListsPlayersMostLevelsFirstWithMyCoinsAndLevels() {
		HomeActivity home = home();
		((ListView) home.findViewById(R.id.home_listview)).performItemClick(null, 0, 0);
		// Row 0 opens the first category's level screen, and its paiming button leads to the
		// ranking.
		Activity top = tap(host.settle().findViewById(R.id.paiming));
		assertTrue(top instanceof TopActivity);
		assertEquals(Arrays.asList("星探小王", "猜猜乐", "追星族", "路人甲"), column(top, R.id.niceName));
		assertEquals(Arrays.asList("累计18关", "累计12关", "累计12关", "累计3关"), column(top, R.id.gamePoint));
		assertEquals("1520金币", column(top, R.id.goldCoin).get(0));
		assertEquals("1000金币", text(top, R.id.jb));
		assertEquals("2关", text(top, R.id.ljcg)); // home counts the categories' progress, 1 + 1
	}

	@Test
	public void tenPlayersAtATimeAndTenMoreTwoSecondsAfterScrollingToTheEnd() throws Exception {
		for (int i = 1; i <= 17; i++) { // 21 players with the stand-in's 4
			// Each added player gets 10·i coins and i levels, with the nickname URL-encoded for
			// the query string.
			UserJsonUtil.saveUsrer("http://x.example/gameapi/saveMobileuser/?uuid=extra-" + i + "&nickname="
					+ URLEncoder.encode("玩家" + i, StandardCharsets.UTF_8) + "&goldcoin=" + 10 * i + "&gamepoint=" + i);
		}
		Activity top = settingsRanking();
		// The first page holds ten players ordered by levels. Among equal counts, here 12, the
		// players already on the server come before the added one.
		assertEquals(Arrays.asList("星探小王", "玩家17", "玩家16", "玩家15", "玩家14", "玩家13", "猜猜乐", "追星族", "玩家12",
				"玩家11"), column(top, R.id.niceName));

		LoadListView list = (LoadListView) top.findViewById(R.id.listview);
		// Reporting the last item visible and then an idle scroll state starts the load. At 1900
		// ms the list still holds ten, and at 2000 ms the next ten have been appended.
		list.onScroll(list, 0, list.getCount(), list.getCount());
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(10, column(top, R.id.niceName).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		List<String> names = column(top, R.id.niceName);
		assertEquals(Arrays.asList("玩家10", "玩家9", "玩家8", "玩家7", "玩家6", "玩家5", "玩家4", "路人甲", "玩家3", "玩家2"),
				names.subList(10, names.size()));
	}

	@Test
	public void aConfirmedNameIsSavedSentAndRanked_anEmptyOneIsNot() throws Exception {
		ShadowBuild.setModel("Pixel 7 Pro"); // a model name with spaces goes into the request
		Activity top = settingsRanking();
		tap(top.findViewById(R.id.qd));
		// Confirming with an empty name keeps the rank unknown and sends nothing, so the server
		// still lists four players.
		assertEquals("未知排名", text(top, R.id.paiming));
		assertEquals(4, TopsJsonUtil.getTops(TOP).size());

		((EditText) top.findViewById(R.id.name)).setText("小明");
		tap(top.findViewById(R.id.qd));
		assertEquals("小明", storedUser().getName());
		// The confirmed player is the fifth entry on the server with the stored 1000 coins, and
		// the screen shows rank 5.
		Tops me = TopsJsonUtil.getTops(TOP).get(4);
		assertEquals("小明", me.getNiceName());
		assertEquals(1000, me.getGoldCoin());
		assertEquals("5名", text(top, R.id.paiming));
	}

	@Test
	public void xuanyaoHandsTheRankingTextToTheShareSheet() {
		Activity top = settingsRanking();
		tap(top.findViewById(R.id.xuanyao));
		// The share goes out as a chooser wrapping ACTION_SEND. Its text carries the level total 2
		// and the unknown rank, followed by ConstUtil.ShareUrl.
		Intent chooser = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("我在玩《猜明星脸》，我已经累计闯：2关了;当前排名：排名未知 " + ConstUtil.ShareUrl,
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Home, settings, paihangbang. */
	private Activity settingsRanking() {
		Activity settings = tap(home().findViewById(R.id.btn_install_go));
		Activity top = tap(settings.findViewById(R.id.paihangbang));
		assertTrue(top instanceof TopActivity);
		return top;
	}

	/** One TextView of each listed player, in list order. */
	private static List<String> column(Activity top, int id) {
		ListView list = (ListView) top.findViewById(R.id.listview);
		// Unwrapping the HeaderViewListAdapter leaves only player rows, so header and footer views
		// are not read.
		ListAdapter players = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < players.getCount(); i++) {
			// Each row is built fresh with getView(i, null, list), so the result does not depend
			// on which rows are on screen.
			out.add(((TextView) players.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return out;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
