/*
 * Shows the user's shell balance and decides what the change button leads to. The observer is
 * attached for OBSERVER_USERINFO in onCreate and detached in onDestroy, and its callbacks update
 * the shell value on userInfo and the two flags. onToggleResult is the only callback that sets
 * userInfoLoaded, so until it succeeds a click only shows a wait toast. After that, onClick checks
 * the balance and the password status. It then either jumps to the exchange page or opens a dialog
 * whose confirm button jumps to the set-password page.
 */
package cn.zenrevik.show.ui.user.myinfo.diamondexchange;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.List;

public class ChangeSerenaFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private UserInfo2 userInfo;
	private TextView serenaNumView;
	private TextView sureNumView;
	private Button changeButton;

	/**
	 * Set by onToggleResult to its isok value and set to true by onCheckMessage. onClick reads it
	 * only when the status is "2".
	 */
	private boolean serenaVerified = false;
	/**
	 * Gates onClick. Only a successful onToggleResult sets it true, and createContentView resets
	 * it to false.
	 */
	private boolean userInfoLoaded = false;

	public ChangeSerenaFragment() {
	}

	public static ChangeSerenaFragment newInstance() {
		ChangeSerenaFragment fragment = new ChangeSerenaFragment();
		// userInfo is captured at construction. createContentView fetches it again if it is still
		// null.
		fragment.userInfo = Modules.getLiveModule().getRoomModule();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Callbacks can arrive at any point between this attach and the detach in onDestroy,
		// including before the views exist.
		ObserverManager.attach(ObserverType.OBSERVER_USERINFO, observer);
		themeEnabled = true;
		super.onCreate(savedInstanceState);
	}

	private void bindClicks() {
		rootView.findViewById(R.id.bt_change).setOnClickListener(this);
	}

	ActivityListenerAdapter observer = new ActivityListenerAdapter() {


		@Override
		public void onToggleResult(boolean result, boolean isok, int amount, String msg) {
			// On failure the flags stay as they were, so the button stays blocked and only msg is
			// shown.
			if (result) {
				// Overwrites the flag rather than only setting it, so a false isok clears an
				// earlier verification.
				serenaVerified = isok;
				if (userInfo != null) {
					// The amount is stored as its decimal string, for example 120 becomes "120",
					// which onClick later compares with "0".
					userInfo.setShell(String.valueOf(amount));
				}
				refreshSerenaNum();
				userInfoLoaded = true;
			} else {
				ToastUtil2.showToast(msg);
			}
		}

		@Override
		public void onCheckMessage(boolean result, boolean isOk, String msg) {
			// This callback can only set the flag to true, never clear it.
			if (result && isOk) {
				serenaVerified = true;
			}
		}

		@Override
		public void onFlagResult(boolean result, boolean isOK, int amount, String msg) {
			// A failed result is dropped silently, with no toast as onToggleResult gives.
			if (!result) {
				return;
			}
			if (isOK) {
				userInfo.setShell(String.valueOf(amount));
				refreshSerenaNum();

			}
		};

	};

	private void refreshSerenaNum() {
		// Callbacks that arrive before createContentView only update userInfo; the views pick up
		// the value when createContentView calls this method.
		if (userInfo == null || serenaNumView == null || sureNumView == null) {
			return;
		}
		String shell = userInfo.getShell();
		if (TextUtils.isEmpty(shell)) {
			shell = userInfo.getShell();
		}
		// Both views show the same string, and an empty shell leaves both blank.
		serenaNumView.setText(shell);
		sureNumView.setText(shell);
	}

	@Override
	protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
		View view = StateViews.createTitleBarView(inflater, parent, "星钻");
		KwTitleBar titleBar = (KwTitleBar) view.findViewById(R.id.ktb_header);
		titleBar.setCompleteText("记录").setRightPanelClickListener(new KwTitleBar.OnRightPanelClickListener() {
			@Override
			public void onRightPanelClick() {
				// The records page opens only when user info is present.
				if (userInfo != null) {
					JumpUtils.jumpToDiamondRecords();
				}
			}
		});
		return view;
	}

	@Override
	protected void onInitContent(Bundle bundle) {
		// The null model and list are ignored by createContentView, which builds the page only
		// from userInfo.
		View view = createContentView(getLayoutInflater(), null, null);
		setContentView(view);
	}

	public void refreshUserInfo() {
		Modules.getLiveModule().getNoticeModule();
	}

	@Override
	protected View createContentView(LayoutInflater inflater, Object model, List itemList) {
		rootView = inflater.inflate(R.layout.change_serena_fagment, null, false);
		rootView.setClickable(true);

		serenaNumView = (TextView) rootView.findViewById(R.id.tv_change_num);

		sureNumView = (TextView) rootView.findViewById(R.id.tv_change_sure_num);
		changeButton = (Button) rootView.findViewById(R.id.bt_change);
		bindClicks();

		refreshUserInfo();
		// Reset after each content build, so the change button stays blocked until
		// onToggleResult reports success.
		userInfoLoaded = false;
		// Falls back to the current value when newInstance got null.
		if (userInfo == null) {
			userInfo = Modules.getLiveModule().getRoomModule();
		}
		refreshSerenaNum();

		// Stores the view in the inherited contentView field as well as returning it.
		contentView = rootView;
		return rootView;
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
	public void onDestroy() {
		ObserverManager.detach(ObserverType.OBSERVER_USERINFO, observer);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Checks run in a fixed order: loaded, then balance, then status. For example, once loaded
		// with shell "5", status "2" and no verification, the click opens the password dialog.
		// Shell "0" gives the empty-balance toast, and a null userInfo does nothing.
		if (id == R.id.bt_change) {
			if (!userInfoLoaded) {
				ToastUtil2.showToast("在检测是否设置过密码,请稍后再试");
				return;
			}
			if (userInfo != null) {
				String shell = userInfo.getShell();
				// An exact string compare, so only the text "0" counts as no balance here.
				if ("0".equals(shell)) {
					ToastUtil2.showToast("你没有星钻可兑换");
				} else {
					String isSetPw = userInfo.getStatus();
					// Any status other than "2" goes straight to the exchange page without
					// checking serenaVerified.
					if ("2".equals(isSetPw)) {
						if (serenaVerified) {
							JumpUtils.jumpToExchangeSerena();
						} else {
							showPasswordDialog();
						}
					} else {
						JumpUtils.jumpToExchangeSerena();
					}
				}
			}
		} else if (id == R.id.tv_content_tip) {
			// The boolean result is not used; the call is made only for the alert it may show.
			checkLogin();
		}
	}

	private boolean checkLogin() {
		// When getRankModule reports false, the alert is shown and false is returned.
		if (!Modules.getLiveModule().getRankModule()) {
			AlertDialogs.closeRoomAlert();
			return false;
		}
		return true;
	}

	private void showPasswordDialog() {
		// The dialog is built on MainActivity's instance, not on this fragment's own activity.
		KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
		dialog.setTitleOnly("您未设置兑换密码哦！");
		dialog.setOkButton(R.string.kwjx_alert_confirm, recordClickListener);
		dialog.setCancelButton(R.string.kwjx_alert_cancel, null);
		dialog.show();
	}

	/**
	 * Used as the OK handler of the dialog built in showPasswordDialog.
	 */
	View.OnClickListener recordClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 1: set a new password (2 would be modify)
			JumpUtils.jumpToSetExchangePw(1);
		}
	};

}
