/*
 * Builds and shows a bottom sheet with one inflated row per reason string, in list order. Tapping
 * a row dismisses the sheet first and then passes that row's text to the callback.
 */
package com.belvaro.base_lib.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvaro.base_lib.databinding.RyCommonReportItemBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * 举报原因底部弹窗：每个原因一行，点中回调 CommonReportItemClick 并关闭
 */
public class CommonReportDialogUtil {

    /**
     * An empty list still shows an empty sheet. The returned dialog is already showing, so callers
     * keep it only to dismiss it themselves.
     */
    public static BottomSheetDialog showUserReportDialog(Context context, List<String> items, CommonReportItemClick itemClick) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String item : items) {
            // Passing true attaches each row to the vertical container, so rows stack in list
            // order without a separate addView.
            RyCommonReportItemBinding itemBinding = RyCommonReportItemBinding.inflate(inflater, container, true);
            itemBinding.tvReportItem.setText(item);
            itemBinding.getRoot().setOnClickListener(v -> {
                dialog.dismiss();
                if (itemClick != null) {
                    itemClick.onClickItem(item);
                }
            });
        }
        dialog.setContentView(container);
        dialog.show();
        return dialog;
    }

    public interface CommonReportItemClick {
        void onClickItem(String item);
    }
}
