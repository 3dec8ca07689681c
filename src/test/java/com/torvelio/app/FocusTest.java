/*
 * Exercises the focus tab's screens and fragments against the app's real SQLite database and
 * resources under Robolectric. save writes keywords straight into the key table, and the screens
 * opened from the tab then list them. A tap on a channel in the fixed channel list reopens
 * MainActivity with that channel's title and menu id. The fragment tests host each fragment in a
 * bare FragmentActivity and drain the main looper after every transaction. FocusFragment keeps a
 * static instance, which the After method clears so that each test builds a new one.
 */
package com.torvelio.app;

import static com.torvelio.app.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belratix.allavel.NewsAgent;
import com.torvelio.app.activitys.BlackNewActivity;
import com.torvelio.app.activitys.KeyWordActivty;
import com.torvelio.app.activitys.SearchContentActivity;
import com.torvelio.app.baseurl.Constant;
import com.torvelio.app.db.PinDaoSQLiteOpenHelper;
import com.torvelio.app.fragments.FocusFragment;
import com.torvelio.app.fragments.RecomFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The focus tab's keywords and channels screens, and the fragments FocusFragment and RecomFragment. */
@RunWith(RobolectricTestRunner.class)
public class FocusTest {

    /**
     * Channel titles in the order the screens list them; the second one pairs with menu id 102 in
     * the channel test.
     */
    private static final List<String> CHANNELS = Arrays.asList("头条", "科技", "体育", "财经", "娱乐");

    @After
    public void forgetTheFocusFragment() {
        // Clears the static field FocusFragment.getInstance fills, so a later test does not reuse
        // the fragment from this one.
        ReflectionHelpers.setStaticField(FocusFragment.class, "foucusFragment", null);
    }

    @Test
    public void keywordsScreenSearchesDeletesAndCloses() {
        save("alpha", "beta");
        KeyWordActivty keywords = fromTab(R.id.radio_focus_button, R.id.rl_focus_keyword, KeyWordActivty.class);
        RecyclerView grid = keywords.findViewById(R.id.rc_focus_keyword);
        assertEquals(Arrays.asList("alpha", "beta"), rows(grid, R.id.tv_my_adapter));

        // A short tap searches: the started intent carries the word under SEARCH_KEY, and
        // SearchTest's helper then checks the search screen it opens.
        grid.getChildAt(0).findViewById(R.id.tv_my_adapter).performClick();
        assertEquals("alpha", shadowOf(keywords).peekNextStartedActivity().getStringExtra(Constant.SEARCH_KEY));
        SearchTest.assertShowsResultsFor(next(keywords, SearchContentActivity.class), "alpha");

        // A finger held on the word, then lifted: the long press alone acts.
        View beta = grid.getChildAt(1).findViewById(R.id.tv_my_adapter);
        // Finger down at time 0, then the looper clock moves one second, well past the long-press
        // timeout, before the finger lifts at 1000 ms; without the wait, this pair would be a
        // plain tap.
        beta.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        beta.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        // No search was started, so the long press took the gesture and no click followed.
        assertNull(shadowOf(keywords).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv2 confirms the delete: the word leaves both the list and the key table, which the row
        // count for beta checks.
        dialog.findViewById(R.id.tv2).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList("alpha"), rows(grid, R.id.tv_my_adapter));
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "key", "name = 'beta'"));

        click(keywords, R.id.iv_keyword_stone);
        assertTrue(keywords.isFinishing());
    }

    @Test
    public void channelsScreenOpensMainWithTheTappedChannel() {
        BlackNewActivity channels = fromTab(R.id.radio_focus_button, R.id.rl_focus_black, BlackNewActivity.class);
        RecyclerView grid = channels.findViewById(R.id.rc_focus_minechannel);
        assertEquals(CHANNELS, rows(grid, R.id.tv_mine_adapter));

        // Taps the second row, so the intent must carry that row's title and the menu id 102.
        grid.getChildAt(1).findViewById(R.id.tv_mine_adapter).performClick();

        Intent main = shadowOf(channels).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("科技", main.getStringExtra("minetitle"));
        assertEquals("102", main.getStringExtra("mineMenuId"));
        assertTrue(channels.isFinishing());
    }

    @Test
    public void focusFragmentListsChannelsAndKeywordsAndReloadsThem() {
        save("alpha");
        FocusFragment focus = FocusFragment.getInstance();
        FragmentActivity host = host(focus);
        assertEquals(CHANNELS, rows(host.findViewById(R.id.rc_focus_minechannel), R.id.tv_mine_adapter));
        RecyclerView keywords = host.findViewById(R.id.rc_focus_keyword);
        assertEquals(Collections.singletonList("alpha"), rows(keywords, R.id.tv_my_adapter));

        save("beta");
        // loadData followed by a drained looper makes the newly saved beta appear after alpha in
        // the same list.
        focus.loadData();
        idle();
        assertEquals(Arrays.asList("alpha", "beta"), rows(keywords, R.id.tv_my_adapter));
    }

    @Test
    public void recomFragmentShowsTheNewsSdkFragmentOnceWhenItsViewIsBuiltAgain() {
        RecomFragment recom = new RecomFragment();
        FragmentActivity host = host(recom);
        // Detaching and then attaching rebuilds the fragment's view, and the checks below require
        // exactly one child in the frame, that child being the SDK fragment's view.
        host.getSupportFragmentManager().beginTransaction().detach(recom).commit();
        idle();
        host.getSupportFragmentManager().beginTransaction().attach(recom).commit();
        idle();

        Fragment news = NewsAgent.getDefaultRecomFragment(Constant.TUI_JIAN);
        ViewGroup frame = host.findViewById(R.id.fl_recom_layout);
        assertSame(frame, news.getView().getParent());
        assertEquals(1, frame.getChildCount());
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Places the fragment in the activity's own content frame; fragment commits run later, so
        // idle is needed before the fragment's views exist.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        idle();
        return host;
    }

    private static SQLiteDatabase db() {
        // Opens the database through the app's own helper, so the tests read and write the same
        // tables the screens use.
        return new PinDaoSQLiteOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Saves keywords as the search screen does. */
    private static void save(String... words) {
        SQLiteDatabase db = db();
        for (String word : words) {
            // The word is bound as an argument, so quotes inside a word are stored as they are.
            db.execSQL("insert into key(name) values(?)", new Object[]{word});
        }
        db.close();
    }
}
