// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): image content, kept as a local file.
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.enums.ContentType;

public class ImageContent extends MessageContent {
    private final String localThumbnailPath;

    public ImageContent(File imageFile) {
        this.localThumbnailPath = imageFile.getAbsolutePath();
        this.contentType = ContentType.image;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }
}
