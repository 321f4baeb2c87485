/*
 * User-center pages built in code rather than from layouts. The title bar shows the title given to
 * the constructor. onInitContent builds the content once by calling the subclass's
 * createContentView with no data, and subclasses usually start from createRootLayout's vertical
 * layout.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.state.StateViews;

/**
 * 用户中心里用代码搭界面的页面：标题栏显示 title，内容由子类的 createContentView 建在
 * createRootLayout 给的竖排布局里。
 */
abstract class CodeLayoutFragment extends BaseFragment<Object> {
    /**
     * Fixed at construction; createTitleView reads it each time the title bar is built.
     */
    private final String title;

    CodeLayoutFragment(String title) {
        this.title = title;
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return StateViews.createTitleBarView(inflater, container, title);
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // No data or extra data is passed, so subclasses read what they show from modules or their
        // own fields at build time.
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    /** 竖排、四边留 20dp 的内容根布局 */
    protected LinearLayout createRootLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(inflater.getContext(), 20);
        root.setPadding(padding, padding, padding, padding);
        return root;
    }
}
