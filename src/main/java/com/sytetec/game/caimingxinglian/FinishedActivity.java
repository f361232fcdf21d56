/*
 * Shows the screen after a level is solved: it displays the level number and answer, plays a coin
 * sound a second after opening if the user's sound setting is on, and pops up the level's
 * description when it has one. All the state it reads and changes lives in static ConstUtil
 * fields: the current category index and id, the current level number and Topics record, the
 * category list and the user record. Tapping next saves progress and coins on a first clear. It
 * then either offers a return home after the category's last level, or loads the next level and
 * opens the play screen that matches its file type and answer length. Back reopens the same level
 * the same way, and the share button opens a share panel.
 */
package com.sytetec.game.caimingxinglian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.analytics.MobclickAgent;

import www.cmxl.date.Menus;
import www.cmxl.date.Topics;
import www.cmxl.db.Menusdb;
import www.cmxl.db.Topicsdb;
import www.cmxl.db.Usersdb;
import www.cmxl.util.ConstUtil;
import www.cmxl.util.ExitAppliation;
import www.cmxl.view.DialogPrompt;
import www.cmxl.view.DialogPrompt4;

/**
 * 关卡完成后的界面
 */
public class FinishedActivity extends Activity implements OnClickListener {
	private TextView gq_txtview;// 显示关卡号
	private TextView wb_resultText;// 显示答案名
	private ImageView pass_next;// 下一题
	private ImageView pass_share;// 分享
	/**
	 * Holds the coin sample; it is created in onCreate and released in onDestroy.
	 */
	private SoundPool sp;
	/**
	 * Sample ID returned by load and later passed to play.
	 */
	private int music1;// 过关音效

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finished);
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// load returns at once while the sample is decoded in the background, which is why
		// playback below waits a second before playing it.
		music1 = sp.load(this, R.raw.coin, 1); // 过关音效

		ExitAppliation.getInstance().addActivity(this);
		// findViews must run before initialise, because initialise writes into the views that
		// findViews looks up.
		findViews();
		initialise();
		// Both checks are needed: equals alone would throw on a null description, and an empty
		// description shows no dialog.
		if ((ConstUtil.thisTopics.getDescription() != null)
				&& !ConstUtil.thisTopics.getDescription().equals(""))
		{
            Dialog dialog = new DialogPrompt4(this, R.style.MyDialog, ConstUtil.thisTopics.getDescription());
			dialog.show();
		}
		
		
		// The Handler is created on the main thread, so the runnable runs there once the delay has
		// passed.
		final Handler handler1 = new Handler();
		Runnable runnable1 = new Runnable() {
			public void run() {
					// The sound plays only when the user's isAjmusic flag equals 1; any other
					// value stays silent.
					if(ConstUtil.users.getIsAjmusic()==1){//音乐开
						Log.e("按键","播放声音");
						// Full volume on both channels, priority 0, no loop, normal playback rate.
						sp.play(music1, 1, 1, 0, 0, 1);
					}
			}
		};
		handler1.postDelayed(runnable1, 1000);
	}

	private void initialise() {
		// Appending an empty string turns the int into text; setText with a bare int would instead
		// look it up as a string resource ID.
		gq_txtview.setText(ConstUtil.thisTiocsGq + "");
		wb_resultText.setText(ConstUtil.thisTopics.getResultText());
	}

	/**
	 * Looks up the four views and routes both image buttons to this activity's onClick.
	 */
	private void findViews() {
		gq_txtview = (TextView) findViewById(R.id.gq_txtview);
		wb_resultText = (TextView) findViewById(R.id.wb_resultText);
		pass_next = (ImageView) findViewById(R.id.pass_next);
		pass_next.setOnClickListener(this);
		pass_share = (ImageView) findViewById(R.id.pass_share);
		pass_share.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// topics is set only on the next-level path, and menusdb and usersdb are created only on a
		// first clear.
		Topics topics;
		Menusdb menusdb = null;
		Usersdb usersdb = null;
		// Both buttons arrive here and are told apart by view ID.
		switch (v.getId()) {
		case R.id.pass_share:// 点击分享
			showShare();
			break;
		case R.id.pass_next:
			Log.d("FinishedActivity", "下一题");
			// 关卡更新表,后面加30金币
			int number = ConstUtil.menus.get(ConstUtil.parentidsIndex)
					.getThisTopicsNumber();
			
			//比较当前关卡和记录过关卡的大小,说明以前就玩过这个关卡了，不需要加币
			if (ConstUtil.thisTiocsGq < number) {
				Log.e("number", ""+number);
				// On a replay, the next level is counted from the level just played, not from
				// saved progress. Playing level 3 with progress 7 sets number to 3 and leads to
				// level 4, with no coins and no database write.
				number = ConstUtil.thisTiocsGq;
				Log.e("Finished", "当前关以前为通过++"+number);
			} else {
				// First clear, where the current level is at or past the saved counter. With level
				// 5 and counter 5, the counter becomes 6, coins rise by 30 and both records are
				// written back. number keeps its earlier value 5, so level 6 is loaded next.
				Menus menus = ConstUtil.menus.get(ConstUtil.parentidsIndex);

				// On the last level the progress counter goes past recordCount, so a replay of the
				// last level counts as a replay (no coins) and home opens the last level again.
				menus.setThisTopicsNumber(menus.getThisTopicsNumber() + 1);// 往下继续+1
				menusdb = new Menusdb(this);
				menusdb.updateMenu(menus);// 更新数据库

				// 金币更新表
				ConstUtil.users.setMoney(ConstUtil.users.getMoney() + 30);// 金币+30
				// countTopics is the user's running total of cleared levels, saved together with
				// the coins.
				ConstUtil.users.setCountTopics(ConstUtil.users.getCountTopics() + 1);// 关卡数+1
				usersdb = new Usersdb(this);
				usersdb.updateUserdb(ConstUtil.users);
				
			}
			
			// 如果这d当前关卡数等于记录数说明，完成全部关卡，跳回主页。
			if (ConstUtil.thisTiocsGq == ConstUtil.menus.get(
					ConstUtil.parentidsIndex).getRecordCount()) {
				// 全部问题完成执行界面，不然初始化其他关卡
				// 初始化代码
				final DialogPrompt promptDialog = new DialogPrompt(this, R.style.MyDialog, "全部闯关完成！前往首页？");
				// This is reached when the finished level equals the category's record count. The
				// break below leaves the switch with this activity still open until the dialog's
				// button is tapped.
				promptDialog.show();

				// 得到当前窗体
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p = promptDialog.getWindow()
						.getAttributes(); // 获取对话框当前的参数值
				// On a display 1920 pixels tall and 1080 wide, the dialog becomes 480 pixels high
				// and 972 wide.
				p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
				p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
				promptDialog.getWindow().setAttributes(p); // 设置生效

				// The confirm button is looked up in the dialog's own window, because it belongs
				// to the dialog layout rather than to this activity's layout.
				Button btnCancle = (Button) promptDialog.getWindow().findViewById(
						R.id.prompt_ok);

				// 设置按钮监听
				btnCancle.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Dismissing before finish keeps the dialog window from outliving its
						// activity.
						promptDialog.dismiss();
						// 回到首页
							Intent mainIntent = new Intent(FinishedActivity.this,
									HomeActivity.class);
							startActivity(mainIntent);
							// 覆写Activity的Transition效果
							overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out);
							// Finishing after starting home drops this screen from the back stack.
							finish();
					}
				});
				break;
			}else{//初始化其他关卡
				
				// 获取下一关卡,初始化代码
				Topicsdb topicsdb = new Topicsdb(this);
				// The lines below call methods on the result directly, so a next level must exist
				// for this category and number.
				topics = topicsdb.queryTopics(ConstUtil.parentids, number + 1);
				ConstUtil.thisTopics = topics;
				// The next level becomes the current one before any play screen starts. The
				// intents below carry no extras, so these ConstUtil fields are the only hand-off
				// in this code.
				ConstUtil.thisTiocsGq = number + 1;
				// The type is the text after the last dot: "q12.mp3" gives "mp3". A name with no
				// dot gives the whole name, which matches neither branch.
				String finleType = topics.getFilename().substring(
						topics.getFilename().lastIndexOf(".") + 1,
						topics.getFilename().length());// 文件类型
				// Audio levels go to the Topicsm screens and picture levels to the Topicsw
				// screens.
				if (finleType.equalsIgnoreCase("mp3")) {
					Log.e("准备关卡", ConstUtil.parentids + "--" + number + 1
							+ "关为：" + "声音关卡");
					// The switch keys on the answer's character count, so each play screen handles
					// exactly one answer length, from 2 to 9.
					switch (topics.getResultText().length()) {
					// A one-character answer, or a length outside 1 to 9, opens no screen, yet
					// finish still runs below.
					case 1:
						Log.e("视图选择", "1个字");

						break;
					case 2:
						Log.e("视图选择", "2个字");
						Intent Intent2 = new Intent(this,
								TopicsmbActivity.class);
						startActivity(Intent2);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 3:
						Log.e("视图选择", "3个字");
						Intent Intent3 = new Intent(this,
								TopicsmcActivity.class);
						startActivity(Intent3);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 4:
						Log.e("视图选择", "4个字");
						Intent Intent4 = new Intent(this,
								TopicsmdActivity.class);
						startActivity(Intent4);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 5:
						Log.e("视图选择", "5个字");
						Intent Intent5 = new Intent(this,
								TopicsmeActivity.class);
						startActivity(Intent5);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 6:
						Log.e("视图选择", "6个字");
						Intent Intent6 = new Intent(this,
								TopicsmfActivity.class);
						startActivity(Intent6);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 7:
						Log.e("视图选择", "7个字");
						Intent Intent7 = new Intent(this,
								TopicsmgActivity.class);
						startActivity(Intent7);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 8:
						Log.e("视图选择", "8个字");
						Intent Intent8 = new Intent(this,
								TopicsmhActivity.class);
						startActivity(Intent8);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 9:
						Log.e("视图选择", "9个字");
						Intent Intent9 = new Intent(this,
								TopicsmiActivity.class);
						startActivity(Intent9);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					}
				} else if (finleType.equalsIgnoreCase("jpg")) {
					Log.e("准备关卡", ConstUtil.parentids + "--" + number + 1
							+ "关为：" + "文字关卡");
					// Same length-to-screen table as the audio branch, using the picture screens.
					switch (topics.getResultText().length()) {
					case 1:
						Log.e("视图选择", "1个字");

						break;
					case 2:
						Log.e("视图选择", "2个字");
						Intent Intent2 = new Intent(this,
								TopicswbActivity.class);
						startActivity(Intent2);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 3:
						Log.e("视图选择", "3个字");
						Intent Intent3 = new Intent(this,
								TopicswcActivity.class);
						startActivity(Intent3);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 4:
						Log.e("视图选择", "4个字");
						Intent Intent4 = new Intent(this,
								TopicswdActivity.class);
						startActivity(Intent4);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 5:
						Log.e("视图选择", "5个字");
						Intent Intent5 = new Intent(this,
								TopicsweActivity.class);
						startActivity(Intent5);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 6:
						Log.e("视图选择", "6个字");
						Intent Intent6 = new Intent(this,
								TopicswfActivity.class);
						startActivity(Intent6);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 7:
						Log.e("视图选择", "7个字");
						Intent Intent7 = new Intent(this,
								TopicswgActivity.class);
						startActivity(Intent7);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 8:
						Log.e("视图选择", "8个字");
						Intent Intent8 = new Intent(this,
								TopicswhActivity.class);
						startActivity(Intent8);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					case 9:
						Log.e("视图选择", "9个字");
						Intent Intent9 = new Intent(this,
								TopicswiActivity.class);
						startActivity(Intent9);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						break;
					}
				}
				// Finishing right after startActivity lets the next level's screen replace this
				// one.
				finish();
				break;
			}
		}

	}

	/**
	 * The share SDK is initialised on every share tap, before the panel is built.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		// Title, text, image, link and site fields are all set before show; each link field uses
		// ConstUtil.ShareUrl.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText("我在玩《猜明星脸》，我在猜明星脸等你");
		oks.setImageUrl("http://gameapi.example/public/images/app/app/cailian.png");
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(ConstUtil.ShareUrl);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(ConstUtil.ShareUrl);
		// 启动分享GUI
		oks.show(this, null);
	}
                    
	/**
	 * Replaces the default back action, since super is not called. It reopens the current level
	 * thisTiocsGq with the same type and length routing as the next button, and changes neither
	 * progress nor coins.
	 */
	@Override
	public void onBackPressed(){
		
		// 重新获取当前关卡,初始化代码
		Topicsdb topicsdb = new Topicsdb(this);
		// thisTopics is reloaded from the database for the current category and level, undoing
		// nothing but refreshing the shared record.
		Topics topics = topicsdb.queryTopics(ConstUtil.parentids, ConstUtil.thisTiocsGq);
		ConstUtil.thisTopics = topics;
		String finleType = topics.getFilename().substring(
				topics.getFilename().lastIndexOf(".") + 1,
				topics.getFilename().length());// 文件类型
		if (finleType.equalsIgnoreCase("mp3")) {
			Log.e("准备关卡", ConstUtil.parentids + "--" + ConstUtil.thisTiocsGq
					+ "关为：" + "声音关卡");
			switch (topics.getResultText().length()) {
			case 1:
				Log.e("视图选择", "1个字");

				break;
			case 2:
				Log.e("视图选择", "2个字");
				Intent Intent2 = new Intent(this,
						TopicsmbActivity.class);
				startActivity(Intent2);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 3:
				Log.e("视图选择", "3个字");
				Intent Intent3 = new Intent(this,
						TopicsmcActivity.class);
				startActivity(Intent3);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 4:
				Log.e("视图选择", "4个字");
				Intent Intent4 = new Intent(this,
						TopicsmdActivity.class);
				startActivity(Intent4);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 5:
				Log.e("视图选择", "5个字");
				Intent Intent5 = new Intent(this,
						TopicsmeActivity.class);
				startActivity(Intent5);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 6:
				Log.e("视图选择", "6个字");
				Intent Intent6 = new Intent(this,
						TopicsmfActivity.class);
				startActivity(Intent6);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 7:
				Log.e("视图选择", "7个字");
				Intent Intent7 = new Intent(this,
						TopicsmgActivity.class);
				startActivity(Intent7);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 8:
				Log.e("视图选择", "8个字");
				Intent Intent8 = new Intent(this,
						TopicsmhActivity.class);
				startActivity(Intent8);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 9:
				Log.e("视图选择", "9个字");
				Intent Intent9 = new Intent(this,
						TopicsmiActivity.class);
				startActivity(Intent9);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			}
		} else if (finleType.equalsIgnoreCase("jpg")) {
			Log.e("准备关卡", ConstUtil.parentids + "--" + ConstUtil.thisTiocsGq
					+1+ "关为：" + "文字关卡");
			// Same length table as the picture branch of onClick.
			switch (topics.getResultText().length()) {
			case 1:
				Log.e("视图选择", "1个字");

				break;
			case 2:
				Log.e("视图选择", "2个字");
				Intent Intent2 = new Intent(this,
						TopicswbActivity.class);
				startActivity(Intent2);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 3:
				Log.e("视图选择", "3个字");
				Intent Intent3 = new Intent(this,
						TopicswcActivity.class);
				startActivity(Intent3);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 4:
				Log.e("视图选择", "4个字");
				Intent Intent4 = new Intent(this,
						TopicswdActivity.class);
				startActivity(Intent4);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 5:
				Log.e("视图选择", "5个字");
				Intent Intent5 = new Intent(this,
						TopicsweActivity.class);
				startActivity(Intent5);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 6:
				Log.e("视图选择", "6个字");
				Intent Intent6 = new Intent(this,
						TopicswfActivity.class);
				startActivity(Intent6);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 7:
				Log.e("视图选择", "7个字");
				Intent Intent7 = new Intent(this,
						TopicswgActivity.class);
				startActivity(Intent7);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 8:
				Log.e("视图选择", "8个字");
				Intent Intent8 = new Intent(this,
						TopicswhActivity.class);
				startActivity(Intent8);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case 9:
				Log.e("视图选择", "9个字");
				Intent Intent9 = new Intent(this,
						TopicswiActivity.class);
				startActivity(Intent9);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			}
		}
		// finish runs even when no branch started a screen.
		finish();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent can time this screen's session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Releasing the pool frees its loaded sample; sp must not be used after this call.
		sp.release();
		super.onDestroy();
	}


}
