/*
 * Writes debug lines under one fixed tag, with no debug-mode check.
 */
package com.torvelio.app.tools;

import android.util.Log;

public class TLog {

    private static final String TAG = "torvelio";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
