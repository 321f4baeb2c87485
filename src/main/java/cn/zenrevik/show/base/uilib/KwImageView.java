/*
 * Extends ImageView so its picture can be given as a drawable resource name instead of an id,
 * either through the bkimage and statusimage XML attributes or later through setBkImage and
 * setStatusImage. A status name is expanded with the _n, _p, _d and _s suffixes, and each result
 * is resolved with getIdentifier. setStatusID then builds a StateListDrawable from the found
 * drawables, which follows pressed, selected, enabled and disabled state. Separately, onDraw calls
 * an optional listener once, on the first draw.
 */
package cn.zenrevik.show.base.uilib;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.live.activities.MainActivity;

public class KwImageView extends ImageView {

	/** 状态图片的各种后缀 */
	final static String KEYNORMAL = "_n";
	final static String KEYPRESSED = "_p";
	final static String KEYDISABLE = "_d";
	final static String KEYSELECTED = "_s";

	private String statusName = null;

	public KwImageView(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0 so XML-inflated views read the custom attributes; the
		// one-argument constructor below never reads them.
		this(context, attrs, 0);
	}

	public KwImageView(Context context) {
		super(context);
	}

	public KwImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KwImageView, defStyle, 0);
		// This is a local variable, so the statusName field stays null and getStatusImage returns
		// null until setStatusImage is called.
		String statusName = ta.getString(R.styleable.KwImageView_statusimage);
		String bkName = ta.getString(R.styleable.KwImageView_bkimage);
		ta.recycle();
		Resources res = context.getResources();
		if (res != null) {
			// bkimage wins when both attributes are set; statusimage is only used when bkimage is
			// empty.
			if (!TextUtils.isEmpty(bkName)) {
				// getIdentifier returns 0 for an unknown name, and then the view keeps whatever
				// drawable the ImageView constructor already set from the standard attributes.
				int id = res.getIdentifier(bkName, "drawable", context.getPackageName());
				Drawable d = null;
				if (id != 0) {
					try {
						d = getResources().getDrawable(id);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				if (d != null) {
					super.setImageDrawable(d);
				}
			} else if (!TextUtils.isEmpty(statusName)) {
				String sNormal = statusName + KEYNORMAL;
				String sPressed = statusName + KEYPRESSED;
				String sDisable = statusName + KEYDISABLE;
				String sSelected = statusName + KEYSELECTED;
				int[] status = new int[4];

				status[0] = res.getIdentifier(sNormal, "drawable", context.getPackageName());
				status[1] = res.getIdentifier(sPressed, "drawable", context.getPackageName());
				status[2] = res.getIdentifier(sDisable, "drawable", context.getPackageName());
				status[3] = res.getIdentifier(sSelected, "drawable", context.getPackageName());

				try {
					super.setImageDrawable(setStatusID(status));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setBkImage(String bkName) {
		if (!TextUtils.isEmpty(bkName)) {
			// The name is resolved against the package of MainActivity.getInstance(), but the
			// drawable is loaded through the view's own resources. An empty or unknown name, or a
			// null instance, leaves the current drawable unchanged.
			Context context = MainActivity.getInstance();
			if (context != null) {
				Resources res = context.getResources();
				if (res != null) {
					int id = res.getIdentifier(bkName, "drawable", context.getPackageName());
					Drawable d = null;
					if (id != 0) {
						try {
							d = getResources().getDrawable(id);
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
					if (d != null) {
						super.setImageDrawable(d);
					}
				}
			}
		}
	}
	
	/**
	 * 取得statusimage的属性
	 * 
	 * @return 属性 取不到时为NULL
	 */
	public String getStatusImage() {
		return statusName;
	}

	/**
	 * 设置statusimage的属性
	 * 
	 * @param name
	 * @param context
	 */
	public void setStatusImage(String name, Context context) {
		ErrorReporter.check(!TextUtils.isEmpty(name));
		ErrorReporter.check(context != null);
		// Stored before any lookup, so getStatusImage reports the name even when none of the
		// suffixed drawables exist.
		statusName = name;

		String sNormal = statusName + KEYNORMAL;
		String sPressed = statusName + KEYPRESSED;
		String sDisable = statusName + KEYDISABLE;
		String sSelected = statusName + KEYSELECTED;
		int[] status = new int[4];

		Resources res = null;
		if (context == null)
			return;
		else
			res = context.getResources();

		if (res == null)
			return;

		// A suffix with no matching resource yields id 0, which setStatusID turns into a null
		// drawable for that state.
		status[0] = res.getIdentifier(sNormal, "drawable", context.getPackageName());
		status[1] = res.getIdentifier(sPressed, "drawable", context.getPackageName());
		status[2] = res.getIdentifier(sDisable, "drawable", context.getPackageName());
		status[3] = res.getIdentifier(sSelected, "drawable", context.getPackageName());

		try {
			super.setImageDrawable(setStatusID(status));
		} catch (Throwable e) {
			ErrorReporter.check(false, e);
		}
	}

	/**
	 * 解析statusimage的属性到状态数组
	 * 
	 * @param idList
	 * @return 状态图片，数组过短时为NULL
	 */
	private StateListDrawable setStatusID(int[] idList) {
		if (idList.length < 3)
			return null;
		// StateListDrawable uses the first entry whose state set matches, so the order below
		// matters: pressed combinations first, then selected, then enabled, and the empty set
		// last. For example, an enabled, selected, unpressed view skips the pressed sets, which
		// all need pressed, and stops at SELECTED_STATE_SET, showing the _s image.
		StateListDrawable sd = new StateListDrawable();
		Drawable pNormal = idList[0] == 0 ? null : getResources().getDrawable(idList[0]);
		Drawable pPressed = idList[1] == 0 ? null : getResources().getDrawable(idList[1]);
		Drawable pDisable = idList[2] == 0 ? null : getResources().getDrawable(idList[2]);
		Drawable pSelected = idList[3] == 0 ? null : getResources().getDrawable(idList[3]);

		sd.addState(View.PRESSED_FOCUSED_STATE_SET, pPressed);
		sd.addState(View.PRESSED_ENABLED_STATE_SET, pPressed);
		sd.addState(View.PRESSED_FOCUSED_WINDOW_FOCUSED_STATE_SET, pPressed);

		sd.addState(View.PRESSED_FOCUSED_SELECTED_STATE_SET, pPressed);
		
		if (pSelected != null) {
			sd.addState(View.SELECTED_STATE_SET, pSelected);  
		}   
		
		// Reached by an enabled view that is neither pressed nor selected.
		sd.addState(View.ENABLED_STATE_SET, pNormal);
		
		if (pDisable != null) {
			// EMPTY_STATE_SET matches any state, so it must stay the last entry; it is what a
			// disabled view falls through to.
			sd.addState(View.EMPTY_STATE_SET, pDisable);
		}

		return sd;
	}

	public interface OnFirstDrawListener {
		void onFirstDraw();
	}

	private boolean firstDraw = true;
	private OnFirstDrawListener firstDrawListener;

	public void setFirstDrawListener(OnFirstDrawListener firstDrawListener) {
		this.firstDrawListener = firstDrawListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The flag is cleared before the listener is called, so the listener fires once per view
		// even if it causes another draw. A listener set after the first draw is never called.
		if (firstDraw) {
			firstDraw = false;
			if (firstDrawListener != null) {
				firstDrawListener.onFirstDraw();
			}
		}
	}
}
