/*
 * Base for one skinnable attribute; subclasses read these resource fields in apply and choose a
 * color or drawable path from the type name.
 */
package com.brirovio.skin.attr;

import android.view.View;

/**
 * 一个可换肤的属性：属性名与其引用的资源（id、名称、类型）。apply 按当前皮肤把资源设到 View 上
 */
public abstract class SkinAttr {
    /** 属性名，如 background、textColor */
    public String attrName;
    /** 引用的资源 id */
    public int attrValueRefId;
    /** 资源名，如 app_exit_color */
    public String attrValueRefName;
    /** 资源类型，如 color、drawable */
    public String attrValueTypeName;

    public abstract void apply(View view);

    protected boolean isColor() {
        return "color".equals(attrValueTypeName);
    }

    protected boolean isDrawable() {
        // Both drawable and mipmap resources count as images, so either type can back a background
        // or an image attribute.
        return "drawable".equals(attrValueTypeName) || "mipmap".equals(attrValueTypeName);
    }
}
