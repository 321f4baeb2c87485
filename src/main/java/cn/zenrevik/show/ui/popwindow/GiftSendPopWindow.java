/*
 * Shows a centered confirmation popup for sending a gift. The caller fills in the count, the total
 * price and the image through updateGiftInfo, registers an OnSendListener, and then calls show.
 * One click listener handles all three controls. Confirming while logged in can record the current
 * user id in the room prefs, then notifies the listener and closes. Confirming while logged out
 * closes the popup and raises the close-room alert.
 */
package cn.zenrevik.show.ui.popwindow;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import com.facebook.drawee.view.SimpleDraweeView;

public class GiftSendPopWindow extends PopupWindow {

    private OnSendListener sendListener;

    private View anchorView;
    private View contentView;
    private View sendButton;
    private View cancelButton;
    private SimpleDraweeView giftImage;
    private TextView numText;
    private TextView coinText;
    private ImageView payNoTipsCheck;
    private LiveRoomPrefs prefs;

    public GiftSendPopWindow(View anchorView,LiveRoomPrefs prefs) {
        this.anchorView = anchorView;
        this.prefs=prefs;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.kwjx_send_gift_dialog, null);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A non-null background is what lets a PopupWindow close on outside touches and the back
        // key; setOutsideTouchable alone does not do this.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);

        contentView.setFocusableInTouchMode(true);
        sendButton = contentView.findViewById(R.id.send_gift_btn);
        // clickListener is set by a field initializer, so it already holds its listener when the
        // constructor body calls initView.
        sendButton.setOnClickListener(clickListener);

        cancelButton = contentView.findViewById(R.id.cancle_send_btn);
        cancelButton.setOnClickListener(clickListener);

        giftImage = (SimpleDraweeView) contentView.findViewById(R.id.gift_src);
        numText = (TextView) contentView.findViewById(R.id.num_tv);
        coinText = (TextView) contentView.findViewById(R.id.gift_coin);

        payNoTipsCheck = (ImageView) contentView.findViewById(R.id.pay_no_tips);
        payNoTipsCheck.setSelected(true);
        payNoTipsCheck.setOnClickListener(clickListener);
    }

    public void show() {
        // The toggle is reset on every show, so a deselection from the previous showing does not
        // carry over.
        payNoTipsCheck.setSelected(true);
        showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == sendButton) {
                if (Modules.getLiveModule().isLogin()) {
                    // While the toggle is selected, the current user id is stored under
                    // "paySendTips". An unselected toggle writes nothing, so any earlier value
                    // stays.
                    if (payNoTipsCheck != null && payNoTipsCheck.isSelected()) {
                        prefs.putString("paySendTips", Modules.getLiveModule().getUserId());
                    }
                    if (sendListener != null) {
                        sendListener.onSend();
                    }
                    dismiss();
                } else {
                    dismiss();
                    AlertDialogs.closeRoomAlert();
                }
            } else if (v == cancelButton) {
                dismiss();
            } else if (v == payNoTipsCheck) {
                payNoTipsCheck.setSelected( !payNoTipsCheck.isSelected());
            }
        }
    };

    public void updateGiftInfo(int num, int coin, String giftUrl) {
        numText.setText("x"+num);
        // The shown total is count times unit price. For example, num 3 and coin 100 give "x3" and
        // "300 ".
        coinText.setText(num * coin + " ");
        ImageLoader2.loadImage(giftImage, giftUrl);
    }

    public void setSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public interface OnSendListener {
        void onSend();
    }
}
