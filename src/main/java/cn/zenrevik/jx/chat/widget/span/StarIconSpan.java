/*
 * Shows a blinking star beside chat text by swapping between two frames once a second. The
 * constructor builds the frames: the plain base drawable, and a copy of it with a star overlay
 * chosen by level. It then posts the ticker on the handler. Each tick moves to the other frame and
 * invalidates the TextView, and getDrawable hands out whichever frame is current. The ticker
 * releases the frames, the handler and the row once the chat row is detached or has no parent,
 * after which getDrawable falls back to the placeholder.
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

public class StarIconSpan extends GrayImageSpan {
    private final TextView textView;
    private int width;
    private int height;
    private ChatRow chatRow;
    /**
     * Index 0 holds the plain base and index 1 the composite; the list is null before loading
     * succeeds and after release.
     */
    private ArrayList<Drawable> frames;
    private int frameIndex = 0;
    private Handler handler = new RefreshHandler();
    private Runnable ticker = new Runnable() {

        @Override
        public void run() {
            // Stops the animation for good once the row leaves the window, so the scheduled ticks
            // no longer keep the row and its bitmaps reachable.
            if (frames == null || chatRow == null || !chatRow.attached || chatRow.getParent() == null) {
                releaseResources();

                return;
            }

            // With two frames this alternates: index 1 becomes (1 + 1) % 2 = 0.
            frameIndex = (frameIndex + 1) % frames.size();

            textView.invalidate();
            // Each frame therefore stays on screen for one second.
            handler.postDelayed(this, 1000);
        }
    };

    public StarIconSpan(Context context, int resId, int level, TextView textView, int width, int height, ChatRow chatRow) {
        // The placeholder given to the superclass is what getDrawable returns whenever frames is
        // null.
        super(context, R.drawable.imagespan_default_pic);
        this.textView = textView;
        this.width = width;
        this.height = height;
        this.chatRow = chatRow;
        loadFrames(context, resId, level);
    }

    private static class RefreshHandler extends Handler {
    }

    /**
     * Only levels 1 to 5 map to an overlay; any other level yields 0, which is not a valid
     * resource, so loadFrames fails into its catch and the span keeps its placeholder.
     */
    private int getStarIconRes(int level) {
        int resId = 0;
        if (level == 1) {
            resId = R.drawable.kwjx_star_icon_1;
        } else if (level == 2) {
            resId = R.drawable.kwjx_star_icon_2;
        } else if (level == 3) {
            resId = R.drawable.kwjx_star_icon_3;
        } else if (level == 4) {
            resId = R.drawable.kwjx_star_icon_4;
        } else if (level == 5) {
            resId = R.drawable.kwjx_star_icon_5;
        }

        return resId;
    }

    /**
     * The second bitmap is painted over the first at the origin, each at its own pixel size, onto
     * a new ARGB width by height bitmap; a null base yields null.
     */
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

    private void loadFrames(Context context, int resId, int level) {
        if (context == null) {
            return;
        }

        try {
            Resources res = context.getResources();
            Drawable frameOne = res.getDrawable(resId);
            Drawable frameTwo = res.getDrawable(getStarIconRes(level));

            frameOne.setBounds(0, 0, width, height);
            frameTwo.setBounds(0, 0, width, height);

            // Both drawables must be BitmapDrawables; any other kind throws here, and the catch
            // below disposes the span.
            Bitmap bitmap = overlayBitmaps(((BitmapDrawable) frameOne).getBitmap(),
                    ((BitmapDrawable) frameTwo).getBitmap());

            BitmapDrawable frameThree = new BitmapDrawable(bitmap);
            frameThree.setBounds(0, 0, width, height);
            frames = new ArrayList<Drawable>();
            frames.add(frameOne);
            frames.add(frameThree);
            // The first tick runs immediately and switches the display to the composite frame.
            handler.post(ticker);
        } catch (Exception ex) {
            ex.printStackTrace();
            dispose();
        }
    }

    /**
     * The handler and ticker are nulled together, so a second call skips the removal, and later
     * ticks that are already queued cannot reschedule.
     */
    private void releaseResources() {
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

    @Override
    public Drawable getDrawable() {
        if (frames != null) {
            return frames.get(frameIndex);
        } else {
            return super.getDrawable();
        }
    }
}
