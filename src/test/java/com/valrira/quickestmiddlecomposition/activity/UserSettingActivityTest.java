/*
 * Checks the profile screen end to end. Each row shows a value from the server. The sex and
 * birthday dialogs save changes to the server. The grade, school, email and nick rows open editors
 * with the ids they need, a photo is cropped and uploaded as the avatar, and QQ and WeChat binding
 * toggle. open logs in and waits until the nick row reads "小明", so every field is filled before a
 * test reads it. describe reads a row's displayed value, and serverUser fetches the stored user
 * again so the screen can be compared with the server.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.bean.PersonalDetailBean;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.valrira.quickestmiddlecomposition.view.NumberPickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserSettingActivityTest extends AppTestBase {
    /**
     * Set by open; each test must call open before using this or root.
     */
    private UserSettingActivity settings;
    private View root;

    private void open() throws Exception {
        logIn();
        settings = launch(UserSettingActivity.class);
        root = settings.findViewById(android.R.id.content);
        // The nick row fills only after the detail request returns, so waiting on it keeps the
        // other rows from being read empty.
        waitUntil(() -> "小明".equals(describe(R.id.piv_nick)));
    }

    /**
     * Each profile row is a ViewGroup whose child at index 1 is the value TextView; the caller
     * passes the row's id.
     */
    private String describe(int id) {
        return ((TextView) ((ViewGroup) root.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /**
     * Queries the server on every call, so a value read after a save reflects what was stored, not
     * what the screen shows.
     */
    private PersonalDetailBean.UserBean serverUser() throws Exception {
        return RetrofitClient.getAPIService().getPersonalDetail().execute().body().getData().getUser();
    }

    @Test
    public void showsTheProfileDetail() throws Exception {
        open();
        assertEquals("王小明", describe(R.id.piv_name));
        assertEquals("男", describe(R.id.piv_sex));
        assertEquals("2011-5-12", describe(R.id.piv_birthday));
        assertEquals("初一3班", describe(R.id.piv_grades));
        assertEquals("北京市北京市朝阳区", describe(R.id.piv_place));
        assertEquals("北京市第八十中学", describe(R.id.piv_school));
        assertEquals("xiaoming@example.com", describe(R.id.piv_email));
        assertEquals("解绑", ((Button) root.findViewById(R.id.btn_bind_qq)).getText().toString());
        assertEquals("绑定", ((Button) root.findViewById(R.id.btn_bind_wechat)).getText().toString());
    }

    @Test
    public void sexAndBirthdayAreSavedOnTheServer() throws Exception {
        open();
        // Confirming without a tap keeps the sex the pupil has.
        click(settings, R.id.piv_sex);
        // The untouched confirm is checked below: the server still holds sex "1" and the row still
        // shows "男".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();

        click(settings, R.id.piv_birthday);
        // The year picker's value counts from 1946, so 2012 - 1946 = 66 selects 2012, as the row
        // and server then confirm; the month stays at 5 from the stored birthday.
        Dialog birthday = ShadowDialog.getLatestDialog();
        ((NumberPickerView) birthday.findViewById(R.id.npv_year)).setValue(2012 - 1946);
        assertEquals("5", ((NumberPickerView) birthday.findViewById(R.id.npv_month)).getContentByCurrValue());
        birthday.findViewById(R.id.tv_sure).performClick();
        // The dialog closes once the save returns, after which the row and the server can be
        // compared.
        waitUntil(() -> !birthday.isShowing());
        assertEquals("2012-5-12", describe(R.id.piv_birthday));
        assertEquals("2012", serverUser().getBirthday_year());
        assertEquals("男", describe(R.id.piv_sex));
        // The untouched confirm earlier left the sex as "男", which the server stores as "1".
        assertEquals("1", serverUser().getSex());

        click(settings, R.id.piv_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        // Choosing the woman option and confirming stores "0" on the server and shows "女" with a
        // success toast.
        sex.findViewById(R.id.layout_woman).performClick();
        sex.findViewById(R.id.btn_comfirm).performClick();
        waitUntil(() -> "女".equals(describe(R.id.piv_sex)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", serverUser().getSex());
    }

    @Test
    public void gradeSchoolAndEditorsOpenWithWhatTheyNeed() throws Exception {
        open();
        click(settings, R.id.piv_grades);
        Intent grade = shadowOf(settings).getNextStartedActivity();
        assertEquals(GradeSettingActivity.class.getName(), grade.getComponent().getClassName());
        // The grade editor gets all 13 grade names plus the pupil's current grade id 6 and class
        // id 2.
        assertEquals(13, grade.getStringArrayExtra("gradeArray").length);
        assertEquals(6, grade.getIntExtra("gradeid", -1));
        assertEquals(2, grade.getIntExtra("classid", -1));
        click(settings, R.id.piv_school);
        Intent school = shadowOf(settings).getNextStartedActivity();
        // The school editor gets the area id "110105" and a grade id of 1007.
        assertEquals("110105", school.getStringExtra("areaid"));
        assertEquals(1007, school.getIntExtra("gradeid", 0));
        click(settings, R.id.piv_email);
        // The email row opens its editor with type 1.
        assertEquals(1, shadowOf(settings).getNextStartedActivity().getIntExtra("type", -1));
        click(settings, R.id.piv_nick);
        // The nick editor is started for a result, which is how the screen receives the new nick.
        assertEquals(NickSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aPhotoIsCroppedUploadedAndReturnedWithTheNewNick() throws Exception {
        open();
        // Delivering the nick editor's reply (request 5012, result 5019) first sets the nick that
        // the screen later hands back to its caller.
        shadowOf(settings).callOnActivityResult(5012, 5019, new Intent().putExtra("nick", "明明"));
        click(settings, R.id.layout_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_photo).performClick();
        // The camera intent must carry a content URI as its output target.
        Intent camera = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // External storage is marked mounted before the camera result arrives.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Without an app that crops, the photo is not cropped.
        shadowOf(app).checkActivities(true);
        // With activity checking on, the camera result (request 1) leads to the no-crop-app toast;
        // with it off, the same result starts the crop.
        shadowOf(settings).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("没有可用的图片裁剪应用", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);
        shadowOf(settings).callOnActivityResult(1, Activity.RESULT_OK, null);

        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop app writes to the file named by its output URI, so the test writes a 180 by 180
        // JPEG at quality 90 there for the upload to read.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A cancelled crop uploads nothing; a crop app may answer OK without an intent.
        shadowOf(settings).callOnActivityResult(3, Activity.RESULT_CANCELED, new Intent());
        // Request 3 is the crop; a cancel only shows the "取消选择" toast.
        assertEquals("取消选择", ShadowToast.getTextOfLatestToast());
        shadowOf(settings).callOnActivityResult(3, Activity.RESULT_OK, null);
        waitForToast("头像上传成功");
        // After the upload the screen sets result 5020 with the new nick and an avatar URL that
        // carries a version query, and that URL must equal the avatar the server stores.
        waitUntil(() -> shadowOf(settings).getResultCode() == 5020);
        Intent result = shadowOf(settings).getResultIntent();
        assertEquals("明明", result.getStringExtra("nick"));
        assertTrue(result.getStringExtra("avatar").contains("avatar/10001.jpg?v="));
        assertEquals(result.getStringExtra("avatar"), serverUser().getAvatar());
    }

    @Test
    public void unbindsQqAndBindsWechat() throws Exception {
        open();
        click(settings, R.id.btn_bind_qq);
        // Unbinding needs confirmation in a dialog before the request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitForToast("解除绑定成功");
        Button qq = root.findViewById(R.id.btn_bind_qq);
        waitUntil(() -> "绑定".contentEquals(qq.getText()));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Binding WeChat needs a package with that name installed, so one is registered with the
        // package manager first.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        click(settings, R.id.btn_bind_wechat);
        waitForToast("绑定成功");
        Button button = root.findViewById(R.id.btn_bind_wechat);
        waitUntil(() -> "解绑".contentEquals(button.getText()));
        // After unbinding, the server reports the QQ openid as 0.
        assertEquals(0, serverUser().getOpenid_qq());
    }
}
