/*
 * Runs one level of a four-character guessing puzzle: it checks the network, downloads 24
 * candidate characters for the current answer, lets the player fill four answer slots, and sells
 * hints and the removal of wrong candidates for coins. onCreate either shows a no-network dialog
 * and returns early, or wires the views and starts GetWords. GetWords' onPostExecute fills the
 * candidates through initialise and then builds mapButton. A candidate click hides that candidate,
 * and okCz writes its text into the first empty slot with the candidate as the slot's tag. isRest
 * checks the answer once all four slots are filled, then either opens FinishedActivity or gives
 * the player's characters back. State shared with the rest of the program lives in ConstUtil (the
 * current user and coins, the current topic, and the hint step tsNumber with its price dqkced),
 * and coin and setting changes are written back through Usersdb.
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
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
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
 * Acts as the single click listener for every view and dispatches on view id in onClick; candidate
 * buttons lose and regain this listener as they move into and out of the answer slots.
 */
public class TopicswdActivity extends Activity implements View.OnClickListener {

	/**
	 * 问号M图片
	 */
	private ImageView wb_imageview;

	/**
	 * 四个答案问号
	 */
	private Button wb_wz1_btn;
	private Button wb_wz2_btn;
	private Button wb_wz3_btn;
	private Button wb_wz4_btn;

	/**
	 * 24个汉字
	 */
	private Button wz_btn1;
	private Button wz_btn2;
	private Button wz_btn3;
	private Button wz_btn4;
	private Button wz_btn5;
	private Button wz_btn6;
	private Button wz_btn7;
	private Button wz_btn8;
	private Button wz_btn9;
	private Button wz_btn10;
	private Button wz_btn11;
	private Button wz_btn12;
	private Button wz_btn13;
	private Button wz_btn14;
	private Button wz_btn15;
	private Button wz_btn16;
	private Button wz_btn17;
	private Button wz_btn18;
	private Button wz_btn19;
	private Button wz_btn20;
	private Button wz_btn21;
	private Button wz_btn22;
	private Button wz_btn23;
	private Button wz_btn24;

	/**
	 * 提示的LinearLayout按钮
	 */
	private LinearLayout wb_ts_btn;

	/**
	 * 筛掉的LinearLayout按钮
	 */
	private LinearLayout wb_sz_btn;

	/**
	 * 返回按钮和关卡数显示
	 */
	private ImageView btn_install_go;
	private TextView gq_thisTopicsNumber;

	/**
	 * title显示
	 */
	private TextView title;

	/**
	 * 显示用户账户
	 */
	private TextView btn_recharge_go;

	/**
	 * 分享
	 */
	private ImageView home_share;

	/**
	 * 声音
	 */
	private ImageView home_sound;

	/**
	 * 开关music
	 */
	private ImageView music_open_close;

	/**
	 * 排名
	 */
	private ImageView paiming;

	/**
	 * 用户花费的金币
	 */
	private TextView money_text;

	/**
	 * 声音
	 */
	private SoundPool sp;
	/**
	 * 按钮声音
	 */
	private int music;
	private int music1;

	/**
	 * 下载图片
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in onCreate after the network check and used by initialise; the launcher icon is shown
	 * while loading, for an empty URI and on failure, with memory and disc caching on.
	 */
	DisplayImageOptions options;

	/**
	 * 24个候选汉字
	 */
	private String[] words = {};

	/**
	 * Candidate buttons are keyed by themselves, so a slot's tag, which okCz sets to the candidate
	 * Button, finds that candidate directly, while the four slots are keyed by strings.
	 * LinkedHashMap keeps insertion order, so loops over values() visit the 24 candidates before
	 * the slots, and the hint and removal searches depend on that order. The map stays empty until
	 * the download finishes.
	 */
	private Map<Object, Button> mapButton = new LinkedHashMap<Object, Button>();

	/**
	 * Made with this activity as context and used by the music and sound toggles; the
	 * coin-spending dialogs build their own Usersdb.
	 */
	Usersdb usersdb = new Usersdb(TopicswdActivity.this);

	/**
	 * Called only from onPostExecute, after findViews has assigned every button, so no key or
	 * value is null at that point.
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
		mapButton.put("wb_wz1_btn", wb_wz1_btn);
		mapButton.put("wb_wz2_btn", wb_wz2_btn);
		mapButton.put("wb_wz3_btn", wb_wz3_btn);
		mapButton.put("wb_wz4_btn", wb_wz4_btn);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicswd);
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		// 30 is the price of the first hint, and every paid hint step that finds its character
		// adds 30, as traced in the wb_ts_btn case.
		ConstUtil.dqkced=30;

		// A network must first be enabled and then connected. Failing either check shows the same
		// dialog with a different message and returns before the views, sounds or download are set
		// up, which is why sp can stay null.
		if (NetUtils.isNetworkEnabled(getApplicationContext())) {
			if (!NetUtils.isNetworkconnected(getApplicationContext())) {
				final Dialog dialog1 = new DialogPrompt2(TopicswdActivity.this,
						R.style.MyDialog, "当前网络连接不可用！");
				dialog1.show();
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay();
				WindowManager.LayoutParams p = dialog1.getWindow().getAttributes();
				// The dialog takes a quarter of the screen height and 90% of its width; on a 1080
				// by 1920 display that is (int)(1920*0.25) = 480 high by (int)(1080*0.9) = 972
				// wide.
				p.height = (int) (d.getHeight() * 0.25);
				p.width = (int) (d.getWidth() * 0.9);
				dialog1.getWindow().setAttributes(p);
				// 为按钮绑定点击事件监听器
				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_ok);
				// Confirm calls ExitAppliation.exit and then opens the airplane-mode settings
				// screen; the second button only dismisses and calls exit.
				btnCancle1.setOnClickListener(new View.OnClickListener() {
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
				btnCancle2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog1.dismiss();
						ExitAppliation.getInstance().exit();

					}
				});
				return;
			}
		} else {
			// Same dialog as above, for the case where no network is enabled at all.
			final Dialog dialog1 = new DialogPrompt2(TopicswdActivity.this,
					R.style.MyDialog, "当前无网络连接！");
			dialog1.show();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialog1.getWindow().getAttributes();
			p.height = (int) (d.getHeight() * 0.25);
			p.width = (int) (d.getWidth() * 0.9);
			dialog1.getWindow().setAttributes(p);
			// 为按钮绑定点击事件监听器
			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle1.setOnClickListener(new View.OnClickListener() {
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
			btnCancle2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog1.dismiss();
					ExitAppliation.getInstance().exit();

				}
			});
			return;
		}

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
				.build();

		// Views must be found before GetWords starts, because onPostExecute writes into the
		// candidate buttons.
		findViews();

		// SoundPool(int maxStreams,int streamType, int srcQuality)
		// 第一个参数：同时播放数量
		// 第二个参数： 流的类型
		// 第三个参数：声音质量
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// music is the click sound played at the top of onClick, and music1 is the sound played on
		// a wrong answer in isRest.
		music = sp.load(TopicswdActivity.this, R.raw.enter, 1);
		music1 = sp.load(TopicswdActivity.this, R.raw.haha, 1);

		GetWords getWords = new GetWords();
		// The answer text is passed as the second parameter, and doInBackground URL-encodes it and
		// appends it to the base URL, so the candidate set depends on the answer.
		getWords.execute(
				"http://gameapi.quizgame.example/gameapi/quiz/words/?category=100&word=",
				ConstUtil.thisTopics.getResultText());
	}

	/**
	 * Attaches this activity as the click listener of every interactive view and sets the coin
	 * count and the sound icon from ConstUtil.users; the music toggle is found in onStart instead.
	 */
	private void findViews() {
		paiming = (ImageView) findViewById(R.id.paiming);
		paiming.setOnClickListener(this);

		money_text = (TextView) findViewById(R.id.money_text);

		// 分享
		home_share = (ImageView) findViewById(R.id.home_share);
		home_share.setOnClickListener(this);
		// 声音控制
		home_sound = (ImageView) findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);

		// 是否打开声音
		if (ConstUtil.users.getIsAjmusic() == 1) {
			home_sound.setBackgroundResource(R.drawable.home_sound_open);
		} else {
			home_sound.setBackgroundResource(R.drawable.home_sound_close);
		}

		// 筛掉的LinearLayout按钮
		wb_sz_btn = (LinearLayout) findViewById(R.id.wb_sz_btn);
		wb_sz_btn.setOnClickListener(this);

		// 提示的LinearLayout按钮
		wb_ts_btn = (LinearLayout) findViewById(R.id.wb_ts_btn);
		wb_ts_btn.setOnClickListener(this);

		// 显示用户金币
		btn_recharge_go = (TextView) findViewById(R.id.btn_recharge_go);
		btn_recharge_go.setText(ConstUtil.users.getMoney() + "");
		btn_recharge_go.setOnClickListener(this);

		// 四个答案问号
		wb_wz1_btn = (Button) findViewById(R.id.wb_wz1_btn);
		wb_wz1_btn.setOnClickListener(this);
		wb_wz2_btn = (Button) findViewById(R.id.wb_wz2_btn);
		wb_wz2_btn.setOnClickListener(this);
		wb_wz3_btn = (Button) findViewById(R.id.wb_wz3_btn);
		wb_wz3_btn.setOnClickListener(this);
		wb_wz4_btn = (Button) findViewById(R.id.wb_wz4_btn);
		wb_wz4_btn.setOnClickListener(this);

		// 24个汉字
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

		// title显示
		title = (TextView) findViewById(R.id.title);

		// 返回按钮和关卡数
		gq_thisTopicsNumber = (TextView) findViewById(R.id.gq_thisTopicsNumber);
		gq_thisTopicsNumber.setOnClickListener(this);
		// 问号M图片
		wb_imageview = (ImageView) findViewById(R.id.wb_imageview);
		wb_imageview.setOnClickListener(this);
		// 返回按钮和关卡数显示
		btn_install_go = (ImageView) findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);

	}

	/**
	 * 播放背景音乐：根据设置启动或停止BackgroundMusicService
	 */
	protected void onStart() {
		// Runs on each start, so coming back from another screen restarts the music when the
		// setting is on, after onStop has stopped it.
		Intent intent = new Intent(TopicswdActivity.this,
				BackgroundMusicService.class);
		// 开关music
		music_open_close = (ImageView) findViewById(R.id.music_open_close);
		music_open_close.setOnClickListener(this);
		// 是否打背景音乐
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
	 * 筛掉一个干扰项，直到成功为止
	 */
	public void isSzNumber() {
		// isOk turns false only when one of the two inner branches acts, and that is the sole way
		// out of the outer loop; when the random pick meets neither branch, another character is
		// drawn.
		boolean isOk = true;
		for (;;) {
			Random random = new Random();
			// Any downloaded word may be drawn, repeats included, and a draw equal to one of the
			// four answer characters is skipped below. The answer text needs at least four
			// characters for these substrings.
			String mapKey = words[random.nextInt(words.length)];
			String answer1 = ConstUtil.thisTopics.getResultText().substring(0,
					1);
			String answer2 = ConstUtil.thisTopics.getResultText().substring(1,
					2);
			String answer3 = ConstUtil.thisTopics.getResultText().substring(2,
					3);
			String answer4 = ConstUtil.thisTopics.getResultText().substring(3,
					4);
			// 判断答案
			if (mapKey.equals(answer1) || mapKey.equals(answer2)
					|| mapKey.equals(answer3) || mapKey.equals(answer4)) {
				continue;
			}
			for (Button button : mapButton.values()) {
				// Only answer slots get tags, set in okCz, and they come last in the map, so a slot
				// holding a wrong character is cleared only when no visible letter button shows the
				// picked character. Its source letter button stays hidden.
				if (button.getTag() != null
						&& !button.getText().toString().equals("")
						&& !button.getText().equals(answer1)
						&& !button.getText().equals(answer2)
						&& !button.getText().equals(answer3)
						&& !button.getText().equals(answer4)) {
					button.setText("");
					button.setTag(null);
					isOk = false;
					break;
				}
				// The first still-visible letter button showing the picked character is hidden.
				if (button.getText().equals(mapKey)
						&& button.getVisibility() != View.INVISIBLE) {
					button.setVisibility(View.INVISIBLE);
					button.setOnClickListener(this);
					isOk = false;
					break;
				}

			}
			if (!isOk) {
				break;
			}
		}
	}

	/**
	 * Counts one per visible map entry plus one per filled slot (tagged with text, or red), then
	 * subtracts how many downloaded words are answer characters. For example, 6 visible entries, 1
	 * filled slot and 4 answer matches give 6 + 1 - 4 = 3.
	 */
	public int isSzOk() {
		int index = 0;
		for (Object object : mapButton.keySet()) {
			if (mapButton.get(object).getVisibility() == View.VISIBLE) {
				index++;
			}
			if (mapButton.get(object).getTag() != null
					&& !mapButton.get(object).getText().toString().equals("")) {
				index++;
			}
			if (mapButton.get(object).getCurrentTextColor() == Color.RED) {
				index++;
			}
		}
		int xtdawz = 0;
		String answer1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
		String answer2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
		String answer3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
		String answer4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
		// Each word is counted at most once even if it equals several answer characters, and a
		// character that appears twice among the words counts twice; with each answer character
		// present once, xtdawz ends at 4.
		for (int i = 0; i < words.length; i++) {
			if (words[i].equals(answer1)) {
				xtdawz++;
				continue;
			} else if (words[i].equals(answer2)) {
				xtdawz++;
				continue;
			} else if (words[i].equals(answer3)) {
				xtdawz++;
				continue;
			} else if (words[i].equals(answer4)) {
				xtdawz++;
				continue;
			}
		}
		return index - xtdawz;
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// The click sound plays before the switch, so switching the sound off still plays it once;
		// sp is null when onCreate returned at the network check.
		if (ConstUtil.users.getIsAjmusic() == 1 && sp != null) {
			Log.e("按键", "播放声音");
			sp.play(music, 1, 1, 0, 0, 1);
		}
		switch (v.getId()) {
		// 返回按钮和关卡数
		case R.id.btn_install_go:
			// Takes the same path as the system back key and opens HomeActivity.
			onBackPressed();
			break;
		case R.id.paiming:
			Intent mainInten = new Intent(TopicswdActivity.this,
					TopActivity.class);
			startActivity(mainInten);
			break;
		// Tapping the level number opens GuankaActivity with a fade and leaves this activity
		// running.
		case R.id.gq_thisTopicsNumber:
			Intent mainIntent = new Intent(TopicswdActivity.this,
					GuankaActivity.class);
			startActivity(mainIntent);
			TopicswdActivity.this.overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		// 背景开关
		case R.id.music_open_close:
			Intent intent = new Intent(TopicswdActivity.this,
					BackgroundMusicService.class);
			// The choice is saved to the user record at once, so onStart applies it again on the
			// next start.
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
		// 问号M图片
		case R.id.wb_imageview:
			// The dialog is sized to the full display width and height.
			final Dialog dialog2 = new DialogPrompt3(this, R.style.MyDialog);
			dialog2.show();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
			p.height = d.getHeight() * 1;
			p.width = d.getWidth() * 1;
			dialog2.getWindow().setAttributes(p);
			break;
		// 问号M1按钮
		case R.id.wb_wz1_btn:
			// A filled slot shows its candidate again through the tag lookup and clears its text.
			// The tag is left in place and is replaced the next time okCz fills this slot, and
			// hint-filled slots have no listener, so they never reach this case.
			String wb_wz1 = wb_wz1_btn.getText().toString();
			if (!wb_wz1.equals("")) {
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
				wb_wz1_btn.setText("");
			}
			break;
		// 问号M2按钮
		case R.id.wb_wz2_btn:
			String wb_wz2 = wb_wz2_btn.getText().toString();
			if (!wb_wz2.equals("")) {
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
				wb_wz2_btn.setText("");
			}
			break;
		// 问号M3按钮
		case R.id.wb_wz3_btn:
			String wb_wz3 = wb_wz3_btn.getText().toString();
			if (!wb_wz3.equals("")) {
				mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
				wb_wz3_btn.setText("");
			}
			break;
		// 问号M4按钮
		case R.id.wb_wz4_btn:
			String wb_wz4 = wb_wz4_btn.getText().toString();
			if (!wb_wz4.equals("")) {
				mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(this);
				wb_wz4_btn.setText("");
			}
			break;
		// 筛字按钮
		case R.id.wb_sz_btn:
			// Removal is offered only while isSzOk exceeds the answer length. At the start of a
			// level, 24 visible candidates plus 4 visible slots give 28 and no slot is filled, so
			// with each answer character among the words once, 28 - 4 = 24, which is more than 4.
			if (isSzOk() > ConstUtil.thisTopics.getResultText().length()) {
				final Dialog dialog = new DialogPrompt(this, R.style.MyDialog,
						"确定花掉10金币去掉一个错误答案？");
				dialog.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay();
				WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes();
				p1.height = (int) (d1.getHeight() * 0.25);
				p1.width = (int) (d1.getWidth() * 0.9);
				dialog.getWindow().setAttributes(p1);
				// 为按钮绑定点击事件监听器
				Button btnCancle1 = (Button) dialog.getWindow().findViewById(
						R.id.prompt_ok);
				btnCancle1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						// The fixed 10-coin price is checked only after the player confirms, and
						// the new balance is shown and saved before isSzNumber runs.
						if (ConstUtil.users.getMoney() < 10) {
							final Dialog dialog1 = new DialogPrompt4(
									TopicswdActivity.this, R.style.MyDialog,
									"您的金币不足！");
							dialog1.show();
						} else {
							ConstUtil.users.setMoney(ConstUtil.users.getMoney() - 10);
							btn_recharge_go.setText(ConstUtil.users.getMoney()
									+ "");
							Usersdb usersdb = new Usersdb(TopicswdActivity.this);
							usersdb.updateUserdb(ConstUtil.users);
							isSzNumber();
						}
					}
				});
			} else {
				// Shown when the count no longer exceeds the answer length; no coins are charged.
				final Dialog dialog = new DialogPrompt4(TopicswdActivity.this,
						R.style.MyDialog, "都是正确答案啦!");
				dialog.show();
			}
			break;
		// 提示按钮
		case R.id.wb_ts_btn:
			// The prompt shows the current dqkced, and nothing is charged until the player
			// confirms.
			final Dialog dialog = new DialogPrompt(this, R.style.MyDialog,
					"请问是否花费：" + ConstUtil.dqkced + "获得提示？");
			dialog.show();
			WindowManager m2 = getWindowManager();
			Display d2 = m2.getDefaultDisplay();
			WindowManager.LayoutParams p2 = dialog.getWindow().getAttributes();
			p2.height = (int) (d2.getHeight() * 0.25);
			p2.width = (int) (d2.getWidth() * 0.9);
			dialog.getWindow().setAttributes(p2);
			// 为按钮绑定点击事件监听器
			Button btnCancle = (Button) dialog.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					// Coins are checked, deducted and saved before the hint step runs, and the
					// step chosen depends on tsNumber at that moment.
					if (ConstUtil.users.getMoney() < ConstUtil.dqkced) {
						final Dialog dialog1 = new DialogPrompt4(
								TopicswdActivity.this, R.style.MyDialog,
								"您的金币不足！");
						dialog1.show();
					} else {
						ConstUtil.users.setMoney(ConstUtil.users.getMoney() - ConstUtil.dqkced);
						btn_recharge_go.setText(ConstUtil.users.getMoney() + "");
						Usersdb usersdb = new Usersdb(TopicswdActivity.this);
						usersdb.updateUserdb(ConstUtil.users);
						// tsNumber is a hint state machine kept in ConstUtil, reset when a level
						// screen opens. State 1 shows the tip text if there is any and moves to 5.
						// Without tip text, state 1 reveals the fourth character and moves to 4.
						// States 5, 4, 3 and 2 reveal the fourth, third, second and first
						// character. Characters are therefore revealed from last to first.
						if (ConstUtil.tsNumber == 1) {
							if (ConstUtil.thisTopics.getTipText() != null
									&& !ConstUtil.thisTopics.getTipText()
											.equals("")) {
								final Dialog dialog3 = new DialogPrompt1(
										TopicswdActivity.this, R.style.MyDialog,
										ConstUtil.thisTopics.getTipText());
								dialog3.show();
								WindowManager m2 = getWindowManager();
								Display d2 = m2.getDefaultDisplay();
								WindowManager.LayoutParams p2 = dialog3.getWindow()
										.getAttributes();
								p2.height = (int) (d2.getHeight() * 0.25);
								p2.width = (int) (d2.getWidth() * 0.9);
								dialog3.getWindow().setAttributes(p2);
								ConstUtil.tsNumber = 5;
							} else {
								String key = ConstUtil.thisTopics
										.getResultText().substring(3, 4);
								// Because of the map's order, a visible candidate showing the
								// character is hidden first. Only when no such candidate is left
								// does the search reach the slots, and a slot the player filled
								// with it (one with a tag) is emptied, so the character moves to
								// its hinted place.
								for (Button button : mapButton.values()) {
									if (button.getText().equals(key)
											&& button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										// returnSlot runs before the slot is written, or a
										// character the player placed here would leave its
										// candidate hidden with no way back.
										returnSlot(wb_wz4_btn);
										wb_wz4_btn.setText(key);
										wb_wz4_btn.setOnClickListener(null);
										// Red text marks a hint-filled slot: isRest keeps such
										// slots on a wrong answer, and isSzOk counts them.
										wb_wz4_btn.setTextColor(Color.RED);
										// Checks the answer in case this hint completed all four
										// slots.
										isRest();
										ConstUtil.tsNumber = 4;
										break;
									}
								}
							}
							// Runs after both branches of state 1, so the next hint costs 60
							// whether the tip text or the fourth character was given.
							ConstUtil.dqkced = ConstUtil.dqkced + 30;
						} else if (ConstUtil.tsNumber == 5) {
							String key = ConstUtil.thisTopics.getResultText()
									.substring(3, 4);
							// In states 5, 4, 3 and 2, tsNumber and dqkced change only inside the
							// match, so a search that finds no button leaves both unchanged.
							for (Button button : mapButton.values()) {
								if (button.getText().equals(key)
										&& button.getVisibility() != View.INVISIBLE) {
									if (button.getTag() != null) {
										button.setText("");
										button.setTag(null);
									} else {
										button.setVisibility(View.INVISIBLE);
										button.setOnClickListener(null);
									}
									returnSlot(wb_wz4_btn);
									wb_wz4_btn.setText(key);
									wb_wz4_btn.setOnClickListener(null);
									wb_wz4_btn.setTextColor(Color.RED);
									isRest();
									ConstUtil.tsNumber = 4;
									ConstUtil.dqkced = ConstUtil.dqkced + 30;
									break;
								}
							}
						} else if (ConstUtil.tsNumber == 4) {
							String key = ConstUtil.thisTopics.getResultText()
									.substring(2, 3);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(key)
										&& button.getVisibility() != View.INVISIBLE) {
									if (button.getTag() != null) {
										button.setText("");
										button.setTag(null);
									} else {
										button.setVisibility(View.INVISIBLE);
										button.setOnClickListener(null);
									}
									returnSlot(wb_wz3_btn);
									wb_wz3_btn.setText(key);
									wb_wz3_btn.setOnClickListener(null);
									wb_wz3_btn.setTextColor(Color.RED);
									isRest();
									ConstUtil.tsNumber = 3;
									ConstUtil.dqkced = ConstUtil.dqkced + 30;
									break;
								}
							}
						} else if (ConstUtil.tsNumber == 3) {
							String key = ConstUtil.thisTopics.getResultText()
									.substring(1, 2);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(key)
										&& button.getVisibility() != View.INVISIBLE) {
									if (button.getTag() != null) {
										button.setText("");
										button.setTag(null);
									} else {
										button.setVisibility(View.INVISIBLE);
										button.setOnClickListener(null);
									}
									returnSlot(wb_wz2_btn);
									wb_wz2_btn.setText(key);
									wb_wz2_btn.setOnClickListener(null);
									wb_wz2_btn.setTextColor(Color.RED);
									isRest();
									ConstUtil.tsNumber = 2;
									ConstUtil.dqkced = ConstUtil.dqkced + 30;
									break;
								}
							}
						} else if (ConstUtil.tsNumber == 2) {
							String key = ConstUtil.thisTopics.getResultText()
									.substring(0, 1);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(key)
										&& button.getVisibility() != View.INVISIBLE) {
									if (button.getTag() != null) {
										button.setText("");
										button.setTag(null);
									} else {
										button.setVisibility(View.INVISIBLE);
										button.setOnClickListener(null);
									}
									returnSlot(wb_wz1_btn);
									wb_wz1_btn.setText(key);
									wb_wz1_btn.setOnClickListener(null);
									wb_wz1_btn.setTextColor(Color.RED);
									// The last hint does not call isRest. After one second, so the
									// red character can be seen, it resets the hint state and
									// price, opens FinishedActivity and finishes this activity.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											ConstUtil.tsNumber = 1;
											ConstUtil.dqkced = 30;
											Intent mainIntent = new Intent(
													TopicswdActivity.this,
													FinishedActivity.class);
											startActivity(mainIntent);
											TopicswdActivity.this.finish();
											TopicswdActivity.this
													.overridePendingTransition(
															android.R.anim.fade_in,
															android.R.anim.fade_out);
										}
									}, 1000);

									break;
								}
							}
						}
						// Shows the next price. Without tip text the four steps cost 30, 60, 90
						// and 120, which is 300 coins in all; with tip text the five steps cost
						// 30, 60, 90, 120 and 150, which is 450. After the last step the shown
						// price stays until the delayed task resets it to 30.
						money_text.setText(ConstUtil.dqkced + "");
					}
				}
			});
			break;
		// 分享
		case R.id.home_share:
			showShare();
			break;
		// 声音开关
		case R.id.home_sound:
			// Only the click-sound setting flips; it takes effect on the next click and is saved
			// to the user record.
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
		case R.id.wz_btn1:
			// The candidate is hidden and loses its listener before okCz, so it cannot be placed
			// twice; a slot click or a wrong answer makes it visible and clickable again.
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
		default:
			break;
		}
	}

	/**
	 * 判断答案是否正确
	 */
	public void isRest() {
		// Does nothing until all four slots have text. Callers are okCz and the hint steps that
		// reveal the fourth, third and second characters.
		String wb_wz1 = wb_wz1_btn.getText().toString();
		String wb_wz2 = wb_wz2_btn.getText().toString();
		String wb_wz3 = wb_wz3_btn.getText().toString();
		String wb_wz4 = wb_wz4_btn.getText().toString();

		if (wb_wz1.equals("") || wb_wz2.equals("") || wb_wz3.equals("")
				|| wb_wz4.equals(""))
			return;

		// Every candidate and slot is disabled during the one-second wait, so no click can change
		// the slots before they are compared.
		for (Button button : mapButton.values()) {
			button.setEnabled(false);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 判断输入的字是不是答案
				String topicstr = wb_wz1_btn.getText().toString()
						+ wb_wz2_btn.getText().toString()
						+ wb_wz3_btn.getText().toString()
						+ wb_wz4_btn.getText().toString();
				// The four slot texts are joined in order and compared with the whole answer text;
				// slots holding A, B, C and D match only the answer ABCD.
				if (ConstUtil.thisTopics.getResultText().equals(topicstr)) {
					Log.e("检查答案是否正确", "正确1");
					// Hint state and price are reset before FinishedActivity opens, and this
					// activity is finished.
					ConstUtil.tsNumber = 1;
					ConstUtil.dqkced = 30;
					Intent mainIntent = new Intent(TopicswdActivity.this,
							FinishedActivity.class);
					startActivity(mainIntent);
					TopicswdActivity.this.finish();
					TopicswdActivity.this.overridePendingTransition(
							android.R.anim.fade_in, android.R.anim.fade_out);
				} else {
					if (ConstUtil.users.getIsAjmusic() == 1) {
						Log.e("按键", "播放声音");
						sp.play(music1, 1, 1, 0, 0, 1);
					}
					// Only slots the player filled are emptied. Red slots came from hints, and
					// returnSlot cleared their tags, so each of them keeps its character. Each
					// emptied slot's candidate becomes visible and clickable again.
					if (wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz1_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(
								TopicswdActivity.this);
						wb_wz1_btn.setText("");
					}
					if (wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz2_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(
								TopicswdActivity.this);
						wb_wz2_btn.setText("");
					}
					if (wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz3_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(
								TopicswdActivity.this);
						wb_wz3_btn.setText("");
					}
					if (wb_wz4_btn.getCurrentTextColor() != Color.RED && !wb_wz4_btn.getText().toString().equals("")) {
						mapButton.get(wb_wz4_btn.getTag()).setVisibility(
								View.VISIBLE);
						mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(
								TopicswdActivity.this);
						wb_wz4_btn.setText("");
					}
					// Buttons are enabled again only on a wrong answer, because a correct one
					// finishes the activity.
					for (Button button : mapButton.values()) {
						button.setEnabled(true);
					}
				}
			}
		}, 1000);
	}

	/**
	 * 点击文字按钮时的操作
	 */
	public void okCz(Button b) {
		// Slots fill from left to right. The slot's tag is the clicked candidate, which is its own
		// key in mapButton, so a later slot click or a wrong answer can find it again.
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
		}
		// Called after every placement, and it returns early until the fourth slot is filled.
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
		slot.setTag(null);
	}

	/**
	 * 图片首次显示时淡入
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the record of shown URIs is shared by every listener
		 * instance and outlives this activity; an image fades in over 500 ms only the first time
		 * its URI loads in the process.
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
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 下载文字
	 * 
	 */
	class GetWords extends AsyncTask<String, Integer, String[]> {

		@Override
		// 这里的String参数对应AsyncTask中的第一个参数
		// 这里返回的String[]参数对应AsyncTask的第三个参数
		protected String[] doInBackground(String... params) {
			// 解析JSON获取文字
			String urlstr = params[0];
			// The one-argument URLEncoder.encode uses the platform default charset, and the
			// encoded answer is appended to the end of the base URL.
			urlstr = urlstr + URLEncoder.encode(params[1]);
			return TopicsJsonUtil.getWord(urlstr);
		}

		@Override
		// 这里的String[]参数对应AsyncTask中的第三个参数
		protected void onPostExecute(String[] words) {
			// 在doBackground方法执行结束之后在运行，并且运行在UI线程
			// 所以可以对UI空间进行操作
			TopicswdActivity.this.words = words;
			initialise();
			initMapButton();
		}
	}

	/**
	 * 显示
	 */
	private void initialise() {
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		// The topic image address is a fixed host followed by the topic's file path and name, the
		// same address showShare uses, and AnimateFirstDisplayListener fades it in on first load.
		imageLoader.displayImage("http://static.quizgame.example/"
				+ ConstUtil.thisTopics.getFilepath()
				+ ConstUtil.thisTopics.getFilename(), wb_imageview, options,
				animateFirstListener);
		title.setText(ConstUtil.thisTopics.getTitle());
		// Shows the level number from ConstUtil.thisTiocsGq; clicking this view opens
		// GuankaActivity.
		gq_thisTopicsNumber.setText(ConstUtil.thisTiocsGq + "");

		// Candidate i+1 gets words[i], so the array needs at least 24 entries.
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

	@Override
	public void onBackPressed() {
		// HomeActivity is started before super.onBackPressed finishes this activity, so back opens
		// HomeActivity whichever screen came before.
		Intent mainIntent = new Intent(TopicswdActivity.this,
				HomeActivity.class);
		startActivity(mainIntent);
		TopicswdActivity.this.overridePendingTransition(
				android.R.anim.fade_in, android.R.anim.fade_out);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// 无网络时未创建SoundPool
		if (sp != null) {
			sp.release();
		}
		// The background music is stopped along with the activity, in addition to the stop in
		// onStop.
		Intent intent = new Intent(TopicswdActivity.this,
				BackgroundMusicService.class);
		stopService(intent);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Music stops whenever this screen leaves view, and onStart starts it again when the
		// setting is on.
		Intent intent = new Intent(TopicswdActivity.this,
				BackgroundMusicService.class);
		stopService(intent);
		super.onStop();
	}

	/**
	 * 分享
	 */
	private void showShare() {
		// ShareSDK is initialised on every share. The dialog carries the topic title in its text,
		// the topic image address, and ConstUtil.ShareUrl as title, content and site link.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl标题链接
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本
		oks.setText("我在玩《猜明星脸》，" + ConstUtil.thisTopics.getTitle());
		// imageUrl是图片的网络地址
		oks.setImageUrl("http://static.quizgame.example/"
				+ ConstUtil.thisTopics.getFilepath()
				+ ConstUtil.thisTopics.getFilename());
		// url链接
		oks.setUrl(ConstUtil.ShareUrl);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(ConstUtil.ShareUrl);
		// 启动分享GUI
		oks.show(TopicswdActivity.this, btn_recharge_go);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause, so the analytics library records the time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
