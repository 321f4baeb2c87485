/*
 * Builds a full-height bottom sheet that shows the details of one goods item. It loads the data
 * over the network and shows the sheet only after a successful response has filled its views. The
 * single static method inflates the layout and wires the back, share and add buttons. It then
 * subscribes to the detail request on an IO thread and takes results on the main thread. The
 * dialog, its behavior and the view binding are captured by the listeners and the observer, so all
 * of them act on the same sheet instance. If the request fails or returns a false status, the
 * sheet is never shown.
 */
package com.belvaro.base_lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.databinding.BottomSheetGoodsDetailBinding;
import com.belvaro.base_lib.gson.GoodsDetailGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsBottomSheetDialog {
    private static final String TAG = "GoodsBottomSheetDialog";
    /**
     * The id is both the request key and the goodsId extra handed on, and aClass is the activity
     * the add button starts from context.
     */
    public static void showBottomGoodsDetailChoose(Context context, String id, Class aClass){
        View bottomRootView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_goods_detail,null, false);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(bottomRootView);
        //去除背景色
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // After setContentView the root view's parent is the sheet container that carries the
        // behavior, which is why the parent and not the root is passed here.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) bottomRootView.getParent());
        // The peek height is the screen height plus the status bar, more than the visible area, so
        // the collapsed sheet already opens at its full height.
        mDialogBehavior.setPeekHeight(ScreenUtil.getScreenHeight(context) + ScreenUtil.getStatusBarHeight(context));
        BottomSheetGoodsDetailBinding bottomSheetGoodsDetailBinding = BottomSheetGoodsDetailBinding.bind(bottomRootView);
        bottomSheetGoodsDetailBinding.ivBack.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetGoodsDetailBinding.tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text and the chooser title are fixed strings, not taken from the
                // goods data.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "text");
                context.startActivity(Intent.createChooser(shareIntent, "title"));
            }
        });
        bottomSheetGoodsDetailBinding.tvAddGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, aClass);
                intent.putExtra("goodsId",id);
                context.startActivity(intent);
                // Dismissing after startActivity closes the sheet, so it is not left open over the
                // screen that was just started.
                bottomSheetDialog.dismiss();
            }
        });
        RetrofitUtils.getInstance()
                .create()
                .queryGoodsDetailById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<GoodsDetailGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onNext(BaseGson<GoodsDetailGson> baseGson) {
                        // The response can arrive after the hosting Activity is finishing or
                        // destroyed; returning here avoids loading images into views and showing a
                        // dialog on a window that is going away.
                        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                            return;
                        }
                        if (baseGson.isStatus()){
                            GoodsDetailGson singleData = baseGson.getSingleData();
                            GlideLoader.loadRoundImage(singleData.getMain_sku_pic(), bottomSheetGoodsDetailBinding.ivGoodsCover,10);
                            bottomSheetGoodsDetailBinding.tvGoodsName.setText(singleData.getTitle());
                            bottomSheetGoodsDetailBinding.tvGoodsDesc.setText(singleData.getSubtitle());
                            bottomSheetGoodsDetailBinding.tvGoodsPrice.setText(1.4f,String.valueOf(singleData.getMain_sku_price()));
                            bottomSheetGoodsDetailBinding.tvMarketPrice.setText(String.format("市场价：%s",singleData.getMain_sku_price()));
                            bottomSheetGoodsDetailBinding.tvBrandName.setText(String.format("品牌：    %s",singleData.getBrand_name()));
                            bottomSheetGoodsDetailBinding.tvPlaceOfProduction.setText(String.format("产地：    %s",singleData.getPlace_of_production()));
                            bottomSheetGoodsDetailBinding.tvCategoryName.setText(String.format("种类：    %s",singleData.getCategory_name()));

                            mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                                @Override
                                public void onStateChanged(View bottomSheet, int newState) {
                                    // Dragging the sheet down to the hidden state dismisses the
                                    // dialog, and the behavior is then put back to collapsed.
                                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                        bottomSheetDialog.dismiss();
                                        mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                    }
                                }

                                @Override
                                public void onSlide(View bottomSheet, float slideOffset) {

                                }
                            });
                            bottomSheetDialog.show();
                        }else{
                            // This branch runs when the server reports a false status; the sheet
                            // is not shown in that case.
                            ToastUtil.showToast(context,"无法获取商品信息");
                        }
                    }
                });

    }
}
