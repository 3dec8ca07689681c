package com.belratix.allavel.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the news SDK's base screen: a FragmentActivity.
 */
public class SlideActivity extends FragmentActivity {
}
