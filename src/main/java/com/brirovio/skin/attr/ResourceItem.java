/*
 * Pairs an attribute name with a resource id for a skinnable attribute registered from code.
 */
package com.brirovio.skin.attr;

/**
 * 代码中注册换肤时的一项：属性名与资源 id
 */
public class ResourceItem {
    public String attrName;
    public int resId;

    public ResourceItem(String attrName, int resId) {
        this.attrName = attrName;
        this.resId = resId;
    }
}
