/*
 * Shows a full-screen popup with three single-row wheels, each backed by its own string array, and
 * reports the three picked strings together. The constructor stores the arrays, builds the views
 * and adapters in initView, then wires clicks in bindListeners. onClick routes every click:
 * confirm calls the listener with the item at each wheel's current index and then closes, while
 * cancel or a tap on the info area just closes.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.ui.show.applysinger.bank.WheelView;
import cn.zenrevik.show.ui.show.applysinger.bank.adapter.TextWheelAdapter;

public class BankSelectPopup extends PopupWindow implements View.OnClickListener {
	private Context context;
	private TextView okButton;
	private TextView cancelButton;
	private View infoView;// 信息父控件
	private TextWheelAdapter<String> adapterOne;
	private TextWheelAdapter<String> adapterTwo;
	private TextWheelAdapter<String> adapterThree;
	/**
	 * Optional; when it is null, confirm still closes the popup but reports nothing.
	 */
	private OnConfirmListener listener;
	private String title;
	private String[] items1;
	private String[] items2;
	private String[] items3;
	private WheelView wheelOne;
	private WheelView wheelTwo;
	private WheelView wheelThree;

	public interface OnConfirmListener {
		void onConfirm(View view, String leftContent, String middleContent, String rightContent);
	}

	public void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}
	public BankSelectPopup(Context context,String[] items1, String[] items2,String[] items3){
		super(context);
		this.context = context;
		this.items1 = items1;
		this.items2 = items2;
		this.items3 = items3;
		// initView must run before bindListeners, because it assigns the buttons and the info view
		// that bindListeners registers on.
		initView();
		bindListeners();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.page_bhw_rechargeable, null);
		setContentView(contentView);

		infoView = contentView.findViewById(R.id.rl_infobhw_view);
		wheelOne = (WheelView) contentView.findViewById(R.id.bank_select_wheel_one);
		// Each wheel shows one row at a time, and the row at its current index is what confirm
		// reports.
		wheelOne.setVisibleItems(1);
		wheelTwo = (WheelView) contentView.findViewById(R.id.bank_select_wheel_two);
		wheelTwo.setVisibleItems(1);
		wheelThree = (WheelView) contentView.findViewById(R.id.bank_select_wheel_three);
		wheelThree.setVisibleItems(1);
		okButton = (TextView) contentView.findViewById(R.id.tv_ok);
		cancelButton = (TextView) contentView.findViewById(R.id.tv_quxiao);

		// The adapters are built on the constructor's arrays, so each array position matches its
		// wheel position and onClick can look the text up by getCurrentItem().
		adapterOne = new TextWheelAdapter<String>(context, items1);
		adapterOne.setTextSize(16);
		adapterOne.setTextColor(context.getResources().getColor(R.color.kw_common_cl_black_2c));
		wheelOne.setViewAdapter(adapterOne);
		wheelOne.setCurrentItem(0);
		adapterTwo = new TextWheelAdapter<String>(context,items2);
		adapterTwo.setTextSize(16);
		adapterTwo.setTextColor(context.getResources().getColor(R.color.kw_common_cl_black_2c));
		wheelTwo.setViewAdapter(adapterTwo);
		wheelTwo.setCurrentItem(0);
		adapterThree = new TextWheelAdapter<String>(context,items3);
		adapterThree.setTextSize(16);
		adapterThree.setTextColor(context.getResources().getColor(R.color.kw_common_cl_black_2c));
		wheelThree.setViewAdapter(adapterThree);
		wheelThree.setCurrentItem(0);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// An empty BitmapDrawable draws nothing, so the window gets a background object without
		// any visible fill.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
	}

	@Override
	public void onClick(View v) {
		if (v == infoView) {
			this.dismiss();
		} else if (v == okButton) {
			if (listener != null) {
				// Each wheel's current index must fall inside its array; with items1 = {"A","B"}
				// and wheelOne at index 1, the left value passed is "B".
				listener.onConfirm(v, items1[wheelOne.getCurrentItem()],items2[wheelTwo.getCurrentItem()],items3[wheelThree.getCurrentItem()]);
			}
			this.dismiss();
		} else if (v == cancelButton) {
			this.dismiss();
		}
	}

	private void bindListeners() {
		this.okButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.infoView.setOnClickListener(this);
	}
}
