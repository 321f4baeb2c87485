/*
 * Drives the three-seat sofa strip in a live-room header and the overlay used to bid tickets for
 * one of those seats. The constructor registers four observers, then builds the views; for room
 * types 1 to 5 it wires the overlay and requests the seat list, otherwise it shows the audience
 * header instead. Seat data arrives either as a full list through mRoomObs or as per-seat
 * notifications through mChatObs; both land in mSofaList and are drawn by refreshSofaAvatars.
 * Tapping a seat opens the overlay with the ticket count set to that seat's minimum; the plus and
 * minus buttons and the text box adjust mTicketCount, and the grab button checks the minimum,
 * login and coins before sending the request. release unregisters the observers registered in the
 * constructor.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.LoginTicket;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.JsonCallbackAdapter;
import cn.zenrevik.show.listener.LiveCallbackAdapter;
import cn.zenrevik.show.listener.VideoCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.stream.StreamInfo;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.liveplay.LivePlayFragment;
import cn.zenrevik.show.ui.pklive.fragment.PkLiveFragment;
import cn.zenrevik.show.ui.room.fragment.RoomFragment;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.GestureSwitchLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 沙发控制类。封装了沙发列表刷新，沙发占位出现消失动画及抢座事件处理
 */
public class RoomHeaderSeatController implements View.OnClickListener {
	
	private static final String TAG = "RoomHeaderSeatController";

	/**
	 * Two alternative header rows: setupRoomType makes exactly one of them visible, depending on
	 * the room type.
	 */
	private LinearLayout seatHeaderLayout;
	private LinearLayout audienceHeaderLayout;
	
	/**
	 * Avatars for seats 1 to 3, filled from mSofaList positions 0 to 2.
	 */
	private SimpleDraweeView audienceAvatar1;
	private SimpleDraweeView audienceAvatar2;
	private SimpleDraweeView audienceAvatar3;
	
	/**
	 * Click targets that onClick maps to seat numbers 1, 2 and 3.
	 */
	private RelativeLayout audienceLayout1;
	private RelativeLayout audienceLayout2;
	private RelativeLayout audienceLayout3;
	
	/**
	 * This and the overlay fields below are looked up only in setupRoomType for room types 1 to 5,
	 * and stay null for any other type.
	 */
	private View seatEnterView;// 抢坐拦截遮罩布局
	private View roomView; // 背后的透明View
	private ImageView seatLowIcon; // 数量减的按钮
	/**
	 * Greyed, non-clickable minus shown in place of seatLowIcon when the count cannot go lower;
	 * every method that shows one of the pair hides the other.
	 */
	private ImageView seatLowNormalIcon;
	private EditText seatTextInput;// 数量输入框
	private ImageView seatAddIcon; // 数量加按钮
	private TextView seatNumberText; // 数量文本
	private ImageView seatButton; // 抢座按钮
	private RelativeLayout seatCloseLayout; // 关闭布局按钮
	private RelativeLayout seatLayout; // 座席标记的总体布局

	/**
	 * 每张票所需的星币数
	 */
	private final int COIN_PER_TICKET = 100;
	/**
	 * animIn plays on seatLayout when the overlay opens; animOut plays on close, and its end
	 * listener hides the whole overlay.
	 */
	private Animation animIn;
	private Animation animOut;
	private Context mContext;
	/**
	 * Filled with up to three tickets by onRoomListLoaded; position i is seat number i + 1 and is
	 * drawn into avatar i + 1.
	 */
	private ArrayList<LoginTicket> mSofaList;
	/**
	 * Set to 0 by the TextWatcher when the input box is empty.
	 */
	private int mTicketCount = 1;// 当前输入的票数
	/**
	 * Taken from the chosen seat's ticket value in showSeatOwner; grabSeat rejects any count below
	 * it.
	 */
	private int minTicket = 1; // 座位最小标记的数量
	/**
	 * 1-based seat number; onClick sets it and grabSeat reads it.
	 */
	private int selectedSeat = 1; // 当前选中的座位(1..n)
	private int mRoomType; //房间类型
	/**
	 * Lets the first successful onPlayResult pass without a new request; later successes
	 * re-request the seat list.
	 */
	private boolean isFirst;
	
	/**
	 * Searched for the overlay views, and cast to GestureSwitchLayout whenever touch interception
	 * is toggled.
	 */
	private View mRootView;
	
	public RoomHeaderSeatController(Context cxt, View rootView, View headView, int roomType) {
		mSofaList = new ArrayList<LoginTicket>();
		mContext = cxt;
		mRootView = rootView;
		mRoomType = roomType;

		LogMgr.i(TAG, "初始化RoomHeaderSeatController成功!rootView的值：" + rootView
				+ " headView的值：" + headView );

		// 监听沙发通知
		ObserverManager.register(ObserverType.OBSERVER_ROOM, mRoomObs);
		ObserverManager.register(ObserverType.OBSERVER_CHAT_MGR, mChatObs);
		// 监听直播详情
		ObserverManager.register(ObserverType.OBSERVER_LIVEPLAY, mLPObs);
		// 监听开播 手机录制端走的是这个
		ObserverManager.register(ObserverType.OBSERVER_LIVERECORD,
				mLiveRecordObs);
		// The observers are registered above, before initViews can reach requestSofaList, so the
		// list response is delivered to mRoomObs.
		initViews(headView, roomType);
		
		isFirst = true;

	}

	/*
	 * 初始化布局
	 */
	private void initViews(View headView, int roomType) {
		//头部
		seatHeaderLayout = (LinearLayout)headView.findViewById(R.id.room_seat_header_linear);
		audienceHeaderLayout = (LinearLayout)headView.findViewById(R.id.room_audience_header_linear);
		
		audienceAvatar1 = (SimpleDraweeView)headView.findViewById(R.id.iv_room_seat_audience1);
		audienceAvatar2 = (SimpleDraweeView)headView.findViewById(R.id.iv_room_seat_audience2);
		audienceAvatar3 = (SimpleDraweeView)headView.findViewById(R.id.iv_room_seat_audience3);
		
		// 处理点击事件
		audienceLayout1 = (RelativeLayout)headView.findViewById(R.id.rl_room_seat_audience1_rel);
		audienceLayout2 = (RelativeLayout)headView.findViewById(R.id.rl_room_seat_audience2_rel);
		audienceLayout3 = (RelativeLayout)headView.findViewById(R.id.rl_room_seat_audience3_rel);
		audienceLayout1.setOnClickListener(this);
		audienceLayout2.setOnClickListener(this);
		audienceLayout3.setOnClickListener(this);
		
		// 页面入场时的动画
		animIn = AnimationUtils.loadAnimation(mContext,
				R.anim.kwjx_room_header_seat_in);
		// 页面离场时的动画
		animOut = AnimationUtils.loadAnimation(mContext,
				R.anim.kwjx_room_header_seat_out);
		// 为离场动画添加listener，当执行完毕后隐藏属性
		animOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// Hides the overlay only after the slide-out finishes; the close button hides just
			// roomView immediately.
			@Override
			public void onAnimationEnd(Animation animation) {
				LogMgr.i(TAG, "hide_animation动画执行完毕!!!");
				seatEnterView.setVisibility(View.GONE);
			}
		});
		
		setupRoomType(roomType); //设置房间类型
		
		LogMgr.i(TAG, "当前直播间的roomType的值：" + roomType);
	}

	
	/**
	 * 设置房间类型
	 */
	
	private void setupRoomType(int roomType) {
		// Types 1 to 5 get the seat header and the bidding overlay; any other value shows the
		// audience header and skips the seat request.
		switch(roomType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				seatEnterView = mRootView.findViewById(R.id.room_seat_enter_view);
				roomView = seatEnterView.findViewById(R.id.room_view);
				seatLowIcon = (ImageView) seatEnterView
						.findViewById(R.id.room_seat_low);
				seatLowNormalIcon = (ImageView) seatEnterView
						.findViewById(R.id.room_header_seat_low_normal);
				seatTextInput = (EditText) seatEnterView
						.findViewById(R.id.room_seat_text);
				seatAddIcon = (ImageView) seatEnterView
						.findViewById(R.id.room_seat_add);
				seatNumberText = (TextView) seatEnterView
						.findViewById(R.id.room_seat_text_number);
				seatButton = (ImageView) seatEnterView
						.findViewById(R.id.room_seat_button);
				seatCloseLayout = (RelativeLayout) seatEnterView
						.findViewById(R.id.room_seat_close);
				seatLayout = (RelativeLayout) seatEnterView
						.findViewById(R.id.room_seat_rel);
				
				audienceHeaderLayout.setVisibility(View.GONE);
				seatHeaderLayout.setVisibility(View.VISIBLE);

				// 处理点击事件
				seatLowIcon.setOnClickListener(this);
				seatAddIcon.setOnClickListener(this);
				seatButton.setOnClickListener(this);
				seatCloseLayout.setOnClickListener(this);
				// Returning true consumes every touch on the backdrop, so taps do not reach the
				// views beneath while the overlay is open.
				roomView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						return true;
					}
				});
				// The panel also consumes its own touches instead of letting them pass through.
				seatLayout.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						return true;
					}
				});

				// Keeps mTicketCount in step with the typed text: "25" becomes 25 and an empty box
				// becomes 0, then the cursor moves to the end and the minus button is refreshed.
				// The setText calls elsewhere in this class also fire this watcher.
				seatTextInput.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (!TextUtils.isEmpty(s)) {
							mTicketCount = Integer.parseInt(s.toString());
						} else {
							mTicketCount = 0;
						}
						seatTextInput.setSelection(seatTextInput.getText().length());
						refreshAddButtons();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});

				requestSofaList();
				break;
				default:
					seatHeaderLayout.setVisibility(View.GONE);
					audienceHeaderLayout.setVisibility(View.VISIBLE);
					break;
			}
	}

	/**
	 * 向服务器请求沙发列表
	 */
	private void requestSofaList() {
		// The anchor id is sent as the room id; with no room state an empty id is sent.
		RoomState roomState = Modules.getRoomModule().getRoomState();
		String roomId = "";
		if(roomState != null) {
			roomId = roomState.getAnchorId();
			LogMgr.i(TAG, "当前直播间的roomId的值：" + roomId);
		}
		LogMgr.i(TAG, "发起请求沙发列表数据!!!");
		Modules.getRoomModule().requestSofaList(roomId);
	}

	/**
	 * 刷新沙发头像（直接根据list刷新数据）
	 */
	private void refreshSofaAvatars() {
		// An empty or missing list leaves the avatars as they are.
		if (mSofaList == null || mSofaList.size() <= 0) {
			return;
		}
		// Only positions 0 to 2 have an avatar, so any further entries are skipped by the index
		// checks.
		for(int i = 0; i < mSofaList.size(); i++) {
			//先找到这个位置的沙发对象判空,索引从0开始
			LoginTicket sofa = mSofaList.get(i);
			if(sofa == null) {
				continue;
			}
			// A user without a picture gets the default icon; a user with one loads it, with the
			// default icon as the fallback.
			LiveUserInfo sofaUserInfo = sofa.getUser();
			if(sofaUserInfo != null) {
				if(i == 0) {
					if(TextUtils.isEmpty(sofaUserInfo.getPic())) {
						LogMgr.i(TAG, "更新第 " + (i+1) + " 个沙发时发现用户并没有头像,则显示默认头像");
						audienceAvatar1.setImageResource(R.drawable.menu_user_default_icon);
					}else {
						ImageLoader2.loadImage(audienceAvatar1, sofaUserInfo.getPic(), R.drawable.menu_user_default_icon);
						LogMgr.i(TAG, "更新沙发时的userInfo的值不为空并且用户有头像,则更新第 " + (i + 1) + " 个沙发!!!");
					}
				} else if(i == 1) {
					if(TextUtils.isEmpty(sofaUserInfo.getPic())) {
						LogMgr.i(TAG, "更新第 " + (i+1) + " 个沙发时发现用户并没有头像,则显示默认头像");
						audienceAvatar2.setImageResource(R.drawable.menu_user_default_icon);
					}else {
						ImageLoader2.loadImage(audienceAvatar2, sofaUserInfo.getPic(), R.drawable.menu_user_default_icon);
						LogMgr.i(TAG, "更新沙发时的userInfo的值不为空并且用户有头像,则更新第 " + (i + 1) + " 个沙发!!!");
					}
				} else if(i == 2) {
					if(TextUtils.isEmpty(sofaUserInfo.getPic())) {
						LogMgr.i(TAG, "更新第 " + (i+1) + " 个沙发时发现用户并没有头像,则显示默认头像");
						audienceAvatar3.setImageResource(R.drawable.menu_user_default_icon);
					}else {
						ImageLoader2.loadImage(audienceAvatar3, sofaUserInfo.getPic(), R.drawable.menu_user_default_icon);
						LogMgr.i(TAG, "更新沙发时的userInfo的值不为空并且用户有头像,则更新第 " + (i + 1) + " 个沙发!!!");
					}
				}
			} else {
				LogMgr.i(TAG, "更新沙发时发现用户的userInfo为null,则应该显示“抢”!!!");
				if(i == 0) {
					ImageLoader2.loadImage(audienceAvatar1, "");
				} else if(i == 1) {
					ImageLoader2.loadImage(audienceAvatar2, "");
				} else if(i == 2) {
					ImageLoader2.loadImage(audienceAvatar3, "");
				}
			}
			
		}
	}
	
	/**
	 * 当某一个沙发被选中, 显示标记信息
	 * @param index 座位序号(1..n)
	 */
	private void onSeatSelected(int index) {
		// index is 1-based, so seat 2 reads mSofaList.get(1); with no list loaded, null is passed
		// and treated as a ticket of "1".
		if(mSofaList != null && mSofaList.size() > 0) {
			showSeatOwner(mSofaList.get(index - 1));
		} else {
			showSeatOwner((LoginTicket)null);
		}
	}
	
	/**
	 * 改变UI状态为显示当前座席的用户信息, 以及处理业务逻辑
	 * 
	 */
	private void showSeatOwner(LoginTicket data) {
		LogMgr.i(TAG, "当前的房间类型：" + mRoomType);
		// For types 1 to 4 (type 5 is not listed) interception under the key "RoomSeat" is
		// switched off while the overlay is open; grabSeat, the close button and checkLogin switch
		// it back on.
		if(mRoomType == 1
				|| mRoomType == 3
				|| mRoomType == 4
				|| mRoomType == 2){
			if(mRootView != null) {
				((GestureSwitchLayout)mRootView).setInterceptTouchEvent("RoomSeat", false);
			}
		}
		// A ticket of "1", or no ticket data, means no owner and a minimum of 1. Otherwise the
		// value is the minimum: an owner ticket of "6" is logged as having been bought with 5
		// tickets and sets minTicket to 6.
		String curTicketCountStr = "1";
		if(data != null) {
			curTicketCountStr = data.getTicket();
		}
			
		if("1".equals(curTicketCountStr)) {
			LogMgr.i(TAG, "当前沙发还没有主人!!!");
			LogMgr.i(TAG, "如果您要抢此座位至少需要：1 张票!!!");
		} else {
			//发现有座位主人
			LogMgr.i(TAG, "当前沙发主人的票数：" + curTicketCountStr);
			LogMgr.i(TAG, "当前沙发主人使用：" + (Integer.parseInt(curTicketCountStr) - 1) + " 张票抢的座位");
			LogMgr.i(TAG, "如果您要抢此座位至少需要：" + curTicketCountStr + " 张票");
		}
		// Count and minimum start equal, which is why the minus button is shown disabled just
		// below.
		minTicket = mTicketCount = Integer.parseInt(curTicketCountStr);

		// setText fires the TextWatcher, which reads back the same value.
		seatTextInput.setText(String.valueOf(mTicketCount));
		seatNumberText.setText(String.valueOf(mTicketCount));
		seatLowNormalIcon.setVisibility(View.VISIBLE);
		seatLowNormalIcon.setClickable(false);
		seatLowIcon.setVisibility(View.GONE);
		seatEnterView.setVisibility(View.VISIBLE);
		roomView.setVisibility(View.VISIBLE);
		seatLayout.startAnimation(animIn);// 开始入场动画
	}

	/**
	 * 参数: 被选中的座位序号
	 * 
	 * 坐上座位的前提条件： 1. 票数不少于当前座位所需的最小票数 2. 已登录且星币足够
	 */
	private void grabSeat(int index) {
		
		// With minTicket 6 and mTicketCount 4, a toast is shown and the overlay stays open.
		if(mTicketCount < minTicket) {
			LogMgr.i(TAG, "不满足最小票数!!!");
			ToastUtil2.showToast("当前座位需要 " + minTicket + "张及以上门票才能抢到");
			return;
		}
		// 在抢座之前检测是否登录和金币是否够用
		if (!(checkLogin() && checkCoins())) {
			return;
		}

		// With a loaded list the seat's own id is sent; without one the 1-based seat number is
		// sent as a string.
		if(mSofaList != null && mSofaList.size() > 0) {
			LoginTicket sofa = mSofaList.get(index - 1);
			if(sofa != null) {
				LogMgr.i(TAG, "发起抢座请求!!!");
				Modules.getRoomModule().grabSeat(sofa.getId(),
						String.valueOf(mTicketCount));
			}
		} else {
			Modules.getRoomModule().grabSeat(String.valueOf(index),
					String.valueOf(mTicketCount));
		}

		// 如果已经抢坐了, 重置到未被选中状态
		seatEnterView.setVisibility(View.GONE);
		if(mRoomType == 1
				|| mRoomType == 3
				|| mRoomType == 4
				|| mRoomType == 2){
			if(mRootView != null) {
				((GestureSwitchLayout)mRootView).setInterceptTouchEvent("RoomSeat", true);
			}
		}

	}

	/**
	 * 重置数量
	 */
	private void resetTicket() {
		// Restores the defaults of all three fields without touching any view.
		mTicketCount = 1;
		minTicket = 1;
		selectedSeat = 1;
	}

	/**
	 * 资源释放
	 */
	public void release() {
		// Unregisters the same four observers registered in the constructor; mSofaList is null
		// afterwards.
		ObserverManager.unregister(ObserverType.OBSERVER_ROOM, mRoomObs);
		ObserverManager.unregister(ObserverType.OBSERVER_CHAT_MGR, mChatObs);
		ObserverManager.unregister(ObserverType.OBSERVER_LIVEPLAY, mLPObs);
		ObserverManager.unregister(ObserverType.OBSERVER_LIVERECORD,
				mLiveRecordObs);
		if(animIn != null) {
			animIn.cancel();
			animIn = null;
		}
		if(animOut != null) {
			animOut.cancel();
			animOut = null;
		}
		resetTicket();
		mSofaList = null;
		LogMgr.i(TAG, "释放资源完毕!!!");
	}

	@Override
	public void onClick(View v) {
		// selectedSeat is updated after onSeatSelected has already opened the overlay for that
		// seat.
		int vId= v.getId();
		if(vId == R.id.rl_room_seat_audience1_rel) {
			// 准备显示第1个沙发信息
			onSeatSelected(1);
			selectedSeat = 1;
		} else if(vId == R.id.rl_room_seat_audience2_rel) {
			// 准备显示第2个沙发信息
			onSeatSelected(2);
			selectedSeat = 2;
		} else if(vId == R.id.rl_room_seat_audience3_rel) {
			// 准备显示第3个沙发信息
			onSeatSelected(3);
			selectedSeat = 3;
		} else if(vId == R.id.room_seat_low) { //数量减
			decreaseTicket();
		} else if(vId == R.id.room_seat_add) { //数量加
			increaseTicket();
		}else if(vId == R.id.room_seat_button) { //抢座
			// The soft keyboard is hidden before both grabbing and closing.
			if(UiUtils.isSoftKeyboardShown()){
				UiUtils.toggleMainActivityKeyboard();
			}
			grabSeat(selectedSeat);
		} else if(vId == R.id.room_seat_close) { //座席标记关闭按钮
			if(UiUtils.isSoftKeyboardShown()){
				UiUtils.toggleMainActivityKeyboard();
			}
			// The backdrop disappears at once, the panel slides out, and the animOut listener then
			// hides the rest.
			roomView.setVisibility(View.GONE);
			seatLayout.startAnimation(animOut);// 开始隐藏动画
			resetTicket();
			if(mRoomType == 1
					|| mRoomType == 3
					|| mRoomType == 4
					|| mRoomType == 2){
				if(mRootView != null) {
					((GestureSwitchLayout)mRootView).setInterceptTouchEvent("RoomSeat", true);
				}
			}
		} 
	}

	/*
	 * 根据当前票数刷新减按钮的状态
	 */
	private void refreshAddButtons() {
		// Despite its name, this updates only the minus button. With minTicket 3: a count of 3 (or
		// less) shows the disabled minus, and a count of 4 shows the active one.
		if (mTicketCount <= minTicket) {
			seatLowNormalIcon.setVisibility(View.VISIBLE);
			seatLowNormalIcon.setClickable(false);
			seatLowIcon.setVisibility(View.GONE);
		} else {
			seatLowNormalIcon.setVisibility(View.GONE);
			seatLowIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 标记数量减
	 * 
	 */
	private void decreaseTicket() {
		// Never goes below minTicket. With minTicket 3, a count of 5 becomes 4 with the minus
		// active; from 4 it becomes 3 and the minus switches to disabled.
		int count = mTicketCount ;
		if (count <= minTicket) {
			seatLowNormalIcon.setVisibility(View.VISIBLE);
			seatLowNormalIcon.setClickable(false);
			seatLowIcon.setVisibility(View.GONE);
		} else {
			--count;
			mTicketCount = count;
			seatLowNormalIcon.setVisibility(View.GONE);
			seatLowIcon.setVisibility(View.VISIBLE);

			if (mTicketCount == minTicket) {
				seatLowNormalIcon.setVisibility(View.VISIBLE);
				seatLowNormalIcon.setClickable(false);
				seatLowIcon.setVisibility(View.GONE);
			}
		}
		// setText fires the TextWatcher, which stores the same value again and reruns
		// refreshAddButtons.
		seatTextInput.setText(String.valueOf(mTicketCount));
		seatTextInput.setSelection(seatTextInput.getText().length());
	}

	/**
	 * 标记数量加
	 * 
	 */
	private void increaseTicket() {
		++mTicketCount;
		if(mTicketCount >= Integer.MAX_VALUE) {
			mTicketCount = Integer.MAX_VALUE;
		}
		// The minus is shown as active after every increase.
		seatLowNormalIcon.setVisibility(View.GONE);
		seatLowIcon.setVisibility(View.VISIBLE);
		seatTextInput.setText(String.valueOf(mTicketCount));
		seatTextInput.setSelection(seatTextInput.getText().length());
	}
	
	/*
	 * 沙发通知
	 */
	private void onSofaNotify(JSONObject result) {
		// Expects {"sofalist":[{"sofa":[...]}]} and reads only the first sofalist element; a
		// missing level is ignored, and any exception is caught and dropped.
		try {
			if (result != null) {
				JSONArray sofaListArray = result.optJSONArray("sofalist");
				if (sofaListArray != null) {
					JSONObject tempObject = sofaListArray.optJSONObject(0);
					if (tempObject != null) {
						JSONArray sofas = tempObject.optJSONArray("sofa");
						if (sofas != null) {
							LogMgr.i(TAG, "沙发列表的sofas.length()的值：" + sofas.length());
							/**
							 * 此时后台返回的sofaList不一定是3个或更多, 可能是1个或2个或更多
							 * 如果返回的个数小于3或小于我本地的list的size
							 * 则 更新本地list(位置和服务器返回的index匹配)
							 */
							if(sofas.length() <= 3) {
								for(int i = 0; i < sofas.length(); i++) {
									updateSofa(sofas, i);
								}
							} else {
								//如果服务器返回的sofaList数组长度大于本地长度3, 则只取3个显示
								updateSofa(sofas, 0);
								updateSofa(sofas, 1);
								updateSofa(sofas, 2);
							}
							//更新完本地List后刷新sofa头像
							refreshSofaAvatars();
						}
					}
				}
			}
		} catch (Throwable ex) {
		}
	}
	
	/**
	 * 更新本地的沙发列表(将当前沙发的数据更新现有列表的index)
	 * @param sofas 后台返回的list
	 * @param i 某个索引
	 */
	private void updateSofa(JSONArray sofas, int i) {
		// The ticket's 1-based id picks the slot: id "2" replaces mSofaList[1]. Removing and then
		// inserting at the same index keeps the list size unchanged.
		LoginTicket ticket = LoginTicket
				.parse(sofas.optJSONObject(i));
		if (ticket != null) {
			
			// 沙发id从1开始, 本地列表索引从0开始
			int currentId = Integer.parseInt(ticket.getId());
			LogMgr.i(TAG, "更新第 " + currentId + " 个沙发");
			mSofaList.remove(currentId - 1);
			mSofaList.add(currentId - 1, ticket);
		}
	}
	
	/*
	 * 聊天消息监听器
	 */
	JsonCallbackAdapter mChatObs = new JsonCallbackAdapter() {
		// 收到沙发通知后需要刷新头像列表
		@Override
		public void onJsonReceived(JSONObject result) {
			// Only the "notifysofa" command, matched without regard to case, is handled; null
			// results, empty commands and other commands are ignored.
			if (result == null) {
				return;
			} else {
				String cmd = result.optString("cmd", "");
				if (TextUtils.isEmpty(cmd)) {
					return;
				}
				
				if (cmd.equalsIgnoreCase("notifysofa")) {
					LogMgr.i(TAG, "成功收到系统沙发通知cmd的值：" + cmd);
					LogMgr.i(TAG, "成功收到系统沙发通知result的值：" + result);
					onSofaNotify(result); //沙发通知
				}
			}
		}
	};
	
	/*
	 * 房间信息监听器
	 */
    ImageListenerAdapter mRoomObs = new ImageListenerAdapter() {
    	
        //沙发列表返回
        @Override
        public void onRoomListLoaded(RoomEnums.ResultCode r, ArrayList<LoginTicket> sofas) {

			// Only a SUCCESS with a non-empty list changes anything: ticket state is reset and the
			// local list is replaced before the avatars are redrawn.
			if (r == RoomEnums.ResultCode.SUCCESS) {
				if (sofas != null && sofas.size() > 0) {
					LogMgr.i(TAG, "成功收到沙发列表数据!!!");
					LogMgr.i(TAG, "成功收到沙发列表数据sofas.size()的值：" + sofas.size());

					resetTicket();
					if(mSofaList != null) {
						mSofaList.clear();
					}
					// Copies at most the first three entries; a list of one or two fills only
					// those slots.
					mSofaList.addAll(sofas.subList(0, Math.min(3, sofas.size())));
					refreshSofaAvatars();
				}
			}
            
        }
        
    };

	/*
	 * 直播数据监听器
	 */
	LiveCallbackAdapter mLPObs = new LiveCallbackAdapter() {
		// Every play result hides an open overlay. A success after the first one re-requests the
		// seats, but only when the top fragment is one of the three room fragment types.
		@Override
		public void onPlayResult(boolean success, String msg, String pic,
				LivePlayResult result) {// 收到直播详情通知
			LogMgr.i(TAG, "收到进房成功通知!!!  success的值：" + success + "  msg的值：" + msg);

			//重置座席浮层
			if (seatEnterView != null
					&& seatEnterView.getVisibility() == View.VISIBLE) {
				seatEnterView.setVisibility(View.GONE);
			}
			if (success) {// 如果成功
				LogMgr.i(TAG, "收到进房成功通知!!!  isFirst的值：" + isFirst);
				if (isFirst) {
					isFirst = false;
				} else {
					Fragment topF = FragmentControl.getInstance().getTopFragment();
					LogMgr.i(TAG, "收到进房成功通知!!!  topF的值：" + topF);
					if (topF instanceof RoomFragment
							|| topF instanceof LivePlayFragment
							|| topF instanceof PkLiveFragment) {
						LogMgr.i(TAG, "RoomFragment、LivePlayFragment直播间发生滑动,重新请求沙发数据");
						requestSofaList(); // 重新向服务器请求数据
					}
				}
			}
		}
	};
	
	/**
	 * Each video-frame callback from the recording side triggers a new seat-list request.
	 */
	VideoCallbackAdapter mLiveRecordObs = new VideoCallbackAdapter() {
		@Override
		public void onVideoFrame(StreamInfo info) {
			LogMgr.i(TAG, "手机录制端开播成功!!!  ");
			requestSofaList();
		}
	};
	
	/**
	 * When logged out, closes the overlay, resets the ticket fields, closes the room alert and
	 * turns interception back on for types 1 to 4 (the same types as the explicit checks
	 * elsewhere), then returns false.
	 */
	private boolean checkLogin() {
        if (!Modules.getLiveModule().isLoggedIn()) {// 没有登录
        	seatEnterView.setVisibility(View.GONE);
        	resetTicket();
        	AlertDialogs.closeRoomAlert();
        	seatEnterView.setVisibility(View.GONE);
        	if(mRootView != null && mRoomType >= 1 && mRoomType <= 4) {
        		((GestureSwitchLayout)mRootView).setInterceptTouchEvent("RoomSeat", true);
        	}
        	LogMgr.i(TAG,"抢座时发现用户没有登录!!!");
            return false;
        }
        return true;
    }
	
	/**
	 * Cost is mTicketCount × COIN_PER_TICKET; for example, 6 tickets cost 600 coins, compared
	 * against the coin balance parsed from the user info. When the balance is short, a dialog is
	 * shown: confirm opens the pay page and closes the overlay, while cancel leaves the overlay
	 * open. A missing user info or any exception returns false without a dialog.
	 */
	private boolean checkCoins() {
        try {
            UserInfo2 loginInfo = Modules.getLiveModule().getUserInfo();
            if(loginInfo == null) {
            	LogMgr.i(TAG,"检查星币是否够用时获取loginInfo为null!!!");
            	return false;
            }
            if (mTicketCount * COIN_PER_TICKET > Integer.parseInt(loginInfo.getCoin())) {
                KwDialog dialog = new KwDialog(mContext, -1, -1);
                dialog.setTitle(R.string.videoview_error_title);
                dialog.setMessage(R.string.alert_no_showb);
                dialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener(){
                	@Override
                	public void onClick(View v) {
                		JumpUtils.jumpToPayDetail(1);
                		resetTicket();
                		seatEnterView.setVisibility(View.GONE);
                	}
                });
                dialog.setCancelButton(R.string.kwjx_alert_cancel, null);
                dialog.setCloseButtonVisible(false);
                dialog.show();
                LogMgr.i(TAG,"检查星币时发现用户星币不够用!!!");
                return false;
            }
            return true;
        } catch (Throwable ex) {
        	LogMgr.i(TAG,"检查星币是否够用时发生异常:" + ex.getMessage());
            return false;
        }
    }

}
