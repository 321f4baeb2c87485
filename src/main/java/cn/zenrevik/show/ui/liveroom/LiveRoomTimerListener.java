/*
 * Timer callback for LiveRoomFragment: on each tick, if the fragment has a state holder, that
 * holder's page view is passed to the fragment's addAboveView.
 */
package cn.zenrevik.show.ui.liveroom;

import android.view.View;

import cn.zenrevik.show.base.utils.CountDownTimer2;

class LiveRoomTimerListener implements CountDownTimer2.TimerCallback {

    LiveRoomTimerListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    final LiveRoomFragment fragment;

    @Override
    public void onTick(CountDownTimer2 timer) {
        if (fragment.stateHolder != null) {
            // 定时器
            fragment.addAboveView((View) fragment.stateHolder.getPageView());
        }
    }
}
