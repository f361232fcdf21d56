package com.sytetec.game.caimingxinglian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import www.cmxl.date.Menus;
import www.cmxl.date.Topics;
import www.cmxl.db.Topicsdb;
import www.cmxl.util.ConstUtil;
import www.cmxl.util.ExitAppliation;

/**
 * 关卡列表：已通过的关卡及当前关卡可以进入，后面的关卡锁定
 */
public class GuankaActivity extends Activity implements AdapterView.OnItemClickListener {
	private static final Class<?>[] TOPICSW = { TopicswbActivity.class, TopicswcActivity.class, TopicswdActivity.class,
			TopicsweActivity.class, TopicswfActivity.class, TopicswgActivity.class, TopicswhActivity.class, TopicswiActivity.class };
	private static final Class<?>[] TOPICSM = { TopicsmbActivity.class, TopicsmcActivity.class, TopicsmdActivity.class,
			TopicsmeActivity.class, TopicsmfActivity.class, TopicsmgActivity.class, TopicsmhActivity.class, TopicsmiActivity.class };
	private Menus menus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guanka);
		ExitAppliation.getInstance().addActivity(this);
		menus = ConstUtil.menus.get(ConstUtil.parentidsIndex);
		GridView mygridview = (GridView) findViewById(R.id.mygridview);
		mygridview.setAdapter(new GuankaAdapter());
		mygridview.setOnItemClickListener(this);
		findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int topicsNumber = position + 1;
		if (topicsNumber > menus.getThisTopicsNumber()) {
			return;
		}
		Topics topics = new Topicsdb(this).queryTopics(ConstUtil.parentids, topicsNumber);
		ConstUtil.thisTiocsGq = topicsNumber;
		ConstUtil.thisTopics = topics;
		String finleType = topics.getFilename().substring(topics.getFilename().lastIndexOf(".") + 1);
		int length = topics.getResultText().length();
		Class<?>[] screens = null;
		if (finleType.equalsIgnoreCase("mp3")) {
			screens = TOPICSM;
		} else if (finleType.equalsIgnoreCase("jpg")) {
			screens = TOPICSW;
		}
		if (screens != null && length >= 2 && length <= 9) {
			startActivity(new Intent(this, screens[length - 2]));
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}
	}

	class GuankaAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return menus.getRecordCount();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.guanqia_item, parent, false);
			}
			TextView number = (TextView) view.findViewById(R.id.guanqia_number);
			boolean open = position + 1 <= menus.getThisTopicsNumber();
			number.setText(open ? (position + 1) + "" : "锁");
			number.setTextColor(open ? Color.BLACK : Color.GRAY);
			return view;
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
