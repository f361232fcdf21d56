/*
 * Runs one round of an image-based word puzzle. When the device is online, GetWords fetches
 * candidate characters for the current topic's answer, fills 24 candidate buttons and loads the
 * topic image. Tapping a candidate hides it, and okCz copies its character into the first empty
 * one of eight answer slots. okCz also tags that slot with the candidate button, so a slot tap or
 * a wrong answer can hand the character back through mapButton. When all eight slots hold text,
 * isRest locks the board and, one second later, either opens FinishedActivity or empties the slots
 * the player filled. Paid helpers remove a wrong candidate or reveal answer characters from last
 * to first, driven by the shared ConstUtil.tsNumber step and ConstUtil.dqkced price, with coins
 * and sound settings saved through Usersdb.
 */
package com.sytetec.game.caimingxinglian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import www.cmxl.db.Usersdb;
import www.cmxl.music.BackgroundMusicService;
import www.cmxl.util.ConstUtil;
import www.cmxl.util.ExitAppliation;
import www.cmxl.util.NetUtils;
import www.cmxl.util.TopicsJsonUtil;
import www.cmxl.view.DialogPrompt;
import www.cmxl.view.DialogPrompt1;
import www.cmxl.view.DialogPrompt2;
import www.cmxl.view.DialogPrompt3;
import www.cmxl.view.DialogPrompt4;

/**
 * Every clickable view in the layout registers this activity as its listener, and onClick tells
 * them apart by view id.
 */
public class TopicswhActivity extends Activity implements OnClickListener {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView paiming, home_share, home_sound, music_open_close,
			wb_imageview, btn_install_go;
	private LinearLayout wb_sz_btn, wb_ts_btn;
	/**
	 * wz_btn1..wz_btn24 hold the candidate characters. wb_wz1_btn..wb_wz8_btn are the answer slots
	 * in answer order: slot N is compared with character N of
	 * ConstUtil.thisTopics.getResultText().
	 */
	private Button wz_btn1, wz_btn2, wz_btn3, wz_btn4, wz_btn5, wz_btn6,
			wz_btn7, wz_btn8, wz_btn9, wz_btn10, wz_btn11, wz_btn12, wz_btn13,
			wz_btn14, wz_btn15, wz_btn16, wz_btn17, wz_btn18, wz_btn19,
			wz_btn20, wz_btn21, wz_btn22, wz_btn23, wz_btn24, wb_wz1_btn,
			wb_wz2_btn, wb_wz3_btn, wb_wz4_btn, wb_wz5_btn, wb_wz6_btn,
			wb_wz7_btn, wb_wz8_btn;
	/**
	 * btn_recharge_go shows the coin balance, while money_text shows the price of the next hint
	 * (ConstUtil.dqkced).
	 */
	private TextView btn_recharge_go, title, gq_thisTopicsNumber, money_text;
	/**
	 * Built only in the online branch of onCreate and passed to the image loader by initialise.
	 */
	DisplayImageOptions options;
	/**
	 * SoundPool sample ids: music plays on each click, and music1 plays when a full answer is
	 * wrong.
	 */
	private int music, music1;
	private SoundPool sp;
	/**
	 * Stays empty until GetWords.onPostExecute replaces it with the fetched characters. initialise
	 * then reads indices 0 to 23, so the result needs at least 24 entries.
	 */
	private String[] words = {};
	/**
	 * Each candidate Button is a key that maps to itself, so a slot's tag (the candidate Button
	 * set in okCz) leads straight back to its source with mapButton.get(tag). Slots are stored
	 * under string keys. Iteration follows insertion order: candidates 1 to 24 first, then slots 1
	 * to 8. The hint and removal searches depend on that order.
	 */
	private Map<Object, Button> mapButton = new LinkedHashMap<Object, Button>();
	/**
	 * Used by the music and click-sound toggles. The coin-spending dialogs build their own Usersdb
	 * instances.
	 */
	Usersdb usersdb = new Usersdb(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicswh);
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		// A hint charges ConstUtil.dqkced coins. Each round therefore begins at a price of 30,
		// whatever an earlier round left behind.
		ConstUtil.dqkced=30;
		// In both offline branches the game views are never bound and sp stays null. onClick and
		// onDestroy check sp for null for this reason.
		if (!NetUtils.isNetworkEnabled(getApplicationContext())) {
			final Dialog dialog1 = new DialogPrompt2(TopicswhActivity.this,
					R.style.MyDialog, "当前无网络连接！");
			dialog1.show();
			WindowManager m1 = this.getWindowManager();
			Display d1 = m1.getDefaultDisplay(); // 获取屏幕宽、高
			LayoutParams p1 = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值
			p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			dialog1.getWindow().setAttributes(p1); // 设置生效
			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle1.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					// The first button exits through ExitAppliation and then starts the
					// airplane-mode settings screen from this activity.
					Intent intent = new Intent(
							android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					ExitAppliation.getInstance().exit();
					TopicswhActivity.this.startActivity(intent);
				}
			});
			Button btnCancle2 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_cance2);
			btnCancle2.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					// The second button only exits, without opening settings.
					ExitAppliation.getInstance().exit();
				}
			});
		} else if (!NetUtils.isNetworkconnected(getApplicationContext())) {
			final Dialog dialog1 = new DialogPrompt2(TopicswhActivity.this,
					R.style.MyDialog, "当前网络连接不可用！");
			dialog1.show();
			WindowManager m1 = this.getWindowManager();
			Display d1 = m1.getDefaultDisplay(); // 获取屏幕宽、高
			LayoutParams p1 = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值
			p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			dialog1.getWindow().setAttributes(p1); // 设置生效
			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle1.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					Intent intent = new Intent(
							android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					TopicswhActivity.this.startActivity(intent);
				}
			});
			Button btnCancle2 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_cance2);
			btnCancle2.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					ExitAppliation.getInstance().exit();
				}
			});
		} else {
			// The launcher icon stands in while loading and for empty or failed URIs. Images are
			// cached in memory and on disc, and a corner radius of 0 keeps corners square.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.ic_launcher)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
					.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
					.build();
			// Binds the views and wires their listeners. This must run before GetWords finishes,
			// because onPostExecute writes into these buttons.
			findViews();
			// At most 10 simultaneous streams on the system audio stream. Both samples are loaded
			// with priority 1.
			sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
			music = sp.load(this, R.raw.enter, 1);
			music1 = sp.load(this, R.raw.haha, 1);
			// The board fills in only when the task completes. Until then, words and mapButton are
			// empty.
			GetWords getWords = new GetWords();
			// The answer text travels as the second parameter, and doInBackground URL-encodes it
			// before appending it to this base address.
			getWords.execute(
					"http://gameapi.guessgame.example/gameapi/quiz/words/?category=100&word=",
					ConstUtil.thisTopics.getResultText());
		}

	}

	/**
	 * Called after the buttons are bound and the words are set, so every value is a live button.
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
		// Slot keys are strings rather than the slot buttons. mapButton.get(slot) would therefore
		// return null; the slots appear only in values() and keySet() walks.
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
	 * Binds every game view and makes this activity the click listener for each one that reacts to
	 * taps. music_open_close is bound separately in onStart.
	 */
	private void findViews() {

		paiming = (ImageView) findViewById(R.id.paiming);
		paiming.setOnClickListener(this);
		money_text = (TextView) findViewById(R.id.money_text);
		home_share = (ImageView) findViewById(R.id.home_share);
		home_share.setOnClickListener(this);
		home_sound = (ImageView) findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);
		// An IsAjmusic value of 1 means click sounds are on. The same flag gates sp.play in
		// onClick and isRest.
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
		// The coin balance is shown as text and updated after each purchase.
		btn_recharge_go.setText(ConstUtil.users.getMoney() + "");
		btn_recharge_go.setOnClickListener(this);

		wb_wz1_btn = (Button) findViewById(R.id.wb_wz1_btn);
		wb_wz1_btn.setOnClickListener(this);
		wb_wz2_btn = (Button) findViewById(R.id.wb_wz2_btn);
		wb_wz2_btn.setOnClickListener(this);
		wb_wz3_btn = (Button) findViewById(R.id.wb_wz3_btn);
		wb_wz3_btn.setOnClickListener(this);
		wb_wz4_btn = (Button) findViewById(R.id.wb_wz4_btn);
		wb_wz4_btn.setOnClickListener(this);
		wb_wz5_btn = (Button) findViewById(R.id.wb_wz5_btn);
		wb_wz5_btn.setOnClickListener(this);
		wb_wz6_btn = (Button) findViewById(R.id.wb_wz6_btn);
		wb_wz6_btn.setOnClickListener(this);
		wb_wz7_btn = (Button) findViewById(R.id.wb_wz7_btn);
		wb_wz7_btn.setOnClickListener(this);
		wb_wz8_btn = (Button) findViewById(R.id.wb_wz8_btn);
		wb_wz8_btn.setOnClickListener(this);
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
		wb_imageview = (ImageView) findViewById(R.id.wb_imageview);
		wb_imageview.setOnClickListener(this);
		btn_install_go = (ImageView) findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		// Runs on every return to the foreground. onStop stops the music service, so this restarts
		// it when background music is enabled.
		Intent intent = new Intent(this, BackgroundMusicService.class);
		// Bound here rather than in findViews, so this button works even in the offline branches.
		music_open_close = (ImageView) findViewById(R.id.music_open_close);
		music_open_close.setOnClickListener(this);
		if (ConstUtil.users.getIsBjmusic() == 1) {
			music_open_close
					.setBackgroundResource(R.drawable.music_open);
			startService(intent);
		} else {
			music_open_close
					.setBackgroundResource(R.drawable.music_close);
			stopService(intent);
		}
		super.onStart();
	}

	/*
	 * 去掉一个错误答案
	 */
	public void isSzNumber() {
		// Repeats until one pass either hides a candidate or clears a slot. Each pass draws a
		// random entry from words and skips it if it matches any of the answer's first eight
		// characters.
		boolean isOk = true;
		while (isOk) {
			// A fresh Random is created on every pass of the loop.
			Random random = new Random();
			String mapKey = words[random.nextInt(words.length)];
			// The answer must have at least eight characters, or these substring calls throw
			// StringIndexOutOfBoundsException.
			String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
			String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
			String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
			String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
			String text5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
			String text6 = ConstUtil.thisTopics.getResultText().substring(5, 6);
			String text7 = ConstUtil.thisTopics.getResultText().substring(6, 7);
			String text8 = ConstUtil.thisTopics.getResultText().substring(7, 8);
			// A drawn character that belongs to the answer is never removed, so the loop draws
			// again.
			if (mapKey.equals(text1) || mapKey.equals(text2)
					|| mapKey.equals(text3) || mapKey.equals(text4)
					|| mapKey.equals(text5) || mapKey.equals(text6)
					|| mapKey.equals(text7) || mapKey.equals(text8)) {
				continue;
			}
			// Candidates come first in iteration order and carry no tags, so a visible candidate
			// equal to the drawn character is hidden before any slot is reached.
			for (Button button : mapButton.values()) {
				// Only slots receive tags, so this branch clears a slot the player filled with a
				// character that is not in the answer. Its source candidate stays hidden.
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
				// Hides the first visible button showing the drawn wrong character.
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

	/**
	 * Counts each visible button in mapButton and, separately, each button with a tag and text and
	 * each red (hinted) slot, so such a visible button counts twice. It then subtracts the number
	 * of words entries equal to one of the answer's first eight characters. For example, 30
	 * visible buttons, 2 of them tagged, and 8 matching words give 30 + 2 - 8 = 24. The wb_sz_btn
	 * case compares this with the answer length.
	 */
	public int isSzOk() {
		// Adds up to three points per button: one for being visible, one for a tag with text, and
		// one for red text.
		int index = 0;
		for (Object key : mapButton.keySet()) {
			// INVISIBLE and GONE buttons are not counted.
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
		// As in isSzNumber, the answer needs at least eight characters here.
		String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
		String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
		String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
		String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
		String text5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
		String text6 = ConstUtil.thisTopics.getResultText().substring(5, 6);
		String text7 = ConstUtil.thisTopics.getResultText().substring(6, 7);
		String text8 = ConstUtil.thisTopics.getResultText().substring(7, 8);
		int xtdawz = 0;
		// The else-if chain counts each words entry at most once, even when the answer repeats a
		// character. For example, an answer holding one character twice and a single matching
		// entry adds 1, not 2.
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
		if (ConstUtil.users.getIsAjmusic() == 1 && sp != null) {
			Log.e("按键", "播放声音");
			// Both channels at volume 1, priority 0, no loop, normal rate. When getIsAjmusic() is
			// 1 and sp exists (not offline), the sound plays for every click before the switch
			// handles it.
			sp.play(music, 1, 1, 0, 0, 1);
		}
		// Any click first plays the key sound (see above). The view id then selects one of the
		// actions below.
		switch (v.getId()) {

		case R.id.btn_install_go:
			// Uses the same route as the system back key, which opens HomeActivity and finishes
			// this screen.
			this.onBackPressed();
			break;

		case R.id.paiming:
			Intent mainInten = new Intent(TopicswhActivity.this,
					TopActivity.class);
			startActivity(mainInten);
			break;
		case R.id.gq_thisTopicsNumber:
			Intent mainIntent = new Intent(TopicswhActivity.this,
					GuankaActivity.class);
			startActivity(mainIntent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.music_open_close:
			Intent intent = new Intent(this, BackgroundMusicService.class);

			// Flips the background-music flag, saves it right away, and starts or stops the
			// service to match.
			if (ConstUtil.users.getIsBjmusic() == 1) {
				stopService(intent);
				ConstUtil.users.setIsBjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close
						.setBackgroundResource(R.drawable.music_close);
			} else {
				startService(intent);
				ConstUtil.users.setIsBjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close
						.setBackgroundResource(R.drawable.music_open);

			}
			break;
		case R.id.wb_sz_btn:
			// Compares the count with the answer length. With an eight-character answer and the
			// count of 24 from isSzOk's example, 24 > 8 opens the paid confirmation. A count of 8
			// or less shows the second dialog and charges nothing.
			if (isSzOk() > ConstUtil.thisTopics.getResultText().length()) {
				final Dialog dialog1 = new DialogPrompt(TopicswhActivity.this,
						R.style.MyDialog, "确定花掉10金币去掉一个错误答案？");
				dialog1.show();
				Display d1 = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
				LayoutParams p1 = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值
				p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
				p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				dialog1.getWindow().setAttributes(p1); // 设置生效
				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_ok);
				btnCancle1
						.setOnClickListener(new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog1.dismiss();
								// Removing a wrong candidate costs a flat 10 coins, checked only
								// after the player confirms.
								if (ConstUtil.users.getMoney() < 10) {
									final Dialog dialog11 = new DialogPrompt4(
											TopicswhActivity.this,
											R.style.MyDialog, "您的金币不足！");
									dialog11.show();
								} else {
									// The deduction is shown and saved before isSzNumber changes
									// the board.
									ConstUtil.users.setMoney(ConstUtil.users
											.getMoney() - 10);
									btn_recharge_go.setText(ConstUtil.users
											.getMoney() + "");
									Usersdb usersdb = new Usersdb(
											TopicswhActivity.this);
									usersdb.updateUserdb(ConstUtil.users);
									isSzNumber();
								}
							}
						});
			} else {
				final Dialog dialog2 = new DialogPrompt4(TopicswhActivity.this,
						R.style.MyDialog, "都是正确答案啦!");
				dialog2.show();
			}

			break;
		case R.id.wb_ts_btn:

			// The dialog quotes the current price, but the coin check happens only when the player
			// confirms.
			final Dialog dialog = new DialogPrompt(TopicswhActivity.this,
					R.style.MyDialog, "请问是否花费：" + ConstUtil.dqkced + "获得提示？");
			dialog.show();
			Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
			LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			dialog.getWindow().setAttributes(p); // 设置生效
			Button btnCancle = (Button) dialog.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The balance is compared with the price at confirm time, so a price change
					// between opening and confirming uses the new value.
					if (ConstUtil.users.getMoney() < ConstUtil.dqkced) {
						final Dialog dialog1 = new DialogPrompt4(
								TopicswhActivity.this, R.style.MyDialog,
								"您的金币不足！");
						dialog1.show();
					} else {
						ConstUtil.users.setMoney(ConstUtil.users.getMoney() - ConstUtil.dqkced);
						btn_recharge_go.setText(ConstUtil.users.getMoney() + "");
						Usersdb usersdb = new Usersdb(TopicswhActivity.this);
						usersdb.updateUserdb(ConstUtil.users);

						// tsNumber is a step counter. From step 1, the path goes to 8 when there
						// is no tip and to 9 after showing a tip. Steps 9 and 8 reveal character
						// 8, and each later step reveals one character further left, down to step
						// 2, which reveals character 1 and ends the round.
						if (ConstUtil.tsNumber == 1) {
							// When there is no text tip, the first hint reveals the last character
							// at once and skips step 9.
							if (ConstUtil.thisTopics.getTipText() == null
									|| ConstUtil.thisTopics.getTipText()
											.equals("")) {
								String text = ConstUtil.thisTopics
										.getResultText().substring(7, 8);
								// Searches candidates first, then slots, for the first button that
								// shows the needed character and is not INVISIBLE.
								for (Button button : mapButton.values()) {
									if (button.getText().equals(text)) {
										if (button.getVisibility() != View.INVISIBLE) {
											// A tagged match is a slot the player filled with this
											// character, so the slot is emptied. An untagged match
											// is a candidate, which is hidden and made
											// unclickable.
											if (button.getTag() != null) {
												button.setText("");
												button.setTag(null);
											} else {
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											// Whatever the player had placed in the target slot
											// goes back to its candidate before the revealed
											// character overwrites it.
											returnSlot(wb_wz8_btn);
											wb_wz8_btn.setText(text);
											// Clearing the listener keeps taps on a revealed slot
											// from ever reaching onClick.
											wb_wz8_btn.setOnClickListener(null);
											// Red text marks a revealed slot. isRest keeps red
											// slots on a wrong answer, and isSzOk counts them.
											wb_wz8_btn.setTextColor(Color.RED);
											// The reveal may complete the answer, so isRest is run
											// to check it.
											isRest();
											ConstUtil.tsNumber = 8;
											break;
										}

									}
								}
							} else {
								// When a tip exists, the first paid hint shows only the tip text
								// and moves to step 9.
								final Dialog dialog = new DialogPrompt1(
										TopicswhActivity.this, R.style.MyDialog, ConstUtil.thisTopics.getTipText());
								dialog.show();
								WindowManager m = getWindowManager();
								Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
								LayoutParams p = dialog.getWindow()
										.getAttributes(); // 获取对话框当前的参数值
								p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
								p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
								dialog.getWindow().setAttributes(p); // 设置生效
								ConstUtil.tsNumber = 9;
							}
							// The price rises by 30 after each successful hint: 30, 60, 90 and so
							// on. A full run with a tip pays 30 + 60 + … + 270 = 1350 over nine
							// hints, and without a tip 30 + … + 240 = 1080 over eight.
							ConstUtil.dqkced += 30;

						} else if (ConstUtil.tsNumber == 9) {
							String text = ConstUtil.thisTopics.getResultText()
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
										ConstUtil.dqkced += 30;
										break;
									}

								}
							}
						} else if (ConstUtil.tsNumber == 8) {
							String text = ConstUtil.thisTopics.getResultText()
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
										ConstUtil.dqkced += 30;
										break;
									}

								}
							}
						} else if (ConstUtil.tsNumber == 7) {
							String text = ConstUtil.thisTopics.getResultText()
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
										ConstUtil.dqkced += 30;
										break;
									}

								}
							}
						} else if (ConstUtil.tsNumber == 6) {
							String text = ConstUtil.thisTopics.getResultText()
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
										ConstUtil.dqkced += 30;
										break;
									}

								}
							}
						} else if (ConstUtil.tsNumber == 5) {
							String text = ConstUtil.thisTopics.getResultText()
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
										ConstUtil.dqkced += 30;
										break;
									}

								}
							}
						} else if (ConstUtil.tsNumber == 4) {
							String text = ConstUtil.thisTopics.getResultText()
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
										ConstUtil.dqkced += 30;
										break;
									}

								}
							}
						} else if (ConstUtil.tsNumber == 3) {
							String text = ConstUtil.thisTopics.getResultText()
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
										ConstUtil.dqkced += 30;
										break;
									}

								}
							}
						} else if (ConstUtil.tsNumber == 2) {
							String text = ConstUtil.thisTopics.getResultText()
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

											@Override
											public void run() {
												ConstUtil.tsNumber = 1;
												ConstUtil.dqkced = 30;
												Intent mainIntent = new Intent(
														TopicswhActivity.this,
														FinishedActivity.class);
												TopicswhActivity.this
														.startActivity(mainIntent);
												TopicswhActivity.this.finish();
												overridePendingTransition(
														android.R.anim.fade_in,
														android.R.anim.fade_out);

											}
										}, 1000);
										break;
									}
								}
							}
						}
						// Shows the next hint price, which has already been raised by the case
						// above.
						money_text.setText(ConstUtil.dqkced + "");

					}
				}
			});
			break;
		// Tapping a filled slot sends its character back. The candidate stored in the slot's tag
		// is made visible and clickable again.
		case R.id.wb_wz1_btn:

			String text1 = wb_wz1_btn.getText().toString();
			if (!text1.equals("")) {
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(
						TopicswhActivity.this);
				// Only the text is cleared. The tag stays, and later code checks both text and
				// tag, so an empty slot is treated as free.
				wb_wz1_btn.setText("");
			}

			break;

		case R.id.wb_wz2_btn:

			String text2 = wb_wz2_btn.getText().toString();
			if (!text2.equals("")) {
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(
						TopicswhActivity.this);
				wb_wz2_btn.setText("");
			}

			break;

		case R.id.home_sound:

			// Toggles click sounds, saves the setting, and swaps the icon to match.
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
		case R.id.wz_btn1:
			// Every candidate case works the same way: hide the button, drop its listener so it
			// can't be tapped twice, then hand it to okCz.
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
				mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(
						TopicswhActivity.this);
				wb_wz3_btn.setText("");
			}

			break;

		case R.id.wb_wz4_btn:

			String text4 = wb_wz4_btn.getText().toString();
			if (!text4.equals("")) {
				mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(
						TopicswhActivity.this);
				wb_wz4_btn.setText("");
			}

			break;
		case R.id.wb_wz5_btn:

			String text5 = wb_wz5_btn.getText().toString();
			if (!text5.equals("")) {
				mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(
						TopicswhActivity.this);
				wb_wz5_btn.setText("");
			}

			break;
		case R.id.wb_wz6_btn:

			String text6 = wb_wz6_btn.getText().toString();
			if (!text6.equals("")) {
				mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(
						TopicswhActivity.this);
				wb_wz6_btn.setText("");
			}

			break;

		case R.id.wb_wz7_btn:

			String text7 = wb_wz7_btn.getText().toString();
			if (!text7.equals("")) {
				mapButton.get(wb_wz7_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz7_btn.getTag()).setOnClickListener(
						TopicswhActivity.this);
				wb_wz7_btn.setText("");
			}

			break;

		case R.id.wb_wz8_btn:

			String text8 = wb_wz8_btn.getText().toString();
			if (!text8.equals("")) {
				mapButton.get(wb_wz8_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz8_btn.getTag()).setOnClickListener(
						TopicswhActivity.this);
				wb_wz8_btn.setText("");
			}

			break;

		case R.id.wb_imageview:
			// Opens DialogPrompt3 sized to the full screen width and height.
			final Dialog dialog2 = new DialogPrompt3(TopicswhActivity.this,
					R.style.MyDialog);
			dialog2.show();
			Display d2 = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
			LayoutParams p2 = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
			p2.height = d2.getHeight() * 1; // 高度设置为屏幕高度
			p2.width = d2.getWidth() * 1; // 宽度设置为屏幕宽度
			dialog2.getWindow().setAttributes(p2); // 设置生效
			break;

		}
	}

	/**
	 * Checks the answer once all eight slots hold text. It returns at once if any slot is empty,
	 * so okCz and the hint steps can call it after every change.
	 */
	public void isRest() {
		String text1 = wb_wz1_btn.getText().toString();
		String text2 = wb_wz2_btn.getText().toString();
		String text3 = wb_wz3_btn.getText().toString();
		String text4 = wb_wz4_btn.getText().toString();
		String text5 = wb_wz5_btn.getText().toString();
		String text6 = wb_wz6_btn.getText().toString();
		String text7 = wb_wz7_btn.getText().toString();
		String text8 = wb_wz8_btn.getText().toString();
		if (text1.equals("") || text2.equals("") || text3.equals("")
				|| text4.equals("") || text5.equals("") || text6.equals("")
				|| text7.equals("") || text8.equals("")) {
			return;
		}
		// Locks the whole board during the one-second wait, so no slot or candidate can change
		// before the check runs.
		for (Button bt : mapButton.values()) {
			bt.setEnabled(false);
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Concatenates the eight slots in order and compares the result with the whole
				// answer text.
				String t = wb_wz1_btn.getText().toString()
						+ wb_wz2_btn.getText().toString()
						+ wb_wz3_btn.getText().toString()
						+ wb_wz4_btn.getText().toString()
						+ wb_wz5_btn.getText().toString()
						+ wb_wz6_btn.getText().toString()
						+ wb_wz7_btn.getText().toString()
						+ wb_wz8_btn.getText().toString();
				if (ConstUtil.thisTopics.getResultText().equals(t)) {
					Log.e("检查答案是否正确", "正确1");

					// A solved round resets the hint step and price for the next round before
					// FinishedActivity opens.
					ConstUtil.tsNumber = 1;
					ConstUtil.dqkced = 30;
					Intent mainIntent = new Intent(TopicswhActivity.this,
							FinishedActivity.class);
					TopicswhActivity.this.startActivity(mainIntent);
					TopicswhActivity.this.finish();
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
				} else {
					// Wrong answer: each filled slot not in red (red ones came from a hint) sends
					// its letter back to its source button through the slot's tag, then all buttons
					// are unlocked.
					if (ConstUtil.users.getIsAjmusic() == 1) {
						Log.e("按键", "播放声音");
						// The wrong-answer sound is the second loaded sample. It plays only when
						// click sounds are on.
						sp.play(music1, 1, 1, 0, 0, 1);
					}
					if (wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz1_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(
								TopicswhActivity.this);
						wb_wz1_btn.setText("");

					}
					if (wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz2_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(
								TopicswhActivity.this);
						wb_wz2_btn.setText("");

					}
					if (wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz3_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(
								TopicswhActivity.this);
						wb_wz3_btn.setText("");

					}
					if (wb_wz4_btn.getCurrentTextColor() != Color.RED && !wb_wz4_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz4_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(
								TopicswhActivity.this);
						wb_wz4_btn.setText("");

					}
					if (wb_wz5_btn.getCurrentTextColor() != Color.RED && !wb_wz5_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz5_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(
								TopicswhActivity.this);
						wb_wz5_btn.setText("");

					}
					if (wb_wz6_btn.getCurrentTextColor() != Color.RED && !wb_wz6_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz6_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(
								TopicswhActivity.this);
						wb_wz6_btn.setText("");

					}
					if (wb_wz7_btn.getCurrentTextColor() != Color.RED && !wb_wz7_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz7_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz7_btn.getTag()).setOnClickListener(
								TopicswhActivity.this);
						wb_wz7_btn.setText("");

					}
					if (wb_wz8_btn.getCurrentTextColor() != Color.RED && !wb_wz8_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz8_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz8_btn.getTag()).setOnClickListener(
								TopicswhActivity.this);
						wb_wz8_btn.setText("");

					}
					// Unlocks the board for another attempt. The revealed red characters stay in
					// their slots.
					for (Button bt : mapButton.values()) {
						bt.setEnabled(true);
					}
				}
			}
		}, 1000);

	}

	/**
	 * Puts a candidate's character into the lowest-numbered empty slot and stores the candidate
	 * itself as the slot's tag, which is a key in mapButton. If no slot is empty, nothing is
	 * written, but isRest still runs.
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
		// Placing the eighth character starts the answer check.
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
		// With no tag, a revealed slot isn't treated as player-filled: isSzOk counts it through
		// its red text only, and isSzNumber won't clear it.
		slot.setTag(null);
	}

	/**
	 * Called from GetWords.onPostExecute once words holds the fetched characters.
	 */
	private void initialise() {
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		// The image address is the static host followed by the topic's file path and file name.
		// The same address is used for sharing.
		imageLoader.displayImage("http://static.guessgame.example/"
				+ ConstUtil.thisTopics.getFilepath()
				+ ConstUtil.thisTopics.getFilename(), wb_imageview, options,
				animateFirstListener);
		title.setText(ConstUtil.thisTopics.getTitle());
		gq_thisTopicsNumber.setText(ConstUtil.thisTiocsGq + "");
		// Candidate i shows words[i - 1]. Entries beyond index 23 are not put on the board but
		// still feed isSzNumber and isSzOk.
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
	 * Fades an image in the first time its URI finishes loading and shows it directly on later
	 * loads.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * The list is static, so it remembers shown URIs across all activity instances for the
		 * life of the process. It is a synchronized list so loader callbacks can share it.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades in over 500 ms.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Both the back key and btn_install_go lead here.
	 */
	@Override
	public void onBackPressed() {
		// 返回首页
		Intent mainIntent = new Intent(TopicswhActivity.this, HomeActivity.class);
		startActivity(mainIntent);
		//淡入淡出切换动画
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// super finishes this activity after HomeActivity has been started.
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// sp is null when onCreate took an offline branch.
		if (sp != null) {
			sp.release();
		}
		// Stops background music whenever this screen is destroyed.
		Intent intent = new Intent(this, BackgroundMusicService.class);
		stopService(intent);
		super.onDestroy();
	};

	@Override
	protected void onStop() {
		// Music stops whenever this screen leaves the foreground. onStart restarts it if it is
		// enabled.
		Intent intent = new Intent(this, BackgroundMusicService.class);
		stopService(intent);
		super.onStop();
	}

	/**
	 * Shares the topic's title and image through ShareSDK's one-key share screen, using
	 * ConstUtil.ShareUrl as the title, page and site link.
	 */
	private void showShare() {
		// Initialises ShareSDK on each call, right before the share screen is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本
		oks.setText("我在玩《猜明星脸》，" + ConstUtil.thisTopics.getTitle());
		oks.setImageUrl("http://static.guessgame.example/"
				+ ConstUtil.thisTopics.getFilepath()
				+ ConstUtil.thisTopics.getFilename());
		oks.setUrl(ConstUtil.ShareUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(ConstUtil.ShareUrl);
		// 启动分享GUI
		oks.show(this, btn_recharge_go);
	}

	/**
	 * Fetches the candidate characters off the main thread and fills the board on the main thread.
	 */
	class GetWords extends AsyncTask<String, Integer, String[]> {

		@Override
		protected String[] doInBackground(String... params) {
			// params[0] is the base address and params[1] the answer text. The one-argument
			// URLEncoder.encode uses the platform default charset.
			String path = params[0]
					+ URLEncoder.encode(params[1]);
			// TopicsJsonUtil.getWord performs the request and returns the parsed characters.
			return TopicsJsonUtil.getWord(path);
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Stores the result before initialise reads words[0..23]. initMapButton then builds
			// the lookup that slot taps and hints use.
			words = result;
			initialise();
			initMapButton();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking; onPause below ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
