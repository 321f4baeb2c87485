/*
 * Shows a two-pane goods browser for one parent kind: a left list of sub-kinds fetched with the
 * "kindId" intent extra, and a right list of goods for the selected sub-kind that grows page by
 * page. initView loads the sub-kinds, selects the first one and calls requestGoodsData. Tapping a
 * left item clears the right list, resets page to 1 and requests again, and pulling up to load
 * more increments page and requests the next page. The fields page and categoryId are shared by
 * these three paths, and every goods response toggles llEmpty and smlGoods so that exactly one of
 * them is visible.
 */
package com.bratalin.moneybao.activity;

import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.GoodsGson;
import com.belvaro.base_lib.gson.GoodsKindGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.GoodsBottomSheetDialog;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.PriceTextView;
import com.belvaro.moneybao.databinding.ActivityGoodsKindSecondlyBinding;
import com.bratalin.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsKindSecondlyActivity extends BaseActivity<ActivityGoodsKindSecondlyBinding> {

    private RecyclerView ryRightItem;
    private CategoryAdapter mCategoryAdapter;
    private RelativeLayout rlRightContainer;
    private LinearLayout llEmpty;
    private LeftMenuItemAdapter mLeftMenuItemAdapter;
    private SmartRefreshLayout smlGoods;
    /**
     * 1-based number of the last goods page requested for categoryId; load more increments it, a
     * failed request decrements it, and a sub-kind tap resets it to 1.
     */
    private int page = 1;
    /**
     * Id of the selected sub-kind as a string; it is set from the first sub-kind when the list
     * arrives, and later from whichever left item is tapped.
     */
    private String categoryId;

    @Override
    public ActivityGoodsKindSecondlyBinding initViewBinding() {
        return ActivityGoodsKindSecondlyBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityGoodsKindSecondlyBinding binding) {
        setStatus();
        // The screen title is the parent kind's name passed in the "kindName" extra.
        initSetBack().setTitle(getIntent().getStringExtra("kindName"));
        // Both adapters start with no data and are filled by the network callbacks below.
        mCategoryAdapter = new CategoryAdapter(null);
        llEmpty = binding.llEmpty;
        rlRightContainer = binding.rlRightContainer;
        mLeftMenuItemAdapter = new LeftMenuItemAdapter(null);
        smlGoods = binding.smlGoods;
        binding.ryLeftItem.setLayoutManager(new LinearLayoutManager(this));
        binding.ryLeftItem.setAdapter(mLeftMenuItemAdapter);

        // The request runs on the io scheduler and delivers on the main thread, which is why
        // onNext can touch adapters and views directly.
        RetrofitUtils.getInstance().create().queryGoodsKind(getIntent().getStringExtra("kindId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<GoodsKindGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(GoodsKindSecondlyActivity.this, msg);
                    }

                    @Override
                    public void onNext(BaseGson<GoodsKindGson> goodsKindGson) {
                        mLeftMenuItemAdapter.addData(goodsKindGson.getData());
                        // The first sub-kind is selected by default. An empty list shows the
                        // empty placeholder instead.
                        if (goodsKindGson.getData().isEmpty()) {
                            llEmpty.setVisibility(View.VISIBLE);
                            smlGoods.setVisibility(View.GONE);
                            return;
                        }
                        // The id is converted to the string form the goods request takes, for
                        // example 12 becomes "12"; page is still 1 here, so the first page is
                        // requested.
                        categoryId = String.valueOf(goodsKindGson.getData().get(0).getId());
                        requestGoodsData(categoryId, String.valueOf(page));
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        binding.ryLeftItem.setLayoutManager(new LinearLayoutManager(this));
        binding.ryLeftItem.setAdapter(mLeftMenuItemAdapter);
        ryRightItem = binding.ryRightItem;
        ryRightItem.setLayoutManager(new LinearLayoutManager(this));
        binding.ryRightItem.setAdapter(mCategoryAdapter);
        // Both lists show the full-screen loading layout while they hold no items, including right
        // after a sub-kind tap clears the goods list.
        mCategoryAdapter.setEmptyView(R.layout.loading_fullscreen);
        mLeftMenuItemAdapter.setEmptyView(R.layout.loading_fullscreen);

        // Each pull-up asks for the page after the last one requested for the current categoryId.
        smlGoods.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the request; a failed load steps it back, so that
                // page is asked for again.
                page++;
                requestGoodsData(categoryId, String.valueOf(page));
            }
        });
    }

    /**
     * The page parameter shadows the field: it is the value sent and checked against 1, while the
     * error handler adjusts the field through GoodsKindSecondlyActivity.this.page.
     */
    private void requestGoodsData(String categoryId, final String page) {
        RetrofitUtils.getInstance().create().queryGoodsByKindId(categoryId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<GoodsGson>>() {

                    @Override
                    public void onError(String msg) {
                        // Ends the load-more footer animation so the user can pull up again after
                        // a failure.
                        smlGoods.finishLoadMore();
                        GoodsKindSecondlyActivity.this.page--;
                        Log.i(TAG, "onError:==================== " + msg);
                    }

                    @Override
                    public void onNext(BaseGson<GoodsGson> goodsGsonBaseGson) {
                        // The placeholder appears only when the first page is empty; an empty
                        // later page, say page 3, goes to the else branch, appends nothing and
                        // keeps pages 1 and 2 on screen.
                        if (goodsGsonBaseGson.getData().size() == 0 && Integer.parseInt(page) == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                            smlGoods.setVisibility(View.GONE);
                        } else {
                            smlGoods.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            smlGoods.finishLoadMore();
                            // New items are inserted at the current size, so with 20 goods loaded
                            // the next page starts at position 20.
                            mCategoryAdapter.addData(mCategoryAdapter.getData().size(), goodsGsonBaseGson.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void initData() {

    }

    /**
     * 左侧标签布局适配器
     */

    public class LeftMenuItemAdapter extends BaseQuickAdapter<GoodsKindGson, BaseViewHolder> {
        /**
         * Adapter position of the selected sub-kind; it starts at 0 so the first row is
         * highlighted, matching the automatic selection made in initView.
         */
        private int tagPosition = 0;

        public LeftMenuItemAdapter(List<GoodsKindGson> data) {
            super(R.layout.ry_goods_kind_left_menu_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodsKindGson goodsKindGson) {
            baseViewHolder.setText(R.id.tv_menu, goodsKindGson.getKind_name());
            // Indicator shown only on the selected row.
            View view = baseViewHolder.getView(R.id.view_tag);

            // The listener is set again on every bind because rows are recycled, so each click
            // handler captures the item currently bound to that row.
            baseViewHolder.getView(R.id.tv_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagPosition = baseViewHolder.getAdapterPosition();
                    categoryId = String.valueOf(goodsKindGson.getId());
                    // The backing list is cleared and the adapter notified at once.
                    mCategoryAdapter.getData().clear();
                    mCategoryAdapter.notifyDataSetChanged();
                    // The scroll is posted so it runs after the cleared list has been laid out,
                    // returning the right pane to the top for the new sub-kind.
                    ryRightItem.post(new Runnable() {
                        @Override
                        public void run() {
                            ryRightItem.scrollToPosition(0);
                        }
                    });

                    // Starting again from page 1 lets the empty-placeholder check in
                    // requestGoodsData apply to the new sub-kind.
                    page = 1;
                    requestGoodsData(categoryId, String.valueOf(page));
                    // Rebinds every left row so convert moves the indicator to the new
                    // tagPosition.
                    notifyDataSetChanged();
                }
            });
            if (tagPosition == baseViewHolder.getAdapterPosition()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 右侧标签布局适配器
     */

    private class CategoryAdapter extends BaseQuickAdapter<GoodsGson, BaseViewHolder> {

        public CategoryAdapter(List<GoodsGson> data) {
            super(R.layout.ry_catefory_goods_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final GoodsGson goodsBean) {
            PriceTextView tv_goods_price = holder.getView(R.id.tv_goods_price);
            tv_goods_price.setText(1.4f, String.valueOf(goodsBean.getMain_sku_price()));
            holder.setText(R.id.tv_goods_title, goodsBean.getTitle()).setText(R.id.tv_brand, goodsBean.getBrand_name());
            // The sold-out mark is shown only when the item reports no stock.
            holder.setVisible(R.id.iv_sold_out, !goodsBean.isHas_stock());
            holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the goods detail bottom sheet for this item's id, passing
                    // SubmitOrderActivity as the class to continue to.
                    GoodsBottomSheetDialog.showBottomGoodsDetailChoose(GoodsKindSecondlyActivity.this, String.valueOf(goodsBean.getId()), SubmitOrderActivity.class);
                }
            });
            TextView tv_market_price = holder.getView(R.id.tv_market_price);
            tv_market_price.setText(String.format("%s", goodsBean.getMain_sku_price()));
            tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            GlideLoader.loadRoundImage(goodsBean.getMain_sku_pic(), (ImageView) holder.getView(R.id.iv_goods_cover), 9);
        }
    }
}
