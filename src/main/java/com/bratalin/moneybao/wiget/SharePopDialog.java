/*
 * Bottom sheet of share targets in which every item, platform buttons included, only closes the
 * sheet; no share action is started here.
 */
package com.bratalin.moneybao.wiget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bratalin.moneybao.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 视频下载完成后弹出的分享面板：选择分享平台或取消
 */
public class SharePopDialog extends BottomSheetDialog {

    public SharePopDialog(Context context) {
        super(context);
        // A null parent inflates the layout without attaching it; setContentView then hosts it in
        // the sheet.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share_video_layout, null, false);
        setContentView(view);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        int[] ids = {R.id.tv_wechat, R.id.tv_pyq, R.id.tv_qq, R.id.tv_qzone, R.id.tv_wb, R.id.tv_diss, R.id.tv_cancel};
        for (int id : ids) {
            View item = view.findViewById(id);
            // Ids missing from the inflated layout are skipped instead of failing.
            if (item != null) {
                item.setOnClickListener(dismiss);
            }
        }
    }
}
