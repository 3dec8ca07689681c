/*
 * AlertDialog.Builder subclass that inflates a layout into the dialog, builds and shows it, then
 * resizes its window to a fraction of the screen width. The width defaults to 80% of the screen at
 * construction and can be changed with setWidthRadio before showDialog. setView(int) must run
 * before getViewById, and showDialog before dismiss, since those methods use mView and mDialog set
 * by the earlier calls.
 */
package com.torvelio.app.custom;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义全局弹出框
 */
public class CustomDialog extends AlertDialog.Builder {

    private Context mContext;
    private AlertDialog mDialog;
    private View mView;
    private int mDialogWidth;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * 初始化属性
     */
    private void init(Context context) {
        mContext = context;
        // mContext is set first because getScreenWidth reads it; a 1080-pixel-wide screen gives
        // 864.
        mDialogWidth = (int) (getScreenWidth() * 0.8);// 默认屏幕的80%
    }

    /**
     * 设置弹出框显示的View布局
     *
     * @param layoutResID 需要显示的View布局ID
     */
    public CustomDialog setView(int layoutResID) {
        mView = LayoutInflater.from(mContext).inflate(layoutResID, null);
        //调用Builder的setView
        return (CustomDialog) super.setView(mView);
    }

    /**
     * 设置Dialog的宽度为屏幕的百分之多少
     * <p/>
     * 例如：0.8表示设置宽度为屏幕的百分之80
     *
     * @param widthRadio 0.8表示屏幕的80%
     */
    public CustomDialog setWidthRadio(float widthRadio) {
        mDialogWidth = (int) (getScreenWidth() * widthRadio);
        return this;
    }

    /**
     * 显示弹出框
     */
    public void showDialog() {
        mDialog = create();
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is changed; the height keeps the value the window already had.
        params.width = mDialogWidth;
        window.setAttributes(params);
    }

    /**
     * 根据ID获取View
     *
     * @param resId view的ID
     */
    public View getViewById(int resId) {
        View view = mView.findViewById(resId);
        return view;
    }

    /**
     * 弹出框消失
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * 获取屏幕宽度 像素
     */
    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }
}
