/*
 * Checks registration with a phone number, the SMS code the fake server issued for it and a
 * password. The account is registered only while the agreement box is ticked. A successful run
 * opens login, stores the phone under "account" and makes the new credentials work through the
 * API. A wrong code leaves the screen where it is, and the agreement link opens the agreement
 * page.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.view.View;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {
    private static final String NEW_PHONE = "13912345678";

    @Test
    public void registersWithTheSmsCodeOnceTheAgreementIsAccepted() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        View root = register.findViewById(android.R.id.content);
        type(root, R.id.et_phone, NEW_PHONE);
        click(register, R.id.tv_send_captcha);
        waitForToast("发送成功");
        // The code is read back from the fake server for this phone and the "reg" purpose, so it
        // matches the code the screen requested.
        type(root, R.id.et_captcha, server.smsCode(NEW_PHONE, "reg"));
        type(root, R.id.et_set_password, "abc12345");

        // The check icon toggles, and here it starts ticked, so this first tap unticks it;
        // registering is then refused with a toast and no activity starts.
        click(register, R.id.icon_check);
        click(register, R.id.tv_register_now);
        assertEquals("请先同意《初中作文速成用户协议》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        // A second tap ticks the box again, and the same register tap now succeeds.
        click(register, R.id.icon_check);
        click(register, R.id.tv_register_now);
        Intent login = waitForStarted(register);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(NEW_PHONE, PrefsHelper.getString(app, "account"));
        // A username login with the new phone and password returns code 0, which confirms the
        // server really created the account.
        assertEquals(0, RetrofitClient.getAPIService()
                .postUserNameLogin("android", "username", NEW_PHONE, "abc12345", null, null, null).execute().body().getCode());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheAgreementOpens() {
        RegisterActivity register = launch(RegisterActivity.class);
        View root = register.findViewById(android.R.id.content);
        type(root, R.id.et_phone, NEW_PHONE);
        // "000000" is not the code the server issued, so registration fails.
        type(root, R.id.et_captcha, "000000");
        type(root, R.id.et_set_password, "abc12345");
        click(register, R.id.tv_register_now);
        // The button text returning to "立即注册" shows that the failed request has finished; only
        // after that is it meaningful that no activity started.
        waitUntil(() -> "立即注册".equals(text(root, R.id.tv_register_now)));
        assertEquals(null, shadowOf(register).getNextStartedActivity());

        click(register, R.id.tv_cjktagreement);
        assertEquals(UseAgreementActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }
}
