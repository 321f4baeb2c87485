/*
 * Builds a vertical menu with a 180 dp emoji pager above the scrolling tab bar and keeps the two
 * in step: a tab click moves the pager, and a page change selects the matching tab. Emoji clicks
 * from the pages are forwarded to the listener held by EmojiconMenuBase, which may be null. Groups
 * are collected here and handed to both children by addEmojiconGroup. The colour, visibility and
 * delete-key setters pass straight to the tab bar.
 */
package cn.zenrevik.jx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.emoji.entity.Emoji;
import cn.zenrevik.jx.emoji.entity.EmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji input menu: the pages of the groups above, the tab bar of the groups (with the delete key) below.
 */
public class EmojiconMenu extends EmojiconMenuBase {

	private final List<EmojiconGroupEntity> groups = new ArrayList<>();
	private EmojiconPagerView pagerView;
	private EmojiconScrollTabBar tabBar;

	public EmojiconMenu(Context context) {
		this(context, null);
	}

	public EmojiconMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pagerView = new EmojiconPagerView(context);
		tabBar = new EmojiconScrollTabBar(context);
		addView(pagerView, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 180f)));
		addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Set in the constructor, before any addEmojiconGroup call, because the pager hands this
		// listener to each grid adapter when it builds the pages.
		pagerView.setPagerViewListener(new EmojiconPagerView.EaseEmojiconPagerViewListener() {
			@Override
			public void onExpressionClicked(Emoji emoji) {
				if (listener != null) {
					listener.onExpressionClicked(emoji);
				}
			}

			@Override
			public void onGroupPositionChanged(int groupPosition) {
				tabBar.selectedTo(groupPosition);
			}
		});
		tabBar.setTabBarItemClickListener(new EmojiconScrollTabBar.EaseScrollTabBarItemClickListener() {
			@Override
			public void onItemClick(int position) {
				pagerView.setCurrentItem(position);
			}
		});
	}

	public void setSelectedColor(int selectedColor, int normalColor) {
		tabBar.setSelectedColor(selectedColor, normalColor);
	}

	public void setTabBarVisibility(int visibility) {
		tabBar.setVisibility(visibility);
	}

	public void setDeleteBtnListener(OnClickListener listener) {
		tabBar.setDeleteBtnListener(listener);
	}

	/**
	 * Appends and never replaces: each call adds tabs only for the new groups, but rebuilds every
	 * page from the full list, then selects the first tab.
	 */
	public void addEmojiconGroup(List<EmojiconGroupEntity> groupEntities) {
		for (EmojiconGroupEntity group : groupEntities) {
			groups.add(group);
			tabBar.addTab(group);
		}
		pagerView.init(groups);
		tabBar.selectedTo(0);
	}
}
