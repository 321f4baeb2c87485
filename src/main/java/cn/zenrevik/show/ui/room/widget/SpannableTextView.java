/*
 * Makes ClickableSpan links in the text respond to touch through a shared LinkMovementMethod
 * subclass. That method finds the span under the touch point, highlights it on ACTION_DOWN, clicks
 * it on ACTION_UP and sets the view's linkClicked flag. onTouchEvent then reports the touch as
 * handled only when a link was hit, so touches elsewhere pass on to the parent.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView where links spans are clickable
 */
public class SpannableTextView extends TextView {

	public SpannableTextView(Context context) {
		super(context);
		initMovementMethod();
	}

	public SpannableTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initMovementMethod();
	}

	public SpannableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMovementMethod();
	}

	private void initMovementMethod() {
		this.setMovementMethod(SpanTouchMovementMethod.getInstance());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// linkClicked is reset for each event and set by the movement method inside
		// super.onTouchEvent, so this order matters; with consumeTouchEvent false, the normal
		// TextView result is returned instead.
		linkClicked = false;
		boolean handled = super.onTouchEvent(event);
		return consumeTouchEvent ? linkClicked : handled;
	}

	boolean linkClicked;
	boolean consumeTouchEvent = true;

	public static class SpanTouchMovementMethod extends LinkMovementMethod {

		static SpanTouchMovementMethod instance;

		public static SpanTouchMovementMethod getInstance() {
			if (instance == null) {
				instance = new SpanTouchMovementMethod();
			}
			return instance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {
			// Turns the touch point into a text offset: subtract the total padding, add the scroll
			// offset, then find the line and the horizontal offset in the layout.
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				ClickableSpan[] link = buffer.getSpans(off, off,
						ClickableSpan.class);

				if (link.length != 0) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// When several spans cover the offset, only the first one found is used.
						link[0].onClick(widget);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Selection.setSelection(buffer,
								buffer.getSpanStart(link[0]),
								buffer.getSpanEnd(link[0]));
					}
					if (widget instanceof SpannableTextView) {
						((SpannableTextView) widget).linkClicked = true;
					}
					return true;
				} else {
					Selection.removeSelection(buffer);
					Touch.onTouchEvent(widget, buffer, event);
					return false;
				}
			}
			return Touch.onTouchEvent(widget, buffer, event);
		}
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}
}
