/*
 * Drives BindAccountActivity through registering with a phone, an SMS code and a password while a
 * third-party identity rides in the intent. It then checks that MainActivity opens and that the
 * same identity can now log in on its own.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.view.View;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.valrira.quickestmiddlecomposition.net.TokenStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BindAccountActivityTest extends AppTestBase {

    @Test
    public void registersANewAccountBoundToTheThirdPartyLogin() throws Exception {
        Intent intent = new Intent(app, BindAccountActivity.class);
        // These three extras must match the openid login at the end, which proves they were bound.
        intent.putExtra("openid", "qq-uid-1");
        intent.putExtra("access_token", "qq-token-1");
        intent.putExtra("type", "qq_app");
        BindAccountActivity bind = launch(BindAccountActivity.class, intent);
        View root = bind.findViewById(android.R.id.content);
        type(root, R.id.et_phone, "13912345678");
        root.findViewById(R.id.tv_send_captcha).performClick();
        waitForToast("发送成功");
        // The code is read back from the test server by phone and the purpose reg, so the send
        // must have finished first, which the toast wait ensures.
        type(root, R.id.et_captcha, server.smsCode("13912345678", "reg"));
        type(root, R.id.et_set_password, "abc12345");
        root.findViewById(R.id.tv_register_bind).performClick();

        assertEquals(MainActivity.class.getName(), waitForStarted(bind).getComponent().getClassName());
        assertFalse(TokenStore.getTokenStore().getToken().isEmpty());
        // Logging in by openid with the same token, uid and type gives code 0 only if the
        // registration bound them.
        assertEquals(0, RetrofitClient.getAPIService()
                .postUserNameLogin("android", "openid", null, null, "qq-token-1", "qq-uid-1", "qq_app").execute().body().getCode());
    }
}
