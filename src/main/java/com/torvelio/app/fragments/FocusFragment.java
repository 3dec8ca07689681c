/*
 * Fragment that shows three-column grids: menu titles and ids from MyApplication, and search
 * keywords read from the key table of PinDaoSQLiteOpenHelper. initView must run before initData,
 * which sets the initialized flag, fills searchKeyItems and builds the adapters; loadData later
 * clears and rereads the same list and tells the keyword adapter to redraw. A static getInstance
 * hands out one shared instance, created on its first call.
 */
package com.torvelio.app.fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvelio.app.R;
import com.torvelio.app.adapter.KeyWordFocusAdapter;
import com.torvelio.app.adapter.MineChanneFocuslAdapter;
import com.torvelio.app.application.MyApplication;
import com.torvelio.app.db.PinDaoSQLiteOpenHelper;
import com.belratix.allavel.tools.TLog;

import java.util.ArrayList;

public class FocusFragment extends BaseFragment {
    private RecyclerView mRc_focus_minechannel;
    private RecyclerView mRc_focus_black;
    private RecyclerView mRc_focus_keyword;
    private PinDaoSQLiteOpenHelper helper;
    private ArrayList<String> searchKeyItems;
    private boolean initialized = false;
    private KeyWordFocusAdapter keyWordFocusAdapter;
    private static FocusFragment foucusFragment;
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.stone_focus_layout, null);
        mRc_focus_minechannel = (RecyclerView) view.findViewById(R.id.rc_focus_minechannel);
        mRc_focus_black = (RecyclerView) view.findViewById(R.id.rc_focus_black);
        mRc_focus_keyword = (RecyclerView) view.findViewById(R.id.rc_focus_keyword);
        // The helper is kept across repeated initView calls, so the same helper is reused.
        if (helper == null) {
            helper = new PinDaoSQLiteOpenHelper(mContext);
        }
        return view;
    }

    @Override
    public void initData() {
        initialized=true;
        searchKeyItems = new ArrayList<>();
        mRc_focus_minechannel.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRc_focus_black.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRc_focus_keyword.setLayoutManager(new GridLayoutManager(mContext, 3));
        searchKeyData();
        MineChanneFocuslAdapter myAdapter = new MineChanneFocuslAdapter(MyApplication.getTitles(), MyApplication.getMenuIds(), mContext,getActivity());
        // The same list object passed here is later refilled in place by loadData, which then
        // notifies this adapter.
        keyWordFocusAdapter = new KeyWordFocusAdapter(helper, mContext, searchKeyItems,getActivity());
        TLog.log("searchKeyItems........=="+searchKeyItems.size());
        mRc_focus_minechannel.setAdapter(myAdapter);
        mRc_focus_keyword.setAdapter(keyWordFocusAdapter);
    }

    // 将数据库的东西取出来，添加到集合中
    private void queryData() {
        TLog.log("loadData222222222222222222222222222222");
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        // Reads every row of key with no filter or order; index 1 is name, given the column order
        // id, name in the table's creation.
        Cursor query = readableDatabase.query("key", null, null, null, null, null, null);
        while (query.moveToNext()) {
            String string = query.getString(1);
            TLog.log("string............=="+string);
            searchKeyItems.add(string);
        }
        query.close();
    }

    public void loadData() {
        TLog.log("loadData..........................");
        // Before initData has run, searchKeyItems and the adapter are still null, so the flag
        // skips the refresh.
        if(initialized){
            TLog.log("loadData11111111111111111111111");
            // Clearing first keeps the list from holding each keyword twice after the reread.
            searchKeyItems.clear();
            searchKeyData();
            shuaxin();
        }
    }

    private void shuaxin() {
        keyWordFocusAdapter.notifyDataSetChanged();
    }

    private void searchKeyData() {
        queryData();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        getInstance().loadData();
    }

    public static FocusFragment getInstance(){
       if(foucusFragment==null){
           foucusFragment=new FocusFragment();
       }

        return foucusFragment;
    }




}
