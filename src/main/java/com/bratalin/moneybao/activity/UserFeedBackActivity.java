/*
 * Collects a feedback text, a contact string and screenshots, then sends them through two calls to
 * the same feedback endpoint. On submit, the first call, ending in "1", is made at once. Only when
 * its reply status is true is the form checked. The form is then sent through an OssService image
 * upload on an IO thread, followed by a second call ending in "2" that carries the uploaded image
 * list as JSON. PictureAdapter holds the picked images plus one add tile: choosePicture inserts
 * images at the front and trims the list, and deleting an image brings the add tile back.
 */
package com.bratalin.moneybao.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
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
import com.belvaro.moneybao.databinding.ActivityUserFeedBackBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.post.UserCookPictureShareActivity;
import com.bratalin.moneybao.service.OssService;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户反馈
 */
public class UserFeedBackActivity extends BaseActivity<ActivityUserFeedBackBinding> {

    /**
     * Holds the grid entries; at submit, every entry whose type is not 1 counts as a picked image.
     */
    private PictureAdapter pictureAdapter;

    @Override
    public ActivityUserFeedBackBinding initViewBinding() {
        return ActivityUserFeedBackBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityUserFeedBackBinding binding) {
        setStatus().setTitle("问题反馈").initSetBack();
        // Four tiles per row.
        binding.ryFeedBackPicture.setLayoutManager(new GridLayoutManager(this, 4));
        pictureAdapter = new PictureAdapter(null);
        // The list starts with one add-type entry, the tile that opens the gallery.
        pictureAdapter.addData(new UserCookPictureShareActivity.PictureSelectorEntity(UserCookPictureShareActivity.PictureSelectorEntity.PICTURE_ADD, null));
        binding.ryFeedBackPicture.setAdapter(pictureAdapter);

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first call sends the content, the contact, a fixed string and "1"; its reply
                // status decides whether the form is checked at all.
                RetrofitUtils.getInstance().create()
                        .uploadUserFeedBackByUserId(String.valueOf(SPUtils.get("id", "")), binding.etContent.getText().toString(), binding.etTel.getText().toString(),"测试", "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                            @Override
                            public void onError(String msg) {
                                // Only a toast is shown here, since no progress dialog is open yet
                                // at this stage.
                                ToastUtil.showToast(UserFeedBackActivity.this,"拉取数据失败");
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(BaseGson<EmptyGson> gson) {
                                if (gson.isStatus()){
                                    // Collects the compressed path of every non-type-1 entry; for
                                    // example, two images plus the add tile give two paths, and
                                    // the tile is skipped.
                                    List<String> pictures = new ArrayList<>();
                                    List<UserCookPictureShareActivity.PictureSelectorEntity> postPicList = new ArrayList<>();
                                    for (int i = 0; i < pictureAdapter.getData().size(); i++) {
                                        UserCookPictureShareActivity.PictureSelectorEntity entity = pictureAdapter.getData().get(i);
                                        if (entity.getItemType() != 1) {
                                            postPicList.add(entity);
                                            pictures.add(entity.localMedia.getCompressPath());
                                        }
                                    }
                                    // Checks run in order and the first that fails shows its toast
                                    // and stops: empty content, fewer than 15 characters, no
                                    // image, empty contact. A 10-character text with images gets
                                    // the length toast.
                                    if (TextUtils.isEmpty(binding.etContent.getText().toString())) {
                                        ToastUtil.showToast(view.getContext(), "输入不可为空！");
                                    } else if (binding.etContent.getText().toString().length()<15){
                                        ToastUtil.showToast(UserFeedBackActivity.this, "输入内容不可少于15个字");
                                    }else if (postPicList.size() < 1) {
                                        ToastUtil.showToast(UserFeedBackActivity.this, "请选择截屏凭据");
                                    }else if (TextUtils.isEmpty(binding.etTel.getText().toString())){
                                        ToastUtil.showToast(UserFeedBackActivity.this, "请输入你的联系方式");
                                    } else {
                                        // The dialog opened here is closed by the upload error, by
                                        // the second call's error and by the second call's reply.
                                        showProgressDialog();
                                        // The imported Schedulers and AndroidSchedulers are the
                                        // RxJava 1 ones used by Retrofit, so this RxJava 2 chain
                                        // names its schedulers in full; subscribe runs on an IO
                                        // thread.
                                        Observable.create(new ObservableOnSubscribe<FeedBackEntity>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<FeedBackEntity> emitter) throws Exception {
                                                OssService feedBackPictureOssService = new OssService(UserFeedBackActivity.this, "vin-video-upload");
                                                // The client is set up before the callback is set
                                                // and before the upload is started below.
                                                feedBackPictureOssService.initOSSClient();
                                                // The callback is set before the upload starts, so
                                                // OssService finds it however fast the upload ends.
                                                feedBackPictureOssService.setPictureProgressCallback(new OssService.PictureProgressCallback() {
                                                    @Override
                                                    public void onProgressCallback(List<String> feedBackPicList) {
                                                        // The entity takes the uploaded list from the
                                                        // service and reads the text fields when the
                                                        // callback fires, not at click time.
                                                        FeedBackEntity feedBackEntity = new FeedBackEntity();
                                                        feedBackEntity.setUserId(String.valueOf(SPUtils.get("id", "")));
                                                        feedBackEntity.setPicture(feedBackPicList);
                                                        feedBackEntity.setTel(binding.etTel.getText().toString());
                                                        feedBackEntity.setPostContent(binding.etContent.getText().toString());
                                                        emitter.onNext(feedBackEntity);
                                                    }

                                                    @Override
                                                    public void onUploadError(String message) {
                                                        // The failure goes on through the observer's onError,
                                                        // which hides the dialog and tells it on the main thread.
                                                        emitter.tryOnError(new Exception(String.format("上传图片失败了哦！%s", message)));
                                                    }
                                                });
                                                // Uploads the compressed paths; the result comes
                                                // back only through the callback set above, which
                                                // pushes it into the emitter.
                                                feedBackPictureOssService.beginUploadMul(UserFeedBackActivity.this, "feedback", pictures);
                                            }
                                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<FeedBackEntity>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(FeedBackEntity feedBackEntity) {
                                                        // The second call sends the uploaded picture list as
                                                        // one JSON array string; for example, two entries
                                                        // become a JSON array holding two strings, sent with
                                                        // "2".
                                                        RetrofitUtils.getInstance().create()
                                                                .uploadUserFeedBackByUserId(feedBackEntity.userId, feedBackEntity.postContent, feedBackEntity.tel, new Gson().toJson(feedBackEntity.picture), "2")
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                                                    @Override
                                                                    public void onError(String msg) {
                                                                        hideProgressDialog();
                                                                        ToastUtil.showToast(UserFeedBackActivity.this, String.format("上传反馈失败：%s", msg));
                                                                    }

                                                                    @Override
                                                                    public void onCompleted() {

                                                                    }

                                                                    @Override
                                                                    public void onNext(BaseGson<EmptyGson> gson) {
                                                                        // The dialog is closed before the status is checked,
                                                                        // so it closes on both outcomes; only on success
                                                                        // does the screen finish after showing the server
                                                                        // message.
                                                                        hideProgressDialog();
                                                                        if (gson.isStatus()) {
                                                                            ToastUtil.showToast(UserFeedBackActivity.this, gson.getMsg());
                                                                            finish();
                                                                        }else {
                                                                            ToastUtil.showToast(UserFeedBackActivity.this, gson.getMsg());
                                                                        }
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // Receives the upload failure raised through
                                                        // tryOnError and shows its message.
                                                        hideProgressDialog();
                                                        ToastUtil.showToast(UserFeedBackActivity.this, e.getMessage());
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });

                                    }


                                }else {
                                    ToastUtil.showToast(UserFeedBackActivity.this,"一天之内只可提交一次反馈");
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Opens the gallery for images only, at most 8 per pick, with compression on, which is why
     * submit reads the compressed path.
     */
    private void choosePicture() {
        PictureSelector.create(UserFeedBackActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(8)
                .compress(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia localMedia : result) {
                            // Each pick is inserted at index 0, so the add tile stays last and a
                            // pick of A then B ends up as B, A, tile.
                            pictureAdapter.addData(0, new UserCookPictureShareActivity.PictureSelectorEntity(UserCookPictureShareActivity.PictureSelectorEntity.PICTURE_NORMAL, localMedia));
                        }
                        // Trims at most one entry, the last one, which is the add tile when it
                        // sits last. Three picks plus the tile make 4 and nothing is trimmed. Six
                        // picks plus the tile make 7, so the tile is removed and 6 images remain.
                        // Eight picks plus the tile make 9, which leaves 8.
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
     * Maps the two entry types to their layouts: the add tile opens the picker, and a normal tile
     * shows its image with a delete control.
     */
    private class PictureAdapter extends BaseMultiItemQuickAdapter<UserCookPictureShareActivity.PictureSelectorEntity, BaseViewHolder> {

        /**
         * Recomputed on each delete and read only inside that delete handler.
         */
        private boolean isHasAddedBtn = false;

        public PictureAdapter(List<UserCookPictureShareActivity.PictureSelectorEntity> data) {
            super(data);
            addItemType(UserCookPictureShareActivity.PictureSelectorEntity.PICTURE_NORMAL, R.layout.ry_item_picture_normal_layout);
            addItemType(UserCookPictureShareActivity.PictureSelectorEntity.PICTURE_ADD, R.layout.ry_item_picture_added_layout);
        }

        @Override
        public int getItemCount() {
            // Shows every entry the data holds, so each chosen image can be seen and deleted.
            return getData().size();
        }

        @Override
        protected void convert(BaseViewHolder holder, UserCookPictureShareActivity.PictureSelectorEntity pictureSelectorEntity) {
            switch (pictureSelectorEntity.getItemType()) {
                case UserCookPictureShareActivity.PictureSelectorEntity.PICTURE_ADD:
                    // The click is bound on the tile's image view, and each click opens a new
                    // pick.
                    holder.getView(R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            choosePicture();
                        }
                    });

                    break;
                case UserCookPictureShareActivity.PictureSelectorEntity.PICTURE_NORMAL:
                    // Loads the image's path from UpFilePathUtils with rounded corners of radius
                    // 8.
                    GlideLoader.loadCenterRoundImage(UpFilePathUtils.getPath(pictureSelectorEntity.localMedia), holder.getView(R.id.iv_picture), 8);

                    holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at click time, so deletes made since the tile
                            // was bound do not point at the wrong entry.
                            remove(holder.getPosition());
                            // When fewer than 8 entries remain and no add tile is found, one is
                            // appended at the end. For example, after a trim leaves 6 images and
                            // no tile, one delete leaves 5, and the tile returns.
                            if (getData().size() < 8) {
                                isHasAddedBtn = false;
                                for (UserCookPictureShareActivity.PictureSelectorEntity entity : getData()) {
                                    if (entity.getItemType() == UserCookPictureShareActivity.PictureSelectorEntity.PICTURE_ADD) {
                                        isHasAddedBtn = true;
                                    }
                                }
                                if (!isHasAddedBtn) {
                                    pictureAdapter.addData(new UserCookPictureShareActivity.PictureSelectorEntity(UserCookPictureShareActivity.PictureSelectorEntity.PICTURE_ADD, null));
                                }
                            }
                        }
                    });

                    break;
                default:
            }


        }
    }

    /**
     * Carries the upload result and the form text from the upload callback to the second request;
     * only its picture list is turned into JSON.
     */
    private static class FeedBackEntity implements Serializable {

        private List<String> picture;
        private String tel;
        private String postContent;
        private String userId;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        @Override
        public String toString() {
            return "FeedBackEntity{" +
                    "picture=" + picture +
                    ", postContent='" + postContent + '\'' +
                    ", userId='" + userId + '\'' +
                    '}';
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

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
