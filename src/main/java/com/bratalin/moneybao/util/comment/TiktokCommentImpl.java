/*
 * Lets the comment sheet ask its host to open comment input for a video.
 */
package com.bratalin.moneybao.util.comment;

import com.belvaro.base_lib.gson.VideoGson;

public interface TiktokCommentImpl {

    void showBottomCommentSheetDialog(VideoGson mVideoGson);
}
