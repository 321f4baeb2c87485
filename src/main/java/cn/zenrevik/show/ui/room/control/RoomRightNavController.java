/*
 * Drives a slide-in room side panel that shows either a login prompt or the signed-in user's
 * nickname, avatar and wealth-level progress, above a list of menu and anchor entries. Showing the
 * panel calls refreshAll, which sends requests through the room and live modules. Results come
 * back through the two observer adapters registered in the constructor; they store lists and call
 * refreshAdapters, which rebuilds the whole list from the current state. The flags
 * recommendLoaded, mediaRequested and giftInfoLoaded keep each request from repeating, and
 * resetRoomList clears two of them after the user reloads. Header and list clicks go through
 * onClick, and most of them close the panel with showRoot.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.HomeData;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.RoomPage;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.StringPair2;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.settings.PaySwitchConfig;
import cn.zenrevik.show.base.show.model.ShowItem;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.callback.ToggleCallback2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.mod.task.FollowRequest;
import cn.zenrevik.show.mod.task.TaskNotifier;
import cn.zenrevik.show.ui.adapter2.ChatMessageAdapter;
import cn.zenrevik.show.ui.room.adapter.GiftAnimSettingItem;
import cn.zenrevik.show.ui.room.adapter.RecommendAnchorItem;
import cn.zenrevik.show.ui.room.adapter.RecommendFollowItem;
import cn.zenrevik.show.ui.room.adapter.RoomMenuGameAdapter;
import cn.zenrevik.show.ui.room.adapter.RoomTaskItem;
import cn.zenrevik.show.ui.room.widget.ExchangeCoinPopup;
import cn.zenrevik.show.ui.show.stat.ShowClickReporter;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RoomRightNavController extends RoomPanel implements View.OnClickListener{
	private static final String TAG = RoomRightNavController.class.getSimpleName();
	private MessageHost roomManager;

	private Context context3;
	private ListView singerListView;
	private View singerFrame;
	private View singerTotalView;
	private View loginLayout;
	private View unLoginLayout;
	private SimpleDraweeView topLeftImage;
	private RelativeLayout topRelLayout;
	private TextView nameText;
	private TextView sufferText;
	private View topRightImage;
	private ImageView bottomLeftImage;
	private ImageView bottomRightImage;
	private ProgressBar levelProgressBar;
	private ImageView unLoginImage;
	private View bottomBarLayout;
	private View singerBgView;
	
	private ChatMessageAdapter listAdapter;
	private RoomTaskItem menuAdapter;
	private GiftAnimSettingItem giftAdapter;
	private RecommendFollowItem followAdapter;
	private RoomMenuGameAdapter recommendAdapter;
	
	private RedPacketPopupManager giftListener;
	private RoomH5GiftController h5GiftController;
	
	/**
	 * Once-per-load guards: giftInfoLoaded is set by setFollowList and cleared by resetRoomList,
	 * recommendLoaded covers the game menu, and mediaRequested is set on the first
	 * recommend-anchor request and never cleared here.
	 */
	private boolean giftInfoLoaded;
	private boolean recommendLoaded;
	private boolean mediaRequested;
	
	/**
	 * Source lists for the anchor rows; while null they render as a single empty row.
	 */
	private ArrayList<LiveRoom> recommendSingers;
	private List<LiveRoom> followSingers;
	
	public RoomRightNavController(Context context, View root, RedPacketPopupManager listener, 
			MessageHost manager ,RoomH5GiftController h5GiftController) {
		super(context, root, false);
		// h5GiftController must be assigned before initViews, because initViews only creates
		// giftAdapter when that controller exists and reports itself available.
		this.context3 = context;
		this.giftListener = listener;
		this.h5GiftController = h5GiftController;
		initRootView(root);
		initViews();
		roomManager = manager;
		// Both observers are registered with the same MessageHost, so room and user-info callbacks
		// arrive through roomManager.
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomObserver, roomManager);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, userInfoObserver, roomManager);
		bindClickListeners();
	}
	
	void initViews() {
		loginLayout = view.findViewById(R.id.room_right_nav_login_rel);
		unLoginLayout = view.findViewById(R.id.room_right_nav_un_login_rel);
		unLoginImage = (ImageView) view.findViewById(R.id.room_right_nav_un_login);
		topLeftImage = (SimpleDraweeView) view.findViewById(R.id.room_right_nav_top_left_image);
		topRelLayout = (RelativeLayout) view.findViewById(R.id.other_singer_view_rel_top);
		nameText = (TextView) view.findViewById(R.id.room_right_nav_top_name);
		sufferText = (TextView) view.findViewById(R.id.room_right_nav_top_suffer);
		topRightImage = view.findViewById(R.id.room_right_nav_top_right_image);
		bottomLeftImage = (ImageView) view.findViewById(R.id.room_right_nav_bottom_left_image);
		bottomRightImage = (ImageView) view.findViewById(R.id.room_right_nav_bottom_right_image);
		levelProgressBar = (ProgressBar) view.findViewById(R.id.room_right_nav_bottom_up_bar);
		bottomBarLayout = view.findViewById(R.id.room_right_nav_bottom_bar_rel);
		// Both adjustments assume the status bar overlaps the panel top and push the content down
		// by its height.
		adjustLayoutHeight(view.findViewById(R.id.room_right_top_one));
		adjustRecommendMargin(loginLayout);
		singerListView = (ListView)view.findViewById(R.id.other_singer_view_list);
		singerListView.setDividerHeight(0);
		singerListView.setDivider(null);
		listAdapter = new ChatMessageAdapter();
		singerListView.setAdapter(listAdapter);
		menuAdapter = new RoomTaskItem(this);
		if (h5GiftController != null && h5GiftController.isAvailable()) {
			giftAdapter = new GiftAnimSettingItem(h5GiftController);
		}
		followAdapter = new RecommendFollowItem(context3,this);
		// Builds the list once with whatever data is present; later callbacks rebuild it.
		refreshAdapters();
	}

	private void bindClickListeners() {
		topRightImage.setOnClickListener(this);
		topRelLayout.setOnClickListener(this);
		unLoginImage.setOnClickListener(this);
	}
	
	/**
	 * Rebuilds the list from scratch in a fixed order: task item, game menu, gift setting,
	 * follow/recommend switch, then rows of anchors for the selected tab. Any adapter that is
	 * still null is skipped, so the game menu only appears after applyRoomList has created it.
	 */
	private void refreshAdapters() {
		listAdapter.clearItems();
		if(menuAdapter != null) {
			listAdapter.addItem(menuAdapter);
		}
		if (recommendAdapter != null) {
			recommendAdapter.refresh();
			listAdapter.addItem(recommendAdapter);
		}
		if (giftAdapter != null) {
			listAdapter.addItem(giftAdapter);
		}
		if(followAdapter != null) {
			listAdapter.addItem(followAdapter);
		}
		
		// The anchor rows for only one tab are appended, chosen by the switch state on
		// followAdapter.
		if (followAdapter != null) {
			if(followAdapter.isFollowing()) {
				fillFollowAdapter();
			} else {
				fillRecommendAdapter();
			}
		}
		listAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Draws the header first from the cached user using richUpLeft, then asks for fresh experience
	 * data; onDetailResult later redraws it with that value.
	 */
	private void refreshUserNav() {
		if (!Modules.getLiveModule().isLogin()) {
			unLoginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
		} else {//已经登录，需要显示用户名和头像
			refreshUserInfo(null);
			UserInfo2 info = Modules.getLiveModule().getCurrentUser();
			if (info != null) {
				Modules.getRoomModule().requestExperience(info.getDisplayName());
			}
		}
	}
	
	/**
	 * A null experienceInfo means the cached richUpLeft is used. Both the rich level and the
	 * experience string must be numeric, because they are parsed with Integer.valueOf and
	 * Long.valueOf.
	 */
	private void refreshUserInfo(StringPair2 experienceInfo) {
		if (Modules.getLiveModule().isLogin()) {//已经登录，需要显示用户名和头像
			UserInfo2 currentUserPageInfo = Modules.getLiveModule().getCurrentUser();
			LogMgr.i(TAG,"当前登录用户的currentUserPageInfo："+ currentUserPageInfo);
			if (currentUserPageInfo != null) {
				unLoginLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);
				String imageUrl = currentUserPageInfo.getPicUrl();
				if (StringUtils.isNotEmpty(imageUrl)) {
					ImageLoader2.loadImage(topLeftImage, currentUserPageInfo.getPicUrl());
				}
				String nickname = currentUserPageInfo.getNickname();
				LogMgr.i(TAG,"当前登录用户的nickname："+ nickname);	
				nameText.setText(nickname);
				//当前财富的经验值
				String suffer = currentUserPageInfo.getRichUpLeft();
				if(experienceInfo != null) {
					//判断用户等级经验值
					suffer = experienceInfo.getFirst();
				}
				sufferText.setText("升级还需要"+ suffer + "经验");
				String richlvl = currentUserPageInfo.getRichLevel();
				LogMgr.i(TAG,"用户的等级level："+ richlvl);	
				if (richlvl != null) {
					int resId = KwLevelUtils.getInstance().getRichLevelImageResId(
							richlvl, R.drawable.class);
					if (resId > 0) {
						Drawable d = context3.getResources()
								.getDrawable(resId);
						if (d != null) {
							bottomLeftImage.setImageDrawable(d);
						}
					}
					// At level 40 and above the progress bar, the next-level icon and the bar
					// layout are hidden.
					if(Integer.valueOf(richlvl).intValue() >= 40) {
						bottomBarLayout.setVisibility(View.GONE);
						levelProgressBar.setVisibility(View.GONE);
						bottomRightImage.setVisibility(View.GONE);
					} else {//小于40级时，显示经验条
						bottomBarLayout.setVisibility(View.VISIBLE);
						levelProgressBar.setVisibility(View.VISIBLE);
						bottomRightImage.setVisibility(View.VISIBLE);
						int nextLevelIconResId = KwLevelUtils.getInstance().getRichLevelImageResId(
								String.valueOf(Integer.parseInt(richlvl) + 1), R.drawable.class);
						if (nextLevelIconResId > 0) {
							Drawable d = context3.getResources()
									.getDrawable(nextLevelIconResId);
							if (d != null) {
								bottomRightImage.setImageDrawable(d);
							}
						}
						//下一等级的经验值
						long LevelNum = KwLevelUtils.getRichLevelNum(Integer.valueOf(
								richlvl).intValue() + 1);
						long otherBasevalue = KwLevelUtils.getRichLevelNum(Integer.valueOf(
								richlvl).intValue() + 1);
						//用户当前升级还差的经验
						long richUpLeft = Long.valueOf(suffer);
						// Progress is the share of the next level's total that has been earned: if
						// that total is 1000 and 250 is still needed, (1000 - 250) / 1000 * 100
						// gives 75.
						double up = ((double)(otherBasevalue - richUpLeft)/LevelNum)*100;
						levelProgressBar.setProgress((int) up);
					}
				}
			}
		} else {
			unLoginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
		}
	}

	public void setGiftListener(RedPacketPopupManager giftListener) {
		this.giftListener= giftListener;
	}
	
	/**
	 * Fetches views from the activity root rather than the panel view, and hands singerTotalView
	 * to the base class as the panel.
	 */
	private void initRootView(View root) {
		singerFrame = root.findViewById(R.id.other_singer_fl);
		singerFrame.setVisibility(View.VISIBLE);
		singerTotalView = root.findViewById(R.id.other_singer_view_total_rel);
		singerBgView = root.findViewById(R.id.other_singer_bg);
		singerBgView.setOnClickListener(this);
		setPanelView(singerTotalView);
	}
	
    /**
     * The cast needs the view's parent to be a RelativeLayout; below KitKat nothing changes.
     */
    private void adjustRecommendMargin(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view == null) return;
            int statusBarHeight = ScreenUtility.getStatusBarHeight(context3);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }
	
    /**
     * Adds the status bar height to the view's fixed height; the parent must be a LinearLayout for
     * this cast.
     */
    private void adjustLayoutHeight(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view == null) return;
            int statusBarHeight = ScreenUtility.getStatusBarHeight(context3);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = layoutParams.height + statusBarHeight;
            view.setLayoutParams(layoutParams);
        }
    }
    
	@Override
	protected void onPanelShown() {
		if(singerFrame != null) {
			singerFrame.setVisibility(View.VISIBLE);
		}
		if(singerBgView != null) {	
			singerBgView.setBackgroundResource(R.color.black50);
			singerBgView.setVisibility(View.VISIBLE);
		}
		if(singerTotalView != null) {
			singerTotalView.setVisibility(View.VISIBLE);
		}
		refreshAll();
	}
	
	@Override
	protected void onPanelHidden() {
		if(singerFrame != null) {
			singerFrame.setVisibility(View.GONE);
		}
		if(singerBgView != null) {	
			singerBgView.setVisibility(View.GONE);
		}
		if(singerTotalView != null) {
			singerTotalView.setVisibility(View.GONE);
		}
	}
	
	public void release() {
	}
	
	/**
	 * When the user is not logged in, calls AlertDialogs.closeRoomAlert and returns false.
	 */
	private boolean checkLoggedIn() {
		if (!Modules.getLiveModule().isLogin()) {
			AlertDialogs.closeRoomAlert();
			return false;
		}
		return true;
	}
	

	private void refreshAll() {
		refreshUserNav();
		loadRoomList();
		requestMediaType();
		requestRoomStatus();
	}

	/**
	 * Brings back the task bubble that a click on the task item hides.
	 */
	public void resetPosition() {
		if(menuAdapter != null) {
			menuAdapter.setBubbleVisibility(View.VISIBLE);//显示气泡
		}
	}
	
	/**
	 * If home data has no games yet, requests the list; onMemberListLoaded then sets the flag and
	 * retries from the home data.
	 */
	private void loadRoomList() {
		if (recommendLoaded) {
			return;
		}
		if (applyRoomList()) {
			recommendLoaded = true;
		} else {
			Modules.getRoomModule().requestGameList(1);
		}
	}
	
	/**
	 * Returns true whenever home data has games, even when the channel check below skips the
	 * adapter, so loadRoomList still marks the menu as loaded.
	 */
	private boolean applyRoomList() {
		HomeData homeData = Modules.getRoomModule().getHomeData();
		if (homeData != null && homeData.gameList != null
				&& homeData.gameList.size() > 0) {
			List<ShowItem> gameList = homeData.gameList;
			String highestLevel = "0";
			UserInfo2 currentUserPageInfo = Modules.getLiveModule().getCurrentUser();
			if (currentUserPageInfo != null) {
				String richlvl = currentUserPageInfo.getRichLevel();
				if(StringUtils.isNotEmpty(richlvl)) {
					highestLevel = currentUserPageInfo.getRichLevel();
				}
			}
			// Removes, in place, from the shared home data list, every game whose rich level is
			// above the user's (default "0"); i-- makes up for the shift after a removal. With the
			// user at 5 and games at 3, 10 and an empty level, the games at 3 and at the empty
			// level stay.
			for (int i = 0; i < gameList.size(); i++) {
				ShowItem item = gameList.get(i);
				String level = item.getRichlvl();
				if (StringUtils.isNotEmpty(level)
						&& (Long.parseLong(highestLevel) < Long
								.parseLong(level))) {
					gameList.remove(item);
					i--;
				}
			}
			// Because && binds tighter than ||, this passes on any non-huawei channel, or on
			// huawei when hwPb equals 1.
			if(AppInfo.getChannel().equalsIgnoreCase("huawei") && AppConfig2.hwPb == 1 || !AppInfo.getChannel().equalsIgnoreCase("huawei")) {
				// 华为渠道需要开关为1才显示
				if (recommendAdapter == null) {
					recommendAdapter = new RoomMenuGameAdapter(this);
				}
				recommendAdapter.setItems(gameList);
				refreshAdapters();
			}
			return true;
		} else {
			return false;
		}
	}
	
	private void requestMediaType() {
		if (mediaRequested) {
			return;
		}
		// gestureAllowed comes from the base panel and picks audio or video anchors.
		if(gestureAllowed){
			Modules.getRoomModule().requestRecommendSingers(MediaType2.audio,"50");
		}else{
			Modules.getRoomModule().requestRecommendSingers(MediaType2.video,"50");
		}
		mediaRequested = true;
	}
	
	/**
	 * A null input leaves an empty list, so the recommend tab shows one empty row.
	 */
	private void setRecommendSingers(ArrayList<LiveRoom> items) {
		if (recommendSingers == null) {
			recommendSingers = new ArrayList<LiveRoom>();
		}
		recommendSingers.clear();
		if (items != null) {
			recommendSingers.addAll(items);
		} else {
			recommendSingers.addAll(new ArrayList<LiveRoom>());
		}
		refreshAdapters();
	}
	
	/**
	 * giftInfoLoaded is not set here; it is set when the answer reaches setFollowList through
	 * onPageLoaded. The type is 2 for app type 601 and 1 otherwise.
	 */
	private void requestRoomStatus() {
		if (giftInfoLoaded) {
			return;
		}
		FollowRequest request = new FollowRequest();
		String userId = String.valueOf(Modules.getLiveModule().getUserId());
		String sessionId = Modules.getLiveModule().getSessionId();
		int type = 1;
		if(FeatureFlags.getAppType() == 601) {
			type = 2;
		}
		request.loadUserInfoByType(userId, sessionId, type);
	}
	
	/**
	 * After the first page is accepted, later pages are ignored until resetRoomList clears the
	 * flag; a null page is stored as an empty list.
	 */
	private void setFollowList(RoomPage page) {
		if (giftInfoLoaded) {
			return;
		}
		if (page == null) {
			followSingers = new ArrayList<LiveRoom>();
		} else {
			followSingers = page.items;
		}
		giftInfoLoaded = true;
		refreshAdapters();
	}
	
	/**
	 * Clearing gameList makes applyRoomList fail, so loadRoomList asks for the games again. The
	 * refetch only happens when home data already had a list.
	 */
	private void resetRoomList() {
		giftInfoLoaded = false;
		HomeData homeData = Modules.getRoomModule().getHomeData();
		if(homeData != null && homeData.gameList != null) {
			homeData.gameList = null;
			recommendLoaded = false;
			loadRoomList();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Task and sign-in require canClick; when that check fails the panel still closes.
		if (id == R.id.room_menu_task_ll) {
			if (!canClick()) {
				showRoot();
				return;
			}
			if(menuAdapter != null) {
				menuAdapter.setBubbleVisibility(View.GONE);
			}
			showTaskDialog();
			showRoot();
			reportSign();
		} else if (id == R.id.room_menu_sign_ll) {
			if (!canClick()) {
				showRoot();
				return;
			}
			JumpUtils.jumpToSignIn(1);
			showRoot();
			reportSign();
		} else if (id == R.id.room_menu_ranking_ll) {
			if(gestureAllowed){
				JumpUtils.jumpToAudioRanking(1, true);
			}else{
				JumpUtils.jumpToRankMainLiveShow();
			}
			showRoot();
		} else if (id == R.id.room_menu_exchange_ll) {
			// A user with status "2" gets a toast instead of the exchange popup, and the panel
			// stays open.
			if(Modules.getLiveModule().isLogin()) {
				UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
				if(userInfo != null) {
					if (!"2".equals(userInfo.getStatus())) {
						new ExchangeCoinPopup(context3).show(v);
						showRoot();
					} else {
						ToastUtil2.showToast("主播用户请在个人中心进行兑换！");
					}
				}
			} else {
				showRoot();
				AlertDialogs.closeRoomAlert();
			}
		} else if (id == R.id.room_menu_game_ll) {
			// If AlertDialogs shows a popup, the click stops here without closing the panel.
			if (AlertDialogs.showPopupIfEnabled()) {
				return;
			}
			Object tag = v.getTag(R.id.tag_first);
			if (tag != null && tag instanceof ShowItem) {
				if (!canClick()) {
					showRoot();
					return;
				}
				ShowItem item = (ShowItem) tag;
				if(item == null) {
					return;
				}
				//通知抽奖观察者
				ObserverManager.notifyObservers(ObserverType.OBSERVER_GLGIFT,
							new ObserverManager.ObserverCallback<ToggleCallback2>() {
								@Override
								public void call() {
									observer.onToggled(false);
								}
				});
				if(canHandleItem(item)) {
					String title = null;
					// If decoding fails, title stays null and the page opens without a title.
					try {
						title = StringUtils.decodeUrl(item.getTitle(), "utf-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					JumpUtils.jumpToWebMall(item.getUrl(), title, null, false);
					reportSign();
					new ShowClickReporter().report(item.getId(), 1);
				}
				showRoot();
			}
		} else if (id == R.id.room_right_nav_top_right_image) {//用户信息
			UserInfo2 currentUserPageInfo = Modules.getLiveModule().getCurrentUser();
			if(currentUserPageInfo != null) {
				String uid = currentUserPageInfo.getDisplayName();
				if(!TextUtils.isEmpty(uid)) {
					showRoot();
					JumpUtils.jumpToAnchorInfo(uid, 0);
				}
			}
		} else if (id == R.id.room_right_nav_un_login) {//未登录
			showRoot();
			checkLoggedIn();
		} else if (id == R.id.menu_right_recommend_left
				|| id == R.id.menu_right_recommend_right) {
			// Picking the room the user is already in shows a toast and keeps the panel open; any
			// other room closes the panel and is announced through RoomNotifier.
			Object tag = v.getTag();
			if (tag != null && tag instanceof LiveRoom) {
				LiveRoom room = (LiveRoom) tag;
				RoomState state = Modules.getRoomModule().getRoomState();
				if(state != null && StringUtils.isNotEmpty(state.getRoomId())){
					if(state.getRoomId().equals(String.valueOf(room.getRoomId()))){
						ToastUtil2.showToast("已经在当前直播间");
						return;
					}
				}
				showRoot();
				RoomNotifier.notifyRecommendSingerChanged(room);
			}
		} else if (id == R.id.room_right_nav_recommend) {
			// Switching to the recommend tab calls requestMediaType, which does nothing after the
			// first request.
			if(!followAdapter.isFollowing()) {
				return;
			}
			if(followAdapter != null) {
				followAdapter.setFollowing(false);
			}
			refreshAdapters();
			requestMediaType();
		} else if (id == R.id.room_right_nav_follow) {
			// Switching to the follow tab only requests the follow list when the user is logged
			// in.
			if(followAdapter.isFollowing()) {
				return;
			}
			if(followAdapter != null) {
				followAdapter.setFollowing(true);
			}
			refreshAdapters();
			if(Modules.getLiveModule().isLogin()) {
				requestRoomStatus();
			}
		} else if (id == R.id.menu_right_recommend_tip_text) {
			if(Modules.getLiveModule().isLogin()) {
				if(followAdapter != null && followAdapter.isFollowing()) {
					followAdapter.resetSelection();
				}
			}
		} else if(id == R.id.other_singer_bg) {
			showRoot();
		} 
	}
	
	/**
	 * Notifies TaskNotifier with status 1 only when the live type is not 4, 2 or 5, the pay switch
	 * config is enabled, and the live flag is not "1".
	 */
	private void reportSign(){
		RoomState roomState = Modules.getRoomModule().getRoomState();
		if(roomState != null){
			if(roomState.getLiveType() != 4 && roomState.getLiveType() != 2 && roomState.getLiveType() != 5){
				PaySwitchConfig taskConfig = Modules.getLiveModule().getPaySwitchConfig();
				if(taskConfig != null && taskConfig.isEnabled() && !"1".equals(roomState.getLiveFlag())){
					TaskNotifier.notifyStatus(1);
				}
			}
		}
	}
	
	@Override
	public void showRoot() {
		super.showRoot();
		dismissPanelIfOpen();
		if(followAdapter != null) {
			followAdapter.clearFollowing();
		}
		refreshAdapters();
	}
	
    /**
     * Returns false for a click that UiUtils reports as repeated within 1000, for a logged-out
     * user (who also gets the alert), while the slide animation is running, or when the list is
     * not on screen.
     */
    public boolean canClick(){
    	if(UiUtils.isRepeatedClick(1000)){
    		return false;
    	}
    	if(!checkLoggedIn()){
    		return false;
    	}
    	if(slideOutListener != null && !slideOutListener.getRunning() && singerListView.isShown()){
    		return true;
    	}
    	return false;
    }
	
	/**
	 * 是否继续处理对应位置的点击，红包项返回false
	 */
	public boolean canHandleItem(ShowItem item){
		// "sendpacket" items open the red-packet dialog through giftListener and block the normal
		// web jump.
		if (item != null && "sendpacket".equals(item.getType())) {
			if(giftListener != null){
				giftListener.showDialog();
			}
			return false;//拦截直接返回
		}
		return true;
	}
	
	/**
	 * 显示任务对话框
	 */
	public void showTaskDialog(){
		JumpUtils.jumpToWebMallNoBar(LiveUrls.getTaskUrl(), "任务", true, false);
	}
	

	/**
	 * 加载关注
	 */
	private void fillFollowAdapter() {
		// Groups the follow list into rows of two and skips null entries, so a row can hold fewer
		// than two. For five anchors the rows are [0,1], [2,3] and [4].
		if (followSingers == null || followSingers.size() <= 0) {
			RecommendAnchorItem item = new RecommendAnchorItem(context3,
					true, new ArrayList<LiveRoom>(), this);
			listAdapter.addItem(item);
		} else {
			LogMgr.i(TAG, "关注的主播的个数list.size()的个数："+ followSingers.size());
			if (followSingers != null && followSingers.size() > 0) {
				int index = 0;
				int count = followSingers.size();
				while (index < count) {
					List<LiveRoom> items = new ArrayList<LiveRoom>(2);
					for (int i = index; i < count && i < index + 2; i++) {
						LiveRoom item = followSingers.get(i);
						if (item != null) {
							items.add(item);
						}
					}
					RecommendAnchorItem item = new RecommendAnchorItem(
							context3, true, items, this);
					listAdapter.addItem(item);
					index += 2;
				}
			}
		}
	}
	/**
	 * 推荐主播
	 */
	private void fillRecommendAdapter() {
		// Same pairing as fillFollowAdapter, but these rows are built for the recommend tab.
		if (recommendSingers == null || recommendSingers.size() <= 0) {
			RecommendAnchorItem item = new RecommendAnchorItem(context3,
					false, new ArrayList<LiveRoom>(), this);
			listAdapter.addItem(item);
		} else {
			LogMgr.i(TAG, "推荐主播recommendSingers.size()的个数："
					+ recommendSingers.size());
			if(recommendSingers != null && recommendSingers.size() >0) {
				int index = 0;
				int count = recommendSingers.size();
				while(index < count) {
					List<LiveRoom> items = new ArrayList<LiveRoom>(2);
					for(int i = index; i < count && i < index + 2; i++) {
						LiveRoom item = recommendSingers.get(i);
						if(item != null) {
							items.add(item);
						}
					}
					RecommendAnchorItem item = new RecommendAnchorItem(context3,false, items, this);
					listAdapter.addItem(item);
					index += 2;
				}
			}
		}
	}
	
	private ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {

		@Override
		public void onUserLoaded(boolean sucess, UserInfo2 pageInfo, String errorMessage) {
			LogMgr.i(TAG, "收到IUserInfoObserver_onMyInfoFinish的通知，sucess的值：" + sucess);	
			// After a successful user reload, the level-filtered game menu and the follow list are
			// fetched again.
			if (sucess) {
				resetRoomList();
			}
		}

		@Override
		public void onPageLoaded(boolean isSuc, String errorMsg, RoomPage pageInfo) {
			// A failed or empty answer still goes through setFollowList, so the follow tab shows
			// an empty row instead of waiting.
			if (isSuc && pageInfo != null) {
				setFollowList(pageInfo);
			} else {
				setFollowList(null);
			}
		}
		
		@Override
		public void onStatusError(boolean isSuc, int flag, String html5url) {
			// flag 0 puts the gift setting item into its invisible state; any other flag clears
			// that state.
			if(isSuc && giftAdapter != null){
				giftAdapter.setInvisibleState(flag == 0);
			}
		}

	};

	private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
		@Override
		public void onRoomUsersLoaded(ResultCode code, ArrayList<LiveRoom> items) {
			// Failure and an empty result are treated alike, as an empty recommend list.
			if (code == ResultCode.SUCCESS && items != null && items.size() > 0) {
				setRecommendSingers(items);
			} else {
				setRecommendSingers(null);
			}
		}
		@Override
		public void onMemberListLoaded(ResultCode code, List<ShowItem> gifts) {
			// Only the first callback is handled. The gifts argument is used only to check that
			// the call succeeded; applyRoomList reads the games again from home data.
			if(!recommendLoaded) {
				recommendLoaded = true;
				if(ResultCode.SUCCESS == code) {
					if(gifts != null && gifts.size() > 0) {
						applyRoomList();
					} 
				}
			}
		}

		@Override
		public void onDetailResult(boolean isSuc, StringPair2 experienceInfo) {
			LogMgr.i(TAG, "IRoomMgrObserver_onGetExperience!!!"
					+ "isSuccess:" + isSuc + "  experienceInfo:"
					+ experienceInfo);
			if (isSuc && experienceInfo != null) {
				refreshUserInfo(experienceInfo);
			}
		}
	};	
}
