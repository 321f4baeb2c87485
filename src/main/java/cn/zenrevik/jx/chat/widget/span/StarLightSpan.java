/*
 * Shows an animated sparkle over a base icon. The constructor picks one of three light-icon sets
 * by level. It then builds a frame list: the plain base first, then one composite per light icon
 * drawn over that base. The ticker advances through the frames with uneven delays and invalidates
 * the TextView, and getDrawable hands out the current frame. Once the chat row is detached or has
 * no parent, the ticker releases the frames, the handler and the row, and the span falls back to
 * its placeholder.
 */
package cn.zenrevik.jx.chat.widget.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.TextView;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.chat.widget.chatrow.ChatRow;

import java.util.ArrayList;

public class StarLightSpan extends GrayImageSpan {
    private TextView textView;
    private int width;
    private int height;
    private ChatRow chatRow;
    /**
     * The first set has 12 icons, so a level 6 span animates 13 frames; the other two sets have 10
     * icons, giving 11 frames.
     */
    private int[] lightIconIds = new int[]{R.drawable.kwjx_star_light_icon_1, R.drawable.kwjx_star_light_icon_2, R.drawable.kwjx_star_light_icon_3,
            R.drawable.kwjx_star_light_icon_4, R.drawable.kwjx_star_light_icon_5, R.drawable.kwjx_star_light_icon_6,
            R.drawable.kwjx_star_light_icon_7, R.drawable.kwjx_star_light_icon_8, R.drawable.kwjx_star_light_icon_9,
            R.drawable.kwjx_star_light_icon_10, R.drawable.kwjx_star_light_icon_11, R.drawable.kwjx_star_light_icon_12};
    private int[] light2IconIds = new int[]{R.drawable.kwjx_star_light2_icon_1, R.drawable.kwjx_star_light2_icon_2, R.drawable.kwjx_star_light2_icon_3,
            R.drawable.kwjx_star_light2_icon_4, R.drawable.kwjx_star_light2_icon_5, R.drawable.kwjx_star_light2_icon_6,
            R.drawable.kwjx_star_light2_icon_7, R.drawable.kwjx_star_light2_icon_8, R.drawable.kwjx_star_light2_icon_9,
            R.drawable.kwjx_star_light2_icon_10};
    private int[] light3IconIds = new int[]{R.drawable.kwjx_star_light3_icon_1, R.drawable.kwjx_star_light3_icon_2, R.drawable.kwjx_star_light3_icon_3,
            R.drawable.kwjx_star_light3_icon_4, R.drawable.kwjx_star_light3_icon_5, R.drawable.kwjx_star_light3_icon_6,
            R.drawable.kwjx_star_light3_icon_7, R.drawable.kwjx_star_light3_icon_8, R.drawable.kwjx_star_light3_icon_9,
            R.drawable.kwjx_star_light3_icon_10};
    private ArrayList<Drawable> frames;
    private int frameIndex = 0;
    private Handler handler = new FrameHandler();
    private Runnable ticker = new Runnable() {

        @Override
        public void run() {
            if (chatRow == null || !chatRow.attached || frames == null || chatRow.getParent() == null) {
                releaseResources();

                return;
            }

            // Wraps to the base: with 13 frames, index 12 + 1 equals the size, so it returns to 0.
            frameIndex = frameIndex + 1 == frames.size() ? 0 : frameIndex + 1;
            textView.invalidate();
            // The delay set here is how long the new frame stays up. With 13 frames, the base
            // shows for 800 ms, frame 1 for 400, frames 2 to 11 for 40 each and frame 12 for 400,
            // a 2000 ms cycle; with 11 frames the cycle is 1920 ms.
            if (frameIndex == frames.size() - 1 || frameIndex == 1) {
                handler.postDelayed(this, 400);
            } else if (frameIndex == 0) {
                handler.postDelayed(this, 800);
            } else {
                handler.postDelayed(this, 40);
            }
        }
    };

    public StarLightSpan(Context context, int resId, int level, TextView textView, int width, int height, ChatRow chatRow) {
        // The placeholder given to the superclass is returned by getDrawable whenever frames is
        // null.
        super(context, R.drawable.imagespan_default_pic);
        this.textView = textView;
        this.width = width;
        this.height = height;
        this.chatRow = chatRow;
        int[] iconIds;
        // Level 6 selects the first set, level 7 the second, and every other level the third.
        if (level == 6) {
            iconIds = lightIconIds;
        } else if (level == 7) {
            iconIds = light2IconIds;
        } else {
            iconIds = light3IconIds;
        }

        loadFrames(context, resId, iconIds);
    }

    private Bitmap overlayBitmaps(Bitmap bmap, Bitmap the) {
        if (bmap == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bmap, 0, 0, null);
        canvas.drawBitmap(the, 0, 0, null);
        canvas.save();
        canvas.restore();

        return bitmap;
    }

    private void loadFrames(Context context, int frameId, int[] iconIds) {
        if (context == null) {
            return;
        }

        try {
            Resources res = context.getResources();
            Drawable frameOne = res.getDrawable(frameId);
            frameOne.setBounds(0, 0, width, height);
            // The base bitmap is decoded once and reused as the background of every composite
            // frame; both it and each icon must come from BitmapDrawables or the catch disposes
            // the span.
            Bitmap bitmapOne = ((BitmapDrawable) frameOne).getBitmap();
            frames = new ArrayList<Drawable>();
            // The plain base stays at index 0, so each cycle starts and holds on the icon without
            // any light.
            frames.add(frameOne);
            for (int i = 0; i < iconIds.length; i++) {
                Drawable frame = res.getDrawable(iconIds[i]);
                frame.setBounds(0, 0, width, height);

                // Each light icon is painted at its own pixel size over the base on a fresh width
                // by height bitmap.
                Bitmap bitmap = overlayBitmaps(bitmapOne, ((BitmapDrawable) frame).getBitmap());
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, width, height);
                frames.add(drawable);
            }

            // Ticking starts only after every frame has loaded, so a failed load never animates a
            // partial list.
            handler.post(ticker);
        } catch (Exception ex) {
            ex.printStackTrace();
            dispose();
        }
    }

    private void releaseResources() {
        // The handler and ticker are nulled together, so repeated calls skip the removal, and a
        // queued tick cannot reschedule itself.
        if (handler != null && ticker != null) {
            handler.removeCallbacks(ticker);
            handler = null;
            ticker = null;
        }

        if (frames != null) {
            frames.clear();
            frames = null;
        }

        if (chatRow != null) {
            chatRow = null;
        }
    }

    public void dispose() {
        releaseResources();
    }

    private static class FrameHandler extends Handler {
    }

    @Override
    public Drawable getDrawable() {
        if (frames != null) {
            return frames.get(frameIndex);
        } else {
            return super.getDrawable();
        }
    }
}
