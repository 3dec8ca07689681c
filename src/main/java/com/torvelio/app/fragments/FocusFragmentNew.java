/*
 * Fragment with two rows that each open a screen: the black row starts BlackNewActivity and the
 * keyword row starts KeyWordActivty. initView inflates the layout and finds both rows; initData
 * then attaches the click listeners, so it must run after initView or the row fields are still
 * null.
 */
package com.torvelio.app.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvelio.app.R;
import com.torvelio.app.activitys.BlackNewActivity;
import com.torvelio.app.activitys.KeyWordActivty;

public class FocusFragmentNew extends BaseFragment {

    private RelativeLayout mrl_focus_black;
    private RelativeLayout mrl_focus_keyword;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.stone_focusnew_layout, null);
        mrl_focus_black = (RelativeLayout) view.findViewById(R.id.rl_focus_black);
        mrl_focus_keyword = (RelativeLayout) view.findViewById(R.id.rl_focus_keyword);
        return view;
    }

    @Override
    public void initData() {

        mrl_focus_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BlackNewActivity.class);
                // Qualified with FocusFragmentNew.this because inside the anonymous listener this
                // refers to the listener, which has no startActivity.
                FocusFragmentNew.this.startActivity(intent);
            }
        });

        mrl_focus_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, KeyWordActivty.class);
                FocusFragmentNew.this.startActivity(intent);
            }
        });



    }



}
