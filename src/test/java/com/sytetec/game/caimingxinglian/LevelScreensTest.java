/*
 * Plays the level screens of both categories through their widgets. Candidate buttons
 * wz_btn1..wz_btn24 fill the answer slots wb_wzN_btn. The hint button wb_ts_btn and the removal
 * button wb_sz_btn spend coins after a confirmation dialog, and voice levels download a clip and
 * play it. Helpers find widgets by their R.id field name through reflection and read private
 * fields of the screens the same way, while await() pumps the main looper until asynchronous
 * loading becomes visible. Coin and progress state lives both in ConstUtil and in the databases,
 * so assertions check the screen's label and the stored user together.
 */
package com.sytetec.game.caimingxinglian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import host.Host;
import www.cmxl.db.Menusdb;
import www.cmxl.db.Topicsdb;
import www.cmxl.db.Usersdb;
import www.cmxl.music.BackgroundMusicService;
import www.cmxl.util.ConstUtil;
import www.cmxl.view.DialogPrompt1;

/** Picture levels, voice levels, hints and sound switches on the level screens. */
public class LevelScreensTest extends AppTestCase {

	/** Levels 1..8 of category 1 (pictures) and category 2 (voices), from data.json. */
	private static final String[][] ANSWERS = {
			{ "林夏", "周若水", "欧阳明月", "安德烈斯基", "亚历山德罗夫", "维多利亚贝克曼", "奥古斯塔冯施坦因", "亚历克斯德拉库尔特" },
			{ "陈默", "许嘉言", "慕容秋水", "诺拉温斯顿", "米歇尔勒格朗", "阿曼达塞维里奥", "弗朗索瓦德布勒伊", "玛丽亚何塞卡瓦略斯" } };
	/**
	 * Indexed like ANSWERS: SCREENS[c][l - 1] is the activity that level l of category c + 1 is
	 * expected to open.
	 */
	private static final Class<?>[][] SCREENS = {
			{ TopicswbActivity.class, TopicswcActivity.class, TopicswdActivity.class, TopicsweActivity.class,
					TopicswfActivity.class, TopicswgActivity.class, TopicswhActivity.class, TopicswiActivity.class },
			{ TopicsmbActivity.class, TopicsmcActivity.class, TopicsmdActivity.class, TopicsmeActivity.class,
					TopicsmfActivity.class, TopicsmgActivity.class, TopicsmhActivity.class, TopicsmiActivity.class } };

	@Test
	public void everyLevelOpensItsScreenAndTheRightCandidatesFinishIt() {
		HomeActivity home = home();
		// Both categories are played through in one run; after level 8 the settings button returns
		// home and the next category is opened from there.
		for (int category = 0; category < 2; category++) {
			Activity screen = openCategory(home, category);
			for (int level = 1; level <= 8; level++) {
				String answer = ANSWERS[category][level - 1];
				assertSame(SCREENS[category][level - 1], screen.getClass());
				List<String> shown = new ArrayList<>();
				// All 24 candidates must be visible, and each character of the answer must be
				// among their texts, so the level can be finished from what is shown alone.
				for (Button b : candidates(screen)) {
					assertEquals(View.VISIBLE, b.getVisibility());
					shown.add(b.getText().toString());
				}
				for (char c : answer.toCharArray()) {
					assertTrue(answer + " among " + shown, shown.contains(String.valueOf(c)));
				}
				// fill taps the answer's characters in order; a complete, correct fill is expected
				// to bring FinishedActivity to the front and finish the level screen.
				fill(screen, answer);
				Activity finished = host.settle();
				assertEquals(answer, slotText(screen, answer.length()));
				assertSame(FinishedActivity.class, finished.getClass());
				assertTrue(screen.isFinishing());
				// the finished screen's next opens the next level
				screen = awaitWords(tap(finished.findViewById(R.id.pass_next)));
			}
			// After eight cleared levels the category's counter reads 9, the level that the last
			// pass_next opened.
			assertEquals("9", ((TextView) screen.findViewById(R.id.gq_thisTopicsNumber)).getText().toString());
			home = (HomeActivity) tap(screen.findViewById(R.id.btn_install_go));
		}
	}

	@Test
	public void wrongCandidatesPlayHahaAndComeBackButAHintsRedCharacterStays() throws Exception {
		HomeActivity home = home();
		// A counter of 6 makes the category open level 6, TopicswgActivity, whose answer has seven
		// characters, so seven slots are read.
		setProgress(0, 6);
		Activity screen = openCategory(home, 0);
		assertSame(TopicswgActivity.class, screen.getClass());
		Button[] slots = slots(screen, 7);
		List<Button> wrong = wrongCandidates(screen, "维多利亚贝克曼");
		// a filled slot gives its candidate back when tapped
		wrong.get(0).performClick();
		// Tapping a candidate moves its text into the first empty slot and hides the button.
		assertEquals(wrong.get(0).getText().toString(), slots[0].getText().toString());
		assertEquals(View.INVISIBLE, wrong.get(0).getVisibility());
		slots[0].performClick();
		assertEquals("", slots[0].getText().toString());
		assertEquals(View.VISIBLE, wrong.get(0).getVisibility());
		buyHint(screen); // the tip; the next stage reveals the 7th character
		// six wrong characters and the 7th by hand: while that is checked, the hint reveals the 7th
		for (int i = 0; i < 6; i++) {
			wrong.get(i).performClick();
		}
		// The last character's button is captured before it is tapped, because after the tap it is
		// invisible and candidate() can no longer find it.
		Button last = candidate(screen, "曼");
		last.performClick();
		assertEquals("请问是否花费：60获得提示？", buyHint(screen));
		// 1100 ms of main-looper time lets the pending check run. The wrong fill plays haha,
		// starts no activity, and gives the six wrong candidates back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		SoundPool sp = field(screen, "sp");
		assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.haha));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		// The first six slots are empty again, while the seventh keeps the hint's red character
		// and its candidate stays hidden.
		assertEquals("", slotText(screen, 6));
		for (int i = 0; i < 6; i++) {
			assertEquals(View.VISIBLE, wrong.get(i).getVisibility());
		}
		assertEquals("曼", slots[6].getText().toString());
		assertEquals(Color.RED, slots[6].getCurrentTextColor());
		assertEquals(View.INVISIBLE, last.getVisibility());
	}

	@Test
	public void aVoiceClipIsDownloadedOnceStoredPlayedAndReplayed() throws Exception {
		HomeActivity home = home();
		Activity screen = openCategory(home, 1);
		assertSame(TopicsmbActivity.class, screen.getClass());
		Topicsdb topicsdb = new Topicsdb(RuntimeEnvironment.getApplication());
		// The clip is fetched in the background; the level's stored sdPath becomes non-null once
		// the file exists.
		await(() -> topicsdb.queryTopics(2, 1).getSdPath() != null);
		String path = topicsdb.queryTopics(2, 1).getSdPath();
		File clip = new File(path);
		assertTrue(clip.isFile() && clip.length() > 0);
		MediaPlayer played = field(screen, "mediaPlayer");
		// The screen's player is fed the stored file's path rather than a remote source, and it is
		// then awaited to play to completion.
		assertEquals(DataSource.toDataSource(path), shadowOf(played).getDataSource());
		await(() -> shadowOf(played).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
		// game_play replays the stored clip
		View play = screen.findViewById(R.id.game_play);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		MediaPlayer replay = field(screen, "mediaPlayer");
		// Replay builds a fresh MediaPlayer and releases the old one, which reaches END. game_play
		// is GONE while the clip plays and visible again after it completes.
		assertNotSame(played, replay);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
		assertEquals(DataSource.toDataSource(path), shadowOf(replay).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(replay).getState());
		assertEquals(View.GONE, play.getVisibility());
		await(() -> play.getVisibility() == View.VISIBLE);
		// the level again: the stored file plays, nothing is downloaded over it
		Files.write(clip.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
		home = (HomeActivity) tap(screen.findViewById(R.id.btn_install_go));
		Activity again = openCategory(home, 1);
		MediaPlayer player = field(again, "mediaPlayer");
		await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
		assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
		assertEquals("kept", new String(Files.readAllBytes(clip.toPath()), StandardCharsets.UTF_8));
		assertEquals(path, topicsdb.queryTopics(2, 1).getSdPath());
	}

	@Test
	public void aClipThatIsNotThereOrCannotBeReadOrComesTooLatePlaysNothing() throws Exception {
		home();
		Topicsdb topicsdb = new Topicsdb(RuntimeEnvironment.getApplication());
		for (int level = 1; level <= 8; level++) {
			final int n = level;
			// ConstUtil.thisTopics must point at the level before the screen is built, as tapping
			// a category on the home screen does.
			ConstUtil.thisTopics = topicsdb.queryTopics(2, n);
			// the main looper has not run yet, so neither the words nor the clip have come
			ActivityController<? extends Activity> c = Robolectric.buildActivity(voiceScreen(n)).create().start().resume();
			c.get().findViewById(R.id.game_play).performClick(); // nothing stored yet
			c.pause().stop(); // left before they came: the player is released
			// The download still finishes after the screen has stopped, so the path is stored
			// before destroy.
			await(() -> topicsdb.queryTopics(2, n).getSdPath() != null);
			c.destroy();

			// the stored clip can't be read
			ShadowMediaPlayer.addException(DataSource.toDataSource(topicsdb.queryTopics(2, n).getSdPath()),
					new IOException("unreadable"));
			// The data source for the stored path now throws IOException on every open.
			ConstUtil.thisTopics = topicsdb.queryTopics(2, n);
			c = Robolectric.buildActivity(voiceScreen(n)).setup();
			Activity screen = awaitWords(c.get());
			MediaPlayer player = field(screen, "mediaPlayer");
			// Neither the automatic play nor a game_play tap may leave the player in ERROR, and
			// the play button stays visible because nothing started.
			assertNotEquals(ShadowMediaPlayer.State.ERROR, shadowOf(player).getState());
			View play = screen.findViewById(R.id.game_play);
			play.performClick();
			player = field(screen, "mediaPlayer");
			assertNotEquals(ShadowMediaPlayer.State.ERROR, shadowOf(player).getState());
			assertEquals(View.VISIBLE, play.getVisibility());
			c.pause().stop().destroy();
		}
	}

	@Test
	public void hintStagesShowTheTipThenRevealInRedThenFinishAtARisingPrice() {
		Activity screen = openCategory(home(), 0);
		Button[] slots = slots(screen, 2);
		// Hint prices rise by 30 per stage: 30 for the tip dialog, then 60 for the last slot in
		// red, then 90 for the first slot. That leaves 1000 - 30 - 60 - 90 = 820 coins and
		// completes this two-character level.
		assertEquals("请问是否花费：30获得提示？", buyHint(screen));
		assertTrue(Host.dialog() instanceof DialogPrompt1);
		assertEquals("姓林，名字只有两个字", dialogTitle());
		assertCoins(screen, 970);
		assertEquals("请问是否花费：60获得提示？", buyHint(screen));
		assertEquals("", slots[0].getText().toString());
		assertEquals("夏", slots[1].getText().toString());
		assertEquals(Color.RED, slots[1].getCurrentTextColor());
		assertCoins(screen, 910);
		assertEquals("请问是否花费：90获得提示？", buyHint(screen));
		assertEquals("林", slots[0].getText().toString());
		assertEquals(Color.RED, slots[0].getCurrentTextColor());
		assertCoins(screen, 820);
		assertSame(FinishedActivity.class, host.settle().getClass());
	}

	@Test
	public void removingAWrongCandidateCosts10UntilOnlyRightAnswersAreLeft() {
		Activity screen = openCategory(home(), 0);
		// The first level shows 24 candidates, two of them right, so 22 removals at 10 coins each
		// leave 2 visible and 1000 - 220 = 780 coins. A 23rd tap only reports that all remaining
		// candidates are right and charges nothing.
		for (int removed = 1; removed <= 22; removed++) {
			screen.findViewById(R.id.wb_sz_btn).performClick();
			assertEquals("确定花掉10金币去掉一个错误答案？", dialogTitle());
			Host.dialog().findViewById(R.id.prompt_ok).performClick();
			assertEquals(24 - removed, visibleCandidates(screen).size());
			assertCoins(screen, 1000 - 10 * removed);
		}
		List<String> left = new ArrayList<>();
		for (Button b : visibleCandidates(screen)) {
			left.add(b.getText().toString());
		}
		assertTrue(left + "", left.contains("林") && left.contains("夏"));
		screen.findViewById(R.id.wb_sz_btn).performClick();
		assertEquals("都是正确答案啦!", dialogTitle());
		assertCoins(screen, 780);
	}

	@Test
	public void removalsAndHintsTakeBackWhatThePlayerPutInASlot() {
		Activity screen = openCategory(home(), 0);
		Button[] slots = slots(screen, 2);
		// a character put in a slot and taken back leaves nothing there to remove
		wrongCandidates(screen, "林夏").get(0).performClick();
		// Taking the character back makes its button visible again, so the single removal
		// afterwards leaves 23.
		slots[0].performClick();
		screen.findViewById(R.id.wb_sz_btn).performClick();
		Host.dialog().findViewById(R.id.prompt_ok).performClick();
		assertEquals(23, visibleCandidates(screen).size());
		// the answer in the wrong order; while it is checked, a hint takes 夏 from the first slot
		// and writes it over 林 in the second, which gives 林 back
		Button lin = candidate(screen, "林");
		// The answer's first character is captured before fill hides it, so the test can later
		// check that the hint returned it.
		fill(screen, "夏林");
		buyHint(screen); // the tip
		buyHint(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.VISIBLE, lin.getVisibility());
		assertEquals("", slots[0].getText().toString());
		assertEquals("夏", slots[1].getText().toString());
		// removals stop when only 林 is left beside the hint's 夏
		while (true) {
			// Removal offers are accepted until the dialog's title changes, which is expected to
			// be the all-correct message.
			screen.findViewById(R.id.wb_sz_btn).performClick();
			if (!dialogTitle().equals("确定花掉10金币去掉一个错误答案？")) {
				break;
			}
			Host.dialog().findViewById(R.id.prompt_ok).performClick();
		}
		assertEquals("都是正确答案啦!", dialogTitle());
		// Only the answer's first character is left visible, because the second is held by the
		// hinted slot.
		assertEquals(1, visibleCandidates(screen).size());
		assertEquals("林", visibleCandidates(screen).get(0).getText().toString());
	}

	@Test
	public void offlineTheMusicToggleOfEveryLevelScreenWorksWithKeySoundOn() {
		home();
		Topicsdb topicsdb = new Topicsdb(RuntimeEnvironment.getApplication());
		// With no active network each screen is built offline; the dialog shown on setup is
		// cancelled before the music switch is tapped.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		for (int category = 0; category < 2; category++) {
			for (int level = 1; level <= 8; level++) {
				ConstUtil.thisTopics = topicsdb.queryTopics(category + 1, level);
				ActivityController<? extends Activity> c = Robolectric
						.buildActivity(SCREENS[category][level - 1].asSubclass(Activity.class)).setup();
				Host.dialog().cancel();
				int music = storedUser().getIsBjmusic();
				c.get().findViewById(R.id.music_open_close).performClick();
				// Each tap flips the stored background-music flag between 0 and 1, from whatever
				// value it had when the screen opened.
				assertEquals(1 - music, storedUser().getIsBjmusic());
				c.pause().stop().destroy();
			}
		}
	}

	@Test
	public void withoutEnoughCoinsNeitherARemovalNorAHintIsSold() {
		HomeActivity home = home();
		// The money is persisted through Usersdb so the level screen reads 9 coins, which is below
		// the cheapest offer of 10.
		ConstUtil.users.setMoney(9);
		new Usersdb(home).updateUserdb(ConstUtil.users);
		Activity screen = openCategory(home, 0);
		screen.findViewById(R.id.wb_sz_btn).performClick();
		Host.dialog().findViewById(R.id.prompt_ok).performClick();
		assertEquals("您的金币不足！", dialogTitle());
		// The refused removal hides nothing, and the refused hint fills no slot and leaves the
		// stage at its 30 price.
		assertEquals(24, visibleCandidates(screen).size());
		assertEquals("请问是否花费：30获得提示？", buyHint(screen));
		assertEquals("您的金币不足！", dialogTitle());
		assertEquals("", slotText(screen, 2));
		assertCoins(screen, 9);
		assertEquals("请问是否花费：30获得提示？", buyHint(screen));
	}

	@Test
	public void soundSwitchesFlipKeySoundAndBackgroundMusicAndSaveThem() throws Exception {
		Activity screen = openCategory(home(), 0);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		while (app.getNextStartedService() != null) { // only what the switches do counts
		}
		while (app.getNextStoppedService() != null) {
		}
		// Turning background music off should stop BackgroundMusicService, and turning it on
		// should start it; each tap also saves the flag to the stored user.
		ComponentName music = new ComponentName(screen, BackgroundMusicService.class);
		screen.findViewById(R.id.music_open_close).performClick();
		assertEquals(0, storedUser().getIsBjmusic());
		assertEquals(music, app.getNextStoppedService().getComponent());
		screen.findViewById(R.id.music_open_close).performClick();
		assertEquals(1, storedUser().getIsBjmusic());
		assertEquals(music, app.getNextStartedService().getComponent());

		SoundPool sp = field(screen, "sp");
		screen.findViewById(R.id.home_sound).performClick();
		assertEquals(0, storedUser().getIsAjmusic());
		// Played sounds are cleared here, so the next check sees only the candidate tap made while
		// key sound is off.
		shadowOf(sp).clearPlayed();
		wrongCandidates(screen, "林夏").get(0).performClick();
		assertFalse(shadowOf(sp).wasResourcePlayed(R.raw.enter));
		screen.findViewById(R.id.home_sound).performClick();
		assertEquals(1, storedUser().getIsAjmusic());
		wrongCandidates(screen, "林夏").get(0).performClick();
		assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.enter));
	}

	// ---------------------------------------------------------------- helpers

	private static Class<? extends Activity> voiceScreen(int level) {
		// Level is 1-based, matching the loops in the tests.
		return SCREENS[1][level - 1].asSubclass(Activity.class);
	}

	/** Sets a category's current level, as if the player had cleared the ones before. */
	private void setProgress(int index, int level) {
		// Writes the counter into ConstUtil.menus and persists the same object with Menusdb, so
		// the in-memory and stored copies agree.
		ConstUtil.menus.get(index).setThisTopicsNumber(level);
		new Menusdb(RuntimeEnvironment.getApplication()).updateMenu(ConstUtil.menus.get(index));
	}

	/** Taps a category on the home screen; returns its level screen once the candidates show. */
	private Activity openCategory(HomeActivity home, int index) {
		ListView list = (ListView) home.findViewById(R.id.home_listview);
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
		// Unlike a bare settle, this waits until the level's words have reached the candidates.
		return awaitWords(host.settle());
	}

	private static Activity awaitWords(Activity screen) {
		// Text on wz_btn24 is the sign taken here that the words have loaded; it throws if the
		// screen has no such button.
		await(() -> candidates(screen).get(23).getText().length() > 0);
		return screen;
	}

	private static List<Button> candidates(Activity screen) {
		List<Button> out = new ArrayList<>();
		for (int i = 1; i <= 24; i++) {
			// Ids are found by their names wz_btn1..wz_btn24 through id(), so the list is in
			// button order.
			out.add((Button) screen.findViewById(id("wz_btn" + i)));
		}
		return out;
	}

	private static List<Button> visibleCandidates(Activity screen) {
		List<Button> out = new ArrayList<>();
		for (Button b : candidates(screen)) {
			if (b.getVisibility() == View.VISIBLE) {
				out.add(b);
			}
		}
		return out;
	}

	private static List<Button> wrongCandidates(Activity screen, String answer) {
		List<Button> out = new ArrayList<>();
		for (Button b : visibleCandidates(screen)) {
			// answer.contains checks each candidate's text as a substring; with single-character
			// candidates this means the character is not in the answer.
			if (!answer.contains(b.getText())) {
				out.add(b);
			}
		}
		return out;
	}

	private static Button candidate(Activity screen, String text) {
		for (Button b : visibleCandidates(screen)) {
			if (b.getText().toString().equals(text)) {
				return b;
			}
		}
		// A missing candidate fails the test instead of returning null.
		throw new AssertionError("no candidate " + text);
	}

	/** Taps the candidates of text in order. */
	private static void fill(Activity screen, String text) {
		// Each character is looked up among the visible candidates at its turn, so a repeated
		// character needs a second visible button carrying it.
		for (char c : text.toCharArray()) {
			candidate(screen, String.valueOf(c)).performClick();
		}
	}

	private static Button[] slots(Activity screen, int n) {
		Button[] out = new Button[n];
		for (int i = 0; i < n; i++) {
			// Slot names are 1-based (wb_wz1_btn…), so out[0] is the first slot.
			out[i] = (Button) screen.findViewById(id("wb_wz" + (i + 1) + "_btn"));
		}
		return out;
	}

	private static String slotText(Activity screen, int n) {
		StringBuilder s = new StringBuilder();
		for (Button b : slots(screen, n)) {
			// Empty slots append nothing, so "" means all n slots are empty, and a partial fill
			// gives a shorter string.
			s.append(b.getText());
		}
		return s.toString();
	}

	/** Taps the hint button and buys what its dialog offers; returns the offer. */
	private static String buyHint(Activity screen) {
		// prompt_ok is clicked on whatever dialog appears, including a not-enough-coins one, so
		// callers check the returned offer.
		screen.findViewById(R.id.wb_ts_btn).performClick();
		String offer = dialogTitle();
		Host.dialog().findViewById(R.id.prompt_ok).performClick();
		return offer;
	}

	private static String dialogTitle() {
		Dialog dialog = Host.dialog();
		assertNotNull("no dialog", dialog);
		return ((TextView) dialog.findViewById(R.id.prompt_title)).getText().toString();
	}

	private void assertCoins(Activity screen, int coins) {
		// Coins are compared both on the btn_recharge_go label and in the stored user, so an
		// unsaved change fails too.
		assertEquals(coins + "", ((TextView) screen.findViewById(R.id.btn_recharge_go)).getText().toString());
		assertEquals(coins, storedUser().getMoney());
	}

	private static int id(String name) {
		try {
			// R.id fields are static ints, hence getInt(null); an unknown name fails as an
			// AssertionError.
			return R.id.class.getField(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(name, e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) throws ReflectiveOperationException {
		// getDeclaredField searches only the runtime class itself, not its superclasses, and the
		// unchecked cast is checked only where the caller assigns the result.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** Runs the main looper (and its clock) until the condition holds. */
	private static void await(BooleanSupplier condition) {
		// The 15-second limit is wall-clock time. Each pass advances the main looper by 50 ms of
		// virtual time and then sleeps 10 ms of real time, so background work such as downloads
		// can progress.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps polling until the condition or the time
				// limit ends the loop.
				Thread.currentThread().interrupt();
			}
		}
	}
}
