/*
 * Prompt dialog whose clickable views are chosen by id at construction. Every listened click goes
 * to one listener, with the dialog and the tapped view. Nothing here dismisses on click, so the
 * listener decides that. The text setters return the dialog for chaining.
 */
package com.belvaro.base_lib.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.databinding.CommonDialogBinding;

/**
 * 通用提示框（common_dialog）：标题、内容和两个按钮；
 * 构造时传入要监听点击的控件 id，点击后交给 OnCenterItemClickListener。
 */
public class MyDialog extends Dialog implements View.OnClickListener {

    private final CommonDialogBinding binding;
    private final int[] listenedItems;
    private OnCenterItemClickListener listener;

    public interface OnCenterItemClickListener {
        void onCenterItemClick(MyDialog dialog, View view);
    }

    public MyDialog(@NonNull Context context, int[] listenedItems) {
        super(context);
        this.listenedItems = listenedItems == null ? new int[0] : listenedItems;
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = CommonDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Ids not found in the layout are skipped silently. A null array wires nothing, and the
        // dialog then ignores every tap.
        for (int id : this.listenedItems) {
            View item = binding.getRoot().findViewById(id);
            if (item != null) {
                item.setOnClickListener(this);
            }
        }
    }

    /**
     * A String argument selects this overload and writes tvTitle; a CharSequence argument still
     * reaches Dialog.setTitle.
     */
    public MyDialog setTitle(String title) {
        binding.tvTitle.setText(title);
        return this;
    }

    public MyDialog setContent(String content) {
        binding.tvMsg.setText(content);
        return this;
    }

    /**
     * 确认按钮（dialog_btn_cancel）的显示状态，如 View.GONE 时只留关闭按钮
     */
    public MyDialog setConfirmVisibility(int visibility) {
        binding.dialogBtnCancel.setVisibility(visibility);
        return this;
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCenterItemClick(this, v);
        }
    }

    /**
     * 关闭按钮与确认按钮的 id
     */
    public static int[] defaultItems() {
        return new int[]{R.id.dialog_btn_close, R.id.dialog_btn_cancel};
    }
}
