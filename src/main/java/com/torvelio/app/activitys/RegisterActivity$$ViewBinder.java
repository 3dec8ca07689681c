/*
 * Binds the register screen's views onto a RegisterActivity. bind looks up each required view by
 * its resource id in the given source and casts it to the type of the matching target field, and
 * unbind sets those same seven fields back to null. The quoted field names appear only in the
 * error text when a view is missing or has the wrong type.
 */
package com.torvelio.app.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvelio.app.R;
import com.torvelio.app.custom.ClearableEditText;

public class RegisterActivity$$ViewBinder<T extends com.torvelio.app.activitys.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws instead of returning null. The layout must
   * therefore hold all seven ids before the activity's listeners are set up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_register_close, "field 'iv_register_close'");
    target.iv_register_close = finder.castView(view, R.id.iv_register_close, "field 'iv_register_close'");
    view = finder.findRequiredView(source, R.id.tv_register_sendcode, "field 'mTv_register_sendcode'");
    target.mTv_register_sendcode = finder.castView(view, R.id.tv_register_sendcode, "field 'mTv_register_sendcode'");
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'mEt_register_phone'");
    target.mEt_register_phone = finder.castView(view, R.id.et_register_phone, "field 'mEt_register_phone'");
    view = finder.findRequiredView(source, R.id.et_register_code, "field 'mEt_register_code'");
    target.mEt_register_code = finder.castView(view, R.id.et_register_code, "field 'mEt_register_code'");
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'mEt_register_password'");
    target.mEt_register_password = finder.castView(view, R.id.et_register_password, "field 'mEt_register_password'");
    view = finder.findRequiredView(source, R.id.bt_register_action, "field 'mBt_register_action'");
    target.mBt_register_action = finder.castView(view, R.id.bt_register_action, "field 'mBt_register_action'");
    view = finder.findRequiredView(source, R.id.iv_register_visiblepw, "field 'mIv_register_visiblepw'");
    target.mIv_register_visiblepw = finder.castView(view, R.id.iv_register_visiblepw, "field 'mIv_register_visiblepw'");
  }

  /**
   * Clears exactly the fields that bind filled, so the target keeps no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.iv_register_close = null;
    target.mTv_register_sendcode = null;
    target.mEt_register_phone = null;
    target.mEt_register_code = null;
    target.mEt_register_password = null;
    target.mBt_register_action = null;
    target.mIv_register_visiblepw = null;
  }
}
