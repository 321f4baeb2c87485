/*
 * Drives the live room's timed guidance: startGuide binds the guide views, may show the one-time
 * gesture overlay, and starts a repeating timer. On each tick, the timer's callback decides which
 * prompt to raise. Some prompts act directly: the gesture bubble, the follow guide layout, the
 * follow card and the pulsing focus button. Others go out as guide type numbers through
 * GuideListener, and buildMessage turns types 3, 4 and 5 into JSON messages. State shared between
 * ticks lives in the controller's fields, mainly tickCount, which extendTimer sets to postpone the
 * follow card. The timer holds the controller only weakly, and cancelTimers stops both the timer
 * and the focus animation.
 */
package cn.zenrevik.show.ui.room.control;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.chat.ChatProtocol;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.popwindow.FollowCard;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.view.GestureSwitchLayout;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间引导
 */
public class TipsController implements View.OnClickListener {

	private final static String TAG = "TipsController";

	/**
	 * Preference key that holds true (the default) until the gesture overlay has been added once;
	 * showGestureTips then stores false.
	 */
	private final static String GESTURE_SHOWN_KEY = "isshowGesture";

	private CountDownTimer2 guideTimer; // 直播间动态引导的定时器

	private AnimatorSet focusAnimator; // 悬浮关注按钮动画

	private GuideMessageController gestureGuide; // 引导气泡
	private RelativeLayout guideLayout;// 关注主播引导界面
	private TextView guideText;// 关注主播引导线上文本编辑界面
	private View editView;

	private Context context;// 界面上下文
	private LayoutInflater inflater;
	private ViewGroup container;// 手势提示界面容器
	private View rootView;
	private View gestureTipsView;// 手势引导界面

	/**
	 * The timer callback calls this with guide types 3, 4 and 5. It must be set before the first
	 * tick, because the tick-1 and type-4 calls use it without a null check.
	 */
	private GuideListener listener;// 页面其他元素通知接口

	/**
	 * Elapsed-tick count at which the follow card is shown. Zero means no card is scheduled, and
	 * only extendTimer sets it above 2.
	 */
	private int tickCount = 0;

	private boolean showGesture;

	public interface GuideListener {

		public void onGuideEvent(int guideType);

	}

	public void setListener(GuideListener listener) {
		this.listener = listener;
	}

	/**
	 * Full form: reads the gesture-shown preference and keeps the inflater and container that the
	 * gesture overlay and the follow card need.
	 */
	public TipsController(Context context, View rootView, LayoutInflater inflater, ViewGroup container) {
		this.context = context;
		this.rootView = rootView;
		this.inflater = inflater;
		this.container = container;
		this.showGesture = new LiveRoomPrefs(context).getBoolean(GESTURE_SHOWN_KEY, true);
	}

	/**
	 * Light form: with no inflater or container, the gesture overlay and the follow card are never
	 * shown, and showGesture starts false.
	 */
	public TipsController(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		this.showGesture = false;
	}

	public void startGuide() {
		// cancelTimers nulls guideTimer, so the null check below always passes and each call
		// starts a fresh timer with an elapsed count of zero.
		cancelTimers();

		if (guideTimer == null) {
			guideTimer = new CountDownTimer2(new GuideTimerCallback(this));
			// The callback's logs treat each elapsed tick as 5 seconds, which matches this 5000 ms
			// argument.
			guideTimer.start(5 * 1000);
		}
		guideLayout = (RelativeLayout) rootView.findViewById(R.id.kwjx_guide_send_msg_focused);
		guideText = (TextView) rootView.findViewById(R.id.tv_guide_send_msg);
		editView = rootView.findViewById(R.id.view_edit);

		// Without the guide layout the timer still runs, but no listeners are wired and
		// gestureGuide may stay null; the tick-2 branch tolerates a null gestureGuide.
		if (guideLayout == null) {
			return;
		}

		if (gestureGuide == null) {
			gestureGuide = new GuideMessageController(context, rootView, this);
		}

		LogMgr.d(TAG, "0秒");

		LogMgr.d(TAG, "手势引导展示");
		if (showGesture) {
			showGestureTips();
		}

		guideLayout.setOnClickListener(this);
		guideText.setOnClickListener(this);
		editView.setOnClickListener(this);

		// On press, the guide hides and the root GestureSwitchLayout stops intercepting under the
		// "RoomInit" key; on release, interception is turned back on. Returning false leaves the
		// event to the click listener.
		guideLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					guideLayout.setVisibility(View.GONE);
					((GestureSwitchLayout) rootView).setInterceptTouchEvent("RoomInit", false);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					((GestureSwitchLayout) rootView).setInterceptTouchEvent("RoomInit", true);
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A tap on the layout only hides it; a tap on the text or the edit view also notifies
		// RoomNotifier before hiding.
		if (v == guideLayout) {
			guideLayout.setVisibility(View.GONE);
		} else if (v == guideText || v == editView) {
			RoomNotifier.notifyGuideMessageClicked();
			guideLayout.setVisibility(View.GONE);
		}
	}

	public void cancelTimers() {
		if (guideTimer != null) {
			LogMgr.d(TAG, "stopGuideTime");
			guideTimer.stop();
			guideTimer = null;
		}
		// The animator is cancelled but kept, so playFocusAnimation can restart the same set.
		if (focusAnimator != null) {
			focusAnimator.cancel();
		}
	}

	/**
	 * True only when the user is logged in and the room user info reports hasFav "2"; false when
	 * the room state or the user info is missing.
	 */
	private boolean isSpecialUser() {
		RoomState roomState = Modules.getRoomModule().getRoomState();
		LiveUserInfo userInfo = roomState == null ? null : roomState.getUserInfo();
		return (Modules.getLiveModule().isLogin() && userInfo != null && "2".equals(userInfo.getHasFav()));
	}

	/**
	 * A missing room state counts as unread, which suppresses the tick-2 bubble and the tick-4
	 * guide layout.
	 */
	private boolean hasUnread() {
		RoomState roomState = Modules.getRoomModule().getRoomState();
		return roomState == null || roomState.getUnreadCount() > 0;
	}

	/**
	 * Returns the user info's admin flag, or false when the room state or the user info is
	 * missing.
	 */
	private boolean hasNoViewers() {
		RoomState roomState = Modules.getRoomModule().getRoomState();
		if (roomState == null)
			return false;
		LiveUserInfo userInfo = roomState.getUserInfo();
		if (userInfo == null)
			return false;
		return userInfo.isAdmin();
	}

	public void extendTimer() {
		if (guideTimer != null) {
			// Example: called at elapsed count 2, tickCount becomes 14, so the follow card check
			// fires at tick 14, which the log reports as 70 seconds. Does nothing when no timer is
			// running.
			tickCount = guideTimer.getElapsedCount() + 12;//推迟1分钟
			LogMgr.d(TAG, "关注对话框将在" + tickCount * 5 + "秒的时候弹出");
		}
	}

	/**
	 * Type 5 returns null when there is no room state or the subtitle has no text after "$$$". Any
	 * other type gets a JSON object, which stays empty unless the type is 3 or 4.
	 */
	public JSONObject buildMessage(int guideType) {

		// 5: 房间公告
		if (guideType == 5) {

			RoomState roomState = Modules.getRoomModule().getRoomState();
			if (roomState != null) {
				String notice = roomState.getSubtitle();
				if (!TextUtils.isEmpty(notice) && notice.contains("$$$")) {

					// Keeps only the text after the first "$$$": the subtitle "abc$$$Welcome"
					// yields "Welcome", which is sent as "[房间公告]：Welcome".
					int position = notice.indexOf("$$$");
					if (notice.length() > position) {
						notice = notice.substring(position, notice.length());
						notice = notice.substring(3);
						if (!TextUtils.isEmpty(notice)) {
							return ChatProtocol.buildAfficheJson("[房间公告]：" + notice);
						}
					}
				}
			}

		} else {
			JSONObject json = new JSONObject();
			try {
				// 3: 关注提示，4: 真爱团提示
				if (guideType == 3) {
					json.putOpt("cmd", "notifyfocusmsg");
				} else if (guideType == 4) {
					json.putOpt("cmd", "notifyinteractiveguidemsg");
					json.putOpt("guidetype", guideType);
					json.putOpt("content", "喜欢Ta就加入Ta的真爱团吧");
					json.putOpt("buttonText", "加入");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
		return null;
	}

	/**
	 * Holds the controller weakly, so a running timer doesn't keep it alive; ticks that arrive
	 * after it is collected do nothing.
	 */
	private static class GuideTimerCallback implements CountDownTimer2.TimerCallback {
		private final WeakReference<TipsController> tipsRef;

		public GuideTimerCallback(TipsController tips) {
			tipsRef = new WeakReference<TipsController>(tips);
		}

		@Override
		public void onTick(CountDownTimer2 timer) {
			TipsController tips = tipsRef.get();
			if (tips == null)
				return;
			LogMgr.d(TAG, timer.getElapsedCount() * 5 + "秒");
			// Tick 1 removes the gesture overlay, asks for the follow prompt (type 3) unless the
			// user is special, and always asks for the notice (type 5).
			if (timer.getElapsedCount() == 1) {
				LogMgr.d(TAG, "手势引导自动消失");
				tips.hideGestureTips();
				if (!tips.isSpecialUser()) {
					tips.listener.onGuideEvent(3);
				}

				tips.listener.onGuideEvent(5);
			} else if (timer.getElapsedCount() == 2) {
				if (!(tips.isSpecialUser()) && !tips.hasUnread()) {
					LogMgr.d(TAG, "未关注10秒未发言，提示带按钮的起泡");
					if (tips.gestureGuide != null) {
						tips.gestureGuide.show();
					}
				} else {
					if (!tips.isSpecialUser()) {
						LogMgr.d(TAG, "没有提示气泡，更新弹窗时间");
						tips.extendTimer();
					}
				}
			} else if (timer.getElapsedCount() == 4) {
				if (tips.isSpecialUser() && !tips.hasUnread()) {
					LogMgr.d(TAG, "已关注20秒未发言，提示不带按钮的起泡");
					if (tips.guideLayout != null) {
						tips.guideLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			//备注：普通用户为count*5+60秒时弹出关注对话框
			if (tips.tickCount > 2 && timer.getElapsedCount() == tips.tickCount && !tips.isSpecialUser()) {
				LiveUserInfo userInfo = null;
				RoomState roomState = Modules.getRoomModule().getRoomState();
				if (roomState != null && roomState.getUserInfo() != null) {
					userInfo = roomState.getUserInfo();
				}
				if (userInfo != null) {
					String userInfo_hasFav = userInfo.getHasFav();
					if (userInfo_hasFav != null && !"2".equals(userInfo_hasFav)) {
						if (tips.inflater == null || tips.container == null)
							return;
						FollowCard card = new FollowCard(tips.context, userInfo, tips.inflater, tips.container);
						card.attachToContainer();
					}
				}
				LogMgr.d(TAG, "关注弹窗弹出");
			}

			// On every 6th tick (6, 12, 18 …), non-special users get the focus button pulse.
			if (timer.getElapsedCount() % 6 == 0 && !tips.isSpecialUser()) {//未关注按钮每30秒跳动一次
				LogMgr.d(TAG, "关注按钮每隔30秒跳动一次");
				tips.playFocusAnimation();
			}

			//普通用户每隔120秒触发一次
			if (timer.getElapsedCount() % 24 == 0 && !tips.isSpecialUser() && tips.listener != null) {
				LogMgr.d(TAG, "关注公屏提示 每隔120秒触发一次");
				tips.listener.onGuideEvent(3);
			}

			// Ticks 6, 42, 78 … (count mod 36 equals 6) send type 4 unless hasNoViewers returns
			// true.
			if (timer.getElapsedCount() % 36 == 6 && !tips.hasNoViewers()) {
				LogMgr.d(TAG, "真爱团公屏提示 30秒开始，每隔180秒触发一次");
				tips.listener.onGuideEvent(4);
			}

			// On any 6th tick where both isSpecialUser and hasNoViewers hold, the timer is
			// stopped, and nothing here restarts it.
			if (timer.getElapsedCount() % 6 == 0 && tips.isSpecialUser() && tips.hasNoViewers()) {
				LogMgr.d(TAG, "检查无使用者，自动销毁");
				tips.cancelTimers();
			}
		}

	}

	/**
	 * The set is built once for the rl_focus view found on the first call, then restarted on each
	 * later call. setDuration on the set gives each scale animator 1000 ms, and a repeat count of
	 * 3 runs each one four times.
	 */
	private void playFocusAnimation() {
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.rl_focus);
		if (layout == null)
			return;

		if (focusAnimator == null) {

			focusAnimator = new AnimatorSet();
			focusAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			focusAnimator.setDuration(1000);

			ObjectAnimator scaleX = ObjectAnimator.ofFloat(layout, "scaleX", 1.0f, 1.2f, 1.0f);
			scaleX.setRepeatCount(3);

			ObjectAnimator scaleY = ObjectAnimator.ofFloat(layout, "scaleY", 1.0f, 1.2f, 1.0f);
			scaleY.setRepeatCount(3);

			focusAnimator.play(scaleX).with(scaleY);

		}
		focusAnimator.start();
	}

	/**
	 * 重置引导状态
	 */
	public void resetGuide() {
		gestureGuide.hide();
		guideLayout.setVisibility(View.GONE);
		tickCount = 0;
	}

	private void showGestureTips() {
		// Shown only for app types other than 801 and 501, and only in the full form. Once the
		// overlay is added, the preference and showGesture are set false, so later startGuide
		// calls skip it.
		if (FeatureFlags.getAppType() != 801 && FeatureFlags.getAppType() != 501 && container != null && inflater != null) {
			// Inflated once and reused; a tap on it, or tick 1 through hideGestureTips, removes it
			// from the container.
			if (gestureTipsView == null) {
				gestureTipsView = inflater.inflate(R.layout.kwjx_room_gesturetips_view, container, false);
				gestureTipsView.setVisibility(View.VISIBLE);
				gestureTipsView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideGestureTips();
					}
				});
			}
			container.addView(gestureTipsView);
			new LiveRoomPrefs(context).putBoolean(GESTURE_SHOWN_KEY, false);
			showGesture = false;
		}
	}

	private void hideGestureTips() {
		if (container != null && inflater != null && gestureTipsView != null) {
			container.removeView(gestureTipsView);
		}
	}

}
