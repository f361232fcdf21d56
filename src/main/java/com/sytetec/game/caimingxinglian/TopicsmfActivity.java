/*
 * Runs one round of a six-character guessing game. It checks connectivity, fetches candidate
 * characters for the current topic's answer, puts them on 24 buttons, and plays the topic's audio
 * clip from a cached file or after downloading it. Taps move candidates into six answer slots from
 * left to right. Once all six slots are full, isRest compares the joined slots with the answer
 * after one second, then either opens the finished screen or returns the unlocked characters. Paid
 * helpers remove a wrong character or reveal answer characters from the last slot backwards,
 * spending coins from the shared ConstUtil.users record and saving it through Usersdb.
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
import android.view.WindowManager.LayoutParams;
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
 * Question screen. The player builds a six-character answer by picking from 24 candidate buttons
 * into six slots. Coins buy the removal of a wrong candidate or a hint. The hint step and price
 * live in static ConstUtil fields; they are reset when this screen starts and when a round ends.
 */
public class TopicsmfActivity extends Activity implements OnClickListener {

	/**
	 * Opens the share panel that showShare builds.
	 */
	private ImageView home_share;
	
	/**
	 * Toggles the key-press sound; its image follows getIsAjmusic, where 1 means on and any other
	 * value means off.
	 */
	private ImageView home_sound;

	/**
	 * wb_sz_btn buys the removal of one wrong character for 10 coins; wb_ts_btn buys the next hint
	 * at the price held in ConstUtil.dqkced.
	 */
	private LinearLayout wb_ts_btn, wb_sz_btn;

	/**
	 * Background-music toggle, bound in onStart rather than findViews, so it is wired even when
	 * the network check fails.
	 */
	private ImageView music_open_close;
	
	private ImageView paiming;
	
	private TextView title;

	private TextView gq_thisTopicsNumber;

	/**
	 * The 24 candidate buttons. initialise gives each button the word at the same position in
	 * words, and a tap hides the button and copies its text into the first empty slot.
	 */
	private Button wz_btn1, wz_btn2, wz_btn3, wz_btn4, wz_btn5, wz_btn6,
			wz_btn7, wz_btn8, wz_btn9, wz_btn10, wz_btn11, wz_btn12, wz_btn13,
			wz_btn14, wz_btn15, wz_btn16, wz_btn17, wz_btn18, wz_btn19,
			wz_btn20, wz_btn21, wz_btn22, wz_btn23, wz_btn24;

	/**
	 * The six answer slots, left to right. A slot's tag holds the candidate button whose text it
	 * shows, and red text marks a character placed by a hint, which isRest keeps after a wrong
	 * guess.
	 */
	private Button wb_wz1_btn, wb_wz2_btn, wb_wz3_btn, wb_wz4_btn, wb_wz5_btn,
			wb_wz6_btn;

	/**
	 * Back arrow; it runs onBackPressed, which opens the home screen.
	 */
	private ImageView btn_install_go;

	/**
	 * Shows the coin balance, refreshed after each purchase; showShare also passes it as the
	 * anchor view of the share panel.
	 */
	private TextView btn_recharge_go;

	/**
	 * Candidate characters from the server. The array is empty until GetWords finishes, and
	 * initialise needs at least 24 entries.
	 */
	private String[] words = new String[] {};

	/**
	 * Candidates are keyed by their own button object and slots by a string name, so a slot's tag,
	 * which holds a candidate button, looks that candidate up directly. Insertion order puts all
	 * 24 candidates before the six slots, so the loops in isSzNumber and the hint handler meet
	 * candidates first.
	 */
	private Map<Object, Button> mapButton = new LinkedHashMap<Object, Button>();

	private ImageView game_play;

	/**
	 * Plays the topic's clip. onStop and onDestroy release it, and the play button builds a fresh
	 * player before each replay.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();

	Usersdb usersdb = new Usersdb(this);
	
	
	/**
	 * Sound ids returned by SoundPool.load: music plays on every click when key sounds are on, and
	 * music1 plays on a wrong full answer.
	 */
	private int music,music1;
	
	/**
	 * Created only when the network check passes, which is why onClick and onDestroy test it for
	 * null.
	 */
	private SoundPool sp;
	
	private Handler mHandler = new Handler();
	
	
	/**
	 * Shows the price of the next hint, rewritten after each hint purchase.
	 */
	private TextView money_text;
	
	/**
	 * Resets the hint state, then either wires up the screen and starts fetching candidates, or
	 * shows a no-network dialog whose buttons close the tracked activities.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicsmf);
		// Registers this screen with the ExitAppliation tracker whose exit() the dialog buttons
		// below call.
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;
		// The outer check fails when networking is not enabled and the inner one when it is
		// enabled but not connected; both failure dialogs behave alike and differ only in their
		// message.
		if(NetUtils.isNetworkEnabled(this.getApplicationContext())){
			if(NetUtils.isNetworkconnected(this.getApplicationContext())){
				findViews();
				// Allows up to 10 simultaneous streams on the system audio stream; the last
				// argument is the source-quality value.
				sp = new SoundPool(10, AudioManager.STREAM_SYSTEM,5);
				music = sp.load(this, R.raw.enter, 1);
				music1 = sp.load(this, R.raw.haha, 1);
				
				// params[0] is the base URL and params[1] the answer text, which doInBackground
				// URL-encodes and appends.
				GetWords gw = new GetWords();
	    		String url= "http://gameapi.studio.example/gameapi/quiz/words/?category=100&word=";
	    		gw.execute(url,ConstUtil.thisTopics.getResultText());
			}else{
				// The window attributes are changed after show(); the dialog is sized to 90% of
				// the display width and 25% of its height.
				final Dialog dialog1 = new DialogPrompt2(this,
						R.style.MyDialog, "当前网络连接不可用！");
				dialog1.show();
				WindowManager m1 = this.getWindowManager();
				Display d1 = m1.getDefaultDisplay();
				LayoutParams p1 = dialog1.getWindow().getAttributes();
				p1.height = (int) (d1.getHeight() * 0.25);
				p1.width = (int) (d1.getWidth() * 0.9);
				dialog1.getWindow().setAttributes(p1);
				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_ok);
				btnCancle1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						// The OK button closes every tracked screen and then opens the
						// airplane-mode settings page; cancel only closes them.
						Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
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
		}else{
			// Same dialog and buttons as the not-connected branch, with a different message.
			final Dialog dialog1 = new DialogPrompt2(this,
					R.style.MyDialog, "当前无网络连接！");
			dialog1.show();
			WindowManager m1 = this.getWindowManager();
			Display d1 = m1.getDefaultDisplay();
			LayoutParams p1 = dialog1.getWindow().getAttributes();
			p1.height = (int) (d1.getHeight() * 0.25);
			p1.width = (int) (d1.getWidth() * 0.9);
			dialog1.getWindow().setAttributes(p1);
			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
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
	 * Called only after the words arrive, so mapButton stays empty until then; every lookup from a
	 * slot's tag back to its candidate depends on these entries.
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
		// Slots use string keys, so they never collide with the candidate keys, which are the
		// buttons themselves.
		mapButton.put("wb_wz1_btn", wb_wz1_btn);
		mapButton.put("wb_wz2_btn", wb_wz2_btn);
		mapButton.put("wb_wz3_btn", wb_wz3_btn);
		mapButton.put("wb_wz4_btn", wb_wz4_btn);
		mapButton.put("wb_wz5_btn", wb_wz5_btn);
		mapButton.put("wb_wz6_btn", wb_wz6_btn);
	}

	/**
	 * Binds every view and routes its clicks to onClick; it runs only when the network check
	 * passes.
	 */
	private void findViews() {
		
		paiming = (ImageView) findViewById(R.id.paiming);
		paiming.setOnClickListener(this);
		
		money_text = (TextView) findViewById(R.id.money_text);
		
		home_share = (ImageView) findViewById(R.id.home_share);
		home_share.setOnClickListener(this);
		
		
		
		home_sound=(ImageView) findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);
		if(ConstUtil.users.getIsAjmusic() == 1){
			home_sound.setBackgroundResource(R.drawable.home_sound_open);
		}else{
			home_sound.setBackgroundResource(R.drawable.home_sound_close);
		}
		
		
		wb_sz_btn = (LinearLayout) findViewById(R.id.wb_sz_btn);
		wb_sz_btn.setOnClickListener(this);
		wb_ts_btn = (LinearLayout) findViewById(R.id.wb_ts_btn);
		wb_ts_btn.setOnClickListener(this);

		btn_recharge_go = (TextView) findViewById(R.id.btn_recharge_go);
		// The balance comes from the shared user record and is shown as plain text.
		btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
		btn_recharge_go.setOnClickListener(this);

		game_play = (ImageView) findViewById(R.id.game_play);
		game_play.setOnClickListener(this);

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
		// When the clip ends the play button reappears; the game_play case hides it while a replay
		// runs.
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
		final Intent intent = new Intent(TopicsmfActivity.this, BackgroundMusicService.class);
		// Looked up here on each start because findViews may never have run.
		music_open_close = (ImageView) findViewById(R.id.music_open_close);
		music_open_close.setOnClickListener(this);
		// Background music follows the saved setting each time the screen starts; onStop stops it.
		if(ConstUtil.users.getIsBjmusic() == 1){
			music_open_close.setBackgroundResource(R.drawable.music_open);
			startService(intent);
		}else{
			music_open_close.setBackgroundResource(R.drawable.music_close);
			stopService(intent);
		}
		super.onStart();
	}

	/**
	 * Fetches the candidate words off the main thread, then on the main thread fills the buttons,
	 * builds mapButton and starts the clip.
	 */
	class GetWords extends AsyncTask<String, Integer, String[]> {
		@Override
		protected String[] doInBackground(String... params){
			// The single-argument URLEncoder.encode uses the platform default charset.
			String url = params[0]+URLEncoder.encode(params[1]);
			return TopicsJsonUtil.getWord(url);
		}

		@Override
		protected void onPostExecute(String[] result) {
			// The result replaces words before initialise reads its first 24 entries;
			// initMapButton follows once the buttons hold their text.
			words = result;
			initialise();
			initMapButton();
			// A non-empty cached path plays the local file. Otherwise the clip is downloaded from
			// the topic's file path plus file name, and GetMp3IS plays it once it is saved.
			if(ConstUtil.thisTopics.getSdPath() != null && !ConstUtil.thisTopics.getSdPath().equals("")){
				try {
					// Each failure here is only logged, and the round goes on without audio.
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
			}else{
				String musicurl = "http://static.game.studio.example/" + ConstUtil.thisTopics.getFilepath() + ConstUtil.thisTopics.getFilename();
				GetMp3IS gmIS = new GetMp3IS();
				gmIS.execute(musicurl,ConstUtil.thisTopics.getFilename());
			}
		}
	}

	/**
	 * 随机去掉一个不属于答案的文字
	 */
	public void isSzNumber() {
		// Loops until a pass changes one button. Each pass draws a random word, and a word equal
		// to any of the six answer characters is skipped and redrawn. For example, a draw equal to
		// the third answer character restarts the loop, while a draw equal to none of them goes on
		// to the button scan.
		boolean isOk = true;
		while (isOk) {
			Random random = new Random();
			String mapKey = words[random.nextInt(words.length)];
			String b1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
			String b2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
			String b3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
			String b4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
			String b5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
			String b6 = ConstUtil.thisTopics.getResultText().substring(5, 6);
			if (mapKey.equals(b1) || mapKey.equals(b2) || mapKey.equals(b3)
					|| mapKey.equals(b4) || mapKey.equals(b5)
					|| mapKey.equals(b6)) {
				continue;
			}
			// Candidates carry no tag and come first in mapButton, so the first test matches only
			// slots. For each candidate, only the second test can apply: the candidate showing the
			// drawn word is hidden if it is still visible. If no candidate qualifies, a slot
			// holding a non-answer character is emptied. If nothing changes, isOk stays true and
			// another word is drawn.
			for (Button btn : mapButton.values()) {
				if (btn.getTag() != null && !btn.getText().toString().equals("")
						&& !btn.getText().equals(b1)
						&& !btn.getText().equals(b2)
						&& !btn.getText().equals(b3)
						&& !btn.getText().equals(b4)
						&& !btn.getText().equals(b5)
						&& !btn.getText().equals(b6)) {
					// The slot's candidate stays hidden, so the wrong character leaves play
					// entirely.
					btn.setText("");
					btn.setTag(null);
					isOk = false;
					break;
				}
				if (btn.getText().equals(mapKey) && btn.getVisibility() != View.INVISIBLE) {
					btn.setVisibility(View.INVISIBLE);
					btn.setOnClickListener(this);
					isOk = false;
					break;
				}
			}

		}
	}

	/**
	 * 统计可见及已选文字的数量，减去候选文字中属于答案的数量
	 */
	public int isSzOk() {
		// Every visible mapped button adds one and every filled slot (placed or red from a hint)
		// adds another, so slots count alongside candidates. The number of candidate words matching
		// some answer character is then subtracted. Example: 24 visible candidates, six visible
		// empty slots and six matching words give 24 + 6 - 6 = 24. That is above the six-character
		// answer length, so removal is offered.
		int index = 0;
		for (Object key : mapButton.keySet()) {
			if (mapButton.get(key).getVisibility() == View.VISIBLE) {
				index++;
			}
			if (mapButton.get(key).getTag() != null
					&& !mapButton.get(key).getText().toString().equals("")) {
				index++;
			}
			// Red text comes only from hints, and returnSlot has cleared the tag of a hinted slot,
			// so it adds one for visibility and one for colour, the same as a slot the player
			// filled.
			if (mapButton.get(key).getCurrentTextColor() == Color.RED) {
				index++;
			}
		}
		String b1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
		String b2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
		String b3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
		String b4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
		String b5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
		String b6 = ConstUtil.thisTopics.getResultText().substring(5, 6);
		int xtdawz = 0;// 候选文字中属于答案的数量
		// Each word counts at most once because of the continue statements. For example, with
		// answer characters A A B C D E, a single word A adds one, not two, while two separate A
		// words in the list add one each.
		for (int i = 0; i < words.length; i++) {
			if (words[i].equals(b1)) {
				xtdawz++;
				continue;
			}
			if (words[i].equals(b2)) {
				xtdawz++;
				continue;
			}
			if (words[i].equals(b3)) {
				xtdawz++;
				continue;
			}
			if (words[i].equals(b4)) {
				xtdawz++;
				continue;
			}
			if (words[i].equals(b5)) {
				xtdawz++;
				continue;
			}
			if (words[i].equals(b6)) {
				xtdawz++;
			}
		}
		return index - xtdawz;
	}

	/**
	 * Handles every click on this screen; the key sound plays first, whatever view was clicked.
	 */
	@Override
	public void onClick(View v) {
		
		if(ConstUtil.users.getIsAjmusic() == 1 && sp != null){
			Log.e("按键", "播放声音");
			sp.play(music, 1, 1, 0, 0, 1);
		}
		
		switch (v.getId()) {
		case R.id.btn_install_go:
			onBackPressed();
			break;
		case R.id.paiming:
			Intent mainInten = new Intent(TopicsmfActivity.this, TopActivity.class);
			startActivity(mainInten);
			break;
		case R.id.gq_thisTopicsNumber:
			Intent mainIntent = new Intent(TopicsmfActivity.this, GuankaActivity.class);
			startActivity(mainIntent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.music_open_close:
			Intent intent = new Intent(TopicsmfActivity.this, BackgroundMusicService.class);
			if(ConstUtil.users.getIsBjmusic() == 1){
				stopService(intent);
				ConstUtil.users.setIsBjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_close);
			}else{
				startService(intent);
				ConstUtil.users.setIsBjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_open);
			}
			break;
		case R.id.wb_sz_btn:
			// Removal is offered only while isSzOk exceeds the answer length; otherwise a dialog
			// says only correct answers remain. isSzNumber's draw loop runs only behind this
			// check.
			if (isSzOk() > ConstUtil.thisTopics.getResultText().length()) {
				final Dialog dialog1 = new DialogPrompt(this,
						R.style.MyDialog, "确定花掉10金币去掉一个错误答案？");
				dialog1.show();
				WindowManager m1 = this.getWindowManager();
				Display d1 = m1.getDefaultDisplay();
				LayoutParams p1 = dialog1.getWindow().getAttributes();
				p1.height = (int) (d1.getHeight() * 0.25);
				p1.width = (int) (d1.getWidth() * 0.9);
				dialog1.getWindow().setAttributes(p1);
				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_ok);
				btnCancle1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						// The balance is checked when OK is pressed. With fewer than 10 coins,
						// nothing is charged or removed.
						if (ConstUtil.users.getMoney() < 10) {
							Dialog dialog1 = new DialogPrompt4(
									TopicsmfActivity.this, R.style.MyDialog,
									"您的金币不足！");
							dialog1.show();
							return;
						}
						// Coins are spent and saved before the removal runs.
						ConstUtil.users.setMoney(ConstUtil.users.getMoney() - 10);
						btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
						Usersdb usersdb = new Usersdb(TopicsmfActivity.this);
						usersdb.updateUserdb(ConstUtil.users);
						isSzNumber();
					}
				});
			}else{
				new DialogPrompt4(this, R.style.MyDialog, "都是正确答案啦!").show();
			}
			break;
		case R.id.wb_ts_btn:
			// The dialog quotes the current price. ConstUtil.dqkced starts at 30 and rises by 30
			// as hints are bought, so successive hints cost 30, 60, 90 and so on.
			final Dialog dialog = new DialogPrompt(this, R.style.MyDialog,
					"请问是否花费："+ConstUtil.dqkced+"获得提示？");
			dialog.show();
			Display d = this.getWindowManager().getDefaultDisplay();
			LayoutParams p = dialog.getWindow()
					.getAttributes();
			p.height = (int) (d.getHeight() * 0.25);
			p.width = (int) (d.getWidth() * 0.9);
			dialog.getWindow().setAttributes(p);
			Button btnCancle = (Button) dialog.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The static price is compared at confirmation time. With too few coins,
					// nothing is charged and the hint step stays unchanged.
					if (ConstUtil.users.getMoney() < ConstUtil.dqkced) {
						Dialog dialog1 = new DialogPrompt4(
								TopicsmfActivity.this, R.style.MyDialog,
								"您的金币不足！");
						dialog1.show();
						return;
					}
					ConstUtil.users.setMoney(ConstUtil.users.getMoney() - ConstUtil.dqkced);
					btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
					Usersdb usersdb = new Usersdb(TopicsmfActivity.this);
					usersdb.updateUserdb(ConstUtil.users);
					
					
					// ConstUtil.tsNumber is the hint step. Step 1 comes first and step 7 follows a
					// text tip. Steps 6, 5, 4, 3 and 2 fill slots 6 down to 2, and step 2 then
					// fills slot 1. Without tip text, step 1 fills slot 6 itself and skips step 7.
					if(ConstUtil.tsNumber == 1){//第一注
						if(ConstUtil.thisTopics.getTipText() == null || ConstUtil.thisTopics.getTipText().equals("")){
							String b = ConstUtil.thisTopics.getResultText().substring(5, 6);
							// Candidates are met before slots. A visible candidate showing the
							// character is hidden; if none is visible, a slot already holding it
							// is emptied instead, so the character moves rather than appearing
							// twice.
							for (Button btn : mapButton.values()) {
								if (btn.getText().equals(b) && btn.getVisibility() != View.INVISIBLE) {
									if(btn.getTag() != null){
										btn.setText("");
										btn.setTag(null);
									}else{
										btn.setVisibility(View.INVISIBLE);
										btn.setOnClickListener(null);
									}
									// returnSlot sends any character the player put in the target
									// slot back to its candidate. The hinted character is then
									// written in red with no click listener, so the player cannot
									// take it back out.
									returnSlot(wb_wz6_btn);
									wb_wz6_btn.setText(b);
									wb_wz6_btn.setOnClickListener(null);
									wb_wz6_btn.setTextColor(Color.RED);
									// isRest checks whether this hint completed all six slots; if
									// not, it does nothing.
									isRest();
									ConstUtil.tsNumber = 6;
									break;
								}
							}
						}else{
							// With tip text, the first hint shows the tip instead of placing a
							// character and moves to step 7, which fills slot 6 next.
							final Dialog dialog1 = new DialogPrompt1(TopicsmfActivity.this,R.style.MyDialog, ConstUtil.thisTopics.getTipText());
							dialog1.show();
							WindowManager m1 = TopicsmfActivity.this.getWindowManager();
							Display d1 = m1.getDefaultDisplay();
							LayoutParams p1 = dialog1.getWindow().getAttributes();
							p1.height = (int) (d1.getHeight() * 0.25);
							p1.width = (int) (d1.getWidth() * 0.9);
							dialog1.getWindow().setAttributes(p1);
							ConstUtil.tsNumber = 7;
						}
						// In step 1 the price rises even when no matching button was found; in the
						// later steps it rises only inside the branch that filled a slot. Example
						// without a tip: slots 6 to 1 cost 30, 60, 90, 120, 150 and 180, 630 coins
						// in all.
						ConstUtil.dqkced = ConstUtil.dqkced + 30;
					}else if(ConstUtil.tsNumber == 7){//第二注
						String b = ConstUtil.thisTopics.getResultText().substring(5, 6);
						for (Button btn : mapButton.values()) {
							if (btn.getText().equals(b) && btn.getVisibility() != View.INVISIBLE) {
								if(btn.getTag() != null){
									btn.setText("");
									btn.setTag(null);
								}else{
									btn.setVisibility(View.INVISIBLE);
									btn.setOnClickListener(null);
								}
								returnSlot(wb_wz6_btn);
								wb_wz6_btn.setText(b);
								wb_wz6_btn.setOnClickListener(null);
								wb_wz6_btn.setTextColor(Color.RED);
								isRest();
								ConstUtil.tsNumber = 6;
								ConstUtil.dqkced = ConstUtil.dqkced + 30;
								break;
							}
						}
					}else if(ConstUtil.tsNumber == 6){//第三注
						// Fifth answer character into slot 5; each lower step repeats this pattern
						// one position to the left.
						String b = ConstUtil.thisTopics.getResultText().substring(4,5);
						for (Button btn : mapButton.values()) {
							if (btn.getText().equals(b) && btn.getVisibility() != View.INVISIBLE) {
								if(btn.getTag() != null){
									btn.setText("");
									btn.setTag(null);
								}else{
									btn.setVisibility(View.INVISIBLE);
									btn.setOnClickListener(null);
								}
								returnSlot(wb_wz5_btn);
								wb_wz5_btn.setText(b);
								wb_wz5_btn.setOnClickListener(null);
								wb_wz5_btn.setTextColor(Color.RED);
								isRest();
								ConstUtil.tsNumber = 5;
								ConstUtil.dqkced = ConstUtil.dqkced + 30;
								break;
							}
						}
					}else if(ConstUtil.tsNumber == 5){//第四注
						String b = ConstUtil.thisTopics.getResultText().substring(3,4);
						for (Button btn : mapButton.values()) {
							if (btn.getText().equals(b) && btn.getVisibility() != View.INVISIBLE) {
								if(btn.getTag() != null){
									btn.setText("");
									btn.setTag(null);
								}else{
									btn.setVisibility(View.INVISIBLE);
									btn.setOnClickListener(null);
								}
								returnSlot(wb_wz4_btn);
								wb_wz4_btn.setText(b);
								wb_wz4_btn.setOnClickListener(null);
								wb_wz4_btn.setTextColor(Color.RED);
								isRest();
								ConstUtil.tsNumber = 4;
								ConstUtil.dqkced = ConstUtil.dqkced + 30;
								break;
							}
						}
					}else if(ConstUtil.tsNumber == 4){//第五注
						String b = ConstUtil.thisTopics.getResultText().substring(2,3);
						for (Button btn : mapButton.values()) {
							if (btn.getText().equals(b) && btn.getVisibility() != View.INVISIBLE) {
								if(btn.getTag() != null){
									btn.setText("");
									btn.setTag(null);
								}else{
									btn.setVisibility(View.INVISIBLE);
									btn.setOnClickListener(null);
								}
								returnSlot(wb_wz3_btn);
								wb_wz3_btn.setText(b);
								wb_wz3_btn.setOnClickListener(null);
								wb_wz3_btn.setTextColor(Color.RED);
								isRest();
								ConstUtil.tsNumber = 3;
								ConstUtil.dqkced = ConstUtil.dqkced + 30;
								break;
							}
						}
					}else if(ConstUtil.tsNumber == 3){//第六注
						String b = ConstUtil.thisTopics.getResultText().substring(1,2);
						for (Button btn : mapButton.values()) {
							if (btn.getText().equals(b) && btn.getVisibility() != View.INVISIBLE) {
								if(btn.getTag() != null){
									btn.setText("");
									btn.setTag(null);
								}else{
									btn.setVisibility(View.INVISIBLE);
									btn.setOnClickListener(null);
								}
								returnSlot(wb_wz2_btn);
								wb_wz2_btn.setText(b);
								wb_wz2_btn.setOnClickListener(null);
								wb_wz2_btn.setTextColor(Color.RED);
								isRest();
								ConstUtil.tsNumber = 2;
								ConstUtil.dqkced = ConstUtil.dqkced + 30;
								break;
							}
						}
					}else if(ConstUtil.tsNumber == 2){//第七注
						// The last step fills slot 1 and does not call isRest, because slots 2 to
						// 6 already hold hinted characters. After one second it resets the hint
						// state and opens the finished screen.
						String b = ConstUtil.thisTopics.getResultText().substring(0,1);
						for (Button btn : mapButton.values()) {
							if (btn.getText().equals(b) && btn.getVisibility() != View.INVISIBLE) {
								if(btn.getTag() != null){
									btn.setText("");
									btn.setTag(null);
								}else{
									btn.setVisibility(View.INVISIBLE);
									btn.setOnClickListener(null);
								}
								returnSlot(wb_wz1_btn);
								wb_wz1_btn.setText(b);
								wb_wz1_btn.setOnClickListener(null);
								wb_wz1_btn.setTextColor(Color.RED);
								new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                    	ConstUtil.tsNumber = 1;
                                    	ConstUtil.dqkced = 30;
                                    	Intent mainIntent = new Intent(TopicsmfActivity.this, FinishedActivity.class);
                            			startActivity(mainIntent);
                            			TopicsmfActivity.this.finish();
                        				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    }
                                }, 1000);
								break;
							}
						}
					}
					// Shows the price of the next hint, which the branch above may have raised.
					money_text.setText(ConstUtil.dqkced+"");
				}
			});
			break;
		case R.id.game_play:
			// Replays only a clip already saved locally; with no cached path the click does
			// nothing.
			if (ConstUtil.thisTopics.getSdPath() == null) {
				break;
			}
			// The old player is released and replaced, because a released player cannot be given a
			// new data source. The completion listener has to be attached again to the new
			// instance.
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
				mediaPlayer.start();
				// Hidden while the clip plays; the completion listener shows it again.
				game_play.setVisibility(View.GONE);
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.wb_wz1_btn:
			// A filled slot gives its character back: the candidate in its tag becomes visible and
			// tappable again, and the slot empties. The tag is left in place, and the next okCz
			// overwrites it. Hinted slots have no click listener, so they never reach this case.
			String bwz1bt = wb_wz1_btn.getText().toString();
			if (!bwz1bt.equals("")) {
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
				wb_wz1_btn.setText("");
			}
			
			break;
		case R.id.wb_wz2_btn:
			String bwz2bt = wb_wz2_btn.getText().toString();
			if (!bwz2bt.equals("")) {
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
				wb_wz2_btn.setText("");
			}
			
			break;
			
		case R.id.home_sound:
			if(ConstUtil.users.getIsAjmusic() == 1){
				ConstUtil.users.setIsAjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);
				home_sound.setBackgroundResource(R.drawable.home_sound_close);
			}else{
				ConstUtil.users.setIsAjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);
				home_sound.setBackgroundResource(R.drawable.home_sound_open);
			}
			break;
		case R.id.home_share:
			showShare();
			break;
		case R.id.wz_btn1:
			// The candidate is hidden and detached, so it can be placed only once until a slot
			// returns it. okCz then copies its text and stores the button as the slot's tag.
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
			String bwz3bt = wb_wz3_btn.getText().toString();
			if (!bwz3bt.equals("")) {
				mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
				wb_wz3_btn.setText("");
			}
			break;
		case R.id.wb_wz4_btn:
			String bwz4bt = wb_wz4_btn.getText().toString();
			if (!bwz4bt.equals("")) {
				mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(this);
				wb_wz4_btn.setText("");
			}
			break;
		case R.id.wb_wz5_btn:
			String bwz5bt = wb_wz5_btn.getText().toString();
			if (!bwz5bt.equals("")) {
				mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(this);
				wb_wz5_btn.setText("");
			}
			break;
		case R.id.wb_wz6_btn:
			String bwz6bt = wb_wz6_btn.getText().toString();
			if (!bwz6bt.equals("")) {
				mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(this);
				wb_wz6_btn.setText("");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 判断是否完成，答案正确就自动跳转，否则播放提示音并退回未锁定的文字
	 */
	public void isRest() {
		// Acts only when all six slots are non-empty; with any empty slot, nothing happens.
		if (!wb_wz1_btn.getText().toString().equals("")
				&& !wb_wz2_btn.getText().toString().equals("")
				&& !wb_wz3_btn.getText().toString().equals("")
				&& !wb_wz4_btn.getText().toString().equals("")
				&& !wb_wz5_btn.getText().toString().equals("")
				&& !wb_wz6_btn.getText().toString().equals("")) {
			// Every mapped button, slots included, is disabled during the one-second wait, so no
			// pick or return can change the slots before they are compared.
			for (Button btn : mapButton.values()) {
				btn.setEnabled(false);
			}
			new Handler().postDelayed(new Runnable() {// 1秒过后再进行动作
						@Override
						public void run() {
							String t = wb_wz1_btn.getText().toString()
									+ wb_wz2_btn.getText().toString()
									+ wb_wz3_btn.getText().toString()
									+ wb_wz4_btn.getText().toString()
									+ wb_wz5_btn.getText().toString()
									+ wb_wz6_btn.getText().toString();
							// On a correct answer, the hint step and price go back to 1 and 30 for
							// the next round before the finished screen opens and this one closes.
							if (ConstUtil.thisTopics.getResultText().equals(t)) {
								Log.e("检查答案是否正确", "正确1");
								ConstUtil.tsNumber = 1;
								ConstUtil.dqkced = 30;
								Intent mainIntent = new Intent(TopicsmfActivity.this, FinishedActivity.class);
								startActivity(mainIntent);
								TopicsmfActivity.this.finish();
			        			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							} else {
								if(ConstUtil.users.getIsAjmusic() == 1){
									Log.e("按键", "播放声音");
									sp.play(music1, 1, 1, 0, 0, 1);
								}
								// On a wrong answer, each filled slot without red text sends its
								// character back to its candidate, and red hint characters stay.
								// Example: with slot 6 red from a hint, slots 1 to 5 empty and
								// slot 6 keeps its character.
								if (wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")) {
									mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(TopicsmfActivity.this);
									wb_wz1_btn.setText("");
								}
								if (wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")) {
									mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(TopicsmfActivity.this);
									wb_wz2_btn.setText("");
								}
								if (wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")) {
									mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(TopicsmfActivity.this);
									wb_wz3_btn.setText("");
								}
								if (wb_wz4_btn.getCurrentTextColor() != Color.RED && !wb_wz4_btn.getText().toString().equals("")) {
									mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(TopicsmfActivity.this);
									wb_wz4_btn.setText("");
								}
								if (wb_wz5_btn.getCurrentTextColor() != Color.RED && !wb_wz5_btn.getText().toString().equals("")) {
									mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(TopicsmfActivity.this);
									wb_wz5_btn.setText("");
								}
								if (wb_wz6_btn.getCurrentTextColor() != Color.RED && !wb_wz6_btn.getText().toString().equals("")) {
									mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(TopicsmfActivity.this);
									wb_wz6_btn.setText("");
								}
								// Buttons are re-enabled only after a wrong answer; after a
								// correct one the screen closes.
								for (Button btn : mapButton.values()) {
									btn.setEnabled(true);
								}
							}
						}
					}, 1000);// 1秒过后再进行动作
		}
	}

	/**
	 * Fills the first empty slot from left to right and stores the candidate button as that slot's
	 * tag, so returning the slot can find it. Each call ends by letting isRest check for a full
	 * answer.
	 */
	public void okCz(Button b) {// 文字选中操作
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
		}
		isRest();
	}

	/**
	 * Before a hint writes a slot, a character the player put there goes back to its candidate,
	 * and the slot keeps no tag.
	 */
	private void returnSlot(Button slot) {
		// Hinted slots already have a null tag and are skipped. The empty-text test skips slots
		// the player emptied, whose stale tag still points at a visible candidate.
		if (slot.getTag() != null && !slot.getText().toString().equals("")) {
			mapButton.get(slot.getTag()).setVisibility(View.VISIBLE);
			mapButton.get(slot.getTag()).setOnClickListener(this);
		}
		slot.setTag(null);
	}

	/**
	 * Sets the title and level label, then copies the first 24 words onto the candidate buttons in
	 * order; an array with fewer entries throws an index exception here.
	 */
	private void initialise() {// 字符赋值
		
		title.setText(ConstUtil.thisTopics.getTitle());
		
		gq_thisTopicsNumber.setText(ConstUtil.thisTiocsGq+"");//第几关题目
		
		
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
	 * Downloads the clip in the background. params[0] is the full URL and params[1] the file name,
	 * and the result is the path used as the data source, or null.
	 */
	class GetMp3IS extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return DownMP3Loader.getMp3(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result leaves the topic uncached and plays nothing.
			if (result == null) {
				return;
			}
			// The path is stored on the topic and saved through Topicsdb, so the play button and
			// later visits use the local file.
			ConstUtil.thisTopics.setSdPath(result);
			Topicsdb topicsdb = new Topicsdb(TopicsmfActivity.this);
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
	 * Starts the home screen before super.onBackPressed finishes this one.
	 */
	@Override
	public void onBackPressed() {// 返回首页
		Intent mainIntent = new Intent(TopicsmfActivity.this, HomeActivity.class);
		startActivity(mainIntent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onBackPressed();
		
	}

	@Override
	protected void onDestroy() {
		// sp is null when the network check failed.
		if (sp != null) {
			sp.release();//释放SoundPool资源
		}
		// Background music stops when this screen goes away; onStart starts it again from the
		// saved setting.
		Intent intent = new Intent(TopicsmfActivity.this, BackgroundMusicService.class);
		stopService(intent);
		
		mediaPlayer.release();
		if (game_play != null) {
			game_play.setVisibility(View.VISIBLE);
		}
		super.onDestroy();
	}
	
	/**
	 * Runs whenever the screen leaves view. Music stops and the player is released, so after
	 * returning the clip plays again only through the play button.
	 */
	@Override
	protected void onStop() {
		
		Intent intent = new Intent(TopicsmfActivity.this, BackgroundMusicService.class);
		stopService(intent);
		
		mediaPlayer.release();
		if (game_play != null) {
			// The play button is shown again, because the released player will not report
			// completion.
			game_play.setVisibility(View.VISIBLE);
		}
		super.onStop();
	}
	
	/**
	 * Initialises the share library on each call, then opens a one-key share panel whose text,
	 * links and image come from ConstUtil and string resources.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本
		oks.setText("我在玩《猜明星脸》，"
				+ ConstUtil.ShareTitle);
		// 分享图片的网络地址
		oks.setImageUrl("http://gameapi.studio.example/public/images/app/app/cailian.png");
		oks.setUrl(ConstUtil.ShareUrl);
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(ConstUtil.ShareUrl);
		// btn_recharge_go is passed as the anchor view for the panel.
		oks.show(TopicsmfActivity.this ,btn_recharge_go);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause, so the analytics library can time each visit to this
		// screen.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
