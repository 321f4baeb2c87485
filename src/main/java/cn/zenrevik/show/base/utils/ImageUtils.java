/*
 * Writes bitmaps to disk as JPEG at quality 100 and fades image views in. Files go either to a
 * given path or to a time-named file in the KwDirs temp directory. saveResourceToFile decodes a
 * drawable resource and passes it to saveBitmapToFile.
 */
package cn.zenrevik.show.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.zenrevik.jx.base.utils.KwDirs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils{

    public static void saveResourceToFile(Activity activity, String filePath, 
            int srcId){
        Bitmap bitmap=BitmapFactory.decodeResource(activity.getResources(), srcId);
        // The boolean result is discarded; if the resource fails to decode, the bitmap is null and
        // nothing is written.
        saveBitmapToFile(filePath, bitmap);

    }

    public static boolean saveBitmapToFile(String filePath, Bitmap bitmap){
        // Returns false for an empty path, a null bitmap, or a file that can't be created or
        // opened. Otherwise it returns true after compressing, even when flushing or closing
        // fails.
        if(TextUtils.isEmpty(filePath)||null==bitmap){
            return false;
        }
        File file=new File(filePath);
        try{
            // An existing file makes this return false without error, and the stream below then
            // overwrites that file.
            file.createNewFile();
        } catch(IOException e2){
            e2.printStackTrace();
            return false;
        }
        FileOutputStream stream=null;
        try{
            stream=new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch(FileNotFoundException e){
            e.printStackTrace();
            return false;
        } finally{
            if(null!=stream){
                try{
                    stream.flush();
                    stream.close();
                } catch(IOException e){
                    e.printStackTrace();
                    return true;
                }
            }
        }
        return true;
    }
    
    public static String saveBitmapToTempFile(Bitmap bitmap){
    	// Two calls within the same millisecond get the same name, and the second overwrites the
    	// first.
    	String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(KwDirs.getDir(KwDirs.TEMP), fileName);
        FileOutputStream stream=null;
        try{
            stream=new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch(FileNotFoundException e){
            e.printStackTrace();
            return null;
        } finally{
            if(null!=stream){
                try{
                    stream.flush();
                    stream.close();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        // Returns the path once the stream has opened, even if flushing or closing later fails.
        return file.getAbsolutePath();
    }

    public static void fadeIn(ImageView view) {
        // A view that already has an animation is left alone, so repeated calls don't restart the
        // fade. The fade runs from 40% opacity to full over 300 ms.
        if (view != null && view.getAnimation() == null){
            Animation aa = new AlphaAnimation(0.4f, 1);
            aa.setDuration(300);
            view.startAnimation(aa);
        }
    }
}
