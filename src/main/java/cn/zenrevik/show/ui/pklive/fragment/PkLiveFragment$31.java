package cn.zenrevik.show.ui.pklive.fragment;

import android.widget.PopupWindow;

import cn.zenrevik.show.mod.response.FlagHolder;

/**
 * When the popup closes, the chat option view is hidden with visibility 8 (GONE) unless
 * FlagHolder's flag is set.
 */
class PkLiveFragment$31 implements PopupWindow.OnDismissListener {
    final /* synthetic */ PkLiveFragment this$0;

    PkLiveFragment$31(PkLiveFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss() {
        if (!FlagHolder.getFlag()) {
            this.this$0.setChatOptionVisibility(8);
        }
    }
}
