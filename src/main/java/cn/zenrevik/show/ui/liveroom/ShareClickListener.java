/*
 * Handles the two share buttons of the live room and writes the popups it creates back into the
 * fragment's fields. The plain share button toggles a share popup. The record-share button shows a
 * recording popup only after a chain of checks passes: live readiness, video readiness, a stream
 * id other than "1", and storage permission. Both popups are created on first use and then reused.
 * A successful recording opens a centered share popup, and cancelling closes both.
 */
package cn.zenrevik.show.ui.liveroom;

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

class ShareClickListener implements View.OnClickListener {

    ShareClickListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    final LiveRoomFragment fragment;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share_live) {
            // Both branches close the action panel first, so its popup is not left open under the
            // share or record popup.
            fragment.actionPanel.dismissPopup();
            if (fragment.roomSharePopup == null) {
                // Created lazily and kept on the fragment, so later clicks toggle the same
                // instance instead of stacking new ones.
                fragment.roomSharePopup = new RoomSharePopup(fragment.getContext(),
                        "live");
            }
            fragment.roomSharePopup.toggleAt(fragment.rootView, fragment.isFamily);
        } else if (v.getId() == R.id.btn_share_live_reocord) {
            fragment.actionPanel.dismissPopup();
            // Each check below returns early, so the recording popup opens only when every
            // condition holds. Only the video-readiness and stream-id checks show a toast on
            // failure.
            if (!fragment.isLiveReady()) {
                return;
            }
            if (!Modules.getSeatModule().isVideoReady()) {
                ToastUtil2.showToast("视频未准备好，请稍后进行录制");
                return;
            }
            // A stream id of exactly "1" is read here as the host not having started the
            // broadcast.
            if ("1".equals(fragment.currentRoomInfo.getStreamId())) {
                ToastUtil2.showToast("主播还没有开播");
                return;
            }
            // Request code 9 is used both for the check and for the request. When permission is
            // missing, the request is made and the click ends, so the user must tap again after
            // granting it.
            if (!PermissionsUtil.checkPermissions(MainActivity.getCurrentActivity(),
                    PermissionConfig.STORAGE,
                    9)) {
                PermissionsUtil.requestPermissions(MainActivity.getCurrentActivity(),
                        PermissionConfig.STORAGE,
                        9,
                        "请在权限设置中，开启存储权限");
                ToastUtil2.showToast("请在权限设置中，开启存储权限");
                return;
            }
            // The record listener is attached only once, together with the popup. It closes over
            // the fragment rather than over this click.
            if (fragment.recordSharePopup == null) {
                fragment.recordSharePopup = new LiveRecordSharePopup(fragment.getContext());
                fragment.recordSharePopup.setListener(new LiveRecordSharePopup.RecordListener() {
                    private LiveSharePopup sharePopup;

                    @Override
                    public void onRecordSuccess() {
                        // The fragment's popup field is checked because the callback may run after
                        // that field has been cleared. In that case no share popup is shown.
                        if (fragment.recordSharePopup == null) {
                            return;
                        }
                        sharePopup = new LiveSharePopup(fragment.getContext());
                        sharePopup.showAtLocation(fragment.rootView, Gravity.CENTER, 0, 0);
                    }

                    @Override
                    public void onRecordCancel() {
                        // Each popup is dismissed only if it exists and is showing. The share
                        // popup can be null when cancel comes before any success.
                        if (fragment.recordSharePopup != null
                                && fragment.recordSharePopup.isShowing()) {
                            fragment.recordSharePopup.dismiss();
                        }
                        if (sharePopup != null && sharePopup.isShowing()) {
                            sharePopup.dismiss();
                        }
                    }
                });
            }
            fragment.recordSharePopup.showAtLocation(fragment.rootView, Gravity.BOTTOM, 0, 0);
        }
    }
}
