package com.belratix.adagent.itf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.tools.TLog;

/**
 * Joins an H5 ad page to the SDK: the page calls CPlusBJsAdInterface.openAd(linkUrl, title) on a
 * tap, which opens the registered content activity as the other ad views do.
 */
public class CPlusBJsAdInterface {

	private Context mContext;
	private ContentAdActivity mContentAdActivity;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public CPlusBJsAdInterface(Context context, WebView webView, ContentAdActivity contentAdActivity) {
		mContext = context;
		mContentAdActivity = contentAdActivity;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "CPlusBJsAdInterface");
	}

	@JavascriptInterface
	public void openAd(String linkUrl, String title) {
		TLog.log("CPlusBJsAdInterface openAd linkUrl=" + linkUrl);
		Intent intent = new Intent(mContext, mContentAdActivity.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("linkUrl", linkUrl);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
	}
}
