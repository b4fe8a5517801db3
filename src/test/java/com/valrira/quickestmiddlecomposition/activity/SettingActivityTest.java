/*
 * Toggles the mobile-data switch on the settings screen and checks that the choice is written to
 * the "CARD_NET_SWITCH" preference and restored by a newly launched settings screen.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.widget.CompoundButton;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;

import org.junit.Test;

import prefs.PrefsHelper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends AppTestBase {

    @Test
    public void mobileDataSwitchIsKept() {
        CompoundButton dataSwitch = launch(SettingActivity.class).findViewById(R.id.switch_card_net);
        // At the start of the test the switch is off, so one click turns it on.
        assertFalse(dataSwitch.isChecked());
        dataSwitch.performClick();
        assertTrue(PrefsHelper.getBoolean(app, "CARD_NET_SWITCH"));
        assertTrue(((CompoundButton) launch(SettingActivity.class).findViewById(R.id.switch_card_net)).isChecked());
    }
}
