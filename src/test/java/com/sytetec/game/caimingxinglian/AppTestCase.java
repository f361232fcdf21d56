package com.sytetec.game.caimingxinglian;

import android.app.Activity;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;
import host.Host;
import www.cmxl.date.Users;
import www.cmxl.db.Usersdb;
import www.cmxl.util.ConstUtil;

/**
 * Each test starts the stand-in game server and a fresh app state (Robolectric keeps the app's
 * static fields between tests, a new process on a phone would not).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected Host host;
	protected GameServer server;

	@Before
	public void startHost() throws Exception {
		ConstUtil.menus = new ArrayList<>();
		ConstUtil.topics = new ArrayList<>();
		ConstUtil.users = null;
		ConstUtil.thisTopics = null;
		ConstUtil.tsNumber = 1;
		ConstUtil.dqkced = 30;
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		host = new Host();
		server = host.startServer();
	}

	@After
	public void stopHost() {
		server.stop();
	}

	/** Starts the app and lands on the home screen. */
	protected HomeActivity home() {
		return (HomeActivity) host.launch(StartActivity.class);
	}

	/** Taps a view and lets the app settle; returns the front activity. */
	protected Activity tap(View view) {
		view.performClick();
		return host.settle();
	}

	protected Users storedUser() {
		return new Usersdb(RuntimeEnvironment.getApplication()).queryUsersdb();
	}
}
