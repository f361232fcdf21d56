package www.cmxl.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.view.WindowManager;

import com.sytetec.game.caimingxinglian.R;

import www.cmxl.view.NetworkDialog;

/**
 * 监听网络状态，断开时弹出NetworkDialog
 */
public class NetworkStateService extends Service {
	private NetworkDialog dialog;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!NetUtils.isNetworkEnabled(context) || !NetUtils.isNetworkconnected(context)) {
				if (dialog == null || !dialog.isShowing()) {
					dialog = new NetworkDialog(NetworkStateService.this, R.style.MyDialog);
					dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
					dialog.show();
				}
			} else if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
