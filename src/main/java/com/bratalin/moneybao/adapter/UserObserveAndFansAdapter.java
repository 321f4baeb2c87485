/*
 * Binds each user to a row showing nickname and signature, with the avatar loaded through
 * GlideLoader into a circular image view using that view's own context.
 */
package com.bratalin.moneybao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserObserveAndFansAdapter extends BaseQuickAdapter<UserGson, BaseViewHolder> {
    public UserObserveAndFansAdapter(List<UserGson> data) {
        super(R.layout.ry_user_observe_fans_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserGson item) {
        helper.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_signature, item.getSignature());
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
        GlideLoader.loadImage(ivAvatar.getContext(), item.getUser_avatar(), ivAvatar);
    }

}
