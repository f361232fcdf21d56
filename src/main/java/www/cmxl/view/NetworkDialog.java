/*
 * Asks the user to turn on the network, using two buttons that onCreate wires to onClick. Cancel
 * dismisses the dialog, stops NetworkStateService and calls exit on the ExitAppliation instance.
 * Ok dismisses the dialog and opens the system airplane-mode settings screen.
 */
package www.cmxl.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.sytetec.game.caimingxinglian.R;

import www.cmxl.util.ExitAppliation;
import www.cmxl.util.NetworkStateService;

/**
 * 提示开启网络
 */
public class NetworkDialog extends Dialog implements View.OnClickListener{

	public NetworkDialog(Context context) {
		super(context);
		
	}
	public NetworkDialog(Context context, int them) {
		super(context, them);
	}
	
	/**
	 * Both buttons are set only in onCreate, so they are null until the dialog is first created.
	 */
	private Button dialog_button_cancle;
	private Button dialog_button_ok;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_network_dialog);
		dialog_button_cancle=(Button) findViewById(R.id.dialog_button_cancle);
		dialog_button_ok=(Button) findViewById(R.id.dialog_button_ok);
		dialog_button_cancle.setOnClickListener(this);
		dialog_button_ok.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The click is dispatched on the view id. Only the two buttons registered in onCreate are
		// expected, and any other id falls through to default and does nothing.
		switch (v.getId()) {
		//退出
		case R.id.dialog_button_cancle:
			dismiss();
			// The intent names the service class explicitly, so stopService targets that one
			// service in this app.
			Intent intent =new Intent(getContext(), NetworkStateService.class);
			getContext().stopService(intent);
			ExitAppliation.getInstance().exit();
			break;
		//设置网络
		case R.id.dialog_button_ok:
			dismiss();
			// FLAG_ACTIVITY_NEW_TASK is needed because the dialog's context need not be an
			// Activity. Starting an activity from a non-Activity context without this flag throws.
			getContext().startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			break;
		default:
			break;
		}
	}

}
