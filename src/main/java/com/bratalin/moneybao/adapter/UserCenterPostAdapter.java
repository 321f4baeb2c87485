/*
 * Grid adapter for a user's posts, with load-more support from the LoadMoreModule interface. Each
 * cell shows the like count, formatted by NumbserUtil, and the cover image. A tap opens
 * CommonUserPostPlayerActivity with the tapped position, the list type, the post's user id and the
 * page cursor given to this adapter at construction.
 */
package com.bratalin.moneybao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.gson.VideoGson;
import com.bratalin.moneybao.ui.common.CommonUserPostPlayerActivity;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.util.NumbserUtil;

import java.util.List;

public class UserCenterPostAdapter extends BaseQuickAdapter<VideoGson, BaseViewHolder> implements LoadMoreModule {
    private static final String TAG = "UserCenterPostAdapter";
    private Context mContext;
    private int page;//用于标识分页的起始游标
    /**
     * mType and page are set only in the constructor and are forwarded unchanged on every tap.
     */
    private int mType;

    public UserCenterPostAdapter(List<VideoGson> mAdapterList, Context mContext,int type,int page) {
        super(R.layout.ry_user_center_post_item,mAdapterList);

        this.mContext = mContext;
        this.mType = type;
        this.page = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoGson item) {

        // The empty-string prefix turns the converted value into a String for setText.
        helper.setText(R.id.tv_like_count,""+ NumbserUtil.intChange2Str(item.getLike_count()));
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: ===================="+helper.getAdapterPosition());
                // getAdapterPosition is read at tap time, not at bind time, so the player gets the
                // row's current position in the adapter.
                CommonUserPostPlayerActivity.start(mContext,helper.getAdapterPosition(),mType,item.getUser_id(),page);
            }
        });
        GlideLoader.loadImage(mContext,item.getVideo_cover_img(),(ImageView) helper.getView(R.id.iv_cover));
    }
}
