/*
 * Shows one exchanged goods order on a screen that slides up from the bottom. The order passed to
 * start is read in initView, which wires the two adapters and then calls requestOrderDetail to
 * fetch full details for that order's id. The response fills the text fields, the purse goods grid
 * and a one-row order list, and sets up a delivery summary. When tracking entries exist, tapping
 * that summary opens a bottom sheet that lists them. The back arrow and the system back button
 * both close the screen with the same slide-down animation.
 */
package com.bratalin.moneybao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.GoodsGson;
import com.belvaro.base_lib.gson.OrderDetailGson;
import com.belvaro.base_lib.gson.UserOrderGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ScreenUtil;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityUserGoodsOrderDetailBinding;
import com.belvaro.moneybao.databinding.BottomSheetDialogOrderDeliverStatusTrackItemBinding;
import com.bratalin.moneybao.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserGoodsOrderDetailDialogActivity extends BaseActivity<ActivityUserGoodsOrderDetailBinding> {
    /**
     * The order taken from the intent; its id drives the request, and its order_status decides
     * whether the delivery status text opens DeliverTracksActivity.
     */
    private UserOrderGson mUserOrderGson;
    private PurseGoodsAdapter mPurseGoodsAdapter;
    private GoodsOrderListAdapter goodsOrderListAdapter;

    /**
     * Passes the order as a Serializable extra under "order", which initView reads back, and
     * replaces the default transition with a slide in from the bottom.
     */
    public static void start(Activity activity, UserOrderGson userOrderGson) {
        Intent intent = new Intent(activity, UserGoodsOrderDetailDialogActivity.class);
        intent.putExtra("order", userOrderGson);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.bottom_silent);
    }

    @Override
    public ActivityUserGoodsOrderDetailBinding initViewBinding() {
        return ActivityUserGoodsOrderDetailBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityUserGoodsOrderDetailBinding binding) {
        // A missing or non-UserOrderGson extra leaves this null, and then only the empty-state
        // branch below runs.
        mUserOrderGson = (UserOrderGson) getIntent().getSerializableExtra("order");
        if (null != mUserOrderGson) {
            setStatus();
            binding.ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The exit animation is set right after finish so the screen slides out
                    // downward, the reverse of the animation used in start.
                    finish();
                    overridePendingTransition(R.anim.bottom_silent, R.anim.activity_bottom_out);
                }
            });
            // Both adapters start with no data and are filled only from the detail response.
            mPurseGoodsAdapter = new PurseGoodsAdapter(null);
            binding.ryPurseGoods.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            binding.ryPurseGoods.setAdapter(mPurseGoodsAdapter);

            goodsOrderListAdapter = new GoodsOrderListAdapter(null);
            binding.ryGoodsList.setLayoutManager(new LinearLayoutManager(this));
            binding.ryGoodsList.setAdapter(goodsOrderListAdapter);

            requestOrderDetail(binding);

            // The mark text is only shown until the detail response arrives, which overwrites this
            // view with the fetched order status.
            binding.tvDeliverStatus.setText(mUserOrderGson.getMark());
            binding.tvDeliverStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check reads order_status from the intent's order, not from the fetched
                    // detail; a null or empty status shows a toast, otherwise the same intent
                    // order is passed on to the tracks screen.
                    if (TextUtils.isEmpty(mUserOrderGson.getOrder_status())) {
                        ToastUtil.showToast(UserGoodsOrderDetailDialogActivity.this, "无取物流信息");
                    } else {
                        Intent intent = new Intent(UserGoodsOrderDetailDialogActivity.this, DeliverTracksActivity.class);
                        intent.putExtra("order", mUserOrderGson);
                        startActivity(intent);
                    }
                }
            });
        } else {
            // The empty container is looked up by id rather than through the binding, and its
            // children are cleared before the single empty view is added.
            RelativeLayout emptyLayout = findViewById(R.id.rl_empty);
            emptyLayout.removeAllViews();
            emptyLayout.addView(EmptyUtil.setEmptyImageTitle(this, "获取订单信息错误", R.drawable.empty_bg, emptyLayout));
        }
    }

    /**
     * Issues a single detail request for the current order, sending its id, the stored user id and
     * the fixed value "1", and fills the screen from the response. Each outcome hides the progress
     * bar and shows either the content container or the empty message.
     */
    private void requestOrderDetail(ActivityUserGoodsOrderDetailBinding binding) {
        // The empty-message views come from the inflated layout by id; the error and no-data
        // branches both use them.
        TextView tvInfo = findViewById(R.id.tv_empty);
        LinearLayout llEmpty = findViewById(R.id.ll_empty);

        RetrofitUtils.getInstance().create().queryOrderDetailByOrderId(mUserOrderGson.getId(), SPUtils.getUserId(), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<OrderDetailGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        binding.rlContainer.setVisibility(View.GONE);
                        tvInfo.setText("订单飞走了哦！");
                        llEmpty.setVisibility(View.VISIBLE);
                        binding.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseGson<OrderDetailGson> baseGson) {
                        OrderDetailGson orderDetailGson = baseGson.getSingleData();
                        if (null != orderDetailGson) {
                            UserOrderGson userOrderGson = orderDetailGson.getOrder();
                            // The order number is followed by fixed hint text, separated by spaces
                            // and a bar.
                            binding.tvOrderNum.setText(String.format("%s   |    点击复制", userOrderGson.getOrder_num()));
                            binding.tvOrderTime.setText(userOrderGson.getCreate_time());
                            binding.tvOrderMoney.setText(String.valueOf(userOrderGson.getNeed_score()));
                            binding.tvOrderTel.setText(String.valueOf(userOrderGson.getTelphone()));
                            // The four address parts are joined with no separator, so the
                            // province, city, district and street run together in that order.
                            binding.tvOrderAddress.setText(String.format("%s%s%s%s", userOrderGson.getProvince(), userOrderGson.getCity(), userOrderGson.getDistrict(), userOrderGson.getAddress()));
                            binding.tvOrderUser.setText(userOrderGson.getUsername());
                            // addData appends, so these lists only stay correct because this
                            // request is issued once per initView.
                            mPurseGoodsAdapter.addData(orderDetailGson.getPurse());
                            // The order list receives the single fetched order as its only row.
                            goodsOrderListAdapter.addData(orderDetailGson.getOrder());
                            binding.tvGoodsCount.setText(String.format("x %s", 1));
                            binding.rlContainer.setVisibility(View.VISIBLE);
                            binding.progressBar.setVisibility(View.GONE);
                            // Replaces the mark set in initView with the fetched order's status.
                            binding.tvDeliverStatus.setText(orderDetailGson.getOrder().getOrder_status());
                            List<OrderDetailGson.TrackGson> trackList = orderDetailGson.getTrack_data();
                            // The first tracking entry is used as the summary; the click listener
                            // that opens the full list is attached only in this branch.
                            if (null != trackList && trackList.size() != 0) {
                                binding.tvDeliverTitle.setText(trackList.get(0).getContext());
                                binding.tvDeliverTime.setText(trackList.get(0).getTime());
                                binding.llDeliverStatus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A new dialog and binding are built on every tap, so no
                                        // sheet state carries over between openings.
                                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(UserGoodsOrderDetailDialogActivity.this);
                                        BottomSheetDialogOrderDeliverStatusTrackItemBinding itemBinding = BottomSheetDialogOrderDeliverStatusTrackItemBinding.inflate(LayoutInflater.from(UserGoodsOrderDetailDialogActivity.this));
                                        RelativeLayout root = itemBinding.getRoot();
                                        bottomSheetDialog.setContentView(root);
                                        // The Material bottom sheet container is made transparent
                                        // so only the inflated root's own background is drawn.
                                        FrameLayout bottomSheet = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
                                        bottomSheet.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                                        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) root.getParent());
                                        // The sheet first opens at half the screen height; on a
                                        // 1920-pixel-tall screen the peek height is 960.
                                        bottomSheetBehavior.setPeekHeight(ScreenUtil.getScreenHeight(UserGoodsOrderDetailDialogActivity.this) / 2);

                                        itemBinding.ivClose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                bottomSheetDialog.dismiss();
                                            }
                                        });
                                        OrderTrackAdapter orderTrackAdapter = new OrderTrackAdapter(trackList);
                                        itemBinding.ryTrack.setLayoutManager(new LinearLayoutManager(UserGoodsOrderDetailDialogActivity.this));
                                        itemBinding.ryTrack.setAdapter(orderTrackAdapter);
                                        // The empty view only appears if the track list is empty;
                                        // in this branch the list has at least one entry.
                                        orderTrackAdapter.setEmptyView(EmptyUtil.setEmptyImageTitle(UserGoodsOrderDetailDialogActivity.this, "还没有发货状态哦！", R.drawable.empty_box, itemBinding.ryTrack));

                                        itemBinding.ryTrack.setNestedScrollingEnabled(false);
                                        itemBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                bottomSheetDialog.dismiss();
                                            }
                                        });

                                        // While the list is at its top, touches may be intercepted
                                        // by the parent so a downward drag moves the sheet; once
                                        // the list can scroll up, interception is disallowed so
                                        // the list keeps the gesture. Returning false lets the
                                        // RecyclerView still handle each event.
                                        itemBinding.ryTrack.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                                if (!itemBinding.ryTrack.canScrollVertically(-1)) {
                                                    itemBinding.ryTrack.requestDisallowInterceptTouchEvent(false);//可滑动
                                                } else {
                                                    itemBinding.ryTrack.requestDisallowInterceptTouchEvent(true);//禁止滑动
                                                }
                                                return false;
                                            }
                                        });

                                        bottomSheetDialog.show();
                                    }
                                });
                            } else {
                                binding.tvDeliverTitle.setText("未发货哦！请耐心等待");
                                binding.tvDeliverTime.setText("等待发货中...");
                            }
                        } else {
                            // A response with no detail shows the server's message in place of the
                            // content.
                            llEmpty.setVisibility(View.VISIBLE);
                            tvInfo.setText(baseGson.getMsg());
                            binding.rlContainer.setVisibility(View.GONE);
                            binding.progressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    public void initData() {

    }

    /**
     * Static, so it holds no reference to the activity; each cell shows a goods item in the
     * two-column grid.
     */
    private static class PurseGoodsAdapter extends BaseQuickAdapter<GoodsGson, BaseViewHolder> {
        public PurseGoodsAdapter(List<GoodsGson> data) {
            super(R.layout.ry_purse_goods_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsGson goodsGson) {
            helper.setText(R.id.tv_goods_name, goodsGson.getTitle()).setText(R.id.tv_goods_price, String.valueOf(goodsGson.getMain_sku_price()));
            ImageView goodsPicture = helper.getView(R.id.iv_goods_picture);
            GlideLoader.loadCenterRoundImage(goodsGson.getMain_sku_pic(), goodsPicture, 10);
            ViewGroup.LayoutParams layoutParams = goodsPicture.getLayoutParams();
            // Subtraction binds tighter than the shift, so the height is half of (screen width −
            // 70), scaled by 1.1 and truncated; at a width of 1080 that is 1010 >> 1 = 505, then
            // 555.5, then 555.
            layoutParams.height = (int) ((ScreenUtil.getScreenWidth(goodsPicture.getContext()) - 70 >> 1) * 1.1);
            goodsPicture.setLayoutParams(layoutParams);
        }
    }

    /**
     * Binds each tracking entry's context text and time into one row of the bottom sheet list.
     */
    private static class OrderTrackAdapter extends BaseQuickAdapter<OrderDetailGson.TrackGson, BaseViewHolder> {
        public OrderTrackAdapter(List<OrderDetailGson.TrackGson> data) {
            super(R.layout.ry_order_status_track_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailGson.TrackGson item) {
            helper.setText(R.id.tv_deliver_title, item.getContext()).setText(R.id.tv_deliver_time, item.getTime());
        }
    }

    /**
     * Binds the fetched order's goods name, score and picture into a row.
     */
    private static class GoodsOrderListAdapter extends BaseQuickAdapter<UserOrderGson, BaseViewHolder> {

        public GoodsOrderListAdapter(List<UserOrderGson> data) {
            super(R.layout.ry_goods_order_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserOrderGson item) {
            helper.setText(R.id.tv_goods_name, item.getGoods_name())
                    .setText(R.id.tv_price, item.getNeed_score());

            ImageView goodsCover = helper.getView(R.id.iv_goods_cover);
            GlideLoader.loadCenterRoundImage(item.getGoods_pic(), goodsCover, 7);
        }
    }

    /**
     * Uses the same slide-down exit as the back arrow, so both ways of leaving look the same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.bottom_silent, R.anim.activity_bottom_out);
    }
}
