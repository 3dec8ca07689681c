package com.belratix.allavel.tools;

import android.util.Log;

/**
 * Stand-in for the news SDK's logger.
 */
public class TLog {

    private static final String TAG = "NewsAgent";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg, Throwable e) {
        Log.d(TAG, msg, e);
    }
}
