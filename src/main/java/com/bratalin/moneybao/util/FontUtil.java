/*
 * Applies the numTextBold.ttf typeface from assets to a TextView, creating a new Typeface on each
 * call.
 */
package com.bratalin.moneybao.util;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtil {
    public static void setFontTypeFace(TextView tv_num) {
        Typeface typeface = Typeface.createFromAsset(tv_num.getContext().getAssets(), "numTextBold.ttf");
        tv_num.setTypeface(typeface);
    }
}
