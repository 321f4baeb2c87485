/*
 * Pairs a parsed CommentGson with the int that getItemType hands to the multi-type adapter; type
 * stays 0 until setType is called.
 */
package com.bratalin.moneybao.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvaro.base_lib.gson.CommentGson;

/**
 * One comment row; type is the comment's comment_type (1 text, 2 picture, 3 video) and picks the
 * layout that the comment adapters register for it.
 */
public class CommentEntity implements MultiItemEntity {

    private int type;

    /**
     * Can be null until setCommentGson is called.
     */
    private CommentGson mCommentGson;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
