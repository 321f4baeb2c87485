/*
 * Full-screen popup with a single wheel over a string array that reports the chosen string and its
 * index when confirmed. The constructor builds the views and adapter in initView, then attaches
 * the confirm and cancel handlers in bindListeners, which needs the buttons already found. Both
 * buttons close the popup afterwards.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.ui.show.applysinger.bank.WheelView;
import cn.zenrevik.show.ui.show.applysinger.bank.adapter.TextWheelAdapter;

public class SingleWheelPopup extends PopupWindow {
	private Context context;
	private TextView okButton;
	private TextView cancelButton;
	private TextWheelAdapter<String> adapter;
	private OnSelectListener listener;
	private String[] items;
	private WheelView wheel;
	private String selectedValue;

	public interface OnSelectListener {
		void onSelected(View view, String value, int index);
	}

	public void setListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public SingleWheelPopup(Context context, String[] items) {
		super(context);
		this.context = context;
		this.items = items;
		// Adjust-resize makes the window resize to make room for the soft keyboard.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initView();
		bindListeners();
		initData();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.page_bank_rechargeable, null);
		setContentView(contentView);
		wheel = (WheelView) contentView.findViewById(R.id.bank_select_wheel_view);
		wheel.setVisibleItems(1);
		okButton = (TextView) contentView.findViewById(R.id.tv_ok);
		cancelButton = (TextView) contentView.findViewById(R.id.tv_quxiao);
		adapter = new TextWheelAdapter<String>(context, items);
		adapter.setTextSize(16);
		adapter.setTextColor(context.getResources().getColor(R.color.kw_common_cl_black_2c));
		wheel.setViewAdapter(adapter);
		// The wheel starts on the first entry, so confirming without scrolling reports items[0]
		// and index 0.
		wheel.setCurrentItem(0);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
	}

	private void bindListeners() {
		this.okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// selectedValue is updated only when a listener is set; the index passed is
					// the wheel's current item, which matches the position in items because the
					// adapter reads that array directly.
					selectedValue = items[wheel.getCurrentItem()];
					listener.onSelected(v, selectedValue,wheel.getCurrentItem());
				}
				// The popup closes whether or not a listener received the value.
				SingleWheelPopup.this.dismiss();
			}
		});
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SingleWheelPopup.this.dismiss();
			}
		});
	}

	private void initData() {
	}
}
