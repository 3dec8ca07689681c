/*
 * Builds its view from stone_mine_layout in initView. Once BaseFragment calls initData, it makes
 * the two rows open LoginActivity and SettingActivity. initData reads the row fields that initView
 * sets, so it relies on initView having run first.
 */
package com.torvelio.app.fragments;

import android.content.Intent;
import android.view.View;

import com.torvelio.app.R;
import com.torvelio.app.activitys.LoginActivity;
import com.torvelio.app.activitys.SettingActivity;

/**
 * 我的界面: opens the login and the settings screens.
 */
public class MineFragment extends BaseFragment {

    private View mrl_mine_login;
    private View mrl_mine_setting;

    @Override
    public View initView() {
        // Inflated with no parent, so the layout's root is attached only when the fragment's
        // container adds the returned view.
        View view = View.inflate(mContext, R.layout.stone_mine_layout, null);
        mrl_mine_login = view.findViewById(R.id.rl_mine_login);
        mrl_mine_setting = view.findViewById(R.id.rl_mine_setting);
        return view;
    }

    @Override
    public void initData() {
        // If the layout lacked either id, findViewById would have returned null and this call
        // would throw.
        mrl_mine_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
        mrl_mine_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SettingActivity.class));
            }
        });
    }
}
