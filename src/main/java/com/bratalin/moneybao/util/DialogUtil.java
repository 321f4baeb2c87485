/*
 * Shows a bottom sheet that lists the given strings in a RecyclerView, with a cancel button below
 * the list.
 */
package com.bratalin.moneybao.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvaro.moneybao.databinding.CommonBottomTipDialogBinding;
import com.bratalin.moneybao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Arrays;

/**
 * Static helpers for bottom-sheet dialogs; the class holds no state.
 */
public class DialogUtil {

    public interface OnTipItemClickListener {
        void onItemClick(int position, String item);
    }

    /**
     * 底部选项弹窗：点击一项回调该项并关闭，点击取消只关闭
     */
    public static void showBottomTipUtil(Activity activity, OnTipItemClickListener listener, String... items) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        CommonBottomTipDialogBinding binding = CommonBottomTipDialogBinding.inflate(LayoutInflater.from(activity));
        binding.ryTips.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.ry_bottom_sheet_dialog_item_layout, Arrays.asList(items)) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_title, item);
                // The click handler is set in convert, so a recycled row gets the handler for its
                // new item.
                holder.itemView.setOnClickListener(v -> {
                    // Dismisses first and then reports. With a null listener, a click only closes
                    // the sheet.
                    dialog.dismiss();
                    if (listener != null) {
                        // getAdapterPosition is read at click time and gives the row's current
                        // index, which is also its index in items.
                        listener.onItemClick(holder.getAdapterPosition(), item);
                    }
                });
            }
        };
        binding.ryTips.setAdapter(adapter);
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }
}
