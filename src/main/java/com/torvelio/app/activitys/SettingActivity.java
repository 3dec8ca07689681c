/*
 * Settings screen with one handled action, logout. onCreate opens the FIRST_SP preferences, keeps
 * one editor, binds the logout row with ButterKnife and listens for clicks. A click removes the
 * stored FIRST_USER_KEY value and closes the screen.
 */
package com.torvelio.app.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvelio.app.R;
import com.torvelio.app.baseurl.Constant;
import com.torvelio.app.tools.TLog;

public class SettingActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.rl_setting_loginout)
    RelativeLayout mRl_setting_loginout;

    private SharedPreferences sp;
    private SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);

        sp = getSharedPreferences(Constant.FIRST_SP, Context.MODE_PRIVATE);
        edit = sp.edit();

        // Binding after setContentView means the row exists to be found. The listener set on the
        // next line depends on this field being filled.
        ButterKnife.bind(this);

        mRl_setting_loginout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_setting_loginout:
                settingLoginout();
                break;

        }
    }

    //退出登录
    private void settingLoginout() {

        TLog.log("settingLoginout..........退出登录.......");

        edit.remove(Constant.FIRST_USER_KEY);
        // commit writes the removal synchronously, before finish closes the screen.
        edit.commit();

        finish();
    }

}
