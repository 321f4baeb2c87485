/*
 * Shows plain text wrapped by hand: once the view has an exact size, onMeasure swaps the text for
 * a copy with a newline wherever the next character would overflow the width inside the padding.
 * Touches go through the shared ClickableLinkMovement, which fires or selects the clickable span
 * under the finger and sets spanClicked. onTouchEvent then claims the touch only when that flag is
 * set, so touches off a link are left unclaimed.
 */
package cn.zenrevik.jx.base.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class AutoSplitTextView extends TextView {
	private boolean autoSplit = true;
	/**
	 * Cleared at the start of each onTouchEvent and set by ClickableLinkMovement when the touch
	 * hit a span.
	 */
	boolean spanClicked;

	boolean consumeTouch = true;

	public AutoSplitTextView(Context context) {
		super(context);
		init(context);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Breaks can fall inside words: with width 100 and every char 30 wide, "abcd" becomes
	 * "abc\nd". Carriage returns are dropped, and lines that already fit are copied whole.
	 */
	private String splitText(TextView tv) {
		String content = tv.getText().toString();
		Paint textPaint = tv.getPaint();
		float width = tv.getWidth() - tv.getPaddingLeft()
				- tv.getPaddingRight();
		String[] tempStrArr = content.replaceAll("\r", "").split("\n");
		StringBuilder sbNewStrList = new StringBuilder();
		for (String text : tempStrArr) {
			if (textPaint.measureText(text) > width) {
				float sum = 0;
				for (int index = 0; index != text.length(); index++) {
					char c = text.charAt(index);
					float charWidth = textPaint.measureText(String.valueOf(c));
					sum += charWidth;
					if (sum <= width || sum == charWidth) {
						sbNewStrList.append(c);
					} else {
						sbNewStrList.append("\n");
						// Steps back so the overflowing character is measured again at the start
						// of the new line; a char at the start of a line is always kept, even if
						// it is wider than the whole width.
						index--;
						sum = 0;
					}
				}
			} else {
				sbNewStrList.append(text);
			}
			sbNewStrList.append("\n");
		}
		// 原文本不以换行结尾时，去掉末尾多加的换行符
		if (!content.endsWith("\n")) {
			sbNewStrList.deleteCharAt(sbNewStrList.length() - 1);
		}
		return sbNewStrList.toString();
	}

	private void init(Context context) {
		// Zero is a fully transparent color, so the span selection made on ACTION_DOWN is not
		// drawn.
		setHighlightColor(0);  
		this.setMovementMethod(ClickableLinkMovement.getInstance());
	}

	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getWidth and getHeight are zero before the first layout, so nothing is rewritten until
		// the view has been laid out once.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				&& MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				&& getWidth() > 0 && getHeight() > 0) {

			CharSequence current = getText();
			// splitText reads toString and setText gets a plain String, which would drop the
			// spans, so text with a ClickableSpan is left alone.
			if (autoSplit && !(current instanceof Spanned && ((Spanned) current)
					.getSpans(0, current.length(), ClickableSpan.class).length > 0)) {
				String text = splitText(this);
				if (!TextUtils.isEmpty(text))
					setText(text);
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public static class ClickableLinkMovement extends LinkMovementMethod {
		/**
		 * Created lazily on first use and shared by every view that calls getInstance.
		 */
		static ClickableLinkMovement instance;

		public static ClickableLinkMovement getInstance() {
			if (instance == null) {
				instance = new ClickableLinkMovement();
			}
			return instance;
		}

		private boolean enabled = true;

		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {

			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Padding is removed and scroll added so that the line and offset found below
				// match the text under the finger.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = 0;
				try {
					off = layout.getOffsetForHorizontal(line, x);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (off != 0) {
					ClickableSpan[] link = buffer.getSpans(off, off,
							ClickableSpan.class);

					if (link.length != 0) {
						if (action == MotionEvent.ACTION_UP) {
							link[0].onClick(widget);
						} else if (action == MotionEvent.ACTION_DOWN) {
							// Press selects the span's range and release runs its onClick; either
							// way the touch is claimed.
							Selection.setSelection(buffer,
									buffer.getSpanStart(link[0]),
									buffer.getSpanEnd(link[0]));
						}
						if (widget instanceof AutoSplitTextView) {
							((AutoSplitTextView) widget).spanClicked = true;
						}
						return true;
					} else {
						// Off a span, the selection is cleared and Touch still sees the event, yet
						// false is returned.
						Selection.removeSelection(buffer);
						Touch.onTouchEvent(widget, buffer, event);
						return false;
					}
				}
				return false;
			}
			return Touch.onTouchEvent(widget, buffer, event);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.spanClicked = false;
		boolean result = super.onTouchEvent(event);
		if (consumeTouch) {
			result = spanClicked;
		}
		return result;
	}

	public void setAutoSplitEnabled(boolean enabled) {
		this.autoSplit = enabled;
	}

}
