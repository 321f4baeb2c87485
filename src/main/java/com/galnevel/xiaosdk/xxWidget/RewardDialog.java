package com.galnevel.xiaosdk.xxWidget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.galnevel.xiaosdk.R;

/**
 * 奖励弹窗：显示标题与金币数。multiple 大于 0 时可看视频翻倍（tv_double）或直接领取（tv_receive），
 * 否则只有“知道了”（tv_know）。点击交给 listener
 */
public class RewardDialog {

    public Dialog setView(Context context, String title, int amount, int multiple, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        android.widget.LinearLayout root = DialogViews.column(context);
        root.addView(DialogViews.text(context, title, 17));
        root.addView(DialogViews.text(context, amount + "金币", 24));
        if (multiple > 0) {
            root.addView(DialogViews.button(context, R.id.tv_double, "看视频翻" + multiple + "倍", listener));
            root.addView(DialogViews.button(context, R.id.tv_receive, "直接领取", listener));
        } else {
            root.addView(DialogViews.button(context, R.id.tv_know, "知道了", listener));
        }
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }
}
