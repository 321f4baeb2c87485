/*
 * Manages the landscape chat input bar: it opens the soft keyboard, lifts the input container
 * above the keyboard with bottom padding, and sends the typed text as a chat message. A global
 * layout listener measures the keyboard height as the root view height minus the bottom of the
 * visible display frame. Heights above 150 px count as an open keyboard; such a height is stored
 * in shared preferences so the container can be placed before the next measurement. The host must
 * call onResume before any measuring takes place, onPause to close the keyboard, and release to
 * remove the listener. A send first checks for empty text and then a per-user length limit, and
 * only then posts the message and updates the room's counters.
 */
package cn.zenrevik.show.ui.roomlandscape.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.GestureSwitchLayout;

import java.util.ArrayList;

public class LandscapeInputController {

	private static final String LOG_TAG = "LandscapeRoomInputControl";
	// 记录键盘高度
	private static final String KEY_KEYBOARD_HEIGHT = "keyboardheight_landscape";
	private Context context;
	/**
	 * The last accepted measurement, which lets onGlobalLayout skip layouts where the height has
	 * not changed.
	 */
	private int keyboardHeight;
	private EditText inputEditText;

	private RelativeLayout inputContainer;
	private View sendButton;
	private View rootView;
	/**
	 * Captured in initViews, before any keyboard padding is added; adjustFrame always adds the
	 * keyboard height to this base, so repeated calls do not pile padding on top of padding.
	 */
	private int basePaddingBottom;

	private ArrayList<View> lockedViews;
	private ArrayList<View> overlayViews;

	private InputStateListener stateListener;
	
	/**
	 * The layout listener returns at once unless this is true, so no measuring happens before
	 * onResume or after onPause.
	 */
	private boolean isResumed;

	private boolean inputVisible;
	/**
	 * Touch interception is switched off only when this is a GestureSwitchLayout.
	 */
	private View anchorView;

	public interface InputStateListener {

		public void onInputStateChanged(boolean visible);
	}

	private OnClickListener sendClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			sendMessage();
		}
	};

	public LandscapeInputController(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		anchorView = rootView;
		initViews();
	}

	private void initViews() {
		
		inputContainer = (RelativeLayout) rootView
				.findViewById(R.id.rl_input_container);
		inputEditText = (EditText) rootView.findViewById(R.id.et_input_view);
		inputEditText.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);
		inputEditText.setOnEditorActionListener(editorActionListener);

		sendButton = rootView.findViewById(R.id.send);
		sendButton.setOnClickListener(sendClickListener);
		basePaddingBottom = inputContainer.getPaddingBottom();
	}

	public void onPause() {
		LogMgr.d(LOG_TAG, "onPause");
		isResumed = false;
		if (inputVisible) {
			hideInput();
		}

	}
	
	public void onResume() {
		LogMgr.d(LOG_TAG, "onResume");
		isResumed = true;
	}
	
	public void release() {
		LogMgr.d(LOG_TAG, "release");
		// removeOnGlobalLayoutListener only exists from API 16 (Jelly Bean) on, so older devices
		// use the deprecated name.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			inputEditText.getViewTreeObserver().removeGlobalOnLayoutListener(
					layoutListener);
		} else {
			inputEditText.getViewTreeObserver()
					.removeOnGlobalLayoutListener(layoutListener);
		}
	}
	
	public void showInput() {
		showInputView(0);
	}

	/**
	 * When a saved height above 150 exists, the container is placed and shown right away using
	 * that height. On first use the saved value is 0, so only the keyboard is requested and the
	 * layout listener places the container after it measures the keyboard.
	 */
	private void showInputView(long delay) {
		int savedHeight = getSavedKeyboardHeight();
		LogMgr.d(LOG_TAG, "showInputView: keyboardHeight = " + savedHeight);
		if (savedHeight > 150) {
			inputEditText.requestFocus();
			adjustFrame(savedHeight);
			if (inputContainer.getVisibility() != View.VISIBLE) {
				inputContainer.setVisibility(View.VISIBLE);
			}
		}
		UiUtils.showKeyboard(inputEditText);
	}

	public void hideInput() {
		UiUtils.hideKeyboard((View) inputEditText);
	}

	private void adjustFrame(int keyboardHeight) {
		LogMgr.d(
				LOG_TAG,
				"adjustFrame: softInputMode = "
						+ MainActivity.getInstance().getWindow().getAttributes().softInputMode
						+ " keyBoardHeight = " + keyboardHeight);
		int paddingLeft = inputContainer.getPaddingLeft();
		int paddingTop = inputContainer.getPaddingTop();
		int paddingRight = inputContainer.getPaddingRight();
		// For example, a base padding of 12 and a 600 px keyboard give a bottom padding of 612.
		int paddingBottom = basePaddingBottom + keyboardHeight;
		int currentPaddingBottom = inputContainer.getPaddingBottom();
		// A height of 0 leaves the current padding in place, and matching padding skips the work,
		// so this step can run on every layout without any effect.
		if (keyboardHeight > 0
				&& currentPaddingBottom != paddingBottom) {
			inputContainer.setPadding(paddingLeft, paddingTop, paddingRight,
					paddingBottom);
			if (keyboardHeight > 0) {
				if (inputContainer.getVisibility() != View.VISIBLE) {
					// The container appears 150 ms after the padding changes rather than at the
					// same moment.
					inputContainer.postDelayed(new Runnable() {

						@Override
						public void run() {
							inputContainer.setVisibility(View.VISIBLE);
						}
					}, 150);
				}
				if (anchorView != null
						&& anchorView instanceof GestureSwitchLayout) {
					((GestureSwitchLayout) anchorView)
							.setInterceptTouchEvent("RoomInputControl", false);
				}
			}
		}
	}

	/**
	 * All keyboard heights go into the private "keyboard" preferences file, reached through the
	 * MainActivity instance.
	 */
	private SharedPreferences getPreferences() {
		return MainActivity.getInstance().getSharedPreferences("keyboard",
				Context.MODE_PRIVATE);
	}

	private int getSavedKeyboardHeight() {
		SharedPreferences preferences = getPreferences();
		if (null == preferences) {
			return 0;
		}
		return preferences.getInt(KEY_KEYBOARD_HEIGHT, 0);
	}

	private void saveKeyboardHeight(int keyboardHeight) {
		SharedPreferences preferences = getPreferences();
		if (null == preferences) {
			return;
		}
		// commit writes synchronously, so the stored height can be read back at once by the next
		// showInputView.
		preferences.edit().putInt(KEY_KEYBOARD_HEIGHT, keyboardHeight)
				.commit();
	}

	public void setStateListener(InputStateListener listener) {
		stateListener = listener;
	}

	private OnGlobalLayoutListener layoutListener = new OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			if (!isResumed) {
				return;
			}
			Rect r = new Rect();
			inputEditText.getWindowVisibleDisplayFrame(r);
			View rootView = inputEditText.getRootView();
			int screenHeight = rootView.getHeight();
			// For example, a root height of 1080 and a visible bottom of 480 give a keyboard
			// height of 600.
			int keyHeight = screenHeight - r.bottom;
			LogMgr.d(LOG_TAG, "onGlobalLayout screenHeight = " + screenHeight
					+ " r.bottom = " + r.bottom + " mKeyBoardHeight = "
					+ keyboardHeight);

			if (keyboardHeight == keyHeight) {
				return;
			}
			// A root height equal to the screen's long side means the window is laid out in
			// portrait, so this landscape controller ignores measurements taken then.
			if (screenHeight == DeviceInfo.screenLongSide) {
				return;
			}
			// Heights from 1 to 150 are treated as neither an open nor a closed keyboard and are
			// ignored, so keyboardHeight keeps its old value.
			if (keyHeight != 0 && keyHeight <= 150) {
				return;
			}
			keyboardHeight = keyHeight;
			adjustFrame(keyboardHeight);
			if (keyboardHeight > 150) {
				inputVisible = true;
				saveKeyboardHeight(keyboardHeight);
				if (inputContainer.getVisibility() != View.VISIBLE) {

					inputContainer.postDelayed(new Runnable() {

						@Override
						public void run() {
							LogMgr.d(LOG_TAG,
									"onGlobalLayout: mInputContainer.setVisibility");
							inputContainer.setVisibility(View.VISIBLE);
						}
					}, 150);
				}
				if (null != stateListener) {
					stateListener.onInputStateChanged(true);
				}
			} else {
				// Reached when the measured height is 0 or less, and hides the container at once
				// with no delay.
				inputVisible = false;
				inputContainer.setVisibility(View.GONE);
				if (null != stateListener) {
					stateListener.onInputStateChanged(false);
				}
			}

		}
	};

	/**
	 * Returns false without a toast when there is no room state or when any of the three numeric
	 * fields fails to parse, since the catch takes every Throwable. Limits in visible characters:
	 * lowest userType bit set, or retailer 11 or 12, gives 200; rich level 3 or more gives 200;
	 * levels 1 to 2 give 100; everyone else gets 50.
	 */
	private boolean checkMessageLength(final String message) {
		UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
		RoomState roomState = Modules.getRoomModule().getRoomState();
		if (roomState == null) {
			return false;
		}
		int priv = 0;
		int retailer = 0;
		int consumeLevel = 0;
		try {
			priv = Integer.parseInt(userInfo.getUserType());
			retailer = Integer.parseInt(roomState.getRetailer());
			consumeLevel = Integer.parseInt(userInfo.getRichLevel());
		} catch (Throwable e) {
			return false;
		}
		// Tests only the lowest bit of userType, so for example a type of 3 qualifies and a type
		// of 2 does not.
		if ((priv & 0x0001) == 1 || retailer == 11 || retailer == 12) {

			if (EmoticonParser.getInstance().getVisualCharNum(message) > 200) {
				ToastUtil2.showToast("每次发言不能超过200个字~");
				return false;
			}
		} else if (consumeLevel >= 3) {

			if (EmoticonParser.getInstance().getVisualCharNum(message) > 200) {
				ToastUtil2.showToast("提示：每次发言不能超过200个字~");
				return false;
			}
		} else if (consumeLevel >= 1) {

			if (EmoticonParser.getInstance().getVisualCharNum(message) > 100) {
				ToastUtil2.showToast("提示：一富到三富每次发言不能超过100个字~");
				return false;
			}
		} else {

			if (EmoticonParser.getInstance().getVisualCharNum(message) > 50) {
				ToastUtil2.showToast("提示：新人每次发言不能超过50个字~");
				return false;
			}
		}
		return true;
	}

	private OnEditorActionListener editorActionListener = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				sendMessage();
				return true;
			}
			return false;
		}
	};

	private void sendMessage() {
		String text = inputEditText.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			ToastUtil2.showToast("请输入内容");
			return;
		}
		if (!checkMessageLength(text)) {
			return;
		}
		// The input is cleared and the keyboard closed whether or not sendChatMessage succeeds.
		postChatMessage(text);
		inputEditText.setText("");
		hideInput();
	}

	private void postChatMessage(String content) {
		RoomState roomstate = Modules.getRoomModule().getRoomState();
		// The chat counters change only when sendChatMessage returns true.
		if (Modules.getUserModule().sendChatMessage(roomstate.getRoomId(), "",
				content)) {
			int num = roomstate.getChatCount();
			roomstate.setChatCount(++num);
			// Counts bytes in the default charset, not characters, so under UTF-8 four CJK
			// characters (12 bytes) already count as a long chat.
			if (content.getBytes().length > 10) {
				num = roomstate.getLongChatCount();
				roomstate.setLongChatCount(++num);
			}
		}
	}
	
	/**
	 * Hides only the container; it does not touch the keyboard, the padding, or the state
	 * listener.
	 */
	public void hideInputContainer() {
		if (null != inputContainer) {
			inputVisible = false;
			inputContainer.setVisibility(View.GONE);
		}
	}

}
