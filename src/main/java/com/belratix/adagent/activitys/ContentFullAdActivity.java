/*
 * Full-screen variant of the content ad page that adds a title bar and a back control. It runs the
 * parent onCreate first, which reads the intent extras and loads the page into the parent layout.
 * It then replaces the content view with its own layout, binds the title and the controls, and
 * sets the title from the extra. Last, it calls initWebView again so the WebView from the new
 * layout is bound and loaded.
 */
package com.belratix.adagent.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belratix.adagent.AdAgent;
import com.belratix.adagent.R;
import com.belratix.adagent.tools.MResource;
import com.belratix.adagent.tools.TLog;

public class ContentFullAdActivity extends ContentAdActivity {

    private TextView tv_title;
    private RelativeLayout rl_clickback, rl_clickshare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the parent reads the "title" and "linkUrl" extras that initViews
        // displays and logs below.
        super.onCreate(savedInstanceState);
        if (AdAgent.as.equals(AdAgent.getId)){
            setContentView(R.layout.belratix_activity_content_full_ad);
        }else {
            setContentView(MResource.getIdByName(ContentFullAdActivity.this,"layout","belratix_activity_content_full_ad"));
        }

        // Views are looked up only after the new layout is set, so findViewById searches this
        // layout rather than the parent's.
        initViews();
        initListener();
        // Rebinds wv_webview to the WebView in this layout and loads it there. Without this call,
        // the field would still point at the parent layout's WebView, which is no longer on
        // screen.
        super.initWebView();

    }

    /**
     * Only the back bar gets a listener; tapping it closes this activity.
     */
    private void initListener() {
        rl_clickback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initViews() {
        if (AdAgent.as.equals(AdAgent.getId)){
            rl_clickback = (RelativeLayout)findViewById(R.id.rl_clickback);
            tv_title = (TextView)findViewById(R.id.tv_title);
            rl_clickshare = (RelativeLayout)findViewById(R.id.rl_clickshare);
        }else {
            rl_clickback = (RelativeLayout)findViewById(MResource.getIdByName(ContentFullAdActivity.this,"id","rl_clickback"));
            tv_title = (TextView)findViewById(MResource.getIdByName(ContentFullAdActivity.this,"id","tv_title"));
            rl_clickshare = (RelativeLayout)findViewById(MResource.getIdByName(ContentFullAdActivity.this,"id","rl_clickshare"));
        }
        // Shows the "title" extra; if the intent had no title, the parent leaves the field null.
        tv_title.setText(super.getContentTitle());
        TLog.log("ContentFullAdActivity=====title   " + super.getContentTitle());
        TLog.log("ContentFullAdActivity=====url    " + super.getLinkUrl());
    }


    public ContentFullAdActivity(String contentViewName) {
        super(contentViewName);
    }

    public ContentFullAdActivity() {
    }
}
