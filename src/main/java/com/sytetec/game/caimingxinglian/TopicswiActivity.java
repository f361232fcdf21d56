/*
 * Runs one round of a picture quiz: an image and title, twenty-four candidate character buttons
 * and nine answer slots. onCreate checks the network, binds the views and starts GetWords, whose
 * onPostExecute fills the candidates from the fetched word list and builds mapButton. Nothing is
 * playable before that. Tapping a candidate hides it, and okCz copies it into the first empty
 * slot, tagging the slot with that candidate so a slot tap or a wrong answer can bring it back;
 * isRest checks the answer one second after all nine slots fill. The paid actions deduct coins
 * from ConstUtil.users, save them through Usersdb and share the static hint state
 * ConstUtil.tsNumber and ConstUtil.dqkced. A correct answer, or a hint that reveals the first
 * slot, resets that state and opens FinishedActivity.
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
 * 游戏答题界面
 */
public class TopicswiActivity extends Activity implements OnClickListener {
	private ImageView btn_install_go;//返回
	
	/**
	 * Tapping it offers, for 10 coins, to remove one candidate that is not part of the answer;
	 * isSzOk decides whether the offer is made and isSzNumber carries it out.
	 */
	private LinearLayout wb_sz_btn ;//失踪按钮
	/**
	 * Tapping it buys the next step of the hint sequence at the price held in ConstUtil.dqkced.
	 */
	private LinearLayout wb_ts_btn;//提示按钮
	/**
	 * Shows the coin balance of ConstUtil.users, rewritten after every purchase; it is also the
	 * view passed to the share UI.
	 */
	private TextView btn_recharge_go;//金币
	/**
	 * The twenty-four candidate characters, filled from words[0] to words[23] by initialise. A
	 * tapped candidate is hidden and loses its listener until its character leaves a slot.
	 */
	private Button wz_btn1,wz_btn2,wz_btn3,wz_btn4,wz_btn5,wz_btn6,wz_btn7,wz_btn8,wz_btn9,
				  wz_btn10,wz_btn11,wz_btn12,wz_btn13,wz_btn14,wz_btn15,wz_btn16,
				  wz_btn17,wz_btn18,wz_btn19,wz_btn20,wz_btn21,wz_btn22,wz_btn23,wz_btn24;//备选答案
	/**
	 * The nine answer slots, filled left to right by okCz. A slot's tag is the candidate Button
	 * that filled it; a hint-filled slot has no tag, red text and no listener.
	 */
	private Button wb_wz1_btn,wb_wz2_btn,wb_wz3_btn,wb_wz4_btn,wb_wz5_btn,wb_wz6_btn,wb_wz7_btn,wb_wz8_btn,wb_wz9_btn;//玩家选择的空答案
	private TextView title;//题目名称
	private TextView gq_thisTopicsNumber;//题目关卡
	private ImageView wb_imageview;//题目图片
	/**
	 * Bound in onStart rather than findViews, so it is found even when onCreate took an offline
	 * branch.
	 */
	private ImageView music_open_close;//音乐开关
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView paiming;//排名
	/**
	 * Built only in the online branch of onCreate, before initialise loads any image with it.
	 */
	DisplayImageOptions options;//加载图片
	/**
	 * Starts empty and is replaced by the GetWords result; initialise reads indexes 0 to 23, so
	 * the result needs at least 24 entries.
	 */
	private String[] words = new String[]{};//备选答案
	/**
	 * Created only when the network checks pass, so it stays null offline; onClick and onDestroy
	 * test for that.
	 */
	private SoundPool sp;
	/**
	 * Sound ID returned by SoundPool.load, passed to play at the top of onClick.
	 */
	private int music;//点击按钮
	private int music1;//答错时播放的声音
	/**
	 * Shows the price of the next hint, rewritten after each paid hint.
	 */
	private TextView money_text;
	/**
	 * Keyed by each candidate Button itself, then by a string name for each slot, all inserted by
	 * initMapButton. Because a slot's tag is the candidate Button, mapButton.get(tag) finds the
	 * candidate to restore.
	 */
	private Map<Object,Button> mapButton = new LinkedHashMap<Object, Button>();
	private ImageView home_sound;
	private ImageView home_share;//分享
	/**
	 * Used by the sound and music toggles; the paid actions create their own Usersdb instead.
	 */
	Usersdb usersdb = new Usersdb(this);//操作本地数据库
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicswi);
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;
		
		// Two nested checks: enabled but not connected shows one prompt, not enabled shows
		// another, and only both passing starts the game.
		if (NetUtils.isNetworkEnabled(getApplicationContext())) {// 网络可用
			if(NetUtils.isNetworkconnected(getApplicationContext())){// 网络已连接
			
		//图片加载配置
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		// findViews runs only here, so in both offline branches every view field except
		// music_open_close stays null.
		findViews();
		//加载声音
		sp=new SoundPool(10,AudioManager.STREAM_SYSTEM,5);   
    	music=sp.load(this, R.raw.enter, 1);
    	music1=sp.load(this, R.raw.haha, 1);
		//异步获取题目备选答案文字
		GetWords gw = new GetWords();
		gw.execute("http://api.game.example/gameapi/quiz/words/?category=100&word="
		, ConstUtil.thisTopics.getResultText());
		}else {

			// Network enabled but not connected: OK opens the airplane-mode settings screen, and
			// Cancel exits every activity that ExitAppliation holds.
			final Dialog dialog1 = new DialogPrompt2(TopicswiActivity.this,R.style.MyDialog,"当前网络连接不可用！");
			dialog1.show();
			WindowManager m1 = getWindowManager();
			Display d1 = m1.getDefaultDisplay();  // 获取屏幕宽、高度
			WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值
			 p1.height = (int) (d1.getHeight() * 0.25);   // 高度设置为屏幕的0.25
			 p1.width = (int) (d1.getWidth() * 0.90);    // 宽度设置为屏幕的0.90   根据实际情况调整
			dialog1.getWindow().setAttributes(p1);//设置生效
			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(R.id.prompt_ok);
			btnCancle1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS); 
					startActivity(intent);
				}
			});
			Button btnCancle2 = (Button) dialog1.getWindow().findViewById(R.id.prompt_cance2);
			btnCancle2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					ExitAppliation.getInstance().exit();

				}
			});
		}
		}else {

			// No network enabled at all: OK calls ExitAppliation.exit and then starts the
			// airplane-mode settings screen, while Cancel only exits.
			final Dialog dialog1 = new DialogPrompt2(TopicswiActivity.this,R.style.MyDialog,"当前无网络连接！");
			dialog1.show();
			WindowManager m1 = getWindowManager();
			Display d1 = m1.getDefaultDisplay();  // 获取屏幕宽、高度
			WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值
			 p1.height = (int) (d1.getHeight() * 0.25);   // 高度设置为屏幕的0.25
			 p1.width = (int) (d1.getWidth() * 0.90);    // 宽度设置为屏幕的0.90   根据实际情况调整
			dialog1.getWindow().setAttributes(p1);//设置生效
			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(R.id.prompt_ok);
			btnCancle1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS); 
					ExitAppliation.getInstance().exit();
					startActivity(intent);
				}
			});
			Button btnCancle2 = (Button) dialog1.getWindow().findViewById(R.id.prompt_cance2);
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
	 * 实例化ID
	 */
	private void findViews() {
		// Binds every view and routes all their clicks to this activity's onClick. The coin label
		// and the key-sound icon are set from ConstUtil.users, which must already be loaded.
		paiming = (ImageView) findViewById(R.id.paiming);
		paiming.setOnClickListener(this);
		
		money_text = (TextView) findViewById(R.id.money_text);
		
		home_share = (ImageView) findViewById(R.id.home_share);
		home_share.setOnClickListener(this);
		
		home_sound = (ImageView) findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);
		// A value of 1 means the key sound is on; onClick and isRest test the same flag before
		// playing.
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
		btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
		btn_recharge_go.setOnClickListener(this);

		// Slots get listeners even while empty; onClick ignores a tap on an empty slot.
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
		wb_wz9_btn = (Button) findViewById(R.id.wb_wz9_btn);
		wb_wz9_btn.setOnClickListener(this);

		// Candidates are wired before they have any text; GetWords.onPostExecute fills them in
		// later.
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
		// Tapping the level number opens GuankaActivity with a fade.
		gq_thisTopicsNumber.setOnClickListener(this);
		
		wb_imageview = (ImageView) findViewById(R.id.wb_imageview);
		// Tapping the image opens DialogPrompt3 sized to the whole display.
		wb_imageview.setOnClickListener(this);
		
	
		btn_install_go = (ImageView) findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		// Runs on every start, so the music icon and BackgroundMusicService follow the saved flag
		// each time the screen returns. onStop always stops the service, and this restarts it when
		// the flag is 1.
		Intent intent = new Intent(this,
				BackgroundMusicService.class);
		music_open_close = (ImageView) findViewById(R.id.music_open_close);
		music_open_close.setOnClickListener(this);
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
	 * 初始化MapButton
	 */
	private void initMapButton(){
		// Called from onPostExecute after initialise, so the map stays empty until the word list
		// arrives. Each candidate is its own key, so a slot's tag looks up exactly that candidate.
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
		
		// Slot entries use string keys, which no Button tag ever equals, so slots are reached only
		// through values(). Because they are inserted last and LinkedHashMap keeps insertion
		// order, every loop over values() reaches the slots after all candidates.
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
	 * 检测失踪按钮
	 */
	public void isSzNumber(){
		// Removes one wrong character after the caller has charged 10 coins. Each pass of the
		// while loop draws a random entry of words. A draw equal to any answer character is
		// discarded. For a wrong draw the scan either hides a visible candidate equal to it or
		// empties a slot holding a wrong character. If neither happens, the loop draws again.
		boolean isOk =  true;
		while(isOk){
			Random random = new Random();
			// words must be non-empty, because Random.nextInt(0) throws; the isSzOk guard in
			// onClick gives 0 while words is still empty, so this is not reached before GetWords
			// finishes.
			String mapKey = words[random.nextInt(words.length)];
			
			// The answer must have at least nine characters, or substring(8,9) throws. The nine
			// single-character strings are recomputed on every pass.
			String text1 = ConstUtil.thisTopics.getResultText().substring(0,1);
			String text2 = ConstUtil.thisTopics.getResultText().substring(1,2);
			String text3 = ConstUtil.thisTopics.getResultText().substring(2,3);
			String text4 = ConstUtil.thisTopics.getResultText().substring(3,4);
			String text5 = ConstUtil.thisTopics.getResultText().substring(4,5);
			String text6 = ConstUtil.thisTopics.getResultText().substring(5,6);
			String text7 = ConstUtil.thisTopics.getResultText().substring(6,7);
			String text8 = ConstUtil.thisTopics.getResultText().substring(7,8);
			String text9 = ConstUtil.thisTopics.getResultText().substring(8,9);
			
			// The empty branch discards a draw that is part of the answer and sends control back
			// to the while loop.
			if(mapKey.equals(text1)||mapKey.equals(text2)||mapKey.equals(text3)||mapKey.equals(text4)||mapKey.equals(text5)
			    ||mapKey.equals(text6)||mapKey.equals(text7)||mapKey.equals(text8)||mapKey.equals(text9) ){
			}else{
				// Candidates come first in mapButton, so a visible candidate equal to the draw is
				// hidden before any slot is examined. Only when that candidate is already hidden
				// does the scan reach the slots, where the first tagged slot holding any wrong
				// character is emptied, whether or not that character equals the draw.
				for(Button button : mapButton.values()){
				// Only slots filled through okCz carry a tag. A tagged slot holding text that is not
				// an answer letter is emptied and untagged; an emptied slot counts as untagged.
				if(button.getTag() != null && !button.getText().toString().equals("")){
					if(!button.getText().equals(text1) && !button.getText().equals(text2) && !button.getText().equals(text3)
				    && !button.getText().equals(text4) && !button.getText().equals(text5) && !button.getText().equals(text6)
					&& !button.getText().equals(text7) && !button.getText().equals(text8) && !button.getText().equals(text9)){
		           			// The slot is emptied but its candidate stays hidden, so the wrong
		           			// character leaves play entirely.
		           			button.setText("");
							button.setTag(null);
							isOk = false;
							break;
					}else{
						if(button.getText().equals(mapKey) && button.getVisibility() != View.INVISIBLE){
							button.setVisibility(View.INVISIBLE);
							button.setOnClickListener(this);
							isOk = false;
							break;
						}
					}
					
					
					
				}else{
					// Untagged buttons here are candidates, empty slots and hint-filled slots;
					// only a visible non-answer button whose text equals the draw is hidden.
					if(!button.getText().equals(text1) && !button.getText().equals(text2) && !button.getText().equals(text3)
						    && !button.getText().equals(text4) && !button.getText().equals(text5) && !button.getText().equals(text6)
							&& !button.getText().equals(text7) && !button.getText().equals(text8) && !button.getText().equals(text9)){
					
					if(button.getText().equals(mapKey) && button.getVisibility() != View.INVISIBLE){
						button.setVisibility(View.INVISIBLE);
						button.setOnClickListener(this);
						isOk = false;
						break;
					}else{
						continue;
					}
					}
				}
				}	
			}
		}
	}
	
	/**
	 * 检测矮仨屏幕显示的文字数量和实际答案数量相减
	 */
	public int isSzOk(){
		// Each button adds one when VISIBLE and one more when tagged and holding text, or red
		// (hinted), so a visible filled slot counts twice.
		int i=0;

		// The wb_sz_btn handler compares the result with the answer length, and each removal
		// lowers it by one. Example, with all 33 buttons visible, nothing placed and words holding
		// each of nine answer characters once: i is 33 and xtdawz is 9. The result, 24, exceeds 9
		// and drops by one per removal, so 15 removals are offered before it reaches 9. Placing a
		// candidate moves one point from the candidate to its slot and leaves the total unchanged.
		for(Object key : mapButton.keySet()){
			if(mapButton.get(key).getVisibility() == View.VISIBLE)
				i ++;
			if(mapButton.get(key).getTag() != null && !mapButton.get(key).getText().toString().equals(""))
				i ++;
			if(mapButton.get(key).getCurrentTextColor() == Color.RED)
				i ++;
				
		}
		
		
		String text1 = ConstUtil.thisTopics.getResultText().substring(0,1);
		String text2 = ConstUtil.thisTopics.getResultText().substring(1,2);
		String text3 = ConstUtil.thisTopics.getResultText().substring(2,3);
		String text4 = ConstUtil.thisTopics.getResultText().substring(3,4);
		String text5 = ConstUtil.thisTopics.getResultText().substring(4,5);
		String text6 = ConstUtil.thisTopics.getResultText().substring(5,6);
		String text7 = ConstUtil.thisTopics.getResultText().substring(6,7);
		String text8 = ConstUtil.thisTopics.getResultText().substring(7,8);
		String text9 = ConstUtil.thisTopics.getResultText().substring(8,9);
		int xtdawz = 0;
		// Counts the entries of words that equal some answer character. Duplicate entries in words
		// each count, but the else-if chain counts an entry only once, even when the answer
		// repeats that character.
		for(int j=0;j<words.length;j++){
			if(words[j].equals(text1))
				xtdawz++;
			else if(words[j].equals(text2))
				xtdawz++;
			else if(words[j].equals(text3))
				xtdawz++;
			else if(words[j].equals(text4))
				xtdawz++;
			else if(words[j].equals(text5))
				xtdawz++;
			else if(words[j].equals(text6))
				xtdawz++;
			else if(words[j].equals(text7))
				xtdawz++;
			else if(words[j].equals(text8))
				xtdawz++;
			else if(words[j].equals(text9))
				xtdawz++;
		}		
		
		return i - xtdawz;
	}
	
	@Override
	public void onClick(View v) {
		// Every click handled here first plays the key sound when the key-sound flag is 1 and sp
		// exists (it is null offline).
		if(ConstUtil.users.getIsAjmusic() == 1 && sp != null){
			Log.e("按键", "播放声音");
			sp.play(music, 1, 1, 0, 0, 1);
		}
		Intent mainIntent;
		// Candidate taps hide the button and drop its listener before okCz copies its text. Slot
		// taps restore the tagged candidate and empty the slot but leave the tag in place, which
		// is why other code tests a tag together with non-empty text.
		switch (v.getId()) {
		case R.id.btn_install_go:
			// onBackPressed opens HomeActivity and then finishes this screen.
			onBackPressed();
			break;
		
		case R.id.paiming:
			 mainIntent = new Intent(this,TopActivity.class);
			this.startActivity(mainIntent);
			break;
		case R.id.gq_thisTopicsNumber:
			 mainIntent = new Intent(this,GuankaActivity.class);
			this.startActivity(mainIntent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;

		
		// Flips the saved background-music flag, saves it through usersdb, and starts or stops
		// BackgroundMusicService to match.
		case R.id.music_open_close: 
			 Intent intent = new Intent(TopicswiActivity.this,BackgroundMusicService.class);
			 if(ConstUtil.users.getIsBjmusic()==1){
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
			// While GetWords has not finished, mapButton and words are empty and isSzOk returns 0,
			// so this branch shows the all-correct message.
			if(isSzOk() > ConstUtil.thisTopics.getResultText().length()){//失踪
				final Dialog dialog = new DialogPrompt(TopicswiActivity.this,R.style.MyDialog,"确定花掉10金币去掉一个错误答案？");
				 dialog.show();
				 Display d1 = getWindowManager().getDefaultDisplay();  // 获取屏幕宽、高度
				 WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
				 p1.height = (int) (d1.getHeight() * 0.25);   // 高度设置为屏幕的0.25
				 p1.width = (int) (d1.getWidth() * 0.90);    // 宽度设置为屏幕的0.90   根据实际情况调整
				dialog.getWindow().setAttributes(p1);//设置生效
				Button btnCancle = (Button) dialog.getWindow().findViewById(R.id.prompt_ok);
				btnCancle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The balance is read when OK is tapped; below 10 nothing is charged and
						// nothing is removed.
						if(ConstUtil.users.getMoney() < 10){
							Dialog dialog1 = new DialogPrompt4(TopicswiActivity.this,R.style.MyDialog,"您的金币不足！");
							 dialog1.show();
						}else{
							// Coins are deducted, shown and saved before isSzNumber runs.
							ConstUtil.users.setMoney(ConstUtil.users.getMoney() - 10);
							btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
							Usersdb usersdb = new Usersdb(TopicswiActivity.this);
							usersdb.updateUserdb(ConstUtil.users);
							isSzNumber();
						}
						
					}
				});
			}else{
				new DialogPrompt4(TopicswiActivity.this,R.style.MyDialog,"都是正确答案啦!").show();
			}
			break;
		case R.id.wb_ts_btn://提示
			  // The price in the message is read once when the dialog opens; the OK handler
			  // charges ConstUtil.dqkced as it stands when OK is tapped.
			  final Dialog dialog = new DialogPrompt(TopicswiActivity.this,R.style.MyDialog,"请问是否花费："+ConstUtil.dqkced+"获得提示？");
				 dialog.show();
				 Display d = getWindowManager().getDefaultDisplay();  // 获取屏幕宽、高度
				 WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
				 p.height = (int) (d.getHeight() * 0.25);   // 高度设置为屏幕的0.25
				 p.width = (int) (d.getWidth() * 0.90);    // 宽度设置为屏幕的0.90   根据实际情况调整
				dialog.getWindow().setAttributes(p);//设置生效
				Button btnCancle = (Button) dialog.getWindow().findViewById(R.id.prompt_ok);
				btnCancle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						String text;//正确的文字
						// Below the current price nothing is charged and the hint state does not
						// move.
						if(ConstUtil.users.getMoney() < ConstUtil.dqkced){
							Dialog dialog1 = new DialogPrompt4(TopicswiActivity.this,R.style.MyDialog,"您的金币不足！");
							 dialog1.show();
						}else{
							// The charge is taken before the search for the needed character. In
							// states 9 to 2, if no visible button holds it, nothing is revealed
							// and tsNumber and dqkced keep their values.
							ConstUtil.users.setMoney(ConstUtil.users.getMoney() - ConstUtil.dqkced);
							btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
							Usersdb usersdb = new Usersdb(TopicswiActivity.this);
							usersdb.updateUserdb(ConstUtil.users);
							
						
							// ConstUtil.tsNumber drives the hint sequence and is reset when a
							// level screen opens. 1 means the first hint, 10 means the tip
							// text was shown, and in states 9 down to 2 the next hint reveals
							// slot tsNumber - 1, from the last slot back to the first.
							if(ConstUtil.tsNumber == 1){
								// With no tip text, the first hint reveals the last answer
								// character at once; otherwise it shows the tip and moves to state
								// 10, which reveals that character next time. Prices with no tip:
								// 30 for slot 9, then 60, 90 and so on up to 270 for slot 1, 1350
								// coins in all. With a tip: 30 for the tip, 60 for slot 9 without
								// a price rise, then 60 up to 270, 1410 in all.
								if(ConstUtil.thisTopics.getTipText() == null || ConstUtil.thisTopics.getTipText().equals("")){
									text = ConstUtil.thisTopics.getResultText().substring(8,9);
									// Candidates come first in mapButton, so a visible candidate
									// holding the character is used before a slot the player
									// filled with it. A tagged slot that matches is emptied and
									// untagged while its candidate stays hidden; any other match
									// is hidden and loses its listener.
									for(Button b : mapButton.values()){
										if(b.getText().equals(text) && b.getVisibility() != View.INVISIBLE){
											if(b.getTag() != null){
												b.setText("");
												b.setTag(null);
											}else{
												b.setVisibility(View.INVISIBLE);
												b.setOnClickListener(null);
											}
											// returnSlot first gives back any candidate the player
											// put in slot 9. The slot then takes the answer
											// character in red with no listener, so a tap cannot
											// empty it and isRest's wrong-answer path skips it.
											returnSlot(wb_wz9_btn);
											wb_wz9_btn.setText(text);
											wb_wz9_btn.setOnClickListener(null);
											wb_wz9_btn.setTextColor(Color.RED);
											// The revealed character may complete the ninth filled
											// slot, so the answer is checked here.
											isRest();
											ConstUtil.tsNumber = 9;
											break;
										}
									}
								}else{//有提示文字时显示提示
									 // The tip dialog only shows the text; tsNumber 10 makes the
									 // next paid hint reveal slot 9.
									 Dialog dialog3 = new DialogPrompt1(TopicswiActivity.this,R.style.MyDialog,ConstUtil.thisTopics.getTipText());
									 dialog3.show();
										WindowManager m = getWindowManager();
										Display d = m.getDefaultDisplay();  // 获取屏幕宽、高度
										WindowManager.LayoutParams p = dialog3.getWindow().getAttributes(); // 获取对话框当前的参数值
										p.height = (int) (d.getHeight() * 0.25);   // 高度设置为屏幕的0.25
										p.width = (int) (d.getWidth() * 0.90);    // 宽度设置为屏幕的0.90   根据实际情况调整
										dialog3.getWindow().setAttributes(p);//设置生效
										ConstUtil.tsNumber = 10;
								}
								// Applies after either branch of state 1, even when the search
								// found no match.
								ConstUtil.dqkced = ConstUtil.dqkced + 30;
							}else if(ConstUtil.tsNumber == 10){
								
									// State 10 repeats the slot-9 reveal but, unlike states 9 to
									// 3, leaves the price unchanged.
									text = ConstUtil.thisTopics.getResultText().substring(8,9);
									for(Button b : mapButton.values()){
										if(b.getText().equals(text) && b.getVisibility() != View.INVISIBLE){
											if(b.getTag() != null){
												b.setText("");
												b.setTag(null);
											}else{
												b.setVisibility(View.INVISIBLE);
												b.setOnClickListener(null);
											}
											returnSlot(wb_wz9_btn);
											wb_wz9_btn.setText(text);
											wb_wz9_btn.setOnClickListener(null);
											wb_wz9_btn.setTextColor(Color.RED);
											isRest();
											ConstUtil.tsNumber = 9;
											break;
										}
									}
							
							}else if(ConstUtil.tsNumber == 9){
								// Each state from 9 down to 3 reveals slot tsNumber - 1 with the
								// same search as above, lowers tsNumber by one and raises the
								// price by 30.
								text = ConstUtil.thisTopics.getResultText().substring(7,8);
								for(Button b : mapButton.values()){
									if(b.getText().equals(text) && b.getVisibility() != View.INVISIBLE){
										if(b.getTag() != null){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz8_btn);
										wb_wz8_btn.setText(text);
										wb_wz8_btn.setOnClickListener(null);
										wb_wz8_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 8;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}else if(ConstUtil.tsNumber == 8){
								text = ConstUtil.thisTopics.getResultText().substring(6,7);
								for(Button b : mapButton.values()){
									if(b.getText().equals(text) && b.getVisibility() != View.INVISIBLE){
										if(b.getTag() != null){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz7_btn);
										wb_wz7_btn.setText(text);
										wb_wz7_btn.setOnClickListener(null);
										wb_wz7_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 7;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}else if(ConstUtil.tsNumber == 7){
								text = ConstUtil.thisTopics.getResultText().substring(5,6);
								for(Button b : mapButton.values()){
									if(b.getText().equals(text)  && b.getVisibility() != View.INVISIBLE){
										if(b.getTag() != null){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz6_btn);
										wb_wz6_btn.setText(text);
										wb_wz6_btn.setOnClickListener(null);
										wb_wz6_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 6;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}else if(ConstUtil.tsNumber == 6){
								text = ConstUtil.thisTopics.getResultText().substring(4,5);
								for(Button b : mapButton.values()){
									if(b.getText().equals(text)  && b.getVisibility() != View.INVISIBLE){
										if(b.getTag() != null){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz5_btn);
										wb_wz5_btn.setText(text);
										wb_wz5_btn.setOnClickListener(null);
										wb_wz5_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 5;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}else if(ConstUtil.tsNumber == 5){
								text = ConstUtil.thisTopics.getResultText().substring(3,4);
								for(Button b : mapButton.values()){
									if(b.getText().equals(text)  && b.getVisibility() != View.INVISIBLE){
										if(b.getTag() != null){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz4_btn);
										wb_wz4_btn.setText(text);
										wb_wz4_btn.setOnClickListener(null);
										wb_wz4_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 4;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}else if(ConstUtil.tsNumber == 4){
								text = ConstUtil.thisTopics.getResultText().substring(2,3);
								for(Button b : mapButton.values()){
									if(b.getText().equals(text)  && b.getVisibility() != View.INVISIBLE){
										if(b.getTag() != null){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz3_btn);
										wb_wz3_btn.setText(text);
										wb_wz3_btn.setOnClickListener(null);
										wb_wz3_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 3;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}else if(ConstUtil.tsNumber == 3){
								text = ConstUtil.thisTopics.getResultText().substring(1,2);
								for(Button b : mapButton.values()){
									if(b.getText().equals(text)  && b.getVisibility() != View.INVISIBLE){
										if(b.getTag() != null){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz2_btn);
										wb_wz2_btn.setText(text);
										wb_wz2_btn.setOnClickListener(null);
										wb_wz2_btn.setTextColor(Color.RED);
										isRest();
										ConstUtil.tsNumber = 2;
										ConstUtil.dqkced = ConstUtil.dqkced + 30;
										break;
									}
								}
							}else if(ConstUtil.tsNumber == 2){
								// State 2 reveals the first character without calling isRest. One
								// second later it resets tsNumber and dqkced and opens
								// FinishedActivity, whatever the other slots hold.
								text = ConstUtil.thisTopics.getResultText().substring(0,1);
								for(Button b : mapButton.values()){
									if(b.getText().equals(text)  && b.getVisibility() != View.INVISIBLE){
										if(b.getTag() != null){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz1_btn);
										wb_wz1_btn.setText(text);
										wb_wz1_btn.setOnClickListener(null);
										wb_wz1_btn.setTextColor(Color.RED);
										new Handler().postDelayed(new Runnable(){
											   public void run() {
													ConstUtil.tsNumber = 1;
													ConstUtil.dqkced = 30;
													 Intent mainIntent = new Intent(TopicswiActivity.this,FinishedActivity.class);
													 TopicswiActivity.this.startActivity(mainIntent);
													 TopicswiActivity.this.finish();
													 TopicswiActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
											   }
										}, 1000);
										break;
									}
								}
							}
							 // Runs after every successful charge, whether or not a character was
							 // revealed.
							 money_text.setText(ConstUtil.dqkced+"");
						}
					}
				});
			break;
		// Only a non-empty slot responds. The tag keeps pointing at the candidate after the slot
		// is emptied.
		case R.id.wb_wz1_btn:
			String text = wb_wz1_btn.getText().toString();
			if(!text.equals("")){
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
				wb_wz1_btn.setText("");
			}
			break;
		case R.id.wb_wz2_btn:
			String text1 = wb_wz2_btn.getText().toString();
			
			if(!text1.equals("")){
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
				wb_wz2_btn.setText("");
			}
			break;
		// Flips the key-sound flag tested at the top of onClick and in isRest, and saves it
		// through usersdb.
		case R.id.home_sound://音效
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
		case R.id.home_share://分享
			showShare();
			break;
		// Each candidate hides itself and drops its listener before okCz, so it cannot be placed
		// twice; it comes back only when its slot is emptied.
		case R.id.wz_btn1:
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
			String text2 = wb_wz3_btn.getText().toString();
			
			if(!text2.equals("")){
				mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
				wb_wz3_btn.setText("");
			}
			break;
		case R.id.wb_wz4_btn:
			String text3 = wb_wz4_btn.getText().toString();
			
			if(!text3.equals("")){
				mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(this);
				wb_wz4_btn.setText("");
			}
			break;
		case R.id.wb_wz5_btn:
			String text4 = wb_wz5_btn.getText().toString();
			
			if(!text4.equals("")){
				mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(this);
				wb_wz5_btn.setText("");
			}
			break;
		case R.id.wb_wz6_btn:
			String text5 = wb_wz6_btn.getText().toString();
			if(!text5.equals("")){
				mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(this);
				wb_wz6_btn.setText("");
			}
			break;
		case R.id.wb_wz7_btn:
			String text6 = wb_wz7_btn.getText().toString();
			if(!text6.equals("")){
				mapButton.get(wb_wz7_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz7_btn.getTag()).setOnClickListener(this);
				wb_wz7_btn.setText("");
			}
			break;
		case R.id.wb_wz8_btn:
			String text7 = wb_wz8_btn.getText().toString();
			if(!text7.equals("")){
				mapButton.get(wb_wz8_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz8_btn.getTag()).setOnClickListener(this);
				wb_wz8_btn.setText("");
			}
			break;
		case R.id.wb_wz9_btn:
			String text8 = wb_wz9_btn.getText().toString();
			if(!text8.equals("")){
				mapButton.get(wb_wz9_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz9_btn.getTag()).setOnClickListener(this);
				wb_wz9_btn.setText("");
			}
			break;
		case R.id.wb_imageview:
			// This dialog takes the display's full width and height rather than the 0.90 by 0.25
			// used by the prompts.
			Dialog dialog2 = new DialogPrompt3(TopicswiActivity.this,R.style.MyDialog);
			dialog2.show();
			 Display d2 = getWindowManager().getDefaultDisplay();  // 获取屏幕宽、高度
		     WindowManager.LayoutParams p2 = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
			 p2.height = d2.getHeight() * 1;   // 高度设置为屏幕高度
			 p2.width = d2.getWidth() * 1;    // 宽度设置为屏幕宽度
			dialog2.getWindow().setAttributes(p2);//设置生效
			break;
			
		default:
			break;
		}
	}
	
	public void isRest(){
		// Does nothing until all nine slots hold text. Then it disables all 33 buttons and checks
		// one second later, so no tap changes the slots while the check is pending. The check
		// joins the slots in order, so only a nine-character answer can ever match.
		if(!wb_wz1_btn.getText().toString().equals("") && !wb_wz2_btn.getText().toString().equals("") &&
				!wb_wz3_btn.getText().toString().equals("") &&
				!wb_wz4_btn.getText().toString().equals("") && !wb_wz5_btn.getText().toString().equals("") &&
				!wb_wz6_btn.getText().toString().equals("") &&
				!wb_wz7_btn.getText().toString().equals("") && !wb_wz8_btn.getText().toString().equals("") &&
				!wb_wz9_btn.getText().toString().equals("")){//判断是否填满了
			for(Button button :mapButton.values()){
				button.setEnabled(false);
			}
			 new Handler().postDelayed(new Runnable(){
				   public void run() {
					   String t = wb_wz1_btn.getText().toString()+wb_wz2_btn.getText().toString()+wb_wz3_btn.getText().toString()+wb_wz4_btn.getText().toString()
								+wb_wz5_btn.getText().toString()+wb_wz6_btn.getText().toString()+wb_wz7_btn.getText().toString()+wb_wz8_btn.getText().toString()+
								wb_wz9_btn.getText().toString();
						// On a match the hint state is reset before FinishedActivity opens and
						// this screen finishes; the buttons stay disabled.
						if(ConstUtil.thisTopics.getResultText().equals(t)){
							Log.e("检查答案是否正确", "正确1");
							ConstUtil.tsNumber = 1;
							ConstUtil.dqkced = 30;
							 Intent mainIntent = new Intent(TopicswiActivity.this,FinishedActivity.class);
							 TopicswiActivity.this.startActivity(mainIntent);
							 TopicswiActivity.this.finish();
							 TopicswiActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						}else{
							// sp is not checked for null here; it is created in the same online
							// branch that starts GetWords, which is the only way slots get filled.
							if(ConstUtil.users.getIsAjmusic() == 1){
								   Log.e("按键", "播放声音");
								   sp.play(music1, 1, 1, 0, 0, 1);
							   }
							   // Red hint-filled slots are skipped, so revealed characters survive
							   // a wrong answer while every other filled slot returns its
							   // candidate.
							   if(wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")){
									mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(TopicswiActivity.this);
									wb_wz1_btn.setText("");
							   }
							   if(wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")){
								   mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(TopicswiActivity.this);
									wb_wz2_btn.setText("");
							   }
							   if(wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")){
								   mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(TopicswiActivity.this);
									wb_wz3_btn.setText("");
							   }
							   if(wb_wz4_btn.getCurrentTextColor() != Color.RED && !wb_wz4_btn.getText().toString().equals("")){
								   mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(TopicswiActivity.this);
									wb_wz4_btn.setText("");
							   }
							   if(wb_wz5_btn.getCurrentTextColor() != Color.RED && !wb_wz5_btn.getText().toString().equals("")){
								   mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(TopicswiActivity.this);
									wb_wz5_btn.setText("");
							   }
							   if(wb_wz6_btn.getCurrentTextColor() != Color.RED && !wb_wz6_btn.getText().toString().equals("")){
								   mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(TopicswiActivity.this);
									wb_wz6_btn.setText("");
							   }
							   if(wb_wz7_btn.getCurrentTextColor() != Color.RED && !wb_wz7_btn.getText().toString().equals("")){
								   mapButton.get(wb_wz7_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz7_btn.getTag()).setOnClickListener(TopicswiActivity.this);
									wb_wz7_btn.setText("");
							   }
							   if(wb_wz8_btn.getCurrentTextColor() != Color.RED && !wb_wz8_btn.getText().toString().equals("")){
								   mapButton.get(wb_wz8_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz8_btn.getTag()).setOnClickListener(TopicswiActivity.this);
									wb_wz8_btn.setText("");
							   }
							   if(wb_wz9_btn.getCurrentTextColor() != Color.RED && !wb_wz9_btn.getText().toString().equals("")){
								   mapButton.get(wb_wz9_btn.getTag()).setVisibility(View.VISIBLE);
									mapButton.get(wb_wz9_btn.getTag()).setOnClickListener(TopicswiActivity.this);
									wb_wz9_btn.setText("");
							   }
							   // Buttons are re-enabled only after the slots have been emptied;
							   // returned candidates are visible again, while others removed by
							   // isSzNumber stay hidden.
							   for(Button button :mapButton.values()){
									button.setEnabled(true);
								}
						}
				   }
			}, 1000);
			
		}
		
	}
	
	public void okCz(Button b){
		// Fills the leftmost empty slot, so taps build the answer left to right and refill gaps
		// from emptied slots first; the tag records which candidate to give back. When all nine
		// slots are full, no slot changes.
		if(wb_wz1_btn.getText().toString().equals("")){
			wb_wz1_btn.setText(b.getText());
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
		}else if(wb_wz6_btn.getText().toString().equals("")){
			wb_wz6_btn.setText(b.getText());
			wb_wz6_btn.setTag(b);
		}else if(wb_wz7_btn.getText().toString().equals("")){
			wb_wz7_btn.setText(b.getText());
			wb_wz7_btn.setTag(b);
		}else if(wb_wz8_btn.getText().toString().equals("")){
			wb_wz8_btn.setText(b.getText());
			wb_wz8_btn.setTag(b);
		}else if(wb_wz9_btn.getText().toString().equals("")){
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
		// Unlike a slot tap, this also clears the tag, so the hint-filled slot counts as untagged
		// in isSzOk and isSzNumber.
		if (slot.getTag() != null && !slot.getText().toString().equals("")) {
			mapButton.get(slot.getTag()).setVisibility(View.VISIBLE);
			mapButton.get(slot.getTag()).setOnClickListener(this);
		}
		slot.setTag(null);
	}
	
	/**
	 * 初始化赋值
	 */
	private void initialise(){
		
		// Called from onPostExecute on the UI thread. The image URL joins a fixed host with the
		// topic's file path and file name; the listener fades an image in only the first time its
		// URI is shown. words[0] to words[23] are read, so a shorter result throws
		// ArrayIndexOutOfBoundsException here.
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		imageLoader.displayImage("http://static.game.example/"
				+ConstUtil.thisTopics.getFilepath()
				+ConstUtil.thisTopics.getFilename()
			   , wb_imageview, options, animateFirstListener);
		title.setText(ConstUtil.thisTopics.getTitle());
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
	@Override
	public void onBackPressed() {
		// 返回首页
		Intent mainIntent = new Intent(TopicswiActivity.this, HomeActivity.class);
		// HomeActivity is started first; super.onBackPressed then finishes this activity.
		startActivity(mainIntent);
		//淡入淡出切换动画
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		// sp is null when onCreate took an offline branch.
		if(sp != null){
			sp.release();
		}
		// Music is stopped here as well as in onStop.
		Intent intent = new Intent(this,
                BackgroundMusicService.class);
		stopService(intent);
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		// Music stops whenever the screen leaves view; onStart restarts it if the saved flag is 1.
		Intent intent = new Intent(this,
                BackgroundMusicService.class);
		stopService(intent);
		super.onStop();
	}
	
	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading. The list is static
	 * and synchronized, so every listener instance shares it for the life of the process; entries
	 * are only ever added.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is ignored and its URI is not recorded, so a later successful load
			// still fades in.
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
		 * 分享程序给好友
		 */
		private void showShare() {

	    	// ShareSDK is initialised on every call. The share text joins a fixed phrase with the
	    	// topic title, and the image is the same URL that initialise loads; btn_recharge_go is
	    	// the view passed to show.
	    	ShareSDK.initSDK(this);
	        OnekeyShare oks = new OnekeyShare();
	        //关闭sso授权
	    	oks.disableSSOWhenAuthorize(); 
	    	
	        // 标题
	        oks.setTitle(getString(R.string.share));
	        // 标题的网络链接
	    	oks.setTitleUrl(ConstUtil.ShareUrl);
	        // 分享文本
	    	oks.setText("我在玩《猜明星脸》，"+ConstUtil.thisTopics.getTitle());
	        // 分享图片地址
	        oks.setImageUrl("http://static.game.example/"+ConstUtil.thisTopics.getFilepath()+ConstUtil.thisTopics.getFilename());
	        oks.setUrl(ConstUtil.ShareUrl);
	        // 分享此内容的网站名称
	    	oks.setSite(getString(R.string.app_name));
	        // 分享此内容的网站地址
	    	oks.setSiteUrl(ConstUtil.ShareUrl);
	        // 启动分享GUI
	        oks.show(this,btn_recharge_go);

		}

		@Override
		protected void onResume() {
			//友盟统计SDK
			super.onResume();
			// Paired with MobclickAgent.onPause in onPause for session tracking.
			MobclickAgent.onResume( this );
		}

		@Override
		protected void onPause() {
			//友盟统计SDK
			super.onPause();
			MobclickAgent.onPause( this );
		}
		
		/**
		 * 异步加载联网其他线程
		 */
		class GetWords extends AsyncTask<String, Integer, String[]> {

			@Override
			protected String[] doInBackground(String... params) {
				// params[0] is the base URL and params[1] the answer text; the one-argument
				// URLEncoder.encode uses the platform default charset.
				String path = params[0] + URLEncoder.encode(params[1]);
				// Runs off the UI thread; whatever TopicsJsonUtil.getWord returns is handed
				// unchanged to onPostExecute.
				return TopicsJsonUtil.getWord(path);
			}

			@Override
			protected void onPostExecute(String[] result) {
				// words is assigned first because initialise reads it. mapButton stays empty until
				// initMapButton runs, so the paid actions find no buttons before this point.
				words = result;
				initialise();
				initMapButton();
			}
		}

		

}
