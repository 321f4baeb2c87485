/*
 * Pages through a fixed list of prebuilt views. Each page's key is its view itself, so
 * instantiateItem attaches the view and returns it, and isViewFromObject simply compares identity.
 */
package cn.zenrevik.jx.emoji.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 表情页适配器
 */
public class EmojiPagerAdapter extends PagerAdapter {
    private List<View> views;

    public EmojiPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The view stays in the list after removal, so the pager can attach it again when the page
        // comes back into range.
        view.removeView(views.get(position));

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        view.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

}
