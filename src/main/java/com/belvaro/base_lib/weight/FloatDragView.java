/*
 * Builds a 70dp floating coin widget, adds it to a RelativeLayout, lets the user drag it within
 * the screen and snaps it to the nearer side edge on release. addFloatDragView creates an instance
 * and getFloatDragView inflates and wires the view. The touch listener moves the view by raw
 * pointer deltas, then setImageViewNearEdge animates the snap and saves the final margins in
 * lastPosition. A CircleProgress inside reports progress, and at VIDEO_TIME - 1 for a logged-in
 * user showScaleBigRedPackAnimal requests a reward and plays an animation if the status is
 * successful. Screen size lives in static fields measured once.
 */
package com.belvaro.base_lib.weight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ScreenUtil;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.util.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FloatDragView {
    private static final String TAG = "FloatDragView";

    /**
     * Sets the progress maximum when a view is inflated, while the trigger check reads it on every
     * tick; with 30 the reward fires when progress is 29.
     */
    public static long VIDEO_TIME = 30;

    private View mImageView;
    /**
     * Raw coordinates of ACTION_DOWN, compared on ACTION_UP to tell a drag from a tap.
     */
    private int startDownX;
    private int startDownY;

    /**
     * Shared by all instances, with -1 meaning not yet measured; the height excludes the status
     * bar and bounds dragging.
     */
    private static int mScreenWidth = -1;
    private static int mScreenHeight = -1;

    /**
     * Returned from onTouch; true after an ACTION_UP that travelled more than 5 px, which skips
     * the view's own click handling so a drag is not a tap.
     */
    private boolean isIntercept = false;

    /**
     * Pointer position at the previous event; each move shifts the view by the difference and then
     * overwrites these, so movement is incremental.
     */
    private int relativeMoveX;
    private int relativeMoveY;

    //方便回显
    private static int[] lastPosition;

    public boolean hasLoad = false;

    private Activity context;

    /**
     * Each call creates a new instance, so the view is always freshly inflated and returned
     * already attached with its initial layout params.
     */
    public static View addFloatDragView(Activity context, RelativeLayout relativeLayout, OnProgressChangeListener clickCallback) {
        FloatDragView dragView = new FloatDragView(context);
        View floatView = dragView.getFloatDragView(clickCallback);
        relativeLayout.addView(floatView);
        return floatView;
    }

    public void setHasLoad(boolean hasLoad){
        this.hasLoad = hasLoad;
    }

    /**
     * Resetting the shared lastPosition to {0,0} makes setFloatDragViewParams use the default
     * bottom-right placement for the new view.
     */
    private FloatDragView(Activity context) {
        //获取屏幕高度，需要扣除状态栏高度
        setScreenHW(context);
        this.context = context;
        lastPosition = new int[]{0,0};
    }

    /**
     * Reward latch for one progress cycle; the progress listener clears it only when a logged-in
     * user's progress returns to 0.
     */
    private int timeCount = 0;

    /**
     * The animators are built first but play only if the reward request returns a true status. The
     * red pack shrinks over 700 ms, the coin text grows over 600 ms and shrinks over 600 ms, then
     * after a 1000 ms delay the red pack grows back over 400 ms. A request error shows a toast and
     * plays nothing.
     */
    private void showScaleBigRedPackAnimal(final TextView tvCoin, FrameLayout flRedPack) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(flRedPack, "scaleX", 1, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(flRedPack, "scaleY", 1, 0);
        //底部金币放大缩小
        final ObjectAnimator scaleInX = ObjectAnimator.ofFloat(tvCoin, "scaleX", 0, 1);
        final ObjectAnimator scaleInY = ObjectAnimator.ofFloat(tvCoin, "scaleY", 0, 1);

        final ObjectAnimator scaleOutMoneyX = ObjectAnimator.ofFloat(tvCoin, "scaleX", 1, 0);
        final ObjectAnimator scaleOutMoneyY = ObjectAnimator.ofFloat(tvCoin, "scaleY", 1, 0);
        //红包放大缩小
        final ObjectAnimator scaleInRedPkgX = ObjectAnimator.ofFloat(flRedPack, "scaleX", 0, 1);
        final ObjectAnimator scaleInRedPkgY = ObjectAnimator.ofFloat(flRedPack, "scaleY", 0, 1);

        final AnimatorSet animatorSetAll = new AnimatorSet();

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(700);
        animatorSet1.playTogether(scaleX, scaleY);

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(600);
        animatorSet2.playTogether(scaleInX, scaleInY);

        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.setDuration(600);
        animatorSet3.playTogether(scaleOutMoneyX, scaleOutMoneyY);


        AnimatorSet animatorSet4 = new AnimatorSet();
        animatorSet4.setStartDelay(1000);
        animatorSet4.playTogether(scaleInRedPkgX, scaleInRedPkgY);
        animatorSet4.setDuration(400);


        //动画播放顺序，领取成功后开始播放
        animatorSetAll.playSequentially(animatorSet1, animatorSet2, animatorSet3, animatorSet4);

        // The request runs on the io scheduler and delivers on the main thread, so the text update
        // and animation start happen on the UI thread.
        RetrofitUtils.getInstance().create().videoTimeRollScoreRewardByUserId(String.valueOf(SPUtils.getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToast(FloatDragView.this.context, errorMsg);
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> gsonBaseGson) {
                        if (gsonBaseGson.isStatus()) {
                            tvCoin.setText(String.format("+%s", gsonBaseGson.getMsg()));
                            animatorSetAll.start();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * The callback receives the coin text and red pack before layout params are set, and the
     * progress view after its maximum is set. A cached view is returned without calling the
     * callback again.
     */
    private View getFloatDragView(OnProgressChangeListener clickCallback) {
        if (mImageView != null) {
            return mImageView;
        }
        mImageView = LayoutInflater.from(context).inflate(R.layout.float_coin_window, null, false);
        mImageView.setClickable(true);
        mImageView.setFocusable(true);

        final TextView tvCbCoin = mImageView.findViewById(R.id.tv_coin);
        final CircleProgress cbCoin = mImageView.findViewById(R.id.cb_coin);
        final FrameLayout flRedPack = mImageView.findViewById(R.id.fl_redpack);

        cbCoin.setMaxProgress(VIDEO_TIME);
        clickCallback.onTextGet(tvCbCoin,flRedPack);

        setFloatDragViewParams(mImageView);

        clickCallback.onProgressGet(cbCoin);

        cbCoin.setOnCircleProgressInter(new CircleProgress.OnCircleProgressInter() {
            @Override
            public void progress(float max, float cur, float curProgress) {
                boolean login = (boolean) SPUtils.get("login", false);

                // Exact float comparison: with VIDEO_TIME 30 it fires only when cur is exactly
                // 29.0. Both branches need the stored login flag, so a logged-out user neither
                // triggers nor resets the latch.
                if (cur == VIDEO_TIME-1 && timeCount == 0 && login) {
                    //加1确保不会执行两次同进度
                    timeCount++;
                    Log.i(TAG, "progress:======="+cur);
                    showScaleBigRedPackAnimal(tvCbCoin,flRedPack);
                }else if(cur == 0 && login){
                    timeCount=0;
                }
            }
        });

        // Reached only when ACTION_UP travelled at most 5 px on both axes.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickListener();
            }
        });
        setFloatDragViewTouch(mImageView);

        return mImageView;
    }

    /**
     * onTextGet and onProgressGet hand inner views to the host once during inflation;
     * clickListener fires on taps.
     */
    public interface OnProgressChangeListener{
        void onProgressGet(CircleProgress circleProgress);

        void onTextGet(TextView tvCoin,FrameLayout redPackLayout);

        void clickListener();
    }

    /**
     * Margins are pixels while the size is 70dp. With {0,0} the view anchors bottom-right with 20
     * px right and 218 px bottom margins; otherwise the saved values become left and top margins.
     */
    private void setFloatDragViewParams(View mImageView) {
        int x = lastPosition[0];
        int y = lastPosition[1];
        if(x==0 && y == 0){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(context, 70), ScreenUtil.dip2px(context, 70));
            //left, top, right, bottom
            params.setMargins(0, 0, 20, 218);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mImageView.setLayoutParams(params);
        }else{
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(context, 70), ScreenUtil.dip2px(context, 70));
            //left, top, right, bottom
            params.setMargins(x,y,  0, 0);
            mImageView.setLayoutParams(params);
        }
    }

    private void setFloatDragViewTouch(View mImageView) {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        isIntercept = false;
                        startDownX = relativeMoveX = (int) event.getRawX();
                        startDownY = relativeMoveY = (int) event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // The delta is clamped per axis to the screen, keeping the view's size.
                        // Example: with width 1080 and a 180 px view, a computed left of 950 gives
                        // right 1130, so right becomes 1080 and left 900.
                        int x = (int) event.getRawX() - relativeMoveX;
                        int y = (int) event.getRawY() - relativeMoveY;
                        int left = v.getLeft() + x;
                        int top = v.getTop() + y;
                        int right = v.getRight() + x;
                        int bottom = v.getBottom() + y;
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }

                        if (right > mScreenWidth) {
                            right = mScreenWidth;
                            left = right - v.getWidth();
                        }

                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }

                        if (bottom > mScreenHeight) {
                            bottom = mScreenHeight;
                            top = bottom - v.getHeight();
                        }

                        // layout() holds only until the next layout pass; ACTION_UP turns the
                        // position into margins so it survives.
                        v.layout(left, top, right, bottom);
                        //此处修复因多点触摸图标位置偏离位置问题
                        relativeMoveX = (int) event.getRawX();
                        relativeMoveY = (int) event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        //判断是否应该拦截此事件
                        int relativeMoveSpanX = Math.abs((int) event.getRawX() - startDownX);
                        int relativeMoveSpanY = Math.abs((int) event.getRawY() - startDownY);
                        if (relativeMoveSpanX > 5 || relativeMoveSpanY > 5) {
                            isIntercept = true;
                        } else {
                            isIntercept = false;
                        }

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(context, 70), ScreenUtil.dip2px(context, 70));
                        //left, top, right, bottom
                        params.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(params);

                        setImageViewNearEdge(v);
                        break;
                    }
                    default:
                        break;
                }
                // DOWN and MOVE return false, so the view's own touch handling still sees the
                // gesture and can fire the click on UP.
                return isIntercept;
            }
        };

        mImageView.setOnTouchListener(onTouchListener);
    }

    /**
     * Snaps left if the view's left edge is less than half the screen width, otherwise right. The
     * animation only draws the shift; when it ends it is cleared, margins are set to the same spot
     * and recorded in lastPosition. Example: screen 1080, width 180, left 600 is not below 540, so
     * it slides 300 px and ends at margin 900.
     */
    private void setImageViewNearEdge(final View v) {
        if (v.getLeft() < Utils.getScreenSize(context).x / 2) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, -v.getLeft(), 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setRepeatCount(0);
            translateAnimation.setFillAfter(true);
            translateAnimation.setRepeatMode(Animation.RESTART);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.clearAnimation();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(context, 70), ScreenUtil.dip2px(context, 70));
                    //left, top, right, bottom
                    params.setMargins(0, v.getTop(), 0, 0);
                    v.setLayoutParams(params);
                    v.postInvalidateOnAnimation();
                    lastPosition[0]=0;
                    lastPosition[1]=v.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
            v.startAnimation(translateAnimation);
        } else {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, Utils.getScreenSize(context).x - v.getLeft() - v.getWidth(), 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setRepeatCount(0);
            translateAnimation.setRepeatMode(Animation.RESTART);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.clearAnimation();
                    //重新设置位置
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(context, 70), ScreenUtil.dip2px(context, 70));
                    //left, top, right, bottom
                    params.setMargins(Utils.getScreenSize(context).x - v.getWidth(), v.getTop(), 0, 0);
                    v.setLayoutParams(params);
                    v.postInvalidateOnAnimation();
                    lastPosition[0]=Utils.getScreenSize(context).x - v.getWidth();
                    lastPosition[1]=v.getTop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
            v.startAnimation(translateAnimation);
        }
    }

    /**
     * 获取屏幕的高度,需要减去状态栏高度
     */
    private void setScreenHW(Activity context) {
        // Runs only while the height is still -1, so the first Activity's measurement is kept for
        // all later instances.
        if (mScreenHeight < 0) {
            Point point = Utils.getScreenSize(context);
            mScreenWidth = point.x;
            mScreenHeight = point.y - Utils.getStatusBarHeight(context);
        }
    }

}
