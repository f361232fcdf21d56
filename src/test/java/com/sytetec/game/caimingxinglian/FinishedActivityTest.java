package com.sytetec.game.caimingxinglian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Host;
import www.cmxl.date.Menus;
import www.cmxl.db.Menusdb;
import www.cmxl.db.Topicsdb;
import www.cmxl.util.ConstUtil;
import www.cmxl.view.DialogPrompt;
import www.cmxl.view.DialogPrompt4;

public class FinishedActivityTest extends AppTestCase {

	@Test
	public void solvingALevelShowsItThenNextPaysAndOpensTheNextLevel() throws Exception {
		Activity finished = solve(category(0, 1));
		assertTrue(finished instanceof FinishedActivity);
		assertEquals("1", text(finished, R.id.gq_txtview));
		assertEquals("林夏", text(finished, R.id.wb_resultText));
		Dialog description = Host.dialog();
		assertTrue(description instanceof DialogPrompt4);
		assertEquals("林夏：虚构的影视演员，以清新形象出道。", text(description, R.id.prompt_title));
		assertTrue(shadowOf(coinPool(finished)).wasResourcePlayed(R.raw.coin));

		int levels = storedUser().getCountTopics();
		Activity next = tap(finished.findViewById(R.id.pass_next));
		assertEquals(1030, storedUser().getMoney());
		assertEquals(levels + 1, storedUser().getCountTopics());
		assertEquals(2, progress(0));
		assertTrue(next instanceof TopicswcActivity);
		assertEquals("周若水", ConstUtil.thisTopics.getResultText());
	}

	@Test
	public void levelListOpensClearedLevelsOnlyAndAReplayPaysNothing() throws Exception {
		Activity level4 = category(0, 4);
		assertTrue(level4 instanceof TopicsweActivity);
		Activity list = tap(level4.findViewById(R.id.gq_thisTopicsNumber));
		GridView grid = (GridView) list.findViewById(R.id.mygridview);
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("4", text(grid.getAdapter().getView(3, null, grid), R.id.guanqia_number));
		assertEquals("锁", text(grid.getAdapter().getView(4, null, grid), R.id.guanqia_number));
		grid.performItemClick(null, 4, 4);
		assertTrue(host.settle() instanceof GuankaActivity);
		assertEquals(4, ConstUtil.thisTiocsGq);
		assertSame(level4, tap(list.findViewById(R.id.go_back)));

		grid = (GridView) tap(level4.findViewById(R.id.gq_thisTopicsNumber)).findViewById(R.id.mygridview);
		grid.performItemClick(null, 2, 2);
		Activity level3 = host.settle();
		assertTrue(level3 instanceof TopicswdActivity);
		assertEquals(3, ConstUtil.thisTiocsGq);
		ConstUtil.users.setIsAjmusic(0);
		Activity finished = solve(level3);
		assertTrue(finished instanceof FinishedActivity);
		assertNull(Host.dialog()); // level 3 has no description
		assertFalse(shadowOf(coinPool(finished)).wasResourcePlayed(R.raw.coin)); // key sound off

		int levels = storedUser().getCountTopics();
		Activity next = tap(finished.findViewById(R.id.pass_next));
		assertEquals(1000, storedUser().getMoney());
		assertEquals(levels, storedUser().getCountTopics());
		assertEquals(4, progress(0));
		assertTrue(next instanceof TopicsweActivity);
		assertEquals(4, ConstUtil.thisTiocsGq);
	}

	@Test
	public void theLastLevelPaysOnceAndOffersHome() throws Exception {
		Activity finished = finished(0, 10, 10);
		tap(finished.findViewById(R.id.pass_next));
		assertEquals(1030, storedUser().getMoney());
		assertEquals(11, progress(0)); // past the last level: all cleared
		Dialog done = Host.dialog();
		assertTrue(done instanceof DialogPrompt);
		assertEquals("全部闯关完成！前往首页？", text(done, R.id.prompt_title));
		done.findViewById(R.id.prompt_ok).performClick();
		Activity home = host.settle();
		assertTrue(home instanceof HomeActivity);
		assertTrue(finished.isFinishing());

		// the category opens its last level again, and clearing it again pays nothing
		((ListView) home.findViewById(R.id.home_listview)).performItemClick(null, 0, 0);
		Activity again = solve(host.settle());
		assertEquals(10, ConstUtil.thisTiocsGq);
		tap(again.findViewById(R.id.pass_next));
		assertEquals(1030, storedUser().getMoney());
		assertEquals(11, progress(0));
		assertEquals("全部闯关完成！前往首页？", text(Host.dialog(), R.id.prompt_title));
	}

	@Test
	public void backReopensTheCurrentLevel() {
		Activity finished = finished(1, 1, 1);
		finished.onBackPressed();
		assertTrue(host.settle() instanceof TopicsmbActivity);
		assertEquals("陈默", ConstUtil.thisTopics.getResultText());
		assertEquals(1000, storedUser().getMoney());
		assertEquals(1, progress(1));
	}

	/** From home: sets the category's progress, taps it, and returns the level screen that opens. */
	private Activity category(int index, int progressTo) {
		HomeActivity home = home();
		setProgress(index, progressTo);
		((ListView) home.findViewById(R.id.home_listview)).performItemClick(null, index, index);
		return host.settle();
	}

	/** FinishedActivity for a level of a category, started from home as a level screen does. */
	private Activity finished(int index, int level, int progressTo) {
		HomeActivity home = home();
		setProgress(index, progressTo);
		ConstUtil.parentidsIndex = index;
		ConstUtil.parentids = ConstUtil.menus.get(index).getId();
		ConstUtil.thisTiocsGq = level;
		ConstUtil.thisTopics = new Topicsdb(home).queryTopics(ConstUtil.parentids, level);
		home.startActivity(new Intent(home, FinishedActivity.class));
		return host.settle();
	}


	private static void setProgress(int index, int number) {
		Menus menus = ConstUtil.menus.get(index);
		menus.setThisTopicsNumber(number);
		new Menusdb(RuntimeEnvironment.getApplication()).updateMenu(menus);
	}

	private static int progress(int index) {
		return new Menusdb(RuntimeEnvironment.getApplication()).queryMenus().get(index).getThisTopicsNumber();
	}

	/** Taps the answer's characters among wz_btn1..24 in order; returns the screen that follows. */
	private Activity solve(Activity level) throws Exception {
		for (char c : ConstUtil.thisTopics.getResultText().toCharArray()) {
			for (int i = 1; i <= 24; i++) {
				Button b = (Button) level.findViewById(R.id.class.getField("wz_btn" + i).getInt(null));
				if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(c))) {
					b.performClick();
					break;
				}
			}
		}
		return host.settle();
	}

	private static SoundPool coinPool(Activity finished) throws Exception {
		Field sp = FinishedActivity.class.getDeclaredField("sp");
		sp.setAccessible(true);
		return (SoundPool) sp.get(finished);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
