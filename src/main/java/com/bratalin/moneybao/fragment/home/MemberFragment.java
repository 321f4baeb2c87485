/*
 * Shows member goods in a two-column grid and lets logged-in users open their order history. When
 * the fragment lazily loads, it asks for page "1"; this is the only page requested. Each card
 * shows a cover, price and title, plus a "new" badge for goods created within the last seven days.
 * Tapping a card's reward view opens MemberGoodsDetailActivity and animates the cover into it as a
 * shared element.
 */
package com.bratalin.moneybao.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.GoodsGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.TimeUtils;
import com.belvaro.moneybao.databinding.FragmentMemberBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.MemberGoodsDetailActivity;
import com.bratalin.moneybao.activity.UserGoodsOrdersActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberFragment extends BaseLazyFragment<FragmentMemberBinding> {
    private static final String TAG = "MemberFragment";

    private GoodsAdapter mGoodsAdapter;

    @Override
    protected void loadData() {
        requestData("1");
    }

    @Override
    protected void initView(FragmentMemberBinding viewBinding) {
        super.initView(viewBinding);
        mGoodsAdapter = new GoodsAdapter(null);
        viewBinding.ryGoods.setNestedScrollingEnabled(false);
        viewBinding.ryGoods.setLayoutManager(new GridLayoutManager(getContext(), 2));
        viewBinding.ryGoods.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setEmptyView(R.layout.loading_fullscreen);
        viewBinding.tvRecord.setOnClickListener(v -> {
            // A user who is not logged in gets no response to the tap.
            if (SPUtils.isLogin(v.getContext())) {
                startActivity(new Intent(getContext(), UserGoodsOrdersActivity.class));
            }
        });
    }

    private void requestData(String page) {
        RetrofitUtils.getInstance().create().queryMemberGoodsByPage(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<GoodsGson>>() {
                    @Override
                    public void onNext(BaseGson<GoodsGson> data) {
                        // The whole page is appended at the end in one call.
                        mGoodsAdapter.addData(mGoodsAdapter.getData().size(), data.getData());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored, so the fullscreen loading view stays when the first
                    // request fails.
                    @Override
                    public void onError(String msg) {

                    }
                });
    }


    @Override
    public FragmentMemberBinding initViewBinding() {
        return FragmentMemberBinding.inflate(LayoutInflater.from(getContext()));
    }


    private static class GoodsAdapter extends BaseQuickAdapter<GoodsGson, BaseViewHolder> {

        public GoodsAdapter(List<GoodsGson> data) {
            super(R.layout.ry_member_pursegoods_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodsGson goodsGson) {
            ImageView ivGoodsCover = baseViewHolder.getView(R.id.iv_goods_cover);
            GlideLoader.loadCenterRoundImage(goodsGson.getMain_sku_pic(), ivGoodsCover, 9);
            baseViewHolder.setText(R.id.tv_price, String.valueOf(goodsGson.getMain_sku_price()))
                    .setText(R.id.tv_title, goodsGson.getTitle());
            // The creation time is parsed with this pattern into epoch milliseconds for the age
            // check below.
            long time = TimeUtils.getStringToDate(goodsGson.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            // 7*24*3600*1000L is 604,800,000 ms, which is seven days. A creation time in the
            // future gives a negative difference and also counts as new.
            if (System.currentTimeMillis()-time < 7*24*3600*1000L){
                // Both branches set visibility because holders are reused and a badge from an
                // earlier item would otherwise remain.
                baseViewHolder.setVisible(R.id.tv_new_goods,true);
            }else{
                baseViewHolder.setVisible(R.id.tv_new_goods,false);
            }

            baseViewHolder.getView(R.id.tv_reward).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position suffix keeps the transition name unique per card; the same name
                    // is passed to the detail screen under "transition" so it can claim the shared
                    // element.
                    String transitionName = "goods_img_share_element" + baseViewHolder.getAdapterPosition();
                    v.setTransitionName(transitionName);
                    Intent intent = new Intent(v.getContext(), MemberGoodsDetailActivity.class);
                    intent.putExtra("goods", goodsGson);
                    intent.putExtra("transition", transitionName);
                    Pair<View, String> pair = Pair.create(ivGoodsCover, transitionName);
                    //这里指定了共享的视图元素
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) v.getContext(), pair);
                    Bundle bundle = options.toBundle();
                    v.getContext().startActivity(intent, bundle);
                }
            });
        }
    }
}
