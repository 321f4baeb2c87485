/*
 * Lets the user enter an amount of shell to exchange and submits it with or without a password.
 * Each edit of amountInput is mirrored into consumeNumView, and doExchange reads the amount from
 * that view. If the status is not "2", doExchange sends the amount with an empty password. If it
 * is "2", doExchange opens a dialog that sends it with the password typed there. The live module
 * answers through exchangeObserver, attached in onCreate and detached in onDestroy. On success it
 * closes the fragment and on failure it shows a toast.
 */
package cn.zenrevik.show.ui.user.myinfo.diamondexchange;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.utils.UiUtils;

import java.util.List;

public class ExchangeSerenaFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private UserInfo2 userInfo;
	private TextView consumeNumView;
	private EditText amountInput;
	private TextView sureAllView;
	/**
	 * Shows the exchangeable balance, set once by refreshView.
	 */
	private TextView exchangeableView;

	public ExchangeSerenaFragment() {
	}

	public static ExchangeSerenaFragment newInstance() {
		ExchangeSerenaFragment fragment = new ExchangeSerenaFragment();
		UserInfo2 userModule = Modules.getLiveModule().getRoomModule();
		fragment.userInfo = userModule;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ObserverManager.attach(ObserverType.OBSERVER_USERINFO, exchangeObserver);
		themeEnabled = true;
		super.onCreate(savedInstanceState);
	}

	private void bindClicks() {
		rootView.findViewById(R.id.bt_change).setOnClickListener(this);
		sureAllView.setOnClickListener(this);
	}

	/**
	 * Copies every edit of amountInput into consumeNumView, which is the source doExchange reads
	 * the amount from.
	 */
	class ConsumeTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			consumeNumView.setText(s);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

	}

	ActivityListenerAdapter exchangeObserver = new ActivityListenerAdapter() {

		@Override
		public void onFlagResult(boolean result, boolean isOK, int amount, String msg) {
			// A failed request shows the server message, or a generic message when msg is empty.
			if (!result) {
				if (StringUtils.isNotEmpty(msg)) {
					ToastUtil2.showToast(msg);
				} else {
					ToastUtil2.showToast("请求失败！");
				}
				return;
			}
			// A completed request with isOK false is reported to the user as a wrong password.
			if (isOK) {
				ToastUtil2.showToast("兑换成功");
				// Closes the page through onBackPressed, which only acts when this fragment is on
				// top.
				onBackPressed();
			} else {
				ToastUtil2.showToast("密码错误，请重新输入");
			}
		};

	};

	private void refreshView() {
		if (userInfo == null) {
			return;
		}
		String shell = userInfo.getShell();
		// An empty shell is shown as "0" and the keyboard is not opened. A non-empty shell opens
		// the keyboard after a delay.
		if (TextUtils.isEmpty(shell)) {
			shell = "0";
		} else {
			UiUtils.showKeyboardDelayed(amountInput);
		}

		exchangeableView.setText("可兑换星币:" + shell + "个");
	}

	@Override
	protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
		View view = StateViews.createTitleBarView(inflater, parent, "星钻");
		return view;
	}

	@Override
	public void onPageStart() {
		super.onPageStart();

	}

	@Override
	public void onPageStop() {
		super.onPageStop();
	}

	@Override
	protected void onInitContent(Bundle bundle) {
		View view = createContentView(getLayoutInflater(), null, null);
		setContentView(view);
	}

	public void doExchange() {
		if (userInfo == null) {
			return;
		}
		// An empty balance, or the text "0", stops the exchange before the amount is read.
		if (TextUtils.isEmpty(userInfo.getShell()) || StringUtils.equalsIgnoreCase("0", userInfo.getShell())) {
			ToastUtil2.showToast("您的星钻不足");
			return;
		}

		// The amount is read from the mirror view and trimmed, so " 12 " becomes "12".
		String inputString = consumeNumView.getText().toString().trim();

		// Only the exact text "0" is rejected here; the empty case is handled in the final else.
		if ("0".equals(inputString)) {
			ToastUtil2.showToast("你没有填写要兑换的个数");
			return;
		}

		if (!inputString.isEmpty()) {
			String isSetPw = userInfo.getStatus();
			// Any status other than "2" sends the request at once with an empty password.
			if (!"2".equals(isSetPw)) {
				try {
					// Text that is not an int, such as "abc" or a value past Integer.MAX_VALUE,
					// throws NumberFormatException, and the method returns without sending
					// anything.
					Modules.getLiveModule().exchangeDiamond("", Integer.parseInt(inputString));
				} catch (NumberFormatException e) {
					return;
				}

			} else {
				// With status "2" the raw amount text goes to the dialog, and it is parsed only
				// when the user confirms.
				showPasswordDialog(inputString);
				return;
			}
		} else {
			ToastUtil2.showToast("你没有填写要兑换的个数");
			return;
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater, Object model, List itemList) {
		// Kept so onDestroy can hide the keyboard from the same activity.
		activity = MainActivity.getInstance();
		rootView = inflater.inflate(R.layout.exchange_serena_fagment, null, false);

		consumeNumView = (TextView) rootView.findViewById(R.id.tv_consume_number);

		amountInput = (EditText) rootView.findViewById(R.id.et_change_sure_num);

		// Must be added before the user types, or consumeNumView would stay empty and doExchange
		// would report no amount.
		amountInput.addTextChangedListener(new ConsumeTextWatcher());

		sureAllView = (TextView) rootView.findViewById(R.id.tv_change_sure_all);
		exchangeableView = (TextView) rootView.findViewById(R.id.tv_change_sure);

		bindClicks();

		refreshView();

		contentView = rootView;
		return rootView;
	}

	/**
	 * Assigned in createContentView and checked for null in onDestroy.
	 */
	private FragmentActivity activity = null;

	@Override
	public void onDestroy() {
		// The keyboard is hidden only when an input method is active. This happens before the
		// observer is detached.
		if (activity != null && UiUtils.isInputMethodActive(activity)) {
			UiUtils.hideEditTextKeyboard(activity, amountInput);
		}
		ObserverManager.detach(ObserverType.OBSERVER_USERINFO, exchangeObserver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_change) {
			doExchange();
		} else if (id == R.id.tv_change_sure_all) {
			if (userInfo != null) {
				// Fills in the whole balance and puts the cursor at its end, then focuses the
				// field and opens the keyboard.
				amountInput.setText(userInfo.getShell());
				amountInput.setSelection(amountInput.getText().length());
				amountInput.setFocusable(true);
				amountInput.setFocusableInTouchMode(true);
				amountInput.requestFocus();
				amountInput.findFocus();
				UiUtils.showKeyboardDelayed(amountInput);
			}
		}
	}

	/**
	 * Each showPasswordDialog call replaces this field; the dialog's buttons dismiss whichever
	 * dialog it holds at that moment.
	 */
	Dialog passwordDialog = null;
	EditText passwordInput;

	public void showPasswordDialog(final String needGold) {
		passwordDialog = new Dialog(getActivity(), R.style.MCDialog);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View deleteDetailDialog = inflater.inflate(R.layout.input_password_dg, null);
		LinearLayout dialogView = (LinearLayout) deleteDetailDialog.findViewById(R.id.ll_dialog);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogView.getLayoutParams();
		// The dialog is 80% of the screen's short side wide, for example 1080 px gives 864.
		layoutParams.width = (int) (DeviceInfo.getScreenShortSide() * 0.8);
		dialogView.setLayoutParams(layoutParams);
		passwordInput = (EditText) deleteDetailDialog.findViewById(R.id.ev_ipt_pw);
		Button left = (Button) deleteDetailDialog.findViewById(R.id.left);
		left.setText("取消");
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passwordDialog != null) {
					passwordDialog.dismiss();
				}
			}
		});
		Button right = (Button) deleteDetailDialog.findViewById(R.id.right);
		right.setText("确定");
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank trimmed password only shows a toast. The dialog closes either way, so
				// the user must press the change button again.
				if (passwordInput != null && passwordInput.getText().toString().trim().length() > 0) {
					try {
						Modules.getLiveModule().exchangeDiamond(passwordInput.getText().toString().trim(),
								Integer.parseInt(needGold));
					} catch (NumberFormatException e) {
						// Not a valid integer amount; nothing is sent, as in the no-password path.
					}
				} else {
					ToastUtil2.showToast("请输入正确的密码");
				}
				if (passwordDialog != null) {
					passwordDialog.dismiss();
				}
			}
		});

		passwordDialog.setContentView(deleteDetailDialog);
		passwordDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Closes only when this fragment is on top, so a late result cannot close another page.
		if (FragmentControl.getInstance().getTopFragment() == this) {
			FragmentControl.getInstance().closeFragment();
		}

	}

}
