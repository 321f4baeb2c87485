/*
 * Binds topic videos into cards whose cover height follows each video's own width and height, so
 * covers of different shapes get different heights. Each bind works out the height from the screen
 * width and video size, sets it on the image's LinearLayout params, and then has Glide load the
 * cover at that size with center-crop and rounded corners.
 */
package com.bratalin.moneybao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.gson.VideoGson;
import com.belvaro.base_lib.util.ScreenUtil;
import com.bratalin.moneybao.R;

import java.util.List;

public class TopicVideoAdapter extends BaseQuickAdapter<VideoGson, BaseViewHolder> {

    public TopicVideoAdapter(List<VideoGson> data) {
        super(R.layout.ry_topic_video_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoGson item) {
        helper.setText(R.id.tv_title, item.getVideo_title());

        ImageView imageView = helper.getView(R.id.iv_video_thumb);


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        //图片真实高度/真实宽度 = 控件高/控件宽
        float rate = (ScreenUtil.getScreenWidth(imageView.getContext()) / 2 - 20 + 0f) / item.getVideo_width();
        layoutParams.height = (int) ((item.getVideo_height() * rate) * 0.85);
        imageView.setLayoutParams(layoutParams);

        // DiskCacheStrategy.ALL keeps both the original and the transformed image in Glide's disk
        // cache.
        RequestOptions requestOptions = new RequestOptions().priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(), new RoundedCorners(20));

        // The decode size is taken from the same layout params that were just set, so the bitmap
        // is requested at the card's computed height.
        Glide.with(imageView.getContext())
                .load(item.getVideo_cover_img())
                .apply(requestOptions)
                .override(layoutParams.width,
                        layoutParams.height)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

    }
}
