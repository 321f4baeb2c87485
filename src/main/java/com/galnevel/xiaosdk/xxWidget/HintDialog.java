package com.galnevel.xiaosdk.xxWidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevel.xiaosdk.R;

/**
 * 页面要求的提示框：标题、内容、取消（tv_cancel）与确定（tv_sure）按钮，点击交给 listener
 */
public class HintDialog {

    public Dialog setView(Context context, String title, String content, String cancel, String determine,
                          View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = DialogViews.column(context);
        root.addView(DialogViews.text(context, title, 18));
        root.addView(DialogViews.text(context, content, 15));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        TextView cancelView = DialogViews.button(context, R.id.tv_cancel, cancel, listener);
        TextView sureView = DialogViews.button(context, R.id.tv_sure, determine, listener);
        buttons.addView(cancelView);
        buttons.addView(sureView);
        root.addView(buttons);
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }
}
