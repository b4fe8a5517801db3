/*
 * Drives the account tab of MainActivity under Robolectric after logIn. It opens the tab, waits
 * for the nickname to appear, then clicks the wallet, question bank, setting and avatar entries
 * and checks each started activity through the shadow's queue of started intents. Each
 * getNextStartedActivity call takes the next intent from that queue, so every click is followed by
 * one read. The avatar entry is then answered with results, and the test checks that the shown
 * nickname follows them.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.MainActivity;
import com.valrira.quickestmiddlecomposition.activity.QuestionBankSActivity;
import com.valrira.quickestmiddlecomposition.activity.SettingActivity;
import com.valrira.quickestmiddlecomposition.activity.UserSettingActivity;
import com.valrira.quickestmiddlecomposition.activity.WalletActivity;
import com.valrira.quickestmiddlecomposition.bean.PersonalBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestBase {

    @Test
    public void showsTheUserOpensTheAccountScreensAndTakesTheirResults() throws Exception {
        logIn();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_mine);
        // Looked up after the tab click, so the view read is the one that click shows.
        View root = main.getSupportFragmentManager().findFragmentById(R.id.flContainer).getView();
        TextView nick = root.findViewById(R.id.tv_user_nick);
        // Waiting for the nickname first means the page has its user data before any entry is
        // clicked; the setting check below expects uid 10001 in the intent.
        waitForText(nick, "小明");

        root.findViewById(R.id.piv_my_wallet).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.piv_question_bank).performClick();
        Intent bank = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionBankSActivity.class.getName(), bank.getComponent().getClassName());
        // A default of 0 makes a missing subject extra fail the check rather than pass.
        assertEquals(1, bank.getIntExtra("subject", 0));
        root.findViewById(R.id.itv_setting).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("10001", ((PersonalBean) settings.getSerializableExtra("UserData")).getUid());

        root.findViewById(R.id.iv_avatar).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), profile.getComponent().getClassName());
        // receiveResult hands the avatar intent back with result code 5019 and only a nick extra;
        // the label must change even without an avatar.
        shadowOf(main).receiveResult(profile, 5019, new Intent().putExtra("nick", "小明同学"));
        assertEquals("小明同学", nick.getText().toString());
        // The earlier intent was consumed, so the avatar is clicked again to get a fresh one for
        // the second result, 5020, which also carries an avatar URL on the test server.
        root.findViewById(R.id.iv_avatar).performClick();
        profile = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(profile, 5020, new Intent().putExtra("nick", "明明").putExtra("avatar", server.baseUrl() + "avatar/10001.jpg"));
        assertEquals("明明", nick.getText().toString());
    }
}
