/*
 * Progress dialog whose progress and message setters post to a main-looper Handler, so worker
 * threads may call them. dismiss runs directly on the main thread and posts itself otherwise.
 * Tapping outside does not close it.
 */
package com.belvaro.base_lib.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.belvaro.base_lib.databinding.CommonProgressDialogBinding;

/**
 * 下载、导出时的进度框：圆形进度、提示文字和关闭按钮；进度可在任意线程设置
 */
public class ProgressDialog extends Dialog {
    private final CommonProgressDialogBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = CommonProgressDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 关闭按钮的回调
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        // Only wires the close icon; the dialog stays open unless the listener dismisses it. This
        // overload takes a View listener and is separate from Dialog's cancel listener.
        binding.ivClose.setOnClickListener(listener);
    }

    public void setProgress(final int progress) {
        // Posted even when called on the main thread, so the bar updates on a later loop pass.
        // Posts from one thread run in call order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                binding.pgDowload.setProgress(progress);
            }
        });
    }

    public void setMsg(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                binding.tvMsg.setText(msg);
            }
        });
    }

    @Override
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.dismiss();
        } else {
            handler.post(ProgressDialog.super::dismiss);
        }
    }
}
