/*
 * Looks up the two views a BlackNewActivity binds by id, casts each one to its field type and
 * stores it on the activity. unbind clears both fields again, so the activity no longer holds
 * those views.
 */
package com.torvelio.app.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torvelio.app.R;

public class BlackNewActivity$$ViewBinder<T extends BlackNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // If the layout lacks this id, findRequiredView fails with an error naming the quoted
        // field instead of leaving the field null.
        View view = (View) finder.findRequiredView(source, R.id.iv_black_stone, "field 'mIv_black_stone'");
        target.mIv_black_stone = (ImageView) finder.castView(view, R.id.iv_black_stone, "field 'mIv_black_stone'");
        View view2 = (View) finder.findRequiredView(source, R.id.rc_focus_minechannel, "field 'mRc_focus_minechannel'");
        target.mRc_focus_minechannel = (RecyclerView) finder.castView(view2, R.id.rc_focus_minechannel, "field 'mRc_focus_minechannel'");
    }

    @Override
    public void unbind(T target) {
        target.mIv_black_stone = null;
        target.mRc_focus_minechannel = null;
    }
}
