/*
 * Callback that adds buttons to a fresh SwipeMenu for one row.
 */
package cn.zenrevik.show.ui.view.SwipeMenu;

/**
 * 为每种行填菜单按钮；不加按钮的行不能侧滑。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
