/*
 * Holds the skin attributes of one view and reapplies all of them in list order.
 */
package com.brirovio.skin.attr;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂在 View 上的换肤信息：该 View 所有可换肤属性
 */
public class SkinViewTag {
    public List<SkinAttr> skinAttrs = new ArrayList<>();

    public void apply(View view) {
        if (skinAttrs == null) {
            return;
        }
        for (SkinAttr attr : skinAttrs) {
            // Null entries are skipped so that one missing attribute does not stop the rest.
            if (attr != null) {
                attr.apply(view);
            }
        }
    }

    /** 清空属性，之后 apply 不再改动 View */
    public void reset() {
        if (skinAttrs != null) {
            skinAttrs.clear();
        }
    }
}
