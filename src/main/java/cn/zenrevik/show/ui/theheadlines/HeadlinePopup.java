/*
 * Detail popup for a headline, built in code as two white text lines on a dark translucent panel.
 * show fills the text from a HeadlineInfo and drops the popup below the anchor.
 */
package cn.zenrevik.show.ui.theheadlines;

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
 * 点开头条时显示的详情：谁送给谁、多少个、在哪个直播间。
 */
public class HeadlinePopup extends PopupWindow {
    private final TextView titleText;
    private final TextView detailText;

    public HeadlinePopup(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xcc000000);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        detailText = new TextView(context);
        detailText.setTextColor(Color.WHITE);
        content.addView(titleText);
        content.addView(detailText);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void bindData(HeadlineInfo info) {
        // A null info leaves the previous text in place.
        if (info == null) {
            return;
        }
        titleText.setText(info.fromName + " 送给 " + info.toName);
        // Example: count 5 with room 0 shows ×5; with room 123 it shows ×5 followed by the room
        // number.
        detailText.setText("×" + info.count + (info.roomId > 0 ? "  房间号 " + info.roomId : ""));
    }

    public void show(View anchor, HeadlineInfo info) {
        bindData(info);
        // Shown only when the anchor is attached to a window, because a popup needs its token. If
        // the popup is already showing, only the text is updated.
        if (anchor.getWindowToken() != null && !isShowing()) {
            showAsDropDown(anchor, 0, 0, Gravity.START);
        }
    }
}
