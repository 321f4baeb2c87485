/*
 * Drives a live room's chat input bar: a text box with an emoji menu, a bullet-screen switch, a
 * voice-to-text panel, and a grid and a strip of quick "fly" words, plus a queue that feeds a
 * danmaku view. Keyboard height arrives through a navigation listener into onSoftInputChanged,
 * which pads the input root and shifts registered views; prepareInputLayout opens the bar and
 * refreshInputPanels collapses it, with a 200 ms guard between the two. The flags emoticonShown,
 * flyLayoutOpen and softInputVisible are shared by most methods and decide whether a closing
 * keyboard may collapse the bar, because the emoji menu and the fly grid take over the keyboard's
 * space. Sent text passes isMessageValid and then dispatchMessage, which sends either a paid
 * bullet message or a message through sendPrivateMessage, depending on the switch and on whether
 * the private-chat area is shown. Quick-word usage counts and custom words are stored per room key
 * in LiveRoomPrefs, loaded once and written back in onDestroy.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.widget.span.UrlImageSpan;
import cn.zenrevik.jx.emoji.entity.Emoji;
import cn.zenrevik.jx.emoji.utils.EmojiManager;
import cn.zenrevik.jx.emoji.widget.EmojiconMenu;
import cn.zenrevik.jx.emoji.widget.EmojiconMenuBase;
import cn.zenrevik.bridge.LiveBridgeProxy;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.JsonCallback;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.NavigationListener;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.chat.c.ChatMessage;
import cn.zenrevik.show.ui.chat.gift.ChatUser;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.livebase.danmaku.DanmakuItem;
import cn.zenrevik.show.ui.livebase.danmaku.AvatarDanmakuItem;
import cn.zenrevik.show.ui.livebase.danmaku.LiveDanmakuView;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.KeyboardHeightMonitor;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.GestureSwitchLayout;
import cn.zenrevik.show.ui.view.WarpLinearLayout;

import com.brirovio.skin.loader.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns no threads; every method touches views, so calls are expected on the UI thread, and several
 * steps are deferred with postDelayed on those views.
 */
public class RoomInputControl {

    private static final String LOG_TAG = "RoomInputControl";

    private Context context;
    public RoomPanel roomControl;
    private View rootView;
    private View inputRow;
    private ImageView emoticonButton;
    private Button sendButton;
    private EditText chatEditText;
    private ToggleButton bulletSwitch;
    /**
     * True while the fly-word grid is meant to stay open; hideInputPanels returns early while it
     * is set, so a closing keyboard does not collapse the bar under the grid.
     */
    private boolean flyLayoutOpen;
    private EmojiconMenu emojiMenu;

    /**
     * Read from the live module in initEmojiMenu; it is passed to the emoji group loader and lets
     * isMessageValid accept big emoji.
     */
    public boolean bigEmojiAllowed;

    private LiveDanmakuView danmakuView;

    private WarpLinearLayout flyScreenLayout;
    private View flirtationContainer;
    private HorizontalScrollView flirtationScrollView;
    private LinearLayout flirtationWordsLayout;
    private PopupWindow wordAddWindow;
    private EditText wordInputView;
    private TextView flirtationMoreView;
    /**
     * Quick words in display order; each item's index must match its view position in both
     * flyScreenLayout and flirtationWordsLayout, and sendWord and removeWord move views by that
     * index.
     */
    private ArrayList<WordItem> wordItems;
    private LiveRoomPrefs wordStore;
    private View sendVoiceView;
    /**
     * URL-encoded texts of the user's own words, at most SORTED_WORDS_LIMIT of them; stored
     * comma-joined, which works because URL encoding turns any comma inside a word into an escape.
     */
    private ArrayList<String> customWords;
    private static final String CUSTOM_WORDS_KEY_PREFIX = "words_custom_";
    private static final String WORDS_KEY_PREFIX = "words_";
    /**
     * Danmaku messages held back while the view already has more than two waiting;
     * drainPendingDanmaku empties it each time an item finishes.
     */
    private Queue<ChatMessage> pendingDanmaku = new LinkedList<ChatMessage>();
    /**
     * Set by any send, add or remove of a quick word; saveWords writes nothing while it is false.
     */
    private boolean wordsChanged = false;
    /**
     * Guards refreshFlyWords so the word views are built only once, even when room tags load
     * again.
     */
    private boolean wordsLoaded;
    /**
     * Whether the emoji menu is wanted open; it is set before the delayed show in showEmojiMenu,
     * so for up to 100 ms it can be true while the menu is not yet visible.
     */
    private boolean emoticonShown;


    /**
     * Tracks the last keyboard height report: true when it was above zero.
     */
    private boolean softInputVisible;
    private InputStateListener stateListener;

    public interface InputStateListener {
        public void onInputPanelToggled(boolean isToggled);

        public void onKeyboardToggled(boolean isShown);
    }


    /**
     * Set once the fly grid's height has been matched to a real keyboard height, so later reports
     * do not resize it.
     */
    private boolean flyHeightSet = false;

    /**
     * Time of the last prepareInputLayout; refreshInputPanels ignores calls made within 200 ms of
     * it.
     */
    private long lastToggleTime;
    /**
     * Bottom padding of the input root as inflated; keyboard padding is always applied on top of
     * this value, never added to the current padding.
     */
    private int basePaddingBottom;
    /**
     * Chooses GONE (true) or INVISIBLE (false) when hideShownViews hides the registered views,
     * that is, whether they give up their layout space.
     */
    private boolean hideOnMode;
    /**
     * Quick-word-only mode: no danmaku view, no quick-word strip, and the voice panel anchors to
     * the input row.
     */
    private boolean flirtationOnly;
    private boolean showDanmaku;
    private boolean suspended;
    /**
     * The view whose visibility and bottom padding make up the open or closed state of the whole
     * input bar.
     */
    private View inputRoot;
    private LiveUserInfo targetUser = null;

    private MessageHost observerHub;

    /**
     * Voice-to-text panel, created on the first voice click and kept until onDestroy releases it.
     */
    private Voice2TextControl keyboardPanel;
    private View priChatView;
    /**
     * Single click handler for the emoji, more, send, bullet switch and voice buttons, and for the
     * fly grid itself.
     */
    private View.OnClickListener mainClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Any click other than the voice button first closes an open voice panel, so the two
            // never stay open together.
            if (v.getId() != sendVoiceView.getId()) {
                hidePanel();
            }

            int id = v.getId();
            if (id == R.id.liveroom_emoticon_btn) {
                // In private chat the emoji button toggles between the emoji menu and the
                // keyboard; closing the menu there leaves gestures disabled, while outside private
                // chat hideEmojiMenu re-enables them.
                if (isPriChatShown()) {
                    if (isEmojiMenuShown()) {
                        if (emojiMenu != null) {
                            emoticonShown = false;
                            emoticonButton.setImageResource(R.drawable.kwjx_emoji_btn);
                            emojiMenu.setVisibility(View.GONE);
                            if (roomControl != null) {
                                roomControl.disableGesture(false);
                                roomControl.setOtherSingerEnabled(false);
                            }
                        }
                        requestInputFocus();
                    } else {
                        emoticonShown = true;
                        hideFlyLayout();
                        // The keyboard is closed before the menu appears so both are never on
                        // screen; the menu itself appears 100 ms later in showEmojiMenu.
                        toggleKeyboardIfShown();
                        hidePanel();
                        showEmojiMenu();
                    }
                } else {
                    if (isEmojiMenuShown()) {
                        hideEmojiMenu();
                        requestInputFocus();
                    } else {
                        emoticonShown = true;
                        hideFlyLayout();
                        // Outside private chat restoreInputState closes the keyboard; with
                        // emoticonShown already true, hideInputPanels will not collapse the bar
                        // when the keyboard height drops to zero.
                        restoreInputState(emoticonShown);
                        showEmojiMenu();
                    }
                }
            } else if (id == R.id.flirtation_words_more) {
                toggleFlirtationMore();
            } else if (id == R.id.send_btn) {
                if (chatEditText == null) {
                    return;
                }
                sendMessage(chatEditText.getText().toString());
            } else if (id == R.id.switch_bullet_screen) {
                // The bullet switch's checked state has already flipped when this click arrives,
                // so the hint matches the new state; the checked listener may still revert it.
                updateInputHint();
            } else if (id == R.id.send_voice_tv) {
                // Without microphone permission the voice panel is not opened: the input is put
                // away, and the permission request follows one second later unless the device is
                // flagged special by PermissionsUtil.
                if (!PermissionsUtil.checkPermissions(MainActivity.getInstance(),
                        PermissionConfig.getPermissions(), 10)) {
                    //没有麦克风权限
                    ToastUtil2.showToast("使用语音转文字功能，需要允许麦克风权限");
                    if (isPriChatShown()) {
                        hideFlyLayout();
                        if (emojiMenu != null) {
                            emoticonShown = false;
                            emoticonButton.setImageResource(R.drawable.kwjx_emoji_btn);
                            emojiMenu.setVisibility(View.GONE);
                            if (roomControl != null) {
                                // Unlike the emoji toggle, this path re-enables gestures, because
                                // the input is being put away rather than switched.
                                roomControl.disableGesture(true);
                                roomControl.setOtherSingerEnabled(true);
                            }
                        }
                        toggleKeyboardIfShown();
                    } else {
                        refreshInputPanels(false);
                    }

                    if (!PermissionsUtil.isSpecialDevice()) {
                        ObserverManager.schedule(1000, new ObserverManager.Callback2() {
                            @Override
                            public void run() {
                                PermissionsUtil.requestPermissions(MainActivity.getInstance(), PermissionConfig.getPermissions(), 10,
                                        "请在权限设置中，开启麦克风权限");
                            }
                        });
                    }
                    return;
                }
                // In private chat the keyboard, fly grid and emoji menu are closed first so the
                // voice panel shows alone above the private-chat area.
                if (isPriChatShown()) {
                    toggleKeyboardIfShown();
                    hideFlyLayout();
                    hideEmojiMenu();
                    onVoiceClicked();
                } else {
                    onVoiceClicked();
                }
            }
        }
    };
    /**
     * Spans inserted for emoji picks; the list is only added to and cleared on pause, resume and
     * destroy.
     */
    private List<SpannableString> emojiSpans = new ArrayList<SpannableString>();
    /**
     * Views hidden while the input is open and shown again when it closes.
     */
    private ArrayList<View> hideableViews = new ArrayList<View>();

    /**
     * hideOnResize sets hideOnMode, onlyFly sets flirtationOnly, and showFly decides whether the
     * fly words and the room-tag listener are set up. initViews must run before initEmojiMenu and
     * before the inputRow lookup, since those read rootView children and the fields it fills.
     */
    public RoomInputControl(Context context, View root, RoomPanel rCtrl, boolean hideOnResize, boolean onlyFly, boolean showFly, MessageHost hub) {
        this.context = context;
        this.rootView = root;
        this.roomControl = rCtrl;
        hideOnMode = hideOnResize;
        flirtationOnly = onlyFly;
        showDanmaku = showFly;
        initViews();
        initEmojiMenu();
        inputRow = root.findViewById(R.id.liveroom_input_rl);
        observerHub = hub;
        // In quick-word-only mode no danmaku view is wired, so enqueueDanmaku returns early on
        // every call.
        if (!onlyFly) {
            initDanmakuView();
        }
        // An empty listener makes the row clickable, so taps on it are consumed here and do
        // nothing instead of reaching an enclosing view whose click would collapse the bar.
        this.inputRow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // Keyboard and status-bar height reports arrive through this registration; see
        // navListener.
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_NAVIGATION, navListener, observerHub);
    }

    public RoomPanel getRoomControl() {
        return roomControl;
    }

    /**
     * Looks up the quick-word views, creates the preference store and builds the word views; it
     * returns early when rootView is null, leaving wordStore unset.
     */
    private void initFlyViews() {
        if (rootView == null) {
            return;
        }
        flyScreenLayout = rootView.findViewById(R.id.fly_screen_ll);
        flyScreenLayout.setOnClickListener(mainClickListener);
        flirtationContainer = rootView.findViewById(R.id.flirtation_words_exposure_container);
        flirtationScrollView = rootView.findViewById(R.id.flirtation_words_exposure_scrollView);
        flirtationWordsLayout = rootView.findViewById(R.id.flirtation_words_exposure);
        flirtationMoreView = rootView.findViewById(R.id.flirtation_words_more);
        flirtationMoreView.setOnClickListener(mainClickListener);
        wordStore = new LiveRoomPrefs(context);
        refreshFlyWords();
    }

    /**
     * Builds both word views only when a user is logged in, the words were not yet loaded and the
     * current room has a word list; otherwise it is retried when room tags load.
     */
    private void refreshFlyWords() {
        if (flyScreenLayout == null) {
            initFlyViews();
        }

        RoomState state = Modules.getRoomModule().getCurrentRoom();
        boolean loggedIn = Modules.getLiveModule().isLogin();
        if (loggedIn && !wordsLoaded && state != null && state.getFlirtationWords() != null) {
            initSortedWords(state.getFlirtationWords());
            if (wordItems != null && wordItems.size() > 0) {
                flyScreenLayout.removeAllViews();
                int cnt = wordItems.size();
                for (int i = 0; i < cnt; i++) {
                    WordItem wi = wordItems.get(i);
                    // Every word gets two views at the same index: one in the grid (custom words
                    // use the removable layout) and one in the strip.
                    if (wi.isCustom) {
                        addCustomWordItem(wi, false);
                        addFlyTextItem(wi, true);
                    } else {
                        addFlyTextItem(wi, false);
                        addFlyTextItem(wi, true);
                    }

                }
                // The add button always goes last in the grid and is only present while fewer than
                // SORTED_WORDS_LIMIT custom words exist; confirmNewWord and removeWord keep that
                // rule.
                if (customWords == null || customWords.size() < SORTED_WORDS_LIMIT) {
                    addAddTagButton();
                }
                wordsLoaded = true;
            }
        }
    }

    /**
     * Finds the danmaku view and drains the pending queue whenever one of its items finishes; it
     * only builds quick words when showDanmaku is set.
     */
    private void initDanmakuView() {
        if (rootView == null) {
            return;
        }
        danmakuView = rootView.findViewById(R.id.bullet_view);
        if (danmakuView == null) {
            return;
        }
        danmakuView.setOnDanmakuItemEndListener(new LiveDanmakuView.OnItemEndListener() {

            @Override
            public void onItemEnd() {
                drainPendingDanmaku();
            }
        });
        if (showDanmaku) {
            initFlyViews();
            HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomListener, observerHub);
        }
    }


    /**
     * Starts the view every time; with at most 2 items already waiting the message is added at
     * once, with 3 or more it waits in pendingDanmaku.
     */
    public void enqueueDanmaku(ChatMessage msg) {
        if (danmakuView == null) {
            return;
        }
        danmakuView.start();
        if (danmakuView.getWaitSize() > 2) {//大于2条，则进入队列等待
            pendingDanmaku.add(msg);
        } else {
            addDanmakuItem(msg);
        }
    }

    /**
     * Messages without a user are dropped; the text is converted with 15 dp smiley spans and shown
     * with the sender's nickname and avatar URL, sized to the danmaku view's current width.
     */
    private void addDanmakuItem(ChatMessage msg) {
        if (danmakuView == null || msg == null) {
            return;
        }
        ChatUser chatuser = msg.getUser();
        if (chatuser == null) {
            return;
        }
        SpannableStringBuilder builder = EmoticonParser.getInstance().addChatSmileySpans(msg.getWord(),
                MainActivity.getInstance(),
                DensityUtil.dip2px(context, 15f),
                danmakuView
        );
        DanmakuItem item = new AvatarDanmakuItem(context, chatuser.getNickname(), builder, chatuser.getPicUrl(), danmakuView.getWidth());
        danmakuView.addDanmaku(item);
    }

    /**
     * Moves queued messages into the view until it again has more than 2 waiting, keeping the same
     * threshold as enqueueDanmaku.
     */
    private void drainPendingDanmaku(){
        if(pendingDanmaku==null){
            return;
        }
        while(!pendingDanmaku.isEmpty()){
            if(danmakuView!=null&& danmakuView.getWaitSize()>2){
                break;
            }
            addDanmakuItem(pendingDanmaku.poll());
        }
    }

    /**
     * Adds the views without checking for duplicates, unlike addHideableView.
     */
    public void addHideableViews(View... views) {
        if (views != null) {
            hideableViews.addAll(Arrays.asList(views));
        }
    }

    public void clearHideableViews() {
        if (hideableViews != null) {
            hideableViews.clear();
        }
    }

    /**
     * Skips a view whose hashCode matches one already in the list, so adding the same view twice
     * keeps one entry.
     */
    public void addHideableView(View view) {
        if (view == null || hideableViews == null) {
            return;
        }
        boolean exists = false;
        for (View vw : hideableViews) {
            if (vw != null && vw.hashCode() == view.hashCode()) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            hideableViews.add(view);
        }
    }

    public void setStateListener(InputStateListener l) {
        stateListener = l;
    }

    /**
     * Marks the control suspended and drops recorded emoji spans.
     */
    public void onPause() {
        suspended = true;
        if (emojiSpans != null) {
            emojiSpans.clear();
        }
    }

    /**
     * Stops the danmaku view and collapses any open keyboard, emoji menu or fly grid, so the room
     * resumes with the input closed.
     */
    public void onResume() {
        suspended = false;
        if (emojiSpans != null) {
            emojiSpans.clear();
        }
        if (danmakuView != null) {
            danmakuView.stop();
        }
        if (isAnyPanelShown()) {
            refreshInputPanels(false);
        }
    }


    /**
     * Quick-word counts are saved only in the configuration where initDanmakuView builds the word
     * views; lists are then nulled, and the methods that read them check for null first.
     */
    public void onDestroy() {
        if (!flirtationOnly && showDanmaku) {
            saveWords();
            if (wordAddWindow != null && wordAddWindow.isShowing()) {
                wordAddWindow.dismiss();
            }
        }
        if (danmakuView != null) {
            danmakuView.setVisibility(View.GONE);
            danmakuView.stop();
            danmakuView = null;
        }
        if (emojiSpans != null) {
            emojiSpans.clear();
            emojiSpans = null;
        }
        if (stateListener != null) {
            stateListener = null;
        }
        if (hideableViews != null) {
            hideableViews.clear();
            hideableViews = null;
        }
        if (shiftableViews != null) {
            shiftableViews.clear();
            shiftableViews = null;
        }

        if(keyboardPanel!=null){
            keyboardPanel.release();
        }
    }

    /**
     * Caches the input views and wires their listeners; it returns early when rootView is null,
     * leaving the fields that other methods rely on unset.
     */
    private void initViews() {

        if (rootView == null) {
            return;
        }
        priChatView = rootView.findViewById(R.id.pri_chat_content);
        // The root takes focus at start, so the chat edit text is not focused until the user taps
        // it.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        emoticonButton = (ImageView) rootView.findViewById(R.id.liveroom_emoticon_btn);
        sendButton = (Button) rootView.findViewById(R.id.send_btn);
        emoticonButton.setOnClickListener(mainClickListener);
        sendButton.setOnClickListener(mainClickListener);
        bulletSwitch = (ToggleButton) rootView.findViewById(R.id.switch_bullet_screen);
        bulletSwitch.setOnClickListener(mainClickListener);
        bulletSwitch.setOnCheckedChangeListener(bulletCheckListener);
        inputRoot = rootView.findViewById(R.id.liveroom_input_root);
        // Captured once from the inflated layout, so later keyboard padding is measured from the
        // original value.
        basePaddingBottom = inputRoot.getPaddingBottom();
        chatEditText = (EditText) rootView.findViewById(R.id.liveroom_chat_edittext);
        // Tapping the text box closes the voice panel, moves focus away from the custom-word input
        // and opens the input layout with the keyboard.
        chatEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePanel();
                chatEditText.requestFocus();
                if (wordInputView != null) {
                    wordInputView.clearFocus();
                }
                requestInputFocus();
            }
        });
        chatEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the keyboard's send action or on an Enter key; returning true consumes
                // the event so no newline is added.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (chatEditText != null) {
                        sendMessage(chatEditText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        inputRoot.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the input background first closes the voice panel if one is open; only
                // a tap made while no panel was open collapses the input.
                if (!hidePanel()) {
                    refreshInputPanels(false);
                }
            }
        });

        sendVoiceView = rootView.findViewById(R.id.send_voice_tv);

        // Quick-word-only mode hides the quick-word strip; otherwise the bullet switch is made
        // visible.
        if (flirtationOnly) {
            rootView.findViewById(R.id.flirtation_words_exposure_container).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.switch_bullet_screen).setVisibility(View.VISIBLE);
        }
        updateSendVoiceVisibility();
    }

    /**
     * The voice button and its divider line show only when the feature flag is on, the bridge is
     * neither playing nor connected, and the user's rich level is at least
     * AppConfig2.voiceShowLevel.
     */
    public void updateSendVoiceVisibility() {
        if (!FeatureFlags.followEnabled
                || LiveBridgeProxy.getInstance().isPlaying()
                || LiveBridgeProxy.getInstance().isConnected()) {
            if (sendVoiceView != null) {
                sendVoiceView.setVisibility(View.GONE);
                rootView.findViewById(R.id.live_input_line).setVisibility(View.GONE);
            }
            return;
        }
        UserInfo2 my = Modules.getLiveModule().getCurrentUser();
        // An empty rich level counts as too low; for example, level 5 with a threshold of 3 shows
        // the button.
        if (my != null && !TextUtils.isEmpty(my.getRichLevel()) && Integer.parseInt(my.getRichLevel()) >= AppConfig2.voiceShowLevel) {
            if (sendVoiceView != null) {
                sendVoiceView.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.live_input_line).setVisibility(View.VISIBLE);
            }
        } else {
            if (sendVoiceView != null) {
                sendVoiceView.setVisibility(View.GONE);
                rootView.findViewById(R.id.live_input_line).setVisibility(View.GONE);
            }
        }
        // The click listener is attached only when the feature checks pass; the early return above
        // skips it.
        if (sendVoiceView != null) {
            sendVoiceView.setOnClickListener(mainClickListener);
        }
    }


    /**
     * Last keyboard height reported to onSoftInputChanged; a repeat of the same value is ignored
     * there.
     */
    private int softInputHeight;

    /**
     * Acts only when the window's soft input mode has the ADJUST_PAN bit. A positive margin is
     * applied only if the chat box or the custom-word box has focus. For example, a base padding
     * of 10 and a keyboard of 800 gives a bottom padding of 810; a margin of 0 restores 10 and
     * lets hideInputPanels collapse the bar.
     */
    private void applyBottomMargin(int margin) {
        int mode = MainActivity.getInstance().getWindow().getAttributes().softInputMode;
        if ((mode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) == 0) {
            return;
        }
        if (margin > 0) {
            if (!chatEditText.isFocused() && (wordInputView == null || !wordInputView.isFocused())) {
                return;
            }
        }
        int left = inputRoot.getPaddingLeft();
        int top = inputRoot.getPaddingTop();
        int right = inputRoot.getPaddingRight();
        int bottom = basePaddingBottom + margin;
        // The padding and visibility changes run only when the padding actually changes, but the
        // registered views are shifted on every call.
        if (!(inputRoot.getPaddingBottom() == bottom)) {
            inputRoot.setPadding(left, top, right, bottom);
            if (margin > 0) {
                inputRoot.setVisibility(View.VISIBLE);
                // While the keyboard is up outside private chat, the gesture layout stops
                // intercepting touches so the input receives them.
                if (rootView != null && rootView instanceof GestureSwitchLayout && !isPriChatShown()) {
                    ((GestureSwitchLayout) rootView).setInterceptTouchEvent(LOG_TAG, false);
                }
            } else {
                hideInputPanels(false);
            }
        }
        shiftViewsForKeyboard(margin);
    }

    /**
     * Each registered view must use RelativeLayout.LayoutParams; its bottom margin becomes the
     * keyboard height, its other margins are kept, and views already at that margin are skipped.
     */
    private void shiftViewsForKeyboard(int margin) {
        if (shiftableViews == null || shiftableViews.size() == 0) {
            return;
        }
        for (View vw : shiftableViews) {
            if (vw == null) {
                continue;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vw.getLayoutParams();
            int left = params.leftMargin;
            int top = params.topMargin;
            int right = params.rightMargin;
            int bottom = margin;
            if (params.bottomMargin == bottom) {
                continue;
            }
            params.setMargins(left, top, right, bottom);
            vw.setLayoutParams(params);
        }

    }

    private ArrayList<View> shiftableViews = new ArrayList<View>();

    public void addShiftableViews(View... views) {
        if (shiftableViews != null && views != null) {
            shiftableViews.addAll(Arrays.asList(views));
        }
    }

    /**
     * Reacts only to changes in height. A positive height pads the bar, sizes the fly grid and
     * tells the listener the keyboard is up; in private chat an open emoji menu is then closed,
     * since the keyboard replaces it.
     */
    public void onSoftInputChanged(int height) {
        if (softInputHeight == height) {
            return;
        }
        softInputHeight = height;
        applyBottomMargin(height);
        if (softInputHeight > 0) {
            softInputVisible = true;
            setFlyHeight(softInputHeight);
            if (stateListener != null) {
                stateListener.onKeyboardToggled(true);
                if (isPriChatShown()) {
                    if (isEmojiMenuShown()) {
                        if (emojiMenu != null) {
                            emoticonButton.setImageResource(R.drawable.kwjx_emoji_btn);
                            emojiMenu.setVisibility(View.GONE);
                            if (roomControl != null) {
                                roomControl.disableGesture(false);
                                roomControl.setOtherSingerEnabled(false);
                            }
                        }
                        // The early return leaves emoticonShown false; this path only runs when a
                        // state listener is set.
                        emoticonShown = false;
                        return;
                    }
                }
            }
        } else {
            softInputVisible = false;
            if (stateListener != null) {
                stateListener.onKeyboardToggled(false);
            }
        }
    }

    /**
     * True while the keyboard is reported up or the input root is on screen.
     */
    public boolean isInputVisible() {
        return softInputVisible || (inputRoot != null && inputRoot.isShown());
    }

    public void requestInputFocus() {
        showInputDelayed(0);
    }

    /**
     * A positive delay runs the same steps later on the edit text's message queue; zero or
     * negative runs them now.
     */
    public void showInputDelayed(long delay) {
        if (delay > 0) {
            chatEditText.postDelayed(new Runnable() {

                @Override
                public void run() {
                    prepareInputLayout();
                    updateSendVoiceVisibility();
                }
            }, delay);
        } else {
            prepareInputLayout();
            updateSendVoiceVisibility();
        }
    }

    /**
     * Private chat with the emoji menu open only closes the keyboard. Otherwise, if no keyboard
     * was open to close, the bar is collapsed directly: text cleared, bullet switch unchecked,
     * gesture interception back on and hidden views restored.
     */
    private void restoreInputState(boolean emoticon) {
        int mode = MainActivity.getInstance() != null ? MainActivity.getInstance().getWindow().getAttributes().softInputMode : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        if (isPriChatShown()) {
            if (isEmojiMenuShown()) {
                toggleKeyboardIfShown();
            } else if (!toggleKeyboardIfShown()) {
                if (flirtationScrollView != null) {
                    flirtationScrollView.scrollTo(0, 0);
                }
                if (inputRoot != null && inputRoot.isShown()) {
                    hidePanel();
                    inputRoot.setVisibility(View.GONE);
                    chatEditText.setText("");
                    bulletSwitch.setChecked(false);
                    if (rootView != null && rootView instanceof GestureSwitchLayout) {
                        ((GestureSwitchLayout) rootView).setInterceptTouchEvent(LOG_TAG, true);
                    }
                }
                showHiddenViews();
            }
        } else {
            // Outside private chat the keyboard is hidden through the edit text, falling back to a
            // toggle when that call returns false. Without ADJUST_PAN, applyBottomMargin ignores
            // keyboard heights, so the panels must be hidden here instead.
            if (chatEditText != null && softInputVisible && !UiUtils.hideKeyboard(chatEditText)) {
                UiUtils.toggleKeyboard(context);
            }
            if ((mode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) == 0) {
                hideInputPanels(false);
            }
        }
    }

    /**
     * Nothing is collapsed while the emoji menu or fly grid is meant to be open, because those
     * panels sit where the keyboard was. Outside private chat, or when immediately is true, the
     * bar is closed and its state reset.
     */
    private void hideInputPanels(boolean immediately) {
        if (emoticonShown || flyLayoutOpen) {
            return;
        }
        if (immediately || !isPriChatShown()) {
            if (flirtationScrollView != null) {
                flirtationScrollView.scrollTo(0, 0);
            }
            if (inputRoot != null && inputRoot.isShown()) {
                hidePanel();
                inputRoot.setVisibility(View.GONE);
                chatEditText.setText("");
                // Unchecking the switch here means every newly opened input starts in private or
                // plain chat mode rather than bullet mode.
                bulletSwitch.setChecked(false);
                if (rootView != null && rootView instanceof GestureSwitchLayout) {
                    ((GestureSwitchLayout) rootView).setInterceptTouchEvent(LOG_TAG, true);
                }
            }
            showHiddenViews();
        } else {
            if (emoticonShown) {
                if (emojiMenu != null) {
                    emoticonShown = false;
                    emoticonButton.setImageResource(R.drawable.kwjx_emoji_btn);
                    emojiMenu.setVisibility(View.GONE);
                    if (roomControl != null) {
                        roomControl.disableGesture(false);
                        roomControl.setOtherSingerEnabled(false);
                    }
                }
            }

        }
    }

    /**
     * Restores every registered view that is not currently shown.
     */
    private void showHiddenViews() {
        if (hideableViews != null && hideableViews.size() > 0) {
            for (View vw : hideableViews) {
                if (vw == null) {
                    continue;
                }
                if (!vw.isShown()) {
                    vw.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides only views that are currently shown, using GONE or INVISIBLE according to hideOnMode.
     */
    private void hideShownViews() {
        if (hideableViews != null && hideableViews.size() > 0) {
            for (View vw : hideableViews) {
                if (vw == null) {
                    continue;
                }
                if (vw.isShown()) {
                    if (hideOnMode) {
                        vw.setVisibility(View.GONE);
                    } else {
                        vw.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Configures the emoji menu's colours and tab bar, and wires picks and the delete button into
     * the chat edit text. bigEmojiAllowed is read before the rootView check so it is set even
     * without views.
     */
    private void initEmojiMenu() {
        bigEmojiAllowed = Modules.getLiveModule().isBigEmojiEnabled();
        if (rootView == null) {
            return;
        }
        emojiMenu = rootView.findViewById(R.id.room_emoji_menu);
        int selectedColor = ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_LAY2);
        int tagDefaultColor = ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_LAY1);
        emojiMenu.setSelectedColor(selectedColor, tagDefaultColor);
        emojiMenu.setTabBarVisibility(View.VISIBLE);
        emojiMenu.setEmojiconMenuListener(new EmojiconMenuBase.EmojiconMenuListener() {
            @Override
            public void onExpressionClicked(Emoji emoji) {
                if (emoji == null) {
                    return;
                }
                // The emoji's text stays in the message and an image span covers all of it, so the
                // box shows the picture while the sent string carries the text.
                String is = emoji.getEmojiText().toString();
                SpannableString spannableString = new SpannableString(is);
                // Resource type 1 loads the image from a URL into a 23 dp span with a placeholder;
                // any other type uses a bundled drawable bottom-aligned at the same size.
                if (emoji.getResType() == 1) {
                    String res = emoji.getRes();

                    UrlImageSpan spannable = new UrlImageSpan(context, res, chatEditText, R.drawable.kwjx_emoji_default);
                    spannable.setWH(DensityUtil.dip2px(context, 23), DensityUtil.dip2px(context, 23));
                    spannableString.setSpan(spannable, 0, is.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    Drawable drawable = context.getResources().getDrawable(emoji.getResId());
                    drawable.setBounds(0, 0, DensityUtil.dip2px(context, 23), DensityUtil.dip2px(context, 23));
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    spannableString.setSpan(imageSpan, 0, is.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


                emojiSpans.add(spannableString);
                // Inserted at the cursor's selection start rather than appended, so emoji can go
                // mid-text.
                chatEditText.getEditableText().insert(chatEditText.getSelectionStart(), spannableString);
            }
        });

        emojiMenu.setDeleteBtnListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A synthetic delete key press is sent to the edit text, so one tap removes the
                // character or span before the cursor just as the keyboard's delete would.
                KeyEvent event = new KeyEvent(0, 0, 0,
                        KeyEvent.KEYCODE_DEL,
                        0,
                        0,
                        0,
                        0, 6);
                chatEditText.dispatchKeyEvent(event);
            }
        });

        // The session id is passed as the key when loading the emoji group, together with whether
        // big emoji are allowed.
        String resUrl = RoomManager.getInstance().getSessionId();
        emojiMenu.addEmojiconGroup(EmojiManager.getInstance().getUrlEmojiGroupEntity(resUrl, this.bigEmojiAllowed));

    }

    /**
     * Sets emoticonShown at once but makes the menu visible 100 ms later, after the caller's
     * keyboard close has run; a menu already on screen is left alone.
     */
    private void showEmojiMenu() {
        if (emojiMenu == null) {
            return;
        }
        emoticonShown = true;
        if (emojiMenu.isShown()) {
            return;
        }
        emojiMenu.postDelayed(new Runnable() {

            @Override
            public void run() {
                emoticonButton.setImageResource(R.drawable.kwjx_keyboard_btn);
                emojiMenu.setVisibility(View.VISIBLE);
            }
        }, 100);
        if (roomControl != null) {
            roomControl.disableGesture(false);
            roomControl.setOtherSingerEnabled(false);
        }
    }

    /**
     * Always clears emoticonShown and restores the emoji icon. In private chat gestures stay
     * disabled, and disableGesture(false) is repeated only if the menu was visible; outside
     * private chat gestures are re-enabled. Returns false only when no menu exists.
     */
    public boolean hideEmojiMenu() {
        if (emojiMenu == null) {
            return false;
        }
        emoticonShown = false;
        emoticonButton.setImageResource(R.drawable.kwjx_emoji_btn);
        if (isPriChatShown()) {
            if (roomControl != null && emojiMenu.getVisibility() == View.VISIBLE) {
                roomControl.disableGesture(false);
                roomControl.setOtherSingerEnabled(false);
            }
        } else {
            if (roomControl != null) {
                roomControl.disableGesture(true);
                roomControl.setOtherSingerEnabled(true);
            }
        }
        emojiMenu.setVisibility(View.GONE);
        return true;
    }

    private boolean isEmojiMenuShown() {
        return (emojiMenu != null && emojiMenu.isShown());
    }

    /**
     * Marks the grid open even if it is already visible; when it was hidden the keyboard padding
     * is dropped first, since the grid takes the keyboard's space.
     */
    private void showFlyLayout() {
        if (flyScreenLayout == null) {
            return;
        }
        flyLayoutOpen = true;
        if (flyScreenLayout.isShown()) {
            return;
        } else {
            resetInputPadding();
            flyScreenLayout.setVisibility(View.VISIBLE);
        }
    }

    private void resetInputPadding() {
        inputRoot.setPadding(inputRoot.getPaddingLeft(), inputRoot.getPaddingTop(), inputRoot.getPaddingRight(), basePaddingBottom);
    }

    /**
     * Always clears flyLayoutOpen, so hideInputPanels can collapse again, then hides the grid if
     * it is shown.
     */
    private void hideFlyLayout() {
        if (flyScreenLayout == null) {
            return;
        }
        flyLayoutOpen = false;
        if (!flyScreenLayout.isShown()) {
            return;
        } else {
            flyScreenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the private-chat area and closes every input panel, clears the target user, re-enables
     * gestures and reports the input as closed. The emoji menu is closed only if emoticonShown is
     * set, so a menu that is visible while the flag is false stays on screen.
     */
    public void onPrivateChatClosed() {
        priChatView.setVisibility(View.GONE);
        LogMgr.i(LOG_TAG, "RoomInputControl里面关闭私聊区域的时候isEmoticonShow的值:" + emoticonShown);
        if (emoticonShown) {
            hideEmojiMenu();
        }
        toggleKeyboardIfShown();
        hideFlyLayout();
        hidePanel();
        setTargetUser(null);
        if (roomControl != null) {
            roomControl.disableGesture(true);
            roomControl.setOtherSingerEnabled(true);
        }
        if (stateListener != null) {
            stateListener.onInputPanelToggled(false);
        }
    }

    private boolean isFlyLayoutShown() {
        return (flyScreenLayout != null && flyScreenLayout.isShown());
    }

    /**
     * True if the keyboard or input root, the emoji menu or the fly grid is on screen.
     */
    public boolean isAnyPanelShown() {
        return isInputVisible() || isEmojiMenuShown() || isFlyLayoutShown();
    }

    /**
     * Calls within 200 ms of the last prepareInputLayout are ignored, so the click that opened the
     * input cannot immediately close it. A private chat hidden with the input is closed.
     */
    public void refreshInputPanels(boolean immediately) {
        if (System.currentTimeMillis() - lastToggleTime < 200) {
            return;
        }
        // Read before the panels are closed, so a private chat hidden as a side effect can be
        // detected afterwards.
        boolean priChatShown = isPriChatShown();

        if (stateListener != null) {
            stateListener.onInputPanelToggled(false);
        }

        hideFlyLayout();
        hideEmojiMenu();
        // Emoji and fly flags are cleared by the two calls above before this one, so
        // restoreInputState and hideInputPanels are not blocked by them.
        restoreInputState(emoticonShown);
        hideInputPanels(immediately);
        if (priChatShown && !isPriChatShown()) {
            onPrivateChatClosed();
        }
    }

    /**
     * 判断私聊区域是否显示
     */
    public boolean isPriChatShown() {
        // Logs every call; this method is checked on most paths in this class.
        boolean shown = priChatView != null && priChatView.isShown();
        LogMgr.i(LOG_TAG, "RoomInputControl里面检查私聊区域是否显示的时候isPriChatViewShow的值:" + shown);
        return shown;
    }

    /**
     * In a linkable room the voice panel is refused while linking is active; any other room opens
     * it directly.
     */
    private void onVoiceClicked() {
        if (Modules.getRoomModule().getRoomState().isLinkable()) {
            boolean linking = Modules.getGiftRecordModule().isLinking();
            if (!linking) {
                showKeyboardPanel();
            } else {
                ToastUtil2.showToast("连麦状态下不可用");
            }
        } else {
            showKeyboardPanel();
        }
    }

    /**
     * Opening the grid sets flyLayoutOpen before the keyboard closes, so the drop to zero height
     * does not collapse the bar; closing it brings the keyboard back. The arrow icon is swapped to
     * match each state.
     */
    private void toggleFlirtationMore() {
        if (!isFlyLayoutShown()) {
            flyLayoutOpen = true;
            if (flirtationMoreView != null) {
                Drawable drawable = ThemeManager.getInstance().getThemeDrawable(R.drawable.kwjx_liaomei_more_fold);
                flirtationMoreView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            hideEmojiMenu();
            restoreInputState(emoticonShown);
            showFlyLayout();
        } else {
            hideFlyLayout();
            requestInputFocus();
            if (flirtationMoreView != null) {
                Drawable drawable = ThemeManager.getInstance().getThemeDrawable(R.drawable.kwjx_liaomei_more_unfold);
                flirtationMoreView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }
    }

    /**
     * Returns true only if a voice panel existed and its hide reported a change; callers use that
     * to decide whether a tap should collapse the input.
     */
    public boolean hidePanel() {
        if (keyboardPanel != null) {
           return keyboardPanel.hide();
        }
        return false;
    }

    public boolean isPanelShown() {
        if (keyboardPanel != null) {
            return keyboardPanel.isShowing();
        }
        return false;
    }

    /**
     * The panel's callback validates recognised text. In private chat it sends privately and
     * switches back to the plain input; otherwise it dispatches through the bullet or private path
     * and collapses the bar. Returning false leaves the text in the panel.
     */
    private void showKeyboardPanel() {
        Voice2TextControl.TextSubmitCallback callback = new Voice2TextControl.TextSubmitCallback() {
            @Override
            public boolean submitText(String text) {
                if (isMessageValid(text)) {
                    if (isPriChatShown()) {
                        sendPrivateMessage(text);
                        hideFlyLayout();
                        emoticonButton.setImageResource(R.drawable.kwjx_emoji_btn);
                        emojiMenu.setVisibility(View.GONE);
                        if (roomControl != null) {
                            roomControl.disableGesture(false);
                            roomControl.setOtherSingerEnabled(false);
                        }
                        emoticonShown = false;
                        toggleKeyboardIfShown();
                    } else {
                        dispatchMessage(text);
                        refreshInputPanels(false);
                    }
                    return true;
                } else {
                    return false;
                }

            }
        };

        // The panel and its callback are created once; later calls reuse them and only show and
        // position the panel.
        if (keyboardPanel == null) {

            keyboardPanel = new Voice2TextControl(inputRoot);
            keyboardPanel.setCallback(callback);
        }
        keyboardPanel.show();

        // The panel sits above the private-chat area when it is shown, above the input row in
        // quick-word-only mode, and above the quick-word strip otherwise.
        if (isPriChatShown()) {
            showBelowPanel(priChatView);
        } else if (flirtationOnly) {
            showBelowPanel(inputRow);
        } else {
            showBelowPanel(flirtationContainer);
        }

    }

    /**
     * Sets the panel's bottom margin to two fifths of the gap above the anchor. With the anchor at
     * y=1000 and a 400 px panel, the gap is 600 and the margin is 240. A panel not yet laid out is
     * measured without limits first. When the gap is zero or negative, the input root height minus
     * 376 dp minus the panel height is used instead.
     */
    private void showBelowPanel(View anchorView) {
        View panelView = keyboardPanel.getContentView();
        ViewGroup.LayoutParams params = panelView.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            int height = panelView.getHeight();
            if (height == 0) {
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                panelView.measure(w, h);
                height = panelView.getMeasuredHeight();
            }

            int top = (int) (anchorView.getY() - height);
            if (top > 0) {
                ((LinearLayout.LayoutParams) params).bottomMargin = top * 2 / 5;

            } else {
                int bottom = inputRoot.getHeight() - ScreenUtility.dpToPx(376) - height;
                ((LinearLayout.LayoutParams) params).bottomMargin = bottom * 2 / 5;
            }
        }
    }

    /**
     * Blank text shows a prompt, invalid text is rejected by isMessageValid, and valid text is
     * dispatched and cleared. The private chat stays open after a send, while other sends collapse
     * the input.
     */
    private void sendMessage(String s) {
        if (TextUtils.isEmpty(s.trim())) {
            ToastUtil2.showToast("请输入内容");
            return;
        }
        if (!isMessageValid(s)) {
            return;
        }
        dispatchMessage(s);
        chatEditText.setText("");
        if (isPriChatShown()) {
            hideFlyLayout();
        } else {
            refreshInputPanels(false);
        }
    }

    /**
     * With the bullet switch on, a bullet message needs a coin balance of at least 500. An
     * unparsable balance counts as 0 and shows a dialog that offers the pay page. With the switch
     * off, the text goes through sendPrivateMessage.
     */
    private void dispatchMessage(String s) {
        if (isBulletEnabled()) {
            RoomState roomState = Modules.getRoomModule().getCurrentRoom();
            if (roomState != null) {
                UserInfo2 user = Modules.getLiveModule().getCurrentUser();

                if (user != null) {
                    int coin = 0;
                    try {
                        coin = Integer.parseInt(user.getCoin());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (500 > coin) {

                        KwDialog dialog = new KwDialog(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        dialog.setTitle(R.string.videoview_error_title);
                        dialog.setMessage(R.string.alert_no_showb);
                        dialog.setOkButton(R.string.kwjx_alert_confirm, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                JumpUtils.jumpToPayDetail(1);
                            }
                        });
                        dialog.setCancelButton(R.string.kwjx_alert_cancel, null);
                        dialog.setCloseButtonVisible(false);
                        dialog.show();
                    } else {
                        StatUtils.onTrack("room_bullet_send");
                        if (targetUser != null) {

                            // With a target user, "hi" becomes "@nick:hi" before sending.
                            s = "@".concat(targetUser.getNickName()).concat(":").concat(s);
                        }
                        Modules.getUserModule().sendMessage(roomState.getPlayer(), "", s);
                    }
                }
            }
        } else {
            sendPrivateMessage(s);
        }
    }

    /**
     * Room type and user type are parsed only to check that they are numeric. A parse failure, or
     * a null room or user (caught as Throwable), ends the send silently. The parsed rich level
     * gates private chat.
     */
    private void sendPrivateMessage(String s) {
        String tocid = "";
        String tosid = "";
        if (targetUser != null) {
            tocid = targetUser.getCid();
            tosid = targetUser.getId();
        }
        RoomState roomState = Modules.getRoomModule().getCurrentRoom();
        UserInfo2 loginUser = Modules.getLiveModule().getCurrentUser();
        int userLevel = 0;
        try {
            Integer.parseInt(roomState.getRoomType());
            Integer.parseInt(loginUser.getUserType());
            userLevel = Integer.parseInt(loginUser.getRichLevel());
        } catch (Throwable e) {
            return;
        }
        // In private chat a target is required, the sender needs rich level 3 or more, and the
        // target must be in the room, whose current cid replaces the stored one.
        if (isPriChatShown()) {
            if (targetUser == null) {
                return;
            }
            if (userLevel < 3) {//三富以上
                Toast.makeText(context.getApplicationContext(), R.string.userinfo_richlvl_hint, Toast.LENGTH_SHORT).show();
                return;
            }

            LiveUserInfo liveUser = Modules.getRoomModule().getLiveUser(tosid);// 从当前房间获取
            if (liveUser == null) {
                ToastUtil2.showToast("该用户不在直播间");
                return;
            }
            // 房间内有该用户数据时,使用房间最新的数据
            if (liveUser != null && StringUtils.isNotEmpty(liveUser.getCid())) {
                tocid = liveUser.getCid();
            }

            // Counters on the room state grow only when the send succeeds; a message longer than
            // 10 bytes also bumps the drift count.
            if (StringUtils.isNotEmpty(tocid) && Modules.getUserModule().sendToUser(roomState.getRoomId(), tocid, roomState.getOwner().getId(), s)) {
                roomState.setElapsedSec(roomState.getElapsedSec() + 1);
                if (StringUtils.strToByte(s).length > 10) {
                    roomState.setDriftSec(roomState.getDriftSec() + 1);
                }
            }
            // A primsgTo event is built and handed to chat-manager observers even when the send
            // above failed or the cid was empty.
            JSONObject jb = new JSONObject();
            try {
                jb.put("cmd", "primsgTo");
                jb.put("tocid", tosid);
                jb.put("value", s);
                jb.put("tn", targetUser.getNickName());
            } catch (JSONException e2) {
                e2.printStackTrace();
                return;
            }

            final JSONObject jb1 = jb;
            ObserverManager.dispatch(ObserverType.OBSERVER_CHAT_MGR, new ObserverManager.ObserverCallback<JsonCallback>() {
                @Override
                public void call() {
                    observer.onJsonUpdated(jb1);
                }
            });
        } else {
            // Outside private chat the message goes to the target's id, or to an empty id with no
            // target, and bumps the elapsed and retry counters on success.
            if (Modules.getUserModule().sendToUser(roomState.getRoomId(), tosid, s)) {
                roomState.setElapsedSec(roomState.getElapsedSec() + 1);
                roomState.setRetryCount(roomState.getRetryCount() + 1);
                if (StringUtils.strToByte(s).length > 10) {
                    roomState.setDriftSec(roomState.getDriftSec() + 1);
                }
            }
        }
    }

    private boolean isBulletEnabled() {
        return bulletSwitch != null && bulletSwitch.isChecked();
    }

    /**
     * The hint follows the bullet switch: one text for bullet messages, another for plain chat.
     */
    private void updateInputHint() {
        if (chatEditText == null) {
            return;
        }
        if (isBulletEnabled()) {
            setHint(context.getString(R.string.live_room_send_msg_hint));
        } else {
            setHint(context.getString(R.string.chat_msg_hint));
        }
    }

    /**
     * Length limits count UTF-16 chars. User type bit 1 or room types 11 and 12 allow 200, rich
     * level 3+ allows 200, level 1 and 2 allow 100, and others allow 50; level 2 with 120 chars is
     * rejected. A missing room or unparsable field fails without a toast. Big emoji then need
     * bigEmojiAllowed.
     */
    private boolean isMessageValid(String s) {
        UserInfo2 loginUser = Modules.getLiveModule().getCurrentUser();

        RoomState roomState = Modules.getRoomModule().getCurrentRoom();
        if (roomState == null) {
            return false;
        }
        int rLvl = 0, uType = 0, roomType = 0;
        try {
            uType = Integer.parseInt(loginUser.getUserType());
            roomType = Integer.parseInt(roomState.getRoomType());
            rLvl = Integer.parseInt(loginUser.getRichLevel());
        } catch (Throwable e) {
            return false;
        }
        if ((uType & 1) == 1 || roomType == 11 || roomType == 12) {

            if (s.length() > 200) {// 超过200个字符
                Toast.makeText(context.getApplicationContext(), "每次发言不能超过200个字~", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (rLvl >= 3) {// 三富以上
            if (s.length() > 200) {// 超过200个字符
                Toast.makeText(context.getApplicationContext(), "提示：每次发言不能超过200个字~", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (rLvl >= 1) {// 一富以上
            if (s.length() > 100) {// 超过100个字符
                Toast.makeText(context.getApplicationContext(), "提示：一富到三富每次发言不能超过100个字~", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {// 未开通富豪
            if (s.length() > 50) {// 超过50个字符
                Toast.makeText(context.getApplicationContext(), "提示：新人每次发言不能超过50个字~", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (bigEmojiAllowed || !EmojiManager.getInstance().isIncludeBigEmoji(s)) {

        } else {
            Toast.makeText(context.getApplicationContext(), "提示： 您没有发送大人物专属表情的权限~", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public void setTargetUser(LiveUserInfo user) {
        targetUser = user;
    }

    public boolean hasTargetUser() {
        return targetUser != null;
    }

    /**
     * Adds a leading space unless one is there; for example "say hi" becomes " say hi".
     */
    public void setHint(String hint) {
        if (chatEditText != null) {
            if (!hint.startsWith(" ")) {
                hint = " " + hint;
            }
            chatEditText.setHint(hint);
        }
    }


    /**
     * Sends directly with no length or emoji checks, to the target's id or to an empty id when
     * none is set, and bumps the same counters as a private send.
     */
    public void sendQuickMessage(String s) {
        String tosid = "";
        if (targetUser != null) {
            tosid = targetUser.getId();
        }
        RoomState roomState = Modules.getRoomModule().getCurrentRoom();
        if (roomState != null && Modules.getUserModule().sendToUser(roomState.getRoomId(), tosid, s)) {
            roomState.setElapsedSec(roomState.getElapsedSec() + 1);
            if (StringUtils.strToByte(s).length > 10) {
                roomState.setDriftSec(roomState.getDriftSec() + 1);
            }
        }
    }

    /**
     * Returns the last height KeyboardHeightMonitor saved; prepareInputLayout uses it to pad the
     * bar before the keyboard reports.
     */
    public int getKeyboardHeight() {
        return KeyboardHeightMonitor.getInstance().getSavedKeyboardHeight();
    }

    public void notifyInputShown() {
        if (stateListener != null) {
            stateListener.onInputPanelToggled(true);
        }
    }

    /* sending words module */
    private void addFlyTextItem(final WordItem wi, boolean toList) {
        int hPaddingDp = 15;
        int vPaddingDp = 3;

        int hpadding = ScreenUtility.dpToPx(hPaddingDp);
        int vpadding = ScreenUtility.dpToPx(vPaddingDp);

        TextView tv = new TextView(context);
        tv.setPadding(hpadding, vpadding, hpadding, vpadding);
        tv.setText(wi.text);
        tv.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C1));
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendWord(wi);
            }
        });
        if (toList) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ScreenUtility.dpToPx(10);
            tv.setTextSize(12);
            tv.setBackground(ThemeManager.getInstance().getThemeDrawable(R.drawable.kwjx_bg_fly_text_item_normal));
            tv.setLayoutParams(lp);
            flirtationWordsLayout.addView(tv);
        } else {
            tv.setTextSize(14);
            tv.setBackground(ThemeManager.getInstance().getThemeDrawable(R.drawable.kwjx_bg_fly_text_item_normal));
            flyScreenLayout.addView(tv);
        }

    }


    /**
     * Custom words use an inflated layout with a remove control; in the grid they are added in
     * word order, ahead of the add button, when built in refreshFlyWords.
     */
    private void addCustomWordItem(final WordItem wi, boolean toList) {
        View layout = LayoutInflater.from(context).inflate(R.layout.kwjx_fly_custom_word_item_view, null);
        TextView tv = layout.findViewById(R.id.text);
        tv.setText(wi.text);
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendWord(wi);
            }
        });
        layout.findViewById(R.id.remove).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                removeWord(wi);
            }
        });
        if (toList) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ScreenUtility.dpToPx(15);
            layout.setLayoutParams(lp);
            flirtationWordsLayout.addView(layout);
        } else {
            flyScreenLayout.addView(layout);
        }
    }

    /**
     * Removes the word's view at its index from both layouts and closes the index gap. If the list
     * was full, the add button comes back before the encoded text is dropped from customWords.
     */
    private void removeWord(WordItem wi) {
        wordsChanged = true;
        flyScreenLayout.removeViewAt(wi.index);
        flirtationWordsLayout.removeViewAt(wi.index);
        wordItems.remove(wi);
        shiftWordIndexes(wi.index);
        if (customWords.size() == SORTED_WORDS_LIMIT) {
            addAddTagButton();
        }
        customWords.remove(wi.encodedText);
    }

    /**
     * After a removal at position 2, items that were at 3, 4 and so on become 2, 3 and so on,
     * matching their views.
     */
    private void shiftWordIndexes(int from) {
        int cnt = wordItems.size();
        for (int i = from; i < cnt; i++) {
            wordItems.get(i).index--;
        }
    }

    /**
     * Appended to the end of the grid; it opens the popup for entering a custom word.
     */
    private void addAddTagButton() {
        int hPaddingDp = 15;
        int vPaddingDp = 3;
        int hpadding = ScreenUtility.dpToPx(hPaddingDp);
        int vpadding = ScreenUtility.dpToPx(vPaddingDp);

        TextView tv = new TextView(context);
        tv.setPadding(hpadding, vpadding, hpadding, vpadding);
        tv.setText(" + 添加标签");
        tv.setTextSize(14);
        tv.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C1));
        tv.setGravity(Gravity.CENTER);
        tv.setBackground(ThemeManager.getInstance().getThemeDrawable(R.drawable.kwjx_bg_fly_custom_text_item_normal));
        tv.setCompoundDrawablePadding(ScreenUtility.dpToPx(5));
        tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showWordAddWindow();
            }
        });
        flyScreenLayout.addView(tv);
    }

    /**
     * Sends the word, collapses the input, then bumps its count and re-sorts, moving both views to
     * the new index. With counts [5,3,3], sending the item at 2 gives count 4, so it sorts to
     * index 1. shiftWordRange then moves the item now at 2 forward, and the views move from 2 to
     * 1.
     */
    private void sendWord(WordItem wi) {
        wordsChanged = true;
        dispatchMessage(wi.text);
        refreshInputPanels(false);
        wi.count++;
        wi.sortPending = true;
        wi.lastIndex = wi.index;
        Collections.sort(wordItems);
        wi.sortPending = false;
        wi.index = wordItems.indexOf(wi);
        // Only items between the new and old positions shift by one, since every item in that
        // range was displaced one step.
        shiftWordRange(wi.index, wi.lastIndex);
        if (wi.index != wi.lastIndex) {
            View v = flyScreenLayout.getChildAt(wi.lastIndex);
            flyScreenLayout.removeViewAt(wi.lastIndex);
            flyScreenLayout.addView(v, wi.index);

            v = flirtationWordsLayout.getChildAt(wi.lastIndex);
            flirtationWordsLayout.removeViewAt(wi.lastIndex);
            flirtationWordsLayout.addView(v, wi.index);
        }

    }

    /**
     * Increments the index of items after from up to and including to, capped at the list size;
     * when from equals to nothing changes.
     */
    private void shiftWordRange(int from, int to) {
        from++;
        to++;
        if (to > wordItems.size()) {
            to = wordItems.size();
        }
        for (int i = from; i < to; i++) {
            wordItems.get(i).index++;
        }
    }

    private static final int SORTED_WORDS_LIMIT = 3;

    /**
     * One quick word: display text, its URL-encoded key used for storage, its send count and its
     * position in both layouts.
     */
    private class WordItem implements Comparable<WordItem> {
        public String text;
        public String encodedText;
        public int count = 0;
        public int index;
        public int lastIndex = -1;
        public boolean sortPending;
        public boolean isCustom;

        @Override
        public int compareTo(WordItem another) {
            return WordItem.this.compareByCount(another);
        }

        /**
         * Orders by count, highest first. When counts tie, the item being re-sorted in sendWord is
         * placed ahead, so a freshly sent word moves before others with the same count.
         */
        public int compareByCount(WordItem another) {
            int res = another.count - this.count;
            if (res == 0 && this.sortPending) {
                res = -1;
            }
            return res;
        }
    }

    /**
     * Builds wordItems from stored counts and the room's word list. Stored entries come first, in
     * the order the JSON yields its keys, and are kept only if they are custom or still in the
     * room list. Room words not seen there follow with count 0. With nothing stored, the room list
     * order is used as is.
     */
    private void initSortedWords(ArrayList<String> words) {
        if (words == null || words.size() <= 0) {
            return;
        }

        String roomKey = Modules.getLiveModule().getRoomKey();
        // Custom words are read from one comma-joined string of encoded texts under a per-room
        // key.
        String customWordsStr = wordStore.getString(CUSTOM_WORDS_KEY_PREFIX + roomKey, "");
        LogMgr.d(LOG_TAG, "initSortedWords: customWords = " + customWordsStr);
        if (!TextUtils.isEmpty(customWordsStr)) {
            String[] ss = customWordsStr.split(",");
            if (ss != null) {
                int cnt = ss.length;
                if (customWords == null) {
                    customWords = new ArrayList<String>(SORTED_WORDS_LIMIT);
                }
                for (int i = 0; i < cnt; i++) {
                    customWords.add(ss[i]);
                }
            }
        }

        String jsonStr = wordStore.getString(WORDS_KEY_PREFIX + roomKey, "");
        LogMgr.d(LOG_TAG, "initSortedWords: wordsJson = " + jsonStr);
        if (wordItems == null) {
            wordItems = new ArrayList<WordItem>();
        }

        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String encoded;
            String decoded;
            WordItem wi;
            int wordsCnt = 0;
            ArrayList<String> existWords = new ArrayList<String>();
            if (jo != null) {
                Iterator<String> it = jo.keys();
                while (it.hasNext()) {
                    wi = null;
                    encoded = it.next();
                    decoded = null;
                    try {
                        // Stored keys are URL-encoded; the decoded form is compared with the
                        // room's plain word list.
                        decoded = URLDecoder.decode(encoded, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (customWords != null && customWords.contains(encoded)) {
                        wi = new WordItem();
                        wi.isCustom = true;
                    } else if (words.contains(decoded)) {
                        wi = new WordItem();
                        wi.isCustom = false;
                    }
                    if (wi != null) {
                        wi.encodedText = encoded;
                        wi.text = decoded;
                        // A key whose value is not a number gives count 0.
                        wi.count = jo.optInt(encoded);
                        wi.index = wordsCnt;
                        wordsCnt++;
                        wordItems.add(wi);
                        existWords.add(decoded);
                    }
                }
            }
            for (String w : words) {
                if (!existWords.contains(w)) {
                    wi = new WordItem();
                    wi.text = w;
                    wi.count = 0;
                    wi.isCustom = false;
                    wi.index = wordsCnt;
                    wordsCnt++;
                    try {
                        wi.encodedText = URLEncoder.encode(w, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    wordItems.add(wi);
                }
            }
        } else {
            int cnt = 0;
            for (String w : words) {
                WordItem wi = new WordItem();
                wi.isCustom = false;
                wi.count = 0;
                wi.text = w;
                try {
                    wi.encodedText = URLEncoder.encode(w, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                wi.index = cnt;
                cnt++;
                wordItems.add(wi);
            }
        }
    }

    /**
     * Writes each word's count under its encoded text and the comma-joined custom list under
     * per-room keys. An emptied custom list removes its key, and the trailing comma from the join
     * loop is deleted.
     */
    private void saveWords() {
        if (!wordsChanged) {
            return;
        }
        JSONObject jo = new JSONObject();
        for (WordItem wi : wordItems) {
            try {
                jo.put(wi.encodedText, wi.count);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        String roomKey = Modules.getLiveModule().getRoomKey();
        wordStore.putString(WORDS_KEY_PREFIX + roomKey, jo.toString());
        if (customWords != null) {
            if (customWords.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String enc : customWords) {
                    sb.append(enc).append(",");
                }
                sb.deleteCharAt(sb.lastIndexOf(","));
                wordStore.putString(CUSTOM_WORDS_KEY_PREFIX + roomKey, sb.toString());
            } else {
                wordStore.remove(CUSTOM_WORDS_KEY_PREFIX + roomKey);
            }
        }

    }


    /**
     * Builds the popup if needed, then moves focus from the chat box to the word box and clears it
     * before showing the popup over the root view.
     */
    private void showWordAddWindow() {
        initWordAddWindow();
        chatEditText.clearFocus();
        wordInputView.requestFocus();
        wordInputView.setText("");
        wordAddWindow.showAtLocation(this.rootView, Gravity.START, 0, 0);
    }

    /**
     * Created once with the root view's size, focusable, and asking for the input method.
     * Dismissing it returns focus to the chat box.
     */
    private void initWordAddWindow() {
        if (wordAddWindow == null) {
            wordAddWindow = new PopupWindow(rootView.getWidth(), rootView.getHeight());
            View window = LayoutInflater.from(context).inflate(R.layout.kwjx_layout_liaomei_word_add_window, null);
            wordAddWindow.setContentView(window);
            wordAddWindow.setFocusable(true);
            wordAddWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            wordAddWindow.setOutsideTouchable(false);
            wordAddWindow.setBackgroundDrawable(new BitmapDrawable());
            wordAddWindow.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    LogMgr.d(LOG_TAG, "OnDismissListener:");
                    wordInputView.clearFocus();
                    chatEditText.requestFocus();
                }
            });
            window.findViewById(R.id.root).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissWordAddWindow();
                }
            });
            View content = window.findViewById(R.id.content);
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) content.getLayoutParams();
            // The centred box uses the screen's short side: for a 1080 short side and an 800 px
            // box, the left margin is 140. The top margin is half of (810 minus the box height)
            // plus the room header height.
            int width = context.getResources().getDimensionPixelSize(R.dimen.kwjx_liaomei_word_add_window_width);
            int height = context.getResources().getDimensionPixelSize(R.dimen.kwjx_liaomei_word_add_window_height);
            int screenWidth = DeviceInfo.screenShortSide;
            int screenHeight = screenWidth * 3 / 4;
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.room_header_height);
            contentParams.leftMargin = (screenWidth - width) / 2;
            contentParams.topMargin = (screenHeight - height) / 2+dimensionPixelSize;
            content.setLayoutParams(contentParams);
            window.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissWordAddWindow();
                }
            });
            window.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmNewWord();
                    dismissWordAddWindow();
                }
            });

            wordInputView = (EditText) window.findViewById(R.id.word_input);
            wordInputView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    chatEditText.clearFocus();

                    focusWordInput();
                    wordInputView.requestFocus();

                }
            });
        }
    }

    /**
     * When the keyboard is up, toggleFlirtationMore runs first to switch between the grid and the
     * keyboard before the popup closes.
     */
    private void dismissWordAddWindow() {
        if (softInputVisible) {
            toggleFlirtationMore();
        }
        wordAddWindow.dismiss();
    }

    /**
     * Ignores blank or duplicate words, compared after URL encoding. The new word goes at the end
     * of wordItems and the strip. With fewer than 2 custom words, the add button is re-added after
     * it so it stays last. Otherwise, as this word fills the limit of 3, the button is dropped.
     */
    private void confirmNewWord() {
        String s = wordInputView.getText().toString().trim();
        if (TextUtils.isEmpty(s) || s.length() <= 0) {
            return;
        }
        String encodedText = null;
        try {
            encodedText = URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(encodedText)) {
            return;
        }
        if (isWordExists(encodedText)) {
            return;
        }
        wordsChanged = true;
        WordItem wi = new WordItem();
        wi.index = wordItems.size();
        wi.text = s;
        wi.count = 0;
        wi.isCustom = true;
        wi.encodedText = encodedText;
        wordItems.add(wi);
        int cnt = flyScreenLayout.getChildCount();
        if (customWords == null || (customWords != null && customWords.size() < 2)) {

            View atView = flyScreenLayout.getChildAt(cnt - 1);
            flyScreenLayout.removeViewAt(cnt - 1);
            addCustomWordItem(wi, false);
            flyScreenLayout.addView(atView);
        } else {
            flyScreenLayout.removeViewAt(cnt - 1);
            addCustomWordItem(wi, false);
        }
        addFlyTextItem(wi, true);
        if (customWords == null) {
            customWords = new ArrayList<String>(SORTED_WORDS_LIMIT);
        }
        customWords.add(wi.encodedText);
    }

    /**
     * Checks the custom list and every item's encoded text, so a custom word cannot repeat one of
     * the room's words either.
     */
    private boolean isWordExists(String encodedText) {
        if (customWords != null && customWords.contains(encodedText)) {
            return true;
        }
        for (WordItem wi : wordItems) {
            if (wi.encodedText.equals(encodedText)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the usual opening steps for the bar, then brings up the keyboard for the custom-word
     * box instead.
     */
    private void focusWordInput() {
        prepareInputLayout();
        UiUtils.showKeyboard(wordInputView);
    }

    /**
     * Opens the input for typing: closes the emoji menu and grid, shows the switch and strip
     * according to the mode, and raises the keyboard. With a known keyboard height the bar is
     * padded and the grid sized before the keyboard reports. The input root appears 100 ms later,
     * and lastToggleTime starts the 200 ms guard in refreshInputPanels.
     */
    private void prepareInputLayout() {
        if (isEmojiMenuShown()) {
            hideEmojiMenu();
        }
        if (isFlyLayoutShown()) {
            hideFlyLayout();
        }
        // In private chat the bullet switch is forced off and hidden, so sends take the private
        // path.
        if (isPriChatShown()) {
            bulletSwitch.setChecked(false);
            if (bulletSwitch != null) {
                bulletSwitch.setVisibility(View.GONE);
            }
            if (flirtationContainer != null) {
                flirtationContainer.setVisibility(View.GONE);
            }
        } else if (flirtationOnly) {
            if (flirtationContainer != null) {
                flirtationContainer.setVisibility(View.GONE);
            }
        } else {
            if (bulletSwitch != null) {
                bulletSwitch.setVisibility(View.VISIBLE);
            }
            if (flirtationContainer != null) {
                flirtationContainer.setVisibility(View.VISIBLE);
            }
        }
        if (flirtationMoreView != null) {
            Drawable drawable = ThemeManager.getInstance().getThemeDrawable(R.drawable.kwjx_liaomei_more_unfold);
            flirtationMoreView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        if (inputRoot != null) {
            int keyHeight = getKeyboardHeight();
            if (keyHeight > 0) {
              LogMgr.d(LOG_TAG, "showWordWindowInputView getKeyBoardHeight()>0");
                chatEditText.requestFocus();
                applyBottomMargin(keyHeight);
                UiUtils.showKeyboard(chatEditText);
                setFlyHeight(keyHeight);
            } else {
                UiUtils.showKeyboard(chatEditText);
            }
            if (inputRoot != null && !inputRoot.isShown()) {
                inputRoot.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        inputRoot.setVisibility(View.VISIBLE);
                    }
                }, 100);

            }
            hideShownViews();
            notifyInputShown();
            lastToggleTime = System.currentTimeMillis();
        }

    }

    /**
     * Sizes the grid to the first known keyboard height only, so later reports of other heights
     * leave it unchanged.
     */
    private void setFlyHeight(int keyHeight) {
        if (flyHeightSet) {
            return;
        }
        if (flyScreenLayout != null) {
            flyHeightSet = true;
            android.view.ViewGroup.LayoutParams flyParams = flyScreenLayout.getLayoutParams();
            flyParams.height = keyHeight;
            flyScreenLayout.setLayoutParams(flyParams);
        }
    }

    /**
     * Keyboard height and navigation-bar height both feed onSoftInputChanged, so either can pad
     * the bar.
     */
    private NavigationListener navListener = new NavigationListener() {
        @Override
        public void onKeyboardHeightChanged(int softInputHeight) {
            onSoftInputChanged(softInputHeight);
        }

        @Override
        public void onNavigationShow(int statusBarHeight) {
            onSoftInputChanged(statusBarHeight);
        }
    };

    private OnCheckedChangeListener bulletCheckListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When switched on, AlertDialogs may show a popup; if it returns true the switch is
            // turned back off and the input collapses.
            if (isChecked) {
                if (AlertDialogs.showPopupIfEnabled()) {
                    buttonView.setChecked(false);
                    refreshInputPanels(false);
                }
            }
        }
    };

    /**
     * When room tags load with a non-empty list the quick words are rebuilt, which only happens
     * once because of wordsLoaded.
     */
    private ImageListenerAdapter roomListener = new ImageListenerAdapter() {
        @Override
        public void onRoomTagsLoaded(RoomEnums.ResultCode resultCode, ArrayList<String> list) {
            if (resultCode == RoomEnums.ResultCode.SUCCESS && list != null && list.size() > 0) {
                refreshFlyWords();
            }
        }
    };

    /**
     * Returns true only if a keyboard was up and a toggle was sent to close it; callers use false
     * to know they must collapse the bar themselves.
     */
    private boolean toggleKeyboardIfShown() {
        if (UiUtils.isSoftKeyboardShown()) {
            UiUtils.toggleMainActivityKeyboard();
            return true;
        }
        return false;
    }


}
