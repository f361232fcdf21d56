/*
 * Runs one level of a four-character guessing puzzle. A background task fetches candidate
 * characters for the current topic and fills 24 candidate buttons, and the topic's audio plays
 * from a stored file path or after a download. Tapping a candidate hides it and writes its
 * character into the first empty answer slot; tapping a filled slot sends the character back. When
 * all four slots hold text, isRest compares them with the topic's result text after one second,
 * opening FinishedActivity on a match or returning player-placed characters on a miss. Paid
 * actions take coins from ConstUtil.users, save the record through Usersdb, and either remove a
 * wrong character or reveal answer characters from last to first.
 */
package com.sytetec.game.caimingxinglian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
 * Reads the current topic and player from ConstUtil.thisTopics and ConstUtil.users, and keeps hint
 * progress and price in the static ConstUtil.tsNumber and ConstUtil.dqkced. Those statics outlive
 * this screen until onCreate, a correct answer or the final hint resets them.
 */
public class TopicsmdActivity extends Activity implements View.OnClickListener {

	private SoundPool sp;//声明一个SoundPool
	private int music;//定义一个整型用load（）；来设置suondID
	private int music1;//定义一个整型用load（）；来设置suondID
	private TextView title;// 标题
	private TextView money_text;// 提示花费
	private LinearLayout wb_sz_btn;// 删除功能
	private TextView gq_thisTopicsNumber;// 顶部关卡号显示
	/**
	 * Candidate characters returned by GetWords; it stays the empty array until
	 * GetWords.onPostExecute runs, and initialise reads indexes 0 to 23 by position.
	 */
	private String[] words = new String[0];
	private ImageView music_open_close;//背景音乐控制
	private Button wz_btn1;// 随机文字1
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

	private LinearLayout wb_ts_btn;// 提示功能
	private Button wb_wz1_btn;// 答案显示1
	private Button wb_wz2_btn;
	private Button wb_wz3_btn;
	private Button wb_wz4_btn;
	private TextView btn_recharge_go;// 用户 金币值

	private ImageView game_play;// 播放专辑

	/**
	 * Candidates are keyed by their own Button and slots by name strings; insertion order makes
	 * every values() loop visit wz_btn1 to wz_btn24 before the four slots, which the hint and
	 * removal loops rely on.
	 */
	private Map<Object, Button> mapButton = new LinkedHashMap<Object, Button>();

	private ImageView btn_install_go;
	/**
	 * The same instance is released in onStop and onDestroy; the game_play handler replaces it
	 * with a new one and attaches the completion listener again, since findViews only set it on
	 * this first instance.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	Usersdb usersdb = new Usersdb(this);
	private ImageView home_share;//首页分享	
	private ImageView home_sound;//首页音效
	private ImageView paiming;//排名

	/**
	 * 首次启动
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicsmd);
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;
		// The level is built only when the network is both enabled and connected. Otherwise one of
		// two dialogs offers airplane-mode settings or closing the app, and findViews, sp and
		// GetWords are never set up, which is why later code tests sp and game_play for null.
		if (NetUtils.isNetworkEnabled(getApplicationContext())) {
			if (NetUtils.isNetworkconnected(getApplicationContext())) {
				this.findViews();
				// Allows up to 10 streams on the system audio stream; music is the click sound
				// played in onClick and music1 the wrong-answer sound played in isRest.
				sp=new SoundPool(10,AudioManager.STREAM_SYSTEM,5);
				music = sp.load(this, R.raw.enter, 1); //放在res/raw里的音频
				music1 = sp.load(this, R.raw.haha, 1); //放在res/raw里的音频
				GetWords getWords = new GetWords();
				// GetWords gets the base query and the topic's result text; doInBackground
				// URL-encodes the text and appends it as the word parameter.
				getWords.execute("http://gameapi.quizhost.example/gameapi/quiz/words/?category=100&word=",ConstUtil.thisTopics.getResultText());
			} else {
				// 网络不可用则打开飞行模式设置并退出程序
				final Dialog dialog1 = new DialogPrompt2(this,R.style.MyDialog, "当前网络连接不可用！");
				dialog1.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay(); // 为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值
				p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
				p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				dialog1.getWindow().setAttributes(p1); // 设置生效
				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(R.id.prompt_ok);
				btnCancle1.setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog1.dismiss();
								Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);										
								ExitAppliation.getInstance().exit();
								startActivity(intent);
							}
						});
				Button btnCancle2 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_cance2);
				btnCancle2.setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog1.dismiss();
								// 关闭程序
								ExitAppliation.getInstance().exit();
							}
						});
				}
			} else {
				// 网络不可用则打开飞行模式设置并退出程序
				final Dialog dialog1 = new DialogPrompt2(this,R.style.MyDialog, "当前无网络连接！");
				dialog1.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay(); // 为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值
				p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
				p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				dialog1.getWindow().setAttributes(p1); // 设置生效
				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(R.id.prompt_ok);
				btnCancle1.setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog1.dismiss();
								Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);										
								ExitAppliation.getInstance().exit();
								startActivity(intent);
							}
						});
				Button btnCancle2 = (Button) dialog1.getWindow().findViewById(R.id.prompt_cance2);
				btnCancle2.setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog1.dismiss();
								// 关闭程序
								ExitAppliation.getInstance().exit();
							}
						});
		}
	}

	/**
	 * 请求接收控件数据
	 */
	class GetWords extends AsyncTask<String, Integer, String[]> {

		/**
		 * Runs off the UI thread; TopicsJsonUtil.getWord performs the request and returns the
		 * array that onPostExecute stores in words.
		 */
		@Override
		protected String[] doInBackground(String... params) {
			String url = params[0] + URLEncoder.encode(params[1]);// 转换UTF-8
			String[] words = TopicsJsonUtil.getWord(url);
			return words;
		}

		/**
		 * Runs on the UI thread after the fetch. Until it runs, words is the empty array and
		 * mapButton has no entries, so the candidate buttons show no text and hint loops find
		 * nothing.
		 */
		@Override
		protected void onPostExecute(String[] result) {
			words = result;
			initialise();
			initMapButton();
			// A non-empty stored path means GetMp3IS already saved the file on an earlier visit,
			// so it plays locally; otherwise the file is downloaded by its folder and file name.
			if (ConstUtil.thisTopics.getSdPath()!=null&&!ConstUtil.thisTopics.getSdPath().equals("")) {
				try {
					// Failures are only printed; when setDataSource fails, prepare then throws
					// IllegalStateException and is caught below, so the level still opens without
					// audio.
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
				// The download address joins the topic's file path and file name onto the static
				// host; the file name is also passed as DownMP3Loader.getMp3's second argument.
				String url = "http://static.quizhost.example/"+ ConstUtil.thisTopics.getFilepath()+ ConstUtil.thisTopics.getFilename();
				GetMp3IS Mp3 = new GetMp3IS();	
				Mp3.execute(url, ConstUtil.thisTopics.getFilename());
			}
		}
	}
	/**
	 * 请求下载mp3
	 *
	 */
	class GetMp3IS extends AsyncTask<String, Integer, String> {
		/**
		 * DownMP3Loader.getMp3 runs off the UI thread and returns a local path, or null, which
		 * onPostExecute treats as nothing to play.
		 */
		@Override
		protected String doInBackground(String... params) {
			return DownMP3Loader.getMp3(params[0], params[1]);
		}
		@Override
		protected void onPostExecute(String reult) {
			if (reult == null) {
				return;
			}
			// Saving the path on the topic and through Topicsdb lets the next visit take the
			// local-file branch in GetWords.onPostExecute instead of downloading again.
			ConstUtil.thisTopics.setSdPath(reult);
			Topicsdb topicsdb = new Topicsdb(TopicsmdActivity.this);
			topicsdb.updateTopicsSdPath(ConstUtil.thisTopics);
			// If onStop already released mediaPlayer before the download finished, setDataSource
			// throws IllegalStateException here, which is only printed.
			try {
				mediaPlayer.setDataSource(reult);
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
	 * map storage click events
	 */

	private void initMapButton() {
		// Keying candidates by their own Button lets a slot's tag, which okCz sets to the placed
		// candidate, fetch that candidate directly with mapButton.get; slot entries are reached
		// only by iterating, never by key.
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

	/**
	 * @see 控件注册
	 */
	private void findViews() {
		// Binds every control and makes this activity the click listener; the candidate and slot
		// fields set here must exist before GetWords.onPostExecute calls initialise and
		// initMapButton.
		paiming = (ImageView) findViewById(R.id.paiming);// 排名
		paiming.setOnClickListener(this);
		money_text = (TextView) findViewById(R.id.money_text);// 显示分数
		home_share = (ImageView) findViewById(R.id.home_share);//首页分享
		home_share.setOnClickListener(this);
		home_sound = (ImageView) findViewById(R.id.home_sound);// 音效
		home_sound.setOnClickListener(this);
		// The key-sound icon follows getIsAjmusic(), where 1 means on; onClick and isRest play
		// their sounds only in that case.
		if (ConstUtil.users.getIsAjmusic() == 1) {
			home_sound.setBackgroundResource(R.drawable.home_sound_open);
		} else {
			home_sound.setBackgroundResource(R.drawable.home_sound_close);
		}
		wb_sz_btn = (LinearLayout) findViewById(R.id.wb_sz_btn);// 删除
		wb_sz_btn.setOnClickListener(this);
		wb_ts_btn = (LinearLayout) findViewById(R.id.wb_ts_btn);// 提示
		wb_ts_btn.setOnClickListener(this);
		btn_recharge_go = (TextView) findViewById(R.id.btn_recharge_go);// 金币充
		// Shows the shared coin balance; each purchase rewrites this text after deducting.
		btn_recharge_go.setText(ConstUtil.users.getMoney() + "");
		btn_recharge_go.setOnClickListener(this);
		game_play = (ImageView) findViewById(R.id.game_play);// 播放
		game_play.setOnClickListener(this);

		wb_wz1_btn = (Button) findViewById(R.id.wb_wz1_btn);// 移动按钮显示
		wb_wz1_btn.setOnClickListener(this);
		wb_wz2_btn = (Button) findViewById(R.id.wb_wz2_btn);
		wb_wz2_btn.setOnClickListener(this);
		wb_wz3_btn = (Button) findViewById(R.id.wb_wz3_btn);
		wb_wz3_btn.setOnClickListener(this);
		wb_wz4_btn = (Button) findViewById(R.id.wb_wz4_btn);
		wb_wz4_btn.setOnClickListener(this);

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
		btn_install_go = (ImageView) findViewById(R.id.btn_install_go);// 返回
		btn_install_go.setOnClickListener(this);
		// Shows the play button again when the first player finishes; game_play hides it while a
		// replay runs.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			// 音乐播放完毕时的回调方法
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.e("Topicsmb", "音乐播放完毕！");
				game_play.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Runs on each return to the screen after onStop stopped the music service, restarting it only
	 * when getIsBjmusic() is 1. music_open_close is looked up here rather than in findViews, so it
	 * is bound even when the network check failed.
	 */
	@Override
	protected void onStart() {
		Intent intent = new Intent(TopicsmdActivity.this,BackgroundMusicService.class);	
		music_open_close=(ImageView) findViewById(R.id.music_open_close);
		music_open_close.setOnClickListener(this);
				if (ConstUtil.users.getIsBjmusic() == 1) {
					music_open_close.setBackgroundResource(R.drawable.music_open);
					startService(intent);			
					}else{
				music_open_close.setBackgroundResource(R.drawable.music_close);
				stopService(intent);
					}
		super.onStart();
	}

	/**
	 * 去掉一个错误答案：清除答案栏中的错误字，或隐藏一个随机选中的错误字按钮
	 */
	public void isSzNumber() {
		// Repeats until one pass changes a button: a pick that is an answer character is skipped,
		// and a pick whose candidate is already hidden changes nothing unless a slot holds a wrong
		// character. words must be non-empty and the result text at least four characters long.
		boolean isOk = true;
		while (isOk) {
				Random random = new Random();
				String mapKey = words[random.nextInt(words.length)];// 随机获取一个主要键值；
				String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
				String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
				String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
				String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
				if (mapKey.equals(text1) || mapKey.equals(text2)
						|| mapKey.equals(text3) || mapKey.equals(text4)) {
					// 随机到正确答案的字，重新选
					continue;
				}
				// The tag test only applies to slots, because candidates never get a tag. A tagged
				// slot holding a non-answer character is cleared here.
				for (Button button : mapButton.values()) {
					// Candidates come first in the map, so a visible candidate holding the picked
					// character is hidden before any slot is looked at; a wrong slot is cleared
					// only when the loop reaches the slots. Its candidate stays hidden, so that
					// character is gone for the level.
					if (button.getTag() != null && !button.getText().toString().equals("") && !button.getText().equals(text1)
							&& !button.getText().equals(text2)
							&& !button.getText().equals(text3)
							&& !button.getText().equals(text4)) {
						// 答案栏中的错误字清除
						button.setText("");
						button.setTag(null);
						isOk = false;
						break;
					}
					// Only buttons not already INVISIBLE match, so a character removed earlier
					// cannot be removed again through this branch.
					if (button.getText().equals(mapKey)
							&& button.getVisibility() != View.INVISIBLE) {
						button.setVisibility(View.INVISIBLE);
						button.setOnClickListener(this);
						isOk = false;
						break;
					}
				}
 	    }
    }
	
	/**
	 * 判断答案
	 */
	public int isSzOk() {
		// Scores all 28 buttons: one point for being visible, one for a slot filled by the player,
		// one for red hint text. Placing or revealing a character moves its point from candidate
		// to slot, so only removed wrong characters lower the total. Example: 24 words holding
		// each of 4 answer characters once, with 4 visible slots, give 28 − 4 = 24 at the start
		// and 8 − 4 = 4 once all 20 wrong ones are gone.
		int index = 0;
		for (Object object : mapButton.keySet()) {
			if (mapButton.get(object).getVisibility() == View.VISIBLE) {
				index++;
			}
			if (mapButton.get(object).getTag() != null && !mapButton.get(object).getText().toString().equals("")) {
				index++;
			}
			if (mapButton.get(object).getCurrentTextColor() == Color.RED) {
				index++;
			}
		}
		// The else-if chain counts each word at most once, even when it equals two answer
		// positions, as with a repeated character.
		int xtdawz = 0; // 判断总字数包含所有答字的数量
		String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
		String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
		String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
		String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
		for (int i = 0; i < words.length; i++) {
			if (words[i].equals(text1)) {
				xtdawz++;
			} else if (words[i].equals(text2)) {
				xtdawz++;
			} else if (words[i].equals(text3)) {
				xtdawz++;
			} else if (words[i].equals(text4)) {
				xtdawz++;
			}
		}
		return index - xtdawz;
	}
	/**
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		// The click sound plays for every click handled here, including paid actions, when key
		// sounds are on; sp is null only if onCreate found no network.
		if(ConstUtil.users.getIsAjmusic()==1 && sp != null){
			Log.e("按键", "播放声音");
			// 重新播放第一个音频
			sp.play(music, 1, 1, 0, 0, 1); //load播放第一个
			}		
		switch (v.getId()) {
		case R.id.btn_install_go:
			// The layout's back control takes the same route as the system back key, opening
			// HomeActivity.
			this.onBackPressed();
			break;
		case R.id.paiming://排名
			Intent  mainInten = new Intent (TopicsmdActivity.this, TopActivity.class);
			startActivity(mainInten);
			break;
		// Opens the level list without finishing this screen, so back from there returns here.
		case R.id.gq_thisTopicsNumber:
			Intent mainIntent = new Intent(TopicsmdActivity.this,
					GuankaActivity.class);
			TopicsmdActivity.this.startActivity(mainIntent);
			TopicsmdActivity.this.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.music_open_close:
			Intent musicSrvice = new Intent(TopicsmdActivity.this,BackgroundMusicService.class);	
			// Toggles background music and saves the flag through Usersdb, so onStart restores the
			// same choice on later visits.
			if(ConstUtil.users.getIsBjmusic()==1){
				stopService(musicSrvice);
				ConstUtil.users.setIsBjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_close);
		}else{	
				startService(musicSrvice);
				ConstUtil.users.setIsBjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_open);
			}
			break;
		case R.id.wb_sz_btn:

			// isSzOk drops to the answer length, 4, once every wrong candidate is hidden or
			// cleared; at that point the purchase is refused with a message instead of a
			// confirmation.
			if(isSzOk()<= ConstUtil.thisTopics.getResultText().length()){
			new DialogPrompt4(this, R.style.MyDialog, "都是正确答案啦!").show();
			}else{
				// 定义了一个名为dialog的对话框对象
				final Dialog dialog1 = new DialogPrompt(this,R.style.MyDialog, "确定花掉10金币去掉一个错误答案？");
				dialog1.show();
				Display d1 = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值
				p1.height = (int) (d1.getHeight() * 0.25); // 高度设置为屏幕的0.25
				p1.width = (int) (d1.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				dialog1.getWindow().setAttributes(p1); // 设置生效
				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_ok);// 用户点击确定支付的响应事件；
				btnCancle1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog1.dismiss();
								// The balance is checked only after the player confirms. 10 coins
								// are taken, saved through Usersdb, and then isSzNumber removes
								// one wrong character.
								if (ConstUtil.users.getMoney() < 10) {
									Dialog dialog11 = new DialogPrompt4(
											TopicsmdActivity.this,
											R.style.MyDialog, "您的金币不足！");
									dialog11.show();
								} else {
									ConstUtil.users.setMoney(ConstUtil.users.getMoney() - 10);
									btn_recharge_go.setText(ConstUtil.users.getMoney() + "");
									Usersdb usersdb = new Usersdb(
											TopicsmdActivity.this);
									usersdb.updateUserdb(ConstUtil.users);
									isSzNumber();
								}
							}
					});
			}
			break;
		case R.id.wb_ts_btn:
			// 定义了一个名为dialog的对话框对象
			final Dialog dialog = new DialogPrompt(this,R.style.MyDialog,"请问是否花费：" + ConstUtil.dqkced+ "获得提示？");
			dialog.show();
			Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			dialog.getWindow().setAttributes(p); // 设置生效
			Button btnCancle = (Button) dialog.getWindow().findViewById(
					R.id.prompt_ok);// 用户点击确定支付的响应事件
			btnCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The price is ConstUtil.dqkced at the moment of confirming, and coins are
					// saved before the hint is applied.
					if (ConstUtil.users.getMoney() < ConstUtil.dqkced) {
						Dialog dialog1 = new DialogPrompt4(TopicsmdActivity.this,R.style.MyDialog, "您的金币不足！");
						dialog1.show();					
					} else {
						ConstUtil.users.setMoney(ConstUtil.users.getMoney() - ConstUtil.dqkced);
						btn_recharge_go.setText(ConstUtil.users.getMoney() + "");
						// 更新用户sqlite数据库；
						Usersdb usersdb = new Usersdb(TopicsmdActivity.this);
						usersdb.updateUserdb(ConstUtil.users);
						// Hint state lives in ConstUtil.tsNumber, reset when a level screen opens. The
						// state moves 1 → 4 (or 1 → 5 → 4 when the topic has tip text), then 4 → 3
						// → 2. Each step after the tip reveals one answer character, last to
						// first. State 2 reveals the first character and ends the level.
						if (ConstUtil.tsNumber == 1) {
							// The price rises by 30 after every step except the last. With tip
							// text the player pays 30, 60, 90, 120 and 150 coins, 450 in all;
							// without it, 30, 60, 90 and 120, 300 in all.
							if (ConstUtil.thisTopics.getTipText() == null || ConstUtil.thisTopics.getTipText().equals("")) {
								String text = ConstUtil.thisTopics.getResultText().substring(3, 4);
								// A visible candidate with the character is hidden first. If the
								// player already placed that character, its candidate is
								// invisible, so the loop reaches the slot holding it and empties
								// it, moving the character to the revealed position.
								for (Button button : mapButton.values()) {
									if (button.getText().equals(text)&& button.getVisibility() != View.INVISIBLE) {
										if (button.getTag() != null) {
											button.setText("");
											button.setTag(null);
										} else {
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										// returnSlot gives back any player character in the target
										// slot. The null listener keeps the revealed character
										// from being tapped back, and red text marks it for isRest
										// and isSzOk.
										returnSlot(wb_wz4_btn);
										wb_wz4_btn.setText(text);
										wb_wz4_btn.setOnClickListener(null);
										wb_wz4_btn.setTextColor(Color.RED);
										// If this filled the fourth slot, isRest runs its delayed
										// check; on a miss the red slots keep their characters.
										isRest(); //在检查是否正确
										ConstUtil.tsNumber = 4;
										break;
									}
								}
							} else {
								// State 5 only shows the tip text and changes no slot; the next
								// paid hint starts revealing from the fourth character.
								final Dialog dialog2 = new DialogPrompt1(TopicsmdActivity.this, R.style.MyDialog,ConstUtil.thisTopics.getTipText());
								dialog2.show();
								WindowManager m = getWindowManager();
								Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
								android.view.WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
								p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
								p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
								dialog2.getWindow().setAttributes(p); // 设置生效
								ConstUtil.tsNumber = 5;
							}
							ConstUtil.dqkced = ConstUtil.dqkced + 30;

						} else if (ConstUtil.tsNumber == 5) {
							// Same reveal as the tip-less first hint; state and price advance only
							// inside the branch that finds a visible button with the character.
							String text = ConstUtil.thisTopics.getResultText().substring(3, 4);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)&& button.getVisibility() != View.INVISIBLE) {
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
									isRest(); //在检查是否正确
									ConstUtil.tsNumber = 4;
									ConstUtil.dqkced = ConstUtil.dqkced + 30;
									break;
								}
							}

						} else if (ConstUtil.tsNumber == 4) {
							// Third answer character into the third slot, then state 3.
							String text = ConstUtil.thisTopics
									.getResultText().substring(2, 3);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)
										&& button.getVisibility() != View.INVISIBLE) {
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
									isRest(); //在检查是否正确
									ConstUtil.tsNumber = 3;
									ConstUtil.dqkced = ConstUtil.dqkced + 30;
									break;
								}
							}

						} else if (ConstUtil.tsNumber == 3) {
							// Second answer character into the second slot, then state 2.
							String text = ConstUtil.thisTopics
									.getResultText().substring(1, 2);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)
										&& button.getVisibility() != View.INVISIBLE) {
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
									isRest(); //在检查是否正确
									ConstUtil.tsNumber = 2;
									ConstUtil.dqkced = ConstUtil.dqkced + 30;
									break;
								}
							}

						} else if (ConstUtil.tsNumber == 2) {
							// The first character is revealed last. This state adds nothing to the
							// price, because the delayed task below resets it to 30 when the level
							// ends.
							String text = ConstUtil.thisTopics
									.getResultText().substring(0, 1);
							for (Button button : mapButton.values()) {
								if (button.getText().equals(text)
										&& button.getVisibility() != View.INVISIBLE) {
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
									// The one-second delay lets the last revealed character show
									// before FinishedActivity opens. As in the normal win in
									// isRest, this path also finishes this activity.
									new Handler()
											.postDelayed(new Runnable() {
												@Override
												public void run() {
													// 提示已给出全部答案，直接进入完成界面
													ConstUtil.tsNumber = 1;
													ConstUtil.dqkced = 30;// 完成一关金币消费
													Intent mainIntent = new Intent(
															TopicsmdActivity.this,
															FinishedActivity.class);
													TopicsmdActivity.this
															.startActivity(mainIntent);
													TopicsmdActivity.this
															.finish();
													TopicsmdActivity.this.overridePendingTransition(
															android.R.anim.fade_in,
															android.R.anim.fade_out);
												}
											}, 1000);
									break;
								}
							}
						}
						// Shows the price of the next hint, for example 60 after the first paid
						// hint.
						money_text.setText(ConstUtil.dqkced + ""); // 显示下次提示的花费
					}
				}
			});
			break;
		case R.id.game_play:
			// Only a stored path can be replayed; while the download is still running the path is
			// null and the tap does nothing.
			if (ConstUtil.thisTopics.getSdPath() == null) {
				break;
			}
			// Releasing and recreating the player lets replay work from any state, including after
			// onStop released it; the new instance needs the completion listener set again.
			mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				// 音乐播放完毕时的回调方法
				@Override
				public void onCompletion(MediaPlayer mp) {
					Log.e("Topicsmb", "音乐播放完毕！");
					game_play.setVisibility(View.VISIBLE);
				}
			});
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
				// The play button hides only after start succeeds, and the completion listener
				// shows it again.
				game_play.setVisibility(View.GONE);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.wb_wz1_btn:
			// The slot's tag is the candidate okCz placed here, and mapButton returns that same
			// Button, which is shown and made clickable again. Hint-revealed slots have a null
			// listener, so they never reach this case.
			String text = wb_wz1_btn.getText().toString();
			if (!text.equals("")) {
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
				wb_wz1_btn.setText("");
			}
			break;
		case R.id.wb_wz2_btn:
			String text2 = wb_wz2_btn.getText().toString();
			if (!text2.equals("")) {
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
				wb_wz2_btn.setText("");
			}
			break;
		case R.id.home_sound://音效
			// This flag also controls the wrong-answer sound in isRest, not just the click sound.
			if(ConstUtil.users.getIsAjmusic()==1){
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
		    showShare();//分享		 
			break;
		case R.id.wz_btn1:
			// Hiding the candidate and dropping its listener keeps it from being placed twice;
			// slot taps, hints and isRest restore the listener when the character comes back.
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
		}

	}

	/**
	 * 答案检查
	 */
	public void isRest() {
		// Each nested test returns at once on an empty slot, so the check runs only when all four
		// slots hold text.
		String wb1 = wb_wz1_btn.getText().toString();
		if (!wb1.equals("")) {
			String wb2 = wb_wz2_btn.getText().toString();
			if (!wb2.equals("")) {
				String wb3 = wb_wz3_btn.getText().toString();
				if (!wb3.equals("")) {
					String wb4 = wb_wz4_btn.getText().toString();
					if (!wb4.equals("")) {
						// All 28 buttons stay disabled for the one-second delay, so nothing can be
						// moved while the full answer is on screen.
						for (Button button : mapButton.values()) {
							button.setEnabled(false);
						}
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// The guess is the four slot texts joined left to right and must
								// equal the topic's result text exactly, so four correct
								// characters in the wrong order still count as a miss.
								String t = wb_wz1_btn.getText().toString()
										+ wb_wz2_btn.getText().toString()
										+ wb_wz3_btn.getText().toString()
										+ wb_wz4_btn.getText().toString();
								// On a correct answer, the hint state and price are reset for the
								// next level. FinishedActivity is started and this activity finished.
								if (ConstUtil.thisTopics.getResultText().equals(
										t)) {
									Log.e("检查答案是否正确", "正确1");
									ConstUtil.tsNumber = 1;
									ConstUtil.dqkced = 30;// 完成一关金币消费
									Intent mainIntent = new Intent(
											TopicsmdActivity.this,
											FinishedActivity.class);
									TopicsmdActivity.this
											.startActivity(mainIntent);
									TopicsmdActivity.this.finish();
									TopicsmdActivity.this.overridePendingTransition(
											android.R.anim.fade_in,
											android.R.anim.fade_out);
								} else {
									if(ConstUtil.users.getIsAjmusic()==1){
										Log.e("按键", "播放声音");
										// 播放答错音效
										sp.play(music1, 1, 1, 0, 0, 1);
										}		
									// Slots revealed by a hint keep their character, and only player-placed
									// characters go back to their candidates.
									if (wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")) {// 红色
										mapButton.get(wb_wz1_btn.getTag())
												.setVisibility(View.VISIBLE);
										mapButton.get(wb_wz1_btn.getTag())
												.setOnClickListener(
														TopicsmdActivity.this);
										wb_wz1_btn.setText("");
									}
									if (wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")) {
										mapButton.get(wb_wz2_btn.getTag())
												.setVisibility(View.VISIBLE);
										mapButton.get(wb_wz2_btn.getTag())
												.setOnClickListener(
														TopicsmdActivity.this);
										wb_wz2_btn.setText("");
									}
									if (wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")) {
										mapButton.get(wb_wz3_btn.getTag())
												.setVisibility(View.VISIBLE);
										mapButton.get(wb_wz3_btn.getTag())
												.setOnClickListener(
														TopicsmdActivity.this);
										wb_wz3_btn.setText("");
									}
									if (wb_wz4_btn.getCurrentTextColor() != Color.RED && !wb_wz4_btn.getText().toString().equals("")) {
										mapButton.get(wb_wz4_btn.getTag())
												.setVisibility(View.VISIBLE);
										mapButton.get(wb_wz4_btn.getTag())
												.setOnClickListener(
														TopicsmdActivity.this);
										wb_wz4_btn.setText("");
									}

									// Re-enabling happens only on a miss; on a match the activity
									// finishes instead.
									for (Button button : mapButton.values()) {
										button.setEnabled(true);
									}
								}
							}
						}, 1000);
					}
				}
			}
		}
	}

	/**
	 * Puts candidate b's character into the first empty slot, left to right, and tags that slot
	 * with b so a slot tap, a hint or a wrong answer can return it. Every call ends in isRest,
	 * which acts only once all four slots are full.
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
		}
		isRest();
	}

	/**
	 * Before a hint writes a slot, a character the player put there goes back to its candidate,
	 * and the slot keeps no tag.
	 */
	private void returnSlot(Button slot) {
		// A slot tapped back earlier keeps its tag but has empty text, so the text test stops its
		// candidate from being restored a second time.
		if (slot.getTag() != null && !slot.getText().toString().equals("")) {
			mapButton.get(slot.getTag()).setVisibility(View.VISIBLE);
			mapButton.get(slot.getTag()).setOnClickListener(this);
		}
		// With no tag, isSzOk counts the revealed slot only through its red text, not as a slot
		// the player filled.
		slot.setTag(null);
	}

	/**
	 * 系统初始化
	 */

	private void initialise() {
		// The level number comes from ConstUtil.thisTiocsGq. Buttons and words match by position,
		// with wz_btn1 showing words[0], so the fetched array needs at least 24 entries.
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
	 * 返回事件处理
	 */
	@Override
	public void onBackPressed() {
		// HomeActivity is started first, and the default back action then finishes this screen.
		Intent mainIntent = new Intent(TopicsmdActivity.this,
				HomeActivity.class);
		TopicsmdActivity.this.startActivity(mainIntent);
		TopicsmdActivity.this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onBackPressed();
	}

	/**
	 * 销毁
	 */

	@Override
	protected void onDestroy() {
		// sp stays null when onCreate found no network, hence the check.
		if (sp != null) {
			sp.release();//释放SoundPool资源
		}
		Intent ms = new Intent(TopicsmdActivity.this, BackgroundMusicService.class);		
		stopService(ms);
		mediaPlayer.release();
		// game_play is null on the no-network path, because findViews never ran.
		if (game_play != null) {
			game_play.setVisibility(View.VISIBLE);//显示播放按钮
		}
		super.onDestroy();
	}

	/**
	 * 离开
	 */
	@Override
	protected void onStop() {
		// Leaving the screen stops background music and releases the topic audio player. onStart
		// restarts music when it is enabled, but the topic audio plays again only through
		// game_play, which builds a new player.
		Intent ms = new Intent(TopicsmdActivity.this, BackgroundMusicService.class);		
		stopService(ms);
		mediaPlayer.release();
		if (game_play != null) {
			game_play.setVisibility(View.VISIBLE);//显示播放按钮
		}
		super.onStop();
	}
	
	/**
	 * 分享
	 */
	private void showShare() {
		// Initialises the sharing library on every call, then fills the share card from
		// ConstUtil.ShareUrl, ConstUtil.ShareTitle and app string resources before showing it.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// 分享标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本
		oks.setText("我在玩《猜明星脸》，"+ConstUtil.ShareTitle);
		//分享网络图片
		oks.setImageUrl("http://gameapi.quizhost.example/public/images/app/app/cailian.png");
		// 分享链接
		oks.setUrl(ConstUtil.ShareUrl);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(ConstUtil.ShareUrl); 
		// 启动分享GUI
		oks.show(this, btn_recharge_go);
		}
	

    @Override
    protected void onResume() {//程序恢复
    super.onResume();
    // MobclickAgent calls are paired between onResume and onPause, so each visible period of this
    // screen is reported.
    MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {//程序暂停
	    super.onPause();
	    MobclickAgent.onPause(this);
	}	
}
