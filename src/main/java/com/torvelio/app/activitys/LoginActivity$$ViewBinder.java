/*
 * Resolves the nine views LoginActivity binds and assigns them to its fields: the quick-register
 * link, the close icon, three third-party login icons, the login button, the phone and password
 * inputs, and the password-visibility toggle. One local View variable is reused for every lookup,
 * and each result is cast to the field's declared type. unbind nulls the same nine fields so the
 * activity no longer holds its views.
 */
package com.torvelio.app.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvelio.app.R;
import com.torvelio.app.custom.ClearableEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the id is missing from the inflated
    // layout. A layout change that drops any one of these ids therefore breaks the whole bind.
    view = (View) finder.findRequiredView(source, R.id.tv_login_quickregist, "field 'mTv_login_quickregist'");
    target.mTv_login_quickregist = (TextView) finder.castView(view, R.id.tv_login_quickregist, "field 'mTv_login_quickregist'");
    view = (View) finder.findRequiredView(source, R.id.iv_login_close, "field 'mIv_login_close'");
    target.mIv_login_close = (ImageView) finder.castView(view, R.id.iv_login_close, "field 'mIv_login_close'");
    view = (View) finder.findRequiredView(source, R.id.iv_login_weixin, "field 'mIv_login_weixin'");
    target.mIv_login_weixin = (ImageView) finder.castView(view, R.id.iv_login_weixin, "field 'mIv_login_weixin'");
    view = (View) finder.findRequiredView(source, R.id.iv_login_weibo, "field 'mIv_login_weibo'");
    target.mIv_login_weibo = (ImageView) finder.castView(view, R.id.iv_login_weibo, "field 'mIv_login_weibo'");
    view = (View) finder.findRequiredView(source, R.id.iv_login_qq, "field 'mIv_login_qq'");
    target.mIv_login_qq = (ImageView) finder.castView(view, R.id.iv_login_qq, "field 'mIv_login_qq'");
    view = (View) finder.findRequiredView(source, R.id.bt_login_login, "field 'mBt_login_login'");
    target.mBt_login_login = (Button) finder.castView(view, R.id.bt_login_login, "field 'mBt_login_login'");
    view = (View) finder.findRequiredView(source, R.id.et_login_phone, "field 'mEt_login_phone'");
    // Both input fields are cast to the app's ClearableEditText, so any other view type under
    // these ids makes castView fail.
    target.mEt_login_phone = (ClearableEditText) finder.castView(view, R.id.et_login_phone, "field 'mEt_login_phone'");
    view = (View) finder.findRequiredView(source, R.id.et_login_password, "field 'mEt_login_password'");
    target.mEt_login_password = (ClearableEditText) finder.castView(view, R.id.et_login_password, "field 'mEt_login_password'");
    view = (View) finder.findRequiredView(source, R.id.iv_login_visiblypwd, "field 'mIv_login_visiblypwd'");
    target.mIv_login_visiblypwd = (ImageView) finder.castView(view, R.id.iv_login_visiblypwd, "field 'mIv_login_visiblypwd'");
  }

  /**
   * Fields are cleared in the same order they were bound. After this call, code that touches them
   * sees null.
   */
  @Override public void unbind(T target) {
    target.mTv_login_quickregist = null;
    target.mIv_login_close = null;
    target.mIv_login_weixin = null;
    target.mIv_login_weibo = null;
    target.mIv_login_qq = null;
    target.mBt_login_login = null;
    target.mEt_login_phone = null;
    target.mEt_login_password = null;
    target.mIv_login_visiblypwd = null;
  }
}
