/*
 * A bottom-sheet payment dialog that shows a goods name and a coin count, with a close button and
 * a pay button whose click is handed to a caller-supplied callback. Values come in through the
 * nested builder or the setters before showing. onCreateView writes them into the inflated layout,
 * and onStart then sizes the sheet to half the screen height and opens it expanded. Name and count
 * survive recreation through the saved-state bundle, but the callback does not, which is why the
 * pay handler falls back to dismissing.
 */
package com.belvaro.base_lib.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.databinding.DialogCommonPayBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class CommonPayDialog extends BottomSheetDialogFragment {

    /**
     * Receives the pay click; it is null after recreation through the no-argument constructor
     * because it is never saved to the bundle.
     */
    private OnPayCallBack mOnPayCallBack;
    private String goodsName = "";
    private double coinCount;
    private Context mContext;

    @Override
    public void onStart() {
        Log.e("TAG", "onStart: ");
        super.onStart();
        // The cast holds because onCreateDialog always returns a BottomSheetDialog.
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Clears the default sheet background so only the inflated layout's own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // The sheet's height and its peek height are both set to the same value, then the
            // sheet is expanded, so it opens at exactly half the screen; on a 2000-pixel-tall
            // display that is 1000 pixels.
            CoordinatorLayout.LayoutParams bottomSheetLayoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            bottomSheetLayoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(bottomSheetLayoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private BottomSheetBehavior<FrameLayout> behavior;

    /**
     * Half the display height in pixels, using integer division; subclasses can override it to
     * change both the sheet height and the peek height.
     */
    protected int getPeekHeight() {
        return getResources().getDisplayMetrics().heightPixels / 2;
    }

    public interface OnPayCallBack {
        void success(Dialog dialog);

        void onError(String message);
    }

    /**
     * Copies the builder's callback, name and count; the no-argument constructor passes an empty
     * builder, giving an empty name, zero coins and no callback.
     */
    public CommonPayDialog(PayBuilder builder) {
        this.mOnPayCallBack = builder.mOnPayCallBack;
        this.goodsName = builder.goodsName;
        this.coinCount = builder.coinCount;
    }

    public CommonPayDialog() {
        this(new PayBuilder());
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Takes a float that is widened into the double field.
     */
    public void setCoinCount(float coinCount) {
        this.coinCount = coinCount;
    }

    public void setOnPayCallBack(OnPayCallBack mOnPayCallBack) {
        this.mOnPayCallBack = mOnPayCallBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds the sheet dialog directly; onStart relies on this type when it casts getDialog().
        return new BottomSheetDialog(getContext());
    }

    private static final String KEY_GOODS_NAME = "goodsName";
    private static final String KEY_COIN_COUNT = "coinCount";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved values override whatever the constructor set, and a missing key keeps the current
        // value as the default.
        if (savedInstanceState != null) {
            goodsName = savedInstanceState.getString(KEY_GOODS_NAME, goodsName);
            coinCount = savedInstanceState.getDouble(KEY_COIN_COUNT, coinCount);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only name and count are written; the callback cannot be stored in a bundle and is lost.
        outState.putString(KEY_GOODS_NAME, goodsName);
        outState.putDouble(KEY_COIN_COUNT, coinCount);
    }

    /**
     * Returns a builder seeded with this dialog's name, count and callback, so a changed copy can
     * be built without touching this instance.
     */
    public PayBuilder newBuilder() {
        return new PayBuilder(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // Inflated without a parent; the dialog places the returned root as the sheet content.
        DialogCommonPayBinding dialogCommonPayBinding = DialogCommonPayBinding.inflate(LayoutInflater.from(mContext));
        dialogCommonPayBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialogCommonPayBinding.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, e.g. after the dialog is recreated, the dialog is closed;
                // otherwise dismissing is left to the callback, which gets the dialog.
                if (mOnPayCallBack == null) {
                    dismiss();
                    return;
                }
                mOnPayCallBack.success(getDialog());
            }
        });
        // Formatting with %s turns a null name into the text "null" instead of throwing.
        dialogCommonPayBinding.tvGoodsName.setText(String.format("%s", goodsName));
        // The double is printed through its default string form, so 12 coins shows as "12.0".
        dialogCommonPayBinding.tvCoinCount.setText(String.format("%s", coinCount));
        return dialogCommonPayBinding.getRoot();
    }

    /**
     * Fluent holder for the dialog's three values; each setter returns the same builder so calls
     * can be chained before build().
     */
    public static class PayBuilder {

        private OnPayCallBack mOnPayCallBack;
        public String goodsName = "";
        private double coinCount = 0;

        public PayBuilder setOnPayCallBack(OnPayCallBack mOnPayCallBack) {
            this.mOnPayCallBack = mOnPayCallBack;
            return this;
        }

        public PayBuilder setGoodsName(String goodsName) {
            this.goodsName = goodsName;
            return this;
        }

        public PayBuilder setCoinCount(double coinCount) {
            this.coinCount = coinCount;
            return this;
        }

        public PayBuilder() {
            this.mOnPayCallBack = mOnPayCallBack;
            this.goodsName = "";
            this.coinCount = 0;
        }

        /**
         * Seeds the builder from an existing dialog; newBuilder uses this.
         */
        public PayBuilder(CommonPayDialog dialog) {
            this.goodsName = dialog.goodsName;
            this.coinCount = dialog.coinCount;
            this.mOnPayCallBack = dialog.mOnPayCallBack;
        }

        /**
         * Each call creates a new dialog from the builder's current values.
         */
        public CommonPayDialog build() {
            return new CommonPayDialog(this);
        }

    }


}
