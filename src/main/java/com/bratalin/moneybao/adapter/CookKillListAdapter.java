/*
 * Binds video items to grid cards showing a title, a rounded cover, the uploader's nickname and
 * avatar, and the like count. Each cover is resized to half the screen width after a 70-pixel
 * margin, with a height of 1.6 times that width. Tapping a card opens TitokListActivity with the
 * adapter's whole list and the tapped position.
 */
package com.bratalin.moneybao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.ScreenUtil;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.TitokListActivity;

import java.util.List;

/**
 * 教你做菜 列表适配器
 */
public class CookKillListAdapter extends BaseQuickAdapter<VideoGson, BaseViewHolder> {


    public CookKillListAdapter(List<VideoGson> data) {
        super(R.layout.ry_cook_kill_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoGson item) {
        holder.setText(R.id.tv_title, item.getVideo_title());
        // Hides the title view when the title is null or empty, so untitled videos show no blank
        // line.
        holder.getView(R.id.tv_title).setVisibility(TextUtils.isEmpty(item.getVideo_title()) ? View.GONE : View.VISIBLE);

        ImageView iv = holder.getView(R.id.iv_video);
        GlideLoader.loadCenterRoundImage(item.getVideo_cover_img(), iv, 20);
        ViewGroup.LayoutParams ivLay = iv.getLayoutParams();
        // Subtracts 70 from the screen width, then halves it with a shift. For a 1080-pixel
        // screen, 1010 >> 1 gives 505, so the cover is 505 wide and 808 high.
        float screenWidth = (ScreenUtil.getScreenWidth(iv.getContext()) - 70) >> 1;
        ivLay.width = ((int) screenWidth);
        ivLay.height = ((int) (screenWidth * 1.6));
        iv.setLayoutParams(ivLay);

        holder.setText(R.id.tv_nickname, item.getUser().getNickname())
                .setText(R.id.tv_like_count, String.valueOf(item.getLike_count()));
        GlideLoader.loadImage(iv.getContext(), item.getUser().getUser_avatar(), (ImageView) holder.getView(R.id.iv_avatar));

        holder.getView(R.id.ll_item).setOnClickListener(v -> {
            Log.e("", String.valueOf(item.getVideo_title()));

            // Passes the full data list and this row's position, so the opened screen can start at
            // the tapped video. The cast requires the card's context to be an Activity.
            TitokListActivity.start((Activity) v.getContext(),getData(),holder.getPosition());
        });
    }

}
