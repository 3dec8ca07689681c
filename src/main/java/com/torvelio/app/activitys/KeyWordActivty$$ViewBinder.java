/*
 * Binds the keyword RecyclerView and the close icon of KeyWordActivty by id, casting each one to
 * its field type. unbind sets both fields back to null.
 */
package com.torvelio.app.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torvelio.app.R;

public class KeyWordActivty$$ViewBinder<T extends KeyWordActivty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted string only names the field in the error raised when the id is missing or the
        // view has the wrong type.
        View view = (View) finder.findRequiredView(source, R.id.rc_focus_keyword, "field 'mRc_focus_keyword'");
        target.mRc_focus_keyword = (RecyclerView) finder.castView(view, R.id.rc_focus_keyword, "field 'mRc_focus_keyword'");
        View view2 = (View) finder.findRequiredView(source, R.id.iv_keyword_stone, "field 'mIv_keyword_stone'");
        target.mIv_keyword_stone = (ImageView) finder.castView(view2, R.id.iv_keyword_stone, "field 'mIv_keyword_stone'");
    }

    @Override
    public void unbind(T target) {
        target.mRc_focus_keyword = null;
        target.mIv_keyword_stone = null;
    }
}
