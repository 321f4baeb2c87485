/*
 * Drives a 60-second resend countdown on one TextView through a Handler that re-posts a single
 * message each second. start sets the count to 60 and posts the first tick. Each tick disables the
 * view, shows the remaining seconds and schedules the next tick. When the count reaches zero, the
 * view is re-enabled and the count is restored to 60. stop and reset cancel pending ticks, and
 * resume restarts ticking from the saved count.
 */
package cn.zenrevik.show.ui.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.live.activities.MainActivity;

public class CountdownButtonHelper {

	private TextView textView;
	/**
	 * Created lazily on the first getInstance call, and the handler field is then bound to the
	 * Looper of that calling thread.
	 */
	private static CountdownButtonHelper instance;
	private static final int MSG_COUNTDOWN = 1;

	/** 剩余秒数 */
	private int remainingSeconds;

	/** 获取实例 */
	public static CountdownButtonHelper getInstance() {
		if (instance == null) {
			instance = new CountdownButtonHelper();
		}
		return instance;
	}

	public void reset() {
		if (handler != null) {
			textView = null;
			handler.removeMessages(MSG_COUNTDOWN);
		}
	}

	public void resetButton(TextView textView) {
		textView.setText("重新发送");
		textView.setTextColor(MainActivity.getInstance().getResources()
				.getColor(R.color.kw_black));
		textView.setClickable(true);
		textView.setEnabled(true);
	}

	public void disableButton(TextView textView) {
		textView.setTextColor(MainActivity.getInstance().getResources()
				.getColor(R.color.kw_common_cl_black_1));
		textView.setClickable(false);
		textView.setEnabled(false);
	}

	/** 启动倒计时 */
	public void start(TextView textView) {
		if (textView == null) {
			return;
		}
		this.textView = textView;
		remainingSeconds = 60;
		handler.sendEmptyMessage(MSG_COUNTDOWN);
	}

	public void resume(TextView textView) {
		// A count of 60 means no countdown has ticked yet or the last one finished, so there is
		// nothing to resume.
		if (textView == null || remainingSeconds == 60) {
			return;
		}
		this.textView = textView;
		if (handler != null) {
			handler.sendEmptyMessage(MSG_COUNTDOWN);
		}
	}

	/** 停止倒计时 */
	public void stop(TextView textView) {
		if (textView == null) {
			return;
		}
		this.textView = textView;
		if (handler != null) {
			handler.removeMessages(MSG_COUNTDOWN);
		}
	}

	

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_COUNTDOWN) {
				try {
					if (remainingSeconds > 0) {
						disableButton(textView);
						String second = MainActivity
								.getInstance()
								.getResources()
								.getString(
										R.string.kwjx_btn_update_notice,
										remainingSeconds);
						textView.setText("(" + second + ")" + "重新获取");
						remainingSeconds--;
						handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
					}

					// Checked after the decrement, so when the count goes from 1 to 0 the view is
					// reset in the same pass and the tick just scheduled is removed.
					if (remainingSeconds == 0) {
						resetButton(textView);
						handler.removeMessages(MSG_COUNTDOWN);
						remainingSeconds = 60;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

}
