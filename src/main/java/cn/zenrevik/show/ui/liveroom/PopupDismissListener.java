/*
 * Dismiss handler for a LiveRoomFragment popup: when the popup closes and FlagHolder's flag is
 * false, the fragment's bottom area is hidden with View.GONE.
 */
package cn.zenrevik.show.ui.liveroom;

import android.view.View;
import android.widget.PopupWindow;

import cn.zenrevik.show.mod.response.FlagHolder;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    PopupDismissListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    final LiveRoomFragment fragment;


    @Override
    public void onDismiss() {
        if (!FlagHolder.getFlag()) {
            fragment.setBottomVisibility(View.GONE);
        }
    }
}
