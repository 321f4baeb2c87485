// Stand-in for the UMeng share SDK (com.umeng.socialize, not served): share platforms, with the app package that each needs.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five platforms, where the SDK's enum lists many more.
     */
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
