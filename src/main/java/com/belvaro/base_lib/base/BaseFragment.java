/*
 * Base for binding-backed fragments: onCreateView asks the subclass for its binding and returns
 * the root, then onViewCreated calls initView and initData, so both see the binding already set. A
 * progress dialog is built on first use through createProgressDialog and reused after that;
 * onDestroyView hides it. showMsgDialog forwards to BaseActivity's shared dialog builder with this
 * fragment's context and the confirm button visible.
 */
package com.belvaro.base_lib.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.databinding.LoadingViewBinding;
import com.belvaro.base_lib.weight.MyDialog;

/**
 * Fragment 基类：由 initViewBinding 生成布局，视图创建后依次调用 initView、initData，
 * 并提供加载框。
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected String TAG = getClass().getSimpleName();

    protected T viewBinding;
    private Dialog mProgressDialog;

    public abstract T initViewBinding();

    public abstract void initView(T viewBinding);

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The framework's inflater and container are not passed on, so the subclass inflates its
        // own binding; its root is what the fragment shows.
        viewBinding = initViewBinding();
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(viewBinding);
        initData();
    }

    public void showProgressDialog() {
        // Without a context the fragment is not attached and no dialog can be built, so the call
        // does nothing.
        if (getContext() == null) {
            return;
        }
        if (mProgressDialog == null) {
            // Created once and kept, so the spinner is only set up on the first call.
            mProgressDialog = createProgressDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public MyDialog showMsgDialog(String title, String msg, BaseActivity.OnItemClickListener listener) {
        return BaseActivity.showMsgDialog(getContext(), title, msg, View.VISIBLE, listener);
    }

    @Override
    public void onDestroyView() {
        // Only dismisses; the dialog object stays in mProgressDialog and is reshown if the view is
        // recreated.
        hideProgressDialog();
        super.onDestroyView();
    }

    /**
     * 转圈的加载框，点外部不消失
     */
    static Dialog createProgressDialog(Fragment fragment) {
        // Uses the fragment's context for both inflation and the Dialog; showProgressDialog checks
        // that context is non-null before calling.
        LoadingViewBinding loading = LoadingViewBinding.inflate(LayoutInflater.from(fragment.getContext()));
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        loading.ivLoading.startAnimation(rotate);
        Dialog dialog = new Dialog(fragment.getContext());
        dialog.setContentView(loading.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }
}
