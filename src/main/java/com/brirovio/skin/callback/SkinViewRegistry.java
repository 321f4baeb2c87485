/*
 * Contract for giving views skin attributes, adding or dropping them in groups, and removing a
 * view before its skin-enable state is switched at runtime.
 */
package com.brirovio.skin.callback;

import android.content.Context;
import android.view.View;

import com.brirovio.skin.attr.ResourceItem;

import java.util.List;

/**
 * View回收，View可以选择性进行换肤
 */

public interface SkinViewRegistry {


    void registerSkinAttr(Context context, View view, String attrName, int resourceId);
    void addSkinViews(View view, List<ResourceItem> resourcesList);
    void removeSkinViews(List<View> views);

    //动态切换enable，调用功能前调用此处进行处理
    void dynamicRemoveSkinEnableView(View view);
}
