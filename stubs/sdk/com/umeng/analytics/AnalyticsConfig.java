package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's settings, which no registry serves: nothing is sent, so
 * there is nothing to encrypt.
 */
public class AnalyticsConfig {

	public static void enableEncrypt(boolean enable) {
	}
}
