/*
 * Shows a list of menu images and sends a tap on a menu to one of many topic screens. On creation
 * it registers a home-key receiver. Only when the network is enabled and connected does it load
 * the menus and the user record into the shared ConstUtil statics, refresh the user's daily fields
 * and build the list. Otherwise a prompt dialog offers the settings screen or quitting. Taps can
 * start the music service and act 300 ms later. Destroying the activity stops that service,
 * unregisters the receiver and exits the whole app.
 */
package com.sytetec.game.caimingxinglian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import www.cmxl.date.Topics;
import www.cmxl.db.Menusdb;
import www.cmxl.db.Topicsdb;
import www.cmxl.db.Usersdb;
import www.cmxl.music.AjMusicService;
import www.cmxl.util.ConstUtil;
import www.cmxl.util.ExitAppliation;
import www.cmxl.util.NetUtils;
import www.cmxl.util.NetworkStateService;
import www.cmxl.view.DialogPrompt2;

/**
 * Suppressed because onCreate builds a SimpleDateFormat without an explicit locale for the daily
 * date check.
 */
@SuppressLint("SimpleDateFormat")
public class HomeActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{
	
	private ImageView btn_install_go;
	private TextView btn_recharge_go;
	private ListView home_listview;
	/**
	 * Shared library singleton; it is only initialised in the connected branch of onCreate, before
	 * any list row asks it to display an image.
	 */
	ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * Stays null unless the connected branch builds it, which is also the only branch that creates
	 * the adapter that uses it.
	 */
	DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ExitAppliation.getInstance().addActivity(this);
		// Registered before the network checks, so it exists on every path and pairs with the
		// unregister in onDestroy.
		SwitchReceiver();
		// Two checks: the first failing gives the no-network dialog at the end, the second failing
		// gives the connection-unavailable dialog.
		if (NetUtils.isNetworkEnabled(getApplicationContext())) {
			if (NetUtils.isNetworkconnected(getApplicationContext())) {
				// Must run before findViews installs the adapter, because getView calls
				// displayImage on this loader.
				imageLoader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));
				// Rows show the launcher icon while loading, for an empty URI and on failure;
				// images are cached in memory and on disc and drawn with corners rounded by 20
				// pixels.
				options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20))
				.build();
				Menusdb menusdb=new Menusdb(this);
				// Menus and the user record are loaded into ConstUtil statics because the adapter,
				// click handlers and other screens read them from there.
				ConstUtil.menus=menusdb.queryMenus();
				Usersdb usersdb=new Usersdb(this);
				ConstUtil.users=usersdb.queryUsersdb();
				// Sums each menu's current topic number, e.g. menus at 5, 0 and 12 give 17, stored
				// below as the user's topic count.
				int ca=0;
				for (int i = 0; i < ConstUtil.menus.size(); i++) {
					int ctg=ConstUtil.menus.get(i).getThisTopicsNumber();
					ca = ca + ctg;
				}
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");  
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间  
				String dateText = formatter.format(curDate);  
				// Compares the stored date string with today's "yyyy-MM-dd"; on a new day the date
				// is replaced and the Fxnumber counter reset to 1, otherwise both stay as they
				// are.
				if(!ConstUtil.users.getDatet().equals(dateText)){
					ConstUtil.users.setDatet(dateText);
					ConstUtil.users.setFxnumber(1);
				}
				ConstUtil.users.setCountTopics(ca);
				// Writes the daily fields and the new topic count back in a single update.
				usersdb.updateUserdb(ConstUtil.users);
				MobclickAgent.updateOnlineConfig(this);
				AnalyticsConfig.enableEncrypt(true);
				// Update checks are allowed on any connection, not only Wi-Fi.
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.update(this);			
				// Views are wired only here, so on the dialog paths the list and buttons have no
				// listeners or adapter.
				findViews();
				// 监听网络断开
				startService(new Intent(this, NetworkStateService.class));
			}else{
				// Same dialog as the no-network branch below, differing only in its message text.
				final Dialog dialog=new DialogPrompt2(this, R.style.MyDialog, "当前网络连接不可用！");
				dialog.show();
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
				android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值  
				// Sizes come from the display, truncated to int: a 1080x1920 screen gives a 972 by
				// 480 dialog.
				p.height = (int) (d.getHeight() * 0.25);   //高度设置为屏幕的0.25
				p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9  
				dialog.getWindow().setAttributes(p);     //设置生效
				Button btnCancle1=(Button) dialog.getWindow().findViewById(R.id.prompt_ok);
				btnCancle1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 dialog.dismiss();
						Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						// Finishes this activity first, then opens the airplane-mode settings
						// screen from it.
						HomeActivity.this.finish();
						startActivity(intent);
					}
				});
				Button btnCancle2=(Button) dialog.getWindow().findViewById(R.id.prompt_cance2);
				btnCancle2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 dialog.dismiss();	
						 HomeActivity.this.finish();
					}
				});
			}
		}else{
			// Shown when networking is disabled altogether; its buttons behave like the
			// connected-but-unavailable dialog above.
			final Dialog dialog=new DialogPrompt2(this, R.style.MyDialog, "当前无网络连接！");
			dialog.show();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
			android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值  
			p.height = (int) (d.getHeight() * 0.25);   //高度设置为屏幕的0.25
			p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9  
			dialog.getWindow().setAttributes(p);     //设置生效
			Button btnCancle1=(Button) dialog.getWindow().findViewById(R.id.prompt_ok);
			btnCancle1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 dialog.dismiss();
					Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					HomeActivity.this.finish();
					startActivity(intent);
				}
			});
			Button btnCancle2=(Button) dialog.getWindow().findViewById(R.id.prompt_cance2);
			btnCancle2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 dialog.dismiss();	
					 HomeActivity.this.finish();
				}
			});
		}
	}
	/**
	 * Looks up and wires the settings button, the menu list and the balance label, which shows the
	 * user's money as text.
	 */
	private void findViews() {
		btn_install_go=(ImageView) findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);
		home_listview=(ListView) findViewById(R.id.home_listview);
		home_listview.setAdapter(new ItemAdapter());
		home_listview.setOnItemClickListener(this);
		btn_recharge_go=(TextView) findViewById(R.id.btn_recharge_go);
		btn_recharge_go.setText(ConstUtil.users.getMoney()+"");
		// Shares this activity's onClick, where its id reaches the default branch, so it only
		// starts the music service when that is enabled.
		btn_recharge_go.setOnClickListener(this);
	}
	
	/**
	 * 主页主题的点击事件
	 */
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// When the music flag equals 1 the music service is started on every tap, before the
		// delayed navigation.
		if (ConstUtil.users.getIsAjmusic() == 1) {
			Intent intent = new Intent(HomeActivity.this, AjMusicService.class);
			startService(intent);
		}
		// The Runnable runs 300 ms later on the main thread; position is final so the Runnable can
		// read it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				int parentids=ConstUtil.menus.get(position).getId();
				// Records the chosen menu id and list index in ConstUtil for the topic screen to
				// read.
				ConstUtil.parentids=parentids;
				ConstUtil.parentidsIndex=position;
				// Past the last level (all cleared) the last level opens again.
				int topicsNumber=Math.min(ConstUtil.menus.get(position).getThisTopicsNumber(), ConstUtil.menus.get(position).getRecordCount());
				ConstUtil.thisTiocsGq=topicsNumber;
				Topicsdb topicsdb=new Topicsdb(HomeActivity.this);
				// Looks up the topic by the menu id and the capped topic number.
				Topics topics=topicsdb.queryTopics(parentids, topicsNumber);
				ConstUtil.thisTopics=topics;
				// Takes the text after the last dot as the file type, e.g. "x.MP3" gives "MP3",
				// which matches mp3 case-insensitively; a name with no dot yields the whole name.
				String finleType=topics.getFilename().substring(topics.getFilename().lastIndexOf(".")+1, topics.getFilename().length());
				// The mp3 and jpg branches each pick a screen by answer length 2 to 9; a length of
				// 1, any other length or any other file type opens nothing.
				if (finleType.equalsIgnoreCase("mp3")) {
					if (topics.getResultText().length() == 1) {
					}else if (topics.getResultText().length() == 2) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicsmbActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						// Each branch replaces the default transition with a fade.
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);							
					}else if (topics.getResultText().length() == 3) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicsmcActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);						
					}else if (topics.getResultText().length() == 4) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicsmdActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}else if (topics.getResultText().length() == 5) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicsmeActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}else if (topics.getResultText().length() == 6) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicsmfActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);							
					}else if (topics.getResultText().length() == 7) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicsmgActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);						
					}else if (topics.getResultText().length() == 8) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicsmhActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}else if (topics.getResultText().length() == 9) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicsmiActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}
				}else if (finleType.equalsIgnoreCase("jpg")) {
					if (topics.getResultText().length() == 1) {
					}else if (topics.getResultText().length() == 2) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicswbActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);							
					}else if (topics.getResultText().length() == 3) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicswcActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);						
					}else if (topics.getResultText().length() == 4) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicswdActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}else if (topics.getResultText().length() == 5) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicsweActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}else if (topics.getResultText().length() == 6) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicswfActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);							
					}else if (topics.getResultText().length() == 7) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicswgActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);						
					}else if (topics.getResultText().length() == 8) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicswhActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}else if (topics.getResultText().length() == 9) {
						Intent mainIntent = new Intent(HomeActivity.this, TopicswiActivity.class);
						HomeActivity.this.startActivity(mainIntent);
						HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}
				}
			}
		}, 300);
	}
	
	/**
	 * Caches the row's ImageView in the view tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public ImageView image;
	}
	
	/**
	 * 主页Adapter
	 */
	class ItemAdapter extends BaseAdapter {
		/**
		 * One listener per adapter, but the set of shown URIs it checks is static and shared.
		 */
		private ImageLoadingListener animateFirstListener =new AnimateFirstDisplayListener();
		@Override
		public int getCount() {
			// The row count follows the static menu list, so it reflects whatever ConstUtil.menus
			// holds when the list asks.
			return ConstUtil.menus.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the menu object; getItemId does the same.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			// Inflates and tags a new row only when no recycled view is offered; otherwise reuses
			// the holder stored in its tag.
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.home_listview_item, parent, false);
				holder = new ViewHolder();
				holder.image=(ImageView) view.findViewById(R.id.home_listview_item_imageview);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Uses the menu's image value as the URI with the rounded, cached options built in
			// onCreate.
			imageLoader.displayImage(ConstUtil.menus.get(position).getImage(), holder.image,options,animateFirstListener);
			return view;
		}
	}
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Process-wide, synchronized list of URIs already faded in; it keeps one entry per
		 * distinct URI shown.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a URI fades in, over 5 milliseconds; later
				// loads of the same URI appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 5);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	/**
	 * Listens for the system-dialog close broadcast, which carries a reason extra.
	 */
	private BroadcastReceiver mHomeKeyEventReceiver=new BroadcastReceiver() {  
		String SYSTEM_REASON = "reason";  
		String SYSTEM_HOME_KEY = "homekey";  
		String SYSTEM_HOME_KEY_LONG = "recentapps";  
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	        String action = intent.getAction();  
	        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {    
		        String reason = intent.getStringExtra(SYSTEM_REASON);    
		        // Both a home press and the recent-apps reason exit every activity through
		        // ExitAppliation; any other reason is ignored.
		        if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {     
		            //表示按了home键,程序到了后台  
		            ExitAppliation.getInstance().exit();         
			     }else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {     
			         //表示长按home键,显示最近使用的程序列表    
			    	 ExitAppliation.getInstance().exit();
			     }       
		    }
	    }
	};
	private void SwitchReceiver() {
		 //注册广播接收者   
		 IntentFilter mHomeKeyEventFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
		 // The matching unregisterReceiver call is in onDestroy.
		 registerReceiver(mHomeKeyEventReceiver, mHomeKeyEventFilter);
	}
	@Override
	public void onClick(final View v) {
		// Same optional music start as for list taps.
		if (ConstUtil.users.getIsAjmusic() == 1) {
			Intent intent = new Intent(HomeActivity.this, AjMusicService.class);
			startService(intent);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The view is read inside the delayed Runnable, which is why the parameter is
				// final.
				switch (v.getId()) {
				// Only the settings button leads anywhere: it opens InstallActivity with a fade
				// transition.
				case R.id.btn_install_go:
					Intent mainIntent = new Intent(HomeActivity.this, InstallActivity.class);
					HomeActivity.this.startActivity(mainIntent);
					HomeActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					break;
				default:
					break;
				}
			}
		}, 300);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops the music service whether or not a tap started it.
		Intent intent = new Intent(HomeActivity.this, AjMusicService.class);
		stopService(intent);
		unregisterReceiver(mHomeKeyEventReceiver);
		// Exits the remaining activities after this one's receiver is released.
		ExitAppliation.getInstance().exit();
		super.onDestroy();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics session starts here and ends in onPause, so the two calls stay paired.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

}
