/*
 * Shows the user's profile and lets each part be changed: avatar, nick, real name, sex, birthday,
 * grade and class, place, school, email, and the QQ, WeChat and Weibo bindings. loadPersonalDetail
 * fills the rows and caches the values that the click handlers and dialogs read later: sex, the
 * birthday parts, gradeId, classNo, areaId and the bound flags. It runs again on onRestart and
 * after each bind or unbind. Sex and birthday are edited in dialogs and posted to the profile
 * endpoint, and the other rows open their own screens. The avatar path runs from the dialog to the
 * camera or picker, then the crop, onCropResult, uploadAvatar and refreshAvatarResult, and
 * onActivityResult routes each step by request code.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.PersonalDetailBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.utils.AppInitHelper;
import com.valrira.quickestmiddlecomposition.utils.DateUtils;
import com.valrira.quickestmiddlecomposition.utils.RomUtils;
import com.valrira.quickestmiddlecomposition.utils.ToastUtils;
import com.valrira.quickestmiddlecomposition.view.IconTextView;
import com.valrira.quickestmiddlecomposition.view.NumberPickerView;
import com.valrira.quickestmiddlecomposition.view.PersonalItemView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * 用户设置页
 */
public class UserSettingActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; TAKE_PHOTO and
     * CHOOSE_PHOTO both lead to cropImage with CROP_PHOTO, whose result triggers the upload.
     */
    private static final int TAKE_PHOTO = 1;//拍照
    private static final int CHOOSE_PHOTO = 2;//选择图片
    private static final int CROP_PHOTO = 3;//裁剪图片
    /**
     * Request code for the nick screen. onActivityResult does not switch on it; it recognises the
     * nick result by result code 5019 instead.
     */
    private static final int SELECT_NICK = 5012;//选择新昵称

    /**
     * Views bound by ButterKnife from activity_usersetting. Each piv_* row shows its profile value
     * through setTvDescribe, and those values are rewritten by every loadPersonalDetail call.
     */
    @BindView(R.id.icon_avatar_set)
    IconTextView iconAvatarSet;
    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.layout_avatar)
    RelativeLayout layoutAvatar;
    @BindView(R.id.piv_nick)
    PersonalItemView pivNick;
    @BindView(R.id.piv_name)
    PersonalItemView pivName;
    @BindView(R.id.piv_sex)
    PersonalItemView pivSex;
    @BindView(R.id.piv_birthday)
    PersonalItemView pivBirthday;
    @BindView(R.id.piv_grades)
    PersonalItemView pivGrades;
    @BindView(R.id.piv_place)
    PersonalItemView pivPlace;
    @BindView(R.id.piv_school)
    PersonalItemView pivSchool;
    @BindView(R.id.piv_email)
    PersonalItemView pivEmail;
    @BindView(R.id.icon_qq)
    IconTextView iconQq;
    @BindView(R.id.layout_qq)
    RelativeLayout layoutQq;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    /**
     * The three bind buttons switch text and background by bound state in loadPersonalDetail, and
     * onViewClicked reads the same bound flags to choose between unbind and login.
     */
    @BindView(R.id.btn_bind_qq)
    Button btnBindQq;
    @BindView(R.id.icon_weibo)
    IconTextView iconWeibo;
    @BindView(R.id.layout_weibo)
    RelativeLayout layoutWeibo;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.btn_bind_weibo)
    Button btnBindWeibo;
    @BindView(R.id.icon_wechat)
    IconTextView iconWechat;
    @BindView(R.id.layout_wechat)
    RelativeLayout layoutWechat;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.btn_bind_wechat)
    Button btnBindWechat;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;

    /**
     * Grade names in the iteration order of the server's grade map, with key "1000" left out; sent
     * to GradeSettingActivity, where gradeIndex points into it.
     */
    private String[] gradeNames;
    /**
     * The dialogs are kept in fields so their listeners and the network callbacks can dismiss
     * them; each show call replaces the field with a new dialog.
     */
    private AlertDialog avatarDialog;
    private AlertDialog unbindDialog;
    private AlertDialog birthdayDialog;
    private AlertDialog sexDialog;
    /**
     * Derived only from whether the email is null, so any non-null email counts as set; passed as
     * "type" to EmailSettingActivity.
     */
    private int emailType;//邮箱类型，0，未设置邮箱，1，已设置

    private String cacheDir;//缓存，保存拍照的照片
    /**
     * Both paths are set in initData and must be ready before any avatar action; the camera photo
     * goes to cacheDir and the crop output to its "crops" subfolder.
     */
    private String cropDir;//裁剪图片的缓存，用于保存裁剪后的图片
    /**
     * Birthday parts as strings from the server, or the picked numbers after a successful update;
     * an empty year means unset and makes the dialog open on today's date.
     */
    private String birthYear;
    private String birthMonth;
    private String birthDay;
    /**
     * gradeId is the server's grade key, and classNo is the 1-based class number, where 0 means
     * unset. gradeIndex stays -1 when the grade is unset or its name is not in gradeNames.
     */
    private String gradeId;
    private int gradeIndex = -1;//用户年级在年级列表中的位置
    private int classNo = -1;
    //性别：0女，1男
    private String selectedSex = "0";//用于显示dialog中选中的sex
    private String sex = "0";//当前用户的sex

    /**
     * Absolute paths of the camera output and of the crop output; when the crop app returns no
     * inline bitmap, the result is decoded from cropPath.
     */
    private String photoPath;
    private String cropPath;
    /**
     * Set when a photo or picked image comes back. Only a camera photo with a nonzero rotation,
     * read by imageHelper.getImageRotation, is rotated after cropping.
     */
    private boolean fromCamera = false;
    private int rotation = 0;
    /**
     * Set from the nick screen's result. refreshAvatarResult checks it to choose between result
     * 5018 and 5020.
     */
    private String nickName = "";//新的昵称

    private UMShareAPI shareApi;//友盟第三方分享登录
    /**
     * Empty until an avatar upload succeeds and refreshAvatarResult stores the new URL.
     * onActivityResult checks it to merge avatar and nick into result 5020.
     */
    private String avatarUrl = "";
    /**
     * The user's area id, "0" when unset; the school row opens only when it is not "0".
     */
    private String areaId;

    /**
     * These flags are compared with 1 everywhere, so any other value counts as not bound.
     */
    private int qqBound; //是否绑定QQ 1绑定 0 未绑定
    private int wechatBound;//是否绑定微信
    private int weiboBound;//是否绑定微博


    @Override
    public int getLayoutId() {
        return R.layout.activity_usersetting;
    }

    @Override
    public void initView() {
        // Used by the bind buttons for the install and support checks and to start the third-party
        // login through getPlatformInfo.
        shareApi = UMShareAPI.get(this);
    }

    @Override
    public void initData() {
        // cropDir appends "crops" and a separator directly to cacheDir, e.g. ".../cache/" gives
        // ".../cache/crops/". Both paths are set before the first profile load.
        cacheDir = AppInitHelper.getCacheDir();
        cropDir = cacheDir + "crops" + File.separator;
        loadPersonalDetail();
    }

    @Override
    public void initListener() {

    }

    /*
    * 请求个人信息详情页接口
    * */
    private void loadPersonalDetail() {
        // Fetches the profile, fills every row and caches the values that onViewClicked and the
        // dialogs read later. On error it shows the server message as a toast and keeps the
        // earlier values.
        apiService.getPersonalDetail().
                enqueue(new HttpCallback<BaseResponse<PersonalDetailBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<PersonalDetailBean>> call, BaseResponse<PersonalDetailBean> response) {
                        PersonalDetailBean data = response.getData();
                        //获取收到的数据
                        Map<String, PersonalDetailBean.GradeBean> grades = data.getGrades();//年级
                        // Walks the grade map in its own iteration order, so gradeNames follows
                        // that order. Key "1000" is dropped here and is treated as an unset grade
                        // further down.
                        Set<Map.Entry<String, PersonalDetailBean.GradeBean>> entries = grades.entrySet();
                        List<String> gradeNameList = new ArrayList<String>();
                        for (Map.Entry<String, PersonalDetailBean.GradeBean> entry : entries) {
                            //剔除年级id为1000的年级
                            if (!entry.getKey().equals("1000"))
                                gradeNameList.add(entry.getValue().getName());
                        }
                        // The array copy is what goes to GradeSettingActivity; gradeNameList stays
                        // local and is used for the indexOf lookup below.
                        gradeNames = new String[gradeNameList.size()];
                        gradeNameList.toArray(gradeNames);

                        PersonalDetailBean.UserBean user = data.getUser();//用户基本信息
                        List<PersonalDetailBean.SubjectsBean> subjects = data.getSubjects();

                        //头像
                        imageHelper.loadImage(user.getAvatar(), imageAvatar);
                        //邮箱
                        emailType = user.getEmail() == null ? 0 : 1;
                        // The same null test decides both emailType and this label, so they always
                        // agree after a load.
                        pivEmail.setTvDescribe(user.getEmail() == null ? "未设置" : user.getEmail());
                        //真实姓名
                        pivName.setTvDescribe(user.getUsername() == null ? "未设置" : user.getUsername());
                        //昵称
                        pivNick.setTvDescribe(user.getNick() == null ? "未设置" : user.getNick());
                        //性别
                        sex = user.getSex();
                        // Any value other than "0" shows as male.
                        pivSex.setTvDescribe(sex.equals("0") ? "女" : "男");
                        //生日
                        birthYear = user.getBirthday_year();
                        birthMonth = user.getBirthday_month();
                        birthDay = user.getBirthday_day();
                        // Only the year decides whether the birthday is unset. Parts are joined
                        // without padding, e.g. "2005", "3", "9" shows "2005-3-9".
                        pivBirthday.setTvDescribe(TextUtils.isEmpty(birthYear) ? "未设置" : birthYear + "-" + birthMonth + "-" + birthDay);
                        //科目
                        String s = "";
                        for (PersonalDetailBean.SubjectsBean subjectsBean : subjects) {
                            if (subjectsBean.getChose() == 1)
                                s += subjectsBean.getName() + " ";
                        }
                        //年级
                        gradeId = user.getGrade();
                        // The class arrives as a string and is parsed to an int; 0 means no class.
                        classNo = Integer.parseInt(user.getClasses());

                        // The grade counts as unset when the key is null, equals the excluded
                        // "1000", or the class is 0; gradeIndex is left as it was in that case.
                        if (gradeId == null ||
                                "1000".equals(gradeId) ||
                                classNo == 0) {
                            pivGrades.setTvDescribe("未设置");
                        } else {
                            // Looks up the bean by grade key, then finds its position by name in
                            // gradeNameList. E.g. a name at index 2 with class 3 gives gradeIndex
                            // 2 and the label name+"3班"; a name not in the list gives -1.
                            PersonalDetailBean.GradeBean gradeBean = grades.get(gradeId);
                            if (gradeBean != null) {
                                String name = gradeBean.getName();
                                gradeIndex = gradeNameList.indexOf(name);//保存该用户年级的index
                                pivGrades.setTvDescribe(name+classNo+"班");
                            }
                        }

                        //地区
                        PersonalDetailBean.UserBean.ProvinceBean province = user.getProvince();
                        PersonalDetailBean.UserBean.CityBean city = user.getCity();
                        PersonalDetailBean.UserBean.AreaBean area = user.getArea();

                        // Area id "0" marks an unset place, and a missing area counts as "0". In that
                        // case "未设置" is shown instead of the joined province, city and area names.
                        areaId = area == null ? "0" : area.getId();
                        pivPlace.setTvDescribe(area == null || area.getId().equals("0") ? "未设置" :
                                province.getName() + city.getName() + area.getName());

                        //学校
                        pivSchool.setTvDescribe(user.getSchool() == null ? "未设置" :
                                user.getSchool().getName());

                        //是否绑定qq
                        qqBound = user.getOpenid_qq();
                        // A bound platform gets the grey button and the unbind label; any other
                        // value gets the blue button and the bind label.
                        btnBindQq.setBackgroundResource(qqBound == 1 ?
                                R.drawable.btn_roundrect_grey_angle50_selector : R.drawable.btn_roundrect_blue_angle50_selector);
                        btnBindQq.setText(qqBound == 1 ? "解绑" : "绑定");

                        //是否绑定微信
                        wechatBound = user.getOpenid_weixin();
                        btnBindWechat.setBackgroundResource(wechatBound == 1 ?
                                R.drawable.btn_roundrect_grey_angle50_selector : R.drawable.btn_roundrect_blue_angle50_selector);
                        btnBindWechat.setText(wechatBound == 1 ? "解绑" : "绑定");

                        //是否绑定微博
                        weiboBound = user.getOpenid_weibo();
                        btnBindWeibo.setBackgroundResource(weiboBound == 1 ?
                                R.drawable.btn_roundrect_grey_angle50_selector : R.drawable.btn_roundrect_blue_angle50_selector);
                        btnBindWeibo.setText(weiboBound == 1 ? "解绑" : "绑定");
                    }

                    @Override
                    public void onError(int code, String err) {
                        Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the profile again after an avatar upload, only to read the stored avatar URL, show
     * it and set the activity result; the other rows are not refreshed here.
     */
    private void refreshAvatarResult() {

        apiService.getPersonalDetail().
                enqueue(new HttpCallback<BaseResponse<PersonalDetailBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<PersonalDetailBean>> call, BaseResponse<PersonalDetailBean> response) {
                        //获取收到的数据
                        PersonalDetailBean.UserBean user = response.getData().getUser();//用户基本信息

                        //头像
                        avatarUrl = user.getAvatar();
                        imageHelper.loadImage(avatarUrl, imageAvatar);

                        //把新头像作为结果返回给上一页
                        Intent data = new Intent();
                        // Result 5020 carries both avatar and nick when a nick change came back
                        // earlier, and 5018 carries only the avatar. A later nick result in
                        // onActivityResult can replace this result.
                        Bundle bundle = new Bundle();
                        bundle.putString("avatar", avatarUrl);

                        if (!TextUtils.isEmpty(nickName)) {//昵称也有修改时一并返回
                            bundle.putString("nick", nickName);
                            data.putExtras(bundle);
                            setResult(5020, data);
                        } else {//头像修改
                            data.putExtras(bundle);
                            setResult(5018, data);
                        }
                    }

                    @Override
                    public void onError(int code, String err) {
                        Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /*
    * 显示头像设置dialog
    * */
    private void showAvatarDialog() {
        // The custom layout is set on the window after show(), and the row views are looked up in
        // that layout, so this order must stay.
        avatarDialog = new AlertDialog.Builder(activity, R.style.dialog_common).create();
        Window window = avatarDialog.getWindow();
        avatarDialog.show();
        window.setContentView(R.layout.alertdialog_avatar_set);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Full display width, pinned to the bottom, so the dialog looks like a bottom sheet.
        p.width = display.getWidth();
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);

        RelativeLayout layoutChoose = (RelativeLayout) window.findViewById(R.id.layout_choose);
        RelativeLayout layoutPhoto = (RelativeLayout) window.findViewById(R.id.layout_photo);
        RelativeLayout layoutCancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);

        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarDialog.dismiss();
            }
        });

        layoutPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo goes to a fixed file name in cacheDir, so each new photo overwrites
                // the last one. photoPath is kept for the TAKE_PHOTO result, and the dialog stays
                // open.
                File dir = new File(cacheDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File output = new File(dir, AppInitHelper.photoFileName);
                photoPath = output.getAbsolutePath();
                // Starts the camera writing to output, with TAKE_PHOTO as request code.
                AppInitHelper.takePhoto(UserSettingActivity.this, output, TAKE_PHOTO);
            }
        });

        layoutChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // KitKat and later use ACTION_OPEN_DOCUMENT and older versions ACTION_PICK; ROMs
                // flagged by RomUtils.isSpecialRom get ACTION_GET_CONTENT whatever the version.
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                } else {
                    intent = new Intent(Intent.ACTION_PICK);
                }
                if (RomUtils.isSpecialRom()) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Starts only if some app can handle the intent; otherwise the tap does nothing
                // and the dialog stays open.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, CHOOSE_PHOTO);
                }
            }
        });
    }

    /*
    * 调用系统的图片裁剪功能
    * */
    private void cropImage(Uri uri, int requestCode) {
        // Asks the system crop action for a 1:1 crop scaled to 180 by 180, written as JPEG to
        // cropPath rather than returned inline, since "return-data" is false.
        Intent intent = new Intent("com.android.camera.action.CROP");

        //保存裁剪后的照片
        File dir = new File(cropDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Fixed crop file name, so each crop overwrites the one before. cropPath must be set here
        // before the crop result arrives.
        File cropOutput = new File(dir, AppInitHelper.cropFileName);
        cropPath = cropOutput.getAbsolutePath();

        intent.setDataAndType(uri, "image/*");
        // Grants the crop app read access to a content URI, such as the one from getUriForFile.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropOutput));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // If no app handles the crop action, only a toast is shown and no upload happens.
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的图片裁剪应用", Toast.LENGTH_SHORT).show();
        }
    }

    /*
    * 图片裁剪完毕后的回调
    * */
    private void onCropResult(Intent data) {
        // Tries an inline bitmap under "data" first. If there is none, it decodes cropPath and
        // rotates camera photos, e.g. rotation 90 calls rotateBitmap(90, bitmap), while picked
        // images are never rotated.
        Bundle extras = data == null ? null : data.getExtras();//先尝试直接从返回的intent里取裁剪后的bitmap
        Log.e("TAG", "getCropBitmap" + extras);
        Bitmap bitmap = null;
        if (extras != null) {
            bitmap = extras.getParcelable("data");
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(cropPath);
            if (fromCamera && rotation != 0) {
                bitmap = imageHelper.rotateBitmap(rotation, bitmap);
            }
        }
        // uploadAvatar owns the bitmap from here and recycles it once the request ends.
        uploadAvatar(bitmap);
    }

    /*
    * 上传头像
    * */
    private void uploadAvatar(final Bitmap bitmap) {
        // Posts the bitmap as base64 with the fixed first argument "1". On success
        // refreshAvatarResult fetches the stored URL, and both callbacks recycle the bitmap, so
        // nothing may use it afterwards.
        apiService.postProfileAvatar("1", imageHelper.bitmapToBase64(bitmap)).
                enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        refreshAvatarResult();
                        Toast.makeText(UserSettingActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                        if (null != bitmap && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }

                    @Override
                    public void onError(int code, String err) {
                        Toast.makeText(UserSettingActivity.this, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
                        if (null != bitmap && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                });
    }

    /*
    * 解除绑定
    * */
    private void unbindAccount(String type) {
        // On success the dialog closes and the profile reloads, which resets the bound flags and
        // button labels. On error the dialog stays open, so the user can try again or cancel.
        apiService.postUnbind(type).
                enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        unbindDialog.dismiss();
                        Toast.makeText(UserSettingActivity.this, "解除绑定成功", Toast.LENGTH_SHORT).show();
                        loadPersonalDetail();
                    }

                    @Override
                    public void onError(int code, String err) {
                        Toast.makeText(UserSettingActivity.this, err, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the fixed client "android", the third-party token and uid, and the source key picked
     * in authListener; on success a reload switches the button to unbind.
     */
    private void bindAccount(String source, String token, String unionId) {
        apiService.postUserBind("android", token, unionId, source)
                .enqueue(new HttpCallback<BaseResponse>(){
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(UserSettingActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        loadPersonalDetail();
                    }

                    @Override
                    public void onError(int code, String err) {
                        Toast.makeText(UserSettingActivity.this, err, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Receives the result of getPlatformInfo. onComplete maps the platform to a server source key,
     * e.g. QQ gives "qq_app", then binds with the "accessToken" and "uid" entries; other platforms
     * are ignored.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Map.get returns null for a missing key, and either value is passed on unchanged.
            String token = data.get("accessToken");
            String unionId = data.get("uid");

            if (platform.equals(SHARE_MEDIA.QQ)) {
                bindAccount("qq_app", token, unionId);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                bindAccount("weixin_app", token, unionId);
            }else if(platform.equals(SHARE_MEDIA.SINA)){
                bindAccount("weibo_app",token,unionId);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(activity, "取消绑定", Toast.LENGTH_LONG).show();
        }
    };

    @OnClick({R.id.layout_avatar, R.id.piv_nick, R.id.piv_name, R.id.piv_sex, R.id.piv_birthday,
            R.id.piv_grades, R.id.piv_place, R.id.piv_email, R.id.btn_bind_qq, R.id.layout_qq,
            R.id.layout_weibo, R.id.btn_bind_weibo, R.id.layout_wechat, R.id.btn_bind_wechat,R.id.piv_school})
    public void onViewClicked(View view) {
        // One handler for every bound view. Rows open a screen or a dialog using the values cached
        // by loadPersonalDetail.
        switch (view.getId()) {
            case R.id.layout_avatar:
                showAvatarDialog();
                break;
            case R.id.piv_nick:
                Intent i = new Intent(activity, NickSettingActivity.class);
                startActivityForResult(i, SELECT_NICK);
                break;
            case R.id.piv_name:
                startActivity(new Intent(activity, NamesettingActivity.class));
                break;
            case R.id.piv_sex:
                // Passes the current sex so the dialog preselects it and sends nothing when it is
                // unchanged.
                showSexDialog(sex);
                break;
            case R.id.piv_birthday:
                // Passes the cached parts; an empty year makes the picker open on today's date.
                showBirthdayDialog(birthYear, birthMonth, birthDay);
                break;
            case R.id.piv_grades:
                Intent intent = new Intent(activity, GradeSettingActivity.class);
                Bundle bundle = new Bundle();

                // classNo is 1-based and the grade screen gets a 0-based index, e.g. class 3 is
                // sent as 2, while class 0 stays 0. gradeIndex is -1 when no grade matched.
                bundle.putStringArray("gradeArray", gradeNames);
                bundle.putInt("gradeid", gradeIndex);
                bundle.putInt("classid", classNo == 0 ? 0 : classNo - 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.piv_place:
                Intent i3 = new Intent(activity, PlaceSettingActivity.class);
                startActivity(i3);
                break;
            case R.id.piv_school:

                Intent i2 = new Intent(activity, SchoolSettingActivity.class);
                Bundle bundle1 = new Bundle();

                // School needs both grade and area: gradeId must be non-empty and areaId not "0",
                // otherwise a toast asks for them first. gradeId is parsed as an int for the
                // extra.
                if( !(TextUtils.isEmpty(gradeId)) && !areaId.equals("0")){

                    int gradeId1 = Integer.parseInt(gradeId);

                    bundle1.putString("areaid", areaId);
                    bundle1.putInt("gradeid", gradeId1);


                    i2.putExtras(bundle1);
                    startActivity(i2);
                }else{
                    Toast.makeText(this, R.string.choose_area_and_grade_then_school,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.piv_email:
                Intent i1 = new Intent(activity, EmailSettingActivity.class);
                Bundle b1 = new Bundle();
                // Sends 0 or 1 from emailType, telling the email screen whether an email is
                // already set.
                b1.putInt("type", emailType);
                i1.putExtras(b1);
                startActivity(i1);
                break;
            // Tapping the WeChat row only offers unbinding; binding is done with the button.
            case R.id.layout_wechat:
                if (wechatBound == 1)
                    showUnbindDialog("weixin");
                break;
            // When bound, asks to confirm the unbind. When not bound, checks that the app is
            // installed and then supported, stopping with a toast at the first failed check,
            // before starting login through authListener.
            case R.id.btn_bind_wechat:
                if (wechatBound == 1) {
                    showUnbindDialog("weixin");
                } else {
                    if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtils.showToast(activity, "请先安装微信应用", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (!shareApi.isSupport(this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtils.showToast(activity, "请先更新微信应用", Toast.LENGTH_SHORT);
                        return;
                    }
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }

                break;
            case R.id.layout_qq:
                // Same pattern as WeChat: the row only unbinds, and the button unbinds or starts
                // the QQ login.
                if (qqBound == 1)
                    showUnbindDialog("qq");
                break;
            case R.id.btn_bind_qq:
                if (qqBound == 1) {
                    showUnbindDialog("qq");
                } else {
                    if (!shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                        Toast.makeText(activity, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!shareApi.isSupport(this, SHARE_MEDIA.QQ)) {
                        Toast.makeText(activity, "请先更新QQ应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }

                break;
            case R.id.layout_weibo:
                // Same pattern for Weibo, which the share SDK calls SINA.
                if (weiboBound == 1)
                    showUnbindDialog("weibo");
                break;
            case R.id.btn_bind_weibo:
                if (weiboBound == 1) {
                    showUnbindDialog("weibo");
                } else {
                    if (!shareApi.isInstall(this, SHARE_MEDIA.SINA)) {
                        Toast.makeText(activity, "请先安装新浪微博应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!shareApi.isSupport(this, SHARE_MEDIA.SINA)) {
                        Toast.makeText(activity, "请先更新新浪微博应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                }

                break;
        }
    }

    /*
    * 显示确认解绑的dialog
    * */

    private void showUnbindDialog(final String type) {
        // Centered dialog at 84% of the display width, e.g. 1080 px gives 907 px after the cast
        // drops the fraction.
        unbindDialog = new AlertDialog.Builder(activity, R.style.dialog_center).create();
        Window window = unbindDialog.getWindow();
        unbindDialog.show();
        window.setContentView(R.layout.alertdialog_notitle);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (display.getWidth() * 0.84);
        window.setAttributes(p);

        TextView tvUpdateMsg = (TextView) window.findViewById(R.id.tv_info);
        // One dialog text serves every platform; only the captured type differs between calls.
        tvUpdateMsg.setText("确认解除账号绑定？");
        Button btnSure = (Button) window.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // unbindAccount closes this dialog only when the request succeeds.
                unbindAccount(type);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDialog.dismiss();
            }
        });
    }

    /*
    * 显示生日修改dialog
    * */
    private void showBirthdayDialog(String year, String month, String day) {
        // Calendar.MONTH is 0-based, hence the +1, so sysMonth runs from 1 to 12 as DateUtils
        // expects.
        Calendar calendar = Calendar.getInstance();
        final int sysYear = calendar.get(Calendar.YEAR);
        final int sysMonth = calendar.get(Calendar.MONTH) + 1;
        final int sysDay = calendar.get(Calendar.DATE);

        birthdayDialog = new AlertDialog.Builder(activity, R.style.dialog_common).create();
        Window window = birthdayDialog.getWindow();
        birthdayDialog.show();
        window.setContentView(R.layout.alertdialog_birthday_set);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = display.getWidth();
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);

        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure);
        final NumberPickerView npvYear = (NumberPickerView) window.findViewById(R.id.npv_year);
        final NumberPickerView npvMonth = (NumberPickerView) window.findViewById(R.id.npv_month);
        final NumberPickerView npvDay = (NumberPickerView) window.findViewById(R.id.npv_day);

        // The year picker lists 1946 up to the current year, and its value is an index, so year =
        // 1946 + index; e.g. index 59 is 2005.
        String[] years = new String[sysYear - 1946 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (i + 1946) + "";
        }
        npvYear.setDisplayedValues(years);

        // Month picker values 0 to 11 stand for months 1 to 12.
        npvMonth.setMinValue(0);
        npvMonth.setMaxValue(11);
        if (TextUtils.isEmpty(year)) {
            //当前时间为默认
            int days = DateUtils.getDaysInMonth(sysYear, sysMonth);
            String[] daysString = new String[days];
            for (int i = 0; i < days; i++) {
                daysString[i] = (i + 1) + "";
            }
            npvDay.setDisplayedValues(daysString);

            npvYear.setValue(sysYear - 1946);
            npvMonth.setValue(sysMonth - 1);
            npvDay.setValue(sysDay - 1);
        } else {
            //之前有返回的数据
            int days = DateUtils.getDaysInMonth(Integer.parseInt(year), Integer.parseInt(month));
            // The stored parts are parsed as numbers, so month and day must be numeric whenever
            // the year is non-empty.
            String[] daysString = new String[days];
            for (int i = 0; i < days; i++) {
                daysString[i] = (i + 1) + "";
            }
            npvDay.setDisplayedValues(daysString);

            npvYear.setValue(Integer.parseInt(year) - 1946);
            npvMonth.setValue(Integer.parseInt(month) - 1);
            npvDay.setValue(Integer.parseInt(day) - 1);
        }

        // Changing the year matters only while February (month index 1) is picked, since only its
        // length depends on the year; e.g. 2000 gives 29 days and 2001 gives 28.
        npvYear.setOnValueChangedListener(new NumberPickerView.OnValueChangedListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                if (npvMonth.getValue() == 1) {
                    int days = DateUtils.getDaysInMonth(1946 + newVal, 2);
                    String[] daysString = new String[days];
                    for (int i = 0; i < days; i++) {
                        daysString[i] = (i + 1) + "";
                    }
                    npvDay.setDisplayedValues(daysString);
                }
            }
        });

        // Changing the month rebuilds the day list for the picked year, e.g. index 3 (April) gives
        // 30 days.
        npvMonth.setOnValueChangedListener(new NumberPickerView.OnValueChangedListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                int year = npvYear.getValue();
                int days = DateUtils.getDaysInMonth(1946 + year, newVal + 1);
                String[] daysString = new String[days];
                for (int i = 0; i < days; i++) {
                    daysString[i] = (i + 1) + "";
                }
                npvDay.setDisplayedValues(daysString);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayDialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the raw indices back: +1 for month and day, +1946 for year. The dialog
                // stays open until updateBirthday succeeds.
                int selectMonth = npvMonth.getPickedIndexRelativeToRaw() + 1;
                int selectYear = npvYear.getPickedIndexRelativeToRaw() + 1946;
                int selectDay = npvDay.getPickedIndexRelativeToRaw() + 1;

                updateBirthday(selectYear, selectMonth, selectDay);
            }
        });
    }

    /*
    * 显示性别设置
    * */
    private void showSexDialog(final String sex) {
        // Centered choice dialog; selectedSex holds the pending choice until confirm.
        sexDialog = new AlertDialog.Builder(activity, R.style.dialog_center).create();
        Window window = sexDialog.getWindow();
        sexDialog.show();
        window.setContentView(R.layout.alertdialog_sex_set);

        LinearLayout layoutMan = (LinearLayout) window.findViewById(R.id.layout_man);
        LinearLayout layoutWoman = (LinearLayout) window.findViewById(R.id.layout_woman);
        final ImageView iconWoman = (ImageView) window.findViewById(R.id.icon_woman);
        final ImageView iconMan = (ImageView) window.findViewById(R.id.icon_man);

        // The dialog starts on the current sex, so confirming without a tap changes nothing.
        selectedSex = sex;
        if (sex.equals("0")) {
            iconMan.setImageResource(R.drawable.icon_sexset_man_uncheck);
            iconWoman.setImageResource(R.drawable.icon_sexset_woman_checked);
        } else {
            iconMan.setImageResource(R.drawable.icon_sexset_man_checked);
            iconWoman.setImageResource(R.drawable.icon_sexset_woman_uncheck);
        }

        Button btnConfirm = (Button) window.findViewById(R.id.btn_comfirm);

        // Each tap sets both icons, so only one of them looks checked.
        layoutMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconMan.setImageResource(R.drawable.icon_sexset_man_checked);
                iconWoman.setImageResource(R.drawable.icon_sexset_woman_uncheck);
                selectedSex = "1";
            }
        });

        layoutWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconMan.setImageResource(R.drawable.icon_sexset_man_uncheck);
                iconWoman.setImageResource(R.drawable.icon_sexset_woman_checked);
                selectedSex = "0";
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a real change is sent. The dialog closes at once either way, before the
                // request returns.
                if (!selectedSex.equals(sex)) {
                    updateSex(selectedSex);
                }
                sexDialog.dismiss();
            }
        });

    }

    /*
    * 更新性别后同步到更新页面
    * */

    private void updateSex(final String newSex) {
        // Posts the new value under the field name "sex". The cached sex and the row text change
        // only on success, so a failed request keeps the old values.
        apiService.postUpdateProfile(newSex, "sex")
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        sex = newSex;
                        Toast.makeText(UserSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // Only "0" and "1" update the label; any other value leaves the old text.
                        if (sex.equals("0")) {
                            pivSex.setTvDescribe("女");
                        } else if (sex.equals("1")) {
                            pivSex.setTvDescribe("男");
                        }
                    }

                    @Override
                    public void onError(int code, String err) {
                        Toast.makeText(UserSettingActivity.this, err, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void updateBirthday(final int year, final int month, final int day) {
        // The birthday is sent as "year,month,day", e.g. "2005,3,9". The cached parts change only
        // on success, so the next dialog opens on the saved date.
        apiService.postUpdateProfile(year + "," + month + "," + day, "birthday").
                enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(UserSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        birthYear = String.valueOf(year);
                        birthMonth = String.valueOf(month);
                        birthDay = String.valueOf(day);
                        pivBirthday.setTvDescribe(year + "-" + month + "-" + day);
                        // Dismissed only on success; on error the dialog stays open for another
                        // try.
                        birthdayDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String err) {
                        Toast.makeText(UserSettingActivity.this, err, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /*
    * 回到此页面时刷新个人信息
    * */
    @Override
    protected void onRestart() {
        // Reloads when the user comes back from another screen, so values edited there, such as
        // name, grade, place, school or email, show up here.
        super.onRestart();
        loadPersonalDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so a third-party login started by getPlatformInfo
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The nick result is matched by result code 5019, not by request code. The new nick is
        // kept so a later avatar upload can report both.
        if (data != null && resultCode == 5019) {//昵称有修改
            nickName = data.getStringExtra("nick");
            if (TextUtils.isEmpty(avatarUrl)) {//如果只修改了昵称,就把返回的数据转存
                setResult(5019, data);
            } else {//如果头像和昵称都修改了,合并数据
                // E.g. avatar uploaded first, then nick changed: the returned extras gain "avatar"
                // and the result becomes 5020. If the intent has no extras, no result is set here.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    bundle.putString("avatar", avatarUrl);
                    data.putExtras(bundle);
                    setResult(5020, data);
                }
            }

        }
        // Request codes drive the avatar chain: TAKE_PHOTO and CHOOSE_PHOTO start a crop, and
        // CROP_PHOTO uploads the result.
        switch (requestCode) {
            case TAKE_PHOTO://拍照完成返回
                Log.e("TAG", "拍照完成回调");
                if (resultCode == RESULT_OK) {//判断拍照是否成功
                    // Requires mounted external storage; otherwise it stops with a toast and no
                    // crop starts.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reads the rotation from the saved photo before cropping, because it is the
                    // crop output that gets rotated later.
                    fromCamera = true;
                    File output = new File(photoPath);
                    rotation = imageHelper.getImageRotation(output.getAbsolutePath());//获取拍摄照片的图片信息，主要是旋转角度
                    // Turns the file into a URI the crop app can open, together with the read
                    // grant set in cropImage.
                    Uri uri = AppInitHelper.getUriForFile(activity, output);
                    cropImage(uri, CROP_PHOTO);
                }
                break;
            case CHOOSE_PHOTO://选择图片
                Log.e("TAG", "选择完成回调");
                // The avatar dialog closes on the pick and crop results; after TAKE_PHOTO it stays
                // open until the crop result arrives.
                if (avatarDialog != null) {
                    avatarDialog.dismiss();
                }
                if (data != null && resultCode == RESULT_OK) {
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡
                        Toast.makeText(activity, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    fromCamera = false;
                    // The picked image's URI goes straight to the crop, with no rotation applied
                    // later.
                    Uri uri = data.getData();
                    Log.e("TAG", "uri" + uri);
                    cropImage(uri, CROP_PHOTO);
                }
                break;
            case CROP_PHOTO://裁剪完成回调
                Log.e("TAG", "裁剪完成回调");
                if (avatarDialog != null) {
                    avatarDialog.dismiss();
                }
                // Any result but OK is a cancel and shows the cancel toast; an OK result, with or
                // without data, goes on to onCropResult.
                if (resultCode != RESULT_OK) {
                    Toast.makeText(this, "取消选择", Toast.LENGTH_SHORT).show();
                } else {
                    onCropResult(data);
                }
                break;
            default:
                break;
        }
    }


}
