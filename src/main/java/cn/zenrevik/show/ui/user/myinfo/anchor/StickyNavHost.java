/*
 * Horizontal strip of equal-width tabs built from TrueVoiceConfig items. setNavItems rebuilds one
 * child per item, in order, so child i matches navItems[i], and setSelectedType colours the labels
 * by that index. A click only reports the item's type; the caller marks the selection by calling
 * setSelectedType. onDraw adds an optional thin line along the top, and setLayoutId must be called
 * before setNavItems for the tab base to be used.
 */
package cn.zenrevik.show.ui.user.myinfo.anchor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 吸顶的一排标签（日榜、周榜、月榜等）。每个标签由 setLayoutId 的布局做底，显示 TrueVoiceConfig
 * 的 label；点击回调标签的 type，选中的标签高亮。
 */
public class StickyNavHost extends LinearLayout {

    /**
     * Called with the clicked item's type, only for items marked clickable.
     */
    public interface TabItemClickListener {
        void onTabSelected(int type);
    }

    private static final int COLOR_SELECTED = 0xffff5a5f;
    private static final int COLOR_NORMAL = 0xff666666;

    private int layoutId;
    private boolean showTopLine = true;
    private TabItemClickListener listener;
    /**
     * Never null: a null input becomes an empty array, so setSelectedType can loop without a
     * check.
     */
    private TrueVoiceConfig[] navItems = new TrueVoiceConfig[0];
    private final Paint linePaint = new Paint();

    public StickyNavHost(Context context) {
        this(context, null);
    }

    public StickyNavHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default; this turns it on so the top line gets drawn.
        setWillNotDraw(false);
        linePaint.setColor(0xffe0e0e0);
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setShowTopLine(boolean show) {
        this.showTopLine = show;
        invalidate();
    }

    public void setTabItemClickListener(TabItemClickListener listener) {
        this.listener = listener;
    }

    public void setNavItems(TrueVoiceConfig[] items) {
        // The given array is kept as is, and setSelectedType later writes each item's selected
        // field.
        navItems = items == null ? new TrueVoiceConfig[0] : items;
        // Old tabs and their click listeners are removed before the new ones are added.
        removeAllViews();
        for (final TrueVoiceConfig item : navItems) {
            View tab = createTab(item);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is the loop's final variable, so each tab reports its own type;
                    // listener is read at click time, so one set afterwards still works.
                    if (item.clickable && listener != null) {
                        listener.onTabSelected(item.type);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private View createTab(TrueVoiceConfig item) {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setText(item.label);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        label.setPadding(0, padding, 0, padding);
        // With no layout id, the bare label is the whole tab.
        if (layoutId == 0) {
            return label;
        }
        // Inflated against this view but not attached, so the layout fits a LinearLayout parent;
        // addView then gives it the weighted params.
        View base = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        if (base instanceof ViewGroup) {
            ((ViewGroup) base).addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return base;
        }
        // A layout whose root is not a ViewGroup cannot hold the label, so the label alone is
        // used.
        return label;
    }

    public void setSelectedType(int type) {
        // Bounded by both counts, so a mismatch between items and children cannot index past
        // either.
        for (int i = 0; i < navItems.length && i < getChildCount(); i++) {
            TrueVoiceConfig item = navItems[i];
            item.selected = item.type == type;
            TextView label = findLabel(getChildAt(i));
            if (label != null) {
                label.setTextColor(item.selected ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    private static TextView findLabel(View tab) {
        if (tab instanceof TextView) {
            return (TextView) tab;
        }
        if (tab instanceof ViewGroup && ((ViewGroup) tab).getChildCount() > 0) {
            // Takes the last child because createTab adds the label after the inflated layout's
            // own children.
            View last = ((ViewGroup) tab).getChildAt(((ViewGroup) tab).getChildCount() - 1);
            return last instanceof TextView ? (TextView) last : null;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showTopLine) {
            // The line is 1dp in pixels but never thinner than 1px, e.g. density 0.75 still draws
            // 1px and density 3 draws 3px.
            canvas.drawRect(0, 0, getWidth(), Math.max(1, getResources().getDisplayMetrics().density), linePaint);
        }
    }
}
