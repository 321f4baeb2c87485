/*
 * Drives the header strip of an audio live room: the host's avatar, name and fan count, the follow
 * button, a short audience list, an optional chronometer, and entry points to popups and other
 * pages. The constructor registers room and user-info observers with HostMessageDispatcher and
 * then looks up the views. bindRoom supplies the host, and setRoomId triggers the room-info
 * request and the first audience fill. Observer callbacks then keep the audience list, fan count
 * and follow state current, and a refresh timer reloads the list after the room is ready. A follow
 * tapped while logged out is remembered through AudioModeHelper mode 0 and retried by the
 * user-info observer once login completes. destroy stops the timers and drops the views and
 * context.
 */
package cn.zenrevik.show.ui.audiolive.widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserWealth;
import cn.zenrevik.show.base.utils.AudioModeHelper;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.chat.listener.Reloadable;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.state.PageName;
import cn.zenrevik.show.ui.state.PagedListHelper;
import cn.zenrevik.show.ui.livebase.common.LiveMode;
import cn.zenrevik.show.ui.livebase.common.LiveWidget;
import cn.zenrevik.show.ui.room.control.VisibilityAnimationListener;
import cn.zenrevik.show.ui.popwindow.AudioRulePopup;
import cn.zenrevik.show.ui.popwindow.AudioTopicPopup;
import cn.zenrevik.show.ui.popwindow.LiveGuardPopup;
import cn.zenrevik.show.ui.room.widget.Rotate3dAnimation;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.view.listview.HorizontalListView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AudioHeaderView implements View.OnClickListener, AdapterView.OnItemClickListener, LiveWidget {
    /**
     * Follow-state codes compared against the host's parsed hasFav value and the state passed into
     * updateAttentionState.
     */
    public static final int STATE_FOLLOWED = 2;
    public static final int STATE_UNFOLLOWED = 1;
    protected static final String TAG = "AudioHeaderView";
    private ImageView attentionButton;
    private ImageView stopButton;
    private CountDownTimer2 attentionTimer;
    private Reloadable chatListener;
    private Context context;
    private LayoutCallback clickHandler;
    private HeaderCallback headerListener;
    private View chronometerLayout;
    private LiveUserInfo currentUser;
    private OnlineExtra userListData;
    private View giftTopicView;
    private View guardView = null;
    private View makeFriendTag;
    private View fansLayout;
    private CountDownTimer2 refreshTimer;
    private View rootView;
    private LiveMode liveMode;
    /**
     * Opaque value set by setExtra and handed back unchanged by getCurrentSingerId.
     */
    protected Object extra = null;
    /**
     * Holds whatever setAudienceText last received, and is passed to the audience page when a list
     * item is tapped.
     */
    private String selectedUid;
    private String roomId;
    private Map<String, String> userParams;
    private MessageHost observerOwner;
    private AudioRulePopup rulesPopup = null;
    private AudioTopicPopup giftPopup = null;
    private boolean singerMode = false;
    private RelativeLayout topLayout;
    private RelativeLayout userInfoLayout;
    private TextView audienceText;
    private TextView listenText;
    private TextView fansCountText;
    private TextView titleText;
    private SimpleDraweeView userAvatar;
    private AdapterView<ListAdapter> userListView;
    private PagedListHelper userAdapter;
    private List<LiveUserInfo> displayedUsers;
    private Animation showAnimation;
    private Animation hideAnimation;
    private Chronometer chronometer;
    /**
     * Written at the end of updateAttentionState; followRoom skips the request and
     * playFlipAnimation only runs while it is true.
     */
    boolean isFollowed = false;
    /**
     * Reset to false by bindRoom and set to true after a successful room-flag callback. While it
     * is false, setRoomId loads data and updateUserList sets up the adapter; afterwards
     * updateUserList appends instead.
     */
    private boolean dataLoaded = false;
    /**
     * Mode 2 shows the chronometer instead of the gift topic entry, hides the follow button, and
     * is passed to the contribution page.
     */
    private int viewMode;
    private View playRulesView;

    public interface HeaderCallback {
        void onHeaderAction();

        boolean isActionEnabled();
    }

    /**
     * A null context or root view is only reported, so construction still goes on, with a null
     * context replaced by the MainActivity instance. The observer fields are already built by
     * their initializers before this body runs, so registerObservers can attach them. liveMode is
     * still unset here, so neither title branch in bindViews applies yet.
     */
    public AudioHeaderView(Context context, View rootView, int viewMode, MessageHost host) {
        if (context == null || rootView == null) {
            ErrorReporter.check(false, "未设置显示的view");
        }
        this.context = context;
        observerOwner = host;
        if (context == null) {
            this.context = MainActivity.getInstance();
        }
        this.viewMode = viewMode;
        this.rootView = rootView;
        registerObservers();
        bindViews(rootView);
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getCurrentSingerId() {
        return this.extra;
    }

    /**
     * A non-numeric hasFav is logged and leaves the follow button untouched; for example "2"
     * becomes STATE_FOLLOWED. The avatar, nickname and fan count are still applied, and an empty
     * nickname keeps the old title.
     */
    @Override
    public void bindRoom(LiveUserInfo user, LiveMode mode) {
        if (user == null) {
            ErrorReporter.check(false, "");
            return;
        }
        liveMode = mode;
        currentUser = user;
        dataLoaded = false;
        try {
            updateAttentionState(Integer.parseInt(user.getHasFav()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (userAvatar != null) {
            ImageLoader2.loadImage(userAvatar, user.getPic(), R.drawable.kwjx_def_user_icon);
        }
        if (titleText != null && StringUtils.isNotEmpty(user.getNickname())) {
            titleText.setText(user.getNickname());
        }
        updateFansCount(user.getFans());
    }

    /**
     * While the follow button is visible the title is capped at 4 ems. On STATE_FOLLOWED, the
     * button shows the finished icon only for a logged-in viewer who is not the host. A timer then
     * hides the button, widens the title to 8 ems and syncs the follow state. Any other state
     * shows the follow icon matching singerMode. checkLogin shows the close-room alert as a side
     * effect when logged out.
     */
    private void updateAttentionState(int state) {
        if (this.viewMode == 2) {
            this.attentionButton.setVisibility(View.GONE);
            return;
        }
        if (this.attentionButton == null) {
            return;
        }
        this.attentionButton.setVisibility(View.VISIBLE);
        this.titleText.setMaxEms(4);
        if (STATE_FOLLOWED == state) {
            if (Modules.getLiveModule().getCurrentUserInfo() == null) {
                // Returning here leaves isFollowed at its previous value.
                return;
            }
            final String masterId = Modules.getLiveModule().getCurrentUserInfo().getSid();
            final String currentUserId = Modules.getLiveModule().getCurrentUserInfo().getUid();
            if (this.currentUser != null && this.currentUser.getId() != null && masterId != null && currentUserId != null && checkLogin() && !currentUserId.equals(this.currentUser.getId())) {
                this.attentionButton.setImageResource(R.drawable.kwjx_room_guanzhu_finish);
                this.attentionTimer = new CountDownTimer2(new CountDownTimer2.Listener() {
                    @Override
                    public void onTimer(CountDownTimer2 timer) {
                        if (AudioHeaderView.this.attentionButton != null) {
                            AudioHeaderView.this.attentionButton.setVisibility(View.GONE);
                            AudioHeaderView.this.titleText.setMaxEms(8);
                            Modules.getRoomModule().syncFollowState(currentUserId, masterId, AudioHeaderView.this.currentUser.getId(), true);
                        }
                    }
                });
                this.attentionTimer.start(1000, 1);
            }
        } else {
            if (this.singerMode) {
                this.attentionButton.setImageResource(R.drawable.kwjx_bg_attention_singer);
            } else {
                this.attentionButton.setImageResource(R.drawable.kwjx_bg_attention_pc_user);
            }
            this.attentionButton.setVisibility(View.VISIBLE);
        }
        if (2 == state) {
            this.isFollowed = true;
        } else {
            this.isFollowed = false;
        }
    }

    /**
     * All lookups and listener wiring share one try block, so the first missing view or failed
     * cast skips every later step and is only reported. The show and hide animations are loaded
     * outside it, each bound to topLayout through VisibilityAnimationListener.
     */
    private void bindViews(View rootView) {
        try {
            this.topLayout = (RelativeLayout) rootView.findViewById(R.id.live_top_layout);
            this.userListView = (AdapterView) rootView.findViewById(R.id.user_list_lv);
            this.fansCountText = (TextView) rootView.findViewById(R.id.live_user_fans_count_tv);
            this.titleText = (TextView) rootView.findViewById(R.id.live_def_tv);
            this.attentionButton = (ImageView) rootView.findViewById(R.id.btn_room_attention);
            this.userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.live_user_rl);
            this.userAvatar = (SimpleDraweeView) rootView.findViewById(R.id.user_img);
            this.makeFriendTag = rootView.findViewById(R.id.make_friend_tag);
            this.fansLayout = rootView.findViewById(R.id.live_user_fans_rl);
            View giftListLayout = rootView.findViewById(R.id.gift_list_ll);
            this.guardView = rootView.findViewById(R.id.imvg_live_guard);
            this.giftTopicView = rootView.findViewById(R.id.gift_period_topic);
            this.audienceText = (TextView) rootView.findViewById(R.id.tv_audio_audience);
            this.listenText = (TextView) rootView.findViewById(R.id.tv_listen);
            this.chronometerLayout = rootView.findViewById(R.id.ll_audio_chronometer);
            this.chronometer = (Chronometer) rootView.findViewById(R.id.audio_chronometer);
            this.playRulesView = rootView.findViewById(R.id.audio_play_rules);
            this.giftTopicView.setOnClickListener(this);
            this.guardView.setOnClickListener(this);
            this.userInfoLayout.setOnClickListener(this);
            giftListLayout.setOnClickListener(this);
            this.userListView.setOnItemClickListener(this);
            this.attentionButton.setOnClickListener(this);
            this.playRulesView.setOnClickListener(this);
            this.stopButton = (ImageView) rootView.findViewById(R.id.btn_stop);
            this.stopButton.setOnClickListener(this);
            if (LiveMode.LIVE_PLAY == this.liveMode || LiveMode.LIVE_RECORD == this.liveMode) {
                this.titleText.setText("直播live");
            } else if (LiveMode.LIVE_PLAY_BACK == this.liveMode) {
                this.titleText.setText("回放");
            }
        } catch (Exception e) {
            ErrorReporter.check(false, "控件错误");
        }
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.user_list_view_show);
            showAnimation.setAnimationListener(new VisibilityAnimationListener(true, this.topLayout));
        }
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.user_list_view_hide);
            hideAnimation.setAnimationListener(new VisibilityAnimationListener(false, this.topLayout));
        }
        updateChronometerVisibility();
    }

    private void showSingerLayout() {
        this.userInfoLayout.setBackgroundResource(R.drawable.kwjx_audio_make_frinend_head_bg);
        this.makeFriendTag.setVisibility(View.VISIBLE);
        this.userAvatar.setVisibility(View.GONE);
        // The cast requires fansLayout to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.fansLayout.getLayoutParams();
        // RIGHT_OF anchors the fan count to the right of the
        // make-friend tag in singer mode.
        params.addRule(RelativeLayout.RIGHT_OF, this.makeFriendTag.getId());
        this.fansLayout.setLayoutParams(params);
        if (this.attentionButton != null) {
            this.attentionButton.setImageResource(R.drawable.kwjx_bg_attention_singer);
        }
        this.stopButton.setImageResource(R.drawable.kwjx_btn_close_room_audio);
    }

    private void showUserLayout() {
        this.userInfoLayout.setBackgroundResource(R.drawable.kwjx_header_beijing);
        this.makeFriendTag.setVisibility(View.GONE);
        this.userAvatar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.fansLayout.getLayoutParams();
        // addRule with the same verb replaces the previous RIGHT_OF anchor, so switching modes
        // moves the fan count between the make-friend tag and the avatar.
        params.addRule(RelativeLayout.RIGHT_OF, this.userAvatar.getId());
        this.fansLayout.setLayoutParams(params);
        if (this.attentionButton != null) {
            this.attentionButton.setImageResource(R.drawable.kwjx_bg_attention_pc_user);
        }
        this.stopButton.setImageResource(R.drawable.btn_close_room);
    }

    /**
     * The chronometer row and the gift topic entry are shown one at a time: mode 2 gets the
     * chronometer, every other mode gets the topic.
     */
    public void updateChronometerVisibility() {
        if (this.viewMode == 2) {
            this.chronometerLayout.setVisibility(View.VISIBLE);
            this.giftTopicView.setVisibility(View.GONE);
            return;
        }
        this.chronometerLayout.setVisibility(View.GONE);
        this.giftTopicView.setVisibility(View.VISIBLE);
    }

    public void startChronometer() {
        // When chronometer is null this branch only shows the gift topic entry. The chronometer only
        // runs in view mode 2 and counts from the current elapsedRealtime.
        if (this.viewMode != 2 || this.chronometer == null) {
            if (this.chronometer != null) {
                this.chronometer.setVisibility(View.GONE);
            }
            this.giftTopicView.setVisibility(View.VISIBLE);
            return;
        }
        // Resetting the base to now makes the display restart from zero on each call.
        this.chronometer.setBase(SystemClock.elapsedRealtime());
        this.chronometer.start();
    }

    /**
     * The id is always stored, but loading happens only before the first successful room-flag
     * callback. In that case room info is requested and the audience list is filled from
     * RoomManager's cached list when it is non-empty.
     */
    @Override
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        if (!this.dataLoaded) {
            requestRoomInfo();
            ArrayList<LiveUserInfo> userInfoList = RoomManager.getInstance().getUserListCopy();
            if (userInfoList != null && userInfoList.size() > 0) {
                updateUserList(userInfoList);
            }
        }
    }

    /**
     * A null or empty argument falls back to RoomManager's list. The adapter is created once and
     * reused. Width follows the item count: a null list gives 0 dp, fewer than two items give 35
     * dp, and two or more show only the first two at 70 dp. For example, five users become
     * subList(0, 2) at 70 dp. Before dataLoaded is set the adapter is set up; afterwards the items
     * are appended.
     */
    private void updateUserList(ArrayList<LiveUserInfo> items) {
        if (items == null || items.size() <= 0) {
            items = RoomManager.getInstance().getUserListCopy();
        }
        if (userAdapter == null) {
            userAdapter = new PagedListHelper<>(context, userListData, (HorizontalListView) this.userListView, LiveUserInfo.class, userParams);
        }
        ViewGroup.LayoutParams lp = userAdapter.getListView().getLayoutParams();
        if (items == null || items.size() < 2) {
            float width = 0.0f;
            if (items != null) {
                width = 35.0f;
            }
            lp.width = DensityUtil.dip2px(context, width);
            displayedUsers = items;
        } else {
            displayedUsers = items.subList(0, 2);
            lp.width = DensityUtil.dip2px(context, 70.0f);
        }
        userAdapter.getListView().setLayoutParams(lp);
        userAdapter.setItems(displayedUsers);
        if (dataLoaded) {
            userAdapter.appendItems(displayedUsers);
        } else {
            userAdapter.setupAdapter();
        }
    }

    @Override
    public void onShow() {
        if (this.topLayout != null) {
            this.topLayout.setAnimation(showAnimation);
            this.topLayout.startAnimation(showAnimation);
        }
    }

    @Override
    public void onHide() {
        if (this.topLayout != null) {
            this.topLayout.setAnimation(showAnimation);
            this.topLayout.startAnimation(hideAnimation);
        }
    }

    @Override
    public void setChatCallback(Reloadable listener) {
        this.chatListener = listener;
    }

    public void setClickHandler(LayoutCallback listener) {
        this.clickHandler = listener;
    }

    @Override
    public LiveMode getLiveMode() {
        return this.liveMode;
    }

    /**
     * Does nothing while roomId is empty.
     */
    public void requestRoomInfo() {
        if (StringUtils.isNotEmpty(this.roomId)) {
            Modules.getRoomModule().requestRoomInfo(this.roomId);
        }
    }

    /**
     * The count is also written into the current room's config so later follow changes adjust from
     * it. At 10000 and above it is shown in units of 万 with one decimal: 12345 gives 1.2345,
     * formatted by "#.0" as "1.2". Any exception, such as a missing config, is printed and the
     * text is left unchanged.
     */
    private void updateFansCount(int fansCount) {
        try {
            RoomState roomState = Modules.getRoomModule().getCurrentRoom();
            if (roomState != null) {
                roomState.getConfig().setFans(fansCount);
            }
            if (fansCount >= 10000) {
                DecimalFormat df = new DecimalFormat("#.0");
                this.fansCountText.setText("粉丝:".concat(df.format(((double) fansCount) / 10000.0d)).concat("万"));
                return;
            }
            this.fansCountText.setText("粉丝:".concat(String.valueOf(fansCount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the room id set through setRoomId.
     */
    @Override
    public String getRoomName() {
        return this.roomId;
    }

    /**
     * Stops the refresh timer and chronometer and releases the adapter. It then nulls the context,
     * animations, room id, mode and main views, so later calls that touch these fields find null.
     */
    private void resetState() {
        if (this.chatListener != null) {
            this.chatListener = null;
        }
        if (this.refreshTimer != null) {
            this.refreshTimer.stop();
        }
        if (showAnimation != null) {
            showAnimation = null;
        }
        if (hideAnimation != null) {
            hideAnimation = null;
        }
        this.context = null;
        if (this.userAdapter != null) {
            this.userAdapter.releaseAdapter();
            this.userAdapter = null;
        }
        if (this.chronometer != null) {
            this.chronometer.stop();
        }
        this.chronometer = null;
        this.userParams = null;
        this.roomId = null;
        this.liveMode = null;
        clearViews();
    }

    private void clearViews() {
        if (this.topLayout != null) {
            this.topLayout.clearAnimation();
            this.topLayout = null;
        }
        this.userListView = null;
        this.fansCountText = null;
        this.userAvatar = null;
        this.titleText = null;
        this.attentionButton = null;
    }

    /**
     * Both timer and observers are owned by observerOwner's message dispatch. The refresh timer is
     * created once and reports to timerCallback.
     */
    private void registerObservers() {
        this.userListData = OnlineExtra.newInstance(-1L, "", PageName.ROOM_USER_LIST);
        if (this.refreshTimer == null) {
            this.refreshTimer = new CountDownTimer2(this.timerCallback);
        }
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, this.roomObserver, this.observerOwner);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, this.userInfoObserver, this.observerOwner);
    }

    /**
     * The attention timer is stopped too, so a pending hide-after-follow callback does not fire
     * after teardown.
     */
    @Override
    public void destroy() {
        resetState();
        this.headerListener = null;
        if (this.attentionTimer != null) {
            this.attentionTimer.stop();
            this.attentionTimer = null;
        }
    }

    /**
     * setClickHandler must have been called before any click, since every click first notifies
     * clickHandler. The branch is then chosen by view id. Tapping the host block opens the
     * personal page and refreshes room info. The topic and rules entries each build a new popup on
     * every tap, replacing the previous reference.
     */
    @Override
    public void onClick(View view) {
        this.clickHandler.onLayoutChanged();
        int viewId = view.getId();
        if (viewId == R.id.btn_stop) {
            if (this.chatListener != null) {
                this.chatListener.reload();
            }
        } else if (viewId == R.id.live_user_rl) {
            RoomState roomState = Modules.getRoomModule().getCurrentRoom();
            if (roomState != null) {
                JumpUtils.jumpToPersonalPage(roomState.getConfig());
            }
            requestRoomInfo();
        } else if (viewId == R.id.gift_list_ll) {
            // The second flag is true only in view mode 2.
            JumpUtils.jumpToContributionTabFull(true, this.viewMode == 2, false, false);
        } else if (viewId == R.id.btn_room_attention) {
            followRoom();
        } else if (viewId == R.id.imvg_live_guard) {
            new LiveGuardPopup(this.context).show(this.rootView);
        } else if (viewId == R.id.gift_period_topic) {
            if (this.giftPopup != null) {
                this.giftPopup = null;
            }
            this.giftPopup = new AudioTopicPopup(MainActivity.getInstance());
            this.giftPopup.showBelow(this.giftTopicView);
        } else if (viewId == R.id.audio_play_rules) {
            if (this.rulesPopup != null) {
                this.rulesPopup = null;
            }
            this.rulesPopup = new AudioRulePopup(MainActivity.getInstance());
            this.rulesPopup.show(this.playRulesView);
        }
    }

    /**
     * When logged out it also raises the close-room alert, so callers get both the false result
     * and the dialog.
     */
    private boolean checkLogin() {
        if (Modules.getLiveModule().isLogin()) {
            return true;
        }
        AlertDialogs.closeRoomAlert();
        return false;
    }

    /**
     * Only runs while the host is followed. It turns the button from 0 to 90 degrees about the X
     * axis over 500 ms, pivoting at the button's center; an 80x40 px button pivots at (40, 20).
     * The button is hidden when the turn ends.
     */
    private void playFlipAnimation() {
        if (this.attentionButton == null || !this.isFollowed) {
            return;
        }
        float scaleX = ((float) this.attentionButton.getWidth()) / 2.0f;
        Rotate3dAnimation anim = new Rotate3dAnimation(0.0f, 90.0f, scaleX, ((float) this.attentionButton.getHeight()) / 2.0f, 50.0f, Rotate3dAnimation.ROTATE_X, true);
        anim.setDuration(500L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (AudioHeaderView.this.attentionButton != null) {
                    AudioHeaderView.this.attentionButton.setVisibility(View.GONE);
                }
            }
        });
        this.attentionButton.startAnimation(anim);
    }

    /**
     * When logged out, the flag and mode 0 are set and checkLogin then fails with its alert.
     * userInfoObserver later sees mode 0 and calls back in. A host with an empty id is ignored,
     * following oneself only shows a toast, and an already-followed host sends no request.
     */
    private void followRoom() {
        if (!Modules.getLiveModule().isLogin()) {
            // remember to follow once the login has finished
            Modules.getLiveModule().setLoginRequested(true);
            AudioModeHelper.setMode(0);
        }
        if (checkLogin()) {
            LiveUserInfo user = this.currentUser;
            if (user != null && StringUtils.isNotEmpty(user.getId())) {
                if (this.currentUser.getId().equals(Modules.getLiveModule().getCurrentUserId())) {
                    ToastUtil2.showToast("亲，自己就不用关注了吧！");
                    return;
                }
                if (this.isFollowed) {
                    return;
                }
                Modules.getRoomModule().follow(this.currentUser.getId());
            }
        }
    }

    /**
     * Every position leads to the same audience page, keyed by selectedUid rather than by the
     * tapped item.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.clickHandler.onLayoutChanged();
        JumpUtils.jumpToAudienceFull(this.selectedUid);
    }

    /**
     * Requires a room id, and skipping a running timer keeps repeated onReady callbacks from
     * restarting the countdown.
     */
    private void scheduleRefresh() {
        if (StringUtils.isNotEmpty(this.roomId) && !this.refreshTimer.isRunning()) {
            this.refreshTimer.start(5000, 1);
        }
    }

    /**
     * Empty values are ignored; otherwise the text is both shown and kept as selectedUid.
     */
    public void setAudienceText(String listenValue) {
        if (StringUtils.isNotEmpty(listenValue)) {
            this.selectedUid = listenValue;
            if (this.audienceText != null) {
                this.audienceText.setText(listenValue);
            }
        }
    }

    public void setHeaderListener(HeaderCallback headerListener) {
        this.headerListener = headerListener;
    }

    private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
        @Override
        public void onRoomFlagChanged(RoomEnums.ResultCode code, boolean isNewRoom) {
            // The list is refreshed before dataLoaded is set, so this first success still sets up
            // the adapter and later refreshes append.
            if (code == RoomEnums.ResultCode.SUCCESS) {
                AudioHeaderView.this.updateUserList(null);
                AudioHeaderView.this.dataLoaded = true;
            }
        }

        @Override
        public void onAnchorUpdated(RoomEnums.ResultCode result, UserWealth wealth) {
            if (RoomEnums.ResultCode.SUCCESS == result && wealth != null) {
                AudioHeaderView.this.updateFansCount(wealth.getFans());
            }
        }

        @Override
        public void onReady() {
            // Playback rooms never start the periodic audience refresh.
            if (AudioHeaderView.this.liveMode != LiveMode.LIVE_PLAY_BACK) {
                AudioHeaderView.this.scheduleRefresh();
            }
        }

        @Override
        public void onRoomTagChanged(RoomEnums.ResultCode result, String roomId, int statusCode, String message) {
            // Applies only to the bound host's id, so bindRoom must have set currentUser first. A
            // statusCode of 2 maps to the unfollowed state, hasFav "1" and one fewer fan; any
            // other code maps to followed, "2" and one more. For example, 100 fans with statusCode
            // 2 becomes 99.
            if (RoomEnums.ResultCode.SUCCESS == result && StringUtils.isNotEmpty(roomId) && roomId.equals(AudioHeaderView.this.currentUser.getId())) {
                AudioHeaderView.this.updateAttentionState(statusCode == 2 ? 1 : 2);
                RoomState roomState = Modules.getRoomModule().getCurrentRoom();
                if (roomState != null) {
                    LiveUserInfo info = roomState.getConfig();
                    if (info != null) {
                        info.setHasFav(statusCode == 2 ? "1" : "2");
                        if (statusCode == 2) {
                            AudioHeaderView.this.updateFansCount(info.getFans() - 1);
                        } else {
                            AudioHeaderView.this.updateFansCount(info.getFans() + 1);
                        }
                    }
                }
            }
        }
    };
    private CountDownTimer2.Listener timerCallback = new CountDownTimer2.Listener() {
        @Override
        public void onTimer(CountDownTimer2 timer) {
            // A null argument makes updateUserList reload from RoomManager.
            AudioHeaderView.this.updateUserList(null);
        }
    };
    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {
        @Override
        public void onUserLoaded(boolean isSuccess, UserInfo2 userInfo) {
            // Mode 0 marks a follow requested while logged out. Clearing it before calling
            // followRoom means the retry happens once per request.
            if (isSuccess && Modules.getLiveModule().isLogin() && AudioModeHelper.getMode() == 0) {
                AudioModeHelper.clearMode();
                AudioHeaderView.this.followRoom();
            }
        }
    };

    /**
     * Also decides which follow icon updateAttentionState shows later for an unfollowed host.
     */
    public void setSingerMode(boolean singerMode) {
        this.singerMode = singerMode;
        if (singerMode) {
            showSingerLayout();
        } else {
            showUserLayout();
        }
    }

    /**
     * Hides the audience count text while the host is offline; showListeners restores it.
     */
    public void showAnchorOffline() {
        this.listenText.setText("主播暂未开播");
        this.audienceText.setVisibility(View.GONE);
    }

    public void showListeners() {
        this.listenText.setText("人正在收听");
        this.audienceText.setVisibility(View.VISIBLE);
    }
}
