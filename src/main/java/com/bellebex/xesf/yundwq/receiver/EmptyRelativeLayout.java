/*
 * A RelativeLayout subclass whose only constructor, protected, passes a null Context to the parent
 * constructor.
 */
package com.bellebex.xesf.yundwq.receiver;

import android.widget.RelativeLayout;

public class EmptyRelativeLayout extends RelativeLayout {

    protected EmptyRelativeLayout() {
        super(null);
    }
}
