/*
 * Wraps a plain Dialog around the reward layout and wires both buttons once, in the constructor.
 * The listener is read only at click time, so it may be set before or after showing.
 */
package com.belvaro.base_lib.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.belvaro.base_lib.databinding.CommonSignDialogBinding;

/**
 * 会员每日奖励弹窗：点领取回调 OnSureClickListener 并关闭，点关闭只关闭
 */
public class CommonSignDialog {
    private final Dialog mDialog;
    private OnSureClickListener mOnSureClickListener;

    public CommonSignDialog(Context context) {
        CommonSignDialogBinding binding = CommonSignDialogBinding.inflate(LayoutInflater.from(context));
        mDialog = new Dialog(context);
        mDialog.setContentView(binding.getRoot());
        if (mDialog.getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        binding.ivClose.setOnClickListener(v -> mDialog.dismiss());
        // Dismisses before calling back, so the listener can open another dialog without this one
        // still on screen.
        binding.btnScoreGet.setOnClickListener(v -> {
            mDialog.dismiss();
            if (mOnSureClickListener != null) {
                mOnSureClickListener.sureClick();
            }
        });
    }

    public void showSignDialog() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        mOnSureClickListener = onSureClickListener;
    }

    public interface OnSureClickListener {
        void sureClick();
    }
}
