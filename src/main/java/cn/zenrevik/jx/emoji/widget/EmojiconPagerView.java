/*
 * Turns a list of emoji groups into one GridView page each and shows them in a ViewPager. The
 * listener receives page changes as group positions and also gets emoji clicks through each grid's
 * adapter. init passes the listener to the adapters as it is at that moment, so
 * setPagerViewListener must be called first.
 */
package cn.zenrevik.jx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.emoji.adapter.EmojiAdapter;
import cn.zenrevik.jx.emoji.adapter.EmojiPagerAdapter;
import cn.zenrevik.jx.emoji.entity.EmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji pages of the menu: one grid page per group, big emojis four to a row, the others seven.
 */
public class EmojiconPagerView extends ViewPager {

    private EaseEmojiconPagerViewListener pagerViewListener;

    public EmojiconPagerView(Context context) {
        this(context, null);
    }

    public EmojiconPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the listener field at each page change, so a later setPagerViewListener still
        // takes effect here, unlike in the adapters.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerViewListener != null) {
                    pagerViewListener.onGroupPositionChanged(position);
                }
            }
        });
    }

    public void setPagerViewListener(EaseEmojiconPagerViewListener listener) {
        this.pagerViewListener = listener;
    }

    public void init(List<EmojiconGroupEntity> groups) {
        List<View> views = new ArrayList<>();
        for (EmojiconGroupEntity group : groups) {
            int columns = group.isBigEmoji() ? 4 : 7;
            GridView grid = new GridView(getContext());
            grid.setNumColumns(columns);
            // Cell size for big emojis is the screen width split evenly, e.g. 1080 px / 4 columns
            // = 270 px; other groups use a fixed 40 dp.
            int size = getResources().getDisplayMetrics().widthPixels / columns;
            grid.setAdapter(new EmojiAdapter(getContext(), R.layout.kwjx_emoji_row_item,
                    group.getDefaultGifEmojiList(), group.isBigEmoji() ? size : DensityUtil.dip2px(getContext(), 40f),
                    pagerViewListener));
            views.add(grid);
        }
        // A new adapter on every call, so pages from an earlier init are dropped.
        setAdapter(new EmojiPagerAdapter(views));
    }

    public interface EaseEmojiconPagerViewListener {
        void onExpressionClicked(cn.zenrevik.jx.emoji.entity.Emoji emoji);

        void onGroupPositionChanged(int groupPosition);
    }
}
