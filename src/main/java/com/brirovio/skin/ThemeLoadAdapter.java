/*
 * Implements every skin-load callback as an empty method, so subclasses override only the ones
 * they need.
 */
package com.brirovio.skin;

import android.content.res.Resources;

import com.brirovio.skin.loader.ThemeManager;

/**
 * 皮肤加载回调的适配器：子类只覆写关心的回调
 */
public class ThemeLoadAdapter implements ThemeManager.ThemeLoadCallback {
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadSuccess(Resources res) {
    }

    @Override
    public void onLoadFailed() {
    }
}
