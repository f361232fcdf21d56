/*
 * Shows a prompt dialog whose title is the text passed to the constructor, with cancel and ok
 * buttons. The buttons' views are looked up and wired to this class's onClick only after the
 * layout is inflated in onCreate.
 */
package www.cmxl.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytetec.game.caimingxinglian.R;

public class DialogPrompt2 extends Dialog implements View.OnClickListener{

	private TextView prompt_title;
	
	private Button prompt_cancel;
	private Button prompt_ok;
	private String text;
	/**
	 * With this constructor the text field stays null, so findViews passes null as the title text.
	 */
	public DialogPrompt2(Context context) {
		super(context);

	}
	public DialogPrompt2(Context context, int theme,String text) {
		super(context, theme);
		// The text is kept here until onCreate, because the title view does not exist before the
		// layout is set.
		this.text=text;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_prompt2);
		// findViewById can only find the title and buttons after setContentView has run, so this
		// call must stay after it.
		findViews();
	}

	private void findViews() {
		
		prompt_title=(TextView) findViewById(R.id.prompt_title);
		prompt_title.setText(text);
		prompt_cancel = (Button) findViewById(R.id.prompt_cance2);
		prompt_ok = (Button) findViewById(R.id.prompt_ok);
		prompt_cancel.setOnClickListener(this);
		prompt_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		

	}
	
}
