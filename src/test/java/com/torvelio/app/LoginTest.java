/*
 * Drives LoginActivity against a MockWebServer. Before each test, the app's server addresses are
 * pointed at that server, so login requests meet a local queue of canned answers. The phone test
 * fills both fields, follows the login button's colour and the password eye toggle, then checks
 * the form body sent, what was saved and the user handed to the news SDK. The second test covers
 * empty fields, a refusing server and an unreachable one. The social test sets up a signed-in QQ
 * platform by reflection, then calls the activity's completion callback directly while the mock
 * server serves the profile image.
 */
package com.torvelio.app;

import static com.torvelio.app.Ui.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

import com.torvelio.app.activitys.LoginActivity;
import com.torvelio.app.baseurl.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** LoginActivity, opened from the mine tab: phone login against the server, and social login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server, queue and
     * request count.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws IOException {
        server.start();
        // Must come after start, because the server has no URL or port until it is started.
        pointServersAt(server);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    @Test
    public void phoneLoginSavesTheUserHandsItToTheNewsSdkAndCloses() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13800000000");
        // The button stays light grey while only the phone is filled, and turns dark once the
        // password is filled too.
        assertEquals(Color.parseColor("#EDEDED"), buttonColour(login));
        type(login, R.id.et_login_password, "abc123");
        assertEquals(Color.parseColor("#505050"), buttonColour(login));

        EditText password = login.findViewById(R.id.et_login_password);
        click(login, R.id.iv_login_visiblypwd);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.iv_login_visiblypwd);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Status 0 with an id is the answer the app takes as success, and that id becomes the
        // saved user key.
        server.enqueue(new MockResponse().setBody("{'status':'0','statusinfo':'ok','id':'u42'}"));
        click(login, R.id.bt_login_login);
        awaitCalls(login);

        // The request is a form body holding mobile, then pwd.
        assertEquals("mobile=13800000000&pwd=abc123", server.takeRequest().getBody().readUtf8());
        assertEquals("u42", saved(Constant.FIRST_USER_KEY));
        assertEquals("13800000000", saved(Constant.FIRST_USER_PHONE));
        // The password is not saved, and the SDK user gets an empty token.
        assertNull(saved(Constant.FIRST_USER_PW));
        assertEquals("u42", sdkUser("uid"));
        assertEquals("", sdkUser("token"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneLoginRefusesEmptyFieldsAndSaysWhenTheServerRefusesOrIsAway() throws Exception {
        LoginActivity login = openLogin();
        assertEquals("手机号密码不能为空", toastOfTap(login, R.id.bt_login_login));
        type(login, R.id.et_login_phone, "13800000000");
        // A single space counts as empty, so this check treats a blank password like a missing
        // one.
        type(login, R.id.et_login_password, " ");
        assertEquals("密码不能为空", toastOfTap(login, R.id.bt_login_login));
        type(login, R.id.et_login_phone, "");
        type(login, R.id.et_login_password, "abc123");
        assertEquals("手机号不能为空", toastOfTap(login, R.id.bt_login_login));
        // None of the three refused taps reached the server.
        assertEquals(0, server.getRequestCount());

        type(login, R.id.et_login_phone, "13800000000");
        server.enqueue(new MockResponse().setBody("{'status':'1','statusinfo':'wrong'}"));
        assertEquals("登录失败", toastOfTap(login, R.id.bt_login_login));
        // Once the server is shut down the request cannot connect, and the same failure message
        // appears.
        server.shutdown();
        assertEquals("登录失败", toastOfTap(login, R.id.bt_login_login));
        assertNull(saved(Constant.FIRST_USER_KEY));
        assertFalse(login.isFinishing());
    }

    @Test
    public void socialLoginShowsTheStandInsErrorAndSavesACompletedSignIn() throws Exception {
        LoginActivity login = openLogin();
        // In this environment every social button shows the same authorization-error toast.
        for (int button : new int[]{R.id.iv_login_weixin, R.id.iv_login_weibo, R.id.iv_login_qq}) {
            assertEquals("授权操作遇到错误", toastOfTap(login, button));
        }

        // The test plays the sign-in service: QQ signed the user in and answers the profile request.
        server.enqueue(new MockResponse().setBody(png()));
        // The icon URL points at the mock server, so the app's download of the profile image shows
        // up as a request.
        String icon = server.url("/head.png").toString();
        Platform qq = new QQ();
        // Sets the platform's stored account fields by reflection, as a finished sign-in would
        // leave them.
        ReflectionHelpers.setField(qq.getDb(), "userId", "qq-9");
        ReflectionHelpers.setField(qq.getDb(), "userIcon", icon);
        ReflectionHelpers.setField(qq.getDb(), "userName", "Lin");
        // Calls the completion callback as the sign-in service would, then idle runs what the
        // callback posted to the main thread.
        login.onComplete(qq, 8, new HashMap<String, Object>());
        idle();

        assertEquals("/head.png", server.takeRequest().getPath());
        assertEquals("QQ登录成功", toast());
        assertEquals(icon, saved(Constant.FIRST_USER_ICONURL));
        // For a social login, the display name is stored under the phone key.
        assertEquals("Lin", saved(Constant.FIRST_USER_PHONE));
        assertEquals("qq-9", saved(Constant.FIRST_USER_KEY));
        assertEquals("QQ", saved(Constant.FIRST_USER_FROM));
        assertEquals("qq-9", sdkUser("uid"));
        assertEquals("Lin", sdkUser("username"));
        assertEquals("QQ", sdkUser("from"));
    }

    private static int buttonColour(LoginActivity login) {
        return ((ColorDrawable) login.findViewById(R.id.bt_login_login).getBackground()).getColor();
    }

    /**
     * A real 2x2 PNG, so the image the app downloads can be decoded.
     */
    private static Buffer png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new Buffer().write(out.toByteArray());
    }
}
