/*
 * Timer callback that reapplies the task banner's visibility from the fragment's sidebar state,
 * doing nothing until roomSidebar exists.
 */
package cn.zenrevik.show.ui.liveplay;

import cn.zenrevik.show.base.utils.CountDownTimer2;

class LivePlayRefreshCallback implements CountDownTimer2.TimerCallback {
    final LivePlayFragment fragment;

    LivePlayRefreshCallback(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onTimer(CountDownTimer2 timer) {
        if (this.fragment.roomSidebar != null) {
            this.fragment.updateBannerState(this.fragment.roomSidebar.getState());
        }
	}
}
