/*
 * Shows a splash ad full screen over a translucent backdrop and forwards its interaction events to
 * the inter-ad callback registered on PrisatraGameSdk. launch packs the AdActivityContent into a
 * parcelable wrapper inside the intent. onCreate unpacks it, embeds the content's view, and
 * registers this activity as the splash ad's interaction listener. Skip and countdown end close
 * the activity, and the back key is swallowed.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.prisatra.sdk.gamesdk.callback.JzTTInterAdListenerCallBack;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 类说明：全屏广告界面
 */

public class FullScreenAdActivity extends Activity implements TTSplashAd.AdInteractionListener {

    /**
     * Set in onCreate from the intent extra. If unpacking fails it stays null and the activity
     * finishes at once.
     */
    private AdActivityContent content = null;

    /**
     * Copied from the static PrisatraGameSdk.interListener at the end of setup. Every callback
     * below checks it for null, because the host may never have registered one.
     */
    private JzTTInterAdListenerCallBack interListener;

    private void loadInterListener() {
        if (null != PrisatraGameSdk.interListener) {
            this.interListener = PrisatraGameSdk.interListener;
        }
    }

    public static void launch(Context context, AdActivityContent content) {
        launch(context, content, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a start from a non-Activity context. Caller extras are added
     * first, so a caller extra using the wrapper's key is overwritten by the wrapper.
     */
    public static void launch(Context context, AdActivityContent content, Bundle extras) {
        Intent intent = new Intent(context, FullScreenAdActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("AdActivityContentWrapper", new AdActivityContentWrapper(content, "AdActivityContentWrapper"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 初始化全屏界面，无标题栏，半透明背景的FrameLayout中嵌入广告内容提供的View
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Window flags and requestFeature must come before setContentView, because
            // requestFeature throws once content has been set.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            FrameLayout layout = new FrameLayout(this);
            // An alpha of 120 out of 255, about 47 percent opaque black, dims whatever lies behind
            // the ad.
            layout.setBackgroundColor(Color.argb(120, 0, 0, 0));
            FrameLayout other = new FrameLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            other.setLayoutParams(params);
            // A missing extras bundle or wrapper throws here and falls through to the catch, which
            // finishes the activity.
            AdActivityContentWrapper wrapper = getIntent().getExtras().getParcelable("AdActivityContentWrapper");
            content = (AdActivityContent) wrapper.getContent();
            View view = content.getView(this);
            FrameLayout.LayoutParams rParams = content.getLayoutParams();
            other.addView(view, rParams);

            // Routes the splash ad's click, show, skip and time-over events to the overrides
            // below.
            content.getSplashAd().setSplashInteractionListener(this);
            layout.addView(other);
            setContentView(layout);
            // Runs last, so any failure earlier in setup leaves interListener null.
            loadInterListener();

        }catch (Throwable t){

            finish();
        }

    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClicked(View view, int type) {
        if(null!=interListener){
            this.interListener.onTTInterAdClicked(type);
        }
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onAdShow(View view, int type) {
        if(null!=interListener){
            this.interListener.onTTInterAdShow(type);
        }
    }

    /**
     * 广告跳过回调
     */
    @Override
    public void onAdSkip() {
        // The listener is told first, and then the activity closes. Skip and time-over are the
        // only paths here that close it, apart from a failed setup.
        if(null!=interListener){
            this.interListener.onTTInterAdSkip();
        }
        finish();
    }

    /**
     * 广告倒计时结束回调
     */
    @Override
    public void onAdTimeOver() {
        if(null!=interListener){
            this.interListener.onTTInterAdTimeOver();
        }
        finish();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Called after either finish path, once the window is removed.
        if(null!=interListener){
            this.interListener.onTTInterDetachedFromWindow();
        }
    }

    /**
     * 禁用返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on the ad until it is skipped or times out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
