/*
 * Shows a car image for an enter-room message inside a recycled list view. start loads a static
 * picture by car id when the message has no frame directory. Otherwise it plays the frame sequence
 * from that directory the first time a message is shown, and shows the last frame as a still image
 * after that. The view's tag holds a FrameAnimationTag pairing the running controller with its
 * list position, and clearFrameAnimation stops that controller when the view is reused elsewhere.
 * Frame files are named dir + id + "_" + index + ".png".
 */
package cn.zenrevik.jx.chat.widget.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrevik.jx.base.image.KwImageLoader;
import cn.zenrevik.jx.base.utils.ChatUrlUtils;
import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.msg.EnterRoomMsg;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class CarAnimation {
    /**
     * A tag for a different position means the view was recycled from another row, so its
     * controller is released if still running and the tag is dropped; a matching position keeps
     * the animation going.
     */
    private static void clearFrameAnimation(ImageView imageView, int position){
        Object object =imageView.getTag();
        if(null==object){
            return;
        }
        FrameAnimationTag tag = (FrameAnimationTag) object;
        if(tag.position != position){
            if(tag.controller.isRunning){
                tag.controller.releaseFrameAnimation(false);
            }
            imageView.setTag(null);
        }
    }

    /**
     * Shows the last frame as a still bitmap: with 12 files in dir the index is 11, so the file is
     * dir + carPrefix + "_11.png". The id is spliced into the format string, and start only passes
     * numeric ids.
     */
    private static void setDrawable(Context context, String carPrefix, String dir, ImageView imageView, int position){
        try {
            FrameAnimationSimpleDraweeView simpleDraweeView=(FrameAnimationSimpleDraweeView)imageView;
            if(simpleDraweeView.isRunning()){
                return;
            }
            int[] wh;
            int width;
            int height;
            File file = new File(dir);
            String[] filenames =file.list();
            String url = String.format("%s" + carPrefix + "_%d.png", dir,
                    filenames.length-1);
            wh = KwImageLoader.getBitmapWH(url);
            // Frame size is a third of the bitmap size, divided as ints before scaling by screen
            // density: a 301 by 200 px frame at density 2.0 gives 100*2.0 = 200 by 66*2.0 = 132.
            width = (int) (wh[0] / 3
                    * DensityUtil.ScreenDensity(context));
            height = (int) (wh[1] / 3
                    * DensityUtil.ScreenDensity(context));
            Bitmap bitmap=KwImageLoader.decodeBitmapFromFile(url,width,height);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if(linearParams == null){
                linearParams = new LinearLayout.LayoutParams(width,
                        height);
            }else{
                linearParams.width = width;
                linearParams.height = height;
            }
            imageView.setLayoutParams(linearParams);
            imageView.setImageBitmap(bitmap);
        }catch (Exception e){
            // Failures, for example file.list() returning null when dir is not a directory, are
            // only printed.
            e.printStackTrace();
        }

    }

    private static void setFrameAnimation(ImageView imageView, int position, FrameAnimationController controller){
        FrameAnimationTag tag = new FrameAnimationTag();
        tag.controller = controller;
        tag.position = position;
        imageView.setTag(tag);
    }

    public static void start(final Context context, final String carId, EnterRoomMsg enterRoomMsg, SimpleDraweeView simpleDraweeView, int position){

        // A missing argument or a non-numeric car id ends the call here, before the view is
        // touched.
        if(context==null || !StringUtils.isNumeric(carId) || enterRoomMsg==null || simpleDraweeView==null){
            return;
        }

        clearFrameAnimation(simpleDraweeView, position);
        // With no frame directory, the view gets a fixed 83 by 54 dp size and the remote car image
        // for carId.
        if(!StringUtils.isNotEmpty(enterRoomMsg.cardir)){
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
            if (linearParams == null) {
                linearParams = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(context, (float) 83.0f),
                        DensityUtil.dip2px(context, (float) 54.0f));
            } else {
                linearParams.width = DensityUtil.dip2px(context, (float) 83.0f);
                linearParams.height = DensityUtil.dip2px(context, (float) 54.0f);
            }
            simpleDraweeView.setLayoutParams(linearParams);
            simpleDraweeView.setImageURI(ChatUrlUtils.getCarSrc(carId));
            return;
        }

        // The shown flag lives on the message, so each message plays its animation once; later
        // binds of the same message show the last frame instead.
        if(!enterRoomMsg.isShow()){
            enterRoomMsg.setShow(true);
            startFrameAnimation(context, carId, enterRoomMsg.cardir, simpleDraweeView,position);
        }else{
            setDrawable(context,carId,enterRoomMsg.cardir,simpleDraweeView,position);
        }
    }

    /**
     * 播放帧动画
     * **/
    private static void startFrameAnimation(Context context, String carPrefix, String dir, ImageView imageView, int position){
        try {
            int width, height;
            File file;

            if(!StringUtils.isNotEmpty(carPrefix)){
                return;
            }

            file = new File(dir);
            String[] filenames =file.list();
            String url = String.format("%s" + carPrefix + "_%d.png", dir,filenames.length-1);
            // The layout size comes from the last frame, computed as in setDrawable, and is set
            // before the controller starts.
            int[] wh = KwImageLoader.getBitmapWH(url);
            width = (int) (wh[0] / 3 * DensityUtil.ScreenDensity(context));
            height = (int) (wh[1] / 3 * DensityUtil.ScreenDensity(context));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if(linearParams == null){
                linearParams = new LinearLayout.LayoutParams(width,
                        height);
            }else{
                linearParams.width = width;
                linearParams.height = height;
            }
            imageView.setLayoutParams(linearParams);

            // The controller drives frames through the view's Handler; carPrefix is parsed as the
            // numeric id that start has already checked.
            FrameAnimationController controller = new FrameAnimationController((FrameAnimationSimpleDraweeView) imageView, imageView.getHandler());
            controller.setCurrentFrameRecycled(false);
            controller.startFrameAnimationWithDimens(dir, Integer.parseInt(carPrefix), width, height);

            // Stored in the tag so that a later start for another position can stop this
            // controller.
            setFrameAnimation(imageView, position, controller);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 播放动画集的图片
     * */
    @Deprecated
    private static void startAnimation(Context context, String carPrefix, String dir, ImageView imageView, int position){

        int count,width = 0,height = 0;
        Bitmap bitmap;
        BitmapDrawable bitmapDrawable;
        AnimationDrawable animationDrawable;
        try {
            File file = new File(dir);
            String[] filenames =file.list();
            // Builds a one-shot AnimationDrawable from file indexes 0 to count-1, each shown for
            // 125 ms; a frame that runs out of memory while decoding is skipped.
            count=filenames.length;
            animationDrawable = new AnimationDrawable();
            animationDrawable.setOneShot(true);
            for (int i =0; i<count; i++)
            {
                String url = String.format("%s" + carPrefix + "_%d.png", dir,
                        i);
                int[] wh;
                wh = KwImageLoader.getBitmapWH(url);
                width = (int) (wh[0] / 3
                        * DensityUtil.ScreenDensity(context));
                height = (int) (wh[1] / 3
                        * DensityUtil.ScreenDensity(context));
                try{
                    bitmap = KwImageLoader.decodeBitmapFromFile(url,width,height);
                    bitmapDrawable = new BitmapDrawable(bitmap);
                    animationDrawable.addFrame(bitmapDrawable, 125);

                }catch (OutOfMemoryError e){
                    e.printStackTrace();
                }
            }
            // The view takes the size of the last frame computed in the loop, or 0 by 0 when dir
            // is empty.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if(linearParams == null){
                linearParams = new LinearLayout.LayoutParams(width,
                        height);
            }else{
                linearParams.width = width;
                linearParams.height = height;
            }
            imageView.setLayoutParams(linearParams);
            //将animationDrawable设置为imageView的图片
            imageView.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Links a running controller to the list position it was started for.
     */
    private static class FrameAnimationTag{
        public FrameAnimationController controller;
        public int position;
    }


}
