package com.belratix.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's event agent: logs the event, as there is no analytics server.
 */
public class MAgent {

    public static void onRecommCliEvent(Context context, String eventId, String label, String json) {
        Log.d("MAgent", eventId + " " + label + " " + json);
    }
}
