/*
 * Mutable holder for an installed package's display data: icon, label and package name. Values are
 * set through setters and read back unchanged, with no checks, so each field stays null until it
 * is set.
 */
package com.mivoto.sdk.core.bean;

import android.graphics.drawable.Drawable;

/**
 * 安装包信息：图标、名称、包名
 */
public class XsyApkInfo {
    private Drawable icon;
    private String name;
    private String packageName;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
