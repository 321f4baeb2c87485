// Stand-in for the image preview library (com.previewlibrary, not served): the zoomable picture view (drawn as a plain ImageView here).
package com.previewlibrary.wight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SmoothImageView extends AppCompatImageView {
    private Rect mThumbRect;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbRect(Rect thumbRect) {
        // The rectangle is only kept here, while the library's SmoothImageView animates the
        // picture in from it and back out to it.
        mThumbRect = thumbRect;
    }

    public Rect getThumbRect() {
        return mThumbRect;
    }
}
