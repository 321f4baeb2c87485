/*
 * Bridges qq.e reward-video events to AdController's per-controller reward state. onADShow resets
 * the completion state to -1 and onVideoComplete sets it to 0. onADClose reads that state into the
 * callback and then starts the next preload with the same code id and pos. The controller, code
 * id, pos and callback are fixed at construction and carried into each following load.
 */
package ads.hall;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Listener of the silent qq.e reward preload (AdController.loadQqRewardVideo). A loaded ad is
 * marked ready for its code id and pos so that showQqRewardVideo can serve it from cache; load
 * errors are only logged, since no show is waiting on them.
 */
public class RewardAdListener implements RewardVideoADListener {
    public final AdController controller;
    public final String codeId;
    public final String pos;
    public final AdController.AdCallback callback;

    public RewardAdListener(AdController controller, String codeId, String pos, AdController.AdCallback callback) {
        this.controller = controller;
        this.codeId = codeId;
        this.pos = pos;
        this.callback = callback;
    }

    @Override
    public void onADLoad() {
        GameLogger.log("ad_reward", "preload onADLoad");
        AdController.setRewardReady(controller, true);
        AdController.setQqRewardCodeId(controller, codeId);
        AdController.setQqRewardPos(controller, pos);
    }

    @Override
    public void onVideoCached() {
        GameLogger.log("ad_reward", "preload onVideoCached");
    }

    @Override
    public void onADShow() {
        // Reset on show, like the loading listener, so an old completion is not carried over.
        AdController.setQqRewardState(controller, -1);
        // callback must be non-null, both here and in onADClose, because neither call checks it.
        callback.onAdShown(pos);
    }

    @Override
    public void onADExpose() {
        GameLogger.log("ad_reward", "preload onADExpose");
    }

    @Override
    public void onReward() {
        GameLogger.log("ad_reward", "preload onReward");
    }

    @Override
    public void onADClick() {
        GameLogger.log("ad_reward", "preload onADClick");
    }

    @Override
    public void onVideoComplete() {
        AdController.setQqRewardState(controller, 0);
    }

    @Override
    public void onADClose() {
        // Reports -1 when the video was closed before it finished, and 0 when onVideoComplete ran
        // after the show.
        callback.onAdClosed(AdController.getQqRewardState(controller), pos);
        // The next ad is preloaded at once, as after a show through the loading listener.
        controller.loadQqRewardVideo(callback, pos, codeId);
    }

    @Override
    public void onError(AdError adError) {
        // With a null error, only the bare message is logged.
        GameLogger.log("ad_reward", "preload onError " + (adError == null ? "" : adError.getErrorCode()));
    }
}
