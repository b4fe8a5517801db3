// Stand-in for Umeng's SHARE_MEDIA (not served by the registry): the supported platforms and their apps' package names.
package com.umeng.socialize.bean;

/**
 * Five platforms only; Umeng's SHARE_MEDIA has many more, such as SMS and EMAIL.
 */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
