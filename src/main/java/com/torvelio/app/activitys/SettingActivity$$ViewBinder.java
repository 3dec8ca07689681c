/*
 * ButterKnife binder for SettingActivity: bind looks up the logout row by id and stores it in
 * mRl_setting_loginout, and unbind clears that field.
 */
package com.torvelio.app.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torvelio.app.R;

/**
 * 设置界面
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the layout has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.rl_setting_loginout, "field 'mRl_setting_loginout'");
        target.mRl_setting_loginout = finder.castView(view, R.id.rl_setting_loginout, "field 'mRl_setting_loginout'");
    }

    @Override
    public void unbind(T target) {
        target.mRl_setting_loginout = null;
    }
}
