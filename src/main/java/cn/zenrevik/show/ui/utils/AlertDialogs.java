/*
 * Shows the app's modal prompts and popups through static helpers. Most of them build a KwDialog
 * on the main activity, set its title, message and buttons, and tie the buttons to navigation
 * (JumpUtils, FragmentControl), a room notifier or finishing the activity. showPopupIfEnabled and
 * showGuideDialog instead anchor popup windows on the main_frame view. askLocation answers a
 * WebView geolocation request through a platform AlertDialog. The class keeps no state between
 * calls, so the helpers can be called in any order.
 */
package cn.zenrevik.show.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.GeolocationPermissions;

import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.popwindow.PromptPopupWindow;
import cn.zenrevik.show.ui.room.widget.GuideMessagePopup;

/**
 * Every dialog here but askLocation's is attached to MainActivity.getInstance(). Only some
 * methods return early when that instance is null.
 */
public class AlertDialogs {

    /**
     * The OK listener is empty, so the button adds no action of its own, and the close button is
     * hidden.
     */
    public static void showLiveOverAlert() {
        KwDialog tip = new KwDialog(MainActivity.getInstance(), -1);
        tip.setTitle(R.string.videoview_error_title);
        tip.setMessage(R.string.alert_live_over);
        tip.setOkButton(R.string.videoview_error_button, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        tip.setCloseButtonVisible(false);
        tip.show();

    }

    /**
     * The dialog can't be cancelled and has no close button, so OK is the way out. On click it
     * finishes the main activity when no fragment is on top; otherwise it leaves the room through
     * closeRoomAlert.
     */
    public static void showRepeatLoginAlert() {
        if (MainActivity.getInstance() == null) {
            return;
        }
        KwDialog tip = new KwDialog(MainActivity.getInstance(), -1);
        tip.setTitle(R.string.videoview_error_title);
        tip.setMessage(R.string.alert_repetition_login);
        tip.setOkButton(R.string.videoview_error_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FragmentControl.getInstance().getTopFragment() == null) {
                    MainActivity.getInstance().finish();
                } else {
                    closeRoomAlert();
                }
            }
        });
        tip.setCancelable(false);
        tip.setCloseButtonVisible(false);
        tip.show();
    }

    public static void init() {

    }

    /**
     * OK opens the anchor application page through JumpUtils. The cancel button gets a null
     * listener, so it adds no action of its own, and setCancelable(false) keeps the dialog from
     * being cancelled.
     */
    public static void showSingerConfirm() {
        FragmentActivity activity = MainActivity.getInstance();
        KwDialog dialog = new KwDialog(activity, -1);
        dialog.setTitle(R.string.kwjx_alert_title);
        dialog.setMessage(R.string.check_singer_msg);
        dialog.setOkButton(R.string.apply_singer_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToApplyAnchor();
            }
        });
        dialog.setCancelButton(R.string.login_prompt_cancle, null);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 账号被注销时的提示
     */
    public static void showAccountCancelAlert() {
        if (MainActivity.getInstance() == null) {
            return;
        }
        KwDialog tip = new KwDialog(MainActivity.getInstance(), -1);
        tip.setTitle(R.string.videoview_error_title);
        tip.setMessage(R.string.kwjx_alert_account_cancel);
        // The cast gives the null listener the View.OnClickListener type, which picks that
        // setOkButton overload; the button then adds no action of its own.
        tip.setOkButton(R.string.videoview_error_button, (View.OnClickListener) null);
        tip.setCancelable(false);
        tip.setCloseButtonVisible(false);
        tip.show();
    }


    /**
     * Shows no dialog. It leaves the room by jumping to the live screen with false, and the
     * repeat-login OK button also calls it when a fragment is on top.
     */
    public static void closeRoomAlert() {
        JumpUtils.jumpToLive(false);
    }

    /**
     * room is final so the anonymous listener can capture it. Only OK posts
     * notifyRecommendSingerChanged with that room; cancel adds nothing.
     */
    public static void showChangeRoomAlert(final LiveRoom room) {
        KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
        dialog.setTitle(R.string.kwjx_alert_title);
        dialog.setMessage(R.string.alert_change_room);
        dialog.setOkButton(R.string.videoview_error_button,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoomNotifier.notifyRecommendSingerChanged(room);
                    }
                });
        dialog.setCancelButton(R.string.login_prompt_cancle, null);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Returns true only when the user setting allows popups, the main activity exists and its
     * main_frame view is found. In every other case nothing is shown and false is returned, so the
     * caller knows no popup appeared.
     */
    public static boolean showPopupIfEnabled() {
        if (Modules.getUserInfoMgr().isPopupEnabled()) {
            FragmentActivity activity = MainActivity.getInstance();
            View frame = activity == null ? null : activity.findViewById(R.id.main_frame);
            if (frame != null && activity != null) {
                new PromptPopupWindow(activity).show(frame);
                return true;
            }
        }
        return false;


    }

    /**
     * 第一次进直播间时的发消息引导气泡，显示在主界面的 main_frame 上
     */
    public static void showGuideDialog() {
        // A missing activity yields a null frame, so the single frame check below covers both
        // cases and nothing is shown.
        FragmentActivity activity = MainActivity.getInstance();
        View frame = activity == null ? null : activity.findViewById(R.id.main_frame);
        if (frame != null) {
            new GuideMessagePopup(activity, frame).show(frame);
        }
    }

    /**
     * 正在播放时先停止，再弹出提示框
     */
    public static KwDialog showTipDialog() {
        // Playback is stopped before the activity check, so it stops even when null is returned
        // because no dialog can be shown.
        if (Modules.getPlayController().isPlaying()) {
            Modules.getPlayController().stop();
        }

        final FragmentActivity activity = MainActivity.getInstance();
        if (activity == null) {
            return null;
        }

        final KwDialog dialog = new KwDialog(activity, -1);
        // Neither an outside tap nor cancel closes the dialog. Its one button closes the top
        // fragment first and then dismisses the dialog. The dialog is returned so the caller can
        // also dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle("提示");
        dialog.setMessage((CharSequence) "请使用星河播放器观看");
        dialog.setOkButtonOnly(R.string.kwjx_alert_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentControl.getInstance().closeFragment();

                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Asks the user whether the page of that origin may use the location, and answers the web
     * view's callback with the choice. With no activity to ask in, the answer is no.
     */
    public static void askLocation(Activity act, final String origin, final GeolocationPermissions.Callback callback) {
        // A null or finishing activity can't host a dialog, so the request is denied at once.
        if (act == null || act.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        // The third argument false to invoke tells the WebView not to retain the answer, so the
        // page is asked again on later requests. The dialog is not cancelable, so the back key
        // can't dismiss it without an answer.
        new AlertDialog.Builder(act)
                .setMessage(origin + " 请求获取您的位置信息")
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
