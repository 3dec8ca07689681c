/*
 * Drives the ad SDK end to end under Robolectric, with a MockWebServer acting as the ad server.
 * /promotion answers with whatever JSON the test last put in answer, /clk accepts click reports,
 * and every other path, such as an image load, gets a 404. Each test resets the SDK statics and
 * reruns init, then creates ads through AdAgent and hosts the fragments in fresh activities. It
 * then checks the request sent, the views built, the address Glide was asked to load, the
 * SharedPreferences written, and the report and intent a tap produces.
 */
package com.belratix.adagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.activitys.ContentFullAdActivity;
import com.belratix.adagent.adapter.ListViewAdapter;
import com.belratix.adagent.fragment.AdFragment;
import com.belratix.adagent.fragment.ContentFragment;
import com.belratix.adagent.fragment.FeedFragment;
import com.belratix.adagent.fragment.ScreamFragment;
import com.belratix.adagent.handle.SDKConfig;
import com.belratix.adagent.tools.AndroidUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The ad SDK as a caller uses it, against a MockWebServer ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdAgentTest {

    /**
     * These are the id fields a click report must echo. ad() gives each one the value field +
     * "-1", except is_default, which both the ads and the reports carry as "N".
     */
    private static final String[] FIELDS = {"ad_id", "order_id", "material_id", "ad_type",
            "is_default", "group_id", "plan_id", "originality_id", "media_id"};

    private final MockWebServer server = new MockWebServer();
    /**
     * volatile because the server's dispatcher thread reads answer while the test thread changes
     * it between calls.
     */
    private volatile String answer = "";
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/promotion")) {
                    return new MockResponse().setBody(answer);
                }
                return new MockResponse().setResponseCode(request.getPath().startsWith("/clk") ? 200 : 404);
            }
        });
        server.start();
        // The SDK adds the uuid after u= and the other query parameters after that, so ad requests
        // reach the mock server, where the tests read them back with queryParameter.
        AdAgent.baseurl = server.url("/promotion").toString() + "?from=m&u=";
        SDKConfig.send_pro_url = server.url("/clk").toString();
        // Static state outlives a single test in the same JVM. The default flag, the cached ad
        // list and the fragments kept by name are therefore reset before each test.
        SDKConfig.is_default = "N";
        ReflectionHelpers.setStaticField(SDKConfig.class, "adInfos", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(AdAgent.class, "fragmentMap")).clear();
        app = RuntimeEnvironment.getApplication();
        restart();
    }

    @After
    public void tearDown() throws Exception {
        AdAgent.getId = "eclipse";
        server.shutdown();
    }

    @Test
    public void initMakesAUuidOnceAndKeepsItAcrossStarts() {
        // The first init must create a uuid; ten characters is taken as the least a real one has.
        String uuid = AdAgent.getUuid();
        assertTrue(uuid.length() >= 10);
        restart();
        assertEquals(uuid, AdAgent.getUuid());

        // A uuid saved while the SDK is already inited is ignored by a second init, which returns
        // early. It is picked up only after isInited is cleared.
        AndroidUtils.saveUUID(app, "saved-by-another-start");
        AdAgent.init(app);
        assertEquals(uuid, AdAgent.getUuid());
        restart();
        assertEquals("saved-by-another-start", AdAgent.getUuid());
    }

    @Test
    public void aSavedUuidTooShortToBeOneIsReplacedAndSaved() {
        // "short" has five characters, too few to be kept, so init must replace it and write the
        // new value back.
        AndroidUtils.saveUUID(app, "short");
        restart();
        assertNotEquals("short", AdAgent.getUuid());
        assertEquals(AdAgent.getUuid(), AndroidUtils.readUUID(app));
    }

    @Test
    public void splashAdShowsItsImageAndATapReportsAndOpensTheContentScreen() throws Exception {
        // A code_type "4" answer with two images. The splash ad shows and saves only the first.
        answer = ad("4", "N", img(1), img(2));
        AdAgent.createContentAdViewActivity("content");
        // The arguments are the code id, the name the fragment is kept under, the ad kind, whether
        // taps are handled, and the name of the content screen registered just above.
        AdAgent.createNativeAd("code-4", "splash", RAgentIDA.SCREAM, true, "content");

        // The request must carry the uuid, the code id, width 800, height 600, and the device
        // resolution in the same form AndroidUtils.getRS builds.
        HttpUrl asked = take("/promotion").getRequestUrl();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(AdAgent.getUuid(), asked.queryParameter("u"));
        assertEquals("code-4", asked.queryParameter("code_id"));
        assertEquals("600", asked.queryParameter("height"));
        assertEquals("800", asked.queryParameter("width"));
        assertEquals(dm.widthPixels + "x" + dm.heightPixels, asked.queryParameter("resolution"));

        AdFragment splash = AdAgent.getAdNativeFragment("splash");
        assertTrue(splash instanceof ScreamFragment);
        View image = host(splash).findViewById(R.id.iv_welcome_image);
        assertEquals(img(1), shownImage(image));
        // The shown address is also saved under the URL1 preferences, which the failed-request
        // test later reads back.
        assertEquals(img(1), saved("URL1"));

        // performClick runs the listener at once, but the report travels over HTTP, so take waits
        // for it.
        image.performClick();
        assertReport("code-4");
        assertOpened(ContentAdActivity.class, "Title");
    }

    @Test
    public void feedAdGivesRowsOfOneOrThreeImagesAndATapReportsAndOpensTheContentScreen() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        answer = ad("3", "N", img(1));
        AdAgent.createContentAdViewActivity("content");
        AdAgent.createNativeAd("code-3", "feed", RAgentIDA.LISTVIEW, true, "content");

        AdFragment feed = AdAgent.getAdNativeFragment("feed");
        assertTrue(feed instanceof FeedFragment);
        ListView list = (ListView) host(feed).findViewById(R.id.lv_listview);
        assertTrue(list.getAdapter() instanceof ListViewAdapter);
        // One ad gives one row in the feed fragment's own list.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Title", text(list.getChildAt(0), R.id.tv_title));

        // With no convertView and a one-image ad, the single-image row layout is built.
        View row = AdAgent.createListViewAd(activity, 0, null, list);
        assertEquals("Title", text(row, R.id.tv_title));
        assertEquals("Owner", text(row, R.id.tv_media));
        assertEquals(img(1), shownImage(row.findViewById(R.id.iv_image)));
        row.findViewById(R.id.iv_image).performClick();
        assertReport("code-3");
        assertOpened(ContentAdActivity.class, "Title");

        // Three images switch the row to the three-image layout. Naming the "full" screen makes
        // the tap open ContentFullAdActivity instead.
        answer = ad("3", "N", img(1), img(2), img(3));
        AdAgent.createContentAdFullViewActivity("full");
        AdAgent.createNativeAd("code-3b", "feed", RAgentIDA.LISTVIEW, true, "full");
        row = AdAgent.createListViewAd(activity, 0, null, list);
        assertEquals("Title", text(row, R.id.tv_title_many));
        assertEquals("Owner", text(row, R.id.tv_media_many));
        assertEquals(img(3), shownImage(row.findViewById(R.id.iv_image_third)));
        // In this layout the tap target is the image strip, not a single image.
        row.findViewById(R.id.ll_linear_image).performClick();
        assertReport("code-3b");
        assertOpened(ContentFullAdActivity.class, "Title");
    }

    @Test
    public void contentAdShowsItsFirstImageAndSavesIt() throws Exception {
        answer = ad("5", "N", img(1), img(2));
        // code_type "5" is the content ad. Its fragment shows the first image and saves it under
        // URL2.
        AdAgent.createNativeAd("code-5", "detail", RAgentIDA.CONTENT, true, "content");

        AdFragment content = AdAgent.getAdNativeFragment("detail");
        assertTrue(content instanceof ContentFragment);
        assertEquals(img(1), shownImage(host(content).findViewById(R.id.iv_welcome_image)));
        assertEquals(img(1), saved("URL2"));
    }

    @Test
    public void splashAndContentAdsComeBackWhenTheirActivityIsRecreated() throws Exception {
        answer = ad("4", "N", img(1));
        AdAgent.createNativeAd("code-4", "splash", RAgentIDA.SCREAM, true, "content");
        answer = ad("5", "N", img(2));
        AdAgent.createNativeAd("code-5", "detail", RAgentIDA.CONTENT, true, "content");
        // Both fragments are added to a live activity under tags so that recreation can restore
        // them and the test can find them.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdAgent.getAdNativeFragment("splash"), "splash")
                .add(android.R.id.content, AdAgent.getAdNativeFragment("detail"), "detail").commitNow();

        // recreate rebuilds the activity and its fragments from saved state. Idling the main
        // looper lets posted work run before the views are read.
        FragmentActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        View splash = recreated.getSupportFragmentManager().findFragmentByTag("splash").getView();
        assertEquals(img(1), shownImage(splash.findViewById(R.id.iv_welcome_image)));
        View detail = recreated.getSupportFragmentManager().findFragmentByTag("detail").getView();
        assertEquals(img(2), shownImage(detail.findViewById(R.id.iv_welcome_image)));
    }

    @Test
    public void aClosedSlotGivesNoSplashAndAnEmptyFeed() throws Exception {
        answer = ad("4", "N", img(1));
        AdAgent.createNativeAd("code-4", "splash", RAgentIDA.SCREAM, true, "content");
        assertNotNull(AdAgent.getAdNativeFragment("splash"));

        // is_default "H" closes the slot, so the name "splash" then maps to no fragment.
        answer = "{\"code_type\":\"4\",\"is_default\":\"H\"}";
        AdAgent.createNativeAd("code-4", "splash", RAgentIDA.SCREAM, true, "content");
        assertNull(AdAgent.getAdNativeFragment("splash"));

        // A closed feed slot still yields a fragment, but its list has no rows.
        answer = "{\"code_type\":\"3\",\"is_default\":\"H\"}";
        AdAgent.createNativeAd("code-3", "feed", RAgentIDA.LISTVIEW, true, "content");
        assertEquals(0, ((ListView) host(AdAgent.getAdNativeFragment("feed")).findViewById(R.id.lv_listview)).getCount());
    }

    @Test
    public void failedRequestsFallBackToTheSavedImages() throws Exception {
        // Images saved under URL1 and URL2 as if by an earlier run. They are shown when the ad
        // request gives nothing usable.
        app.getSharedPreferences("URL1", Context.MODE_PRIVATE).edit().putString("url", img(7)).commit();
        app.getSharedPreferences("URL2", Context.MODE_PRIVATE).edit().putString("url", img(8)).commit();
        answer = "";

        AdAgent.createNativeAd("code-4", "splash", RAgentIDA.SCREAM, true, "content");
        View splash = host(AdAgent.getAdNativeFragment("splash"));
        assertEquals(img(7), shownImage(splash.findViewById(R.id.iv_welcome_image)));
        // The saved image has no ad behind it, so it takes no tap and performClick returns false.
        assertFalse(splash.findViewById(R.id.iv_welcome_image).performClick());
        AdAgent.createNativeAd("code-5", "detail", "5", true, "content");
        View content = host(AdAgent.getAdNativeFragment("detail"));
        assertEquals(img(8), shownImage(content.findViewById(R.id.iv_welcome_image)));
        // A body that is not JSON still yields a splash fragment.
        answer = "Service unavailable";
        AdAgent.createNativeAd("code-4", "error", RAgentIDA.SCREAM, true, "content");
        assertTrue(AdAgent.getAdNativeFragment("error") instanceof ScreamFragment);

        // With the server down, a feed still gets a fragment.
        server.shutdown();
        AdAgent.createNativeAd("code-3", "feed", RAgentIDA.LISTVIEW, true, "content");
        assertTrue(AdAgent.getAdNativeFragment("feed") instanceof FeedFragment);
        // With is_default "Y", a failed splash request yields no fragment at all.
        SDKConfig.is_default = "Y";
        AdAgent.createNativeAd("code-4", "splash", RAgentIDA.SCREAM, true, "content");
        assertNull(AdAgent.getAdNativeFragment("splash"));
    }

    @Test
    public void adsMadeUntappableIgnoreTapsAndFeedRowsNeedAnOpenSlot() throws Exception {
        answer = ad("4", "N", img(1));
        // With false, the ad views get no click listeners.
        AdAgent.createNativeAd("code-4", "splash", RAgentIDA.SCREAM, false, "content");
        assertFalse(host(AdAgent.getAdNativeFragment("splash")).findViewById(R.id.iv_welcome_image).hasOnClickListeners());

        answer = ad("3", "N", img(1));
        AdAgent.createNativeAd("code-3", "feed", RAgentIDA.LISTVIEW, false, "content");
        // The application context and a null list are enough to build a row.
        View row = AdAgent.createListViewAd(app, 0, null, null);
        assertFalse(row.findViewById(R.id.iv_image).hasOnClickListeners());
        // A convertView passed back in is returned unchanged.
        assertSame(row, AdAgent.createListViewAd(app, 0, row, null));
        // Once the slot is closed, the view returned lacks iv_image, even though the earlier ad
        // row was offered for reuse.
        SDKConfig.is_default = "H";
        assertNull(AdAgent.createListViewAd(app, 0, row, null).findViewById(R.id.iv_image));
    }

    @Test
    public void adViewsAreBuiltTheSameWhenResourcesAreLookedUpByCompiledIds() throws Exception {
        // With getId set to AdAgent.as, every ad kind and the full content screen must come out
        // the same as with the usual lookup.
        AdAgent.getId = AdAgent.as;
        answer = ad("4", "N", img(1));
        AdAgent.createNativeAd("code-4", "splash", RAgentIDA.SCREAM, true, "content");
        assertEquals(img(1), shownImage(host(AdAgent.getAdNativeFragment("splash")).findViewById(R.id.iv_welcome_image)));
        answer = ad("5", "N", img(2));
        AdAgent.createNativeAd("code-5", "detail", RAgentIDA.CONTENT, true, "content");
        assertEquals(img(2), shownImage(host(AdAgent.getAdNativeFragment("detail")).findViewById(R.id.iv_welcome_image)));

        answer = ad("3", "N", img(1));
        AdAgent.createNativeAd("code-3", "feed", RAgentIDA.LISTVIEW, true, "content");
        ListView list = (ListView) host(AdAgent.getAdNativeFragment("feed")).findViewById(R.id.lv_listview);
        assertEquals("Owner", text(list.getChildAt(0), R.id.tv_media));
        answer = ad("3", "N", img(1), img(2), img(3));
        AdAgent.createNativeAd("code-3", "feed", RAgentIDA.LISTVIEW, true, "content");
        assertEquals("Owner", text(AdAgent.createListViewAd(app, 0, null, list), R.id.tv_media_many));

        // ContentFullAdActivity started directly with a title extra must show that title in
        // tv_title.
        Intent opening = new Intent(app, ContentFullAdActivity.class).putExtra("title", "Title");
        ContentFullAdActivity full = Robolectric.buildActivity(ContentFullAdActivity.class, opening).setup().get();
        assertEquals("Title", text(full.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void aClickReportCarriesEveryFieldAndANullOneSendsNothing() throws Exception {
        // The click request as JSON: the code id plus every FIELDS entry, with is_default "N" as
        // the ads carry it.
        JSONObject req = new JSONObject().put("code_id", "code-9");
        for (String field : FIELDS) {
            req.put(field, field.equals("is_default") ? "N" : field + "-1");
        }
        AdAgent.onAdClickEvent(app, req.toString());
        assertReport("code-9");

        // A null request must send no report; waiting one second with no request gives null.
        AdAgent.onAdClickEvent(app, null);
        assertNull(take("/clk", 1));
    }

    private void restart() {
        // isInited is private and static, so it is cleared by reflection; otherwise init would
        // return at once.
        ReflectionHelpers.setStaticField(AdAgent.class, "isInited", false);
        AdAgent.init(app);
    }

    /**
     * Image addresses on the mock server. Loading them gets a 404, which does not matter because
     * the tests read what Glide was asked for, not what it drew.
     */
    private String img(int n) {
        return server.url("/img/" + n + ".png").toString();
    }

    /**
     * Builds the JSON answer for one ad: the given code_type, is_default and images under
     * imageUrl, a fixed title, owner, platform and landing link, and each other FIELDS entry set
     * to its name plus "-1". For example, ad("4", "N", a) gives ad_id "ad_id-1" and imageUrl [a].
     */
    private String ad(String codeType, String isDefault, String... images) throws Exception {
        JSONObject ad = new JSONObject().put("code_type", codeType).put("is_default", isDefault)
                .put("title", "Title").put("owner", "Owner").put("platform_type", "mobile")
                .put("linkUrl", server.url("/landing").toString())
                .put("imageUrl", new JSONArray(java.util.Arrays.asList(images)));
        for (String field : FIELDS) {
            if (!field.equals("is_default")) {
                ad.put(field, field + "-1");
            }
        }
        return ad.toString();
    }

    private View host(Fragment fragment) {
        // Each call builds a new activity. commitNow attaches the fragment at once, and idling the
        // looper lets posted work run so the view is ready.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /** The address Glide was asked to load into the view (its request is the view's tag). */
    private static Object shownImage(View image) {
        // Reads the private model field of the tag object, which ties this helper to the class of
        // Glide's request.
        return ReflectionHelpers.getField(image.getTag(), "model");
    }

    private String saved(String prefs) {
        return app.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString("url", null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private RecordedRequest take(String path) throws InterruptedException {
        // Ten seconds for requests the code under test is expected to make.
        return take(path, 10);
    }

    /** The next request to path, skipping image loads; null if none comes in time. */
    private RecordedRequest take(String path, int seconds) throws InterruptedException {
        RecordedRequest request;
        // Glide's image loads reach the same server in between, so other paths are dropped until
        // the wanted one arrives or the wait times out.
        do {
            request = server.takeRequest(seconds, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().startsWith(path));
        return request;
    }

    private void assertReport(String codeId) throws InterruptedException {
        // A report must carry the uuid, the code id, each FIELDS value as ad() set it, the
        // platform, and some timestamp.
        HttpUrl report = take("/clk").getRequestUrl();
        assertEquals(AdAgent.getUuid(), report.queryParameter("uuid"));
        assertEquals(codeId, report.queryParameter("code_id"));
        for (String field : FIELDS) {
            assertEquals(field.equals("is_default") ? "N" : field + "-1", report.queryParameter(field));
        }
        assertEquals("mobile", report.queryParameter("platform_type"));
        assertNotNull(report.queryParameter("timestamp"));
    }

    private void assertOpened(Class<?> activity, String title) {
        // getNextStartedActivity removes the intent it returns, so each call checks the start that
        // followed the previous one.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), opened.getComponent().getClassName());
        assertEquals(server.url("/landing").toString(), opened.getStringExtra("linkUrl"));
        assertEquals(title, opened.getStringExtra("title"));
    }
}
