/*
 * Sets a new exchange password or, when payPwType is 2, changes an existing one, which needs the
 * old password as well. newInstance records the type. That type chooses the title, whether the
 * old-password field is shown, and the arguments submitPassword sends. submitPassword validates
 * the fields, calls setExchangePassword and shows the loading view. pwObserver, attached in
 * onCreate and detached in onDestroy, hides the loading view and then closes the page on success
 * or shows a toast on failure.
 */
package cn.zenrevik.show.ui.user.myinfo.diamondexchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.utils.UiUtils;

import java.util.List;

public class SetExchangePwFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private UserInfo2 userInfo;
	private EditText newPwInput;
	private EditText confirmPwInput;
	private EditText oldPwInput;
	private Button submitButton;
	private ProgressBar loadingBar;
	/**
	 * The value 2 means change an existing password; any other value is treated as setting a new
	 * one.
	 */
	private int payPwType;

	public SetExchangePwFragment() {

	}

	public int getPayPwType() {
		return  payPwType;
	}

	public void setPayPwType(int payPwType) {
		this.payPwType = payPwType;
	}

	public static SetExchangePwFragment newInstance(int payPwType) {
		SetExchangePwFragment fragment = new SetExchangePwFragment();
		UserInfo2 userModule = Modules.getLiveModule().getRoomModule();
		fragment.userInfo = userModule;
		fragment.payPwType = payPwType;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ObserverManager.attach(ObserverType.OBSERVER_USERINFO, pwObserver);
		themeEnabled = true;
		super.onCreate(savedInstanceState);
	}

	private void bindClicks() {
		submitButton.setOnClickListener(this);
	}

	ActivityListenerAdapter pwObserver = new ActivityListenerAdapter() {

		@Override
		public void onCheckMessage(boolean result, boolean isOk, String msg) {
			// The loading view is hidden on every outcome, including a failed request.
			loadingView.setVisibility(View.GONE);
			if (!result) {
				ToastUtil2.showToast("设置失败");
				return;
			}
			if (isOk) {
				ToastUtil2.showToast("设置成功");
				onBackPressed();
			} else {
				// On a refused request msg is treated as a result code and turned into text by
				// toErrorText.
				ToastUtil2.showToast(toErrorText(msg));
			}
		};
	};

	@Override
	protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
		View view = StateViews.createTitleBarView(inflater, parent,
				payPwType == 2 ? "修改兑换提现密码" : "设置兑换提现密码");
		KwTitleBar titleBar = (KwTitleBar) view.findViewById(R.id.ktb_header);
		// Back goes through onBackPressed, so the keyboard is also hidden.
		titleBar.setBackClickListener(new KwTitleBar.OnBackClickListener() {
			@Override
			public void onBackClick() {
				onBackPressed();
			}
		});
		return view;
	}

	@Override
	protected void onInitContent(Bundle bundle) {
		View view = createContentView(getLayoutInflater(), null, null);
		setContentView(view);
	}

	public void submitPassword() {
		// Blank new or confirm fields stop the submit before the old-password check.
		if (newPwInput.getText().toString().trim().isEmpty()
				|| confirmPwInput.getText().toString().trim().isEmpty()) {
			ToastUtil2.showToast("你输入的密码或者重复密码不能空");
			return;
		}
		// The old password is required only when changing a password.
		if (payPwType == 2) {
			if (oldPwInput.getText().toString().trim().isEmpty()) {
				ToastUtil2.showToast("你旧密码不能空");
				return;
			}
		}
		// Repeats the blank check but mainly compares the trimmed values, so "abc" and "abd" give
		// the mismatch toast.
		if (newPwInput.getText().toString().trim().isEmpty()
				|| confirmPwInput.getText().toString().trim().isEmpty()
				|| !(confirmPwInput.getText().toString().trim()
				.equals(newPwInput.getText().toString().trim()))) {
			ToastUtil2.showToast("两次密码输入不一致，请重新输入");
			return;
		}

		if (payPwType == 2) {
			// When changing, the old password goes first and the new one last; when setting, the
			// new password goes first and the last argument is empty.
			Modules.getLiveModule().setExchangePassword(oldPwInput.getText()
					.toString().trim(), payPwType, confirmPwInput
					.getText().toString().trim());
		} else {
			Modules.getLiveModule().setExchangePassword(confirmPwInput
					.getText().toString().trim(), payPwType, "");
		}
		// Hidden again by onCheckMessage whatever the result.
		loadingView.setVisibility(View.VISIBLE);

	}

	@Override
	protected View createContentView(LayoutInflater inflater, Object model, List itemList) {
		rootView = inflater.inflate(R.layout.set_exchange_pw_fagment, null, false);
		rootView.setClickable(true);

		newPwInput = (EditText) rootView.findViewById(R.id.tv_change_pw_one);

		confirmPwInput = (EditText) rootView.findViewById(R.id.tv_change_pw_two);

		oldPwInput = (EditText) rootView.findViewById(R.id.tv_change_pw_old);

		submitButton = (Button) rootView.findViewById(R.id.bt_change);
		loadingView = rootView.findViewById(R.id.myinfo_loading_content);
		// The progress bar is configured only when the layout has the loading container.
		if (loadingView != null) {
			loadingBar = (ProgressBar) rootView.findViewById(R.id.player_loading);
			loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.kwjx_loading));
			loadingBar.setIndeterminate(true);
		}
		bindClicks();

		// Must run after oldPwInput is found, because it sets that field's visibility.
		refreshOldPwVisibility();

		contentView = rootView;
		return rootView;
	}

	@Override
	public void onPageStart() {
		super.onPageStart();
	}

	public void refreshOldPwVisibility() {
		if (payPwType == 2) {
			oldPwInput.setVisibility(View.VISIBLE);
		} else {
			oldPwInput.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		ObserverManager.detach(ObserverType.OBSERVER_USERINFO, pwObserver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// A click is ignored when userInfo is null.
		if (v.getId() == R.id.bt_change && userInfo != null) {
			submitPassword();
		}
	}

	/**
	 * Assigned in createContentView. submitPassword shows it, and onCheckMessage hides it.
	 */
	View loadingView = null;

	/**
	 * Maps a result code to a message. "300" and "302" give the same text, and null or unknown
	 * codes fall through to the generic failure text.
	 */
	public String toErrorText(String code) {
		if ("300".equals(code)) {
			return "用户不存在";
		} else if ("302".equals(code)) {
			return "用户不存在";
		} else if ("304".equals(code)) {
			return "更新失败";
		} else if ("303".equals(code)) {
			return "旧密码错误，找回密码，请联系彩虹客服QQ：123456789";
		} else if ("200".equals(code)) {
			return "设置成功";
		} else {
			return "设置失败";
		}
	}

	@Override
	public void onBackPressed() {
		// Closes only when this fragment is on top, but the keyboard for newPwInput is hidden in
		// either case.
		if (FragmentControl.getInstance().getTopFragment() == this) {
			FragmentControl.getInstance().closeFragment();
		}
		if (null != newPwInput) {
			UiUtils.hideEditTextKeyboard(getActivity(), newPwInput);
		}
	}

}
