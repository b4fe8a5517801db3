/*
 * Checks the forgotten-password flow. GetPasswordBackActivity sends an SMS code, refuses a wrong
 * one and passes the phone and code on to RestPasswordActivity. That screen needs both passwords
 * to match before it sets the new one and returns to LoginActivity. The code is read from the test
 * server under the purpose forgot, after the send toast.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.view.View;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class PasswordResetTest extends AppTestBase {

    @Test
    public void forgottenPasswordCodeIsVerifiedAndHandedOn() {
        GetPasswordBackActivity back = launch(GetPasswordBackActivity.class);
        View root = back.findViewById(android.R.id.content);
        type(root, R.id.et_phone, PHONE);
        click(back, R.id.tv_send_captcha);
        waitForToast("发送成功");
        String code = server.smsCode(PHONE, "forgot");

        // A wrong code keeps the user here; the next button turning clickable again marks that the
        // check is over.
        type(root, R.id.et_captcha, "000000");
        click(back, R.id.tv_next_step);
        waitUntil(() -> root.findViewById(R.id.tv_next_step).isClickable());
        assertEquals(null, org.robolectric.Shadows.shadowOf(back).getNextStartedActivity());

        type(root, R.id.et_captcha, code);
        click(back, R.id.tv_next_step);
        Intent reset = waitForStarted(back);
        assertEquals(RestPasswordActivity.class.getName(), reset.getComponent().getClassName());
        // Both the phone and the verified code travel in the intent under phone and code.
        assertEquals(PHONE, reset.getStringExtra("phone"));
        assertEquals(code, reset.getStringExtra("code"));
    }

    @Test
    public void resetSetsTheNewPassword() throws Exception {
        GetPasswordBackActivity back = launch(GetPasswordBackActivity.class);
        type(back.findViewById(android.R.id.content), R.id.et_phone, PHONE);
        click(back, R.id.tv_send_captcha);
        waitForToast("发送成功");

        // The reset screen is launched directly with the extras the previous screen would send,
        // using a code the server has just issued.
        Intent intent = new Intent(app, RestPasswordActivity.class);
        intent.putExtra("phone", PHONE);
        intent.putExtra("code", server.smsCode(PHONE, "forgot"));
        RestPasswordActivity reset = launch(RestPasswordActivity.class, intent);
        View root = reset.findViewById(android.R.id.content);
        type(root, R.id.et_set_password, "newpass1");
        type(root, R.id.et_set_password_again, "newpass2");
        click(reset, R.id.tv_confirm_change);
        // Mismatched passwords are refused before any request, so the toast can be read at once.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(root, R.id.et_set_password_again, "newpass1");
        click(reset, R.id.tv_confirm_change);
        assertEquals(LoginActivity.class.getName(), waitForStarted(reset).getComponent().getClassName());
        // Logging in by username with newpass1 gives code 0 only if the reset took effect.
        assertEquals(0, RetrofitClient.getAPIService()
                .postUserNameLogin("android", "username", PHONE, "newpass1", null, null, null).execute().body().getCode());
    }
}
