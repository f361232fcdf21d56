package com.sytetec.game.caimingxinglian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import www.cmxl.db.Menusdb;
import www.cmxl.db.Topicsdb;

public class StartActivityTest extends AppTestCase {

	@Test
	public void firstStartStoresCategoriesAndLevelsThenShowsHome() {
		HomeActivity home = home();
		ListView list = (ListView) home.findViewById(R.id.home_listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("1000", ((TextView) home.findViewById(R.id.btn_recharge_go)).getText().toString());
		Menusdb menusdb = new Menusdb(RuntimeEnvironment.getApplication());
		assertEquals(2, menusdb.queryMenus().size());
		Topicsdb topicsdb = new Topicsdb(RuntimeEnvironment.getApplication());
		assertEquals("林夏", topicsdb.queryTopics(1, 1).getResultText());
		assertTrue(topicsdb.queryTopics(2, 1).getFilename().endsWith(".mp3"));
	}
}
