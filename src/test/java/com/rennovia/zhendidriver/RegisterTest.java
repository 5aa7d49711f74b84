/*
 * Tests driver registration on the register screen. `openRegister` starts the app and opens
 * `RegisterFragment`, and `fill` sets all three inputs. The happy path requests a code, reads the
 * code the server's SMS gateway recorded, and registers. Other tests check that local validation
 * runs in a fixed order before any request, that a wrong code shows the server's message, and that
 * the agreement link opens a web page served by the server.
 */
package com.rennovia.zhendidriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.rennovia.zhendidriver.base.BaseWebActivity;
import com.rennovia.zhendidriver.ui.fragment.RegisterFragment;
import com.rennovia.zhendidriver.ui.fragment.RegisterFragment_1;
import com.rennovia.zhendidriver.ui.fragment.main.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestSupport {

    /**
     * Passes the phone check in every case; requests for it reach the server.
     */
    private static final String PHONE = "13912345678";

    private void openRegister() throws Exception {
        startApp();
        click(R.id.tvRegister);
        waitForTop(RegisterFragment.class);
    }

    /**
     * All three fields are written every time, so a case never inherits text from an earlier one.
     */
    private void fill(String phone, String password, String code) {
        ((EditText) view(R.id.editPhone)).setText(phone);
        ((EditText) view(R.id.editPassWord)).setText(password);
        ((EditText) view(R.id.editCode)).setText(code);
    }

    @Test
    public void newDriverGetsCodeAndRegisters() throws Exception {
        openRegister();
        fill(PHONE, "", "");
        click(R.id.tvGetCode);
        // The server records a code only after the request's MD5 sign matched the mobile, so a
        // non-null code means the request was accepted.
        waitUntil(() -> server.lastCode(PHONE) != null);
        assertFalse(view(R.id.tvGetCode).isEnabled());//the countdown runs on the button

        // The server removes the pending code when it registers the driver, so this code works
        // only once.
        fill(PHONE, "secret1", server.lastCode(PHONE));
        click(R.id.tvRegister);
        waitForTop(RegisterFragment_1.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The server gives a new driver the highest existing id plus one, so this value depends on
        // the seeded drivers.
        assertEquals(3, App.mCurrentDriverBean.getDriverId());
        // The token is a random UUID issued by the server on registration.
        assertNotNull(App.mCurrentDriverBean.getToken());
        //the register screen was replaced: back from the next step goes home
        activity.onBackPressed();
        waitForTop(MainFragment.class);
    }

    @Test
    public void checksRunInOrderBeforeAnyRequest() throws Exception {
        openRegister();
        String[][] cases = {
                {"", "secret1", "123456", "请输入正确格式的手机号"},
                {"2391234567", "secret1", "123456", "请输入正确格式的手机号"},
                {PHONE, "12345", "123456", "请输入6-12位密码"},
                {PHONE, "secret1", "", "请输入正确的验证码"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2]);
            // Cleared before each click, so the latest toast belongs to this click.
            ShadowToast.reset();
            click(R.id.tvRegister);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        fill("", "", "");
        click(R.id.tvGetCode);
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        // The button text is unchanged, so no countdown started for the rejected phone.
        assertEquals("获取验证码", text(R.id.tvGetCode));
        assertNull(App.mCurrentDriverBean);
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndAgreementOpens() throws Exception {
        openRegister();
        fill(PHONE, "secret1", "");
        click(R.id.tvGetCode);
        waitUntil(() -> server.lastCode(PHONE) != null);
        // The server formats codes as six digits; this picks a six-digit value that cannot equal
        // the one sent.
        String wrong = server.lastCode(PHONE).equals("000000") ? "111111" : "000000";
        fill(PHONE, "secret1", wrong);
        click(R.id.tvRegister);
        // The server rejects a missing or mismatched code with this message.
        waitForToast("验证码错误");
        assertNull(App.mCurrentDriverBean);

        TextView agreement = (TextView) view(R.id.tvServiceAgreement);
        // Finds the clickable span covering character 6 of the agreement text; the test relies on
        // the link covering that position.
        ClickableSpan[] links = ((android.text.Spanned) agreement.getText()).getSpans(6, 7, ClickableSpan.class);
        links[0].onClick(agreement);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("服务协议", web.getStringExtra("BUNDLE_KEY_TITLE"));
        assertEquals("agreementUrl", web.getStringExtra("BUNDLE_KEY_TYPE"));
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The URL must point at the server's `page/agreement`, which its GET `/page/` branch
        // serves.
        assertEquals(server.baseUrl() + "page/agreement", shadowOf(webView).getLastLoadedUrl());
    }
}
