/*
 * Clickable span that forwards each click to an optional listener, passing itself. With no
 * listener set, clicks do nothing.
 */
package cn.zenrevik.jx.chat.widget.span;

import android.text.style.ClickableSpan;
import android.view.View;

public class ShareSpan extends ClickableSpan {

	OnSpanClick clickListener;

	public ShareSpan() {
	}

	@Override
	public void onClick(View widget) {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}

	public void setSpanClick(OnSpanClick listener) {
		this.clickListener = listener;
	}

	/**
	 * 自定义点击事件
	 * 
	 */
	public interface OnSpanClick {
		/**
		 * 点击事件
		 */
		void onClick(ShareSpan ShareSpan);
	}

}
