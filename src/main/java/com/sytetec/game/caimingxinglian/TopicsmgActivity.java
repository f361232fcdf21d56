/*
 * Runs one level of a guess-the-answer game. A background task fetches candidate characters for
 * the answer in ConstUtil.thisTopics and fills 24 candidate buttons, then the level's audio clip
 * plays; if no local path is stored, a second task downloads the clip first. Tapping a candidate
 * hides it, and okCz writes it into the first empty of seven answer cells; the cell's tag points
 * back to that candidate so the character can be restored later. Once all seven cells hold text,
 * isRest blocks input, waits one second and either opens FinishedActivity or sends back every
 * character that was not a hint. Coins in ConstUtil.users pay for removing a wrong candidate
 * (isSzOk decides whether isSzNumber may run) and for staged hints, whose stage and price live in
 * the static ConstUtil.tsNumber and ConstUtil.dqkced; onCreate and both finish paths reset these
 * to 1 and 30. mapButton is filled only when GetWords finishes, so lookups through it depend on
 * that task having completed.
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
 * 详细题目
 *
 */
public class TopicsmgActivity extends Activity implements OnClickListener
{
	//图片资源
	private ImageView paiming,btn_install_go,game_play,home_share,home_sound,music_open_close;
	//文本资源，按钮
	private TextView title,gq_thisTopicsNumber,btn_recharge_go,money_text;

	//控件
	private LinearLayout wb_sz_btn,wb_ts_btn;
	//答案格
	private Button wb_wz1_btn,wb_wz2_btn,wb_wz3_btn,wb_wz4_btn,wb_wz5_btn,wb_wz6_btn,wb_wz7_btn;
	/**
	 * The 24 candidate buttons. initialise writes words[0] to words[23] into them in order, and a
	 * tap hides one and moves its character into an answer cell through okCz.
	 */
	private Button wz_btn1,wz_btn2,wz_btn3,wz_btn4,wz_btn5,wz_btn6,wz_btn7,wz_btn8,
	wz_btn9,wz_btn10,wz_btn11,wz_btn12,wz_btn13,wz_btn14,wz_btn15,wz_btn16,wz_btn17,
	wz_btn18,wz_btn19,wz_btn20,wz_btn21,wz_btn22,wz_btn23,wz_btn24;
	//候选字
	private String[] words=new String[0];
	//绑定的游戏按钮及行为
	private Map<Object,Button> mapButton=new LinkedHashMap<Object,Button>();
	//声音
	private MediaPlayer mediaPlayer=new MediaPlayer();
	/**
	 * Short click sounds. The SoundPool is created only when both network checks pass, so it stays
	 * null otherwise; onClick and onDestroy test for that.
	 */
	private SoundPool sp;
    /**
     * Sound IDs returned by SoundPool.load. music plays on each click while the button-sound
     * setting is 1, and music1 plays when a full answer turns out wrong.
     */
    private int music,music1;
    
    /**
     * Saves ConstUtil.users after the sound and music toggles; the coin dialogs build their own
     * Usersdb instead.
     */
    Usersdb usersdb=new Usersdb(this);
	
	/**
	 * Resets the hint stage and price first. Only when the network is both enabled and connected
	 * does it wire the views, load sounds and start GetWords. Otherwise it shows a dialog whose
	 * buttons call ExitAppliation.exit, findViews never runs, and fields such as sp and game_play
	 * stay null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicsmg);
		ExitAppliation.getInstance().addActivity(this);
		// 进入关卡时重置提示进度和价格
		ConstUtil.tsNumber=1;
		ConstUtil.dqkced=30;
		if (NetUtils.isNetworkEnabled(getApplicationContext())) 
		{
			if (NetUtils.isNetworkconnected(getApplicationContext())) 
			{
				findViews();
				// Up to 10 streams may play at once; both clips are loaded before GetWords is
				// started.
				sp=new SoundPool(10,AudioManager.STREAM_SYSTEM,5);
				music= sp.load(this, R.raw.enter, 1); // 返回声音ID
				music1= sp.load(this, R.raw.haha, 1); // 返回声音ID
				// The three parts are joined in order into a query prefix that ends with the word
				// parameter; GetWords appends the URL-encoded answer text to it.
				String  urlParts[]= {"http://gameapi.wordgame.example/gameapi/quiz/words/?category=", "100","&word="};
				//获取关键字
				GetWords getWord = new GetWords();
				//根据答案获取候选字
				getWord.execute( urlParts[0]+urlParts[1]+urlParts[2], ConstUtil.thisTopics.getResultText());
			} else {
				// 网络存在细节问题，给出判断
				final Dialog dialog=new DialogPrompt2(TopicsmgActivity.this,R.style.MyDialog,"当前网络连接不可用！");
				// The dialog is shown before its window attributes are changed, then resized to a
				// quarter of the screen height and 90% of its width; on a 1080 by 1920 display
				// that is 972 by 480 pixels.
				dialog.show();
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
				p.height = (int) (d.getHeight() * 0.25);   //高度设置为屏幕的0.25
				p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
				dialog.getWindow().setAttributes(p);     //设置生效
				
				// The OK button dismisses the dialog, calls ExitAppliation.exit and then starts
				// the airplane-mode settings screen.
				Button btnCancle1 = (Button)dialog.getWindow().findViewById(R.id.prompt_ok);
				btnCancle1.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);  
						ExitAppliation.getInstance().exit();
						startActivity(intent); 
					}
				});
			 	 // The second button only dismisses the dialog and calls ExitAppliation.exit,
			 	 // without opening settings.
			 	 Button btnCancle2 = (Button)dialog.getWindow().findViewById(R.id.prompt_cance2);
			 	 btnCancle2.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						ExitAppliation.getInstance().exit();
					}
				});
		    }
		} else {
			//网络不存在细节问题，给出判断
			final Dialog dialog=new DialogPrompt2(TopicsmgActivity.this,R.style.MyDialog,"当前无网络连接！");
			// Same dialog, sizing and button handling as the branch for an enabled but unconnected
			// network, with the no-connection message instead.
			dialog.show();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
			p.height = (int) (d.getHeight() * 0.25);   //高度设置为屏幕的0.25
			p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
			dialog.getWindow().setAttributes(p);     //设置生效
			
			Button btnCancle1 = (Button)dialog.getWindow().findViewById(R.id.prompt_ok);
			btnCancle1.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);  
					ExitAppliation.getInstance().exit();
					startActivity(intent); 
				}
			});
		 	 Button btnCancle2 = (Button)dialog.getWindow().findViewById(R.id.prompt_cance2);
		 	 btnCancle2.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					ExitAppliation.getInstance().exit();
				}
			});
		}
	}
	
	/**
	 * Called from GetWords.onPostExecute after findViews, because the values are the button fields
	 * and would still be null earlier. The LinkedHashMap keeps insertion order, so loops over
	 * values() see the 24 candidates first and the 7 answer cells last; the hint search and the
	 * removal search both rely on that order.
	 */
	private void initMapButton()
	{
		//候选字按钮以按钮自身为键
		mapButton.put(wz_btn1,wz_btn1);
		// Because a candidate is its own key, an answer cell whose tag is the candidate button
		// finds it again with mapButton.get(cell.getTag()).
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
		
		//答案格以名字为键
		mapButton.put("wb_wz1_btn", wb_wz1_btn);
		// Answer cells use string keys, while okCz only ever stores candidate buttons as tags, so
		// cells are reached only through values() loops.
		mapButton.put("wb_wz2_btn", wb_wz2_btn);
		mapButton.put("wb_wz3_btn", wb_wz3_btn);
		mapButton.put("wb_wz4_btn", wb_wz4_btn);
		mapButton.put("wb_wz5_btn", wb_wz5_btn);
		mapButton.put("wb_wz6_btn", wb_wz6_btn);
		mapButton.put("wb_wz7_btn", wb_wz7_btn);
	}
	//加载控件
	private void findViews(){
		// Looks up the views and registers this activity as their click listener. It is called
		// only on the connected path in onCreate, so these fields stay null when there is no
		// network.
		paiming=(ImageView)findViewById(R.id.paiming);
		paiming.setOnClickListener(this);
		money_text=(TextView)findViewById(R.id.money_text);//提示花费
		home_share=(ImageView)findViewById(R.id.home_share);
		home_share.setOnClickListener(this);
		//是否播放按钮声音
		home_sound=(ImageView)findViewById(R.id.home_sound);
		home_sound.setOnClickListener(this);
		// Button-sound setting: 1 shows the open icon and lets onClick play the click sound; any
		// other value counts as off.
		if(ConstUtil.users.getIsAjmusic()==1)
		{
			home_sound.setBackgroundResource(R.drawable.home_sound_open);
		}
		else
		{
			home_sound.setBackgroundResource(R.drawable.home_sound_close);
		}
		//锁字与提示信息
		wb_sz_btn=(LinearLayout)findViewById(R.id.wb_sz_btn);
		wb_sz_btn.setOnClickListener(this);
		wb_ts_btn=(LinearLayout)findViewById(R.id.wb_ts_btn);
		wb_ts_btn.setOnClickListener(this);
		//金币
		btn_recharge_go=(TextView)findViewById(R.id.btn_recharge_go);
		// Shows the current coin balance; both coin dialogs rewrite this text after a purchase.
		btn_recharge_go.setText(ConstUtil.users.getMoney()+"");//更改金币
		btn_recharge_go.setOnClickListener(this);
		
		//播放按钮
		game_play=(ImageView)findViewById(R.id.game_play);
		game_play.setOnClickListener(this);
    	//游戏答案的七个按钮
		wb_wz1_btn=(Button)findViewById(R.id.wb_wz1_btn);
		wb_wz1_btn.setOnClickListener(this);
		wb_wz2_btn=(Button)findViewById(R.id.wb_wz2_btn);
		wb_wz2_btn.setOnClickListener(this);
		wb_wz3_btn=(Button)findViewById(R.id.wb_wz3_btn);
		wb_wz3_btn.setOnClickListener(this);
		wb_wz4_btn=(Button)findViewById(R.id.wb_wz4_btn);
		wb_wz4_btn.setOnClickListener(this);
		wb_wz5_btn=(Button)findViewById(R.id.wb_wz5_btn);
		wb_wz5_btn.setOnClickListener(this);
		wb_wz6_btn=(Button)findViewById(R.id.wb_wz6_btn);
		wb_wz6_btn.setOnClickListener(this);
		wb_wz7_btn=(Button)findViewById(R.id.wb_wz7_btn);
		wb_wz7_btn.setOnClickListener(this);
		//初始化控件
		wz_btn1=(Button)findViewById(R.id.wz_btn1);
		wz_btn1.setOnClickListener(this);
		wz_btn2=(Button)findViewById(R.id.wz_btn2);
		wz_btn2.setOnClickListener(this);
		wz_btn3=(Button)findViewById(R.id.wz_btn3);
		wz_btn3.setOnClickListener(this);
		wz_btn4=(Button)findViewById(R.id.wz_btn4);
		wz_btn4.setOnClickListener(this);
		wz_btn5=(Button)findViewById(R.id.wz_btn5);
		wz_btn5.setOnClickListener(this);
		wz_btn6=(Button)findViewById(R.id.wz_btn6);
		wz_btn6.setOnClickListener(this);
		wz_btn7=(Button)findViewById(R.id.wz_btn7);
		wz_btn7.setOnClickListener(this);
		wz_btn8=(Button)findViewById(R.id.wz_btn8);
		wz_btn8.setOnClickListener(this);
		wz_btn9=(Button)findViewById(R.id.wz_btn9);
		wz_btn9.setOnClickListener(this);
		wz_btn10=(Button)findViewById(R.id.wz_btn10);
		wz_btn10.setOnClickListener(this);
		wz_btn11=(Button)findViewById(R.id.wz_btn11);
		wz_btn11.setOnClickListener(this);
		wz_btn12=(Button)findViewById(R.id.wz_btn12);
		wz_btn12.setOnClickListener(this);
		wz_btn13=(Button)findViewById(R.id.wz_btn13);
		wz_btn13.setOnClickListener(this);
		wz_btn14=(Button)findViewById(R.id.wz_btn14);
		wz_btn14.setOnClickListener(this);
		wz_btn15=(Button)findViewById(R.id.wz_btn15);
		wz_btn15.setOnClickListener(this);
		wz_btn16=(Button)findViewById(R.id.wz_btn16);
		wz_btn16.setOnClickListener(this);
		wz_btn17=(Button)findViewById(R.id.wz_btn17);
		wz_btn17.setOnClickListener(this);
		wz_btn18=(Button)findViewById(R.id.wz_btn18);
		wz_btn18.setOnClickListener(this);
		wz_btn19=(Button)findViewById(R.id.wz_btn19);
		wz_btn19.setOnClickListener(this);
		wz_btn20=(Button)findViewById(R.id.wz_btn20);
		wz_btn20.setOnClickListener(this);
		wz_btn21=(Button)findViewById(R.id.wz_btn21);
		wz_btn21.setOnClickListener(this);
		wz_btn22=(Button)findViewById(R.id.wz_btn22);
		wz_btn22.setOnClickListener(this);
		wz_btn23=(Button)findViewById(R.id.wz_btn23);
		wz_btn23.setOnClickListener(this);
		wz_btn24=(Button)findViewById(R.id.wz_btn24);
		wz_btn24.setOnClickListener(this);
		
		//题目标题，关卡
		title=(TextView)findViewById(R.id.title);
		gq_thisTopicsNumber=(TextView)findViewById(R.id.gq_thisTopicsNumber);
		gq_thisTopicsNumber.setOnClickListener(this);
		//返回
		btn_install_go=(ImageView)findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);
		
		//为音乐播放器添加监听器
		mediaPlayer.setOnCompletionListener(new OnCompletionListener()
		{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					Log.e("Topicsmb", "音乐播放完毕！");
					// The play button shows again once the clip ends.
					game_play.setVisibility(View.VISIBLE);
				}
		});
	}
	@Override
	protected void onStart()
	{
		//音乐是否打开
		Intent intent = new Intent(this, BackgroundMusicService.class);
		music_open_close=(ImageView)findViewById(R.id.music_open_close);
		music_open_close.setOnClickListener(this);
		// 1 means background music is on. The service is started or stopped to match the saved
		// setting each time this screen starts; onStop stops it.
		if(ConstUtil.users.getIsBjmusic()==1)
		{
			music_open_close.setBackgroundResource(R.drawable.music_open);
			startService(intent);
		}
		else
		{
			music_open_close.setBackgroundResource(R.drawable.music_close);
			stopService(intent);
		}
		super.onStart();
	}
	/**
	 * 去掉一个错误答案：随机抽取非答案字并隐藏，该字已无可见候选字时才清空答案格中的错误字
	 */
	public void isSzNumber()
	{
		// Stays true until a pass hides a candidate or clears an answer cell. A pass that picks an
		// answer character, or finds nothing to change, goes round again with a fresh pick. The
		// only caller runs this after isSzOk reported that a wrong candidate is still visible or
		// placed.
		boolean isOk=true;
		do
		{
			Random random = new Random();
			// Picks one of the fetched candidate strings uniformly, so words must be non-empty
			// here.
			String mapKey=words[random.nextInt(words.length)];
			//获取到当期的正确答案
			String wz1= ConstUtil.thisTopics.getResultText().substring(0, 1);
			// The answer is read as seven one-character slices, which requires its text to have at
			// least seven characters.
			String wz2= ConstUtil.thisTopics.getResultText().substring(1, 2);
			String wz3= ConstUtil.thisTopics.getResultText().substring(2, 3);
			String wz4= ConstUtil.thisTopics.getResultText().substring(3, 4);
			String wz5= ConstUtil.thisTopics.getResultText().substring(4, 5);
			String wz6= ConstUtil.thisTopics.getResultText().substring(5, 6);
			String wz7= ConstUtil.thisTopics.getResultText().substring(6, 7);
			//判断文字
			if(mapKey.equals(wz1)||mapKey.equals(wz2)||mapKey.equals(wz3)||mapKey.equals(wz4)||mapKey.equals(wz5)||mapKey.equals(wz6)||mapKey.equals(wz7))
			{
				//抽到答案字，重新随机
			}
			else
			{
				// Only answer cells carry tags, so the first test never fires for candidates.
				// Candidates come first in map order, so a still-visible candidate showing the
				// picked character is hidden before any cell is inspected. If that candidate was
				// already placed, the scan reaches the cells and clears the first one that holds a
				// non-answer character, which may differ from the one picked.
				for (Button button : mapButton.values())
				{
					//答案格中填入了错误字，清空后结束
					if(button.getTag()!=null&&!button.getText().toString().equals(""))
					{
						if(!button.getText().equals(wz1)&&!button.getText().equals(wz2)&&!button.getText().equals(wz3)&&!button.getText().equals(wz4)&&!button.getText().equals(wz5)&&!button.getText().equals(wz6)&&!button.getText().equals(wz7))
						{
							// Text and tag are both cleared so that isSzOk and okCz treat the cell
							// as empty; the candidate it came from stays hidden.
							button.setText("");//清空文字
							button.setTag(null);
							isOk=false;
							break;
						}
					}
					if(button.getText().equals(mapKey))
					{
						if(button.getVisibility()!=View.INVISIBLE)
						{
							//隐藏当前按钮
							button.setVisibility(View.INVISIBLE);
							button.setOnClickListener(this);
							isOk=false;
							break;
						}
					}
				}
			}
		} while (isOk);
	}
	
	/**
	 * 判断锁住的按钮是否为问题答案
	 * @return
	 */
	public int isSzOk()
	{
		//释放按钮数
		int szNumber=0;
		// Counts each of the 31 entries once if visible and once more if it is a filled cell (a
		// tag and text, or red from a hint). A placed character hides its candidate but tags its
		// cell, so it still counts. The 7 answer cells stay visible and offset the answer length
		// that onClick compares against.
		for (Object object : mapButton.keySet())
		{
			if(mapButton.get(object).getVisibility()==View.VISIBLE)//释放按钮数
			{
				szNumber++;
			}
			if(mapButton.get(object).getTag()!=null&&!mapButton.get(object).getText().toString().equals(""))//释放按钮数
			{
				szNumber++;
			}
			if(mapButton.get(object).getCurrentTextColor()==Color.RED)
			{
				szNumber++;
			}
		}
		//获取到当期的正确答案
		String wz1= ConstUtil.thisTopics.getResultText().substring(0, 1);
		String wz2= ConstUtil.thisTopics.getResultText().substring(1, 2);
		String wz3= ConstUtil.thisTopics.getResultText().substring(2, 3);
		String wz4= ConstUtil.thisTopics.getResultText().substring(3, 4);
		String wz5= ConstUtil.thisTopics.getResultText().substring(4, 5);
		String wz6= ConstUtil.thisTopics.getResultText().substring(5, 6);
		String wz7= ConstUtil.thisTopics.getResultText().substring(6, 7);
		// Counts candidate entries equal to any answer character, so a character repeated in words
		// adds one per occurrence.
		int xtdawz=0; //正确答案
		for (int i = 0; i < words.length; i++) 
		{
			if(words[i].equals(wz1))
			{
				xtdawz++;
			}
			else if(words[i].equals(wz2))
			{
				xtdawz++;
			}
			else if(words[i].equals(wz3))
			{
				xtdawz++;
			}
			else if(words[i].equals(wz4))
			{
				xtdawz++;
			}
			else if(words[i].equals(wz5))
			{
				xtdawz++;
			}
			else if(words[i].equals(wz6))
			{
				xtdawz++;
			}
			else if(words[i].equals(wz7))
			{
				xtdawz++;
			}
		}
		//返回答案值
		return szNumber-xtdawz;
	}
	
	//操作控件
	@Override
	public void onClick(View v) {
		//播放声音
		if(ConstUtil.users.getIsAjmusic()==1&&sp!=null)
		{
    		// sp is null when onCreate took a no-network branch, so the click sound is skipped
    		// then.
    		Log.e("按键", "播放声音");
		     sp.play(music, 1, 1, 0, 0, 1);
		}
		switch (v.getId()) 
		{
		// Goes through onBackPressed, so the back icon also opens HomeActivity before this screen
		// finishes.
		case R.id.btn_install_go:
			this.onBackPressed();
			break;
		case R.id.paiming://排名
			Intent mainInten = new Intent(this,TopActivity.class);
			startActivity(mainInten);
			break;
		case R.id.gq_thisTopicsNumber://选择关卡
			Intent mainIntent = new Intent(this,GuankaActivity.class);
			startActivity(mainIntent);
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.music_open_close://背景音开关
			Intent intent = new Intent(this, BackgroundMusicService.class);
			// Flips the saved background-music flag, starts or stops the service to match and
			// writes the user record; onStart applies the same flag on later starts.
			if(ConstUtil.users.getIsBjmusic()==1)
			{
				stopService(intent);
				ConstUtil.users.setIsBjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);//更新用户缓存
				music_open_close.setBackgroundResource(R.drawable.music_close);
			}
			else
			{
				startService(intent);
				ConstUtil.users.setIsBjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);//更新用户缓存
				music_open_close.setBackgroundResource(R.drawable.music_open);
			}
			break;
		case R.id.wb_sz_btn://锁字
			// When each answer character appears once among the candidates, isSzOk exceeds the
			// answer length only while some non-answer candidate is still visible or placed in a
			// cell.
			if (isSzOk()>ConstUtil.thisTopics.getResultText().length())//还有错误答案，可以锁字
			{
				// The price is a fixed 10 coins, separate from the rising hint price in
				// ConstUtil.dqkced; the balance is checked only after the player confirms.
				final Dialog dialog=new DialogPrompt(TopicsmgActivity.this,R.style.MyDialog,"确定花掉10金币去掉一个错误答案？");
				dialog.show();
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
				p.height = (int) (d.getHeight() * 0.25);   //高度设置为屏幕的0.25
				p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
				dialog.getWindow().setAttributes(p);     //设置生效
				Button btnCancle = (Button)dialog.getWindow().findViewById(R.id.prompt_ok);
				btnCancle.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						if(ConstUtil.users.getMoney()<10)
						{
							final Dialog dialog=new DialogPrompt4(TopicsmgActivity.this,R.style.MyDialog,"您的金币不足！");
							dialog.show();
						}
						else
						{
							// Coins are deducted, shown and saved before isSzNumber removes
							// anything.
							ConstUtil.users.setMoney(ConstUtil.users.getMoney()-10);
							btn_recharge_go.setText(ConstUtil.users.getMoney()+"");//更改金币
							//更新缓存
							Usersdb usersdb=new Usersdb(TopicsmgActivity.this);
							usersdb.updateUserdb(ConstUtil.users);
							//重新调用函数
							isSzNumber();
						}
					}
				});
			}
			else//只剩正确答案，无需锁字
			{
				Dialog dialog=new  DialogPrompt4(TopicsmgActivity.this,R.style.MyDialog,"都是正确答案啦!");
				dialog.show();
			}
			break;
		case R.id.wb_ts_btn://提示信息
			// The offered price is ConstUtil.dqkced at tap time. The confirm handler reads it
			// again, and money_text shows the next price after a purchase.
			final Dialog dialog=new DialogPrompt(TopicsmgActivity.this,R.style.MyDialog,"请问是否花费："+ConstUtil.dqkced+"获得提示？");
			dialog.show();//根据当前的花销，获得花销信息
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
			p.height = (int) (d.getHeight() * 0.25);   //高度设置为屏幕的0.25
			p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
			dialog.getWindow().setAttributes(p);     //设置生效
			Button btnCancle = (Button)dialog.getWindow().findViewById(R.id.prompt_ok);
			btnCancle.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// Hint stages kept in ConstUtil.tsNumber: 1 means first use, 8 means the tip
					// text was shown, and in stages 7 down to 2 the next hint reveals character
					// tsNumber - 1. Stage 2 reveals the first character and ends the level. The
					// first hint and each reveal before the last raise ConstUtil.dqkced by 30, so
					// the prices run 30, 60, 90 and so on.
					dialog.dismiss();
					// A balance below the current price only shows a notice; stage and price stay
					// unchanged.
					if(ConstUtil.users.getMoney()<ConstUtil.dqkced)
					{
						final Dialog dialog=new DialogPrompt4(TopicsmgActivity.this,R.style.MyDialog,"您的金币不足！");
						dialog.show();
					}
					else
					{
						ConstUtil.users.setMoney(ConstUtil.users.getMoney()-ConstUtil.dqkced);
						btn_recharge_go.setText(ConstUtil.users.getMoney()+"");//更改金币
						//更新缓存
						Usersdb usersdb=new Usersdb(TopicsmgActivity.this);
						// The stages form an else-if chain, so each confirmed purchase advances at
						// most one stage. With tip text, a full run costs 30 for the tip, then 60,
						// 90, 120, 150, 180, 210 and 240 for characters seven down to one. Without
						// tip text, seven purchases at 30 through 210 reveal all seven characters.
						usersdb.updateUserdb(ConstUtil.users);
						//每次提示从后往前揭示一个字
						if(ConstUtil.tsNumber==1)//第一次使用
						{
							//没有文字提示时直接揭示最后一个字
							if(ConstUtil.thisTopics.getTipText()==null||ConstUtil.thisTopics.getTipText().equals(""))
							{
								String ts=ConstUtil.thisTopics.getResultText().substring(6, 7);
								// Searches in map order for the first button holding the character
								// that is not invisible. That is a visible candidate if one
								// exists, otherwise the answer cell it was placed in. If nothing
								// matches, the stage stays unchanged; the price still rises below.
								for (Button button : mapButton.values()) 
								{
									if(button.getText().equals(ts))
									{
										// A tagged match is an answer cell the player filled, so
										// its text is wiped instead of the button being hidden; an
										// untagged match is a candidate, which is hidden and
										// unhooked.
										if(button.getVisibility()!=View.INVISIBLE)
										{
											//已填入答案格的字清空，否则隐藏该字
											if(button.getTag()!=null)
											{
												button.setText("");
												button.setTag(null);
											}
											else
											{
												button.setVisibility(View.INVISIBLE);
												button.setOnClickListener(null);
											}
											// returnSlot runs before the text is written, so it
											// still sees any character the player had put in cell
											// 7 and makes that candidate visible again.
											returnSlot(wb_wz7_btn);
											wb_wz7_btn.setText(ts);
											//彻底禁用该答案格
											wb_wz7_btn.setOnClickListener(null);
											wb_wz7_btn.setTextColor(Color.RED);
											//判断该词是否已经完成，如果完成，则触发下一步
											isRest();
											ConstUtil.tsNumber=7;
											break;
										}
									}
								}
							}
							else
							{
								 // With tip text, the first purchase shows that text and moves to
								 // stage 8, which reveals character seven next.
								 final Dialog dialog=new DialogPrompt1(TopicsmgActivity.this,R.style.MyDialog,ConstUtil.thisTopics.getTipText());
								 dialog.show();
								 WindowManager m = getWindowManager();
								 Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
								 android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
								 p.height = (int) (d.getHeight() * 0.25);   //高度设置为屏幕的0.25
								 p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
								 dialog.getWindow().setAttributes(p);     //设置生效
								 ConstUtil.tsNumber=8;
							}
							// Applies to both first-use cases, the tip dialog and the direct
							// reveal.
							ConstUtil.dqkced+=30;
						}
						else if(ConstUtil.tsNumber==8)//使用后
						{
							// Stage 8 repeats the no-tip reveal of the seventh character into cell
							// 7 and then moves to stage 7.
							String ts=ConstUtil.thisTopics.getResultText().substring(6, 7);
							for (Button button : mapButton.values()) 
							{
								if(button.getText().equals(ts))
								{
									if(button.getVisibility()!=View.INVISIBLE)
									{
										//已填入答案格的字清空，否则隐藏该字
										if(button.getTag()!=null)
										{
											button.setText("");
											button.setTag(null);
										}
										else
										{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz7_btn);
										wb_wz7_btn.setText(ts);
										//彻底禁用该答案格
										wb_wz7_btn.setOnClickListener(null);
										wb_wz7_btn.setTextColor(Color.RED);
										//判断该词是否已经完成，如果完成，则触发下一步
										isRest();
										ConstUtil.tsNumber=7;
										ConstUtil.dqkced+=30;
										break;
									}
								}
							}
						}
						else if(ConstUtil.tsNumber==7)
						{
							// Stages 7 to 3 each reveal the character at index tsNumber - 2 into
							// cell tsNumber - 1, then step the stage down by one and raise the
							// price by 30; for stage 7 that is index 5 into cell 6.
							String ts= ConstUtil.thisTopics.getResultText().substring(5, 6);
							for (Button button : mapButton.values()) 
							{
								if(button.getText().equals(ts))
								{
									if(button.getVisibility()!=View.INVISIBLE)
									{
										//已填入答案格的字清空，否则隐藏该字
										if(button.getTag()!=null)
										{
											button.setText("");
											button.setTag(null);
										}
										else
										{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz6_btn);
										wb_wz6_btn.setText(ts);
										//彻底禁用该答案格
										wb_wz6_btn.setOnClickListener(null);
										wb_wz6_btn.setTextColor(Color.RED);
										//判断该词是否已经完成，如果完成，则触发下一步
										isRest();
										ConstUtil.tsNumber=6;
										ConstUtil.dqkced+=30;
										break;
									}
								}
							}
						}
						else if(ConstUtil.tsNumber==6)
						{
							String ts= ConstUtil.thisTopics.getResultText().substring(4, 5);
							for (Button button : mapButton.values()) 
							{
								if(button.getText().equals(ts))
								{
									if(button.getVisibility()!=View.INVISIBLE)
									{
										//已填入答案格的字清空，否则隐藏该字
										if(button.getTag()!=null)
										{
											button.setText("");
											button.setTag(null);
										}
										else
										{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz5_btn);
										wb_wz5_btn.setText(ts);
										//彻底禁用该答案格
										wb_wz5_btn.setOnClickListener(null);
										wb_wz5_btn.setTextColor(Color.RED);
										//判断该词是否已经完成，如果完成，则触发下一步
										isRest();
										ConstUtil.tsNumber=5;
										ConstUtil.dqkced+=30;
										break;
									}
								}
							}
						}
						else if(ConstUtil.tsNumber==5)
						{
							String ts= ConstUtil.thisTopics.getResultText().substring(3, 4);
							for (Button button : mapButton.values()) 
							{
								if(button.getText().equals(ts))
								{
									if(button.getVisibility()!=View.INVISIBLE)
									{
										//已填入答案格的字清空，否则隐藏该字
										if(button.getTag()!=null)
										{
											button.setText("");
											button.setTag(null);
										}
										else
										{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz4_btn);
										wb_wz4_btn.setText(ts);
										//彻底禁用该答案格
										wb_wz4_btn.setOnClickListener(null);
										wb_wz4_btn.setTextColor(Color.RED);
										//判断该词是否已经完成，如果完成，则触发下一步
										isRest();
										ConstUtil.tsNumber=4;
										ConstUtil.dqkced+=30;
										break;
									}
								}
							}
						}
						else if(ConstUtil.tsNumber==4)
						{
							String ts= ConstUtil.thisTopics.getResultText().substring(2, 3);
							for (Button button : mapButton.values()) 
							{
								if(button.getText().equals(ts))
								{
									if(button.getVisibility()!=View.INVISIBLE)
									{
										//已填入答案格的字清空，否则隐藏该字
										if(button.getTag()!=null)
										{
											button.setText("");
											button.setTag(null);
										}
										else
										{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz3_btn);
										wb_wz3_btn.setText(ts);
										//彻底禁用该答案格
										wb_wz3_btn.setOnClickListener(null);
										wb_wz3_btn.setTextColor(Color.RED);
										//判断该词是否已经完成，如果完成，则触发下一步
										isRest();
										ConstUtil.tsNumber=3;
										ConstUtil.dqkced+=30;
										break;
									}
								}
							}
						}
						else if(ConstUtil.tsNumber==3)
						{
							String ts= ConstUtil.thisTopics.getResultText().substring(1, 2);
							for (Button button : mapButton.values()) 
							{
								if(button.getText().equals(ts))
								{
									if(button.getVisibility()!=View.INVISIBLE)
									{
										//已填入答案格的字清空，否则隐藏该字
										if(button.getTag()!=null)
										{
											button.setText("");
											button.setTag(null);
										}
										else
										{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz2_btn);
										wb_wz2_btn.setText(ts);
										//彻底禁用该答案格
										wb_wz2_btn.setOnClickListener(null);
										wb_wz2_btn.setTextColor(Color.RED);
										//判断该词是否已经完成，如果完成，则触发下一步
										isRest();
										ConstUtil.tsNumber=2;
										ConstUtil.dqkced+=30;
										break;
									}
								}
							}
						}
						else if(ConstUtil.tsNumber==2)
						{
							// The last stage fills cell 1 and, instead of calling isRest,
							// schedules FinishedActivity after 1000 ms without comparing the cells
							// with the answer; the price is not raised.
							String ts= ConstUtil.thisTopics.getResultText().substring(0, 1);
							for (Button button : mapButton.values()) 
							{
								if(button.getText().equals(ts))
								{
									if(button.getVisibility()!=View.INVISIBLE)
									{
										//已填入答案格的字清空，否则隐藏该字
										if(button.getTag()!=null)
										{
											button.setText("");
											button.setTag(null);
										}
										else
										{
											button.setVisibility(View.INVISIBLE);
											button.setOnClickListener(null);
										}
										returnSlot(wb_wz1_btn);
										wb_wz1_btn.setText(ts);
										//彻底禁用该答案格
										wb_wz1_btn.setOnClickListener(null);
										wb_wz1_btn.setTextColor(Color.RED);
										//全部揭示，直接进入完成页
										new Handler().postDelayed(new Runnable()
										{
											@Override
											public void run() 
											{
												// Resets the static hint state inside the delayed
												// task, as onCreate does, so the next level starts
												// at stage 1 with price 30.
												ConstUtil.tsNumber=1;
												ConstUtil.dqkced=30;
												//游戏完成的操作
												Intent mainIntent = new Intent(TopicsmgActivity.this,FinishedActivity.class);
												startActivity(mainIntent);
												// This activity finishes here, as on the success
												// path in isRest.
												finish();
												TopicsmgActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
											}
										}, 1000);
										break;
									}
								}
							}
						}
						// Shows the price of the next hint; it runs after every confirmed
						// purchase, including one where no stage changed.
						money_text.setText(ConstUtil.dqkced+"");
					}
				}
			});
			break;
		case R.id.game_play://点击播放音乐
			// There is nothing to play until GetMp3IS or the topic record has stored a local path.
			if(ConstUtil.thisTopics.getSdPath()==null)
			{
				break;
			}
			// The player is released and replaced because onStop releases the field and a released
			// MediaPlayer cannot be used again; the completion listener is attached to the new
			// instance.
			mediaPlayer.release();
			mediaPlayer=new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener()
			{
					@Override
					public void onCompletion(MediaPlayer mp)
					{
						Log.e("Topicsmb", "音乐播放完毕！");
						game_play.setVisibility(View.VISIBLE);
					}
			});
			
			try
			{
				// Errors are only printed. If setDataSource fails, prepare then throws
				// IllegalStateException, which the next block also just prints, and the play
				// button stays visible.
				mediaPlayer.setDataSource(ConstUtil.thisTopics.getSdPath());
			} catch (IllegalArgumentException e1)
			{
				e1.printStackTrace();
			} catch (SecurityException e1)
			{
				e1.printStackTrace();
			} catch (IllegalStateException e1)
			{
				e1.printStackTrace();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
			try
			{
				mediaPlayer.prepare();
				mediaPlayer.start();
				// The completion listener sets View.VISIBLE to bring the play button back.
				game_play.setVisibility(View.GONE);
			} catch (IllegalStateException e1)
			{
				e1.printStackTrace();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
			break;
		// A filled cell's tag is the candidate button that supplied it, and since candidates are
		// their own keys the lookup returns that button, which is shown and re-armed. The tag is
		// left in place with empty text; the filled-cell tests elsewhere pair the tag with
		// non-empty text, and okCz overwrites the tag.
		case R.id.wb_wz1_btn://点击游戏按钮1
			String text_1=wb_wz1_btn.getText().toString();
			if(text_1.equals(""))
			{}
			else
			{
				mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(this);
				wb_wz1_btn.setText("");
			}
			break;
		case R.id.wb_wz2_btn://点击游戏按钮2
			String text_2=wb_wz2_btn.getText().toString();
			if(text_2.equals(""))
			{}
			else
			{
				mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(this);
				wb_wz2_btn.setText("");
			}
			break;
		// Toggles the click-sound setting read at the top of onClick and saves it.
		case R.id.home_sound:
			if(ConstUtil.users.getIsAjmusic()==1)
			{
				ConstUtil.users.setIsAjmusic(0);
				usersdb.updateUserdb(ConstUtil.users);//更新用户缓存
				home_sound.setBackgroundResource(R.drawable.home_sound_close);
			}
			else
			{
				ConstUtil.users.setIsAjmusic(1);
				usersdb.updateUserdb(ConstUtil.users);//更新用户缓存
				home_sound.setBackgroundResource(R.drawable.home_sound_open);
			}
			break;
		case R.id.home_share://进行分享
			showShare();
			break;
		case R.id.wz_btn1:
			// Hiding and unhooking the candidate first means a second tap cannot place the same
			// character twice; okCz then writes it into the first empty cell and may trigger the
			// answer check.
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
			
		// Cells 3 to 7 return their character the same way as cells 1 and 2.
		case R.id.wb_wz3_btn://点击游戏按钮3
			String text_3=wb_wz3_btn.getText().toString();
			if(text_3.equals(""))
			{}
			else
			{
				mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(this);
				wb_wz3_btn.setText("");
			}
			break;
		case R.id.wb_wz4_btn://点击游戏按钮4
			String text_4=wb_wz4_btn.getText().toString();
			if(text_4.equals(""))
			{}
			else
			{
				mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(this);
				wb_wz4_btn.setText("");
			}
			break;
		case R.id.wb_wz5_btn://点击游戏按钮5
			String text_5=wb_wz5_btn.getText().toString();
			if(text_5.equals(""))
			{}
			else
			{
				mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(this);
				wb_wz5_btn.setText("");
			}
			break;
		case R.id.wb_wz6_btn://点击游戏按钮6
			String text_6=wb_wz6_btn.getText().toString();
			if(text_6.equals(""))
			{}
			else
			{
				mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(this);
				wb_wz6_btn.setText("");
			}
			break;
		case R.id.wb_wz7_btn://点击游戏按钮7
			String text_7=wb_wz7_btn.getText().toString();
			if(text_7.equals(""))
			{}
			else
			{
				mapButton.get(wb_wz7_btn.getTag()).setVisibility(View.VISIBLE);
				mapButton.get(wb_wz7_btn.getTag()).setOnClickListener(this);
				wb_wz7_btn.setText("");
			}
			break;
		}
	}
	/**
	 * 判断是否完成
	 */
	
	public void isRest()
	{
		// Any empty cell means the answer is incomplete and nothing happens; red hint cells count
		// as filled.
		if(wb_wz1_btn.getText().toString().equals("")||wb_wz2_btn.getText().toString().equals("")||wb_wz3_btn.getText().toString().equals("")||wb_wz4_btn.getText().toString().equals("")||wb_wz5_btn.getText().toString().equals("")||wb_wz6_btn.getText().toString().equals("")||wb_wz7_btn.getText().toString().equals(""))
		{
			
		}
		else
		{
			// All 31 mapped buttons are disabled during the one-second wait, so taps cannot change
			// the cells before they are read.
			for (Button button : mapButton.values())
			{
				button.setEnabled(false);
			}
			
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					// The seven cell texts are joined in order and compared with the whole answer
					// text.
					String t=wb_wz1_btn.getText().toString()+wb_wz2_btn.getText().toString()+wb_wz3_btn.getText().toString()+wb_wz4_btn.getText().toString()+wb_wz5_btn.getText().toString()+wb_wz6_btn.getText().toString()+wb_wz7_btn.getText().toString();
					if(ConstUtil.thisTopics.getResultText().equals(t))
					{
						Log.e("检查答案是否正确","正确1");
						//下一关，重置提示进度
						ConstUtil.tsNumber=1;
						ConstUtil.dqkced=30;
						//游戏完成的操作
						Intent mainIntent = new Intent(TopicsmgActivity.this,FinishedActivity.class);
						startActivity(mainIntent);
						finish();
						TopicsmgActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
					else
					{
						//错误答案：非提示的字退回，重新启用按钮
						if(ConstUtil.users.getIsAjmusic()==1)
						{
				    		Log.e("按键", "播放声音");
						     // sp has no null check here; it is set on the same connected path
						     // that starts GetWords, and the cells can only fill after GetWords
						     // has supplied the words.
						     sp.play(music1, 1, 1, 0, 0, 1);
						}
						// Red hint cells and empty cells are kept. Every other cell sends its
						// character back to the candidate named by its tag and is emptied, with
						// the tag left as in onClick.
						if(wb_wz1_btn.getCurrentTextColor()==Color.RED||wb_wz1_btn.getText().toString().equals(""))
						{}
						else
						{
							mapButton.get(wb_wz1_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz1_btn.getTag()).setOnClickListener(TopicsmgActivity.this);
							wb_wz1_btn.setText("");
						}
						if(wb_wz2_btn.getCurrentTextColor()==Color.RED||wb_wz2_btn.getText().toString().equals(""))
						{}
						else
						{
							mapButton.get(wb_wz2_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz2_btn.getTag()).setOnClickListener(TopicsmgActivity.this);
							wb_wz2_btn.setText("");
						}
						if(wb_wz3_btn.getCurrentTextColor()==Color.RED||wb_wz3_btn.getText().toString().equals(""))
						{}
						else
						{
							mapButton.get(wb_wz3_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz3_btn.getTag()).setOnClickListener(TopicsmgActivity.this);
							wb_wz3_btn.setText("");
						}
						if(wb_wz4_btn.getCurrentTextColor()==Color.RED||wb_wz4_btn.getText().toString().equals(""))
						{}
						else
						{
							mapButton.get(wb_wz4_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz4_btn.getTag()).setOnClickListener(TopicsmgActivity.this);
							wb_wz4_btn.setText("");
						}
						if(wb_wz5_btn.getCurrentTextColor()==Color.RED||wb_wz5_btn.getText().toString().equals(""))
						{}
						else
						{
							mapButton.get(wb_wz5_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz5_btn.getTag()).setOnClickListener(TopicsmgActivity.this);
							wb_wz5_btn.setText("");
						}
						if(wb_wz6_btn.getCurrentTextColor()==Color.RED||wb_wz6_btn.getText().toString().equals(""))
						{}
						else
						{
							mapButton.get(wb_wz6_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz6_btn.getTag()).setOnClickListener(TopicsmgActivity.this);
							wb_wz6_btn.setText("");
						}
						if(wb_wz7_btn.getCurrentTextColor()==Color.RED||wb_wz7_btn.getText().toString().equals(""))
						{}
						else
						{
							mapButton.get(wb_wz7_btn.getTag()).setVisibility(View.VISIBLE);
							mapButton.get(wb_wz7_btn.getTag()).setOnClickListener(TopicsmgActivity.this);
							wb_wz7_btn.setText("");
						}
						// Buttons are re-enabled only after all seven cells are processed, so the
						// player resumes with only hint characters in place.
						for (Button button : mapButton.values())
						{
							button.setEnabled(true);
						}
						
					}
				}
			}, 1000);
		}
	}
	
	//把字填入第一个空的答案格
	public void okCz(Button b)
	{
		// Scans cells 1 to 7 and writes into the first with empty text, storing the candidate
		// button as the tag so it can be restored later. Example: with cells 1 and 2 filled and
		// cell 7 red from a hint, the character lands in cell 3. If all seven cells have text,
		// nothing is written, and isRest is still called.
		if(wb_wz1_btn.getText().toString().equals(""))
		{
			wb_wz1_btn.setText(b.getText());
			wb_wz1_btn.setTag(b);
		}
		else if(wb_wz2_btn.getText().toString().equals(""))
		{
			wb_wz2_btn.setText(b.getText());
			wb_wz2_btn.setTag(b);
		}
		else if(wb_wz3_btn.getText().toString().equals(""))
		{
			wb_wz3_btn.setText(b.getText());
			wb_wz3_btn.setTag(b);
		}
		else if(wb_wz4_btn.getText().toString().equals(""))
		{
			wb_wz4_btn.setText(b.getText());
			wb_wz4_btn.setTag(b);
		}
		else if(wb_wz5_btn.getText().toString().equals(""))
		{
			wb_wz5_btn.setText(b.getText());
			wb_wz5_btn.setTag(b);
		}
		else if(wb_wz6_btn.getText().toString().equals(""))
		{
			wb_wz6_btn.setText(b.getText());
			wb_wz6_btn.setTag(b);
		}
		else if(wb_wz7_btn.getText().toString().equals(""))
		{
			wb_wz7_btn.setText(b.getText());
			wb_wz7_btn.setTag(b);
		}
		isRest();
	}

	/**
	 * Before a hint writes a slot, a character the player put there goes back to its candidate,
	 * and the slot keeps no tag.
	 */
	private void returnSlot(Button slot)
	{
		// Requires both a tag and non-empty text, matching how filled cells are detected
		// elsewhere, so a stale tag left by an earlier tap-to-return is ignored.
		if(slot.getTag()!=null&&!slot.getText().toString().equals(""))
		{
			mapButton.get(slot.getTag()).setVisibility(View.VISIBLE);
			mapButton.get(slot.getTag()).setOnClickListener(this);
		}
		// Clearing the tag stops isSzOk from counting the hint cell both as tagged with text and
		// as red.
		slot.setTag(null);
	}

	/**
	 * 显示题目标题、关卡和候选字
	 */
	private void initialise() 
	{
		// Needs words to hold at least 24 entries, one per candidate button; the level number
		// shown comes from ConstUtil.thisTiocsGq.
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

	/**
	 * Opens HomeActivity before the default handling finishes this activity, so leaving by back or
	 * by the back icon lands on the home screen.
	 */
	@Override
	public void onBackPressed() 
	{
		Intent mainIntent = new Intent(TopicsmgActivity.this,HomeActivity.class);
		TopicsmgActivity.this.startActivity(mainIntent);
		TopicsmgActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		//无网络时控件未初始化
		if(sp!=null)
		{
			sp.release();
		}
		// Stops the background music whenever this screen is destroyed, whatever the setting.
		Intent intent = new Intent(this, BackgroundMusicService.class);
		stopService(intent);
		mediaPlayer.release();
		// game_play is null when findViews never ran.
		if(game_play!=null)
		{
			game_play.setVisibility(View.VISIBLE);
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Stopping the service here and restarting it in onStart ties the background music to this
		// screen being visible.
		Intent intent = new Intent(this, BackgroundMusicService.class);
		stopService(intent);
		// Restoring the play button and releasing the player means a later play goes through the
		// game_play case, which builds a fresh MediaPlayer.
		if(game_play!=null)
		{
			game_play.setVisibility(View.VISIBLE);
		}
		mediaPlayer.release();
		super.onStop();
	}

	private void showShare() {

		// ShareSDK is initialised on every share, before the one-click share panel is configured
		// with the share URL and title from ConstUtil and shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks
		.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText("我在玩《猜明星脸》，"+ConstUtil.ShareTitle);
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://gameapi.wordgame.example/public/images/app/app/cailian.png");
		// url在微信、Facebook、Twitter、人人网及QQ空间使用，否则可不提供
		oks.setUrl(ConstUtil.ShareUrl);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(ConstUtil.ShareUrl);
		// 启动分享GUI
		oks.show(this,btn_recharge_go);

	}
	
	/**
	 * 获取到所有的字,基础信息
	 */
	class GetWords extends AsyncTask<String, Integer, String[]> {

		@Override
		protected String[] doInBackground(String... params) 
		{
			// Runs off the UI thread. params[0] is the query prefix from onCreate and params[1]
			// the answer text, encoded with the single-argument URLEncoder.encode, which uses the
			// platform default charset.
			String path = params[0] + URLEncoder.encode(params[1]);
			return TopicsJsonUtil.getWord(path);//获取候选字
		}
		//完成后，所有信息重新加载
		@Override
		protected void onPostExecute(String[] result) 
		{
			// onPostExecute runs on the UI thread, so the views can be filled here. The result
			// replaces the empty initial array and must have at least 24 entries for initialise.
			words=result;
			initialise();
			// mapButton is built only now, after the button fields exist, so it stays empty until
			// this point.
			initMapButton();
			//已有本地音频则直接播放，否则先下载
			if(ConstUtil.thisTopics.getSdPath()!=null&&!ConstUtil.thisTopics.getSdPath().equals(""))
			{
				// The level audio starts automatically; failures are printed and leave the player
				// unstarted.
				try
				{
					mediaPlayer.setDataSource(ConstUtil.thisTopics.getSdPath());
				} catch (IllegalArgumentException e1)
				{
					e1.printStackTrace();
				} catch (SecurityException e1)
				{
					e1.printStackTrace();
				} catch (IllegalStateException e1)
				{
					e1.printStackTrace();
				} catch (IOException e1)
				{
					e1.printStackTrace();
				}
				try
				{
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (IllegalStateException e1)
				{
					e1.printStackTrace();
				} catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
			else
			{
				// The download address is a fixed server prefix plus the topic's file path and
				// file name; the file name is also passed on as the second argument.
				String urlPath="http://static.wordgame.example/"+ConstUtil.thisTopics.getFilepath()+ConstUtil.thisTopics.getFilename();
				//保存后更改操作信息
				GetMp3IS getMp3IS = new GetMp3IS();
				getMp3IS.execute(urlPath,ConstUtil.thisTopics.getFilename());
			}
			
		}
	}
	
	/**
	 * 获取SD路径
	 */
	class GetMp3IS extends AsyncTask<String, Integer, String> {

		/**
		 * DownMP3Loader.getMp3 runs off the UI thread and returns the saved file path, or null,
		 * which ends onPostExecute without playing.
		 */
		@Override
		protected String doInBackground(String... params) 
		{
			//保存SD文件
			return DownMP3Loader.getMp3(params[0],params[1]);
		}
		@Override
		protected void onPostExecute(String result) 
		{
			if(result==null)
			{
				return;
			}
			//缓存更新SD路径
			ConstUtil.thisTopics.setSdPath(result);
			// The path is stored both in the in-memory topic and in the database, so GetWords
			// finds a stored path next time instead of downloading.
			Topicsdb topicsdb=new Topicsdb(TopicsmgActivity.this);
			topicsdb.updateTopicsSdPath(ConstUtil.thisTopics);
			
			try
			{
				// Plays on the current mediaPlayer field; as in GetWords, failures are printed and
				// playback simply does not start.
				mediaPlayer.setDataSource(result);
			} catch (IllegalArgumentException e1)
			{
				e1.printStackTrace();
			} catch (SecurityException e1)
			{
				e1.printStackTrace();
			} catch (IllegalStateException e1)
			{
				e1.printStackTrace();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
			try
			{
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IllegalStateException e1)
			{
				e1.printStackTrace();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onResume() 
	{
        super.onResume();
        // Reports the page resume to the MobclickAgent analytics session; onPause makes the paired
        // call.
        MobclickAgent.onResume(this);
    }
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
