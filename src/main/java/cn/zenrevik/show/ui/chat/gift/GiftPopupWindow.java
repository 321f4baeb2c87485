/*
 * Full-screen popup that shows the gift array eight per page, keeps one checked gift across all
 * grid pages, and sends it with a chosen count. One GiftClickHandler takes both grid item clicks
 * and button clicks. GiftPagerView wires the views and moves the selection. The count comes from
 * GiftPopup or GiftCountPopup choices stored in giftCount. show2 must be given a room before
 * sending, because sendGift refuses without currentRoom. Sending resolves the count in
 * trySendGift, notifies the PopupListener, then sendGift checks the coin balance and calls the
 * live module's send request.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.chat.adapter.GiftGridAdapter;
import cn.zenrevik.show.ui.chat.adapter.GiftPagerAdapter;
import cn.zenrevik.show.ui.chat.adapter.a.GiftSelection;
import cn.zenrevik.show.ui.chat.listener.PopupListener;
import cn.zenrevik.show.ui.chat.listener.SelectionListener;
import cn.zenrevik.show.ui.chat.gift.glgift.GiftCountPopup;
import cn.zenrevik.show.ui.chat.gift.glgift.GiftPopup;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.utils.JumpUtils;

public class GiftPopupWindow extends PopupWindow {
	/**
	 * Inflates with a null parent, so the layout's root params are not applied; the constructor
	 * sets the popup's size to MATCH_PARENT instead.
	 */
	public static View inflateContentView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(R.layout.kwjx_audio_gift_page_mob, null);
	}

	private View anchorView;
	private GiftItem selectedGift;
	private GiftPagerView pagerView;
	private GiftClickHandler clickHandler;

	/**
	 * selectedView and animating hold the state of the pulsing scale animation; the chained
	 * listeners keep restarting it only while animating is true.
	 */
	private View selectedView;
	private boolean animating;
	private LiveUserInfo currentRoom;

	private GiftCountPopup numberPicker;
	/**
	 * The single checked selection across all pages, and the grid adapter that owns it. The
	 * adapter is kept so that its grid redraws when the selection moves to another page.
	 */
	private GiftSelection selectedItem;
	private GiftGridAdapter selectedAdapter;

	public GiftPopupWindow(View anchorView, GiftItem[] gifts, PopupListener listener) {
		super(anchorView.getContext());

		this.anchorView = anchorView;
		Context context = anchorView.getContext();
		// The content view must be set before GiftPagerView is built, because the pager looks up
		// its views in getContentView.
		setContentView(inflateContentView(context));
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(false);
		Drawable bgDrawable = context.getResources().getDrawable(R.color.kw_common_cl_transparent);
		setBackgroundDrawable(bgDrawable);
		setAnimationStyle(R.style.gift_popup_ani_style);
		// Created before pagerView, because setupViews attaches this handler to the buttons and
		// the pager adapter.
		clickHandler = new GiftClickHandler(listener);

		pagerView = new GiftPagerView(context, getContentView(), gifts);
	}

	/**
	 * A null room shows nothing. Otherwise the coin balance text is refreshed from the current
	 * user info and the popup is shown at the bottom of the anchor's window.
	 */
	public void show2(LiveUserInfo roomInfo) {
		if (roomInfo == null)
			return;
		currentRoom = roomInfo;
		int[] xy = new int[2];
		anchorView.getLocationInWindow(xy);
		pagerView.setTipText(Modules.getLiveModule().getUserInfo().getCoin());
		showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	public void setTipText(String s) {
		pagerView.setTipText(s);
	}

	public void selectGift(String giftId) {
		pagerView.selectGift(giftId);
	}

	/**
	 * Tapping the view that is already pulsing stops it. Otherwise any earlier animation is
	 * cleared and a loop starts: scale up 1.0 to 1.2 over 300 ms, back down over 300 ms, then a
	 * 150 ms pause before the next rise.
	 */
	private void animateSelection(final View view) {
		if (view == null)
			return;

		if (view == selectedView && animating) {
			animating = false;
			selectedView.clearAnimation();
			return;
		}
		// animating is cleared before the animations are cleared, so any end callback from the old
		// pair sees false and does not chain another run.
		animating = false;
		view.clearAnimation();
		if (selectedView != null)
			selectedView.clearAnimation();
		selectedView = view;
		final ScaleAnimation anim1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		final ScaleAnimation anim2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim1.setDuration(300);
		anim2.setDuration(300);
		anim1.setAnimationListener(new AnimationListener(){
			public void onAnimationEnd(Animation animation) {
				if (animating) {
					view.startAnimation(anim2);
				}
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		anim2.setAnimationListener(new AnimationListener(){
			public void onAnimationEnd(Animation animation) {
				if (animating) {
					// The 150 ms offset is set only after the first cycle, so the first pulse
					// starts at once and only later ones pause.
					anim1.setStartOffset(150);
					view.startAnimation(anim1);
				}
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		animating = true;
		view.setAnimation(anim1);
		view.startAnimation(anim1);
	}

	private class GiftClickHandler implements View.OnClickListener, AdapterView.OnItemClickListener {

		private PopupListener popupListener;

		public GiftClickHandler(PopupListener listener) {
			popupListener = listener;
		}

		/**
		 * Tapping the checked item unchecks it, clears the selection and disables the send button.
		 * Any other item becomes the selection and enables sending. checkState asserts that the
		 * current selection is checked.
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			GiftGridAdapter adapter = (GiftGridAdapter) parent.getAdapter();
			GiftSelection giftSelection = (GiftSelection) adapter.getItem(position);

			if (giftSelection == selectedItem) {
				ErrorReporter.checkState(giftSelection.isChecked());
				giftSelection.setChecked(false);
				selectedItem = null;
				adapter.notifyDataSetChanged();
				pagerView.setSendEnabled(false);
			} else {
				pagerView.selectItem(adapter, giftSelection);
				pagerView.setSendEnabled(true);
			}
		}

		/**
		 * Dispatches on view id. The send button closes the popup only when sending succeeded.
		 * Recharge is handed to the listener. The top space closes the popup. The count label
		 * opens a GiftPopup that is created on first use and reused afterwards.
		 */
		public void onClick(View v) {
			int id = v.getId();

			if (id == R.id.but_give_gift) {
				if (trySendGift() && isShowing()) {
					dismiss();
				}
			} else if (id == R.id.gift_page_racharge) {
				if (popupListener != null) {
					popupListener.dismissPopup(GiftPopupWindow.this);
				}
			} else if (id == R.id.gift_page_top_space) {
				if (isShowing()) {
					dismiss();
				}
			} else if (id == R.id.gift_more_num_tv) {
				if (moreNumDialog == null) {
					moreNumDialog = new GiftPopup(anchorView.getContext());
					moreNumDialog.setListener(countListener);
				}
				moreNumDialog.show(anchorView);
			}
		}

		/**
		 * Resolves the count from giftCount. For "All in" it is coin divided by price in integers:
		 * coin 1000 and price 30 give 33. A price of 0 or a non-numeric price gives 0, which is
		 * rejected. A coin value or count that does not parse is caught and shown as a format
		 * error. The listener is notified before sendGift runs its balance check, and its return
		 * value is ignored.
		 */
		private boolean trySendGift() {
			try {
				if (selectedItem == null || selectedItem.getGift() == null || popupListener == null) {
					ToastUtil2.showToast("请选择礼物");
					return false;
				}

				int sendCount = 1;
				GiftItem giftItem = selectedItem.getGift();
				if(giftItem==null){
					return false;
				}
				if ("All in".equals(giftCount)) {
					UserInfo2 myInfo = Modules.getLiveModule().getUserInfo();
					if(myInfo==null){
						return false;
					}
					int coin = Integer.parseInt(myInfo.getCoin());
					if(StringUtils.isNumeric(giftItem.getCoin())){
						int gift_price = Integer.parseInt(giftItem.getCoin());

						sendCount = gift_price != 0 ? coin/gift_price : 0;
					}
					else{
						sendCount=0;
					}
				} else {

					sendCount = Integer.parseInt(giftCount);
				}

				// A count of zero or less, including "All in" with too few coins, stops here with
				// a toast.
				if (sendCount <= 0) {
					ToastUtil2.showToast("请选择正确的礼物数量");
					return false;
				}
				if (popupListener != null) {
					popupListener.onGiftItemSend(selectedItem.getGift(), sendCount);
				}
				return sendGift(selectedItem.getGift(), sendCount);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Toast.makeText(KuwoLiveSdk.getContext(), "礼物数量格式错误，请重新输入", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Creates the confirm dialog on first use; does nothing if it is already showing.
		 */
		private void showConfirmDialog() {
			if (confirmDialog == null) {
				createConfirmDialog();
			}

			if (confirmDialog.isShowing()) {
				return;
			}

			confirmDialog.show();
		}

		private void createConfirmDialog() {
			confirmDialog = new GiftCountDialog2(anchorView.getContext(), dialogListener);
		}

		/**
		 * Creates the recharge dialog on first use; does nothing if it is already showing.
		 */
		private void showRechargeDialog() {
			if (rechargeDialog == null) {
				createRechargeDialog();
			}
			if (rechargeDialog == null)
				return;

			if (rechargeDialog.isShowing()) {
				return;
			}
			rechargeDialog.show();
		}

		private void createRechargeDialog() {
			rechargeDialog = new GiftCountDialog(anchorView.getContext(), dialogListener);
		}

		/**
		 * Shared by both count dialogs: a selection in either one opens the recharge dialog.
		 */
		private SelectionListener dialogListener = new SelectionListener() {
			@Override
			public void onSelected() {
				showRechargeDialog();
			}

			@Override
			public void onIndexChanged(int index) {

			}
		};
	}

	public GiftItem getSelectedGift() {
		return selectedGift;
	}

	/**
	 * Needs currentRoom from show2 and the current user info. A gift price or coin balance that
	 * fails to parse is reported as a system error. If price times count exceeds the balance, a
	 * dialog opens and false is returned; its OK button closes the popup and opens the pay page.
	 * Example: price 50 and count 3 give 150, which exceeds a balance of 100.
	 */
	private boolean sendGift(GiftItem gift, int count) {
		if (currentRoom == null) {
			return false;
		}
		UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
		if (userInfo == null) {
			ToastUtil2.showToast("系统错误，请稍后再试!");
			return false;
		}

		if (gift == null) {
			ToastUtil2.showToast("请选择礼物");
			return false;
		}
		int giftPrice = 0;
		int userCoin = 0;
		try {
			giftPrice = Integer.parseInt(gift.getCoin());
			userCoin = Integer.parseInt(userInfo.getCoin());
		} catch (Throwable e) {
			ToastUtil2.showToast("系统错误，请稍后再试!");
			return false;
		}

		if (giftPrice * count > userCoin) {
			KwDialog dialog = new KwDialog(getContentView().getContext(), -1, -1);
			dialog.setTitle(R.string.videoview_error_title);
			dialog.setMessage(R.string.alert_no_showb);
			dialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isShowing()) {
						dismiss();
					}
					JumpUtils.jumpToPayDetail(2);
				}
			});
			dialog.setCancelButton(R.string.kwjx_alert_cancel, null);
			dialog.setCloseButtonVisible(false);
			dialog.show();
			return false;
		}
		// The gift's type field stores the last sent count, which sendSelectedGift reads back.
		// Both are updated only after the balance check passes.
		if(selectedGift==null|| selectedGift!=gift|| selectedGift.getType() != count){
			selectedGift=gift;
			gift.setType(count);
		}
		String roomId = currentRoom.getId();
		String giftID = gift.getGiftId();
		String sendNumber = String.valueOf(count);
		String giftResource = gift.getStatus();
		boolean needgesture = false;
		String dylamiceffect = "0";
		// The gift's status is passed as the resource argument; the gesture flag is always false
		// and the effect is always "0".
		Modules.getLiveModule().sendGiftRequest(roomId, giftID, sendNumber, dylamiceffect, giftResource, needgesture);
		return true;
	}
	/**
	 * Repeats the last gift that passed the balance check, with its stored count. If no such gift
	 * exists yet, nothing happens.
	 */
	public void sendSelectedGift() {
		if (selectedGift != null) {
			sendGift(selectedGift, selectedGift.getType());
		}
	}
	public void recycle() {

	}

	/**
	 * Binds the pager, page indicator, balance text and buttons from the content view, builds the
	 * pages, and moves the checked selection.
	 */
	private class GiftPagerView {
		private static final int ANIM_DURATION_MS = 300;
		private static final int ANIM_OFFSET_MS = 150;
		private static final int PADDING_DP = 30;

		private Context context;
		private GiftItem[] gifts;

		private ViewPager viewPager;
		private TextView hasGiftText;
		private TextView moreNumText;
		private LinearLayout indicatorLayout;
		private ImageView giveGiftButton;

		private View rechargeView;
		private View topSpaceView;

		private String tipText;
		private GiftPagerAdapter pagerAdapter;

		public GiftPagerView(Context context, View view, GiftItem[] gifts) {
			this.context = context;
			this.gifts = gifts;

			viewPager = (ViewPager) view.findViewById(R.id.gift_viewpager);
			indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_indicator);
			hasGiftText = (TextView) view.findViewById(R.id.gift_page_has);
			giveGiftButton = (ImageView) view.findViewById(R.id.but_give_gift);
			rechargeView = view.findViewById(R.id.gift_page_racharge);
			topSpaceView = view.findViewById(R.id.gift_page_top_space);
			moreNumText = (TextView) view.findViewById(R.id.gift_more_num_tv);
			setupViews();
		}

		public android.content.Context getContext2() {
			return context;
		}

		/**
		 * A null or empty tip keeps the text already shown.
		 */
		public void setTipText(String tip) {
			this.tipText = tip;
			if (!TextUtils.isEmpty(tipText)) {
				hasGiftText.setText(tipText);
			}
		}

		/**
		 * Looks up the page and selection for giftId; an unknown id does nothing. If the page's
		 * view is not available, a state check fails and nothing changes. Otherwise it switches to
		 * that page and selects the gift unless it is already selected. The send button state is
		 * not changed here.
		 */
		public void selectGift(String giftId) {
			Pair<GiftGridAdapter, GiftSelection> pair = pagerAdapter.findGiftPage(giftId);
			if (pair == null)
				return;
			GiftGridAdapter adapter = pair.first;
			GiftSelection selection = pair.second;
			int pageIndex = adapter.getPageIndex();
			if (pagerAdapter.getPageView(pageIndex) == null) {
				ErrorReporter.checkState(false);
				return;
			}

			viewPager.setCurrentItem(pageIndex);
			if (selection == selectedItem)
				return;

			selectItem(adapter, selection);
		}


		/**
		 * The caller must pass a selection other than the current one. The old item is unchecked.
		 * If the new item is on another page, the old page's adapter is refreshed so its check
		 * mark disappears. The new item is then checked and its adapter redrawn.
		 */
		public void selectItem(GiftGridAdapter adapter, GiftSelection selection){

			ErrorReporter.checkState(selection != selectedItem);
			if (selectedItem != null) {
				selectedItem.setChecked(false);
			}
			if(adapter!=selectedAdapter){
				if(selectedAdapter!=null)
					selectedAdapter.notifyDataSetChanged();
				selectedAdapter=adapter;
			}

			selectedItem = selection;
			selectedItem.setChecked(true);

			selectedAdapter.notifyDataSetChanged();
		}
		private void setupViews() {
			setupIndicators();
			if (!TextUtils.isEmpty(tipText)) {
				hasGiftText.setText(tipText);
			}
			giveGiftButton.setOnClickListener(clickHandler);
			rechargeView.setOnClickListener(clickHandler);
			topSpaceView.setOnClickListener(clickHandler);
			moreNumText.setOnClickListener(clickHandler);
		}

		/**
		 * Page count is the gift count divided by 8, rounded up: 19 gifts give 2 full pages plus 1
		 * partial, so 3 dots. With one page or none, the indicator row is hidden. The first dot
		 * starts selected to match the listener's starting page 0. The adapter uses the same page
		 * size.
		 */
		private void setupIndicators() {
			final int pageSize = 8;
			int resid = gifts.length % pageSize;
			int n = gifts.length / pageSize;
			if (resid != 0) {
				n++;
			}

			for (int i = 0; i < n; i++) {
				ImageView radio = new ImageView(context);
				radio.setImageResource(R.drawable.gift_pager_indicator);
				indicatorLayout.addView(radio);
				if (i == 0) {
					radio.setSelected(true);
				}
			}
			if (n <= 1) {
				indicatorLayout.setVisibility(View.GONE);
			}

			viewPager.addOnPageChangeListener(new IndicatorPageListener(0));
			viewPager.setCurrentItem(0);

			pagerAdapter = new GiftPagerAdapter(context, gifts, pageSize, clickHandler, true);
			viewPager.setAdapter(pagerAdapter);
		}

		private class IndicatorPageListener implements OnPageChangeListener {
			private int currentPage;

			public IndicatorPageListener(int currentPage) {
				this.currentPage = currentPage;
			}

			/**
			 * Moves the selected state from the old dot to the new one; selecting the same page
			 * again does nothing. This relies on the layout having one child per page.
			 */
			private void updateIndicator(int page) {
				if (currentPage == page)
					return;

				View indicator = indicatorLayout.getChildAt(currentPage);
				indicator.setSelected(false);
				indicator = indicatorLayout.getChildAt(page);
				indicator.setSelected(true);
				currentPage = page;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int page) {
				updateIndicator(page);
			}
		}

		/**
		 * Swaps the button image and its enabled state together, so the look matches whether taps
		 * are accepted.
		 */
		public void setSendEnabled(boolean enabled) {

			if (giveGiftButton != null) {
				if (enabled) {
					giveGiftButton.setImageResource(R.drawable.kwjx_send_gift_btn_enabled);
				} else {
					giveGiftButton.setImageResource(R.drawable.kwjx_send_gift_btn_unenabled);
				}
				giveGiftButton.setEnabled(enabled);
			}
		}

	}

	private static final String ALL_IN = "All in";
	/**
	 * Last chosen count as text, or "All in"; it starts at "1" and is only parsed when sending.
	 */
	private String giftCount = "1";

	private GiftPopup moreNumDialog;
	/**
	 * onGiftSelected stores a non-empty choice, updates the count label, and always dismisses the
	 * count menu. onCustomClick opens the number picker, created on first use with this same
	 * listener, so a typed count also arrives through onGiftSelected.
	 */
	GiftPopup.GiftPopupListener countListener = new GiftPopup.GiftPopupListener() {

		@Override
		public void onGiftSelected(String name) {
			if (StringUtils.isNotEmpty(name)) {
				giftCount = name;
				pagerView.moreNumText.setText(" 数量:" + giftCount+" ");
			}
			moreNumDialog.dismiss();

		}

		@Override
		public void onCustomClick() {
			if (numberPicker == null) {
				numberPicker = new GiftCountPopup(anchorView.getContext());
				numberPicker.setListener(countListener);
			}
			numberPicker.show(anchorView);
		}

		@Override
		public void onViewClick(int position) {

		}
	};
	/**
	 * Both dialogs are created on first use by the click handler.
	 */
	private GiftCountDialog rechargeDialog;
	private GiftCountDialog2 confirmDialog;
}
