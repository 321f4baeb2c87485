package cn.zenrevik.show.ui.room.fragment;

import android.view.Gravity;
import android.view.View;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.popwindow.LiveRecordSharePopup;
import cn.zenrevik.show.ui.popwindow.LiveSharePopup;
import cn.zenrevik.show.ui.room.widget.RoomSharePopup;

/**
 * Click handler for the room's more menu: live share and recorded-clip share.
 */
class RoomFragment$28 implements View.OnClickListener {
    final RoomFragment this$0;

    RoomFragment$28(RoomFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share_live) {
            this.this$0.moreMenu.hide();
            // The share popup is created lazily and reused on later clicks.
            if (this.this$0.roomSharePopup == null) {
                this.this$0.roomSharePopup = new RoomSharePopup(this.this$0.getContext(), "live");
            }

            this.this$0.roomSharePopup.show(this.this$0.anchorView, this.this$0.toggleFlag);
        } else if (v.getId() == R.id.btn_share_live_reocord) {
            this.this$0.moreMenu.hide();
            // Each precondition exits early in order: login, video readiness, live status, then
            // storage permission.
            if (!this.this$0.checkLogin()) {
                return;
            }

            if (!Modules.getSeatModule().isVideoReady()) {
                ToastUtil2.showToast("视频未准备好，请稍后进行录制");
                return;
            }

            // Live status "1" is treated here as not yet broadcasting.
            if ("1".equals(this.this$0.roomInfo.getLiveStatus())) {
                ToastUtil2.showToast("主播还没有开播");
                return;
            }


            // Request code 9 is passed to both the check and the request calls.
            if (!PermissionsUtil.checkPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE, 9)) {
                PermissionsUtil.requestPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE, 9, "请在权限设置中，开启存储权限");
                ToastUtil2.showToast("请在权限设置中，开启存储权限");
                return;
            }
            if (this.this$0.recordPopup == null) {
                // Created once; the listener closes over this popup instance and its share popup.
                this.this$0.recordPopup = new LiveRecordSharePopup(this.this$0.getContext());
                this.this$0.recordPopup.setListener(new LiveRecordSharePopup.RecordListener() {
                    private LiveSharePopup sharePopup;

                    @Override
                    public void onRecordSuccess() {
                        // No share popup is shown if the record popup field is null when recording
                        // finishes.
                        if (null == RoomFragment$28.this.this$0.recordPopup) {
                            return;
                        }
                        sharePopup = new LiveSharePopup(RoomFragment$28.this.this$0.getContext());
                        sharePopup.showAtLocation(RoomFragment$28.this.this$0.anchorView, Gravity.CENTER, 0, 0);
                    }

                    @Override
                    public void onRecordCancel() {
                        // Cancelling dismisses both the recorder and any share popup it opened.
                        if (RoomFragment$28.this.this$0.recordPopup != null && RoomFragment$28.this.this$0.recordPopup.isShowing()) {
                            RoomFragment$28.this.this$0.recordPopup.dismiss();
                        }
                        if (sharePopup != null && sharePopup.isShowing()) {
                            sharePopup.dismiss();
                        }
                    }
                });
            }

            this.this$0.recordPopup.showAtLocation(this.this$0.anchorView, Gravity.BOTTOM, 0, 0);
        }
    }
}
