/*
 * Runs one level of a guessing game: a picture, a set of candidate characters fetched over the
 * network, and six answer slots that the player fills by tapping candidates. onCreate resets the
 * hint state in ConstUtil. Online, it wires the views and starts GetWords, whose result fills the
 * candidate buttons and the mapButton registry; offline, it only shows a dialog whose two buttons
 * both call ExitAppliation.exit. A filled slot's tag holds the candidate Button it came from, so
 * mapButton can send the character back, while slots filled by paid hints turn red and lose their
 * listener. isRest judges the answer one second after all six slots are full, and coins, sound
 * flags and hint progress live in shared ConstUtil fields saved through Usersdb.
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
 * Implements View.OnClickListener itself, so every view registered in findViews, in onStart, in
 * the hint code and in isRest reports to the single onClick switch.
 */
public class TopicswfActivity extends Activity implements View.OnClickListener {

	private ImageView wb_imageview;

	private TextView btn_recharge_go;

	private LinearLayout wb_sz_btn;
	private LinearLayout wb_ts_btn;

	/**
	 * Built only on the online path, and passed to the displayImage call in initialise.
	 */
	DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The 24 wz_btn buttons hold candidate characters; the six wb_wz buttons are the answer slots,
	 * which okCz fills from left to right and paid hints fill from slot 6 down to slot 1.
	 */
	private Button wz_btn1, wz_btn2, wz_btn3, wz_btn4, wz_btn5, wz_btn6,
			wz_btn7, wz_btn8, wz_btn9, wz_btn10, wz_btn11, wz_btn12, wz_btn13,
			wz_btn14, wz_btn15, wz_btn16, wz_btn17, wz_btn18, wz_btn19,wz_btn20, wz_btn21, wz_btn22,
			wz_btn23, wz_btn24, wb_wz1_btn, wb_wz2_btn, wb_wz3_btn,
			wb_wz4_btn, wb_wz5_btn, wb_wz6_btn;

	private TextView title;
	private TextView gq_thisTopicsNumber;
	private TextView money_text;
	private ImageView btn_install_go,paiming,music_open_close,home_sound,home_share;

	private SoundPool sp; // 声明一个SoundPool
	private int music; // 定义一个整型用load（）；来设置suondID
	private int music1; // 定义一个整型用load（）；来设置suondID


	// 备选汉字的数组
	private String[] words = new String[0];
	// 所有按钮的集合
	private Map<Object, Button> mapButton = new LinkedHashMap<Object, Button>();

	/**
	 * Takes this activity as its Context at field initialisation; the music and key-sound toggles
	 * save through it, while the purchase handlers create their own Usersdb.
	 */
	Usersdb usersdb = new Usersdb(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicswf);
		ExitAppliation.getInstance().addActivity(this);// 加入退出管理
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;
		// Both checks must pass. Whichever fails first shows an offline dialog with its own
		// message, and in that case views, the SoundPool and GetWords are never set up, so sp
		// stays null and mapButton stays empty.
		if (NetUtils.isNetworkEnabled(getApplicationContext())) {
			if (NetUtils.isNetworkconnected(getApplicationContext())){
				// All three placeholder images are the launcher icon, images are cached in memory
				// and on disc, and a corner radius of 0 leaves them unrounded.
				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.ic_launcher)
						.showImageForEmptyUri(R.drawable.ic_launcher)
						.showImageOnFail(R.drawable.ic_launcher)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.displayer(new RoundedBitmapDisplayer(0))
						.build();

				// Must run before GetWords starts, since onPostExecute writes into these button
				// fields and registers them in mapButton.
				findViews();

				// Up to 10 streams can play at once on the system stream; each load returns the
				// sound ID that onClick and isRest later pass to play.
				sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
				// 读取raw中的音频（获取suondID）
				music = sp.load(this, R.raw.enter, 1); // 按键的声音
				music1 = sp.load(this, R.raw.haha, 1); // 答案错误时的声音

				GetWords g = new GetWords();
				// The task receives the base address and the answer text; doInBackground
				// URL-encodes the answer and appends it, so the candidate list is requested for
				// this particular answer.
				g.execute("http://gameapi.quizgame.example/gameapi/quiz/words/?category=100&word=",ConstUtil.thisTopics.getResultText());

			}else{
				// The dialog is shown before its window is resized to 25% of screen height and 90%
				// of width; on a 1920 by 1080 screen that gives 480 by 972 pixels, truncated by
				// the int cast.
				final Dialog dialog1=new DialogPrompt2(this, R.style.MyDialog, "当前网络连接不可用！");
				dialog1.show();
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay();  //为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes();  //获取对话框当前的参数值
				p1.height = (int) (d1.getHeight() * 0.25);   //高度设置为屏幕的0.25
				p1.width = (int) (d1.getWidth() * 0.9);    //宽度设置为屏幕的0.9
				dialog1.getWindow().setAttributes(p1);     //设置生效
				final Button btnCancle1 = (Button) dialog1.getWindow().findViewById(R.id.prompt_ok);
				btnCancle1.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						// Both buttons dismiss the dialog and call ExitAppliation.exit; this one
						// also starts the airplane-mode settings screen, and it does so after exit
						// has been called.
						Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						ExitAppliation.getInstance().exit();// 关闭程序
						startActivity(intent);
					}
				});
				final Button btnCancle2 = (Button) dialog1.getWindow().findViewById(R.id.prompt_cance2);
				btnCancle2.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						ExitAppliation.getInstance().exit();// 关闭程序
					}
				});
			}
		}else{
			// Reached when the network is disabled altogether; the dialog and buttons match the
			// disconnected case, only the message differs.
			final Dialog dialog1=new DialogPrompt2(this, R.style.MyDialog, "当前无网络连接！");
			dialog1.show();
			WindowManager m1 = getWindowManager();
			Display d1 = m1.getDefaultDisplay();  //为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes();  //获取对话框当前的参数值
			p1.height = (int) (d1.getHeight() * 0.25);   //高度设置为屏幕的0.25
			p1.width = (int) (d1.getWidth() * 0.9);    //宽度设置为屏幕的0.9
			dialog1.getWindow().setAttributes(p1);     //设置生效
			final Button btnCancle1 = (Button) dialog1.getWindow().findViewById(R.id.prompt_ok);
			btnCancle1.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					ExitAppliation.getInstance().exit();// 关闭程序
					startActivity(intent);
				}
			});
			final Button btnCancle2 = (Button) dialog1.getWindow().findViewById(R.id.prompt_cance2);
			btnCancle2.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					ExitAppliation.getInstance().exit();// 关闭程序
				}
			});
		}
	}

	/**
	 * Registers 30 entries in insertion order: first the 24 candidates, each keyed by its own
	 * Button, then the six slots, keyed by strings. Keying candidates by object lets
	 * mapButton.get(slot.getTag()) turn the Button stored by okCz back into its candidate. Only
	 * onPostExecute calls this, so until the word list arrives the map is empty and the scans in
	 * isSzOk and in the hint handler find nothing.
	 */
	private void initMapButton() {
		// 将按钮信息写入map集合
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
		mapButton.put("wb_wz5_btn", wb_wz5_btn);
		mapButton.put("wb_wz6_btn", wb_wz6_btn);

	}

	/**
	 * Looks up each view and registers this activity as its listener. ConstUtil.users must already
	 * be set, because the key-sound icon and the coin label are read from it here;
	 * music_open_close is wired separately in onStart.
	 */
	private void findViews() {

		paiming=(ImageView)findViewById(R.id.paiming);
		paiming.setOnClickListener(this);

		money_text=(TextView)findViewById(R.id.money_text);

		home_share=(ImageView)findViewById(R.id.home_share);
		home_share.setOnClickListener(this);

		home_sound=(ImageView)findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);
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
		// Shows the current coin count; each purchase rewrites this label after deducting.
		btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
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

		wb_imageview = (ImageView) findViewById(R.id.wb_imageview);
		wb_imageview.setOnClickListener(this);

		btn_install_go = (ImageView) findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);

	}

	/**
	 * Runs on every start, including after the offline dialog, so music_open_close is looked up
	 * and wired here even when findViews never ran; this is why onClick checks sp before playing.
	 * The service is started or stopped from the saved isBjmusic flag, and onStop stops it again
	 * each time the activity leaves the screen.
	 */
	@Override
	protected void onStart() {
		Intent intent = new Intent(TopicswfActivity.this, BackgroundMusicService.class);

		music_open_close = (ImageView) findViewById(R.id.music_open_close);
		music_open_close.setOnClickListener(this);
		if(ConstUtil.users.getIsBjmusic()==1){
			music_open_close.setBackgroundResource(R.drawable.music_open);//背景音乐图标
			startService(intent);
		}else{
			music_open_close.setBackgroundResource(R.drawable.music_close);//背景音乐图标
			stopService(intent);
		}
		super.onStart();
	}

	/**
	 * 随机去掉一个错误答案
	 */
	public void isSzNumber(){
		// Keeps drawing random candidate words until one removal happens. A draw that equals any
		// answer character is thrown away. Otherwise, as candidates come before slots in the map,
		// the visible candidate showing the drawn word is hidden; if there is none, the first
		// filled slot holding a character not in the answer is emptied. Both paths set isOk to false, which ends the outer loop. words must not be
		// empty, since nextInt(0) throws.
		boolean isOk=true;
		top: while (isOk) {// 随机挑选一个文字，没有去掉成功就继续挑选
			// A new Random on each pass. The draw ranges over every fetched word, not only the 24
			// shown, so a draw with no visible candidate either empties a wrong slot or leads to
			// another pass.
			Random random = new Random();
			String mapKey = words[random.nextInt(words.length)];

			// The answer must hold at least six characters, or substring throws; the six
			// one-character strings are recomputed on every pass.
			String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
			String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
			String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
			String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
			String text5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
			String text6 = ConstUtil.thisTopics.getResultText().substring(5, 6);
			if (mapKey.equals(text1) || mapKey.equals(text2)
					|| mapKey.equals(text3) || mapKey.equals(text4)
					|| mapKey.equals(text5) || mapKey.equals(text6)) {
			}
			else{
				for (Button button : mapButton.values()) {// 拿出集合里面所有按钮
					if (button.getTag() != null&& !button.getText().toString().equals("") && !button.getText().equals(text1)
							&& !button.getText().equals(text2)
							&& !button.getText().equals(text3)
							&& !button.getText().equals(text4)
							&& !button.getText().equals(text5)
							&& !button.getText().equals(text6)) {// 如果已经选择,将把棋盘上已经放置的文字去掉。
						button.setText("");
						button.setTag(null);
						isOk=false;
						continue top;
					} else if (button.getText().equals(mapKey)) {// 找出棋盘区域的目标文本，将其从画面隐藏
						// A candidate that is already hidden, because it was used or removed, is
						// skipped and the scan goes on.
						if (button.getVisibility() != View.INVISIBLE) {
							button.setVisibility(View.INVISIBLE);
							button.setOnClickListener(this);
							isOk=false;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 判断点击剪刀已扣除是否可执行
	 */
	public int isSzOk() {
		// Counts every visible map button, every tagged one holding text and every red (hinted)
		// slot, then subtracts how many candidate words equal some answer character; each word
		// counts at most once. Example: 24 visible candidates, six visible empty slots and six words
		// found in the answer give 30 - 6 = 24.
		int sznumber=0;
		for (Object key : mapButton.keySet()) {
			if(mapButton.get(key).getVisibility()==View.VISIBLE){
				sznumber++;
			}
			if(mapButton.get(key).getTag()!=null&&!mapButton.get(key).getText().toString().equals("")){
				sznumber++;
			}
			if(mapButton.get(key).getCurrentTextColor()==Color.RED){
				sznumber++;
			}
		}
		int xtdawz=0;
		String text1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
		String text2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
		String text3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
		String text4 = ConstUtil.thisTopics.getResultText().substring(3, 4);
		String text5 = ConstUtil.thisTopics.getResultText().substring(4, 5);
		String text6 = ConstUtil.thisTopics.getResultText().substring(5, 6);
		for(int i=0;i<words.length;i++){
			if(words[i].equals(text1)){
				xtdawz=xtdawz+1;
			}else if(words[i].equals(text2)){
				xtdawz=xtdawz+1;
			}else if(words[i].equals(text3)){
				xtdawz=xtdawz+1;
			}else if(words[i].equals(text4)){
				xtdawz=xtdawz+1;
			}else if(words[i].equals(text5)){
				xtdawz=xtdawz+1;
			}else if(words[i].equals(text6)){
				xtdawz=xtdawz+1;
			}
		}
		return sznumber-xtdawz;
	}


	@Override
	public void onClick(View v) {
		// The key sound plays for every click handled here before the switch runs, including
		// toggles and navigation, when there is a SoundPool (offline there is none).
		if (ConstUtil.users.getIsAjmusic() == 1 && sp != null) {
			Log.e("按键", "播放声音");
			sp.play(music, 1, 1, 0, 0, 1);
		}
		// Dispatches by view ID; each case handles one of the views registered with this listener.
		switch (v.getId()) {
			// Goes through onBackPressed, so this icon and the system back key both open
			// HomeActivity.
			case R.id.btn_install_go://返回

				onBackPressed();
				break;
			case R.id.paiming://排行
				Intent mainInten= new Intent(TopicswfActivity.this,TopActivity.class);
				startActivity(mainInten);
				break;
			case R.id.gq_thisTopicsNumber://关卡信息
				Intent mainIntent = new Intent(TopicswfActivity.this,GuankaActivity.class);
				startActivity(mainIntent);
				this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//淡入淡出
				break;
			// Flips the saved background-music flag, starts or stops the service to match, and
			// saves the user record at once.
			case R.id.music_open_close://背景音乐开关
				Intent intent = new Intent(TopicswfActivity.this, BackgroundMusicService.class);
				if(ConstUtil.users.getIsBjmusic()==1){
					stopService(intent);
					ConstUtil.users.setIsBjmusic(0);
					usersdb.updateUserdb(ConstUtil.users);
					music_open_close.setBackgroundResource(R.drawable.music_close);//音乐图标
				}else{
					startService(intent);
					ConstUtil.users.setIsBjmusic(1);
					usersdb.updateUserdb(ConstUtil.users);
					music_open_close.setBackgroundResource(R.drawable.music_open);//音乐图标
				}

				break;
			case R.id.wb_sz_btn:
				// The remove-a-wrong-answer action is offered only when isSzOk exceeds the answer
				// length, so a six-character answer needs at least 7. Before the word list arrives
				// the map is empty, isSzOk returns 0, and the all-correct message shows instead.
				if (isSzOk()>ConstUtil.thisTopics.getResultText().length()) {
					final Dialog dialog1=new DialogPrompt(this, R.style.MyDialog, "确定花掉10金币去掉一个错误答案？");
					dialog1.show();
					Display d1 = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
					android.view.WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes();  //获取对话框当前的参数值
					p1.height = (int) (d1.getHeight() * 0.25);   //高度设置为屏幕的0.25
					p1.width = (int) (d1.getWidth() * 0.9);    //宽度设置为屏幕的0.9
					dialog1.getWindow().setAttributes(p1);     //设置生效
					final Button btnCancle1 = (Button) dialog1.getWindow().findViewById(R.id.prompt_ok);
					btnCancle1.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog1.dismiss();
							// The balance is checked only after confirmation, against the current
							// coins; on success 10 coins are deducted, shown and saved before
							// isSzNumber removes a character.
							if(ConstUtil.users.getMoney()<10){
								Dialog dialog1=new DialogPrompt4(TopicswfActivity.this,R.style.MyDialog,"您的金币不足！");
								dialog1.show();
							}else{
								//更新我的金币数
								ConstUtil.users.setMoney(ConstUtil.users.getMoney()-10);
								btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
								Usersdb usersdb= new Usersdb(TopicswfActivity.this);
								usersdb.updateUserdb(ConstUtil.users);
								isSzNumber();
							}
						}
					});
				}else{
					// Shown when isSzOk does not exceed the answer length; no coins are taken.
					Dialog dialog1=new DialogPrompt4(TopicswfActivity.this,R.style.MyDialog,"都是正确答案啦!");
					dialog1.show();
				}

				break;
			case R.id.wb_ts_btn:

				// The prompt names the current price dqkced, which onCreate sets to 30 and which
				// rises by 30 with most purchases below.
				final Dialog dialog=new DialogPrompt(this, R.style.MyDialog, "请问是否花费："+ConstUtil.dqkced+"获得提示？");
				dialog.show();
				Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
				p.height = (int) (d.getHeight() * 0.25);   //高度设置为屏幕的0.25
				p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
				dialog.getWindow().setAttributes(p);     //设置生效
				final Button btnCancle = (Button) dialog.getWindow().findViewById(R.id.prompt_ok);
				btnCancle.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						// Charges the price in force at confirmation; the coins are taken and
						// saved before the hint search runs.
						if(ConstUtil.users.getMoney()<ConstUtil.dqkced){
							Dialog dialog1=new DialogPrompt4(TopicswfActivity.this,R.style.MyDialog,"您的金币不足！");
							dialog1.show();
						}else{
							//更新我的金币数
							ConstUtil.users.setMoney(ConstUtil.users.getMoney()-ConstUtil.dqkced);
							btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
							Usersdb usersdb= new Usersdb(TopicswfActivity.this);
							usersdb.updateUserdb(ConstUtil.users);

							// Hint progress lives in ConstUtil.tsNumber. 1 is the first hint of a
							// level, 7 means the tip text was shown, and in states 6 down to 2 the
							// next hint fills slot tsNumber - 1. Characters are revealed from the last slot backwards:
							// the sixth character goes into wb_wz6 and the first into wb_wz1.
							// Revealing the first character ends the level after one second.
							if (ConstUtil.tsNumber == 1) {//有提示文字就显示提示，否则找到第一个空格的字
								String text=null;
								// Without tip text, the first purchase reveals the sixth character
								// at once and moves to state 6. With tip text it only shows the
								// tip and moves to state 7, so the sixth character costs a second
								// purchase.
								if(ConstUtil.thisTopics.getTipText() == null||ConstUtil.thisTopics.getTipText().equals("")){
									text = ConstUtil.thisTopics.getResultText().substring(5, 6);
									// Scans in map order for the first visible button showing the
									// character. A match with a tag is a slot that okCz filled, so
									// it is emptied while the character's candidate stays hidden;
									// an untagged match is a candidate, which is hidden and
									// detached. Either way the character then goes into the target
									// slot.
									for (Button button : mapButton.values()) {// 拿出集合里面所有按钮
										if (button.getText().equals(text)) {
											if (button.getVisibility() != View.INVISIBLE) {
												if (button.getTag() != null) {// 如果已经选择,将其在备选区域删除
													button.setText("");
													button.setTag(null);
												} else {// 找出备选区域的目标文本，将其从画面隐藏
													button.setVisibility(View.INVISIBLE);
													button.setOnClickListener(null);
												}
												// returnSlot first hands back any player character
												// already in the target slot; the slot then turns
												// red and loses its listener, which keeps it fixed
												// and exempt from the reset in isRest.
												returnSlot(wb_wz6_btn);
												wb_wz6_btn.setText(text);
												wb_wz6_btn.setOnClickListener(null);
												wb_wz6_btn	.setTextColor(Color.RED);
												// A reveal can complete all six slots, so the answer
												// is judged just as after a player move.
												isRest();
												ConstUtil.tsNumber=6;
												break;
											}
										}
									}
								}else{
									final Dialog dialog=new DialogPrompt1(TopicswfActivity.this,R.style.MyDialog, ConstUtil.thisTopics
											.getTipText());
									dialog.show();
									WindowManager m = getWindowManager();
									Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
									android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
									p.height = (int) (d.getHeight() * 0.25);   //高度设置为屏幕的0.25
									p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
									dialog.getWindow().setAttributes(p);     //设置生效
									ConstUtil.tsNumber=7;

								}
								// Runs on both the tip path and the reveal path, and also when the
								// scan finds no button, in which case tsNumber stays 1. Price
								// trace with tip text: 30 for the tip, then 60, 90, 120, 150 and
								// 180 for slots 6 to 2, and 210 for slot 1.
								ConstUtil.dqkced=ConstUtil.dqkced+30;
							}else if(ConstUtil.tsNumber == 7){//找到第一个空格的字
								// The same reveal as the no-tip path of state 1, except that the
								// price rises only when a button is found.
								String text = ConstUtil.thisTopics.getResultText().substring(5, 6);
								for (Button button : mapButton.values()) {// 拿出集合里面所有按钮
									if (button.getText().equals(text)) {
										if (button.getVisibility() != View.INVISIBLE) {
											if (button.getTag() != null) {// 如果已经选择,将其在备选区域删除
												button.setText("");
												button.setTag(null);
											} else {// 找出备选区域的目标文本，将其从画面隐藏
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											returnSlot(wb_wz6_btn);
											wb_wz6_btn.setText(text);
											wb_wz6_btn.setOnClickListener(null);
											wb_wz6_btn	.setTextColor(Color.RED);
											isRest();
											ConstUtil.tsNumber=6;
											ConstUtil.dqkced=ConstUtil.dqkced+30;
											break;
										}
									}
								}
							}else if(ConstUtil.tsNumber == 6){//找到第二个空格的字
								// States 6 to 3 repeat the reveal one slot further left each time:
								// state 6 puts the fifth character into slot 5 and moves to state
								// 5, and so on down to state 3, which fills slot 2.
								String text = ConstUtil.thisTopics.getResultText().substring(4, 5);
								for (Button button : mapButton.values()) {// 拿出集合里面所有按钮
									if (button.getText().equals(text)) {
										if (button.getVisibility() != View.INVISIBLE) {
											if (button.getTag() != null) {// 如果已经选择,将其在备选区域删除
												button.setText("");
												button.setTag(null);
											} else {// 找出备选区域的目标文本，将其从画面隐藏
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											returnSlot(wb_wz5_btn);
											wb_wz5_btn.setText(text);
											wb_wz5_btn.setOnClickListener(null);
											wb_wz5_btn	.setTextColor(Color.RED);
											isRest();
											ConstUtil.tsNumber=5;
											ConstUtil.dqkced=ConstUtil.dqkced+30;
											break;
										}
									}
								}
							}else if(ConstUtil.tsNumber == 5){//找到第三个空格的字
								String text = ConstUtil.thisTopics.getResultText().substring(3, 4);
								for (Button button : mapButton.values()) {// 拿出集合里面所有按钮
									if (button.getText().equals(text)) {
										if (button.getVisibility() != View.INVISIBLE) {
											if (button.getTag() != null) {// 如果已经选择,将其在备选区域删除
												button.setText("");
												button.setTag(null);
											} else {// 找出备选区域的目标文本，将其从画面隐藏
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											returnSlot(wb_wz4_btn);
											wb_wz4_btn.setText(text);
											wb_wz4_btn.setOnClickListener(null);
											wb_wz4_btn	.setTextColor(Color.RED);
											isRest();
											ConstUtil.tsNumber=4;
											ConstUtil.dqkced=ConstUtil.dqkced+30;
											break;
										}
									}
								}
							}else if(ConstUtil.tsNumber == 4){//找到第四个空格的字
								String text = ConstUtil.thisTopics.getResultText().substring(2, 3);
								for (Button button : mapButton.values()) {// 拿出集合里面所有按钮
									if (button.getText().equals(text)) {
										if (button.getVisibility() != View.INVISIBLE) {
											if (button.getTag() != null) {// 如果已经选择,将其在备选区域删除
												button.setText("");
												button.setTag(null);
											} else {// 找出备选区域的目标文本，将其从画面隐藏
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											returnSlot(wb_wz3_btn);
											wb_wz3_btn.setText(text);
											wb_wz3_btn.setOnClickListener(null);
											wb_wz3_btn	.setTextColor(Color.RED);
											isRest();
											ConstUtil.tsNumber=3;
											ConstUtil.dqkced=ConstUtil.dqkced+30;
											break;
										}
									}
								}
							}else if(ConstUtil.tsNumber == 3){//找到第五个空格的字
								String text = ConstUtil.thisTopics.getResultText().substring(1, 2);
								for (Button button : mapButton.values()) {// 拿出集合里面所有按钮
									if (button.getText().equals(text)) {
										if (button.getVisibility() != View.INVISIBLE) {
											if (button.getTag() != null) {// 如果已经选择,将其在备选区域删除
												button.setText("");
												button.setTag(null);
											} else {// 找出备选区域的目标文本，将其从画面隐藏
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											returnSlot(wb_wz2_btn);
											wb_wz2_btn.setText(text);
											wb_wz2_btn.setOnClickListener(null);
											wb_wz2_btn	.setTextColor(Color.RED);
											isRest();
											ConstUtil.tsNumber=2;
											ConstUtil.dqkced=ConstUtil.dqkced+30;
											break;
										}
									}
								}
							}else if(ConstUtil.tsNumber == 2){//找到第六个空格的字
								// The last reveal fills slot 1 without calling isRest or raising
								// the price; the level ends after one second whatever the other
								// slots hold.
								String text = ConstUtil.thisTopics.getResultText().substring(0, 1);
								for (Button button : mapButton.values()) {// 拿出集合里面所有按钮
									if (button.getText().equals(text)) {
										if (button.getVisibility() != View.INVISIBLE) {
											if (button.getTag() != null) {// 如果已经选择,将其在备选区域删除
												button.setText("");
												button.setTag(null);
											} else {// 找出备选区域的目标文本，将其从画面隐藏
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											returnSlot(wb_wz1_btn);
											wb_wz1_btn.setText(text);
											wb_wz1_btn.setOnClickListener(null);
											wb_wz1_btn	.setTextColor(Color.RED);
											//过1秒转到下一页
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													ConstUtil.tsNumber = 1;
													ConstUtil.dqkced = 30;
													Intent mainIntent = new Intent(
															TopicswfActivity.this, FinishedActivity.class);
													TopicswfActivity.this.startActivity(mainIntent);
													finish();
													TopicswfActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
												}
											}, 1000);
											break;
										}
									}
								}
							}

							// Shows the next price after every paid hint, including when the scan
							// found nothing.
							money_text.setText(ConstUtil.dqkced+"");
						}
					}
				});
				break;
			// Clicking a filled slot hands its character back: the candidate stored in the tag
			// reappears with its listener and the slot empties. The tag is kept, and okCz
			// overwrites it at the next fill. Red hint slots have no listener, so their clicks
			// never reach this case.
			case R.id.wb_wz1_btn:
				String text=wb_wz1_btn.getText().toString();
				if(!text.equals("") ){
					mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
					wb_wz1_btn.setText("");
				}
				break;
			case R.id.wb_wz2_btn:
				String text2=wb_wz2_btn.getText().toString();
				if(!text2.equals("") ){
					mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
					wb_wz2_btn.setText("");
				}
				break;

			// The key sound above has already played under the setting as it was before this
			// toggle; the new value is saved at once.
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

			// A candidate click hides the candidate and drops its listener before okCz copies its
			// text to a slot; the listener comes back when the character is returned.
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
				String text3=wb_wz3_btn.getText().toString();
				if(!text3.equals("") ){
					mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
					wb_wz3_btn.setText("");
				}
				break;
			case R.id.wb_wz4_btn:
				String text4=wb_wz4_btn.getText().toString();
				if(!text4.equals("") ){
					mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(this);
					wb_wz4_btn.setText("");
				}
				break;
			case R.id.wb_wz5_btn:
				String text5=wb_wz5_btn.getText().toString();
				if(!text5.equals("") ){
					mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(this);
					wb_wz5_btn.setText("");
				}
				break;
			case R.id.wb_wz6_btn:
				String text6=wb_wz6_btn.getText().toString();
				if(!text6.equals("") ){
					mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
					mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(this);
					wb_wz6_btn.setText("");
				}
				break;
			// Opens DialogPrompt3 sized to the full display width and height.
			case R.id.wb_imageview:
				final Dialog dialog2=new DialogPrompt3(TopicswfActivity.this,R.style.MyDialog);
				dialog2.show();
				Display d2 = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p2 = dialog2.getWindow().getAttributes();  //获取对话框当前的参数值
				p2.height = d2.getHeight()*1;   //高度设置为屏幕的高度
				p2.width = d2.getWidth() * 1;    //宽度设置为屏幕的宽度
				dialog2.getWindow().setAttributes(p2);     //设置生效
				break;
		}
	}

	/**
	 * 判断答案是否正确方法
	 */
	public void isRest() {
		// Acts only when all six slots show a character; a single emptied slot has empty text and
		// stops the check.
		if (!wb_wz1_btn.getText().toString().equals("")
				&& !wb_wz2_btn.getText().toString().equals(
				"")
				&& !wb_wz3_btn.getText().toString().equals(
				"")
				&& !wb_wz4_btn.getText().toString().equals(
				"")
				&& !wb_wz5_btn.getText().toString().equals(
				"")
				&& !wb_wz6_btn.getText().toString().equals(
				"")
				) {
			// Disables all 30 map buttons so nothing can change during the one-second wait before
			// the answer is judged.
			for (Button button : mapButton.values()) {
				button.setEnabled(false);// 全部不可点击
			}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Joins the six slot texts in order and compares the result with the whole
					// result text.
					String t = wb_wz1_btn.getText().toString() + wb_wz2_btn.getText().toString() + wb_wz3_btn.getText().toString()+  wb_wz4_btn.getText().toString() + wb_wz5_btn.getText().toString() + wb_wz6_btn.getText().toString() ;
					if (ConstUtil.thisTopics.getResultText().equals(t)) {
						Log.e("检查答案是否正确", "正确1");
						// Resetting tsNumber and dqkced gives the next level a fresh hint state
						// before FinishedActivity opens.
						ConstUtil.tsNumber = 1;
						ConstUtil.dqkced = 30;
						Intent mainIntent = new Intent(
								TopicswfActivity.this, FinishedActivity.class);
						TopicswfActivity.this.startActivity(mainIntent);
						finish();
						TopicswfActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//淡入淡出
					} else {
						// Plays the wrong-answer sound when key sounds are on; sp exists here
						// because slots can only be filled on the online path.
						if (ConstUtil.users.getIsAjmusic() == 1) {
							Log.e("按键", "播放声音");
							sp.play(music1, 1, 1, 0, 0, 1);
						}
						// Each filled slot that is not red returns its character to the candidate
						// named by its tag, while red hint slots keep theirs. Example: red slot 6
						// plus five wrong player characters leaves only slot 6 filled.
						if (wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz1_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz1_btn.getTag())
									.setOnClickListener(TopicswfActivity.this);
							wb_wz1_btn.setText("");
						}
						if (wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz2_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz2_btn.getTag())
									.setOnClickListener(TopicswfActivity.this);
							wb_wz2_btn.setText("");
						}
						if (wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz3_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz3_btn.getTag())
									.setOnClickListener(TopicswfActivity.this);
							wb_wz3_btn.setText("");
						}
						if (wb_wz4_btn.getCurrentTextColor() != Color.RED && !wb_wz4_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz4_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz4_btn.getTag())
									.setOnClickListener(TopicswfActivity.this);
							wb_wz4_btn.setText("");
						}
						if (wb_wz5_btn.getCurrentTextColor() != Color.RED && !wb_wz5_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz5_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz5_btn.getTag())
									.setOnClickListener(TopicswfActivity.this);
							wb_wz5_btn.setText("");
						}
						if (wb_wz6_btn.getCurrentTextColor() != Color.RED && !wb_wz6_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz6_btn.getTag()).setVisibility(
									View.VISIBLE);
							mapButton.get(wb_wz6_btn.getTag())
									.setOnClickListener(TopicswfActivity.this);
							wb_wz6_btn.setText("");
						}

						// Re-enabling after the returns lets the player try again.
						for (Button button : mapButton.values()) {
							button.setEnabled(true);// 全部可点击
						}

					}
				}
			}, 1000);
		}
	}

	// 当选中字符加入操作区时
	public void okCz(Button b) {
		// Takes the first empty slot from left to right; with slots 1 and 3 filled and slot 2
		// empty, the character goes to slot 2. The slot's tag is set to the candidate Button so
		// the character can be handed back later.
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
		// Runs after every placement; nothing happens until all six slots are filled.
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
		// Clearing the tag also drops a stale tag left by a slot click, so a red hint slot never
		// points at a candidate.
		slot.setTag(null);
	}

	/**
	 * Fills the picture, title, level number and candidate texts once words has arrived. The
	 * candidates take words[0] to words[23], so the fetched list needs at least 24 entries; any
	 * further entries are not shown but can still be drawn by isSzNumber.
	 */
	private void initialise() {
		// 图片解析引擎
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		// The image address is a fixed host followed by the topic's file path and file name;
		// showShare shares the same address.
		imageLoader.displayImage("http://static.quizgame.example/" + ConstUtil.thisTopics.getFilepath()+ConstUtil.thisTopics.getFilename(), wb_imageview, options,animateFirstListener);
		//题目标题
		title.setText(ConstUtil.thisTopics.getTitle());
		//当前题目的关卡信息
		gq_thisTopicsNumber.setText(ConstUtil.thisTiocsGq+"");
		//设置按钮上的文字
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
		Intent mainIntent = new Intent(TopicswfActivity.this, HomeActivity.class);
		// HomeActivity is launched before super.onBackPressed finishes this activity, so back
		// always lands on a HomeActivity.
		startActivity(mainIntent);
		//淡入淡出切换动画
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// 无网络时SoundPool未创建
		if (sp != null) {
			sp.release();
		}
		Intent intent = new Intent(TopicswfActivity.this, BackgroundMusicService.class);
		// The same stop runs in onStop as well.
		stopService(intent);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		Intent intent = new Intent(TopicswfActivity.this, BackgroundMusicService.class);
		// Music stops whenever the activity leaves the screen; onStart starts it again if the
		// saved flag is on.
		stopService(intent);
		super.onStop();
	}

	/**
	 * Fades an image in over 500 ms the first time its URI is displayed; later loads of the same
	 * URI appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so the record of shown URIs is shared by all instances and kept for the life of
		 * the process; the synchronized wrapper guards each single call.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap gives nothing to animate, and its URI is not recorded.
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
	 * 分享
     */
	private void showShare() {
		// Initialises ShareSDK on every share. The share text carries the topic title, the image
		// is the picture shown in wb_imageview, all three links use ConstUtil.ShareUrl, and the
		// share GUI is anchored to the coin label.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本
		oks.setText("我在玩《猜明星脸》，"+ConstUtil.thisTopics.getTitle());
		//分享网络图片
		oks.setImageUrl("http://static.quizgame.example/" + ConstUtil.thisTopics.getFilepath()+ConstUtil.thisTopics.getFilename());

		// url是分享的链接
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
		// Reports the session to Umeng analytics; this call is paired with the one in onPause.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	//异步获取备选汉字
	class GetWords extends AsyncTask<String, Integer, String[]> {
		/**
		 * The request runs off the main thread, while onPostExecute runs on the main thread, where
		 * the views can be changed.
		 */
		@Override
		protected String[] doInBackground(String... arg0) {
			// Expects the base address first and the answer text second; the one-argument
			// URLEncoder.encode uses the platform default charset.
			String path = arg0[0] + URLEncoder.encode(arg0[1]);
			return TopicsJsonUtil.getWord(path);
		}
		@Override
		protected void onPostExecute(String[] result) {
			// initialise runs before initMapButton, and both rely on the button fields set in
			// findViews.
			words = result;
			initialise();
			initMapButton();
		}
	}
}
