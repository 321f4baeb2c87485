/*
 * Drives the private-chat UI of a live room: a session list, topped by a header for the room's
 * singer except on the recording side, and a conversation pane that shares the room's input bar.
 * Requests go out through Modules.getGiftModule() for the session list, message pages, inserts and
 * updates, and the answers come back asynchronously through chatObserver, while roomObserver
 * receives room events. Live message events enter through addContentItem, which persists them,
 * updates the in-memory session cache cacheChatUserList and, when the pane is open, appends them
 * to chatMessageAdapter. The list and the pane swap in switchPriChatView, and hideChatView puts
 * back the normal room input. Both observers are attached in the constructor and detached only in
 * release, which the owner must call when done.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.chat.ChatMessage;
import cn.zenrevik.show.base.chat.ChatSession;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.TrueLoveInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.CollectionUtils;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.TagCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.chat.ChatEventDispatcher;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.adapter2.ChatMessageAdapter;
import cn.zenrevik.show.ui.adapter.Item.chat.ChatLeftAdapter;
import cn.zenrevik.show.ui.adapter.Item.chat.ChatRightAdapter;
import cn.zenrevik.show.ui.room.adapter.PriChatListAdapter;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.GestureSwitchLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONObject;

public class PriChatController implements View.OnClickListener{

	private static final String TAG = "RoomPriChatController";
	private final Context context;
	private final RoomInputControl roomInputControl;
	/**
	 * In-memory copy of the session list, filled by onItemsLoaded and kept current by
	 * addContentItem; it still holds the singer's session, which filterOutSinger leaves out only
	 * of the lists handed to the list adapter.
	 */
	private ArrayList<ChatSession> cacheChatUserList = new ArrayList<ChatSession>();
	private View switchBulletScreen;
	private View flirtationContainer;
	private LinearLayout inputLayout;
	private EditText chatEditText;
	/**
	 * Set by the follow click and read by roomObserver, so only a follow result this controller
	 * asked for produces a toast; cleared once any result arrives.
	 */
	private boolean followPending;
	/**
	 * Pixel heights made from 80 dp and 330 dp: collapsedHeight is subtracted when fitting the
	 * pane above the keyboard, expandedHeight is the pane's height at other times.
	 */
	private int collapsedHeight;
	private int expandedHeight;
	private PriChatListAdapter chatUserAdapter;
	private View chatListTop;
	/**
	 * Partner of the open conversation; set by startChat and later replaced by the room's own user
	 * record or by a copy rebuilt from a cached session (refreshCurrentUser, showChatList).
	 */
	private LiveUserInfo currentChatUser;
	private View titleRel;
	private View rootTitleRel;
	/**
	 * Message being built by addContentItem; set to null on each path that drops it, and read by
	 * refreshMessageList.
	 */
	private ChatMessage currentMessage;
	private ChatMessageAdapter chatMessageAdapter;
	/**
	 * Chosen in addContentItem: true appends currentMessage to the open pane, false refreshes the
	 * session list instead.
	 */
	private boolean sendToCurrent;
	/**
	 * True-love expiry notices by user id; only the first per id is kept, and it is appended after
	 * that user's history or welcome whenever the pane is rebuilt.
	 */
	private HashMap<String, ChatMessage> trueLoveMessages;
	private ViewStub bottomViewStub;
	private View priChatContent;
	private View chatListRoot;
	private View inputRoot;
	private RoomState roomInfo;
	private boolean isAudio;
	private RelativeLayout titleBack;
	private TextView titleMiddleText;
	private ImageView titleMiddleImage;
	private RelativeLayout titleClean;
	/**
	 * The singer's own session, which filterOutSinger pulls out of each list it filters so the
	 * header can show it instead of a list row.
	 */
	private ChatSession currentSingerChatUser;
	private PullToRefreshListView contentList;
	private ListView chatListView;
	private TextView defaultText;
	/**
	 * Offset of the oldest history page loaded: starts at 0, grows by 10 on each pull refresh and
	 * returns to 0 when the pane closes or back is pressed.
	 */
	private int pageOffset;
	private RelativeLayout followRel;
	private RelativeLayout followBackground;
	private ImageView followImage;
	/**
	 * Allows one history request at a time: pull refresh clears it when it sends a query and
	 * onDataLoaded sets it again.
	 */
	private boolean enableRefresh;
	/**
	 * 1 opens the conversation with the given user; any other value shows the session list.
	 */
	private int enterType;
	private boolean isRecord;
	private View rootView;
	private View anchorChatButton;
	private SimpleDraweeView anchorImage;
	private TextView anchorMessage;
	private TextView anchorName;
	private ImageView anchorSmallImage;
	private RelativeLayout anchorRel;
	/**
	 * Last message per partner id, used only to decide whether a new message starts a new time
	 * group; created lazily and emptied when the pane hides.
	 */
	private HashMap<String, ChatMessage> chatMessages;
	private View anchorHeaderView;

	private ChatViewListener viewListener;

	/**
	 * Tells the host when the conversation pane opens (true) or closes (false).
	 */
	public interface ChatViewListener {
		void onChatVisibilityChanged(boolean visible);
	}

	/**
	 * Handles taps on session rows; a tap rebuilds a LiveUserInfo from the session and opens that
	 * conversation directly with enterType 1.
	 */
	private PriChatListAdapter.ChatItemListener chatUserItemListener = new PriChatListAdapter.ChatItemListener() {

		@Override
		public void onItemClick(ChatSession chatUser) {
			LogMgr.i(TAG,"itemClick回调执行!!!"+"chatUser的值："+chatUser);
			if (chatUser != null) {
					LiveUserInfo userInfo = toUserInfo(chatUser);
					startChat(userInfo, 1);
				}
		}

		@Override
		public void onDeleteClick(ChatSession chatUser) {
			LogMgr.i(TAG,"itemDelete回调执行!!!"+"chatUser的值："+chatUser);
			if (chatUser != null) {
				// The session is removed from storage first, then from both the adapter's list and
				// the cache, which can be different lists because setItems is often given a
				// filtered copy.
				Modules.getGiftModule().deleteChatUser(
						chatUser.getUid(), Modules
								.getLiveModule().getUserInfo().getUid());
				if (chatUserAdapter != null) {
					ArrayList<ChatSession> items = chatUserAdapter
							.getItems();
					items.remove(chatUser);
					if (cacheChatUserList != null) {
						cacheChatUserList.remove(chatUser);
					}
					chatUserAdapter.setItems(items);
					chatUserAdapter.notifyDataSetChanged();
					LogMgr.i(TAG,"itemDelete --> isRecord："+isRecord);
					// On the recording side no singer header fills the list, so an empty cache
					// shows the default text.
					if(isRecord && CollectionUtils.isEmpty(cacheChatUserList)){
						LogMgr.i(TAG,"itemDelete --> 主播删除了所有聊天对象!!!");
						defaultText.setVisibility(View.VISIBLE);
					}
				}
			}
	
		}
	};
	/**
	 * Receives the answers to the gift module's session-list and message-page queries.
	 */
	private TagCallbackAdapter chatObserver = new TagCallbackAdapter() {

		@Override
		public void onItemsLoaded(ArrayList<ChatSession> chatList) {
			LogMgr.i(TAG,"收到查询聊天列表的通知IPriChatObserver_queryChatItemList!!!, list的值:"+chatList);
			if (chatList != null) {
				LogMgr.i(TAG,"私聊列表的个数list.size()的值"+ chatList.size());
				// The loaded list replaces the cache contents instead of merging with them.
				if (cacheChatUserList != null) {
					cacheChatUserList.clear();
					cacheChatUserList.addAll(chatList);
				}
				// 聊天列表中没有当前聊天对象时补上
				if (roomInfo != null) {
					LiveUserInfo singerInfo = roomInfo.getConfig();
					if (singerInfo != null && currentChatUser != null) {
						String singerId = singerInfo.getId();
						if (!TextUtils.isEmpty(singerId)) {
							// When the chat was opened with someone who has no stored session and
							// isn't the singer, a session is built and persisted for them so they
							// appear in the list; the singer is skipped because the header shows
							// them.
							if (!singerId.equals(currentChatUser.getId())
									&& !isUserInCache()) {
								ChatSession chatUser = buildChatUser(
										currentChatUser, null);
								if (chatUser != null) {
									cacheChatUserList.add(chatUser);
									Modules.getGiftModule().insertChatUser(
											chatUser, Modules
													.getLiveModule().getUserInfo().getUid());
								}
							}
						}
					}
				}
				
				// Continues what startChat put off while the cache was empty: load the first
				// history page with the partner, or show the list.
				if(enterType == 1){
					if(currentChatUser != null){
						Modules.getGiftModule().queryChatContent(
								currentChatUser.getId(),
								pageOffset, 10, Modules
										.getLiveModule().getUserInfo().getUid());
					}
				}else{
					showChatList();
				}
			}
		}

		@Override
		public void onDataLoaded(final String userId,
				ArrayList<ChatMessage> items, boolean showWelcome) {
			LogMgr.i(TAG,"收到查询聊天内容的通知IPriChatObserver_queryChatContentList!!!, list的值:"+items+"，是否应该显示欢迎语的标识isShowWelcome:"+showWelcome);
			// Re-arms pull refresh now that the requested page has arrived.
			enableRefresh = true;
			if (!isPriChatContentShowing()){
				switchPriChatView(true);
			}
			contentList.onRefreshComplete();
			// Runs before the rows are rebuilt, so ChatLeftAdapter rows get the partner record
			// matched from the list's sessions.
			refreshCurrentUser();
			if (items == null){
				return;
			}
			int size = items.size();
			LogMgr.i(TAG, "size: " + size);
			// An empty result with showWelcome set shows the room topic as a welcome (only for the
			// singer, see showWelcomeMessage); an empty result without it toasts that all history
			// has been fetched.
			if (size <= 0 && showWelcome) {
				showWelcomeMessage();
				return;
			}
			if (size >= 0) {
				if (size == 0) {
					ToastUtil2.showToast("已获取所有聊天记录");
				} else {
					if (chatMessageAdapter != null) {
						if (cacheChatUserList != null) {
							// Marks the partner's cached session as seen (2), the same value
							// addContentItem uses while a conversation is open.
							for (int i = 0; i < cacheChatUserList
									.size(); i++) {
								if (!TextUtils.isEmpty(userId)) {
									if (cacheChatUserList.get(i) != null
											&& userId
													.equals(cacheChatUserList
															.get(i)
															.getUid())) {
										cacheChatUserList.get(i)
												.setUnreadCount(2);
									}
								}
							}
						}
						// The adapter is rebuilt from this page alone; items are added from the
						// end backwards, so items.get(0) ends up as the bottom row.
						chatMessageAdapter.clearItems();
						for (int m = items.size() - 1; m >= 0; m--) {
							ChatMessage chatMessage = items
									.get(m);
							addMessageItem(chatMessage);
						}
						// A stored true-love notice for this partner is kept below the history.
						if (trueLoveMessages != null
								&& currentChatUser != null
								&& trueLoveMessages
										.containsKey(currentChatUser
												.getId())) {
							ChatMessage message = trueLoveMessages
									.get(currentChatUser.getId());
							addMessageItem(message);
						}
						chatMessageAdapter
								.notifyDataSetChanged();
						if (items.size() > 0) {
							// A later page keeps the reader's scroll position; the first page pins
							// the list to the bottom and selects the last row, e.g. a count of 12
							// selects position 11.
							if(pageOffset > 0){
								//保持刷新之后的历史聊天位置
								((ListView) contentList
										.getRefreshableView())
										.setTranscriptMode(
												ListView.TRANSCRIPT_MODE_DISABLED);
								return;
							}else{
								((ListView) contentList
										.getRefreshableView())
										.setTranscriptMode(
												ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
								final int count = chatMessageAdapter
										.getCount();
								if (count == 0) {
									ObserverManager.asyncRun(
											new ObserverManager.Callback2() {
												
												@Override
												public void call() {
													((ListView) contentList
															.getRefreshableView())
															.setSelection(0);
												
												}
											});
								} else {
									ObserverManager.asyncRun(
											new ObserverManager.Callback2() {
												
												@Override
												public void call() {
													((ListView) contentList
															.getRefreshableView())
															.setSelection(count - 1);
												
												}
											});
								}
								
							}
						}
					}
				}
				// 最后一条对说的话,并且更新未读状态
				if(size >= 1) {
					//指定第一个
					ChatMessage message = items.get(0);
					// items.get(0), the bottom row, supplies the session's last message and time;
					// the session is rebuilt from currentChatUser with its rich level, since no
					// rank is passed.
					ChatSession chatUser = buildChatUser(
							currentChatUser, null);
					if (chatUser != null) {
						chatUser.setUnreadCount(2);
						chatUser.setLastTime(message.getTime());
						chatUser.setLastMessage(message.getContent());
						Modules.getGiftModule().updateChatUser(
								chatUser, Modules.getLiveModule().getUserInfo().getUid());
					}
				}
			}
		}
	};
	private ImageListenerAdapter roomObserver = new ImageListenerAdapter(){

		@Override
		public void onRoomTagChanged(RoomEnums.ResultCode status,
				String des, int relationType, String targetId) {
			LogMgr.i(TAG,"收到关注是否成功的通知IRoomMgrObserver_onFavAndUnFavFinish!!!"+", status:"+status);
			// Only results for a follow started here count; others are ignored.
			if (followPending) {
				if (status == RoomEnums.ResultCode.SUCCESS) {
					// Success hides the follow button only when targetId is null and relationType
					// is 1; a failure toasts whatever the arguments.
					if (targetId == null && relationType == 1) {
						followRel.setVisibility(View.GONE);
						followBackground.setVisibility(View.GONE);
						ToastUtil2.showToast("关注成功");
					}
				} else {
					ToastUtil2.showToast("关注失败");
				}
				followPending = false;
			}
		}

		@Override
		public void onFinished() {
			LogMgr.i(TAG,"收到IRoomMgrObserver_onRecvShowStop!!!");
			// When the show stops, the list and pane close and any open input panel is shut.
			hideChatList();
			if (roomInputControl != null) {
				roomInputControl.onPrivateChatClosed();
			}
			closeOpenPanel();
		
		}
	
	};

	/**
	 * roomInfo is read once here, so later code sees the room state current at construction; only
	 * sendTrueLoveExpireReminder reads it again. Observers are attached before the views are
	 * looked up.
	 */
	public PriChatController(Context context, View rootView, RoomInputControl roomInputControl, boolean isAudio, boolean isRecord) {
		LogMgr.i(TAG,"RoomPriChatController构造方法执行!!!"+"rootView的值："+rootView+"，roomInputControl的值："+roomInputControl+"，isAudio的值："+isAudio+"，isRecord的值："+isRecord);
		this.context = context;
		this.rootView = rootView;
		this.roomInputControl = roomInputControl;
		roomInfo = Modules.getRoomModule().getRoomState();
		this.isAudio = isAudio;
		this.isRecord = isRecord;
		registerObservers();
		initViews();
	}

	//  注册观察者
	private void registerObservers() {
		ObserverManager.attach(ObserverType.OBSERVER_PRI_CHAT,
				chatObserver);
		ObserverManager.attach(ObserverType.OBSERVER_ROOM,
				roomObserver);
	}

	/**
	 * Detaches both observers, closes the UI and drops cached sessions, messages and notices; the
	 * anchor header is removed from the list only off the recording side and only when it is the
	 * list's single header.
	 */
	public void release() {
		ObserverManager.detach(ObserverType.OBSERVER_PRI_CHAT,
				chatObserver);
		ObserverManager.detach(ObserverType.OBSERVER_ROOM,
				roomObserver);
		hideChatList();
		if(cacheChatUserList != null) {
			cacheChatUserList.clear();
		}
		if(chatMessages != null) {
			chatMessages.clear();
		}
		chatMessages = null;
		pageOffset = 0;
		currentSingerChatUser = null;
		currentMessage = null;
		if(trueLoveMessages != null){
			trueLoveMessages.clear();
			trueLoveMessages = null;
		}
		if(chatListView != null){
			if(anchorHeaderView != null){
				if(!isRecord){
					int headerViewsCount = chatListView.getHeaderViewsCount();
					LogMgr.i(TAG,"释放资源的时候headerViewsCount:"+headerViewsCount);
					if(headerViewsCount==1){
						if (anchorHeaderView != null){
							chatListView.removeHeaderView(anchorHeaderView);
						}
					}
				}
				anchorHeaderView=null;
			}
		}

	}

	//  初始化View
	private void initViews() {
		// The bottom input layout lives in a ViewStub; it is inflated with MainActivity's inflater
		// before any of the input views are looked up.
		if (bottomViewStub == null) {
			bottomViewStub = (ViewStub) rootView.findViewById(R.id.lay_private_bottom_vs);
		}
		if (bottomViewStub != null) {
			bottomViewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
			bottomViewStub.inflate();
		}
		inputRoot = rootView.findViewById(R.id.liveroom_input_root);
		inputRoot.setVisibility(View.GONE);
		priChatContent = inputRoot.findViewById(R.id.pri_chat_content);
		priChatContent.setVisibility(View.GONE);
		flirtationContainer = inputRoot.findViewById(R.id.flirtation_words_exposure_container);
		switchBulletScreen = inputRoot.findViewById(R.id.switch_bullet_screen);
		inputLayout = (LinearLayout) inputRoot.findViewById(R.id.liveroom_input_rl);
		chatEditText = (EditText) inputRoot.findViewById(R.id.liveroom_chat_edittext);
		chatListRoot = rootView.findViewById(R.id.pri_chat_list);
		chatListRoot.setVisibility(View.GONE);
		chatListTop = chatListRoot.findViewById(R.id.pri_chat_list_top);
		titleBack = (RelativeLayout) priChatContent.findViewById(R.id.pri_chat_content_title_back);
		titleMiddleText = (TextView) priChatContent.findViewById(R.id.pri_chat_content_title_middle_text);
		titleMiddleImage = (ImageView) priChatContent.findViewById(R.id.pri_chat_content_title_middle_image);
		titleClean = (RelativeLayout) priChatContent.findViewById(R.id.pri_chat_content_title_clean);
		rootTitleRel = rootView.findViewById(R.id.pri_chat_content_title_rel);
		titleRel = priChatContent.findViewById(R.id.pri_chat_content_title_rel);
		// The content list starts in ALWAYS_SCROLL transcript mode so new rows keep the bottom in
		// view; onDataLoaded switches it off when an older page is shown.
		contentList = (PullToRefreshListView) priChatContent.findViewById(R.id.pri_chat_content_list);
		((ListView) contentList.getRefreshableView()).setItemsCanFocus(true);
		((ListView) contentList.getRefreshableView()).setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		followRel = (RelativeLayout) priChatContent.findViewById(R.id.pri_chat_content_follow_rel);
		followImage = (ImageView) priChatContent.findViewById(R.id.pri_chat_content_follow);
		followBackground = (RelativeLayout) priChatContent.findViewById(R.id.pri_chat_content_follow_background);
		chatListView = (ListView) chatListRoot.findViewById(R.id.pri_chat_list_chat);
		defaultText = (TextView) chatListRoot.findViewById(R.id.pri_chat_list_default);
		// Must run before initListeners, which attaches click handlers to the header's views.
		initAnchorHeader();
		if (chatMessageAdapter == null) {
			chatMessageAdapter = new ChatMessageAdapter();
		}
		// MODE_BOTH lets a pull from either end reach onRefresh, and both directions load the next
		// older page.
		contentList.setMode(PullToRefreshBase.MODE_BOTH);
		contentList.setAdapter(chatMessageAdapter);
		// 监听
		initListeners();
		// dpToPx scales by the screen density, e.g. 80 dp is 240 px at a density of 3.
		collapsedHeight = ScreenUtility.dpToPx(80);
		expandedHeight = ScreenUtility.dpToPx(330);
		if (trueLoveMessages == null) {
			trueLoveMessages = new HashMap<String, ChatMessage>();
		}
	}
	/**
	 * Inflates the singer header without a parent; switchPriChatView adds it to chatListView. The
	 * session adapter is also created here, only once, with the row listener.
	 */
	private void initAnchorHeader() {
		anchorHeaderView = LayoutInflater.from(context)
				.inflate(R.layout.kwjx_pri_chat_list_anchor_item, null);
		anchorRel = (RelativeLayout) anchorHeaderView
				.findViewById(R.id.pri_chat_list_item_anchor_rel);
		anchorImage = (SimpleDraweeView) anchorHeaderView.findViewById(
				R.id.pri_chat_list_item_anchor_image);
		anchorName = (TextView) anchorHeaderView
				.findViewById(R.id.pri_chat_list_item_anchor_name);
		anchorSmallImage= (ImageView) anchorHeaderView.findViewById(
				R.id.pri_chat_list_item_anchor_small_image);
		anchorMessage = (TextView) anchorHeaderView
				.findViewById(R.id.pri_chat_list_item_anchor_message);
		anchorChatButton = anchorHeaderView
				.findViewById(R.id.pri_chat_list_item_anchor_chat);
		if (chatUserAdapter == null) {
			chatUserAdapter = new PriChatListAdapter(context, null);
			chatUserAdapter.setListener(chatUserItemListener);
		}
	}

	private void initListeners() {
		// Each pull asks for the next 10 older messages; while a request is pending, a pull just
		// ends the refresh animation.
		contentList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(int direction) {
				LogMgr.i(TAG,"initListener方法执行!!!"+"curMode的值："+direction+"，enableRefresh的值："+enableRefresh);
				if(enableRefresh){
					if(currentChatUser !=  null){
						pageOffset += 10;
						Modules.getGiftModule().queryChatContent(currentChatUser.getId(),
								pageOffset, 10, Modules.getLiveModule().getUserInfo().getUid());
					}
					enableRefresh = false;
				}else{
					contentList.onRefreshComplete();
				}
			}
		});

		anchorChatButton.setOnClickListener(this);
		anchorRel.setOnClickListener(this);
		titleBack.setOnClickListener(this);
		titleClean.setOnClickListener(this);
		followImage.setOnClickListener(this);
		chatListTop.setOnClickListener(this);
		rootTitleRel.setOnClickListener(this);
		titleRel.setOnClickListener(this);
		followRel.setOnClickListener(this);
	}

	/**
	 * Fits the pane to the space above the keyboard, using the keyboard height saved in
	 * preferences (0 until one is saved). With no saved height the pane is shrunk only when the
	 * layout has refreshed and no panel is about to open. With one it is shrunk whenever the
	 * layout has refreshed, hidden when a panel is about to open but none is shown, and reset to
	 * expandedHeight when neither flag is set.
	 */
	public void setContentHeight(boolean prepareInputPanel, boolean afterRefreshInputLayout) {
		LogMgr.i(TAG,"是否即将弹出软盘isPrepare："+prepareInputPanel+", 软键盘显示状态isShow："+afterRefreshInputLayout);
		int screenLongSide = DeviceInfo.getScreenLongSide();
		int inputHight = inputLayout.getMeasuredHeight();
		int keyboardHight = getKeyboardHeight();
		int statusBarHight = DeviceInfo.getDisplayFlag();
		int navigationBarHight = DeviceInfo.getNavigationBarHeight(context);
		// After a layout refresh an open input panel is closed and the emoji menu hidden, before
		// the height is chosen.
		if (afterRefreshInputLayout && isPriChatContentShowing()) {
			hideInputIfShowing();
			showInput();
		}

		if (!isPriChatContentShowing()) {
			return;
		}

		if (keyboardHight <= 0) {
			if (!prepareInputPanel && afterRefreshInputLayout) {
				setContentHeight(screenLongSide,
						inputHight, keyboardHight,
						collapsedHeight, statusBarHight,
						navigationBarHight);
			} else {
				resetContentHeight();
			}
		} else {
			if (prepareInputPanel && afterRefreshInputLayout) {
				setContentHeight(screenLongSide,
						inputHight, keyboardHight,
						collapsedHeight, statusBarHight,
						navigationBarHight);
			} else if (prepareInputPanel && !afterRefreshInputLayout) {
				if(roomInputControl == null || !roomInputControl.isAnyPanelShown()){
					hideChatView();
				}
			} else {
				if(afterRefreshInputLayout){
					setContentHeight(screenLongSide,
							inputHight, keyboardHight,
							collapsedHeight, statusBarHight,
							navigationBarHight);
				}else{
					resetContentHeight();
				}
			}
		}
	}

	/**
	 * Example: screen 1920, input 120, keyboard 700, collapsed 240 and the status value 72 give
	 * 1920 - 120 - 700 - 240 - 72 = 788 px, less the navigation bar height when the activity has
	 * one.
	 */
	private void setContentHeight(int screenLongSide, int inputHight,
			int keyboardHight, int collapsedHight, int statusBarHight,int navigationBarHight) {
		int hight = screenLongSide - inputHight - keyboardHight
				- collapsedHight - statusBarHight;
		boolean hasNavigation = DeviceInfo.hasNavigationBarView(MainActivity.getInstance());
		if(hasNavigation){
			// 如果存在navigationBarView，需要把navigationHight的高度减去
			hight = screenLongSide - inputHight - keyboardHight
					- collapsedHight - statusBarHight - navigationBarHight;
		}

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) priChatContent
				.getLayoutParams();
		linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		linearParams.height = hight;

		priChatContent.setLayoutParams(linearParams);
	}

	/**
	 * Puts back expandedHeight; only when the pane is not showing does it hand touch gestures back
	 * to the room.
	 */
	private void resetContentHeight() {
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) priChatContent
				.getLayoutParams();
		linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		linearParams.height = expandedHeight;
		priChatContent.setLayoutParams(linearParams);
		if (!isPriChatContentShowing()) {
			if (rootView != null && rootView instanceof GestureSwitchLayout) {
				((GestureSwitchLayout) rootView).setInterceptTouchEvent(TAG,
						true);
			}
			RoomPanel rPanel = roomInputControl.getRoomControl();
			if (rPanel != null) {
				rPanel.setGestureAllowed(true);
			}
		}
	}

	/**
	 * Handles one private-message event. primsgTo is a message this user sent (direct 1, partner
	 * from tocid); primsg is one received (direct 2, partner from fcid, rank from ext.u1.r). Any
	 * other cmd leaves the partner id empty and the event ends at the room-user check.
	 */
	public void addContentItem(JSONObject jsonObject) {
		LogMgr.i(TAG,"addContentItem!!!  result：" + jsonObject);
		if (jsonObject == null) {
			return;
		}
		if (chatMessages == null) {
			chatMessages = new HashMap<String, ChatMessage>();
		}
		String fcid = "";
		String rank = "";
		String cmd = jsonObject.optString("cmd", "");
		if (TextUtils.isEmpty(cmd)) {
			return;
		}
		currentMessage = new ChatMessage();
		LogMgr.i(TAG,"cmd：" + cmd);
		if ("primsgTo".equals(cmd)) { // 属于自己发出去的信息
			fcid = jsonObject.optString("tocid"); // 对方ID
			currentMessage.setUid(fcid);
			currentMessage.setDirect(1); // 已发送
		} else if ("primsg".equals(cmd)) {// 属于接收到的信息
			fcid = jsonObject.optString("fcid"); // 对方ID
			currentMessage.setUid(fcid);
			currentMessage.setDirect(2);
			if (jsonObject.has("ext")) {
				JSONObject extObject = jsonObject.optJSONObject("ext");
				if (extObject != null && extObject.has("u1")) {
					JSONObject u1Object = extObject.optJSONObject("u1");
					if (u1Object != null && u1Object.has("r")) {
						rank = u1Object.optString("r");
					}
				}
			}
		} 
		String messageContent = jsonObject.optString("value");
		// A partner id of "0" carries a notice, which is shown as a toast and not stored.
		if ("0".equals(fcid)) {
			ToastUtil2.showToast(messageContent);
			return;
		} else {
			currentMessage.setContent(messageContent); // 内容
			currentMessage.setContentType(2); // 类型
			currentMessage.setContentType(1); // 消息
			currentMessage.setTime(String.valueOf(System.currentTimeMillis()));
		}
		
		// The partner must be present in the room; otherwise the message is dropped, with a toast
		// only while the pane is open.
		LiveUserInfo chatUser = null;
		if(!TextUtils.isEmpty(fcid)) {
			chatUser = Modules.getRoomModule().findUser(fcid);
		}
		// 过滤不在直播间的用户
		LogMgr.i(TAG,"checkUserInfo："+chatUser);
		if (chatUser == null) {
			if(isPriChatContentShowing()){
				ToastUtil2.showToast("该用户不在直播间");
			}
			currentMessage = null;
			return;
		}

		// An event tagged truelove_msg is kept only as a notice, once per user; it is not
		// persisted and does not touch the session.
		if (jsonObject.has("mytype_key")) {
			String typeString = jsonObject
					.optString("mytype_key");
			if (typeString != null
					&& typeString.equals("truelove_msg")) {
				//真爱团到期
				ChatMessage trueLoveMessage = parseTrueLoveMessage(jsonObject);
				if (trueLoveMessage == null) {
					return;
				}
				if (trueLoveMessages != null && !TextUtils.isEmpty(trueLoveMessage.getUid())) {
					if (!trueLoveMessages.containsKey(trueLoveMessage.getUid())) {
						trueLoveMessages.put(trueLoveMessage.getUid(),
								trueLoveMessage);
						if (isPriChatContentShowing()) {
							addMessageItem(trueLoveMessage);
							if(chatMessageAdapter != null) {
								chatMessageAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
			currentMessage = null;
			return;
		}

		// A new time group starts when this partner has no earlier message here or the last one
		// was more than 30 s away; see isOutOfTime.
		if (chatMessages != null) {
			ChatMessage last = (chatMessages.size() > 0 && chatMessages
					.containsKey(fcid)) ? chatMessages.get(fcid) : null;
			boolean isOutOfTime = isOutOfTime(last, currentMessage);
			if (isOutOfTime) {
				currentMessage.setTimeType(1);
			} else {
				currentMessage.setTimeType(0);
			}
		}

		if (chatMessages != null) {
			chatMessages.put(fcid, currentMessage);
		}

		ChatSession chatUserToInfo = buildChatUser(chatUser, rank);
		if (chatUserToInfo != null) {
			String lastMessageContent = messageContent;
			if (isPriChatContentShowing()) {
				// 2 marks the session as seen because the pane is open; 1 marks it unread, which
				// showChatList uses to open a single unread session directly.
				chatUserToInfo.setUnreadCount(2);
			}else{
				chatUserToInfo.setUnreadCount(1);
			}
			LogMgr.i(TAG,"更新最后聊天记录及时间，最后一条私聊记录content:"+lastMessageContent+"，最后一条私聊记录的时间currentMessage.getTime()："+currentMessage.getTime());
			chatUserToInfo.setLastMessage(lastMessageContent);
			if (TextUtils.isEmpty(lastMessageContent)) {
				if(chatMessages != null){
					ChatMessage lastMessage = chatMessages.get(fcid);
					if(lastMessage != null){
						chatUserToInfo
								.setLastMessage(lastMessage.getContent());
					}
				}
			} else {
				chatUserToInfo.setLastMessage(lastMessageContent);
			}
			if (TextUtils.isEmpty(currentMessage.getTime())) {
				if(chatMessages != null){
					ChatMessage lastMessage = chatMessages.get(fcid);
					if(lastMessage != null){
						chatUserToInfo
								.setLastTime(lastMessage.getTime());
					}
				}
			} else {
				chatUserToInfo.setLastTime(currentMessage.getTime());
			}
			
			// The session is persisted and merged into the cache before the list is refreshed, so
			// the list shows the new last message at once.
			Modules.getGiftModule().updateChatUser(chatUserToInfo,
					Modules.getLiveModule().getUserInfo().getUid());
			
			// 添加到内存缓存中
			updateInCacheList(chatUserToInfo);
			// Run for its side effect: currentSingerChatUser is refreshed from the cache for the
			// header.
			filterOutSinger(cacheChatUserList);
			
			if (isChatListShowing()) {
				if (chatUserAdapter != null) {
					chatUserAdapter
							.setItems(filterOutSinger(cacheChatUserList));
					chatUserAdapter.sortItems();
					chatUserAdapter.notifyDataSetChanged();
				}
				fillChatListHeaderViewData();
			}
			
			// Every message is persisted; sendToCurrent only decides whether it is also appended
			// to the open pane (true) or the list is refreshed (false). A message this user sent
			// while the pane is open is always appended.
			if (isPriChatContentShowing()) {
				currentChatUser = chatUser;
				if ("primsg".equals(cmd)) {
					String receiveFcid = jsonObject.optString("fcid");
					String currentChatUserId = null;
					if(currentChatUser != null){
						currentChatUserId = currentChatUser.getId();
						if(currentChatUserId == null){
							return;
						}
						if(currentChatUserId.equals(receiveFcid)){
							Modules.getGiftModule().insertChatMessage(currentMessage,
									Modules.getLiveModule().getUserInfo().getUid());
							sendToCurrent = true;
							refreshMessageList();
						}else{
							Modules.getGiftModule().insertChatMessage(currentMessage,
									Modules.getLiveModule().getUserInfo().getUid());
							sendToCurrent = false;
							refreshMessageList();
						}
					}
				} else{
					Modules.getGiftModule().insertChatMessage(currentMessage,
							Modules.getLiveModule().getUserInfo().getUid());
					sendToCurrent = true;
					refreshMessageList();
				}
			} else {
				Modules.getGiftModule().insertChatMessage(currentMessage,
						Modules.getLiveModule().getUserInfo().getUid());
				sendToCurrent = false;
				refreshMessageList();
			}
		}
		
	}


	/**
	 * Appending sets ALWAYS_SCROLL again, since onDataLoaded may have turned scrolling off for an
	 * older page.
	 */
	private void refreshMessageList() {
		if(sendToCurrent){
			addMessageItem(currentMessage);
			if (chatMessageAdapter != null) {
				((ListView) contentList.getRefreshableView())
						.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				chatMessageAdapter.notifyDataSetChanged();
			}
		}else{
			if (isChatListShowing()){
				showChatList();
			}
		}
	}
	
	/**
	 * Direction 1 builds a right-side row with the logged-in user, 2 a left-side row with
	 * currentChatUser; any other value adds nothing. Callers notify the adapter themselves.
	 */
	private void addMessageItem(ChatMessage chatMessage) {
		if (chatMessage == null) {
			return;
		}
		int type = chatMessage.getDirect();
		if (type == 1) {
			UserInfo2 loginInfo =  Modules.getLiveModule().getUserInfo();
			ChatRightAdapter selfItem = new ChatRightAdapter(
					context, chatMessage,
					loginInfo);
			chatMessageAdapter.addItem(selfItem);
		} else if (type == 2) {
			ChatLeftAdapter peerItem = new ChatLeftAdapter(
					context, chatMessage,
					currentChatUser);
			chatMessageAdapter.addItem(peerItem);
		}
	}

	/**
	 * Fills the singer header. Without a singer session it shows the room config's nickname and
	 * picture with the default prompt; with one it shows the session's nickname, picture and last
	 * message. The level badge always comes from the room config and is hidden when the level is
	 * empty.
	 */
	private void fillChatListHeaderViewData() {
		LogMgr.i(TAG,"fillChatListHeaderViewData方法执行，currentSingerChatUser的值:"+currentSingerChatUser +" ,roomInfo的值:"+roomInfo);
		String nickname = "";
		String pic= "";
		String level = "";
		String lastMessage = "";
		if (currentSingerChatUser == null) {
			if(roomInfo != null){
				LiveUserInfo singerInfo = roomInfo
						.getConfig();
				if(singerInfo != null){
					nickname = singerInfo
							.getNickname();
					pic = singerInfo
							.getPic();
					level = singerInfo
							.getSingerLevel();
				}
			}
		} else {
			nickname = currentSingerChatUser
					.getNickname();
			pic = currentSingerChatUser.getPic();
			if(roomInfo != null){
				LiveUserInfo singerInfo = roomInfo
						.getConfig();
				if(singerInfo != null){
					level = singerInfo
							.getSingerLevel();
				}
			}
			lastMessage = currentSingerChatUser.getLastMessage();
		}
		anchorName.setText(nickname);
		ImageLoader2.displayImage(anchorImage, pic, R.drawable.show_lib_default);
		
		if (TextUtils.isEmpty(level)) {
			anchorSmallImage.setVisibility(View.GONE);
		} else {
			anchorSmallImage.setVisibility(View.VISIBLE);
			int resId = KwLevelUtils.getInstance().getSingerLevelImageResId(level,
					R.drawable.class);
			if (resId > 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				if (drawable != null) {
					anchorSmallImage.setImageDrawable(drawable);
				}
			}
		}
		
		if (TextUtils.isEmpty(lastMessage)) {
			anchorMessage.setText("喜欢主播，那就私聊TA");
		} else {
			// Emoticon spans are sized to the text's bound height, measured with the view's own
			// paint; a space is appended before parsing.
			Rect bound = new Rect();
			TextPaint tp = anchorMessage.getPaint();
			tp.getTextBounds(lastMessage, 0, lastMessage.length(), bound);
			int height = bound.height();
			CharSequence expressionContent = EmoticonParser.getInstance().addChatSmileySpans(lastMessage + " ",
					anchorMessage.getContext(), height, anchorMessage);
			anchorMessage.setText(expressionContent);
		}

	}

	/**
	 * Debounced to 500 ms; a room with no state or no singer record gets the not-in-room toast.
	 */
	private void startChatWithSinger() {
		if(UiUtils.isRepeatedClick(500)){
			return;
		}
		if (roomInfo == null) {
			ToastUtil2.showToast("该用户不在直播间");
			return;
		}
		LiveUserInfo singerInfo = roomInfo.getConfig();
		if (singerInfo == null) {
			ToastUtil2.showToast("该用户不在直播间");
			return;
		}
		startChat(singerInfo, 1);
	}
	
	/**
	 * Returns true when it closed a panel, so callers can treat the tap as used up.
	 */
	private boolean hideInputIfShowing() {
		if (roomInputControl != null
				&& roomInputControl.isPanelShown()) {
			roomInputControl.hidePanel();
			return true;
		}
		return false;
	}
	 
	private void showInput() {
		 if (roomInputControl != null) {
           roomInputControl.hideEmojiMenu();
		 }
	 }

	/**
	 * refreshInputPanels(true) closes every open panel; the result tells whether there was one.
	 */
	private boolean closeOpenPanel() {
		if(roomInputControl != null && roomInputControl.isAnyPanelShown()){
			//关闭所有打开的面板
			roomInputControl.refreshInputPanels(true);
			return true;
		}
		return false;
	}

	/**
	 * One handler for all views wired in initListeners, chosen by id; back, clean and follow first
	 * spend the tap on closing an open input panel.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pri_chat_list_item_anchor_chat) {
			// 开始与主播聊天
			startChatWithSinger();
		} else if (id == R.id.pri_chat_list_item_anchor_rel) {
			// 开始与主播聊天
			startChatWithSinger();
		} else if (id == R.id.pri_chat_content_title_back) {
			if (hideInputIfShowing()) {
				return;
			}
			// Back resets paging, then returns to the list with the sessions re-filtered and
			// sorted, unless it had a panel to close.
			pageOffset = 0;
			if(closeOpenPanel()){
				return;
			}
			showInput();
			switchPriChatView(false);
			if (chatUserAdapter != null) {
				chatUserAdapter.setItems(filterOutSinger(cacheChatUserList));
				chatUserAdapter.sortItems();
				chatUserAdapter.notifyDataSetChanged();
			}
			fillChatListHeaderViewData();
		} else if (id == R.id.pri_chat_content_title_clean) {
			if (hideInputIfShowing()) {
				return;
			}
			if(UiUtils.isRepeatedClick(500)){
				return;
			}
			// Clears stored history with the partner; clearChatUserUnread then blanks the cached
			// session's unread count, last message and time in memory only.
			if (currentChatUser != null) {
				String touserId = currentChatUser.getId();
				Modules.getGiftModule().clearChatContent(touserId,
						Modules.getLiveModule().getUserInfo().getUid());
				ChatSession chatUser = buildChatUser(currentChatUser, null);
				clearChatUserUnread(chatUser);
				if (chatMessageAdapter != null) {
					chatMessageAdapter.clearItems();
					chatMessageAdapter.notifyDataSetChanged();
				}
			}
		} else if (id == R.id.pri_chat_content_follow) {
			if (hideInputIfShowing()) {
				return;
			}
			if(UiUtils.isRepeatedClick(500)){
				return;
			}
			if (roomInfo != null) {
				LiveUserInfo mUser = roomInfo.getConfig();
				if (mUser != null) {
					// followPending marks the next follow result as belonging to this tap; the
					// follow always targets the room's singer, whoever the partner is.
					followPending = true;
					Modules.getRoomModule().follow(
							mUser.getId());
				}
			}
		} else if (id == R.id.pri_chat_list_top) {
			closeChatList();
		}
	}

	/** The list's title 私聊 (and back over the list): an open input closes first, else the list, and the bar is back. */
	public void closeChatList() {
		if (hideInputIfShowing()) {
			return;
		}
		closeOpenPanel();
		hideChatList();
		if (roomInputControl != null) {
			roomInputControl.refreshInputPanels(false);
		}
	}

	/**
	 * Every cached session with the same uid is reset; sessions with an empty uid are skipped.
	 */
	private void clearChatUserUnread(ChatSession chatUser) {
		if (cacheChatUserList != null && chatUser != null) {
			for (int i = 0; i < cacheChatUserList.size(); i++) {
				ChatSession cachedSession = cacheChatUserList.get(i);
				if (cachedSession != null) {
					String userId = cachedSession.getUid();
					if (!TextUtils.isEmpty(userId)) {
						if (userId.equals(chatUser.getUid())) {
							cacheChatUserList.get(i).setUnreadCount(0);
							cacheChatUserList.get(i).setLastTime("");
							cacheChatUserList.get(i).setLastMessage("");
						}
					}
				}
			}
		}
	}

	/**
	 * currentChatUser is set before the null check. With no cached sessions, startChat first asks
	 * for the session list and onItemsLoaded finishes the work; with sessions cached and enterType
	 * 1 it asks for a page of history, which onDataLoaded shows. A chat with oneself is refused
	 * except on the recording side.
	 */
	public void startChat(LiveUserInfo userInfo, int enterType) {
		currentChatUser = userInfo;
		this.enterType = enterType;
		LogMgr.i(TAG,"私聊对象user："+userInfo+"  "+",私聊进入类型enterType："+enterType);
		if (userInfo == null) {
			return;
		}
		RoomPanel rPanel = null;
		if (roomInputControl != null) {
			rPanel = roomInputControl.getRoomControl();
		}
		// The room panel is hidden and its gestures turned off while chatting; resetContentHeight
		// turns them back on.
		if (rPanel != null) {
			rPanel.hideRoot();
			rPanel.setGestureAllowed(false);
		}
		if (roomInputControl != null) {
			roomInputControl.notifyInputShown();
		}
		if (CollectionUtils.isEmpty(cacheChatUserList)) {
			LogMgr.i(TAG,"没有缓存私聊列表数据");
			if (isSelfChat(userInfo)) {
				if (!isRecord) {
					return;
				}
			}
			// The room's record for the user, when found, replaces the one passed in, which may
			// have been rebuilt from a session.
			if(enterType == 1){
				LiveUserInfo roomUser = Modules
						.getRoomModule().findUser(userInfo.getId());
				if(roomUser != null){
					currentChatUser = roomUser;
				}
			}
			Modules.getGiftModule().queryChatUserList(
					Modules.getLiveModule().getUserInfo().getUid());
		} else {
			LogMgr.i(TAG,"已经缓存了私聊列表数据");
			if (enterType == 1) {
				String userId = userInfo.getId();
				if (!TextUtils.isEmpty(userId)) {
					if (isSelfChat(userInfo)) {
						if (!isRecord) {
							return;
						}
					}
					LiveUserInfo roomUser = Modules
							.getRoomModule().findUser(userId);
					if (roomUser != null) {
						currentChatUser = roomUser;
					}	
					Modules.getGiftModule().queryChatContent(
							userId,
							pageOffset, 10,
							Modules.getLiveModule().getUserInfo().getUid());
				}
			} else {
				showChatList();
			}
		}
	}

	/**
	 * True when the user is the logged-in user; the toast is skipped on the recording side, where
	 * such a chat is allowed.
	 */
	private boolean isSelfChat(LiveUserInfo userInfo) {
		if(userInfo != null) {
			String userId = userInfo.getId();
			UserInfo2 loginUser = Modules.getLiveModule().getUserInfo();
			if(userId != null && loginUser != null) {
				if (userId.equals(loginUser.getUid())) {
					if (!isRecord) {
						ToastUtil2.showToast("和自己聊天多没意思，选择其他用户吧～");
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Showing the pane hides the list, flirtation words and bullet-screen switch, sets the input
	 * hint to the partner's nickname ("TA" when empty) and points the input at currentChatUser.
	 */
	private void switchPriChatView(boolean showContent) {
		LogMgr.i(TAG,"switchPriChatView!!!"+" , isShowContent的值："+showContent);
		if (showContent) {
			inputRoot.setVisibility(View.VISIBLE);
			flirtationContainer.setVisibility(View.GONE); //私聊时隐藏调情话语
			switchBulletScreen.setVisibility(View.GONE); //私聊时隐藏弹幕开关

			String nickname = "";
			if (currentChatUser != null) {
				nickname = currentChatUser.getNickname();
				if (TextUtils.isEmpty(nickname)) {
					nickname = "TA";
				}
			}
			chatEditText.setHint("对" + nickname + "说:");
			chatListRoot.setVisibility(View.GONE);
			chatListRoot.setVisibility(View.GONE);
			priChatContent.setVisibility(View.VISIBLE);
			updateTitle();
			if (rootView != null) {
				if (rootView instanceof GestureSwitchLayout) {
					((GestureSwitchLayout) rootView)
							.setInterceptTouchEvent(TAG, false);
				}
			}
			if(viewListener != null) {
				viewListener.onChatVisibilityChanged(true);
			}
			updateFollowButton(currentChatUser);
			if(roomInputControl != null) {
				roomInputControl.setTargetUser(currentChatUser);
				roomInputControl.updateSendVoiceVisibility();
			}
		} else {
			defaultText.setVisibility(View.GONE);
			inputRoot.setVisibility(View.GONE);
			priChatContent.setVisibility(View.GONE);
			flirtationContainer.setVisibility(View.VISIBLE);
			chatEditText.setText("");
			chatEditText.setHint("快和大家聊天吧");
			chatListRoot.setVisibility(View.VISIBLE);
			clearChatItems();
			if (rootView != null) {
				if (rootView instanceof GestureSwitchLayout) {
					((GestureSwitchLayout) rootView)
							.setInterceptTouchEvent(TAG, false);
				}
			}
			// The header is added at most once and before setAdapter, which older ListView
			// versions require; the recording side never gets it.
			int headerViewsCount = chatListView.getHeaderViewsCount();
			LogMgr.i(TAG,"当前ListView的头布局个数headerViewsCount:"+headerViewsCount+"，是否主播录制端isRecord："+isRecord);
			if(!isRecord){
				if (headerViewsCount == 1 && anchorHeaderView != null) {
					fillChatListHeaderViewData();
				} else {
					chatListView.addHeaderView(anchorHeaderView);
					fillChatListHeaderViewData();
				}
			}
			chatListView.setAdapter(chatUserAdapter);
		}
	}
	
	private void clearChatItems() {
		sendToCurrent = false;
		if (chatMessageAdapter != null) {
			chatMessageAdapter.clearItems();
			chatMessageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * && binds tighter than ||, so this is true when the list is shown or the pane is.
	 */
	public boolean isChatVisible() {
		boolean res = false;
		res = chatListRoot != null && chatListRoot.isShown() || isPriChatContentShowing();
		return res;
	}

	private boolean isChatListShowing() {
		return (chatListRoot != null && chatListRoot.isShown());
	}

	//判断是否显示私聊界面
	private boolean isPriChatContentShowing() {
		// isShown also needs every ancestor to be visible, so a hidden input root counts as a
		// hidden pane.
		boolean is = inputRoot != null;
		is &= priChatContent != null;
		return is && inputRoot.isShown() && priChatContent.isShown();
	}

	public void hideChatList() {
		chatListRoot.setVisibility(View.GONE);
		hideChatView();
	}

	/** The audio room's name for closing the chat list once the user joins the true-love group. */
	public void refresh() {
		hideChatList();
	}

	/**
	 * Puts back the normal room input: the recording side hides the flirtation words, the audio
	 * room hides them but shows the bullet switch, and other rooms show both. It also resets the
	 * pane height, paging and time grouping, and reports the close to the listener and to
	 * roomInputControl.
	 */
	private void hideChatView() {
		inputRoot.setVisibility(View.GONE);
		priChatContent.setVisibility(View.GONE);
		if(isRecord){
			flirtationContainer.setVisibility(View.GONE);
		}else{
			if(isAudio){
				flirtationContainer.setVisibility(View.GONE);
				switchBulletScreen.setVisibility(View.VISIBLE);
			}else{
				flirtationContainer.setVisibility(View.VISIBLE);//整个调情话语容器显示状态
				switchBulletScreen.setVisibility(View.VISIBLE);
			}
		}

		if (chatEditText != null) {
			chatEditText.setText("");
			chatEditText.setHint("快和大家聊天吧");
		}
		if (rootView != null) {
			if (rootView instanceof GestureSwitchLayout) {
				((GestureSwitchLayout) rootView).setInterceptTouchEvent(TAG, true);
			}
		}
		if(viewListener != null) {
			viewListener.onChatVisibilityChanged(false);
		}
		clearChatItems();
		if(chatMessages != null){
			chatMessages.clear();
		}
		pageOffset = 0;
		if (chatMessageAdapter != null) {
			chatMessageAdapter.clearItems();
		}
		if (priChatContent != null) {
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) priChatContent
					.getLayoutParams();
			linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			linearParams.height = expandedHeight;
			priChatContent.setLayoutParams(linearParams);
		}
		hideInputIfShowing();
		if(roomInputControl != null) {
			roomInputControl.onPrivateChatClosed();
		}
	}
	
	/**
	 * The follow button is offered only in a chat with the room's singer, and only when the
	 * singer's id is not among the values of the live module's follow map.
	 */
	private void updateFollowButton(LiveUserInfo user) {
		String roomUserId = "";
		if (roomInfo != null) {
			LiveUserInfo userInfo = roomInfo.getConfig();
			if (userInfo != null) {
				roomUserId = userInfo.getId();
			}
		}
		String userId = "";
		if (user != null) {
			userId = user.getId();
		}
		if(roomUserId.equals(userId)) {
			HashMap<String, String> remoteMap = Modules.getLiveModule().getFollowMap();
			ArrayList<String> remoteList = new ArrayList<String>();
			if (remoteMap != null && remoteMap.size() > 0) {
				Collection<String> remoteTemp = remoteMap.values();
				for (String followedId : remoteTemp) {
					remoteList.add(followedId);
				}
			}
			if (remoteList.contains(userId)) {
				followRel.setVisibility(View.GONE);
				followBackground.setVisibility(View.GONE);
			} else {
				followRel.setVisibility(View.VISIBLE);
				followBackground.setVisibility(View.VISIBLE);
			}
		}else {
			followRel.setVisibility(View.GONE);
			followBackground.setVisibility(View.GONE);
		}
	}

	/**
	 * The level holds the rank or, when rank is empty, the rich level. toUserInfo reverses the
	 * same mapping, so the two must be changed together.
	 */
	private ChatSession buildChatUser(LiveUserInfo user,
			String rank) {
		ChatSession result = null;
		if (user == null) {
			return result;
		}
		result = new ChatSession();
		result.setUid(user.getId());
		result.setNickname(user.getNickname());
		if (TextUtils.isEmpty(rank)) {
			result.setLevel(user.getRichLevel());
		} else {
			result.setLevel(rank);
		}
		result.setPic(user.getPic());
		return result;
	}

	private LiveUserInfo toUserInfo(ChatSession chatUser) {
		LiveUserInfo result = null;
		if (chatUser == null) {
			return result;
		}
		result = new LiveUserInfo();
		result.setPic(chatUser.getPic());
		result.setNickname(chatUser.getNickname());
		result.setId(chatUser.getUid());
		result.setRichLevel(chatUser.getLevel());
		return result;
	}

	/**
	 * Shows the nickname, or the name when that is empty, and a singer-level badge for the room's
	 * singer or a rich-level badge for anyone else; the badge is left unchanged when no resource
	 * is found.
	 */
	private void updateTitle() {
		if (currentChatUser != null) {
			String nickname = currentChatUser.getNickname();
			if (TextUtils.isEmpty(nickname)) {
				nickname = currentChatUser.getName();
			}
			titleMiddleText.setText(nickname);
			String userId = currentChatUser.getId();
			String roomUserId = "";
			if (roomInfo != null) {
				LiveUserInfo userInfo = roomInfo.getConfig();
				if (userInfo != null) {
					roomUserId = userInfo.getId();
				}
			}
			if (roomUserId.equals(userId)) {
				String level = currentChatUser.getSingerLevel();
				if (!TextUtils.isEmpty(level)) {
					int resId = KwLevelUtils.getInstance().getSingerLevelImageResId(level,
							R.drawable.class);
					if (resId > 0) {
						Drawable drawable = context.getResources()
								.getDrawable(resId);
						if (drawable != null) {
							titleMiddleImage.setImageDrawable(drawable);
						}
					}
				}
			} else {
				String level = currentChatUser.getRichLevel();
				if (!TextUtils.isEmpty(level)) {
					int resId = KwLevelUtils.getInstance().getRichLevelImageResId(level,
							R.drawable.class);
					if (resId > 0) {
						Drawable drawable = context.getResources()
								.getDrawable(resId);
						if (drawable != null) {
							titleMiddleImage.setImageDrawable(drawable);
						}
					}
				}
			}
		}
	}

	/**
	 * Matches currentChatUser's id against cached uids; an empty id never matches.
	 */
	private boolean isUserInCache() {
		if (cacheChatUserList == null) {
			return false;
		}
		if (currentChatUser == null) {
			return false;
		}
		String userId = currentChatUser.getId();
		for (int i = 0; i < cacheChatUserList.size(); i++) {
			ChatSession cachedSession = cacheChatUserList.get(i);
			if (cachedSession != null) {
				if (!TextUtils.isEmpty(userId)) {
					if (userId.equals(cachedSession.getUid())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Sessions are matched by uid. A match has all of its fields
	 * overwritten in place, and an unmatched session is appended.
	 */
	private void updateInCacheList(ChatSession chatUser) {
		if (cacheChatUserList == null) {
			return;
		}
		if (chatUser == null) {
			return;
		}
		boolean isExit = false;
		for (int i = 0; i < cacheChatUserList.size(); i++) {
			ChatSession cachedSession = cacheChatUserList.get(i);
			if (cachedSession != null) {
				String userId = cachedSession.getUid();
				if (!TextUtils.isEmpty(userId)) {
					if (userId.equals(chatUser.getUid())) {
						cacheChatUserList.get(i).setPic(
								chatUser.getPic());
						cacheChatUserList.get(i).setUnreadCount(
								chatUser.getUnreadCount());
						cacheChatUserList.get(i).setLastMessage(
								chatUser.getLastMessage());
						cacheChatUserList.get(i).setLastTime(
								chatUser.getLastTime());
						cacheChatUserList.get(i).setUid(
								chatUser.getUid());
						cacheChatUserList.get(i).setLevel(
								chatUser.getLevel());
						cacheChatUserList.get(i).setNickname(
								chatUser.getNickname());
						cacheChatUserList.get(i).setEnabled(
								chatUser.isEnabled());
						isExit = true;
					}
				}
			}
		}
		LogMgr.i(TAG,"updateInCacheListMessage -- isExit: " + isExit);
		if (!isExit) {
			cacheChatUserList.add(chatUser);
		}
	}

	/**
	 * A showing list is only refreshed. Otherwise the recording side with no sessions opens the
	 * empty list with default text, and the viewer side stops when chatting with itself. Exactly
	 * one session with unread 1 is marked seen, persisted and opened directly; e.g. counts {1, 2,
	 * 2} open that session, {1, 1} show the list, which needs roomInfo.
	 */
	private void showChatList() {
		LogMgr.i(TAG,"preShowPriListChat -- > isRecord: "+ isRecord+" ,cacheChatUserList.size():"+cacheChatUserList.size()+" ,isPriChatListShow():"+isChatListShowing());
		if (isChatListShowing()) {
				defaultText.setVisibility(View.GONE);
				if (chatUserAdapter != null) {
					chatUserAdapter.setItems(filterOutSinger(cacheChatUserList));
					chatUserAdapter.sortItems();
					chatUserAdapter.notifyDataSetChanged();
				}
				fillChatListHeaderViewData();
		} else {
			if (isRecord) {
				if (cacheChatUserList.size() <= 0) {
					switchPriChatView(false);
					defaultText.setVisibility(View.VISIBLE);
					return;
				}
			}else{
				// 和自己聊天时不显示
				if(isSelfChat(currentChatUser)){
					return;
				}
			}

			ArrayList<ChatSession> tempList = new ArrayList<ChatSession>();
			for(int i = 0;i < cacheChatUserList.size();i++){
				if(cacheChatUserList.get(i).getUnreadCount()==1){
					tempList.add(cacheChatUserList.get(i));
				}
			}
			LogMgr.i(TAG,"未读的个数tempList.size()的值" + tempList.size());
			if(tempList.size() ==1){
				ChatSession chatUser = tempList.get(0);
				chatUser.setUnreadCount(2);
				Modules.getGiftModule().updateChatUser(
						chatUser, Modules.getLiveModule().getUserInfo().getUid());
				LiveUserInfo singerInfo = toUserInfo(chatUser);
				currentChatUser = singerInfo;
				startChat(singerInfo, 1);
			}else{
				if(roomInfo == null){
					return;
				}
				if (chatUserAdapter != null) {
					chatUserAdapter.setItems(filterOutSinger(cacheChatUserList));
					chatUserAdapter.sortItems();
					chatUserAdapter.notifyDataSetChanged();
				}
				switchPriChatView(false);
			}

		}
	}

	/**
	 * Swaps currentChatUser for a record rebuilt from the matching session in the list adapter,
	 * holding only pic, nickname, id and a rich level taken from the session level.
	 */
	private void refreshCurrentUser() {
		if (chatUserAdapter != null) {
			ArrayList<ChatSession> items = chatUserAdapter.getItems();
			if (items != null && items.size() > 0) {
				ArrayList<ChatSession> chatUsers = filterOutSinger(
						items);
				if (chatUsers != null && chatUsers.size() > 0) {
					if(currentChatUser != null){
						String userId = currentChatUser.getId();
						if(!TextUtils.isEmpty(userId)){
							for (int i = 0; i < chatUsers.size(); i++) {
								ChatSession chatUser = chatUsers.get(i);
								if(chatUser != null){
									if(userId.equals(chatUser.getUid())){
										LiveUserInfo singerInfo =  toUserInfo(chatUser);
										currentChatUser = singerInfo;
									}
								}
							}
						}
					}	
				}
			}
		}
	}

	/**
	 * Returns a new list without the singer's sessions and stores the last one found in
	 * currentSingerChatUser. A null roomInfo, singer record or singer id yields an empty list.
	 */
	private ArrayList<ChatSession> filterOutSinger(ArrayList<ChatSession> chatList) {
		ArrayList<ChatSession> chatListTemp = new ArrayList<ChatSession>();
		if (roomInfo == null) {
			return chatListTemp;
		}
		LiveUserInfo singerInfo = roomInfo.getConfig();
		if (singerInfo != null) {
			String singerId = singerInfo.getId();
			for (int i = 0; i < chatList.size(); i++) {
				if (singerId != null) {
					if(singerId.equals(chatList.get(i).getUid())){
						currentSingerChatUser = chatList.get(i);
					}else{
						chatListTemp.add(chatList.get(i));
					}
				}
			}
		}
		return chatListTemp;
	}

	/**
	 * Only a chat with the room's singer gets a welcome; it replaces the pane's rows and is
	 * followed by any stored true-love notice for that user.
	 */
	private void showWelcomeMessage() {
		String anchorId = null;
		if(roomInfo != null) {
			LiveUserInfo singerInfo = roomInfo.getConfig();
			if(singerInfo != null) {
				anchorId = singerInfo.getId();
			}
		}

		String partnerId = null;
		if(currentChatUser != null) {
			partnerId = currentChatUser.getId();
		}

		if(TextUtils.isEmpty(anchorId) || TextUtils.isEmpty(partnerId)) {
			return;
		}
		if(!anchorId.equals(partnerId)) {
			return;
		}
		final ChatMessage welcome = buildWelcomeMessage();
		if (welcome == null) {
			return;
		}
		if (chatMessageAdapter != null) {
			chatMessageAdapter.clearItems();
		}
		addMessageItem(welcome);
		if(trueLoveMessages != null){
			if (currentChatUser != null
					&& trueLoveMessages.containsKey(currentChatUser.getId())) {
				ChatMessage message = trueLoveMessages.get(currentChatUser
						.getId());
				LogMgr.i(TAG,"存在真爱团到期消息!!!,"+"message:"+message);
				addMessageItem(message);
			}
		}
		if (chatMessageAdapter != null) {
			chatMessageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The room topic becomes the welcome: cut to 200 characters, then, if it contains $$$
	 * anywhere, its first three characters are dropped, e.g. $$$Hello becomes Hello. Returns null
	 * when there is no room or the text ends up empty.
	 */
	private ChatMessage buildWelcomeMessage() {
		ChatMessage welcome = new ChatMessage();
		LiveRoom room = Modules.getRoomModule().getLiveRoom();
		if(room == null) {
			return null;
		}
		String welcomeTxt = room.getTopic();
		LogMgr.i(TAG,"获取的欢迎语welcome："+welcomeTxt);
		if (TextUtils.isEmpty(welcomeTxt)) {
			return null;
		} else {
			if (welcomeTxt.length() > 200) {
				welcomeTxt = welcomeTxt.substring(0, 200);
			}
			if (welcomeTxt.contains("$$$")) {
				welcomeTxt = welcomeTxt.substring(3);
			}

			if (TextUtils.isEmpty(welcomeTxt)) {
				return null;
			}
			welcome.setContent(welcomeTxt); // 内容
			welcome.setContentType(10); // 欢迎语
			welcome.setContentType(2); // 类型
			welcome.setDirect(2);
			welcome.setTimeType(1);// 显示时间
			welcome.setTime(String.valueOf(System.currentTimeMillis()));
			if (currentChatUser != null) {
				welcome.setUid(currentChatUser.getId());
			}
			return welcome;
		}
	}

	/**
	 * Times are millisecond strings set by addContentItem. Example: last 1000000 and current
	 * 1025000 differ by 25000, within 30 * 1000, so false; a missing message gives true. Order
	 * doesn't matter because the absolute difference is used.
	 */
	private boolean isOutOfTime(ChatMessage last, ChatMessage current) {
		boolean isOutOfTime = true;
		if (last == null || current == null) {
			return isOutOfTime;
		}
		String lastTime = last.getTime();
		String currentTime = current.getTime();
		long time_1 = Long.parseLong(currentTime);
		long time_2 = Long.parseLong(lastTime);
		long result = time_1 - time_2;
		if (Math.abs(result) <= 30 * 1000) {
			isOutOfTime = false;
		}
		return isOutOfTime;
	}

	/**
	 * Builds a primsg event as if sent by userInfo, with the fields addContentItem reads; fn is
	 * the fixed prefix followed by the nickname. A failure while filling it is swallowed and the
	 * object is returned as far as it got.
	 */
	private JSONObject buildPriMsgJson(LiveUserInfo userInfo, String msg) {
		JSONObject jb = null;
		try {
			jb = new JSONObject();
			jb.put("cmd", "primsg");
			jb.put("fcid", userInfo.getId());
			jb.put("value", msg);
			String s = "0_242_663038_";
			String name = userInfo.getNickname();
			s = s + name;
			jb.put("fn", s);
		} catch (Throwable throwable) {

		}
		return jb;
	}

	/**
	 * Reads the room state afresh. When the stream info's sysTime minus endTime is at most 259200,
	 * a primsg from the singer tagged truelove_msg is handed to
	 * ChatEventDispatcher.notifyChatStatus; any failure is swallowed.
	 */
	public void sendTrueLoveExpireReminder() {
		try {
			RoomState roomInfo = Modules.getRoomModule().getRoomState();
			if (roomInfo == null) {
				return;
			}
			TrueLoveInfo info = roomInfo.getStream();
			if (info == null) {
				return;
			}
			long diff = info.getSysTime() - info.getEndTime();
			if (diff <= 259200) {
				LiveUserInfo userInfo = roomInfo.getConfig();
				if(userInfo == null) {
					return;
				}
				JSONObject jb = buildPriMsgJson(userInfo, "真爱团快到期了，我在等你继续成为我的真爱，给个回应呗");
				if (jb == null) {
					return;
				}
				jb.putOpt("mytype_key", "truelove_msg");
				ChatEventDispatcher.notifyChatStatus(jb);
			}
		} catch (Throwable throwable) {

		}

	}

	/**
	 * Only primsg is accepted; a missing value makes getString throw, which yields null.
	 */
	private ChatMessage parseTrueLoveMessage(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		ChatMessage message = new ChatMessage();
		String cmd = jsonObject.optString("cmd", "");
		if ("primsg".equals(cmd)) { // 属于接收到的信息
			try {
				String fcid = jsonObject.optString("fcid"); // 对方ID
				message.setUid(fcid);
				message.setDirect(2);
				String value = jsonObject.getString("value");
				message.setContent(value);
				message.setContentType(2); // 类型
				message.setContentType(11); // 真爱团到期
				message.setTime(String.valueOf(System.currentTimeMillis()));
			} catch (Throwable throwable) {
				return null;
			}
		} else {
			return null;
		}
		return message;
	}
	
	/**
	 * Returns 0 when there is no context or no height stored under keyboardheight in the keyboard
	 * preferences.
	 */
	private int getKeyboardHeight() {
		SharedPreferences sp = getChatPreferences();
		if(sp == null) {
			return 0;
		}
		int keyboardHeight = sp.getInt("keyboardheight", 0);
		return keyboardHeight;
	}
	
	private SharedPreferences getChatPreferences() {
		if(context == null) {
			return null;
		}
		SharedPreferences sp = context.getSharedPreferences("keyboard", Context.MODE_PRIVATE);
		return sp;
	}

	public void setViewListener(ChatViewListener listener) {
		this.viewListener = listener;
	}
}
