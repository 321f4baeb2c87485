/*
 * Wraps any adapter that is set in MenuAdapter. MenuAdapter forwards counts, items, ids and view
 * types to the inner adapter and puts each row view inside a new SlideLayout. For each getView, a
 * fresh SwipeMenu with the row's view type goes to the creator; if it comes back with buttons, a
 * horizontal bar of TextViews becomes the SlideLayout's menu child. The creator is read whenever a
 * row is built, and the item listener whenever a button is clicked.
 */
package cn.zenrevik.show.ui.view.SwipeMenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.show.ui.view.SlideLayout;

/**
 * 每行可左滑露出菜单按钮的 ListView。菜单由 SwipeMenuCreator 按行的 view type 创建，
 * 点按钮回调 OnMenuItemClickListener；回调返回 false 时关上这一行。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null passes through unwrapped, so clearing the adapter still works; otherwise the list
        // holds only the wrapper.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on both the wrapper and the inner adapter, so
            // notifyDataSetChanged on the inner adapter reaches the ListView directly.
            super.registerDataSetObserver(observer);
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Forwarding the view types makes the ListView recycle rows per inner type, so content
            // taken out of a recycled SlideLayout matches the type being bound.
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View innerConvert = null;
            // A recycled row is taken apart. Its content child goes back to the inner adapter as
            // convertView, and the old SlideLayout is emptied so that child can join the new row.
            if (convertView instanceof SlideLayout) {
                SlideLayout old = (SlideLayout) convertView;
                innerConvert = old.getChildAt(0);
                old.removeAllViews();
            }
            View content = inner.getView(position, innerConvert, parent);
            // A new SlideLayout for every call means each bound row starts closed at scroll 0.
            SlideLayout row = new SlideLayout(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The menu is rebuilt on every getView, so the creator runs once per row bound, and
            // clicks report the menu and position from this binding.
            final SwipeMenu menu = new SwipeMenu(inner.getItemViewType(position));
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            // With no buttons, no menu child is added, so the SlideLayout's menuWidth stays 0 and
            // the row cannot slide.
            if (!menu.getMenuItems().isEmpty()) {
                // The bar matches the row's height; its width comes from the buttons, and that
                // width is what the SlideLayout slides by.
                row.addView(buildMenuView(row, menu, position), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return row;
        }

        private View buildMenuView(final SlideLayout row, final SwipeMenu menu, final int position) {
            LinearLayout menuView = new LinearLayout(row.getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                final int index = i;
                TextView button = new TextView(row.getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener the expression is false, so the row closes. With a
                        // listener, returning true keeps the row open and returning false closes
                        // it.
                        boolean keepOpen = menuItemClickListener != null
                                && menuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            row.close();
                        }
                    }
                });
                // Widths of 0 or below fall back to WRAP_CONTENT, so such a button is as wide as
                // its text and padding.
                menuView.addView(button, new LinearLayout.LayoutParams(
                        item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return menuView;
        }
    }
}
