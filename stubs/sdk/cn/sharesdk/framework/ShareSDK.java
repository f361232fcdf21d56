package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK, which no registry serves: sharing goes through Android's own share sheet
 * (see OnekeyShare), so there is nothing to set up.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
