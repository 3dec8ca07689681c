/*
 * Shows a three-column grid of channel items built from the title and menu-id lists held by
 * MyApplication. onCreate must inflate the layout before ButterKnife.bind so that the bound fields
 * exist when initData uses them.
 */
package com.torvelio.app.activitys;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvelio.app.R;
import com.torvelio.app.adapter.MineChanneFocuslAdapter;
import com.torvelio.app.application.MyApplication;

public class BlackNewActivity extends BaseActivity {

    @Bind(R.id.iv_black_stone)
    ImageView mIv_black_stone;
    @Bind(R.id.rc_focus_minechannel)
    RecyclerView mRc_focus_minechannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_new);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Sets three columns per row. The adapter is given this activity in both of its last two
        // arguments.
        mRc_focus_minechannel.setLayoutManager(new GridLayoutManager(this, 3));
        MineChanneFocuslAdapter myAdapter = new MineChanneFocuslAdapter(MyApplication.getTitles(), MyApplication.getMenuIds(), this, this);
        mRc_focus_minechannel.setAdapter(myAdapter);
    }
}
