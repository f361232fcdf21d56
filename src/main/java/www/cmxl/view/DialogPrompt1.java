package www.cmxl.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytetec.game.caimingxinglian.R;

/**
 * 题目提示信息
 */
public class DialogPrompt1 extends Dialog implements View.OnClickListener{

	private TextView prompt_title;
	private Button prompt_ok;
	private String text;

	public DialogPrompt1(Context context, int theme,String text) {
		super(context, theme);
		this.text=text;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_prompt1);
		prompt_title=(TextView) findViewById(R.id.prompt_title);
		prompt_title.setText(text);
		prompt_ok = (Button) findViewById(R.id.prompt_ok);
		prompt_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
