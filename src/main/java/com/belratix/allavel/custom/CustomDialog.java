/*
 * Shows a looping frame-by-frame loading animation inside a dialog. The constructor chooses how to
 * find the layout, the image view and eleven drawables: through the generated R class, or by
 * looking up the same names at runtime through ResourceUtils, depending on whether NewsAgent.as
 * equals NewsAgent.getId. Either way it chains the frames into an AnimationDrawable, sets it as
 * the image's background, starts it and installs the inflated view as the dialog content.
 */
package com.belratix.allavel.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belratix.allavel.NewsAgent;
import com.belratix.allavel.R;
import com.belratix.allavel.tools.ResourceUtils;

/**
 * 自定义样式的dialog
 *
 */
public class CustomDialog extends Dialog {
	
	private AnimationDrawable mAnimation;
	private ImageView iv;
	private View mView;
	
	/**
	 * NewApi is suppressed because View.setBackground exists only from API level 16.
	 */
	@SuppressLint("NewApi")
	public CustomDialog(Context context) {
		// The theme is resolved by name through ResourceUtils in both branches, not through R.
		super(context,ResourceUtils.getResourceId(context, "style", "LoadDialog"));
		
		// Both branches use the same resource names and differ only in how the ids are found, so
		// renaming a resource means updating both branches.
		if(NewsAgent.as.equals(NewsAgent.getId)){
			//加载布局文件
			mView = LayoutInflater.from(context).inflate(R.layout.belratix_loading_process_dialog, null);
			//获取组件
			iv = (ImageView) mView.findViewById(R.id.belratix_iv_loading);
			//获取动画资源
			mAnimation = new AnimationDrawable();
			
			// Eleven frames of 100 ms each make one cycle last 1100 ms.
			mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00003), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00004), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00005), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00006), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00007), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00008), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00009), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00010), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00011), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00012), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00013), 100);
		}else{
			//加载布局文件
			mView = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", "belratix_loading_process_dialog"), null);
			//获取组件
			iv = (ImageView) mView.findViewById(ResourceUtils.getResourceId(context, "id", "belratix_iv_loading"));
			//获取动画资源
			mAnimation = new AnimationDrawable();
			
			mAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtils.getResourceId(context, "drawable", "loading_00003")), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtils.getResourceId(context, "drawable", "loading_00004")), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtils.getResourceId(context, "drawable", "loading_00005")), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtils.getResourceId(context, "drawable", "loading_00006")), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtils.getResourceId(context, "drawable", "loading_00007")), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtils.getResourceId(context, "drawable", "loading_00008")), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtils.getResourceId(context, "drawable", "loading_00009")), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtils.getResourceId(context, "drawable", "loading_00010")), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtils.getResourceId(context, "drawable", "loading_00011")), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtils.getResourceId(context, "drawable", "loading_00012")), 100);
			mAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtils.getResourceId(context, "drawable", "loading_00013")), 100);
			
		}
		
		// Not one-shot, so the eleven-frame cycle repeats until the animation is stopped.
		mAnimation.setOneShot(false);
         
        // Set as the background rather than the image, so any src drawable on this ImageView is
        // drawn on top of the animation.
        iv.setBackground(mAnimation);
         
        // Started during construction, before the dialog is shown, so the first frames may already
        // have played by the time it appears.
        if (mAnimation != null && !mAnimation.isRunning()){
        	mAnimation.start();
		}
		//设置进去
		setContentView(mView);
	}

}
