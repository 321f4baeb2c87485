/*
 * RecyclerView adapter for video cards inflated from ry_video. Each card shows the video title, a
 * rounded cover image and a rounded uploader avatar. A tap on the card opens
 * VideoKindDetailActivity with the row's VideoGson item passed whole as the "video" extra.
 */
package com.bratalin.moneybao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.gson.VideoGson;
import com.bratalin.moneybao.ui.common.VideoKindDetailActivity;
import com.belvaro.base_lib.util.GlideLoader;

import java.util.List;

public class FindVideoItemVideoAdapter extends BaseQuickAdapter<VideoGson, BaseViewHolder> {
    /**
     * Used only to build the Intent and start the detail activity.
     */
    private Context mContext;

    public FindVideoItemVideoAdapter(List<VideoGson> videoList, Context mContext) {
        super(R.layout.ry_video, videoList);

        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoGson item) {
        helper.setText(R.id.tv_title, item.getVideo_title());
        // Cover and avatar both go through loadRoundImage with the same corner value of 6.
        GlideLoader.loadRoundImage(item.getVideo_cover_img(), (ImageView) helper.getView(R.id.iv_cover), 6);
        GlideLoader.loadRoundImage(item.getUser_avatar(), (ImageView) helper.getView(R.id.iv_avatar), 6);
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoKindDetailActivity.class);
                // The whole VideoGson is put in the Intent; this compiles only if VideoGson is
                // Serializable or Parcelable.
                intent.putExtra("video", item);
                mContext.startActivity(intent);
            }
        });
    }
}
