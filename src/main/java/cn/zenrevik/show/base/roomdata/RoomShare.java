/*
 * Gathers what a share action needs: three flags, text and link fields, and nested image, target
 * and extra objects.
 */
package cn.zenrevik.show.base.roomdata;

public class RoomShare {
    public boolean enabled;

    public boolean sharing;

    public boolean visible;

    public String title;

    public String content;

    public String imageUrl;

    public String url;

    public ImageSet imageSet;

    public ShareTarget target;

    public ShareExtra extra;
}
