/*
 * Holds the buttons for one row's menu, tagged with that row's view type so a SwipeMenuCreator can
 * give different rows different buttons.
 */
package cn.zenrevik.show.ui.view.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按行的 view type 由 SwipeMenuCreator 填入按钮。
 */
public class SwipeMenu {
    private final int viewType;
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter this menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
