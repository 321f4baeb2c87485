/*
 * A pull-to-refresh header that shows a progress view growing with the drag, then switches to a
 * looping Lottie animation when refreshing starts. startPull2 puts both views back to their start
 * state. onMove2 scales and fades the progress view by drag distance. refreshing2 hides that view
 * and plays the animation. The other callbacks only log or do nothing.
 */
package cn.zenrevik.show.base.uilib.pulltorefresh.internal;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;

import com.airbnb.lottie.LottieAnimationView;

public class KwjxLoadingLayout extends AbstractLoadingLayout {
    private LottieAnimationView lottieView;
    private View progressView;

    /**
     * The inflated layout must contain both ids looked up here. The animation is loaded once and
     * replayed on every refresh.
     */
    public KwjxLoadingLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.kwjx_pull_refresh_json_loading, this);
        lottieView = (LottieAnimationView) findViewById(R.id.lot_gift_anim);
        progressView = findViewById(R.id.iv_pull_process);
        lottieView.setAnimation(R.raw.kwjx_refresh);
    }

    /**
     * Rounds to the nearest pixel. At density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which is cast
     * to 21.
     */
    public int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void setTextColor(int color) {

    }

    @Override
    public void setTextVisibility(int visible) {

    }

    @Override
    public void pullToRefresh2() {
        Log.d("RoundLoadingLayout", "pullToRefresh() called");
    }

    @Override
    public void releaseToRefresh2() {
        Log.d("RoundLoadingLayout", "releaseToRefresh() called");
    }

    @Override
    public void refreshing2() {
        Log.d("RoundLoadingLayout", "refreshing() called");
        progressView.setVisibility(INVISIBLE);
        lottieView.setVisibility(VISIBLE);
        lottieView.playAnimation();
    }

    @Override
    public void reset2() {
        Log.d("RoundLoadingLayout", "reset() called");
    }

    @Override
    public void setPullLabel(String pullLabel) {
        Log.d("RoundLoadingLayout", "setPullLabel() called with: pullLabel = [" + pullLabel + "]");
    }

    @Override
    public void setRefreshingLabel(String refreshingLabel) {

    }

    @Override
    public void setReleaseLabel(String releaseLabel) {

    }

    /**
     * Rewinds the animation to frame 0 and pauses it, so each pull starts from the beginning. It
     * also clears any vertical offset left from before.
     */
    @Override
    public void startPull2() {
        Log.d("RoundLoadingLayout", this + "startPull() called");
        lottieView.setScaleX(1);
        lottieView.setScaleY(1);
        lottieView.setFrame(0);
        lottieView.pauseAnimation();
        lottieView.setVisibility(INVISIBLE);
        progressView.setVisibility(VISIBLE);
        setTranslationY(0);
    }

    @Override
    public boolean onMove2(float y, boolean byTouch) {
        int pullHeight = getHeight();
        LogMgr.d("RoundLoadingLayout", "onMove() called with: dragY = [" + y + "], byUser = [" + byTouch + "]" + pullHeight);
        if (byTouch) {
            float margin = getHeight() / 3f;
            float dis = Math.abs(y) <= margin ? 0 : Math.abs(y) - margin;
            if (Math.abs(dis) <= getHeight() && pullHeight > 0) {
                float percent = Math.abs(dis) / (float) pullHeight;
                progressView.setScaleX(percent);
                progressView.setScaleY(percent);
                progressView.setAlpha(percent);
            }
        }
        return false;
    }
}
