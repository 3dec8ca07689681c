package com.belratix.adagent.tools;

import android.content.Context;

/**
 * Looks a resource id up by its type and name in the host app's package.
 */
public class MResource {

	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
