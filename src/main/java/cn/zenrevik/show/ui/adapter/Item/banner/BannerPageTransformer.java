/*
 * Gives a ViewPager a carousel look: pages shrink to 90% as they leave the centre and are shifted
 * inward so neighbours peek in. From Lollipop on, the current page is raised and its neighbours
 * get an overlay. The page lookup depends on BannerAdapter tagging each page with its pager
 * position.
 */
package cn.zenrevik.show.ui.adapter.Item.banner;

import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.lib.R;

public class BannerPageTransformer implements ViewPager.PageTransformer {
    /**
     * Captured from the first page transformed and never refreshed afterwards.
     */
    private float pageWidth = 0;
    private float centerOffset = 0;
    private float maxScale = 1.0f;
    private float minScale = 0.9f; //当前页缩放比例参数
    /**
     * Stays 0 below Lollipop, so the extra overlap shift then has no effect.
     */
    private int overlapOffset; //叠加位移值

    public BannerPageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0以上使用Z轴变化，阴影
            overlapOffset = 20;
        }
    }

    @Override
    public void transformPage(View view, float position) {
        if (pageWidth == 0) {
            pageWidth = view.getWidth();
            // With a 1000px page, centerOffset = 1000 × (2 − 1 − 0.9) / 2 = 50px.
            centerOffset = pageWidth * (2 - maxScale - minScale) / 2f; //居中处理
        }
        if (position <= -1f) {//左边不可见的页
            view.setTranslationX(centerOffset + overlapOffset + 0);
            view.setScaleX(minScale); //缩放
            view.setScaleY(minScale);
        } else if (position <= 1f) {//划入或划出
            // At position 0.75 with centerOffset 50 and overlapOffset 20: scale = 0.1 × 0.25 + 0.9
            // = 0.925. translateValue = −37.5, then 20 × 0.25 / 0.5 = 10 more is subtracted,
            // giving −47.5.
            float scale = (maxScale - minScale) * Math.abs(1 - Math.abs(position)) + minScale; //自动缩放
            float translateValue = position * -centerOffset; //居中处理
            if (position <= -0.5) {//正在往左动画
                translateValue += (overlapOffset * Math.abs(Math.abs(position) - 0.5f) / 0.5f); //叠加一个动画差值
            } else if (position <= 0) {//向左出时
                translateValue = position * -centerOffset; //居中处理
            } else if (position >= 0.5) {//正在往右动画
                translateValue -= (overlapOffset * Math.abs(Math.abs(position) - 0.5f) / 0.5f); //叠加一个动画差值
            } else {
                translateValue = position * -centerOffset; //居中处理
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(translateValue);
        } else {//右边不可见的页
            view.setTranslationX(-centerOffset - overlapOffset);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }

        // Runs fully only for the page tagged with the current item. That page is lifted to Z 1
        // with its overlay hidden, and the pages tagged one before and one after drop to Z 0 with
        // their overlays shown.
        if (viewPager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //阴影
            View startView = viewPager.findViewWithTag(viewPager.getCurrentItem());
            if (startView == null || view != startView)
                return;
            if (startView != null) {
                startView.setTranslationZ(1);
                View view_overlay = startView.findViewById(R.id.view_overlay);
                if (view_overlay != null)
                    view_overlay.setVisibility(View.GONE);
            }
            View leftView = viewPager.findViewWithTag(viewPager.getCurrentItem() - 1);
            if (leftView != null) {
                leftView.setTranslationZ(0);
                View view_overlay = leftView.findViewById(R.id.view_overlay);
                if (view_overlay != null)
                    view_overlay.setVisibility(View.VISIBLE);
            }
            View rightView = viewPager.findViewWithTag(viewPager.getCurrentItem() + 1);
            if (rightView != null) {
                rightView.setTranslationZ(0);
                View view_overlay = rightView.findViewById(R.id.view_overlay);
                if (view_overlay != null)
                    view_overlay.setVisibility(View.VISIBLE);
            }
        }

        // Below KitKat, the parent is asked to lay out again after each transform.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { //4.4以下处理兼容问题
            view.getParent().requestLayout();
        }
    }

    private ViewPager viewPager;
}
