/*
 * A bottom-sheet dialog with four choices, each sent to the listener as a flag 1 through 4. Any
 * tap on a choice or on the surrounding dlg_view closes the dialog. A tap on dlg_view closes it
 * with no choice sent. show is overridden to stretch the window across the bottom and to apply the
 * slide animation before it appears.
 */
package cn.zenrevik.show.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.zenrevik.lib.R;

public class BankDialog extends Dialog implements View.OnClickListener {

	private Context context;

	private View dialogView;

	private View btnStart;
	private View btnRich;
	private View btnOrderSong;
	private View btnWeekStart;

	private OnBankSelectListener listener;

	public interface OnBankSelectListener {
		void onSelect(int flag);
	}

	public BankDialog(Context context, OnBankSelectListener listener) {
		// The listener must be non-null, since onClick calls it with no check.
		super(context, R.style.AlertDialogBottom);
		this.context = context;
		this.listener = listener;
		this.setCanceledOnTouchOutside(true);

		// The content must be set before findViews, or the lookups find nothing.
		this.setContentView(R.layout.popup_window_bank);

		this.findViews();
		this.bindClicks();
	}

	/*
	 * 监听点击事件
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_bank_start) {
			this.listener.onSelect(1);
		} else if (i == R.id.btn_bank_rich) {
			this.listener.onSelect(2);
		} else if (i == R.id.btn_bank_order_song) {
			this.listener.onSelect(3);
		} else if (i == R.id.btn_bank_week_start) {
			this.listener.onSelect(4);
		}
		// Every click dismisses the dialog, including a click on dlg_view, which sends no flag.
		this.dismiss();
	}

	/**
	 * Must run before bindClicks, which dereferences these fields.
	 */
	public void findViews() {
		this.btnStart = this.findViewById(R.id.btn_bank_start);
		this.btnRich = this.findViewById(R.id.btn_bank_rich);
		this.btnOrderSong = this.findViewById(R.id.btn_bank_order_song);
		this.btnWeekStart = this.findViewById(R.id.btn_bank_week_start);

		this.dialogView = this.findViewById(R.id.dlg_view);
	}

	public void bindClicks() {
		this.btnStart.setOnClickListener(this);
		this.btnRich.setOnClickListener(this);
		this.btnOrderSong.setOnClickListener(this);
		this.btnWeekStart.setOnClickListener(this);
		this.dialogView.setOnClickListener(this);
	}

	@Override
	public void show() {
		this.showWithStyle();
	}

	private void showWithStyle() {
		Window mWindow = this.getWindow();
		WindowManager.LayoutParams mParams = mWindow.getAttributes();

		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mParams.gravity = Gravity.BOTTOM;

		// dlg_view's parent must be a FrameLayout, or this cast throws.
		FrameLayout.LayoutParams maskParams = (android.widget.FrameLayout.LayoutParams) dialogView.getLayoutParams();
		maskParams.setMargins(0, 0, 0, 0);
		dialogView.requestLayout();

		mWindow.setWindowAnimations(R.style.PopupAnimation);

		// Pushes the changed width, height and gravity to the window before super.show displays
		// it.
		this.onWindowAttributesChanged(mParams);

		super.show();
	}
}
