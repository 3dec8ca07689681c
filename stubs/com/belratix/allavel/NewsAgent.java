package com.belratix.allavel;

import android.content.Context;

import com.belratix.allavel.fragment.NewsAFragment;
import com.belratix.allavel.itf.AppUserItf;
import com.belratix.allavel.sharesdk.AllaVelShare;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the news SDK's entry point, which no registry serves here. It has no news server:
 * it keeps what the app hands it and makes the recommendation fragments the app asks for.
 */
public class NewsAgent {

    public static String getId = "eclipse";
    public static String as = "as";

    private static Context context;
    private static boolean debugMode;
    private static AppUserItf userItf;
    private static Class<?> loginClass;
    private static AllaVelShare share;
    private static String shareContentName;
    private static boolean[] loading = new boolean[4];
    private static Set<String> contentActivities = new HashSet<>();
    private static Map<String, NewsAFragment> recomFragments = new HashMap<>();

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void SetUserImpForSDK(AppUserItf itf, Class<?> loginActivityClass) {
        userItf = itf;
        loginClass = loginActivityClass;
    }

    public static void setShowShare(AllaVelShare allaVelShare, String contentName) {
        share = allaVelShare;
        shareContentName = contentName;
    }

    public static void setLoading(boolean a, boolean b, boolean c, boolean d) {
        loading = new boolean[]{a, b, c, d};
    }

    public static void createContentViewActivity(String contentName) {
        contentActivities.add(contentName);
    }

    /**
     * Makes a new fragment for the spot tag and keeps it under windowId, in place of an earlier one.
     */
    public static void createDefaultRecomFragment(String windowId, String spotTag, String contentName) {
        recomFragments.put(windowId, new NewsAFragment(spotTag));
    }

    public static NewsAFragment getDefaultRecomFragment(String windowId) {
        return recomFragments.get(windowId);
    }

    public static String getLibv() {
        return "1.0";
    }
}
