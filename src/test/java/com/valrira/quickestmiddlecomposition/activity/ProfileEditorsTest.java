/*
 * Drives each profile editor against the test server, then reads the stored user back through
 * getPersonalDetail, so the checks look at saved data rather than the screen. Nick, name and email
 * are typed in, while place, grade, class and school are picked from lists loaded from the server.
 * Each editor finishes once its save is done, and the tests wait for that before reading back.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.bean.PersonalDetailBean;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileEditorsTest extends AppTestBase {

    /**
     * Fetches the server's current user record for the assertions.
     */
    private PersonalDetailBean.UserBean serverUser() throws Exception {
        return RetrofitClient.getAPIService().getPersonalDetail().execute().body().getData().getUser();
    }

    @Test
    public void nickIsSavedAndReturned() throws Exception {
        logIn();
        NickSettingActivity nick = launch(NickSettingActivity.class);
        type(nick.findViewById(android.R.id.content), R.id.et_content, "明明");
        click(nick, R.id.btn_save);
        waitUntil(nick::isFinishing);
        // The nick editor ends with result code 5019 and the new nick in the nick extra.
        assertEquals(5019, shadowOf(nick).getResultCode());
        assertEquals("明明", shadowOf(nick).getResultIntent().getStringExtra("nick"));
        assertEquals("明明", serverUser().getNick());
    }

    @Test
    public void nameIsSaved() throws Exception {
        logIn();
        NamesettingActivity name = launch(NamesettingActivity.class);
        click(name, R.id.btn_save);
        // Saving an empty name is refused at once with a toast.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(name.findViewById(android.R.id.content), R.id.et_content, "王明");
        click(name, R.id.btn_save);
        waitUntil(name::isFinishing);
        assertEquals("王明", serverUser().getUsername());
    }

    @Test
    public void emailChangeNeedsThePassword() throws Exception {
        logIn();
        EmailSettingActivity email = launch(EmailSettingActivity.class, new Intent().putExtra("type", 1));
        View root = email.findViewById(android.R.id.content);
        // With type 1 in the intent the password field is shown.
        assertEquals(View.VISIBLE, root.findViewById(R.id.et_password).getVisibility());
        type(root, R.id.et_email, "ming@example.com");
        type(root, R.id.et_password, "wrong1");
        click(email, R.id.btn_save);
        // Any toast marks that the wrong-password save was answered; the email must still be the
        // seeded one.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("xiaoming@example.com", serverUser().getEmail());
        type(root, R.id.et_password, PASSWORD);
        click(email, R.id.btn_save);
        waitUntil(email::isFinishing);
        assertEquals("ming@example.com", serverUser().getEmail());
    }

    @Test
    public void placeIsPickedProvinceCityDistrict() throws Exception {
        logIn();
        PlaceSettingActivity place = launch(PlaceSettingActivity.class);
        ListView list = place.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("上海市", list.getAdapter().getItem(1));
        // The province list shows three entries with 上海市 at 1; the city list then shows one, and
        // the district list three with 徐汇区 second.
        list.performItemClick(null, 1, 1);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        waitUntil(() -> list.getAdapter().getCount() == 3 && "徐汇区".equals(list.getAdapter().getItem(1)));
        list.performItemClick(null, 1, 1);
        waitUntil(place::isFinishing);
        // The chosen district is stored as area id 310104, and the province is checked by name.
        assertEquals("310104", serverUser().getArea().getId());
        assertEquals("上海市", serverUser().getProvince().getName());
    }

    @Test
    public void gradeThenClassAreSaved() throws Exception {
        logIn();
        GradeSettingActivity grade = launch(GradeSettingActivity.class, new Intent().putExtra("gradeid", 6).putExtra("classid", 2));
        ListView list = grade.findViewById(R.id.listview);
        // Position 7 picks a grade and swaps the list to 30 classes; position 4 then picks the
        // class, saved as grade 1008 and class 5.
        list.performItemClick(null, 7, 7);
        waitUntil(() -> list.getAdapter().getCount() == 30);
        list.performItemClick(null, 4, 4);
        waitUntil(grade::isFinishing);
        assertEquals("1008", serverUser().getGrade());
        assertEquals("5", serverUser().getClasses());
    }

    @Test
    public void schoolIsPickedFromTheAreaAndGrade() throws Exception {
        logIn();
        SchoolSettingActivity school = launch(SchoolSettingActivity.class,
                new Intent().putExtra("areaid", "110105").putExtra("gradeid", 1007));
        ListView list = school.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // For area 110105 and grade 1007 the list shows two schools; position 1, with id 503, is
        // the one saved.
        list.performItemClick(null, 1, 503);
        waitUntil(school::isFinishing);
        assertEquals("北京市陈经纶中学", serverUser().getSchool().getName());
        assertTrue(ShadowToast.showedToast("修改成功"));
    }
}
