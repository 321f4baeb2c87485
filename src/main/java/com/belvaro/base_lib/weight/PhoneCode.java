/*
 * Four-digit code entry. A hidden number-only field holds the text, and every change is copied by
 * index into four text cells and four underline views. After each change the listener hears
 * onSucess when all four digits are present, and onInput otherwise, including after clear().
 */
package com.belvaro.base_lib.weight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvaro.base_lib.databinding.PhoneCodeBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 4 位短信验证码输入框：隐藏的输入框接收数字，逐位显示在 4 个格子里，输满 4 位时回调
 */
public class PhoneCode extends RelativeLayout {
    public static final int CODE_LENGTH = 4;

    private final PhoneCodeBinding binding;
    /**
     * Both lists are filled in cell order, so index i in each refers to the i-th digit. showCode
     * relies on both having CODE_LENGTH entries.
     */
    private final List<TextView> codeViews = new ArrayList<>();
    private final List<View> lineViews = new ArrayList<>();
    private OnInputListener onInputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PhoneCodeBinding.inflate(LayoutInflater.from(context), this, true);
        codeViews.add(binding.tvCode1);
        codeViews.add(binding.tvCode2);
        codeViews.add(binding.tvCode3);
        codeViews.add(binding.tvCode4);
        lineViews.add(binding.v1);
        lineViews.add(binding.v2);
        lineViews.add(binding.v3);
        lineViews.add(binding.v4);
        binding.etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the text at or below CODE_LENGTH characters, so showCode never
        // sees more characters than there are cells.
        binding.etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
    }

    /**
     * Cells past the typed length are blanked, so deleting a digit empties its cell.
     */
    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            codeViews.get(i).setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // 下一个要输入的格子的下划线高亮
            lineViews.get(i).setSelected(i == code.length());
        }
        // For example, "12" fills cells one and two and selects the third underline. "1234"
        // selects no underline, since i never reaches 4, and reports onSucess.
        if (onInputListener != null) {
            if (code.length() == CODE_LENGTH) {
                onInputListener.onSucess(code);
            } else {
                onInputListener.onInput();
            }
        }
    }

    /**
     * 当前输入的验证码
     */
    public String getPhoneCode() {
        return binding.etCode.getText().toString();
    }

    public void clear() {
        // Setting empty text runs afterTextChanged, which blanks all cells, selects the first
        // underline and calls onInput.
        binding.etCode.setText("");
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        /**
         * 4 位输满
         */
        void onSucess(String code);

        /**
         * 还没输满
         */
        void onInput();
    }
}
