/*
 * Checks MainActivity's behaviour through clicks on its real views under Robolectric. Each tab
 * switch is judged by which single fragment is visible in the main frame, by the title text and by
 * the header's visibility. The drawer only finishes sliding while frames are drawn, so settle
 * alternates looper time with drawing before each drawer check. Preferences are written before the
 * activity starts, to test login at start-up and logout. The share test calls the news SDK's share
 * object, read from a private static field, with JSON strings and compares the toast each one
 * produces.
 */
package com.torvelio.app;

import static com.torvelio.app.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belratix.allavel.NewsAgent;
import com.belratix.allavel.sharesdk.AllaVelShare;
import com.torvelio.app.activitys.LoginActivity;
import com.torvelio.app.activitys.SettingActivity;
import com.torvelio.app.baseurl.Constant;
import com.torvelio.app.fragments.FocusFragmentNew;
import com.torvelio.app.fragments.MineFragment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity: its tabs, the drawer, the mine tab's entries, settings, the saved user, share. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tabsSwapTheFrameAndTheTitleAndTheMineTabHidesTheHeader() {
        MainActivity main = startMain();
        View header = main.findViewById(R.id.main_linear_gone);

        click(main, R.id.radio_focus_button);
        // shownTab fails if two fragments in the frame are visible, so this also proves the
        // previous tab was hidden.
        assertTrue(shownTab(main) instanceof FocusFragmentNew);
        assertEquals("关注", text(main, R.id.tv_main_title));
        assertEquals(View.VISIBLE, header.getVisibility());

        click(main, R.id.radio_mine_button);
        assertTrue(shownTab(main) instanceof MineFragment);
        assertEquals(View.GONE, header.getVisibility());

        click(main, R.id.radio_recom_button);
        // Back on the recommend tab, the SDK's own fragment instance is the one shown again.
        assertSame(NewsAgent.getDefaultRecomFragment(Constant.TUI_JIAN), shownTab(main));
        assertEquals("推荐", text(main, R.id.tv_main_title));
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    @Test
    public void menuButtonOpensTheDrawerOfChannelsAndARowClosesIt() {
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.activity_main_drawlayout);
        View menu = main.findViewById(R.id.rl_main_menu);
        assertFalse(drawer.isDrawerOpen(menu));

        click(main, R.id.iv_menu);
        settle(main.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(menu));
        RecyclerView list = main.findViewById(R.id.rc_drawlayout);
        assertEquals(Arrays.asList("头条", "科技", "体育", "财经", "娱乐"), rows(list, 0));

        // Tapping a channel row closes the drawer, and settle lets that slide finish too before
        // the check.
        list.getChildAt(2).performClick();
        settle(main.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(menu));
    }

    @Test
    public void mineTabOpensLoginAndSettings() {
        MainActivity main = startMain();
        click(main, R.id.radio_mine_button);

        click(main, R.id.rl_mine_login);
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // settings start.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.rl_mine_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutRemovesOnlyTheUserIdAndCloses() {
        // commit writes at once, so the values are stored before the settings screen reads them.
        prefs().edit().putString(Constant.FIRST_USER_KEY, "u1").putString(Constant.FIRST_USER_PHONE, "13800000000").commit();
        SettingActivity settings = fromTab(R.id.radio_mine_button, R.id.rl_mine_setting, SettingActivity.class);

        click(settings, R.id.rl_setting_loginout);

        assertFalse(prefs().contains(Constant.FIRST_USER_KEY));
        assertEquals("13800000000", saved(Constant.FIRST_USER_PHONE));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aSavedUserIdStartsTheAppLoggedIntoTheNewsSdk() {
        startMain();
        assertNull(sdkUser("uid"));

        // The saved password reaches the SDK as its token, and the new values only take effect
        // when MainActivity is started again.
        prefs().edit().putString(Constant.FIRST_USER_KEY, "u7").putString(Constant.FIRST_USER_PW, "secret").commit();
        startMain();
        assertEquals("u7", sdkUser("uid"));
        assertEquals("secret", sdkUser("token"));
    }

    @Test
    public void shareHandsTheArticleTitleUrlAndImageToTheSharePanel() {
        MainActivity main = startMain();
        AllaVelShare share = ReflectionHelpers.getStaticField(NewsAgent.class, "share");

        // The expected text shows the article URL with fsdk=1 appended to its existing query,
        // joined by an ampersand.
        share.showShare("{'type':'news','title':'A','url':'http://n.test/a?id=1','_IMAGES':'http://n.test/a.png'}", main);
        assertEquals("A\n来自{N}黑牛资讯的分享\nhttp://n.test/a?id=1&fsdk=1\nhttp://n.test/a.png", toast());

        // A second JSON shape, with spot and item fields instead of type, gives the same layout of
        // text.
        share.showShare("{'spot':'s','item_id':'9','set':'x','mid':'m','title':'B',"
                + "'url':'http://n.test/b?id=2','_IMAGES':'http://n.test/b.png'}", main);
        assertEquals("B\n来自{N}黑牛资讯的分享\nhttp://n.test/b?id=2&fsdk=1\nhttp://n.test/b.png", toast());

        // Malformed JSON shows no toast, so the count of shown toasts stays the same.
        int shown = ShadowToast.shownToastCount();
        share.showShare("{not json", main);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    /** The one fragment the user sees in the tab frame. */
    private static Fragment shownTab(MainActivity main) {
        Fragment shown = null;
        // Fragments in other containers are ignored; only those in fl_main_frame count.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_main_frame && fragment.isVisible()) {
                assertNull("two tabs shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /** Lets the drawer's slide run to its end: it moves as frames are drawn. */
    private static void settle(View window) {
        // One bitmap is reused for every frame, so the window must already have a size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty steps of 20 ms advance one second of clock time, drawing once per step so the
        // drawer's slide keeps moving.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.draw(canvas);
        }
        // A final idle runs whatever the last drawn frame posted.
        idle();
    }
}
