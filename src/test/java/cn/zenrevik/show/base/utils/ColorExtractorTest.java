package cn.zenrevik.show.base.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorExtractorTest {

    /** A blue 40x40 picture with a red top-left quarter is mostly blue. */
    @Test
    public void theDominantColorComesFromTheWholePicture() {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                picture.setPixel(x, y, x < 20 && y < 20 ? Color.RED : Color.BLUE);
            }
        }
        assertEquals("4,4,252", ColorExtractor.getDominantColorText(picture));
    }
}
