/*
 * Stays registered with ThemeManager for the fragment's lifetime. On a skin or main color change
 * it reapplies skins to the tagged views in its own view tree.
 */
package com.brirovio.skin.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brirovio.skin.callback.SkinChangeListener;
import com.brirovio.skin.loader.ThemeManager;

/**
 * 跟随皮肤变化的 Fragment：皮肤或主色改变时刷新自己的 View
 */
public class SkinBaseFragment extends Fragment implements SkinChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so changes that arrive while the
        // fragment has no view are still delivered.
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        ThemeManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onThemeChanged() {
        refreshTheme();
    }

    @Override
    public void onMainColorChanged() {
        refreshTheme();
    }

    public void refreshTheme() {
        // getView is null before the view exists or after it is destroyed, and refreshTaggedViews
        // then returns without doing anything.
        ThemeBaseFragmentActivity.refreshTaggedViews(getView());
    }
}
