/*
 * Drives the register screen, reached from the login screen, against a local MockWebServer. The
 * first test checks the full path: a code request to /sendcode, the countdown on the send-code
 * view, a form post to /register, and the screen closing. The second test checks that bad input is
 * rejected with a toast before any request is sent, and that a non-zero server status leaves the
 * screen open. Each response is queued before the tap that sends its request, because toastOfTap
 * waits for the activity's HTTP client to go idle and expects exactly one new toast.
 */
package com.torvelio.app;

import static com.torvelio.app.Ui.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.torvelio.app.activitys.LoginActivity;
import com.torvelio.app.activitys.RegisterActivity;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RegisterActivity, opened from the login screen's quick-register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The toast expected whenever a password fails the length or digit-and-letter rule: 5
     * characters, 33 characters and all letters each give it.
     */
    private static final String MIX = "请输入6-32位数字和字母的组合";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws IOException {
        server.start();
        // The endpoint constants are static, so each test rewrites them to its own server's URL
        // before any screen is opened.
        pointServersAt(server);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    @Test
    public void registerSendsTheCodeThenRegistersAndCloses() throws Exception {
        RegisterActivity register = openRegister();
        type(register, R.id.et_register_phone, "13800000000");
        // Queued before the tap, since the tap itself sends the request.
        server.enqueue(new MockResponse().setBody("{'status':'0','statusinfo':'sent'}"));

        assertEquals("注意查收验证码", toastOfTap(register, R.id.tv_register_sendcode));
        TextView sendCode = register.findViewById(R.id.tv_register_sendcode);
        // A successful send starts a 60-second countdown on the same view and makes it
        // unclickable.
        assertEquals("60秒后重新获取", sendCode.getText().toString());
        assertFalse(sendCode.isClickable());
        // takeRequest returns requests in arrival order, so this is the code request and the next
        // one is the register request.
        RecordedRequest codeRequest = server.takeRequest();
        assertEquals("/sendcode", codeRequest.getPath());
        assertEquals("mobile=13800000000", codeRequest.getBody().readUtf8());

        type(register, R.id.et_register_code, "4321");
        type(register, R.id.et_register_password, "abc123");
        server.enqueue(new MockResponse().setBody("{'status':'0','statusinfo':'done'}"));
        assertEquals("注册成功", toastOfTap(register, R.id.bt_register_action));
        RecordedRequest registerRequest = server.takeRequest();
        assertEquals("/register", registerRequest.getPath());
        // The form holds the phone, the password and the code, in that order.
        assertEquals("mobile=13800000000&pwd=abc123&smsverify=4321", registerRequest.getBody().readUtf8());
        // A successful register finishes the activity.
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerChecksItsFieldsAndSaysWhenTheServerRefuses() throws Exception {
        RegisterActivity register = openRegister();
        assertEquals("手机号不能为空", sendCode(register, ""));
        assertEquals("请输入合法手机号", sendCode(register, "1380000000"));
        // Rejected sends leave the label unchanged, so no countdown started.
        assertEquals("获取验证码", ((TextView) register.findViewById(R.id.tv_register_sendcode)).getText().toString());

        assertEquals("验证码不能为空", register(register, "13800000000", "", "abc123"));
        assertEquals("密码不能为空", register(register, "13800000000", "4321", ""));
        // With both the code and the password empty, one combined message is shown instead of the
        // code message.
        assertEquals("验证码密码不能为空", register(register, "13800000000", "", ""));
        assertEquals("手机号不能为空", register(register, "", "4321", "abc123"));
        assertEquals(MIX, register(register, "13800000000", "4321", "abc12"));
        assertEquals(MIX, register(register, "13800000000", "4321", "abc123456789012345678901234567890"));
        assertEquals(MIX, register(register, "13800000000", "4321", "abcdefgh"));
        // None of the rejected inputs reached the server.
        assertEquals(0, server.getRequestCount());

        // A status of '1' counts as a refusal for both calls.
        server.enqueue(new MockResponse().setBody("{'status':'1','statusinfo':'busy'}"));
        assertEquals("无法获取验证码", sendCode(register, "13800000000"));
        server.enqueue(new MockResponse().setBody("{'status':'1','statusinfo':'taken'}"));
        assertEquals("注册失败", register(register, "13800000000", "4321", "abc123"));
        assertFalse(register.isFinishing());
    }

    /**
     * Main screen, mine tab, login entry, then the quick-register link; the returned screen is
     * built from the intent that login started.
     */
    private static RegisterActivity openRegister() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_quickregist);
        return next(login, RegisterActivity.class);
    }

    private static String sendCode(RegisterActivity register, String phone) throws InterruptedException {
        type(register, R.id.et_register_phone, phone);
        return toastOfTap(register, R.id.tv_register_sendcode);
    }

    /**
     * All three fields are set on every call, so values left from an earlier call never leak into
     * this one.
     */
    private static String register(RegisterActivity register, String phone, String code, String password)
            throws InterruptedException {
        type(register, R.id.et_register_phone, phone);
        type(register, R.id.et_register_code, code);
        type(register, R.id.et_register_password, password);
        return toastOfTap(register, R.id.bt_register_action);
    }
}
