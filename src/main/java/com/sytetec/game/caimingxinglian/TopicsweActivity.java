/*
 * Runs one round of a guessing game. It fetches candidate characters for the current topic and
 * shows them on 24 buttons beside the topic image, and the player taps them into five answer slots
 * that are checked against ConstUtil.thisTopics.getResultText(). onCreate wires the views on a
 * working connection and starts GetWords; its onPostExecute fills the candidates through
 * initialise and then builds mapButton, where every later removal, hint and slot tap looks up
 * buttons. All taps meet in onClick: a candidate goes through okCz into the first empty slot, and
 * isRest checks a full row after one second, then either opens FinishedActivity or sends the
 * unhinted characters back. Coins in ConstUtil.users pay for removing a wrong candidate (isSzOk,
 * isSzNumber) or for hints, whose stage and price live in the statics ConstUtil.tsNumber and
 * ConstUtil.dqkced.
 */
package com.sytetec.game.caimingxinglian;

import android.annotation.SuppressLint;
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
 * The activity is its own OnClickListener, so every candidate, slot and toolbar view ends up in
 * the single onClick switch; a candidate or slot stops reacting to taps when its listener is set
 * to null.
 */
public class TopicsweActivity extends Activity implements OnClickListener {

	/**
	 * wz_btn1 to wz_btn24 are the candidate buttons, filled from words[0] to words[23] in the same
	 * order; a candidate is hidden while its character sits in a slot, after it is removed, or
	 * after a hint uses it.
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

	private TextView title;

	/**
	 * Shows the level number from ConstUtil.thisTiocsGq; tapping it opens the level list.
	 */
	private TextView gq_thisTopicsNumber;

	/**
	 * Shows the price of the next hint; it is written only after a paid hint, from
	 * ConstUtil.dqkced.
	 */
	private TextView money_text;
	
	/**
	 * Shows the user's coin balance, refreshed after each purchase; showShare also passes it to
	 * the share panel's show call.
	 */
	private TextView btn_recharge_go;

	/**
	 * Looked up in onStart rather than findViews, so the music toggle is bound on the no-network
	 * path as well.
	 */
	private ImageView music_open_close;
	
	/**
	 * Opens the paid removal of one wrong candidate.
	 */
	private LinearLayout wb_sz_btn;
	
	/**
	 * Opens the paid hint, whose effect depends on ConstUtil.tsNumber.
	 */
	private LinearLayout wb_ts_btn;

	/**
	 * wb_wz1_btn to wb_wz5_btn are the five answer slots, in the answer's order. A slot filled by
	 * the player is tagged with the candidate Button it came from. A slot filled by a hint is red,
	 * has no tag and has no listener.
	 */
	private Button wb_wz1_btn;

	private Button wb_wz2_btn;

	private Button wb_wz3_btn;

	private Button wb_wz4_btn;

	private Button wb_wz5_btn;
	
	/**
	 * Acts as the on-screen back button and leads to onBackPressed.
	 */
	private ImageView btn_install_go;

	
	private ImageView home_share;

	private ImageView home_sound;

	/**
	 * Shows the topic image; a tap opens it in a full-screen dialog.
	 */
	private ImageView wb_imageview;
	
	private ImageView paiming;

	/**
	 * Used by the sound and music toggles to persist ConstUtil.users; the purchase handlers create
	 * their own Usersdb instead.
	 */
	Usersdb usersdb = new Usersdb(this);

	/**
	 * Built only on the network path in onCreate and read by initialise when the topic image is
	 * loaded.
	 */
	DisplayImageOptions options;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Empty until GetWords delivers the list; initialise reads indices 0 to 23, so the list needs
	 * at least 24 entries.
	 */
	private String[] words = new String[] {};

	/**
	 * Candidates are keyed by the Button itself and slots by a name string, so a slot's tag (a
	 * candidate Button) maps straight back to that candidate. Insertion order puts the 24
	 * candidates before the 5 slots, which decides which button the removal and hint loops find
	 * first.
	 */
	private Map<Object, Button> mapButton = new LinkedHashMap<Object, Button>();

	private SoundPool sp;// 声明一个SoundPool

	/**
	 * Sound id of the click effect, played at the top of onClick when key sounds are on.
	 */
	private int music;// 定义一个整型用load（）；来设置suondID

	/**
	 * Sound id played by isRest when a full row is wrong.
	 */
	private int music1;// 定义一个整型用load（）；来设置suondID

	
	
	/**
	 * Views are wired, sounds loaded and the word list requested only when a connection is
	 * available; otherwise the activity shows just a blocking dialog, and nothing sets up the game
	 * state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicswe);
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;

		// Two checks in turn, enabled then connected; each failing case shows its own message in
		// the same kind of dialog.
		if (NetUtils.isNetworkEnabled(this.getApplicationContext())) {
			if (NetUtils.isNetworkconnected(this.getApplicationContext())) {
				// The stub, empty-URI and failure placeholders all use the launcher icon, and
				// loaded images are cached in memory and on disc.
				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.ic_launcher)
						.showImageForEmptyUri(R.drawable.ic_launcher)
						.showImageOnFail(R.drawable.ic_launcher)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.displayer(new RoundedBitmapDisplayer(0))// 添加圆角0单位
						.build();// 创建配置过得DisplayImageOption对象

				// Must run before GetWords finishes, because initialise writes into the views
				// found here.
				findViews();

				sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
																		

				music = sp.load(this, R.raw.enter, 1); // 加载raw文件夹中的enter音效

				music1 = sp.load(this, R.raw.haha, 1);
																			
				// The answer text goes along as the second parameter; doInBackground URL-encodes
				// it and appends it to the base URL, and the result fills the candidate buttons on
				// the UI thread.
				GetWords gw = new GetWords();
				gw.execute("http://gameapi.quizgame.example/gameapi/quiz/words/?category=100&word=",
						ConstUtil.thisTopics.getResultText());

			} else {
				// The connection is enabled but not connected: a dialog offers the airplane-mode
				// settings or leaving the app.
				final Dialog dialog1 = new DialogPrompt2(TopicsweActivity.this,
						R.style.MyDialog, "当前网络连接不可用！");
				dialog1.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay(); // 获取屏幕宽、高用
				WindowManager.LayoutParams p1 = dialog1.getWindow()
						.getAttributes(); // 获取对话框当前的参数值
				p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
				p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				dialog1.getWindow().setAttributes(p1);

				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_ok);

				// Dismisses the dialog and calls ExitAppliation's exit before opening the
				// airplane-mode settings screen.
				btnCancle1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						dialog1.dismiss();
						Intent intent = new Intent(
								android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						ExitAppliation.getInstance().exit();
						startActivity(intent);
					}
				});

				Button btnCancle2 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_cance2);

				// Dismisses the dialog and calls ExitAppliation's exit without opening any
				// settings.
				btnCancle2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						ExitAppliation.getInstance().exit();
					}
				});
			}
		} else {
			// The connection is disabled entirely; the dialog and its two buttons work the same as
			// in the not-connected case.
			final Dialog dialog1 = new DialogPrompt2(TopicsweActivity.this,
					R.style.MyDialog, "当前无网络连接！");
			dialog1.show();
			WindowManager m1 = getWindowManager();
			Display d1 = m1.getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p1 = dialog1.getWindow()
					.getAttributes(); // 获取对话框当前的参数值
			p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			dialog1.getWindow().setAttributes(p1);

			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_ok);

			btnCancle1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					dialog1.dismiss();
					Intent intent = new Intent(
							android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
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
	 * Runs only from GetWords.onPostExecute, after the views and candidate texts are set; until
	 * then mapButton is empty and lookups by slot tag find nothing.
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
		
		// String keys keep the slots apart from the Button keys, so a lookup by a slot's tag only
		// returns a candidate.
		mapButton.put("wb_wz1_btn", wb_wz1_btn);
		mapButton.put("wb_wz2_btn", wb_wz2_btn);
		mapButton.put("wb_wz3_btn", wb_wz3_btn);
		mapButton.put("wb_wz4_btn", wb_wz4_btn);
		mapButton.put("wb_wz5_btn", wb_wz5_btn);

	}

	/**
	 * Binds each view and routes its clicks to onClick. The sound icon follows the saved key-sound
	 * flag, and the coin balance is written once here, then updated by the purchase handlers.
	 */
	private void findViews() {
		paiming=(ImageView) findViewById(R.id.paiming);
		paiming.setOnClickListener(this);
		
		money_text = (TextView) findViewById(R.id.money_text);

		
		home_share = (ImageView) findViewById(R.id.home_share);
		home_share.setOnClickListener(this);

		home_sound = (ImageView) findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);
		// A value of 1 means key sounds are on; any other value shows the closed icon.
		if(ConstUtil.users.getIsAjmusic()==1){
			home_sound.setBackgroundResource(R.drawable.home_sound_open);
		}else{
			home_sound.setBackgroundResource(R.drawable.home_sound_close);
		}
		
		wb_sz_btn = (LinearLayout) findViewById(R.id.wb_sz_btn);
		wb_sz_btn.setOnClickListener(this);
		
		wb_ts_btn = (LinearLayout) findViewById(R.id.wb_ts_btn);
		wb_ts_btn.setOnClickListener(this);

		btn_recharge_go = (TextView) findViewById(R.id.btn_recharge_go);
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

	/**
	 * Starts or stops BackgroundMusicService according to the user's background-music flag each
	 * time the activity becomes visible; onStop stops it, so returning to the screen restarts it
	 * when the flag is 1.
	 */
	@Override
	protected void onStart() {
		Intent intent = new Intent(TopicsweActivity.this,
				BackgroundMusicService.class);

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

	/**
	 * Removes one wrong character for the paid removal. Each pass picks a random entry of words
	 * and keeps looping until one button has changed, so it depends on the caller's isSzOk check
	 * that a wrong character is still on the board. The answer must have at least five characters
	 * for the substring calls.
	 */
	public void isSzNumber() {
		boolean isOk = true;
		while (isOk) {
			
			Random rand1 = new Random();
			
			//随机取一个候选字
			String mapKey = words[rand1.nextInt(words.length)];
			
			//待解决的答案
			String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
			String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
			String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
			String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
			String text5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
			
			
			
			// A picked entry equal to any answer character is skipped and another pass starts.
			if (!mapKey.equals(text1) && !mapKey.equals(text2) && !mapKey.equals(text3) && !mapKey.equals(text4) && !mapKey.equals(text5)) {
				// Candidates come first in map order, so a candidate is checked before any slot.
				for (Button button : mapButton.values()) {
					// A slot holding a character that is not in the answer is emptied and
					// untagged; its candidate stays hidden, so that character leaves the board.
					// This can clear a different wrong character from the one picked.
					if (button.getTag() != null && !button.getText().toString().equals("")) {
						if (!button.getText().equals(text1)  && !button.getText().equals(text2)&& !button.getText().equals(text3)&& !button.getText().equals(text4)&& !button.getText().equals(text5)) {
							button.setText("");
							button.setTag(null);
							isOk = false;
							break;
						}
					}
					
					// Otherwise the visible candidate showing the picked character is hidden; if
					// it is already hidden, the loop goes on to the slots or to the next pass.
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

	// 判断扣去的是否正确答案
	@SuppressWarnings("deprecation")
	public int isSzOk() {

		// Counts visible buttons plus filled answer slots (tagged with text, or red from a tip), then
		// subtracts how many entries of words equal one of the five answer characters. With all 24
		// candidates and the 5 empty slots visible and five matching entries in words, the result
		// is 29 - 5 = 24. A duplicate answer character in words is subtracted once per entry.
		int index = 0;
		for (Object key : mapButton.keySet()) {
			// Slots are visible, so an empty slot adds 1 and a filled or red slot adds 2, while a
			// candidate adds 1 only while visible. Moving a character from a candidate into a
			// slot, by tap or by hint, therefore leaves the count unchanged.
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
		
		//待解决的答案
		String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
		String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
		String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
		String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
		String text5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
		
		int xtdawz=0;
		
		// The else-if chain counts each entry of words at most once, even when two answer
		// positions share its character.
		for (int i = 0; i < words.length; i++) {
			
			
			if (words[i].equals(text1)) {
				xtdawz++;
			}else if (words[i].equals(text2)) {
				
				xtdawz++;
			}else if (words[i].equals(text3)) {
				
				xtdawz++;
			}else if (words[i].equals(text4)) {
				
				xtdawz++;
			}else if (words[i].equals(text5)) {
				
				
				
				xtdawz++;
			}
			
		}
		
		return index -  xtdawz;
	}

	/**
	 * Every click first plays the click sound when key sounds are on; only then does the switch
	 * route the view.
	 */
	@Override
	public void onClick(View v) {

		// sp exists only on the network path, so the null check keeps the no-network screen from
		// touching the sound pool.
		if (ConstUtil.users.getIsAjmusic() == 1 && sp != null) {
			Log.e("按键", "播放声音");

			sp.play(music, 1, 1, 0, 0, 1);

		}

		String str;
		switch (v.getId()) {
		

		case R.id.btn_install_go:
			
			// 返回
			onBackPressed();

			break;
		
			case R.id.paiming:
				//奖励排行榜
				Intent mainInten= new Intent(TopicsweActivity.this, TopActivity.class);
				startActivity(mainInten);
				
				break;
			case R.id.gq_thisTopicsNumber:

				// 关卡页面
				Intent mainIntent = new Intent(TopicsweActivity.this,
						GuankaActivity.class);
				startActivity(mainIntent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);

				break;

			// 音乐是否播放开关
			case R.id.music_open_close:

				// Flips the background-music flag, saves it through usersdb and starts or stops
				// the music service to match, so the choice also holds for the next onStart.
				Intent intent = new Intent(TopicsweActivity.this,
						BackgroundMusicService.class);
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
					music_open_close.setBackgroundResource(R.drawable.music_open);

				}

				break;

			// 扣金币开始

			// 扣字，扣金币，确定
			case R.id.wb_sz_btn:
				
				// With each answer character once in words, isSzOk equals 5 plus the wrong
				// characters still shown or placed, so removal is offered only while one remains.
				// After all 19 wrong candidates are gone the count is 5 empty slots plus 5 visible
				// candidates minus 5, which is 5 and not greater than 5.
				boolean iis=isSzOk()>ConstUtil.thisTopics.getResultText().length();
				
				if (iis) {
					final Dialog dialog1 = new DialogPrompt(
							TopicsweActivity.this, R.style.MyDialog, "确定花掉10金币去掉一个错误答案？");
					dialog1.show();

					WindowManager m1 = getWindowManager();
					Display d1 = m1.getDefaultDisplay(); // 获取屏幕宽、高用
					WindowManager.LayoutParams p1 = dialog1.getWindow()
							.getAttributes(); // 获取对话框当前的参数值
					 p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
					p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
					dialog1.getWindow().setAttributes(p1);

					Button btnCancle1 = (Button) dialog1.getWindow()
							.findViewById(R.id.prompt_ok);

					// The fixed price of 10 coins is checked only when the player confirms, not
					// when the dialog opens.
					btnCancle1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog1.dismiss();
							if (ConstUtil.users.getMoney()<10) {
								
								final Dialog dialog = new DialogPrompt4(
										TopicsweActivity.this, R.style.MyDialog,
										"您的金币不足！");
								dialog.show();
								
								
							}else{
								// The balance is lowered, shown and saved before isSzNumber
								// changes the board.
								ConstUtil.users.setMoney(ConstUtil.users.getMoney()-10);
								btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
								Usersdb	usersdb = new Usersdb(TopicsweActivity.this);
								usersdb.updateUserdb(ConstUtil.users);
								// 随机去掉一个错误答案
								isSzNumber();
							}
							
							
							
						}
					});
					
					
					
				}else{
					final Dialog dialog = new DialogPrompt4(
							TopicsweActivity.this, R.style.MyDialog,
							"都是正确答案啦!");
					dialog.show();
				}
				
				
				
				
				
				break;
			// 提示花几个
			case R.id.wb_ts_btn:
				
				// The dialog shows the current price ConstUtil.dqkced, which rises after most paid
				// hints.
				final Dialog dialog = new DialogPrompt(
						TopicsweActivity.this, R.style.MyDialog, "请问是否花费："+ConstUtil.dqkced+"获得提示？");
				dialog.show();

				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
				WindowManager.LayoutParams p = dialog.getWindow()
						.getAttributes(); // 获取对话框当前的参数值
				p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
				p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				dialog.getWindow().setAttributes(p);

				Button btnCancle = (Button) dialog.getWindow().findViewById(
						R.id.prompt_ok);

				// Hint stages in ConstUtil.tsNumber: at 1 the text tip is shown (next 6) or, if
				// there is none, the fifth character is revealed (next 5); 6 reveals the fifth; 5,
				// 4 and 3 reveal the fourth, third and second; 2 reveals the first and ends the
				// round. Slots therefore fill from last to first.
				btnCancle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Coins are compared with the current price; with too few coins only a
						// message is shown and neither the stage nor the price changes.
						if (ConstUtil.users.getMoney()<ConstUtil.dqkced) {
							
							final Dialog dialog1 = new DialogPrompt4(
									TopicsweActivity.this, R.style.MyDialog,
									"您的金币不足！");
							dialog1.show();
							
							
						}else{
							// The price is taken from the balance, the new balance is shown, and
							// it is saved before the reveal runs.
							ConstUtil.users.setMoney(ConstUtil.users.getMoney()-ConstUtil.dqkced);
							btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
							Usersdb	usersdb = new Usersdb(TopicsweActivity.this);
							usersdb.updateUserdb(ConstUtil.users);
							
							//实现提示效果
							if (ConstUtil.tsNumber==1) {	
								//没有文字提示时直接揭示最后一个字
								if (ConstUtil.thisTopics.getTipText()==null || ConstUtil.thisTopics.getTipText().equals("")) {
									// Without a text tip the first paid hint reveals the fifth
									// character at once and moves the stage to 5, skipping stage
									// 6.
									String str=ConstUtil.thisTopics.getResultText().substring(4, 5);
									// The character is taken from the first visible button that
									// shows it in map order: a candidate is hidden, or a
									// player-filled slot holding it is emptied while its candidate
									// stays hidden.
									for (Button button : mapButton.values()) {
										
										if (button.getText().equals(str)) {
											
											
											
											
											if (button.getVisibility() != View.INVISIBLE) {
												//按钮状态等于选择区
												if(button.getTag()!=null){
													button.setText("");
													button.setTag(null);
													
												//按钮等为等于显示区
												}else{
													button.setVisibility(View.INVISIBLE);
													button.setOnClickListener(null);
												}
												
												// Returns any player character in the target slot to
												// its candidate before writing. If the source slot
												// is the target slot itself, it has just been
												// emptied, so only its tag is cleared.
												returnSlot(wb_wz5_btn);
												//把按钮点击之后的结果收回
												wb_wz5_btn.setText(str);
												//设置五点击按钮不可点击
												wb_wz5_btn.setOnClickListener(null);
												wb_wz5_btn.setTextColor(Color.RED);
												// The reveal may complete the row, so isRest runs
												// the same one-second answer check as a tap.
												isRest();
												
												ConstUtil.tsNumber=5;
												
												break;
											}
										}
									}
									
								}else{
									//显示文字提示
									final Dialog dialog1 = new DialogPrompt1(
											TopicsweActivity.this, R.style.MyDialog,
											ConstUtil.thisTopics.getTipText());
									// Shows the topic's text tip; no slot changes at this stage.
									dialog1.show();

									WindowManager m = getWindowManager();
									Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
									WindowManager.LayoutParams p1 = dialog1.getWindow()
											.getAttributes(); // 获取对话框当前的参数值
									p1.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
									p1.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
									dialog1.getWindow().setAttributes(p1);
									
									ConstUtil.tsNumber=6;
								}
								// The price rises after both stage-1 outcomes. With a text tip and
								// every reveal finding a button, the player pays 30, 60, 90, 120,
								// 150 and 180, 630 coins in all; without one, 30, 60, 90, 120 and
								// 150.
								ConstUtil.dqkced+=30;
								
							}else if(ConstUtil.tsNumber==6){
								// Stage 6 follows the text tip and reveals the fifth character the
								// same way.
								String str=ConstUtil.thisTopics.getResultText().substring(4, 5);
								for (Button button : mapButton.values()) {
									
									if (button.getText().equals(str)) {
										if (button.getVisibility() != View.INVISIBLE) {
											//按钮状态等于选择区
											if(button.getTag()!=null){
												button.setText("");
												button.setTag(null);
												
											//按钮等为等于显示区
											}else{
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											
											returnSlot(wb_wz5_btn);
											//把按钮点击之后的结果收回--未封装
											wb_wz5_btn.setText(str);
											//设置五点击按钮不可点击
											wb_wz5_btn.setOnClickListener(null);
											wb_wz5_btn.setTextColor(Color.RED);
											isRest();
											
											ConstUtil.tsNumber=5;
											// At stages 6, 5, 4 and 3 the stage and price advance
											// only when a matching visible button is found.
											ConstUtil.dqkced+=30;
											
											break;
										}
									}
								}
								
							}else if (ConstUtil.tsNumber==5) {
								//动点提示2
								String str=ConstUtil.thisTopics.getResultText().substring(3, 4);
								// Stage 5 reveals the fourth character into the fourth slot.
								for (Button button : mapButton.values()) {
									
									if (button.getText().equals(str)) {
										if (button.getVisibility() != View.INVISIBLE) {
											//按钮状态等于选择区
											if(button.getTag()!=null){
												button.setText("");
												button.setTag(null);
												
											//按钮等为等于显示区
											}else{
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											
											returnSlot(wb_wz4_btn);
											//把按钮点击之后的结果收回--未封装
											wb_wz4_btn.setText(str);
											//设置五点击按钮不可点击
											wb_wz4_btn.setOnClickListener(null);
											wb_wz4_btn.setTextColor(Color.RED);
											isRest();
											
											ConstUtil.tsNumber=4;
											ConstUtil.dqkced+=30;
											
											break;
										}
									}
								}
								
							}else if (ConstUtil.tsNumber==4) {
								//动点提示3
								String str=ConstUtil.thisTopics.getResultText().substring(2, 3);
								// Stage 4 reveals the third character into the third slot.
								for (Button button : mapButton.values()) {
									
									if (button.getText().equals(str)) {
										if (button.getVisibility() != View.INVISIBLE) {
											//按钮状态等于选择区
											if(button.getTag()!=null){
												button.setText("");
												button.setTag(null);
												
											//按钮等为等于显示区
											}else{
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											
											returnSlot(wb_wz3_btn);
											//把按钮点击之后的结果收回--未封装
											wb_wz3_btn.setText(str);
											//设置五点击按钮不可点击
											wb_wz3_btn.setOnClickListener(null);
											wb_wz3_btn.setTextColor(Color.RED);
											isRest();
											
											ConstUtil.tsNumber=3;
											ConstUtil.dqkced+=30;
											
											break;
										}
									}
								}
								
							}
							else if (ConstUtil.tsNumber==3) {
								//动点提示4
								String str=ConstUtil.thisTopics.getResultText().substring(1, 2);
								// Stage 3 reveals the second character into the second slot.
								for (Button button : mapButton.values()) {
									
									if (button.getText().equals(str)) {
										if (button.getVisibility() != View.INVISIBLE) {
											//按钮状态等于选择区
											if(button.getTag()!=null){
												button.setText("");
												button.setTag(null);
												
											//按钮等为等于显示区
											}else{
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											returnSlot(wb_wz2_btn);
											//把按钮点击之后的结果收回--未封装
											wb_wz2_btn.setText(str);
											//设置五点击按钮不可点击
											wb_wz2_btn.setOnClickListener(null);
											wb_wz2_btn.setTextColor(Color.RED);
											isRest();
											
											ConstUtil.tsNumber=2;
											ConstUtil.dqkced+=30;
											
										
											break;
										}
									}
								}
								
							}
							else if (ConstUtil.tsNumber==2) {
								//动点提示5
								String str=ConstUtil.thisTopics.getResultText().substring(0, 1);
								// Stage 2 reveals the first character; instead of calling isRest,
								// the round ends after one second, and the price is not raised.
								for (Button button : mapButton.values()) {
									
									if (button.getText().equals(str)) {
										if (button.getVisibility() != View.INVISIBLE) {
											//按钮状态等于选择区
											if(button.getTag()!=null){
												button.setText("");
												button.setTag(null);
												
											//按钮等为等于显示区
											}else{
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											returnSlot(wb_wz1_btn);
											//把按钮点击之后的结果收回--未封装
											wb_wz1_btn.setText(str);

											//设置五点击按钮不可点击
											wb_wz1_btn.setOnClickListener(null);
											wb_wz1_btn.setTextColor(Color.RED);
											// Resets the hint stage and price, then opens
											// FinishedActivity and closes this screen after 1000
											// ms.
											new Handler().postDelayed(new Runnable() {
												
												@Override
												public void run() {
													ConstUtil.tsNumber=1;
													
													ConstUtil.dqkced=30;
													
													Intent mainIntent = new Intent(
															TopicsweActivity.this,
															FinishedActivity.class);
													TopicsweActivity.this.startActivity(mainIntent);
													finish();
													overridePendingTransition(android.R.anim.fade_in,
															android.R.anim.fade_out);
												}
											}, 1000);
											
											break;
										}
									}
								}
								
							}
							
							
							// Runs after every paid hint that got past the coin check, so the
							// label shows the price of the next hint.
							money_text.setText(ConstUtil.dqkced+"");
							
						}
						
					}
				});
				

				break;

			// wb
			// 1-----------------------------------------------------------------------------

			case R.id.wb_wz1_btn:

				// Tapping a filled slot sends its character back. The slot's tag is the candidate
				// Button, which is its own key in mapButton.
				str = wb_wz1_btn.getText().toString();

				if (!str.equals("")) {
					mapButton.get(wb_wz1_btn.getTag()).setVisibility(
							View.VISIBLE);
					mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
					// Only the text is cleared; the old tag stays, and later checks ignore it
					// because they also require non-empty text.
					wb_wz1_btn.setText("");
				}

				break;

			case R.id.wb_wz2_btn:

				str = wb_wz2_btn.getText().toString();

				if (!str.equals("")) {
					mapButton.get(wb_wz2_btn.getTag()).setVisibility(
							View.VISIBLE);
					mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
					wb_wz2_btn.setText("");
				}

				break;
			// Flips the key-sound flag that onClick and isRest check before playing, saves it and
			// updates the icon.
			case R.id.home_sound:
				//音效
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
				//分享
				showShare();
				break;
			// 候选字按钮
			case R.id.wz_btn1:

				// A tapped candidate is hidden and loses its listener before okCz copies its text
				// into a slot, so it cannot be placed twice.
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

			// wb
			// 3-----------------------------------------------------------------------------

			case R.id.wb_wz3_btn:

				str = wb_wz3_btn.getText().toString();

				if (!str.equals("")) {
					mapButton.get(wb_wz3_btn.getTag()).setVisibility(
							View.VISIBLE);
					mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
					wb_wz3_btn.setText("");
				}

				break;

			case R.id.wb_wz4_btn:

				str = wb_wz4_btn.getText().toString();

				if (!str.equals("")) {
					mapButton.get(wb_wz4_btn.getTag()).setVisibility(
							View.VISIBLE);
					mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(this);
					wb_wz4_btn.setText("");
				}

				break;

			case R.id.wb_wz5_btn:

				str = wb_wz5_btn.getText().toString();

				if (!str.equals("")) {
					mapButton.get(wb_wz5_btn.getTag()).setVisibility(
							View.VISIBLE);
					mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(this);
					wb_wz5_btn.setText("");
				}

				break;
			case R.id.wb_imageview:

				// Shows the image dialog sized to the full screen width and height.
				final Dialog dialog2 = new DialogPrompt3(TopicsweActivity.this,
						R.style.MyDialog);

				dialog2.show();
				Display d2 = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
				WindowManager.LayoutParams p2 = dialog2.getWindow()
						.getAttributes(); // 获取对话框当前的参数值
				p2.height = d2.getHeight() * 1; // 高度设置为屏幕的高度
				p2.width = d2.getWidth() * 1; // 宽度设置为屏幕的宽度
				dialog2.getWindow().setAttributes(p2);

				break;
		}
	}

	/**
	 * Writes the candidate's text into the first empty slot, from the first slot to the fifth, and
	 * tags that slot with the candidate so a slot tap or a wrong answer can restore it. If all
	 * five slots hold text, nothing is written. isRest then checks whether the row is now full.
	 */
	@SuppressLint("NewApi")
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
		}

		isRest();

	}

	/**
	 * Before a hint writes a slot, a character the player put there goes back to its candidate,
	 * and the slot keeps no tag.
	 */
	private void returnSlot(Button slot) {
		// A slot emptied by a tap still carries its old tag, so the text check stops that stale
		// tag from reviving a candidate that now sits in another slot.
		if (slot.getTag() != null && !slot.getText().toString().equals("")) {
			mapButton.get(slot.getTag()).setVisibility(View.VISIBLE);
			mapButton.get(slot.getTag()).setOnClickListener(this);
		}
		slot.setTag(null);
	}

	/**
	 * Does nothing until all five slots hold text. It then locks the board and, one second later,
	 * either finishes the round or returns every character the player placed.
	 */
	@SuppressWarnings("deprecation")
	public void isRest() {

		//判断五个按钮都不为空，如果都不为空作比较
		if (!wb_wz1_btn.getText().toString().equals("")
				&& !wb_wz2_btn.getText().toString().equals("")
				&& !wb_wz3_btn.getText().toString().equals("")
				&& !wb_wz4_btn.getText().toString().equals("")
				&& !wb_wz5_btn.getText().toString().equals("")) {
			
			//防止意外操作，禁用所有按钮
			
			for (Button button : mapButton.values()) {
				// Disables all 29 buttons in mapButton so no tap changes the row during the
				// one-second wait.
				button.setEnabled(false);
			}
			
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The row is read in slot order, so hinted characters count at their own
					// positions.
					String t = wb_wz1_btn.getText().toString()
							+ wb_wz2_btn.getText().toString()
							+ wb_wz3_btn.getText().toString()
							+ wb_wz4_btn.getText().toString()
							+ wb_wz5_btn.getText().toString();
					
					// An exact match with the answer ends the round.
					if (ConstUtil.thisTopics.getResultText().equals(t)) {
						Log.e("检查答案是否正确", "正确1");
						// 转到结束页面
						ConstUtil.tsNumber = 1;

						// Tip state and price go back to the start before leaving.
						ConstUtil.dqkced = 30;
						Intent mainIntent = new Intent(TopicsweActivity.this,
								FinishedActivity.class);
						TopicsweActivity.this.startActivity(mainIntent);
						finish();

						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);

					} else {
						// On a wrong answer the second sound plays when key sounds are on.
						if (ConstUtil.users.getIsAjmusic() == 1) {

							Log.e("按键", "播放声音");
							sp.play(music1, 1, 1, 0, 0, 1);

						}

						// Red slots come from hints and are kept; each other filled slot returns
						// its character to the candidate found through its tag, and its text is
						// cleared.
						if (wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")) {

							mapButton.get(wb_wz1_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz1_btn.getTag())
									.setOnClickListener(TopicsweActivity.this);
							wb_wz1_btn.setText("");
						}

						if (wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")) {

							mapButton.get(wb_wz2_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz2_btn.getTag())
									.setOnClickListener(TopicsweActivity.this);
							wb_wz2_btn.setText("");
						}

						if (wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")) {

							mapButton.get(wb_wz3_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz3_btn.getTag())
									.setOnClickListener(TopicsweActivity.this);
							wb_wz3_btn.setText("");
						}

						if (wb_wz4_btn.getCurrentTextColor() != Color.RED && !wb_wz4_btn.getText().toString().equals("")) {

							mapButton.get(wb_wz4_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz4_btn.getTag())
									.setOnClickListener(TopicsweActivity.this);
							wb_wz4_btn.setText("");
						}

						if (wb_wz5_btn.getCurrentTextColor() != Color.RED && !wb_wz5_btn.getText().toString().equals("")) {

							mapButton.get(wb_wz5_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz5_btn.getTag())
									.setOnClickListener(TopicsweActivity.this);
							wb_wz5_btn.setText("");
						}
						
						// Unlocks the board only after the wrong characters are returned.
						for (Button button : mapButton.values()) {
							button.setEnabled(true);
						}

					}

				}
			}, 1000);
			

		}

	}

	/**
	 * Called from GetWords.onPostExecute once words has arrived. It starts the image load, writes
	 * the title and level number, and puts words[0] to words[23] onto the 24 candidates in order.
	 */
	private void initialise() {
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		// The image URL is the fixed host followed by the topic's file path and file name;
		// showShare builds the same URL.
		imageLoader.displayImage("http://static.quizgame.example/"
				+ ConstUtil.thisTopics.getFilepath() + ConstUtil.thisTopics.getFilename(),
				wb_imageview, options, animateFirstListener);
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
	 * Opens the home screen with a fade, then lets the default back handling close this activity.
	 */
	@Override
	public void onBackPressed() {
		// 返回首页
		Intent mainIntent = new Intent(TopicsweActivity.this, HomeActivity.class);
		startActivity(mainIntent);
		//淡入淡出切换动画
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onBackPressed();
	}

	/**
	 * Releases the sound pool when it was created and stops the music service.
	 */
	@Override
	protected void onDestroy() {
		if (sp != null) {
			sp.release();// 销毁sp
		}

		Intent intent = new Intent(TopicsweActivity.this,
				BackgroundMusicService.class);
		stopService(intent);

		super.onDestroy();
	}

	/**
	 * Stops the music whenever the screen is hidden; onStart decides whether to start it again.
	 */
	@Override
	protected void onStop() {

		Intent intent = new Intent(TopicsweActivity.this,
				BackgroundMusicService.class);
		stopService(intent);
		super.onStop();
	}

	/**
	 * Fades an image in for 500 ms only on its first successful load.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * The list is static and synchronized, so one list serves every instance of this listener;
		 * a URI already in it is shown again without the fade, and entries are never removed here.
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
	 * Initialises the share SDK on each call and fills the share panel with the topic title, its
	 * image URL and ConstUtil.ShareUrl.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本
		oks.setText("我在玩《猜明星脸》，" + ConstUtil.thisTopics.getTitle());
		// imageUrl是图片的网络地址
		
		oks.setImageUrl("http://static.quizgame.example/"+ ConstUtil.thisTopics.getFilepath()+ ConstUtil.thisTopics.getFilename());
		// url是分享链接

		oks.setUrl(ConstUtil.ShareUrl);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(ConstUtil.ShareUrl);

		// 启动分享GUI
		oks.show(this, btn_recharge_go);
	}

	/**
	 * Loads the candidate words off the UI thread and hands them to the UI thread for display.
	 */
	class GetWords extends AsyncTask<String, Integer, String[]> {

		@Override
		protected String[] doInBackground(String... params) {
			// params[0] is the base URL and params[1] the answer text; the one-argument
			// URLEncoder.encode uses the platform default charset.
			String path = params[0] + URLEncoder.encode(params[1]);
			return TopicsJsonUtil.getWord(path);
		}

		@Override
		protected void onPostExecute(String[] result) {
			// words is set before initialise reads it, and mapButton is filled only after the
			// candidate texts are written.
			words = result;
			initialise();
			initMapButton();

		}
	}

	/**
	 * Reports resume and pause to the analytics agent so it can track session time.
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
