/*
 * Keeps one uuid per install in a private SharedPreferences file, makes new random ones, and
 * formats the screen size as a string.
 */
package com.belratix.adagent.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.util.UUID;

public class AndroidUtils {

	private static final String UUID_SP = "belratix_adagent";
	private static final String UUID_KEY = "uuid";

	/**
	 * The uuid saved by an earlier start, or null.
	 */
	public static String readUUID(Context context) {
		return getSp(context).getString(UUID_KEY, null);
	}

	public static void saveUUID(Context context, String uuid) {
		// commit writes synchronously, so the value is stored before this returns.
		getSp(context).edit().putString(UUID_KEY, uuid).commit();
	}

	public static String generateUUID(Context context) {
		// The context is not used; each call returns a new random value.
		return UUID.randomUUID().toString();
	}

	/**
	 * Screen resolution in pixels, width x height.
	 */
	public static String getRS(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// A 1080 by 1920 display gives "1080x1920".
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(UUID_SP, Context.MODE_PRIVATE);
	}
}
