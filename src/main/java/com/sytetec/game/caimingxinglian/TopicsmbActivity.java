/*
 * Runs one level of a two-character guessing game. After checking the network, it fetches
 * candidate characters for the current topic's answer on a worker thread, fills 24 buttons with
 * them, and plays the topic's audio, either from a local path or after a download. Tapping a
 * candidate hides it and copies it into the first empty of two answer slots; once both slots hold
 * text, isRest compares them with the answer after one second and then either opens
 * FinishedActivity or hands back the player's characters. Coins on the shared ConstUtil.users pay
 * for hints and for removing a wrong candidate, and each change is saved through Usersdb. Hint
 * stage and price live in ConstUtil.tsNumber and ConstUtil.dqkced, which are reset on entry and
 * when a level ends.
 */
package com.sytetec.game.caimingxinglian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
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
 * Acts as the single click listener for every view it binds; onClick dispatches by view id.
 */
public class TopicsmbActivity extends Activity implements OnClickListener{
	private TextView gq_thisTopicsNumber,title,btn_recharge_go,money_text;//关卡数
	private ImageView game_play,music_open_close,home_share,home_sound,paiming;//播放声音及音乐开关
	/**
	 * Sound ids returned by SoundPool.load in onCreate: music plays on clicks and music1 on a
	 * wrong answer. Both stay 0, and sp stays null, when onCreate takes a no-network path.
	 */
	private int music,music1;//声音文件id
	private Button wz_btn1,wz_btn2,wz_btn3,wz_btn4,wz_btn5,wz_btn6,wz_btn7,wz_btn8,wz_btn9,wz_btn10,wz_btn11,wz_btn12,
	wz_btn13,wz_btn14,wz_btn15,wz_btn16,wz_btn17,wz_btn18,wz_btn19,wz_btn20,wz_btn21,wz_btn22,wz_btn23,wz_btn24,wb_wz1_btn,wb_wz2_btn;//随机文字Button
	private ImageView btn_install_go;
	private LinearLayout wb_ts_btn,wb_sz_btn; 
	/**
	 * Starts empty. GetWords replaces it with the fetched array, and initialise reads indices 0 to
	 * 23, so the result must hold at least 24 entries.
	 */
	private String[] words = {};//汉字数组
	/**
	 * Replaced by a fresh player on each game_play tap. Only this first instance carries the
	 * OnPreparedListener that starts playback after prepareAsync.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();                  //音乐播放
	/**
	 * The 24 candidates are keyed by themselves and the two slots by string keys, so a slot's tag
	 * (the candidate it came from) looks that candidate up directly. Insertion order is kept, so
	 * loops visit all candidates before the slots.
	 */
	private Map<Object,Button> mapButton = new LinkedHashMap<Object,Button>();//所有的按钮
	private SoundPool sp;//音效播放控件
	/**
	 * Shared by the sound and music toggles to save the user's flags.
	 */
	Usersdb usersdb = new Usersdb(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicsmb);
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;
		//判断网络
		boolean isA = NetUtils.isNetworkEnabled(getApplicationContext());
		if(isA){
		boolean isB = NetUtils.isNetworkconnected(getApplicationContext());
		if (isB) {
			findViews();	
			//实例化音效对象
			sp=new SoundPool(10,AudioManager.STREAM_SYSTEM,5);
			//播放音效按钮
			music=sp.load(this,R.raw.enter,1);
			//播放答案错误音效
			music1=sp.load(this,R.raw.haha,1);
			//解析当前题目JSON
			GetWords getWords=new GetWords();
			// The answer text is the query value. All board setup happens in
			// GetWords.onPostExecute, so words and mapButton stay empty until the fetch returns.
			getWords.execute("http://gameapi.studio.example/gameapi/quiz/words/?category=100&word=",ConstUtil.thisTopics.getResultText());
			
		} else {
			DialogPrompt2 dialog = new DialogPrompt2(this, R.style.MyDialog,"当前网络连接不可用！");
			dialog.show();
			WindowManager m1 = getWindowManager();
			Display d1 = m1.getDefaultDisplay();
			android.view.WindowManager.LayoutParams p1 = dialog.getWindow()
					.getAttributes();
			// Sizes the dialog to a quarter of the screen height and nine tenths of its width; on
			// a 1080×1920 screen that is 480 by 972 pixels. Every dialog here repeats this sizing.
			p1.height = (int) (d1.getHeight() * 0.25);
			p1.width = (int) (d1.getWidth() * 0.9);
			dialog.getWindow().setAttributes(p1);
			Button btnCancle1 = (Button) dialog.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle1.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							// Opens the system airplane-mode settings and closes this level; the
							// cancel button below only closes it.
							Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS); finish();
							startActivity(intent);							
						}
					});
			Button btnCancle2 = (Button) dialog.getWindow().findViewById(
					R.id.prompt_cance2);
			btnCancle2.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					});
		}
		
	}else{
		DialogPrompt2 dialog = new DialogPrompt2(this, R.style.MyDialog,"当前无网络连接！");
		dialog.show();
		WindowManager m1 = getWindowManager();
		Display d1 = m1.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p1 = dialog.getWindow()
				.getAttributes();
		p1.height = (int) (d1.getHeight() * 0.25);
		p1.width = (int) (d1.getWidth() * 0.9);
		dialog.getWindow().setAttributes(p1);
		Button btnCancle1 = (Button) dialog.getWindow().findViewById(
				R.id.prompt_ok);
		btnCancle1.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS); finish();
						startActivity(intent);
                   }
				});
		Button btnCancle2 = (Button) dialog.getWindow().findViewById(
				R.id.prompt_cance2);
		btnCancle2.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
	}
}


	
	//将按钮放入Map中
	private void initMapButton(){
		// Each candidate is its own key, matching the tag that okCz stores on a slot.
		mapButton.put(wz_btn1,wz_btn1);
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
		// The slots use string keys. No slot tag is ever set to these strings, so a lookup by tag
		// never returns a slot.
		mapButton.put("wb_wz1_btn", wb_wz1_btn);
		mapButton.put("wb_wz2_btn", wb_wz2_btn);
	}
	//为方法赋值
	private void initialise(){
		// Needs findViews to have run and words to hold at least 24 entries; candidate n shows
		// words[n-1].
		title.setText(ConstUtil.thisTopics.getTitle());
		gq_thisTopicsNumber.setText(ConstUtil.thisTiocsGq + "");
		wz_btn1.setText(this.words[0]);
		wz_btn2.setText(this.words[1]);
		wz_btn3.setText(this.words[2]);
		wz_btn4.setText(this.words[3]);
		wz_btn5.setText(this.words[4]);
		wz_btn6.setText(this.words[5]);
		wz_btn7.setText(this.words[6]);
		wz_btn8.setText(this.words[7]);
		wz_btn9.setText(this.words[8]);
		wz_btn10.setText(this.words[9]);
		wz_btn11.setText(this.words[10]);
		wz_btn12.setText(this.words[11]);
		wz_btn13.setText(this.words[12]);
		wz_btn14.setText(this.words[13]);
		wz_btn15.setText(this.words[14]);
		wz_btn16.setText(this.words[15]);
		wz_btn17.setText(this.words[16]);
		wz_btn18.setText(this.words[17]);
		wz_btn19.setText(this.words[18]);
		wz_btn20.setText(this.words[19]);
		wz_btn21.setText(this.words[20]);
		wz_btn22.setText(this.words[21]);
		wz_btn23.setText(this.words[22]);
		wz_btn24.setText(this.words[23]);
	}
	/**
	 * Binds views and makes this activity their click listener. It runs only on the connected path
	 * of onCreate, before GetWords returns.
	 */
	private void findViews() {
		//排行榜
		paiming=(ImageView) findViewById(R.id.paiming);
		paiming.setOnClickListener(this);
		//金币
		money_text=(TextView) findViewById(R.id.money_text);
		//分享按钮
		home_share=(ImageView) findViewById(R.id.home_share);
		home_share.setOnClickListener(this);
		//音效按钮
		//初始化音乐状态
		home_sound=(ImageView) findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);
		// The key-sound icon mirrors the saved flag, where 1 means on.
		if(ConstUtil.users.getIsAjmusic()==1){
			 home_sound.setBackgroundResource(R.drawable.home_sound_open);
		}else{
			 home_sound.setBackgroundResource(R.drawable.home_sound_close);
		}
		//删除按钮
		wb_sz_btn=(LinearLayout) findViewById(R.id.wb_sz_btn);
		wb_sz_btn.setOnClickListener(this);
		//提示按钮
		 wb_ts_btn=(LinearLayout) findViewById(R.id.wb_ts_btn);
		 wb_ts_btn.setOnClickListener(this);
		//充值按钮
		 btn_recharge_go=(TextView) findViewById(R.id.btn_recharge_go);
		 // Shows the coin balance; each purchase refreshes it.
		 btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
		 btn_recharge_go.setOnClickListener(this);
		//播放歌按钮
		 game_play=(ImageView) findViewById(R.id.game_play);
		 game_play.setOnClickListener(this);
		//对话框
		wb_wz1_btn=(Button) findViewById(R.id.wb_wz1_btn);
		wb_wz1_btn.setOnClickListener(this);
		wb_wz2_btn=(Button) findViewById(R.id.wb_wz2_btn);
		wb_wz2_btn.setOnClickListener(this);
		//文字按钮
		wz_btn1=(Button) findViewById(R.id.wz_btn1);
		wz_btn1.setOnClickListener(this);
		wz_btn2=(Button) findViewById(R.id.wz_btn2);
		wz_btn2.setOnClickListener(this);
		wz_btn3=(Button) findViewById(R.id.wz_btn3);
		wz_btn3.setOnClickListener(this);
		wz_btn4=(Button) findViewById(R.id.wz_btn4);
		wz_btn4.setOnClickListener(this);
		wz_btn5=(Button) findViewById(R.id.wz_btn5);
		wz_btn5.setOnClickListener(this);
		wz_btn6=(Button) findViewById(R.id.wz_btn6);
		wz_btn6.setOnClickListener(this);
		wz_btn7=(Button) findViewById(R.id.wz_btn7);
		wz_btn7.setOnClickListener(this);
		wz_btn8=(Button) findViewById(R.id.wz_btn8);
		wz_btn8.setOnClickListener(this);
		wz_btn9=(Button) findViewById(R.id.wz_btn9);
		wz_btn9.setOnClickListener(this);
		wz_btn10=(Button) findViewById(R.id.wz_btn10);
		wz_btn10.setOnClickListener(this);
		wz_btn11=(Button) findViewById(R.id.wz_btn11);
		wz_btn11.setOnClickListener(this);
		wz_btn12=(Button) findViewById(R.id.wz_btn12);
		wz_btn12.setOnClickListener(this);
		wz_btn13=(Button) findViewById(R.id.wz_btn13);
		wz_btn13.setOnClickListener(this);
		wz_btn14=(Button) findViewById(R.id.wz_btn14);
		wz_btn14.setOnClickListener(this);
		wz_btn15=(Button) findViewById(R.id.wz_btn15);
		wz_btn15.setOnClickListener(this);
		wz_btn16=(Button) findViewById(R.id.wz_btn16);
		wz_btn16.setOnClickListener(this);
		wz_btn17=(Button) findViewById(R.id.wz_btn17);
		wz_btn17.setOnClickListener(this);
		wz_btn18=(Button) findViewById(R.id.wz_btn18);
		wz_btn18.setOnClickListener(this);
		wz_btn19=(Button) findViewById(R.id.wz_btn19);
		wz_btn19.setOnClickListener(this);
		wz_btn20=(Button) findViewById(R.id.wz_btn20);
		wz_btn20.setOnClickListener(this);
		wz_btn21=(Button) findViewById(R.id.wz_btn21);
		wz_btn21.setOnClickListener(this);
		wz_btn22=(Button) findViewById(R.id.wz_btn22);
		wz_btn22.setOnClickListener(this);
		wz_btn23=(Button) findViewById(R.id.wz_btn23);
		wz_btn23.setOnClickListener(this);
		wz_btn24=(Button) findViewById(R.id.wz_btn24);
		wz_btn24.setOnClickListener(this);
		title=(TextView) findViewById(R.id.title);
		gq_thisTopicsNumber=(TextView) findViewById(R.id.gq_thisTopicsNumber);
		gq_thisTopicsNumber.setOnClickListener(this);
		//返回按钮
		btn_install_go=(ImageView) findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);
	    //音乐播放
		mediaPlayer.setOnPreparedListener(new OnPreparedListener() {//当音乐异步载入后会调用这个函数
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
		// Shows the play button again once playback ends; a game_play tap hides it while the song
		// runs.
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.e("Topicsmb","音乐播放完毕！");
				game_play.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onStart() {
		/**音乐播放服务*/
		Intent intent = new Intent(this, BackgroundMusicService.class); 
		// Bound here rather than in findViews. The service is started or stopped on every start
		// according to the saved background-music flag, because onStop always stops it.
		music_open_close=(ImageView) findViewById(R.id.music_open_close);
		music_open_close.setOnClickListener(this);
		if(ConstUtil.users.getIsBjmusic()==1){
			music_open_close.setBackgroundResource(R.drawable.music_open);
	        startService(intent);
		}else{
			music_open_close.setBackgroundResource(R.drawable.music_close);
			stopService(intent);
		}
		super.onStart();
	}
	@Override
	public void onClick(View v) {
		// Every click plays the key sound first when that sound is enabled; sp is null if onCreate
		// left through a no-network path.
		if(ConstUtil.users.getIsAjmusic()==1 && sp != null){
			Log.e("按键", "播放声音");
			sp.play(music, 1, 1, 0, 0, 1);
		}
		switch (v.getId()) {
		case R.id.btn_install_go:
			onBackPressed();
			break;
		case R.id.paiming://排行榜
			Intent mainInten = new Intent(this, TopActivity.class);
			startActivity(mainInten);
			break;
		case R.id.gq_thisTopicsNumber:
			Intent mainIntent = new Intent(this, GuankaActivity.class);
			startActivity(mainIntent);
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.music_open_close:
			Intent intent = new Intent(this, BackgroundMusicService.class);
			// Flips the background-music flag, saves it, and starts or stops the service to match.
			if(ConstUtil.users.getIsBjmusic()==1){
				this.stopService(intent);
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
		//删除功能
		case R.id.wb_sz_btn:
			// isSzOk gives the remaining count minus the answer characters. At or below the answer
			// length, no wrong candidate is judged left, so no coins are asked for.
			if(isSzOk()<=ConstUtil.thisTopics.getResultText().length()){
				new DialogPrompt4(this,R.style.MyDialog,"都是正确答案啦!").show();
				break;
			}
			Log.e(isSzOk() + "", ConstUtil.thisTopics.getResultText().length()+"");
			// Coins are checked and taken only after the player confirms. The balance, its label
			// and the database are all updated before isSzNumber removes a character.
			final Dialog dialog1 = new DialogPrompt(this, R.style.MyDialog,"确定花掉10金币去掉一个错误答案？");
			dialog1.show();
			Display d1 = getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes();
			p1.height = (int) (d1.getHeight() * 0.25);
			p1.width = (int) (d1.getWidth() * 0.9);
			dialog1.getWindow().setAttributes(p1);
			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(R.id.prompt_ok);
			//删除
			btnCancle1.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							dialog1.dismiss();
							if (ConstUtil.users.getMoney() < 10) {
								Dialog dialog = new DialogPrompt4(TopicsmbActivity.this, R.style.MyDialog,"您的金币不足！");
								dialog.show();
							} else {
								//扣除用户金币
								ConstUtil.users.setMoney(ConstUtil.users.getMoney()-10);
								btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
								//更新数据表
								Usersdb usersdb = new Usersdb(TopicsmbActivity.this);
								usersdb.updateUserdb(ConstUtil.users);
								isSzNumber(); 
							}
						}
				   });
						break;
						//提示功能
		case R.id.wb_ts_btn:
			// The price in the message is read when the dialog opens; the ok handler checks the
			// balance against ConstUtil.dqkced again when tapped.
			Dialog dialog = new DialogPrompt(this, R.style.MyDialog,"请问是否花费："+ConstUtil.dqkced+"获得提示？");
			dialog.show();
			Display d = getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
			p.height = (int) (d.getHeight() * 0.25);
			p.width = (int) (d.getWidth() * 0.9);
			dialog.getWindow().setAttributes(p);
			Button btnCancle = (Button) dialog.getWindow().findViewById(R.id.prompt_ok);
			btnCancle.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					if (ConstUtil.users.getMoney() < ConstUtil.dqkced) {
						Dialog dialog = new DialogPrompt4(TopicsmbActivity.this, R.style.MyDialog,"您的金币不足！");
						dialog.show();
					} else {
						//扣除本次提示的花费
						ConstUtil.users.setMoney(ConstUtil.users.getMoney()-ConstUtil.dqkced);
						btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
						//更新数据表
						Usersdb usersdb = new Usersdb(TopicsmbActivity.this);
						usersdb.updateUserdb(ConstUtil.users);
						// 通过花费次数判断
						if (ConstUtil.tsNumber==1) {
							if (ConstUtil.thisTopics.getTipText()== null || ConstUtil.thisTopics.getTipText().equals("") ) {
								// The answer must have at least two characters, or substring(1, 2)
								// throws.
								String text = ConstUtil.thisTopics.getResultText().substring(1, 2);
								// Takes the first visible button showing the character. Candidates
								// come first in the map, so a slot is matched only when every
								// matching candidate is hidden. A matched slot loses its text and
								// tag while its candidate stays hidden, so the character moves
								// into the hinted slot.
								for (Button button : mapButton.values()) {
									if (button.getText().equals(text)) {
										if (button.getVisibility() == View.INVISIBLE)
											continue;
										if (button.getTag() != null){
											button.setText("");
											button.setTag(null);
										}else{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										// Returns whatever the player had put in slot 2, then
										// locks the slot. Red text marks it as hint-filled for
										// isRest and isSzOk, and removing its listener stops the
										// player taking it back.
										returnSlot(wb_wz2_btn);
										wb_wz2_btn.setText(text);
										wb_wz2_btn.setOnClickListener(null);
										wb_wz2_btn.setTextColor(Color.RED);
										// Starts the answer check if slot 1 is already filled.
										isRest();
										ConstUtil.tsNumber=3;
										break;
									}
							    }
								// This sits after the loop, so the price rises even when no button
								// showed the character.
								ConstUtil.dqkced=ConstUtil.dqkced+30;
							}else{
								Dialog dialog = new DialogPrompt1(TopicsmbActivity.this, R.style.MyDialog,ConstUtil.thisTopics.getTipText());
								dialog.show();
								WindowManager m = getWindowManager();
								Display d = m.getDefaultDisplay();
								android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
								p.height = (int) (d.getHeight() * 0.25);
								p.width = (int) (d.getWidth() * 0.9);
								dialog.getWindow().setAttributes(p);
								ConstUtil.tsNumber=2;
								ConstUtil.dqkced=ConstUtil.dqkced+30;
							}
						}else if(ConstUtil.tsNumber==2){
							    // Same reveal as stage 1 without a tip, reached once the tip has
							    // been bought.
							    String text = ConstUtil.thisTopics.getResultText().substring(1, 2);
								for (Button button : mapButton.values()) {
									if (button.getText().equals(text)) {
										if (button.getVisibility() == View.INVISIBLE)
											continue;
										Log.e("测试:",button.getText()+"----"+button.getVisibility());
										if (button.getTag() != null){
											button.setText("");
											button.setTag(null);
										}else{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz2_btn);
										wb_wz2_btn.setText(text);
										wb_wz2_btn.setOnClickListener(null);
										wb_wz2_btn.setTextColor(Color.RED);
										Log.e("测试:",button.getText()+"----"+button.getVisibility());
										ConstUtil.tsNumber=3;
										//花费加30金币
										ConstUtil.dqkced=ConstUtil.dqkced+30;
										isRest();
										break;
									}
							      }
					      }else if(ConstUtil.tsNumber==3){
						        //填入答案的第一个字
						        String text = ConstUtil.thisTopics.getResultText().substring(0, 1);
								for (Button button : mapButton.values()) {
									if (button.getText().equals(text)) {
										if (button.getVisibility() == View.INVISIBLE)
											continue;
										Log.e("测试1:",button.getText()+"----"+button.getVisibility());
										if (button.getTag() != null){
											button.setText("");
											button.setTag(null);
										}else{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz1_btn);
										wb_wz1_btn.setOnClickListener(null);
										wb_wz1_btn.setTextColor(Color.RED);
										wb_wz1_btn.setText(text);
										Log.e("测试1:",button.getText()+"----"+button.getVisibility());
										// After one second, resets the hint state and opens
										// FinishedActivity, as a correct answer does in isRest.
										new Handler().postDelayed(new Runnable() {
											public void run() {
												ConstUtil.tsNumber=1;
												ConstUtil.dqkced=30;
												Intent mainIntent = new Intent(TopicsmbActivity.this,FinishedActivity.class);
												startActivity(mainIntent);
												finish();
												TopicsmbActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
											}
										}, 1000);
										
										break;
									}
								}
					      }
						// Shows the price of the next hint.
						money_text.setText(ConstUtil.dqkced + "");
					}
				}
			});
			break;
		case R.id.game_play://播放歌
			// Without a local path there is nothing to play, for example while GetMp3IS is still
			// downloading.
			if (ConstUtil.thisTopics.getSdPath() == null) {
				break;
			}
			// The old player is released and replaced, so the completion listener must be set
			// again on the new one. It needs no prepared listener, because prepare here is
			// synchronous and start follows it.
			mediaPlayer.release();
			mediaPlayer=new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					Log.e("Topicsmb","音乐播放完毕！");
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
				// The play button stays hidden until the completion listener shows it.
				game_play.setVisibility(View.GONE);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.wb_wz1_btn:
				// A slot's tag outlives its text, so the text alone decides whether the slot holds
				// a character. Tapping a filled slot makes its source candidate visible and
				// clickable again. Hint-filled slots have no listener and never reach here.
				String text = wb_wz1_btn.getText().toString();
				if (!text.equals("")){
					mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
					wb_wz1_btn.setText("");
				}
			break;
		case R.id.wb_wz2_btn:
				String text2 = wb_wz2_btn.getText().toString();
				if (!text2.equals("")){
					mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
					wb_wz2_btn.setText("");
				}
			break;
		case R.id.home_sound:
			// Flips the key-sound flag, which onClick and isRest read before playing effects.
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
			showShare();
			break;
		case R.id.wz_btn1:
			// Each candidate stays hidden and unclickable until a slot tap, a wrong answer or
			// returnSlot brings it back; okCz then places its text.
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
	 * Removes one wrong character for the paid delete. Each pass picks a random word, skips it if
	 * it equals either answer character, and scans the buttons in map order. A filled slot holding
	 * a non-answer character wins first: it is emptied and its candidate stays hidden. Otherwise
	 * the first visible candidate showing the picked word is hidden. Passes repeat with new picks
	 * until one of these happens.
	 */
	public void isSzNumber(){
		boolean isOk = true;
		while (isOk) {
			// 随机数取字
			Random random = new Random();
			String mapKey = this.words[random.nextInt(this.words.length)];
			// 过滤掉已经在对话框中的字
			String text = ConstUtil.thisTopics.getResultText().substring(0, 1);
			String text1 = ConstUtil.thisTopics.getResultText().substring(1, 2);
			// 判断这个字是否是正确答案
			if (mapKey.equals(text) || mapKey.equals(text1))
				continue;
			// 循环查找对话框中东西并清空
			for (Button button : mapButton.values()) {
				// 对话中有东西且不是正确答案、 文字按钮不再继续执行
				if (button.getTag() != null && !button.getText().toString().equals("") && (!button.getText().equals(text))
						&& (!button.getText().equals(text1))) {
					button.setText("");
					button.setTag(null);
					isOk = false;
					// 已经查到一个就退出
					break;
				}

				if (!button.getText().equals(mapKey))
					continue;
				if (button.getVisibility() == View.INVISIBLE)
					continue;
				button.setVisibility(View.INVISIBLE);
				button.setOnClickListener(this);
				isOk = false;
				break;
			}
		}
	}

	/**
	 * Counts visible buttons, the two answer slots included, plus filled tagged and red slots. It then
	 * subtracts how many words equal either answer character. Example: 24 visible word buttons,
	 * both slots visible and empty, each answer character appearing once in words: 26 - 2 = 24.
	 */
	public int isSzOk() {
		int gs = 0;
		int xtdawz = 0;
		for (Object key : mapButton.keySet())
		// 查找可见的文字按钮数目
		{
			if (mapButton.get(key).getVisibility() == View.VISIBLE)
				gs++;
			// 查找答案按钮是否有字
			if (mapButton.get(key).getTag() != null && !mapButton.get(key).getText().toString().equals("")) {
				gs++;
			}
			// Red text marks a hint-filled slot, which has no tag, so this is how such slots are
			// counted.
			if (mapButton.get(key).getCurrentTextColor() == Color.RED) {
				gs++;
			}
		}
		String text = ConstUtil.thisTopics.getResultText().substring(0, 1);
		String text1 = ConstUtil.thisTopics.getResultText().substring(1, 2);
		// Each matching entry counts, so a character that appears twice in words subtracts 2.
		for (int i = 0; i < this.words.length; i++) {

			if (this.words[i].equals(text)) {
				xtdawz++;
			} else if (this.words[i].equals(text1)) {
				xtdawz++;
			}
		}
		int zz = gs - xtdawz;
		return zz;
	}
	//允许答案添加到按键上
	public void okCz(Button b) {
		// Fills slot 1 first, then slot 2, storing the candidate as the slot's tag so a slot tap
		// or a wrong answer can return it. When both slots are full, neither changes.
		if (wb_wz1_btn.getText().toString().equals("")) {
			wb_wz1_btn.setText(b.getText());
			wb_wz1_btn.setTag(b);
		} else if (wb_wz2_btn.getText().toString().equals("")) {
			wb_wz2_btn.setText(b.getText());
			wb_wz2_btn.setTag(b);
		}
		// Checks the answer whenever this placement may have filled the second slot.
		isRest();
	}

	/**
	 * Before a hint writes a slot, a character the player put there goes back to its candidate,
	 * and the slot keeps no tag.
	 */
	private void returnSlot(Button slot) {
		// Text and tag are checked together because a slot emptied by a tap keeps its old tag.
		if (slot.getTag() != null && !slot.getText().toString().equals("")) {
			mapButton.get(slot.getTag()).setVisibility(View.VISIBLE);
			mapButton.get(slot.getTag()).setOnClickListener(this);
		}
		// Cleared even when the slot was already empty, so a stale tag cannot hand back a
		// candidate later.
		slot.setTag(null);
	}
	
	/**
	 * 答案判断
	 */
	public void isRest() {
		// Goes on only when both slots have text.
		if (wb_wz1_btn.getText().toString().equals("") || wb_wz2_btn.getText().toString().equals("")) {
			return;
		}
		// All 26 buttons are disabled during the one-second pause, so no tap can change the slots
		// before the comparison.
		for (Button button : mapButton.values()) {
			button.setEnabled(false);
		}
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Slot 1 then slot 2 form the guess, which must equal the answer text exactly.
				String t = wb_wz1_btn.getText().toString()
						+ wb_wz2_btn.getText().toString();
				if (ConstUtil.thisTopics.getResultText().equals(t)) {
					Log.e("检查答案是否正确","正确1");
					//初始化状态
					ConstUtil.tsNumber = 1;
					ConstUtil.dqkced=30;
					Intent mainIntent = new Intent(TopicsmbActivity.this, FinishedActivity.class);
					startActivity(mainIntent);
					finish();
					TopicsmbActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else {
					//播放声音
					if(ConstUtil.users.getIsAjmusic()==1){
						Log.e("按键", "播放声音");
						sp.play(music1, 1, 1, 0, 0, 1);
					}
					//答案错误，退回不是提示填入的字
					if(wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")){
						mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
						mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(TopicsmbActivity.this);
						wb_wz1_btn.setText("");
					} 
					//答案错误，退回不是提示填入的字
					if(wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")){
						mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
						mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(TopicsmbActivity.this);
						wb_wz2_btn.setText("");
						
					} 
				}
				// On the correct branch the activity is already finishing, so this matters only
				// after a wrong guess.
				for (Button button : mapButton.values()) {
					button.setEnabled(true);
				}
			}
		}, 1000);
	}
	

	
	
	@Override
	public void onBackPressed() {
		// Opens HomeActivity before super.onBackPressed finishes this level; the back icon routes
		// here too.
		Intent mainIntent = new Intent(this, HomeActivity.class);
		startActivity(mainIntent);
		this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		//释放音效资源
		if (sp != null) {
			// sp exists only on the connected path of onCreate.
			sp.release();
		}
		/**音乐播放服务*/
		Intent intent = new Intent(this, BackgroundMusicService.class);
		// Stops the music service and frees the song player, repeating what onStop already did.
		this.stopService(intent); 
		//销毁音乐
		mediaPlayer.release();
		if (game_play != null) {
			game_play.setVisibility(View.VISIBLE);
		}
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		/**音乐播放服务*/
		Intent intent = new Intent(this, BackgroundMusicService.class);
		// Every stop ends both background music and the song player. onStart restarts the service
		// if the user wants music, but only a game_play tap replaces the released song player.
		this.stopService(intent); 
		//停止音乐并释放音乐
		mediaPlayer.release();
		if (game_play != null) {
			game_play.setVisibility(View.VISIBLE);
		}
		super.onStop();
	}
	
	//返回解析当前JSON工具类
	class GetWords extends AsyncTask<String, Integer, String[]>{
		@Override
		protected String[] doInBackground(String... params) {
			//参数：url、word
			String path=params[0]+URLEncoder.encode(params[1]);
			return TopicsJsonUtil.getWord(path);
		}
		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the UI thread. words is set before initialise reads it, and mapButton is
			// filled only here, so all slot and hint logic depends on this step.
			words=result;
			//初始化固定文字标题等
			initialise();
			//初始化按钮
			initMapButton();
			//判断有没有音乐文件
			if (ConstUtil.thisTopics.getSdPath()!=null
					&& !ConstUtil.thisTopics.getSdPath().equals("")) {
				//from:本地
				try {
					Log.e("音乐本地路径：",ConstUtil.thisTopics.getSdPath());
					mediaPlayer.setDataSource(ConstUtil.thisTopics.getSdPath());
					mediaPlayer.prepareAsync();
				}catch (IllegalArgumentException e){
					e.printStackTrace();
				}catch (SecurityException e){
					e.printStackTrace();
				}catch (IllegalStateException e){
					e.printStackTrace();
				}catch (IOException e){
					e.printStackTrace();
				}
			}else{
				//from:网络下载,url（filepath filename）,name
				String url="http://static.game.studio.example/"+ConstUtil.thisTopics.getFilepath()+ConstUtil.thisTopics.getFilename();
				GetMp3IS getMp3IS=new GetMp3IS();
				getMp3IS.execute(url,ConstUtil.thisTopics.getFilename());
			}
		}
	}
	//下载歌曲文件
	class GetMp3IS extends AsyncTask<String, Integer, String>{
		@Override
		protected String doInBackground(String... params) {
			return DownMP3Loader.getMp3(params[0],params[1]);
		}
		@Override
		protected void onPostExecute(String result) {
			// A null result leaves the topic without a local path, so a game_play tap does nothing
			// for it.
			if (result == null) {
				return;
			}
			//为当前全局变量赋值
			ConstUtil.thisTopics.setSdPath(result);
			//更新数据库中的本地路径
			Topicsdb topicsdb = new Topicsdb(TopicsmbActivity.this);
			topicsdb.updateTopicsSdPath(ConstUtil.thisTopics);
			try {
				// Uses the first player, whose prepared listener starts playback.
				mediaPlayer.setDataSource(result);
				mediaPlayer.prepareAsync();
			}catch (IllegalArgumentException e){
				e.printStackTrace();
			}catch (SecurityException e){
				e.printStackTrace();
			}catch (IllegalStateException e){
				e.printStackTrace();
			}catch (IOException e){
				e.printStackTrace();
			}
		}
	}
	
	private void showShare() {
		// Initialises ShareSDK on every share, then builds a one-key share whose title link, link
		// and site link are all ConstUtil.ShareUrl.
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
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://gameapi.studio.example/public/images/app/app/cailian.png");
		// url是分享链接
		oks.setUrl(ConstUtil.ShareUrl);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(ConstUtil.ShareUrl);
	
		// 启动分享GUI 
		oks.show(this,btn_recharge_go);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent session hook, paired with the onPause call below.
		MobclickAgent.onResume(this);		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
