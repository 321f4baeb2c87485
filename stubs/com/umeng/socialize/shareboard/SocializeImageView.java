// Stand-in for the UMeng share SDK (com.umeng.socialize, not served): the platform icon of the share board.
package com.umeng.socialize.shareboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SocializeImageView extends AppCompatImageView {
    public SocializeImageView(Context context) {
        super(context);
    }

    public SocializeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
