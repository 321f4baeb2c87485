package cn.zenrevik.show.ui.pklive.fragment;

import cn.zenrevik.show.base.utils.CountDownTimer2;

/**
 * On each countdown tick the gift margin is updated from the remaining time, skipped if countDown
 * has been cleared.
 */
class PkLiveFragment$46 implements CountDownTimer2.TimerCallback {
    final /* synthetic */ PkLiveFragment this$0;

    PkLiveFragment$46(PkLiveFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onTick(CountDownTimer2 timer) {
        if (this.this$0.countDown != null) {
            this.this$0.updateGiftMargin(this.this$0.countDown.getRemainingTime());
        }
    }
}
