/*
 * Callback for loading comments: error() reports a failure, and success() hands over the loaded
 * PostCommentGson list.
 */
package com.bratalin.moneybao.adapter;

import com.bratalin.moneybao.gson.PostCommentGson;

import java.util.List;

public interface OnLoaadComment {

    void error();

    void success(List<PostCommentGson> data);
}
