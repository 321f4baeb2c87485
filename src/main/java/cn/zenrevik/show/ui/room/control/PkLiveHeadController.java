/*
 * Manages the head bar of a PK battle room. It inflates and caches one layout, adds it at the
 * front of the container on show, and removes it on hide. It forwards timer and score updates to
 * the PkLiveHeadLayout inside that layout and fills in the opponent's avatar and nickname from the
 * room module's BattleInfo. Tapping the switch area asks for confirmation and then moves to the
 * opponent's room, at most once per five seconds.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.pklive.fragment.PkRoomAnimator;
import cn.zenrevik.show.ui.pklive.widget.PkLiveHeadLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class PkLiveHeadController implements View.OnClickListener {

    private View contentView;
    private PkLiveHeadLayout headLayout;
    private LayoutInflater inflater;
    private ViewGroup container;
    private View switchLayout;
    private SimpleDraweeView headImage;
    private TextView nicknameText;
    private ShowListener listener;
    private long lastSwitchTime;
    private Context context;
    private PkRoomAnimator animationFragment;
    private ImageView roomAnimation;
    private ImageView vsAnimation;

    public PkLiveHeadController(Context context, LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        this.container = container;
        this.context = context;
    }

    /**
     * Inflates the layout only once and reuses it, but re-binds the child fields on every call.
     * Because hide also calls this, hide inflates the layout even if it was never shown.
     */
    private View createView(boolean showAnimation) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.kwjx_pklive_layout, container, false);
        }
        headLayout = (PkLiveHeadLayout) contentView.findViewById(R.id.pk_head_layout);
        switchLayout = contentView.findViewById(R.id.pk_switch_ll);
        nicknameText = (TextView) contentView.findViewById(R.id.second_nikename_txt);
        headImage = (SimpleDraweeView) contentView.findViewById(R.id.pk_head_sv);
        roomAnimation = (ImageView) contentView.findViewById(R.id.im_pk_room_animation);
        vsAnimation = (ImageView) contentView.findViewById(R.id.iv_vs_animation);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) switchLayout.getLayoutParams();
        // Places the switch button just right of the screen centre. With a short side of 1080 px
        // and 4 dp converting to 12 px, the margin is 540 + 12 = 552 px.
        layoutParams.leftMargin = DeviceInfo.getScreenShortSide() / 2 + ScreenUtility.dpToPx(4.0F);
        switchLayout.setOnClickListener(this);
        if (showAnimation) {
            View weChatLeft = contentView.findViewById(R.id.hall_follow_enter_show_view_left);
            View weChatRight = contentView.findViewById(R.id.hall_follow_enter_show_view_right);
            initAnimation(weChatLeft, vsAnimation, weChatRight, roomAnimation);
            startAnimation();
            updateUserInfo();
        }
        return contentView;
    }

    /**
     * Builds the animator only once, and only when both side views and the VS view exist. Later
     * calls keep the first instance.
     */
    private void initAnimation(View animationView, View iv_vs_animation, View animationViewRight, ImageView im_pk_room_animation) {
        if (animationFragment == null) {
            if (animationView != null && iv_vs_animation != null && animationViewRight != null)
                animationFragment = new PkRoomAnimator(context, animationView, iv_vs_animation, animationViewRight, im_pk_room_animation);
        }
    }

    private void startAnimation() {
        if (animationFragment != null) {
            animationFragment.refreshInfo();
        }
    }

    /**
     * A missing view, battle info or opponent skips the update without notice.
     */
    private void updateUserInfo() {
        if (nicknameText == null) return;

        BattleInfo battleInfo = Modules.getRoomModule().getBattleInfo();
        if (battleInfo == null) return;

        LiveUserInfo enemyInfo = battleInfo.enemy;
        if (enemyInfo == null) return;

        ImageLoader2.loadImage(headImage, enemyInfo.getPic(), R.drawable.kwjx_def_user_icon);
        nicknameText.setText(enemyInfo.getNickname());
    }

    /**
     * This and the two setters below do nothing until show or hide has bound headLayout.
     */
    public void setTime(long startTime, long pkStartTime, long inPkTime) {
        if (headLayout != null) {
            headLayout.setTime(startTime, pkStartTime, inPkTime);
        }
    }

    public void setElapsed(long elapsed) {
        if (headLayout != null) {
            headLayout.correctTime(elapsed);
        }
    }

    public void setScore(int myScore, int sideScore) {
        if (headLayout != null) {
            headLayout.setScore(myScore, sideScore);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == switchLayout) {
            // Leaving the room requires confirmation. The dialog is made non-cancelable, and its
            // cancel button has no action.
            KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
            dialog.setTitle(R.string.kwjx_alert_title);
            dialog.setMessage(R.string.alert_change_room);
            dialog.setOkButton(R.string.videoview_error_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchRoom();
                }
            });
            dialog.setCancelButton(R.string.login_prompt_cancle, null);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void switchRoom() {
        // at most one switch every 5 seconds
        if (lastSwitchTime != 0) {
            // A lastSwitchTime of 0 means no switch has happened yet. For example, after a switch
            // at t, a retry at t + 3000 ms is rejected with a toast.
            if (System.currentTimeMillis() < lastSwitchTime + 5 * 1000) {
                ToastUtil2.showToast("请不要频繁切换");
                return;
            }
        }

        BattleInfo battleInfo = Modules.getRoomModule().getBattleInfo();
        if (battleInfo == null) {
            ToastUtil2.showToast("切换失败，对方主播数据不存在");
            return;
        }
        LiveUserInfo enemyInfo = battleInfo.enemy;
        if (enemyInfo == null) {
            ToastUtil2.showToast("切换失败，对方主播数据不完整");
            return;
        }
        LiveRoom room = new LiveRoom();
        // Only the opponent's room id is set. The change is requested through RoomNotifier with
        // this id-only LiveRoom.
        room.setId(Long.valueOf(enemyInfo.getRid()));
        RoomNotifier.notifyRecommendSingerChanged(room);
        // The time is recorded only after the notification is sent, so failed attempts do not
        // start the five-second wait.
        lastSwitchTime = System.currentTimeMillis();
    }

    public void show() {
        // Hiding first releases the old head layout and detaches the view, so it is never added
        // twice. Index 0 draws it beneath the container's other children.
        hide();
        if (container != null) {
            container.addView(createView(true), 0);
        }
    }

    public void hide() {
        if (headLayout != null) {
            headLayout.release();
        }
        if (container != null) {
            // createView(false) returns the cached view without starting animations, so the same
            // instance that show added is removed.
            container.removeView(createView(false));
        }
    }

    public void setListener(ShowListener listener) {
        this.listener = listener;
    }

    public static interface ShowListener {
        void onShow();
    }
}
