/*
 * Shows the current anchor's wish gift at the bottom of the screen: the gift's name and how many
 * have been received against the target. The text views are created once in the constructor and
 * filled in on every show. Each show reads the room state and gift list from the room module at
 * that moment, so the numbers are current whenever the popup opens. Tapping the panel, or touching
 * outside it, closes it.
 */
package cn.zenrevik.show.ui.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.manager.Modules;

/**
 * 主播心愿礼物的详情：礼物名和已收到/目标数量。
 */
public class WishRankPopup extends PopupWindow {
    /**
     * Kept as fields so that show can update the text without rebuilding the layout.
     */
    private final TextView titleText;
    private final TextView progressText;

    public WishRankPopup(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(0xe6000000);
        // 16 dp of padding on all sides of the panel, converted with the screen density.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        progressText = new TextView(context);
        progressText.setTextColor(0xffffd200);
        content.addView(titleText);
        content.addView(progressText);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Touches outside the panel close it, as do taps on the content.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View parent) {
        RoomState roomState = Modules.getRoomModule().getRoomState();
        // With no room state or no config there is nothing to show, so the method returns before
        // the popup is opened.
        LiveUserInfo singer = roomState == null ? null : roomState.getConfig();
        if (singer == null) {
            return;
        }
        // The gift is looked up by the config's wish gift id; if it is missing, the name stays
        // empty but the counts are still shown.
        GiftInfo gift = Modules.getRoomModule().getGift(singer.getWishingGid());
        titleText.setText("主播的心愿：" + (gift == null ? "" : gift.getName()));
        // For example, 3 received against a target of 10 reads "已收到 3 / 10".
        progressText.setText("已收到 " + singer.getWishingRecvCnt() + " / " + singer.getWishingCnt());
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
