/*
 * Drives the two ad content screens and the H5 ad bridge under Robolectric, with no network. The
 * first two tests start each screen from an intent built by opening, which carries the same link
 * and title extras, then read the web view's last loaded URL from its shadow. The third test
 * registers ContentFullAdActivity for an H5 tag and loads an ad page into a bare WebView. It then
 * calls the page's JavaScript interface directly, as page script would, and reads the screen that
 * interface asked for as the host activity's next started intent.
 */
package com.belratix.adagent.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belratix.adagent.AdAgent;
import com.belratix.adagent.R;
import com.belratix.adagent.itf.CPlusBJsAdInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The screens an ad tap opens, and an H5 ad page joined to the SDK. */
@RunWith(RobolectricTestRunner.class)
public class ContentAdActivityTest {

    private static final String LINK = "http://127.0.0.1/landing";
    /**
     * Asset page the content screen loads in place of the link when the page fails.
     */
    private static final String NETFAIL = "file:///android_asset/headnews_netfail.html";

    @Test
    public void contentScreenLoadsTheLinkAndTheBundledPageOnAnError() throws Exception {
        ContentAdActivity activity = Robolectric.buildActivity(ContentAdActivity.class, opening(ContentAdActivity.class)).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.wv_webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(LINK, shadow.getLastLoadedUrl());

        // Calls the client's error callback by hand, as a failed host lookup would, because the
        // shadow web view loads nothing and so reports no errors itself.
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", LINK);
        assertEquals(NETFAIL, shadow.getLastLoadedUrl());
        // Opening the asset proves the fallback page is bundled: open throws IOException when the
        // file is missing, and the test declares that exception.
        activity.getAssets().open("headnews_netfail.html").close();
    }

    @Test
    public void fullContentScreenShowsTheTitleAndItsBackAreaClosesIt() {
        ContentFullAdActivity activity = Robolectric.buildActivity(ContentFullAdActivity.class, opening(ContentFullAdActivity.class)).setup().get();
        assertEquals("Title", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(LINK, shadowOf((WebView) activity.findViewById(R.id.wv_webview)).getLastLoadedUrl());

        activity.findViewById(R.id.rl_clickback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anH5AdPageOpensTheRegisteredContentScreenWithItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(activity);
        // Registers the full screen for tag h5 before the page is loaded, and the started intent
        // checked below names that class.
        AdAgent.createContentAdFullViewActivity("h5");
        AdAgent.loadH5Ad(activity, web, "h5");
        assertTrue(web.getSettings().getJavaScriptEnabled());

        ((CPlusBJsAdInterface) shadowOf(web).getJavascriptInterface("CPlusBJsAdInterface")).openAd(LINK, "Title");
        // openAd started the screen through the host activity, so that activity's shadow holds the
        // intent.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentFullAdActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(LINK, opened.getStringExtra("linkUrl"));
        assertEquals("Title", opened.getStringExtra("title"));
    }

    /**
     * Builds the launch intent both content screens read, using the same extra names, linkUrl and
     * title, that the H5 bridge writes.
     */
    private static Intent opening(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("linkUrl", LINK).putExtra("title", "Title");
    }
}
