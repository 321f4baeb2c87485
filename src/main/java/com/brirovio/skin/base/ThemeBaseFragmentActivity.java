/*
 * Keeps the activity subscribed to ThemeManager from onCreate to onDestroy and, on any skin or
 * main color change, walks the whole window view tree. refreshTaggedViews is shared with
 * SkinBaseFragment, which passes only its own root view.
 */
package com.brirovio.skin.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.lib.R;

import com.brirovio.skin.attr.SkinViewTag;
import com.brirovio.skin.callback.SkinChangeListener;
import com.brirovio.skin.loader.ThemeManager;

/**
 * 跟随皮肤变化的 Activity：皮肤或主色改变时刷新整个窗口的 View
 */
public class ThemeBaseFragmentActivity extends FragmentActivity implements SkinChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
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
        refreshTaggedViews(getWindow().getDecorView());
    }

    /**
     * 只刷新带换肤信息（SkinViewTag）的 View
     */
    static void refreshTaggedViews(View view) {
        if (view == null) {
            return;
        }
        // Only views with a SkinViewTag under this key are refreshed; other views are passed over,
        // but their children are still visited.
        if (view.getTag(R.id.change_skin_id) instanceof SkinViewTag) {
            ThemeManager.getInstance().refreshView(view);
        }
        // The walk is depth-first, so a parent is refreshed before its children; a tagged layout
        // gets its background before its tagged TextView children get their colors.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshTaggedViews(group.getChildAt(i));
            }
        }
    }
}
