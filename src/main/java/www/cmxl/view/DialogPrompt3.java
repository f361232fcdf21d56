package www.cmxl.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytetec.game.caimingxinglian.R;

import www.cmxl.util.ConstUtil;

/**
 * 全屏显示当前题目图片，点击关闭
 */
public class DialogPrompt3 extends Dialog implements View.OnClickListener{

	private ImageView prompt_image;

	public DialogPrompt3(Context context, int theme) {
		super(context, theme);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_prompt3);
		prompt_image=(ImageView) findViewById(R.id.prompt_image);
		ImageLoader.getInstance().displayImage("http://static.facequiz.example/"+ConstUtil.thisTopics.getFilepath()+ConstUtil.thisTopics.getFilename(), prompt_image);
		prompt_image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
