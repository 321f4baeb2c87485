/*
 * A Scroller that runs every scroll for its own stored duration, 1500 ms unless setDuration
 * changes it, so callers cannot pick the length of the animation.
 */
package cn.zenrevik.show.ui.view.common;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

	private int duration = 1500;

	public FixedDurationScroller(Context context) {
		super(context);
	}

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
    
    
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is dropped in favor of the field.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getScrollDuration() {
		return duration;
	}

}
