/*
 * Builds and submits a meal-meeting invitation. It collects free text, a location returned by
 * LocationPickerActivity, a time from a wheel picker, a meeting type and a payment type from
 * bottom sheets, and up to six compressed gallery pictures shown in a four-column grid. Each input
 * is stored in an activity field or in the picture adapter's data, and the submit handler reads
 * all of them. On submit the inputs are checked in a fixed order. The picture paths are then
 * uploaded through OssService on an io thread, and each URL list it reports is combined with the
 * fields into UploadData and posted to the server by Retrofit from the main thread.
 */
package com.bratalin.moneybao.activity.post;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.picker.TimePicker;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideEngine;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.MyDialog;
import com.belvaro.moneybao.databinding.ActivityEatMeetingPostBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.LocationPickerActivity;
import com.bratalin.moneybao.service.OssService;
import com.bratalin.moneybao.util.DialogUtil;
import com.bratalin.moneybao.util.UpFilePathUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen state lives in plain fields written by the input listeners and read together only when
 * the submit button is pressed.
 */
public class EatMeetingPostActivity extends BaseActivity<ActivityEatMeetingPostBinding> {

    private List<String> mPictureList = new ArrayList<>();
    private TextView tvLocation;
    /**
     * Set only in onActivityResult. While it is null, submit stops at the location check.
     */
    private PoiItem choosePoiItem;
    /**
     * Request code for LocationPickerActivity, matched again in onActivityResult.
     */
    public static final int LOCATION_PICKER = 1;
    private PictureAdapter pictureAdapter;
    private String postContent;
    private String meetType;
    private String time;
    /**
     * Upper limit passed to the gallery as maxSelectNum. The add tile resets it before each
     * opening, so the limit tracks how many pictures are already in the grid.
     */
    private int optionalNumber = 6;
    private String payType;

    @Override
    public ActivityEatMeetingPostBinding initViewBinding() {
        return ActivityEatMeetingPostBinding.inflate(LayoutInflater.from(this));
    }


    /**
     * Opens an image-only gallery with compression on and merges the chosen items into the grid
     * through pictureAdapter.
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
                            // Each result is inserted at index 0, ahead of everything already
                            // there, so the add tile stays last. Pictures picked in one batch end
                            // up in reverse order.
                            pictureAdapter.addData(0, new PictureSelectorEntity(PictureSelectorEntity.PICTURE_NORMAL, localMedia));
                        }
                        // Once the grid passes six items, the last one, which is the add tile, is
                        // dropped, so six pictures show no tile. Example: 4 pictures plus the
                        // tile, then 2 more picked, gives 7 items, and removing the last leaves 6
                        // pictures.
                        if(pictureAdapter.getData().size() > 6){
                            pictureAdapter.remove(pictureAdapter.getData().size() - 1);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The confirm dialog is shown for the back key, and the event is consumed here so the
        // base class does not close the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Confirm closes the dialog and finishes the activity; dismiss only closes the dialog
            // and keeps the entered data.
            showMsgDialog("确认退出", "亲，你还没有发布邀请哦！", new OnItemClickListener() {
                @Override
                public void onConfirm(MyDialog dialog) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onDismiss(MyDialog dialog) {
                    dialog.dismiss();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {

    }

    /**
     * Wires every input row to the field it fills. Nothing is validated here; all checks wait for
     * the submit button.
     */
    @Override
    public void initView(ActivityEatMeetingPostBinding view) {
        setStatus();
        tvLocation = view.tvLocation;
        pictureAdapter = new PictureAdapter(null);
        // The grid starts with a single add tile and no pictures, which is why the first picture
        // check on submit fails until something is picked.
        pictureAdapter.addData(new PictureSelectorEntity(PictureSelectorEntity.PICTURE_ADD, null));
        // The close icon shows the same confirmation dialog as the back key, with the same confirm
        // and dismiss outcomes.
        view.ivClose.setOnClickListener(v -> showMsgDialog("确认退出", "亲，你还没有发布邀请哦！", new OnItemClickListener() {
            @Override
            public void onConfirm(MyDialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onDismiss(MyDialog dialog) {
                dialog.dismiss();
            }
        }));

        view.ryPicture.setLayoutManager(new GridLayoutManager(this, 4));
        view.ryPicture.setAdapter(pictureAdapter);

        view.rlLocation.setOnClickListener(v -> {
            Intent intent = new Intent(EatMeetingPostActivity.this, LocationPickerActivity.class);
            // The chosen place comes back through onActivityResult under LOCATION_PICKER.
            startActivityForResult(intent, LOCATION_PICKER);
        });

        view.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Holds the whole current text after every edit. It stays null until the first
                // edit, and TextUtils.isEmpty on submit treats null and an empty string alike.
                postContent = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        view.rlEat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked label is both shown and stored as meetType, and that exact string is
                // what gets sent. The position argument is ignored.
                DialogUtil.showBottomTipUtil(EatMeetingPostActivity.this, (position, item) -> {
                    mBinding.tvMeetingType.setText(item);
                    meetType = item;
                }, "饭局","唱歌", "火锅", "生日宴会", "烧烤", "自助餐");
            }
        });


        view.rlPayType.setOnClickListener(v -> {
            // Same pattern as the meeting type: the chosen label is shown and stored in payType
            // verbatim.
            DialogUtil.showBottomTipUtil(EatMeetingPostActivity.this, (position, item) -> {
                mBinding.tvPayType.setText(item);
                payType = item;
            }, "AA", "我请客", "Ta请客");
        });

        view.tvMeetingDate.setOnClickListener(v -> {
            TimePicker picker = new TimePicker(EatMeetingPostActivity.this, 3);
            // Selectable times run from 9:00 to 18:00. The line and colour calls below only style
            // the wheel.
            picker.setRangeStart(9, 0);
            picker.setRangeEnd(18, 0);
            picker.setTopLineVisible(false);
            picker.setTopPadding(15);
            picker.setTopLineColor(Color.WHITE);
            picker.setWeightEnable(true);
            picker.setLineColor(0X00000000);
            picker.setLineVisible(false);
            picker.setTextSize(20);
            picker.setCanLoop(false);
            LineConfig config = new LineConfig();
            config.setColor(0);//线颜色
            config.setHeight(0);//线高度
            config.setVisible(false);//false:不显示线
            config.setAlpha(140);
            picker.setLineConfig(config);
            picker.setSelectedTextColor(0xFF000000);
            picker.setUnSelectedTextColor(0xFF888888);
            picker.setGravity(Gravity.BOTTOM);
            picker.setTitleText("请选择约会时间");
            picker.setOnTimePickListener((TimePicker.OnTimePickListener) (hour, minute) -> {
                // Builds the string from the picked values with spaced separators, so picking 10
                // and 30 gives "10 : 30". This text is both displayed and sent as the meeting
                // time.
                time = String.format("%s : %s", hour, minute);
                view.tvMeetingDate.setText(time);
            });
            picker.show();
        });

        view.tvSubmit.setOnClickListener(v -> {
            // Gathers the compressed file path of each picture cell. The add tile and any cell
            // without media are skipped, so the list can be empty even when the grid shows a tile.
            final List<String> picture = new ArrayList<>();
            final List<PictureSelectorEntity> data = pictureAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                PictureSelectorEntity pictureSelectorEntity = data.get(i);
                if(pictureSelectorEntity.type == PictureSelectorEntity.PICTURE_NORMAL){
                    if(pictureSelectorEntity.localMedia != null){
                        picture.add(pictureSelectorEntity.localMedia.getCompressPath());
                    }
                }
            }
            // Checks run in this order, and only the first missing input is reported in a toast.
            // Nothing is uploaded until every check passes, including at least one picture.
            if(TextUtils.isEmpty(postContent)){
                ToastUtil.showToast(EatMeetingPostActivity.this, "约饭内容没有写哦！");
            }else if(choosePoiItem == null){
                ToastUtil.showToast(EatMeetingPostActivity.this, "你的约饭地址还没有选择哦！");
            }else if(TextUtils.isEmpty(time)){
                ToastUtil.showToast(EatMeetingPostActivity.this, "你的约饭时间还没有选择哦！");
            }else if(TextUtils.isEmpty(meetType)){
                ToastUtil.showToast(EatMeetingPostActivity.this, "你的约饭类型还没有选择哦！");
            }else if(picture.size() == 0){
                ToastUtil.showToast(EatMeetingPostActivity.this, "发一张你的心情图吧！");
            }else if(TextUtils.isEmpty(payType)){
                ToastUtil.showToast(EatMeetingPostActivity.this, "你的结账类型还没有选择哦！");
            }else{
                // The progress dialog stays up until an error path hides it or a successful post
                // finishes the activity.
                showProgressDialog();
                // Because of subscribeOn below, the body of subscribe, including OssService setup
                // and the upload call, runs on an io thread, while the observer's callbacks run on
                // the main thread.
                Observable.create(new ObservableOnSubscribe<UploadData>() {
                    @Override
                    public void subscribe(ObservableEmitter<UploadData> emitter) throws Exception {
                        // A new OssService is built for each submit, and initOSSClient must run
                        // before beginUploadMul.
                        OssService service = new OssService(EatMeetingPostActivity.this, "vin-video-upload");
                        service.initOSSClient();
                        // The callback is registered before beginUploadMul is called. UploadData is
                        // assembled only when the URLs come back, reading the activity fields as
                        // they are at that moment.
                        service.setPictureProgressCallback(new OssService.PictureProgressCallback() {
                            @Override
                            public void onProgressCallback(List<String> urlList) {
                                UploadData uploadData = new UploadData();
                                uploadData.setAddress(choosePoiItem);
                                uploadData.setMeetingType(meetType);
                                uploadData.setMeetTime(time);
                                uploadData.setPicture(urlList);
                                uploadData.setPayType(payType);
                                uploadData.setPostContent(postContent);
                                // The emitter is not completed here. Each call of this callback
                                // emits one more UploadData, and each emission leads to a separate
                                // server request in onNext.
                                emitter.onNext(uploadData);
                                Log.e("POST", "onProgressCallback");
                            }

                            @Override
                            public void onUploadError(String msg) {
                                Log.e("POST", msg);
                                // The failure goes on through the observer's onError, on the main
                                // thread; a second failed picture finds the stream ended.
                                emitter.tryOnError(new Exception(msg));
                            }
                        });
                        // Starts uploading the collected local paths under the "picture" argument.
                        // Results come back only through the callback registered above.
                        service.beginUploadMul(EatMeetingPostActivity.this, "picture", picture);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UploadData>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                Log.e("POST", "onSubscribe sssss");

                            }

                            @Override
                            public void onNext(UploadData uploadData) {
                                // Sends the user id from SPUtils "id" and an address made of
                                // adName followed by snippet. It also sends the city, content, and
                                // latitude and longitude as strings, then type, time and pay type.
                                // The stored "location" value defaults to a single space. The URL
                                // list is sent as a Gson JSON array string, for example ["a","b"].
                                RetrofitUtils.getInstance().create().uploadUserMeetingPostByUserId(String.valueOf(SPUtils.get("id", "")),
                                        uploadData.getAddress().getAdName() + uploadData.getAddress().getSnippet(),
                                        uploadData.getAddress().getCityName(),
                                        uploadData.getPostContent(),
                                        String.valueOf(uploadData.getAddress().getLatLonPoint().getLatitude()),
                                        String.valueOf(uploadData.getAddress().getLatLonPoint().getLongitude()),
                                        uploadData.getMeetingType(),
                                        uploadData.getMeetTime(),
                                        uploadData.getPayType(),
                                        String.valueOf(SPUtils.get("location", " ")),
                                        new Gson().toJson(uploadData.getPicture()))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                            @Override
                                            public void onError(String msg) {
                                                Log.e("POST", "onError");
                                                ToastUtil.showToast(EatMeetingPostActivity.this, "发布失败:" + msg);
                                                hideProgressDialog();
                                            }

                                            @Override
                                            public void onCompleted() {
                                                Log.e("POST", "onCompleted");
                                            }

                                            @Override
                                            public void onNext(BaseGson<EmptyGson> baseGson) {
                                                // On a true status the activity finishes without
                                                // hiding the dialog. On a false status the server's
                                                // message is shown and the dialog is hidden so the
                                                // user can try again.
                                                if(baseGson.isStatus()){
                                                    ToastUtil.showToast(EatMeetingPostActivity.this, "发布成功，请等待小伙伴应约吧！");
                                                    finish();
                                                }else{
                                                    ToastUtil.showToast(EatMeetingPostActivity.this, baseGson.getMsg());
                                                    hideProgressDialog();
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("POST", "onErrorsssss");
                                ToastUtil.showToast(EatMeetingPostActivity.this, String.format("上传图片失败了哦！%s", e.getMessage()));
                                hideProgressDialog();
                            }

                            @Override
                            public void onComplete() {
                                Log.e("POST", "onComplete");
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + data);
        // A picker closed without a result can deliver null data. Returning early keeps any
        // earlier location choice.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == LOCATION_PICKER) {
            // choosePoiItem takes the extra as it is. The location row text changes only when the
            // item is non-null.
            PoiItem poiItem = data.getParcelableExtra("location");
            choosePoiItem = poiItem;
            if (poiItem != null) {
                tvLocation.setText(poiItem.getTitle());
            }
        }
    }

    /**
     * 选择图片
     */
    private class PictureAdapter extends BaseMultiItemQuickAdapter<PictureSelectorEntity, BaseViewHolder> {

        /**
         * Recomputed on each delete by scanning the data for an add tile, so it reflects the
         * current list rather than earlier state.
         */
        private boolean isHasAddedBtn = false;

        /**
         * Maps each cell type to its layout. BaseMultiItemQuickAdapter picks the layout from
         * getItemType of each entity.
         */
        public PictureAdapter(List<PictureSelectorEntity> data) {
            super(data);
            addItemType(PictureSelectorEntity.PICTURE_NORMAL, R.layout.ry_item_picture_normal_layout);
            addItemType(PictureSelectorEntity.PICTURE_ADD, R.layout.ry_item_picture_added_layout);
        }

        @Override
        public int getItemCount() {
            // The reported count is capped at nine. Items past the ninth would stay in getData,
            // which submit still reads, but would not be drawn.
            return Math.min(getData().size(), 9);
        }

        @Override
        protected void convert(BaseViewHolder helper, PictureSelectorEntity item) {
            switch (item.getItemType()) {
                case PictureSelectorEntity.PICTURE_NORMAL:
                    // Loads the picture from the path UpFilePathUtils derives from the LocalMedia,
                    // with a corner radius of 8.
                    GlideLoader.loadCenterRoundImage(UpFilePathUtils.getPath(item.localMedia), (ImageView) helper.getView(R.id.iv_picture), 8);
                    helper.getView(R.id.iv_delete).setOnClickListener(v -> {
                        // Removes the cell at the holder's current position, so earlier deletions
                        // in the grid do not shift the target.
                        remove(helper.getPosition());
                        // After a delete leaves fewer than six items, an add tile is appended if
                        // none is present. This restores the tile dropped when six pictures filled
                        // the grid. Example: 6 pictures, delete one, 5 items, no tile found, tile
                        // appended. With 3 pictures plus the tile, deleting one adds nothing.
                        if (getData().size() < 6) {
                            isHasAddedBtn = false;
                            for (PictureSelectorEntity entity : getData()) {
                                if (entity.getItemType() == PictureSelectorEntity.PICTURE_ADD) isHasAddedBtn = true;
                            }
                            if (!isHasAddedBtn) {
                                pictureAdapter.addData(new PictureSelectorEntity(PictureSelectorEntity.PICTURE_ADD, null));
                            }
                        }
                    });
                    break;
                case PictureSelectorEntity.PICTURE_ADD:
                    helper.getView(R.id.iv_picture).setOnClickListener(view -> {
                        // The data size counts the add tile, so n pictures give 7 - (n + 1) = 6 -
                        // n free slots. Example: 2 pictures plus the tile are 3 items, which
                        // allows 4 more.
                        optionalNumber = 7 - getData().size();
                        choosePicture();
                    });
                    break;
            }
        }
    }



    /**
     * One grid cell. The type selects the layout and tells submit which cells hold pictures;
     * localMedia is null for the add tile.
     */
    public static class PictureSelectorEntity implements MultiItemEntity{
        /**
         * These values are used directly as the adapter's view types and must stay distinct.
         */
        public static final int PICTURE_NORMAL = 0x0002;
        public static final int PICTURE_ADD = 0x0001;
        /**
         * Returned unchanged by getItemType, so changing it through setType also changes the
         * layout used when the cell is bound again.
         */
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
    }


    /**
     * Snapshot of the form handed from the upload stream to onNext, which reads every getter when
     * building the request.
     */
    public static class UploadData {
        private PoiItem address;
        private String meetingType;
        private String meetTime;
        private List<String> picture;
        private String postContent;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        /**
         * Declared after its accessors but set and sent like the others. toString leaves it out.
         */
        private String payType;

        @Override
        public String toString() {
            // Used only for logging text and does not include payType.
            return "UploadData{" +
                    "address=" + address +
                    ", meetingType='" + meetingType + '\'' +
                    ", meetTime='" + meetTime + '\'' +
                    ", picture=" + picture +
                    ", postContent='" + postContent + '\'' +
                    '}';
        }

        public PoiItem getAddress() {
            return address;
        }

        public void setAddress(PoiItem address) {
            this.address = address;
        }

        public String getMeetingType() {
            return meetingType;
        }

        public void setMeetingType(String meetingType) {
            this.meetingType = meetingType;
        }

        public String getMeetTime() {
            return meetTime;
        }

        public void setMeetTime(String meetTime) {
            this.meetTime = meetTime;
        }

        public List<String> getPicture() {
            return picture;
        }

        public void setPicture(List<String> picture) {
            this.picture = picture;
        }

        public String getPostContent() {
            return postContent;
        }

        public void setPostContent(String postContent) {
            this.postContent = postContent;
        }
    }
}
