/*
 * Manages the second video window and the opponent header during a PK battle; every playback path
 * is active only when the room state's sequence is 2. In that case the constructor attaches the
 * app and live-play observers, creates the player and sets up a half-width surface. When that
 * surface is created, it starts muted playback of the battle's opponent stream. Going to the
 * background or a non-1 live-play response stops playback, while code 1 restarts it. bindPkViews
 * wires the opponent header; a confirmed tap calls switchRoom, which notifies a room change at
 * most once every 5 seconds. setAnchor replaces the room state and rebuilds or tears down the
 * second view.
 */
package cn.zenrevik.show.ui.room.control;

import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveStream;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.AppObserver;
import cn.zenrevik.show.listener.LiveCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.liveplay.VideoPlaybackListener;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.common.KwDialog;

import com.facebook.drawee.view.SimpleDraweeView;

public class PkSwitchController {

	/**
	 * Its sequence being 2 is the gate checked by every play, stop and restart method.
	 */
	private RoomState anchorInfo;

	private SurfaceView secondSurface;

	private View rootView;

	private String logTag = getClass().getSimpleName();

	private MessageHost observerRegistry;

	private SurfaceHolder.Callback surfacecallback;
	// 播放器是否可用
	private boolean surfaceReady = false;
	/**
	 * Keeps startPlay from preparing the player twice; only stopPlay clears it.
	 */
	private boolean playing = false;

	private VideoPlaybackListener player;
	private View rootLayout;

	private int screenWidth = DeviceInfo.getScreenShortSide();

	private int contentHeight = DeviceInfo.getScreenLongSide()
			- DeviceInfo.getDisplayFlag();

	private OnPkModeListener listener;

	private boolean pkMode;

	private View pkSwitchLayout;
	private SimpleDraweeView pkHeadView;
	private TextView nicknameView;
	
	/**
	 * Stays 0 until the first successful switch, so the first switch is never throttled.
	 */
	private long lastSwitchTime;
	
	public interface OnPkModeListener {
		void onPkModeChanged(boolean pkMode);
	}
	
	AppObserver appObserver = new AppObserver() {
		@Override
		public void onVisibilityChanged(boolean visible, boolean forground) {
			// Leaving the foreground stops the second stream.
			if (visible == false && anchorInfo != null && 2 == anchorInfo.getSequence()) {
				stopPlay();
			}
		}
	};

	LiveCallbackAdapter liveObserver = new LiveCallbackAdapter() {
        @Override
		public void onResponse(Response2 response) {
			if (response == null) {
				return;
			}
			if (anchorInfo != null && 2 == anchorInfo.getSequence()) {
				// Response code 1 restarts playback; any other code stops it.
				if(response.code == 1){
					restartPlay();
				} else {
					stopPlay();
				}
			}
		} 
	};
	
	public PkSwitchController(View layout, final OnPkModeListener l, MessageHost registry) {
		observerRegistry = registry;
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_APP, appObserver,registry);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_LIVEPLAY, liveObserver, registry);
		this.listener = l;
		anchorInfo = Modules.getRoomModule().getRoomState();
		// The player is created only for sequence 2, and every method that uses it checks the same
		// condition first.
		if(anchorInfo != null && 2 == anchorInfo.getSequence()){
			player = new VideoPlaybackListener();
		}
		rootLayout  = layout;

		setupSecondView(layout);
	}

	private void setupSecondView(View layout){


		// The surface is looked up once and reused when setAnchor calls this again.
		if (secondSurface == null) {
			secondSurface = (SurfaceView) layout
					.findViewById(R.id.video_second_view);
		}
		if (anchorInfo == null || 2 != anchorInfo.getSequence()) {
			if(secondSurface != null){
				secondSurface.setVisibility(View.GONE);
			}
			return;
		}

		ViewGroup.LayoutParams params = secondSurface.getLayoutParams();
		// The window is half the short side wide at a 2:3 ratio; for example, a 1080 short side
		// gives 540 × 810.
		params.width = DeviceInfo.getScreenShortSide()/2;
		params.height = params.width*3/2;

		secondSurface.setVisibility(View.VISIBLE);
		// Places this surface above the main video surface so it stays visible.
		secondSurface.setZOrderMediaOverlay(true);
		surfacecallback = new SurfaceHolder.Callback() {

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Playback can begin only once the surface exists, so startPlay is driven from
				// here.
				surfaceReady = true;
				player.setDisplay(secondSurface);
				startPlay();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
									   int width, int height) {
				LogMgr.i(logTag, "surfaceChanged  " + "width:" + width + " "
						+ "height:" + height);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				surfaceReady = false;
			}
		};
		secondSurface.getHolder().addCallback(surfacecallback);

	}

	public void bindPkViews(View parent){
		pkSwitchLayout = parent.findViewById(R.id.pk_switch_ll);

		((RelativeLayout.LayoutParams)pkSwitchLayout.getLayoutParams()).leftMargin = DeviceInfo.getScreenShortSide()/2+ScreenUtility.dpToPx(4.0F);

		pkHeadView = (SimpleDraweeView) parent.findViewById(R.id.pk_head_sv);

		nicknameView = (TextView) parent.findViewById(R.id.second_nikename_txt);

		pkSwitchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
				dialog.setTitle(R.string.kwjx_alert_title);
				dialog.setMessage(R.string.alert_change_room);
				dialog.setOkButton(R.string.videoview_error_button, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						switchRoom();
					}
				});
				dialog.setCancelButton(R.string.login_prompt_cancle, null);
				dialog.setCancelable(false);
				dialog.show();	
			}
		});
		refreshHead();
	}

	//停止播放第二路视频
	public void stopSecondPlay(){
		if (anchorInfo == null || 2 != anchorInfo.getSequence()) {
			return;
		}
		// Removing the callback keeps a later surface creation from restarting playback.
		if(secondSurface != null && secondSurface.getHolder() != null && surfacecallback != null){
			secondSurface.getHolder().removeCallback(surfacecallback);
			secondSurface.setVisibility(View.GONE);
		}

		// Runs only in sequence 2, where the player exists.
		player.setShowMiddle(false);
		stopPlay();
	}

	public void startPlay(){
		if (anchorInfo == null ||  2 != anchorInfo.getSequence() )  {
			return;
		}
		BattleInfo  battInfo = Modules.getRoomModule().getBattleInfo();
		if(battInfo == null)
			return;
		LiveStream liveStream = battInfo.liveInfo;
		// An opponent stream with an empty URL is not played.
		if( liveStream == null || StringUtils.isNotEmpty(liveStream.getUrl() ) == false){
			return ;
		}
		UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
		if (userInfo == null) {
			return;
		}
		String nickName = userInfo.getDisplayName();
		if (liveStream == null || TextUtils.isEmpty(nickName)) {
			return;
		}
		// Returns if the stream is already playing.
		if (playing) {
			return;
		}
		player.setDisplay(secondSurface);
		String url = LivePlayResult.buildPlayUrl(liveStream);

		LogMgr.ifmt(logTag, "rtmpPlay, setUri: %s", url);
		player.setUri(url, true);
		player.setShowMiddle(true);
		// Prepares the stream, then mutes both channels so only the main room audio is heard.
		player.prepare(false);
		player.setVolume(0.0F, 0.0F);

		playing = true;
	}

	public void stopPlay() {
		if (anchorInfo == null || 2 != anchorInfo.getSequence() )  {
			return;
		}
		player.stop();
		playing = false;
	}

	public void refreshHead(){
	    if (nicknameView == null) {
			return;
		}
	
		BattleInfo battInfo = Modules.getRoomModule().getBattleInfo();
		if(battInfo == null)
			return;
		
		LiveUserInfo enemy = battInfo.enemy;
		if(enemy == null){
			return;
		}

		ImageLoader2.load(pkHeadView, enemy.getPic(), R.drawable.kwjx_def_user_icon);

        nicknameView.setText(enemy.getNickname());
	
	}

	private void restartPlay() {
		if (anchorInfo == null || 2 != anchorInfo.getSequence() ) {
			return;
		}
		// Stops first to clear the playing flag; otherwise startPlay would return early.
		stopPlay();
		player.setDisplay(secondSurface);
        startPlay();
	}
	
	public void switchRoom(){
		// Rejects switches within 5000 ms of the last successful one: with the last at 10000, a
		// tap at 13000 is refused and one at 15000 is accepted.
		if(lastSwitchTime !=0  && System.currentTimeMillis() < lastSwitchTime+5000){
				
				ToastUtil2.showToast("请不要频繁切换");
				return;
		}
		BattleInfo battInfo = Modules.getRoomModule().getBattleInfo();
		if(battInfo == null){
			ToastUtil2.showToast("切换失败，对方主播数据不存在");
			return;
		}
		
		LiveUserInfo enemy = battInfo.enemy;
		if(enemy == null){
			ToastUtil2.showToast("切换失败，对方主播数据不完整");
			return;
		}
		LiveRoom room = new LiveRoom();
		try {
			// The opponent room id must parse as a long; otherwise the switch fails with a toast
			// and the timestamp is not updated.
			room.setId(Long.valueOf(enemy.getRid()));
		} catch (NumberFormatException e) {
			ToastUtil2.showToast("切换失败，对方主播数据不完整");
			return;
		}
		if (anchorInfo != null && 2 == anchorInfo.getSequence()) {
			stopPlay();
		}
		RoomNotifier.notifyRecommendSingerChanged(room);
		
		// Recorded only after the notification, so failed attempts do not start the 5 s wait.
		lastSwitchTime = System.currentTimeMillis();
    }
	
	/**
	 * Stores the flag and forwards it to the listener when there is one.
	 */
	public void setPkMode(boolean pkMode){
		this.pkMode = pkMode;
		if(this.listener !=null){
			listener.onPkModeChanged(pkMode);
		}
	}

	/**
	 * stopSecondPlay runs before the assignment, so it checks the old state and tears down only a
	 * second view that was active. The player is then created if needed, and setupSecondView hides
	 * the surface or sets it up again.
	 */
	public void setAnchor(RoomState anchorInfo){
		if(anchorInfo == null || 2 != anchorInfo.getSequence()){
			stopSecondPlay();
		}
		this.anchorInfo = anchorInfo;
		if(anchorInfo != null && 2 == anchorInfo.getSequence()){
			if(player == null)
				player = new VideoPlaybackListener();
		}
		setupSecondView(rootLayout);
	}	
}
