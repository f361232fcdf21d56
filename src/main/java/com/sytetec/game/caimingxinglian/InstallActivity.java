package com.sytetec.game.caimingxinglian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import www.cmxl.util.ExitAppliation;

/**
 * 设置界面
 */
public class InstallActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install);
		ExitAppliation.getInstance().addActivity(this);
		findViewById(R.id.install_back).setOnClickListener(this);
		findViewById(R.id.paihangbang).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.install_back:
			onBackPressed();
			break;
		case R.id.paihangbang:
			startActivity(new Intent(this, TopActivity.class));
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		default:
			break;
		}
	}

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
