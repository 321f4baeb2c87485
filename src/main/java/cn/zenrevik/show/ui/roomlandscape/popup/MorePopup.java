/*
 * Builds a vertical list of text items in code and shows it as a full-height popup on the end side
 * of the parent. Each item's label is also the value passed to the listener, so callers compare it
 * with the ITEM_ constants. Both menus put clear screen first; the anchor menu then offers stop
 * live, and the viewer menu offers portrait.
 */
package cn.zenrevik.show.ui.roomlandscape.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 横屏直播间的"更多"菜单，从右侧弹出。观众与主播的菜单项不同；点一项后关闭并回调它的名字。
 */
public class MorePopup extends PopupWindow {

    public static final String ITEM_CLEAR_SCREEN = "清屏";
    public static final String ITEM_PORTRAIT = "竖屏观看";
    public static final String ITEM_STOP_LIVE = "结束直播";

    public interface MorePopupListener {
        void onItemSelected(String name);
    }

    private MorePopupListener listener;

    public MorePopup(Context context, boolean anchorMode) {
        super(context);
        String[] items = anchorMode
                ? new String[]{ITEM_CLEAR_SCREEN, ITEM_STOP_LIVE}
                : new String[]{ITEM_CLEAR_SCREEN, ITEM_PORTRAIT};
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(0xcc000000);
        // 16 dp in pixels; at density 3, each row gets 48 px above and below and 96 px left and
        // right.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (final String item : items) {
            TextView view = new TextView(context);
            view.setText(item);
            view.setTextColor(Color.WHITE);
            view.setPadding(padding * 2, padding, padding * 2, padding);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so a listener that opens another window does
                    // so after this one is gone.
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                }
            });
            content.addView(view);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, here fully transparent, combined with focusable and outside
        // touchable, lets a tap outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setListener(MorePopupListener listener) {
        this.listener = listener;
    }

    public void showAt(View parent) {
        showAtLocation(parent, Gravity.END, 0, 0);
    }
}
