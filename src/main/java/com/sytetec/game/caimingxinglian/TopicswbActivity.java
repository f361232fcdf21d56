/*
 * Runs one two-character round of a face-guessing quiz: it shows the topic picture and title,
 * fetches 24 candidate characters for the answer, and lets the player fill two answer slots by
 * tapping candidates. Candidate buttons and the two slots share one map, and each filled slot's
 * tag points back to the candidate Button that filled it, so a character can be returned. Once
 * both slots hold text, isRest waits one second and compares them with the answer. A correct
 * answer opens FinishedActivity; a wrong one returns the player's characters to the board. Paid
 * actions (removing a wrong candidate, staged hints) deduct coins from the shared user object and
 * save it through Usersdb; hint stage and price live in static ConstUtil fields that each exit
 * path resets.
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
 * Reads and writes static state in ConstUtil (thisTopics, users, tsNumber, dqkced, thisTiocsGq),
 * so ConstUtil.users and ConstUtil.thisTopics must be set before this activity starts.
 */
public class TopicswbActivity extends Activity implements OnClickListener{
	private LinearLayout wb_sz_btn;//花10金币去掉一个错误答案
	private LinearLayout wb_ts_btn;//花费金币获得提示
	//图标
	private ImageView paiming;
	private ImageView home_share;
	private ImageView home_sound;
	private ImageView music_open_close;
	private ImageView wb_imageview;//题目图片
	//按钮
	private TextView btn_recharge_go;
	private ImageView btn_install_go;
	private TextView money_text;
	private TextView title;//题目
	private TextView gq_thisTopicsNumber;
	/**
	 * The two answer slots; a slot's tag holds the candidate Button whose text was placed there,
	 * or null when a hint wrote it or it was never filled.
	 */
	private Button wb_wz1_btn;//答案一
	private Button wb_wz2_btn;   //答案二	
	/**
	 * The 24 candidate buttons; wz_btnN shows words[N-1] and, when tapped, is hidden and copied
	 * into the first empty slot.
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
	private Button  wz_btn16;
	private Button wz_btn17;
	private Button wz_btn18;
	private Button wz_btn19;
	private Button wz_btn20;
	private Button wz_btn21;
	private Button wz_btn22;
	private Button wz_btn23;
	private Button wz_btn24;
	//声音
	private SoundPool sp;
	/**
	 * Sound IDs returned by SoundPool.load: music is the click sound, music1 plays on a wrong
	 * answer.
	 */
	private  int music;
	private int music1;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Empty until GetWords finishes; initialise reads indexes 0 to 23, so the fetched array needs
	 * at least 24 entries.
	 */
	private String[] words = new String[]{};
	/**
	 * Candidates are keyed by the Button itself, so a slot's tag (a candidate Button) looks up
	 * that candidate directly. Insertion order puts the 24 candidates before the two slots, and
	 * every loop over values() relies on that order.
	 */
	private Map<Object,Button> mapButton = new LinkedHashMap<Object,Button>();
	/**
	 * Used to persist the shared user object after coin or sound-setting changes.
	 */
	Usersdb usersdb = new Usersdb(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicswb);
		// 把当前activity添加在列表中 用于销毁
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;
		Log.e("onStart", "onStart");
		//判断网络连接
		if ( NetUtils.isNetworkEnabled(getApplicationContext())){
			 // 判断是否终端已联网
			if ( NetUtils.isNetworkconnected(getApplicationContext() ) ) {
				// The image options are built only on this path, and initialise passes them to the
				// image loader.
				options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.ic_launcher)
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(0))
			.build();
				//初始化当前界面参数，并注册监听
				findViews();
				//初始化声音参数
				sp=new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
				music=sp.load(this, R.raw.enter, 1);
				music1=sp.load(this, R.raw.haha, 1);
				//获取当前题目的候选字
				GetWords getWords = new GetWords();
				// The answer text is passed as the second parameter; doInBackground URL-encodes it
				// and appends it to the base address, and onPostExecute handles the result on the
				// main thread.
				getWords.execute("http://gameapi.facequiz.example/gameapi/quiz/words/?category=100&word=",ConstUtil.thisTopics.getResultText());
			//网络不可用 跳到设置界面 
			} else {
				// Offline path: the game views are never bound, so only the dialog is usable.
				final Dialog dialog1;	
				
				dialog1 = new DialogPrompt2(this,R.style.MyDialog,"当前网络连接不可用！");		
				dialog1.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay();  //为获取屏幕宽、高  

				android.view.WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes();  //获取对话框当前的参数值  
				// Example: on a 1080×1920 screen the dialog becomes 1920×0.25 = 480 px high and
				// 1080×0.9 = 972 px wide.
				p1.height = (int) (d1.getHeight() * 0.25);   //高度设置为屏幕的0.25 
				p1.width = (int) (d1.getWidth() * 0.9);    //宽度设置为屏幕的0.9  

				dialog1.getWindow().setAttributes(p1);     //设置生效（不加此个段代码是不生效） 
				Button btnCancle1 = (Button)dialog1.getWindow()  
		                .findViewById(R.id.prompt_ok);
				btnCancle1.setOnClickListener(new OnClickListener() {  

		            @Override  
		            public void onClick(View v) {  
		            	dialog1.dismiss();
						// OK closes every activity registered with ExitAppliation, then opens the
						// airplane-mode settings screen.
						Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);  
						ExitAppliation.getInstance().exit(); 
		            	startActivity(intent);  
		            }  

		        });  
				Button btnCancle2 = (Button)dialog1.getWindow()  
		                .findViewById(R.id.prompt_cance2);
				btnCancle2.setOnClickListener(new OnClickListener() {  

		            @Override  
		            public void onClick(View v) {  
		            	dialog1.dismiss();
		            	// Cancel only closes the registered activities.
		            	ExitAppliation.getInstance().exit();
		            }  
				});
			}
			} else {
				// Same dialog as above, with different text.
				final Dialog dialog1;	
				dialog1 = new DialogPrompt2(this,R.style.MyDialog,"当前无网络连接！");		
				dialog1.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay();  //为获取屏幕宽、高  

				android.view.WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes();  //获取对话框当前的参数值  
				p1.height = (int) (d1.getHeight() * 0.25);   //高度设置为屏幕的0.25 
				p1.width = (int) (d1.getWidth() * 0.9);    //宽度设置为屏幕的0.9  

				dialog1.getWindow().setAttributes(p1);     //设置生效（不加此个段代码是不生效） 
				Button btnCancle1 = (Button)dialog1.getWindow()  
		                .findViewById(R.id.prompt_ok);
				btnCancle1.setOnClickListener(new OnClickListener() {  

		            @Override  
		            public void onClick(View v) {  
		            	dialog1.dismiss();
						Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);   
						ExitAppliation.getInstance().exit(); 
		            	startActivity(intent);  
		            }  

		        });  
				Button btnCancle2 = (Button)dialog1.getWindow()  
		                .findViewById(R.id.prompt_cance2);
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
	 * Builds a one-key share of the current topic: its title in the text and its picture's address
	 * from filepath plus filename, with the share link from ConstUtil.ShareUrl.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(ConstUtil.ShareUrl);
		oks.setText("我在玩《猜明星脸》，"+ConstUtil.thisTopics.getTitle());
		oks.setImageUrl("http://static.facequiz.example/"+ConstUtil.thisTopics.getFilepath()+ConstUtil.thisTopics.getFilename());
		oks.setUrl(ConstUtil.ShareUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(ConstUtil.ShareUrl);
		oks.show(this,btn_recharge_go);
	}
	/**
	 * Called from onPostExecute after findViews, so every value put here is a non-null Button.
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
		// The slots go in last under string keys; the hint and removal loops therefore look at
		// candidates before slots.
		mapButton.put("wb_wz1_btn", wb_wz1_btn);
		mapButton.put("wb_wz2_btn", wb_wz2_btn);
	}
	/**
	 * Runs only after words has been filled; the picture gets a fade-in the first time its address
	 * loads.
	 */
	private void initialise() {
		//加载下题目，答案，游戏过关数
		ImageLoadingListener animateFirstListener =new AnimateFirstDisplayListener();
		imageLoader.displayImage("http://static.facequiz.example/"+ConstUtil.thisTopics.getFilepath()+ConstUtil.thisTopics.getFilename(), wb_imageview,options,animateFirstListener);
		title.setText(ConstUtil.thisTopics.getTitle());
		// Shows the current level number from shared state.
		gq_thisTopicsNumber.setText(ConstUtil.thisTiocsGq+"");
		// Fixed mapping: words[0] goes to wz_btn1, up to words[23] on wz_btn24.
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
	 * Binds every view and routes its clicks to this activity's onClick; music_open_close is bound
	 * in onStart instead, so it works even on the offline path.
	 */
	private void findViews() {
		paiming = (ImageView) this.findViewById(R.id.paiming);
		paiming.setOnClickListener(this);
		money_text = (TextView)this.findViewById(R.id.money_text);
		//图标
		home_share=(ImageView)this.findViewById(R.id.home_share);
		home_share.setOnClickListener(this);
		home_sound=(ImageView)this.findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);
		// The speaker icon reflects the click-sound flag; 1 means on.
		if(ConstUtil.users.getIsAjmusic()==1){
			home_sound.setBackgroundResource(R.drawable.home_sound_open);
		}else{
			home_sound.setBackgroundResource(R.drawable.home_sound_close);

		}
		//花10金币去掉一个错误答案
		wb_sz_btn=(LinearLayout)this.findViewById(R.id.wb_sz_btn);
		wb_sz_btn.setOnClickListener(this);
		//花费金币获得提示
		wb_ts_btn=(LinearLayout)this.findViewById(R.id.wb_ts_btn);
		wb_ts_btn.setOnClickListener(this);
		//充值按钮，显示当前金币
		btn_recharge_go=(TextView)this.findViewById(R.id.btn_recharge_go);
		// The recharge button's text doubles as the coin balance display and is updated after
		// every deduction.
		btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
		btn_recharge_go.setOnClickListener(this);
		//答案
		wb_wz1_btn=(Button)this.findViewById(R.id.wb_wz1_btn);
		wb_wz1_btn.setOnClickListener(this);
		wb_wz2_btn=(Button)this.findViewById(R.id.wb_wz2_btn);
		wb_wz2_btn.setOnClickListener(this);


		wz_btn1=(Button)this.findViewById(R.id.wz_btn1);
		wz_btn1.setOnClickListener(this);
		wz_btn2=(Button)this.findViewById(R.id.wz_btn2);
		wz_btn2.setOnClickListener(this);
		wz_btn3=(Button)this.findViewById(R.id.wz_btn3);
		wz_btn3.setOnClickListener(this);
		wz_btn4=(Button)this.findViewById(R.id.wz_btn4);
		wz_btn4.setOnClickListener(this);
		wz_btn5=(Button)this.findViewById(R.id.wz_btn5);
		wz_btn5.setOnClickListener(this);
		wz_btn6=(Button)this.findViewById(R.id.wz_btn6);
		wz_btn6.setOnClickListener(this);
		wz_btn7=(Button)this.findViewById(R.id.wz_btn7);
		wz_btn7.setOnClickListener(this);
		wz_btn8=(Button)this.findViewById(R.id.wz_btn8);
		wz_btn8.setOnClickListener(this);
		wz_btn9=(Button)this.findViewById(R.id.wz_btn9);
		wz_btn9.setOnClickListener(this);
		wz_btn10=(Button)this.findViewById(R.id.wz_btn10);
		wz_btn10.setOnClickListener(this);
		wz_btn11=(Button)this.findViewById(R.id.wz_btn11);
		wz_btn11.setOnClickListener(this);
		wz_btn12=(Button)this.findViewById(R.id.wz_btn12);
		wz_btn12.setOnClickListener(this);
		wz_btn13=(Button)this.findViewById(R.id.wz_btn13);
		wz_btn13.setOnClickListener(this);
		wz_btn14=(Button)this.findViewById(R.id.wz_btn14);
		wz_btn14.setOnClickListener(this);
		wz_btn15=(Button)this.findViewById(R.id.wz_btn15);
		wz_btn15.setOnClickListener(this);
		wz_btn16=(Button)this.findViewById(R.id.wz_btn16);
		wz_btn16.setOnClickListener(this);
		wz_btn17=(Button)this.findViewById(R.id.wz_btn17);
		wz_btn17.setOnClickListener(this);
		wz_btn18=(Button)this.findViewById(R.id.wz_btn18);
		wz_btn18.setOnClickListener(this);
		wz_btn19=(Button)this.findViewById(R.id.wz_btn19);
		wz_btn19.setOnClickListener(this);
		wz_btn20=(Button)this.findViewById(R.id.wz_btn20);
		wz_btn20.setOnClickListener(this);
		wz_btn21=(Button)this.findViewById(R.id.wz_btn21);
		wz_btn21.setOnClickListener(this);
		wz_btn22=(Button)this.findViewById(R.id.wz_btn22);
		wz_btn22.setOnClickListener(this);
		wz_btn23=(Button)this.findViewById(R.id.wz_btn23);
		wz_btn23.setOnClickListener(this);
		wz_btn24=(Button)this.findViewById(R.id.wz_btn24);
		wz_btn24.setOnClickListener(this);


		title=(TextView)this.findViewById(R.id.title);
		gq_thisTopicsNumber=(TextView)this.findViewById(R.id.gq_thisTopicsNumber);
		gq_thisTopicsNumber.setOnClickListener(this);
		wb_imageview=(ImageView)this.findViewById(R.id.wb_imageview);
		wb_imageview.setOnClickListener(this);

		btn_install_go=(ImageView)this.findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);
	}
	/**
	 * Runs on every return to the foreground, so background music restarts after onStop stopped
	 * it, as long as the music flag is 1.
	 */
	@Override
	protected void onStart() {
		//背景音乐
		Intent intent = new Intent(this,BackgroundMusicService.class);  
		music_open_close=(ImageView)this.findViewById(R.id.music_open_close);
		music_open_close.setOnClickListener(this);
		if(ConstUtil.users.getIsBjmusic()==1){
			music_open_close.setBackgroundResource(R.drawable.music_open);
			this.startService(intent);
			
		}else{
			music_open_close.setBackgroundResource(R.drawable.music_close);
			this.stopService(intent);
		}
		super.onStart();
	}
	@Override
	public void onClick(View v) {
		// Every click plays the click sound when that setting is on and the pool exists.
		if(ConstUtil.users.getIsAjmusic()==1&&sp!=null){
			Log.e("按键", "播放声音");
			sp.play(music, 1, 1, 0, 0, 1);
		}
		switch (v.getId()) {
		// The home icon follows the same path as the back key.
		case R.id.btn_install_go:
			//返回首页
			onBackPressed();
			break;
		case R.id.paiming:
			Intent mainInten= new Intent(this,TopActivity.class);  
			startActivity(mainInten);
			break;
		case R.id.gq_thisTopicsNumber://本期题号 
			Intent mainIntent= new Intent(this,GuankaActivity.class);  
			startActivity(mainIntent);
			//淡入淡出切换动画
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			break;
			
		// Toggles background music, saves the flag through Usersdb and swaps the icon, so the
		// choice survives restarts.
		case R.id.music_open_close:
			Intent intent = new Intent(this,BackgroundMusicService.class);  
			if(ConstUtil.users.getIsBjmusic()==1){
				this.stopService(intent);
				ConstUtil.users.setIsBjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_close);
			}else{
				this.startService(intent);
				ConstUtil.users.setIsBjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_open);
			}break;
		// Allowed only while isSzOk exceeds the answer length. Example: a two-character answer
		// with only the 2 correct candidates visible and both slots visible and empty gives 4 - 2
		// = 2, which is not greater than 2, so the all-correct message is shown.
		case R.id.wb_sz_btn://消去一个错误的答案
			if(isSzOk()>ConstUtil.thisTopics.getResultText().length()){
				Log.e(isSzOk()+"", ConstUtil.thisTopics.getResultText().length()+"");
				final Dialog dialog1;	
				dialog1 = new DialogPrompt(this,R.style.MyDialog,"确定花掉10金币去掉一个错误答案？");		
				dialog1.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay();  //为获取屏幕宽、高  

				android.view.WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes();  
				p1.height = (int) (d1.getHeight() * 0.25);   
				p1.width = (int) (d1.getWidth() * 0.9);    
				dialog1.getWindow().setAttributes(p1);
				Button btnCancle1 = (Button)dialog1.getWindow()  
		                .findViewById(R.id.prompt_ok);
				btnCancle1.setOnClickListener(new OnClickListener() {  

		            @Override  
		            public void onClick(View v) {  
		            dialog1.dismiss();
		            // The confirmation dialog is dismissed first; with fewer than 10 coins nothing
		            // changes and a warning is shown.
		            if(ConstUtil.users.getMoney()<10){
		    			final Dialog dialog1;	
		    			dialog1 = new DialogPrompt4(TopicswbActivity.this,R.style.MyDialog,"您的金币不足！");		
		    			dialog1.show();
		            	
		            }else{
		            	// Deducts, updates the balance display and saves before isSzNumber removes
		            	// a wrong character.
		            	ConstUtil.users.setMoney(ConstUtil.users.getMoney()-10);
		    			btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
		    			Usersdb usersdb = new Usersdb(TopicswbActivity.this);
		    			usersdb.updateUserdb(ConstUtil.users);
		    			isSzNumber();
		            }
		            }
		        });
				}else{
					final Dialog dialog1;	
					dialog1 = new DialogPrompt4(TopicswbActivity.this,R.style.MyDialog,"都是正确答案啦!");		
					dialog1.show();
				}
			
			break;
		case R.id.wb_ts_btn://花费金币获得提示
			// The prompt shows the current hint price, which grows as hints are bought.
			final Dialog dialog = new DialogPrompt(this,R.style.MyDialog,"请问是否花费："+ConstUtil.dqkced+"获得提示？");		
			dialog.show();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  

			android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  
			p.height = (int) (d.getHeight() * 0.25);   
			p.width = (int) (d.getWidth() * 0.9);    
			dialog.getWindow().setAttributes(p);
			Button btnCancle = (Button)dialog.getWindow()  
	                .findViewById(R.id.prompt_ok);
			btnCancle.setOnClickListener(new OnClickListener() {  

	            @Override  
	            public void onClick(View v) {  
	            dialog.dismiss();
	            // Coins are checked against the price at the moment of confirming.
	            if(ConstUtil.users.getMoney()<ConstUtil.dqkced){
	            	final Dialog dialog1;	
	    			dialog1 = new DialogPrompt4(TopicswbActivity.this,R.style.MyDialog,"您的金币不足！");		
	    			dialog1.show();
	            }else{
	            	ConstUtil.users.setMoney(ConstUtil.users.getMoney()-ConstUtil.dqkced);
	    			btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
	    			Usersdb usersdb = new Usersdb(TopicswbActivity.this);
	    			usersdb.updateUserdb(ConstUtil.users);
	    			
	    			
	            	// Stage 1 shows the tip text if there is one and moves to stage 2; without tip
	            	// text it reveals the second character at once and jumps to stage 3. Stage 2
	            	// reveals the second character. Stage 3 reveals the first character and ends
	            	// the round.
	            	switch (ConstUtil.tsNumber) {
					case 1:
						
						if(ConstUtil.thisTopics.getTipText()==null||ConstUtil.thisTopics.getTipText().equals("")){
							// Takes the second character of the answer, so the answer text needs
							// at least two characters.
							String s = ConstUtil.thisTopics.getResultText().substring(1,2);
							
							for (Button  wz_btn: mapButton.values()) {
								// Buttons already used up (INVISIBLE) are skipped. A
								// match with a tag is an answer slot already holding this
								// character, so that slot is emptied instead of a candidate being
								// hidden.
								if (wz_btn.getText().equals(s)&&wz_btn.getVisibility()!=View.INVISIBLE) {
									if(!(wz_btn.getTag()==null)){
										wz_btn.setText("");
										wz_btn.setTag(null);
									}else{
										wz_btn.setVisibility(View.INVISIBLE);
										wz_btn.setOnClickListener(null);
									}
									
									// Runs before the slot is overwritten, so a character the
									// player placed there goes back to its candidate.
									returnSlot(wb_wz2_btn);
									wb_wz2_btn.setText(s);
									// Red text with no click listener marks the slot as
									// hint-filled; isRest and isSzOk both test for red.
									wb_wz2_btn.setOnClickListener(null);
									wb_wz2_btn.setTextColor(Color.RED);
									
									// If the player had already filled the first slot, this can
									// complete the answer and start the check.
									TopicswbActivity.this.isRest();
									ConstUtil.tsNumber=3;
									break;
								}
							}
						}else{
							//弹出提示信息对话框
							final Dialog dialog1;	
							// The tip text is shown in a dialog and no character is revealed at
							// this stage.
							dialog1 = new DialogPrompt1(TopicswbActivity.this,R.style.MyDialog,ConstUtil.thisTopics.getTipText());		
							dialog1.show();
							WindowManager m1 = TopicswbActivity.this.getWindowManager();
							Display d1 = m1.getDefaultDisplay();  //为获取屏幕宽、高  
							android.view.WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes();  
							p1.height = (int) (d1.getHeight() * 0.25);   
							p1.width = (int) (d1.getWidth() * 0.9);    
							dialog1.getWindow().setAttributes(p1);
							ConstUtil.tsNumber++;
						}
						
						// The hint price rises by 30 per stage, for example 30, then 60, then 90.
						// It is reset to 30 when the level starts and when the round is solved.
						ConstUtil.dqkced+=30;
						break;
					case 2:
						// Same reveal as stage 1 without tip text, but it moves only one stage
						// forward.
						String s = ConstUtil.thisTopics.getResultText().substring(1,2);
						for (Button  wz_btn : mapButton.values()) {
							if (wz_btn.getText().equals(s)&&wz_btn.getVisibility()!=View.INVISIBLE) {
								Log.e("测试:", wz_btn.getText()+"----"+wz_btn.getVisibility());
								if(wz_btn.getTag()==null){
									wz_btn.setVisibility(View.INVISIBLE);
									wz_btn.setOnClickListener(null);
								}else{
									wz_btn.setText("");
									wz_btn.setTag(null);
								}
								returnSlot(wb_wz2_btn);
								wb_wz2_btn.setText(s);
								wb_wz2_btn.setOnClickListener(null);
								wb_wz2_btn.setTextColor(Color.RED);
								Log.e("测试:", wz_btn.getText()+"----"+wz_btn.getVisibility());
								ConstUtil.tsNumber++;
								ConstUtil.dqkced+=30;
								TopicswbActivity.this.isRest();
								break;
							}
						}break;
						
					// Reveals the first character and does not wait for isRest; after one second
					// it resets the hint state and opens FinishedActivity, so the round counts as
					// solved.
					case 3:
						String s1 = ConstUtil.thisTopics.getResultText().substring(0,1);
						for (Button  wz_btn : mapButton.values()) {
							if (wz_btn.getText().equals(s1)&&wz_btn.getVisibility()!=View.INVISIBLE) {
								Log.e("测试1:", wz_btn.getText()+"----"+wz_btn.getVisibility());
								if(wz_btn.getTag()==null){
									wz_btn.setVisibility(View.INVISIBLE);
									wz_btn.setOnClickListener(null);
								}else{
									wz_btn.setText("");
									wz_btn.setTag(null);
								}
								returnSlot(wb_wz1_btn);
								wb_wz1_btn.setText(s1);
								wb_wz1_btn.setOnClickListener(null);
								wb_wz1_btn.setTextColor(Color.RED);
								Log.e("测试1:", wz_btn.getText()+"----"+wz_btn.getVisibility());
								new Handler().postDelayed(new Runnable(){    
				    			    public void run() {
				    			    	ConstUtil.tsNumber=1;
				    					ConstUtil.dqkced=30;
				    					Intent mainIntent= new Intent(TopicswbActivity.this,FinishedActivity.class);  
		    							
		    							startActivity(mainIntent); 
		    							TopicswbActivity.this.finish();
		    							overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				    			    } 
								}, 1000);
								break;
							}
						}
						break;
					}
					// After a paid hint, money_text shows the price of the next hint, for example
					// 60 after the first one.
					TopicswbActivity.this.money_text.setText(ConstUtil.dqkced+"");
	            }
	            }});
			break;
		
		// Tapping a filled slot uses its tag to make the source candidate visible and clickable
		// again, then clears the slot text.
		case R.id.wb_wz1_btn:
			String wb_wz1_sz=wb_wz1_btn.getText().toString();
			
			if(!wb_wz1_sz.equals("")){
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
				wb_wz1_btn.setText("");
			}
			break;
		case R.id.wb_wz2_btn:
			String wb_wz2_sz=wb_wz2_btn.getText().toString();
			if(!wb_wz2_sz.equals("")){
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
				wb_wz2_btn.setText("");
			}
			break;
		// Toggles the click-sound flag, saves it and swaps the icon.
		case R.id.home_sound:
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
			
		// The candidate is hidden and loses its listener so it cannot be placed twice; a slot tap
		// or a wrong answer restores it.
		case R.id.wz_btn1:
			wz_btn1.setVisibility(Button.INVISIBLE);
			wz_btn1.setOnClickListener(null);
			okCz(wz_btn1);
			break;
		case R.id.wz_btn2:
			wz_btn2.setVisibility(Button.INVISIBLE);
			wz_btn2.setOnClickListener(null);
			okCz(wz_btn2);
			break;
		case R.id.wz_btn3:
			wz_btn3.setVisibility(Button.INVISIBLE);
			wz_btn3.setOnClickListener(null);
			okCz(wz_btn3);
			break;
		case R.id.wz_btn4:
			wz_btn4.setVisibility(Button.INVISIBLE);
			wz_btn4.setOnClickListener(null);
			okCz(wz_btn4);
			break;
		case R.id.wz_btn5:
			wz_btn5.setVisibility(Button.INVISIBLE);
			wz_btn5.setOnClickListener(null);
			okCz(wz_btn5);
			break;
		case R.id.wz_btn6:
			wz_btn6.setVisibility(Button.INVISIBLE);
			wz_btn6.setOnClickListener(null);
			okCz(wz_btn6);
			break;
		case R.id.wz_btn7:
			wz_btn7.setVisibility(Button.INVISIBLE);
			wz_btn7.setOnClickListener(null);
			okCz(wz_btn7);
			break;
		case R.id.wz_btn8:
			wz_btn8.setVisibility(Button.INVISIBLE);
			wz_btn8.setOnClickListener(null);
			okCz(wz_btn8);
			break;
		case R.id.wz_btn9:
			wz_btn9.setVisibility(Button.INVISIBLE);
			wz_btn9.setOnClickListener(null);
			okCz(wz_btn9);
			break;
		case R.id.wz_btn10:
			wz_btn10.setVisibility(Button.INVISIBLE);
			wz_btn10.setOnClickListener(null);
			okCz(wz_btn10);
			break;
		case R.id.wz_btn11:
			wz_btn11.setVisibility(Button.INVISIBLE);
			wz_btn11.setOnClickListener(null);
			okCz(wz_btn11);
			break;
		case R.id.wz_btn12:
			wz_btn12.setVisibility(Button.INVISIBLE);
			wz_btn12.setOnClickListener(null);
			okCz(wz_btn12);
			break;
		case R.id.wz_btn13:
			wz_btn13.setVisibility(Button.INVISIBLE);
			wz_btn13.setOnClickListener(null);
			okCz(wz_btn13);
			break;
		case R.id.wz_btn14:
			wz_btn14.setVisibility(Button.INVISIBLE);
			wz_btn14.setOnClickListener(null);
			okCz(wz_btn14);
			break;
		case R.id.wz_btn15:
			wz_btn15.setVisibility(Button.INVISIBLE);
			wz_btn15.setOnClickListener(null);
			okCz(wz_btn15);
			break;
		case R.id.wz_btn16:
			wz_btn16.setVisibility(Button.INVISIBLE);
			wz_btn16.setOnClickListener(null);
			okCz(wz_btn16);
			break;
		case R.id.wz_btn17:
			wz_btn17.setVisibility(Button.INVISIBLE);
			wz_btn17.setOnClickListener(null);
			okCz(wz_btn17);
			break;
		case R.id.wz_btn18:
			wz_btn18.setVisibility(Button.INVISIBLE);
			wz_btn18.setOnClickListener(null);
			okCz(wz_btn18);
			break;
		case R.id.wz_btn19:
			wz_btn19.setVisibility(Button.INVISIBLE);
			wz_btn19.setOnClickListener(null);
			okCz(wz_btn19);
			break;
		case R.id.wz_btn20:
			wz_btn20.setVisibility(Button.INVISIBLE);
			wz_btn20.setOnClickListener(null);
			okCz(wz_btn20);
			break;
		case R.id.wz_btn21:
			wz_btn21.setVisibility(Button.INVISIBLE);
			wz_btn21.setOnClickListener(null);
			okCz(wz_btn21);
			break;
		case R.id.wz_btn22:
			wz_btn22.setVisibility(Button.INVISIBLE);
			wz_btn22.setOnClickListener(null);
			okCz(wz_btn22);
			break;
		case R.id.wz_btn23:
			wz_btn23.setVisibility(Button.INVISIBLE);
			wz_btn23.setOnClickListener(null);
			okCz(wz_btn23);
			break;
		case R.id.wz_btn24:
			wz_btn24.setVisibility(Button.INVISIBLE);
			wz_btn24.setOnClickListener(null);
			okCz(wz_btn24);
			break;
		// Opens the picture dialog at full screen size.
		case  R.id.wb_imageview:
			
			final Dialog dialog2;	
			dialog2 = new DialogPrompt3(this,R.style.MyDialog);		
			dialog2.show();
			Display d2 = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高 
			android.view.WindowManager.LayoutParams p2 = dialog2.getWindow().getAttributes();  //获取对话框当前的参数值  
			// Example: on a 1080×1920 screen the dialog is set to 1080×1920.
			p2.height = d2.getHeight()*1;   //高度设置为全屏 
			p2.width = d2.getWidth()*1;    //宽度设置为全屏  
			
			dialog2.getWindow().setAttributes(p2);
			
			break;
		default:
			break;
		
		}
	}
	/**
	 * Removes one wrong candidate and loops until something changes. It draws a random word and
	 * skips it if it equals either answer character. Candidates come first in the map, so the
	 * first visible candidate with that text is hidden; only when there is none is a filled slot
	 * holding a wrong character emptied. The caller
	 * checks isSzOk() first, because the loop only ends when a button changes.
	 */
	public void isSzNumber(){
		boolean isOk=true;
		do{
			Random random=new Random();
			// A new random draw from the candidate words each pass.
			String mapKey = words[random.nextInt(words.length)];
			String s = ConstUtil.thisTopics.getResultText().substring(0,1);
			String s1 = ConstUtil.thisTopics.getResultText().substring(1,2);
			// Draws equal to either answer character are skipped, so a correct candidate is never
			// hidden.
			if(!mapKey.equals(s)&&!mapKey.equals(s1)){
				for (Button wz_btn : mapButton.values()) {
					// Matches a slot holding a wrong character; it is emptied while its source
					// candidate stays hidden, so that character leaves the board.
					if(!(wz_btn.getTag()==null)&&!wz_btn.getText().toString().equals("")&&!wz_btn.getText().equals(s)&&!wz_btn.getText().equals(s1)){
						wz_btn.setText("");
						wz_btn.setTag(null);
						isOk=false;
						break;
					}
					else if(wz_btn.getText().equals(mapKey)&&wz_btn.getVisibility()!=View.INVISIBLE){
						wz_btn.setVisibility(View.INVISIBLE);
						wz_btn.setOnClickListener(this);
						isOk=false;
						break;
					}

				}
			}
		}while(isOk);
		
				
	}
	/**
	 * Returns the number of shown buttons (candidates and answer slots) plus filled slots (placed
	 * or red from a hint), minus how many entries of words equal the first or second answer character. Example: 24 visible
	 * candidates, 2 visible empty slots and each answer character once in words gives 26 - 2 = 24,
	 * which is compared with the answer length.
	 */
	public int isSzOk(){
		// Counts shown buttons plus filled slots plus red slots.
		int wtdawz=0;
		int xtdawz=0;
		for (Object obj : mapButton.keySet()) {
			if(mapButton.get(obj).getVisibility()==View.VISIBLE){
				wtdawz++;
			}
			if(!(mapButton.get(obj).getTag()==null)&&!mapButton.get(obj).getText().toString().equals("")){
				wtdawz++;
			}
			if(mapButton.get(obj).getCurrentTextColor()==Color.RED){
				wtdawz++;
			}
		}
		String s = ConstUtil.thisTopics.getResultText().substring(0,1);
		String s1 = ConstUtil.thisTopics.getResultText().substring(1,2);
		// The else-if counts a word once even if both answer characters are the same; repeated
		// words are each counted.
		for(int i=0;i<words.length;i++){
			if(words[i].equals(s)){
				xtdawz++;
			}else if(words[i].equals(s1)){
				xtdawz++;
			}
		}
		return wtdawz-xtdawz;
	}
	
	
	/**
	 * Fills the first empty slot, and the second only when the first is filled; the slot's tag
	 * records the source candidate so it can be restored.
	 */
	public void okCz(Button b){
		if(wb_wz1_btn.getText().toString().equals("")){
			wb_wz1_btn.setText(b.getText());
			wb_wz1_btn.setTag(b);
		}else if((!wb_wz1_btn.getText().toString().equals(""))&&wb_wz2_btn.getText().toString().equals("")){
			wb_wz2_btn.setText(b.getText());
			wb_wz2_btn.setTag(b);
		}
		isRest();
	}
	/**
	 * Before a hint writes a slot, a character the player put there goes back to its candidate,
	 * and the slot keeps no tag.
	 */
	private void returnSlot(Button slot){
		// Only a slot holding a player-placed character has a candidate to restore; hint slots
		// already have a null tag.
		if(slot.getTag()!=null&&!slot.getText().toString().equals("")){
			mapButton.get(slot.getTag()).setVisibility(View.VISIBLE);
			mapButton.get(slot.getTag()).setOnClickListener(this);
		}
		slot.setTag(null);
	}
	/**
	 * Does nothing until both slots hold text.
	 */
	public void isRest(){
		if((!wb_wz1_btn.getText().toString().equals(""))&&(!wb_wz2_btn.getText().toString().equals(""))){
			for ( Button wz_btn : mapButton.values()) {
				// Disabling every button blocks taps during the one-second delay, so the slots
				// cannot change while the answer is checked.
				wz_btn.setEnabled(false);
			}
			
			new Handler().postDelayed(new Runnable(){    
			    public void run() {
			    	// The two slot texts joined in order must equal the whole answer text.
			    	String t=wb_wz1_btn.getText().toString()+wb_wz2_btn.getText().toString();
					if(ConstUtil.thisTopics.getResultText().equals(t)){
						Log.e("检查答案是否正确", "正确1");
						// Solving resets the shared hint stage and price for the next level.
						ConstUtil.tsNumber=1;
						ConstUtil.dqkced=30;
						Intent mainIntent= new Intent(TopicswbActivity.this,FinishedActivity.class); 
						startActivity(mainIntent); 
						TopicswbActivity.this.finish();
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}else{
						if(ConstUtil.users.getIsAjmusic()==1){
							Log.e("按键", "播放声音");
							sp.play(music1, 1, 1, 0, 0, 1);
						}
						//红字为提示填入的字，不清除
						if(wb_wz1_btn.getCurrentTextColor()!=Color.RED&&!wb_wz1_btn.getText().toString().equals("")){
							mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(TopicswbActivity.this);
							wb_wz1_btn.setText("");
							
						}
						if(wb_wz2_btn.getCurrentTextColor()!=Color.RED&&!wb_wz2_btn.getText().toString().equals("")){
							mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(TopicswbActivity.this);
							wb_wz2_btn.setText("");
							
						}
						
				   }
					// Runs for both outcomes; after a wrong answer the board becomes usable again.
					for (Button wz_btn : mapButton.values()) {
						wz_btn.setEnabled(true);
					}
			    } 
			 }, 1000);
		}
	}
	/**
	 * Opens the home screen before the default back handling closes this activity.
	 */
	@Override
	public void onBackPressed() {
		Intent mainIntent= new Intent(this,HomeActivity.class);  
		startActivity(mainIntent);
		//淡入淡出切换动画
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		super.onBackPressed();
	}
	/**
	 * Frees the sound pool's native resources and stops background music.
	 */
	@Override
	protected void onDestroy() {
		if (sp != null) {
			sp.release();
		}
		Intent intent = new Intent(this,BackgroundMusicService.class);   
		this.stopService(intent);
		super.onDestroy();
	}
	/**
	 * Stopping here silences music whenever the activity leaves the screen; onStart starts it
	 * again when the flag allows.
	 */
	@Override
	protected void onStop() {
		Intent intent = new Intent(this,BackgroundMusicService.class);  
		this.stopService(intent);
		super.onStop();
	}
	/**
	 * The static list is shared by all instances, so each image address fades in only on its first
	 * load while the process lives.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// A 500 ms fade is applied only when the address is not yet in the list, and
					// the address is added right after.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	/**
	 * Starts the analytics session for this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Ends the analytics session, mirroring onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Fetches the candidate words off the main thread; params[0] is the base address and params[1]
	 * is the answer text.
	 */
	class GetWords extends AsyncTask<String, Integer, String[]>{

		@Override
		protected String[] doInBackground(String... params) {  //异步操作
			// The single-argument URLEncoder.encode uses the platform default charset to
			// percent-encode the answer.
			String urlString = params[0] + URLEncoder.encode(params[1]);
			return TopicsJsonUtil.getWord(urlString);
		}

		@Override
		protected void onPostExecute(String[] result) {   //后续操作
			//不在异步操作中（主线程中）
			words =result;
			// initialise sets the button texts, then initMapButton fills the map; hint and removal
			// loops see an empty map until this runs.
			TopicswbActivity.this.initialise();
			TopicswbActivity.this.initMapButton();
		}
	}
	/**
	 * Display options for the topic picture; null unless both network checks passed.
	 */
	DisplayImageOptions options;
}
