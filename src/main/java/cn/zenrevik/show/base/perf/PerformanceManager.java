/*
 * Picks a low, mid or high tier DeviceStrategy once, from SDK level, memory class, screen width
 * and total memory, then routes feature checks and bitmap sample-size calculations through it.
 * init must run first; until then strategy is null, every feature counts as supported and sample
 * sizes come back unadjusted. The three compute methods share calcInSampleSize and differ only in
 * which strategy hook adjusts the result. All state is static and shared by every caller.
 */
package cn.zenrevik.show.base.perf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class PerformanceManager {
	private final static String TAG = "PerformanceMgr";
	private final static int  DEFAULT_MEMORY_CLASS = 64;
	private final static int DEFAULT_SCREEN_WIDTH = 540;

    /**
     * Set only by init; null before it.
     */
    private static DeviceStrategy strategy;
    private static int memoryClass ;
    private static boolean packageInfoAvailable ;
    private static int  screenWidth ;
    public static boolean isFeatureSupported(DeviceFeature feature) {
        if (strategy == null) {
            return true;
        }
        return strategy.supportsFeature(feature);
    }

    /**
     * Tests width with >= where calcInSampleSize uses >, so an image exactly maxNumOfPixels wide
     * keeps a base size of 1 that the strategy then adjusts, e.g. to 2 on the low tier.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int maxNumOfPixels, int minSideLength) {
        int sampleSize = calcInSampleSize(options, maxNumOfPixels, minSideLength);
        if (strategy == null) {
            return sampleSize;
        }
        if(options.outHeight > minSideLength || options.outWidth >=maxNumOfPixels){
        	return strategy.adjustSampleSize(sampleSize) ;
        }else{
        	return sampleSize ;
        }
    }
    
    public static int computeBufferSampleSize(BitmapFactory.Options options,int maxNumOfPixels, int minSideLength){
    	int sampleSize = calcInSampleSize(options,maxNumOfPixels,minSideLength);
    	if(strategy == null){
    		return sampleSize;
    	}
    	if(options.outHeight > minSideLength || options.outWidth >= maxNumOfPixels){
    		return strategy.adjustBufferSize(sampleSize);
    	}else{
    		return sampleSize;
    	}
    }
    
    public static int computeCacheSampleSize(BitmapFactory.Options options,int maxNumOfPixels, int minSideLength){
    	int sampleSize = calcInSampleSize(options,maxNumOfPixels,minSideLength);
    	if(strategy == null){
    		return sampleSize;
    	}
    	if(options.outHeight > minSideLength || options.outWidth >= maxNumOfPixels){
    		return strategy.adjustPoolSize(sampleSize);
    	}else{
    		return sampleSize;
    	}
    }
    
    /**
     * Tests run in order: pre-Honeycomb or memory class under 64 gives low; class exactly 64 with
     * width over 540 gives mid; a successful package lookup with width over 540 and under 900 MB
     * total gives mid; anything else is high. Example: class 64 at width 480 fails both width
     * tests and ends up high.
     */
    public static void init(Context context){
    	memoryClass = getMemoryClass2(context) ;
    	screenWidth = getScreenWidth(context) ;
        packageInfoAvailable = checkPackageInfo(context);
        if(Build.VERSION.SDK_INT <Build.VERSION_CODES.HONEYCOMB){
            strategy = new LowTierDevice();
        }else if(memoryClass < 64){
            strategy = new LowTierDevice();
        }else if (memoryClass == 64 && screenWidth > 540){
            strategy = new MidTierDevice();
        }else if (packageInfoAvailable && screenWidth > 540 && readMemTotalMb() < 900){
            strategy = new MidTierDevice();
        }else{
        	strategy = new HighTierDevice();
        }
    }
    
    /**
     * True unless the lookup throws NameNotFoundException.
     */
    private static boolean checkPackageInfo(Context context){
        boolean result = true;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("", PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e1) {
            result = false;
        }
        return result;
    }
    
    /**
     * A context that is not an Activity fails the cast and falls back to 540, which never passes
     * the over-540 tests in init.
     */
    private static int getScreenWidth(Context context){
    	int width = DEFAULT_SCREEN_WIDTH ;
		try {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			width = dm.widthPixels;
		} catch (Exception e) {
		}
		return width ;
    }
    
    /**
     * Falls back to 64 if the service lookup fails.
     */
    private static int getMemoryClass2(Context context){
    	int memoryClass = DEFAULT_MEMORY_CLASS;
    	try{
    		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    		memoryClass = am.getMemoryClass();
    	}catch(Exception ex){
    	}
    	return memoryClass ;
    }
    
    /**
     * Divides the parsed number by 1024 and truncates; any failure leaves 0, which passes the
     * under-900 test in init.
     */
    private static int readMemTotalMb(){
    	int size = 0;
    	try {
			FileInputStream fis = new FileInputStream("/proc/meminfo");
			InputStreamReader inputStreamReader = new InputStreamReader(fis, "UTF-8");
			BufferedReader br = new BufferedReader(inputStreamReader, 1024);
			try {
				String memInfo =  br.readLine();
				if (memInfo != null) {
					size = Integer.parseInt((memInfo.split("")[1])) ;
				}
			} catch (Throwable e) {
			} finally {
				br.close();
			}
			float szM = size/1024f ;
			return (int)szM ;
		} catch (Throwable e) {
		}
    	return size ;
    }
    
    /**
     * Only scales when height exceeds minSideLength or width exceeds maxNumOfPixels; landscape
     * divides height by minSideLength, otherwise width by maxNumOfPixels, adding 0.7 before
     * flooring. Example: 1500x1000 with minSideLength 400 gives floor(2.5 + 0.7) = 3.
     */
    private static int calcInSampleSize(BitmapFactory.Options options, int maxNumOfPixels, int minSideLength){
    	int initialSize ;
        int h ;
        int w ;
        if( options.outHeight > minSideLength || options.outWidth > maxNumOfPixels){
            h = options.outHeight;
            w = options.outWidth;
            if(w > h){
                initialSize = (int)Math.floor(h / (float)minSideLength + 0.7f);
            }else{
                initialSize = (int)Math.floor(w / (float)maxNumOfPixels + 0.7f);
            }
        }else{
        	initialSize = 1;
        }
    	return initialSize ;
    }
    
    /**
     * Concatenates the tier label, screen width, memory class and total memory with no separators,
     * re-reading memory on each call.
     */
    public static String describeLevel(){
    	if (strategy == null) {
            return "未知设置性能等级";
        }
    	return strategy.toString() + "" + screenWidth + "" + memoryClass + "" + readMemTotalMb() +"";
    }
}
