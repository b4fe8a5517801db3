/*
 * Checks that the guide's login and register buttons each start their screen, and that login
 * finishes the guide and stores IS_NOT_FIRST_RUN as true.
 */
package com.valrira.quickestmiddlecomposition.activity;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;

import org.junit.Test;

import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTestBase {

    @Test
    public void loginAndRegisterLeaveTheGuideForGood() {
        GuideActivity guide = launch(GuideActivity.class);
        click(guide, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(PrefsHelper.getBoolean(app, "IS_NOT_FIRST_RUN"));

        // A new guide is launched because the first one is already finishing.
        guide = launch(GuideActivity.class);
        click(guide, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
