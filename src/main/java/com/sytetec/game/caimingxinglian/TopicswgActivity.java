/*
 * Runs one round of a picture-guessing game, in which the player builds a seven-character answer
 * from 24 candidate character buttons. When the network checks pass, onCreate wires the views and
 * sounds and starts GetWords. Its onPostExecute stores the fetched characters, fills the buttons
 * through initialise and only then builds mapButton, which every later search relies on. Taps go
 * through onClick: okCz moves a candidate into the first empty slot, a slot tap sends it back, and
 * isRest checks a full answer after one second, opening FinishedActivity on a match. Two paid
 * helpers spend coins from ConstUtil.users and save them through Usersdb: one removes a wrong
 * candidate, the other steps the shared counter ConstUtil.tsNumber through a tip and right-to-left
 * reveals at the rising price ConstUtil.dqkced.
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
import java.util.Set;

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
 * The activity is the single click listener for every control it wires, and onClick dispatches by
 * view id. Dialog buttons use their own anonymous listeners instead.
 */
public class TopicswgActivity extends Activity implements View.OnClickListener{
	
	
	/**
	 * Built only on the network-ready path of onCreate, and initialise passes it to the image
	 * load. Stub, empty-URI and failure images all fall back to the launcher icon, and results are
	 * cached in memory and on disc.
	 */
	DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * The seven answer slots, left to right. A slot filled by the player holds the candidate
	 * Button it came from as its tag; a slot filled by a hint shows red text and has no tag and no
	 * listener.
	 */
	private Button wb_wz1_btn,wb_wz2_btn,wb_wz3_btn,wb_wz4_btn,wb_wz5_btn,wb_wz6_btn,wb_wz7_btn;
	private LinearLayout wb_sz_btn;
	private LinearLayout wb_ts_btn;
	/**
	 * The 24 candidate buttons, which receive words[0] to words[23] in initialise. A tapped
	 * candidate is hidden and unwired until a slot tap or a wrong answer returns it.
	 */
	private Button wz_btn1,wz_btn2,wz_btn3,wz_btn4,wz_btn5,wz_btn6,wz_btn7,wz_btn8,wz_btn9,wz_btn10,wz_btn11,wz_btn12;
	private Button wz_btn13,wz_btn14,wz_btn15,wz_btn16,wz_btn17,wz_btn18,wz_btn19,wz_btn20,wz_btn21,wz_btn22,wz_btn23,wz_btn24;
	private ImageView wb_imageview;
	private ImageView music_open_close,home_share,home_sound,btn_install_go,paiming;
	private TextView money_text;
	private TextView gq_thisTopicsNumber,btn_recharge_go;
	private TextView title;
	
	/**
	 * Stays empty until GetWords finishes. isSzOk and isSzNumber read it, and Random.nextInt
	 * throws on a zero length, so neither may run before the candidates arrive.
	 */
	private String[] words = {};
	
	/**
	 * Keys are the 24 candidate Button objects followed by the slot names as strings, and the
	 * values are the buttons themselves, 31 entries in all. Because a slot's tag is its candidate
	 * Button, mapButton.get(slot.getTag()) returns that candidate. Insertion order, candidates 1
	 * to 24 and then slots 1 to 7, fixes the search order of the hint and removal loops.
	 */
	private Map<Object,Button> mapButton = new LinkedHashMap<Object, Button>();
	
	/**
	 * Created only when both network checks pass, so it stays null on the offline paths; onClick
	 * and onDestroy test for that.
	 */
	private SoundPool sp;//声明一个SoundPool
	/**
	 * Sound id played on every click while key sounds are on.
	 */
	private int music;
	/**
	 * Sound id played by isRest when a full answer is wrong.
	 */
	private int music1;
	
	/**
	 * Saves ConstUtil.users after each music or key-sound toggle; the paid helpers build their own
	 * Usersdb for the same update.
	 */
	Usersdb usersdb = new Usersdb(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicswg);
		//网络验证
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;
		// Two checks, first whether any network is enabled and then whether it is connected. Each
		// failure shows its own dialog and skips findViews and GetWords, so apart from the music
		// switch wired in onStart no control gets a listener.
		if(NetUtils.isNetworkEnabled(getApplicationContext())){//判断设备有无网络连接
			if (NetUtils.isNetworkconnected(getApplicationContext())) {//判断网络连接是否可用
				// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.ic_launcher)
						.showImageForEmptyUri(R.drawable.ic_launcher)
						.showImageOnFail(R.drawable.ic_launcher)
						.cacheInMemory(true).cacheOnDisc(true)
						.displayer(new RoundedBitmapDisplayer(0)).build();
				// findViews must run before GetWords starts, because onPostExecute writes into the
				// views it looks up.
				findViews();
				// Up to 10 simultaneous streams on the system stream; the load calls return the
				// sound ids passed to play later.
				sp = new SoundPool(10,AudioManager.STREAM_SYSTEM,5);
				music = sp.load(this, R.raw.enter, 1); //第2个参数为资源文件，第3个为音乐的优先级
				music1 = sp.load(this, R.raw.haha, 1); //第2个参数为资源文件，第3个为音乐的优先级
				// Started once per onCreate with a base address and the current answer text;
				// doInBackground URL-encodes the answer and appends it.
				GetWords getWords = new GetWords();
				getWords.execute("http://gameapi.quizmaker.example/gameapi/quiz/words/?category=100&word=",ConstUtil.thisTopics.getResultText());
			}else {
				//当前网络连接不可用
				final Dialog dialog1 = new DialogPrompt2(TopicswgActivity.this,R.style.MyDialog,"当前网络连接不可用！");
				// The dialog is resized after show to 90% of the display width and 25% of its
				// height. For example, a 1080 by 1920 display gives 972 by 480 pixels.
				dialog1.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay(); // 获取屏幕宽、高度
				LayoutParams p1 = dialog1.getWindow().getAttributes();
				p1.height  = ((int) (d1.getHeight()*0.25)); 
				p1.width =((int) (d1.getWidth()*0.9));
				dialog1.getWindow().setAttributes(p1);
				Button btnCancle1 = (Button) dialog1.getWindow()
						.findViewById(R.id.prompt_ok);//确定
				// OK closes every activity tracked by ExitAppliation and then opens the
				// airplane-mode settings screen.
				btnCancle1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						Intent intent= new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						ExitAppliation.getInstance().exit();
						startActivity(intent);
					}
				});
				Button btnCancle2 = (Button) dialog1.getWindow()
						.findViewById(R.id.prompt_cance2);//取消
				// Cancel only closes the app through ExitAppliation.
				btnCancle2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						ExitAppliation.getInstance().exit();
					}
				});
			}
		} else {
			//设备无网络连接
			final Dialog dialog1 = new DialogPrompt2(TopicswgActivity.this,R.style.MyDialog,"当前无网络连接！");
			// Same layout, sizing and two buttons as the dialog for an unusable connection above;
			// only the message differs.
			dialog1.show();
			WindowManager m1 = getWindowManager();
			Display d1 = m1.getDefaultDisplay(); // 获取屏幕宽、高度
			LayoutParams p1 = dialog1.getWindow().getAttributes();
			p1.height  = ((int) (d1.getHeight()*0.25)); 
			p1.width =((int) (d1.getWidth()*0.9));
			dialog1.getWindow().setAttributes(p1);
			Button btnCancle1 = (Button) dialog1.getWindow()
					.findViewById(R.id.prompt_ok);//确定
			btnCancle1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					Intent intent= new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					ExitAppliation.getInstance().exit();
					startActivity(intent);
				}
			});
			Button btnCancle2 = (Button) dialog1.getWindow()
					.findViewById(R.id.prompt_cance2);//取消
			btnCancle2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					ExitAppliation.getInstance().exit();
				}
			});
		}
		//网络验证结束
	}
	
	
	/**
	 * Runs once, after initialise, because the map needs the button objects that findViews has
	 * already found. Candidate keys are the Button objects themselves so that a slot's tag can
	 * look its candidate up directly.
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
		// Slots use string keys, which no tag ever equals, so lookups by tag can only return
		// candidates; the slots are in the map so the value loops and isSzOk include them.
		mapButton.put("wb_wz1_btn",wb_wz1_btn);
		mapButton.put("wb_wz2_btn",wb_wz2_btn);
		mapButton.put("wb_wz3_btn",wb_wz3_btn);
		mapButton.put("wb_wz4_btn",wb_wz4_btn);
		mapButton.put("wb_wz5_btn",wb_wz5_btn);
		mapButton.put("wb_wz6_btn",wb_wz6_btn);
		mapButton.put("wb_wz7_btn",wb_wz7_btn);
	}
	/**
	 * Looks up and wires every control on the screen except the background-music switch, which
	 * onStart handles. The key-sound icon and the coin balance are shown from ConstUtil.users as
	 * they stand at this moment.
	 */
	private void findViews() {
		//排行榜
		paiming = (ImageView)findViewById(R.id.paiming);
		paiming.setOnClickListener(this);
		//显示当前提示的花费
		money_text = (TextView)findViewById(R.id.money_text);
		//分享
		home_share = (ImageView)findViewById(R.id.home_share);
		home_share.setOnClickListener(this);
		//声音
		home_sound = (ImageView)findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);
		// 1 means key sounds on; any other value shows the closed icon.
		if(ConstUtil.users.getIsAjmusic()==1){
			home_sound.setBackgroundResource(R.drawable.home_sound_open);
		}else{
			home_sound.setBackgroundResource(R.drawable.home_sound_close);
		}
		
		wb_sz_btn = (LinearLayout) findViewById(R.id.wb_sz_btn);//手指点击
		wb_sz_btn.setOnClickListener(this);
		wb_ts_btn = (LinearLayout)findViewById(R.id.wb_ts_btn);//提示
		wb_ts_btn.setOnClickListener(this);
		//显示用户的金额
		btn_recharge_go = (TextView)findViewById(R.id.btn_recharge_go);
		// Concatenating with an empty string turns the numeric balance into text for setText.
		btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
		btn_recharge_go.setOnClickListener(this);
		//答案的汉字
		wb_wz1_btn = (Button)findViewById(R.id.wb_wz1_btn);
		wb_wz1_btn.setOnClickListener(this);
		wb_wz2_btn = (Button)findViewById(R.id.wb_wz2_btn);
		wb_wz2_btn.setOnClickListener(this);
		wb_wz3_btn = (Button)findViewById(R.id.wb_wz3_btn);
		wb_wz3_btn.setOnClickListener(this);
		wb_wz4_btn = (Button)findViewById(R.id.wb_wz4_btn);
		wb_wz4_btn.setOnClickListener(this);
		wb_wz5_btn = (Button)findViewById(R.id.wb_wz5_btn);
		wb_wz5_btn.setOnClickListener(this);
		wb_wz6_btn = (Button)findViewById(R.id.wb_wz6_btn);
		wb_wz6_btn.setOnClickListener(this);
		wb_wz7_btn = (Button)findViewById(R.id.wb_wz7_btn);
		wb_wz7_btn.setOnClickListener(this);
		
		wz_btn1 = (Button)findViewById(R.id.wz_btn1);
		wz_btn1.setOnClickListener(this);
		wz_btn2 = (Button)findViewById(R.id.wz_btn2);
		wz_btn2.setOnClickListener(this);
		wz_btn3 = (Button)findViewById(R.id.wz_btn3);
		wz_btn3.setOnClickListener(this);
		wz_btn4 = (Button)findViewById(R.id.wz_btn4);
		wz_btn4.setOnClickListener(this);
		wz_btn5 = (Button)findViewById(R.id.wz_btn5);
		wz_btn5.setOnClickListener(this);
		wz_btn6 = (Button)findViewById(R.id.wz_btn6);
		wz_btn6.setOnClickListener(this);
		wz_btn7 = (Button)findViewById(R.id.wz_btn7);
		wz_btn7.setOnClickListener(this);
		wz_btn8 = (Button)findViewById(R.id.wz_btn8);
		wz_btn8.setOnClickListener(this);
		wz_btn9 = (Button)findViewById(R.id.wz_btn9);
		wz_btn9.setOnClickListener(this);
		wz_btn10 = (Button)findViewById(R.id.wz_btn10);
		wz_btn10.setOnClickListener(this);
		wz_btn11 = (Button)findViewById(R.id.wz_btn11);
		wz_btn11.setOnClickListener(this);
		wz_btn12 = (Button)findViewById(R.id.wz_btn12);
		wz_btn12.setOnClickListener(this);
		wz_btn13 = (Button)findViewById(R.id.wz_btn13);
		wz_btn13.setOnClickListener(this);
		wz_btn14 = (Button)findViewById(R.id.wz_btn14);
		wz_btn14.setOnClickListener(this);
		wz_btn15 = (Button)findViewById(R.id.wz_btn15);
		wz_btn15.setOnClickListener(this);
		wz_btn16 = (Button)findViewById(R.id.wz_btn16);
		wz_btn16.setOnClickListener(this);
		wz_btn17 = (Button)findViewById(R.id.wz_btn17);
		wz_btn17.setOnClickListener(this);
		wz_btn18 = (Button)findViewById(R.id.wz_btn18);
		wz_btn18.setOnClickListener(this);
		wz_btn19 = (Button)findViewById(R.id.wz_btn19);
		wz_btn19.setOnClickListener(this);
		wz_btn20 = (Button)findViewById(R.id.wz_btn20);
		wz_btn20.setOnClickListener(this);
		wz_btn21 = (Button)findViewById(R.id.wz_btn21);
		wz_btn21.setOnClickListener(this);
		wz_btn22 = (Button)findViewById(R.id.wz_btn22);
		wz_btn22.setOnClickListener(this);
		wz_btn23 = (Button)findViewById(R.id.wz_btn23);
		wz_btn23.setOnClickListener(this);
		wz_btn24 = (Button)findViewById(R.id.wz_btn24);
		wz_btn24.setOnClickListener(this);
		
		title = (TextView)findViewById(R.id.title);//标题
		gq_thisTopicsNumber = (TextView)findViewById(R.id.gq_thisTopicsNumber);//关卡
		gq_thisTopicsNumber.setOnClickListener(this);
		
		wb_imageview = (ImageView)findViewById(R.id.wb_imageview);
		wb_imageview.setOnClickListener(this);
		
		btn_install_go = (ImageView)findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);
	}
	
	/**
	 * Runs on every return to the screen, so the music service that onStop stopped starts again
	 * here when enabled. The switch is wired here rather than in findViews, which is why it
	 * responds even on the offline paths.
	 */
	@Override
	protected void onStart() {
		Intent intent=new Intent(TopicswgActivity.this,BackgroundMusicService.class);
		
		music_open_close = (ImageView)findViewById(R.id.music_open_close);
		music_open_close.setOnClickListener(this);
		//根据背景音乐的状态显示是否播放音乐
		if(ConstUtil.users.getIsBjmusic()==1){
			music_open_close.setBackgroundResource(R.drawable.music_open);
			startService(intent);
		}else{
			music_open_close.setBackgroundResource(R.drawable.music_close);
			stopService(intent);
		}
		super.onStart();
	}
	
	/**
	 * Removes one wrong character for a caller that has already charged 10 coins. It draws random
	 * entries of words until one is not among the seven answer characters and the scan over
	 * mapButton changes something. The loop has no other exit, so its only caller checks isSzOk
	 * first, and the answer must have at least seven characters or substring throws.
	 */
	public void isSzNumber(){
		boolean isOk = true;
		
		while(isOk){
			Random random = new Random();
			int i = random.nextInt(words.length);
			String mapKey = words[i];//随机取词库中的汉字
			
			String str1 = ConstUtil.thisTopics.getResultText().substring(0,1);
			String str2 = ConstUtil.thisTopics.getResultText().substring(1,2);
			String str3 = ConstUtil.thisTopics.getResultText().substring(2,3);
			String str4 = ConstUtil.thisTopics.getResultText().substring(3,4);
			String str5 = ConstUtil.thisTopics.getResultText().substring(4,5);
			String str6 = ConstUtil.thisTopics.getResultText().substring(5,6);
			String str7 = ConstUtil.thisTopics.getResultText().substring(6,7);
			
			if(!mapKey.equals(str1)&&!mapKey.equals(str2)&&!mapKey.equals(str3)&&
					!mapKey.equals(str4)&&!mapKey.equals(str5)&&!mapKey.equals(str6)
						&&!mapKey.equals(str7)){
				
				// Candidates come first in map order and have no tag, so the first test can only
				// match a slot. A visible candidate holding the drawn character is therefore
				// hidden if one exists; otherwise the first slot, from 1 to 7, that holds any
				// non-answer character is emptied.
				for(Button b:mapButton.values()){
					// 已填入答案栏的错误汉字先清掉
					if(!(b.getTag()==null)&&!b.getText().toString().equals("")&&!(b.getText().equals(str1))&&!(b.getText().equals(str2))&&!(b.getText().equals(str3))&&
						!(b.getText().equals(str4))&&!(b.getText().equals(str5))&&!(b.getText().equals(str6))		
							&&!(b.getText().equals(str7))){
						b.setText("");
						b.setTag(null);
						isOk =false;
						break;
					}
					if(b.getText().equals(mapKey)&&!(b.getVisibility()==View.INVISIBLE)){
						b.setVisibility(View.INVISIBLE);
						b.setOnClickListener(this);
						isOk =false;
						break;
					}
				}
			}
		}
	}
	/*
	 * 手指计算器,返回手指的数量
	 */
	public int isSzOk(){
		// Adds one for each visible button, one for each tagged button holding text and one for
		// each red (hinted) slot across all 31 entries. It then subtracts the number of entries in
		// words that equal any answer character, counting repeats each time. Example: 24 visible
		// candidates, 7 visible untagged slots and 7 answer characters among the words give
		// 31 - 7 = 24. The caller offers a removal only while the result is above the answer length.
		int shouzhi = 0;
		Set<Object>set = mapButton.keySet();
		// Because slots are counted too, the total stays level as play goes on. A player placement
		// hides a candidate (minus one) and fills a tagged slot (plus one), and a hint reveal
		// hides a candidate (minus one) and reddens a slot (plus one). Only a removal by
		// isSzNumber lowers the result by one.
		for(Object s:set){
			if(mapButton.get(s).getVisibility()==View.VISIBLE){
				shouzhi++;
			}
			if(!(mapButton.get(s).getTag()==null)&&!mapButton.get(s).getText().toString().equals("")){
				shouzhi++;
			}
			if(mapButton.get(s).getCurrentTextColor()==Color.RED){
				shouzhi++;
			}
		}
		String s1 = ConstUtil.thisTopics.getResultText().substring(0,1);
		String s2 = ConstUtil.thisTopics.getResultText().substring(1,2);
		String s3 = ConstUtil.thisTopics.getResultText().substring(2,3);
		String s4 = ConstUtil.thisTopics.getResultText().substring(3,4);
		String s5 = ConstUtil.thisTopics.getResultText().substring(4,5);
		String s6 = ConstUtil.thisTopics.getResultText().substring(5,6);
		String s7 = ConstUtil.thisTopics.getResultText().substring(6,7);
		int xtdawz = 0;
		for(int i = 0;i<words.length;i++){
			if(words[i].equals(s1)){
				xtdawz++;
			}else if(words[i].equals(s2)){
				xtdawz++;
			}else if(words[i].equals(s3)){
				xtdawz++;
			}else if(words[i].equals(s4)){
				xtdawz++;
			}else if(words[i].equals(s5)){
				xtdawz++;
			}else if(words[i].equals(s6)){
				xtdawz++;
			}else if(words[i].equals(s7)){
				xtdawz++;
			}
		}
		return shouzhi-xtdawz;
	}

	@Override
	public void onClick(View v) {
		// Compares two separate ConstUtil.createRandom results, and a match only writes a log
		// line; nothing else follows from it here.
		if (ConstUtil.createRandom() == ConstUtil.createRandom()) {
			Log.e("弹出广告", "插屏");
		}
		// sp is null after an offline onCreate, but the music switch can still be tapped, hence
		// the null test before play.
		if(ConstUtil.users.getIsAjmusic()==1&&sp!=null){
			Log.e("按键", "播放声音");
			sp.play(music, 1, 1, 0, 0, 1);//添加音乐播放
		}
		switch (v.getId()) {
		// Behaves like the back key: HomeActivity opens and this activity finishes.
		case R.id.btn_install_go:
			onBackPressed();
			break;
		case R.id.paiming:
			// Opens TopActivity over this screen without finishing it.
			Intent mainInten = new Intent(TopicswgActivity.this,TopActivity.class);
			startActivity(mainInten);
			
			break;
		case R.id.gq_thisTopicsNumber:
			// Opens GuankaActivity with a fade, leaving this activity on the stack.
			Intent mainIntent = new Intent(TopicswgActivity.this,GuankaActivity.class);
			startActivity(mainIntent);
			TopicswgActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			break;
		case R.id.music_open_close://背景音乐开关
			Intent intent=new Intent(TopicswgActivity.this,BackgroundMusicService.class);
			// Flips the stored flag, saves it and starts or stops the music service to match, so
			// the icon, the database and the service agree.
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
			if(this.isSzOk()>ConstUtil.thisTopics.getResultText().length()){
				//加以提示
				final Dialog dialog1 = new DialogPrompt(TopicswgActivity.this,R.style.MyDialog,"确定花掉10金币去掉一个错误答案？");
				dialog1.show();
				WindowManager m1 = TopicswgActivity.this.getWindowManager();
				Display d1 = m1.getDefaultDisplay(); // 获取屏幕宽、高度
				LayoutParams p1 = dialog1.getWindow().getAttributes();
				p1.height  = ((int) (d1.getHeight()*0.25)); 
				p1.width =((int) (d1.getWidth()*0.9));
				dialog1.getWindow().setAttributes(p1);
				Button btnCancle1 = (Button) dialog1.getWindow()
						.findViewById(R.id.prompt_ok);//确定
				btnCancle1.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						if(ConstUtil.users.getMoney()<10){
							final Dialog dialog = new DialogPrompt4(TopicswgActivity.this,R.style.MyDialog,"您的金币不足！");
							dialog.show();
						}else{
							ConstUtil.users.setMoney(ConstUtil.users.getMoney()-10);
							TopicswgActivity.this.btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
							
							//修改用户的金额数量
							Usersdb usersdb = new Usersdb(TopicswgActivity.this);
							usersdb.updateUserdb(ConstUtil.users);
							
							isSzNumber();
						}
					}
				});
			}else{
				//剩下的都是正确答案
				final Dialog dialog = new DialogPrompt4(TopicswgActivity.this,R.style.MyDialog,"都是正确答案啦!");
				dialog.show();
			}
			break;
		case R.id.wb_ts_btn:
			//加以提示
			final Dialog dialog = new DialogPrompt(TopicswgActivity.this,R.style.MyDialog,"请问是否花费："+ConstUtil.dqkced+"获得提示？");
			dialog.show();
			WindowManager m = TopicswgActivity.this.getWindowManager();
			Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
			LayoutParams p = dialog.getWindow().getAttributes();
			p.height  = ((int) (d.getHeight()*0.25)); 
			p.width =((int) (d.getWidth()*0.9));
			dialog.getWindow().setAttributes(p);
			Button btnCancle = (Button) dialog.getWindow()
					.findViewById(R.id.prompt_ok);//确定
			btnCancle.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(ConstUtil.users.getMoney()<ConstUtil.dqkced){
						final Dialog dialog1 = new DialogPrompt4(TopicswgActivity.this,R.style.MyDialog,"您的金币不足！");
						dialog1.show();
					}else{
						ConstUtil.users.setMoney(ConstUtil.users.getMoney()-ConstUtil.dqkced);
						TopicswgActivity.this.btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
						//修改用户的金额数量
						Usersdb usersdb = new Usersdb(TopicswgActivity.this);
						usersdb.updateUserdb(ConstUtil.users);
						// 提示
						if(ConstUtil.tsNumber == 1){
							// A null or empty tip skips the tip stage, so the first paid hint
							// already places a character.
							if(ConstUtil.thisTopics.getTipText()!= null && !ConstUtil.thisTopics.getTipText().equals("")){
								final Dialog dialog=new DialogPrompt1(TopicswgActivity.this,R.style.MyDialog,ConstUtil.thisTopics.getTipText());
								dialog.show();
								WindowManager m = TopicswgActivity.this.getWindowManager();
								Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
								LayoutParams p = dialog.getWindow().getAttributes();
								p.height  = ((int) (d.getHeight()*0.25)); 
								p.width =((int) (d.getWidth()*0.9));
								dialog.getWindow().setAttributes(p);
								ConstUtil.tsNumber = 8;
							}else{
								// The seventh answer character goes into slot 7, whatever the
								// player has placed there.
								String st = ConstUtil.thisTopics.getResultText().substring(6,7);
								// Finds the first button in map order that shows st and is not
								// invisible. A visible candidate is hidden and unwired. If that
								// candidate already sits in a slot it is invisible, so the search
								// reaches the tagged slot holding st and empties it instead.
								for(Button b:mapButton.values()){
									if(b.getText().equals(st)){
										if(!(b.getVisibility()==View.INVISIBLE)){
											if(!(b.getTag() == null)){
												b.setText("");
												b.setTag(null);
											}else{
												b.setVisibility(View.INVISIBLE);
												b.setOnClickListener(null);
											}
											// Returns whatever the player put in slot 7 to its
											// candidate before the hint overwrites it.
											returnSlot(wb_wz7_btn);
											wb_wz7_btn.setText(st);
											wb_wz7_btn.setOnClickListener(null);
											// Red marks a hint-placed character: isRest keeps red
											// slots on a wrong answer and isSzOk counts them.
											wb_wz7_btn.setTextColor(Color.RED);
											
											// The reveal may complete all seven slots, so the
											// answer is checked here as well.
											isRest();
											ConstUtil.tsNumber = 7;
											break;
										}
									}
								}
							}
							// The price rises by 30 after stage 1 whichever branch ran. With a tip
							// the eight hints cost 30, 60 and so on up to 240, 1080 coins in
							// total; without a tip the seven reveals cost 30 up to 210.
							ConstUtil.dqkced = ConstUtil.dqkced+30;
						}else if(ConstUtil.tsNumber == 8){
							String st = ConstUtil.thisTopics.getResultText().substring(6,7);
							for(Button b:mapButton.values()){
								if(b.getText().equals(st)){
									if(!(b.getVisibility()==View.INVISIBLE)){
										if(!(b.getTag() == null)){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz7_btn);
										wb_wz7_btn.setText(st);
										wb_wz7_btn.setOnClickListener(null);
										wb_wz7_btn.setTextColor(Color.RED);
										
										isRest();
										ConstUtil.tsNumber = 7;
										ConstUtil.dqkced = ConstUtil.dqkced+30;
										break;
									}
								}
							}
						}else if(ConstUtil.tsNumber == 7){
							String st = ConstUtil.thisTopics.getResultText().substring(5,6);
							for(Button b:mapButton.values()){
								if(b.getText().equals(st)){
									if(!(b.getVisibility()==View.INVISIBLE)){
										if(!(b.getTag() == null)){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz6_btn);
										wb_wz6_btn.setText(st);
										wb_wz6_btn.setOnClickListener(null);
										wb_wz6_btn.setTextColor(Color.RED);
										
										isRest();
										ConstUtil.tsNumber = 6;
										ConstUtil.dqkced = ConstUtil.dqkced+30;
										break;
									}
								}
							}
						}else if(ConstUtil.tsNumber == 6){
							String st = ConstUtil.thisTopics.getResultText().substring(4,5);
							for(Button b:mapButton.values()){
								if(b.getText().equals(st)){
									if(!(b.getVisibility()==View.INVISIBLE)){
										if(!(b.getTag() == null)){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz5_btn);
										wb_wz5_btn.setText(st);
										wb_wz5_btn.setOnClickListener(null);
										wb_wz5_btn.setTextColor(Color.RED);
										
										isRest();
										ConstUtil.tsNumber = 5;
										ConstUtil.dqkced = ConstUtil.dqkced+30;
										break;
									}
								}
							}
						}else if(ConstUtil.tsNumber == 5){
							String st = ConstUtil.thisTopics.getResultText().substring(3,4);
							for(Button b:mapButton.values()){
								if(b.getText().equals(st)){
									if(!(b.getVisibility()==View.INVISIBLE)){
										if(!(b.getTag() == null)){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz4_btn);
										wb_wz4_btn.setText(st);
										wb_wz4_btn.setOnClickListener(null);
										wb_wz4_btn.setTextColor(Color.RED);
										
										isRest();
										ConstUtil.tsNumber = 4;
										ConstUtil.dqkced = ConstUtil.dqkced+30;
										break;
									}
								}
							}
						}else if(ConstUtil.tsNumber == 4){
							String st = ConstUtil.thisTopics.getResultText().substring(2,3);
							for(Button b:mapButton.values()){
								if(b.getText().equals(st)){
									if(!(b.getVisibility()==View.INVISIBLE)){
										if(!(b.getTag() == null)){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz3_btn);
										wb_wz3_btn.setText(st);
										wb_wz3_btn.setOnClickListener(null);
										wb_wz3_btn.setTextColor(Color.RED);
										
										isRest();
										ConstUtil.tsNumber = 3;
										ConstUtil.dqkced = ConstUtil.dqkced+30;
										break;
									}
								}
							}
						}else if(ConstUtil.tsNumber == 3){
							String st = ConstUtil.thisTopics.getResultText().substring(1,2);
							for(Button b:mapButton.values()){
								if(b.getText().equals(st)){
									if(!(b.getVisibility()==View.INVISIBLE)){
										if(!(b.getTag() == null)){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz2_btn);
										wb_wz2_btn.setText(st);
										wb_wz2_btn.setOnClickListener(null);
										wb_wz2_btn.setTextColor(Color.RED);
										
										isRest();
										ConstUtil.tsNumber = 2;
										ConstUtil.dqkced = ConstUtil.dqkced+30;
										break;
									}
								}
							}
						}else if(ConstUtil.tsNumber == 2){
							String st = ConstUtil.thisTopics.getResultText().substring(0,1);
							for(Button b:mapButton.values()){
								if(b.getText().equals(st)){
									if(!(b.getVisibility()==View.INVISIBLE)){
										if(!(b.getTag() == null)){
											b.setText("");
											b.setTag(null);
										}else{
											b.setVisibility(View.INVISIBLE);
											b.setOnClickListener(null);
										}
										returnSlot(wb_wz1_btn);
										wb_wz1_btn.setText(st);
										wb_wz1_btn.setOnClickListener(null);
										wb_wz1_btn.setTextColor(Color.RED);
										
										// Revealing the first character ends the puzzle after 1000
										// ms, whatever the other slots hold. tsNumber goes back to
										// 1 and the price to 30. As on the success path in
										// isRest, the activity finishes.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												//重置提示次数和花费
												ConstUtil.tsNumber = 1;
												ConstUtil.dqkced = 30;
												Intent mainIntent = new Intent(TopicswgActivity.this,FinishedActivity.class);
												TopicswgActivity.this.startActivity(mainIntent);
												
												TopicswgActivity.this.finish();
												TopicswgActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
											}
										}, 1000);
										break;
									}
								}
							}
						}
						// Shows the price of the next hint. After stage 2 it still shows the last
						// price until the delayed task resets the shared values.
						money_text.setText(ConstUtil.dqkced+"");
					}
				}
			});
			break;
		// A filled slot's tag is the candidate Button that filled it, and that Button is a key in
		// mapButton, so get returns it to be shown and rewired. The tag stays on the slot; okCz
		// overwrites it on the next fill, and the empty-text test stops a second return. Hint
		// slots never reach this case because their listener is removed.
		case R.id.wb_wz1_btn:
			String text1 = wb_wz1_btn.getText().toString();
			if(!text1.equals("")){
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
				wb_wz1_btn.setText("");
			}
			break;
		// Slot 2 returns its candidate the same way, as do slots 3 to 7 further below.
		case R.id.wb_wz2_btn:
			String text2 = wb_wz2_btn.getText().toString();
			if(!text2.equals("")){
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
				wb_wz2_btn.setText("");
			}
			break;
		case R.id.home_sound://按键声音开关
			// Toggles key sounds and saves the flag; the sound plays at the top of onClick, so
			// this tap is heard if sounds were on before it.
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
			// Opens the share sheet built by showShare.
			showShare();
			break;
		// Candidate tap: the button is hidden and unwired first, then okCz copies its text into
		// the first empty slot. Candidates 2 to 24 below repeat this with their own button.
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
		// Slots 3 to 7 return their candidate exactly as slot 1 does.
		case R.id.wb_wz3_btn:
			String text3 = wb_wz3_btn.getText().toString();
			if(!text3.equals("")){
				mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
				wb_wz3_btn.setText("");
			}
			break;
		case R.id.wb_wz4_btn:
			String text4 = wb_wz4_btn.getText().toString();
			if(!text4.equals("")){
				mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(this);
				wb_wz4_btn.setText("");
			}
			break;
		case R.id.wb_wz5_btn:
			
			
			String text5 = wb_wz5_btn.getText().toString();
			if(!text5.equals("")){
				mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(this);
				wb_wz5_btn.setText("");
			}
			break;
		case R.id.wb_wz6_btn:
			String text6 = wb_wz6_btn.getText().toString();
			if(!text6.equals("")){
				mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(this);
				wb_wz6_btn.setText("");
			}
			break;
		case R.id.wb_wz7_btn:
			String text7 = wb_wz7_btn.getText().toString();
			if(!text7.equals("")){
				mapButton.get(wb_wz7_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz7_btn.getTag()).setOnClickListener(this);
				wb_wz7_btn.setText("");
			}
			break;
		case R.id.wb_imageview:
			// Opens DialogPrompt3 sized to the full display width and height.
			final Dialog dialog2=new DialogPrompt3(TopicswgActivity.this,R.style.MyDialog);
			dialog2.show();
			WindowManager m2 = getWindowManager();
			Display d2 = m2.getDefaultDisplay(); // 获取屏幕宽、高度
			LayoutParams p2 = dialog2.getWindow().getAttributes();
			p2.height  = d2.getHeight()*1; 
			p2.width =d2.getWidth()*1;
			dialog2.getWindow().setAttributes(p2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Called after every placement and every reveal except the last stage, and does nothing until
	 * all seven slots hold text. It then disables all 31 buttons in mapButton and checks the
	 * answer 1000 ms later, so no tap can change the slots while the check is pending.
	 */
	public void isRest(){
			if(	!wb_wz1_btn.getText().toString().equals("")&&
					!wb_wz2_btn.getText().toString().equals("")&&
					!wb_wz3_btn.getText().toString().equals("")&&
					!wb_wz4_btn.getText().toString().equals("")&&
					!wb_wz5_btn.getText().toString().equals("")&&
					!wb_wz6_btn.getText().toString().equals("")&&
					!wb_wz7_btn.getText().toString().equals("")){
				for(Button b : mapButton.values()){
					b.setEnabled(false);
				}
				// The Handler is created on the main thread, so the runnable runs there and may
				// change views.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						String text1 = wb_wz1_btn.getText().toString();
						String text2 = wb_wz2_btn.getText().toString();
						String text3 = wb_wz3_btn.getText().toString();
						String text4 = wb_wz4_btn.getText().toString();
						String text5 = wb_wz5_btn.getText().toString();
						String text6 = wb_wz6_btn.getText().toString();
						String text7 = wb_wz7_btn.getText().toString();
					
						// The seven slot texts joined in order must equal the whole answer. For
						// example, with a seven-character answer whose last two characters the
						// player has swapped, the strings differ and the wrong-answer branch runs.
						String ans = text1+text2+text3+text4+text5+text6+text7;
						// tsNumber and the hint price are reset so the next puzzle starts from the
						// tip at 30, and this activity closes.
						if(ConstUtil.thisTopics.getResultText().equals(ans)){
							//判断答案正确执行的代码
							Log.e("检查答案是否正确","正确"+1);
							//重置提示次数和花费
							ConstUtil.tsNumber = 1;
							ConstUtil.dqkced = 30;
							Intent mainIntent = new Intent(TopicswgActivity.this,FinishedActivity.class);
							TopicswgActivity.this.startActivity(mainIntent);
							TopicswgActivity.this.finish();
							TopicswgActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
						}else{
							// On a wrong answer the second sound plays when key sounds are on,
							// every non-red slot returns its character, and the buttons are
							// enabled again.
							if(ConstUtil.users.getIsAjmusic()==1){
								Log.e("按键", "播放声音");
								sp.play(music1, 1, 1, 0, 0, 1);//添加音乐播放
							}
							// 红色的是提示给出的汉字，保留不清空
							if(wb_wz1_btn.getCurrentTextColor()!=Color.RED&&!wb_wz1_btn.getText().toString().equals("")){
								mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
								mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(TopicswgActivity.this);
								wb_wz1_btn.setText("");
							}
							if(wb_wz2_btn.getCurrentTextColor()!=Color.RED&&!wb_wz2_btn.getText().toString().equals("")){
								mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
								mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(TopicswgActivity.this);
								wb_wz2_btn.setText("");
							}
							if(wb_wz3_btn.getCurrentTextColor()!=Color.RED&&!wb_wz3_btn.getText().toString().equals("")){
								mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
								mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(TopicswgActivity.this);
								wb_wz3_btn.setText("");
							}
							if(wb_wz4_btn.getCurrentTextColor()!=Color.RED&&!wb_wz4_btn.getText().toString().equals("")){
								mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
								mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(TopicswgActivity.this);
								wb_wz4_btn.setText("");
							}
							if(wb_wz5_btn.getCurrentTextColor()!=Color.RED&&!wb_wz5_btn.getText().toString().equals("")){
								mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
								mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(TopicswgActivity.this);
								wb_wz5_btn.setText("");
							}
							if(wb_wz6_btn.getCurrentTextColor()!=Color.RED&&!wb_wz6_btn.getText().toString().equals("")){
								mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
								mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(TopicswgActivity.this);
								wb_wz6_btn.setText("");
							}
							if(wb_wz7_btn.getCurrentTextColor()!=Color.RED&&!wb_wz7_btn.getText().toString().equals("")){
								mapButton.get(wb_wz7_btn.getTag()).setVisibility(View.VISIBLE);
								mapButton.get(wb_wz7_btn.getTag()).setOnClickListener(TopicswgActivity.this);
								wb_wz7_btn.setText("");
							}
							// Re-enabling comes after the returns, so the player rebuilds the
							// answer around any red characters that stayed.
							for(Button b : mapButton.values()){
								b.setEnabled(true);
							}
						}
					}
				}, 1000);
				
			}
	}

	/**
	 * Fills the first empty slot from left to right with the tapped candidate's text and tags that
	 * slot with the candidate. For example, with slots 1 and 3 filled and slot 2 emptied by a tap,
	 * the next candidate goes into slot 2. When all seven slots are full nothing is written, and
	 * isRest then runs its check.
	 */
	public void okCz(Button b){
		if(	wb_wz1_btn.getText().toString().equals("")){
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
		}
		isRest();
	}
	
	/**
	 * Before a hint writes a slot, a character the player put there goes back to its candidate,
	 * and the slot keeps no tag.
	 */
	private void returnSlot(Button slot) {
		// An emptied slot can still carry an old tag, so the text test keeps from re-showing a
		// candidate that a slot tap already returned.
		if (slot.getTag() != null && !slot.getText().toString().equals("")) {
			mapButton.get(slot.getTag()).setVisibility(View.VISIBLE);
			mapButton.get(slot.getTag()).setOnClickListener(this);
		}
		// Clearing the tag keeps a hint slot out of isSzOk's tagged count and out of isSzNumber's
		// wrong-character clearing.
		slot.setTag(null);
	}
	
	/*
	 * 获取该题目下的候选汉字
	 */
	class GetWords extends AsyncTask<String,Integer, String[]>{

		@Override
		protected String[] doInBackground(String... params) {
			//执行网络访问
			String path = params[0]+URLEncoder.encode(params[1]);
			return TopicsJsonUtil.getWord(path);
		}
		
		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the main thread. words must be set before initialise reads it, and mapButton
			// is built only after the buttons have their text.
			words = result;
			initialise();
			initMapButton();
		}
		
	}
	
	/**
	 * Needs at least 24 entries in words, or the array reads below throw; only the first 24 are
	 * shown. The image address is the static host followed by the topic's file path and file name,
	 * the same address showShare uses.
	 */
	private void initialise() {
		// 构建完整的URL
		ImageLoadingListener listener = new AnimateFirstDisplayListener();
		// The listener fades the image in only the first time its address is shown.
		imageLoader.displayImage("http://static.quizmaker.example/"+ConstUtil.thisTopics.getFilepath()+ConstUtil.thisTopics.getFilename(), wb_imageview, options,
				listener);
		title.setText(ConstUtil.thisTopics.getTitle());
		// Concatenating with an empty string shows the numeric level as text.
		gq_thisTopicsNumber.setText(ConstUtil.thisTiocsGq+"");
		// 按钮上的文字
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
	 * HomeActivity is started before super.onBackPressed finishes this activity, so leaving by
	 * back or by the install button always lands on the home screen.
	 */
	@Override
	public void onBackPressed() {
		// 返回首页
		Intent mainIntent = new Intent(TopicswgActivity.this, HomeActivity.class);
		startActivity(mainIntent);
		//淡入淡出切换动画
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onBackPressed();
	}
	
	/**
	 * Frees the sound pool, if onCreate created one, and stops the music service.
	 */
	@Override
	protected void onDestroy() {
		if(sp != null){
			sp.release();//资源释放出来
		}
		Intent intent=new Intent(TopicswgActivity.this,BackgroundMusicService.class);
		stopService(intent);
		super.onDestroy();
	}

	/**
	 * Stops the music whenever the screen leaves view; onStart starts it again if enabled.
	 */
	@Override
	protected void onStop() {
		Intent intent=new Intent(TopicswgActivity.this,BackgroundMusicService.class);
		stopService(intent);
		super.onStop();
	}
	
		
	/**
	 * displayedImages is static, so it is shared by every instance of this activity for the life
	 * of the process. An address fades in over 500 ms only the first time a non-null bitmap is
	 * shown for it; later displays appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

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
	 * Initialises ShareSDK on every call, then builds a one-key share with the title, the link
	 * from ConstUtil.ShareUrl, text naming the current topic and the topic image address. The
	 * share UI opens with btn_recharge_go passed as its view.
	 */
	private void showShare() {
	        ShareSDK.initSDK(this);
	        OnekeyShare oks = new OnekeyShare();
	        //关闭sso授权
	        oks.disableSSOWhenAuthorize(); 
	        // 标题
	        oks.setTitle(getString(R.string.share));
	        // 标题链接
	        oks.setTitleUrl(ConstUtil.ShareUrl);
	        // 分享文本
	        oks.setText("我在玩《猜明星脸》，"+ConstUtil.thisTopics.getTitle());
	        // 图片的网络路径
	        oks.setImageUrl("http://static.quizmaker.example/"+ConstUtil.thisTopics.getFilepath()+ConstUtil.thisTopics.getFilename());
	        // 链接
	        oks.setUrl(ConstUtil.ShareUrl);
	        // 网站名称
	        oks.setSite(getString(R.string.app_name));
	        // 网站地址
	        oks.setSiteUrl(ConstUtil.ShareUrl);

	        // 启动分享GUI
	        oks.show(this,btn_recharge_go);
	}
	/**
	 * MobclickAgent.onResume here and onPause below bracket each visible session for analytics, so
	 * the two calls must stay paired.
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
