/*
 * Application subclass that, at process start, keeps the application context in a static field,
 * initialises NewsAgent with it and loads a menu list from JSON text obtained through AssertsUtls.
 * Each menu entry's menu_id and title are appended to two static lists in the same pass, and
 * static getters hand these lists to the rest of the app, for example FocusFragment's channel
 * grid.
 */
package com.torvelio.app.application;

import android.content.Context;

import com.mob.MobApplication;
import com.torvelio.app.tools.AssertsUtls;
import com.torvelio.app.tools.TLog;
import com.belratix.allavel.NewsAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends MobApplication {
    private static Context context;
    private static ArrayList<String> menuIds;
    private static ArrayList<String> titles;
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        NewsAgent.init(context);
        NewsAgent.setDebugMode(true);
        // Runs after context is set because getAssetsInfo reads the text through it.
        getAssetsInfo();
    }

    private void getAssetsInfo() {
        menuIds = new ArrayList<>();
        titles = new ArrayList<>();
        String txt = AssertsUtls.getTxt(context);
        TLog.log("getAssetsInfo...................=="+txt);
        // A missing key or malformed text ends parsing at that entry; entries added before it stay
        // in the lists, and both lists exist, possibly empty, either way.
        try {
            JSONObject jsObj = new JSONObject(txt);
            JSONArray menuJArray = jsObj.getJSONArray("menu");
            for (int i = 0; i < menuJArray.length(); i++) {
                JSONObject jsonInfo = menuJArray.getJSONObject(i);
                String menuId = jsonInfo.getString("menu_id");
                menuIds.add(menuId);
                String menu = jsonInfo.getString("title");
                TLog.log("title...................=="+menu);
                titles.add(menu);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static Context getContext() {
        return context;
    }

    public static ArrayList<String> getTitles() {
        return titles;
    }

    public static ArrayList<String> getMenuIds() {
        return menuIds;
    }
}
