/*
 * Supplies heart bitmaps decoded from drawable resources at a reduced sample size close to
 * configured dimensions. It keeps them in static caches, so later calls reuse the same Bitmap. It
 * also holds a randomly chosen color index that callers set with chooseRandomIndex and read back
 * with getSelectedIndex. All of this state is static and shared by every caller.
 */
package cn.zenrevik.show.ui.chat.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ErrorReporter;

import java.util.Random;

public class HeartBitmaps {
	private static final int[] HEART_RES_IDS = {
		R.drawable.kwjx_heart_blue, 
		R.drawable.kwjx_heart_green, 
		R.drawable.kwjx_heart_red,
		R.drawable.kwjx_heart_pink,
		R.drawable.kwjx_heart_purple};
	private static int selectedIndex;
	private static SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();
	private static Bitmap smallBitmap;

	public static void chooseRandomIndex() {
		selectedIndex = pickRandomIndex();
	}
	
	public static int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * An index outside the array returns the first resource id instead of throwing.
	 */
	public static int getHeartResource(int index) {
		ErrorReporter.require(index >= 0 && index < HEART_RES_IDS.length);
		if (index >= 0 && index < HEART_RES_IDS.length) {
			return HEART_RES_IDS[index];
		}
		return HEART_RES_IDS[0];
	}

	private static int pickRandomIndex() {
		Random random = new Random();
		return random.nextInt(HEART_RES_IDS.length);
	}
	
	public static Bitmap loadHeart(Context ctx, int index) {
		Bitmap bitmap = bitmapCache.get(index);
		if (bitmap == null) {

			int reqWidth = ctx.getResources().getDimensionPixelOffset(
					R.dimen.heart_width);
			int reqHeight = ctx.getResources().getDimensionPixelOffset(
					R.dimen.heart_height);
			bitmap = decodeScaled(ctx, index, reqWidth, reqHeight);
			bitmapCache.put(index, bitmap);
		}
		return bitmap;
	}
	
	/**
	 * Shares bitmapCache and its keys with loadHeart, so an index already cached by either method
	 * is returned as is, without decoding at these dimensions.
	 */
	public static Bitmap loadYumao(Context ctx, int index) {
		Bitmap bitmap = bitmapCache.get(index);
		if (bitmap == null) {
			int reqWidth = ctx.getResources().getDimensionPixelOffset(R.dimen.yumao_width);
			int reqHeight = ctx.getResources().getDimensionPixelOffset(R.dimen.yumao_height);
			bitmap = decodeScaled(ctx, index, reqWidth, reqHeight);
			bitmapCache.put(index, bitmap);
		}
		return bitmap;
	}
	
	public static Bitmap loadSmallHeart(Context ctx) {
		if (smallBitmap == null) {
			int reqWidth = ctx.getResources().getDimensionPixelOffset(R.dimen.heart_small_width);
			int reqHeight = ctx.getResources().getDimensionPixelOffset(R.dimen.heart_small_height);
			smallBitmap = decodeScaled(ctx, R.drawable.heart_red_small, reqWidth, reqHeight);
		}
		return smallBitmap;
	}
	
	public static Bitmap decodeScaled(Context ctx, int resId, int reqWidth, 
			int reqHeight) {
		// The first decode only fills outWidth and outHeight, so the sample size can be chosen
		// before any pixels are allocated; the second decode then uses that sample size.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(ctx.getResources(), resId, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		return BitmapFactory.decodeResource(ctx.getResources(), resId, options);
	}
	
	private static int calculateInSampleSize(BitmapFactory.Options options, final int reqWidth,  
			final int reqHeight) {
		final int width = options.outWidth;  
		final int height = options.outHeight;  
		int inSampleSize = 1;  
  
		// Doubles the factor while both halved sides still exceed the request, so the result is a
		// power of two that keeps both decoded sides larger than requested. For example, 400x400
		// against 100x100 gives 2: 200/1 > 100 doubles the factor, then 200/2 = 100 stops the
		// loop, and the image decodes at 200x200. An image already within the request gets 1.
		if (width > reqWidth || height > reqHeight) {  
			final int halfWidth = width / 2;  
			final int halfHeight = height / 2;  
			while ((halfWidth / inSampleSize) > reqWidth 
					&& (halfHeight / inSampleSize) > reqHeight) {  
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
