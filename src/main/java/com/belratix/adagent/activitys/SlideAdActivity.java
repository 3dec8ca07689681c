package com.belratix.adagent.activitys;

import android.app.Activity;

/**
 * Base of the ad content screens.
 */
public class SlideAdActivity extends Activity {
}
