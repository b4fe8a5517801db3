/*
 * Checks the wallet screen. It shows the phone number from the cached user data and loads the
 * balance, the help row opens a dialog that its OK button closes, and the top bar's right text and
 * the online recharge button open the recharge history and recharge screens. The personal data is
 * fetched and stored under "USER_DATA" before launch. The phone is asserted at once, while the
 * balance arrives later and needs a wait.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.app.Dialog;
import android.view.View;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.valrira.quickestmiddlecomposition.view.TopBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WalletActivityTest extends AppTestBase {

    @Test
    public void showsTheBalanceAndLeadsToRechargeAndItsHistory() throws Exception {
        logIn();
        // The user data must be in preferences before the wallet is launched, because the phone
        // number is expected right after launch.
        PrefsHelper.putObject(app, "USER_DATA", RetrofitClient.getAPIService().getPersonal().execute().body().getData());
        WalletActivity wallet = launch(WalletActivity.class);
        View root = wallet.findViewById(android.R.id.content);
        assertEquals(PHONE, text(root, R.id.tv_phonenum));
        // The balance comes from a separate load, so the test waits for "120" rather than
        // asserting it at once.
        waitForText(root.findViewById(R.id.tv_balance_value), "120");

        click(wallet, R.id.ll_recharge_help);
        Dialog explain = ShadowDialog.getLatestDialog();
        explain.findViewById(R.id.btn_ok).performClick();
        // The OK button must close the help dialog.
        assertFalse(explain.isShowing());
        ((TopBar) root.findViewById(R.id.topbar)).getTv_right().performClick();
        assertEquals(RechargeHistoryActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        click(wallet, R.id.iv_online_recharge);
        assertEquals(OnlineRechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
