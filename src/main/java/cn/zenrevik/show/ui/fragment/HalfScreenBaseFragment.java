/*
 * Hides the shared background on half-screen pages by clearing showCommonBg before the view is
 * built.
 */
package cn.zenrevik.show.ui.fragment;

import android.os.Bundle;

/**
 * 半屏Fragment，不显示背景
 */
public abstract class HalfScreenBaseFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        showCommonBg = false;
        super.onCreate(savedInstanceState);
    }
}
