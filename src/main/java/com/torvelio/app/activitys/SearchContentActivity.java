/*
 * Runs an article search for a string handed over by the search screen and shows the results in
 * this screen's list container. onCreate reads the intent, and getFromSearchActivity sends a
 * SEARCH_CONTENT extra to LoadSearchFragment and a SEARCH_KEY extra to LoadSearchKeyFragment. Each
 * loader builds the NewsAgent recommendation fragment, starts its search, and adds it to
 * R.id.rl_searchcontent_list. hasData checks the local key table through the shared helper. When
 * the screen closes, FocusFragment is told to reload.
 */
package com.torvelio.app.activitys;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.torvelio.app.R;
import com.torvelio.app.baseurl.Constant;
import com.torvelio.app.db.PinDaoSQLiteOpenHelper;
import com.torvelio.app.fragments.FocusFragment;
import com.belratix.allavel.NewsAgent;
import com.belratix.allavel.activity.SlideActivity;
import com.belratix.allavel.fragment.NewsAFragment;
import com.belratix.allavel.tools.TLog;

/**
 * 在搜索界面传入的tag进行搜索文章列表
 */
public class SearchContentActivity extends SlideActivity {

    private FocusFragment focusFragment;
    /**
     * Built at field initialisation with this activity as its context, and used only by hasData to
     * open a readable database.
     */
    private PinDaoSQLiteOpenHelper helper = new PinDaoSQLiteOpenHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_content);
        focusFragment = FocusFragment.getInstance();
        getFromSearchActivity();
    }

    private void getFromSearchActivity() {

        // Both checks are separate, so an intent carrying both extras runs both loaders, and each
        // adds a fragment to the same container.
        if (getIntent().hasExtra(Constant.SEARCH_CONTENT) && getIntent().getStringExtra(Constant.SEARCH_CONTENT) != null) {
            String search_content = getIntent().getStringExtra(Constant.SEARCH_CONTENT);
            TLog.log("getFromSearchActivity...............search_content===" + search_content);
            LoadSearchFragment(search_content);
        }

        if (getIntent().hasExtra(Constant.SEARCH_KEY) && getIntent().getStringExtra(Constant.SEARCH_KEY) != null) {
            String search_key = getIntent().getStringExtra(Constant.SEARCH_KEY);
            TLog.log("getFromSearchActivity...............search_content===" + search_key);
            LoadSearchKeyFragment(search_key);
        }


    }

    // 加载搜索关键字Fragment
    private void LoadSearchKeyFragment(String search_key) {
        // The fragment is created under the Constant.TUI_JIAN key and then fetched by that same
        // key, so the create call must come before the get.
        NewsAgent.createContentViewActivity(Constant.XIANG_QING_YE);
        NewsAgent.createDefaultRecomFragment(Constant.TUI_JIAN, Constant.SPOT_TAG, Constant.XIANG_QING_YE);
        NewsAFragment recomFragment = NewsAgent.getDefaultRecomFragment(Constant.TUI_JIAN);

        if (hasData(search_key) && recomFragment != null) {
            TLog.log("LoadSearchFragment.....搜索key..........===" + search_key);
            // The third argument is "tt" plus the current time in milliseconds, so a call at 12345
            // ms sends "tt12345" and calls in different milliseconds differ. The search starts
            // before the fragment is attached.
            recomFragment.search("", search_key, "tt" + System.currentTimeMillis());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.rl_searchcontent_list, recomFragment).commit();
        } else {
            TLog.log("LoadSearchFragment.....搜索key..........===" + search_key);
            recomFragment.search("", search_key, "tt" + System.currentTimeMillis());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.rl_searchcontent_list, recomFragment).commit();
        }
    }

    // 加载搜索内容的Fragment
    private void LoadSearchFragment(String search_content) {
        NewsAgent.createContentViewActivity(Constant.XIANG_QING_YE);
        NewsAgent.createDefaultRecomFragment(Constant.TUI_JIAN, Constant.SPOT_TAG, Constant.XIANG_QING_YE);
        NewsAFragment recomFragment = NewsAgent.getDefaultRecomFragment(Constant.TUI_JIAN);

        if (hasData(search_content) && recomFragment != null) {
            TLog.log("LoadSearchFragment.....搜索内容..........===" + search_content);
            recomFragment.search("", search_content, "tt" + System.currentTimeMillis());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.rl_searchcontent_list, recomFragment).commit();
        } else {
            TLog.log("LoadSearchFragment.....搜索内容..........===" + search_content);
            recomFragment.search("", search_content, "tt" + System.currentTimeMillis());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.rl_searchcontent_list, recomFragment).commit();
        }
    }

    // 判断搜索关键字是否存在本地数据库中
    private boolean hasData(String tempName) {
        //从数据库中key表里找到name=tempName的id
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from key where name =?", new String[]{tempName});
        //判断是否有下一个
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after the superclass teardown and asks the shared FocusFragment instance to load
        // its data again.
        FocusFragment.getInstance().loadData();
    }
}
