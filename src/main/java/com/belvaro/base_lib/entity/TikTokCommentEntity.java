/*
 * Wraps a CommentGson with a row kind that a multi-item list adapter reads through getItemType.
 * The kind is set only in the constructor, and COMMENT_ITEM and ADVERTISEMENT_ITEM are the two
 * values defined for it.
 */
package com.belvaro.base_lib.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvaro.base_lib.gson.CommentGson;

public class TikTokCommentEntity implements MultiItemEntity {
    public static final int COMMENT_ITEM = 1;
    public static final int ADVERTISEMENT_ITEM = 2;

    /**
     * These codes form a separate set from the item types above. Both sets start at 1, so a number
     * alone does not tell which set it came from.
     */
    public static int TEXT_COMMENT_TYPE = 1;
    public static int PICTURE_COMMENT_TYPE = 2;
    public static int VIDEO_COMMENT_TYPE = 3;

    private int type;

    private CommentGson mCommentGson;

    public TikTokCommentEntity(int type, CommentGson commentGson) {
        this.type = type;
        mCommentGson = commentGson;
    }

    public CommentGson getCommentGson() {
        return mCommentGson;
    }

    public void setCommentGson(CommentGson commentGson) {
        mCommentGson = commentGson;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
