/*
 * Runs the app's network helpers (categories, version check, levels, answer characters, players
 * and ranking, clip download, network state) against a local GameServer that each test starts
 * afresh and installs as the JVM's HTTP proxy. The server answers by path and query and ignores
 * the host, so the made-up hosts below all reach it. Because each test gets a new server, saved
 * players, versions and page sizes never carry over from one test to the next. The last test stops
 * the server partway through to pin down what each helper returns when the connection is refused.
 */
package www.cmxl.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gameserver.GameServer;
import www.cmxl.date.Menus;
import www.cmxl.date.Topics;
import www.cmxl.date.Tops;

/**
 * The network layer against the stand-in game server, reached as the JVM's HTTP proxy with the
 * app's own made-up hosts in the URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

	private static final String CATEGORIES =
			"http://game.quizapp.example/gameapi/quiz/categories/?parentid=1";
	private static final String CHECK =
			"http://game.quizapp.example/gameapi/column/check/?id=1&version=1.0.0&type=2";
	/**
	 * The URL ends in "categoryid=", so the tests append the id and then "&page=P".
	 */
	private static final String LIST =
			"http://gameapi.quizapp.example/gameapi/quiz/list/?parentid=1&categoryid=";
	/**
	 * The URL ends in "word=", so callers append the URL-encoded answer.
	 */
	private static final String WORDS =
			"http://gameapi.quizgame.example/gameapi/quiz/words/?category=100&word=";
	private static final String SAVE = "http://game.gamesite.example/gameapi/saveMobileuser/";
	private static final String TOP = "http://game.gamesite.example/gameapi/mobileuser/top/";
	private static final String CLIP = "http://static.game.studio.example/upload/quiz/voice/203.mp3";

	private GameServer server;

	@Before
	public void startServer() {
		// Port 0 lets the system pick a free port, and useAsProxy must follow start because it
		// reads port().
		server = GameServer.start(0);
		server.useAsProxy();
	}

	@After
	public void stopServer() {
		// stop returns at once when the server is already stopped, so the last test's own stop
		// does no harm here.
		server.stop();
		// Clearing all three proxy properties keeps later code from sending requests to a closed
		// port.
		GameServer.clearProxy();
	}

	@Test
	public void categoriesComeWithTheirLevelCounts() {
		List<Menus> menus = MenusJsonUtil.getMenusJson(CATEGORIES);

		assertEquals(2, menus.size());
		assertEquals(1, menus.get(0).getId());
		assertEquals("明星脸", menus.get(0).getName());
		// The server computes recordCount as the number of levels it holds for the category, so it
		// is not read from the category's own entry.
		assertEquals(10, menus.get(0).getRecordCount());
		assertEquals("http://static.quizapp.example/upload/category/1.jpg", menus.get(0).getImage());
		assertEquals(2, menus.get(1).getId());
		assertEquals(10, menus.get(1).getRecordCount());
	}

	@Test
	public void checkSaysWhetherTheCategoriesChanged() {
		// The server answers 0 when the "version" parameter equals its categories' version, and 1
		// when it differs, which setVersion("1.0.1") brings about.
		assertEquals(0, CheckMenusJsonUtil.getCheckMenusJson(CHECK).getStatus());

		server.setVersion("1.0.1");
		assertEquals(1, CheckMenusJsonUtil.getCheckMenusJson(CHECK).getStatus());
	}

	@Test
	public void levelsComeByPageWithTheirCategory() {
		// With the default page size of 100, page 1 holds all 10 of category 1's levels, sorted by
		// level.
		List<Topics> pictures = TopicsJsonUtil.getTopicsJson(LIST + "1&page=1", 1);
		assertEquals(10, pictures.size());
		for (int i = 0; i < 8; i++) {
			Topics t = pictures.get(i);
			assertEquals(i + 1, t.getLevel());
			assertEquals("answers of 2..9 characters", i + 2, t.getResultText().length());
			assertTrue(t.getFilename().endsWith(".jpg"));
			assertEquals(1, t.getMenuid());
		}
		assertEquals("姓林，名字只有两个字", pictures.get(0).getTipText());
		assertEquals("", pictures.get(1).getTipText());

		// Page P starts at index (P-1)*size, so page 2 of 2 covers indexes 2 and 3, which are
		// levels 3 and 4.
		server.setPageSize(2);
		List<Topics> page2 = TopicsJsonUtil.getTopicsJson(LIST + "2&page=2", 2);
		assertEquals(2, page2.size());
		assertEquals(3, page2.get(0).getLevel());
		assertEquals(4, page2.get(1).getLevel());
		assertEquals("慕容秋水", page2.get(0).getResultText());
		assertTrue(page2.get(0).getFilename().endsWith(".mp3"));
		assertEquals("upload/quiz/voice/", page2.get(0).getFilepath());
		assertEquals(2, page2.get(0).getMenuid());
		// Page 6 would start at index 10, past category 2's 10 levels, so the data comes back
		// empty.
		assertTrue(TopicsJsonUtil.getTopicsJson(LIST + "2&page=6", 2).isEmpty());
	}

	@Test
	public void wordsHoldEveryCharacterOfTheAnswer() throws Exception {
		for (String answer : new String[] { "林夏", "亚历克斯德拉库尔特" }) {
			// The server takes each non-whitespace character of the answer once and fills up to 24
			// from pool characters not already taken. It shuffles with a Random seeded by the
			// answer's hash, so a nine-character answer gets 15 pool characters.
			String[] words = TopicsJsonUtil.getWord(WORDS + URLEncoder.encode(answer, "UTF-8"));

			assertEquals(24, words.length);
			List<String> list = Arrays.asList(words);
			assertEquals("24 different characters", 24, list.stream().distinct().count());
			for (char c : answer.toCharArray()) {
				assertTrue(answer + " has " + c, list.contains(String.valueOf(c)));
			}
		}
	}

	@Test
	public void savedPlayerIsRanked() throws Exception {
		// Only the uuid in this query decides the rank the server returns.
		String me = "uuid=dev-1&app=0&type=2&nicename=" + enc("测试者");
		// uuid dev-1 is new, so the server adds a player under it.
		UserJsonUtil.saveUsrer(SAVE + "?app=0&type=2&uuid=dev-1&appversion=caimingxinglian_v1.0.0"
				+ "&nickname=" + enc("测试者") + "&deviceModel=robolectric&deviceSystemVersion=android"
				+ "&deviceScreen=320X470&goldcoin=1000&gamepoint=12");

		List<Tops> tops = TopsJsonUtil.getTops(TOP + "?app=0");
		List<String> names = new ArrayList<String>();
		for (Tops t : tops) {
			names.add(t.getNiceName());
		}
		// most levels first, then most coins
		assertEquals(Arrays.asList("星探小王", "猜猜乐", "测试者", "追星族", "路人甲"), names);
		// Index 2 is the player just saved, third in the order above.
		assertEquals(12, tops.get(2).getGamePoint());
		assertEquals(1000, tops.get(2).getGoldCoin());
		// The rank counts from 1, so third place gives 3.
		assertEquals(3, TopsJsonUtil.getUserTop(TOP + "?" + me));

		// a known uuid is updated, not added
		UserJsonUtil.saveUsrer(SAVE + "?app=0&type=2&uuid=dev-1&nickname=" + enc("测试者")
				+ "&goldcoin=1500&gamepoint=19");
		// Raising gamepoint from 12 to 19 moves dev-1 to first place, because the server sorts by
		// gamepoint before goldcoin.
		assertEquals(1, TopsJsonUtil.getUserTop(TOP + "?" + me));
		// computeIfAbsent reuses dev-1's entry, so the count stays at 5.
		assertEquals(5, TopsJsonUtil.getTops(TOP + "?app=0").size());
		// For a uuid it does not know, the server answers rank 0.
		assertEquals(0, TopsJsonUtil.getUserTop(TOP + "?uuid=nobody&app=0&type=2&nicename=x"));
	}

	@Test
	public void clipIsSavedOnExternalStorage() throws Exception {
		String path = DownMP3Loader.getMp3(CLIP, "203.mp3");

		assertNotNull(path);
		File file = new File(path);
		assertTrue(file.isFile());
		assertTrue(path.startsWith(Environment.getExternalStorageDirectory().getPath()));
		assertEquals("203.mp3", file.getName());
		try (InputStream in = GameServer.class
				.getResourceAsStream("/gameserver/static/upload/quiz/voice/203.mp3")) {
			assertArrayEquals(in.readAllBytes(), java.nio.file.Files.readAllBytes(file.toPath()));
		}
	}

	@Test
	public void networkStateComesFromTheActiveNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// CONNECTED makes both checks true. CONNECTING keeps the network enabled but not
		// connected, and a null active network makes both false.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		assertTrue(NetUtils.isNetworkEnabled(context));
		assertTrue(NetUtils.isNetworkconnected(context));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTING));
		assertTrue(NetUtils.isNetworkEnabled(context));
		assertFalse(NetUtils.isNetworkconnected(context));

		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(NetUtils.isNetworkEnabled(context));
		assertFalse(NetUtils.isNetworkconnected(context));
	}

	@Test
	public void failedRequestsLeaveCallersAbleToGoOn() throws Exception {
		// a 404 and an answer that is not JSON
		assertNull(DownMP3Loader.getMp3("http://static.game.example/upload/quiz/voice/none.mp3",
				"none.mp3"));
		// This URL returns JPEG bytes rather than JSON, so parsing fails and the helper gives an
		// empty list.
		assertTrue(MenusJsonUtil.getMenusJson(
				"http://static.quizapp.example/upload/category/1.jpg").isEmpty());

		// no server at all
		server.stop();
		assertTrue(MenusJsonUtil.getMenusJson(CATEGORIES).isEmpty());
		// A failed check gives status 0, the same answer as "unchanged".
		assertEquals(0, CheckMenusJsonUtil.getCheckMenusJson(CHECK).getStatus());
		assertTrue(TopicsJsonUtil.getTopicsJson(LIST + "1&page=1", 1).isEmpty());
		String[] words = TopicsJsonUtil.getWord(WORDS + enc("林夏"));
		assertEquals(24, words.length);
		// Even without a server, getWord returns 24 entries, and the last one is empty.
		assertEquals("", words[23]);
		assertEquals(0, TopsJsonUtil.getUserTop(TOP + "?uuid=dev-1&app=0"));
		// saveUsrer returns normally when the request fails.
		UserJsonUtil.saveUsrer(SAVE + "?uuid=dev-1&goldcoin=1&gamepoint=1");
		assertNull(DownMP3Loader.getMp3(CLIP, "203.mp3"));
		try {
			// getTops is the one helper that passes the IOException on instead of returning a
			// fallback.
			TopsJsonUtil.getTops(TOP + "?app=0");
			fail("getTops throws for its caller to catch");
		} catch (IOException expected) {
			// TopActivity catches it and shows an empty list
		}
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
	}
}
