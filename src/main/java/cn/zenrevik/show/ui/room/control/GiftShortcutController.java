/*
 * Drives a shortcut button in the room that is in one of two modes. In the first it advertises a
 * promotion (first-charge gift or recharge rebate) with a looping frame animation; in the second
 * it offers one-tap resending of the user's last gift. updateShortcut picks the mode at
 * construction and again on every user-info load or refresh. showLastGift rebuilds the gift mode
 * from saved preferences and falls back to gift 927 ×5. A tap on the promotion icon opens a web
 * page and switches to gift mode. A tap on the gift layout either sends at once or opens a popup
 * whose send action calls sendGift. release stops the animation loop and unregisters the observer.
 */
package cn.zenrevik.show.ui.room.control;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.GiftRequest;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.popwindow.GiftSendPopWindow;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 礼物捷径控制类
 * 
 * 
 * 
 */
public class GiftShortcutController {
	private View rootView;
	// 礼物快捷按钮布局 
	private View activeLayout;
	// 礼物快捷按钮
	private SimpleDraweeView shortcutIcon;
	// 动画礼物快捷按钮
	private ImageView activeIcon;
	// 送礼弹出框
	private GiftSendPopWindow sendPopup;
	// 礼物数量
	private TextView countView;
	// 礼物数量
	private int giftCount;
	// 当前礼物
	private GiftInfo currentGift;
	// 当前礼物特效
	private String giftEffect;

	/**
	 * Holds "lastSendGift", which is parsed into a GiftRequest, and "paySendTips", which is
	 * compared with the current user id.
	 */
	private LiveRoomPrefs prefs;
	private Drawable animation;

	/**
	 * Self-rescheduling callback that replays the promotion animation; release sets it to null so
	 * the loop ends.
	 */
	private ObserverManager.Callback2 animationTask;
	/**
	 * URL opened when the promotion icon is tapped; it is set alongside the icon tag.
	 */
	private String tipText;

	private final String firstChargeTag = "firstCharge";
	private final String payBackTag = "payBack";

	public GiftShortcutController(View parent) {
		prefs = new LiveRoomPrefs(MainActivity.getInstance());
		rootView = parent;
		bindViews();
		updateShortcut();
		ObserverManager.register(ObserverType.OBSERVER_USERINFO, userObserver);

	}

	/**
	 * Logged-out users go straight to the rebate check. Logged-in users get the first-charge
	 * promotion when the config flag is set and their pay amount is not 1.
	 */
	private void updateShortcut() {
		if (!Modules.getLiveModule().isLogin()) {
			showPayBack();
		} else {
			boolean isShowFirstPayBig = AppConfig2.firstPayBigGiftShown;
			if (Modules.getLiveModule().getUserInfo().getPayAmount() != 1
					&& isShowFirstPayBig) {
				tipText = AppConfig2.firstPayBigGiftLink;
				activeLayout.setBackground(null);
				activeIcon.setVisibility(View.VISIBLE);
				activeIcon.setImageResource(R.drawable.kwjx_first_charge_anima_gif);
				animation = activeIcon.getDrawable();
				startAnimation();
                // The tag tells the click handler which promotion is on screen.
                activeIcon.setTag(firstChargeTag);
			} else {
				showPayBack();
			}
		}
	}

	private ActivityListenerAdapter userObserver = new ActivityListenerAdapter() {
		@Override
		public void onReset() {
			// The gift shortcut is rebuilt only when no promotion icon is currently visible.
			if (shortcutIcon != null
					&& activeIcon.getVisibility() == View.GONE) {
				showLastGift();
			}
		}

		@Override
		public void onUserLoaded(boolean success, UserInfo2 info,
                String type) {
			super.onUserLoaded(success, info, type);
			if (success) {
				updateShortcut();
			}

		}

		@Override
		public void onRefresh() {
			super.onRefresh();
			updateShortcut();
		};
	};

	private void bindViews() {
		activeLayout = rootView.findViewById(R.id.gift_active_ll);
		activeIcon = (ImageView) rootView.findViewById(R.id.gift_shortcut_active);
		shortcutIcon = (SimpleDraweeView) rootView
				.findViewById(R.id.gift_shortcut);
		countView = (TextView) rootView.findViewById(R.id.gift_shortcut_count);
		activeIcon.setOnClickListener(clickListener);
		activeLayout.setOnClickListener(clickListener);
		sendPopup = new GiftSendPopWindow(rootView, prefs);
		sendPopup.setSendListener(new GiftSendPopWindow.OnSendListener() {

			@Override
			public void onSend() {
				sendGift();
			}
		});
	}

    /**
     * Works only with an AnimationDrawable. The first run happens 5 s after the call. Each run
     * stops the animation, restarts it and reposts itself 7 s later, cancelling any pending post
     * first so only one stays queued.
     */
    private void startAnimation(){
        if (animation != null && animation instanceof AnimationDrawable) {
            if(animationTask==null){
                animationTask=new ObserverManager.Callback2() {
                    @Override
                    public void run() {
                        ((AnimationDrawable) animation).stop();
                        // After release has set the task to null, a run that is still in flight
                        // stops here instead of rescheduling.
                        if(animationTask==null) return;
                        ((AnimationDrawable) animation).start();
                        ObserverManager.cancel(animationTask);
                        ObserverManager.postDelayed(7*1000, animationTask);

                    }
                };
            }
            ObserverManager.postDelayed(5*1000, animationTask);
        }
    }
	private void showPayBack() {
		// When the red-packet module reports itself enabled for 0, the rebate promotion is shown;
		// otherwise the last gift is.
		if (Modules.getRedPacketModule().isEnabled(0)) {
			activeLayout.setBackground(null);
			tipText = AppConfig2.rePayRebateLink;
			activeIcon.setVisibility(View.VISIBLE);
			activeIcon.setImageResource(R.drawable.kwjx_pay_back_active_anima);
			animation = activeIcon.getDrawable();
            startAnimation();
            activeIcon.setTag(payBackTag);
		} else {
			showLastGift();
		}
	}

	private void showLastGift() {
        // Stops the promotion loop before the icon is hidden.
        ObserverManager.cancel(animationTask);
		activeIcon.setVisibility(View.GONE);
		GiftRequest lastSendGift = GiftRequest
				.parse(prefs.getString("lastSendGift", ""));
		// A saved gift is reused only if it was sent by the current user id. Otherwise the default
		// is gift 927, count 5, effect "gift_ordinary_success".
		if (lastSendGift == null || lastSendGift.uid == null
				|| !lastSendGift.uid.equals(Modules.getLiveModule().getUserId())) {
			currentGift = Modules.getRoomModule().findGift(927);
            giftCount = 5;
            giftEffect = "gift_ordinary_success";
		} else {
			currentGift = Modules.getRoomModule().findGift(Integer.parseInt(lastSendGift.giftId));
			UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();

			// The reference time is the user's remainSeconds when it is present and not "0";
			// otherwise it is the current epoch seconds.
			long realTimeStamp = (userInfo != null && userInfo
					.getRemainSeconds() != null)
					&& !userInfo.getRemainSeconds().equals("")
					&& !userInfo.getRemainSeconds().equals("0") ? Long
					.parseLong(userInfo.getRemainSeconds()) : System
					.currentTimeMillis() / 1000;
			// The saved gift is replaced by the default when it is missing, marked hidden ("0"),
			// or outside its inclusive time window. For example, with start 100 and end 200, a
			// reference time of 150 keeps it and 250 falls back.
			if (currentGift == null
					|| "0".equals(currentGift.getShow())
					|| !(currentGift.getStartTime() <= realTimeStamp && realTimeStamp <= currentGift
							.getEndTime())) {
				currentGift = Modules.getRoomModule().findGift(927);
                giftCount = 5;
                giftEffect = "gift_ordinary_success";
			} else {
				giftCount = Integer.parseInt(lastSendGift.number);
                giftEffect = lastSendGift.giftType;
			}
		}
		// If even the default gift is not found, the whole shortcut is hidden.
		if (currentGift == null) {
			activeLayout.setVisibility(View.GONE);
			return;
		}
		activeLayout.setVisibility(View.VISIBLE);
		ImageLoader2.load(shortcutIcon,
				GiftInfo.formatCount(currentGift.getGiftId()));
		if (sendPopup != null) {
			sendPopup.updateGiftInfo(giftCount, currentGift.getPrice(),
					GiftInfo.formatCount(currentGift.getGiftId()));
		}
		countView.setVisibility(View.VISIBLE);
		// Shown as, for example, "x5".
		countView.setText("x" + giftCount);
		activeLayout.setBackgroundResource(R.drawable.kwjx_circle_gray_bg);

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == activeLayout) {

                // When the stored "paySendTips" value equals the current user id, the gift is sent
                // without the confirmation popup.
                if (prefs.getString("paySendTips", "").equals(Modules.getLiveModule().getUserId())) {
                    sendGift();
                } else if (sendPopup != null) {
                    if (!Modules.getLiveModule().isLogin()) {
                        AlertDialogs.closeRoomAlert();
                        return;
                    }
                    sendPopup.show();
                }
			} else if (v == activeIcon) {
				Object obj = v.getTag();
				if (obj == null) return;
				// The page title is picked from the tag: the first-charge label or the rebate
				// label.
				JumpUtils.jumpToWebMallNoBar(tipText, obj.equals(firstChargeTag) ? "首充豪礼" : "充值返点" , true, false);
				// After the promotion page opens, the shortcut switches to the last-gift mode.
				showLastGift();
			}
		}
	};

	/**
	 * Checks login, the current gift, user info and a parsable coin balance; any parse failure
	 * shows the error toast. It then compares count × price with the coins: 5 × 20 = 100 against
	 * 80 coins opens the dialog that leads to the pay page. Otherwise it sends the gift through
	 * the live module, and it silently does nothing when the room has no config.
	 */
	private void sendGift() {
		if (!Modules.getLiveModule().isLogin()) {
			AlertDialogs.closeRoomAlert();
			return;
		}
		if (currentGift == null) {
			return;
		}
		UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
		if (userInfo == null) {
			ToastUtil2.showToast("系统错误，请稍后再试!");
			return;
		}
		int priceTotal = currentGift.getPrice();
		int userCoins;
		try {
			userCoins = Integer.valueOf(userInfo.getCoin());
		} catch (Throwable e) {
			ToastUtil2.showToast("系统错误，请稍后再试!");
			return;
		}
		if (giftCount * priceTotal > userCoins) {
			KwDialog dialog = new KwDialog(MainActivity.getInstance(),
					-1);
			dialog.setTitle(R.string.videoview_error_title);
			dialog.setMessage(R.string.alert_no_showb);
			dialog.setOkButton(R.string.alert_confirm, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					JumpUtils.jumpToPayDetail(2);
				}
			});
			dialog.setCancelButton(R.string.kwjx_alert_cancel, null);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return;
		}
		RoomState roomState = Modules.getRoomModule().getRoomState();
		if (roomState != null && roomState.getConfig() != null) {
			Modules.getLiveModule().sendGift(roomState.getConfig().getId(),
					currentGift.getShowId() + "", giftCount + "", "0", giftEffect, false);
		}
	}

	/**
	 * 释放
	 */
	public void release() {
        // Cancels the pending run and nulls the task, so a run already executing ends its loop.
        ObserverManager.cancel(animationTask);
        animationTask=null;
		ObserverManager.unregister(ObserverType.OBSERVER_USERINFO, userObserver);
	}

}
