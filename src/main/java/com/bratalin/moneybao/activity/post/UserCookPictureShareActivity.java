/*
 * Lets a user write a text, pick up to six images and a dish category, then post them as a share.
 * Picked images sit in a four-column grid whose adapter keeps an add tile after them. Categories
 * are fetched page by page into a list shown in a bottom sheet. Submitting collects the local
 * image paths and hands them to UploadService. When the upload listener set in onServiceConnected
 * fires, shareCookPicture posts the text, category, location and uploaded URLs. State shared
 * across callbacks: dishName is set by the category list, optionalNumber is set right before each
 * picker launch, and menuPage moves with load-more requests.
 */
package com.bratalin.moneybao.activity.post;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.CookMenuGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideEngine;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityUserCookPictureShareBinding;
import com.belvaro.moneybao.databinding.BottomCookMenuLayoutBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.service.UploadService;
import com.bratalin.moneybao.util.UpFilePathUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own ServiceConnection, so the bindService call in the submit handler and
 * both unbindService calls pass this same instance.
 */
public class UserCookPictureShareActivity extends BaseActivity<ActivityUserCookPictureShareBinding> implements ServiceConnection {
    private ActivityUserCookPictureShareBinding viewBinding;
    private PictureAdapter pictureAdapter;
    private CookMenuAdapter mCookMenuAdapter;
    /**
     * The intent is kept in a field so the upload listener can stop the same service that the
     * submit handler started.
     */
    private Intent upservice;
    /**
     * True only while a bind succeeded and has not been undone. Whichever of the listener or
     * onDestroy unbinds first clears it, so unbindService runs at most once per bind.
     */
    private boolean serviceBound;

    @Override
    public ActivityUserCookPictureShareBinding initViewBinding() {
        return ActivityUserCookPictureShareBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initData() {

    }

    /**
     * Not read anywhere in this class.
     */
    private List<String> mPictureList = new ArrayList<>();
    /**
     * Refilled on each submit with the local file paths of the picked images and sent to
     * UploadService under the "url" extra.
     */
    private ArrayList<String> videoPath = new ArrayList<>();

    @Override
    public void initView(ActivityUserCookPictureShareBinding viewBinding) {
        setStatus();
        this.viewBinding = viewBinding;

        viewBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both adapters start empty. The category adapter is filled by requestTopicMenu, and the
        // picture adapter is seeded with the add tile on the next line.
        pictureAdapter = new PictureAdapter(null);
        mCookMenuAdapter = new CookMenuAdapter(null);
        // The grid starts with a lone add tile (type 1, no media). Later picks are inserted in
        // front of it, so while it is present it stays the last item.
        pictureAdapter.addData(new PictureSelectorEntity(PictureSelectorEntity.PICTURE_ADD, null));
        viewBinding.ryPictureAdd.setLayoutManager(new GridLayoutManager(this, 4));
        viewBinding.ryPictureAdd.setAdapter(pictureAdapter);
        viewBinding.ivChooseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size counts the add tile, so 7 minus size gives the free slots out of six.
                // For example, two images plus the tile gives 7 - 3 = 4.
                optionalNumber = 7 - pictureAdapter.getData().size();
                choosePicture();
            }
        });

        // Page 1 is requested at startup so the category list already has rows when the sheet
        // first opens. smlCook is still null then, which is why the callbacks check it.
        requestTopicMenu(menuPage);
        tvTopicTitle = viewBinding.tvTopicTitle;
        tvTopicTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog = new BottomSheetDialog(UserCookPictureShareActivity.this);
                if (bottomSheetDialog.isShowing()) {
                    return;
                }
                BottomCookMenuLayoutBinding binding = BottomCookMenuLayoutBinding.inflate(LayoutInflater.from(UserCookPictureShareActivity.this));
                View sheetView = binding.getRoot();
                bottomSheetDialog.setContentView(sheetView);
                // The sheet's container is made transparent so only the inflated layout's own
                // background shows.
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

                binding.ryPicture.setLayoutManager(new LinearLayoutManager(UserCookPictureShareActivity.this));
                // The one category adapter is reused in every new sheet, so rows loaded earlier
                // are still there when the sheet is reopened.
                binding.ryPicture.setAdapter(mCookMenuAdapter);

                BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
                sheetView.measure(0, 0);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int peekHeight = dm.heightPixels;
                // The peek height is two thirds of the screen height. For example, 2400 px gives
                // 2400 - 2400 / 3 = 1600.
                mBehavior.setPeekHeight(peekHeight - peekHeight / 3);
                mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                binding.ryPicture.setNestedScrollingEnabled(false);
                binding.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
                // Kept in a field so requestTopicMenu's callbacks can end the load-more spinner of
                // the sheet that is currently open.
                smlCook = binding.smlCook;
                smlCook.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        // The menu page is advanced before the request and is rolled back on
                        // failure, so a failed load asks for that page again on the next try.
                        menuPage++;
                        requestTopicMenu(menuPage);
                    }
                });

                bottomSheetDialog.show();
            }
        });
        viewBinding.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting requires text, a chosen category and at least one image, checked in that
                // order. The first missing one shows a toast and stops the submit.
                if (TextUtils.isEmpty(viewBinding.etContent.getText().toString())) {
                    ToastUtil.showToast(UserCookPictureShareActivity.this, "您还没有填写内容哦~");
                    return;
                }
                if (TextUtils.isEmpty(dishName)) {
                    ToastUtil.showToast(UserCookPictureShareActivity.this, "您还没有选择菜名哦~");
                    return;
                }
                // Cleared first so repeated taps on submit don't pile up paths from earlier
                // attempts.
                videoPath.clear();

                for (PictureSelectorEntity pictureSelectorEntity : pictureAdapter.getData()) {
                    // Type 2 is PICTURE_NORMAL, so the add tile, which has no media, is skipped.
                    if (pictureSelectorEntity.type == 2) {
                        Log.e(TAG, UpFilePathUtils.getPath(pictureSelectorEntity.localMedia));
                        videoPath.add(UpFilePathUtils.getPath(pictureSelectorEntity.localMedia));
                    }
                }
                if (videoPath.size() == 0) {
                    ToastUtil.showToast(UserCookPictureShareActivity.this, "你还没有选择图片哦！");
                    return;
                }
                // The progress dialog stays up through the upload. It is hidden only in
                // shareCookPicture's error or reply handlers.
                showProgressDialog();
                upservice = new Intent(UserCookPictureShareActivity.this, UploadService.class);
                upservice.putStringArrayListExtra("url", videoPath);
                // The service is both bound and started. The binding gives onServiceConnected the
                // listener hook, and the start keeps the upload running on its own; both are
                // undone in the listener once the upload finishes, the binding at the latest in
                // onDestroy.
                serviceBound = bindService(upservice, UserCookPictureShareActivity.this, Context.BIND_AUTO_CREATE);
                startService(upservice);
            }
        });
    }

    private TextView tvTopicTitle;

    private SmartRefreshLayout smlCook;
    private BottomSheetDialog bottomSheetDialog;
    private int menuPage = 1;

    /**
     * Requests one page of categories. A reply is appended after the rows already loaded, and an
     * error decrements menuPage, undoing the increment made in the load-more listener.
     */
    private void requestTopicMenu(int page) {
        RetrofitUtils.getInstance()
                .create()
                .queryCookMenu(String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CookMenuGson>>() {
                    @Override
                    public void onError(String error) {
                        if (smlCook != null) {
                            smlCook.finishLoadMore();
                        }
                        menuPage--;
                    }

                    @Override
                    public void onNext(BaseGson<CookMenuGson> data) {
                        // Inserting at the current size appends the new page at the end. Earlier
                        // pages keep their order.
                        mCookMenuAdapter.addData(mCookMenuAdapter.getData().size(), data.getData());
                        if (smlCook != null) {
                            smlCook.finishLoadMore();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ((UploadService.Binder) service).getService().setUploadVideoListener((url, type) -> {
            Log.i(TAG, "onUpload: " + url.toString());
            shareCookPicture(url);
            stopService(upservice);
            // The upload reports on its own thread; onDestroy may have let go of the binding.
            runOnUiThread(() -> {
                if (serviceBound) {
                    serviceBound = false;
                    unbindService(UserCookPictureShareActivity.this);
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard makes unbinding happen once, whether this runs before or after the upload
        // listener has already unbound.
        if (serviceBound) {
            serviceBound = false;
            unbindService(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Posts the share with the user id, chosen dishName, current text, stored location and the
     * URLs. It must run after the upload, since it only receives the remote URLs from the upload
     * listener.
     */
    private void shareCookPicture(List<String> urls) {
        // The URLs travel as one JSON array string, so a list a, b becomes ["a","b"].
        JSONArray jsonArray = new JSONArray();
        for (String url : urls) {
            jsonArray.put(url);
        }
        RetrofitUtils.getInstance()
                .create()
                .shareCookPictureByUserId(SPUtils.getUserId(), dishName, viewBinding.etContent.getText().toString(), String.valueOf(SPUtils.get("location", "")), jsonArray.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onError(String error) {
                        ToastUtil.showToast(UserCookPictureShareActivity.this, error);
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> data) {
                        Log.i(TAG, "onNext: " + data.toString());
                        Log.i(TAG, "onNext: " + SPUtils.get("id", ""));
                        ToastUtil.showToast(UserCookPictureShareActivity.this, data.getMsg());
                        // The progress dialog is hidden on a reply as on an error. The screen
                        // closes only when the server reports success.
                        hideProgressDialog();
                        if (data.isStatus()) {
                            finish();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * The most images the next picker may return. It starts at 6 and is recomputed as 7 minus the
     * grid size before each choosePicture call.
     */
    private int optionalNumber = 6;

    /**
     * Opens the image gallery with compression, allowing at most optionalNumber picks, and inserts
     * the results into the grid.
     */
    private void choosePicture() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(optionalNumber)
                .compress(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia localMedia : result) {
                            // Each result is inserted at index 0, ahead of the add tile, so the
                            // picks end up in reverse order. Picking A then B gives B, A, add
                            // tile.
                            pictureAdapter.addData(0, new PictureSelectorEntity(PictureSelectorEntity.PICTURE_NORMAL, localMedia));
                        }

                        // With the full quota picked, the grid holds seven items. Dropping the
                        // last one, the add tile, leaves six images and hides the tile once the
                        // grid is full.
                        if (pictureAdapter.getData().size() > 6) {
                            pictureAdapter.remove(pictureAdapter.getData().size() - 1);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * One grid cell: type PICTURE_ADD is the add tile with null media, and type PICTURE_NORMAL
     * holds a picked LocalMedia. The type is also the adapter's view type.
     */
    public static class PictureSelectorEntity implements MultiItemEntity {

        public static final int PICTURE_ADD = 1;
        public static final int PICTURE_NORMAL = 2;

        private int type;
        public LocalMedia localMedia;

        public PictureSelectorEntity(int type, LocalMedia localMedia) {
            this.type = type;
            this.localMedia = localMedia;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }

        public LocalMedia getLocalMedia() {
            return localMedia;
        }

        public void setLocalMedia(LocalMedia localMedia) {
            this.localMedia = localMedia;
        }
    }

    /**
     * Empty until a category row is tapped. The submit handler refuses to post while it is empty.
     */
    private String dishName = "";

    /**
     * Shows each category name as a row. Tapping a row closes the sheet and copies the name into
     * both the title view and dishName, which the share request sends.
     */
    private class CookMenuAdapter extends BaseQuickAdapter<CookMenuGson, BaseViewHolder> {

        public CookMenuAdapter(@Nullable List<CookMenuGson> data) {
            super(R.layout.ry_cook_menu_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CookMenuGson item) {
            helper.setText(R.id.tv_menu, item.getCook_category_name());
            helper.getView(R.id.tv_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored if no sheet has been created yet.
                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.dismiss();
                        tvTopicTitle.setText(item.getCook_category_name());
                        dishName = item.getCook_category_name();
                    }
                }
            });
        }
    }

    /**
     * Renders picked images and the add tile with separate layouts, registered per view type in
     * the constructor. Deleting images brings the add tile back once there is room again.
     */
    private class PictureAdapter extends BaseMultiItemQuickAdapter<PictureSelectorEntity, BaseViewHolder> {

        /**
         * Recomputed from scratch on each delete by scanning the data for an add tile.
         */
        private boolean isHasAddedBtn = false;

        public PictureAdapter(@Nullable List<PictureSelectorEntity> data) {
            super(data);
            addItemType(PictureSelectorEntity.PICTURE_NORMAL, R.layout.ry_item_picture_normal_layout);
            addItemType(PictureSelectorEntity.PICTURE_ADD, R.layout.ry_item_picture_added_layout);
        }

        @Override
        public int getItemCount() {
            // Rows beyond the ninth item are not shown, however large the data list grows.
            return Math.min(getData().size(), 9);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PictureSelectorEntity item) {
            switch (item.getItemType()) {
                case PictureSelectorEntity.PICTURE_NORMAL: {
                    // Images are loaded from their local path with a corner radius of 8.
                    GlideLoader.loadCenterRoundImage(UpFilePathUtils.getPath(item.localMedia), helper.getView(R.id.iv_picture), 8);
                    helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The holder's current position is used, not the one at bind time, so
                            // the right row goes after earlier removals.
                            remove(helper.getPosition());

                            // The add tile returns only when fewer than six items remain and none
                            // is present. For example, six images with no tile become five after a
                            // delete, and a tile is appended at the end.
                            if (getData().size() < 6) {
                                isHasAddedBtn = false;
                                for (PictureSelectorEntity pictureSelectorEntity : getData()) {
                                    if (pictureSelectorEntity.getItemType() == PictureSelectorEntity.PICTURE_ADD) {
                                        isHasAddedBtn = true;
                                    }
                                }

                                if (!isHasAddedBtn) {
                                    pictureAdapter.addData(new PictureSelectorEntity(PictureSelectorEntity.PICTURE_ADD, null));
                                }
                            }
                        }
                    });
                    break;
                }
                case PictureSelectorEntity.PICTURE_ADD: {
                    helper.getView(R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same free-slot formula as the choose button. With the tile present,
                            // the size counts it, so 7 - size equals six minus the number of
                            // images.
                            optionalNumber = 7 - getData().size();

                            choosePicture();
                        }
                    });
                    break;
                }
            }
        }
    }
}
