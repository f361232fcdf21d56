package www.cmxl.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytetec.game.caimingxinglian.R;

/**
 * 询问对话框：确定按钮由调用者设置监听，取消关闭对话框
 */
public class DialogPrompt extends Dialog implements View.OnClickListener{

	private TextView prompt_title;
	private Button prompt_cancel;
	private String text;

	public DialogPrompt(Context context, int theme,String text) {
		super(context, theme);
		this.text=text;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_prompt);
		prompt_title=(TextView) findViewById(R.id.prompt_title);
		prompt_title.setText(text);
		prompt_cancel = (Button) findViewById(R.id.prompt_cancel);
		prompt_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
