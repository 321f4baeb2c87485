/*
 * Renders a mixed list of HomeFindEntity rows with a layout chosen by item type: type 1 rows hold
 * a nested two-column grid of goods kinds fed by a new FindGoodsItemAdapter, and type 2 rows are a
 * banner that opens UserPendantActivity when a logged-in user taps it. Each bind runs two switch
 * statements on the same item type in turn, so for any one row at most one of them does work.
 */
package com.bratalin.moneybao.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.GoodsKindGson;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.UserPendantActivity;
import com.bratalin.moneybao.entity.HomeFindEntity;

import java.util.List;

public class FindIndexAdapter extends BaseMultiItemQuickAdapter<HomeFindEntity, BaseViewHolder> {
    private static final String TAG = "FindIndexAdapter";

    public FindIndexAdapter(List<HomeFindEntity> data) {
        super(data);
        // These type numbers must equal what HomeFindEntity.getItemType returns; no layout is
        // registered for any other type.
        addItemType(2,R.layout.ry_kind_banner_item);
        addItemType(1,R.layout.ry_kind_goods_index_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFindEntity item) {
        switch (item.getItemType()) {
            case 1:
                RecyclerView ry_goods = helper.getView(R.id.ry_goods);
                // Each bind gives the nested list a fresh two-column grid and adapter, so a
                // recycled row never keeps the previous item's goods.
                ry_goods.setLayoutManager(new GridLayoutManager(getContext(),2));
                // With nested scrolling off, the inner grid does not scroll on its own inside the
                // outer list.
                ry_goods.setNestedScrollingEnabled(false);
                List<GoodsKindGson> goodsKindGsons = item.getGoodsKindGson();
                // Only logs each kind name; a null list from getGoodsKindGson would throw a
                // NullPointerException here.
                for (int i = 0; i < goodsKindGsons.size(); i++) {
                    Log.i(TAG, "convert: " + goodsKindGsons.get(i).getKind_name());
                }
                FindGoodsItemAdapter findGoodsItemAdapter = new FindGoodsItemAdapter(goodsKindGsons);
                ry_goods.setAdapter(findGoodsItemAdapter);
                break;
        }

        switch (item.getItemType()){
            case 2:
                final View rlBanner = helper.getView(R.id.rl_banner);

                rlBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap does nothing unless SPUtils reports a logged-in user.
                        if(SPUtils.isLogin(getContext())){
                            v.getContext().startActivity(new Intent(getContext(), UserPendantActivity.class));
                        }
                    }
                });
                break;
        }
    }
}
