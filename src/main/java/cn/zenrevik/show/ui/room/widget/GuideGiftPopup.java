/*
 * Shows a wrap-content bubble holding the current room's singer avatar just above an anchor view.
 * show works as a toggle: calling it while the bubble is showing dismisses it instead. It also
 * returns without showing while the host Activity lacks window focus. calculateLocation measures
 * the content at its natural size and places it centred over the anchor, flush against the
 * anchor's top edge.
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
import android.widget.PopupWindow;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 引导送礼气泡
 */

public class GuideGiftPopup extends PopupWindow {

    private Context context;
    private View contentView;
    private SimpleDraweeView singerHeadView;
    private View anchorView;
    private int popupWidth;
    private int popupHeight;

    /**
     * The context must be an Activity, because show casts it to read window focus.
     */
    public GuideGiftPopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;

        contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_guide_send_gift, null);
        singerHeadView = (SimpleDraweeView) contentView.findViewById(R.id.iv_singer_head);

        setContentView(contentView);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        update();
    }

    /**
     * 显示引导气泡
     */
    public void show(View anchor) {

        if(isShowing()){
            dismiss();
            return;
        }

        // This cast throws ClassCastException when the bubble was built with a non-Activity
        // context.
        if(!((Activity)context).hasWindowFocus()) {
            return;
        }

        // The avatar is loaded only when room state and its config both exist, with the default
        // user icon passed in as the fallback.
        RoomState roomState = Modules.getRoomModule().getRoomState();
        if(roomState != null) {
            LiveUserInfo liveUserInfo = roomState.getConfig();
            if(liveUserInfo != null) {
                String singerHead = liveUserInfo.getPic();
                ImageLoader2.loadImage(singerHeadView, singerHead, R.drawable.kwjx_def_user_icon);
            }
        }

        int[] location = calculateLocation(anchor);

        Rect r = new Rect();
        anchor.getWindowVisibleDisplayFrame(r);
        int screenHeight = anchor.getRootView().getHeight();
        int heightDifference = screenHeight - r.bottom;

        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);

    }

    /**
     * 计算popup显示位置
     */
    private int[] calculateLocation(View anchor) {
        int[] location = new int[2];
        int[] swipeImgLocation = new int[2];
        anchor.getLocationOnScreen(swipeImgLocation);

        // A spec of 0 means UNSPECIFIED, so the content reports its natural size. For example, an
        // anchor at x=300 and y=900, 100 wide, with a 200×80 popup gives x=300+50-100=250 and
        // y=900-80=820.
        contentView.measure(0, 0);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();

        int x = swipeImgLocation[0] + anchor.getWidth()/2 - popupWidth/2;
        int y = swipeImgLocation[1] - popupHeight;

        location[0] = x;
        location[1] = y;
        return location;
    }

    /**
     * When the user is not logged in, this shows the close-room alert and returns false.
     */
    private boolean checkLogin() {
        if (!Modules.getLiveModule().isLogin()) {// 未登录
            AlertDialogs.closeRoomAlert();
            return false;
        } else {
            return true;
        }
    }
}
