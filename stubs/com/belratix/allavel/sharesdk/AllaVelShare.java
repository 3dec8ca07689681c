package com.belratix.allavel.sharesdk;

import android.content.Context;

/**
 * Stand-in for the news SDK's share hook, which the app implements.
 */
public abstract class AllaVelShare {

    public abstract void showShare(String extra, Context context);
}
