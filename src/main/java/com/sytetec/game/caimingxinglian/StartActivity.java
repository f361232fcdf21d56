/*
 * Serves as the launch screen: it makes sure the local database exists, checks the network and,
 * when online, either downloads all categories and their first page of questions or asks the
 * server whether categories changed and adds question pages, then opens HomeActivity. The "isType"
 * value in the "share" preferences picks the path. The loading dialog in the dialog field is shown
 * by isFirstRun and dismissed by whichever task moves on to the home screen. Tasks pass categories
 * through the static ConstUtil.menus and questions through ConstUtil.topics. When offline, a
 * prompt offers the network settings or closes the app.
 */
package com.sytetec.game.caimingxinglian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import www.cmxl.date.CheckMenus;
import www.cmxl.date.Menus;
import www.cmxl.date.Topics;
import www.cmxl.db.Menusdb;
import www.cmxl.db.MySQLiteOpenHelper;
import www.cmxl.db.Topicsdb;
import www.cmxl.util.CheckMenusJsonUtil;
import www.cmxl.util.ConstUtil;
import www.cmxl.util.ExitAppliation;
import www.cmxl.util.MenusJsonUtil;
import www.cmxl.util.NetUtils;
import www.cmxl.util.TopicsJsonUtil;
import www.cmxl.view.DialogLoad;
import www.cmxl.view.DialogPrompt2;

/**
 * 启动界面
 */
public class StartActivity extends Activity {

	/**
	 * Loading dialog created in isFirstRun; GetCheckMenusDate and GetTopicsDate dismiss it before
	 * opening the home screen, so it must be set before either task's onPostExecute runs.
	 */
	private Dialog dialog;

	/**
	 * The same name is used for the asset opened in copyTestImageToSdCard and for the copy written
	 * to /mnt/sdcard, whose presence decides whether copying happens.
	 */
	private static final String TEST_FILE_NAME = "Universal Image Loader @#&=+-_.,!()~'%20.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		ExitAppliation.getInstance().addActivity(this);

		// 界面被带到前台时直接关闭
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		/*----------创建数据库，并判断网络连接是否可用---------*/
		MySQLiteOpenHelper dbHelper = new MySQLiteOpenHelper(this, "mxcl.db",
				null, 1);
		// Opening and closing a writable database here makes the helper create mxcl.db now, before
		// any task touches Menusdb or Topicsdb.
		dbHelper.getWritableDatabase().close();

		// 判断网络是否可用
		if (NetUtils.isNetworkEnabled(getApplicationContext())) {

			// 网络已连接时加载数据
			if (NetUtils.isNetworkconnected(getApplicationContext())) {
				/*----------判断是否第一次运行---------*/
				isFirstRun();

				// ----------把assets目录下面的图片加载到sd卡上面---------
				File testImageOnSdCard = new File("/mnt/sdcard", TEST_FILE_NAME);
				// The copy runs only while the file is absent, so it happens once unless the file
				// is removed.
				if (!testImageOnSdCard.exists()) {
					copyTestImageToSdCard(testImageOnSdCard);
				}
			} else {
				// 创建对话框
				final Dialog dialog1 = new DialogPrompt2(this,
						R.style.MyDialog, "当前网络连接不可用！");
				dialog1.show();

				// 获取屏幕大小
				WindowManager m1 = getWindowManager();
				Display d1 = m1.getDefaultDisplay();
				android.view.WindowManager.LayoutParams p1 = dialog1
						.getWindow().getAttributes();
				// The dialog takes 25% of screen height and 90% of width; on a 1080x1920 display
				// that is 480 high by 972 wide.
				p1.height = (int) (d1.getHeight() * 0.25);
				p1.width = (int) (d1.getWidth() * 0.9);
				dialog1.getWindow().setAttributes(p1);

				Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_ok);
				btnCancle1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						Intent intent = new Intent(
								Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						startActivity(intent);
						// In this branch both buttons close every activity registered with
						// ExitAppliation rather than only this one; this button first starts the
						// airplane-mode settings screen.
						ExitAppliation.getInstance().exit();
					}
				});

				Button btnCancle2 = (Button) dialog1.getWindow().findViewById(
						R.id.prompt_cance2);
				btnCancle2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						ExitAppliation.getInstance().exit();
					}
				});
			}
		} else {
			// 创建对话框
			final Dialog dialog1 = new DialogPrompt2(this, R.style.MyDialog,
					"当前无网络连接！");
			dialog1.show();

			// 获取屏幕大小
			WindowManager m1 = getWindowManager();
			Display d1 = m1.getDefaultDisplay();
			android.view.WindowManager.LayoutParams p1 = dialog1.getWindow()
					.getAttributes();
			p1.height = (int) (d1.getHeight() * 0.25);
			p1.width = (int) (d1.getWidth() * 0.9);
			dialog1.getWindow().setAttributes(p1);

			Button btnCancle1 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_ok);
			btnCancle1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					Intent intent = new Intent(
							Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					startActivity(intent);
					// Here the buttons only finish this activity, unlike the
					// network-enabled-but-unconnected branch above, which exits through
					// ExitAppliation.
					finish();
				}
			});

			Button btnCancle2 = (Button) dialog1.getWindow().findViewById(
					R.id.prompt_cance2);
			btnCancle2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					finish();
				}
			});

		}
	}

	/**
	 * Copies the asset on a new thread so onCreate is not held up; 8192-byte chunks are written
	 * until read returns -1, and an IOException only logs a warning, leaving the launch flow
	 * untouched.
	 */
	private void copyTestImageToSdCard(final File testImageOnSdCard) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream is = StartActivity.this.getAssets().open(
							TEST_FILE_NAME);
					FileOutputStream fos = new FileOutputStream(
							testImageOnSdCard);
					byte[] buffer = new byte[8192];
					int read;
					try {
						while ((read = is.read(buffer)) != -1) {
							fos.write(buffer, 0, read);
						}
					} finally {
						// Streams are flushed and closed in finally even if a write fails partway
						// through the copy.
						fos.flush();
						fos.close();
						is.close();
					}
				} catch (IOException e) {
					L.w("Can't copy test image onto SD card");
				}
			}
		}).start();
	}

	/**
	 * 判断是否是第一次启动 如果是给予相应的加载 如果不是更新数据库
	 */
	public void isFirstRun() {

		SharedPreferences sharedPreferences = getSharedPreferences("share",
				MODE_PRIVATE);
		// A missing key reads as 1, so a fresh install takes the first-run path.
		int isType = sharedPreferences.getInt("isType", 1);
		dialog = new DialogLoad(StartActivity.this, R.style.MyDialog);
		dialog.show();
		// Any stored value other than 1 or 2 starts no task, so the loading dialog stays up and
		// nothing leaves this screen.
		if (isType == 1) {
			Log.d("StartActivity", "isFirstRun-程序第一次启动");
			// The flag is set to 2 by GetTopicsDate once levels are stored. If the downloads fail,
			// the next launch downloads again.

			// 开启异步查询栏目数据
			GetMenusDate getMenusDate = new GetMenusDate();
			// GetTopicsDate, started next with one argument, loops over ConstUtil.menus, which
			// this task fills in its background step, so the menus must be fetched before the
			// topics task reads them.
			getMenusDate
					.execute("http://game.quizapp.example/gameapi/quiz/categories/?parentid=1");
			// 开启异步查询栏目下面题目数据
			GetTopicsDate getTopicsDate = new GetTopicsDate();
			getTopicsDate.execute("启动");
		} else if (isType == 2) {
			Log.d("StartActivity", "isFirstRun-程序非第一次启动");
			// Later launches only ask whether categories changed; GetCheckMenusDate then opens the
			// home screen itself.
			GetCheckMenusDate checkMenusDate = new GetCheckMenusDate();
			checkMenusDate.execute("http://game.quizapp.example/gameapi/column/check/?id=1&version=1.0.0&type=2");

		}
	}

	/*******************************************************
	 * 判断是否需要更新栏目
	 *******************************************************/
	class GetCheckMenusDate extends AsyncTask<String, Integer, CheckMenus> {

		@Override
		protected CheckMenus doInBackground(String... params) {
			Log.d("GetCheckMenusDate", "doInBackground-开始下载");
			// The check request runs on a worker thread; its result is read on the UI thread in
			// onPostExecute.
			return CheckMenusJsonUtil.getCheckMenusJson(params[0]);
		}

		@Override
		protected void onPostExecute(CheckMenus result) {

			Log.d("GetCheckMenusDate", "onPostExecute-开始验证是否需要更新菜单");
			// 验证是否需要更新
			if (result.getStatus() == 1) {
				Log.e("GetCheckMenusDate", "onPostExecute-需要更新菜单");
				// Status 1 means the server reports changed categories. GetMenusDate1 refreshes
				// them while keeping local paging, and its work goes on after this activity
				// finishes below.
				GetMenusDate1 getMenusDate = new GetMenusDate1();
				getMenusDate
						.execute("http://game.quizapp.example/gameapi/quiz/categories/?parentid=1");

			} else {

				Log.e("GetCheckMenusDate", "onPostExecute-不需要更新菜单");

				// With no refresh needed, categories come from the local table.
				Menusdb menusdb = new Menusdb(StartActivity.this);
				ConstUtil.menus = menusdb.queryMenus();
				for (int i = 0; i < ConstUtil.menus.size(); i++) {
					// A category gets its next page once its progress count comes within 50 of
					// thisPage*100. With thisPage 1 and thisTopicsNumber 50, 50+50 >= 100 fetches
					// page 2. The threshold then becomes 200, so page 3 waits until the count
					// reaches 150.
					if (ConstUtil.menus.get(i).getThisTopicsNumber() + 50 >= ConstUtil.menus
							.get(i).getThisPage() * 100) {
						Log.e("测试" + (ConstUtil.menus.get(i).getThisTopicsNumber() + 50), "加载栏目题目数据2--" + ConstUtil.menus
								.get(i).getThisPage());
						GetTopicsDate getTopicsDate = new GetTopicsDate();
						String sql = "http://gameapi.quizapp.example/gameapi/quiz/list/?parentid=1&categoryid="
								+ ConstUtil.menus.get(i).getId()
								+ "&page="
								+ (ConstUtil.menus.get(i).getThisPage() + 1);
						// The page counter is raised and stored before the download starts, so the
						// higher threshold keeps the same page from being requested on a later
						// launch.
						ConstUtil.menus.get(i).setThisPage(ConstUtil.menus.get(i).getThisPage()+1);
						menusdb.updateMenu(ConstUtil.menus.get(i));
						// Passing the id as a second argument makes GetTopicsDate fetch just this
						// one page. Its onPostExecute then finds this activity finishing and only
						// stores the questions.
						getTopicsDate.execute(sql, ConstUtil.menus.get(i).getId() + "");
					}
				}
			}

			// Both branches leave for HomeActivity here without waiting for the downloads they
			// started.
			dialog.dismiss();
			Intent mainIntent = new Intent(StartActivity.this,
					HomeActivity.class);
			StartActivity.this.startActivity(mainIntent);
			StartActivity.this.finish();
			StartActivity.this.overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	/***********************************************************
	 * 异步获取栏目
	 ***********************************************************/
	class GetMenusDate extends AsyncTask<String, Integer, List<Menus>> {

		@Override
		protected void onPreExecute() {
			Log.d("GetMenusDate", "onPreExecute-开始");
		}

		@Override
		protected List<Menus> doInBackground(String... params) {
			Log.d("GetMenusDate", params + "onPreExecute-开始下载");
			// The list is also published in ConstUtil.menus for GetTopicsDate's first-run loop.
			ConstUtil.menus = MenusJsonUtil.getMenusJson(params[0]);
			return ConstUtil.menus;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			Log.d("GetMenusDate", "进度" + values);
		}

		@Override
		protected void onPostExecute(List<Menus> result) {
			Menusdb menusdb = new Menusdb(StartActivity.this);
			// 清除上次首次启动下载失败时已存的栏目
			menusdb.deleteMenu();
			for (int i = 0; i < result.size(); i++) {
				// Every downloaded category starts at page 1, matching the first page
				// GetTopicsDate fetches for it.
				result.get(i).setThisPage(1);
				menusdb.addMenus(result.get(i));
				Log.d("GetMenusDate", "添加数据库：" + result.get(i).getName()
						+ result.get(i).getThisPage());
			}
		}
	}

	/***********************************************************
	 * 异步更新栏目，保留本地的分页进度
	 ***********************************************************/
	class GetMenusDate1 extends AsyncTask<String, Integer, List<Menus>> {

		@Override
		protected void onPreExecute() {
			Log.d("GetMenusDate", "onPreExecute-开始");
		}

		@Override
		protected List<Menus> doInBackground(String... params) {
			Log.d("GetMenusDate", params + "onPreExecute-开始下载");
			// Stored categories are read here on the worker thread, before the fresh list replaces
			// the table in onPostExecute.
			Menusdb menusdb = new Menusdb(StartActivity.this);

			List<Menus> menu = menusdb.queryMenus();
			ConstUtil.menus = MenusJsonUtil.getMenusJson(params[0]);

			// For each downloaded category whose id matches a stored one, the stored page and
			// progress count are copied over, so a refresh does not reset paging; new ids keep
			// whatever the parser set.
			for (int i = 0; i < menu.size(); i++) {
				for (int j = 0; j < ConstUtil.menus.size(); j++) {
					if (menu.get(i).getId() == ConstUtil.menus.get(j).getId()) {
						ConstUtil.menus.get(j).setThisPage(menu.get(i).getThisPage());
						ConstUtil.menus.get(j).setThisTopicsNumber(menu.get(i).getThisTopicsNumber());
					}
				}

			}
			return ConstUtil.menus;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			Log.d("GetMenusDate", "进度" + values);
		}

		@Override
		protected void onPostExecute(List<Menus> result) {
			Menusdb menusdb = new Menusdb(StartActivity.this);
			// The table is emptied and refilled with the merged list, then read back so
			// ConstUtil.menus holds what was stored.
			menusdb.deleteMenu();
			for (int i = 0; i < result.size(); i++) {
				menusdb.addMenus(result.get(i));
				Log.d("GetMenusDate", "添加数据库：" + result.get(i).getName());
			}
			ConstUtil.menus = menusdb.queryMenus();
			// Same prefetch rule as in GetCheckMenusDate. This runs after StartActivity has
			// finished, so the topic tasks it starts only store their pages.
			for (int i = 0; i < ConstUtil.menus.size(); i++) {
				if (ConstUtil.menus.get(i).getThisTopicsNumber() + 50 >= ConstUtil.menus
						.get(i).getThisPage() * 100) {
					Log.e("测试", "加载栏目题目数据1");
					GetTopicsDate getTopicsDate = new GetTopicsDate();
					String sql = "http://gameapi.quizapp.example/gameapi/quiz/list/?parentid=1&categoryid="
							+ ConstUtil.menus.get(i).getId()
							+ "&page="
							+ (ConstUtil.menus.get(i).getThisPage() + 1);
					ConstUtil.menus.get(i).setThisPage(ConstUtil.menus.get(i).getThisPage()+1);
					menusdb.updateMenu(ConstUtil.menus.get(i));
					getTopicsDate.execute(sql, ConstUtil.menus.get(i).getId() + "");
				}
			}
		}
	}

	/***********************************************************
	 * 异步获取各栏目第一页题目，指定栏目时只获取该栏目的指定一页
	 ***********************************************************/
	class GetTopicsDate extends AsyncTask<String, Intent, List<Topics>> {

		@Override
		protected List<Topics> doInBackground(String... params) {
			// 指定了栏目时只下载该栏目的这一页
			if (params.length > 1) {
				// The second argument is parsed as the category id, so it must be a decimal
				// integer string.
				return TopicsJsonUtil.getTopicsJson(params[0], Integer.parseInt(params[1]));
			}
			// Without an id, page 1 of every category in ConstUtil.menus is fetched in turn and
			// appended to the shared ConstUtil.topics list, and that list itself is returned.
			for (int i = 0; i < ConstUtil.menus.size(); i++) {
				String sql = "http://gameapi.quizapp.example/gameapi/quiz/list/?parentid=1&categoryid="
						+ ConstUtil.menus.get(i).getId()
						+ "&page=1";

				ConstUtil.topics.addAll(TopicsJsonUtil.getTopicsJson(sql, ConstUtil.menus.get(i).getId()));
			}
			return ConstUtil.topics;
		}

		@Override
		protected void onPostExecute(List<Topics> result) {
			Topicsdb topicsdb = new Topicsdb(StartActivity.this);
			// Questions are stored before the finishing check, so pages downloaded after this
			// screen closes are still saved.
			topicsdb.addTopics(result);
			// 后续页的下载在启动界面关闭后完成，首页已经打开
			if (StartActivity.this.isFinishing()) {
				return;
			}
			// An empty result leaves isType at 1, while the home screen still opens below.
			if (!result.isEmpty()) {
				getSharedPreferences("share", MODE_PRIVATE).edit().putInt("isType", 2).commit();
			}

			dialog.dismiss();
			Intent mainIntent = new Intent(StartActivity.this,
					HomeActivity.class);
			StartActivity.this.startActivity(mainIntent);
			StartActivity.this.finish();
			StartActivity.this.overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking pairs this call with the one in onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
