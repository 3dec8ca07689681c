package com.belratix.adagent.tools;

import android.util.Log;

import com.belratix.adagent.AdAgent;

/**
 * Logs only while AdAgent is in debug mode.
 */
public class TLog {

	private static final String TAG = "AdAgent";

	public static void log(String msg) {
		if (AdAgent.isDebugMode()) {
			Log.d(TAG, msg);
		}
	}

	public static void log(String msg, Throwable e) {
		if (AdAgent.isDebugMode()) {
			Log.d(TAG, msg, e);
		}
	}
}
