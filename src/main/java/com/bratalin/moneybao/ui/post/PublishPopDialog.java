/*
 * Builds and shows a bottom dialog offering video or picture publishing, then animates it in.
 * showDialog inflates the layout and wires the two choices and the close icon. It pins the window
 * to the bottom at full screen width and 250 dp high, shows it, and runs two animations: a small
 * bounce of the container and a staggered slide-up of each child of the menu row. Callers register
 * OnBottomClickListener and OnDisMissListener through the setters. Both are read at click or
 * dismiss time, so they may be set before or after showDialog.
 */
package com.bratalin.moneybao.ui.post;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratalin.moneybao.R;
import com.belvaro.base_lib.util.ScreenUtil;

public class PublishPopDialog {


    private RelativeLayout ll_up;
    private Dialog dialog;
    private View dialogView;
    /**
     * Length in milliseconds of every animator started by startAnimLayout and startAnim.
     */
    private int animDuration = 500;
    private LinearLayout popListView;
    private OnBottomClickListener onBottomClickListener;
    private OnDisMissListener onDisMissListener;
    private TextView tvVideo;
    private TextView tvPicture;
    private ImageView ivClose;


    /**
     * Each call creates a new Dialog and view tree, replacing the fields set by any earlier call.
     */
    public void showDialog(Activity context) {
        dialog = new Dialog(context, R.style.popwindow_anim_style);
        dialogView = LayoutInflater.from(context).inflate(R.layout.home_bottom_publish_dialog, null);
        popListView = dialogView.findViewById(R.id.ll_menu);
        ivClose = dialogView.findViewById(R.id.iv_close);
        tvVideo = dialogView.findViewById(R.id.tv_video);
        tvPicture = dialogView.findViewById(R.id.tv_picture);
        ivClose = dialogView.findViewById(R.id.iv_close);
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; with no listener set, the tap
                // only closes the dialog.
                dialog.dismiss();
                if(onBottomClickListener!=null){
                    onBottomClickListener.onVideoPublish();
                }
            }
        });
        tvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(onBottomClickListener!=null){
                    onBottomClickListener.onImagePublish();
                }
            }
        });
        ll_up = (RelativeLayout) dialogView.findViewById(R.id.container);
        dialog.setContentView(dialogView);

        // A tap outside or the back key also closes the dialog, which runs the dismiss listener
        // set below.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final Window window = dialog.getWindow();
        if (window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Width is the screen width in pixels and height is 250 dp converted to pixels, with
            // the window placed at the bottom edge.
            lp.width = getScreenPixelsWidth(context);
            lp.height = ScreenUtil.dip2px(dialog.getContext(),250 );
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_translate);
            window.setWindowAnimations(R.style.popwindow_anim_style);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(window!=null){
                    if(onDisMissListener!=null){
                        onDisMissListener.onDisMiss();
                    }
                    dialog.dismiss();
                }
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(onDisMissListener!=null){
                    onDisMissListener.onDisMiss();
                }
                dialog.dismiss();
            }
        });
        // The animations start right after show(). startAnim first hides every menu child, so none
        // is drawn at its final spot before its slide begins.
        dialog.show();
        startAnimLayout();
        startAnim();
    }

    public void setOnDisMissListener(OnDisMissListener onDisMissListener) {
        this.onDisMissListener = onDisMissListener;
    }

    public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
        this.onBottomClickListener = onBottomClickListener;
    }

    private int getScreenPixelsWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    /**
     * Bounces the container: the value runs 1 to 0 to 1, and the translation is (1 - value) * 20
     * px. That gives 0 at the start and end and 20 px down at the midpoint. The overshoot
     * interpolator can push the value past 1 near the end, lifting the container slightly above
     * its rest position before it settles.
     */
    private void startAnimLayout() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f, 1f);
        animator.setDuration(animDuration);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ll_up.setTranslationY((1 - value) * 20);
            }
        });
        animator.start();
    }

    /**
     * Slides each child of ll_menu up from 600 px below while fading it in, one after another.
     * Every child is first moved down and made transparent. Each animator then maps its value,
     * going from 1 to 0, to a translation of value * 600 and an alpha of 1 - value. Start delays
     * grow by 100 ms, so with three children they start at 0, 100 and 200 ms and the last finishes
     * at 700 ms.
     */
    private void startAnim() {
        int childCount = popListView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = popListView.getChildAt(i);
            child.setTranslationY(600f);
            child.setAlpha(0f);
        }
        long delay = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = popListView.getChildAt(i);
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(animDuration);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    child.setTranslationY(value * 600);
                    child.setAlpha(1 - value);
                }
            });
            animator.setStartDelay(delay);
            animator.start();
            delay += 100;
        }
    }

    /**
     * Receives a tap on the video or picture entry, after the dialog's dismiss has been requested.
     */
    public interface OnBottomClickListener {
        void onVideoPublish();

        void onImagePublish();
    }

    /**
     * Notified when the dialog is dismissed, including by the close icon, a tap outside or the
     * back key.
     */
    public interface OnDisMissListener {
        void onDisMiss();
    }

}
