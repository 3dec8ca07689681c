package com.belratix.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's tracker: one instance a token.
 */
public class MoLiAPI {

    private static Map<String, MoLiAPI> instances = new HashMap<>();

    private String token;

    private MoLiAPI(String token) {
        this.token = token;
    }

    public static synchronized MoLiAPI getInstance(Context context, String token) {
        MoLiAPI instance = instances.get(token);
        if (instance == null) {
            instance = new MoLiAPI(token);
            instances.put(token, instance);
        }
        return instance;
    }

    /**
     * The app tracks no events, so there is nothing buffered to send.
     */
    public void flush() {
        Log.d("MoLiAPI", "flush " + token + ": no events tracked");
    }
}
