/*
 * Runs one round of a guessing game in which the player rebuilds a three-character answer from 24
 * candidate characters, helped by an audio clip. onCreate checks the network and starts GetWords.
 * Its result fills the candidate buttons and then plays the clip, which GetMp3IS downloads when no
 * local path is stored. Tapping a candidate moves it into the first empty slot, and once all three
 * slots hold text, isRest judges the answer after one second. Coins, sound settings, the current
 * topic and the hint step and price live in static ConstUtil fields shared with other screens, and
 * coin changes are written back through Usersdb.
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

// 答题页面
public class TopicsmcActivity extends Activity implements OnClickListener {
	/**
	 * Top-bar controls. findViews registers each of them with this activity as click listener,
	 * except music_open_close, which onStart looks up and registers.
	 */
	private ImageView paiming, home_share, music_open_close, home_sound,
			btn_install_go;// 排名、分享、背景音乐开关、按键音效开关、返回
	/**
	 * btn_recharge_go shows the coin balance and anchors the share panel; money_text shows the
	 * next hint price and is updated after each paid hint.
	 */
	private TextView title, btn_recharge_go, gq_thisTopicsNumber, money_text; // 题目、金币数、关卡、提示花费
	/**
	 * Clickable panels: wb_sz_btn buys the removal of a wrong character for 10 coins, and
	 * wb_ts_btn buys the next hint at the price held in ConstUtil.dqkced.
	 */
	private LinearLayout wb_sz_btn, wb_ts_btn;
	/**
	 * Replays the clip. It is hidden while a replay plays and shown again by the completion
	 * listener, onStop and onDestroy.
	 */
	private ImageView game_play;
	/**
	 * The three answer slots, left to right. A slot filled by the player carries the candidate
	 * button it came from as its tag; a slot filled by a hint is red and has no tag and no
	 * listener.
	 */
	private Button wb_wz1_btn, wb_wz2_btn, wb_wz3_btn;// 答案文字
	/**
	 * Candidate buttons, labelled from words[0] to words[23] in order. A tapped candidate is
	 * hidden and loses its listener until its character goes back.
	 */
	private Button wz_btn1, wz_btn2, wz_btn3, wz_btn4, wz_btn5, wz_btn6,
			wz_btn7, wz_btn8, wz_btn9, wz_btn10, wz_btn11, wz_btn12, wz_btn13,
			wz_btn14, wz_btn15, wz_btn16, wz_btn17, wz_btn18, wz_btn19,
			wz_btn20, wz_btn21, wz_btn22, wz_btn23, wz_btn24;// 文字按钮
	/**
	 * Created in onCreate only when the network check passes, so the click sound is guarded by a
	 * null check; it is released in onDestroy.
	 */
	private SoundPool sp;
	/**
	 * Sound ids returned by sp.load: music plays on each click while key sounds are on, and music1
	 * plays on a wrong full answer.
	 */
	private int music, music1;
	/**
	 * Candidate characters from the server; empty until GetWords finishes, after which initialise
	 * reads its first 24 entries.
	 */
	private String[] words = {};
	/**
	 * Maps a slot's tag back to its candidate button: candidates are keyed by themselves, so
	 * mapButton.get(slot.getTag()) returns the button the character came from. Slots are keyed by
	 * name strings only so that value scans include them. Insertion order puts the 24 candidates
	 * before the three slots, so the scans in isSzNumber and in the hint branches meet candidates
	 * first.
	 */
	private Map<Object, Button> mapButton = new LinkedHashMap<Object, Button>();
	/**
	 * Plays the clip. Each replay tap releases it and replaces it with a fresh player.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Persists ConstUtil.users after sound-setting changes; the coin branches build their own
	 * Usersdb.
	 */
	Usersdb usersdb = new Usersdb(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicsmc);
		// 加入退出管理列表
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;
		// 检查当前网络情况
		if (NetUtils.isNetworkEnabled(getApplicationContext())) {
			// Both an enabled and a connected network are needed. Otherwise only a prompt is
			// shown, findViews never runs, and the view fields other than those onStart looks up
			// stay null.
			if (NetUtils.isNetworkconnected(getApplicationContext())) {
				findViews(); // 控件初始化
				// Up to 10 simultaneous streams on the system stream; the ids returned by load are
				// the ones sp.play uses later.
				sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
				music = sp.load(this, R.raw.enter, 1);
				music1 = sp.load(this, R.raw.haha, 1);
				// The request appends the answer text to the base address, so the candidates are
				// chosen for this answer; the views get their text only in onPostExecute.
				GetWords getWords = new GetWords();
				getWords.execute(
						"http://gameapi.quizgame.example/gameapi/quiz/words/?category=100&word=",
						ConstUtil.thisTopics.getResultText());
			} else {
				// Offline prompt sized to 90% of the screen width and 25% of its height. prompt_ok
				// closes every tracked activity and opens the airplane-mode settings, while
				// prompt_cance2 only closes them.
				final Dialog dialog1 = new DialogPrompt2(this, R.style.MyDialog,
						"当前网络连接不可用！");
				dialog1.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay(); // 为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p1 = dialog1.getWindow()
						.getAttributes(); // 获取对话框当前的参数值
				p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
				p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				dialog1.getWindow().setAttributes(p1); // 设置生效
				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_ok);
				btnCancle1.setOnClickListener(new OnClickListener() {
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
					public void onClick(View v) {
						dialog1.dismiss();
						ExitAppliation.getInstance().exit();
					}
				});
			}
		} else {
			// Same prompt as in the connected-check branch, for a network that is not enabled at
			// all.
			final Dialog dialog1 = new DialogPrompt2(this, R.style.MyDialog,
					"当前无网络连接！");
			dialog1.show();
			WindowManager m1 = getWindowManager();
			Display d1 = m1.getDefaultDisplay(); // 为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p1 = dialog1.getWindow()
					.getAttributes(); // 获取对话框当前的参数值
			p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			dialog1.getWindow().setAttributes(p1); // 设置生效
			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle1.setOnClickListener(new OnClickListener() {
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
				public void onClick(View v) {
					dialog1.dismiss();
					ExitAppliation.getInstance().exit();
				}
			});
		}
	}

	/**
	 * Called from GetWords.onPostExecute once the candidates have text. Before that the map is
	 * empty, so scans over it find nothing.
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
		// Slots get string keys that nothing looks up by; they are added only so that value scans
		// cover them.
		mapButton.put("wb_wz1_btn", wb_wz1_btn);
		mapButton.put("wb_wz2_btn", wb_wz2_btn);
		mapButton.put("wb_wz3_btn", wb_wz3_btn);
	}

	/*
	 * 控件初始化
	 */
	private void findViews() {
		// Binds every view used later and routes its clicks to onClick. It also sets the first
		// completion listener on mediaPlayer.
		paiming = (ImageView) findViewById(R.id.paiming);
		paiming.setOnClickListener(this);
		money_text = (TextView) findViewById(R.id.money_text);
		home_share = (ImageView) findViewById(R.id.home_share);
		home_share.setOnClickListener(this);
		home_sound = (ImageView) findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);
		// The key-sound icon follows the stored setting: 1 means on, and any other value means
		// off.
		if (ConstUtil.users.getIsAjmusic() == 1) {
			home_sound.setBackgroundResource(R.drawable.home_sound_open);
		} else {
			home_sound.setBackgroundResource(R.drawable.home_sound_close);
		}
		wb_sz_btn = (LinearLayout) findViewById(R.id.wb_sz_btn);
		wb_sz_btn.setOnClickListener(this);
		wb_ts_btn = (LinearLayout) findViewById(R.id.wb_ts_btn);
		wb_ts_btn.setOnClickListener(this);
		btn_recharge_go = (TextView) findViewById(R.id.btn_recharge_go);
		// The balance is shown as a plain number and is refreshed after each purchase.
		btn_recharge_go.setText(ConstUtil.users.getMoney() + "");
		btn_recharge_go.setOnClickListener(this);
		game_play = (ImageView) findViewById(R.id.game_play);
		game_play.setOnClickListener(this);
		wb_wz1_btn = (Button) findViewById(R.id.wb_wz1_btn);
		wb_wz1_btn.setOnClickListener(this);
		wb_wz2_btn = (Button) findViewById(R.id.wb_wz2_btn);
		wb_wz2_btn.setOnClickListener(this);
		wb_wz3_btn = (Button) findViewById(R.id.wb_wz3_btn);
		wb_wz3_btn.setOnClickListener(this);
		wz_btn1 = (Button) findViewById(R.id.wz_btn1);
		wz_btn1.setOnClickListener(this);
		wz_btn2 = (Button) findViewById(R.id.wz_btn2);
		wz_btn2.setOnClickListener(this);
		wz_btn3 = (Button) findViewById(R.id.wz_btn3);
		wz_btn3.setOnClickListener(this);
		wz_btn4 = (Button) findViewById(R.id.wz_btn4);
		wz_btn4.setOnClickListener(this);
		wz_btn5 = (Button) findViewById(R.id.wz_btn5);
		wz_btn5.setOnClickListener(this);
		wz_btn6 = (Button) findViewById(R.id.wz_btn6);
		wz_btn6.setOnClickListener(this);
		wz_btn7 = (Button) findViewById(R.id.wz_btn7);
		wz_btn7.setOnClickListener(this);
		wz_btn8 = (Button) findViewById(R.id.wz_btn8);
		wz_btn8.setOnClickListener(this);
		wz_btn9 = (Button) findViewById(R.id.wz_btn9);
		wz_btn9.setOnClickListener(this);
		wz_btn10 = (Button) findViewById(R.id.wz_btn10);
		wz_btn10.setOnClickListener(this);
		wz_btn11 = (Button) findViewById(R.id.wz_btn11);
		wz_btn11.setOnClickListener(this);
		wz_btn12 = (Button) findViewById(R.id.wz_btn12);
		wz_btn12.setOnClickListener(this);
		wz_btn13 = (Button) findViewById(R.id.wz_btn13);
		wz_btn13.setOnClickListener(this);
		wz_btn14 = (Button) findViewById(R.id.wz_btn14);
		wz_btn14.setOnClickListener(this);
		wz_btn15 = (Button) findViewById(R.id.wz_btn15);
		wz_btn15.setOnClickListener(this);
		wz_btn16 = (Button) findViewById(R.id.wz_btn16);
		wz_btn16.setOnClickListener(this);
		wz_btn17 = (Button) findViewById(R.id.wz_btn17);
		wz_btn17.setOnClickListener(this);
		wz_btn18 = (Button) findViewById(R.id.wz_btn18);
		wz_btn18.setOnClickListener(this);
		wz_btn19 = (Button) findViewById(R.id.wz_btn19);
		wz_btn19.setOnClickListener(this);
		wz_btn20 = (Button) findViewById(R.id.wz_btn20);
		wz_btn20.setOnClickListener(this);
		wz_btn21 = (Button) findViewById(R.id.wz_btn21);
		wz_btn21.setOnClickListener(this);
		wz_btn22 = (Button) findViewById(R.id.wz_btn22);
		wz_btn22.setOnClickListener(this);
		wz_btn23 = (Button) findViewById(R.id.wz_btn23);
		wz_btn23.setOnClickListener(this);
		wz_btn24 = (Button) findViewById(R.id.wz_btn24);
		wz_btn24.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		gq_thisTopicsNumber = (TextView) findViewById(R.id.gq_thisTopicsNumber);
		gq_thisTopicsNumber.setOnClickListener(this);
		btn_install_go = (ImageView) findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.e("Topicsmb", "音乐播放完毕！");
				game_play.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onStart() {
		// Background music follows the stored flag each time the activity becomes visible, so when
		// the flag is 1 the stopService in onStop is undone on return.
		Intent intent = new Intent(this, BackgroundMusicService.class);
		music_open_close = (ImageView) findViewById(R.id.music_open_close);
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

	/******* 初始化页面赋值 *******/
	private void initialise() {
		// Precondition: words holds at least 24 entries, one per candidate button; with fewer, the
		// first missing index throws ArrayIndexOutOfBoundsException.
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

	/****** 随机删除一个 *******/
	/*
	 * 随机删除一个不是答案的字
	 */
	public void isSzNumber() {
		// Draws random indexes into words until one holds a character that is not in the answer,
		// then removes one wrong character from the board. The scan goes through mapButton in
		// order. A visible candidate showing the drawn character is hidden; if the scan reaches a
		// slot the player filled with any wrong character, that slot is emptied.
		boolean isOk = true;
		while (isOk) {
			Random random = new Random();
			// 获得一个随机数
			int number = random.nextInt(words.length);
			String mapKey = words[number];
			// 答案的三个字
			String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
			String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
			String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
			if (!(mapKey.equals(text1) || mapKey.equals(text2) || mapKey
					.equals(text3))) {
				for (Button button : mapButton.values()) {
					// Only okCz sets tags in this activity, and only on slots, so this test picks
					// out slots that hold a character the player placed.
					if (button.getTag() != null && !button.getText().toString().equals("")) {
						if (!(button.getText().equals(text1)
								|| button.getText().equals(text2) || button
								.getText().equals(text3))) {
							// The slot is emptied without making its candidate visible again, so
							// that wrong character leaves the board.
							button.setText("");
							button.setTag(null);
							isOk = false;
							break;
						}
					}
					// A draw that matches only hidden candidates falls through the scan, and the
					// while loop draws again.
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
		}
	}

	/*
	 * 统计剩余的错误文字数量
	 */
	public int isSzOk() {
		// Counts each visible button, answer slots included, and counts each tagged button holding
		// text, and each red (hinted) slot, once more. It then subtracts every entry of words equal
		// to an answer character. Example: a fresh board of 24 candidates holding the 3 answer
		// characters, with empty untagged slots, gives 24 + 3 - 3 = 24. An answer character that
		// appears twice in words is subtracted twice.
		int index = 0;
		for (Object key : mapButton.keySet()) {
			if (mapButton.get(key).getVisibility() == View.VISIBLE) {
				index++;
			}
			if (mapButton.get(key).getTag() != null && !mapButton.get(key).getText().toString().equals("")) {
				index++;
			}
			if (mapButton.get(key).getCurrentTextColor() == Color.RED) {
				index++;
			}
		}
		int xtdawz = 0;
		String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
		String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
		String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
		for (int i = 0; i < words.length; i++) {
			if (words[i].equals(text1)) {
				xtdawz++;
			} else if (words[i].equals(text2)) {
				xtdawz++;
			} else if (words[i].equals(text3)) {
				xtdawz++;
			}
		}
		// wb_sz_btn offers a removal only while this value exceeds the answer length.
		return index - xtdawz;
	}

	@Override
	public void onClick(View v) {

		// Each click, including taps on candidates and slots, plays the key sound first when the
		// setting is on and sp exists.
		if (ConstUtil.users.getIsAjmusic() == 1 && sp != null) {
			Log.e("按键", "播放声音");
			sp.play(music, 1, 1, 0, 0, 1);// 第二个和第三个参数分别设置左右声道
		}
		switch (v.getId()) {
		case R.id.btn_install_go:
			// The back arrow reuses onBackPressed, so it also opens the home screen.
			onBackPressed();
			break;
		case R.id.paiming:
			Intent mainInten = new Intent(this, TopActivity.class); // 进入排名页面
			startActivity(mainInten);
			break;
		case R.id.gq_thisTopicsNumber: // 进入关卡页面
			Intent mainIntent = new Intent(this, GuankaActivity.class);
			startActivity(mainIntent);
			overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.music_open_close: // 背景音乐开关
			Intent intent = new Intent(this, BackgroundMusicService.class);
			// Toggling starts or stops the service at once and stores the new flag, which onStart
			// reads on later visits.
			if (ConstUtil.users.getIsBjmusic() == 1) {// 背景音乐关闭
				stopService(intent);
				ConstUtil.users.setIsBjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_close);
			} else { // 背景音乐开启
				startService(intent);
				ConstUtil.users.setIsBjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_open);
			}
			break;
		case R.id.wb_sz_btn:
			// Example: 24 visible candidates, empty untagged slots and words holding each answer
			// character once give isSzOk 24, which exceeds 3, so removal is offered. Otherwise
			// only a notice that the remaining characters are correct is shown.
			if (isSzOk() > ConstUtil.thisTopics.getResultText().length()) {
				final Dialog dialog1 = new DialogPrompt(this, R.style.MyDialog,
						"确定花掉10金币去掉一个错误答案？");
				dialog1.show();
				Display d1 = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p1 = dialog1.getWindow()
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
						// Coins are checked after the confirmation, not before the dialog opens. A
						// balance below 10 only shows a notice and changes nothing.
						if (ConstUtil.users.getMoney() < 10) {// 判断金币是否足够
							Dialog dialog = new DialogPrompt4(
									TopicsmcActivity.this, R.style.MyDialog,
									"您的金币不足！");
							dialog.show();
						} else {
							// The coins are deducted, the display refreshed and the balance saved
							// before the removal runs.
							ConstUtil.users.setMoney(ConstUtil.users.getMoney() - 10);
							btn_recharge_go.setText(ConstUtil.users.getMoney() + "");
							Usersdb usersdb = new Usersdb(TopicsmcActivity.this);
							usersdb.updateUserdb(ConstUtil.users);
							isSzNumber();
						}
					}
				});
			} else {
				Dialog dialog = new DialogPrompt4(TopicsmcActivity.this,
						R.style.MyDialog, "都是正确答案啦!");
				dialog.show();
			}
			break;
		case R.id.wb_ts_btn:
			// The shown price is ConstUtil.dqkced, which starts at 30 in onCreate and grows by 30
			// after each hint. With a tip text the four hints cost 30, 60, 90 and 120 coins, 300
			// in all; without one the three hints cost 30, 60 and 90.
			final Dialog dialog = new DialogPrompt(this, R.style.MyDialog,
					"请问是否花费：" + ConstUtil.dqkced + "获得提示？");
			dialog.show();
			Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = dialog.getWindow()
					.getAttributes(); // 获取对话框当前的参数值
			p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			dialog.getWindow().setAttributes(p); // 设置生效
			Button btnCancle = (Button) dialog.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					// Same after-confirmation coin check as the removal button; on a short balance
					// no state changes.
					if (ConstUtil.users.getMoney() < ConstUtil.dqkced) {// 判断金币是否足够
						// 处理确认结果
						Dialog dialog = new DialogPrompt4(
								TopicsmcActivity.this, R.style.MyDialog,
								"您的金币不足！");
						dialog.show();
					} else {
						// 提示答案
						ConstUtil.users.setMoney(ConstUtil.users.getMoney() - ConstUtil.dqkced);
						btn_recharge_go.setText(ConstUtil.users.getMoney() + "");
						Usersdb usersdb = new Usersdb(TopicsmcActivity.this);
						usersdb.updateUserdb(ConstUtil.users);

						// Hint steps in ConstUtil.tsNumber: from 1 the hint shows the tip text and
						// moves to 4, or, with no tip text, reveals the third character and moves
						// to 3. State 4 reveals the third character and moves to 3, state 3
						// reveals the second and moves to 2, and state 2 reveals the first and
						// ends the round.
						if (ConstUtil.tsNumber == 1) {
							if (ConstUtil.thisTopics.getTipText() == null
									|| ConstUtil.thisTopics.getTipText()
											.equals("")) {
								// Reveal step, repeated in each state: take the first visible map
								// button showing the character. A player slot holding it is
								// emptied; otherwise the candidate is hidden and made unclickable.
								// returnSlot then frees the target slot, which is written in red
								// with no listener so the player cannot take it out. If no visible
								// button shows the character, nothing is revealed and tsNumber
								// keeps its value.
								String text3 = ConstUtil.thisTopics
										.getResultText().substring(2, 3);
								for (Button button : mapButton.values()) {
									if (button.getText().equals(text3)) {
										if (button.getVisibility() != View.INVISIBLE) {
											if (button.getTag() != null) {
												button.setText("");
												button.setTag(null);
											} else {
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											returnSlot(wb_wz3_btn);
											wb_wz3_btn.setText(text3);
											wb_wz3_btn.setOnClickListener(null);
											wb_wz3_btn.setTextColor(Color.RED);
											// isRest checks the board at once, in case the hint
											// filled the last empty slot.
											isRest();
											ConstUtil.tsNumber = 3;
											break;
										}
									}
								}
							} else {
								// The tip text is shown in its own prompt, sized like the others;
								// no character is revealed on this step.
								final Dialog dialog2 = new DialogPrompt1(
										TopicsmcActivity.this, R.style.MyDialog,
										ConstUtil.thisTopics.getTipText());
								dialog2.show();
								final WindowManager m1 = getWindowManager();
								Display d1 = m1.getDefaultDisplay(); // 为获取屏幕宽、高
								android.view.WindowManager.LayoutParams p1 = dialog2
										.getWindow().getAttributes(); // 获取对话框当前的参数值
								p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
								p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
								dialog2.getWindow().setAttributes(p1); // 设置生效
								ConstUtil.tsNumber = 4;
							}
							// The price rises on both state-1 paths, even when the reveal loop
							// finds no button.
							ConstUtil.dqkced = ConstUtil.dqkced + 30;

						} else if (ConstUtil.tsNumber == 4) {
							String text3 = ConstUtil.thisTopics
									.getResultText().substring(2, 3);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text3)) {
									if (button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz3_btn);
										wb_wz3_btn.setText(text3);
										wb_wz3_btn.setOnClickListener(null);
										wb_wz3_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 3;
										// In states 4 and 3 the price rises only when a character
										// is revealed, because the increment sits inside the
										// match.
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}
						} else if (ConstUtil.tsNumber == 3) {
							// The second character of the answer goes into the middle slot.
							String text3 = ConstUtil.thisTopics
									.getResultText().substring(1, 2);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text3)) {
									if (button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz2_btn);
										wb_wz2_btn.setText(text3);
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
							// 提示第一个字
							String text3 = ConstUtil.thisTopics
									.getResultText().substring(0, 1);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text3)) {
									if (button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);

										}
										returnSlot(wb_wz1_btn);
										wb_wz1_btn.setText(text3);
										wb_wz1_btn.setOnClickListener(null);
										wb_wz1_btn.setTextColor(Color.RED);
										// After the last reveal the round counts as won without
										// isRest: one second later the hint state resets to 1 and
										// 30, and FinishedActivity opens.
										Handler handler = new Handler();
										Runnable runnable = new Runnable() {
											@Override
											public void run() {
												ConstUtil.tsNumber = 1;
												ConstUtil.dqkced = 30;
												Intent mainIntent = new Intent(
														TopicsmcActivity.this,
														FinishedActivity.class);
												startActivity(mainIntent);
												finish();
												overridePendingTransition(
														android.R.anim.fade_in,
														android.R.anim.fade_out);
											}
										};
										handler.postDelayed(runnable, 1000);// 闯过了，进入下一关。
										break;
									}
								}
							}
						}
						// Shows the current ConstUtil.dqkced. After the last hint this is still
						// the unraised price until the delayed reset runs.
						money_text.setText(ConstUtil.dqkced + "");
					}
				}
			});
			break;
		case R.id.game_play:
			// With no local path, because the download has not finished or failed, the tap does
			// nothing.
			if (ConstUtil.thisTopics.getSdPath() == null) {
				break;
			}
			// The old player is released and replaced, so a replay restarts the clip from the
			// beginning, and the completion listener has to be set again on the new player.
			mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					Log.e("Topicsmb", "音乐播放完毕！");
					game_play.setVisibility(View.VISIBLE);
				}
			});
			try {
				// Failures are only printed. A failed setDataSource makes prepare throw, which is
				// caught below, and game_play then stays visible.
				mediaPlayer.setDataSource(ConstUtil.thisTopics.getSdPath());
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				mediaPlayer.prepare();
				// 开始播放
				mediaPlayer.start();
				// Hidden only once playback has started, so the completion listener can show it
				// again.
				game_play.setVisibility(View.GONE);
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.wb_wz1_btn: // 已填写文字
			String text = wb_wz1_btn.getText().toString();
			if (!text.equals("")) {
				// Shows the candidate stored in the tag again. The tag itself stays set, but
				// isSzOk skips it while the slot is empty. Hint-filled slots have no listener, so
				// they never reach here.
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
				wb_wz1_btn.setText("");
			}
			break;
		case R.id.wb_wz2_btn: // 已填写文字
			String text2 = wb_wz2_btn.getText().toString();
			if (!text2.equals("")) {
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
				wb_wz2_btn.setText("");
			}
			break;
		case R.id.home_sound:
			// The key-sound flag is toggled and saved; onClick reads it at the start of each later
			// click.
			if (ConstUtil.users.getIsAjmusic() == 1) { // 按键音效关闭
				ConstUtil.users.setIsAjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);
				home_sound.setBackgroundResource(R.drawable.home_sound_close);
			} else { // 按键音效开启
				ConstUtil.users.setIsAjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);
				home_sound.setBackgroundResource(R.drawable.home_sound_open);
			}
			break;
		case R.id.home_share:
			showShare();
			break;
		case R.id.wz_btn1:
			// Hiding the candidate and removing its listener stops a second tap from placing the
			// same character twice; okCz then writes it into a slot.
			wz_btn1.setVisibility(View.INVISIBLE);
			wz_btn1.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn1);

			break;
		case R.id.wz_btn2:
			wz_btn2.setVisibility(View.INVISIBLE);
			wz_btn2.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn2);
			break;
		case R.id.wz_btn3:
			wz_btn3.setVisibility(View.INVISIBLE);
			wz_btn3.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn3);
			break;
		case R.id.wz_btn4:
			wz_btn4.setVisibility(View.INVISIBLE);
			wz_btn4.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn4);
			break;
		case R.id.wz_btn5:
			wz_btn5.setVisibility(View.INVISIBLE);
			wz_btn5.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn5);
			break;
		case R.id.wz_btn6:
			wz_btn6.setVisibility(View.INVISIBLE);
			wz_btn6.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn6);
			break;
		case R.id.wz_btn7:
			wz_btn7.setVisibility(View.INVISIBLE);
			wz_btn7.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn7);
			break;
		case R.id.wz_btn8:
			wz_btn8.setVisibility(View.INVISIBLE);
			wz_btn8.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn8);
			break;
		case R.id.wz_btn9:
			wz_btn9.setVisibility(View.INVISIBLE);
			wz_btn9.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn9);
			break;
		case R.id.wz_btn10:
			wz_btn10.setVisibility(View.INVISIBLE);
			wz_btn10.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn10);
			break;
		case R.id.wz_btn11:
			wz_btn11.setVisibility(View.INVISIBLE);
			wz_btn11.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn11);
			break;
		case R.id.wz_btn12:
			wz_btn12.setVisibility(View.INVISIBLE);
			wz_btn12.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn12);
			break;
		case R.id.wz_btn13:
			wz_btn13.setVisibility(View.INVISIBLE);
			wz_btn13.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn13);
			break;
		case R.id.wz_btn14:
			wz_btn14.setVisibility(View.INVISIBLE);
			wz_btn14.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn14);
			break;
		case R.id.wz_btn15:
			wz_btn15.setVisibility(View.INVISIBLE);
			wz_btn15.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn15);
			break;
		case R.id.wz_btn16:
			wz_btn16.setVisibility(View.INVISIBLE);
			wz_btn16.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn16);
			break;
		case R.id.wz_btn17:
			wz_btn17.setVisibility(View.INVISIBLE);
			wz_btn17.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn17);
			break;
		case R.id.wz_btn18:
			wz_btn18.setVisibility(View.INVISIBLE);
			wz_btn18.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn18);
			break;
		case R.id.wz_btn19:
			wz_btn19.setVisibility(View.INVISIBLE);
			wz_btn19.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn19);
			break;
		case R.id.wz_btn20:
			wz_btn20.setVisibility(View.INVISIBLE);
			wz_btn20.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn20);
			break;
		case R.id.wz_btn21:
			wz_btn21.setVisibility(View.INVISIBLE);
			wz_btn21.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn21);
			break;
		case R.id.wz_btn22:
			wz_btn22.setVisibility(View.INVISIBLE);
			wz_btn22.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn22);
			break;
		case R.id.wz_btn23:
			wz_btn23.setVisibility(View.INVISIBLE);
			wz_btn23.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn23);
			break;
		case R.id.wz_btn24:
			wz_btn24.setVisibility(View.INVISIBLE);
			wz_btn24.setOnClickListener(null);
			// 加入到已填答案
			okCz(wz_btn24);
			break;
		case R.id.wb_wz3_btn:
			String text3 = wb_wz3_btn.getText().toString();
			if (!text3.equals("")) {
				// Same as the other slots: the candidate comes back and the slot is emptied. As
				// the last case, it needs no break.
				mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
				wb_wz3_btn.setText("");
			}
		}
	}

	/**
	 * 确定操作
	 * 
	 * @param b
	 */
	public void okCz(Button b) {
		// Fills the leftmost empty slot with the candidate's character and stores the candidate as
		// that slot's tag for later return. Example: with slot 1 filled and slots 2 and 3 empty,
		// the tap lands in slot 2. A red hinted slot has text, so it is never taken as empty.
		// isRest runs after each placement and returns early until all three slots hold text.
		if (wb_wz1_btn.getText().toString().equals("")) {
			wb_wz1_btn.setText(b.getText());
			wb_wz1_btn.setTag(b);
		} else if (wb_wz2_btn.getText().toString().equals("")) {
			wb_wz2_btn.setText(b.getText());
			wb_wz2_btn.setTag(b);
		} else if (wb_wz3_btn.getText().toString().equals("")) {
			wb_wz3_btn.setText(b.getText());
			wb_wz3_btn.setTag(b);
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
		// isSzOk and isSzNumber find player-filled slots by tag plus text, so a leftover tag on a
		// red slot would make isSzOk count it twice.
		slot.setTag(null);
	}

	/**
	 * 检查答案，错误时重置
	 */
	public void isRest() {
		// Returns while any slot is empty, so it can be called after every placement or hint.
		if (wb_wz1_btn.getText().toString().equals("")
				|| wb_wz2_btn.getText().toString().equals("")
				|| wb_wz3_btn.getText().toString().equals("")) {
			return;
		}
		// 若果选择完三个数后显示答案并置空
		for (Button button1 : mapButton.values()) {
			// Disabling every map button, slots included, freezes the board during the one-second
			// pause so no slot changes before it is judged.
			button1.setEnabled(false);
		}
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The guess is the three slot texts joined left to right; with answer text "ABC",
				// a board reading A, C, B fails.
				String t = wb_wz1_btn.getText().toString()
						+ wb_wz2_btn.getText().toString()
						+ wb_wz3_btn.getText().toString();
				if (ConstUtil.thisTopics.getResultText().equals(t)) {
					Log.e("检查答案是否正确", "正确1");
					// The hint step and price are reset before leaving, as in the last-hint path.
					ConstUtil.tsNumber = 1;
					ConstUtil.dqkced = 30;
					Intent mainIntent = new Intent(TopicsmcActivity.this,
							FinishedActivity.class);
					startActivity(mainIntent);
					finish();
					overridePendingTransition(
							android.R.anim.fade_in, android.R.anim.fade_out);
				} else {
					if (ConstUtil.users.getIsAjmusic() == 1) {
						Log.e("按键", "播放声音");
						sp.play(music1, 1, 1, 0, 0, 1);// 第二个和第三个参数分别设置左右声道
					}
					// 红色的字是提示给出的，保留不重置
					if (wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz1_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(
								TopicsmcActivity.this);
						wb_wz1_btn.setText("");
					}
					if (wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz2_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(
								TopicsmcActivity.this);
						wb_wz2_btn.setText("");
					}
					if (wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz3_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(
								TopicsmcActivity.this);
						wb_wz3_btn.setText("");
					}
					// Buttons are enabled again only on a wrong answer; on a correct one the
					// activity finishes.
					for (Button button : mapButton.values()) {
						button.setEnabled(true);
					}
				}
			}
		};
		// The check runs on the main thread one second after the last character lands.
		handler.postDelayed(runnable, 1000);
	}

	@Override
	public void onBackPressed() {
		// Opens the home screen explicitly, then lets the default handling finish this activity.
		Intent mainIntent = new Intent(TopicsmcActivity.this,
				HomeActivity.class);
		startActivity(mainIntent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// sp is null when onCreate took an offline branch.
		if (sp != null) {
			sp.release();
		}
		Intent intent = new Intent(this, BackgroundMusicService.class);
		stopService(intent);
		mediaPlayer.release();
		if (game_play != null) {
			game_play.setVisibility(View.VISIBLE);
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Leaving the screen stops background music and releases the clip player. onStart restarts
		// the music on return, but the clip plays again only through a game_play tap, which builds
		// a new player.
		Intent intent = new Intent(this, BackgroundMusicService.class);
		stopService(intent);
		if (game_play != null) {
			game_play.setVisibility(View.VISIBLE);
		}
		mediaPlayer.release();
		super.onStop();
	}

	/**
	 * 自定义分享
	 */
	private void showShare() {
		// Configures a one-key share panel with a title, text, image and link taken from ConstUtil
		// and from resources, and opens it anchored at the coin display.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle(getString(R.string.share));
		// 标题的网络链接
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// 分享文本
		oks.setText("我在玩《猜明星脸》，" + ConstUtil.ShareTitle);
		// 图片的网络路径
		oks.setImageUrl("http://gameapi.quizgame.example/public/images/app/app/cailian.png");
		// 链接
		oks.setUrl(ConstUtil.ShareUrl);
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl(ConstUtil.ShareUrl);

		// 启动分享GUI
		oks.show(this, btn_recharge_go);

	}

	/**
	 * 获取候选文字
	 */
	class GetWords extends AsyncTask<String, Integer, String[]> {
		@Override
		protected String[] doInBackground(String... params) {
			// 请求候选文字
			String path = params[0] + URLEncoder.encode(params[1]);
			// Runs off the main thread; the returned array reaches onPostExecute unchanged.
			return TopicsJsonUtil.getWord(path);
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the main thread: the candidates get their labels first, the lookup map is
			// built next, and then the audio starts.
			words = result;
			initialise(); // 初始化页面赋值
			initMapButton(); // 初始化按钮数组
			// A missing or empty local path means the clip has not been downloaded yet. It is then
			// fetched from an address built from the topic's file path and name.
			if (ConstUtil.thisTopics.getSdPath() == null
					|| ConstUtil.thisTopics.getSdPath().equals("")) {
				String fileString = "http://static.game.quizgame.example/"
						+ ConstUtil.thisTopics.getFilepath()
						+ ConstUtil.thisTopics.getFilename();
				GetMp3IS getMp3IS = new GetMp3IS();
				getMp3IS.execute(fileString, ConstUtil.thisTopics.getFilename());
			} else {
				try {
					// A stored path plays at once, with the same print-only error handling as the
					// replay button.
					mediaPlayer.setDataSource(ConstUtil.thisTopics.getSdPath());
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					mediaPlayer.prepare();
					// 开始播放
					mediaPlayer.start();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	class GetMp3IS extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// Returns the local path of the downloaded file, or null, in which case nothing plays
			// and the path stays unset.
			return DownMP3Loader.getMp3(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				return;
			}
			// The path is stored in memory and in Topicsdb, so later visits to this topic play the
			// local file and the replay button works.
			ConstUtil.thisTopics.setSdPath(result);
			Topicsdb topicsdb = new Topicsdb(TopicsmcActivity.this);
			topicsdb.updateTopicsSdPath(ConstUtil.thisTopics);
			try {
				mediaPlayer.setDataSource(result);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				mediaPlayer.prepare();
				// 开始播放
				mediaPlayer.start();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		// Umeng session tracking: the onResume and onPause calls pair up for each period the
		// screen is visible.
		super.onResume();
		/** 移动统计分析 */
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
