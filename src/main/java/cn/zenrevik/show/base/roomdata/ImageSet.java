/*
 * Plain holder for one item: three bitmaps and six text fields, with subtitle and description
 * starting empty rather than null.
 */
package cn.zenrevik.show.base.roomdata;

import android.graphics.Bitmap;

public class ImageSet {
    public Bitmap thumb;

    public Bitmap cover;

    public Bitmap badge;

    public String title;

    public String subtitle = "";

    public String description = "";

    public String tag;

    public String label;

    public String link;
}
