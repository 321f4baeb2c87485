package cn.zenrevik.show.ui.room.fragment;

import android.view.View;
import android.widget.PopupWindow;

import cn.zenrevik.show.mod.response.FlagHolder;

class RoomFragment$29 implements PopupWindow.OnDismissListener {
    final RoomFragment this$0;

    RoomFragment$29(RoomFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onDismiss() {
        // The chat options are hidden on dismiss unless the shared flag is set.
        if (!FlagHolder.getFlag()) {
            this.this$0.setChatOptionVisibility(View.GONE);
        }

    }
}
