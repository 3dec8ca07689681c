package com.torvelio.app.activitys;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens; a FragmentActivity, so a screen can host fragments and be handed on
 * as one.
 */
public class BaseActivity extends FragmentActivity {
}
