/*
 * Runs one puzzle of a guessing game. GetWords fetches candidate characters for the current
 * answer, fills 24 buttons and builds mapButton, then plays the topic audio, downloading it
 * through GetMp3IS when no path is stored. A tapped candidate is hidden and okCz copies it into
 * the first empty of nine answer boxes, tagged so it can go back; isRest judges a full board after
 * one second. Paid helpers remove a wrong candidate or reveal answer characters from the last box
 * back, driven by ConstUtil.tsNumber and dqkced. Coins and sound switches live on ConstUtil.users
 * and are saved through Usersdb after each change.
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
 * Registers itself as the click listener of every button, so all taps, from candidates and answer
 * boxes to toggles and paid helpers, go through the single onClick switch on view id.
 */
public class TopicsmiActivity extends Activity implements View.OnClickListener{
	private ImageView btn_install_go,music_open_close,paiming;
	private ImageView game_play;
	private TextView gq_thisTopicsNumber,money_text;
	private TextView title,btn_recharge_go;
	/**
	 * wb_wz1_btn to wb_wz9_btn are the answer boxes, box n receiving answer character n; wz_btn1
	 * to wz_btn24 are the candidates, wz_btnN showing words[N−1] once initialise has run.
	 */
	private Button 	wb_wz1_btn,wb_wz2_btn,wb_wz3_btn,wb_wz4_btn,wb_wz5_btn
	,wb_wz6_btn,wb_wz7_btn,wb_wz8_btn,wb_wz9_btn,wz_btn1,wz_btn2,wz_btn3,wz_btn4
	,wz_btn5,wz_btn6,wz_btn7,wz_btn8,wz_btn9,wz_btn10,wz_btn11,wz_btn12,wz_btn13
	,wz_btn14,wz_btn15,wz_btn16,wz_btn17,wz_btn18,wz_btn19,wz_btn20,wz_btn21,wz_btn22
	,wz_btn23,wz_btn24;
	private LinearLayout  wb_sz_btn,wb_ts_btn;
	/**
	 * Empty until GetWords.onPostExecute replaces it; initialise reads indexes 0 to 23, so the
	 * fetched array needs at least 24 entries, and isSzNumber and isSzOk read it too.
	 */
	private String[] words = {};
	/**
	 * Holds all 33 buttons in insertion order: the 24 candidates, each keyed by its own Button
	 * object, then the nine boxes under string keys. Loops over values() therefore visit
	 * candidates before boxes, which decides which copy a hint or a removal acts on first.
	 */
	private Map<Object, Button> mapButton = new LinkedHashMap<Object, Button>();
	/**
	 * Replaced by a fresh instance on each play tap and released in onStop and onDestroy; its
	 * completion listener shows the play button again.
	 */
	private MediaPlayer mediaPlayer=new MediaPlayer();
	private SoundPool sp;//声明一个SoundPool
	/**
	 * music plays at the start of every click while sound effects are on; music1 plays when a full
	 * board is judged wrong.
	 */
	private int music;//定义一个整型用load（）；来设置suondID
	private int music1;//定义一个整型用load（）；来设置suondID
	private ImageView home_share,home_sound;
	/**
	 * Saves ConstUtil.users after each sound or music toggle; the coin handlers build their own
	 * Usersdb instance for the same update call.
	 */
	Usersdb usersdb = new Usersdb(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicsmi);
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		// 30 coins is the price of the first hint; the hint handler raises it as the reveals go
		// on.
		ConstUtil.dqkced=30;
		      // Views, sounds and the word fetch are set up only when both network checks pass;
		      // otherwise a dialog is shown and the board is never filled. In that dialog the OK
		      // button dismisses it, calls ExitAppliation's exit and then starts the airplane-mode
		      // settings screen, while the second button only dismisses and exits.
		      if(NetUtils.isNetworkEnabled(this.getApplicationContext())){//判断可用的网络
			   	  if(NetUtils.isNetworkconnected(this.getApplicationContext())){
			   	    	findViews();
					    // Up to 10 streams on the system stream. SoundPool loads asynchronously,
					    // so the ids come back at once and a play call made before a sound has
					    // finished loading gives no sound.
					    sp=new SoundPool(10, AudioManager.STREAM_SYSTEM,5);
					    music =sp.load(this, R.raw.enter, 1); //把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级
					    music1 =sp.load(this, R.raw.haha, 1); //把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级	
							GetWords gw = new GetWords();
							// The base address ends in the word parameter; GetWords appends the
							// URL-encoded answer text to it, so the server answers for this
							// topic's answer.
							gw.execute("http://gameapi.quizgame.example/gameapi/quiz/words/?category=100&word=", ConstUtil.thisTopics.getResultText());
			   	  }else {
			   	    	 final Dialog dialog =new DialogPrompt2(TopicsmiActivity.this, R.style.MyDialog, "当前网络连接不可用！");
			   	       	 dialog.show();
			             /*为dialog设置全屏宽度*/
			             WindowManager m =getWindowManager();
				         Display d =m.getDefaultDisplay();  //为获取屏幕宽、高
			             android.view.WindowManager.LayoutParams p =dialog.getWindow().getAttributes();  //获取对话框当前的参数值
			             p.height =(int)(d.getHeight()*0.25);   //高度设置为屏幕的0.25   
			             p.width =(int)(d.getWidth()*0.90);    //宽度设置为屏幕的0.9  
			             dialog.getWindow().setAttributes(p);     //设置生效
			             /*dialog绑定事件*/
			             Button btnCancle1 =(Button)dialog.getWindow().findViewById(R.id.prompt_ok);
			             btnCancle1.setOnClickListener(new View.OnClickListener() {
			   					public void onClick(View v) {
			   			              dialog.dismiss();
			   			              Intent intent =new Intent( Settings.ACTION_AIRPLANE_MODE_SETTINGS);   
			   			              ExitAppliation.getInstance().exit();
			   			              TopicsmiActivity.this.startActivity(intent);
			   		    		}
			   				});
			             Button btnCancle2 =(Button)dialog.getWindow().findViewById(R.id.prompt_cance2);
			             btnCancle2.setOnClickListener(new View.OnClickListener() {
			   					public void onClick(View v) {
			   			              dialog.dismiss();
			   			              ExitAppliation.getInstance().exit();
			   		    		}
			   				});
			   	  }
	 }else {
		    	 // Network not enabled at all: the same dialog, size and two buttons as the branch
		    	 // above, with its own message.
		    	 final Dialog dialog =new DialogPrompt2(TopicsmiActivity.this, R.style.MyDialog, "当前无网络连接！");
		       	 dialog.show();
		          /*为dialog设置全屏宽度*/
		          WindowManager m =getWindowManager();
			      Display d =m.getDefaultDisplay();  //为获取屏幕宽、高
		          android.view.WindowManager.LayoutParams p =dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		          p.height =(int)(d.getHeight()*0.25);   //高度设置为屏幕的0.25   
		          p.width =(int)(d.getWidth()*0.90);    //宽度设置为屏幕的0.9  
		          dialog.getWindow().setAttributes(p);     //设置生效
		          /*dialog绑定事件*/
		          Button btnCancle1 =(Button)dialog.getWindow().findViewById(R.id.prompt_ok);
		          btnCancle1.setOnClickListener(new View.OnClickListener() {
		  					public void onClick(View v) {
		  			              dialog.dismiss();
		  			              Intent intent =new Intent( Settings.ACTION_AIRPLANE_MODE_SETTINGS);   
		  			              ExitAppliation.getInstance().exit();
		  			              TopicsmiActivity.this.startActivity(intent);
		  		    		}
		  				});
		          Button btnCancle2 =(Button)dialog.getWindow().findViewById(R.id.prompt_cance2);
		          btnCancle2.setOnClickListener(new View.OnClickListener() {
		  					public void onClick(View v) {
		  			              dialog.dismiss();
		  			              ExitAppliation.getInstance().exit();
		  		    		}
		  				});
		    }
		}

	private void initMapButton() {
		// Candidates map to themselves because okCz stores the candidate Button as an answer box's
		// tag, and box taps, returnSlot and isRest find the candidate again with
		// mapButton.get(tag).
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
		
		// Boxes are never looked up by these string keys; they are here so that the loops over
		// values() in isSzOk, isSzNumber, isRest and the hints also reach the nine boxes.
		mapButton.put("wb_wz1_btn", wb_wz1_btn);
		mapButton.put("wb_wz2_btn", wb_wz2_btn);
		mapButton.put("wb_wz3_btn", wb_wz3_btn);
		mapButton.put("wb_wz4_btn", wb_wz4_btn);
		mapButton.put("wb_wz5_btn", wb_wz5_btn);
		mapButton.put("wb_wz6_btn", wb_wz6_btn);
		mapButton.put("wb_wz7_btn", wb_wz7_btn);
		mapButton.put("wb_wz8_btn", wb_wz8_btn);
		mapButton.put("wb_wz9_btn", wb_wz9_btn);
	}
	
	/**
	 * 系统信息发现ID  
	 */
	private void findViews(){
		// Runs before GetWords is started, so every button field is set by the time onPostExecute
		// calls initialise and initMapButton.
		paiming=(ImageView) findViewById(R.id.paiming);
		paiming.setOnClickListener(this);
		money_text=(TextView) findViewById(R.id.money_text);
		home_share=(ImageView) findViewById(R.id.home_share);// 分享
		home_share.setOnClickListener(this);	
		home_sound=(ImageView) findViewById(R.id.home_sound);// 音效开关
		home_sound.setOnClickListener(this);	
		// The sound-effect icon mirrors isAjmusic, the same flag onClick checks before playing the
		// click sound.
		if (ConstUtil.users.getIsAjmusic()==1) {
			home_sound.setBackgroundResource(R.drawable.home_sound_open);
		}else {
			home_sound.setBackgroundResource(R.drawable.home_sound_close);
		}
		wb_sz_btn=(LinearLayout) findViewById(R.id.wb_sz_btn);// 删去一个字
		wb_sz_btn.setOnClickListener(this);
		wb_ts_btn=(LinearLayout) findViewById(R.id.wb_ts_btn);
		wb_ts_btn.setOnClickListener(this);
		btn_recharge_go=(TextView) findViewById(R.id.btn_recharge_go);
		// The coin balance is shown on btn_recharge_go and rewritten after each paid helper; the
		// same view anchors the share panel.
		btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
		btn_recharge_go.setOnClickListener(this);
		game_play = (ImageView) findViewById(R.id.game_play);// 发音
		game_play.setOnClickListener(this);
		wb_wz1_btn = (Button) findViewById(R.id.wb_wz1_btn);// 答案框1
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
		wb_wz9_btn = (Button) findViewById(R.id.wb_wz9_btn);
		wb_wz9_btn.setOnClickListener(this);
		

		wz_btn1 = (Button) findViewById(R.id.wz_btn1);// 候选文字1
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
		
		
		title=(TextView) findViewById(R.id.title);// 标题
		gq_thisTopicsNumber = (TextView) findViewById(R.id.gq_thisTopicsNumber);// 关卡
		gq_thisTopicsNumber.setOnClickListener(this);
		btn_install_go = (ImageView) findViewById(R.id.btn_install_go);// 返回键(主页)
		btn_install_go.setOnClickListener(this);
	    // Only the player created at field init gets this listener; the play handler builds a new
	    // player and attaches an identical listener, since a listener belongs to one instance.
	    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
             Log.e("Topicsmb", "音乐播放完毕！");                  
             game_play.setVisibility(View.VISIBLE);		
			}
		});
		
	}
	
	protected void onStart() {
		 // Bound here rather than in findViews, so the music switch works even when the network
		 // checks fail. Each return to the foreground starts or stops the background music service
		 // to match isBjmusic, and onStop always stops it.
		 Intent intent = new Intent(TopicsmiActivity.this,BackgroundMusicService.class); 
		 music_open_close=(ImageView) findViewById(R.id.music_open_close);// 背景音乐
		 music_open_close.setOnClickListener(this);
		 if (ConstUtil.users.getIsBjmusic()==1) {
				music_open_close.setBackgroundResource(R.drawable.music_open);
				startService(intent); //启动服务。注意：即使调用多次startService，也只会启动一个服务 
		  }else {
				music_open_close.setBackgroundResource(R.drawable.music_close);
				stopService(intent); //停止服务
		  }
		super.onStart();
	}

	/**
	 * 删去一个错误文字
	 */
	public void isSzNumber(){
		// Keeps drawing random entries of words until one removal happens, so it returns only
		// while a wrong character is still visible or sitting in a box; the delete handler gates
		// the call with isSzOk. It reads nine answer characters, so an answer shorter than nine
		// makes substring throw.
		boolean isOk=true;
		 while (isOk) {
			    Random random = new Random();
				String mapKey = words[random.nextInt(words.length)];
				
				String text1 = ConstUtil.thisTopics.getResultText().substring(0,1);//取第一个字
				String text2 = ConstUtil.thisTopics.getResultText().substring(1,2);//取第二个字
				String text3 = ConstUtil.thisTopics.getResultText().substring(2,3);//取第三个字
				String text4 = ConstUtil.thisTopics.getResultText().substring(3,4);// 取第4个字
				String text5 = ConstUtil.thisTopics.getResultText().substring(4,5);// 取第5个字
				String text6 = ConstUtil.thisTopics.getResultText().substring(5,6);// 取第6个字
				String text7 = ConstUtil.thisTopics.getResultText().substring(6,7);// 取第7个字
				String text8 = ConstUtil.thisTopics.getResultText().substring(7,8);  // 取第8个字
				String text9 = ConstUtil.thisTopics.getResultText().substring(8,9);  // 取第9个字
				// 随机到的字不在答案中时，隐藏这个随机字，没有可隐藏的才清掉答案框里的一个错误字
				if (!mapKey.equals(text1) && !mapKey.equals(text2) && !mapKey.equals(text3) && !mapKey.equals(text4)
						 && !mapKey.equals(text5) && !mapKey.equals(text6) && !mapKey.equals(text7) && !mapKey.equals(text8) && !mapKey.equals(text9)) {
					// Candidates come first and carry no tag, so they can only take the second
					// branch: the first visible candidate showing the drawn character is hidden.
					// When no visible candidate shows it, the first box holding a player-placed
					// character outside the answer passes the first test; its text and tag are
					// cleared while its candidate stays hidden, so that character leaves the
					// board. Hinted boxes have no tag and never pass the first test.
					for (Button btn : mapButton.values()) {
							if (btn.getTag() != null && !btn.getText().toString().equals("") && !btn.getText().equals(text1) && !btn.getText().equals(text2) && !btn.getText().equals(text3)
									 && !btn.getText().equals(text4) && !btn.getText().equals(text5) && !btn.getText().equals(text6)
									&& !btn.getText().equals(text7) && !btn.getText().equals(text8) && !btn.getText().equals(text9) ) { 
								//判断空和判断框里面的错误是否与正确的字相同
								btn.setText("");
								btn.setTag(null);
								isOk = false;
								break;
							}else if (btn.getText().equals(mapKey)) {
								if (btn.getVisibility() != View.INVISIBLE) {
									btn.setVisibility(View.INVISIBLE);
									btn.setOnClickListener(this);
									isOk = false;
									break;
								}
							}
					  }
				}
		 }
	}
	/**
	 * 判断成功答案的正确消减数量
	 */
	public int isSzOk(){
		// Counts the visible buttons in mapButton, the nine answer boxes included, minus the
		// entries of words that equal some answer character. Each entry counts at most once, but a
		// character repeated in words counts once per copy. Example: an untouched board has 24
		// visible candidates plus 9 boxes, 33 in all. With 9 answer characters among words this
		// returns 24, above the length 9 the caller compares with. After 15 removals it returns 9
		// + 9 − 9 = 9, and removal stops. A box holding a placed character or a red (hinted) one
		// counts once more, for its hidden candidate.
		int xtxdsl=0;
		int isMap = 0;//正确的答案数量
		for (Object btn : mapButton.keySet()) {
			if (mapButton.get(btn).getVisibility() == View.VISIBLE) {
				xtxdsl++;
			}
			if (mapButton.get(btn).getTag() != null && !mapButton.get(btn).getText().toString().equals("")) {
				xtxdsl++;
			}
			if (mapButton.get(btn).getCurrentTextColor() == Color.RED) {
				xtxdsl++;
			}
		 }
		String text1 = ConstUtil.thisTopics.getResultText().substring(0,1);//取第一个字
		String text2 = ConstUtil.thisTopics.getResultText().substring(1,2);//取第二个字
		String text3 = ConstUtil.thisTopics.getResultText().substring(2,3);//取第三个字
		String text4 = ConstUtil.thisTopics.getResultText().substring(3,4);// 取第4个字
		String text5 = ConstUtil.thisTopics.getResultText().substring(4,5);// 取第5个字
		String text6 = ConstUtil.thisTopics.getResultText().substring(5,6);// 取第6个字
		String text7 = ConstUtil.thisTopics.getResultText().substring(6,7);// 取第7个字
		String text8 = ConstUtil.thisTopics.getResultText().substring(7,8);  // 取第8个字
		String text9 = ConstUtil.thisTopics.getResultText().substring(8,9);  // 取第9个字
		for (int i = 0; i < words.length; i++) {
			if (words[i].equals(text1)) {
				isMap++;
				continue;
			}else if (words[i].equals(text2)) {
				isMap++;
				continue;
			}else if (words[i].equals(text3)) {
				isMap++;
				continue;
			}else if (words[i].equals(text4)) {
				isMap++;
				continue;
			}else if (words[i].equals(text5)) {
				isMap++;
				continue;
			}else if (words[i].equals(text6)) {
				isMap++;
				continue;
			}else if (words[i].equals(text7)) {
				isMap++;
				continue;
			}else if (words[i].equals(text8)) {
				isMap++;
				continue;
			}else if (words[i].equals(text9)) {
				isMap++;
				continue;
			}
		}
		return xtxdsl-isMap;
	}
	/* (non-Javadoc)
	 * 复写点击事件
	 */
	public void onClick(View v) {
		// sp is only created when the network checks pass, hence the null test; while effects are
		// on, the click sound plays for every tap, toggles and helpers included.
		if (ConstUtil.users.getIsAjmusic()==1 && sp != null) {
			Log.e("按键", "播放声音");  
			sp.play(music, 1, 1, 0, 0, 1);
		}
		Intent mainInten;
		switch (v.getId()) {
		// onBackPressed opens the home screen and then finishes this one.
		case R.id.btn_install_go:
			onBackPressed();
			break;
		case R.id.paiming:
			mainInten = new Intent(this, TopActivity.class);
			startActivity(mainInten);
			break;
		case R.id.gq_thisTopicsNumber:
			   Intent mainIntent = new Intent(this, GuankaActivity.class);
			   startActivity(mainIntent);
			   this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.music_open_close://背景音乐开关
			 Intent intent = new Intent(TopicsmiActivity.this,BackgroundMusicService.class); 
			  // Flips isBjmusic, stops or starts the background music service to match, saves the
			  // user and swaps the icon; onStart applies the same flag on each return to the
			  // screen.
			  if (ConstUtil.users.getIsBjmusic()==1) {
					  stopService(intent); //停止服务 
					  ConstUtil.users.setIsBjmusic(0); //数据库音乐开关为关闭
					  usersdb.updateUserdb(ConstUtil.users);//修改记录
					  music_open_close.setBackgroundResource(R.drawable.music_close);
			   }else {
				      startService(intent); //启动服务。注意：即使调用多次startService，也只会启动一个服务 
				      ConstUtil.users.setIsBjmusic(1); //数据库音乐开关开启
				      usersdb.updateUserdb(ConstUtil.users);//修改记录
				      music_open_close.setBackgroundResource(R.drawable.music_open);
			   }
			 break;
		case R.id.wb_sz_btn:// 删字按钮
			// Removal is offered only while isSzOk exceeds the answer length, that is while wrong
			// characters remain on the board. Before GetWords finishes, mapButton and words are
			// empty, isSzOk returns 0 and the tap only shows the all-correct prompt.
			if (isSzOk() > ConstUtil.thisTopics.getResultText().length()) {
				final Dialog dialog =new DialogPrompt(TopicsmiActivity.this, R.style.MyDialog, "确定花掉10金币去掉一个错误答案？");
		    	dialog.show();
		        /*为dialog设置全屏宽度*/
		        Display d =getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
		        android.view.WindowManager.LayoutParams p =dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		        p.height =(int)(d.getHeight()*0.25);   //高度设置为屏幕的0.25   
		        p.width =(int)(d.getWidth()*0.90);    //宽度设置为屏幕的0.9  
		        dialog.getWindow().setAttributes(p);     //设置生效
		        /*dialog绑定事件*/
		        Button btnCancle1 =(Button)dialog.getWindow().findViewById(R.id.prompt_ok);
		        btnCancle1.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {
			    		   dialog.dismiss();
			    		   // The 10 coins are checked and taken only after the player confirms;
			    		   // with fewer than 10 a notice appears and nothing changes. The new
			    		   // balance is shown and saved before isSzNumber removes a character.
			    		   if (ConstUtil.users.getMoney() < 10) {
			    			   final Dialog dialog = new DialogPrompt4(TopicsmiActivity.this, R.style.MyDialog, "您的金币不足！");
			    			   dialog.show();
			    			   return;
			    		   }else{
			    			   ConstUtil.users.setMoney(ConstUtil.users.getMoney()-10);
			    			   btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
			    			   
			    			   Usersdb usersdb = new Usersdb(TopicsmiActivity.this);
								   usersdb.updateUserdb(ConstUtil.users);//修改记录
								   isSzNumber();
							   }
					   }
				   });
			   } else {
				   final Dialog dialog = new DialogPrompt4(TopicsmiActivity.this, R.style.MyDialog, "都是正确答案啦!");
				   dialog.show();
			   }
			break;
		case R.id.wb_ts_btn:// 提示按钮
			// ConstUtil.tsNumber drives the hint steps. State 1 shows the tip text (next state 10)
			// or, with no tip, reveals the ninth character. State 10 reveals the ninth. A state n
			// from 9 down to 2 reveals character n − 1 and moves to n − 1, and state 2 ends the
			// topic. Characters are revealed from the last box back to the first. Both values are
			// static fields on ConstUtil and are reset to 1 and 30 when this screen starts and
			// when the topic is finished.
			final Dialog dialog =new DialogPrompt(TopicsmiActivity.this, R.style.MyDialog, "请问是否花费："+ConstUtil.dqkced+"获得提示？");
			dialog.show();
		     /*为dialog设置全屏宽度*/
		     Display d =getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
		     android.view.WindowManager.LayoutParams p =dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		     p.height =(int)(d.getHeight()*0.25);   //高度设置为屏幕的0.25   
		     p.width =(int)(d.getWidth()*0.90);    //宽度设置为屏幕的0.9  
		     dialog.getWindow().setAttributes(p);     //设置生效
		     /*dialog绑定事件*/
		     Button btnCancle =(Button)dialog.getWindow().findViewById(R.id.prompt_ok);
		     btnCancle.setOnClickListener(new View.OnClickListener() {
			     public void onClick(View v) {
		           dialog.dismiss();
		           // Coins are compared with and taken at the current price, then saved, before
		           // the state branch below runs.
		           if (ConstUtil.users.getMoney() < ConstUtil.dqkced) {
		        	   final Dialog dialog =new DialogPrompt4(TopicsmiActivity.this, R.style.MyDialog, "您的金币不足！");
		        	   dialog.show();
		        	   return;
		           }else{
		        	   ConstUtil.users.setMoney(ConstUtil.users.getMoney()-ConstUtil.dqkced);
				       btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
					   Usersdb usersdb = new Usersdb(TopicsmiActivity.this);
					   usersdb.updateUserdb(ConstUtil.users);//修改记录
						   
					   if (ConstUtil.tsNumber == 1) {  //第一次提示：有提示文字时显示提示文字，否则显示答案第9个字
						   if (ConstUtil.thisTopics.getTipText() != null && !ConstUtil.thisTopics.getTipText().equals("")) {
							   final Dialog dialog =new DialogPrompt1(TopicsmiActivity.this, R.style.MyDialog,ConstUtil.thisTopics.getTipText() );
						       dialog.show();
						       /*为dialog设置全屏宽度*/
						       WindowManager m =getWindowManager();
						       Display d =m.getDefaultDisplay();  //为获取屏幕宽、高
						       android.view.WindowManager.LayoutParams p =dialog.getWindow().getAttributes();  //获取对话框当前的参数值
						       p.height =(int)(d.getHeight()*0.25);   //高度设置为屏幕的0.25   
						       p.width =(int)(d.getWidth()*0.90);    //宽度设置为屏幕的0.9  
						       dialog.getWindow().setAttributes(p);     //设置生效
						       // Showing the tip uses up the first hint and moves to state 10,
						       // which reveals the ninth character next.
						       ConstUtil.tsNumber = 10;
						   }else {// 显示答案第9个字
							   // Finds the first not-hidden button in mapButton order showing the
							   // character. A visible candidate is hidden and loses its listener;
							   // a box holding it with a tag is emptied and untagged, its
							   // candidate staying hidden. returnSlot then hands back whatever the
							   // player put in box 9, the character is written there in red with
							   // no listener so it cannot be tapped back, and isRest judges the
							   // board if it is now full.
							   String txt = ConstUtil.thisTopics.getResultText().substring(8,9);
									   for (Button btn : mapButton.values()) {
												if (btn.getText().equals(txt)) {
													if (btn.getVisibility() != View.INVISIBLE) {
														if (btn.getTag() != null) {
															btn.setText("");
															btn.setTag(null);
														}else {
															btn.setVisibility(View.INVISIBLE);
															btn.setOnClickListener(null);
														}
														returnSlot(wb_wz9_btn);
														wb_wz9_btn.setText(txt);
														wb_wz9_btn.setOnClickListener(null);
														wb_wz9_btn.setTextColor(Color.RED);
														isRest();
														// tsNumber moves on only inside the loop, after a
														// match; with no visible copy of the character the
														// state stays where it was.
														ConstUtil.tsNumber = 9;
														break;
													}
												}
										}
							   }
						   // The first hint, tip or ninth character, raises the price from 30 to
						   // 60. Traced with a tip: the costs run 30 for the tip, 60 for state 10,
						   // then 60, 90, 120, 150, 180, 210 and 240 for states 9 to 3, and 270
						   // for state 2, 1410 coins in all; without a tip the state 10 step drops
						   // out, leaving 1350.
						   ConstUtil.dqkced += 30;
						}else if (ConstUtil.tsNumber == 10) { // 显示答案第9个字
							// State 10 follows a shown tip and reveals the ninth character like
							// the no-tip path, but leaves dqkced unchanged, so it and the next
							// hint cost the same.
							String txt = ConstUtil.thisTopics.getResultText().substring(8,9);
							   for (Button btn : mapButton.values()) {
									if (btn.getText().equals(txt)) {
										if (btn.getVisibility() != View.INVISIBLE) {
											if (btn.getTag() != null) {
												btn.setText("");
												btn.setTag(null);
											}else {
												btn.setVisibility(View.INVISIBLE);
												btn.setOnClickListener(null);
											}
											returnSlot(wb_wz9_btn);
											wb_wz9_btn.setText(txt);
											wb_wz9_btn.setOnClickListener(null);
											wb_wz9_btn.setTextColor(Color.RED);
											isRest();
											ConstUtil.tsNumber = 9;
											break;
										}
									}
							}
					   }else if (ConstUtil.tsNumber == 9) { // 显示答案第8个字
							// States 9 to 3 repeat one pattern: reveal character tsNumber − 1 into
							// box tsNumber − 1, step tsNumber down by one and raise the price by
							// 30, all only after a match is found.
							String txt = ConstUtil.thisTopics.getResultText().substring(7,8);
							   for (Button btn : mapButton.values()) {
									if (btn.getText().equals(txt)) {
										if (btn.getVisibility() != View.INVISIBLE) {
											if (btn.getTag() != null) {
												btn.setText("");
												btn.setTag(null);
											}else {
												btn.setVisibility(View.INVISIBLE);
												btn.setOnClickListener(null);
											}
											returnSlot(wb_wz8_btn);
											wb_wz8_btn.setText(txt);
											wb_wz8_btn.setOnClickListener(null);
											wb_wz8_btn.setTextColor(Color.RED);
											isRest();
											ConstUtil.tsNumber = 8;
											ConstUtil.dqkced += 30;
											break;
										}
									}
							}
					   }else if (ConstUtil.tsNumber == 8) { // 显示答案第7个字
						String txt = ConstUtil.thisTopics.getResultText().substring(6,7);
						   for (Button btn : mapButton.values()) {
								if (btn.getText().equals(txt)) {
									if (btn.getVisibility() != View.INVISIBLE) {
										if (btn.getTag() != null) {
											btn.setText("");
											btn.setTag(null);
										}else {
											btn.setVisibility(View.INVISIBLE);
											btn.setOnClickListener(null);
										}
										returnSlot(wb_wz7_btn);
										wb_wz7_btn.setText(txt);
										wb_wz7_btn.setOnClickListener(null);
										wb_wz7_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 7;
										ConstUtil.dqkced += 30;
										break;
									}
								}
						}
				   }else if (ConstUtil.tsNumber == 7) { // 显示答案第6个字
					String txt = ConstUtil.thisTopics.getResultText().substring(5,6);
					   for (Button btn : mapButton.values()) {
							if (btn.getText().equals(txt)) {
								if (btn.getVisibility() != View.INVISIBLE) {
									if (btn.getTag() != null) {
										btn.setText("");
										btn.setTag(null);
									}else {
										btn.setVisibility(View.INVISIBLE);
										btn.setOnClickListener(null);
									}
									returnSlot(wb_wz6_btn);
									wb_wz6_btn.setText(txt);
									wb_wz6_btn.setOnClickListener(null);
									wb_wz6_btn.setTextColor(Color.RED);
									isRest();
									ConstUtil.tsNumber = 6;
									ConstUtil.dqkced += 30;
									break;
								}
							}
					}
			   }else if (ConstUtil.tsNumber == 6) { // 显示答案第5个字
					String txt = ConstUtil.thisTopics.getResultText().substring(4,5);
					   for (Button btn : mapButton.values()) {
							if (btn.getText().equals(txt)) {
								if (btn.getVisibility() != View.INVISIBLE) {
									if (btn.getTag() != null) {
										btn.setText("");
										btn.setTag(null);
									}else {
										btn.setVisibility(View.INVISIBLE);
										btn.setOnClickListener(null);
									}
									returnSlot(wb_wz5_btn);
									wb_wz5_btn.setText(txt);
									wb_wz5_btn.setOnClickListener(null);
									wb_wz5_btn.setTextColor(Color.RED);
									isRest();
									ConstUtil.tsNumber = 5;
									ConstUtil.dqkced += 30;
									break;
								}
							}
					}
			   }else if (ConstUtil.tsNumber == 5) { // 显示答案第4个字
				   String txt = ConstUtil.thisTopics.getResultText().substring(3,4);
				   for (Button btn : mapButton.values()) {
					    if (btn.getText().equals(txt)) {
					    	if (btn.getVisibility() != View.INVISIBLE) {
					    		if (btn.getTag() != null) {
									btn.setText("");
									btn.setTag(null);
								}else {
									btn.setVisibility(View.INVISIBLE);
									btn.setOnClickListener(null);
								}
					    		returnSlot(wb_wz4_btn);
					    		wb_wz4_btn.setText(txt);
					    		wb_wz4_btn.setOnClickListener(null);
					    		wb_wz4_btn.setTextColor(Color.RED);
								isRest();
								ConstUtil.tsNumber = 4;
								ConstUtil.dqkced += 30;
								break;
					        }
					    }
				  }
			  }else if (ConstUtil.tsNumber == 4) { // 显示答案第3个字
					String txt = ConstUtil.thisTopics.getResultText().substring(2,3);
					   for (Button btn : mapButton.values()) {
							if (btn.getText().equals(txt)) {
								if (btn.getVisibility() != View.INVISIBLE) {
									if (btn.getTag() != null) {
										btn.setText("");
										btn.setTag(null);
									}else {
										btn.setVisibility(View.INVISIBLE);
										btn.setOnClickListener(null);
									}
									returnSlot(wb_wz3_btn);
									wb_wz3_btn.setText(txt);
									wb_wz3_btn.setOnClickListener(null);
									wb_wz3_btn.setTextColor(Color.RED);
									isRest();
									ConstUtil.tsNumber = 3;
									ConstUtil.dqkced += 30;
									break;
								}
							}
					}
			  }else if (ConstUtil.tsNumber == 3) { // 显示答案第2个字
					String txt = ConstUtil.thisTopics.getResultText().substring(1,2);
					   for (Button btn : mapButton.values()) {
						    if (btn.getText().equals(txt)) {
						    	if (btn.getVisibility() != View.INVISIBLE) {
						    		if (btn.getTag() != null) {
										btn.setText("");
										btn.setTag(null);
									}else {
										btn.setVisibility(View.INVISIBLE);
										btn.setOnClickListener(null);
									}
						    		returnSlot(wb_wz2_btn);
						    		wb_wz2_btn.setText(txt);
						    		wb_wz2_btn.setOnClickListener(null);
						    		wb_wz2_btn.setTextColor(Color.RED);
								    isRest();
								    ConstUtil.tsNumber = 2;
								    ConstUtil.dqkced += 30;
								    break;
						        }
						    }
					  }
				  }else if (ConstUtil.tsNumber == 2) { // 显示答案第1个字，然后进入完成页面
					// tsNumber moves down only when a reveal succeeds, so reaching state 2 means
					// boxes 2 to 9 already hold red hint characters; filling box 1 completes the
					// answer, and no isRest call is made.
					String txt = ConstUtil.thisTopics.getResultText().substring(0,1);
					   for (Button btn : mapButton.values()) {
						    if (btn.getText().equals(txt)) {
						    	if (btn.getVisibility() != View.INVISIBLE) {
						    		if (btn.getTag() != null) {
										btn.setText("");
										btn.setTag(null);
									}else {
										btn.setVisibility(View.INVISIBLE);
										btn.setOnClickListener(null);
									}
						    		returnSlot(wb_wz1_btn);
						    		wb_wz1_btn.setText(txt);
						    		wb_wz1_btn.setOnClickListener(null);
						    		wb_wz1_btn.setTextColor(Color.RED);

									// After one second both static values go back to their
									// starting values and the finished screen replaces this one,
									// the same exit as a correct answer in isRest; the price is
									// not raised for this last hint.
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										public void run() {
										      ConstUtil.tsNumber = 1;
											  ConstUtil.dqkced = 30;
											  Intent mainIntent = new Intent(TopicsmiActivity.this, FinishedActivity.class);
											  startActivity(mainIntent);
											  finish();
											  overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
										}
									}, 1000);
									break;
						        }
						    }
					  }
				   }
				   // Shows the next hint's price; reached only after a paid hint, because a
				   // shortage returns earlier.
				   money_text.setText(ConstUtil.dqkced+""); // 显示
				 }
				 }
		     });
			break;
		case R.id.game_play:
			// Nothing plays until an audio path is stored, either already on the topic or set by
			// GetMp3IS after its download.
			if (ConstUtil.thisTopics.getSdPath() == null) {
				break;
			}
			// A released MediaPlayer cannot be used again, and onStop releases the current one, so
			// each tap releases and builds a new player and attaches the completion listener
			// again.
			mediaPlayer.release();
			mediaPlayer=new MediaPlayer();//初始化
		    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
				 Log.e("Topicsmb", "音乐播放完毕！");                
				 game_play.setVisibility(View.VISIBLE);		
					}
				});
			 // A failed setDataSource is only logged; prepare then throws IllegalStateException,
			 // which is also caught, so the play button stays visible.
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
					game_play.setVisibility(View.GONE);
					} catch (IllegalStateException e1) {
					e1.printStackTrace();
					} catch (IOException e1) {
					e1.printStackTrace();
					}
	    	break;
		// A filled box hands its character back: the candidate stored in the tag becomes visible
		// and clickable and the box is emptied. The tag is left in place; every other tag check
		// also requires non-empty text, and okCz overwrites the tag on the next fill. Hinted boxes
		// never arrive here because their listener was removed.
		case R.id.wb_wz1_btn:
			String wz1 = wb_wz1_btn.getText().toString();
			if (!wz1.equals("")) {
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
				wb_wz1_btn.setText("");
			}
			break;
		case R.id.wb_wz2_btn:
			String wz2 = wb_wz2_btn.getText().toString();
			if (!wz2.equals("")) {
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
				wb_wz2_btn.setText("");
			}
			break;
		case R.id.home_sound://音效开关
			if (ConstUtil.users.getIsAjmusic()==1) {
				ConstUtil.users.setIsAjmusic(0); //数据库音效开关为关闭
				usersdb.updateUserdb(ConstUtil.users);
				home_sound.setBackgroundResource(R.drawable.home_sound_close);
			}else {
				ConstUtil.users.setIsAjmusic(1); //数据库音效开关为开启
				usersdb.updateUserdb(ConstUtil.users);//修改记录
				home_sound.setBackgroundResource(R.drawable.home_sound_open);
			}
			break;
		case R.id.home_share://分享
			showShare();
			break;
		// Hiding the candidate and dropping its listener keeps it from being placed twice; okCz
		// then fills a box and may start the answer check.
		case R.id.wz_btn1:
			wz_btn1.setVisibility(View.INVISIBLE);
			wz_btn1.setOnClickListener(null);
			okCz(wz_btn1);//填入第一个空的答案框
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
		// Boxes 3 to 9 follow the same hand-back steps as boxes 1 and 2.
		case R.id.wb_wz3_btn:
			String wz3 = wb_wz3_btn.getText().toString();
			if (!wz3.equals("")) {
				mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
				wb_wz3_btn.setText("");
			}
			break;
		case R.id.wb_wz4_btn:
			String wz4 = wb_wz4_btn.getText().toString();
			if (!wz4.equals("")) {
				mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(this);
				wb_wz4_btn.setText("");
			}
			break;
		case R.id.wb_wz5_btn:
			String wz5 = wb_wz5_btn.getText().toString();
			if (!wz5.equals("")) {
				mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(this);
				wb_wz5_btn.setText("");
			}
			break;
		case R.id.wb_wz6_btn:
			String wz6 = wb_wz6_btn.getText().toString();
			if (!wz6.equals("")) {
				mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(this);
				wb_wz6_btn.setText("");
			}
			break;
		case R.id.wb_wz7_btn:
			String wz7 = wb_wz7_btn.getText().toString();
			if (!wz7.equals("")) {
				mapButton.get(wb_wz7_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz7_btn.getTag()).setOnClickListener(this);
				wb_wz7_btn.setText("");
			}
			break;
		case R.id.wb_wz8_btn:
			String wz8 = wb_wz8_btn.getText().toString();
			if (!wz8.equals("")) {
				mapButton.get(wb_wz8_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz8_btn.getTag()).setOnClickListener(this);
				wb_wz8_btn.setText("");
			}
			break;
		case R.id.wb_wz9_btn:
			String wz9 = wb_wz9_btn.getText().toString();
			if (!wz9.equals("")) {
				mapButton.get(wb_wz9_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz9_btn.getTag()).setOnClickListener(this);
				wb_wz9_btn.setText("");
			}
			break;
		}
		
	}
	/**
	 * 答案框填满后判断答案是否正确，正确进入完成页面，错误则退回非提示的文字
	 */
	public void isRest(){
		// Does nothing until all nine boxes hold text, so okCz and the hint handlers can call it
		// after every change.
		if (!wb_wz1_btn.getText().toString().equals("")&&!wb_wz2_btn.getText().toString().equals("")&&
				!wb_wz3_btn.getText().toString().equals("")&&!wb_wz4_btn.getText().toString().equals("")&&
				!wb_wz5_btn.getText().toString().equals("")&&!wb_wz6_btn.getText().toString().equals("")&&
				!wb_wz7_btn.getText().toString().equals("")&&!wb_wz8_btn.getText().toString().equals("")&&
				!wb_wz9_btn.getText().toString().equals(""))
		{		
				// All 33 buttons are disabled during the one-second wait so the board cannot
				// change before it is judged; only the wrong-answer path enables them again, since
				// the correct path leaves the screen.
				for (Button btn1 : mapButton.values()) {
					btn1.setEnabled(false);
				  }
							
				 Handler handler = new Handler();
	                 handler.postDelayed(new Runnable() {
	                 public void run() {
					     // Joins the nine boxes in order and compares the result with the whole
					     // answer, so right characters in the wrong boxes count as wrong.
					     String t = wb_wz1_btn.getText().toString()+wb_wz2_btn.getText().toString()
							+wb_wz3_btn.getText().toString()+wb_wz4_btn.getText().toString()
							+wb_wz5_btn.getText().toString()+wb_wz6_btn.getText().toString()
							+wb_wz7_btn.getText().toString()+wb_wz8_btn.getText().toString()
							+wb_wz9_btn.getText().toString();
					     if (ConstUtil.thisTopics.getResultText().equals(t)) {
								  Log.e("检查答案是否正确", "正确"+1);
								  // ConstUtil holds the hint state and price across screens, so
								  // they are reset here, ready for the next topic.
								  ConstUtil.tsNumber = 1;
								  ConstUtil.dqkced = 30;
								  Intent mainIntent = new Intent(TopicsmiActivity.this, FinishedActivity.class);
								  startActivity(mainIntent);
								  finish();
								  overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							   }else {
									// sp is set whenever this runs, because isRest only follows
									// GetWords, which only the networked path starts.
									if (ConstUtil.users.getIsAjmusic()==1) {
										Log.e("按键", "播放声音");  
										sp.play(music1, 1, 1, 0, 0, 1);
									}
								   // Red boxes were written by hints and carry no tag, so they are
								   // kept, while each player-placed character goes back to its
								   // candidate, whose listener is restored.
								   if (wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")) {
									   mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
									   mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(TopicsmiActivity.this);
									   wb_wz1_btn.setText("");
								   }
								   if (wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")) { 
									   mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
									   mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(TopicsmiActivity.this);
									   wb_wz2_btn.setText("");
								   }
								   if (wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")) { 
									   mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
									   mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(TopicsmiActivity.this);
									   wb_wz3_btn.setText("");
								   }
								   if (wb_wz4_btn.getCurrentTextColor() != Color.RED && !wb_wz4_btn.getText().toString().equals("")) { 
									   mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
									   mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(TopicsmiActivity.this);
									   wb_wz4_btn.setText("");
								   }
								   if (wb_wz5_btn.getCurrentTextColor() != Color.RED && !wb_wz5_btn.getText().toString().equals("")) { 
									   mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
									   mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(TopicsmiActivity.this);
									   wb_wz5_btn.setText("");
								   }
								   if (wb_wz6_btn.getCurrentTextColor() != Color.RED && !wb_wz6_btn.getText().toString().equals("")) {
									   mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
									   mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(TopicsmiActivity.this);
									   wb_wz6_btn.setText("");
								   }
								   if (wb_wz7_btn.getCurrentTextColor() != Color.RED && !wb_wz7_btn.getText().toString().equals("")) { 
									   mapButton.get(wb_wz7_btn.getTag()).setVisibility(View.VISIBLE);
									   mapButton.get(wb_wz7_btn.getTag()).setOnClickListener(TopicsmiActivity.this);
									   wb_wz7_btn.setText("");
								   }
								   if (wb_wz8_btn.getCurrentTextColor() != Color.RED && !wb_wz8_btn.getText().toString().equals("")) { 
									   mapButton.get(wb_wz8_btn.getTag()).setVisibility(View.VISIBLE);
									   mapButton.get(wb_wz8_btn.getTag()).setOnClickListener(TopicsmiActivity.this);
									   wb_wz8_btn.setText("");
								   }
								   if (wb_wz9_btn.getCurrentTextColor() != Color.RED && !wb_wz9_btn.getText().toString().equals("")) { 
									   mapButton.get(wb_wz9_btn.getTag()).setVisibility(View.VISIBLE);
									   mapButton.get(wb_wz9_btn.getTag()).setOnClickListener(TopicsmiActivity.this);
									   wb_wz9_btn.setText("");
								   } 
								   for (Button btn : mapButton.values()) {
										btn.setEnabled(true);
								  }
								   return;
							   }
	                 }
                 },1000);     
		}
  }
	
	/**
	 * 把文字填入第一个空的答案框
	 */
	public void okCz(Button b){
		 // The candidate Button itself is stored as the box tag, which is what box taps,
		 // returnSlot and isRest use to find it in mapButton. With all nine boxes full nothing is
		 // written; isRest disables every button as soon as they fill, which keeps candidate taps
		 // out of that state.
		 if (wb_wz1_btn.getText().toString().equals("")) {
			   wb_wz1_btn.setText(b.getText());
			   wb_wz1_btn.setTag(b);
		   }else if (wb_wz2_btn.getText().toString().equals("")) {
			   wb_wz2_btn.setText(b.getText());
			   wb_wz2_btn.setTag(b);
		   }else if (wb_wz3_btn.getText().toString().equals("")) {
			   wb_wz3_btn.setText(b.getText());
			   wb_wz3_btn.setTag(b);
		   }else if (wb_wz4_btn.getText().toString().equals("")) {
			   wb_wz4_btn.setText(b.getText());
			   wb_wz4_btn.setTag(b);
		   }else if (wb_wz5_btn.getText().toString().equals("")) {
			   wb_wz5_btn.setText(b.getText());
			   wb_wz5_btn.setTag(b);
		   }else if (wb_wz6_btn.getText().toString().equals("")) {
			   wb_wz6_btn.setText(b.getText());
			   wb_wz6_btn.setTag(b);
		   }else if (wb_wz7_btn.getText().toString().equals("")) {
			   wb_wz7_btn.setText(b.getText());
			   wb_wz7_btn.setTag(b);
		   }else if (wb_wz8_btn.getText().toString().equals("")) {
			   wb_wz8_btn.setText(b.getText());
			   wb_wz8_btn.setTag(b);
		   }else if (wb_wz9_btn.getText().toString().equals("")) {
			   wb_wz9_btn.setText(b.getText());
			   wb_wz9_btn.setTag(b);
		   }
		 isRest();
	}

	/**
	 * Before a hint writes a slot, a character the player put there goes back to its candidate,
	 * and the slot keeps no tag.
	 */
	private void returnSlot(Button slot) {
		// Non-empty text is required too, because a box emptied by a tap keeps its old tag while
		// its candidate is already visible again.
		if (slot.getTag() != null && !slot.getText().toString().equals("")) {
			mapButton.get(slot.getTag()).setVisibility(View.VISIBLE);
			mapButton.get(slot.getTag()).setOnClickListener(this);
		}
		// A hinted box must hold no tag: isSzNumber skips boxes without one, and isSzOk counts
		// hinted boxes through their red text instead.
		slot.setTag(null);
	}
	
	private void initialise() {

		// Runs on the main thread from GetWords.onPostExecute; fewer than 24 words makes the lines
		// below throw ArrayIndexOutOfBoundsException, and a null result a NullPointerException.
		title.setText(ConstUtil.thisTopics.getTitle());
		// thisTiocsGq is shown in gq_thisTopicsNumber, whose tap opens GuankaActivity.
		gq_thisTopicsNumber.setText(ConstUtil.thisTiocsGq+""); // 主题关卡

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

	public void onBackPressed() {
		// Opens the home screen before super.onBackPressed finishes this activity, so the back key
		// and the back icon both lead home.
		Intent mainIntent = new Intent(TopicsmiActivity.this, HomeActivity.class);
		startActivity(mainIntent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onBackPressed();
	}

	protected void onDestroy() {
		// sp stays null when the network checks failed, hence the test.
		if (sp != null) {
			sp.release();
		}
		 Intent intent = new Intent(TopicsmiActivity.this,BackgroundMusicService.class); 
		 // Background music stops with the screen, the player is released and the play button is
		 // shown again.
		 stopService(intent);
		 mediaPlayer.release();
		 if (game_play != null) {
			 game_play.setVisibility(View.VISIBLE);
		 }
		super.onDestroy();
	}
	
	protected void onStop() {
		 // Leaving the screen stops background music and releases the player; onStart restarts the
		 // music when it is enabled, and a later play tap builds a new player.
		 Intent intent = new Intent(TopicsmiActivity.this,BackgroundMusicService.class); 
		 stopService(intent);
		 if (game_play != null) {
			 game_play.setVisibility(View.VISIBLE);
		 }
		 mediaPlayer.release();
		super.onStop();
	}
	
	/**
	 * 显示分享面板
	 */
	private void showShare() {
		// The share SDK is initialised on each share tap before the panel is built; the title
		// link, the page and the site link all use ConstUtil.ShareUrl, the text joins a fixed line
		// with ConstUtil.ShareTitle, and the panel opens from btn_recharge_go.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
	
		// 分享的标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本
		oks.setText("我在玩《猜明星脸》，"+ConstUtil.ShareTitle);
		oks.setImageUrl("http://gameapi.quizgame.example/public/images/app/app/cailian.png");
    	oks.setUrl(ConstUtil.ShareUrl);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(ConstUtil.ShareUrl);
		// 启动分享GUI
		oks.show(this, btn_recharge_go);
	}

	 /** 
	  * 下载MP3，保存路径后播放
	  */
	 class GetMp3IS extends AsyncTask<String, Integer, String> {
			@Override
			protected String doInBackground(String... params) {
				// Runs off the main thread: the params are the download address and the file name,
				// and the loader returns the saved file's path or null.
				return DownMP3Loader.getMp3(params[0], params[1]);
			}

			@Override
			protected void onPostExecute(String result) {
				// With a null path nothing is stored or played, so the play button keeps ignoring
				// taps for this topic.
				if (result == null) {
					return;
				}
				// Storing the path on the topic and in Topicsdb lets GetWords play from disk on a
				// later visit instead of downloading again.
				ConstUtil.thisTopics.setSdPath(result);
				Topicsdb topicsdb = new Topicsdb(TopicsmiActivity.this);
				topicsdb.updateTopicsSdPath(ConstUtil.thisTopics);
				// Plays on the current player at once; failures in setDataSource or prepare are
				// only logged.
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
	 
	 class GetWords extends AsyncTask<String, Integer, String[]> {
			protected String[] doInBackground(String... params) {

				// Appends the URL-encoded answer text to the base address passed in from onCreate;
				// TopicsJsonUtil.getWord does the request and the parsing off the main thread.
				String path = params[0]+URLEncoder.encode(params[1]);
				return TopicsJsonUtil.getWord(path);
			}

			protected void onPostExecute(String[] result) {
				// Runs on the main thread: stores the words, labels the candidates and builds
				// mapButton, then plays the stored audio or starts GetMp3IS; a null and an empty
				// path both count as missing.
				words = result;
				initialise();
				initMapButton();
				if (ConstUtil.thisTopics.getSdPath() != null && !ConstUtil.thisTopics.getSdPath().equals("")) {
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
				}else{
				 // The base address, the topic's file path and its file name are joined with no
				 // separator added; the file name also goes to GetMp3IS as the name to save under.
				 String path ="http://static.game.quizgame.example/"+ConstUtil.thisTopics.getFilepath()
						 	+ConstUtil.thisTopics.getFilename();
				 GetMp3IS gmis = new GetMp3IS();
				 gmis.execute(path, ConstUtil.thisTopics.getFilename());
				}
				}
			}

	 @Override 
     protected void onResume(){ 
         super.onResume(); 
         // Paired with the onPause call below; the analytics agent is told when this screen
         // becomes active and when it stops being active.
         MobclickAgent.onResume(this);       
     } 
  
     @Override 
     protected void onPause(){ 
         super.onPause(); 
         MobclickAgent.onPause(this); 
     }
	 
}
