/*
 * Half-screen profile card that a live room shows for one user, with actions for that user. The
 * caller sets the target with setUserId or setUserInfo before the view is built, because initViews
 * sends the profile request only when an id is present. The reply comes back through
 * userInfoListener: onUserInfoLoaded stores the profile and calls refreshUserInfo, which draws the
 * card and requests content counts that arrive later in onCountsLoaded. Follow results come
 * through roomEventListener, and both listeners are attached in onCreate and detached in
 * onDestroy. The static currentRoomUser caches room state that the visibility and role checks
 * read.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.ContentCounts;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.utils.FontManager;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.callback.ItemListCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.chat.ChatEventDispatcher;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;
import cn.zenrevik.show.ui.popwindow.AdminSettingPopWindow;
import cn.zenrevik.show.ui.user.photo.BigPhotoDialog;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.ShowHelper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each click on the card's views goes to the single onClick below, which branches on the view id.
 */
public class PersonalPageFragment extends HalfScreenBaseFragment implements View.OnClickListener {

    /**
     * Tab indexes passed to jumpToPage, which hands them to JumpUtils.jumpToAnchorInfo; onClick
     * also passes the literal 3 for non-VIP users.
     */
    private static final int TAB_PERSONAL = 0;
    private static final int TAB_ALBUM = 1;
    private static final int TAB_VIDEO = 2;
    private static final int TAB_LIVE_SHOW = 6;

    private RoomFragment roomFragment;
    private String tag = "PersonalPageFragment";
    /**
     * Static, so every instance shares it; refreshUserInfo reloads it from the room module, and
     * isTargetCurrentRoomUser fills it only while it is null.
     */
    public static RoomState currentRoomUser;
    private RelativeLayout rootView;
    private SimpleDraweeView avatarView;
    private TextView nicknameText;
    private TextView attentionText;
    private TextView toHimText;
    private TextView personalText;
    private TextView privateChatText;
    private TextView starCountText;
    private TextView followButtonText;
    private TextView giftsText;
    private TextView roomNumberText;
    private TextView hairWhiteText;   //鲜花数量
    private TextView hairGoldenText; //金花
    private ImageView roleIcon;
    private ImageView singerLevelIcon;
    private ImageView richLevelIcon;
    private ImageView followHintIcon;
    private ImageView reportIcon;
    private LinearLayout attentionLayout;
    private LinearLayout hairLayout;
    private LinearLayout starLayout;  //星秀
    private LinearLayout worksLayout;
    private LinearLayout anchorLayout;
    private LinearLayout followHintLayout;
    private ImageView officialIcon; //主播加v标志
    private TextView reportAbroadText; //投诉的功能
    private LinearLayout voiceItemLayout;
    private TextView voiceText;

    /**
     * Room member list taken from the room module; updateRoleAndReportIcons replaces it on each
     * call, and isFollowing reloads it only when it is null or empty.
     */
    private ArrayList<LiveUserInfo> followList;
    private AdminSettingPopWindow reportPopup; //弹窗
    private String targetUserId;
    /**
     * Holds either a stub with just an id from setUserInfo or the full profile from
     * onUserInfoLoaded; most handlers return early while it is null.
     */
    private UserInfo3 userProfile = null;
    /**
     * Built by syncTargetInfo from the loaded profile; the mention, private-chat and gift actions
     * send this object to the room input.
     */
    private LiveUserInfo targetInfo = null;
    private ListImageLoader imageLoader;
    private DisplayOptions imageOptions;
    /**
     * Kept between refreshes, so a level string that fails to parse leaves the icon on the
     * previous value, starting at 0.
     */
    private int singerLevel = 0;
    private int richLevel = 0;

    // viewer user role
    private int viewerRole = 21;

    // target user role
    private int targetRole = 21;

    // whether to be loaded in another page
    private boolean embedded = false;
    /**
     * Set to true only when a viewer with role 1 looks at a target with role 11; it then sends
     * report-icon clicks to clearAdminReportMode instead of the popup.
     */
    private boolean adminReportMode = false;
    /**
     * Loaded lazily by playEnterAnimation and then reused, so later calls restart the same
     * Animation object.
     */
    private Animation enterAnimation;

    public boolean isEmbedded() {
        return embedded;
    }

    /**
     * Sets the embedded flag; in embedded mode updateLayoutVisibility hides the personal,
     * bottom-tab and report views and shows the follow hint, and refreshUserInfo skips the role
     * and report icons.
     */
    public void setReadOnly(boolean embedded) {
        this.embedded = embedded;
    }

    public static PersonalPageFragment newInstance() {
        PersonalPageFragment fragment = new PersonalPageFragment();
        return fragment;
    }

    public void setUserId(String value) {
        this.targetUserId = value;
    }

    /**
     * Ignores a null info or an empty id, so the previous profile and target id stay in place;
     * otherwise it replaces the profile with a stub that carries only the id.
     */
    public void setUserInfo(LiveUserInfo info) {
        if (info != null && StringUtils.isNotEmpty(info.getId())) {
            userProfile = new UserInfo3();
            userProfile.setId(info.getId());
            setUserId(info.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener fields are set at construction, so they exist here; attaching before
        // super.onCreate registers them before any base-class setup runs.
        ObserverManager.attach(ObserverType.OBSERVER_USERINFO, this.userInfoListener);
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, this.roomEventListener);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Hides the room's chat option shown by initViews, then detaches the same listener
        // instances that were attached in onCreate.
        if (roomFragment != null) {
            roomFragment.setChatOptionVisibility(View.GONE);
        }
        ObserverManager.detach(ObserverType.OBSERVER_USERINFO, this.userInfoListener);
        ObserverManager.detach(ObserverType.OBSERVER_ROOM, this.roomEventListener);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the card as a RelativeLayout, since rootView is typed that way and receives
        // click and animation calls later.
        rootView = (RelativeLayout) inflater.inflate(R.layout.personal_page_fragment, container, false);
        imageOptions = DisplayOptions.centerCrop(R.drawable.show_lib_default);
        imageOptions.width = 60;
        imageOptions.height = 60;
        imageOptions.legacyFlag = true;
        imageOptions.loadedScaleType = ImageView.ScaleType.CENTER_CROP;
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Applies status-bar style 2 to the main activity each time the page starts.
        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 2);
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     Object taskData, List list) {
        // Returns null; the layout is built in onCreateView, not through this base-class hook.
        return null;
    }

    @Override
    protected void onInitContent(Bundle bundle) {
    }

    public void initViews(View rootView) {
        // Looks up the room fragment by class name; it can be null when no room is open, and every
        // later use checks for that.
        roomFragment = (RoomFragment) FragmentControl.getInstance()
                .findFragment(RoomFragment.class.getName());

        if (roomFragment != null)
            roomFragment.setChatOptionVisibility(View.VISIBLE);

        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.userinfo_user_icon);
        nicknameText = (TextView) rootView.findViewById(R.id.userinfo_user_nickname);
        singerLevelIcon = (ImageView) rootView.findViewById(R.id.iv_zhubo_xing);
        attentionText = (TextView) rootView.findViewById(R.id.userinfo_tv_attention);
        starLayout = (LinearLayout) rootView.findViewById(R.id.ll_zhouxing);
        personalText = (TextView) rootView.findViewById(R.id.tv_personal);
        toHimText = (TextView) rootView.findViewById(R.id.tv_tohim);
        starCountText = (TextView) rootView.findViewById(R.id.tv_zhouxing);
        privateChatText = (TextView) rootView.findViewById(R.id.tv_private_chat);
        followButtonText = (TextView) rootView.findViewById(R.id.tv_bt_follow);
        attentionLayout = (LinearLayout) rootView.findViewById(R.id.ll_userinfo_user_attention);
        giftsText = (TextView) rootView.findViewById(R.id.tv_gifts);
        anchorLayout = (LinearLayout) rootView.findViewById(R.id.ll_anchor);
        richLevelIcon = (ImageView) rootView.findViewById(R.id.iv_zhubo_wealth);
        roomNumberText = (TextView) rootView.findViewById(R.id.tv_home_number);
        hairLayout = (LinearLayout) rootView.findViewById(R.id.rl_hai);
        worksLayout = (LinearLayout) rootView.findViewById(R.id.ll_works);
        hairWhiteText = (TextView) rootView.findViewById(R.id.tv_hair_white);
        hairGoldenText = (TextView) rootView.findViewById(R.id.tv_hair_golden);
        reportIcon = (ImageView) rootView.findViewById(R.id.tv_report);
        roleIcon = (ImageView) rootView.findViewById(R.id.tv_role);
        followHintLayout = (LinearLayout) rootView.findViewById(R.id.ll_hint_follow);
        followHintIcon = (ImageView) rootView.findViewById(R.id.hint_bt_follow);
        officialIcon = (ImageView) rootView.findViewById(R.id.iv_zhubo_official);
        reportAbroadText = (TextView) rootView.findViewById(R.id.tv_report_abroad);
        voiceItemLayout = (LinearLayout)rootView.findViewById(R.id.ll_voide_item);
        voiceText = (TextView) rootView.findViewById(R.id.tv_userinfo_voide);
        // Fonts and listeners need the views found above, so these two calls must stay after the
        // findViewById block.
        this.initTypefaces();
        this.bindClickListeners();
        //获取用户数据
        if (StringUtils.isNotEmpty(targetUserId)) {
            // The reply comes back asynchronously to userInfoListener.onUserInfoLoaded; with no
            // target id nothing is requested and the card stays unfilled.
            Modules.getLiveModule().requestUserInfo(targetUserId);
        }
    }

    /**
     * Gives the five counter text views the shared FontManager typeface.
     */
    public void initTypefaces() {
        FontManager fontManager = FontManager.getInstance();
        hairWhiteText.setTypeface(fontManager.getTypeface());
        hairGoldenText.setTypeface(fontManager.getTypeface());
        starCountText.setTypeface(fontManager.getTypeface());
        attentionText.setTypeface(fontManager.getTypeface());
        voiceText.setTypeface(fontManager.getTypeface());
    }


    /**
     * Registers this fragment on each tappable view; the two layouts looked up by id here have no
     * field of their own.
     */
    private void bindClickListeners() {
        personalText.setOnClickListener(this);
        toHimText.setOnClickListener(this);
        privateChatText.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        giftsText.setOnClickListener(this);
        reportIcon.setOnClickListener(this);
        // A tap on the root view falls into the personal_page_fragment branch of onClick, which
        // closes the card.
        rootView.setOnClickListener(this);
        rootView.findViewById(R.id.ll_zhouxing).setOnClickListener(this);
        rootView.findViewById(R.id.ll_works_itme).setOnClickListener(this);
        followHintIcon.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        reportAbroadText.setOnClickListener(this);
        voiceItemLayout.setOnClickListener(this);
    }

    /**
     * Loads the animation only on the first call; on later calls it does nothing, and
     * updateLayoutVisibility starts the cached animation.
     */
    public void playEnterAnimation() {
        if (enterAnimation == null) {
            enterAnimation = AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.card_open_fagment);
            rootView.clearAnimation();
            rootView.setAnimation(enterAnimation);
        }
    }

    /**
     * Fills the card from userProfile and the current room state. It returns early with no
     * profile, and it skips the room number and flower counts when there is no room state or
     * config.
     */
    private void refreshUserInfo() {
        if (userProfile == null)
            return;

        // Refreshes the shared room state before the layout and role checks below read it.
        currentRoomUser = Modules.getRoomModule().getRoomState();

        if (StringUtils.isNotEmpty(userProfile.getIdLegacy())) {
            // Asks for fan, star and play counts; they arrive in onCountsLoaded and fill the
            // counters.
            Modules.getLiveModule().requestContentCounts(userProfile.getIdLegacy());
        }

        // Runs before the self check below, so for the viewer's own card the attention row and
        // divider it shows are hidden again.
        updateLayoutVisibility();

        // When the target is the logged-in user, the follow row and the divider next to it are
        // hidden.
        if (userProfile.getIdLegacy().equals(Modules.getLiveModule().getCurrentUserId())) {
            rootView.findViewById(R.id.ll_userinfo_user_attention).setVisibility(View.GONE);
            rootView.findViewById(R.id.v_line_four).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_userinfo_user_attention).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.v_line_four).setVisibility(View.VISIBLE);
        }

        if (StringUtils.isNotEmpty(userProfile.getNickname())) {
            nicknameText.setText(userProfile.getNickname());
        }

        // 头像显示
        if (userProfile.getPic() != null && !("").equals(userProfile.getPic())) {
            // Only a non-null, non-empty picture URL replaces the avatar; otherwise the view keeps
            // whatever it already showed.
            ImageLoader2.display(avatarView, userProfile.getPic(), R.drawable.kwjx_def_user_icon);
        }

        // Both levels share one try, so if the singer level parses and the rich level does not,
        // only singerLevel changes. For example, "12" and "x" give singerLevel 12 with richLevel
        // unchanged.
        try {
            singerLevel = Integer.parseInt(userProfile.getSingerLvl());
            richLevel = Integer.parseInt(userProfile.getRichLvl());
        } catch (Throwable e) {
        }

        // A result of 0 or less means no image was found for the level, and the icon keeps its
        // current drawable.
        int LevelImageRid = KwLevelUtils.getInstance().getSingerLevelImageResId(String.valueOf(singerLevel), R.drawable.class);
        if (LevelImageRid > 0) {
            Drawable drawable = null;
            if ((drawable = getActivity().getResources().getDrawable(LevelImageRid)) != null) {
                singerLevelIcon.setImageDrawable(drawable);
            }
        }


        LevelImageRid = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(richLevel), R.drawable.class);
        if (LevelImageRid > 0) {
            Drawable drawable = null;
            if ((drawable = MainActivity.getInstance().getResources().getDrawable(LevelImageRid)) != null) {
                richLevelIcon.setImageDrawable(drawable);
            }
        }

        // "2" shows the followed label in the rgba6a6a6 color; any other non-null value shows the
        // follow label in rgbd054ea; null leaves the button unchanged.
        String hasFav = userProfile.getHasFav();
        if (hasFav != null) {
            if ("2".equals(hasFav)) {
                followButtonText.setText("已关注");
                followButtonText.setTextColor(getResources()
                        .getColor(R.color.rgba6a6a6));
            } else {
                followButtonText.setText("+ 关注");
                followButtonText.setTextColor(getResources()
                        .getColor(R.color.rgbd054ea));
            }
        }

        // The room number and the two flower counts all come from the room config, so they are
        // skipped when the state or its config is missing.
        if (currentRoomUser != null && currentRoomUser.getConfig() != null) {
        String number = currentRoomUser.getConfig().getRid();
        if (!TextUtils.isEmpty(number)) {
            roomNumberText.setText("房间号：" + number);
        }

        // String.valueOf of a count always gives a non-empty string, so these counts are always
        // written once the config exists.
        String hair_white = String.valueOf(currentRoomUser.getConfig().getFlowerGiftCount());
        if (!TextUtils.isEmpty(hair_white)) {
            hairWhiteText.setText(hair_white);
        }

        String hair_golden = String.valueOf(currentRoomUser.getConfig().getGoldFlowerGiftCount());
        if (!TextUtils.isEmpty(hair_golden)) {
            hairGoldenText.setText(hair_golden);
        }
        }

        // Role and report icons are computed only for a card inside a room, not for the embedded
        // card.
        if (!embedded) {
            updateRoleAndReportIcons();
        }

        String identity = userProfile.getIdentity();
        // The official icon shows when the identity's lowest bit is set. For example, "3" gives 3
        // & 1 = 1, so the icon shows; "2" gives 0, so it is hidden.
        if (!TextUtils.isEmpty(identity) && (Integer.parseInt(identity) & 1) == 1) {
            officialIcon.setVisibility(View.VISIBLE);
        } else {
            officialIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Picks one of two layouts. An embedded card, or a target who is not the room's config user,
     * gets the plain profile layout. The room's config user gets the room layout with star row,
     * room number, works and gifts.
     */
    public void updateLayoutVisibility() {
        if (embedded || !isTargetCurrentRoomUser()) {//未在同一个房间则显示非主播状态
            rootView.findViewById(R.id.v_line_four).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_userinfo_user_attention).setVisibility(View.VISIBLE);
            setRoomBarVisible(false);
            roomNumberText.setVisibility(View.GONE);
            worksLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_personal).setVisibility(View.VISIBLE);
            richLevelIcon.setVisibility(View.VISIBLE);
            reportAbroadText.setVisibility(View.GONE);
            // Embedded mode narrows the plain layout further: personal link, bottom tabs and
            // report icon go away, the follow hint appears, and the rich-level icon is hidden.
            if (embedded) {
                rootView.findViewById(R.id.tv_personal).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_bottom_tab).setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_report).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_hint_follow).setVisibility(View.VISIBLE);
                richLevelIcon.setVisibility(View.GONE);
            }
        } else {
            starLayout.setVisibility(View.VISIBLE);
            setRoomBarVisible(true);
            roomNumberText.setVisibility(View.VISIBLE);
            worksLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.v_line_four).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_userinfo_user_attention).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_gifts).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_personal).setVisibility(View.VISIBLE);
            richLevelIcon.setVisibility(View.VISIBLE);
            // The complaint link appears only on another user's room card; for the viewer's own
            // card it keeps its earlier visibility.
            if (!isSelf()) {
                reportAbroadText.setVisibility(View.VISIBLE);
            }
        }

        // On the first display the card is still hidden, so it is made visible and the enter
        // animation runs; later refreshes of a shown card do not animate again.
        if (!rootView.isShown()) {
            playEnterAnimation();
            rootView.setVisibility(View.VISIBLE);
            rootView.startAnimation(enterAnimation);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the room chat option and closes this card, and returning true stops the key
        // from reaching the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (roomFragment != null)
                roomFragment.setChatOptionVisibility(View.GONE);

            FragmentControl.getInstance().closeFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_personal) {
            StatUtils.onTrack("card_homepage_click");
            //跳转到个人页面
            if (userProfile == null)
                return;
            // The personal link opens the anchor page on tab 0; jumpToPage also needs a legacy id
            // and closes the card first.
            jumpToPage(TAB_PERSONAL);
        } else if (id == R.id.tv_tohim) {
            // The mention action needs a logged-in user and a target with a nickname, and it
            // refuses the viewer's own card.
            if (!checkLoggedIn())
                return;

            if (targetInfo == null || TextUtils.isEmpty(targetInfo.getNickname()))
                return;

            if (isSelf()) {
                ToastUtil2.showToast("无法@自己哦");
                return;
            }

            // The mention is posted asynchronously as onItemAdded to the room input observers, and
            // then this card and any open FansFragment are closed.
            ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM_INPUT_EVENT, new ObserverManager.Caller<ItemListCallback>() {

                @Override
                public void call() {
                    observer.onItemAdded(targetInfo);

                }
            });
            if (roomFragment != null)
                roomFragment.setChatOptionVisibility(View.GONE);
            FragmentControl.getInstance().closeFragment();
            FragmentControl.getInstance().closeFragmentUp("FansFragment");
        } else if (id == R.id.tv_private_chat) {   //发起私信
            if (!checkLoggedIn())
                return;

            UserInfo2 user = Modules.getLiveModule().getCurrentUser();
            // An empty rich level counts as 0. For example, "2" gives 2 < 3, so a toast shows and
            // no private chat starts; "3" passes.
            int wealthLvl = StringUtils.isNotEmpty(user.getRichLevel()) ? Integer.parseInt(user.getRichLevel()) : 0;
            if (wealthLvl < 3) {
                Toast.makeText(PersonalPageFragment.this.getActivity().getApplicationContext(), "提示：你财富等级未达到3级，暂无私聊权限~", Toast.LENGTH_SHORT).show();
                return;
            }

            if (targetInfo == null || TextUtils.isEmpty(targetInfo.getNickname()))
                return;

            if (isSelf()) {
                ToastUtil2.showToast("无法与自己私聊哦");
                return;
            }

            // The same input channel as the mention, but through onItemInserted with 1, so the
            // room input can tell a private chat from an @ mention.
            ObserverManager.asyncNotify(ObserverType.OBSERVER_ROOM_INPUT_EVENT, new ObserverManager.Caller<ItemListCallback>() {

                @Override
                public void call() {
                    observer.onItemInserted(targetInfo, 1);

                }
            });
            if (roomFragment != null)
                roomFragment.setChatOptionVisibility(View.GONE);
            FragmentControl.getInstance().closeFragment();
            FragmentControl.getInstance().closeFragmentUp("FansFragment");
        } else if (id == R.id.personal_page_fragment) {
            // Tapping the card's root view hides the chat option and closes the card.
            if (roomFragment != null)
                roomFragment.setChatOptionVisibility(View.GONE);
            FragmentControl.getInstance().closeFragment();
        } else if (id == R.id.hint_bt_follow || id == R.id.ll_userinfo_user_attention) {
            // When the user is logged out and the target is the room's config user, the follow is
            // marked to run after login; checkLoggedIn then shows the login alert.
            if (!Modules.getLiveModule().isLogin()
                    && isTargetCurrentRoomUser()) {//未登录情况下点击了添加关注按钮,并且是当前房间的用户
                Modules.getLiveModule().setFollowAfterLogin(true);
            }

            if (!checkLoggedIn())
                return;

            if (isSelf()) {
                ToastUtil2.showToast("亲，自己就不用关注了吧！");
                return;
            }

            // Follow state must be known: "1" sends a follow at once, and any other value asks for
            // confirmation before unfollowing.
            if (userProfile == null || userProfile.getHasFav() == null) {
                return;
            }

            if ("1".equals(userProfile.getHasFav())) {
                Modules.getRoomModule().follow(targetUserId);
                StatUtils.onTrack("card_follow_click");
            } else {
                // The confirm button keeps the follow and does nothing; only the cancel button
                // sends unfollow. The result returns through roomEventListener.
                KwDialog dia = new KwDialog(getActivity(), -1);
                dia.setTitle(R.string.kwjx_alert_title);
                dia.setMessage("你确定要取消关注吗？");
                dia.setOkButton("继续关注", null);
                dia.setCancelButton("不再关注", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Modules.getRoomModule().unfollow(targetUserId);
                    }
                });
                dia.show();
            }
        } else if (id == R.id.tv_gifts) {
            StatUtils.onTrack("card_gift_click");
            // Hands the target to the room input for gift sending, then closes the card;
            // targetInfo is null until a profile has loaded.
            ChatEventDispatcher.notifyRoomInput(targetInfo);

            if (roomFragment != null)
                roomFragment.setChatOptionVisibility(View.GONE);
            FragmentControl.getInstance().closeFragment();
        } else if (id == R.id.tv_report) {
            if (!checkLoggedIn())
                return;

            if (!StringUtils.isNotEmpty(targetUserId)) {
                return;
            }

            // When admin report mode is set, a tap runs the admin check in clearAdminReportMode.
            // Otherwise it opens a new popup for the current viewer and target roles, and the
            // popup's listener closes the card once an action finishes.
            if (adminReportMode) {
                clearAdminReportMode();
            } else {
                if(reportPopup != null){
                    reportPopup = null;
                }
                reportPopup = new AdminSettingPopWindow(MainActivity.getInstance(), viewerRole, targetRole, targetUserId, userProfile, reportPopupListener);
                reportPopup.showAboveView(reportIcon);
            }
        } else if (id == R.id.ll_zhouxing) { //点击明星秀
            if (userProfile == null) {
                return;
            }

            // VIP users open tab 1, others open page 3; in both cases the card closes first.
            if (userProfile.isVip()) {
                jumpToPage(TAB_ALBUM);
            } else {
                jumpToPage(3);
            }
            StatUtils.onTrack("homepagestar_album_click");
        } else if (id == R.id.ll_works_itme) { //点击主播主页
            if (userProfile == null) {
                return;
            }
            // On the works item, VIP users open tab 0 and others tab 1.
            if (userProfile.isVip()) {
                jumpToPage(TAB_PERSONAL);
            } else {
                jumpToPage(TAB_ALBUM);
            }
            StatUtils.onTrack("homepagestar_works_click");
        } else if (id == R.id.ll_voide_item) {
            if (userProfile == null) {
                return;
            }
            // For VIP users this jumps to the anchor page with tab 0 through jumpToPage, which
            // also closes the card.
            if (userProfile.isVip()) {
                jumpToPage(TAB_PERSONAL);
            } else {
                jumpToPage(TAB_VIDEO);
            }

            StatUtils.onTrack("homepagestar_works_click");
        } else if (id == R.id.userinfo_user_icon) { //点击了用户头像
            // The large photo opens only when the loaded profile has a picture URL.
            if (userProfile != null && StringUtils.isNotEmpty(userProfile.getPic())) {
                showBigPhoto(userProfile.getPic());
            }
        } else if (id == R.id.tv_report_abroad) { //点击了投诉
            if (!checkLoggedIn())
                return;

            if (!StringUtils.isNotEmpty(targetUserId)) {
                return;
            }
            // reportUser returns false when it has no report page for this target, and then the
            // general feedback page opens instead.
            if (!reportUser()) {
                JumpUtils.jumpToFeedback();
            }
        }
    }

    /**
     * A logged-out user gets the room login alert and the caller stops; a logged-in user gets true
     * with no side effect.
     */
    private boolean checkLoggedIn() {
        if (!Modules.getLiveModule().isLogin()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }


    /**
     * Types 1 and 4 show different network toasts; any other type is ignored.
     */
    void showNetworkError(int type) {
        switch (type) {
            case 1:
                ToastUtil2.showToast("网络异常，请求失败");
                break;
            case 4:
                ToastUtil2.showToast("网络异常");
                break;
            default:
                break;
        }
    }


    /**
     * 角色及成员举报按钮更新
     */
    public void updateRoleAndReportIcons() {
        // Works out two role codes from the room member list, the viewer's and the target's, and
        // from them picks the role badge and whether the report icon shows. Codes 11, 12 and 13
        // come from member roles, any other role is 21, and an odd identity turns a role into 1.
        UserInfo2 localUser = Modules.getLiveModule().getCurrentUser();
        followList = Modules.getRoomModule().getMemberList();
        if (userProfile == null || localUser == null) {
            return;
        }

        String targetUserId = userProfile.getIdLegacy();
        String viewerUserId = localUser.getUid();

        // Only targetRole is reset here; viewerRole keeps its value from earlier calls, starting
        // at 21, when the viewer is not found in the list.
        targetRole = 21;

        // With no member list, or no ids to compare, the method returns before any icon changes,
        // so both icons keep their previous state.
        if (followList == null || followList.size() == 0) {
            return;
        }

        if (targetUserId == null || viewerUserId == null) {
            return;
        }

        for (LiveUserInfo follow : followList) //解析服务器返回的用户权限
        {
            if (follow == null || userProfile == null) {
                return;
            }

            String followId = follow.getId();
            if (followId == null) {
                return;
            }

            String role = follow.getRole();
            String identity = follow.getIdentity();
            // A member whose role is null leaves the role unchanged. Identity overrides the role.
            // For example, role "12" with identity "5" gives 5 & 1 = 1, so targetRole becomes 1.
            if (followId.equals(targetUserId)) {
                if (role != null) {
                    if ("12".equals(role)) {
                        targetRole = 12;
                    } else if ("11".equals(role)) {
                        targetRole = 11;
                    } else if ("13".equals(role)) {
                        targetRole = 13;
                    } else {
                        targetRole = 21;
                    }

                    if (!TextUtils.isEmpty(identity)) {
                        int idty = Integer.parseInt(identity);
                        if ((idty & 1) == 1) {
                            targetRole = 1;
                        }
                    }
                }
            }
            // Not an else branch: the viewer's own row is also checked on the same pass, so when
            // viewing oneself both roles come from one entry.
            if (followId.equals(viewerUserId)) {
                if (role != null) {
                    if ("12".equals(role)) {
                        viewerRole = 12;
                    } else if ("11".equals(role)) {
                        viewerRole = 11;
                    } else if ("13".equals(role)) {
                        viewerRole = 13;
                    } else {
                        viewerRole = 21;
                    }

                    if (!TextUtils.isEmpty(identity)) {
                        int idty = Integer.parseInt(identity);
                        if ((idty & 1) == 1) {
                            viewerRole = 1;
                        }
                    }
                }
            }
        }

        // For streamer type "3", the room config user counts as role 11. The viewer gets it only
        // when the room role is also "11"; the target gets it by id alone.
        String streerId = Modules.getRoomModule().getRoomInfo().getStreamerType();
        String roomRole = currentRoomUser.getRoomRole();

        if (StringUtils.isNotEmpty(streerId)) {
            if (currentRoomUser != null && "3".equals(streerId)) {
                LiveUserInfo roomConfig = currentRoomUser.getConfig();
                String getODM = null;
                if (roomConfig != null)
                    getODM = roomConfig.getId();

                if (StringUtils.isNotEmpty(getODM) && getODM.equals(viewerUserId) && "11".equals(roomRole)) {
                    viewerRole = 11;
                }
                if (StringUtils.isNotEmpty(getODM) && getODM.equals(targetUserId)) {
                    targetRole = 11;
                }
            }
        }

        // Only roles 12 and 13 have a badge, each with its own drawable; every other role hides
        // the badge.
        if (targetRole == 12) {
            roleIcon.setVisibility(View.VISIBLE);
            roleIcon.setImageResource(R.drawable.kwjx_personal_role);
        } else if (targetRole == 13) {
            roleIcon.setVisibility(View.VISIBLE);
            roleIcon.setImageResource(R.drawable.kwjx_personal_control);
        } else {
            roleIcon.setVisibility(View.GONE);
        }

        if (targetUserId == null || viewerUserId == null) {
            reportIcon.setVisibility(View.GONE);
            return;
        }

        // The report icon stays hidden on one's own card and on any target with role 1.
        if (targetUserId.equals(viewerUserId)) { // self
            reportIcon.setVisibility(View.GONE);
            return;
        }

        if (targetRole == 1) {
            reportIcon.setVisibility(View.GONE);
            return;
        }

        // With viewer role 1, a role-11 target switches the icon to the admin image and turns on
        // admin report mode. Other targets show the icon only when they are not the room's config
        // user.
        if (viewerRole == 1) {
            if (targetRole == 11) {
                reportIcon.setImageResource(R.drawable.kwjx_report_admin_personal_off);
                adminReportMode = true;
            } else {
                if (userProfile != null && isTargetCurrentRoomUser()) {
                    reportIcon.setVisibility(View.GONE);
                } else {
                    reportIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (viewerRole == 21) {
            reportIcon.setVisibility(View.GONE);
        } else if (viewerRole == 12 || viewerRole == 13) {
            // Viewers with role 12 or 13 never see the icon for targets with role 11 or 13, and
            // role-12 viewers not for role-12 targets. For example, viewer 13 and target 12
            // outside the room config show the icon.
            if (targetRole == 11 || targetRole == 13 || (viewerRole == 12 && targetRole == 12)) {
                reportIcon.setVisibility(View.GONE);
            } else {
                if (userProfile != null && isTargetCurrentRoomUser()) {
                    reportIcon.setVisibility(View.GONE);
                } else {
                    reportIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (viewerRole == 11) {
            // Viewer role 11 shows the icon except for targets with role 11 or 1; role 21 and
            // unknown roles hide it.
            reportIcon.setVisibility(View.VISIBLE);
            if (targetRole == 11 || targetRole == 1) {
                reportIcon.setVisibility(View.GONE);
            } else {
                reportIcon.setVisibility(View.VISIBLE);
            }
        } else {
            reportIcon.setVisibility(View.GONE);

        }
    }

    /**
     * Returns true when the target's legacy id appears in the room member list; the list is
     * reloaded only when it is null or empty.
     */
    public boolean isFollowing() {
        if (followList == null || followList.size() == 0) {
            followList = Modules.getRoomModule().getMemberList();
        }

        if (followList == null || userProfile == null) {
            return false;
        }
        // This local copy hides the field of the same name, so the lookup uses the profile's
        // legacy id, not targetUserId.
        String targetUserId = userProfile.getIdLegacy();
        for (LiveUserInfo follow : followList) {
            if (follow == null) {
                continue;
            }
            String followId = follow.getId();
            if (StringUtils.isNotEmpty(followId) && StringUtils.isNotEmpty(targetUserId)) {
                if (followId.equals(targetUserId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showBigPhoto(String photoUrl) {
        final BigPhotoDialog bigPhotoDialog = new BigPhotoDialog(MainActivity.getInstance(), R.style.bigPictureDialog);
        // The photo URL is set after show(), so the dialog is already open when it receives the
        // URL.
        bigPhotoDialog.show();
        bigPhotoDialog.setPhotoUrl(photoUrl);
    }

    /**
     * Checks that the target is the room's config user, the anchor id is present, and the stream
     * id parses to 2; the room module has no admin-action request, so nothing is sent. A stream id
     * that is not numeric throws NumberFormatException here.
     */
    public void clearAdminReportMode() {

        // Reads fresh room state instead of the shared currentRoomUser.
        RoomState roomUser = Modules.getRoomModule().getRoomState();
        if (roomUser == null
                || roomUser.getConfig() == null) {
            return;
        }

        if (!(StringUtils.isNotEmpty(roomUser.getConfig().getId())
                && StringUtils.isNotEmpty(targetUserId)
                && StringUtils.equalsIgnoreCase(roomUser.getConfig().getId(), targetUserId))) {
            return;
        }

        if (!(StringUtils.isNotEmpty(roomUser.getAnchorId())
                && StringUtils.isNotEmpty(roomUser.getStreamId())
                && Integer.parseInt(roomUser.getStreamId()) == 2)) {
            return;
        }

    }

    /**
     * Two-choice dialog: the OK button blocks the target with type "1", and the cancel button
     * opens the report page, falling back to feedback when reportUser returns false.
     */
    public void showBlockDialog() {
        KwDialog dia = new KwDialog(MainActivity.getInstance(), -1);
        dia.setTitle(R.string.kwjx_alert_title);
        dia.setMessage("请选择对TA制裁");
        dia.setOkButton("屏蔽", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The self check runs when the button is pressed, against the profile held at that
                // moment.
                if (isSelf()) {
                    ToastUtil2.showToast("亲,不可以拉黑自己哦！");
                    return;
                }
                Modules.getLiveModule().blockUser(targetUserId, "1");
            }
        });
        dia.setCancelButton("举报", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!reportUser()) {
                    JumpUtils.jumpToFeedback();
                }

            }
        });
        dia.setCancelable(true);
        dia.show();
    }


    /**
     * 用户信息相关回调
     */
    ActivityListenerAdapter userInfoListener = new ActivityListenerAdapter() {

        @Override
        public void onDeleteResult(boolean isSuccess, boolean isShile, String msg) {
            // Failures are ignored. When isShile is true, the target id is added to the local list
            // before the success toast; when false, only a different toast is shown.
            if (!isSuccess)
                return;

            if (isShile) {

                if (targetUserId != null) {
                    LiveRoomPrefs.addToBackList(getActivity(), targetUserId);
                }

                ToastUtil2.showToast("拉黑成功");
            } else {
                ToastUtil2.showToast("Ta已被你拉黑了");

            }
        }


        @Override
        public void onCheckResult(boolean isSuccess, boolean isAdd, int optType, String roomUserCtrlRet) {
            // Every result needs the room's anchor id, and results without one are dropped. A
            // successful add with return code "19" shows a permission toast; other successful adds
            // toast the action message through handleBlockResult and close the card.
            RoomState roomUser = currentRoomUser;
            String targetId = roomUser != null ? roomUser.getAnchorId() : null;
            if (roomUser == null
                    || !StringUtils.isNotEmpty(targetId)) {
                return;
            }

            if (isSuccess) {
                if (isAdd) {
                    if (StringUtils.isNotEmpty(roomUserCtrlRet) && "19".equals(roomUserCtrlRet)) {
                        ToastUtil2.showToast("没有对应权限");
                    } else {
                        handleBlockResult(getActionMessage(optType, true), targetId);
                    }
                } else {
                    // A successful removal shows the failure message for its type;
                    // getActionMessage gives an empty string for types other than 1 to 3.
                    ToastUtil2.showToast(getActionMessage(optType, false));
                }
            } else {
                ToastUtil2.showToast(getActionMessage(optType, false));
            }
        }

        @Override
        public void onCountsLoaded(boolean isSuccess, ContentCounts content_counts, String msg) {
            // Failed count requests leave the counters unchanged; a success with null content sets
            // all three counters to "0".
            if (isSuccess) {

                if (content_counts != null) {
                    String cicle = content_counts.getFansCount();  //当前的用户关注数
                    String votesCount = content_counts.getStarCount(); //当前的明星秀
                    String voideShow = content_counts.getPlayCount(); //当前的播放量
                    // When the target is live and VIP, the star counter shows the live star count
                    // instead of the overall star count.
                    if (userProfile != null && userProfile.isLiveOn() && userProfile.isVip()) {
                        votesCount = content_counts.getLiveStarCount();
                    }

                    // Any empty count is written as "0", so the counters never show a blank.
                    if (StringUtils.isNotEmpty(votesCount)) {
                        starCountText.setText(votesCount);
                    } else {
                        starCountText.setText("0");
                    }

                    if (StringUtils.isNotEmpty(cicle)) {
                        attentionText.setText(cicle);
                    } else {
                        attentionText.setText("0");
                    }

                    if (StringUtils.isNotEmpty(voideShow)) {
                        voiceText.setText(voideShow);
                    } else {
                        voiceText.setText("0");
                    }

                } else {
                    attentionText.setText("0");
                    starCountText.setText("0");
                    voiceText.setText("0");
                }

            }
        }

        // The interface requires this callback; the card takes no action for it.
        @Override
        public void onCheckMessage(boolean isSuccess, boolean orderResult, String orderRet) {
        }

        // refreshUserInfo runs even when the request fails, so the card is drawn from whatever
        // profile was already held, which may be only the id set in setUserInfo.
        @Override
        public void onUserInfoLoaded(boolean isSuccess, UserInfo3 user, String msg) {
            if (isSuccess) {
                userProfile = user;
                syncTargetInfo();
            }

            refreshUserInfo();
        }
    };

    ImageListenerAdapter roomEventListener = new ImageListenerAdapter(){
        // Follow and unfollow results. Type 1 is follow and type 2 is unfollow. A success counts
        // as a follow only when respCode is null and the type is 1. Every other success, such as
        // type 2 with a null code, resets the state to not followed.
        @Override
        public void onRoomTagChanged(RoomEnums.ResultCode resultCode,
                                String message, int type, String respCode) {

            if (userProfile == null) {
                return;
            }

            if (resultCode != null && resultCode == RoomEnums.ResultCode.SUCCESS) {
                if (respCode == null && type == 1) {
                    userProfile.setHasFav("2");
                    followButtonText.setText("已关注");
                    followButtonText.setTextColor(getResources()
                            .getColor(R.color.rgba6a6a6));

                    // The follow hint is shown only on the embedded card, so a follow from there
                    // swaps the hint image, toasts and closes the card.
                    if (followHintLayout != null && followHintLayout.isShown()) {
                        followHintIcon.setImageResource(R.drawable.kwjx_personal_follow_n);
                        ToastUtil2.showToast("关注成功");
                        FragmentControl.getInstance().closeFragment();
                    }
                    //关注成功后清除Session
                    if (ShowHelper.isSessionValid(PersonalPageFragment.this.getActivity())) {
                        ShowHelper.clearSession(PersonalPageFragment.this.getActivity());
                    }
                } else {

                    userProfile.setHasFav("1");
                    followButtonText.setText("+ 关注");
                    followButtonText.setTextColor(getResources()
                            .getColor(R.color.rgbd054ea));
                }
            } else {
                if (type == 1) {
                    // A failed follow with code "34" is treated as already followed, so the card
                    // moves to the followed state as on success.
                    if ("34".equals(respCode)) {		// already fav
                        userProfile.setHasFav("2");
                        followButtonText.setText("已关注");

                        if (followHintLayout != null && followHintLayout.isShown()) {
                            followHintIcon.setImageResource(R.drawable.kwjx_personal_follow_n);
                            ToastUtil2.showToast("关注成功");
                            FragmentControl.getInstance().closeFragment();
                        }

                        ToastUtil2.showToast("关注成功");
                        followButtonText.setTextColor(getResources()
                                .getColor(R.color.rgba6a6a6));
                        //关注成功后清除Session
                        if (ShowHelper.isSessionValid(PersonalPageFragment.this.getActivity())) {
                            ShowHelper.clearSession(PersonalPageFragment.this.getActivity());
                        }
                    }
                } else if (type == 2) {
                    // A failed unfollow with code "35" moves the card to the not-followed state;
                    // other failure codes leave it unchanged.
                    if ("35".equals(respCode)) {
                        userProfile.setHasFav("1");
                        followButtonText.setText("+ 关注");
                        followButtonText.setTextColor(getResources()
                                .getColor(R.color.rgbd054ea));
                        ToastUtil2.showToast("取消关注");
                    }
                }
            }
        }

        @Override
        public void onEnableMessage(boolean isSuccess, String info) {
            // Shows the info text as a toast only when it is non-empty.
            if (StringUtils.isNotEmpty(info)) {
                ToastUtil2.showToast(info);
            }
        }
    };


    /**
     * Maps an action type to its toast text: 1, 2 and 3 each have a success and a failure wording,
     * and any other type gives "". For example, type 2 with isSucess false gives the mute-failed
     * text.
     */
    public String getActionMessage(int type, boolean isSucess) {
        String msg = "";
        if (isSucess) {
            if (type == 1) {
                msg = "成功踢出";
            } else if (type == 2) {
                msg = "成功禁言";
            } else if (type == 3) {
                msg = "成功解除禁言";
            }

        } else {
            if (type == 1) {
                msg = "踢出失败";
            } else if (type == 2) {
                msg = "禁言失败";
            } else if (type == 3) {
                msg = "解除禁言失败";
            }
        }
        return msg;
    }


    /**
     * Returns false, so callers fall back to feedback, when there is no report URL, no room state,
     * no target id, or the target is not the room's config user.
     */
    public boolean reportUser() {
        if (!StringUtils.isNotEmpty(AppConfig2.reportUrl))
            return false;

        RoomState roomUser = Modules.getRoomModule().getRoomState();
        if (roomUser == null
                || !StringUtils.isNotEmpty(targetUserId))
            return false;

        LiveUserInfo config = roomUser.getConfig();
        if (config == null
                || !(StringUtils.isNotEmpty(config.getId())
                && StringUtils.equalsIgnoreCase(config.getId(), targetUserId)))
            return false;

        String userId = Modules.getLiveModule().getCurrentUserId();
        String userPass = Modules.getLiveModule().getCurrentUserSid();

        // A logged-out user sees the login alert and the method still returns true, so callers do
        // not also open feedback.
        if (!(StringUtils.isNotEmpty(userId)
                && StringUtils.isNotEmpty(userPass))) {
            AlertDialogs.closeRoomAlert();
            return true;
        }

        // The report page address is built from the configured report URL, the config user's
        // nickname and id, the anchor id, the current user id and the getCurrentUserSid value, and
        // it opens in a web page without a title bar.
        String reportUrl =
                LiveUrls.buildTransferUrl(AppConfig2.reportUrl, config.getNickname(), roomUser.getAnchorId(), config.getId(), userId, userPass);

        JumpUtils.jumpToWebMallNoBar(reportUrl, "举报", true, false);
        return true;
    }

    /**
     * The second argument is the controlled user's id (the room module has no user-control
     * notification to hand it to).
     */
    public void handleBlockResult(String msg, String roomUserCtrlRet) {
        // Shows the message and closes the card; the second argument is not read.
        ToastUtil2.showToast(msg);

        FragmentControl.getInstance().closeFragment();
    }

    /**
     * 管理弹窗操作完成后关闭页面
     */
    AdminSettingPopWindow.AdminActionListener reportPopupListener = new AdminSettingPopWindow.AdminActionListener() {

        // Each action finished in the admin popup closes this card.
        @Override
        public void onAction() {
            FragmentControl.getInstance().closeFragment();
        }
    };

    /**
     * Copies nickname and id into targetInfo, creating it on the first call. A profile without a
     * nickname leaves targetInfo empty, and the mention and private-chat actions then return
     * early. It also updates targetUserId from the loaded profile.
     */
    public void syncTargetInfo() {
        if (targetInfo == null) {
            targetInfo = new LiveUserInfo();
        }

        if (targetInfo != null && userProfile != null
                && StringUtils.isNotEmpty(userProfile.getNickname())) {
            targetInfo.setNickname(userProfile.getNickname());
            targetInfo.setId(userProfile.getId());
            setUserId(userProfile.getId());
        }
    }

    /**
     * The same comparison as isTargetCurrentRoomUser, but it never fills a null currentRoomUser,
     * so it gives false until room state has been loaded.
     */
    public boolean matchesCurrentRoomUser() {
        if (userProfile != null
                && currentRoomUser != null
                && currentRoomUser.getConfig() != null
                && StringUtils.equalsIgnoreCase(currentRoomUser.getConfig().getId(), userProfile.getId())) {
            return true;
        }

        return false;
    }

    /**
     * Compares the logged-in id with the target's legacy id, ignoring case; the room checks
     * compare against getId instead.
     */
    public boolean isSelf() {
        String userId = Modules.getLiveModule().getCurrentUserId();
        return StringUtils.equalsIgnoreCase(userId, userProfile != null ? userProfile.getIdLegacy() : null);
    }

    public boolean isTargetCurrentRoomUser() {
        // Fills the shared room state only while it is null; refreshUserInfo is what replaces
        // stale state.
        if (currentRoomUser == null) {
            currentRoomUser = Modules.getRoomModule().getRoomState();
        }
        if (userProfile != null
                && currentRoomUser != null
                && currentRoomUser.getConfig() != null) {
            return StringUtils.equalsIgnoreCase(currentRoomUser.getConfig().getId(), userProfile.getId());
        }
        return false;
    }

    /**
     * Does nothing without a legacy id; otherwise it closes this card before opening the anchor
     * page, so the card is gone when that page appears.
     */
    public void jumpToPage(int mPage) {
        if (userProfile != null && !TextUtils.isEmpty(userProfile.getIdLegacy())) {
            FragmentControl.getInstance().closeFragment();
            JumpUtils.jumpToAnchorInfo(userProfile.getIdLegacy(), mPage);
        }
    }

    public void setRoomBarVisible(boolean visible) {
        // With the banner flag off, the flower row is hidden whenever it is showing, whatever
        // value is passed; with the flag on, the argument controls it.
        if (FeatureFlags.bannerEnabled) {
            hairLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            if (hairLayout.isShown()) {
                hairLayout.setVisibility(View.GONE);
            }
        }
    }
}
