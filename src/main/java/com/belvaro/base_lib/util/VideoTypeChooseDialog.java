/*
 * A dialog fragment whose radio group starts on the type saved in SPUtils. On confirm, it writes
 * the chosen type back and reports it to the listener before closing. The close icon dismisses
 * without saving.
 */
package com.belvaro.base_lib.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belvaro.base_lib.databinding.DialogVideoTypeChooseBinding;

/**
 * 首页视频内容类型选择：1 搞笑，2 美食。确认后存进 SPUtils 的 videoType 并回调 OnVideoChoose
 */
public class VideoTypeChooseDialog extends DialogFragment {
    public static final int TYPE_JOKE = 1;
    public static final int TYPE_FOOD = 2;

    private OnVideoChoose onVideoChoose;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogVideoTypeChooseBinding binding = DialogVideoTypeChooseBinding.inflate(inflater, container, false);
        // The stored value goes through String, so any boxed number type parses, with TYPE_JOKE
        // passed as the default. Any value other than 2 selects the joke option.
        int current = Integer.parseInt(String.valueOf(SPUtils.get(SPUtils.videoType, TYPE_JOKE)));
        binding.rgChoose.check(current == TYPE_FOOD ? binding.rbFood.getId() : binding.rbJoke.getId());
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.tvConfirm.setOnClickListener(v -> {
            // Any checked button other than food counts as joke, including when none is checked.
            int type = binding.rgChoose.getCheckedRadioButtonId() == binding.rbFood.getId() ? TYPE_FOOD : TYPE_JOKE;
            SPUtils.put(SPUtils.videoType, type);
            if (onVideoChoose != null) {
                // Called before dismiss, while the dialog is still attached.
                onVideoChoose.onSelect(type);
            }
            dismiss();
        });
        return binding.getRoot();
    }

    public void setOnVideoChoose(OnVideoChoose onVideoChoose) {
        this.onVideoChoose = onVideoChoose;
    }

    public interface OnVideoChoose {
        void onSelect(int type);
    }
}
