/*
 * Lists the current user's exchanged goods orders. initView sets the title and attaches an empty
 * adapter, and initData fetches the orders in a single request. Tapping any row opens
 * UserGoodsOrderDetailDialogActivity with that row's order. The empty view is attached only when a
 * response arrives, so the list stays blank while the request is pending and after a failure.
 */
package com.bratalin.moneybao.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.UserOrderGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.moneybao.databinding.ActivityMyGoodsOrdersBinding;
import com.bratalin.moneybao.R;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserGoodsOrdersActivity extends BaseActivity<ActivityMyGoodsOrdersBinding> {
    private RecyclerView ryOrder;
    private OrderAdapter mOrderAdapter;

    @Override
    public ActivityMyGoodsOrdersBinding initViewBinding() {
        return ActivityMyGoodsOrdersBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityMyGoodsOrdersBinding binding) {
        setStatus().initSetBack().setTitle("我的零食");

        setStatus();

        mOrderAdapter = new OrderAdapter(null);
        ryOrder = binding.ryOrder;
        ryOrder.setLayoutManager(new LinearLayoutManager(this));
        binding.ryOrder.setAdapter(mOrderAdapter);
    }

    @Override
    public void initData() {
        // The user id is read from the "id" preference and converted to a string. The second
        // argument is fixed at 1, and no further pages are requested.
        RetrofitUtils.getInstance().create().queryUserGoodsOrderByUserId(String.valueOf(SPUtils.get("id", "")), String.valueOf(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserOrderGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<UserOrderGson> gson) {
                        // Rows are appended first; then an empty view is inflated against ryOrder
                        // without attaching it and handed to the adapter, which shows it only
                        // while its data list is empty.
                        mOrderAdapter.addData(gson.getData());
                        View emptyView = getLayoutInflater().inflate(R.layout.empty_img_container, ryOrder, false);
                        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
                        tvEmpty.setText("你还没有兑换任何商品！");
                        mOrderAdapter.setEmptyView(emptyView);
                    }
                });
    }

    /**
     * Non-static so the row click can use UserGoodsOrdersActivity.this as the launching activity.
     */
    private class OrderAdapter extends BaseQuickAdapter<UserOrderGson, BaseViewHolder> {
        public OrderAdapter(List<UserOrderGson> data) {
            super(R.layout.ry_my_order_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserOrderGson userOrderGson) {
            helper
                    .setText(R.id.tv_goods_name, userOrderGson.getGoods_name())
                    .setText(R.id.tv_goods_attribute, userOrderGson.getSku_name())
                    .setText(R.id.tv_goods_price, userOrderGson.getNeed_score())
                    .setText(R.id.tv_order_num, String.format("订单编号：%s", userOrderGson.getOrder_num()));
            // The listener is reset on every bind, so a recycled row always opens the order it
            // currently shows.
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserGoodsOrderDetailDialogActivity.start(UserGoodsOrdersActivity.this, userOrderGson);
                }
            });
            ImageView goodsCover = helper.getView(R.id.iv_goods_cover);
            GlideLoader.loadRoundImage(userOrderGson.getGoods_pic(), goodsCover, 9);
        }
    }
}
