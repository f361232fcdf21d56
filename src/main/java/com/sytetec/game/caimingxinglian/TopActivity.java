/*
 * Shows a leaderboard screen: it fetches the ranking list in the background, reveals it in the
 * list view ten entries at a time, and fills the header from the shared user object in ConstUtil.
 * When the player has a name, onCreate uploads the player's profile with SaveUser; once that task
 * returns, it starts GetUserTop to fetch the player's own rank. The field list holds every fetched
 * entry. The field tops holds the part shown so far, and the adapter reads that same tops object.
 * The share action builds its text from the current rank label.
 */
package com.sytetec.game.caimingxinglian;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import www.cmxl.adapter.TopListViewAdapter;
import www.cmxl.date.Tops;
import www.cmxl.db.Usersdb;
import www.cmxl.util.ConstUtil;
import www.cmxl.util.TopsJsonUtil;
import www.cmxl.util.UserJsonUtil;
import www.cmxl.view.LoadListView;

public class TopActivity extends Activity implements LoadListView.ILoadListener, View.OnClickListener {

	LoadListView listview;
	TopListViewAdapter adapter;
	/**
	 * Visible portion of the ranking: it grows by up to ten entries per load and is the same list
	 * object the adapter reads.
	 */
	ArrayList<Tops> tops = new ArrayList<Tops>();
	/**
	 * All entries returned by the server; it is replaced only on a successful fetch, so after a
	 * failure it stays empty.
	 */
	List<Tops> list = new ArrayList<Tops>();
	private TextView jb;
	private TextView ljcg;
	private TextView name;
	private ImageView xuanyao;
	private ImageView btn_install_go;
	private TextView paiming;
	private Button qd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top);
		// Started before the views are found, but onPostExecute is delivered on the main thread
		// after onCreate returns, so the views are ready when the list is shown.
		GetTops top = new GetTops();
		top.execute("http://game.gamesite.example/gameapi/mobileuser/top/?app=0");
		jb = (TextView) findViewById(R.id.jb);
		jb.setText(ConstUtil.users.getMoney() + "金币");
		ljcg = (TextView) findViewById(R.id.ljcg);
		ljcg.setText(ConstUtil.users.getCountTopics() + "关");
		paiming = (TextView) findViewById(R.id.paiming);
		name = (TextView) findViewById(R.id.name);
		qd = (Button) findViewById(R.id.qd);
		qd.setOnClickListener(this);
		xuanyao = (ImageView) findViewById(R.id.xuanyao);
		xuanyao.setOnClickListener(this);
		btn_install_go = (ImageView) findViewById(R.id.btn_install_go);
		btn_install_go.setOnClickListener(this);
		
		// Profile upload and rank lookup happen only for a non-empty name; otherwise the rank
		// label keeps its layout text.
		if (ConstUtil.users.getName() != null && !ConstUtil.users.getName().equals("")) {
			name.setText(ConstUtil.users.getName());
			int app = 0;
			int type = 2;
			TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			String uuid = telephonyManager.getDeviceId(); // 手机唯一标识码
			String appversion = "caimingxinglian_v1.0.0";// App版本号
			String nickname = ConstUtil.users.getName();// 用户昵称
			String deviceModel = android.os.Build.MODEL; // 手机型号
			String deviceSystemVersion = "android"; // 手机操作系统版本
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			String width = dm.widthPixels + ""; // 屏幕宽
			String height = dm.heightPixels + ""; // 屏幕高
			// For example, widthPixels 480 and heightPixels 850 give "480X850".
			String deviceScreen = width + "X" + height;// 手机分辨率，例如480X850
			int goldcoin = ConstUtil.users.getMoney();// 用户总金币
			int gamepoint = ConstUtil.users.getCountTopics();// 用户关卡数
			SaveUser saveuser = new SaveUser();
			// Only uuid, nickname and deviceModel are URL-encoded because they can hold spaces or
			// non-ASCII text; the other values are digits or fixed strings.
			String saveuserurl = "http://game.gamesite.example/gameapi/saveMobileuser/" + "?app=" + app + "&type=" + type + "&uuid="
					+ URLEncoder.encode(uuid) + "&appversion=" + appversion + "&nickname="
					+ URLEncoder.encode(nickname) + "&deviceModel=" + URLEncoder.encode(deviceModel) + "&deviceSystemVersion="
					+ deviceSystemVersion + "&deviceScreen=" + deviceScreen + "&goldcoin=" + goldcoin + "&gamepoint="
					+ gamepoint;
			saveuser.execute(saveuserurl);
		}
	}

	/**
	 * The first call finds the list view, registers this activity for load callbacks and creates
	 * the adapter; later calls pass the list to the adapter and have it refresh.
	 */
	private void showListView(ArrayList<Tops> apk_list) {
		if (adapter == null) {
			listview = (LoadListView) findViewById(R.id.listview);
			listview.setInterface(this);
			adapter = new TopListViewAdapter(TopActivity.this, apk_list);
			listview.setAdapter(adapter);
		} else {
			adapter.onDateChange(apk_list);
		}
	}

	/**
	 * Copies up to the first ten entries of list into tops; a list of 7 entries copies all 7.
	 */
	private void getData() {
			for (int i = 0; i < 10 && i < list.size(); i++) {
				tops.add(list.get(i));
			}
		}

	private void getLoadData() { 
		// Appends the next page of up to ten. With tops at 10 and list at 23, this copies indices
		// 10–19; the next call copies 20–22, and later calls add nothing.
		int count = tops.size() + 10; 
			for (int i = tops.size(); i < count && i < list.size(); i++) {
				tops.add(list.get(i));
			}
	}

	@Override
	public void onLoad() {
		// After a 2000 ms delay it appends the next page, refreshes the adapter and calls
		// loadComplete so the list view can leave its loading state.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getLoadData();
				showListView(tops);
				listview.loadComplete();
			}
		}, 2000);

	}

	class GetTops extends AsyncTask<String, Integer, List<Tops>> {

		@Override
		protected List<Tops> doInBackground(String... params) {
			try {
				// Each caught parse or network exception is printed and null is returned, so
				// onPostExecute keeps the previous list.
				return TopsJsonUtil.getTops(params[0]);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<Tops> result) {
			if (result != null) {
				list = result;
			}

			// Runs even when result is null; with list still empty this shows an empty board.
			getData();
			showListView(tops);
		}

	}

	class GetUserTop extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return TopsJsonUtil.getUserTop(params[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The rank returned by the server is shown with the "名" suffix.
			paiming.setText(result + "名");
			super.onPostExecute(result);
		}

	}

	class SaveUser extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... params) {
			UserJsonUtil.saveUsrer(params[0]);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The rank query is started only from here, so it is sent after the upload request has
			// returned.
			if (ConstUtil.users.getName().equals("")) {
				paiming.setText("排名未知");
			} else {
				GetUserTop userTop = new GetUserTop();
				TelephonyManager telephonyManager = (TelephonyManager) TopActivity.this
						.getSystemService(Context.TELEPHONY_SERVICE);
				String uuid = telephonyManager.getDeviceId(); // 手机唯一标识码
				// The query sends the device id and name with app 0 and type 2, the same values
				// used for the upload.
				String url = "http://game.gamesite.example/gameapi/mobileuser/top/" + "?uuid=" + URLEncoder.encode(uuid) + "&app=" + 0 + "&type=" + 2
						+ "&nicename=" + URLEncoder.encode(ConstUtil.users.getName());
				userTop.execute(url);
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qd: 
			// The nickname is read back from the name view when the confirm button is pressed.
			String name = this.name.getText().toString();
			if (!name.equals("")) {
				// The name is stored in the shared user object and the local database before the
				// upload URL is built, so the upload carries the new name.
				ConstUtil.users.setName(name); 
				Usersdb usersdb = new Usersdb(TopActivity.this);
				usersdb.updateUserdb(ConstUtil.users);
				int app = 0;
				int type = 2;
				TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
				String uuid = telephonyManager.getDeviceId(); // 手机唯一标识码
				String appversion = "caimingxinglian_v1.0.0";// App版本号
				String nickname = ConstUtil.users.getName();// 用户昵称
				String deviceModel = android.os.Build.MODEL; // 手机型号
				String deviceSystemVersion = "android"; // 手机操作系统版本
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				String width = dm.widthPixels + ""; // 屏幕宽.
				String height = dm.heightPixels + ""; // 屏幕高
				String deviceScreen = width + "X" + height;// 手机分辨率，例如480X850
				int goldcoin = ConstUtil.users.getMoney();// 用户总金币
				int gamepoint = ConstUtil.users.getCountTopics();// 用户关卡数
				SaveUser saveuser = new SaveUser();
				String saveuserurl = "http://game.gamesite.example/gameapi/saveMobileuser/" + "?app=" + app + "&type=" + type + "&uuid="
						+ URLEncoder.encode(uuid) + "&appversion=" + appversion + "&nickname="
						+ URLEncoder.encode(nickname) + "&deviceModel=" + URLEncoder.encode(deviceModel) + "&deviceSystemVersion="
						+ deviceSystemVersion + "&deviceScreen=" + deviceScreen + "&goldcoin=" + goldcoin
						+ "&gamepoint=" + gamepoint;
				saveuser.execute(saveuserurl);
			}
			else{
				// An empty name skips the upload and marks the rank as unknown.
				paiming.setText("未知排名");
			}
			break;
		case R.id.xuanyao:
			showShare();
			break;
		case R.id.btn_install_go:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The share text includes the cleared-level count and whatever the rank label shows at click
	 * time, so it can still be the placeholder if the rank query has not returned yet.
	 */
	private void showShare() { 
		ShareSDK.initSDK(this); 
		OnekeyShare oks = new OnekeyShare(); 
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		 
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(ConstUtil.ShareUrl);
		// text是分享文本
		oks.setText("我在玩《猜明星脸》，我已经累计闯："+ConstUtil.users.getCountTopics()+"关了;当前排名："+paiming.getText().toString());
		// imageUrl是图片的网络地址
		oks.setImageUrl("http://gameapi.gamesite.example/public/images/app/app/cailian.png");
		// url是分享的链接
		oks.setUrl(ConstUtil.ShareUrl);
		 
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(ConstUtil.ShareUrl);  
		// 启动分享GUI
		oks.show(this, null);
		}

}
