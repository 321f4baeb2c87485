package cn.zenrevik.show.ui.room.fragment;

import cn.zenrevik.show.base.utils.CountDownTimer2;

class RoomFragment$44 implements CountDownTimer2.TimerCallback {
    final RoomFragment this$0;

    RoomFragment$44(RoomFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onTimer(CountDownTimer2 timer) {
        // Each tick pushes the timer's current value into the input bar; nothing happens once the
        // timer field is null.
        if (this.this$0.countDownTimer != null) {
            this.this$0.updateInputBar(this.this$0.countDownTimer.getValue());
        }
    }
}
