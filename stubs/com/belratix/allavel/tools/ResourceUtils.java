package com.belratix.allavel.tools;

import android.content.Context;

/**
 * Stand-in for the news SDK's resource lookup: an id by its type and name in the host app.
 */
public class ResourceUtils {

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
