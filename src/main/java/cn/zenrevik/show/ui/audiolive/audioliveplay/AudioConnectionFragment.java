/*
 * Runs the voice-connection page where a listener asks the current room's anchor for a seat on the
 * mic. onCreate checks the record permission and reads the anchor from the room state. Building
 * the view loads the room skin and the anchor's name and avatar, then sends a join request at
 * once. After that, seat and audio events reach audioObserver, which is registered between
 * onAttach and onDetach. Each event calls refreshViewByType, and that stores the current state as
 * the tag on ringText. onClick reads that tag to choose whether to cancel, hang up or retry.
 */
package cn.zenrevik.show.ui.audiolive.audioliveplay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.roomdetail.RoomSetup;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.SeatCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.audiolive.widget.RippleBackground;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AudioConnectionFragment extends BaseFragment implements
		View.OnClickListener {
	private static final String TAG5 = AudioConnectionFragment.class
			.getSimpleName();

	private LinearLayout controlLayout;
	private ImageView statusIcon;
	private TextView statusText;
	/** 连麦主播信息 */
	private LiveUserInfo anchor;

	private int liveType;
	/**
	 * Static, so every instance of this fragment shares it. startCountdown clears it, and
	 * countdownRunnable sets it again, which limits how often TYPE_RETRY clicks can send a new
	 * request.
	 */
	public static boolean canRequestJoin = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same request code 4 is checked in onRequestPermissionsResult. When
		// requestPermissions returns false, the fragment is closed straight away.
		if (!PermissionsUtil.requestPermissions(this, PermissionConfig.getRecordPermissions(),
				4,
				"请在权限设置中，请开启录音权限后，重新连麦")) {
			FragmentControl.getInstance().closeFragment();
		}
		RoomState state = Modules.getRoomMgr().getCurrentRoomState();
		// If the user is not logged in or there is no room state, anchorUid stays "" and anchor
		// stays null. refreshAnchorInfo then skips the name and avatar but still calls requestJoin
		// with the empty uid.
		if (Modules.getLiveModule().isLoggedIn() && state != null) {

			anchorUid = state.getAnchorId();

			anchor = state.getConfig();
			liveType = Modules.getRoomModule().getLiveType();

		}
	}

	private String anchorUid = "";
	private int pendingType = 0;

	/**
	 * These values are stored as the tag on ringText, and onClick branches on them, so the two
	 * must stay in step.
	 */
	private static final int TYPE_CONNECTED = 1;
	private static final int TYPE_REQUESTING = 2;
	private static final int TYPE_DISCONNECTED = 3;
	private static final int TYPE_RETRY = 4;
	private ImageView closeButton;
	private RippleBackground rippleBackground;
	private SimpleDraweeView headPortrait;
	private TextView nicknameText;
	private TextView hintText;
	private LinearLayout voiceLayout;

	private ImageView ringIcon;
	private TextView ringText;
	private LinearLayout closeLayout;

	@Override
	protected void onInitContent(Bundle savedInstanceState) {
		setContentView(createContentView(getLayoutInflater(), null, null));
	}

	private View rootView = null;
	private SimpleDraweeView backgroundView;

	@Override
	protected View createContentView(LayoutInflater inflater,
			Object containerOrId, List vParams) {
		rootView = inflater.inflate(R.layout.kwjx_voice_connection, null,
				false);
		backgroundView = (SimpleDraweeView) rootView
				.findViewById(R.id.rl_aduio_connection_bg);
		closeButton = (ImageView) rootView
				.findViewById(R.id.iv_voice_close);

		// Runs after the views are found, because it needs the close button's layout params.
		applyTopMargin(closeButton);

		rippleBackground = (RippleBackground) rootView
				.findViewById(R.id.rb_voice_ripple_bg);

		headPortrait = (SimpleDraweeView) rootView
				.findViewById(R.id.iv_voice_head_portrait);
		nicknameText = (TextView) rootView
				.findViewById(R.id.tv_voice_nickname);
		hintText = (TextView) rootView.findViewById(R.id.tv_voice_hint);
		voiceLayout = (LinearLayout) rootView.findViewById(R.id.ll_voice);
		ringIcon = (ImageView) rootView.findViewById(R.id.iv_voice_ring);
		ringText = (TextView) rootView.findViewById(R.id.tv_voice_ring);
		closeLayout = (LinearLayout) rootView.findViewById(R.id.ll_voice_close);

		controlLayout = (LinearLayout) rootView.findViewById(R.id.ll_voice_control);
		statusIcon = (ImageView) rootView.findViewById(R.id.iv_voice_status);
		statusText = (TextView) rootView.findViewById(R.id.tv_voice_msg);

		voiceLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		controlLayout.setOnClickListener(this);
		closeLayout.setOnClickListener(this);

		// The skin is loaded before refreshAnchorInfo, which ends in requestJoin, so a join
		// request goes out while the view is still being built.
		resetActivityTheme();
		refreshAnchorInfo();
		return rootView;
	}

	/**
	 * On KitKat and later, pushes the view down by the status bar height. The cast requires the
	 * view to sit directly inside a RelativeLayout.
	 */
	private void applyTopMargin(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			if (null == view)
				return;

			int statusBarHeight = ScreenUtility.getStatusBarHeight(getContext());
			RelativeLayout.LayoutParams params =
					(RelativeLayout.LayoutParams) view.getLayoutParams();
			params.setMargins(0, statusBarHeight, 0, 0);
			view.setLayoutParams(params);
		}
	}

	@Override
	public void onPageStart() {
		super.onPageStart();
		ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 2);
	}

	/**
	 * Posts countdownRunnable and is bound to the looper of the thread that creates the fragment.
	 */
	Handler handler = new Handler();

	private void refreshAnchorInfo() {
		if (anchor != null) {
			nicknameText.setText(anchor.getNickname());
			ImageLoader2.load(headPortrait, anchor.getPic());
		}
		requestJoin();
	}

	private int elapsedSeconds = 0;
	/**
	 * Reposts itself every 1000 ms while elapsedSeconds is at most 10. For example, runs at 1 s
	 * through 10 s raise the count to 10 and repost. The run at 11 s makes it 11, stops, and
	 * allows requests again.
	 */
	Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			elapsedSeconds++;
			if (elapsedSeconds <= 10) {

				handler.postDelayed(this, 1000);
			} else {
				canRequestJoin = true;
			}
		}
	};

	/**
	 * 十秒内禁止再发起请求
	 */
	private void startCountdown() {
		// The first run comes 1000 ms later, so resetting the counter after the post still takes
		// effect before that run.
		handler.postDelayed(countdownRunnable, 1000);

		elapsedSeconds = 0;
		canRequestJoin = false;
	}

	/**
	 * 重置皮肤显示
	 */
	public void resetActivityTheme() {
		RoomState state = Modules.getRoomMgr()
				.getCurrentRoomState();
		if (state != null) {
			RoomSetup setting = state.getRoomSetup();
			if (setting != null) {
				// 获取皮肤资料成功,填充数据
				ImageLoader2.load(backgroundView, setting.getSkinBackground());
			}
		}
	}

	/**
	 * Sets the hint, records the type as the ringText tag, and changes the buttons. Any type other
	 * than the four constants only updates the hint and the tag.
	 */
	private void refreshViewByType(String msg,
			int type) {
		LogMgr.d(TAG5, "refreshViewByType msg:" + msg + "  type:" + type);

		hintText.setText(msg);
		ringText.setTag(type);
		if (type == TYPE_CONNECTED) {
			rippleBackground.startRippleAnimation();
			closeButton.setImageResource(R.drawable.kwjx_btn_pack_up);
			ringIcon.setImageResource(R.drawable.kwjx_btn_ring_off_selector);
			ringText.setText("挂断");

			controlLayout.setVisibility(View.VISIBLE);
			// The mic status is read from localAudioEnabled when the view switches to connected.
			// Later changes arrive through audioObserver.onEnabled.
			statusText.setText(Modules.getGiftRecordModule().localAudioEnabled ? "开麦中"
					: "闭麦中");
			statusIcon.setImageResource(Modules
					.getGiftRecordModule().localAudioEnabled ? R.drawable.kwjx_audio_ablemic
							: R.drawable.kwjx_audio_disablemic);
		} else if (type == TYPE_REQUESTING) {
			rippleBackground.startRippleAnimation();
			closeButton.setImageResource(R.drawable.kwjx_btn_pack_up);
			ringIcon.setImageResource(R.drawable.kwjx_btn_ring_off_selector);
			ringText.setText("挂断");

			controlLayout.setVisibility(View.INVISIBLE);
		} else if (type == TYPE_DISCONNECTED || type==TYPE_RETRY) {
			rippleBackground.stopRippleAnimation();
			closeButton.setImageResource(R.drawable.kwjx_btn_close);
			ringIcon.setImageResource(R.drawable.kwjx_btn_ring_up_selector);
			ringText.setText("重试");

			controlLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == voiceLayout) {
			// A null tag means refreshViewByType has not run yet, so a click on the voice layout
			// does nothing.
			if (ringText.getTag() != null
					&& (Integer) ringText.getTag() == TYPE_REQUESTING) {
				// 取消请求
				cancelJoin();

			} else if (ringText.getTag() != null
					&& (Integer) ringText.getTag() == TYPE_CONNECTED) {
				leaveChannel();

			} else if (ringText.getTag() != null
					&& (Integer) ringText.getTag() == TYPE_DISCONNECTED) {
				requestJoin();
			} else if (ringText.getTag() != null
					&& (Integer) ringText.getTag() == TYPE_RETRY) {
				if (canRequestJoin) {

					requestJoin();
				}else {
					ToastUtil2.showToast("请勿频繁发起连麦");
				}
			}
		} else if(v == closeButton || v == closeLayout ){
			closeFragment();
		} else if(v == controlLayout) {
			// Toggles the mic and then closes the page. The new mic state is shown through
			// onEnabled.
			Modules.getGiftRecordModule().toggleMic();
			closeFragment();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Registered in onAttach and removed in onDetach, so events are only handled while the
		// fragment is attached.
		ObserverManager.register(ObserverType.OBSERVER_AUDIO, audioObserver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		rippleBackground.stopRippleAnimation();
		ObserverManager.unregister(ObserverType.OBSERVER_AUDIO, audioObserver);
	}

	SeatCallbackAdapter audioObserver = new SeatCallbackAdapter() {

		@Override
		public void onEnabled(boolean enableMic) {
			super.onEnabled(enableMic);
			LogMgr.i(TAG5, "IAudioLiveObserver_onEnableMic" + enableMic);
			// The views are null until createContentView runs, so mic events that arrive earlier
			// are ignored.
			if (statusIcon != null && statusText != null) {
				statusIcon.setImageResource(enableMic ? R.drawable.kwjx_audio_ablemic : R.drawable.kwjx_audio_disablemic);
				statusText.setText(enableMic ? "开麦中" : "闭麦中");
			}

		}

		@Override
		public void onLoaded() {
			super.onLoaded();
			refreshViewByType("已接通", TYPE_CONNECTED);
		}

		// Shows the retry hint and starts the 10 second cooldown. It then schedules a close with a
		// delay of 2000. The callback is created once and reused, so onDestroyView can cancel the
		// one that is pending.
		@Override
		public void onEmpty() {
			refreshViewByType("请点击屏幕中间空闲座位进行连麦", TYPE_RETRY);
			startCountdown();

			if (timeoutCallback == null) {

				timeoutCallback = new ObserverManager.Callback2() {
					@Override
					public void call() {
						closeFragment();
					}
				};
			}
			ObserverManager.schedule(2000, timeoutCallback);
		}
		@Override
		public void onLock() {
			refreshViewByType("当前连麦人数已满，请您耐心等待", TYPE_DISCONNECTED);
		}
		@Override
		public void onClose() {
			LogMgr.d(TAG5, "IAudioLiveObserver_onRejectRequest");
			refreshViewByType("主播没有接听，请稍后再试", TYPE_RETRY);
			startCountdown();
		}

		@Override
		public void onResponse(Response2 response) {
			LogMgr.d(TAG5, "IAudioLiveObserver_onRequestJoin code = "
					+ response.code);
			// Code 1 is treated as the request being accepted for waiting, and 37 gets its own
			// hint. Any other code shows the server's message.
			if (response.code == 1) {
				refreshViewByType("正在请求语音连接...",
						TYPE_REQUESTING);
			} else if (response.code == 37) {
				refreshViewByType("主播尚未开启连线，请稍后再试",
						TYPE_DISCONNECTED);
			} else {
				refreshViewByType(response.message,
						TYPE_DISCONNECTED);
			}
		}

		@Override
		public void onSeatResult(Response2 response) {
			// Answers a cancel sent by cancelJoin. Success closes the page, and failure leaves the
			// page open and shows the message.
			if (response.code == 1) {
				LogMgr.d(TAG5, "IAudioLiveObserver_onCancelJoin success");
				closeFragment();
			} else {
				ToastUtil2.showToast(response.message);
			}
		}

		@Override
		public void onSeatTaken() {
			LogMgr.d(TAG5, "IAudioLiveObserver_onJoining");
			// The connected state is set just before closing, so the tag and icons match if the
			// page is shown again.
			refreshViewByType("已接通", TYPE_CONNECTED);
			closeFragment();
		}

		@Override
		public void onSeatFree() {
			LogMgr.d(TAG5, "IAudioLiveObserver_onEndJoin");
			refreshViewByType("已挂断", TYPE_DISCONNECTED);
		}
	};
	private ObserverManager.Callback2 timeoutCallback;

	/**
	 * Any result other than -11 or 1 leaves the view as it was. The outcome then depends only on
	 * later observer events.
	 */
	private void requestJoin() {
		LogMgr.d(TAG5, "requestJoin " + anchorUid);

		int result = Modules.getGiftRecordModule().requestJoin(
				Modules.getLiveModule().getUid(),
				Modules.getLiveModule().getSid(), anchorUid);
		if (result == -11) {// 不在线
			refreshViewByType("主播已经下播", TYPE_DISCONNECTED);
		} else if (result == 1) {
			refreshViewByType("正在请求语音连接...",
					TYPE_REQUESTING);
		}
	}

	/**
	 * Changes no view here. The page reacts when onSeatResult delivers the cancel result.
	 */
	private void cancelJoin() {
		LogMgr.d(TAG5, "cancelJoin " + anchorUid);
		Modules.getGiftRecordModule()
				.requestCancel(
						Modules.getLiveModule().getUid(),
						Modules.getLiveModule().getSid(), anchorUid);
	}

	private void leaveChannel() {
		LogMgr.d(TAG5, "leaveChannel");
		// Passes the current room state as is, which may be null. The seat-free event then sets
		// the page to disconnected.
		RoomState roomState = Modules.getRoomMgr().getCurrentRoomState();
		Modules
				.getGiftRecordModule()
				.leaveChannel(true, roomState);
	}

	/**
	 * Closes by the class's simple name, the same name used for TAG5.
	 */
	private void closeFragment() {
		FragmentControl.getInstance().closeFragmentUp(
				AudioConnectionFragment.class.getSimpleName());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
		if (4 == requestCode) {
			// 系统权限列表对话框中用户选择了权限
			boolean isPermAllow = true;
			// Any denied entry makes the whole request count as refused. An empty grantResults
			// array leaves isPermAllow true and takes the success path.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					isPermAllow = false;
					break;
				}
			}
			if (isPermAllow == false) {
				// 某些权限被拒绝
				final KwDialog dialog = new KwDialog(getActivity(),
						-1);
				dialog.setTitle(R.string.kwjx_alert_title);
				dialog.setMessage("录音权限申请未开通，不能连麦");
				dialog.setOkButton(R.string.kwjx_alert_confirm,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								FragmentControl.getInstance().closeFragment();
							}
						});
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} else {
				// On success the page still closes, and the user has to start the connection
				// again.
				ToastUtil2.showToast("权限申请成功，请重新连麦");
				FragmentControl.getInstance().closeFragment();
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops a pending close from onEmpty from running after the view is gone.
		if (timeoutCallback != null) {

			ObserverManager.cancelCallback(timeoutCallback);
		}
	}
}
