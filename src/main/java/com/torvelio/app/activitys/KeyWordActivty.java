/*
 * Lists stored keywords in a three-column grid. onCreate creates the database helper, binds the
 * views and wires the close icon. initData then reads every row of the "key" table into
 * searchKeyItems and hands that same list and the helper to KeyWordFocusAdapter. The helper must
 * exist before initData runs, because queryData opens the database through it.
 */
package com.torvelio.app.activitys;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvelio.app.R;
import com.torvelio.app.adapter.KeyWordFocusAdapter;
import com.torvelio.app.db.PinDaoSQLiteOpenHelper;
import com.belratix.allavel.tools.TLog;

import java.util.ArrayList;

public class KeyWordActivty extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rc_focus_keyword)
    RecyclerView mRc_focus_keyword;
    @Bind(R.id.iv_keyword_stone)
    ImageView mIv_keyword_stone;
    /**
     * The same helper instance is passed to KeyWordFocusAdapter, so the activity and the adapter
     * share one database helper.
     */
    private PinDaoSQLiteOpenHelper helper;
    private ArrayList<String> searchKeyItems;
    private KeyWordFocusAdapter keyWordFocusAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_word_activty);
        helper = new PinDaoSQLiteOpenHelper(this);
        ButterKnife.bind(this);
        // Binding on the line above must come first, because the field is still null before
        // ButterKnife.bind.
        mIv_keyword_stone.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The list is filled before the adapter is created, so the grid holds the stored keywords
        // from its first layout.
        searchKeyItems = new ArrayList<>();
        searchKeyData();
        mRc_focus_keyword.setLayoutManager(new GridLayoutManager(this, 3));
        keyWordFocusAdapter = new KeyWordFocusAdapter(helper,this, searchKeyItems, this);
        mRc_focus_keyword.setAdapter(keyWordFocusAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_keyword_stone:
                finish();
                break;
        }
    }

    private void queryData() {
        TLog.log("loadData222222222222222222222222222222");
        SQLiteDatabase db = helper.getReadableDatabase();
        // Null columns and filters return every column of every row in the table's default order.
        // An empty table leaves searchKeyItems empty.
        Cursor cursor = db.query("key", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Column index 1 is read, so the keyword text is expected in the table's second
            // column.
            String title = cursor.getString(1);
            TLog.log("string............==" + title);
            searchKeyItems.add(title);
        }
        // Closing the cursor releases its rows. The database itself stays reachable through the
        // helper.
        cursor.close();
    }

    private void searchKeyData() {
        queryData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
