/*
 * Shows a fixed-size dialog where the user enters a ticket count for the item in ticketInfo: type
 * 0 calls robSeat, type 1 robCarPlace, and type 2 sends it as a vote through sendComment. Each
 * call to show inflates the layout again, binds the views and wires both buttons. The count field
 * starts at the ticket minimum, the plus image raises it, and countWatcher keeps it at 1 or more.
 * The OK button checks the minimum, the login and the coin balance, then performs the action for
 * the type, dismisses, and notifies okCallback.
 */
package cn.zenrevik.show.ui.room.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.LoginTicket;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;

public class RobSeatDialog extends Dialog {

	private final Context context;
	private TextView titleTv, messageTv;
	private View btnLine;
	private Button okBtn, cancelBtn;
	private EditText countEdit;
	private LoginTicket ticketInfo;
	/**
	 * Selects the action and texts. For a value other than 0, 1 or 2, no message is set and OK
	 * makes no room call, but it still dismisses and calls okCallback.
	 */
	private int type;
	private String hint;
	private final ConfirmCallback okCallback;
	private final CancelCallback cancelCallback;

	public interface ConfirmCallback {
		void onConfirm();
	}

	public interface CancelCallback {
		void onCancel();
	}

	public RobSeatDialog(Context context, ConfirmCallback okCallback, CancelCallback cancelCallback,LoginTicket ticketInfo,int type) {

		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.context = context;
		this.ticketInfo = ticketInfo;
		this.type = type;
		this.okCallback = okCallback;
		this.cancelCallback = cancelCallback;
		// hint is the toast that OK shows when the count field is empty.
		if(type== 0){
			hint= "";
		}else if(type== 1){
			hint= "";
		}else if(type== 2){
			hint= "";
		}
		
	}

	private void setTexts(String title, String message) {
		if (StringUtils.isNotEmpty(title)) {
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(title);
		} else {
			titleTv.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(message)) {
			messageTv.setText(message);
		}
	}

	private void setupButtons(String okMessage,final ConfirmCallback okCallback, String cancelMessage,final CancelCallback cancelCallback) {
		if (StringUtils.isNotEmpty(okMessage)) {
			okBtn.setText(okMessage);
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(UiUtils.isRepeatedClick(1000)){
						return;
					}
					String coin = countEdit.getText().toString();
				
					if(ticketInfo!=null){
						String ticketLocal = ticketInfo.getTicket();
						if(StringUtils.isNotEmpty(coin)){
							// The entered count must reach the ticket minimum; for example, a
							// minimum of "5" with an entry of "3" shows the type's toast and keeps
							// the dialog open.
							if(Integer.parseInt(coin)<Integer.parseInt(ticketLocal)){
								if(type == 0){
									ToastUtil2.showToast("这么点门票也想拿贵宾座?");
								}else if(type ==1){
									ToastUtil2.showToast("这么点停车票也想拿停车位?");
								}else if(type == 2){
									ToastUtil2.showToast("至少需要1张以上才能进行投票?");
								}
								return;
							}
						}else {
							ToastUtil2.showToast(""+hint+"");
							return;
						}
					}
					if(checkLogin()){
						// Each ticket is counted as 100 coins: an entry of 3 gives an amount of
						// 300, which must not exceed the user's coin field.
						int amount = Integer.parseInt(coin)*100;
						if(!checkBalance(amount)){
							
							return;
						}
						if(ticketInfo!=null){
							if(type == 0){
								Modules.getRoomModule().robSeat(ticketInfo.getId(), coin);
							}else if(type == 1){
								Modules.getRoomModule().robCarPlace(ticketInfo.getId(), coin);
							}else if(type == 2){//投票
								sendComment(coin);
							}
						}
						// Dismissed even when ticketInfo is null and no request was made.
						dismiss();
						if (okCallback != null) {
							okCallback.onConfirm();
						}
					}
				}
			});
		}
		// An empty cancel text hides both the cancel button and its divider line.
		if (StringUtils.isNotEmpty(cancelMessage)) {
			btnLine.setVisibility(View.VISIBLE);
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText(cancelMessage);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (cancelCallback != null) {
						cancelCallback.onCancel();
					}
				}
			});
		} else {
			btnLine.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sends the vote as a chat message. showId becomes 348 only when joinTime is set, lies in the
	 * future and the wealth level is above 0; in every other case it is 349. With 349, a dialog
	 * that is not showing is shown and nothing is sent; a dialog that is already showing sends the
	 * message with 349.
	 */
	public void sendComment(String message){
		GiftInfo giftLayoutInfo = null;
		RoomState state = Modules.getRoomModule().getRoomState();
		if (state == null) {
			return;
		}
		LiveUserInfo config = state.getConfig();
		if (config == null) {
			return;
		}
		giftLayoutInfo = new GiftInfo();
		
		// Whole seconds, for comparison with joinTime.
		long currentTime = System.currentTimeMillis() / 1000;
		long joinTime = config.getJoinTime();
		if (joinTime != 0) {
			if (currentTime < joinTime) {
				if (config.getWealthLevel() > 0) {
					giftLayoutInfo.setShowId(348);
				} else {
					giftLayoutInfo.setShowId(349);
					if(!this.isShowing()){
						show();
						return;
					}
				}
			} else {
				giftLayoutInfo.setShowId(349);
				if(!this.isShowing()){
					show();
					return;
				}
			}
		} else {
			giftLayoutInfo.setShowId(349);
			if(!this.isShowing()){
				show();
				return;
			}
		}
		giftLayoutInfo.setPrice(100);
		// 调用发送接口
		Modules.getLiveModule().sendChatMessage(config.getId(), String.valueOf(giftLayoutInfo.getShowId()), message, "0", giftLayoutInfo.getDesc(), false);
	
		
	}
	
	@Override
	public void show() {
		super.show();
		// Inflated on every show, so the views, the count text and the button listeners are
		// rebuilt, and the count resets to the ticket minimum each time the dialog opens.
		View mAlertPopuwindowView = View.inflate(context, R.layout.rob_seat_alert_dialog_view, null);
		final Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// 270 x 275 dp, converted to pixels for this screen.
		int width = ScreenUtility.dpToPxByDpi(context, 270.0f);
		int height = ScreenUtility.dpToPxByDpi(context, 275.0f);
		params.width = width;
		params.height = height;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(params);
		this.getWindow().setContentView(mAlertPopuwindowView);
		bindViews(mAlertPopuwindowView);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		setupButtons(context.getString(R.string.kwjx_alert_confirm), okCallback, context.getString(R.string.kwjx_alert_cancel), cancelCallback);
	}
	
	/**
	 * Closes this dialog before showing the room alert when the user is not logged in.
	 */
	private boolean checkLogin(){
		if(!Modules.getLiveModule().isLogin()){
			dismiss();
			AlertDialogs.closeRoomAlert();
			return false;
		}
		return true;
	}
	
	/**
	 * Returns false when there is no user, when the coin field does not parse, or when amount
	 * exceeds it. Only the last case closes this dialog and opens one whose OK calls
	 * JumpUtils.jumpToPayDetail(1).
	 */
	private boolean checkBalance(int amount){
		try {
			UserInfo2 user = Modules.getLiveModule().getCurrentUser();
			if(user == null){
				return false;
			}
			String coinString = user.getCoin();
			int coin = Integer.parseInt(coinString);
			if(amount > coin){
				dismiss();
				KwDialog kwDialog = new KwDialog(context, -1, -1);
				kwDialog.setTitle(R.string.videoview_error_title);
				kwDialog.setMessage(R.string.alert_no_showb);
				kwDialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						JumpUtils.jumpToPayDetail(1);
						
					}
				});
				kwDialog.setCancelButton(R.string.kwjx_alert_cancel, null);
				kwDialog.setAutoDismiss(false);
				kwDialog.show();
				return false;
			}
			return true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	// Keeps the count at 1 or more
	private TextWatcher countWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable editable) {
			// A lone "0" or an empty field is replaced with "1". setText calls this method again
			// with "1", which matches neither case, so it stops there. Longer values such as "05"
			// are left as typed.
			String text = editable.toString();
			if(StringUtils.isNotEmpty(text)){
				if(text.length()==1&&text.equals("0")){
					editable.clear();
					countEdit.setText("1");
				}
			}else{
				countEdit.setText("1");
			}
			
		}
	};
	
	
	private void bindViews(View view) {
		titleTv = (TextView) view.findViewById(R.id.title_tv);
		TextView title_tv_right = (TextView) view.findViewById(R.id.title_tv_right);
		messageTv = (TextView) view.findViewById(R.id.message_tv);
		okBtn = (Button) view.findViewById(R.id.ok_btn);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		btnLine = view.findViewById(R.id.btn_line);
		
		countEdit = (EditText) view.findViewById(R.id.edit_text);
		countEdit.addTextChangedListener(countWatcher);
		ImageView product_pic_coin_img = (ImageView) view.findViewById(R.id.rob_seat_plus_cion);
		
		if(ticketInfo!=null){
			// Prefills the minimum ticket count and puts the cursor at the end.
			countEdit.setText(ticketInfo.getTicket());
			countEdit.setSelection(countEdit.length());
			if(type == 0){
				titleTv.setText("");
				title_tv_right.setText("");
				messageTv.setText(String.format("当前座位需要%s张以上门票才能抢到座位",ticketInfo.getTicket()));
			}else if(type == 1){
				titleTv.setText("");
				title_tv_right.setText("");
				messageTv.setText(String.format("当前车位需要%s张以上停车票才能抢到车位",ticketInfo.getTicket()));
			}else if(type == 2){
				titleTv.setText("");
				title_tv_right.setText("");
				messageTv.setText(String.format("当前需要%s张以上才能进行投票",ticketInfo.getTicket()));
			}
		}
	
		
		
		// Adds one to the count, or sets 1 when the field is empty, then moves the cursor to the
		// end.
		product_pic_coin_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String countStr = countEdit.getText().toString();
				if(!StringUtils.isNotEmpty(countStr)){
						countEdit.setText("1");
				}else{
					int count = Integer.parseInt(countStr);
					countEdit.setText(String.valueOf(count+1));
				}
				countEdit.setSelection(countEdit.length());
			}
		});
		
	}

}
