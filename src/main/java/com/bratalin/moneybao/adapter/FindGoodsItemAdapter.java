/*
 * Binds goods categories to tiles showing a name, a subtitle and an icon. Tapping a tile opens
 * GoodsKindSecondlyActivity for that category, but only when the login check passes; otherwise
 * nothing starts.
 */
package com.bratalin.moneybao.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.GoodsKindGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.GoodsKindSecondlyActivity;
import com.bratalin.moneybao.util.UserLoginUtil;

import java.util.List;

public class FindGoodsItemAdapter extends BaseQuickAdapter<GoodsKindGson, BaseViewHolder> {

    public FindGoodsItemAdapter(List<GoodsKindGson> data) {
        super(R.layout.ry_kind_index_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsKindGson entity) {
        holder.setText(R.id.tv_title, entity.getKind_name());
        holder.setText(R.id.tv_sub_title, entity.getSub_title());
        holder.getView(R.id.ll_item).setOnClickListener(v -> {
            if (UserLoginUtil.checkLoginStatus()) {
                Intent intent = new Intent(getContext(), GoodsKindSecondlyActivity.class);
                // Both extras go through String.valueOf, so the id always arrives as a string, and
                // a null kind name arrives as the text "null".
                intent.putExtra("kindId", String.valueOf(entity.getId()));
                intent.putExtra("kindName", String.valueOf(entity.getKind_name()));
                v.getContext().startActivity(intent);
            }
        });
        GlideLoader.loadImage(getContext(), entity.getKind_icon(), (ImageView) holder.getView(R.id.iv_cover));
    }
}
