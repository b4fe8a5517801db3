/*
 * Checks that PrefsHelper gives typed defaults for unset keys, keeps strings, ints and booleans
 * under their keys, and stores whole objects that read back as beans. It also checks that requests
 * carry the login token and that TokenStore keeps the request time and the refresh token data.
 */
package com.valrira.quickestmiddlecomposition;

import com.valrira.quickestmiddlecomposition.activity.LoginActivity;
import com.valrira.quickestmiddlecomposition.bean.PersonalBean;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.valrira.quickestmiddlecomposition.net.TokenStore;
import com.valrira.quickestmiddlecomposition.utils.DateUtils;

import org.junit.Test;

import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PrefsAndTokenTest extends AppTestBase {

    @Test
    public void preferencesKeepValuesByTypeAndObjectsAsObjects() throws Exception {
        // Before anything is stored, the defaults are "0" for a string, -1 for an int and false
        // for a boolean.
        assertEquals("0", PrefsHelper.getString(app, "account"));
        assertEquals(-1, PrefsHelper.getInt(app, "LAST_TIPS_SHOW_TIME"));
        assertFalse(PrefsHelper.getBoolean(app, "IS_NOT_FIRST_RUN"));
        PrefsHelper.put(app, "account", "13800000000");
        PrefsHelper.put(app, "LAST_TIPS_SHOW_TIME", 12);
        PrefsHelper.put(app, "IS_NOT_FIRST_RUN", true);
        assertEquals("13800000000", PrefsHelper.getString(app, "account"));
        assertEquals(12, PrefsHelper.getInt(app, "LAST_TIPS_SHOW_TIME"));
        assertTrue(PrefsHelper.getBoolean(app, "IS_NOT_FIRST_RUN"));

        assertNull(PrefsHelper.getObject(app, "USER_DATA"));
        logIn();
        PersonalBean user = RetrofitClient.getAPIService().getPersonal().execute().body().getData();
        PrefsHelper.putObject(app, "USER_DATA", user);
        // The object comes back as a PersonalBean whose nested task count survives the round trip.
        PersonalBean kept = (PersonalBean) PrefsHelper.getObject(app, "USER_DATA");
        assertEquals("小明", kept.getNick());
        assertEquals("3", kept.getTask().getCount());
        // Overwriting the key with a plain string makes getObject give null rather than the
        // string.
        PrefsHelper.put(app, "USER_DATA", "not an object");
        assertNull(PrefsHelper.getObject(app, "USER_DATA"));
    }

    @Test
    public void requestsCarryTheTokensAndLeaveTheServerTime() throws Exception {
        // The same request gives code 40100 before logIn and 0 after it, so the difference comes
        // from what logIn stores.
        assertEquals(40100, RetrofitClient.getAPIService().getPersonal().execute().body().getCode());
        logIn();
        assertEquals(0, RetrofitClient.getAPIService().getPersonal().execute().body().getCode());
        // The request time kept by TokenStore must parse as a date within 60000 ms of now.
        assertTrue(Math.abs(DateUtils.parseDate(TokenStore.getTokenStore().getRequestTime()).getTime()
                - System.currentTimeMillis()) < 60000);

        launch(LoginActivity.class);
        // Opening LoginActivity must fill in the refresh token's csrf value, after which a token
        // is present too.
        waitUntil(() -> !TokenStore.getTokenStore().getRefreshTokenData().getCsrf_code_value().isEmpty());
        assertFalse(TokenStore.getTokenStore().getToken().isEmpty());
    }
}
