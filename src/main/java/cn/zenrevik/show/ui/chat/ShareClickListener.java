/*
 * Handles the two share buttons of a ChatViewBase, reading and filling its package-private fields.
 * The live share button picks a source tag from viewType, dismisses liveBase and toggles a
 * RoomSharePopup that is created once and then reused. The record button checks login, video
 * readiness, a started stream and storage permission in that order and stops at the first failure
 * with an alert or toast. Otherwise it shows a LiveRecordSharePopup at the bottom of the root
 * view.
 */
package cn.zenrevik.show.ui.chat;

import android.view.Gravity;
import android.view.View;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.chat.listener.ViewMode;
import cn.zenrevik.show.ui.popwindow.LiveRecordSharePopup;
import cn.zenrevik.show.ui.popwindow.LiveSharePopup;
import cn.zenrevik.show.ui.room.widget.RoomSharePopup;

class ShareClickListener implements View.OnClickListener {

    final ChatViewBase base;

    ShareClickListener(ChatViewBase base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share_live) {
            String from = null;
            if (base.viewType == ViewMode.RecordView) {
                from = "live";
            } else if (base.viewType == ViewMode.ViewerView) {
                from = "liveplay";
            }
            base.liveBase.dismissPopup();
            if (base.shareDialog == null) {
                base.shareDialog = new RoomSharePopup(base.context, from);
            }
            base.shareDialog.toggleAt(base.rootView, false);
        } else if (v.getId() == R.id.btn_share_live_reocord) {
            // liveBase is dismissed before the checks, so it closes even when recording is
            // refused.
            base.liveBase.dismissPopup();
            if (!base.ensureLoggedIn()) {
                return;
            }
            if (!Modules.getSeatModule().isVideoReady()) {
                ToastUtil2.showToast("视频未准备好，请稍后进行录制");
                return;
            }
            // anchorInfo is the snapshot from the last buildInitInfo; it is not re-read here.
            if (base.anchorInfo == null || "1".equals(base.anchorInfo.getStreamId())) {
                ToastUtil2.showToast("主播还没有开播");
                return;
            }
            if (!PermissionsUtil.checkPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE_PERMISSIONS, 9)) {
                PermissionsUtil.requestPermissions(MainActivity.getInstance(), PermissionConfig.STORAGE_PERMISSIONS, 9,
                        "请在权限设置中，开启存储权限");
                ToastUtil2.showToast("请在权限设置中，开启存储权限");
                return;
            }
            // The listener is attached only when the popup is created; after dismissPopup clears
            // it, a new popup with a new listener is built.
            if (base.popupWindow == null) {
                base.popupWindow = new LiveRecordSharePopup(base.context);
                base.popupWindow.setListener(new LiveRecordSharePopup.RecordListener() {
                    // Each successful recording creates a new popup here, and a cancel dismisses
                    // only the latest one.
                    private LiveSharePopup recordPopup;

                    @Override
                    public void onRecordSuccess() {
                        // Returns early once the record popup has been cleared through
                        // dismissPopup.
                        if (base.popupWindow == null) {
                            return;
                        }
                        recordPopup = new LiveSharePopup(base.context);
                        recordPopup.showAtLocation(base.rootView, Gravity.CENTER, 0, 0);
                    }

                    @Override
                    public void onRecordCancel() {
                        if (base.popupWindow != null && base.popupWindow.isShowing()) {
                            base.popupWindow.dismiss();
                        }
                        if (recordPopup != null && recordPopup.isShowing()) {
                            recordPopup.dismiss();
                        }
                    }
                });
            }
            base.popupWindow.showAtLocation(base.rootView, Gravity.BOTTOM, 0, 0);
        }
    }
}
