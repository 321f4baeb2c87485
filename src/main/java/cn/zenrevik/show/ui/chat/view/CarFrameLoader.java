/*
 * Decodes a fixed run of four PNG frames for one gift from its cached resource directory when
 * constructed, and holds them as bitmaps until recycle2 releases them. Callers read the same array
 * through getFrames and pace playback with getFrameCount and getFrameDuration.
 */
package cn.zenrevik.show.ui.chat.view;

import android.graphics.Bitmap;

import cn.zenrevik.jx.base.image.KwImageLoader;
import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.ui.chat.gift.GiftItem;
import cn.zenrevik.show.ui.chat.gift.GiftResourceCache;

/**
 * 豪车帧图片加载器
 *
 */
public class CarFrameLoader {
    private static final String TAG = "car-object";
    private static final int FRAME_COUNT = 4;
    /**
     * Filled in index order by loadFrames. This same array is handed out by getFrames, so
     * recycling it changes what callers see.
     */
    private Bitmap frames[] = new Bitmap[FRAME_COUNT];

    public CarFrameLoader(GiftItem gift) {
        loadFrames(gift);
    }

    public Bitmap[] getFrames() {
        return frames;
    }

    /**
     * Recycles and nulls each loaded frame, so a second call finds every slot empty; arrays
     * already taken from getFrames then hold nulls.
     */
    public void recycle2() {
        for (int i = 0; i < frames.length; ++i) {
            if (frames[i] != null) {
                frames[i].recycle();
                frames[i] = null;
            }
        }
    }

    private void loadFrames(GiftItem gift) {
        ErrorReporter.checkState();

        String dir = GiftResourceCache.getGiftDir(gift.getGiftId());

        for (int i = 0; i < FRAME_COUNT; ++i) {
            // Frames are numbered from one. For a gift id of 7 this builds dir + "7_1.png" through
            // dir + "7_4.png".
            String path = String.format("%s" + gift.getGiftId() + "_%d.png",
                    dir, i + 1);
            Bitmap frame = KwImageLoader.decodeBitmapFromFile(path);
            ErrorReporter.checkNotNull(frame);

            LogMgr.d(TAG, path);

            frames[i] = frame;
        }
    }

    public int getFrameCount() {
        return FRAME_COUNT;
    }

    public int getFrameDuration(int frameIndex) {
        // The frameIndex argument is not read, so every frame gets the same duration of 50.
        return 50;
    }
}
