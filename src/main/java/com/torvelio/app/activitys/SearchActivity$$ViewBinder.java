/*
 * Binds the search screen's five views onto a SearchActivity. bind finds each required view by
 * resource id in the source and casts it to the target field's type, and unbind nulls the same
 * fields.
 */
package com.torvelio.app.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvelio.app.R;
import com.torvelio.app.custom.MyListView;

public class SearchActivity$$ViewBinder<T extends com.torvelio.app.activitys.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_search_content, "field 'mRl_search_content'");
    // castView takes its type from this assignment, so the view must be an EditText in the layout.
    // A mismatch fails during bind, and the quoted field name appears in the message.
    target.mRl_search_content = finder.castView(view, R.id.rl_search_content, "field 'mRl_search_content'");
    view = finder.findRequiredView(source, R.id.lv_search_content, "field 'mLv_search_content'");
    target.mLv_search_content = finder.castView(view, R.id.lv_search_content, "field 'mLv_search_content'");
    view = finder.findRequiredView(source, R.id.tv_search_result, "field 'mTv_search_result'");
    target.mTv_search_result = finder.castView(view, R.id.tv_search_result, "field 'mTv_search_result'");
    view = finder.findRequiredView(source, R.id.rl_search_action, "field 'mRl_search_action'");
    target.mRl_search_action = finder.castView(view, R.id.rl_search_action, "field 'mRl_search_action'");
    view = finder.findRequiredView(source, R.id.tv_search_clearall, "field 'mTv_search_clearall'");
    target.mTv_search_clearall = finder.castView(view, R.id.tv_search_clearall, "field 'mTv_search_clearall'");
  }

  /**
   * Clears exactly the fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.mRl_search_content = null;
    target.mLv_search_content = null;
    target.mTv_search_result = null;
    target.mRl_search_action = null;
    target.mTv_search_clearall = null;
  }
}
