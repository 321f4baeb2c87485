/*
 * Builds a full-screen notice over the given activity saying that a feature is unavailable while
 * parental control is on. Below the message are two buttons: one dismisses the notice and jumps to
 * the parental-control page, and the other only dismisses it. Unlike the login prompt there is no
 * shared instance. Each caller creates its own window, and show centres it on the parent's window
 * every time it is called.
 */
package cn.zenrevik.show.ui.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.show.ui.utils.JumpUtils;

/**
 * 家长控制（青少年模式）开着时代替充值等页面弹出的提示，可去家长控制页关闭。
 */
public class PromptPopupWindow extends PopupWindow {

    public PromptPopupWindow(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(0x99000000);
        // 16 dp in pixels, applied as padding on all three text views; for example 32 px at
        // density 2.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

        TextView message = new TextView(activity);
        message.setText("家长控制已开启，暂时无法使用该功能");
        message.setTextColor(Color.WHITE);
        message.setPadding(padding, padding, padding, padding);
        content.addView(message);

        TextView settingButton = new TextView(activity);
        settingButton.setText("去设置");
        settingButton.setTextColor(0xffffd200);
        settingButton.setPadding(padding, padding, padding, padding);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the jump so the notice is already closed when the
                // parental-control page opens.
                dismiss();
                JumpUtils.jumpToParentalControl();
            }
        });
        content.addView(settingButton);

        TextView closeButton = new TextView(activity);
        closeButton.setText("知道了");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setPadding(padding, padding, padding, padding);
        // This button only closes the notice and has no other effect.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(closeButton);

        setContentView(content);
        // Match-parent width and height make the window cover the parent's whole window, while the
        // content gravity keeps the text centred.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View parent) {
        // The parent only supplies the window to attach to; Gravity.CENTER with zero offsets
        // centres the content.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
