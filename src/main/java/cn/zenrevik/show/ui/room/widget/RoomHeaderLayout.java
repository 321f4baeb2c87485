/*
 * Renders the header strip of a live room: the anchor's avatar, name, fan count and follow button,
 * up to three audience avatars with a viewer count, the top-contributor banner, the hourly-rank
 * entry with its hint, and the headline broadcast animation. Data arrives by two paths. Callers
 * push it through the public setters such as setUserInfo, setAudienceCount, refreshUserList and
 * refreshHourList. The room and user observers bound in setMessageHostAndAttachMessageIfNeed react
 * to module results such as follow changes, anchor wealth, rank queries and headline orders.
 * Shared fields (current anchor, follow flag, cached rank and gap, last top contributor, roomType)
 * decide what each later update shows, and every click is routed through the single onClick.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserWealth;
import cn.zenrevik.show.base.utils.AudioModeHelper;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.popwindow.LiveGuardPopup;
import cn.zenrevik.show.ui.theheadlines.HeadLineLayout;
import cn.zenrevik.show.ui.theheadlines.HeadlineNotifier;
import cn.zenrevik.show.ui.theheadlines.HeadlineOrder;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房间头部布局
 */
public class RoomHeaderLayout extends FrameLayout implements View.OnClickListener {

	private static final String LOG_TAG = "RoomHeaderLayout";

	// 房间头控件
	private RelativeLayout roomInfoLayout;
	private SimpleDraweeView roomHeadImage;
	private TextView roomNameText;
	private TextView fansCountText;
	private ImageView attentionButton;
	private LinearLayout roomLayout;
	private RelativeLayout roomRootLayout;
	private RelativeLayout audience1Layout;
	private SimpleDraweeView audience1Image;
	private RelativeLayout audience2Layout;
	private SimpleDraweeView audience2Image;
	private RelativeLayout audience3Layout;
	private SimpleDraweeView audience3Image;
	private TextView audienceCountText;
	private ImageButton closeButton;
	private LinearLayout contributionLayout;
	private TextView contributionButton;
	private TextView hourListButton;
	private LinearLayout tagLayout;
	private TextView singerTagText1;
	private TextView singerTagText2;
	private HeadLineLayout headLineLayout; // 头条广播的动画布局
	private ContributionFirstLayout contributionFirstLayout;
	private View rootView;
	private View liveGuardView;
	private View divideLineView; // 小时榜按钮旁的分隔线

	// 头条广播动画View
	private ImageView headlineAnimView;
	private AnimationDrawable headlineAnimation;
	private View fragmentRootView;

	/**
	 * Index-parallel to audienceImages: slot i is the container whose tag holds the LiveUserInfo
	 * drawn in audienceImages[i]; both arrays are filled in initViews.
	 */
	private RelativeLayout[] audienceLayouts = new RelativeLayout[3];
	private SimpleDraweeView[] audienceImages = new SimpleDraweeView[3];
	/**
	 * A new timer is created each time setFocusStatus sees the followed state; release cancels the
	 * current one.
	 */
	private CountDownTimer2 attentionTimer;
	/**
	 * True when the last setFocusStatus received "2"; followCurrentUser returns early while it is
	 * set, so a follow request is not sent again.
	 */
	boolean followed = false;
	/**
	 * Stays -1 until a fan count arrives; onAnchorUpdated overwrites it even when the new count is
	 * not positive.
	 */
	private int fansNum = -1;
	private MessageHost messageHost;
	// 当前主播信息
	private LiveUserInfo currentUserInfo;
	private HeadLayoutListener headClickListener;
	/**
	 * Last user shown in the top-contributor banner; compared by id so the banner animates only
	 * when the leader changes.
	 */
	private LiveUserInfo contributionFirstUser;
	/**
	 * Rank and coin gap from the last refreshHourList; refreshHourListOnGift adjusts the gap
	 * locally between those updates.
	 */
	private int currentRank;
	private int currentDiff;
	/** 关闭按钮是否已被点击 */
	public boolean headerClosed;

	public int getRoomType() {
		return roomType;
	}

	/**
	 * The type is stored before refreshRoomStyle runs because that method reads it back through
	 * getRoomType.
	 */
	public void setRoomType(int mode) {
		this.roomType = mode;
		refreshRoomStyle();
	}

	/**
	 * Only setRoomType reapplies the styles, so the inflated layout keeps its own backgrounds
	 * until it is called.
	 */
	private int roomType = 1;

	/**
	 * 头条数据处理
	 */
	private HeadlineNotifier headlineManager = new HeadlineNotifier();

	public RoomHeaderLayout(Context context) {
		super(context);
		initViews(context);
	}

	public RoomHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RoomHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Inflating with this as root attaches the layout to this FrameLayout and returns this view,
	 * so rootView.findViewById and findViewById search the same tree.
	 */
	private void initViews(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.kwjx_layout_pc_head, this);

		// 初始化View
		roomInfoLayout = (RelativeLayout) findViewById(R.id.ll_room_lin);
		roomHeadImage = (SimpleDraweeView) findViewById(R.id.iv_room_head);
		roomNameText = (TextView) findViewById(R.id.tv_room_name);
		fansCountText = (TextView) findViewById(R.id.tv_room_fans_count);
		attentionButton = (ImageView) findViewById(R.id.btn_room_attention);
		audience1Layout = (RelativeLayout) findViewById(R.id.rl_room_audience1);
		audience1Image = (SimpleDraweeView) findViewById(R.id.iv_room_audience1);
		audience2Layout = (RelativeLayout) findViewById(R.id.rl_room_audience2);
		audience2Image = (SimpleDraweeView) findViewById(R.id.iv_room_audience2);
		audience3Layout = (RelativeLayout) findViewById(R.id.rl_room_audience3);
		audience3Image = (SimpleDraweeView) findViewById(R.id.iv_room_audience3);
		audienceCountText = (TextView) findViewById(R.id.tv_room_audience);
		closeButton = (ImageButton) findViewById(R.id.btn_room_close);
		contributionLayout = (LinearLayout) findViewById(R.id.ll_room_contribution_root);
		contributionButton = (TextView) findViewById(R.id.btn_room_contribution);
		hourListButton = (TextView) findViewById(R.id.btn_room_hourlist);
		tagLayout = (LinearLayout) findViewById(R.id.ll_room_tag);
		singerTagText1 = (TextView) findViewById(R.id.tv_room_tag1);
		singerTagText2 = (TextView) findViewById(R.id.tv_room_tag2);
		headlineAnimView = (ImageView) findViewById(R.id.iv_headline_anim);
		headLineLayout = (HeadLineLayout) findViewById(R.id.tv_room_headline);
		roomLayout = (LinearLayout) findViewById(R.id.ll_room);
		roomRootLayout = (RelativeLayout) findViewById(R.id.rl_room);
		contributionFirstLayout = (ContributionFirstLayout) findViewById(R.id.layout_contribution_first);
		liveGuardView = rootView.findViewById(R.id.imvg_live_guard);
		divideLineView = rootView.findViewById(R.id.divide_line);

		// Filling the arrays lets refreshAudienceViews address the three slots by index.
		audienceLayouts[0] = audience1Layout;
		audienceLayouts[1] = audience2Layout;
		audienceLayouts[2] = audience3Layout;
		audienceImages[0] = audience1Image;
		audienceImages[1] = audience2Image;
		audienceImages[2] = audience3Image;

		// 设置点击事件

		roomHeadImage.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		contributionButton.setOnClickListener(this);
		hourListButton.setOnClickListener(this);
		singerTagText1.setOnClickListener(this);
		singerTagText2.setOnClickListener(this);
		audienceCountText.setOnClickListener(this);
		audience1Layout.setOnClickListener(this);
		audience2Layout.setOnClickListener(this);
		audience3Layout.setOnClickListener(this);
		roomInfoLayout.setOnClickListener(this);
		contributionFirstLayout.setOnClickListener(this);

		headLineLayout.setOnStateChangedListener(new HeadLineLayout.StateListener() {

			@Override
			public void onCountdown(int currentState) {
				// State 0 plays the sparkle once: the AnimationDrawable is taken from the view
				// background and made one-shot only on first use, then the view is shown and
				// hidden again 560 ms later. The cast requires that background to be an
				// AnimationDrawable.
				if (currentState == 0) {
					if (headlineAnimation == null) {
						headlineAnimation = (AnimationDrawable) headlineAnimView
								.getBackground();
						headlineAnimation.setOneShot(true);
					}
					headlineAnimation.start();
					headlineAnimView.setVisibility(View.VISIBLE);
					headlineAnimView.postDelayed(new Runnable() {
						@Override
						public void run() {
							headlineAnimView.setVisibility(View.GONE);
						}
					}, 560);
				}
			}
		});
		liveGuardView.setOnClickListener(this);
	}

	/**
	 * Types 3 and 11 share one set of backgrounds, including one on the whole header; every other
	 * type uses the alternate set and clears the header background with resource 0.
	 */
	private void refreshRoomStyle() {
		if (getRoomType() == 3
				|| getRoomType() == 11) {
			tagLayout.setBackgroundResource(R.drawable.kwjx_room_bg_input_edit2);
			contributionLayout
					.setBackgroundResource(R.drawable.kwjx_room_bg_input_edit2);
			roomRootLayout
					.setBackgroundResource(R.drawable.kwjx_room_bg_input_edit2);
			rootView.setBackgroundResource(R.drawable.bg_room_head);
		} else {
			tagLayout.setBackgroundResource(R.drawable.kwjx_room_header_ranking);
			contributionLayout
					.setBackgroundResource(R.drawable.kwjx_room_header_ranking);
			roomRootLayout.setBackgroundResource(R.drawable.kwjx_header_beijing);
			rootView.setBackgroundResource(0);
		}
		// Type 2 hides the guard entry and shows the third audience slot; all other types do the
		// reverse.
		boolean isAudioRoom = (getRoomType() == 2);

		liveGuardView.setVisibility(isAudioRoom ? View.GONE : View.VISIBLE);
		audience3Layout.setVisibility(isAudioRoom ? View.VISIBLE : View.GONE);

	}

	public void setFragmentRootView(View rootView) {
		this.fragmentRootView = rootView;
	}

	/**
	 * 重置头条广播
	 */
	public void resetHeadline() {
		headLineLayout.openPopup();
	}

	/**
	 * 设置用户信息
	 */
	public void setUserInfo(final LiveUserInfo info) {
		// A null info leaves the previous anchor and all views untouched.
		if (info == null) {
			return;
		}
		this.currentUserInfo = info;
		String id = info.getId();
		setTag(id);
		// 设置用户头像
		setPic(info.getPic());
		// 设置用户名称
		setNickname(info.getNickname());
		setFocusStatus(info.getHasFav());
		setFansNum(info.getFans());
		// 主播是当前登录用户时，请求关注状态
		if(info.getId().equals(Modules.getLiveModule().getUserId())){
			Modules.getRoomModule().requestFollowStatus();
		}
		headLineLayout.clearQueue(); // 重置头条播放
		// For type 2 rooms both the rank-diff query and followWithInfo are skipped; followWithInfo
		// also needs anchor info from the live module.
		if (getRoomType() != 2) {
			Modules.getRoomModule().queryRankDiff("getDiff", info.getId());
		}
		if (getRoomType() != 2) {
			UserInfo2 anchorInfo = Modules.getLiveModule().getAnchorInfo();
			if (anchorInfo != null) {
				Modules.getRoomModule().followWithInfo(anchorInfo.getDisplayName(),
						anchorInfo.getDisplayPic(), info.getId(), true);
			}
		}
	}

	public void setNickname(String nickname) {
		// An empty nickname keeps the previous text.
		if (StringUtils.isNotEmpty(nickname)) {
			roomNameText.setText(nickname);
		}
	}

	public void setPic(String pic) {
		ImageLoader2.display(roomHeadImage, pic, R.drawable.kwjx_def_user_icon);
	}

	public void setFocusStatus(String focusStatus) {
		// Every call first shows the button and gives roomLayout a 58dp right padding so the name
		// leaves room for it.
		attentionButton.setVisibility(View.VISIBLE);
		roomLayout.setPadding(0, 0, ScreenUtility.dpToPx(58), 0);
		// "2"：已关注
		if ("2".equals(focusStatus)) {
			attentionButton.setImageResource(R.drawable.kwjx_room_guanzhu_finish);
			// 计时结束后隐藏关注按钮
			attentionButton.setVisibility(View.VISIBLE);
			roomLayout.setPadding(0, 0, ScreenUtility.dpToPx(58), 0);
			// When this timer's onFinish fires, the button is hidden and the padding shrinks to
			// 15dp, so the followed icon is only shown briefly.
			attentionTimer = new CountDownTimer2(
					new CountDownTimer2.TimerCallback() {
						@Override
						public void onFinish(CountDownTimer2 timer) {
							attentionButton.setVisibility(View.GONE);
							roomLayout.setPadding(0, 0,
									ScreenUtility.dpToPx(15), 0);
						}
					});
			attentionTimer.start(1000, 1);
		} else {
			// Any other value, including null, shows the follow icon and keeps the button.
			attentionButton.setImageResource(R.drawable.kwjx_bg_attention_pc_user);
			attentionButton.setVisibility(View.VISIBLE);
			roomLayout.setPadding(0, 0, ScreenUtility.dpToPx(58), 0);
		}
		// followed用来控制不能重复点击
		followed = "2".equals(focusStatus);
	}

	public void setFansNum(int number) {
		// The count is also written into the room config, which onRoomTagChanged later reads to
		// add or subtract one.
		fansNum = number;
		try {
			RoomState roomState = Modules.getRoomModule().getRoomState();
			if (roomState != null) {
				roomState.getConfig().setFans(number);
			}
			// From 10000 on the count is shown in units of 10000 with one decimal. For example,
			// 12345 gives 1.2345, which "#.0" formats as "1.2", so the text is 粉丝:1.2万; 9999 stays
			// 粉丝:9999.
			if (number >= 10000) {
				DecimalFormat bdf = new DecimalFormat("#.0");
				fansCountText.setText("粉丝:"
						.concat(bdf.format((double) number / 10000)).concat(
								"万"));
			} else {
				fansCountText.setText("粉丝:".concat(String.valueOf(number)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 关注当前主播
	private void followCurrentUser() {
		// When not logged in, the login flag is set and audio mode 0 recorded;
		// userObserver.onUserLoaded later sees mode 0, clears it and calls this method again to
		// finish the follow.
		if (!Modules.getLiveModule().isLoggedIn()) {
			Modules.getLiveModule().setLoggedIn(true);
			AudioModeHelper.setMode(0);
		}
		// The follow needs a known anchor id and a logged-in user (checkLoggedIn shows
		// closeRoomAlert otherwise). The anchor must also differ from the current user, and
		// followed must still be false.
		if (currentUserInfo != null && checkLoggedIn()
				&& StringUtils.isNotEmpty(currentUserInfo.getId())) {
			if (currentUserInfo.getId().equals(
					Modules.getLiveModule().getUserId())) {
				ToastUtil2.showToast("亲，自己就不用关注了吧！");
				return;
			}
			// 已经关注的，不可再点击
			if (followed) {
				return;
			}
			Modules.getRoomModule().followUser(currentUserInfo.getId());
		}
	}

	public void setFansrank() {
		Modules.getRoomModule().fetchFansRank(RoomEnums.RankPeriod.CURRENT);
	}

	public void setAudienceCount(String number) {
		if (StringUtils.isNotEmpty(number)) {
			// Integer.valueOf throws NumberFormatException for non-numeric text, and nothing here
			// catches it.
			int count = Integer.valueOf(number);
			// The threshold is 100000 while the unit is 10000: 123456 shows as 观众\n12.3万, but
			// 99999 is shown in full.
			if (count >= 100000) {
				DecimalFormat bdf = new DecimalFormat("#.0");
				audienceCountText.setText("观众\n".concat(
						bdf.format((double) count / 10000)).concat("万"));
			} else {
				audienceCountText.setText("观众\n" + number);
			}
			// The raw string is kept as the tag and handed to the audience page on click.
			audienceCountText.setTag(number);
		}
	}

	public void setHeadline(JSONObject headline) {
		if (headline != null) {
			headlineManager.handleHeadlineData(headline);
		}
	}

	private void showHeadline(HeadlineOrder task) {
		LogMgr.d(LOG_TAG, "showHeadline");
		// Orders with an empty title are dropped before they reach the headline queue.
		if (task == null || !StringUtils.isNotEmpty(task.getTitle())) {
			return;
		}
		headLineLayout.addHeadline(task);
	}

	private void loadContributionUsers() {
		// With a cached user list the avatars are drawn at once; otherwise contributors are
		// requested for the room's anchor and the avatars stay as they are for now.
		ArrayList<LiveUserInfo> userListCopy = RoomManager.getInstance()
				.getUserListCopy();
		if (userListCopy != null && userListCopy.size() > 0) {
			refreshAudienceViews(userListCopy);
		} else {
			RoomState roomState = Modules.getRoomModule().getRoomState();
			if (roomState != null) {
				Modules.getRoomModule().fetchContributors(roomState.getAnchorId());
			}
		}
	}

	/**
	 * 刷新用户列表
	 */
	public void refreshUserList(JSONObject object) {
		LogMgr.d(LOG_TAG, "refreshUserList");
		// refreshAudienceViews pads this list in place before updateContributionFirst reads it;
		// padding only appends, so index 0 is still the parsed leader.
		ArrayList<LiveUserInfo> userInfos = parseUserList(object);
		refreshAudienceViews(userInfos);
		// 刷新最大贡献用户界面
		updateContributionFirst(userInfos);
	}

	/**
	 * 如果最大贡献者不是同一个，就播放动画
	 */
	public void updateContributionFirst(ArrayList<LiveUserInfo> info) {
		if (info.size() == 0) {
			LogMgr.d(LOG_TAG, "noticeContributionFirstChange size == 0");
			return;
		}
		// 第一个贡献者与上一次不同
		if (contributionFirstUser == null
				|| !info.get(0).getId().equals(contributionFirstUser.getId())) {
			contributionFirstUser = info.get(0);
			String nickname = contributionFirstUser.getNickname();
			String pic = contributionFirstUser.getPic();
			// Offline users and id "-1" are shown as 神秘人 with an empty picture, yet the real user
			// is kept for the next comparison.
			if (!"1".equals(contributionFirstUser.getOnlineStatus())
					|| "-1".equals(contributionFirstUser.getId())) {
				pic = "";
				nickname = "神秘人";
			}

			LogMgr.d(LOG_TAG, "noticeContributionFirstChange" + nickname);
			contributionFirstLayout.setUserInfo(nickname, pic);
			contributionFirstLayout.playAnimation();
		}
	}

	/**
	 * 刷新一小时排名的入口
	 */
	public void setRankingListBtn(int rank) {
		// 用户排行在100名以前
		if (rank < 100 && rank > 0) {
			hourListButton.setVisibility(View.VISIBLE);
			divideLineView.setVisibility(View.VISIBLE);// 有“一小时驻场”就显示竖线
		} else {
			hourListButton.setVisibility(View.GONE);
			divideLineView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示一小时榜单的星币提示语
	 */
	private void showHourListHint(String text) {

		// The hint reuses the top-contributor banner and replays its animation.
		contributionFirstLayout.setHintContent(text);
		contributionFirstLayout.playAnimation();
	}

	/**
	 * 刷新头部观众头像
	 */
	private void refreshAudienceViews(ArrayList<LiveUserInfo> userInfos) {
		// Fewer than 3 entries are topped up from RoomManager's user list, skipping ids already
		// present and the anchor, until 3 are reached; this appends to the caller's list.
		if (userInfos.size() < 3) {
			// 不足3个时，用当前用户列表补足
			LogMgr.d(LOG_TAG, "refreshUserListAdapter userInfos.size() < 3 "
					+ userInfos.size());
			ArrayList<LiveUserInfo> userListCopy = RoomManager.getInstance()
					.getUserListCopy();
			if (userListCopy != null && userListCopy.size() > 0) {
				for (int i = 0; i < userListCopy.size(); i++) {
					LiveUserInfo user = userListCopy.get(i);
					boolean newUser = true;

					for (int j = 0; j < userInfos.size(); j++) {
						if (userInfos.get(j).getId().equals(user.getId())) {
							newUser = false;
							break;
						}
					}

					// 不能包含主播
					if (currentUserInfo != null
							&& currentUserInfo.getId().equals(user.getId())) {
						newUser = false;
					}
					if (newUser) {
						userInfos.add(user);
					}
					if (userInfos.size() >= 3) {
						break;
					}
				}
			}

		}

		int size = userInfos.size();
		// Rooms other than type 2 draw at most 2 avatars, type 2 up to 3, and never more than the
		// slot count.
		if (getRoomType() != 2) {
			if (size >= 2) {
				size = 2;
			}
		}
		LogMgr.d(LOG_TAG, "userInfos.size = " + size);
		if (size > audienceLayouts.length) {
			size = audienceLayouts.length;
		}

		for (int i = 0; i < size; i++) {
			String showUserPic = userInfos.get(i).getPic();
			// Offline or id "-1" users get an empty picture; onClick also ignores them through the
			// tag set below.
			if (!"1".equals(userInfos.get(i).getOnlineStatus())
					|| "-1".equals(userInfos.get(i).getId())) {
				showUserPic = "";
			}
			ImageLoader2.display(audienceImages[i], showUserPic,
					R.drawable.kwjx_def_user_icon);
			audienceLayouts[i].setTag(userInfos.get(i));
		}

		// 只显示前两个头像
		for (int i = 0; i < audienceLayouts.length; i++) {
			if (i < 2) {
				audienceLayouts[i].setVisibility(View.VISIBLE);
			} else {
				audienceLayouts[i].setVisibility(View.GONE);
			}
		}

	}

	private boolean checkLoggedIn() {
		if (!Modules.getLiveModule().isLoggedIn()) {
			AlertDialogs.closeRoomAlert();
			return false;
		}
		return true;
	}

	public ArrayList<LiveUserInfo> parseUserList(JSONObject data) {
		ArrayList<LiveUserInfo> infos = new ArrayList<LiveUserInfo>();
		try {
			// Expected shape is {"userlist":[{"user":[{...}]}]}. A missing array or any decode
			// error ends parsing, and the users parsed so far are returned; missing richlvl or id
			// become "".
			JSONObject userList = data.getJSONArray("userlist").getJSONObject(
					0);
			JSONArray array = userList.getJSONArray("user");
			for (int i = 0; i < array.length(); i++) {
				LiveUserInfo user = new LiveUserInfo();
				JSONObject userItem = array.getJSONObject(i);
				user.setNickname(URLDecoder.decode(userItem
						.optString("nickname")));
				user.setPic(URLDecoder.decode(userItem.optString("pic")));
				user.setConsume(userItem.optString("consume"));
				user.setOnlineStatus(userItem.optString("onlinestatus"));
				user.setRichLevel(userItem.optString("richlvl", ""));
				user.setId(userItem.optString("id", ""));
				infos.add(user);
			}
			return infos;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}

	/**
	 * 刷新一小时榜单的信息
	 */
	public void refreshHourList(JSONObject obj) {
		// rank 排名 diff 与上一个人相差的星币
		int rank = obj.optInt("rank", 0);
		int diff = obj.optInt("diff", 0);
		currentRank = rank;
		currentDiff = diff;
		LogMgr.d(LOG_TAG, "refreshHourList_notifi rank:" + rank + "  diff:"
				+ diff);
		setRankingListBtn(rank);
		// 排名是第一名，则显示超越第二名
		if (rank == 1) {
			showHourListHint(" 超越第二名" + diff + "星币");
		} else {
			// 排名不是第一名，则显示距上一名
			showHourListHint(" 距上一名" + diff + "星币");
		}
	}

	/**
	 * 收到礼物后刷新一小时榜单的信息
	 */
	public void refreshHourListOnGift(String uid, int val) {
		// The local update needs a gift to the current anchor that is positive and smaller than
		// the stored gap, while the rank is 1 to 99; otherwise nothing changes. Example: rank 3,
		// gap 500, gift 200 shows 距上一名300星币, while at rank 1 the same gift raises the gap to 700.
		if (currentUserInfo != null && currentUserInfo.getId().equals(uid)
				&& val > 0 && currentDiff > val && currentRank > 0
				&& currentRank < 100) {
			LogMgr.d(LOG_TAG, "refreshHourList_gift currentRank:"
					+ currentRank + "  currentDiff:" + currentDiff + "  coin:"
					+ val);
			setRankingListBtn(currentRank);
			// 排名是第一名，则显示超越第二名
			if (currentRank == 1) {
				currentDiff += val;
				showHourListHint(" 超越第二名" + currentDiff + "星币");
			} else {
				// 排名不是第一名，则显示距上一名
				currentDiff -= val;
				showHourListHint(" 距上一名" + currentDiff + "星币");
			}
		}

	}

	// 主播歌手聊天推荐部分赋值
	private void setSingerRecAttr(String message) {
		// Input is comma-separated id_name pairs: the text after the underscore is shown, the part
		// before is kept as the tag, and entries without exactly two parts are skipped.
		String[] messages = message.split(",");
		if (messages.length == 1) {
			if (isSingerTagValid(messages[0])) {
				singerTagText1.setText(messages[0].split("_")[1]);
				singerTagText1.setTag(messages[0].split("_")[0]);
			}
		} else {
			// With two or more entries a random one fills tag 1, then its slot is overwritten with
			// another entry (the previous one if it was last, else the last). Example:
			// ["1_a","2_b"] with index 0 becomes ["2_b","2_b"], so tag 2 shows " • b".
			int index = (int) (Math.random() * messages.length);
			if (isSingerTagValid(messages[index])) {
				singerTagText1.setText(messages[index].split("_")[1]);
				singerTagText1.setTag(messages[index].split("_")[0]);
			}
			if (index == messages.length - 1) {
				messages[index] = messages[index - 1];
			} else {
				messages[index] = messages[messages.length - 1];
			}
			index = (int) (Math.random() * messages.length);
			if (isSingerTagValid(messages[index])) {
				singerTagText2.setText(" • " + messages[index].split("_")[1]);
				singerTagText2.setTag(messages[index].split("_")[0]);
			}
		}
	}

	/**
	 * True only when splitting on "_" yields exactly two parts; String.split drops trailing empty
	 * strings, so "1_" yields one part and fails.
	 */
	private boolean isSingerTagValid(String tag) {
		String[] parts = tag.split("_");
		if (parts.length == 2)
			return true;
		else
			return false;
	}

	public void release() {
		LogMgr.d(LOG_TAG, "release");
		headClickListener = null;
		if (attentionTimer != null) {
			attentionTimer.cancel();
			attentionTimer = null;
		}
	}

	/**
	 * canClose is consulted before a close click is recorded.
	 */
	public interface HeadLayoutListener {
		public void onClose();

		public boolean canClose();
	}

	@Override
	public void onClick(View v) {
		if (v == attentionButton) {
			this.followCurrentUser();
		} else if (v == closeButton) {
			// A listener returning false from canClose stops the click; with no listener the close
			// is always recorded in headerClosed.
			if (headClickListener != null && !headClickListener.canClose()) {
				return;
			}
			headerClosed = true;
		} else if (v == roomHeadImage) {
			// 在点击主播头像时跳转到别的界面，并上次主播信息
			StatUtils.onTrack("chat_anchorhead_click");
			RoomState roomState = Modules.getRoomModule().getRoomState();
			// Without room state no page opens and no anchor info is requested.
			if (roomState != null) {
				JumpUtils.jumpToPersonalPage(roomState.getConfig());
				Modules.getRoomModule().requestAnchorInfo(roomState.getAnchorId());
			}
		} else if (v == contributionButton || v == contributionFirstLayout) {

			StatUtils.onTrack("room_contribution_click");
			// Type 4 opens the PK contribution tab; type 2 and every other type open the full tab
			// with different last flags, and the second flag is true for types 11 and above.
			if (getRoomType() == 2) {
				JumpUtils
						.jumpToContributionTabFull(false, getRoomType() >= 11, false, true);
			} else if (getRoomType() == 4) {
				JumpUtils.jumpToPKContributionTab();
			} else {
				JumpUtils.jumpToContributionTabFull(false,
						getRoomType() >= 11, false, false);
			}
		} else if (v == hourListButton) {
			JumpUtils.jumpToOneHourRank();
		} else if (v == audienceCountText) {
			StatUtils.onTrack("room_audience_click");
			// The tag is the raw count string from setAudienceCount, or "null" through
			// String.valueOf if no count has arrived yet.
			JumpUtils.jumpToAudienceFull(String.valueOf(audienceCountText
					.getTag()));
		} else if (v == audience1Layout || v == audience2Layout
				|| v == audience3Layout) {
			// 在点击观众头像时跳转到个人页
			if (v.getTag() == null) {
				return;
			} else if (v.getTag() != null) {
				LiveUserInfo info = (LiveUserInfo) v.getTag();
				// 不在线或id == -1 代表神秘人
				if (!"1".equals(info.getOnlineStatus())
						|| "-1".equals(info.getId())) {
					return;
				}
				JumpUtils.jumpToPersonalPage(info);
			}
		} else if (v == singerTagText1) {
			// 点击热词的推荐分组跳转
			RoomNotifier.onTagClicked(String.valueOf(singerTagText1.getTag()),
					String.valueOf(singerTagText1.getText()));
		} else if (v == singerTagText2) {
			RoomNotifier.onTagClicked(String.valueOf(singerTagText2.getTag()),
					String.valueOf(singerTagText2.getText()).replace(" • ", ""));
		} else if (v == tagLayout) {
			RoomNotifier.onTagClicked(String.valueOf(singerTagText1.getTag()),
					String.valueOf(singerTagText1.getText()));
		} else if (v == roomInfoLayout) {
			RoomNotifier.onTagClicked(String.valueOf(singerTagText1.getTag()),
					String.valueOf(singerTagText1.getText()));
		} else if (v == liveGuardView) {
			LiveGuardPopup guard = new LiveGuardPopup(getContext());
			guard.show(rootView);
		}
	}

	public void setOnClickHeadLayoutListener(HeadLayoutListener listener) {
		this.headClickListener = listener;
	}

	/**
	 * Room events (follow changes, anchor wealth, headline orders, mic gift ranks and hourly rank
	 * results) are applied to the header views here.
	 */
	private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {

		@Override
		public void onRoomTagChanged(RoomEnums.ResultCode rescode, String uid,
				int fans_increase, String msg) {
			// fans_increase == 2 is treated as an unfollow: status "1" and one fan fewer. Any
			// other value counts as a follow: status "2" and one fan more. The base count comes
			// from the room config that setFansNum keeps in step.
			if (RoomEnums.ResultCode.SUCCESS == rescode) {
				if (StringUtils.isNotEmpty(uid) && currentUserInfo != null
						&& uid.equals(currentUserInfo.getId())) { // 关注状态变化

					setFocusStatus(fans_increase == 2 ? "1" : "2");
					RoomState roomState = Modules.getRoomModule().getRoomState();
					if (roomState != null) {
						LiveUserInfo info = roomState.getConfig();
						info.setHasFav(fans_increase == 2 ? "1" : "2");
						if (fans_increase == 2) {
							setFansNum(info.getFans() - 1);
						} else {
							setFansNum(info.getFans() + 1);
						}
					}
				}

			}
		}

		@Override
		public void onAnchorUpdated(RoomEnums.ResultCode rescode, UserWealth wealth) {
			if (RoomEnums.ResultCode.SUCCESS == rescode && wealth != null) {
				// Non-positive counts are stored but not displayed; the top gift is always
				// forwarded as headline data.
				fansNum = wealth.getFans();
				if (fansNum > 0) {
					// 更新粉丝数
					setFansNum(fansNum);
				}
				LogMgr.d("headline", "result:" + wealth.getTopGift());
				setHeadline(wealth.getTopGift());
			}
		}

		@Override
		public void onHeadlineLoaded(HeadlineOrder order) {
			if (order != null && StringUtils.isNotEmpty(order.getTitle())) {
				showHeadline(order);
			}
		}

		@Override
		public void onMessage(boolean success, String errorMsg) {
		}

		@Override
		public void onMicGiftsUpdated(RoomEnums.ResultCode rescode, RoomEnums.RankPeriod period,
				ArrayList<LiveUserInfo> userlist) {
			if (rescode == RoomEnums.ResultCode.SUCCESS) {
				// The list is copied because refreshAudienceViews appends to what it receives,
				// which would otherwise change the caller's list.
				ArrayList<LiveUserInfo> temp = new ArrayList<LiveUserInfo>();
				temp.addAll(userlist);
				LogMgr.d(LOG_TAG, "IRoomMgrObserver_onFansRankLoad");
				refreshAudienceViews(temp);
			}
		}

		@Override
		public void onActionResult(boolean success, int rank, String diff,
				String nickName) {
			LogMgr.d(LOG_TAG, "IRoomMgrObserver_getSingergHourGift主播排名"+rank);
			// Rank 1 shows a first-place hint, and ranks 2 to 99 show the gap with the URL-decoded
			// nickname to beat. Other ranks leave the hint unchanged while setRankingListBtn hides
			// the entry.
			setRankingListBtn(rank);
			if (rank == 1) {
				showHourListHint(" 当前小时榜第一");
			} else if (rank < 100 && rank > 0) { // 超过二位数就不显示差距了
				showHourListHint(" 差" + diff + "星币超越" + URLDecoder.decode(nickName));
			}
		}

	};

	/**
	 * Both observers are bound to the given host; until this is called, follow, room and user
	 * results do not reach this header.
	 */
	public void setMessageHostAndAttachMessageIfNeed(MessageHost messageHost) {
		this.messageHost = messageHost;
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM,
				roomObserver, messageHost);
		HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO,
				userObserver, messageHost);
	}

	public String getSingerRecAttr() {
		// Returns the id part of the first singer tag, or null before one is set.
		if (singerTagText1 != null && singerTagText1.getTag() != null) {
			return singerTagText1.getTag().toString();
		}
		return null;
	}

	ActivityListenerAdapter userObserver = new ActivityListenerAdapter() {
		@Override
		public void onUserLoaded(boolean isSuccess,
				UserInfo2 userinfo, String msg) {
			// Completes a follow started while logged out: mode 0 is the marker that
			// followCurrentUser sets.
			if (isSuccess && Modules.getLiveModule().isLoggedIn()
					&& AudioModeHelper.getMode() == 0) {
				AudioModeHelper.clearMode();
				followCurrentUser();
			}
		}
	};
}
