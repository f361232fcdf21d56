/*
 * Runs one level of a five-character guessing game. onCreate checks the network, findViews wires
 * the buttons, and GetWords loads the candidate characters in the background; its onPostExecute
 * fills 24 candidate buttons, builds mapButton, and starts the topic's audio, either from a cached
 * path or after GetMp3IS downloads it. Tapping a candidate hides it, and okCz copies it into the
 * first empty answer slot; isRest then checks the answer once all five slots hold text. Paid hints
 * and paid character removal take coins from the shared ConstUtil.users record and save it through
 * Usersdb. The topic, the user, the hint step and the hint price are static ConstUtil fields
 * shared with other screens.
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
 * description : 猜明星脸页面的二级页面
 */
public class TopicsmeActivity extends Activity implements OnClickListener{
	private ImageView paiming;               //当前题目的排名
	private TextView money_text;			 //获得提示需要花费的金币数
	private ImageView home_sound;			 //按键音乐开关
	private LinearLayout wb_sz_btn;			 //基本功能按钮布局    删字
	private LinearLayout wb_ts_btn;		 	 //基本功能按钮布局    提示
	private ImageView game_play;
	private TextView title;					 //题目名字
	private TextView gq_thisTopicsNumber;
	private TextView btn_recharge_go;
	/**
	 * Created only on the connected path of onCreate and null otherwise, which is why onClick and
	 * onDestroy test it before use.
	 */
	private SoundPool sp;  
	/**
	 * Sound ID returned by SoundPool.load for the key-press click that onClick plays on every tap
	 * while key sound is on.
	 */
	private int music;
	/**
	 * Sound ID played by isRest when all five slots are full but spell a wrong answer.
	 */
	private int music1;
	
	private Button wz_btn1;         //  24个备选字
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
	
	private Button wb_wz1_btn;				//填字区按钮
	private Button wb_wz2_btn;
	private Button wb_wz3_btn;
	private Button wb_wz4_btn;
	private Button wb_wz5_btn;
	
	/**
	 * Stays empty until GetWords finishes. initialise reads indexes 0 to 23, so the loaded result
	 * must hold at least 24 entries.
	 */
	private String[] words={};      		 //当前题目中汉字数组        
	
	private ImageView music_open_close;
	private ImageView home_share;
	private ImageView btn_install_go;
	
	/**
	 * Insertion order is kept, so iteration always visits the 24 candidates (keyed by the Button
	 * itself) before the five slots (keyed by name strings). A slot's tag holds the candidate
	 * Button it came from, so mapButton.get(slot.getTag()) finds the candidate to restore.
	 * isSzNumber, isSzOk and the hint steps all rely on this candidates-first order.
	 */
	private Map<Object,Button> mapButton = new LinkedHashMap<Object,Button>();  //所有的文字按钮
	
	/**
	 * Replaced with a new instance on each replay in the game_play case; released in onStop and
	 * onDestroy.
	 */
	private MediaPlayer mediaPlayer=new MediaPlayer(); 
	
	/**
	 * Built during field initialisation with this activity as its context; used by the music and
	 * key-sound toggles to save the user record.
	 */
	Usersdb usersdb = new Usersdb(this);
	/**
	 * Both the connected and the disconnected paths end here. Only the connected path builds
	 * views, sounds and the word request; the offline paths show a dialog whose two buttons both
	 * close every registered activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicsme);  //布局
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;
		// Two separate checks: the first decides whether any network is enabled, the second
		// whether it is connected. The two failure dialogs differ only in their message.
		if(NetUtils.isNetworkEnabled(getApplicationContext())){
			if(NetUtils.isNetworkconnected(getApplicationContext())){
				// Must run before GetWords is started, because its onPostExecute writes into the
				// buttons that findViews looks up.
				findViews();               //获取组件
				//创建SoundPool对象，参数一:数量   
		        //参数二:音乐播放时的音频流类型    
		          //参数三:播放质量
		        sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); 
		        music = sp.load(this, R.raw.enter, 1); //在构造方法中添加音乐文件
		        music1 = sp.load(this, R.raw.haha, 1); //在构造方法中添加音乐文件
				// The first argument is the base request address and the second the answer text;
				// doInBackground URL-encodes the answer and appends it, so the server returns
				// candidates for this exact answer.
				GetWords getWords = new GetWords();
				getWords.execute("http://gameapi.quizgame.example/gameapi/quiz/words/?category=100&word=",ConstUtil.thisTopics.getResultText());  
			}else{
				final Dialog dialog1 = new DialogPrompt2(this, R.style.MyDialog, "当前网络连接不可用！");         //退出之前提示文字
				dialog1.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay();  //为获取屏幕宽、高
				WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes();  //获取对话框当前的参数值
				p1.height = (int) (d1.getHeight() * 0.25);   //高度设置为屏幕的0.25
				p1.width = (int) (d1.getWidth() * 0.9);    //宽度设置为屏幕的0.9
				dialog1.getWindow().setAttributes(p1);     //设置生效
				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(R.id.prompt_ok);  //确定按钮
				btnCancle1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog1.dismiss();  //对话框消失
						// The app's activities are closed through ExitAppliation first, and only
						// then are the system airplane-mode settings opened.
						Intent  intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS); 
						ExitAppliation.getInstance().exit();
						startActivity(intent);
					}
				});
				Button btnCancle2 = (Button) dialog1.getWindow().findViewById(R.id.prompt_cance2);  //取消按钮
				btnCancle2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog1.dismiss();  //对话框消失
						ExitAppliation.getInstance().exit();
					}
				});
			}
		}else{
			final Dialog dialog1 = new DialogPrompt2(this, R.style.MyDialog, "当前无网络连接！");         //退出之前提示文字
			dialog1.show();
			WindowManager m1 = getWindowManager();
			Display d1 = m1.getDefaultDisplay();  //为获取屏幕宽、高
			WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes();  //获取对话框当前的参数值
			p1.height = (int) (d1.getHeight() * 0.25);   //高度设置为屏幕的0.25
			p1.width = (int) (d1.getWidth() * 0.9);    //宽度设置为屏幕的0.9
			dialog1.getWindow().setAttributes(p1);     //设置生效
			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(R.id.prompt_ok);  //确定按钮
			btnCancle1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog1.dismiss();  //对话框消失
					Intent  intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS); 
					ExitAppliation.getInstance().exit();
					startActivity(intent);
				}
			});
			Button btnCancle2 = (Button) dialog1.getWindow().findViewById(R.id.prompt_cance2);  //取消按钮
			btnCancle2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog1.dismiss();  //对话框消失
					ExitAppliation.getInstance().exit();
				}
			});
		}
	}
	/**
	 * Called from GetWords.onPostExecute after initialise, so before the words load the map is
	 * empty and isSzOk returns 0. Candidates use the Button as key so a slot tag, which is a
	 * candidate Button, can be looked up directly; slots use string keys only so they can sit in
	 * the same map.
	 */
	private void initMapButton(){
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
		mapButton.put("wb_wz1_btn",wb_wz1_btn);
		mapButton.put("wb_wz2_btn",wb_wz2_btn);
		mapButton.put("wb_wz3_btn",wb_wz3_btn);
		mapButton.put("wb_wz4_btn",wb_wz4_btn);
		mapButton.put("wb_wz5_btn",wb_wz5_btn);
	}
	
	/**
	 * 寻找控件并实现
	 */
	private void findViews() {
		paiming = (ImageView) findViewById(R.id.paiming);   	  //获得当前题目的排名
		paiming.setOnClickListener(this);
		home_share = (ImageView) findViewById(R.id.home_share);  //分享三方软件
		home_share.setOnClickListener(this);
		money_text = (TextView) findViewById(R.id.money_text);   //获得提示需要花费的金币数
		home_sound = (ImageView) findViewById(R.id.home_sound);  //按键音乐开关
		home_sound.setOnClickListener(this);
		// The key-sound flag comes from the shared user record: 1 means on; any other value shows
		// the off icon.
		if(ConstUtil.users.getIsAjmusic() == 1){
			home_sound.setBackgroundResource(R.drawable.home_sound_open);//按键音乐打开
		}else{
			home_sound.setBackgroundResource(R.drawable.home_sound_close);//按键音乐关闭
		}
		
		wb_sz_btn = (LinearLayout) findViewById(R.id.wb_sz_btn);  //删字
		wb_sz_btn.setOnClickListener(this);
		wb_ts_btn = (LinearLayout) findViewById(R.id.wb_ts_btn);  //提示
		wb_ts_btn.setOnClickListener(this);
		
		btn_recharge_go = (TextView) findViewById(R.id.btn_recharge_go);   //当前金币数
		// The label shows the coin balance from the shared user record, and every later deduction
		// rewrites it.
		btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
		btn_recharge_go.setOnClickListener(this);
		game_play = (ImageView) findViewById(R.id.game_play);   //音乐播放按钮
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

		btn_install_go =  (ImageView) findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.title);						//题目题目
		gq_thisTopicsNumber = (TextView) findViewById(R.id.gq_thisTopicsNumber);
		gq_thisTopicsNumber.setOnClickListener(this);
		
		// Covers the first playback started by GetWords or GetMp3IS; the replay path in onClick
		// attaches its own listener to the new player.
		mediaPlayer.setOnCompletionListener(new OnCompletionListener(){
			public void onCompletion(MediaPlayer mp){				
				Log.e("Topicsmb", "音乐播放完毕！");
				// The play button, hidden while the audio plays, comes back when playback
				// completes.
				game_play.setVisibility(View.VISIBLE);
			}
		});
    }
	/**
	 * Runs on every start, including a return from another screen. Because onStop stops the music
	 * service, the service is started again here whenever the user's background-music flag is 1.
	 */
	@Override
	protected void onStart() {
		 final Intent intent = new Intent(this,BackgroundMusicService.class);  
		 // Looked up here rather than in findViews, so the toggle is wired on the offline paths as
		 // well.
		 music_open_close = (ImageView) findViewById(R.id.music_open_close);//背景音乐按键开关
		 music_open_close.setOnClickListener(this);
		 if(ConstUtil.users.getIsBjmusic() == 1){
			 music_open_close.setBackgroundResource(R.drawable.music_open);//背景音乐打开
			 startService(intent); 
		 }else{
			 music_open_close.setBackgroundResource(R.drawable.music_close);//背景音乐关闭
			 stopService(intent); 
		 }
		super.onStart();
	};
	
	/**
	 * 删字
	 * 去掉功能按钮以外随机一个错误答案
	 */
	public void isSzNumber() {
		// Draws random characters until one is not part of the answer, then hides the first
		// visible candidate showing it. A tagged slot holding a non-answer character is
		// cleared (text and tag) instead. Slots come last in the map, so that happens only when no
		// visible candidate showed the drawn character. The loop repeats until one button has
		// changed, which is why the caller checks isSzOk() first. Needs an answer of at least five
		// characters and a non-empty words array, since nextInt(0) throws
		// IllegalArgumentException.
		boolean isOk = true;
		// A drawn character that belongs to the answer leaves isOk true and the loop draws again.
		// Example: for answer ABCDE and a draw of X, the first visible candidate showing X is
		// hidden and the loop ends.
		do{
			Random rand = new Random(); 
			String mapKey = words[rand.nextInt(words.length)];  //数组中随机取出某一个字符
			// The answer's five characters are cut out again on every pass. Each substring call
			// covers one position, so index 4 requires a text of at least five characters.
			String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
			String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
			String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
			String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
			String text5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
			if(!(mapKey.equals(text1) || mapKey.equals(text2) || mapKey.equals(text3) || mapKey.equals(text4) || mapKey.equals(text5))){
				for (Button button : mapButton.values()) {
					if((button.getTag() != null)&&(!button.getText().toString().equals(""))&&(!(button.getText().equals(text1) || button.getText().equals(text2) || button.getText().equals(text3) || button.getText().equals(text4) || button.getText().equals(text5)))){
						button.setText("");
						button.setTag(null);
						isOk = false;
						break;
					}
					if(button.getText().equals(mapKey) && button.getVisibility() != View.INVISIBLE){     //随机的这个错误字   隐藏本身
						button.setVisibility(View.INVISIBLE);
						button.setOnClickListener(this);
						isOk = false;
						break;
					}
				}
			}
		}while(isOk);
	}
	
	/**
	 * 可见按钮数与填字区已占数之和，减去备选字中正确答案字的个数
	 */
	public int isSzOk(){
		// Each map entry counts once if VISIBLE and once more if tagged and holding text, or if
		// red (filled by a hint). Each element of words equal to an answer character is then
		// subtracted, and a repeated character is subtracted each time. Moving a character into a
		// slot leaves the total unchanged, because the candidate stops counting as visible and the
		// slot starts counting as tagged. Example: 9 visible entries, 1 tagged slot and the five
		// answer characters among words give 9 + 1 - 5 = 5. That is not greater than a
		// five-character answer, so the paid removal is refused.
		// Before the words load, the map and the array are empty and the result is 0.
		int isok = 0;
		// Slots are in the map too and are normally visible, so each of the five slots adds one
		// through the visibility test.
		for (Object key : mapButton.keySet()) {
			if(mapButton.get(key).getVisibility() == View.VISIBLE){
				isok++;
			}
			if(mapButton.get(key).getTag() != null && !mapButton.get(key).getText().toString().equals("")){
				isok++;
			}
			// Red text is set only by the hint steps. A hint slot has a null tag after returnSlot,
			// so it adds one here instead of through the tag test.
			if(mapButton.get(key).getCurrentTextColor() == Color.RED){
				isok++;
			}
		}
		String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
		String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
		String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
		String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
		String text5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
	    int xtdawz = 0;
		// The else-if chain counts each element of words at most once, even when the answer
		// repeats a character.
		for (int i = 0; i < words.length; i++) {
			if(words[i].equals(text1)){
				xtdawz++;
			}else if(words[i].equals(text2)){
				xtdawz++;
			}else if(words[i].equals(text3)){
				xtdawz++;
			}else if(words[i].equals(text4)){
				xtdawz++;
			}else if(words[i].equals(text5)){
				xtdawz++;
			}
		}
		// onClick compares this value with the answer length. A result greater than the length
		// opens the paid-removal dialog.
		return isok-xtdawz;
	}
	
	/**
	 * 功能按钮背景音乐
	 */
	public void onClick(View v) {
		// Plays the click for every tap handled here, before the switch, so navigation and toggle
		// buttons click too.
		if(ConstUtil.users.getIsAjmusic() == 1 && sp != null){
			Log.e("按键", "播放声音");
			sp.play(music, 1, 1, 0, 0, 1);  //参数，1:左声道音量，2:右声道音量，3:优先级，4:循环次数，5:速率
		}
		// Each candidate and slot has its own case because the listener is shared by every view
		// wired in findViews and onStart.
		switch (v.getId()) {  
			case R.id.btn_install_go:  //返回
				onBackPressed();
				break;
			case R.id.paiming:
				Intent mainInten = new Intent(this,TopActivity.class);
				startActivity(mainInten);
				break;
			case R.id.gq_thisTopicsNumber: //进入关卡页面
				Intent mainIntent = new Intent(this,GuankaActivity.class);
				startActivity(mainIntent);
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				break;
			case R.id.music_open_close:    //背景音乐开关
				Intent intent = new Intent(this,BackgroundMusicService.class);  
				if(ConstUtil.users.getIsBjmusic() == 1){
					stopService(intent);  
					ConstUtil.users.setIsBjmusic(0);
					usersdb.updateUserdb(ConstUtil.users);
					music_open_close.setBackgroundResource(R.drawable.music_close);//背景音乐关闭
				}else{
					startService(intent);  
					ConstUtil.users.setIsBjmusic(1);
					usersdb.updateUserdb(ConstUtil.users);
					music_open_close.setBackgroundResource(R.drawable.music_open);//背景音乐打开
				}
				break;
			case R.id.wb_sz_btn: //删字
				// With a five-character answer, a result of 6 or more opens the confirm dialog; 5
				// or less shows the alternate message instead.
				if(isSzOk() > ConstUtil.thisTopics.getResultText().length()){
					final Dialog dialog1 = new DialogPrompt(this, R.style.MyDialog, "确定花掉10金币去掉一个错误答案？");
					dialog1.show();
					Display d1 = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
					WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes();  //获取对话框当前的参数值
					p1.height = (int) (d1.getHeight() * 0.25);   //高度设置为屏幕的0.25
					p1.width = (int) (d1.getWidth() * 0.9);    //宽度设置为屏幕的0.9
					dialog1.getWindow().setAttributes(p1);     //设置生效
					Button btnCancle1 = (Button) dialog1.getWindow().findViewById(R.id.prompt_ok);  //确定按钮
					btnCancle1.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dialog1.dismiss();  //对话框消失
							// The balance is checked only after the player confirms, against a
							// fixed cost of 10 coins.
							if(ConstUtil.users.getMoney() < 10){
								final Dialog dialog1 = new DialogPrompt4(TopicsmeActivity.this, R.style.MyDialog, "您的金币不足！");
								dialog1.show();
							}else{
								// The deduction is shown on the label and saved before any
								// character is removed, so the new balance is already saved when
								// isSzNumber starts.
								ConstUtil.users.setMoney(ConstUtil.users.getMoney()-10);
								btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
								Usersdb usersdb = new Usersdb(TopicsmeActivity.this);
								usersdb.updateUserdb(ConstUtil.users);// 扣金币
								isSzNumber();
							}
						}
					});	
				}else{
					new DialogPrompt4(TopicsmeActivity.this, R.style.MyDialog, "都是正确答案啦!").show();
				}
				break;
			case R.id.wb_ts_btn: //提示
				// The price shown in the text is read now; the confirm handler reads
				// ConstUtil.dqkced again when it checks and deducts.
				final Dialog dialog = new DialogPrompt(this, R.style.MyDialog, "请问是否花费：" +ConstUtil.dqkced +"获得提示？");
				dialog.show();
				Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
				WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
				p.height = (int) (d.getHeight() * 0.25);   //高度设置为屏幕的0.25
				p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
				dialog.getWindow().setAttributes(p);     //设置生效
				Button btnCancle = (Button) dialog.getWindow().findViewById(R.id.prompt_ok);  //确定按钮
				btnCancle.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();  //对话框消失
						String text;
						// Compared with the current price, which starts at 30 and rises by 30
						// after each completed step. Example: the first hint costs 30, the second
						// 60, the third 90.
						if(ConstUtil.users.getMoney() < ConstUtil.dqkced){
							final Dialog dialog1 = new DialogPrompt4(TopicsmeActivity.this, R.style.MyDialog, "您的金币不足！");
							dialog1.show();
						}else{
							// Coins are taken and saved before the step runs.
							ConstUtil.users.setMoney(ConstUtil.users.getMoney()-ConstUtil.dqkced);
							btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
							Usersdb usersdb = new Usersdb(TopicsmeActivity.this);
							usersdb.updateUserdb(ConstUtil.users);// 扣金币
							// ConstUtil.tsNumber is the hint step and ConstUtil.dqkced the current
							// price. Both are static; they are reset on each start and when the
							// topic is solved. Step 1 shows the topic's tip text if it has one and
							// moves to step 6. Otherwise step 1 reveals the fifth character and
							// moves to step 5. Step 6 reveals the fifth character, step 5 the
							// fourth, and so on down to step 2, which reveals the first character
							// and ends the topic.
							if(ConstUtil.tsNumber == 1){
								// A null or empty tip text takes the else branch, so step 1 then
								// reveals a character instead of showing a dialog.
								if((ConstUtil.thisTopics.getTipText() != null)&&(!ConstUtil.thisTopics.getTipText().equals(""))){
									final Dialog dialog = new DialogPrompt1(TopicsmeActivity.this, R.style.MyDialog, ConstUtil.thisTopics.getTipText());  //默认对话框
									dialog.show();
									WindowManager m = getWindowManager();
									Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
									WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
									p.height = (int) (d.getHeight() * 0.25);   //高度设置为屏幕的0.25
									p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
									dialog.getWindow().setAttributes(p);     //设置生效
									// Jumping to 6 makes the next paid hint reveal the fifth
									// character, as step 1 does when there is no tip.
									ConstUtil.tsNumber = 6;
								}else{
									 // Position 4 is the fifth and last character of the answer.
									 text = ConstUtil.thisTopics.getResultText().substring(4, 5);
									// Scans candidates before slots. A visible candidate showing
									// the character is hidden and loses its listener; a tagged
									// slot showing it is matched only when no candidate matched
									// first, and that slot is emptied instead.
									for (Button button : mapButton.values()) {
										if(button.getText().equals(text) && button.getVisibility() != View.INVISIBLE){
											if(button.getTag() != null){
												button.setText("");
												button.setTag(null);
											}else{
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											// Runs before the slot is overwritten, so a character
											// the player had placed in this slot goes back to its
											// candidate.
											returnSlot(wb_wz5_btn);
											wb_wz5_btn.setText(text);
											// With no listener, the revealed character cannot be
											// tapped back out of its slot.
											wb_wz5_btn.setOnClickListener(null);
											// Red marks a hint-filled slot: isRest keeps red slots
											// after a wrong answer, and isSzOk counts them.
											wb_wz5_btn.setTextColor(Color.RED);
											// Revealing the last empty slot can complete the
											// answer, so the full-answer check runs here as well.
											isRest();
											ConstUtil.tsNumber = 5;
											break;
										}
									}
								}
								// Sits outside both branches, so step 1 always raises the price by
								// 30, whether it showed the tip or revealed a character.
								ConstUtil.dqkced = ConstUtil.dqkced+30;
							}else if(ConstUtil.tsNumber == 6){
								 // In steps 6 to 3 the step and price change only inside the loop,
								 // after a matching button is found.
								 text = ConstUtil.thisTopics.getResultText().substring(4, 5);
								for (Button button : mapButton.values()) {
									if(button.getText().equals(text) && button.getVisibility() != View.INVISIBLE){
										if(button.getTag() != null){
											button.setText("");
											button.setTag(null);
										}else{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz5_btn);
										wb_wz5_btn.setText(text);
										wb_wz5_btn.setOnClickListener(null);
										wb_wz5_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 5;
										ConstUtil.dqkced = ConstUtil.dqkced+30;
										break;
									}
								}
							}else if(ConstUtil.tsNumber == 5){
								// Step 5 reveals position 3, the fourth character, into the fourth
								// slot; steps 4 and 3 follow the same pattern for the third and
								// second characters.
								text = ConstUtil.thisTopics.getResultText().substring(3, 4);
								for (Button button : mapButton.values()) {
									if(button.getText().equals(text) && button.getVisibility() != View.INVISIBLE){
										if(button.getTag() != null){
											button.setText("");
											button.setTag(null);
										}else{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz4_btn);
										wb_wz4_btn.setText(text);
										wb_wz4_btn.setOnClickListener(null);
										wb_wz4_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 4;
										ConstUtil.dqkced = ConstUtil.dqkced+30;
										break;
									}
								}
							}else if(ConstUtil.tsNumber == 4){
								text = ConstUtil.thisTopics.getResultText().substring(2, 3);
								for (Button button : mapButton.values()) {
									if(button.getText().equals(text) && button.getVisibility() != View.INVISIBLE){
										if(button.getTag() != null){
											button.setText("");
											button.setTag(null);
										}else{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz3_btn);
										wb_wz3_btn.setText(text);
										wb_wz3_btn.setOnClickListener(null);
										wb_wz3_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 3;
										ConstUtil.dqkced = ConstUtil.dqkced+30;
										break;
									}
								}
							}else if(ConstUtil.tsNumber == 3){
								text = ConstUtil.thisTopics.getResultText().substring(1, 2);
								for (Button button : mapButton.values()) {
									if(button.getText().equals(text) && button.getVisibility() != View.INVISIBLE){
										if(button.getTag() != null){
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
										isRest();
										ConstUtil.tsNumber = 2;
										ConstUtil.dqkced = ConstUtil.dqkced+30;
										break;
									}
								}
							}else if(ConstUtil.tsNumber == 2){
								// Step 2 reveals the first character. It does not call isRest, and
								// it leaves the price unchanged here; both are reset inside the
								// delayed task below.
								text = ConstUtil.thisTopics.getResultText().substring(0, 1);
								for (Button button : mapButton.values()) {
									if(button.getText().equals(text) && button.getVisibility() != View.INVISIBLE){
										if(button.getTag() != null){
											button.setText("");
											button.setTag(null);
										}else{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz1_btn);
										wb_wz1_btn.setText(text);
										wb_wz1_btn.setOnClickListener(null);
										wb_wz1_btn.setTextColor(Color.RED);
										// The step and price are reset here because this path
										// never calls isRest. finish() closes this screen, as the
										// isRest success path also does.
										new android.os.Handler().postDelayed(new Runnable(){  //延时用的Handler
											@Override
											public void run() {
												ConstUtil.tsNumber = 1;
												ConstUtil.dqkced=30;
												Intent mainIntent = new Intent(TopicsmeActivity.this,FinishedActivity.class);//进入完成页面的intent
								    			TopicsmeActivity.this.startActivity(mainIntent);
								    			TopicsmeActivity.this.finish();
								    			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
											}}, 1000);                        //延迟1秒启动
										break;
									}
								}
								
							}
							// Shows the price of the next hint after whichever step ran, including
							// on failed lookups.
							money_text.setText(ConstUtil.dqkced+"");
						}
					}
				});	
				break;
			case R.id.game_play:
				// Without a cached audio path there is nothing to replay, so the tap is ignored.
				if(ConstUtil.thisTopics.getSdPath() == null){
					break;
				}
				// setDataSource is accepted only by a player in its idle state, so a fresh player
				// replaces the old one. This also covers a player already released by onStop.
				mediaPlayer.release();
				mediaPlayer=new MediaPlayer(); 
				mediaPlayer.setOnCompletionListener(new OnCompletionListener(){
					public void onCompletion(MediaPlayer mp){				
						Log.e("Topicsmb", "音乐播放完毕！");
						game_play.setVisibility(View.VISIBLE);
					}
				});
				try {
					// Failures are only printed. The following prepare then throws
					// IllegalStateException, which is caught, so the play button stays visible.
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
					// Hidden only after start succeeds; the completion listener shows it again.
					game_play.setVisibility(View.GONE);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			case R.id.wb_wz1_btn: //已经选的按钮
				// Taps on an empty slot do nothing. For a filled slot the tag names the candidate,
				// which is made visible and clickable again.
				String text = wb_wz1_btn.getText().toString();
				if(!text.equals("")){
					// Hint-filled slots never reach this case because their listener was removed.
					mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
					wb_wz1_btn.setText("");
				}
				break;//判断
			case R.id.wb_wz2_btn: //已经选的按钮
				 text = wb_wz2_btn.getText().toString();
				if(!text.equals("")){
					mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
					wb_wz2_btn.setText("");
				}
				break;//判断
			case R.id.home_sound:   //键盘音乐开关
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
			case R.id.home_share:	//分享第三方软件
				showShare();
				break;
			case R.id.wz_btn1:
				// The candidate is hidden and loses its listener before okCz copies its text, so
				// it cannot be placed twice.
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
			case R.id.wb_wz3_btn: //已经选的按钮
				 text = wb_wz3_btn.getText().toString();
				if(!text.equals("")){
					mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
					wb_wz3_btn.setText("");
				}
				break;//判断
			case R.id.wb_wz4_btn: //已经选的按钮
				 text = wb_wz4_btn.getText().toString();
				if(!text.equals("")){
					mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(this);
					wb_wz4_btn.setText("");
				}
				break;//判断
			case R.id.wb_wz5_btn: //已经选的按钮
				 text = wb_wz5_btn.getText().toString();
				if(!text.equals("")){
					mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(this);
					wb_wz5_btn.setText("");
				}
				break;//判断
		}
	}
	/**
	 * Fills the first empty slot from left to right. Example: with slots 1 and 3 filled, the
	 * character goes to slot 2.
	 */
	public void okCz(Button b){
		// Emptiness is judged by text only, so a slot cleared by a tap is reused even though it
		// still holds its old tag.
		if(wb_wz1_btn.getText().toString().equals("")){
			wb_wz1_btn.setText(b.getText());
			// The tag records which candidate the character came from, so tapping the slot or a
			// wrong answer can restore that candidate.
			wb_wz1_btn.setTag(b);
		}else if(wb_wz2_btn.getText().toString().equals("")){
			wb_wz2_btn.setText(b.getText());
			wb_wz2_btn.setTag(b);
		}else if(wb_wz3_btn.getText().toString().equals("")){
			wb_wz3_btn.setText(b.getText());
			wb_wz3_btn.setTag(b);
		}else if(wb_wz4_btn.getText().toString().equals("")){
			wb_wz4_btn.setText(b.getText());
			wb_wz4_btn.setTag(b);
		}else if(wb_wz5_btn.getText().toString().equals("")){
			wb_wz5_btn.setText(b.getText());
			wb_wz5_btn.setTag(b);
		}
		// Called after every placement; it does nothing until all five slots hold text.
		isRest();
	}
	/**
	 * Before a hint writes a slot, a character the player put there goes back to its candidate,
	 * and the slot keeps no tag.
	 */
	private void returnSlot(Button slot){
		// A slot emptied by a tap keeps its old tag, so the text check stops that candidate from
		// being restored a second time.
		if(slot.getTag() != null && !slot.getText().toString().equals("")){
			mapButton.get(slot.getTag()).setVisibility(View.VISIBLE);
			mapButton.get(slot.getTag()).setOnClickListener(this);
		}
		// Cleared in every case, so a hint slot is never treated as player-placed.
		slot.setTag(null);
	}
	/**
	 * Returns at once while any slot is empty. With all five filled it disables every mapped
	 * button, waits one second, and then either finishes the level or sends the wrong characters
	 * back.
	 */
	public void isRest(){
		if(wb_wz1_btn.getText().toString().equals("") || wb_wz2_btn.getText().toString().equals("") || wb_wz3_btn.getText().toString().equals("") || wb_wz4_btn.getText().toString().equals("") || wb_wz5_btn.getText().toString().equals("")){
			return;
		}else{
			// Disabling blocks taps on candidates and slots during the one-second wait, so the
			// slots cannot change before the answer is checked.
			for (Button button : mapButton.values()) {
				button.setEnabled(false);
			}
			new android.os.Handler().postDelayed(new Runnable(){
	 			@Override
	 			public void run() {
					// The answer is read in slot order 1 to 5. Example: slots A, B, C, E, D give
					// ABCED, which does not equal ABCDE.
					String t = wb_wz1_btn.getText().toString()+wb_wz2_btn.getText().toString()+wb_wz3_btn.getText().toString()+wb_wz4_btn.getText().toString()+wb_wz5_btn.getText().toString();
					// On a correct answer the hint step and price go back to 1 and 30 before the
					// finished screen opens, so the next topic starts fresh.
					if(ConstUtil.thisTopics.getResultText().equals(t)){
						Log.e("检查答案是否正确", "正确1");
						ConstUtil.tsNumber=1;
						ConstUtil.dqkced = 30;
						Intent mainIntent = new Intent(TopicsmeActivity.this,FinishedActivity.class);//进入完成页面的intent
		    			TopicsmeActivity.this.startActivity(mainIntent);
		    			TopicsmeActivity.this.finish();
		    			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}else{
						// The miss sound follows the key-sound flag.
						if(ConstUtil.users.getIsAjmusic() == 1){
							Log.e("按键", "播放声音");
							sp.play(music1, 1, 1, 0, 0, 1);  //参数，1:左声道音量，2:右声道音量，3:优先级，4:循环次数，5:速率
						}
						//红色的字是提示给出的，保留
						if(wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")){
							mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(TopicsmeActivity.this);
							wb_wz1_btn.setText("");
						}
						if(wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")){
							mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(TopicsmeActivity.this);
							wb_wz2_btn.setText("");
						}
						if(wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")){
							mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(TopicsmeActivity.this);
							wb_wz3_btn.setText("");
						}
						if(wb_wz4_btn.getCurrentTextColor() != Color.RED && !wb_wz4_btn.getText().toString().equals("")){
							mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(TopicsmeActivity.this);
							wb_wz4_btn.setText("");
						}
						if(wb_wz5_btn.getCurrentTextColor() != Color.RED && !wb_wz5_btn.getText().toString().equals("")){
							mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(TopicsmeActivity.this);
							wb_wz5_btn.setText("");
						}
						// Re-enabled only on a wrong answer; on success the screen is finished.
						for (Button button : mapButton.values()) {
							button.setEnabled(true);
						}
					}
				}}, 1000);                        //延迟
		}
	}
	/*
	 * 在页面显示所有的字
	 */
	private void initialise(){
		title.setText(ConstUtil.thisTopics.getTitle());
		// The trailing empty string turns the stored level value into text.
		gq_thisTopicsNumber.setText(ConstUtil.thisTiocsGq+"");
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
	 * Opens the home screen first, then lets the default handling finish this activity. The return
	 * button calls this too.
	 */
	@Override
	public void onBackPressed() {
		Intent mainIntent = new Intent(TopicsmeActivity.this,HomeActivity.class);//返回主页
    	startActivity(mainIntent); 
    	overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);	
		super.onBackPressed();
	}
	
	/**
	 * 获取题目的音频文件并播放
	 */
	class GetMp3IS extends AsyncTask<String, Integer, String>{
		/**
		 * Argument 0 is the download address and argument 1 the file name. The returned string is
		 * used as a local path, and null means nothing can be played.
		 */
		protected String doInBackground(String... url){
			return DownMP3Loader.getMp3(url[0],url[1]);
		}
		protected void onPostExecute(String result){
			// A failed download leaves the topic's path unset, so the next entry to this screen
			// tries the download again.
			if(result == null){
				return;
			}
			// The path is saved on the shared topic and in its table, so GetWords plays from it
			// next time instead of downloading.
			ConstUtil.thisTopics.setSdPath(result);
			Topicsdb topicsdb = new Topicsdb(TopicsmeActivity.this);
			topicsdb.updateTopicsSdPath(ConstUtil.thisTopics);
			try {
				// Uses the player created with the activity; on this first playback it has not
				// been given a source yet.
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
	 * Loads the candidate characters on a background thread; onPostExecute, on the main thread,
	 * fills the screen and starts the audio.
	 */
	class GetWords extends AsyncTask<String, Integer, String[]> {
		@Override
		protected String[] doInBackground(String... str) {
			// The answer is URL-encoded with the one-argument URLEncoder.encode, which uses the
			// platform's default charset, and is appended to the base address.
			String path = str[0] + URLEncoder.encode(str[1]);
			return TopicsJsonUtil.getWord(path);
		}

		@Override
		protected void onPostExecute(String[] result) {
			// initialise reads indexes 0 to 23 of this result, and isSzNumber and isSzOk read its
			// length.
			words = result;
			initialise();
			// Built after initialise, so the candidates already carry their text when they enter
			// the map.
			initMapButton();
			// A null or empty cached path starts a download; any other value is played directly.
			if((ConstUtil.thisTopics.getSdPath() == null) || ConstUtil.thisTopics.getSdPath().equals("")){
				// The address joins the topic's stored folder and file name, and the file name is
				// passed on for saving.
				String url = "http://static.quizgame.example/"+ConstUtil.thisTopics.getFilepath()+ConstUtil.thisTopics.getFilename();
				GetMp3IS getMp3IS = new GetMp3IS();
				getMp3IS.execute(url,ConstUtil.thisTopics.getFilename());
			}else{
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
	 * Frees the sound pool when one was created, stops the background music, releases the player
	 * and shows the play button again.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(sp != null){
			sp.release();
		}
		Intent intent = new Intent(this,BackgroundMusicService.class);  
		stopService(intent);
		mediaPlayer.release();
		if(game_play != null){
			game_play.setVisibility(View.VISIBLE);
		}
		super.onDestroy();
	}
	/**
	 * Each time the screen goes to the background the music is stopped and the player released;
	 * onStart restarts the music, and the game_play case builds a new player.
	 */
	@Override   //获得切换至后台时销毁播放
	protected void onStop() {
		Intent intent = new Intent(this,BackgroundMusicService.class);  
		stopService(intent);
		mediaPlayer.release();
		if(game_play != null){
			game_play.setVisibility(View.VISIBLE);
		}
		super.onStop();
	}
	
	/**
	 * 分享第三方软件
	 */
	private void showShare() {
		// The sharing library is initialised on each share, just before the share dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(getString(R.string.share));
		// 标题的网络链接
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText("我在玩《猜明星脸》，"+ConstUtil.ShareTitle);
		// 分享图片的网络地址
		oks.setImageUrl("http://gameapi.quizgame.example/public/images/app/app/cailian.png");
		//url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(ConstUtil.ShareUrl);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(ConstUtil.ShareUrl);
		// 启动分享GUI
		oks.show(this,btn_recharge_go);
	}
	/**
	 * Paired with onPause so the analytics agent records the time spent on this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	/**
	 * Closes the analytics session opened in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
