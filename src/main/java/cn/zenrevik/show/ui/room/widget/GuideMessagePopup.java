/*
 * Shows a bubble above an anchor view with one canned chat line picked at random from messages.
 * Tapping send records statistics and, for a logged-in user in a room that has config, posts that
 * line to the room's player through the user module. show works as a toggle: a call while the
 * bubble is showing dismisses it. It also returns without showing while the host Activity lacks
 * window focus. Position comes from calculateLocation, which centres the measured content over the
 * anchor, just above its top edge.
 */
package cn.zenrevik.show.ui.room.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.LoginStats;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.AlertDialogs;

/**
 * 引导发送消息气泡
 */

public class GuideMessagePopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    private Button sendButton;
    private TextView messageView;
    private View anchorView;
    private int popupWidth;
    private int popupHeight;
    /**
     * Nineteen lines, and the random pick in show can land on any of them.
     */
    private String[] messages = {"主播你真美", "主播哪里人？", "被你的歌声迷倒了", "666666", "主播好漂亮",
            "请开始你的表演", "唱首歌给我听吧~", "再来一首！", "最近又漂亮了", "小姐姐什么星座",
            "想送你一个礼物", "小姐姐好漂亮", "你真是上帝的宠儿", "小姐姐你多大", "这歌好听",
            "主播有微信群么", "主播最喜欢的歌手是谁", "小姐姐好优秀", "真好听"};

    /**
     * The context must be an Activity, because show casts it.
     */
    public GuideMessagePopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;

        contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_guide_send_msg, null);
        sendButton = (Button) contentView.findViewById(R.id.btn_send_msg);
        messageView = (TextView) contentView.findViewById(R.id.tv_msg);
        sendButton.setOnClickListener(this);

        setContentView(contentView);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        update();
    }

    public void show(View anchor) {

        if(isShowing()){
            dismiss();
            return;
        }

        if(!((Activity)context).hasWindowFocus()) {
            return;
        }

        double d = Math.random();
        // Math.random lies in [0, 1), so the index runs from 0 to length-1. For example, d=0.5
        // gives (int) 9.5 = 9, which selects "小姐姐什么星座".
        int index = (int) (d * messages.length);
        String msg = messages[index];
        messageView.setText(msg);

        int[] location = calculateLocation(anchor);

        Rect r = new Rect();
        anchor.getWindowVisibleDisplayFrame(r);
        int screenHeight = anchor.getRootView().getHeight();
        int heightDifference = screenHeight - r.bottom;

        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    /**
     * When the user is not logged in, this shows the close-room alert and returns false, which
     * stops the send.
     */
    private boolean checkLogin() {
        if (!Modules.getLiveModule().isLogin()) {// 未登录
            AlertDialogs.closeRoomAlert();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 计算popup显示位置
     */
    private int[] calculateLocation(View anchor) {
        int[] location = new int[2];
        int[] swipeImgLocation = new int[2];
        anchor.getLocationOnScreen(swipeImgLocation);

        // Measured unconstrained each time because the chosen line changes the width. A 200×80
        // bubble over a 100-wide anchor at (300, 900) lands at (250, 820).
        contentView.measure(0, 0);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();

        int x = swipeImgLocation[0] + anchor.getWidth()/2 - popupWidth/2;
        int y = swipeImgLocation[1] - popupHeight;

        location[0] = x;
        location[1] = y;
        return location;
    }

    @Override
    public void onClick(View v) {

        if(v == sendButton) {

            // Statistics are sent before the login check, so taps by logged-out users are recorded
            // too, with an empty nickname when there is no current user.
            LoginStats.sendMsgGuideClick(Modules.getLiveModule().getUserId(),
                    Modules.getLiveModule().getCurrentUser() == null ? "" : Modules.getLiveModule().getCurrentUser().getNickname(),
                    Modules.getLiveModule().isLogin());

            if (checkLogin()) {
                RoomState roomState = Modules.getRoomModule().getRoomState();
                // If room state or its config is missing, nothing is sent and the bubble stays
                // open.
                if (roomState != null && roomState.getConfig() != null) {
                    Modules.getUserModule().sendMessage(roomState.getPlayer(), "", messageView.getText().toString());
                    dismiss();
                }
            }
        }
    }
}
