/*
 * Builds the listener-side chat panel of an audio live room on top of AudioChatView: it binds the
 * room's buttons, seats and popups, loads recent gift history, and reacts to room, gift, share,
 * user and audio events. The constructor first calls initViews, which binds views, fetches the
 * gift list on a worker thread and then posts history plus an enter notice to the chat list, and
 * only then attaches the observer fields to the message host. Most actions first pass
 * checkLoggedIn; chat and private-message taps record a pending mode in AudioModeHelper so that
 * userInfoObserver can resume them once a login completes. Seat state comes from the shared
 * joiningUsers list of the gift-record module and from the inherited sofaSeats map, and
 * audioObserver keeps both the seat adapter and the connect-mic timer in step with them.
 */
package cn.zenrevik.show.ui.audiolive.audiochat;

import android.animation.Animator;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverManager.Callback2;
import cn.zenrevik.show.observer.ObserverManager.ObserverCallback;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.GiftListenerAdapter;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.SeatCallbackAdapter;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.callback.SelectionCallback;
import cn.zenrevik.show.callback.ToggleCallback2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserWealth;
import cn.zenrevik.show.base.model.UserPair;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.roomdetail.RoomSetup;
import cn.zenrevik.show.base.roomdetail.RoomSettings;
import cn.zenrevik.show.base.roomdetail.SeatUser;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.base.utils.AudioModeHelper;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.chat.ChatEventDispatcher;
import cn.zenrevik.show.mod.chat.ChatProtocol;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.ui.audiolive.audioliveplay.AudioConnectionFragment;
import cn.zenrevik.show.ui.audiolive.widget.AudioHeaderView;
import cn.zenrevik.show.ui.chat.b.BarrageSender;
import cn.zenrevik.show.ui.chat.b.BarrageCount;
import cn.zenrevik.show.ui.chat.listener.ViewMode;
import cn.zenrevik.show.ui.chat.listener.BasePopupListener;
import cn.zenrevik.show.ui.chat.gift.GiftQueueManager;
import cn.zenrevik.show.ui.chat.gift.SpecificGiftPopup;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.room.control.RoomControl;
import cn.zenrevik.show.ui.room.control.RoomRightNavController;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.ArcProgressStackView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听听
 */
public class AudioViewerChatView extends AudioChatView {
	/**
	 * Log tag passed to every LogMgr call in this class.
	 */
	private static final String T = "AudioViewerChatView";
	/**
	 * Handles taps for every view that initViews binds to viewerClickHandler, dispatching on the
	 * view id; the share view and the text input use other listeners.
	 */
	private class ClickHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.zhenaituan_kaitong_btn) { // 开通真爱
				// The stat event is sent before any check, so it counts taps even when the join is
				// refused later.
				StatUtils.sendEvent("room_addtruelove_click");
				if (!checkLoggedIn())
					return;
				// A viewer whose uid matches the current singer's id gets a toast and no purchase.
				if (Modules.getLiveModule().getCurrentUser().getUid().equals(Modules.getRoomModule().getCurrentSinger().getId())) {
					ToastUtil2.showToast("不能加入自己的真爱团");
					return;
				}
				// The balance comes back as a string; below 100 coins the user is sent to the pay
				// page instead of the confirm dialog, which quotes the same 100-coin price.
				int coin = Integer.parseInt(Modules.getLiveModule().getCurrentUser().getCoin());
				if (coin < 100) {
					JumpUtils.jumpToPayDetail(1);
					ToastUtil2.showToast("账户余额不足");
					return;
				}
				showTrueLoveConfirm();
			} else if (id == R.id.close || id == R.id.zhenaituan_enter_view) { // 关闭真爱团入口
				zhenaituanEnterView.setVisibility(View.GONE);
			} else if (id == R.id.close_wancheng || id == R.id.zhenaituan_wancheng_view) { // 关闭真爱团完成
				zhenaituanWanchengView.setVisibility(View.GONE);
			} else if (id == R.id.current_gift_rl) {// 当前礼物连送
				if (null != popupWindow)
					popupWindow.showGiftCombo();
			} else if (id == R.id.order_song_tv) {// 点歌
				if (!NetworkStateUtil.isAvailable()) {
					ToastUtil2.showToast("没有联网，暂时不能使用哦");
					return;
				}
				JumpUtils.jumpToSelectSong(0);
			} else if (id == R.id.private_msg) { //聊天
				if (!Modules.getLiveModule().isLogin()) {
					// Mode 6 is recorded before the login check so that
					// userInfoObserver.onUserLoaded can reopen this private chat once the user
					// logs in.
					AudioModeHelper.setMode(6);
				}
        		if (!checkLoggedIn())
        			return;
        		setBubbleVisibility(View.GONE);
        		final LiveUserInfo liveInfo = Modules.getRoomModule().getCurrentRoom().getSingerInfo();
    			// Asks room-input observers to open input aimed at the singer; the value 2 is
    			// passed as-is to onItemInserted.
    			ObserverManager.dispatch(ObserverType.OBSERVER_ROOM_INPUT_EVENT, new ObserverCallback<ItemListCallback>() {
    				@Override
    				public void invoke() {
    					observer.onItemInserted(liveInfo, 2);
    				}
    			});
			} else if (id == R.id.more_tv) { //更多
				if (roomCallback != null) {
					setTaskBubbleVisibility(View.GONE);
					roomCallback.showMore();
				}
			} else if (id == R.id.btn_conn_mic) { //连麦
				if (!checkLoggedIn())
					return;
				// A static flag of the connection fragment throttles repeated join requests.
				if (!AudioConnectionFragment.canRequestJoin) {
					ToastUtil2.showToast("请勿频繁发起连麦");
					return;
				}
				// The hint check runs only when the user is not already joining; if it shows a tip
				// it returns true and the jump is skipped.
				if (!Modules.getGiftRecordModule().isJoining()) {
					if (updateConnectHint())
						return;
				}
				JumpUtils.jumpToAudioConnection();
			} else if (id == R.id.iv_true_love) { //真爱团
				// When the anchor has the group opened, the group page is shown, otherwise the
				// anchor's info.
				if (isAnchorOpened())
					showTrueLoveGroup();
				else
					showAnchorInfo();
			} else if (id == R.id.xiangqingLayout || id == R.id.renshuLayout || id == R.id.tequan1 || id == R.id.tequan2) {
				StatUtils.sendEvent("room_truelovelist_click");
				showTrueLoveGroup();
			} else if (id == R.id.wareBradgeLayout) {
				RoomState roomState = Modules.getRoomModule().getCurrentRoom();
				if (roomState != null) {
					// The badge request's result comes back through roomObserver.onEnableChanged.
					String singerId = roomState.getSingerInfo().getId();
					Modules.getRoomModule().requestWearBadge(singerId);
				}
			} else if (id == R.id.audio_close) {
				audioTipLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Connect-mic button and its icon; the icon swaps between blue and red drawables in
	 * audioObserver's seat callbacks.
	 */
	protected View connMicButton;
	protected ImageView connMicIcon;
	private LinearLayout tequan1Layout;
	private LinearLayout tequan2Layout;
	private RelativeLayout renshuLayout;
	private LinearLayout xiangqingLayout;
	private LinearLayout wareBadgeLayout;
	private SimpleDraweeView currentGiftImage;
	private TextView currentGiftCountText;
	private View currentGiftLayout;
	private ArcProgressStackView arcProgressView;
	
	private TextView giftTipText;
	/**
	 * Counts the time the user has held a seat; it is restarted from zero in onSeatTaken and
	 * stopped in onSeatFree.
	 */
	private Chronometer connMicTimer;
	private TextView connMicHintText;
	/**
	 * Set once the "became a fan" quick message has been sent, so it goes out at most once per
	 * room; onRoomChanged clears it.
	 */
	private boolean fanGreeted;
	/**
	 * Tip panel whose title and text are filled by onSeatClick and updateConnectHint before it is
	 * shown; the audio_close tap hides it.
	 */
	private View audioTipLayout;
	private TextView audioTitleText;
	private TextView audioContentText;
	
	private RelativeLayout trueLoveOpenLayout;
	private View orderSongView;
	
	private ClickHandler viewerClickHandler;
	
	private View userActLayout;
	
	/**
	 * Records whether the last arc-progress animation was cancelled: the flag resets on each start
	 * and is set only on cancel.
	 */
	private class AnimatorFlagListener implements Animator.AnimatorListener {

		// in case the animation is cancelled
		private boolean cancelled;

		@Override
		public void onAnimationStart(android.animation.Animator animation) {
			cancelled = false;
		}

		@Override
		public void onAnimationEnd(android.animation.Animator animation) {
		}

		@Override
		public void onAnimationCancel(android.animation.Animator animation) {
			cancelled = true;
		}

		@Override
		public void onAnimationRepeat(android.animation.Animator animation) {
		}
	}

	public AudioViewerChatView(View hostView, GiftQueueManager queue, AudioHeaderView headerView,
			RoomRightNavController rightNavController, MessageHost msgHost, BaseFragment fragment) {
		// The observer fields are initialised after super returns and before this body runs, so
		// they are non-null when attached below.
		super(hostView, headerView, queue, ViewMode.ViewerView, rightNavController, msgHost, fragment);

		// resizeLayout comes from the superclass, so initViews must run after super.
		initViews(resizeLayout);

		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_GLGIFT, giftObserver, msgHost);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_SHARE, shareObserver, msgHost);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, userInfoObserver, msgHost);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomObserver, msgHost);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_AUDIO, audioObserver, msgHost);

	}

	/**
	 * Binds views and listeners, then starts the gift-history load, creates the side room control,
	 * registers hideable views and draws the current joining users.
	 */
	protected void initViews(View rootView) {
		viewerClickHandler = new ClickHandler();
		contentView = rootView.findViewById(R.id.share_tv);
		if (contentView != null) {
			// The share view uses the inherited clickHandler, not viewerClickHandler, and is shown
			// only when the banner flag is on.
			contentView.setOnClickListener(clickHandler);
			if(FeatureFlags.bannerEnabled == true)
				contentView.setVisibility(View.VISIBLE);
			else
				contentView.setVisibility(View.GONE);
		}
		
		rootView.findViewById(R.id.private_msg).setOnClickListener(viewerClickHandler);
		
		arcProgressView = (ArcProgressStackView) rootView.findViewById(R.id.apsv);
		xiangqingLayout = (LinearLayout) rootView.findViewById(R.id.xiangqingLayout);
		renshuLayout = (RelativeLayout) rootView.findViewById(R.id.renshuLayout);
		wareBadgeLayout = (LinearLayout) rootView.findViewById(R.id.wareBradgeLayout);
		renshuLayout.setOnClickListener(viewerClickHandler);
		xiangqingLayout.setOnClickListener(viewerClickHandler);
		wareBadgeLayout.setOnClickListener(viewerClickHandler);
		// A single arc model is drawn in #ffc21e, with 100.0 and 0 passed as its value arguments.
		ArrayList<ArcProgressStackView.Model> models = new ArrayList<ArcProgressStackView.Model>();
		models.add(new ArcProgressStackView.Model("", 100.0F, 0, Color
				.parseColor("#ffc21e")));
		arcProgressView.setModels(models);
		
		arcProgressView.setAnimatorListener(new AnimatorFlagListener());
		
		controlAndSendBar = rootView.findViewById(R.id.layout_control_and_sendmsg);
		orderSongView = rootView.findViewById(R.id.order_song_tv);
		orderSongView.setOnClickListener(viewerClickHandler);
		
		((ImageView) rootView.findViewById(R.id.iv_true_love)).setOnClickListener(viewerClickHandler);
		((ImageView) rootView.findViewById(R.id.more_tv)).setOnClickListener(viewerClickHandler);
		
		currentGiftImage = (SimpleDraweeView) rootView.findViewById(R.id.current_gift_img);
		currentGiftCountText = (TextView) rootView.findViewById(R.id.current_gift_count_tv);
		currentGiftLayout = rootView.findViewById(R.id.current_gift_rl);
		currentGiftLayout.setOnClickListener(viewerClickHandler);
		// Starts the gift-history fetch; its completion schedules the enter notice.
		loadGiftList();
		ensureRoomControl();
		trueLoveOpenLayout = (RelativeLayout) rootView.findViewById(R.id.zhenaituan_kaitong_btn);
		trueLoveOpenLayout.setOnClickListener(viewerClickHandler);
		
		tequan1Layout = (LinearLayout) rootView.findViewById(R.id.tequan1);
		tequan2Layout = (LinearLayout) rootView.findViewById(R.id.tequan2);
		xiangqingLayout = (LinearLayout) rootView.findViewById(R.id.xiangqingLayout);
		renshuLayout = (RelativeLayout) rootView.findViewById(R.id.renshuLayout);
		tequan1Layout.setOnClickListener(viewerClickHandler);
		tequan2Layout.setOnClickListener(viewerClickHandler);
		renshuLayout.setOnClickListener(viewerClickHandler);
		xiangqingLayout.setOnClickListener(viewerClickHandler);
		rootView.findViewById(R.id.close).setOnClickListener(viewerClickHandler);
		rootView.findViewById(R.id.close_wancheng).setOnClickListener(viewerClickHandler);
		rootView.findViewById(R.id.zhenaituan_enter_view).setOnClickListener(viewerClickHandler);
		rootView.findViewById(R.id.zhenaituan_wancheng_view).setOnClickListener(viewerClickHandler);
		
		connMicButton = rootView.findViewById(R.id.btn_conn_mic);
		connMicIcon = (ImageView) rootView.findViewById(R.id.iv_conn_mic);
		connMicTimer = (Chronometer) rootView.findViewById(R.id.tv_conn_mic_time);
		connMicHintText = (TextView) rootView.findViewById(R.id.tv_conn_mic);
		connMicButton.setOnClickListener(viewerClickHandler);
		// The button is only made visible here; with the share flag off, its layout visibility
		// stays as it is.
		if (FeatureFlags.shareEnabled)
			connMicButton.setVisibility(View.VISIBLE);
		
		// The text input click records pending mode 1 before the login check, so onUserLoaded can
		// open the input after login.
		resizeLayout.findViewById(R.id.edit_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	StatUtils.sendEvent("room_speak_click");
        		if (!Modules.getLiveModule().isLogin()) {
        			AudioModeHelper.setMode(1);
        		}
		    	if (!checkLoggedIn())
		    		return;
				if (controlPanel != null) {
					controlPanel.setTargetUser(null);
					controlPanel.setHint("快和大家聊天吧");
					// Clearing the target user sends the message to the whole room rather than to
					// one user.
					controlPanel.showInputDelayed(0L);
				}
			}
		});
		userActLayout = resizeLayout.findViewById(R.id.layout_user_act);
		// prepareLayout depends on controlAndSendBar and userActLayout, so it runs after both are
		// found.
		prepareLayout();

		// 获取连麦观众列表
		updateConnectedUsers(Modules.getGiftRecordModule().joiningUsers);
		
		audioTipLayout = resizeLayout.findViewById(R.id.rl_audio_tip_show);
		audioTitleText = (TextView) resizeLayout.findViewById(R.id.audio_title);
		audioContentText = (TextView) resizeLayout.findViewById(R.id.audio_content);
		resizeLayout.findViewById(R.id.audio_close).setOnClickListener(viewerClickHandler);
	}

	// 开通真爱团
	public void showTrueLoveConfirm() {
		// 弹出开通真爱团的提示框
		KwDialog myDialog = new KwDialog(MainActivity.getInstance(), -1);
		// Asks the user to confirm spending 100 coins for one month of the group; cancel does
		// nothing, and the dialog cannot be dismissed by back or outside taps.
		myDialog.setMessage("您确定花费100星币开通1个月的真爱团？");
		myDialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request is made with the current user's uid, sid and the singer id, and only
				// when a singer id is known.
				String id = Modules.getLiveModule().getCurrentUser().getSid();
				String zuoqi = Modules.getLiveModule().getCurrentUser().getUid();

				LiveUserInfo info = null;
				RoomState roomState = Modules.getRoomModule().getCurrentRoom();
				if (roomState != null)
					info = roomState.getSingerInfo();
				if (info != null && info.getId() != null)
					Modules.getRoomModule().openTrueLove(zuoqi, id, info.getId());
			}
		});
		myDialog.setCancelButton(R.string.kwjx_alert_cancel, null);
		myDialog.setCancelable(false);
		myDialog.setAutoDismiss(true);
		myDialog.show();
	}
	
	/**
	 * Fetches recent gifts for the room on a KwThreadPool thread; with no room id, an unsuccessful
	 * response, empty content or a status other than "1", it goes straight to sendEnterNotice, so
	 * the enter notice still appears without history.
	 */
	private void loadGiftList() {
		RoomState state = RoomManager.getInstance().getCurrentRoom();
		if (state == null || !StringUtils.isNotEmpty(state.getRoomId())) {
			sendEnterNotice();
			return;
		}
		final String url = LiveUrls.getGiftListUrl(state.getRoomId());
		KwThreadPool.runThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpResponse rs = new HttpSession().request(url);
					JSONObject rsJson;
					if (rs != null && rs.isSuccess()) {
						String content = rs.getString();
						if (!StringUtils.isNotEmpty(content)) {
							sendEnterNotice();
							return;
						}
						rsJson = new JSONObject(content);
						final String status = rsJson.optString("status");
						if (!"1".equals(status)) {
							sendEnterNotice();
							return;
						}
						handleGiftList(rsJson);
					} else {
						sendEnterNotice();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Turns at most ten gift records into "notifygift" chat messages and posts them to the chat
	 * list on the dispatcher, then schedules the enter notice.
	 */
	private void handleGiftList(JSONObject rsJson) throws JSONException {
		if (rsJson == null) {
			return;
		}
		JSONArray jsonArray = rsJson.optJSONArray("giftlist");
		if (jsonArray == null || jsonArray.length() <= 0) {
			sendEnterNotice();
			return;
		}
		final ArrayList<MyMessage> messages = new ArrayList<MyMessage>();
		int index = jsonArray.length();
		// The loop reads from the end backwards: with 15 records, index becomes 10 and items 9
		// down to 0 are read, in that order.
		if (index > 10)
			index = 10;
		while (--index >= 0) {
			String item = jsonArray.optString(index);
			// Each element is read as a string and parsed again into its own JSONObject.
			JSONObject itemJson = new JSONObject(item);
			JSONObject giftJson = new JSONObject();
			giftJson.put("cmd", "notifygift");
			giftJson.put("cnt", itemJson.optString("cnt", ""));
			giftJson.put("fid", itemJson.optString("uid", ""));
			giftJson.put("tid", itemJson.optString("tid", ""));
			giftJson.put("fn", itemJson.optString("sender", ""));
			giftJson.put("tn", itemJson.optString("reciver", ""));
			giftJson.put("fonlinestatus", itemJson.optString("onlinestatus", ""));
			giftJson.put("tm", itemJson.optString("tm", ""));
			String id = itemJson.optString("id", "");
			giftJson.put("gid", id);
			// The coin total is count times the gift's unit coin, e.g. cnt 3 of a 10-coin gift
			// gives 30; with no matching gift, neither name nor coin is set.
			int count = itemJson.optInt("cnt", 0);
			// An empty id makes parseInt throw, which ends the worker run in loadGiftList's catch.
			GiftInfo gift = RoomManager.getInstance().findGiftById(Integer.parseInt(id));
			if (gift != null) {
				giftJson.put("giftname", gift.getName());
				giftJson.put("coin", count * gift.getCoin());
			}
			MyMessage msg = new MyMessage();
			msg.setJsonObject(giftJson);
			String uid = itemJson.optString("uid", "");
			// The avatar is set only when the sender is already known to RoomManager.
			LiveUserInfo liveUser = RoomManager.getInstance().getUser(uid);
			if (liveUser != null) {
				msg.setUserAvatar(liveUser.getPic());
			}
			messages.add(msg);
		}

		// 倒序，先插以后的记录
		if (chatList == null) {
			return;
		}
		// The chat list is updated inside the dispatched callback, and the enter notice is
		// scheduled after the history is added.
		ObserverManager.dispatchAsync(new Callback2() {
			@Override
			public void invoke() {
				if (messages.size() > 0)
					chatList.addChatItem(messages);
				sendEnterNotice();
			}
		});
	}
	
	/**
	 * After 1500 ms, pushes the advocate message and then, for a logged-in user with a room, feeds
	 * a locally built "notifyenter" message into handleEnterMessage so the user's own entry shows
	 * in chat.
	 */
	private void sendEnterNotice() {
		ObserverManager.dispatchDelayed(1500, new Callback2() {
			@Override
			public void invoke() {
				sendAdvocateMessage();
				UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
				RoomState roomState = Modules.getRoomModule().getCurrentRoom();
				// Only a non-empty uid shorter than 10 characters gets the notice, e.g. "12345"
				// passes while a 10-character uid is skipped.
				if (userInfo != null && roomState != null && StringUtils.isNotEmpty(userInfo.getUid()) && userInfo.getUid().length() < 10) {
					LiveUserInfo guest = roomState.getSingerInfo();
					String car = userInfo.getCarId();
					// The singer-info car id replaces the user's own when it is non-empty and not
					// "0".
					if (guest != null && StringUtils.isNotEmpty(guest.getCarId()) && !"0".equals(guest.getCarId())) {
						car = guest.getCarId(); // 采用直播表中的，而不是用户表中的座驾ID
					}
					try {
						JSONObject enterJson = new JSONObject();
						enterJson.put("cmd", "notifyenter");
						enterJson.put("car", car);
						enterJson.put("nickname", userInfo.getNickname());
						enterJson.put("richlvl", userInfo.getRichLevel());
						enterJson.put("id", userInfo.getUid());
						enterJson.put("identity", userInfo.getIdentity());
						enterJson.put("onlinestatus", userInfo.getOnlineStatus());
						// The ext field is built from the user and the room type.
						enterJson.put("ext", UserPair.buildExt(userInfo, roomState.getRoomType()));
						AudioViewerChatView.this.handleEnterMessage(enterJson);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Wraps the advocate string resource as an affiche message and pushes it into chat.
	 */
	private void sendAdvocateMessage() {
		String msg = context.getString(R.string.kwjx_advocate_msg);
		pushChatMessage(ChatProtocol.buildAfficheJson(msg));
	}

	/**
	 * Gate used before every logged-in action: when logged out it shows the close-room alert and
	 * returns false, so callers simply return.
	 */
	private boolean checkLoggedIn() {
		if (!Modules.getLiveModule().isLogin()) {
			AlertDialogs.closeRoomAlert();
			return false;
		}
		return true;
	}

	/**
	 * Opens the group web page for the current singer; empty fields are replaced with "" so the
	 * URL builder gets no nulls.
	 */
	public void showTrueLoveGroup() {
		if (!checkLoggedIn())
			return;
		LiveUserInfo info = null;
		RoomState roomState = Modules.getRoomModule().getCurrentRoom();
		if (roomState != null)
			info = roomState.getSingerInfo();
		if (info == null)
			return;
		String roomId = StringUtils.isNotEmpty(info.getId()) ? info.getId() : "";
		String singerId = StringUtils.isNotEmpty(info.getPic()) ? info.getPic(): "";
		String singerName = StringUtils.isNotEmpty(info.getNickname()) ? info.getNickname(): "";
		String headPic = StringUtils.isNotEmpty(info.getLogo()) ? info.getLogo(): "";
		JumpUtils.jumpToWebMall(LiveUrls.getTrueLoveUrl(roomId, singerId, singerName,headPic), "主播真爱团", "", false);
	}

	/**
	 * Registered for share events; only onSelect acts, sharing the room with the live module's
	 * share text and image, the room and live ids, and the user's nickname.
	 */
	private SelectionCallback shareObserver = new GiftListenerAdapter() {
		@Override
		public void onReset() {
		}

		@Override
		public void onSelect(int ret) {
			// 分享直播间
			String content = Modules.getLiveModule().getShareContent();
			String img = Modules.getLiveModule().getShareImage();
			Modules.getRoomModule().share(
					content,
					img,
					Modules.getRoomModule().getCurrentRoom().getRoomId(),
					Modules.getLiveModule().getCurrentUser().getNickname(),
					Modules.getRoomModule().getCurrentRoom().getLiveId());
		}

		@Override
		public void onDeselect(int ret) {
		}

	};

	/**
	 * Shows or hides the light view so it matches the toggled state.
	 */
	ToggleCallback2 giftObserver = new ToggleCallback2() {
		@Override
		public void onToggled(boolean isShow) {
			if (!isShow) {
				setLightViewVisible(false);
			}else{
				setLightViewVisible(true);
			}

		}
	};

	/**
	 * Handles user-info results, and after a login resumes whichever action recorded a pending
	 * AudioModeHelper mode.
	 */
	ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {
		@Override
		public void onResult(boolean flag, String id, int plumes, String msg,
				String source) {
			// For the "plumes" source, success scrolls chat to the bottom; a failure toast is
			// suppressed if another came within 1000 ms.
			if (source != null && source.equals("plumes")) {
				if (flag) {
					// 增加饰品标志
					scrollChatToBottom();
				} else {
					if(!UiUtils.isRepeatedClick(1000))
					{
					ToastUtil2.showToast(msg);
					}
				}
			} else if (flag && source != null && source.equals("gift")) {
				// 礼物无需处理
			}
		}

		@Override
		public void onUserLoaded(boolean flag, UserInfo2 userinfo, String msg) {
		}

		@Override
		public void onUserLoaded(boolean isAuth, UserInfo2 userInfo) {
			
			// The pending mode is cleared before acting, so each deferred action runs once; both
			// actions wait 500 ms so the UI can settle after login.
			if(isAuth && Modules.getLiveModule().isLogin())
			{
				if(AudioModeHelper.getMode()==1)
				{
					AudioModeHelper.clearMode();
					if(controlPanel!=null){
						controlPanel.setTargetUser(null);
						controlPanel.setHint("快和大家聊天吧");
						controlPanel.showInputDelayed(500L);
					}
				}else if(AudioModeHelper.getMode()==6)
				{
					AudioModeHelper.clearMode();
					setBubbleVisibility(View.GONE);
	        		final LiveUserInfo liveInfo = Modules.getRoomModule().getCurrentRoom().getSingerInfo();
	    			ObserverManager.dispatchAfter(ObserverType.OBSERVER_ROOM_INPUT_EVENT,500, new ObserverCallback<ItemListCallback>() {
	    				@Override
	    				public void invoke() {
	    					observer.onItemInserted(liveInfo, 2);
	    				}
	    			});
				}
			
			}
			
		}
	};

	/**
	 * Reacts to room events: tab jumps, feature toggles, anchor settings, view count, badge
	 * wearing, group joins and follows.
	 */
	private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {

		@Override
		public void onTabSelected(int type) {
			// Tab 1 shows the anchor info, 2 the group page, 3 the gift help page; any other value
			// is ignored.
			if (type == 1)
				showAnchorInfo();
			else if (type == 2)
				showTrueLoveGroup();
			else if (type == 3) {
				JumpUtils.jumpToWebMall(LiveUrls.getGiftHelpUrl(), "", "", false,true,false);
			}
		}
		
		@Override
		public void onRoomTogglesChanged(ResultCode ret, boolean canPlay, boolean needApply) {
			// On success the sofa is shown and canPlay is copied to the anchor flag, the singer
			// info and the popup; on failure only the sofa is hidden.
			if (ResultCode.SUCCESS == ret) {		
				setSofaShown(true);
				setAnchorOpened(canPlay);
			
				RoomState roomState = Modules.getRoomModule().getCurrentRoom();
				if (roomState != null) {
					LiveUserInfo info = roomState.getSingerInfo();
					if (info != null)
						info.setTrueLoveOpened(canPlay);
				}
				if (popupWindow != null) {
					popupWindow.setTrueLoveOpened(canPlay);
				}
				// The live-room flag is updated only when the event asks for it.
				if (needApply)
					setLiveRoomFlag(canPlay);
				
				if (canPlay && micPanel != null) {
					micPanel.refresh();
				}
			} else {
		
				setSofaShown(false);
			}
		}

		@Override
		public void onAnchorUpdated(ResultCode ret, UserWealth wealth) {
			// Builds room settings from the anchor's setup: no-disturb value 1 wins and uses a
			// fixed background; otherwise a non-empty background URL is used; with neither,
			// default settings are still applied.
			if (ResultCode.SUCCESS == ret && wealth != null && chatList != null) {
				RoomSetup setup = wealth.getRoomSetup();
				if (setup != null) {
					RoomSettings settings = new RoomSettings();
					if (setup.getNoDisturb() == 1) {
						settings.setNoDisturb(true);
						settings.setBgRes(R.drawable.kwjx_bg_audio_bg_notdisturb);
					} else if (StringUtils.isNotEmpty(setup.getBgUrl())) {
						settings.setNoDisturb(false);
						settings.setBgUrl(setup.getBgUrl());
					}
					applyRoomSettings(settings);
				}
			}
		}

		@Override
		public void onRoomStateChanged(ResultCode ret, String count) {
			// On success the count is stored as the room mode before display; on failure the
			// previously stored mode is shown again.
			if (ResultCode.SUCCESS == ret) {
				setRoomMode(count);
				lookCountText.setText(getRoomMode());
			}else
			{
				lookCountText.setText(getRoomMode());
			}
		}

		@Override
		public void onEnableChanged(boolean bSuccess) {
			// Result of requestWearBadge; on success the completion view is also hidden.
			if (bSuccess) {
				ToastUtil2.showToast("佩戴成功");
				zhenaituanWanchengView.setVisibility(View.GONE);
			} else {
				ToastUtil2.showToast("佩戴失败");
			}
		}

		@Override
		public void onRoomTitleChanged(ResultCode ret, String user_id, String msg) {
			// A successful join marks the group open everywhere: singer info, popup, live-room
			// flag and anchor flag.
			if (ret == ResultCode.SUCCESS) {
				LiveUserInfo info = Modules.getRoomModule().getCurrentRoom().getSingerInfo();
				UserInfo2 user = Modules.getLiveModule().getCurrentUser();
				// When the viewer is the singer, the whole root panel is hidden and the toast is
				// skipped by the early return.
				if (info == null || user == null || user.getUid().equals(info.getId())) { // 主播进入不应该显示该提示
					resizeLayout.findViewById(R.id.root).setVisibility(View.GONE);
					return;
				}
				// Follow state "2" hides the follow button; any other state shows it.
				if (info.getFollowState().equals("2")) {
					zhenaituanEnterView.setVisibility(View.GONE);
					zhenaituanWanchengView.setVisibility(View.VISIBLE);
					AudioViewerChatView.this.resizeLayout.findViewById(R.id.btn_room_attention).setVisibility(View.GONE);
				} else {
					zhenaituanEnterView.setVisibility(View.GONE);
					zhenaituanWanchengView.setVisibility(View.VISIBLE);
					AudioViewerChatView.this.resizeLayout.findViewById(R.id.btn_room_attention).setVisibility(View.VISIBLE);
				}
				info.setTrueLoveOpened(true);
				if (popupWindow != null){
					popupWindow.setTrueLoveOpened(true);
				}
				setLiveRoomFlag(true);
				setAnchorOpened(true);
				StatUtils.sendEvent("room_addtruelove_success");
			}
			// The server message is shown for failures as well as successes.
			ToastUtil2.showToast(msg);
		}

		@Override
		public void onRoomTagChanged(ResultCode ret, String guestId, int isFriend, String error) {
			if (ret == ResultCode.SUCCESS) {
				RoomState roomState = Modules.getRoomModule().getCurrentRoom();
				// Only a follow of this room's singer, with isFriend equal to 1, triggers the
				// greeting.
				if (roomState == null || !guestId.equals(roomState.getSingerInfo().getId()) || isFriend != 1)
					return;
				
				if (fanGreeted)
					return;
				try {
					if (controlPanel != null) {
						// Without a chosen target the quick message goes to the whole room.
						if (!controlPanel.hasTargetUser())
							controlPanel.setTargetUser(null);
						// The singer nickname is URL-decoded as UTF-8 before it is put into the
						// greeting.
						String hintText = String.format("我成为%s的粉丝", StringUtils.decodeUrl(currentRoomInfo.getNickname(), "UTF-8"));
						controlPanel.sendQuickMessage(hintText);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				fanGreeted = true;
			}
		}
	};

	/**
	 * Keeps seat speaking flags and the connect-mic button state in step with audio events.
	 */
	SeatCallbackAdapter audioObserver = new SeatCallbackAdapter() 
	{
		@Override
		public void onIds(ArrayList<String> arrayList) 
		{
			// A seat is marked speaking only if its user id is in the reported list and its mic
			// state is 1; an empty list clears every flag.
			for (int i = 0, size = sofaSeats.size(); i < size; ++i) 
			{
				SeatUser u = sofaSeats.valueAt(i);
				u.speaking = (!arrayList.isEmpty() && arrayList.contains(u.userId)) && u.micState == 1;	
			}
			sofaAdapter.notifyDataSetChanged();								
		}
		
		@Override
		public void onMessage(String uid) 
		{
			for (int i = 0, size = sofaSeats.size(); i < size; ++i) 
			{
				SeatUser u = sofaSeats.valueAt(i);
				// Only the first seat with this uid is updated; seat numbers map to adapter
				// position seat - 1, e.g. seat 3 refreshes position 2.
				if (u.userId.equals(uid)) 
				{
					u.speaking = u.micState == 1;
					sofaAdapter.notifyItemChanged(u.seat - 1);
					break;
				}
			}
		}

		@Override
		public void onRefresh() 
		{
			LogMgr.d(T, "IAudioLiveObserver_onPlayUpdataJoinList");			
			// Redraws from the module's joining list, then the sofa seats, and refreshes the
			// fan-sofa popup if it exists.
			updateConnectedUsers(Modules.getGiftRecordModule().joiningUsers);
			refreshSofaSeats();			

			
			if (fansSofaDialog != null) 
			{
				fansSofaDialog.refreshUsers();
			}
		}

		@Override
		public void onSeatFree() 
		{
			connMicTimer.setVisibility(View.GONE);
			connMicHintText.setVisibility(View.VISIBLE);
			connMicIcon.setBackgroundResource(R.drawable.kwjx_ic_phone_blue);
			connMicTimer.stop();
		}

		@Override
		public void onSeatTaken() 
		{
			LogMgr.d(T, "计时器 IAudioLiveObserver_onJoining");
			connMicTimer.setVisibility(View.VISIBLE);
			connMicHintText.setVisibility(View.GONE);
			connMicIcon.setBackgroundResource(R.drawable.kwjx_ic_phone_red);
			// Setting the base to the current elapsed time makes the timer count from zero.
			connMicTimer.setBase(SystemClock.elapsedRealtime());
			connMicTimer.start();
		}
	};

	@Override
	protected android.graphics.Rect getFrameRect() {
		if (controlPanel == null)
			return null;
		if (!controlPanel.isInputVisible()) {
			android.graphics.Rect rect = super.getFrameRect();
			LogMgr.d(T,String.format("edit top:%d, bottom:%d", rect.top, rect.bottom));
			return rect;
		} else {
			android.graphics.Rect rect = super.getFrameRect();
			rect.bottom = controlAndSendBar.getBottom() + controlPanel.getKeyboardHeight() / 2;
			LogMgr.d(T,String.format("edit top:%d, bottom:%d", rect.top, rect.bottom));
			return rect;
		}
	}

	@Override
	public int getMode() {
		// The live mode comes from the room module; mode 0 and the other modes choose the layout,
		// hints and seat list below.
		return Modules.getRoomModule().getLiveMode();
	}
	
	@Override
	public void prepareLayout() {
		// In mode 0 the user action layout is also hidden along with the input; the list is
		// cleared first so repeated calls do not pile up views.
		View[] views = null;
		if (getMode() == 0){
			views = new View[] {controlAndSendBar, userActLayout, lightView };
		}else{
			views = new View[] {controlAndSendBar, lightView };
		}
		controlPanel.clearHideableViews();
		controlPanel.addHideableViews(views);
	}
	
	@Override
	protected void hideInputBar() {
		// noop
	};

	@Override
	protected void showInputBar() {
		// Showing the input only relayouts the host view.
		hostView.requestLayout();
	}

	@Override
	protected void onSeatClick(final SeatUser seat, final int seatIndex) {
		// A null seat is an empty seat: the user may request to join it, unless they are
		// offline-hidden, already joining or throttled.
		if (seat == null) {
			// 神秘人无法连麦
			if (StringUtils.equalsIgnoreCase(Modules.getLiveModule().getCurrentUser().getOnlineStatus(), "0")) {
				audioTitleText.setText("提示");
				audioContentText.setText("神秘人不能连麦,请上线后再次点击座位连麦,再次隐身,会自动离座");
				audioTipLayout.setVisibility(View.VISIBLE);
				return;
			}

			boolean isJoined = Modules.getGiftRecordModule().isJoining();
			if (isJoined)
				return;
			if (!AudioConnectionFragment.canRequestJoin) {
				ToastUtil2.showToast("请勿频繁发起连麦");
				return;
			}

			// The chosen seat index is stored on the module before the connection screen opens.
			Modules.getGiftRecordModule().joinType = seatIndex;
			
			JumpUtils.jumpToAudioConnection();
		} else {
			// The gift popup is created once and reused; a send scrolls the chat to the bottom,
			// and true is returned from the listener.
			if (fansSofaDialog == null) {
				fansSofaDialog = new SpecificGiftPopup(hostView);
				fansSofaDialog.setSendListener(new BasePopupListener() {
					@Override
					public boolean onGiftSend(GiftInfo item, int amount) {
						scrollChatToBottom();
						return true;
					}

				});
			}
			fansSofaDialog.show(seat);
			fansSofaDialog.setUsers(getSofaSeatList());
		}
	}

	@Override
	protected LinkedList<SeatUser> getSofaSeatList() {
		// Outside mode 0, if the user held under key 9 is not in the joining list, the singer is
		// appended as seat 9 with mic on; the module's shared list itself is returned.
		SeatUser sofaUser = sofaSeats.get(9);
		boolean contains = Modules.getGiftRecordModule().joiningUsers.contains(sofaUser);
		if (getMode() != 0 && !contains) {
			SeatUser seat = new SeatUser();
			LiveUserInfo tempUser;
			RoomState roomState = Modules.getRoomModule().getCurrentRoom();
			tempUser = roomState.getSingerInfo();
			seat.nickname = tempUser.getNickname();
			seat.userId = tempUser.getId();
			seat.pic = tempUser.getPic();
			seat.seat = 9;
			seat.micState = 1;
			Modules.getGiftRecordModule().joiningUsers.add(seat);
		}
		return Modules.getGiftRecordModule().joiningUsers;
	}
	
	/**
	 * Returns true when it has shown a tip instead of letting the join go ahead: offline-hidden
	 * users get a mode-specific warning, and outside mode 0 the user is told to tap a free seat;
	 * only in mode 0 does the caller jump to the connection screen.
	 */
	private boolean updateConnectHint() {
		// 神秘人无法连麦
		if (StringUtils.equalsIgnoreCase(Modules.getLiveModule().getCurrentUser().getOnlineStatus(), "0")) {
			audioTitleText.setText("提示");
			audioContentText.setText(getMode() != 0 ? "神秘人不能连麦,请上线后再次点击座位连麦,再次隐身,会自动离座" : "神秘人不能连麦,请上线后再次连麦,再次隐身,会自动下麦");
			audioTipLayout.setVisibility(View.VISIBLE);

			return true;
		}

		if (getMode() != 0) {
			audioTitleText.setText("申请连麦");
			audioContentText.setText("请点击屏幕中间空闲座位进行连麦");
			audioTipLayout.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	
	@Override
	public void removeJoinUser(String uid) {
		if (fansSofaDialog == null) {
			return;
		}
		LogMgr.d(T, "removeJoinUserList: uid = " + uid);
		fansSofaDialog.dismissIfEmpty(uid);
	}

	@Override
	public void onSofaClick() {
		// Opens room input aimed at the singer when a room is present.
		RoomState roomState = Modules.getRoomModule().getCurrentRoom();
		if (roomState != null)
			ChatEventDispatcher.notifyRoomInput(roomState.getSingerInfo());
	}

	
	@Override
	public void release() {
		// The superclass is released first, then the side room control created by
		// ensureRoomControl.
		super.release();
		releaseRoomControl();
	}

	@Override
	public void onInitView() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
		if (fansSofaDialog != null && fansSofaDialog.isShowing()) {
			fansSofaDialog.dismiss();
		}
	}

	@Override
	public void onRoomChanged() {
		super.onRoomChanged();
		if (chatList != null) {
			chatList.clearList();
			chatList.refreshChatInitInfo(buildChatInitInfo());
		}
		loadGiftList();
		fanGreeted = false;
		View currentGiftLayout = AudioViewerChatView.this.currentGiftLayout;
		if (currentGiftLayout != null && currentGiftLayout.isShown()) {
			currentGiftLayout.setVisibility(View.GONE);
		}
	}

	private void ensureRoomControl() {
		// Created at most once; later calls keep the existing control.
		if (sideControl == null) {
			sideControl = new RoomControl(context, hostView);
		}
	}

	private void releaseRoomControl() {
		if (sideControl != null) {
			sideControl.release();
		}
	}

	/**
	 * Sends a barrage for the current room; success pushes the returned message into chat, status
	 * 20199 and 20205 show their own string resources, 20207 opens the recharge dialog, and other
	 * statuses or a network failure show the status text in a toast.
	 */
	private void sendDanmu(final String content) {
		BarrageSender.sendBarrage(roomId, singerName, content, new cn.zenrevik.show.base.request.Callback2<BarrageCount>() {

			@Override
			public void onSuccess(BarrageCount result) {
				if (result.isSuccess()) {
					LogMgr.d(T, String.format("发送弹幕成功:%s", content));
					pushChatMessage(result.getMessageJson());
				} else {
					LogMgr.d(T, String.format("发送弹幕失败:%s", result.getStatusDesc()));
					String msg;
					switch (result.getStatus()) {
					case 20199:
						ToastUtil2.showToast(R.string.chat_tip_forbid);
						break;
					case 20205:
						ToastUtil2.showToast(R.string.chat_tip_blacklist);
						break;
					case 20207:
						showRechargeDialog();
						break;
					default:
						msg = String.format("发送弹幕失败:%s", result.getStatusDesc());
						ToastUtil2.showToast(msg);
						break;
					}
				}
			}

			@Override
			public void onFailure(String message, Throwable e) {
				String msg = String.format("发送弹幕失败:%s", message);
				LogMgr.e(T, msg);
				ToastUtil2.showToast(msg);
			}

		});
	}
}
