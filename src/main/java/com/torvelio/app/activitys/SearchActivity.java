/*
 * Search screen with a history of keywords kept in the key table of the database behind
 * PinDaoSQLiteOpenHelper. Every edit of the input reruns queryData, which lists stored names
 * containing the text, newest id first. Pressing Enter stores a new keyword. The search button
 * opens SearchContentActivity with the keyword and stores it. The clear button empties the table
 * and reloads the list. tempName, set by the text watcher, carries the current raw text to
 * checkContent.
 */
package com.torvelio.app.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvelio.app.R;
import com.torvelio.app.baseurl.Constant;
import com.torvelio.app.custom.MyListView;
import com.torvelio.app.db.PinDaoSQLiteOpenHelper;
import com.torvelio.app.tools.ToastUtil;
import com.belratix.allavel.tools.TLog;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in a field initializer with the activity as context. Each database method opens its
     * own connection from it.
     */
    private PinDaoSQLiteOpenHelper helper = new PinDaoSQLiteOpenHelper(this);
    private SimpleCursorAdapter adapter;
    /**
     * Holds the writable database only between the open and close calls in insertData and
     * deleteData.
     */
    private SQLiteDatabase db;
    @Bind(R.id.rl_search_content)
    EditText mRl_search_content;
    @Bind(R.id.lv_search_content)
    MyListView mLv_search_content;
    @Bind(R.id.tv_search_result)
    TextView mTv_search_result;
    @Bind(R.id.rl_search_action)
    RelativeLayout mRl_search_action;
    @Bind(R.id.tv_search_clearall)
    TextView mTv_search_clearall;
    private List<String> datasList;
    /**
     * Untrimmed input text from the last edit. It is null until the first edit, and checkContent
     * uses it as the search extra and the stored keyword.
     */
    private String tempName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initData();
        initListener();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        datasList = new ArrayList<>();
    }

    /**
     * 初始化点击监听事件
     */
    private void initListener() {

        mRl_search_action.setOnClickListener(this);
        mTv_search_clearall.setOnClickListener(this);

        mRl_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            //软键盘回车键按下时调用
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The key listener fires for both key down and key up. Filtering on ACTION_DOWN
                // stores the keyword once per Enter press, and returning false lets the EditText
                // still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //按下回车键时收起软键盘
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // The trimmed text is stored only if it is not empty and that exact name is not
                    // already in the key table. Afterwards the list is reloaded with the full history.
                    boolean b = hasData(mRl_search_content.getText().toString().trim());
                        if (!b && !mRl_search_content.getText().toString().trim().isEmpty()) {
                            insertData(mRl_search_content.getText().toString().trim());
                            //查询列表数据并绑定到cursor適配器
                            queryData("");
                        }
                    // Shown on every Enter press, whether or not a keyword was stored.
                    ToastUtil.showToast(SearchActivity.this, Toast.LENGTH_SHORT, "click");
                }
                return false;
            }
        });

        mRl_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Whitespace-only text counts as empty for the heading. The query below uses the
                // untrimmed text, so " a" matches only names containing a space followed by a.
                if (s.toString().trim().length() == 0) {
                    mTv_search_result.setText("搜索历史");
                } else {
                    mTv_search_result.setText("搜索结果");
                }
                tempName = mRl_search_content.getText().toString();//关键字
                queryData(tempName);
            }
        });


    }


    private void insertData(String tempNames) {
        TLog.log("向数据库中插入数据............tempNames==" + tempNames);
        // The keyword goes both into the in-memory list and into the table. The database is closed
        // after each write.
        datasList.add(tempNames);
        db = helper.getWritableDatabase();
        db.execSQL("insert into key(name) values(?)", new Object[]{tempNames});
        db.close();
    }

    /**
     * 查询表中有没有重复的关键词
     */
    private boolean hasData(String tempNames) {
        // Exact match on name. The cursor is closed before returning, so only whether a row exists
        // is kept.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from key where name =?", new String[]{tempNames});
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    /**
     * 删除表中的数据
     */

    private void deleteData() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from key");
        db.close();
    }

    private void queryData(String tempName) {
        // The % wrapping makes LIKE a substring match, so an empty string lists every row. id is
        // aliased to _id because SimpleCursorAdapter requires that column.
        Cursor cursor = helper.getReadableDatabase().rawQuery("select id as _id,name from key where name like ? order by id desc ", new String[]{"%" + tempName + "%"});
        // A new adapter over a new cursor replaces the old one, whose cursor is closed, on every query.
        if (adapter != null) {
            adapter.getCursor().close();
        }
        // Shows each row's name column in the text1 view of the item layout.
        adapter = new SimpleCursorAdapter(this, R.layout.item_search_layout, cursor, new String[]{"name"}, new int[]{R.id.text1}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mLv_search_content.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_action: {
                checkContent();
                break;
            }
            case R.id.tv_search_clearall: {
                // Deletes every keyword, then reloads with an empty filter so the list shows the
                // now empty table.
                deleteData();
                queryData("");
                break;
            }
            default:
                break;
        }
    }

    /**
     * 检查输入框內容.为空不准点击
     */
    private void checkContent() {
        // Only this emptiness check trims. The extra and the stored keyword use tempName, so "
        // shoes" is sent and saved with its leading spaces, as a different row from the trimmed
        // "shoes" that Enter stores.
        if (mRl_search_content.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast(this, Toast.LENGTH_SHORT, "请输入内容");
        } else {
            Intent intent = new Intent(this, SearchContentActivity.class);
            intent.putExtra(Constant.SEARCH_CONTENT, tempName);
            startActivity(intent);

			// Inserted only after the next activity is started, and only when that exact text is
			// not stored yet.
			if (!hasData(tempName)) {
                TLog.log("搜索关键词插入数据库..........."+tempName);
                insertData(tempName);
            }
        }
    }
}
