/*
 * Shows a toast at once; duration is passed straight to Toast.makeText.
 */
package com.torvelio.app.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, int duration, String msg) {
        Toast.makeText(context, msg, duration).show();
    }
}
