/*
 * Builds a small label in code and attaches it to the top-end corner of the given container,
 * showing the current room name and ID. show refreshes the text from the room module on every
 * call. It adds the view only when it has no parent, so repeated calls never add it twice.
 * onPanelHidden removes the label only while it is still inside this container.
 */
package cn.zenrevik.show.ui.room.control;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.manager.Modules;

/**
 * 语音直播间顶部的房间信息条：房间名和房间号，放在页面上层容器里，页面关闭时移除。
 */
public class RoomInfoPanel {
    private final ViewGroup container;
    private final TextView infoView;

    public RoomInfoPanel(LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        this.infoView = new TextView(inflater.getContext());
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(12);
        int padding = (int) (6 * inflater.getContext().getResources().getDisplayMetrics().density);
        // Horizontal padding is twice the vertical: 6 dp at density 2 gives 12 px at top and
        // bottom and 24 px at the sides.
        infoView.setPadding(padding * 2, padding, padding * 2, padding);
        infoView.setBackgroundColor(0x66000000);
    }

    public void show() {
        if (container == null) {
            return;
        }
        LiveRoom room = Modules.getRoomModule().getLiveRoom();
        if (room != null) {
            // A null name becomes empty, so the label reads "  ID:" followed by the room id
            // instead of "null".
            String name = room.getRoomName() == null ? "" : room.getRoomName();
            infoView.setText(name + "  ID:" + room.getRid());
        }
        // The parent check keeps repeated show calls from adding the same view twice, which the
        // container would not allow.
        if (infoView.getParent() == null) {
            // FrameLayout params with top and end gravity place the label in the container's
            // top-end corner.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            container.addView(infoView, lp);
        }
    }

    public void onPanelHidden() {
        // The label is removed only while its parent is this container; otherwise nothing happens.
        if (container != null && infoView.getParent() == container) {
            container.removeView(infoView);
        }
    }
}
