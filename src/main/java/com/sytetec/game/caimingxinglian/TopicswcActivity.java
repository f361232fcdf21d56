/*
 * Runs one level of a picture puzzle: the player spells a three-character answer by tapping 24
 * candidate buttons, which fill three result slots from left to right. When a network connection
 * is found, onCreate binds the views, loads two sounds and starts GetWords. The image, texts and
 * button map are set up only once the candidate characters arrive. Taps go through onClick into
 * okCz and isRest, which checks a full answer after one second and then either opens
 * FinishedActivity or gives the characters back. Paid hints walk the shared state
 * ConstUtil.tsNumber and ConstUtil.dqkced and reveal the answer from its last character to its
 * first, while the paid razor removes one wrong character; coins and settings live in
 * ConstUtil.users and are saved through Usersdb after each change.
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
 * The activity is the click listener for the buttons it binds, and the single onClick dispatches
 * on the view id. The network dialogs and the two paid-confirm dialogs use their own anonymous
 * listeners instead.
 */
public class TopicswcActivity extends Activity implements OnClickListener {
	// 拼字按钮
	private Button wz_btn1, wz_btn2, wz_btn3, wz_btn4, wz_btn5, wz_btn6, wz_btn7, wz_btn8, wz_btn9, wz_btn10, wz_btn11,
			wz_btn12, wz_btn13, wz_btn14, wz_btn15, wz_btn16, wz_btn17, wz_btn18, wz_btn19, wz_btn20, wz_btn21, wz_btn22,
			wz_btn23, wz_btn24;
	// 结果按钮
	private Button wb_wz1_btn, wb_wz2_btn, wb_wz3_btn;

	private LinearLayout wb_sz_btn; // 剃刀
	private LinearLayout wb_ts_btn; // 提示
	private TextView btn_recharge_go;// 门票金额
	private ImageView wb_imageview; // 题目图片
	private TextView money_text; // 当前提示所需金币
	private ImageView paiming;
	private TextView title; // 题目描述
	private TextView gq_thisTopicsNumber; // 当前关卡

	private ImageView btn_install_go; // 返回按钮
	private ImageView home_share; // 分享
	private ImageView home_sound; // 游戏声音开关
	private ImageView music_open_close; // 音乐开关
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	/**
	 * Candidate characters from the server. The array starts empty and is replaced in
	 * GetWords.onPostExecute. initialise reads indexes 0 to 23, so the result must hold at least
	 * 24 entries.
	 */
	private String words[] = {};
	/**
	 * Keys are the 24 candidate buttons themselves plus string keys for the three slots, each
	 * mapped to its button. A slot's tag holds the candidate placed in it, so
	 * mapButton.get(slot.getTag()) returns that candidate. Insertion order is kept, so loops over
	 * values visit the candidates before the slots. The map stays empty until the words arrive.
	 */
	private Map<Object, Button> mapButton = new LinkedHashMap<Object, Button>();// 用来存放待选文字
	/**
	 * Created with the activity as context and used by the sound and music toggles; the two paid
	 * actions create their own instance before saving.
	 */
	Usersdb usersdb = new Usersdb(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicswc);
		ExitAppliation.getInstance().addActivity(this); // 添加到销毁队列
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		// Thirty coins is the price of the first hint, and each paid hint before the last raises
		// it by 30 in onClick.
		ConstUtil.dqkced=30;
		// 检测网络是否能连接
		if (NetUtils.isNetworkEnabled(getApplicationContext())) {
			// Two checks are made in turn, network enabled and then actually connected. Each
			// failure shows the same dialog type with its own message.
			if (NetUtils.isNetworkconnected(getApplicationContext())) {
				// Every failure case of the image load falls back to the launcher icon. A corner
				// radius of 0 keeps the corners square.
				options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_launcher) // 加载中默认显示图片
						.showImageForEmptyUri(R.drawable.ic_launcher) // 加载路径为空默认显示图片
						.showImageOnFail(R.drawable.ic_launcher) // 加载失败默认显示图片
						.cacheInMemory(true) // 加载的图片存放在内存中防止重复加载
						.cacheOnDisc(true) // 加载的图片存放在sd卡中防止重复加载
						.displayer(new RoundedBitmapDisplayer(0)) // 设置图片圆角
						.build();
				// Views must be bound here, before GetWords starts, because its onPostExecute
				// writes the image, texts and candidate buttons.
				findViews(); // 初始化控件
				// 初始化声音资源池
				sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
				// load returns a sound ID for later play calls. music is the click played in
				// onClick, and music1 is the wrong-answer sound played in isRest.
				music = sp.load(this, R.raw.enter, 1); // 播放音乐按钮
				music1 = sp.load(this, R.raw.haha, 1);// 播放错误音乐
				// The SoundPool is created only on this connected path, and onDestroy checks it
				// for null to cover the dialog paths.
				GetWords gw = new GetWords();
				// doInBackground URL-encodes the second argument, the answer text, and appends it
				// to the base address, so the request asks for candidates for this answer.
				gw.execute("http://gameapi.quizgame.example/gameapi/quiz/words/?category=100&word=",
						ConstUtil.thisTopics.getResultText()); // 获取数据集合

			} else {
				// This is the case where the device reports an enabled network that is not
				// connected.
				Dialog cancelDialog = new DialogPrompt2(TopicswcActivity.this, R.style.MyDialog, "当前网络连接不可用！");
				cancelDialog.show();
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
				LayoutParams p = cancelDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
				// Worked example: a 1920 by 1080 screen gives a dialog 480 high and 972 wide, and
				// the int casts drop any fraction.
				p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
				p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				cancelDialog.getWindow().setAttributes(p); // 设置生效

				/**
				 * 设置对话框的退出按钮监听
				 */
				Button btnCancle1 = (Button) cancelDialog.getWindow().findViewById(R.id.prompt_ok);
				// Confirm calls ExitAppliation's exit, with which onCreate registered this
				// activity, and then opens the airplane-mode settings screen.
				btnCancle1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelDialog.dismiss();
						Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						ExitAppliation.getInstance().exit();
						startActivity(intent);
					}
				});
				/**
				 * 设置对话框的取消按钮监听
				 */
				Button btnCancle2 = (Button) cancelDialog.getWindow().findViewById(R.id.prompt_cance2);
				// Cancel only calls ExitAppliation's exit, without opening any settings screen.
				btnCancle2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelDialog.dismiss();
						ExitAppliation.getInstance().exit();
					}
				});
			}

		} else {
			// This is the case where no network is enabled at all; the dialog handling below
			// matches the disconnected case.
			Dialog cancelDialog = new DialogPrompt2(TopicswcActivity.this, R.style.MyDialog, "当前无网络连接！");
			cancelDialog.show();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
			LayoutParams p = cancelDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			cancelDialog.getWindow().setAttributes(p); // 设置生效

			/**
			 * 设置对话框的退出按钮监听
			 */
			Button btnCancle1 = (Button) cancelDialog.getWindow().findViewById(R.id.prompt_ok);
			btnCancle1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
					Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					ExitAppliation.getInstance().exit();
					startActivity(intent);
				}
			});
			/**
			 * 设置对话框的取消按钮监听
			 */
			Button btnCancle2 = (Button) cancelDialog.getWindow().findViewById(R.id.prompt_cance2);
			btnCancle2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
					ExitAppliation.getInstance().exit();
				}
			});
		}
	}

	// 将待选区和结果区按钮放入集合
	private void initMapButton() {
		// This runs after initialise in onPostExecute. Until then a lookup through a slot tag
		// finds no entry, because the map is empty.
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

		// The slots use string keys, which no tag ever holds, so they are reached only by
		// iterating the values. They come last in iteration order.
		mapButton.put("wb_wz1_btn", wb_wz1_btn);
		mapButton.put("wb_wz2_btn", wb_wz2_btn);
		mapButton.put("wb_wz3_btn", wb_wz3_btn);
	}

	// 将选中的文字填入结果区第一个空位
	public void okCz(Button b) {
		// The first slot with empty text takes the candidate's text and keeps the candidate as its
		// tag, so it can be given back later. If all three slots are full, nothing is placed and
		// isRest still runs.
		if (wb_wz1_btn.getText().toString().equals("")) {
			wb_wz1_btn.setText(b.getText());
			wb_wz1_btn.setTag(b);
		} else if (wb_wz2_btn.getText().toString().equals("")) {
			wb_wz2_btn.setText(b.getText());
			wb_wz2_btn.setTag(b);
		} else if (wb_wz3_btn.getText().toString().equals("")) {
			wb_wz3_btn.setText(b.getText());
			wb_wz3_btn.setTag(b);
		}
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
		// Clearing the tag means the red hint text that follows is not counted as a player-placed
		// character by isSzNumber or by isSzOk's tag check.
		slot.setTag(null);
	}

	// 初始化数据
	private void initialise() {
		// The address is built from the topic's file path and name; showShare uses the same
		// address for the shared image.
		String imageUri = "http://static.quizgame.example/" + ConstUtil.thisTopics.getFilepath()
				+ ConstUtil.thisTopics.getFilename();
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		// The image loads asynchronously. The listener fades it in only the first time this
		// address is shown.
		imageLoader.displayImage(imageUri, wb_imageview, options, animateFirstListener);// 设置图片
		title.setText(ConstUtil.thisTopics.getTitle()); // 设置题目描述
		// Appending the empty string turns the level number into text.
		gq_thisTopicsNumber.setText(ConstUtil.thisTiocsGq + ""); // 设置关卡数
		// 设置待选区文字
		wz_btn1.setText(words[0]);
		// Buttons 1 to 24 take words 0 to 23 in order, so fewer than 24 words throws
		// ArrayIndexOutOfBoundsException here.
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

	// 找控件
	private void findViews() {
		// Binds each view that onClick handles and makes this activity its listener. The music
		// switch is bound separately in onStart.
		paiming = (ImageView) findViewById(R.id.paiming); // 排行榜
		paiming.setOnClickListener(this);
		money_text = (TextView) findViewById(R.id.money_text); // 提示所需金币
		home_share = (ImageView) findViewById(R.id.home_share); // 分享
		home_share.setOnClickListener(this);
		home_sound = (ImageView) findViewById(R.id.home_sound); // 游戏声音开关
		// A value of 1 means key sounds are on; any other value shows them as off.
		if (ConstUtil.users.getIsAjmusic() == 1) {
			home_sound.setBackgroundResource(R.drawable.home_sound_open); // 设置为打开
		} else {
			home_sound.setBackgroundResource(R.drawable.home_sound_close); // 设置为关闭
		}
		home_sound.setOnClickListener(this); // 游戏声音
		wb_sz_btn = (LinearLayout) findViewById(R.id.wb_sz_btn); // 剃刀
		wb_sz_btn.setOnClickListener(this);
		wb_ts_btn = (LinearLayout) findViewById(R.id.wb_ts_btn); // 提示
		wb_ts_btn.setOnClickListener(this);
		btn_recharge_go = (TextView) findViewById(R.id.btn_recharge_go);// 门票金额
		// Shows the coin balance; each paid action rewrites it after deducting.
		btn_recharge_go.setText(ConstUtil.users.getMoney() + ""); // 设置用户当前金币
		btn_recharge_go.setOnClickListener(this);
		wb_wz1_btn = (Button) findViewById(R.id.wb_wz1_btn); // 结果区第1个字
		wb_wz1_btn.setOnClickListener(this);
		wb_wz2_btn = (Button) findViewById(R.id.wb_wz2_btn); // 结果区第2个字
		wb_wz2_btn.setOnClickListener(this);
		wb_wz3_btn = (Button) findViewById(R.id.wb_wz3_btn); // 结果区第3个字
		wb_wz3_btn.setOnClickListener(this);
		wz_btn1 = (Button) findViewById(R.id.wz_btn1); // 待选区1至24字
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
		// Tapping the level number opens the level list in onClick.
		gq_thisTopicsNumber.setOnClickListener(this); // 返回
		wb_imageview = (ImageView) findViewById(R.id.wb_imageview);
		// Tapping the picture opens it in a full-screen dialog in onClick.
		wb_imageview.setOnClickListener(this); // 放大
		btn_install_go = (ImageView) findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this); // 返回按钮
	}

	@Override
	protected void onStart() {
		// The music switch is bound here, not in findViews, so it exists even when the network
		// dialogs skip findViews. Each time the activity becomes visible, the service follows the
		// saved setting again after onStop has stopped it.
		Intent intent1 = new Intent(this, BackgroundMusicService.class);
		music_open_close = (ImageView) findViewById(R.id.music_open_close); // 关闭音乐
		music_open_close.setOnClickListener(this);
		if (ConstUtil.users.getIsBjmusic() == 1) {// 音乐是开
			music_open_close.setBackgroundResource(R.drawable.music_open);
			startService(intent1); // 播放音乐
		} else {
			music_open_close.setBackgroundResource(R.drawable.music_close);
			stopService(intent1);
		}

		super.onStart();
	}

	// 剃刀功能
	public void isSzNumber() {
		// Removes one wrong character. Each round picks a random word and repeats if it is one of
		// the three answer characters. Otherwise the map is scanned in order: the first button
		// holding a tag and text outside the answer, which is a player-filled slot, is emptied,
		// and its candidate stays hidden, so that character leaves play. Failing that, the first
		// visible button showing the picked word is hidden. The loop ends only once one of these
		// happens, and onClick checks isSzOk first.
		boolean flag = true;
		while (flag) {
			Random random = new Random();
			String word;
			// Random.nextInt needs a positive bound, so words must not be empty here.
			word = words[random.nextInt(words.length)];
			// The answer must have at least three characters, one per slot; each substring takes
			// exactly one.
			String code1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
			String code2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
			String code3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
			// A picked answer character is skipped, so a correct character is never removed by
			// this branch.
			if (!word.equals(code1) && !word.equals(code2) && !word.equals(code3)) {
				for (Button btn : mapButton.values()) {
					if (btn.getTag() != null && !btn.getText().toString().equals("")) {
						if (!btn.getText().equals(code1) && !btn.getText().equals(code2)
								&& !btn.getText().equals(code3)) {
							btn.setText("");
							btn.setTag(null);
							flag = false;
							break;
						}
					}
					if ((btn.getText().equals(word)) && btn.getVisibility() != View.INVISIBLE) {
						btn.setVisibility(View.INVISIBLE);
						btn.setOnClickListener(TopicswcActivity.this);
						flag = false;
						break;
					}
				}
			}
		}
	}

	/**
	 * Counts the buttons still in play: each visible button in the map, plus each filled slot
	 * (placed or red from a hint), minus how many of the words match an answer character. A filled slot that is visible
	 * therefore counts twice. Example: 24 visible candidates, three visible empty slots and three
	 * answer characters among the words give 27 - 3 = 24.
	 */
	public int isSzOk() {
		int a = 0;
		for (Object key : mapButton.keySet()) {
			if (mapButton.get(key).getVisibility() == View.VISIBLE) {
				a++;
			}
			if (mapButton.get(key).getTag() != null && !mapButton.get(key).getText().toString().equals("")) {
				a++;
			}
			// Red text marks a slot filled by a hint, whose tag returnSlot set to null, so it is
			// counted here rather than by the tag check.
			if (mapButton.get(key).getCurrentTextColor() == Color.RED) {
				a++;
			}
		}
		int xtdawz = 0;
		String code1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
		String code2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
		String code3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
		// Because of the else-if chain, each word adds at most one even if it matches two answer
		// characters.
		for (int i = 0; i < words.length; i++) {
			if (words[i].equals(code1)) {
				xtdawz++;
			} else if (words[i].equals(code2)) {
				xtdawz++;
			} else if (words[i].equals(code3)) {
				xtdawz++;
			}
		}
		return a - xtdawz;
	}

	// 按钮点击事件
	@Override
	public void onClick(View v) {
		// The click sound plays for every button handled here while key sounds are on. sp is null
		// when the level opened without a connection, but the music switch bound in onStart can
		// still reach this method.
		if (ConstUtil.users.getIsAjmusic() == 1 && sp != null) {
			 Log.e("按键", "播放声音");
			 
			// 播放声音流 , 播放哪一个声音 ,左声道,右声道 0不循环 ,1循环一次
			/**
			 * 一般情况下为1的倍数0.5~2
			 **/

			sp.play(music, 1, // 左声道
					1, // 右声道
					0, // 优先级
					0, // loop 循环几次
					1); // rate

		}
		switch (v.getId()) {
		case R.id.btn_install_go: // 点击返回
			// Going through onBackPressed opens the home screen as well as finishing.
			onBackPressed(); // 返回首页
			break;
		case R.id.paiming:// 排行榜
			Intent mainInten = new Intent(this, TopActivity.class);
			startActivity(mainInten);
			break;
		case R.id.gq_thisTopicsNumber:// 点击关卡
			Intent mainIntent = new Intent(this, GuankaActivity.class);
			startActivity(mainIntent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.music_open_close:// 关闭背景音乐
			Intent intent = new Intent(this, BackgroundMusicService.class);
			// Flips the background-music setting, saves the user through Usersdb and starts or
			// stops the service to match. onStart applies the same setting next time.
			if (ConstUtil.users.getIsBjmusic() == 1) {
				stopService(intent); // 关闭音乐
				ConstUtil.users.setIsBjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_close);
			} else {
				startService(intent); // 播放音乐
				ConstUtil.users.setIsBjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);
				music_open_close.setBackgroundResource(R.drawable.music_open);
			}
			break;
		case R.id.wb_sz_btn:// 剃刀
			Log.e(isSzOk() + "", ConstUtil.thisTopics.getResultText().length() + "");
			// Example: 24 visible candidates, three empty slots and three answer characters among
			// the words give 24, which is above a length of 3, so the confirm dialog opens.
			// Otherwise the player is told that every remaining character is correct.
			if (isSzOk() > ConstUtil.thisTopics.getResultText().length()) {
				final Dialog cancelDialog4 = new DialogPrompt(this, R.style.MyDialog, "确定花掉10金币去掉一个错误答案？");
				cancelDialog4.show();
				Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
				LayoutParams p = cancelDialog4.getWindow().getAttributes(); // 获取对话框当前的参数值
				p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
				p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				cancelDialog4.getWindow().setAttributes(p); // 设置生效

				/**
				 * 设置对话框的确定按钮监听
				 */
				Button btnCancle1 = (Button) cancelDialog4.getWindow().findViewById(R.id.prompt_ok);
				btnCancle1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelDialog4.dismiss();
						// The balance is checked only when the player confirms, and a balance
						// below the price of 10 is refused without any change.
						if (ConstUtil.users.getMoney() < 10) {
							final Dialog cancelDialog3 = new DialogPrompt4(TopicswcActivity.this, R.style.MyDialog,
									"您的金币不足！");
							cancelDialog3.show();
						} else {
							// Coins are deducted, shown and saved before the character is removed.
							ConstUtil.users.setMoney(ConstUtil.users.getMoney() - 10); // 减去购买剃刀花费
							btn_recharge_go.setText(ConstUtil.users.getMoney() + ""); // 设置用户当前金币
							Usersdb usersdb = new Usersdb(TopicswcActivity.this);
							usersdb.updateUserdb(ConstUtil.users);
							isSzNumber();
						}
					}
				});
			} else {
				DialogPrompt4 dp = new DialogPrompt4(this, R.style.MyDialog, "都是正确答案啦!");
				dp.show();
			}
			break;
		// Hints follow the sequence in ConstUtil.tsNumber. State 1 shows the tip text if the topic
		// has one and moves to 4, or else reveals the third character and moves to 3. State 4
		// reveals the third character, state 3 the second, and state 2 the first, after which the
		// level ends. The price in ConstUtil.dqkced starts at 30 and rises by 30 after every paid
		// hint except the last.
		case R.id.wb_ts_btn:// 提示按钮
			final Dialog cancelDialog = new DialogPrompt(this, R.style.MyDialog,
					"请问是否花费：" + ConstUtil.dqkced + "获得提示？");
			cancelDialog.show();
			Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
			LayoutParams p = cancelDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
			p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			cancelDialog.getWindow().setAttributes(p); // 设置生效

			/**
			 * 设置对话框的确定按钮监听
			 */
			Button btnCancle = (Button) cancelDialog.getWindow().findViewById(R.id.prompt_ok);
			btnCancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
					// Example at the starting price of 30: a balance of 25 is refused and nothing
					// changes, while a balance of 40 drops to 10.
					if (ConstUtil.users.getMoney() < ConstUtil.dqkced) {
						final Dialog cancelDialog3 = new DialogPrompt4(TopicswcActivity.this, R.style.MyDialog,
								"您的金币不足！");
						cancelDialog3.show();
					} else {
						ConstUtil.users.setMoney(ConstUtil.users.getMoney() - ConstUtil.dqkced); // 减去购买提示花费
						btn_recharge_go.setText(ConstUtil.users.getMoney() + ""); // 设置用户当前金币
						Usersdb usersdb = new Usersdb(TopicswcActivity.this);
						usersdb.updateUserdb(ConstUtil.users);
						switch (ConstUtil.tsNumber) {
						case 1:
							// A null or empty tip skips the text hint and goes straight to
							// revealing the third character.
							if (ConstUtil.thisTopics.getTipText() == null || ConstUtil.thisTopics.getTipText().equals("")) {
								String code3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
								// The search finds the first visible button showing the character,
								// with candidates before slots. A slot with a tag holds the
								// player's copy, which is taken out while its candidate stays
								// hidden. A candidate is hidden and loses its listener. Either
								// way, the character leaves play once.
								for (Button btn : mapButton.values()) {
									if ((btn.getText().equals(code3)) && btn.getVisibility() != View.INVISIBLE) {
										if (btn.getTag() != null) {
											btn.setText("");
											btn.setTag(null);
										} else {
											// 将要改变状态的字符清除，变成空
											btn.setVisibility(View.INVISIBLE);
											btn.setOnClickListener(null);
										}
										// Any character the player put in the third slot goes back
										// first. The slot then shows the answer in red and takes
										// no taps, which also exempts it from isRest's give-back.
										returnSlot(wb_wz3_btn);
										wb_wz3_btn.setText(code3);
										wb_wz3_btn.setOnClickListener(null);
										wb_wz3_btn.setTextColor(Color.RED);
										// Writing the slot can complete the answer, so it is
										// checked now.
										isRest();
										ConstUtil.tsNumber = 3;
										break;
									}
								}
							} else {
								final Dialog cancelDialog3 = new DialogPrompt1(TopicswcActivity.this, R.style.MyDialog,
										ConstUtil.thisTopics.getTipText());
								cancelDialog3.show();
								WindowManager m = getWindowManager();
								Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
								LayoutParams p = cancelDialog3.getWindow().getAttributes(); // 获取对话框当前的参数值
								p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
								p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
								cancelDialog3.getWindow().setAttributes(p); // 设置生效
								// State 4 makes the next paid hint reveal the third character.
								ConstUtil.tsNumber = 4;
							}
							// This runs after both branches of state 1. With a tip, the hints cost
							// 30, 60, 90 and 120, 300 coins in all; without one they cost 30, 60
							// and 90, 180 coins in all.
							ConstUtil.dqkced += 30;
							break;
						// This is the same reveal as state 1 without a tip, reached only after the
						// tip text was shown.
						case 4:
							String code3 = ConstUtil.thisTopics.getResultText().substring(2, 3);
							for (Button btn : mapButton.values()) {
								if ((btn.getText().equals(code3)) && btn.getVisibility() != View.INVISIBLE) {
									if (btn.getTag() != null) {
										btn.setText("");
										btn.setTag(null);
									} else {
										// 将要改变状态的字符清除，变成空
										btn.setVisibility(View.INVISIBLE);
										btn.setOnClickListener(null);
									}
									returnSlot(wb_wz3_btn);
									wb_wz3_btn.setText(code3);
									wb_wz3_btn.setOnClickListener(null);
									wb_wz3_btn.setTextColor(Color.RED);
									isRest();
									ConstUtil.tsNumber = 3;
									ConstUtil.dqkced += 30;
									break;
								}
							}
							break;
						case 3:
							// Reveals the second character into the second slot; the next state is
							// 2.
							String code2 = ConstUtil.thisTopics.getResultText().substring(1, 2);
							for (Button btn : mapButton.values()) {
								if ((btn.getText().equals(code2)) && btn.getVisibility() != View.INVISIBLE) {
									if (btn.getTag() != null) {
										btn.setText("");
										btn.setTag(null);
									} else {
										// 将要改变状态的字符清除，变成空
										btn.setVisibility(View.INVISIBLE);
										btn.setOnClickListener(null);
									}
									returnSlot(wb_wz2_btn);
									wb_wz2_btn.setText(code2);
									wb_wz2_btn.setOnClickListener(null);
									wb_wz2_btn.setTextColor(Color.RED);
									isRest();
									ConstUtil.tsNumber = 2;
									ConstUtil.dqkced += 30;
									break;
								}
							}
							break;
						case 2:
							// Revealing the first character completes the answer. The level
							// therefore ends after one second without calling isRest and without
							// raising the price.
							String code1 = ConstUtil.thisTopics.getResultText().substring(0, 1);
							for (Button btn : mapButton.values()) {
								if ((btn.getText().equals(code1)) && btn.getVisibility() != View.INVISIBLE) {
									if (btn.getTag() != null) {
										btn.setText("");
										btn.setTag(null);
									} else {
										// 将要改变状态的字符清除，变成空
										btn.setVisibility(View.INVISIBLE);
										btn.setOnClickListener(null);
									}
									returnSlot(wb_wz1_btn);
									wb_wz1_btn.setText(code1);
									wb_wz1_btn.setOnClickListener(null);
									wb_wz1_btn.setTextColor(Color.RED);
									// 延时过关
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											// Resetting here gives the next level a fresh hint
											// sequence at 30 coins.
											ConstUtil.tsNumber = 1;
											ConstUtil.dqkced = 30;
											Intent mainIntent = new Intent(TopicswcActivity.this, FinishedActivity.class);
											startActivity(mainIntent);
											finish();
											overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
										}
									}, 1000);
									break;
								}
							}
							break;
						}
						// Shows the price of the next hint, as already raised by the branch above.
						money_text.setText(ConstUtil.dqkced + "");// 设置下次提示所需金币
					}
				}
			});
			break;
		case R.id.wb_wz1_btn:
			// Tapping a filled slot gives its character back: the candidate saved in the tag is
			// shown and listens again. The tag itself stays, and okCz overwrites it on the next
			// fill. A red hint slot has no listener, so it never reaches this case.
			String code1 = wb_wz1_btn.getText().toString();
			if (!code1.equals("")) {
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
				wb_wz1_btn.setText("");
			}
			break;
		case R.id.wb_wz2_btn:
			String code2 = wb_wz2_btn.getText().toString();
			if (!code2.equals("")) {
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
				wb_wz2_btn.setText("");
			}
			break;
		case R.id.home_sound:// 游戏声音开关
			// Flips and saves the key-sound setting, which onClick and isRest read before playing
			// a sound.
			if (ConstUtil.users.getIsAjmusic() == 1) { // 声音是开
				ConstUtil.users.setIsAjmusic(0); // 设置声音为关闭
				usersdb.updateUserdb(ConstUtil.users);
				home_sound.setBackgroundResource(R.drawable.home_sound_close);
			} else {
				ConstUtil.users.setIsAjmusic(1); // 设置声音为开启
				usersdb.updateUserdb(ConstUtil.users);
				home_sound.setBackgroundResource(R.drawable.home_sound_open);
			}
			break;
		case R.id.home_share:// 分享
			showShare();
			break;
		case R.id.wz_btn1:
			// INVISIBLE keeps the button's space, so the grid does not shift. Dropping the
			// listener stops a second tap from placing the same character again.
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
			String code3 = wb_wz3_btn.getText().toString();
			if (!code3.equals("")) {
				mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
				wb_wz3_btn.setText("");
			}
			break;
		case R.id.wb_imageview:
			final Dialog cancelDialog2 = new DialogPrompt3(this, R.style.MyDialog);
			cancelDialog2.show();
			Display d2 = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
			LayoutParams p2 = cancelDialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
			// Multiplying by 1 sizes the picture dialog to the full screen.
			p2.height = d2.getHeight() * 1; // 高度设置为屏幕的高度
			p2.width = d2.getWidth() * 1; // 宽度设置为屏幕的宽度
			cancelDialog2.getWindow().setAttributes(p2); // 设置生效
			break;
		}
	}

	// 结果区填满后检查答案
	public void isRest() {
		// Nothing happens until all three slots hold text.
		if (wb_wz1_btn.getText().toString().equals("") || wb_wz2_btn.getText().toString().equals("")
				|| wb_wz3_btn.getText().toString().equals("")) {
			// 不作操作,直接跳过
		} else {
			// 将待选区按钮全部禁用
			for (Button btn : mapButton.values()) {
				// Disabling every mapped button during the one-second wait stops the player from
				// changing the slots before they are checked.
				btn.setEnabled(false);
			}
			// 延时1秒执行代码
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 拼接用户的答案
					String t = wb_wz1_btn.getText().toString() + wb_wz2_btn.getText().toString()
							+ wb_wz3_btn.getText().toString();
					// On a correct answer the hint state and price are reset to 1 and 30 for the
					// next level, and this activity is finished.
					if (ConstUtil.thisTopics.getResultText().equals(t)) {// 如果答对了
						Log.e("检查答案是否正确", "正确1");
						ConstUtil.tsNumber = 1;
						ConstUtil.dqkced = 30;
						Intent mainIntent = new Intent(TopicswcActivity.this, FinishedActivity.class);
						startActivity(mainIntent);
						finish();
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					} else { // 如果答错了
						// Candidate listeners are set only in onCreate's connected branch, which
						// also creates sp, so sp is set whenever this runs.
						if (ConstUtil.users.getIsAjmusic() == 1) {
							 Log.e("按键", "播放声音");
							// 播放声音流 , 播放哪一个声音 ,左声道,右声道 0不循环 ,1循环一次
							/**
							 * 一般情况下为1的倍数0.5~2
							 **/
							sp.play(music1, 1, // 左声道
									1, // 右声道
									0, // 优先级
									0, // loop 循环几次
									1); // rate
						}
						// 出现红色不判断
						if (wb_wz1_btn.getCurrentTextColor() != Color.RED && !wb_wz1_btn.getText().toString().equals("")) {
							// Only player-placed characters go back. A red hint character stays in
							// its slot, so the next attempt keeps it.
							mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(TopicswcActivity.this);
							wb_wz1_btn.setText("");
						}
						// 出现红色不判断
						if (wb_wz2_btn.getCurrentTextColor() != Color.RED && !wb_wz2_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(TopicswcActivity.this);
							wb_wz2_btn.setText("");
						}
						// 出现红色不判断
						if (wb_wz3_btn.getCurrentTextColor() != Color.RED && !wb_wz3_btn.getText().toString().equals("")) {
							mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(TopicswcActivity.this);
							wb_wz3_btn.setText("");
						}
						// Re-enabling the buttons lets the player try again with the emptied
						// slots.
						for (Button btn : mapButton.values()) {
							// 将待选区按钮全部启用
							btn.setEnabled(true);
						}
					}
				}
			}, 1000);
		}
	}

	@Override
	public void onBackPressed() {
		// The home screen is started before super finishes this activity.
		Intent mainIntent = new Intent(TopicswcActivity.this, HomeActivity.class);
		startActivity(mainIntent);// 跳转到下个页面
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onBackPressed();
	}

	/**
	 * Created only in onCreate's connected branch and released in onDestroy.
	 */
	private SoundPool sp;// 声明一个SoundPool
	/**
	 * Holds the click sound ID from sp.load; music1 holds the wrong-answer sound ID.
	 */
	private int music;// 定义一个整型用load（）；来设置suond ID
	private int music1;

	@Override
	protected void onDestroy() {
		// 无网络时声音资源池未初始化
		if (sp != null) {
			sp.release();// 释放资源
		}
		Intent intent = new Intent(this, BackgroundMusicService.class);
		stopService(intent); // 关闭音乐
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Background music stops whenever the activity is no longer visible, and onStart restarts
		// it if it is enabled.
		Intent intent = new Intent(this, BackgroundMusicService.class);
		stopService(intent); // 关闭音乐
		super.onStop();
	}

	/**
	 * 获取字符
	 */
	class GetWords extends AsyncTask<String, Integer, String[]> {
		@Override
		protected String[] doInBackground(String... params) {

			// The answer text is URL-encoded and appended to the base address. The one-argument
			// encode uses the platform default charset.
			params[0] += URLEncoder.encode(params[1]);
			// Runs off the main thread; TopicsJsonUtil.getWord supplies the candidate array.
			return TopicsJsonUtil.getWord(params[0]);
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the main thread, so the views can be updated. initialise fills the buttons
			// before initMapButton registers them.
			words = result;
			initialise(); // 初始化控件
			initMapButton();
		}
	}

	/**
	 * 分享
	 */
	private void showShare() {
		// Initialises ShareSDK before each share, then sets the share link, a text built from the
		// level title, and the same puzzle image address that initialise loads.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(ConstUtil.ShareUrl);
		oks.setText("我在玩《猜明星脸》，" + ConstUtil.thisTopics.getTitle());
		oks.setImageUrl("http://static.quizgame.example/" + ConstUtil.thisTopics.getFilepath()
				+ ConstUtil.thisTopics.getFilename());
		oks.setUrl(ConstUtil.ShareUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(ConstUtil.ShareUrl);
		oks.show(this, btn_recharge_go);
	}

	/**
	 * 设置动画
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * The list is static and synchronized, so every listener instance and every later instance
		 * of this activity share it. An image therefore fades in only on its first display in the
		 * process.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>()); // 已显示过的图片url集合

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap means nothing was displayed, so no animation runs.
			if (loadedImage != null) { // 获取显示到界面的imageview
				ImageView imageView = (ImageView) view; // 判断当前显示的图片是否已经生成过
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500); // 设置动画渐变
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 统计界面
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause, so the analytics agent records the time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
