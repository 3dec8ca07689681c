package com.mob;

import android.app.Application;

/**
 * Stand-in for the share/sign-in SDK's application class, which no registry serves here: a plain
 * Application.
 */
public class MobApplication extends Application {
}
