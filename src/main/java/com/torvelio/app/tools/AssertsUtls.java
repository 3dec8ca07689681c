/*
 * Reads the bundled asset menu.txt into one string. If opening or reading fails, the error is
 * printed and the text gathered so far is returned, so a missing file yields an empty string.
 */
package com.torvelio.app.tools;

import android.content.Context;

import com.belratix.allavel.tools.TLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssertsUtls {

    public static String getTxt(Context context) {
        String s = "";

        try{
            InputStream in = context.getAssets().open("menu.txt");
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // readLine strips line endings, so one is added back after every line, including
                // the last.
                line += "\n";
                s += line;
            }
            bufReader.close();
            TLog.log("fff s=" + s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }
}
