/*
 * Shows the user's profile page when logged in: avatar, nickname, ID, coin and diamond balances,
 * level badges, mount, fan and managed counts, parental mode and the online or hidden toggle. When
 * logged out, it shows a reduced layout with a login entry. createContentView inflates the layout,
 * caches views, binds clicks and chooses the layout through refreshLoginState. onPageStart then
 * starts fetches through refreshData, at most once every five minutes. Results arrive
 * asynchronously through three observers registered in onCreate and unregistered in onDestroy;
 * they replace userInfo and repaint, or update single views. Most clicks check the network and
 * login before jumping to another screen.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.SearchCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.online.parse.HallConstants;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.user.setting.SettingFragment;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyInfoTwoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Snapshot built from the last successful three-argument onUserLoaded. While it is null,
     * refreshUserInfo does nothing and refreshLoginState shows the logged-out layout even for a
     * logged-in user.
     */
    public UserInfo3 userInfo;
    /**
     * Five minutes, as 300,000 ms. onPageStart skips refreshData when the previous refresh started
     * less than this long ago.
     */
    private static final int REFRESH_INTERVAL_MS = 300_000;
    /**
     * Wall-clock time of the last refresh started by onPageStart. Starting at 0 makes the first
     * page start always refresh, since the current time minus 0 far exceeds the interval.
     */
    private long lastRefreshTime = 0;
    // Set when a non-anonymous login succeeded, so the next user info result also refreshes the count
    private boolean isRealUser = false;
    private TextView idText;
    private TextView nicknameText;
    private SimpleDraweeView userIcon;
    private ImageView richLevelImage;
    private ImageView anchorStarImage;
    private TextView coinText;
    private View rootView;
    public static final int REQUEST_CODE_ICON = 100;
    public static final int REQUEST_CODE_NICKNAME = 102;
    private LinearLayout fansLayout;
    private SimpleDraweeView singerImage;
    private TextView signTypeText;
    private TextView rightSingerText;
    private ImageView photoFlagImage;
    private Button onlineButton;
    private TextView myCoinText;
    private TextView myDrillText;
    private TextView manageText;
    private View singerLayout;
    private View propLayout;
    private TextView fansText;
    private TextView tvParentalStatus;
    private RelativeLayout accountButton;
    /**
     * setTopMargin switches its top margin between 5dp when logged in and 38dp when logged out.
     */
    private View oldHomepageLayout;
    private ScrollView scrollView;

    /**
     * Takes no arguments Bundle; all data comes later from Modules and the observers.
     */
    public static MyInfoTwoFragment newInstance() {
        MyInfoTwoFragment fragment = new MyInfoTwoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before the content view is built and lasts until onDestroy removes
        // the same three observers; the handlers write to view fields, so they depend on
        // createContentView having run.
        ObserverManager.register(ObserverType.OBSERVER_USERINFO, userInfoObserver);
        ObserverManager.register(ObserverType.OBSERVER_ROOM, roomObserver);
        ObserverManager.register(ObserverType.OBSERVER_ONLINELIST, onlineListObserver);
        super.onCreate(savedInstanceState);
    }

    /**
     * Routes each clickable row to onClick, which dispatches on the view id. It must run after
     * createContentView has assigned the cached view fields that it uses directly.
     */
    private void bindClickListeners() {
        accountButton.setOnClickListener(this);
        propLayout.setOnClickListener(this);
        rootView.findViewById(R.id.rel_sign_calender).setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        photoFlagImage.setOnClickListener(this);
        rootView.findViewById(R.id.it_on_line).setOnClickListener(this);
        singerLayout.setOnClickListener(this);
        rootView.findViewById(R.id.my_watch_tab).setOnClickListener(this);
        rootView.findViewById(R.id.iv_user_page).setOnClickListener(this);
        rootView.findViewById(R.id.my_drill_btn).setOnClickListener(this);
        rootView.findViewById(R.id.tv_myif_login).setOnClickListener(this);
        rootView.findViewById(R.id.userinfo_ray_manage).setOnClickListener(this);
        rootView.findViewById(R.id.rl_myinfo_user_parental).setOnClickListener(this);
        rootView.findViewById(R.id.rel_bill).setOnClickListener(this);
        rootView.findViewById(R.id.rel_porfit).setOnClickListener(this);
        rootView.findViewById(R.id.userinfo_user_icon).setOnClickListener(this);
        rootView.findViewById(R.id.btn_left_menu).setOnClickListener(this);
        rootView.findViewById(R.id.rl_setting_itme).setOnClickListener(this);
        rootView.findViewById(R.id.btn_rigth_menu).setOnClickListener(this);
        // With the message flag off, the right menu button keeps its listener but is removed from
        // layout, so its onClick branch cannot be reached by a tap.
        if (!FeatureFlags.msgEnabled) {
            rootView.findViewById(R.id.btn_rigth_menu).setVisibility(View.GONE);
        }
    }

    /**
     * Copies the userInfo snapshot into the views. An empty text field usually leaves the earlier
     * text in place rather than clearing it. The two balances fall back to a fixed zero label, and
     * an empty mount falls back to the no-mount label.
     */
    private void refreshUserInfo() {
        if (userInfo == null) {
            return;
        }
        ImageLoader2.display(userIcon, userInfo.getAvatarUrl());
        String cuishuaka = userInfo.getUserType();
        // The fans row is made visible only for user types "2" and "3". Nothing in this class
        // hides it again, so once it is shown it stays visible.
        if (cuishuaka != null && ("2".equals(cuishuaka) || "3".equals(cuishuaka))) {
            rootView.findViewById(R.id.userinfo_ray_fans).setVisibility(View.VISIBLE);
        }
        String fans = userInfo.getFansCount();
        if (!TextUtils.isEmpty(fans)) {
            fansText.setText(fans);
        }
        String nickname = userInfo.getNickname();
        // Falls back to the account user name when the nickname is empty.
        if (TextUtils.isEmpty(nickname)) {
            nickname = userInfo.getUserName();
        }
        nicknameText.setText(nickname);
        String userid = userInfo.getUserId();
        if (!TextUtils.isEmpty(userid)) {
            idText.setText("ID:" + userid);
        }
        // Each balance label always gets a value: the number from userInfo, or a fixed zero label
        // when the field is null or empty.
        if (!TextUtils.isEmpty(userInfo.getCoin())) {
            String coin = "星币:" + userInfo.getCoin();
            myCoinText.setText(coin);
        } else {
            myCoinText.setText("星币:0");
        }
        if (!TextUtils.isEmpty(userInfo.getDiamond())) {
            String drill = "星钻:" + userInfo.getDiamond();
            myDrillText.setText(drill);
        } else {
            myDrillText.setText("酷豆:0");
        }
        String fav = userInfo.getMoney();
        if (!TextUtils.isEmpty(fav)) {
            coinText.setText(fav);
        }
        // The car id selects the mount, and "0" means none. For any non-empty id, the image is
        // loaded from a URL built from the id, even for "0" where the view was just hidden. The
        // mount name then comes from the car list, or the list is requested if it has not been
        // loaded.
        String singerNo = userInfo.getCarId();
        if (!TextUtils.isEmpty(singerNo)) {
            if ("0".equals(singerNo)) {
                singerImage.setVisibility(View.GONE);
                rightSingerText.setText("无坐骑");
            } else {
                singerImage.setVisibility(View.VISIBLE);
            }
            String singerUrl = "http://images.example/live/vip/gid_" + singerNo + "_car.jpg";
            ImageLoader2.display(singerImage, singerUrl);
            if (Modules.getRoomModule().getCarListMap() == null) {
                Modules.getRoomModule().requestCarList(false);
            } else {
                updateSingerNameFromRank(Modules.getRoomModule().getCarListMap());
            }
        } else {
            singerImage.setVisibility(View.GONE);
            rightSingerText.setText("无坐骑");
        }
        String vipLevelText = userInfo.getVipLevel();
        // The VIP level must be numeric. Otherwise this whole block is skipped, including the
        // invisibility row and the VIP badge, which keep their previous state.
        if (vipLevelText != null && StringUtils.isNumeric(vipLevelText)) {
            int viplevel = Integer.parseInt(vipLevelText);
            int objLevel = KwLevelUtils.getInstance().getVIPLevel(viplevel);
            // A mapped VIP level of 4 or more reveals the invisibility row and paints the toggle
            // from isOnlineHidden: hidden gets the off drawable, otherwise the online drawable.
            // Below 4 the row keeps its current visibility.
            if (objLevel >= 4) {
                rootView.findViewById(R.id.rl_myinfo_user_invisible).setVisibility(View.VISIBLE);
                if (isOnlineHidden()) {
                    onlineButton.setBackgroundResource(R.drawable.wdzh_yinshen_off);
                } else {
                    onlineButton.setBackgroundResource(R.drawable.wdzh_zaixian_on);
                }
            }

            // The badge is looked up by the my_vip_ prefix and the level. A non-positive id means
            // no matching drawable, so the no-VIP image is shown instead.
            int vipImageResId = KwLevelUtils.getInstance().getVIPLevelImageResId("my_vip_", viplevel, R.drawable.class);
            if (vipImageResId > 0) {
                Drawable drawable = MainActivity.getInstance().getResources().getDrawable(vipImageResId);
                if (drawable != null) {
                    photoFlagImage.setImageDrawable(drawable);
                }
            } else {
                photoFlagImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.my_vip_no));
            }
        }
        int anchorLevel = 0;
        int richLevel = 0;
        // The three parses run in order inside one try, so a failure stops the ones after it. A
        // bad singer level leaves both levels at 0, and a bad star level leaves richLevel at 0.
        // The star level's value is discarded; it only takes part in this check.
        try {
            anchorLevel = Integer.parseInt(userInfo.getSingerLevel());
            Integer.parseInt(userInfo.getStarLevel());
            richLevel = Integer.parseInt(userInfo.getRichLevel());
        } catch (Throwable th) {
        }
        // Level 0 is used when parsing failed. The badge is replaced only when a resource exists
        // for the level, so a missing one keeps the old image.
        int singerLevelImageResId = KwLevelUtils.getInstance().getSingerLevelImageResId(String.valueOf(anchorLevel), R.drawable.class);
        if (singerLevelImageResId > 0) {
            Drawable drawable = getActivity().getResources().getDrawable(singerLevelImageResId);
            if (drawable != null) {
                anchorStarImage.setImageDrawable(drawable);
            }
        }

        int richLevelImageResId = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(richLevel), R.drawable.class);
        if (richLevelImageResId > 0) {
            Drawable drawable = getActivity().getResources().getDrawable(richLevelImageResId);
            if (drawable != null) {
                richLevelImage.setImageDrawable(drawable);
            }
        }

        // Reads the parental status from the live module. onCodePair can overwrite the label
        // later.
        if (Modules.getLiveModule().isParentalModeOn()) {
            tvParentalStatus.setText("已开启");
        } else {
            tvParentalStatus.setText("未开启");
        }

        // Runs the car-list lookup again whether or not a car id was present, requesting the list
        // if it is still missing.
        if (Modules.getRoomModule().getCarListMap() == null) {
            Modules.getRoomModule().requestCarList(false);
        } else {
            updateSingerNameFromRank(Modules.getRoomModule().getCarListMap());
        }
    }

    /**
     * Chooses between the logged-out and logged-in layouts, then fills data through
     * refreshUserInfo. createContentView calls it before any user data has arrived, so a logged-in
     * user sees the logged-out layout until onUserLoaded sets userInfo.
     */
    public void refreshLoginState() {
        if (!Modules.getLiveModule().isLogin()) {
            showLoggedOutState();
        } else {
            rootView.findViewById(R.id.rl_myinfo_user_parental).setVisibility(View.VISIBLE);
            // The logged-in layout hides the mount row; showLoggedOutState asks for it to be
            // shown, still subject to the search flag.
            setSingerVisible(false);
            rootView.findViewById(R.id.ll_myinfo_coin_bg).setBackgroundResource(R.color.kwjx_transparent);
            rootView.findViewById(R.id.tv_myif_login).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_photo_flag).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ray_information).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_user_page).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.coin_and_fans_rl).setVisibility(View.VISIBLE);
            singerImage.setVisibility(View.VISIBLE);
            // Login alone is not enough. Without a snapshot the logged-out layout is applied,
            // which hides the parental row that was just made visible.
            if (userInfo == null) {
                showLoggedOutState();
            } else {
                refreshUserInfo();
            }
        }
        // The margin depends only on login, not on userInfo: 5dp when logged in and 38dp
        // otherwise.
        setTopMargin(oldHomepageLayout, Modules.getLiveModule().isLogin());
    }

    /**
     * Resets the page to its logged-out look: shows the login entry and hides the identity,
     * balance, VIP, invisibility and parental rows. It also shows the default avatar. Text set
     * earlier by refreshUserInfo is not cleared.
     */
    public void showLoggedOutState() {
        rootView.findViewById(R.id.tv_myif_login).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ray_information).setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_user_page).setVisibility(View.GONE);
        rootView.findViewById(R.id.coin_and_fans_rl).setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_photo_flag).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_myinfo_coin_bg).setBackgroundResource(R.color.white);
        ImageLoader2.displayDrawable(userIcon, R.drawable.user_img_default);
        singerImage.setVisibility(View.GONE);
        rootView.findViewById(R.id.rl_myinfo_user_invisible).setVisibility(View.GONE);
        setSingerVisible(true);
        rootView.findViewById(R.id.rl_myinfo_user_parental).setVisibility(View.GONE);
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // Builds the view with no parent and no tag list, then hands it to BaseFragment through
        // setContentView.
        View v = createContentView(getLayoutInflater(), null, null);
        setContentView(v);

    }

    /**
     * Fires three independent requests. Results arrive through userInfoObserver (onUserLoaded and
     * onDetailLoaded), not as return values.
     */
    public void refreshData() {
        Modules.getLiveModule().fetchUserInfo();
        Modules.getLiveModule().fetchUserStatus();
        // The "cnt" key is what onDetailLoaded matches to fill the managed count.
        Modules.getLiveModule().fetchCount("cnt");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object obj, List listTag) {
        // Inflated without a parent. A clickable root consumes touches that no child handles, so
        // they do not reach views beneath it.
        rootView = inflater.inflate(R.layout.myinfo_anchor_xc_two_sdk, null, false);
        rootView.setClickable(true);
        ScreenUtility.applyTitleBarPadding(rootView, getContext());
        idText = rootView.findViewById(R.id.userinfo_user_id_two);
        nicknameText = rootView.findViewById(R.id.userinfo_user_nickname);
        userIcon = rootView.findViewById(R.id.userinfo_user_icon);
        richLevelImage = rootView.findViewById(R.id.userinfo_richlvl_right);
        anchorStarImage = rootView.findViewById(R.id.iv_zhubo_xing_anchor);
        coinText = rootView.findViewById(R.id.send_coin_tv);
        fansLayout = rootView.findViewById(R.id.userinfo_ray_fans);
        singerImage = rootView.findViewById(R.id.iv_my_singer);
        signTypeText = rootView.findViewById(R.id.tv_sign_type);
        rightSingerText = rootView.findViewById(R.id.tv_right_singer);
        photoFlagImage = rootView.findViewById(R.id.iv_photo_flag);
        onlineButton = rootView.findViewById(R.id.it_on_line);
        myCoinText = rootView.findViewById(R.id.tv_my_coin);
        myDrillText = rootView.findViewById(R.id.tv_my_drill);
        manageText = rootView.findViewById(R.id.manage_tv);
        tvParentalStatus = rootView.findViewById(R.id.tv_parental_no);
        singerLayout = rootView.findViewById(R.id.rl_my_singer);
        propLayout = rootView.findViewById(R.id.my_prop_rl);
        fansText = rootView.findViewById(R.id.fans_tv);
        accountButton = rootView.findViewById(R.id.my_account_btn);
        oldHomepageLayout = rootView.findViewById(R.id.ll_old_homepage);
        scrollView = (ScrollView) rootView.findViewById(R.id.myinfo_scroll);
        // Order matters: views are cached first, then listeners are bound, then the layout is
        // chosen by login state, then the prop row is shown or hidden by the flag.
        bindClickListeners();
        refreshLoginState();
        updatePropVisibility();
        return rootView;
    }

    @Override
    public void onPageStart() {
        // The status bar style is applied on every page start, even when the refresh below is
        // skipped.
        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 1);
        // Refresh at most once per interval
        if (System.currentTimeMillis() - lastRefreshTime < REFRESH_INTERVAL_MS) {
            return;
        }
        // The timestamp is set before the requests go out, so a failed refresh still blocks
        // another one for the full interval.
        lastRefreshTime = System.currentTimeMillis();
        refreshData();
        super.onPageStart();
    }

    @Override
    public void onDestroy() {
        // Mirrors the three registrations in onCreate, so the handlers stop receiving callbacks
        // once the fragment is destroyed.
        ObserverManager.unregister(ObserverType.OBSERVER_USERINFO, userInfoObserver);
        ObserverManager.unregister(ObserverType.OBSERVER_ROOM, roomObserver);
        ObserverManager.unregister(ObserverType.OBSERVER_ONLINELIST, onlineListObserver);
        super.onDestroy();
    }

    /**
     * Handles user-info results from the live module. Most handlers repaint single views directly,
     * while the three-argument onUserLoaded replaces the whole snapshot.
     */
    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {
        @Override
        public void onUserLoaded(boolean isSuccess, UserInfo2 data, String bindPhoneFlag) {
            // Both the old and the new coin strings must be numeric before they are compared. If
            // the coins rose, the SDK debug flag is switched off.
            if (isSuccess) {
                if (userInfo != null && data != null) {
                    if (StringUtils.isNumeric(userInfo.getCoin()) && StringUtils.isNumeric(data.getCoin())) {
                        if (Integer.parseInt(userInfo.getCoin()) < Integer.parseInt(data.getCoin())) {
                            KuwoLiveSdk.debugEnabled = false;
                        }
                    }
                }
                // The snapshot is replaced wholesale from the new data. refreshUserInfo then runs
                // whatever the login state, so the fields are filled even while the logged-out
                // layout is shown.
                userInfo = UserInfo3.fromUserDetail(data);
                refreshLoginState();
                refreshUserInfo();
                // The two-argument onUserLoaded sets this flag. Clearing it here gives exactly one
                // extra managed-count fetch per non-anonymous login.
                if (isRealUser) {
                    isRealUser = false;
                    Modules.getLiveModule().fetchCount("cnt");
                }
            } else if (bindPhoneFlag.equals("登录验证失败")) {
                JumpUtils.jumpToLive(false);
            }
        }

        @Override
        public void onUserSaved(boolean isSuccess, UserInfo2 info2) {
            // Runs whether or not the save succeeded: the layout is refreshed from the current
            // state and the settings fragment is closed.
            refreshLoginState();
            FragmentControl.getInstance().closeFragmentUp(SettingFragment.class
                    .getSimpleName());
        }

        @Override
        public void onStatusError(boolean isSuccess, int flag, String errMsg) {
            // Flag 0 paints the off drawable and any other value the online drawable. A failed
            // call leaves the button unchanged.
            if (isSuccess) {
                if (flag == 0) {
                    onlineButton.setBackgroundResource(R.drawable.wdzh_yinshen_off);
                } else {
                    onlineButton.setBackgroundResource(R.drawable.wdzh_zaixian_on);
                }
            }
        }

        @Override
        public void onNamePair(boolean isSuccess, String nickName, String errMsg) {
            // The nickname arrives URL-encoded. It is decoded with the platform default encoding
            // into both the local snapshot and the module's current user, so later refreshes from
            // either source keep the new name.
            if (isSuccess) {
                if (userInfo != null) {
                    userInfo.setNickname(URLDecoder.decode(nickName));
                }
                UserInfo2 userInfoData = Modules.getLiveModule().getCurrentUser();
                if (userInfoData != null) {
                    userInfoData.setNickname(URLDecoder.decode(nickName));
                }
                nicknameText.setText(URLDecoder.decode(nickName));
            }
        }

        @Override
        public void onExtraPair(boolean isSuccess, String null_data, String null_msg) {
            if (isSuccess) {
                // A profile change is not applied locally. The user info is fetched again and
                // applied when onUserLoaded arrives.
                Modules.getLiveModule().fetchUserInfo();
            }
        }

        @Override
        public void onFlagMessage(boolean isSuccess, boolean read_flag, String erroInfo) {
            // A true read_flag shows the unread-messages label on the sign row, and false clears
            // it.
            if (isSuccess) {
                if (read_flag) {
                    signTypeText.setText("未读消息");
                } else {
                    signTypeText.setText("");
                }
            }
        }

        @Override
        public void onToggleMessage(boolean isSuccess, boolean sign_flag, String errInfo) {
            // Only a successful call with sign_flag set clears the label; any other result leaves
            // it as it was.
            if (isSuccess && sign_flag) {
                signTypeText.setText("");
            }
        }

        @Override
        public void onDetailLoaded(boolean isSuccess, String cnt, String key, String errInfo) {
            if (isSuccess) {
                // Only the "cnt" key is handled. The text is shown and also stored as an int on
                // the current user, which onEnableResult later adjusts. A non-numeric cnt would
                // throw from parseInt after the label is already set.
                if ("cnt".equals(key) && StringUtils.isNotEmpty(cnt)) {
                    manageText.setText(cnt);
                    if (Modules.getLiveModule().getCurrentUser() != null) {
                        Modules.getLiveModule().getCurrentUser().setManageCount(Integer.parseInt(cnt));
                    }
                }
            }
        }

        @Override
        public void onCodePair(boolean isSuccess, String status, String erroInfo) {
            // Status "1", in any letter case, shows the enabled label and any other status shows
            // disabled. isSuccess is not consulted.
            if (StringUtils.equalsIgnoreCase("1", status)) {
                tvParentalStatus.setText("已开启");
            } else {
                tvParentalStatus.setText("未开启");
            }
        }

        @Override
        public void onEnableResult(boolean isSuccess, boolean flag, String erroInfo) {
            if (isSuccess) {
                if (Modules.getLiveModule().getCurrentUser() != null) {
                    // For example, a stored count of 3 becomes 4 when flag is true and 2 when
                    // false. The label shows the adjusted value, and it is stored back on the
                    // current user.
                    int cnt = Modules.getLiveModule().getCurrentUser().getManageCount();
                    if (flag) {
                        cnt += 1;
                    } else {
                        cnt -= 1;
                    }
                    Modules.getLiveModule().getCurrentUser().setManageCount(cnt);
                    manageText.setText(String.valueOf(cnt));
                }
            }
        }

        @Override
        public void onUserLoaded(boolean isSuccess, UserInfo2 data) {
            // This overload only records whether a successful, non-anonymous login happened. The
            // three-argument onUserLoaded reads the flag and clears it.
            if (isSuccess && data != null && data.getLoginType() != UserInfo2.LoginType.ANONY) {
                isRealUser = true;
            } else {
                isRealUser = false;
            }
        }
    };

    /**
     * On any money change, successful or not, the coin label is read again from the module's
     * current user; resultCode is not checked. A missing or empty value keeps the old text.
     */
    ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
        public void onMoneyChanged(RoomEnums.ResultCode resultCode, boolean isSuccess) {
            String moneyNum;
            if (Modules.getLiveModule().getCurrentUser() != null) {
                moneyNum = Modules.getLiveModule().getCurrentUser().getCoin();
            } else {
                moneyNum = null;
            }
            if (StringUtils.isNotEmpty(moneyNum)) {
                coinText.setText(moneyNum);
            }
        }
    };

    /**
     * A successful result writes its total into the fan count label, whatever the list contains.
     */
    private SearchCallbackAdapter onlineListObserver = new SearchCallbackAdapter() {
        @Override
        public void onGiftsLoaded(HallConstants.ResultCode resultCode, ArrayList<ShowInfo> hotList, int total,
                      String sign) {
            if (resultCode == HallConstants.ResultCode.SUCCESS) {
                fansText.setText(String.valueOf(total));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Most branches need the network, showing a toast if it is
        // missing, and then login through checkLoggedIn before jumping to a screen. Login entry,
        // settings and the back button skip both checks; parental control, the avatar and the
        // right menu check only login.
        int vId = v.getId();
        if (vId == R.id.lay_header || vId == R.id.btn_left_menu) {
            FragmentControl.getInstance().closeFragment();

        } else if (vId == R.id.userinfo_ray_fans) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToMyFans();

        } else if (vId == R.id.my_account_btn) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToPayDetail(1);

        } else if (vId == R.id.rel_sign_calender) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            // The tracking event is sent only after both checks pass, just before the jump.
            StatUtils.onTrack("personal_news_click");

            JumpUtils.jumpToMyNews();

        } else if (vId == R.id.my_prop_rl) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            StatUtils.onTrack("personal_mall_click");

            JumpUtils.jumpToWebMall();

        } else if (vId == R.id.iv_photo_flag) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToWebMall();

        } else if (vId == R.id.it_on_line) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            // setOnlineHidden(true) sends online status 1 (online) and false sends 0 (hidden), so
            // this switches the state. The visible button change comes from onStatusError.
            if (isOnlineHidden()) {
                Modules.getLiveModule().setOnlineHidden(true);
            } else {
                Modules.getLiveModule().setOnlineHidden(false);
            }

        } else if (vId == R.id.rl_my_singer) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToMount();

        } else if (vId == R.id.my_watch_tab) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToFollowLive(0, -1, 0);

        } else if (vId == R.id.iv_user_page) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToAnchorInfo(userInfo.getUserId(), 0);
            StatUtils.onTrack("personal_information_click");

        } else if (vId == R.id.my_drill_btn) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToChangeSerena();

        } else if (vId == R.id.tv_myif_login) {
            // Opens the login flow without checking the network or login.
            JumpUtils.jumpToLive(false);

        } else if (vId == R.id.userinfo_ray_manage) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToMyManage();

        } else if (vId == R.id.rl_myinfo_user_parental) {
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToParentalControl();

        } else if (vId == R.id.rel_bill) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToConsume();

        } else if (vId == R.id.rel_porfit) {
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToActivityIncome();

        } else if (vId == R.id.userinfo_user_icon) {
            // A tap on the avatar only checks login; when logged in, nothing further happens here.
            if (!checkLoggedIn()) {
                return;
            }

        } else if (vId == R.id.rl_setting_itme) {
            JumpUtils.jumpToSetting();
        } else if (vId == R.id.btn_rigth_menu) {
            if (!checkLoggedIn()) {
                return;
            }
            JumpUtils.jumpToSignIn(0);
        }
    }

    /**
     * When not logged in, calls AlertDialogs.closeRoomAlert and returns false, so each caller
     * simply returns. True means the caller may go on.
     */
    private boolean checkLoggedIn() {
        if (!Modules.getLiveModule().isLogin()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }


    /**
     * Reads the status from the module's current user, not from userInfo. "0" returns true; any
     * other value, a null status or no current user returns false.
     */
    public boolean isOnlineHidden() {
        UserInfo2 userInfoData = Modules.getLiveModule().getCurrentUser();
        if (userInfoData == null) {
            return false;
        }
        boolean isOnline = false;
        String onlineStatus = userInfoData.getOnlineStatus();
        if (onlineStatus != null) {
            if (onlineStatus.equals("0")) {
                isOnline = true;
            } else {
                isOnline = false;
            }
        }
        return isOnline;
    }

    /**
     * Scans every gift list in the car map for the first gift whose id, as text, equals userInfo's
     * car id, and writes that gift's name into the mount label. Lists are visited in HashMap key
     * order. If nothing matches, the label is left unchanged.
     */
    public void updateSingerNameFromRank(HashMap<Integer, ArrayList<GiftInfo>> arrayListHashMap) {
        if (arrayListHashMap == null || arrayListHashMap.size() == 0) {
            return;
        } else {
            Object[] keys = arrayListHashMap.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                if (arrayListHashMap.get(keys[i]) != null) {
                    List<GiftInfo> data = arrayListHashMap.get(keys[i]);
                    for (int j = 0; j < data.size(); j++) {
                        GiftInfo info = data.get(j);
                        if (userInfo != null && info != null) {
                            // A null car id matches no gift.
                            if (("" + info.getId()).equals(userInfo.getCarId())) {
                                if (info.getName() != null) {
                                    rightSingerText.setText(info.getName());
                                }
                                // Stops at the first match even when its name is null, so a later
                                // gift with the same id is never used.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams for the cast below to succeed. A
     * null view is skipped.
     */
    private void setTopMargin(View view, boolean isLogin) {
        if (view == null) {
            return;
        }

        // Converts 5dp and 38dp to pixels for the current screen density; at a density of 2.0 they
        // come to about 10 px and 76 px.
        int visualMargin = DensityUtil.dip2px(getContext(), 5);
        int horizontalMargin = DensityUtil.dip2px(getContext(), 38);

        int top = 0;
        if (isLogin) {
            top = visualMargin;

        } else {
            top = horizontalMargin;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, top, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * With the search flag off the row is always hidden; with it on, visibility follows the
     * argument. Nothing happens before the view is cached.
     */
    public void setSingerVisible(boolean visible) {
        if (singerLayout != null) {
            if (FeatureFlags.searchEnabled) {
                singerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else {
                singerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The prop row is shown only when the search flag is on. In this class it runs from
     * createContentView, so the flag is read once per view build.
     */
    public void updatePropVisibility() {
        if (propLayout != null) {
            propLayout.setVisibility(FeatureFlags.searchEnabled ? View.VISIBLE : View.GONE);
        }
    }
}
