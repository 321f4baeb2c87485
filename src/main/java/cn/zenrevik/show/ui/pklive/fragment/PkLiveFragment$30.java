package cn.zenrevik.show.ui.pklive.fragment;

import android.view.View;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.core.modmgr.ModMgr;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.popwindow.LiveRecordSharePopup;
import cn.zenrevik.show.ui.popwindow.LiveSharePopup;
import cn.zenrevik.show.ui.room.widget.RoomSharePopup;

/**
 * Click handler for the live and recorded share buttons; both first cancel the fragment's
 * countdown timer.
 */
class PkLiveFragment$30 implements View.OnClickListener {
    final /* synthetic */ PkLiveFragment this$0;

    PkLiveFragment$30(PkLiveFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share_live) {
            this.this$0.countdownTimer.cancel();
            // The share popup is created lazily and reused on later clicks.
            if (this.this$0.sharePopup == null) {
                this.this$0.sharePopup = new RoomSharePopup(this.this$0.getContext(), "liveplay");
            }
            this.this$0.sharePopup.show(this.this$0.dragView, false);
        } else if (v.getId() == R.id.btn_share_live_reocord) {
            this.this$0.countdownTimer.cancel();
            if (this.this$0.isRecordAllowed()) {
                if (ModMgr.getSeatModule().isVideoReady()) {
                    // A live status of "1" is treated as not yet broadcasting, so recording stops
                    // here with a toast.
                    if ("1".equals(this.this$0.currentRoom.getLiveStatus())) {
                        ToastUtil2.showToast("主播还没有开播");
                        return;
                    } else if (!PermissionsUtil.checkPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE, 9)) {
                        PermissionsUtil.requestPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE, 9, "请在权限设置中，开启存储权限");
                        ToastUtil2.showToast("请在权限设置中，开启存储权限");
                        return;
                    } else {
                        // The record popup and its listener are built once; later clicks reuse the
                        // same instance and listener.
                        if (this.this$0.loadingDialog == null) {
                            this.this$0.loadingDialog = new LiveRecordSharePopup(this.this$0.getContext());
                            this.this$0.loadingDialog.setRecordListener(new LiveRecordSharePopup.RecordListener() {
                                private LiveSharePopup livePopup;

                                @Override
                                public void onRecordComplete() {
                                    // The share popup is only shown while the record popup still
                                    // exists and the fragment is attached to a context.
                                    if (PkLiveFragment$30.this.this$0.loadingDialog != null && PkLiveFragment$30.this.this$0.getContext() != null) {
                                        this.livePopup = new LiveSharePopup(PkLiveFragment$30.this.this$0.getContext());
                                        this.livePopup.showAtLocation(PkLiveFragment$30.this.this$0.dragView, 17, 0, 0);
                                    }
                                }

                                @Override
                                public void onClose() {
                                    // Closing dismisses both the record popup and any share popup
                                    // opened from it.
                                    if (PkLiveFragment$30.this.this$0.loadingDialog != null && PkLiveFragment$30.this.this$0.loadingDialog.isShowing()) {
                                        PkLiveFragment$30.this.this$0.loadingDialog.dismiss();
                                    }
                                    if (this.livePopup != null && this.livePopup.isShowing()) {
                                        this.livePopup.dismiss();
                                    }
                                }
                            });
                        }
                        this.this$0.loadingDialog.showAtLocation(this.this$0.dragView, 80, 0, 0);
                        return;
                    }
                }
                // Reached only when the video is not ready; an early return covers every other
                // path.
                ToastUtil2.showToast("视频未准备好，请稍后进行录制");
            }
        }
    }
}
