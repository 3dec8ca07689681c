/*
 * Shows an ad's landing page inside a WebView. onCreate sets the layout, then getInfo copies the
 * intent extras into fields, then initWebView looks up the WebView and loads linkUrl. Layouts and
 * view ids come from R when AdAgent.as equals AdAgent.getId, and are otherwise looked up by name
 * through MResource. While a page loads the WebView is hidden, and a load error replaces the page
 * with a bundled asset page. Subclasses read the extras through the getters.
 */
package com.belratix.adagent.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belratix.adagent.AdAgent;
import com.belratix.adagent.R;
import com.belratix.adagent.tools.MResource;
import com.belratix.adagent.tools.TLog;

public class ContentAdActivity extends SlideAdActivity {

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private String contentViewName;

    public ContentAdActivity(String contentViewName) {
        this.contentViewName=contentViewName;
    }

    public ContentAdActivity() {
    }

    private WebView wv_webview;
    private String linkUrl;
    private String title;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same R-or-MResource choice is made for every layout and id in this package, so both
        // branches must name the same resource.
        if (AdAgent.as.equals(AdAgent.getId)){
            setContentView(R.layout.belratix_activity_content_ad);
        }else {
            setContentView(MResource.getIdByName(ContentAdActivity.this,"layout","belratix_activity_content_ad"));
        }

        // getInfo must run before initWebView, because loadUrl reads linkUrl; reversed, the
        // WebView would get a null URL.
        getInfo();
        initWebView();
        TLog.log("ContentAdActivity=======onCreate");
    }

    /**
     * Public so a subclass can call it again after switching layouts: initView runs first and
     * looks up the WebView in whatever layout is current.
     */
    public void initWebView() {
        initView();
        TLog.log("linkUrl=======================" + linkUrl);
        TLog.log("wv_webview=====================" + wv_webview);
        wv_webview.loadUrl(linkUrl);
        WebSettings webSettings = wv_webview.getSettings();//如果访问的页面中要与Javascript交互,则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        TLog.log("setDomStorageEnabled(true)");
        // The client hides the WebView from onPageStarted until onPageFinished, so a half-rendered
        // page never shows.
        wv_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                wv_webview.setVisibility(View.GONE);
                TLog.log("onPageStarted..+");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wv_webview.setVisibility(View.VISIBLE);
                TLog.log("onPageFinished..+");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                TLog.log("showDetailContent onReceivedError 出错啦...+" + failingUrl);
                // The failing page is replaced by the bundled error page, and that page's own load
                // passes through the same callbacks.
                wv_webview.loadUrl("file:///android_asset/headnews_netfail.html");

            }
        });

        wv_webview.loadUrl(linkUrl);
    }

    private void initView() {
        if (AdAgent.as.equals(AdAgent.getId)){
            wv_webview = (WebView) findViewById(R.id.wv_webview);
        }else {
            wv_webview = (WebView) findViewById(MResource.getIdByName(ContentAdActivity.this,"id","wv_webview"));
        }

    }

    /**
     * Each field is assigned only when its extra is present, so a missing extra leaves the field
     * at its previous value, which is null on first creation.
     */
    private void getInfo() {
        if (getIntent().getStringExtra("linkUrl") != null){
            linkUrl = getIntent().getStringExtra("linkUrl");
        }
        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        }
        if (getIntent().getStringExtra("imageUrl") != null){
            imageUrl = getIntent().getStringExtra("imageUrl");
        }
    }

    /**
     * These getters let ContentFullAdActivity read the extras after super.onCreate has filled
     * them.
     */
    public String getLinkUrl(){
        return linkUrl;
    }

    public String getContentTitle(){
        return title;
    }

    public String getImageUrl(){
        return imageUrl;
    }


}
