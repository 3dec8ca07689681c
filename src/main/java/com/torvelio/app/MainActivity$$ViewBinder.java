/*
 * Looks up each view the main screen needs in the inflated layout and stores it in the matching
 * MainActivity field, then clears those same fields when unbinding. bind and unbind handle the
 * same eleven fields, so a view added to one method needs the same change in the other.
 */
package com.torvelio.app;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends com.torvelio.app.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fetches the view by id from source and castView converts it
   * to the field's type. The quoted field text is used in the error raised when a view is missing
   * or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_recom_button, "field 'mRadio_recom_button'");
    target.mRadio_recom_button = finder.castView(view, R.id.radio_recom_button, "field 'mRadio_recom_button'");
    view = finder.findRequiredView(source, R.id.radio_focus_button, "field 'mRadio_focus_button'");
    target.mRadio_focus_button = finder.castView(view, R.id.radio_focus_button, "field 'mRadio_focus_button'");
    view = finder.findRequiredView(source, R.id.radio_mine_button, "field 'mRadio_mine_button'");
    target.mRadio_mine_button = finder.castView(view, R.id.radio_mine_button, "field 'mRadio_mine_button'");
    view = finder.findRequiredView(source, R.id.radio_main_group, "field 'mRadio_main_group'");
    target.mRadio_main_group = finder.castView(view, R.id.radio_main_group, "field 'mRadio_main_group'");
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'mIv_menu'");
    target.mIv_menu = finder.castView(view, R.id.iv_menu, "field 'mIv_menu'");
    // The search layout id is stored in the field named mIv_search, so the field name and the id
    // differ here.
    view = finder.findRequiredView(source, R.id.ll_main_search, "field 'mIv_search'");
    target.mIv_search = finder.castView(view, R.id.ll_main_search, "field 'mIv_search'");
    view = finder.findRequiredView(source, R.id.activity_main_drawlayout, "field 'mActivity_main_drawlayout'");
    target.mActivity_main_drawlayout = finder.castView(view, R.id.activity_main_drawlayout, "field 'mActivity_main_drawlayout'");
    view = finder.findRequiredView(source, R.id.rl_main_menu, "field 'mRl_main_menu'");
    target.mRl_main_menu = finder.castView(view, R.id.rl_main_menu, "field 'mRl_main_menu'");
    view = finder.findRequiredView(source, R.id.rc_drawlayout, "field 'mRc_drawlayout'");
    target.mRc_drawlayout = finder.castView(view, R.id.rc_drawlayout, "field 'mRc_drawlayout'");
    view = finder.findRequiredView(source, R.id.main_linear_gone, "field 'mMain_linear_gone'");
    target.mMain_linear_gone = finder.castView(view, R.id.main_linear_gone, "field 'mMain_linear_gone'");
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'mTv_main_title'");
    target.mTv_main_title = finder.castView(view, R.id.tv_main_title, "field 'mTv_main_title'");
  }

  /**
   * Sets each bound field to null so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRadio_recom_button = null;
    target.mRadio_focus_button = null;
    target.mRadio_mine_button = null;
    target.mRadio_main_group = null;
    target.mIv_menu = null;
    target.mIv_search = null;
    target.mActivity_main_drawlayout = null;
    target.mRl_main_menu = null;
    target.mRc_drawlayout = null;
    target.mMain_linear_gone = null;
    target.mTv_main_title = null;
  }
}
