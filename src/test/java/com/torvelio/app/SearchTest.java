/*
 * Exercises the search screen opened from the main screen's search button, and the results screen
 * it starts. Searches submitted with Enter or the action button go into a history list. That list
 * filters as the user types and can be cleared. A valid keyword starts SearchContentActivity,
 * which hands the keyword to the news SDK's recommendation fragment and places that fragment's
 * view in its results list.
 */
package com.torvelio.app;

import static com.torvelio.app.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belratix.allavel.NewsAgent;
import com.belratix.allavel.fragment.NewsAFragment;
import com.torvelio.app.activitys.SearchActivity;
import com.torvelio.app.activitys.SearchContentActivity;
import com.torvelio.app.baseurl.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The search screen, opened from MainActivity's search button, and the results screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchScreenKeepsFiltersAndClearsTheHistory() {
        SearchActivity search = openSearch();
        EditText field = search.findViewById(R.id.rl_search_content);
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field); // Robolectric's getCurrentFocus reads this
        // Enter submits each word; idle lets the main looper finish saving it before the next one.
        for (String word : new String[]{"apple", "banana", "apple"}) {
            field.setText(word);
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            idle();
        }
        field.setText("");
        // The repeated "apple" is not added a second time and keeps its place, so the list reads
        // newest first without duplicates.
        assertEquals(Arrays.asList("banana", "apple"), history(search));
        // Typed text filters the history by substring: "an" matches only "banana".
        field.setText("an");
        assertEquals(Collections.singletonList("banana"), history(search));

        // Blank input gives a toast and starts nothing.
        field.setText("  ");
        click(search, R.id.rl_search_action);
        assertEquals("请输入内容", toast());
        assertNull(shadowOf(search).getNextStartedActivity());

        field.setText("cherry");
        click(search, R.id.rl_search_action);
        // The keyword travels to the results screen under Constant.SEARCH_CONTENT.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchContentActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("cherry", results.getStringExtra(Constant.SEARCH_CONTENT));
        field.setText("");
        // A search made with the action button also goes to the top of the history.
        assertEquals(Arrays.asList("cherry", "banana", "apple"), history(search));

        click(search, R.id.tv_search_clearall);
        assertEquals(Collections.emptyList(), history(search));
    }

    @Test
    public void resultsScreenSearchesTheNewsSdkForTheKeyword() {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.rl_search_content)).setText("kotlin");
        click(search, R.id.rl_search_action);

        assertShowsResultsFor(next(search, SearchContentActivity.class), "kotlin");
    }

    /** The news SDK's fragment searched for the keyword and shown in the results list. */
    static void assertShowsResultsFor(SearchContentActivity results, String keyword) {
        // The fragment is looked up by the same window id the app registered it under; the latest
        // one made for that id is returned.
        NewsAFragment news = NewsAgent.getDefaultRecomFragment(Constant.TUI_JIAN);
        // The results screen must have called search on it with the keyword.
        assertEquals(keyword, ReflectionHelpers.getField(news, "keyword"));
        // The fragment's view sits directly inside the results list container.
        assertSame(results.findViewById(R.id.rl_searchcontent_list), news.getView().getParent());
    }

    private static SearchActivity openSearch() {
        MainActivity main = startMain();
        click(main, R.id.ll_main_search);
        return next(main, SearchActivity.class);
    }

    /** The history rows the list shows, top first. */
    private static List<String> history(Activity search) {
        // The adapter is null until the screen sets one, which the loop guard allows for.
        ListAdapter rows = ((ListView) search.findViewById(R.id.lv_search_content)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            // Each row is a Cursor, and column 1 is read as the searched word.
            names.add(((Cursor) rows.getItem(i)).getString(1));
        }
        return names;
    }
}
