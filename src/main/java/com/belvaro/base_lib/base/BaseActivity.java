/*
 * Base for binding-backed screens: onCreate registers the activity with ActivityCollector, builds
 * the binding through the subclass's initViewBinding and sets its root as content, then calls
 * initView and initData in that order, so both can rely on mBinding. The title-bar helpers look up
 * ids from the shared toolbar layout, do nothing when the current layout lacks them, and return
 * this so calls can be chained. One progress dialog is built lazily and reused across show and
 * hide calls. onDestroy hides it and unregisters the activity.
 */
package com.belvaro.base_lib.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.databinding.LoadingViewBinding;
import com.belvaro.base_lib.util.ActivityCollector;
import com.belvaro.base_lib.weight.MyDialog;

/**
 * Activity 基类：由 initViewBinding 生成布局，再依次调用 initView、initData；
 * 提供状态栏、通用标题栏（common_toolbar：返回、标题、右侧菜单）和加载框。
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    /**
     * Taken from the runtime subclass, so each screen logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Assigned in onCreate before initView runs; null until then.
     */
    protected T mBinding;
    private Dialog mProgressDialog;

    public abstract T initViewBinding();

    public abstract void initView(T viewBinding);

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        mBinding = initViewBinding();
        setContentView(mBinding.getRoot());
        initView(mBinding);
        initData();
    }

    public Context getContext() {
        return this;
    }

    /**
     * 白色状态栏、深色状态栏图标
     */
    public BaseActivity<T> setStatus() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older versions return unchanged;
        // the flag is OR'd in to keep system UI flags already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return this;
    }

    /**
     * 标题栏的返回键关闭当前页面
     */
    public BaseActivity<T> initSetBack() {
        // Null when the layout has no iv_back, in which case no click handler is attached.
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return this;
    }

    /**
     * A String argument picks this method over Activity.setTitle(CharSequence), so it writes
     * tv_title only and leaves the window title untouched.
     */
    public BaseActivity<T> setTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * 标题栏右侧的文字菜单
     */
    public BaseActivity<T> setMenuTitle(String title, View.OnClickListener listener) {
        // The menu view is made visible here whatever its earlier visibility, so it appears only
        // once a title is set.
        TextView tvMenu = findViewById(R.id.tv_menu);
        if (tvMenu != null) {
            tvMenu.setText(title);
            tvMenu.setVisibility(View.VISIBLE);
            tvMenu.setOnClickListener(listener);
        }
        return this;
    }

    public BaseActivity<T> setMenuTitleColors(int color) {
        TextView tvMenu = findViewById(R.id.tv_menu);
        if (tvMenu != null) {
            tvMenu.setTextColor(color);
        }
        return this;
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void showProgressDialog() {
        // No dialog is created or shown for a finishing activity, since its window is going away.
        if (isFinishing()) {
            return;
        }
        // Built once and kept in mProgressDialog; later calls only reshow it, so the spinner
        // animation is started a single time.
        if (mProgressDialog == null) {
            LoadingViewBinding loading = LoadingViewBinding.inflate(LayoutInflater.from(this));
            // Pivots of 0.5 relative to self spin the icon about its centre: one full turn per
            // 1000 ms, repeated forever at constant speed.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            loading.ivLoading.startAnimation(rotate);
            mProgressDialog = new Dialog(this);
            mProgressDialog.setContentView(loading.getRoot());
            mProgressDialog.setCanceledOnTouchOutside(false);
            if (mProgressDialog.getWindow() != null) {
                // A transparent window background leaves only the loading layout visible.
                mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        // Guarding on isShowing makes repeated calls harmless.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 提示框按钮的回调：onConfirm 为确认，onDismiss 为关闭；回调之后提示框关闭
     */
    public interface OnItemClickListener {
        void onConfirm(MyDialog dialog);

        void onDismiss(MyDialog dialog);
    }

    /**
     * 最近一次 showMsgDialog 打开的提示框
     */
    protected MyDialog myDialog1;

    public MyDialog showMsgDialog(String title, String msg, OnItemClickListener listener) {
        return showMsgDialog(title, msg, View.VISIBLE, listener);
    }

    /**
     * confirmVisibility 为确认按钮的显示状态（View.GONE 时只有关闭按钮）
     */
    public MyDialog showMsgDialog(String title, String msg, int confirmVisibility, OnItemClickListener listener) {
        // Each call overwrites myDialog1, so it refers only to the latest dialog, not to earlier
        // ones still open.
        myDialog1 = showMsgDialog(this, title, msg, confirmVisibility, listener);
        return myDialog1;
    }

    /**
     * Package-private and static so BaseFragment can open the same dialog with its own context.
     */
    static MyDialog showMsgDialog(Context context, String title, String msg, int confirmVisibility,
                                  final OnItemClickListener listener) {
        MyDialog dialog = new MyDialog(context, MyDialog.defaultItems());
        dialog.setTitle(title).setContent(msg).setConfirmVisibility(confirmVisibility);
        dialog.setOnCenterItemClickListener(new MyDialog.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClick(MyDialog dialog, View view) {
                if (view.getId() == R.id.dialog_btn_cancel) {
                    if (listener != null) {
                        listener.onConfirm(dialog);
                    }
                } else if (listener != null) {
                    listener.onDismiss(dialog);
                }
                // Runs after the callback in every case, including a null listener, so callbacks
                // need not dismiss the dialog themselves.
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog before the activity's window goes, so no shown dialog is left attached
        // to a destroyed activity.
        hideProgressDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
