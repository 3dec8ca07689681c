package com.torvelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belratix.allavel.NewsAgent;
import com.belratix.allavel.itf.AppUserItf;
import com.torvelio.app.activitys.LoginActivity;
import com.torvelio.app.baseurl.Constant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What a user does on the screens, and what the tests read back. */
final class Ui {

    private Ui() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Builds the screen that {@code from} started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen that a tab's entry opens, tapped from a fresh start of the app. */
    static <T extends Activity> T fromTab(int tabId, int entryId, Class<T> type) {
        MainActivity main = startMain();
        click(main, tabId);
        click(main, entryId);
        return next(main, type);
    }

    static LoginActivity openLogin() {
        return fromTab(R.id.radio_mine_button, R.id.rl_mine_login, LoginActivity.class);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view, waits for any HTTP call it made, and gives the one toast it brought. */
    static String toastOfTap(Activity activity, int id) throws InterruptedException {
        int before = ShadowToast.shownToastCount();
        click(activity, id);
        awaitCalls(activity);
        assertEquals(before + 1, ShadowToast.shownToastCount());
        return toast();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.FIRST_SP, Context.MODE_PRIVATE);
    }

    static String saved(String key) {
        return prefs().getString(key, null);
    }

    /** The texts of a grid's or list's laid-out rows. */
    static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = (TextView) (textId == 0 ? row : row.findViewById(textId));
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** A field of the user the app handed the news SDK, or null when it handed none. */
    static String sdkUser(String field) {
        AppUserItf user = ReflectionHelpers.getStaticField(NewsAgent.class, "userItf");
        if (user == null || !user.isLogin()) {
            return null;
        }
        return ReflectionHelpers.getField(user.getUserinfo(), field);
    }

    static void pointServersAt(MockWebServer server) {
        String url = server.url("/").toString();
        Constant.SENDCODE_BASEURL = url + "sendcode";
        Constant.REGISTER_BASEURL = url + "register";
        Constant.LOGIN_BASEURL = url + "login";
    }

    /**
     * Waits until the screen's HTTP calls are over (their callbacks included), then runs what
     * they posted to the UI thread. The dispatcher's lock orders their writes before our reads.
     */
    static void awaitCalls(Activity activity) throws InterruptedException {
        OkHttpClient client = ReflectionHelpers.getField(activity, "okHttpClient");
        Dispatcher dispatcher = client.dispatcher();
        long deadline = System.currentTimeMillis() + 10000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > deadline) {
                fail("the HTTP call did not end within 10 s");
            }
            Thread.sleep(10);
        }
        idle();
    }
}
