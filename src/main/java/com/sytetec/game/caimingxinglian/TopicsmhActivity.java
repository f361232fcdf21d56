/*
 * Runs one eight-character guessing round. Once the network check in onCreate passes, GetWords
 * sends the current topic's answer to the word service, fills 24 candidate buttons with the
 * result, and plays the topic audio, either from a stored path or after GetMp3IS downloads it.
 * Tapping a candidate hides it, and okCz copies its character into the first empty of eight slots,
 * tagging the slot with that candidate so a slot tap or a wrong answer can return it. When all
 * slots are full, isRest compares them with the answer after one second and then either opens
 * FinishedActivity or returns the characters the player placed. Two paid actions share ConstUtil
 * state: wb_ts_btn reveals answer characters from the last slot backward, stepped by
 * ConstUtil.tsNumber and priced by ConstUtil.dqkced, and wb_sz_btn removes one wrong choice for 10
 * coins through isSzOk and isSzNumber.
 */
package com.sytetec.game.caimingxinglian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import www.cmxl.db.Topicsdb;
import www.cmxl.db.Usersdb;
import www.cmxl.music.BackgroundMusicService;
import www.cmxl.util.ConstUtil;
import www.cmxl.util.DownMP3Loader;
import www.cmxl.util.ExitAppliation;
import www.cmxl.util.NetUtils;
import www.cmxl.util.TopicsJsonUtil;
import www.cmxl.view.DialogPrompt;
import www.cmxl.view.DialogPrompt1;
import www.cmxl.view.DialogPrompt2;
import www.cmxl.view.DialogPrompt4;

/**
 * Every clickable view registers this activity as its listener, so all taps, including the 32
 * character buttons, are dispatched by view id in the single onClick below.
 */
public class TopicsmhActivity extends Activity implements OnClickListener {
	/**
	 * money_text shows the price of the next hint, and btn_recharge_go shows the coin balance;
	 * both are rewritten after every paid action.
	 */
	private TextView title, gq_thisTopicsNumber, money_text, btn_recharge_go;
	private ImageView home_share, home_sound, game_play, music_open_close,
			btn_install_go, paiming;
	/**
	 * wb_sz_btn buys the removal of one wrong choice, and wb_ts_btn buys a hint.
	 */
	private LinearLayout wb_sz_btn, wb_ts_btn;
	/**
	 * wz_btn1 to wz_btn24 are the candidate characters, and wb_wz1_btn to wb_wz8_btn are the
	 * answer slots in reading order. A slot filled by the player carries the candidate Button as
	 * its tag, while a slot filled by a hint carries no tag and has red text.
	 */
	private Button wz_btn1, wz_btn2, wz_btn3, wz_btn4, wz_btn5, wz_btn6,
			wz_btn7, wz_btn8, wz_btn9, wz_btn10, wz_btn11, wz_btn12, wz_btn13,
			wz_btn14, wz_btn15, wz_btn16, wz_btn17, wz_btn18, wz_btn19,
			wz_btn20, wz_btn21, wz_btn22, wz_btn23, wz_btn24, wb_wz1_btn,
			wb_wz2_btn, wb_wz3_btn, wb_wz4_btn, wb_wz5_btn, wb_wz6_btn,
			wb_wz7_btn, wb_wz8_btn;

	/**
	 * Starts empty so the field is not null before the download ends. GetWords replaces it, and
	 * initialise reads indexes 0 to 23.
	 */
	private String[] words = {};

	/**
	 * LinkedHashMap keeps insertion order, so loops over values() visit wz_btn1 to wz_btn24 first
	 * and the slots last; that order decides which matching button a hint or a removal finds
	 * first. Each candidate is keyed by its own Button so that a slot's tag looks the candidate up
	 * directly.
	 */
	private Map<Object, Button> mapButton = new LinkedHashMap<Object, Button>();
	/**
	 * Created only on the online path in onCreate, which is why onClick and onDestroy check it for
	 * null.
	 */
	private SoundPool sp;
	/**
	 * Sample ids from SoundPool.load: music plays on each click while button sound is on, and
	 * music1 plays when a full set of slots is wrong.
	 */
	private int music, music1;
	/**
	 * Plays the topic audio. game_play swaps in a new instance for each replay, and onStop and
	 * onDestroy release whichever instance the field holds at that moment.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Used by the sound and music toggles to persist ConstUtil.users; the coin dialogs create
	 * their own Usersdb instead.
	 */
	Usersdb usersdb = new Usersdb(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_topicsmh);
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;
		// The round starts only when networking is enabled and a connection is actually up; the
		// two failure cases show the same dialog with different messages.
		if (NetUtils.isNetworkEnabled(this.getApplicationContext())) {
			if (NetUtils.isNetworkconnected(this.getApplicationContext())) {
				// Views are looked up only here, so on either failure path every view field except
				// music_open_close stays null.
				findViews();
				// Allows up to 10 simultaneous streams on the system audio stream. Both samples
				// load asynchronously, so a tap made before loading finishes may play nothing.
				sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
				music = sp.load(this, R.raw.enter, 1);// 动作音效
				music1 = sp.load(this, R.raw.haha, 1);// 结束音效
				// The first argument is the base URL ending in "word=", and the second is the
				// answer text, which doInBackground URL-encodes and appends. All board setup waits
				// for onPostExecute.
				GetWords getWords = new GetWords();
				getWords.execute("http://api.wordgame.example/gameapi/quiz/words/?category=100&word=",
						ConstUtil.thisTopics.getResultText());
			} else {
				// Networking is enabled but not connected, so the round cannot start and the
				// player can only leave the app.
				final Dialog dialog1 = new DialogPrompt2(this,
						R.style.MyDialog, "当前网络连接不可用！");
				dialog1.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay(); // 获取屏幕宽、高度
				WindowManager.LayoutParams p1 = dialog1.getWindow()
						.getAttributes(); // 获取对话框当前的参数值
				p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
				p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				dialog1.getWindow().setAttributes(p1); // 设置生效
				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_ok);
				btnCancle1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						// Closes every activity registered with ExitAppliation, then opens the
						// airplane-mode settings screen so the player can restore the connection.
						Intent intent = new Intent(
								Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						ExitAppliation.getInstance().exit();
						startActivity(intent);
					}
				});
				Button btnCancle2 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_cance2);
				btnCancle2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling closes the registered activities without opening any
						// settings.
						dialog1.dismiss();
						ExitAppliation.getInstance().exit();
					}
				});
			}
		} else {
			// Same dialog as above, for the case where networking is disabled altogether.
			final Dialog dialog1 = new DialogPrompt2(this, R.style.MyDialog,
					"当前无网络连接！");
			dialog1.show();
			WindowManager m1 = getWindowManager();
			Display d1 = m1.getDefaultDisplay(); // 获取屏幕宽、高度
			WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值
			p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			dialog1.getWindow().setAttributes(p1); // 设置生效
			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					Intent intent = new Intent(
							Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					ExitAppliation.getInstance().exit();
					startActivity(intent);
				}
			});
			Button btnCancle2 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_cance2);
			btnCancle2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					ExitAppliation.getInstance().exit();
				}
			});
		}
	}

	/**
	 * Must run after findViews, because it stores the Button references current at call time.
	 * Before findViews every candidate field is null, and the 24 puts would collapse into a single
	 * null key. GetWords.onPostExecute calls it once the words are shown.
	 */
	private void initMapButton() {
		mapButton.put(wz_btn1, wz_btn1);
		mapButton.put(wz_btn2, wz_btn2);
		mapButton.put(wz_btn3, wz_btn3);
		mapButton.put(wz_btn4, wz_btn4);
		mapButton.put(wz_btn5, wz_btn5);
		mapButton.put(wz_btn6, wz_btn6);
		mapButton.put(wz_btn7, wz_btn7);
		mapButton.put(wz_btn8, wz_btn8);
		mapButton.put(wz_btn9, wz_btn9);
		mapButton.put(wz_btn10, wz_btn10);
		mapButton.put(wz_btn11, wz_btn11);
		mapButton.put(wz_btn12, wz_btn12);
		mapButton.put(wz_btn13, wz_btn13);
		mapButton.put(wz_btn14, wz_btn14);
		mapButton.put(wz_btn15, wz_btn15);
		mapButton.put(wz_btn16, wz_btn16);
		mapButton.put(wz_btn17, wz_btn17);
		mapButton.put(wz_btn18, wz_btn18);
		mapButton.put(wz_btn19, wz_btn19);
		mapButton.put(wz_btn20, wz_btn20);
		mapButton.put(wz_btn21, wz_btn21);
		mapButton.put(wz_btn22, wz_btn22);
		mapButton.put(wz_btn23, wz_btn23);
		mapButton.put(wz_btn24, wz_btn24);
		// Slots use string keys, so no slot can be reached through mapButton.get with a candidate
		// tag.
		mapButton.put("wb_wz1_btn", wb_wz1_btn);
		mapButton.put("wb_wz2_btn", wb_wz2_btn);
		mapButton.put("wb_wz3_btn", wb_wz3_btn);
		mapButton.put("wb_wz4_btn", wb_wz4_btn);
		mapButton.put("wb_wz5_btn", wb_wz5_btn);
		mapButton.put("wb_wz6_btn", wb_wz6_btn);
		mapButton.put("wb_wz7_btn", wb_wz7_btn);
		mapButton.put("wb_wz8_btn", wb_wz8_btn);
	}

	/**
	 * Binds every view and sets this activity as the click listener for each. It sets no character
	 * texts; those wait for initialise once the words arrive.
	 */
	private void findViews() {
		paiming = (ImageView) this.findViewById(R.id.paiming);
		paiming.setOnClickListener(this);
		money_text = (TextView) this.findViewById(R.id.money_text);

		home_share = (ImageView) this.findViewById(R.id.home_share);
		home_share.setOnClickListener(this);
		home_sound = (ImageView) this.findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);
		// The icon follows the button-sound flag of the shared user record: 1 means on, and any
		// other value means off.
		if (ConstUtil.users.getIsAjmusic() == 1) {
			home_sound.setBackgroundResource(R.drawable.home_sound_open);
		} else {
			home_sound.setBackgroundResource(R.drawable.home_sound_close);
		}
		wb_sz_btn = (LinearLayout) this.findViewById(R.id.wb_sz_btn);
		wb_sz_btn.setOnClickListener(this);
		wb_ts_btn = (LinearLayout) this.findViewById(R.id.wb_ts_btn);
		wb_ts_btn.setOnClickListener(this);
		btn_recharge_go = (TextView) this.findViewById(R.id.btn_recharge_go);
		// Shows the coin balance held in ConstUtil.users.
		btn_recharge_go.setText(ConstUtil.users.getMoney() + "");
		btn_recharge_go.setOnClickListener(this);
		game_play = (ImageView) this.findViewById(R.id.game_play);
		game_play.setOnClickListener(this);
		wb_wz1_btn = (Button) this.findViewById(R.id.wb_wz1_btn);
		wb_wz1_btn.setOnClickListener(this);
		wb_wz2_btn = (Button) this.findViewById(R.id.wb_wz2_btn);
		wb_wz2_btn.setOnClickListener(this);
		wb_wz3_btn = (Button) this.findViewById(R.id.wb_wz3_btn);
		wb_wz3_btn.setOnClickListener(this);
		wb_wz4_btn = (Button) this.findViewById(R.id.wb_wz4_btn);
		wb_wz4_btn.setOnClickListener(this);
		wb_wz5_btn = (Button) this.findViewById(R.id.wb_wz5_btn);
		wb_wz5_btn.setOnClickListener(this);
		wb_wz6_btn = (Button) this.findViewById(R.id.wb_wz6_btn);
		wb_wz6_btn.setOnClickListener(this);
		wb_wz7_btn = (Button) this.findViewById(R.id.wb_wz7_btn);
		wb_wz7_btn.setOnClickListener(this);
		wb_wz8_btn = (Button) this.findViewById(R.id.wb_wz8_btn);
		wb_wz8_btn.setOnClickListener(this);
		wz_btn1 = (Button) this.findViewById(R.id.wz_btn1);
		wz_btn1.setOnClickListener(this);
		wz_btn2 = (Button) this.findViewById(R.id.wz_btn2);
		wz_btn2.setOnClickListener(this);
		wz_btn3 = (Button) this.findViewById(R.id.wz_btn3);
		wz_btn3.setOnClickListener(this);
		wz_btn4 = (Button) this.findViewById(R.id.wz_btn4);
		wz_btn4.setOnClickListener(this);
		wz_btn5 = (Button) this.findViewById(R.id.wz_btn5);
		wz_btn5.setOnClickListener(this);
		wz_btn6 = (Button) this.findViewById(R.id.wz_btn6);
		wz_btn6.setOnClickListener(this);
		wz_btn7 = (Button) this.findViewById(R.id.wz_btn7);
		wz_btn7.setOnClickListener(this);
		wz_btn8 = (Button) this.findViewById(R.id.wz_btn8);
		wz_btn8.setOnClickListener(this);
		wz_btn9 = (Button) this.findViewById(R.id.wz_btn9);
		wz_btn9.setOnClickListener(this);
		wz_btn10 = (Button) this.findViewById(R.id.wz_btn10);
		wz_btn10.setOnClickListener(this);
		wz_btn11 = (Button) this.findViewById(R.id.wz_btn11);
		wz_btn11.setOnClickListener(this);
		wz_btn12 = (Button) this.findViewById(R.id.wz_btn12);
		wz_btn12.setOnClickListener(this);
		wz_btn13 = (Button) this.findViewById(R.id.wz_btn13);
		wz_btn13.setOnClickListener(this);
		wz_btn14 = (Button) this.findViewById(R.id.wz_btn14);
		wz_btn14.setOnClickListener(this);
		wz_btn15 = (Button) this.findViewById(R.id.wz_btn15);
		wz_btn15.setOnClickListener(this);
		wz_btn16 = (Button) this.findViewById(R.id.wz_btn16);
		wz_btn16.setOnClickListener(this);
		wz_btn17 = (Button) this.findViewById(R.id.wz_btn17);
		wz_btn17.setOnClickListener(this);
		wz_btn18 = (Button) this.findViewById(R.id.wz_btn18);
		wz_btn18.setOnClickListener(this);
		wz_btn19 = (Button) this.findViewById(R.id.wz_btn19);
		wz_btn19.setOnClickListener(this);
		wz_btn20 = (Button) this.findViewById(R.id.wz_btn20);
		wz_btn20.setOnClickListener(this);
		wz_btn21 = (Button) this.findViewById(R.id.wz_btn21);
		wz_btn21.setOnClickListener(this);
		wz_btn22 = (Button) this.findViewById(R.id.wz_btn22);
		wz_btn22.setOnClickListener(this);
		wz_btn23 = (Button) this.findViewById(R.id.wz_btn23);
		wz_btn23.setOnClickListener(this);
		wz_btn24 = (Button) this.findViewById(R.id.wz_btn24);
		wz_btn24.setOnClickListener(this);
		title = (TextView) this.findViewById(R.id.title);
		gq_thisTopicsNumber = (TextView) this
				.findViewById(R.id.gq_thisTopicsNumber);
		gq_thisTopicsNumber.setOnClickListener(this);
		btn_install_go = (ImageView) this.findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);
		// Shows the play button again when playback ends. This listener belongs to the first
		// player only, so game_play installs its own listener on each new player.
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				Log.e("Topicsmb", "音乐播放完毕！");
				game_play.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onStart() {
		Intent intent = new Intent(this, BackgroundMusicService.class);
		music_open_close = (ImageView) this
				.findViewById(R.id.music_open_close);
		music_open_close.setOnClickListener(this);
		if (ConstUtil.users.getIsBjmusic() == 1) {
			music_open_close.setBackgroundResource(R.drawable.music_open);
			startService(intent);

		} else {
			music_open_close.setBackgroundResource(R.drawable.music_close);
			stopService(intent);
		}
		super.onStart();
	}

	/**
	 * Removes one wrong choice by drawing random entries of words until one is not an answer
	 * character. Scanning in mapButton order, it then either hides the first visible button
	 * showing that character or empties a player-filled slot holding a non-answer character. The
	 * loop ends only after one such change, so the caller must first make sure a wrong choice
	 * remains, which wb_sz_btn does with isSzOk. For example, with answer ABCDEFGH and a draw of
	 * X, a visible candidate X is hidden.
	 */
	public void isSzNumber() {
		boolean isOk = true;
		do {
			Random random = new Random();
			// Draws from all of words, including entries whose buttons are already hidden or
			// placed; such draws change nothing, and the loop simply draws again.
			String mapKey = words[random.nextInt(words.length)];
			// The answer must be at least eight characters long or substring throws
			// StringIndexOutOfBoundsException; only its first eight characters are compared.
			String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
			String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
			String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
			String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
			String text5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
			String text6 = ConstUtil.thisTopics.getResultText().substring(5, 6);
			String text7 = ConstUtil.thisTopics.getResultText().substring(6, 7);
			String text8 = ConstUtil.thisTopics.getResultText().substring(7, 8);
			// A draw equal to any answer character is skipped, so correct characters are never
			// hidden by this method.
			if (!mapKey.equals(text1) && !mapKey.equals(text2)
					&& !mapKey.equals(text3) && !mapKey.equals(text4)
					&& !mapKey.equals(text5) && !mapKey.equals(text6)
					&& !mapKey.equals(text7) && !mapKey.equals(text8)) {
				for (Button button : mapButton.values()) {
					// In this class only slots get tags, so a tagged button with text is a slot
					// holding a placed character. A slot whose character is not in the answer is
					// emptied, and that counts as the removal.
					if (button.getTag() != null && !button.getText().toString().equals("")) {
						if (!button.getText().equals(text1)
								&& !button.getText().equals(text2)
								&& !button.getText().equals(text3)
								&& !button.getText().equals(text4)
								&& !button.getText().equals(text5)
								&& !button.getText().equals(text6)
								&& !button.getText().equals(text7)
								&& !button.getText().equals(text8)) {
							button.setText("");
							button.setTag(null);
							isOk = false;
							break;
						}
					}
					// Because candidates come before slots in mapButton, a visible candidate
					// showing the drawn character is found before any slot is examined.
					if (button.getText().equals(mapKey)) {
						if (button.getVisibility() != View.INVISIBLE) {
							button.setVisibility(View.INVISIBLE);
							button.setOnClickListener(this);
							isOk = false;
							break;
						}
					}
				}
			}
		} while (isOk);
	}

	/**
	 * Counts visible buttons plus filled slots (tagged with text, or red) across all 32 buttons,
	 * then subtracts the entries in words that belong to the answer. A visible, filled slot counts
	 * twice. For example, 24 visible candidates, 8 visible empty slots and 8 answer characters in
	 * words give 32 - 8 = 24.
	 * A result no greater than the answer length makes wb_sz_btn report that only correct answers
	 * remain.
	 */
	public int isSzOk() {
		int index = 0;
		for (Object key : mapButton.keySet()) {
			// 取得所有button判断哪个显示
			if (mapButton.get(key).getVisibility() == View.VISIBLE) {
				index++;
			}
			// 取得所有放有字的button判断有几个字
			if (mapButton.get(key).getTag() != null
					&& !mapButton.get(key).getText().toString().equals("")) {
				index++;
			}
			// Hint slots carry no tag, so this red check is what counts them as filled.
			if (mapButton.get(key).getCurrentTextColor() == Color.RED) {
				index++;
			}
		}
		String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
		String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
		String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
		String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
		String text5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
		String text6 = ConstUtil.thisTopics.getResultText().substring(5, 6);
		String text7 = ConstUtil.thisTopics.getResultText().substring(6, 7);
		String text8 = ConstUtil.thisTopics.getResultText().substring(7, 8);

		int xtdawz = 0;
		// Each entry is tested against the eight answer characters with else-if, so it counts at
		// most once. A character repeated in words counts once per copy: words holding A, A and B
		// with answer ABCDEFGH give 3.
		for (int i = 0; i < words.length; i++) {
			if (words[i].equals(text1)) {
				xtdawz++;
			} else if (words[i].equals(text2)) {
				xtdawz++;
			} else if (words[i].equals(text3)) {
				xtdawz++;
			} else if (words[i].equals(text4)) {
				xtdawz++;
			} else if (words[i].equals(text5)) {
				xtdawz++;
			} else if (words[i].equals(text6)) {
				xtdawz++;
			} else if (words[i].equals(text7)) {
				xtdawz++;
			} else if (words[i].equals(text8)) {
				xtdawz++;
			}
		}
		return index - xtdawz;
	}

	@Override
	public void onClick(View v) {
		// The click sound needs both the button-sound flag and a loaded SoundPool; sp stays null
		// on the offline path.
		if (ConstUtil.users.getIsAjmusic() == 1 && sp != null) {
			Log.e("按键", "播放声音");
			sp.play(music, 1, 1, 0, 0, 1);
		}
		switch (v.getId()) {
		case R.id.btn_install_go:
			// Goes through onBackPressed, so this button also opens HomeActivity before finishing.
			onBackPressed();
			break;
		case R.id.paiming:
			// 跳转到排名界面
			Intent mainInten = new Intent(this, TopActivity.class);
			startActivity(mainInten);
			break;
		case R.id.gq_thisTopicsNumber:
			// Opens the level list on top of this screen without finishing it.
			Intent mainIntent = new Intent(this, GuankaActivity.class);
			startActivity(mainIntent);
			this.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.music_open_close:
			// Toggles the background music service and persists IsBjmusic, so onStart restores the
			// same choice next time.
			Intent intent = new Intent(this, BackgroundMusicService.class);
			if (ConstUtil.users.getIsBjmusic() == 1) {
				stopService(intent);
				ConstUtil.users.setIsBjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_close);
			} else {
				startService(intent);
				ConstUtil.users.setIsBjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_open);
			}
			break;
		case R.id.wb_sz_btn:
			// A result no greater than the answer length means no wrong choice is left, and
			// isSzNumber would never end, so only the notice is shown and no coins are charged.
			if (isSzOk() <= ConstUtil.thisTopics.getResultText().length()) {
				new DialogPrompt4(this, R.style.MyDialog, "都是正确答案啦!").show();
				break;
			}
			// Confirming costs a fixed 10 coins; unlike the hint price, it never changes.
			final Dialog dialog1 = new DialogPrompt(this, R.style.MyDialog,
					"确定花掉10金币去掉一个错误答案？");
			dialog1.show();
			Display d1 = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
			WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值
			p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			dialog1.getWindow().setAttributes(p1); // 设置生效
			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					// The balance is checked only after confirmation, against the current value in
					// ConstUtil.users.
					if (ConstUtil.users.getMoney() < 10) {
						Dialog dialog1 = new DialogPrompt4(
								TopicsmhActivity.this, R.style.MyDialog,
								"您的金币不足！");
						dialog1.show();
					} else {
						// Coins are deducted and saved before the removal runs, and the label is
						// refreshed from the new balance.
						ConstUtil.users.setMoney(ConstUtil.users.getMoney() - 10);
						btn_recharge_go.setText(ConstUtil.users.getMoney()
								+ "");
						Usersdb usersdb = new Usersdb(TopicsmhActivity.this);
						usersdb.updateUserdb(ConstUtil.users);
						// The isSzOk check above guarantees that a wrong choice exists, so this
						// loop can finish.
						isSzNumber();
					}
				}
			});
			break;
		case R.id.wb_ts_btn:
			// The price shown is ConstUtil.dqkced. It grows by 30 after the first hint and after each
			// later hint that finds its button, and resets to 30 when a topic is finished, for
			// example 30, then 60, then 90.
			final Dialog dialog = new DialogPrompt(this, R.style.MyDialog,
					"请问是否花费：" + ConstUtil.dqkced + "获得提示？");
			dialog.show();
			Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			dialog.getWindow().setAttributes(p); // 设置生效
			Button btnCancle = (Button) dialog.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Compares the balance with the price at confirmation time, which the steps
					// below raise after charging.
					if (ConstUtil.users.getMoney() < ConstUtil.dqkced) {
						Dialog dialog1 = new DialogPrompt4(
								TopicsmhActivity.this, R.style.MyDialog,
								"您的金币不足！");
						dialog1.show();
					} else {
						String text;
						// Coins are charged and persisted before the step below runs. Steps 9 down
						// to 2 advance tsNumber and the price only when a visible button with the
						// character is found; otherwise the same step is offered again at the same
						// price.
						ConstUtil.users.setMoney(ConstUtil.users.getMoney() - ConstUtil.dqkced);
						btn_recharge_go.setText(ConstUtil.users.getMoney()
								+ "");
						Usersdb usersdb = new Usersdb(TopicsmhActivity.this);
						usersdb.updateUserdb(ConstUtil.users);
						// tsNumber holds the hint step: 1 before any hint, 9 after the tip text is
						// shown, and otherwise the number of the slot most recently filled by a
						// hint. Each later step fills the slot before that one, for example 1,
						// then slot 8 → 8, then slot 7 → 7, down to slot 1, which ends the round.
						if (ConstUtil.tsNumber == 1) {
							// With no tip text, the first hint reveals the last character straight
							// away. With tip text, the first hint only shows the text, and step 9
							// later reveals the last character.
							if (ConstUtil.thisTopics.getTipText() == null
									|| ConstUtil.thisTopics.getTipText()
											.equals("")) {
								text = ConstUtil.thisTopics.getResultText()
										.substring(7, 8);
								// Looks for a visible button showing the character, candidates
								// first. A player-filled slot holding it is emptied; otherwise the
								// candidate is hidden and loses its listener, so the character
								// does not appear twice on screen.
								for (Button button : mapButton.values()) {
									if (button.getText().equals(text)) {
										if (button.getVisibility() != View.INVISIBLE) {
											if (button.getTag() != null) {
												button.setText("");
												button.setTag(null);
											} else {
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											// Frees the target slot first: any character the
											// player had put there goes back to its candidate, and
											// the slot loses its tag, which marks it as filled by
											// a hint.
											returnSlot(wb_wz8_btn);
											wb_wz8_btn.setText(text);
											// With no listener the slot cannot be tapped, so a
											// hinted character stays in place. The red text is
											// what isRest and isSzOk use to recognise hint slots.
											wb_wz8_btn.setOnClickListener(null);
											wb_wz8_btn.setTextColor(Color.RED);
											// The hint may fill the last empty slot, so the answer
											// check runs here just as it does after a player
											// placement.
											isRest();
											ConstUtil.tsNumber = 8;
											break;
										}
									}
								}
							} else {
								// Shows the topic's tip text in its own dialog. No slot changes,
								// and the next step is 9.
								Dialog dialog1 = new DialogPrompt1(
										TopicsmhActivity.this, R.style.MyDialog,
										ConstUtil.thisTopics.getTipText());
								dialog1.show();
								WindowManager m1 = getWindowManager();
								Display d1 = m1.getDefaultDisplay(); // 获取屏幕宽、高度
								WindowManager.LayoutParams p1 = dialog1
										.getWindow().getAttributes(); // 获取对话框当前的参数值
								p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
								p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
								dialog1.getWindow().setAttributes(p1); // 设置生效
								ConstUtil.tsNumber = 9;
							}
							// This increase sits outside the search, so the first step raises the
							// price even when it only showed the tip text or found no button.
							ConstUtil.dqkced = ConstUtil.dqkced + 30;
						} else if (ConstUtil.tsNumber == 9) {
							text = ConstUtil.thisTopics.getResultText()
									.substring(7, 8);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)) {
									if (button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz8_btn);
										wb_wz8_btn.setText(text);
										wb_wz8_btn.setOnClickListener(null);
										wb_wz8_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 8;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}
						} else if (ConstUtil.tsNumber == 8) {
							text = ConstUtil.thisTopics.getResultText()
									.substring(6, 7);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)) {
									if (button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz7_btn);
										wb_wz7_btn.setText(text);
										wb_wz7_btn.setOnClickListener(null);
										wb_wz7_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 7;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}
						} else if (ConstUtil.tsNumber == 7) {
							text = ConstUtil.thisTopics.getResultText()
									.substring(5, 6);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)) {
									if (button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz6_btn);
										wb_wz6_btn.setText(text);
										wb_wz6_btn.setOnClickListener(null);
										wb_wz6_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 6;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}
						} else if (ConstUtil.tsNumber == 6) {
							text = ConstUtil.thisTopics.getResultText()
									.substring(4, 5);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)) {
									if (button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz5_btn);
										wb_wz5_btn.setText(text);
										wb_wz5_btn.setOnClickListener(null);
										wb_wz5_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 5;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}
						} else if (ConstUtil.tsNumber == 5) {
							text = ConstUtil.thisTopics.getResultText()
									.substring(3, 4);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)) {
									if (button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz4_btn);
										wb_wz4_btn.setText(text);
										wb_wz4_btn.setOnClickListener(null);
										wb_wz4_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 4;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}
						} else if (ConstUtil.tsNumber == 4) {
							text = ConstUtil.thisTopics.getResultText()
									.substring(2, 3);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)) {
									if (button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz3_btn);
										wb_wz3_btn.setText(text);
										wb_wz3_btn.setOnClickListener(null);
										wb_wz3_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 3;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}
						} else if (ConstUtil.tsNumber == 3) {
							text = ConstUtil.thisTopics.getResultText()
									.substring(1, 2);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)) {
									if (button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz2_btn);
										wb_wz2_btn.setText(text);
										wb_wz2_btn.setOnClickListener(null);
										wb_wz2_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 2;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}
						} else if (ConstUtil.tsNumber == 2) {
							text = ConstUtil.thisTopics.getResultText()
									.substring(0, 1);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)) {
									if (button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz1_btn);
										wb_wz1_btn.setText(text);
										wb_wz1_btn.setOnClickListener(null);
										wb_wz1_btn.setTextColor(Color.RED);
										Handler handler = new Handler();
										handler.postDelayed(new Runnable() {
											public void run() {
												ConstUtil.tsNumber = 1;
												ConstUtil.dqkced = 30;
												Intent mainIntent = new Intent(
														TopicsmhActivity.this,
														FinishedActivity.class);
												TopicsmhActivity.this.startActivity(mainIntent);
												TopicsmhActivity.this.finish();
												TopicsmhActivity.this.overridePendingTransition(
														android.R.anim.fade_in,
														android.R.anim.fade_out);
											}
										}, 1000);
										break;
									}
								}
							}
						}
						// Refreshes the price label after each paid hint attempt, whether or not
						// the step advanced.
						money_text.setText(ConstUtil.dqkced + "");
					}
				}
			});
			break;
		case R.id.game_play:// 音乐播放按钮
			// The play button does nothing until a local audio path is stored, which GetMp3IS does
			// after a download.
			if (ConstUtil.thisTopics.getSdPath() == null) {
				break;
			}
			// A released player cannot be reused, and onStop releases the field. Each replay
			// therefore releases the current instance and builds a new one with its own completion
			// listener.
			mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					Log.e("Topicsmb", "音乐播放完毕！");
					game_play.setVisibility(View.VISIBLE);
				}
			});
			// A failed setDataSource only prints the stack trace. prepare below then throws
			// IllegalStateException, which is caught, so nothing plays and the play button stays
			// visible.
			try {
				mediaPlayer.setDataSource(ConstUtil.thisTopics.getSdPath());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// prepare blocks until the file is ready; the button is hidden only after start
				// returns without an exception.
				mediaPlayer.prepare();
				mediaPlayer.start();
				game_play.setVisibility(View.GONE);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.wb_wz1_btn:
			// Tapping a filled slot shows the candidate stored in its tag again, makes it
			// clickable, and empties the slot. The tag is kept, but okCz overwrites it on the next
			// placement. Hint slots have no listener, so they never reach here.
			String text = wb_wz1_btn.getText().toString();
			if (!text.equals("")) {
				// The lookup works because each candidate is keyed by its own Button in mapButton.
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
				wb_wz1_btn.setText("");
			}
			break;
		case R.id.wb_wz2_btn:
			text = wb_wz2_btn.getText().toString();
			if (!text.equals("")) {
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
				wb_wz2_btn.setText("");
			}
			break;
		// Toggles the click-sound flag and persists it; the sound for this tap was already played
		// above under the old setting.
		case R.id.home_sound:
			if (ConstUtil.users.getIsAjmusic() == 1) {
				ConstUtil.users.setIsAjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);
				home_sound.setBackgroundResource(R.drawable.home_sound_close);
			} else {
				ConstUtil.users.setIsAjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);
				home_sound.setBackgroundResource(R.drawable.home_sound_open);
			}
			break;
		case R.id.home_share:
			showShare();
			break;
		// Hiding the candidate and removing its listener before okCz stops the same character from
		// being placed twice.
		case R.id.wz_btn1:
			wz_btn1.setVisibility(View.INVISIBLE);
			wz_btn1.setOnClickListener(null);
			okCz(wz_btn1);
			break;
		case R.id.wz_btn2:
			wz_btn2.setVisibility(View.INVISIBLE);
			wz_btn2.setOnClickListener(null);
			okCz(wz_btn2);
			break;
		case R.id.wz_btn3:
			wz_btn3.setVisibility(View.INVISIBLE);
			wz_btn3.setOnClickListener(null);
			okCz(wz_btn3);
			break;
		case R.id.wz_btn4:
			wz_btn4.setVisibility(View.INVISIBLE);
			wz_btn4.setOnClickListener(null);
			okCz(wz_btn4);
			break;
		case R.id.wz_btn5:
			wz_btn5.setVisibility(View.INVISIBLE);
			wz_btn5.setOnClickListener(null);
			okCz(wz_btn5);
			break;
		case R.id.wz_btn6:
			wz_btn6.setVisibility(View.INVISIBLE);
			wz_btn6.setOnClickListener(null);
			okCz(wz_btn6);
			break;
		case R.id.wz_btn7:
			wz_btn7.setVisibility(View.INVISIBLE);
			wz_btn7.setOnClickListener(null);
			okCz(wz_btn7);
			break;
		case R.id.wz_btn8:
			wz_btn8.setVisibility(View.INVISIBLE);
			wz_btn8.setOnClickListener(null);
			okCz(wz_btn8);
			break;
		case R.id.wz_btn9:
			wz_btn9.setVisibility(View.INVISIBLE);
			wz_btn9.setOnClickListener(null);
			okCz(wz_btn9);
			break;
		case R.id.wz_btn10:
			wz_btn10.setVisibility(View.INVISIBLE);
			wz_btn10.setOnClickListener(null);
			okCz(wz_btn10);
			break;
		case R.id.wz_btn11:
			wz_btn11.setVisibility(View.INVISIBLE);
			wz_btn11.setOnClickListener(null);
			okCz(wz_btn11);
			break;
		case R.id.wz_btn12:
			wz_btn12.setVisibility(View.INVISIBLE);
			wz_btn12.setOnClickListener(null);
			okCz(wz_btn12);
			break;
		case R.id.wz_btn13:
			wz_btn13.setVisibility(View.INVISIBLE);
			wz_btn13.setOnClickListener(null);
			okCz(wz_btn13);
			break;
		case R.id.wz_btn14:
			wz_btn14.setVisibility(View.INVISIBLE);
			wz_btn14.setOnClickListener(null);
			okCz(wz_btn14);
			break;
		case R.id.wz_btn15:
			wz_btn15.setVisibility(View.INVISIBLE);
			wz_btn15.setOnClickListener(null);
			okCz(wz_btn15);
			break;
		case R.id.wz_btn16:
			wz_btn16.setVisibility(View.INVISIBLE);
			wz_btn16.setOnClickListener(null);
			okCz(wz_btn16);
			break;
		case R.id.wz_btn17:
			wz_btn17.setVisibility(View.INVISIBLE);
			wz_btn17.setOnClickListener(null);
			okCz(wz_btn17);
			break;
		case R.id.wz_btn18:
			wz_btn18.setVisibility(View.INVISIBLE);
			wz_btn18.setOnClickListener(null);
			okCz(wz_btn18);
			break;
		case R.id.wz_btn19:
			wz_btn19.setVisibility(View.INVISIBLE);
			wz_btn19.setOnClickListener(null);
			okCz(wz_btn19);
			break;
		case R.id.wz_btn20:
			wz_btn20.setVisibility(View.INVISIBLE);
			wz_btn20.setOnClickListener(null);
			okCz(wz_btn20);
			break;
		case R.id.wz_btn21:
			wz_btn21.setVisibility(View.INVISIBLE);
			wz_btn21.setOnClickListener(null);
			okCz(wz_btn21);
			break;
		case R.id.wz_btn22:
			wz_btn22.setVisibility(View.INVISIBLE);
			wz_btn22.setOnClickListener(null);
			okCz(wz_btn22);
			break;
		case R.id.wz_btn23:
			wz_btn23.setVisibility(View.INVISIBLE);
			wz_btn23.setOnClickListener(null);
			okCz(wz_btn23);
			break;
		case R.id.wz_btn24:
			wz_btn24.setVisibility(View.INVISIBLE);
			wz_btn24.setOnClickListener(null);
			okCz(wz_btn24);
			break;
		case R.id.wb_wz3_btn:
			String text3 = wb_wz3_btn.getText().toString();
			if (!text3.equals("")) {
				mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
				wb_wz3_btn.setText("");
			}
			break;
		case R.id.wb_wz4_btn:
			String text4 = wb_wz4_btn.getText().toString();
			if (!text4.equals("")) {
				mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(this);
				wb_wz4_btn.setText("");
			}
			break;
		case R.id.wb_wz5_btn:
			String text5 = wb_wz5_btn.getText().toString();
			if (!text5.equals("")) {
				mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(this);
				wb_wz5_btn.setText("");
			}
			break;
		case R.id.wb_wz6_btn:
			String text6 = wb_wz6_btn.getText().toString();
			if (!text6.equals("")) {
				mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(this);
				wb_wz6_btn.setText("");
			}
			break;
		case R.id.wb_wz7_btn:
			String text7 = wb_wz7_btn.getText().toString();
			if (!text7.equals("")) {
				mapButton.get(wb_wz7_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz7_btn.getTag()).setOnClickListener(this);
				wb_wz7_btn.setText("");
			}
			break;
		case R.id.wb_wz8_btn:
			String text8 = wb_wz8_btn.getText().toString();
			if (!text8.equals("")) {
				mapButton.get(wb_wz8_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz8_btn.getTag()).setOnClickListener(this);
				wb_wz8_btn.setText("");
			}
			break;
		}
	}

	/**
	 * Acts only when all eight slots show text. It disables all 32 buttons so nothing changes
	 * during the one-second pause, then compares the slots, joined in order, with the whole answer
	 * string.
	 */
	public void isRest() {
		if (!wb_wz1_btn.getText().toString().equals("")
				&& !wb_wz2_btn.getText().toString().equals("")
				&& !wb_wz3_btn.getText().toString().equals("")
				&& !wb_wz4_btn.getText().toString().equals("")
				&& !wb_wz5_btn.getText().toString().equals("")
				&& !wb_wz6_btn.getText().toString().equals("")
				&& !wb_wz7_btn.getText().toString().equals("")
				&& !wb_wz8_btn.getText().toString().equals("")) {
			for (Button button : mapButton.values()) {
				button.setEnabled(false);
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					// For example, slots holding A, B, C, D, E, F, G and H join to "ABCDEFGH".
					String t = wb_wz1_btn.getText().toString()
							+ wb_wz2_btn.getText().toString()
							+ wb_wz3_btn.getText().toString()
							+ wb_wz4_btn.getText().toString()
							+ wb_wz5_btn.getText().toString()
							+ wb_wz6_btn.getText().toString()
							+ wb_wz7_btn.getText().toString()
							+ wb_wz8_btn.getText().toString();
					// On a match, the hint step and price go back to 1 and 30 before
					// FinishedActivity replaces this screen.
					if (ConstUtil.thisTopics.getResultText().equals(t)) {
						Log.e("检查答案是否正确", "正确1");
						ConstUtil.tsNumber = 1;
						ConstUtil.dqkced = 30;
						Intent mainIntent = new Intent(TopicsmhActivity.this,
								FinishedActivity.class);
						TopicsmhActivity.this.startActivity(mainIntent);
						TopicsmhActivity.this.finish();
						TopicsmhActivity.this.overridePendingTransition(
								android.R.anim.fade_in,
								android.R.anim.fade_out);
					} else {
						// The failure sound follows the same button-sound flag as the click sound.
						if (ConstUtil.users.getIsAjmusic() == 1) {
							Log.e("按键", "播放声音");
							sp.play(music1, 1, 1, 0, 0, 1);
						}
						// Red slots hold hinted characters and are kept. Every other filled slot
						// goes back to its candidate, so after a wrong guess only hinted
						// characters remain.
						if (wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz1_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz1_btn.getTag())
									.setOnClickListener(TopicsmhActivity.this);
							wb_wz1_btn.setText("");
						}
						if (wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz2_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz2_btn.getTag())
									.setOnClickListener(TopicsmhActivity.this);
							wb_wz2_btn.setText("");
						}
						if (wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz3_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz3_btn.getTag())
									.setOnClickListener(TopicsmhActivity.this);
							wb_wz3_btn.setText("");
						}
						if (wb_wz4_btn.getCurrentTextColor() != Color.RED && !wb_wz4_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz4_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz4_btn.getTag())
									.setOnClickListener(TopicsmhActivity.this);
							wb_wz4_btn.setText("");
						}
						if (wb_wz5_btn.getCurrentTextColor() != Color.RED && !wb_wz5_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz5_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz5_btn.getTag())
									.setOnClickListener(TopicsmhActivity.this);
							wb_wz5_btn.setText("");
						}
						if (wb_wz6_btn.getCurrentTextColor() != Color.RED && !wb_wz6_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz6_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz6_btn.getTag())
									.setOnClickListener(TopicsmhActivity.this);
							wb_wz6_btn.setText("");
						}
						if (wb_wz7_btn.getCurrentTextColor() != Color.RED && !wb_wz7_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz7_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz7_btn.getTag())
									.setOnClickListener(TopicsmhActivity.this);
							wb_wz7_btn.setText("");
						}
						if (wb_wz8_btn.getCurrentTextColor() != Color.RED && !wb_wz8_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz8_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz8_btn.getTag())
									.setOnClickListener(TopicsmhActivity.this);
							wb_wz8_btn.setText("");
						}
						// Re-enabling is needed because the buttons were disabled before the
						// pause; on a match the activity finishes instead.
						for (Button button : mapButton.values()) {
							button.setEnabled(true);
						}
					}
				}
			}, 1000);
		}
	}

	/**
	 * Fills the first empty slot from left to right, so slots already filled by hints are skipped.
	 * It stores the candidate as the slot's tag for later returns, then checks whether the round
	 * is complete.
	 */
	public void okCz(Button b) {
		if (wb_wz1_btn.getText().toString().equals("")) {
			wb_wz1_btn.setText(b.getText());
			wb_wz1_btn.setTag(b);
		} else if (wb_wz2_btn.getText().toString().equals("")) {
			wb_wz2_btn.setText(b.getText());
			wb_wz2_btn.setTag(b);
		} else if (wb_wz3_btn.getText().toString().equals("")) {
			wb_wz3_btn.setText(b.getText());
			wb_wz3_btn.setTag(b);
		} else if (wb_wz4_btn.getText().toString().equals("")) {
			wb_wz4_btn.setText(b.getText());
			wb_wz4_btn.setTag(b);
		} else if (wb_wz5_btn.getText().toString().equals("")) {
			wb_wz5_btn.setText(b.getText());
			wb_wz5_btn.setTag(b);
		} else if (wb_wz6_btn.getText().toString().equals("")) {
			wb_wz6_btn.setText(b.getText());
			wb_wz6_btn.setTag(b);
		} else if (wb_wz7_btn.getText().toString().equals("")) {
			wb_wz7_btn.setText(b.getText());
			wb_wz7_btn.setTag(b);
		} else if (wb_wz8_btn.getText().toString().equals("")) {
			wb_wz8_btn.setText(b.getText());
			wb_wz8_btn.setTag(b);
		}
		isRest();
	}

	/**
	 * Before a hint writes a slot, a character the player put there goes back to its candidate,
	 * and the slot keeps no tag.
	 */
	private void returnSlot(Button slot) {
		if (slot.getTag() != null && !slot.getText().toString().equals("")) {
			mapButton.get(slot.getTag()).setVisibility(View.VISIBLE);
			mapButton.get(slot.getTag()).setOnClickListener(this);
		}
		// Clearing the tag marks the slot as filled by a hint; isSzNumber and isSzOk count only
		// tagged slots as player placements.
		slot.setTag(null);
	}

	/**
	 * Fetches the candidate characters off the main thread, then builds the board and starts the
	 * audio on the main thread. Everything that reads words waits for onPostExecute.
	 */
	class GetWords extends AsyncTask<String, Integer, String[]> {

		@Override
		protected String[] doInBackground(String... params) {
			// The one-argument URLEncoder.encode uses the platform's default charset.
			String path = params[0] + URLEncoder.encode(params[1]);
			return TopicsJsonUtil.getWord(path);
		}

		// 在doInBackground(Params... params)之后执行被传递过来的是后台的返回值
		protected void onPostExecute(String[] result) {
			// Stored first because initialise and every later check read the field.
			words = result;
			initialise();
			initMapButton();
			// With no stored file, the audio is downloaded first and GetMp3IS plays it; otherwise
			// the stored path is played at once.
			if (ConstUtil.thisTopics.getSdPath() == null
					|| ConstUtil.thisTopics.getSdPath().equals("")) {
				// The file URL is the static host followed directly by the topic's file path and
				// file name, joined as they are.
				String url = "http://static.wordgame.example/"
						+ ConstUtil.thisTopics.getFilepath()
						+ ConstUtil.thisTopics.getFilename();
				GetMp3IS getMp3IS = new GetMp3IS();
				getMp3IS.execute(url, ConstUtil.thisTopics.getFilename());
			} else {
				// Plays the stored file on the player held by the field, which must still be in
				// its idle state for setDataSource to succeed.
				try {
					mediaPlayer.setDataSource(ConstUtil.thisTopics.getSdPath());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Downloads the topic audio off the main thread, records where it was saved, and plays it.
	 */
	class GetMp3IS extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// params are the full URL and the file name; a null result is handled below by doing
			// nothing.
			String sdPath = DownMP3Loader.getMp3(params[0], params[1]);
			return sdPath;
		}

		// 在doInBackground(Params... params)之后执行被传递过来的是后台的返回值
		protected void onPostExecute(String result) {
			// Without a path nothing is stored or played, and sdPath stays unset, so game_play
			// keeps doing nothing and the next visit downloads again.
			if (result == null) {
				return;
			}
			// Saving the path to Topicsdb as well as to the shared topic lets later visits and
			// game_play use the local file without downloading.
			ConstUtil.thisTopics.setSdPath(result);
			Topicsdb topicsdb = new Topicsdb(TopicsmhActivity.this);
			topicsdb.updateTopicsSdPath(ConstUtil.thisTopics);
			try {
				mediaPlayer.setDataSource(result);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Title and level number come from ConstUtil. Each candidate shows the entry of words at its
	 * own index, so words must hold at least 24 entries or an ArrayIndexOutOfBoundsException
	 * follows; entries past index 23 are never shown.
	 */
	private void initialise() {
		title.setText(ConstUtil.thisTopics.getTitle());
		gq_thisTopicsNumber.setText(ConstUtil.thisTiocsGq + "");
		wz_btn1.setText(words[0]);
		wz_btn2.setText(words[1]);
		wz_btn3.setText(words[2]);
		wz_btn4.setText(words[3]);
		wz_btn5.setText(words[4]);
		wz_btn6.setText(words[5]);
		wz_btn7.setText(words[6]);
		wz_btn8.setText(words[7]);
		wz_btn9.setText(words[8]);
		wz_btn10.setText(words[9]);
		wz_btn11.setText(words[10]);
		wz_btn12.setText(words[11]);
		wz_btn13.setText(words[12]);
		wz_btn14.setText(words[13]);
		wz_btn15.setText(words[14]);
		wz_btn16.setText(words[15]);
		wz_btn17.setText(words[16]);
		wz_btn18.setText(words[17]);
		wz_btn19.setText(words[18]);
		wz_btn20.setText(words[19]);
		wz_btn21.setText(words[20]);
		wz_btn22.setText(words[21]);
		wz_btn23.setText(words[22]);
		wz_btn24.setText(words[23]);
	}

	/**
	 * Opens HomeActivity explicitly before the default back handling finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		Intent mainIntent = new Intent(this, HomeActivity.class);
		this.startActivity(mainIntent);
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onBackPressed();
	}

	/**
	 * Stops the background music service and releases the sound samples and the topic player.
	 */
	@Override
	protected void onDestroy() {
		// 无网络时未初始化音效和视图
		if (sp != null) {
			sp.release();// 释放音频资源
		}
		Intent intent = new Intent(this, BackgroundMusicService.class);
		stopService(intent);
		mediaPlayer.release();
		// game_play is null when the network check failed.
		if (game_play != null) {
			game_play.setVisibility(View.VISIBLE);
		}
		super.onDestroy();
	}

	/**
	 * Leaving the screen stops the music service and releases the topic player. onStart restarts
	 * the service and game_play builds a new player, so the play button is shown again here.
	 */
	@Override
	protected void onStop() {
		Intent intent = new Intent(this, BackgroundMusicService.class);
		stopService(intent);
		mediaPlayer.release();
		if (game_play != null) {
			game_play.setVisibility(View.VISIBLE);
		}
		super.onStop();
	}

	private void showShare() {
		// ShareSDK is initialised on every share, before OnekeyShare is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本
		oks.setText("我在玩《猜明星脸》，" + ConstUtil.ShareTitle);
		oks.setImageUrl("http://api.wordgame.example/public/images/app/app/cailian.png");
		// The title link, shared link and site link all use ConstUtil.ShareUrl.
		oks.setUrl(ConstUtil.ShareUrl);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(ConstUtil.ShareUrl);
		// 启动分享GUI
		oks.show(this, btn_recharge_go);
	}

	/**
	 * Umeng session tracking is paired: onResume here with onPause below.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
