/*
 * Checks the building blocks the login and register screens use: the password check, the
 * all-fields-filled listener, the clear icon on the phone field, and the send-code countdown.
 */
package com.torvelio.app;

import static com.torvelio.app.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvelio.app.custom.ClearableEditText;
import com.torvelio.app.custom.CountDownTimerUtils;
import com.torvelio.app.custom.WorksSizeCheckUtil;
import com.torvelio.app.tools.IsDigisAndWord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the login and register screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * ispsd answers false for an acceptable password and true otherwise. "abc123" and "1A" pass,
     * while all letters, all digits, or a hyphen each give true; length plays no part here.
     */
    @Test
    public void aPasswordMustHoldDigitsAndLettersAndNothingElse() {
        assertFalse(IsDigisAndWord.ispsd("abc123"));
        assertFalse(IsDigisAndWord.ispsd("1A"));
        assertTrue(IsDigisAndWord.ispsd("abcdef"));
        assertTrue(IsDigisAndWord.ispsd("123456"));
        assertTrue(IsDigisAndWord.ispsd("abc-123"));
    }

    /**
     * The listener is static and hears one boolean per text change. Blank-only text counts as
     * empty: "138" with an empty password gives false, "  " false, "abc" true, and clearing the
     * phone false.
     */
    @Test
    public void theListenerHearsWhetherEveryFieldHoldsMoreThanBlanks() {
        Context context = RuntimeEnvironment.getApplication();
        EditText phone = new EditText(context);
        EditText password = new EditText(context);
        new WorksSizeCheckUtil.textChangeListener(new Button(context)).addAllEditText(phone, password);
        List<Boolean> heard = new ArrayList<>();
        WorksSizeCheckUtil.setChangeListener(heard::add);

        phone.setText("138");
        password.setText("  ");
        password.setText("abc");
        phone.setText("");
        assertEquals(Arrays.asList(false, false, true, false), heard);
    }

    @Test
    public void theClearIconShowsWhileTheFieldHoldsTextAndATapOnItClearsIt() {
        // The clear icon is the right-hand compound drawable, index 2. The login screen is laid
        // out, so getWidth is non-zero.
        ClearableEditText phone = openLogin().findViewById(R.id.et_login_phone);
        assertNull(phone.getCompoundDrawables()[2]);
        phone.setText("138");
        assertNotNull(phone.getCompoundDrawables()[2]);

        // A tap at the left edge leaves the text; only a tap at the far right, over the icon,
        // clears it and hides the icon.
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 5, 0));
        assertEquals("138", phone.getText().toString());
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, phone.getWidth() - 1, 5, 0));
        assertEquals("", phone.getText().toString());
        assertNull(phone.getCompoundDrawables()[2]);
    }

    @Test
    public void theCountdownShowsTheSecondsLeftAndThenRestoresTheView() {
        TextView sendCode = new TextView(RuntimeEnvironment.getApplication());
        sendCode.setText("获取验证码");
        sendCode.setClickable(true);

        // With 3000 ms and a 1000 ms step, the first tick runs on the main looper right after
        // start and shows 3. One second later it shows 2, and after two more the finish step
        // restores the label and makes the view clickable again.
        new CountDownTimerUtils(sendCode, 3000, 1000).start();
        idle();
        assertEquals("3秒后重新获取", sendCode.getText().toString());
        assertFalse(sendCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2秒后重新获取", sendCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("获取验证码", sendCode.getText().toString());
        assertTrue(sendCode.isClickable());
    }
}
