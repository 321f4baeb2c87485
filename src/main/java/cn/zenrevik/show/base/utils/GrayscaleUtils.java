/*
 * Turns images gray with a color filter built from a ColorMatrix whose saturation is set to zero,
 * applied either to an ImageView or to a Drawable.
 */
package cn.zenrevik.show.base.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GrayscaleUtils {
	/**
	 * Precondition: imageView must be non-null, because unlike the Drawable overload this one has
	 * no null check.
	 */
	public static void toGrayscale(ImageView imageView) {
		ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        imageView.setColorFilter(f);
	}

	/**
	 * A null drawable is ignored; otherwise the filter is applied to that drawable only.
	 */
	public static void toGrayscale(Drawable imageView) {
		if(imageView == null)
			return;
		ColorMatrix cm = new ColorMatrix();  
        cm.setSaturation(0);  
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);  
        imageView.setColorFilter(f);
	}

	public static void toGrayscaleImage(ImageView imageView) {
		toGrayscale(imageView);
	}
}
