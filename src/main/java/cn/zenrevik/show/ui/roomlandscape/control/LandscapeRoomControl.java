/*
 * Drives the landscape layout of a live room: it inflates the landscape views, wires its buttons
 * to one shared click listener, and toggles the header, the input panel and the immersive system
 * bars when the content area is tapped. Room, user-info and chat events arrive through observers
 * that the four-argument constructor attaches to the MessageHost. They fill in the title, the
 * attention button, the audience count and the chat list, and they pass gift messages through a
 * filter into a ChatFrameQueue backed by two animation views. Flags such as headerAndFooterShown,
 * inputShown and atBottom carry UI state between these listeners. The hosting screen forwards
 * configuration changes, dialog show and dismiss, and input pause and resume to this controller.
 */
package cn.zenrevik.show.ui.roomlandscape.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.model.result.LandscapeRoomConfigResult;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.callback.JsonCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveinfo.LiveInfoResponse;
import cn.zenrevik.show.mod.response.CarResourceManager;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.share.ShareHelper;
import cn.zenrevik.show.ui.chat.c.GiftCommand;
import cn.zenrevik.show.ui.chat.gift.ChatFrameQueue;
import cn.zenrevik.show.ui.chat.gift.GiftPopupWindow2;
import cn.zenrevik.show.ui.chat.view.GiftAnimShowView;
import cn.zenrevik.jx.chat.widget.ChatListView;
import cn.zenrevik.show.ui.roomlandscape.chat.ChatAdapter;
import cn.zenrevik.show.ui.roomlandscape.fragment.ArtistRoomFragment;
import cn.zenrevik.show.ui.roomlandscape.popup.MorePopup;
import cn.zenrevik.show.ui.livebase.SharePopup;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A controller for landscape room. It show landscape layout in message handling and
 * input using a {@link LandscapeInputController}.
 */
public class LandscapeRoomControl implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener {
    private static final String LOG_TAG = "LandscapeRoomControl";

    /**
     * Host activity, set only by the four-argument constructor; it is given to the chat adapter
     * and used to request portrait orientation.
     */
    private FragmentActivity activity;
    /**
     * Fragment that closes the room on back or close, and whose isFragmentReady gates gift
     * handling.
     */
    private ArtistRoomFragment artistFragment;
    private Context context;
    private View rootView;
    /**
     * Hub that this controller's observers attach to; it is also passed on to the pendant
     * controller and the gift popup.
     */
    private MessageHost observerHub;
    private ChatListView chatList;
    private ChatAdapter chatAdapter;
    /**
     * Indicator toggled by the chat scroll listener; every access checks it for null first.
     */
    private ImageView newMessageIcon;
    // view for landscape header and footer
    private View headerView;
    private View footerView;
    // landscape header views
    private ImageView attentionButton;
    private SimpleDraweeView roomHeadImage;
    private TextView audienceText;
    private TextView titleText;
    private TextView timeText;
    /**
     * Owns the real text input; its show and hide changes are reported back through panelListener.
     */
    private LandscapeInputController inputPanel;
    private EditText inputEdit;
    private View giftButton;
    private View backButton;
    /**
     * Both are shown in landscape and hidden in portrait by onConfigurationChanged.
     */
    private View landscapeContent, landscapeLogo;
    private View moreButton,shareButton;
    private SharePopup sharePopup;
    /**
     * Rebuilt from the current room state on each share click, before the popup is shown.
     */
    private LiveInfoResponse shareInfo;
    private LandscapeH5PendantController headerController;
    private RoomClearViewController sideBarController;
    /**
     * Last room config result; refreshRoomTitle uses its status2 to decide whether its title is
     * shown.
     */
    private LandscapeRoomConfigResult roomTitleInfo;
    /**
     * Room owner info from setRoomInfo; it supplies the id for follow requests and the rid for
     * room detail requests.
     */
    private LiveUserInfo roomDetail;
    /**
     * Mirrors the last setAttentionStatus call and is true only for status "2"; while true,
     * attentionUser sends no follow request.
     */
    private boolean isAttention;
    /**
     * Set once refreshRoomTitle has written a title into titleText.
     */
    private boolean titleLoaded;
    /**
     * Tracks header visibility, so a panel tap can decide between hiding and showing it.
     */
    private boolean headerAndFooterShown;
    /**
     * Mirrors the input panel state reported through panelListener; onPanelClick reads it.
     */
    private boolean inputShown;
    private MorePopup morePopup;
    /**
     * Receives items picked in the more popup; it must be set before any item is chosen, because
     * popupCallback calls it without a null check.
     */
    private MorePopup.MorePopupListener moreListener;
    OnPanelActionListener callback;
    // gift panel
    private GiftPopupWindow2 giftPopup;
    // input state callback
    private LandscapeInputController.InputStateListener panelListener = new LandscapeInputController.InputStateListener() {

        @Override
        public void onInputStateChanged(boolean shown) {
            inputShown = shown;
            // sideBarController is created after this listener is registered, so a state change
            // reported before the constructor finishes would find it null.
            sideBarController.setAllowIntercept(!shown);
            if (shown) {
                /**
                 * close header and footer when input shows
                 */
                setHeaderAndFooterShown(false);
            }
        }
    };
    /**
     * Read only when the more popup is first built, so setAnchorMode must be called before the
     * more button is first tapped.
     */
    private boolean anchorMode;

    /*** chat and gift handle **/

    private List<JSONObject> messageList = new ArrayList<JSONObject>();
    /**
     * Gift animation queue; initViews gives it two frames and showChatMessage feeds it gift
     * commands.
     */
    private ChatFrameQueue giftQueue = new ChatFrameQueue();
    /**
     * Starts true, so the first chat items auto-scroll; the scroll listener updates it afterwards.
     */
    private boolean atBottom = true;
    /**
     * Cleared when scrolling goes idle; while false, scrolling away from the bottom does not show
     * the new-message icon.
     */
    private boolean pendingNewMessage = false;
    /**
     * The dialog currently shown, recorded through onShow and cleared in onDismiss, so a rotation
     * can dismiss it.
     */
    private Dialog dialog;
    /**
     * One listener shared by every clickable view; it dispatches on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.room_content || id == R.id.content_list) {
                // Tapping the content cycles the header and the input, as onPanelClick describes.
                onPanelClick();
            } else if (id == R.id.et_show_input) {
                // The placeholder field opens the real input only for logged-in users; otherwise
                // checkLogin shows the room alert.
                if (checkLogin()) {
                    inputPanel.showInput();
                }
            } else if (id == R.id.btn_attention) {
                attentionUser();
            } else if (id == R.id.iv_back || id == R.id.iv_close) {
                artistFragment.finishRoom();
            } else if (id == R.id.show_room_gift) {
                showGiftPopup();
                // The header is hidden so it does not sit over the gift panel.
                if (headerAndFooterShown) {
                    setHeaderAndFooterShown(false);
                }
            } else if (id == R.id.more_iv) {
                // The popup is built once, so a later anchorMode change does not reach it.
                if (morePopup == null) {
                    morePopup = new MorePopup(context, anchorMode);
                    morePopup.setListener(popupCallback);
                }
                morePopup.showAt(rootView);
            } else if (id == R.id.share_iv) {
                RoomState roomState = Modules.getRoomModule().getRoomState();
                // Share content comes from the room state at the moment of the click.
                shareInfo = new ShareHelper().buildShareContent(roomState, context, false);
                showShareDialog();
            } else if (id == R.id.portrait_screen_iv) {
                // The landscape content is hidden at once rather than waiting for
                // onConfigurationChanged, which hides it again when the rotation lands.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                landscapeContent.setVisibility(View.GONE);
            }
        }

    };
    /**
     * When a pendant popup opens, the header is hidden; closing the popup leaves the header
     * hidden.
     */
    private LandscapeH5PendantController.PopupStateListener controllerCallback = new LandscapeH5PendantController.PopupStateListener() {

        @Override
        public void onPopupStateChanged(boolean dialogShown) {
            // we hide header and footer to show alert dialog
            if (dialogShown) {
                if (headerAndFooterShown) {
                    setHeaderAndFooterShown(false);
                }
            }
        }
    };
    private MorePopup.MorePopupListener popupCallback = new MorePopup.MorePopupListener() {

        @Override
        public void onItemSelected(String name) {
            // Forwards the selection unchanged to the listener set through setMorePopupListener.
            moreListener.onItemSelected(name);
        }
    };
    /**
     * Handles room config results and follow results for this room.
     */
    private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {

        @Override
        public void onResultItem(boolean success, LandscapeRoomConfigResult result) {
            LogMgr.d(LOG_TAG, "IRoomMgrObserver_onGetRoomTitle: success = " + success);
            // On failure the blocked gift ids are cleared, and the title and gift button keep
            // their previous state.
            if (!success) {
                RoomManager.getInstance().setBlockedIds(null);
                return;
            }
            // The title is applied first, so the gift switch and the pendant info are set before
            // the tags replace the blocked ids.
            setRoomTitle(result);
            setRoomTags(result.specialGiftIds);
        }

        @Override
        public void onRoomTagChanged(RoomEnums.ResultCode reslt, String rid, int operation,
                                        String errorMsg) {
            LogMgr.i(LOG_TAG, "onFavAndUnFavFinish");
            RoomState roomState = Modules.getRoomModule().getRoomState();
            if (reslt == RoomEnums.ResultCode.SUCCESS) {
                // Results for other rooms are ignored. For example, operation 2 maps to status
                // "1", which shows the attention button; any other operation maps to "2" and hides
                // it.
                if (rid.equals(roomState.getConfig().getId())) {
                    String status = "2";
                    if (operation == 2) {
                        status = "1";
                    }
                    setAttentionStatus(status);
                }
            } else {
                // Error toasts are shown only when the failing request was for the current room.
                if (rid.equals(roomState.getConfig().getId())) {
                    ToastUtil2.showToast(errorMsg);
                }
            }

        }

    };
    /**
     * Copies the favourite flag, picture and fan count from a freshly loaded user into the room
     * config, but only when that user is the room owner.
     */
    private ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {
        @Override
        public void onUserInfoLoaded(boolean result, UserInfo3 userInfo, String content) {
            RoomState roomState = Modules.getRoomModule().getRoomState();
            if (result && userInfo != null && roomState != null) {
                String uid = userInfo.getId();
                LiveUserInfo liveUser = roomState.getConfig();
                if (StringUtils.isNotEmpty(uid) && liveUser != null) {
                    if (uid.equals(liveUser.getId())) {
                        liveUser.setHasFav(userInfo.getHasFav());
                        liveUser.setPic(userInfo.getPic());
                        liveUser.setFans(Integer.valueOf(userInfo.getFans()).intValue());
                        // Re-renders the head image and the attention button from the updated
                        // config.
                        setRoomInfo(liveUser);
                    }

                }

            }
        }
    };
    private JsonCallback chatObserver = new JsonCallback() {

        @Override
        public void onJsonReceived(JSONObject json) {
            // Messages that arrive before the chat list exists are dropped.
            if (chatList == null) {
                return;
            }
            String cmd = json.optString("cmd", "");
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            // Audience count updates bypass the command whitelist below.
            if (cmd.equalsIgnoreCase("notifyusercnt")) {
                String cnt = json.optString("cnt", "");
                setAudienceCount(cnt);
            } else {
                // Whitelist of commands handled further down; any other command goes to the branch
                // below and stops there.
                final boolean result =
                        (cmd.equalsIgnoreCase("notifyenter")) ||
                                (cmd.equalsIgnoreCase("notifyaffiche")) ||
                                (cmd.equalsIgnoreCase("notifygift")) ||
                                (cmd.equalsIgnoreCase("notifyselectedsong")) ||
                                (cmd.equalsIgnoreCase("notifykick")) ||
                                (cmd.equalsIgnoreCase("notifyaudience")) ||
                                (cmd.equalsIgnoreCase("notifyflyword")) ||
                                (cmd.equalsIgnoreCase("notifyguardian")) ||
                                (cmd.equalsIgnoreCase("notifyluckygift")) ||
                                (cmd.equalsIgnoreCase("notifyfanstop")) ||
                                (cmd.equalsIgnoreCase("notifyfansrankfall")) ||
                                (cmd.equalsIgnoreCase("notifyrole")) ||
                                (cmd.equalsIgnoreCase("notifyredpacketstart")) ||
                                (cmd.equalsIgnoreCase("notifyredpacketrob")) ||
                                (cmd.equalsIgnoreCase("notifyusermision")) ||
                                (cmd.equalsIgnoreCase("notifyh5missioncomplete")); // 任务完成
                // Among non-listed commands only notifyliveplan has an effect, a refresh of the
                // live plan through the seat module.
                if (!result) {
                    if (cmd.equalsIgnoreCase("notifydj")) {
                    } else if (cmd.equalsIgnoreCase("notifyliveplan")) {//现场直播计划表有改变
                        Modules.getSeatModule().refreshLivePlan();
                    } else if (cmd.equalsIgnoreCase("notifyfansrank")) {
                    } else if (cmd.equalsIgnoreCase("notifysingerhourgiftchg")) {
                    }
                    return;
                }


                // Of the whitelisted commands, only notifygift goes on to handleGiftMessage; the
                // others end here with no effect.
                if (cmd.equalsIgnoreCase("notifykick") || cmd
                        .equalsIgnoreCase("notifyselectedsong")) {
                } else if (cmd.equalsIgnoreCase("notifyenter")) {
                } else if (cmd.equals("notifyaudience")) {
                    return;
                } else if (cmd.equalsIgnoreCase("notifygift")) {
                    if (cmd.equalsIgnoreCase("notifyrole")) {//房间管理员的消息
                    } else if (cmd.equalsIgnoreCase("notifyh5missioncomplete")
                            || cmd.equalsIgnoreCase("notifyusermision")) {
                        //任务完成播放特效
                        return;
                    } else if (cmd.equalsIgnoreCase("notifyflyword")) {
                        //全站飞屏
                        return;
                    }
                    // Gift messages go through the blacklist, gift id and resource checks in
                    // handleGiftMessage before they can be animated.
                    handleGiftMessage(json);
                }


            }
        }

        @Override
        public void onJson(JSONObject json) {
            // Appends a chat item, and scrolls to the end only when the user was already at the
            // bottom, so someone reading older messages is not pulled down.
            if (chatAdapter != null) {
                chatAdapter.addItem(json);
                if (isAtBottom()) {
                    chatList.setSelection(chatAdapter.getCount() + 1);
                }
            }
        }

        @Override
        public void onJsonUpdated(JSONObject json) {

        }

        @Override
        public void onJsonLoaded(JSONObject json) {

        }

        @Override
        public void onRequest() {
        }
    };

    /**
     * Builds the views and the three sub-controllers but attaches no observers, and leaves
     * activity and artistFragment unset.
     */
    public LandscapeRoomControl(Context context, View view, MessageHost observerManager) {
        this.context = context;
        this.rootView = view;
        this.observerHub = observerManager;
        initViews();
        inputPanel = new LandscapeInputController(context, rootView);
        inputPanel.setStateListener(panelListener);
        headerController = new LandscapeH5PendantController(this.context, rootView, observerHub);
        headerController.setStateListener(controllerCallback);
        sideBarController = new RoomClearViewController(this.context, rootView);
    }

    /**
     * Full constructor used with a fragment; it registers the room, user-info and chat observers
     * before building the views.
     */
    public LandscapeRoomControl(FragmentActivity context, ArtistRoomFragment fragment, View view, MessageHost observerManager) {
        this.context = context;
        this.activity = context;
        this.artistFragment = fragment;
        this.rootView = view;
        this.observerHub = observerManager;
        // Observers are attached before initViews, so a callback that fires during attach would
        // find the views still null; the chat observer checks chatList for this.
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomObserver, observerHub);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, userInfoObserver, observerHub);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_CHAT_MGR, chatObserver, observerHub);
        // The sub-controllers are created after initViews, once the stub's layout is part of
        // rootView.
        initViews();
        inputPanel = new LandscapeInputController(this.context, rootView);
        inputPanel.setStateListener(panelListener);
        headerController = new LandscapeH5PendantController(this.context, rootView, observerHub);
        headerController.setStateListener(controllerCallback);
        sideBarController = new RoomClearViewController(this.context, rootView);
    }

    /**
     * Inflates the landscape stub, looks up the header, footer and chat views, wires clicks, and
     * registers the gift animation frames. Once inflated, a ViewStub removes itself from the
     * hierarchy, so this can run only once per root view.
     */
    private void initViews() {
        landscapeLogo = rootView.findViewById(R.id.landscape_logo);
        landscapeContent = rootView.findViewById(R.id.content_landscape);
        final ViewStub viewStub =
                (ViewStub) rootView.findViewById(R.id.room_content_landscape_stub);
        // The stub inflates with MainActivity's inflater rather than the one from rootView's
        // context.
        viewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
        viewStub.inflate();
        rootView.findViewById(R.id.portrait_screen_iv).setOnClickListener(clickListener);
        headerView = rootView.findViewById(R.id.room_header_landscape);
        footerView = rootView.findViewById(R.id.room_footer);
        inputEdit = (EditText) rootView.findViewById(R.id.et_show_input);
        // TYPE_NULL keeps the soft keyboard from opening on this field; a tap opens the input
        // panel instead.
        inputEdit.setInputType(InputType.TYPE_NULL);
        inputEdit.setOnClickListener(clickListener);
        audienceText = (TextView) rootView.findViewById(R.id.tv_audience);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        attentionButton = (ImageView) rootView.findViewById(R.id.btn_attention);
        attentionButton.setOnClickListener(clickListener);
        backButton = rootView.findViewById(R.id.iv_back);
        roomHeadImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_room_head_img);
        backButton.setOnClickListener(clickListener);
        rootView.findViewById(R.id.iv_close).setOnClickListener(clickListener);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        giftButton = rootView.findViewById(R.id.show_room_gift);
        giftButton.setOnClickListener(clickListener);
        moreButton = rootView.findViewById(R.id.more_iv);
        moreButton.setOnClickListener(clickListener);
        shareButton = rootView.findViewById(R.id.share_iv);
        shareButton.setOnClickListener(clickListener);
        rootView.findViewById(R.id.room_content).setOnClickListener(clickListener);
        chatList = (ChatListView) rootView.findViewById(R.id.content_list);
        // activity is null when the three-argument constructor was used.
        chatAdapter = new ChatAdapter(messageList, activity);
        chatList.setAdapter(chatAdapter);
        initChatListScroll();

        /**
         * gift animation views
         */
        GiftAnimShowView secAni = new GiftAnimShowView(rootView.findViewById(R.id.layout_second_gift));
        GiftAnimShowView firstAni = new GiftAnimShowView(rootView.findViewById(R.id.layout_first_gift));
        /**
         * add them to the gift queue
         */
        giftQueue.addPendingFrame(firstAni);
        giftQueue.addPendingFrame(secAni);
    }

    /**
     * Tracks whether the chat list is scrolled to the end, and shows or hides the new-message icon
     * to match.
     */
    private void initChatListScroll() {
        if (chatList != null) {
            chatList.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(final AbsListView view, int scrollState) {
                    // Going idle clears the pending flag, so the icon appears only while
                    // pendingNewMessage was set during the current scroll.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        pendingNewMessage = false;
                    }
                }

                @Override
                public void onScroll(final AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    final int lastItem = chatList.getLastVisiblePosition();
                    /**全部显示的时候就当做在底部*/
                    boolean atBottom = true;
                    // Lists with fewer than 7 items always count as at the bottom. With 10 items,
                    // a last visible position of 8 is not the bottom, and 9 is.
                    if (totalItemCount >= 7) {
                        atBottom = lastItem >= totalItemCount - 1;
                    }

                    setAtBottom(atBottom);

                    if (isAtBottom()) {
                        if ((newMessageIcon != null) && newMessageIcon.isShown()) {
                            newMessageIcon.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Away from the bottom, the icon is shown only when a new message is
                        // pending.
                        if (!pendingNewMessage)
                            return;
                        if ((newMessageIcon != null) && !newMessageIcon.isShown()) {
                            newMessageIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private boolean isAtBottom() {
        return this.atBottom;
    }

    private void setAtBottom(boolean atBottom) {
        this.atBottom = atBottom;
    }

    /**
     * A tap hides the header and re-enters immersive mode if the header is showing, otherwise
     * closes the input if it is open, otherwise shows the header. While a pendant popup is open,
     * taps do nothing.
     */
    public void onPanelClick() {
        LogMgr.d(LOG_TAG, "onPanelClick isHeaderAndFooterShown = " + headerAndFooterShown +
                " isInputShown = " + inputShown);
        if (headerController.isPopupShowing()) {
            return;
        }
        // System bars are hidden again only when the header closes, because the header's tap cycle
        // can bring the bars back.
        if (headerAndFooterShown) {
            setHeaderAndFooterShown(false);
            hideSystemUi();
        } else if (inputShown) {
            inputPanel.hideInput();
        } else {
            setHeaderAndFooterShown(true);
        }
    }

    /**
     * hide system ui for immersive mode
     */
    protected void hideSystemUi() {
        // Applies the immersive flags to MainActivity's window and leaves every SDK at or below
        // Honeycomb untouched.
        final Window win = MainActivity.getInstance().getWindow();
        final View decor = win.getDecorView();
        // From KitKat on, IMMERSIVE_STICKY keeps the bars hidden, and a swipe shows them only for
        // a moment.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api

            decor.setSystemUiVisibility(8);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 19 or up api
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * show or hide the landscape header
     *
     * @param show
     */
    private void setHeaderAndFooterShown(boolean show) {
        // Showing the header first refreshes the clock and the title, so their text is current
        // when it appears.
        if (show) {
            refreshTitleTime();
            headerView.setVisibility(View.VISIBLE);
            headerAndFooterShown = true;
        } else {
            headerView.setVisibility(View.GONE);
            headerAndFooterShown = false;
        }
    }

    /**
     * show the current time and the room title in the landscape header
     */
    private void refreshTitleTime() {
        // The clock shows the time at which the header was last shown; it is not updated while the
        // header stays open.
        timeText.setText(KwDate.formatHourMinute(System.currentTimeMillis()));
        refreshRoomTitle();
    }

    private void refreshRoomTitle() {
        // With no config yet and no title shown, or with status2 other than "1" or "20", it asks
        // for the room detail (when the owner is known) and leaves the title text as it was.
        if ((roomTitleInfo == null) && !titleLoaded
                || (!"1".equalsIgnoreCase(roomTitleInfo.status2) && !"20"
                .equalsIgnoreCase(roomTitleInfo.status2))) {
            if (roomDetail != null) {
                Modules.getRoomModule().requestRoomDetail(roomDetail.getRid());
            }
            return;
        }
        // The title is written only from a config whose status2 is "1" or "20".
        titleText.setText(roomTitleInfo.title);
        titleLoaded = true;
    }

    public void setCallback(OnPanelActionListener callback) {
        this.callback = callback;
    }

    public void hideHeaderFooter() {
        if (headerAndFooterShown) {
            headerView.setVisibility(View.GONE);
            headerAndFooterShown = false;
        }
        // Also pauses the input panel, even when the header was already hidden.
        inputPanel.onPause();
    }

    public void resumeInput() {
        inputPanel.onResume();
    }

    public void pauseInput() {
        // Releases the input panel and the pendant web view.
        inputPanel.release();
        if (headerController != null) {
            headerController.releaseWebView();
        }
    }

    public void setAudienceCount(String count) {
        // An empty count keeps the previous text.
        if (StringUtils.isNotEmpty(count)) {
            audienceText.setText("人气：" + count);
        }
    }

    public void setRoomTitle(LandscapeRoomConfigResult result) {
        roomTitleInfo = result;
        if (roomTitleInfo != null) {
            LogMgr.d(LOG_TAG, "setTitle: result = " + result);
            // The gift button is visible only when isGiftSwitch is exactly 1; any other value
            // hides it.
            if (roomTitleInfo.isGiftSwitch == 1) {
                giftButton.setVisibility(View.VISIBLE);
            } else {
                giftButton.setVisibility(View.GONE);
            }
            // The pendant controller gets the same config for its own views.
            headerController.setPendantInfo(roomTitleInfo);
        }

    }

    public void setAttentionStatus(String focusStatus) {
        LogMgr.d(LOG_TAG, "setAttentionStatus: focusStatus = " + focusStatus);
        // Only "2" marks the owner as followed and hides the button; any other value, including
        // null, shows it.
        if ("2".equals(focusStatus)) {
            isAttention = true;
            attentionButton.setVisibility(View.GONE);
        } else {
            isAttention = false;
            attentionButton.setVisibility(View.VISIBLE);
        }
    }

    public void setRoomInfo(LiveUserInfo info) {
        if (info == null) {
            return;
        }
        // Stores the config for later follow and title requests, then refreshes the head image and
        // the attention state from it.
        roomDetail = info;
        loadHeadImage(roomDetail.getPic());
        validateName(info.getNickname());
        setAttentionStatus(info.getHasFav());
    }

    private void loadHeadImage(String url) {
        ImageLoader2.loadImage(roomHeadImage, url);
    }

    private void validateName(String name) {
        StringUtils.isNotEmpty(name);
    }

    private void attentionUser() {
        // Following needs both the room owner info and a login; without a login, checkLogin shows
        // its alert.
        if (roomDetail != null && checkLogin()) {
            String uid = roomDetail.getId();
            if (StringUtils.isNotEmpty(uid)) {
                String corId = Modules.getLiveModule().getUserId();
                // Users cannot follow their own room.
                if (uid.equals(corId)) {
                    ToastUtil2.showToast("亲，自己就不用关注了吧！");
                    return;
                }
                // An owner who is already followed triggers no new request.
                if (isAttention) {
                    return;
                }
                // The outcome comes back through roomObserver.onRoomTagChanged, which updates the
                // attention button.
                Modules.getRoomModule().follow(uid);
            }
        }
    }

    private boolean checkLogin() {
        // When the user is not logged in, the room alert is shown and the caller gets false.
        if (!Modules.getLiveModule().isLoggedIn()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // This class must be registered as the dialog's show listener for onConfigurationChanged
        // to find the dialog.
        this.dialog = (Dialog) dialog;
        LogMgr.d(LOG_TAG, "onShow: mDialog = " + this.dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogMgr.d(LOG_TAG, "onDismiss");
        // Clearing the reference keeps a later rotation from dismissing a dialog that is already
        // gone.
        this.dialog = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogMgr.d(LOG_TAG, "onConfigurationChanged: mDialog = " + dialog);
        // Rotating dismisses any tracked dialog and closes the input container before the
        // landscape views change.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        inputPanel.hideInputContainer();
        // Orientations other than landscape and portrait leave both views as they were.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeContent.setVisibility(View.VISIBLE);
            landscapeLogo.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscapeContent.setVisibility(View.GONE);
            landscapeLogo.setVisibility(View.GONE);
        }
    }

    private void showGiftPopup() {
        RoomState roomState = Modules.getRoomModule().getRoomState();
        // The gift panel needs the room config; without it nothing is shown.
        if (roomState == null) {
            return;
        }
        LiveUserInfo data = roomState.getConfig();
        if (data == null) {
            return;
        }
        // The popup is built once, with the horizontal animation style, and reused afterwards.
        if (giftPopup == null) {
            giftPopup = new GiftPopupWindow2(rootView, false, observerHub);
            giftPopup.setAnimStyle(R.style.popupwindow_horizontal_anim);
        }
        giftPopup.show(data);
    }

    public void setMorePopupListener(MorePopup.MorePopupListener listener) {
        this.moreListener = listener;
    }

    public void setAnchorMode(boolean anchor) {
        this.anchorMode = anchor;
    }

    private void showShareDialog() {
        if (sharePopup == null) {
            // Created on first share, holding the shareInfo from that first click, then reused and
            // shown anchored to the end edge.
            sharePopup = new SharePopup(LayoutInflater.from(context), shareInfo, "live", SharePopup.THEME_DEFAULT, context);
        }
        sharePopup.showAtLocation(rootView, Gravity.END, 0, 0);
    }

    /**
     * Letterboxes the video inside the long-by-short screen area, keeping the video's aspect
     * ratio, and centres it with equal margins.
     */
    public void adjustVideoSize(TextureView view, float videoRatio) {
        if (view == null) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        int windowWidth = DeviceInfo.screenLongSide;
        int windowHeight = DeviceInfo.screenShortSide;
        // If either screen dimension is not yet known, the layout params are left untouched.
        if (windowWidth > 0 && windowHeight > 0) {
            lp.width = windowWidth;
            lp.height = windowHeight;
            // Float division; for example, 1920 by 1080 gives about 1.778.
            final float windowRatio = windowWidth / (windowHeight * 1.0f);
            LogMgr.d(LOG_TAG, "onVideoSizeChanged: windowWidth=" + windowWidth + " windowHeight=" + windowHeight + " windowRatio=" + windowRatio + " videoRatio=" + videoRatio);

            // When window ratio and video ratio is same, do nothing.
            if (Math.abs(windowRatio - videoRatio) <= 0.000001) {
                return;
            }

            int hMargin = 0;
            int vMargin = 0;
            int width = 0;
            int height = 0;
            // With a 1920 by 1080 screen and a 4:3 video (ratio about 1.333), the width is 1440,
            // the height is 1080, and each side margin is 240.
            if (windowRatio > videoRatio) {
                // Resized with horizontal margin.
                width = (int) (windowHeight * videoRatio);
                height = windowHeight;
                hMargin = (windowWidth - width) / 2;
            } else if (windowRatio < videoRatio) {
                // Resized with vertical margin.
                width = windowWidth;
                // With the same screen and a ratio of 2.0, the width is 1920, the height is 960,
                // and the top and bottom margins are 60 each.
                height = (int) (windowWidth / videoRatio);
                vMargin = (windowHeight - height) / 2;
            }

            lp.width = width;
            lp.height = height;
            // Horizontal centring plus the symmetric margins places the video in the middle on
            // both axes.
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = vMargin;
            lp.bottomMargin = vMargin;
            lp.leftMargin = hMargin;
            lp.rightMargin = hMargin;
            LogMgr.d(LOG_TAG, "onVideoSizeChanged: lp.width=" + lp.width + " lp.height=" + lp.height + " lp.leftMargin=" + lp.leftMargin + " lp.rightMargin=" + lp.rightMargin + " lp.topMargin=" + lp.topMargin + " lp.bottomMargin=" + lp.bottomMargin);
            view.setLayoutParams(lp);
        }

    }

    private void setRoomTags(String info) {
        // An empty string clears the blocked ids in RoomManager.
        if (TextUtils.isEmpty(info)) {
            RoomManager.getInstance().setBlockedIds(null);
            return;
        }
        // For example, "12,34" becomes the ids [12, 34]. A piece that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        String[] arr = info.split(",");
        if (arr != null) {
            int len = arr.length;
            ArrayList<Integer> ids = new ArrayList<Integer>(len);
            for (int i = 0; i < len; i++) {
                ids.add(Integer.valueOf(arr[i]));
            }
            RoomManager.getInstance().setBlockedIds(ids);
        } else {
            RoomManager.getInstance().setBlockedIds(null);
        }
    }

    private void handleGiftMessage(JSONObject json) {
        // Gifts are ignored until the fragment reports it is ready.
        if (!artistFragment.isFragmentReady()) {
            return;
        }
        try {
            String roomId = json.optString("fid", "");
            if (StringUtils.isNotEmpty(roomId)) {
                // Gifts from a sender id on the stored back list are not shown; an exception
                // during this check is printed and handling goes on.
                boolean inBack = LiveRoomPrefs.isInBackList(context.getApplicationContext(), roomId);
                if (inBack) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String gid = json.optString("gid", "");
        // Gift id "3" is never animated.
        if ("3".equals(gid)) {
            return;
        }
        String cnt = json.optString("cnt", "");
        String tid = json.optString("tid", "");
        RoomState roomState = Modules.getRoomModule().getRoomState();
        // gifts 60 and 91 with a positive count sent to this room, and gift 1000, are not animated here
        if ((!gid.equals("60") || !StringUtils.isNotEmpty(cnt) || !StringUtils.isNumeric(cnt)
                || Integer.valueOf(cnt).intValue() <= 0 || roomState == null
                || !tid.equals(roomState.getConfig().getId()))
                && (!gid.equals("91") || !StringUtils.isNotEmpty(cnt) || !StringUtils.isNumeric(cnt)
                || Integer.valueOf(cnt).intValue() <= 0 || roomState == null
                || !tid.equals(roomState.getConfig().getId()))
                && !gid.equals("1000") && (!gid.equals("60") || !gid.equals("91"))) {
            // For example, gid 60 with cnt 5 and a tid equal to the room id makes the first clause
            // false, so the message stops; with cnt 0 the first clause is true and the message
            // gets here.
            String count = json.optString("cnt", "0");
            // Non-numeric gift ids are dropped.
            if (StringUtils.isNumeric(gid)) {
                if (CarResourceManager.getLatestVersion(gid) > 0 && !CarResourceManager
                        .isSpecialCar(gid)) {
                    // A gift with a versioned car resource that is not a special car is shown only
                    // when isLatest returns false; any other gift is shown directly.
                    if (!CarResourceManager.isLatest(gid)) {
                        showChatMessage(gid, count, json);
                    }
                } else {
                    showChatMessage(gid, count, json);
                }
            }
        }
    }

    private void showChatMessage(String gid, String count, JSONObject giftJson) {
        // A numeric count and a non-empty gift id are required before a command is built.
        if (!StringUtils.isNotEmpty(gid) || !StringUtils.isNumeric(count) || giftJson == null) {
            return;
        }
        // Parses the message as a PC-platform gift command and adds it to the animation queue with
        // false as the second argument.
        GiftCommand command = new GiftCommand(GiftCommand.Platform.PC);
        command.parseCommand(giftJson);
        giftQueue.addMessageIf(command, false);
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Always returns false, so key events are left to the caller.
        return false;
    }

    /**
     * Type of the callback stored by setCallback.
     */
    public static interface OnPanelActionListener {

        public void onPanelAction();
    }


}
