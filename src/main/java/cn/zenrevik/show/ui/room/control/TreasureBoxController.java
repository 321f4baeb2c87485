/*
 * Runs the room's treasure box game. startCountdown either waits until 180 seconds remain or shows
 * the box at once and counts down one second at a time, with the timer callback writing the
 * remaining time into the box text. createBoxView builds the draggable box view in state 0
 * (counting) or state 1 (openable). Tapping the text of an open box rolls a coin flip and, on a
 * win, requests the grab after a random delay. createRankingView returns the result and ranking
 * view, but only if the user opened the box since the last createBoxView. The drag position is
 * kept across recreated box views.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.mod.response.HttpTask;
import cn.zenrevik.show.mod.response.TreasureBoxRequest;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.ui.room.adapter.TreasureBoxRankingAdapter;
import cn.zenrevik.show.ui.room.widget.RoomDragLayout;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.view.GestureSwitchLayout;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 互动游戏控制器
 */
public class TreasureBoxController {

	private final String TAG = "TreasureBoxController";
	/**
	 * Null whenever no countdown is running; stopCountdown and startCountdown keep it that way.
	 */
	private CountDownTimer2 countdownTimer;// 宝箱倒计时定时器

	/**
	 * Set only when the text of an openable box is tapped, and reset by createBoxView;
	 * createRankingView shows the ranking only while it is true.
	 */
	private boolean boxOpened = false; // 宝箱是否打开
	/**
	 * Formats a count of seconds as mm:ss; the UTC zone keeps the epoch-based Date from being
	 * shifted by the device's time zone offset.
	 */
	private SimpleDateFormat timeFormat;// 时间格式化类
	/**
	 * Points at the text view of the latest box view; the timer callback writes the remaining time
	 * into it.
	 */
	private TextView countdownText; // 宝箱倒计时文字显示

	private BoxListener listener;// 互动游戏节点通知接口

	private LayoutInflater inflater;
	private ViewGroup container; // 互动游戏组件的展示容器
	private RoomDragLayout dragLayout;

	private Context context;// 界面上下文
	private View rootView; // 直播间根部view

	/**
	 * Last drag position of the box, reused as the start position of each new box view; both stay
	 * -1 until the first drag reports state 0.
	 */
	private int lastX = -1;
	private int lastY = -1;

	public interface BoxListener {
		public void onBoxFinished();
	}

	public void setListener(BoxListener listener) {
		this.listener = listener;
	}

	/**
	 * Without a root view, the ranking view leaves touch interception alone.
	 */
	public TreasureBoxController(Context context, LayoutInflater inflater, ViewGroup container) {
		this(context, inflater, container, null);
	}

	public TreasureBoxController(Context context, LayoutInflater inflater, ViewGroup container, View rootView) {
		this.inflater = inflater;
		this.container = container;
		this.context = context;
		this.rootView = rootView;
		timeFormat = new SimpleDateFormat("mm:ss");
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * 初始化宝箱定时器
	 * @param boxTime 倒计时时长
	 */
	public void startCountdown(int boxTime) {
		LogMgr.d(TAG, "initBoxTimer");
		// Stopping first means the null check below always starts a new timer, even when this runs
		// from the timer's own callback.
		stopCountdown();

		container.removeAllViews();

		// A zero or negative time leaves the container empty and starts no timer.
		if (boxTime <= 0) {
			return;
		}

		int interval = 1;
		int count;

		// Example: boxTime 300 waits one tick of 120 seconds, after which the callback calls
		// startCountdown(180). boxTime 60 shows the box at once with "倒计时 01:00" and starts the
		// timer with a count of 61 at 1000 ms.
		if (boxTime > 180) {
			interval = boxTime - 180;// 等到剩余180秒时再触发
			count = 1;
		} else {
			count = boxTime + 1;// 每隔1秒执行一次

			// The box is created before the timer starts, because createBoxView calls
			// stopCountdown and would stop any timer started earlier.
			View box = createBoxView(0, ""); // 创建宝箱界面
			container.addView(box);

			if (countdownText != null) {
				countdownText.setText("倒计时 " + formatTime(boxTime));
			}
		}

		if (countdownTimer == null) {
			countdownTimer = new CountDownTimer2(new BoxTimerCallback(this));
			countdownTimer.start(interval * 1000, count);
		}
	}

	/**
	 * 停止倒计时定时器，释放资源
	 */
	public void stopCountdown() {
		LogMgr.d(TAG, "stopBoxTime");
		if (countdownTimer != null) {
			countdownTimer.stop();
			countdownTimer = null;
		}
	}

	/**
	 * 该方法用于创建宝箱倒计时界面的处理
	 * @param boxState 0为倒计时，1为可开启
	 */
	public View createBoxView(final int boxState, final String resultToken) {
		// Building any box view stops the running countdown, so showing the openable state (1)
		// also ends the countdown timer.
		stopCountdown();
		boxOpened = false;
		container.removeAllViews();
		View view = inflater.inflate(R.layout.kwjx_layout_treasure_box, container, false);

		FrameLayout boxLayout = (FrameLayout) view.findViewById(R.id.fl_box);
		AnimationDrawable boxAnim = (AnimationDrawable) boxLayout.getBackground();
		boxAnim.start();// 开启宝箱帧动画

		countdownText = (TextView) view.findViewById(R.id.tv_box_time);// 宝箱计时文本
																		// View
		ImageView box = (ImageView) view.findViewById(R.id.iv_box);// 宝箱View
		ImageView close = (ImageView) view.findViewById(R.id.iv_box_close);// 关闭按钮
																			// View
		final ImageView tipsImage = (ImageView) view.findViewById(R.id.iv_box_tips);

		// The tip image appears only on the first counting box ever shown, as tracked by the
		// "isFirstShowBoxTips" preference.
		if (isFirstShow() && boxState == 0) {
			tipsImage.setVisibility(View.VISIBLE);
			if (context != null) {
				new LiveRoomPrefs(context).putBoolean("isFirstShowBoxTips", false);
			}
		} else {
			tipsImage.setVisibility(View.GONE);
		}

		dragLayout = ((RoomDragLayout) view);
		dragLayout.setInitPosition(lastX, lastY);
		// Any drag hides the tip; when the state is 0, the reported left and top are stored in
		// lastX/lastY for the next box view.
		dragLayout.setOnViewDragStateChangedListener(new RoomDragLayout.OnViewDragStateChangedListener() {
			@Override
			public void onDragStateChanged(int state, int left, int top) {
				tipsImage.setVisibility(View.GONE);
				if (state == 0) {
					lastX = left;
					lastY = top;
					dragLayout.setInitPosition(lastX, lastY);
				}
			}
		});

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopCountdown();
				container.removeAllViews();
			}
		});

		countdownText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the user is not logged in, checkLogin raises the room alert and the tap
				// does nothing else.
				if (!checkLogin()) {
					return;
				}
				if (boxState == 1) {
					boxOpened = true;
					// On a win, the grab request is sent after 0 to 3999 ms; on a loss, the room
					// flag text is reset and a toast is shown. Either way the box is removed.
					boolean isTreasureBox = rollTreasure();
					if (isTreasureBox) {
						// 0-4秒随机延时
						int delayed = (int) (Math.random() * 4 * 1000);
						LogMgr.d(TAG, "delayed = " + delayed);
						// 发送点击开启宝箱
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								LogMgr.d(TAG, "openTreasureBox");
								openTreasureBox(resultToken);
							}
						}, delayed);
					} else {
						RoomNotifier.notifyRoomFlagTextChanged(false, "0");
						ToastUtil2.showToast("呜呼，未抢到宝箱星币~！");
					}

					container.removeAllViews();

				} else {
					ToastUtil2.showToast("宝箱还未开启");
				}
			}
		});

		box.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (boxState != 1) {
					ToastUtil2.showToast("宝箱还未开启");
				}
			}
		});

		// The openable state shows empty text with the open background and the open-box image.
		if (boxState == 1) {
			countdownText.setText("");
			countdownText.setBackgroundResource(R.drawable.kwjx_box_open_bg);
			box.setImageResource(R.drawable.kwjx_box_open);
		}

		return view;
	}

	/**
	 * 该方法用于创建宝箱结束榜单的界面
	 */
	public View createRankingView(JSONObject userList, String coin) {

		// If the box wasn't opened since the last createBoxView, this clears the container, resets
		// the room flag text and returns null instead of a view.
		if (!boxOpened) {
			container.removeAllViews();
			RoomNotifier.notifyRoomFlagTextChanged(false, "0");
			return null;
		}
		View view = inflater.inflate(R.layout.kwjx_layout_box_ranking_list, container, false);

		TextView coinText = (TextView) view.findViewById(R.id.tv_ranking_number);
		TextView hintText = (TextView) view.findViewById(R.id.tv_ranking_hint);

		ListView rankingList = (ListView) view.findViewById(R.id.lv_ranking);
		Button confirm = (Button) view.findViewById(R.id.btn_ranking_affirm);
		ImageView title = (ImageView) view.findViewById(R.id.iv_ranking_title);

		// A coin value of "0" shows the regret title and message; any other value is shown as the
		// amount won.
		if ("0".equals(coin)) {
			title.setImageResource(R.drawable.kwjx_box_regretful);
			hintText.setVisibility(View.GONE);
			coinText.setText("手慢了，下次继续努力吧");
			coinText.setTextColor(context.getResources().getColor(R.color.kw_common_404040));
		} else {
			title.setImageResource(R.drawable.kwjx_box_congratulation);
			hintText.setVisibility(View.VISIBLE);
			coinText.setText("恭喜你抢到 " + coin + " 星币");
			coinText.setTextColor(context.getResources().getColor(R.color.box_ranking_number_color));
		}

		// A parse failure gives null, which leaves the list without an adapter.
		LinkedList<LiveUserInfo> userInfos = parseUserList(userList);
		if (userInfos != null) {
			rankingList.setAdapter(new TreasureBoxRankingAdapter(context, userInfos));
		}

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				container.removeAllViews();
				if (rootView != null) {
					((GestureSwitchLayout) rootView).setInterceptTouchEvent("RankingList", true);
				}
			}
		});

		// While the ranking is shown, the root layout's interception under "RankingList" is off;
		// the confirm button turns it back on and clears the container.
		if (rootView != null) {
			((GestureSwitchLayout) rootView).setInterceptTouchEvent("RankingList", false);
		}

		return view;
	}

	private static class BoxTimerCallback implements CountDownTimer2.TimerCallback {

		private final WeakReference<TreasureBoxController> ref;

		public BoxTimerCallback(TreasureBoxController controller) {
			ref = new WeakReference<TreasureBoxController>(controller);
		}

		@Override
		public void onTick(CountDownTimer2 timer) {

			TreasureBoxController controller = ref.get();
			if (controller == null) {
				return;
			}

			// Countdown timers here are started with a count of at least 2, so a total of 1 marks
			// the single wait tick from a boxTime above 180. That tick restarts the game as a
			// 180-second countdown.
			if ((timer.getRemainingCount() + timer.getElapsedCount()) == 1) {
				controller.startCountdown(180);
			} else {
				if (controller.countdownText != null) {
					controller.countdownText.setText("倒计时 " + controller.formatTime(timer.getRemainingCount()));
				}
				// At zero remaining, the box view is removed from the container.
				if (timer.getRemainingCount() == 0) {
					controller.container.removeAllViews();
				}
			}
		}

	}

	/**
	 * Seconds to mm:ss: 180 becomes 180000 ms, which formats as "03:00".
	 */
	private String formatTime(long time) {
		long mTime = time * 1000;
		return timeFormat.format(new Date(mTime));
	}

	/**
	 * (int)(random*2) is 0 or 1, so the roll wins about half the time.
	 */
	private boolean rollTreasure() {
		double isTreasureBox = Math.random();
		LogMgr.d(TAG, "isTreasureBox = " + (int) (isTreasureBox * 2));
		return (int) (isTreasureBox * 2) == 0 ? false : true;
	}

	/**
	 * Expects {"userlist":[{"user":[…]}]} and reads only the first userlist entry, URL-decoding
	 * nickname and pic. Any missing key or wrong structure returns null rather than a partial
	 * list.
	 */
	public LinkedList<LiveUserInfo> parseUserList(JSONObject result) {
		LinkedList<LiveUserInfo> users = new LinkedList<LiveUserInfo>();
		try {
			JSONArray userlist = result.getJSONArray("userlist");
			JSONObject usersObj = userlist.getJSONObject(0);
			JSONArray userArray = usersObj.getJSONArray("user");

			LiveUserInfo info = null;

			for (int j = 0; j < userArray.length(); j++) {
				info = new LiveUserInfo();
				JSONObject userObj = userArray.getJSONObject(j);
				info.setNickname(URLDecoder.decode(userObj.optString("nickname")));
				info.setPic(URLDecoder.decode(userObj.optString("pic")));
				info.setConsume(userObj.optString("coin"));
				info.setMedal(userObj.optString("uid"));
				info.setOnlineStatus(userObj.optString("onlinestatus"));
				users.add(info);

			}

			return users;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Grabs the box of the room's global red-pack game; TreasureBoxRequest reports the coins won
	 * (notifyRoomFlagTextChanged) and shows the toast.
	 */
	private void openTreasureBox(String packetId) {
		// A missing room state sends an empty room id, and the HTTP task is handed to
		// KwThreadPool.
		RoomState room = Modules.getRoomModule().getRoomState();
		String roomId = room != null ? room.getRoomId() : "";
		KwThreadPool.runThread(new HttpTask(LiveUrls.getRobGlobalRedPackFeeUrl(Modules.getLiveModule().getUid(),
				Modules.getLiveModule().getSid(), packetId, roomId), new TreasureBoxRequest()));
	}

	private boolean checkLogin() {
		if (!Modules.getLiveModule().isLogin()) {
			AlertDialogs.closeRoomAlert();
			return false;
		}
		return true;
	}

	/**
	 * The tip flag defaults to true, and is false when there is no context, so no tip shows then.
	 */
	public boolean isFirstShow() {
		if (context == null)
			return false;
		return new LiveRoomPrefs(context).getBoolean("isFirstShowBoxTips", true);
	}
}
