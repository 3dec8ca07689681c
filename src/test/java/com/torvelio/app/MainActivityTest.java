/*
 * Starts MainActivity once and checks its state after the main looper has run. It checks the
 * application's channel titles and menu ids, the news SDK's recommend fragment in the main frame
 * with its title, and the drawer list built from the five channels. The drawer's first row is
 * itself a TextView, so its text is read straight from the child.
 */
package com.torvelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belratix.allavel.NewsAgent;
import com.torvelio.app.application.MyApplication;
import com.torvelio.app.baseurl.Constant;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A single check of the start screen; MainScreenTest covers the clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void appStartsWithTheNewsTabAndTheChannelsInTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs any work posted during setup before the titles and fragments are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("头条", "科技", "体育", "财经", "娱乐"), MyApplication.getTitles());
        assertEquals(Arrays.asList("101", "102", "103", "104", "105"), MyApplication.getMenuIds());
        // The same instance, not only the same class: asking the SDK twice for the same tag gives
        // back the fragment that is shown.
        assertSame(NewsAgent.getDefaultRecomFragment(Constant.TUI_JIAN),
                activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_frame));
        assertEquals("推荐", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());

        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.rc_drawlayout);
        assertEquals(5, drawer.getAdapter().getItemCount());
        assertEquals("头条", ((TextView) drawer.getChildAt(0)).getText().toString());
    }
}
