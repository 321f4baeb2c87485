/*
 * Detail page for one novel, identified by the "bookid" string extra. initView fetches the detail
 * from the server and, on a true status, swaps the progress bar for the content. It then fills the
 * cover, title, intro, category and latest chapter, and sets up the related-books grid and comment
 * list. Two entry points open the MivoToSdk reader, one at the latest chapter and one with chapter
 * "0", and each reader progress callback saves read history through updateNovelHistory. Tapping a
 * related book opens a new instance of this same activity with that book's id.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.NovelDetailGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityNovelDetailBinding;
import com.bratalin.moneybao.R;
import com.mivoto.sdk.core.MivoToSdk;
import com.mivoto.sdk.core.listener.XsyListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NovelDetailActivity extends BaseActivity<ActivityNovelDetailBinding> {
    private static final String TAG = "NovelDetailActivity";
    private String bookId="";
    @Override
    public ActivityNovelDetailBinding initViewBinding() {
        return ActivityNovelDetailBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityNovelDetailBinding view) {
        // getStringExtra returns null when the extra is missing, replacing the empty default, and
        // that value is sent to the server as is.
        bookId = getIntent().getStringExtra("bookid");
        setStatus();
        initSetBack();
        RetrofitUtils.getInstance().create().queryNovelDetailById(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<NovelDetailGson>>() {
                    @Override
                    public void onNext(@NonNull BaseGson<NovelDetailGson> novelDetailGsonBaseGson) {
                        // On a false status nothing here changes, so the progress bar stays
                        // visible and the content container stays hidden.
                        if (novelDetailGsonBaseGson.isStatus()) {
                            view.progressBar.setVisibility(View.GONE);
                            view.rlContainer.setVisibility(View.VISIBLE);
                            NovelDetailGson singleData = novelDetailGsonBaseGson.getSingleData();
                            // The "@!fm.jpg" suffix is removed before loading, so
                            // "cover.jpg@!fm.jpg" loads as "cover.jpg".
                            GlideLoader.loadRoundImage(singleData.getBookimg().replace("@!fm.jpg",""),view.ivCover,10);
                            view.tvNovelTitle.setText(singleData.getBookname());
                            // The book name also becomes the activity title.
                            setTitle(singleData.getBookname());
                            view.tvContent.setText(singleData.getBookintro());
                            view.tvType.setText(singleData.getClassname());
                            view.tvNewestChapter.setText(String.format("更新至：%s",singleData.getLastchaptername()));
                            List<NovelDetailGson.RelatebookBean> relatebook = singleData.getRelatebook();
                            NovelItemAdapter novelItemAdapter = new NovelItemAdapter(relatebook);
                            view.ryPurseNovel.setLayoutManager(new GridLayoutManager(NovelDetailActivity.this,4));
                            view.ryPurseNovel.setAdapter(novelItemAdapter);

                            // Read listeners are attached only after the detail arrives. They
                            // capture singleData, so the reader and history calls use the loaded
                            // book.
                            view.tvNewestChapter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The reader reports progress through OnSchedule. Each report
                                    // saves history with the chapter id it passes, not the chapter
                                    // the reader was opened at.
                                    MivoToSdk.read(NovelDetailActivity.this, singleData.getBookid(), singleData.getLastchapterid(), new XsyListener() {
                                        @Override
                                        public void OnSchedule(String bookid, String chapterid) {
                                            updateNovelHistory(singleData, chapterid);
                                        }
                                    });
                                }
                            });

                            view.btnRead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same as the latest-chapter entry, except the starting
                                    // chapter argument is "0" instead of the last chapter id.
                                    MivoToSdk.read(NovelDetailActivity.this, singleData.getBookid(), "0", new XsyListener() {
                                        @Override
                                        public void OnSchedule(String bookid, String chapterid) {
                                            updateNovelHistory(singleData,chapterid);
                                        }
                                    });
                                }
                            });
                            view.ryComment.setLayoutManager(new LinearLayoutManager(NovelDetailActivity.this));
                            List<String> commentList=new ArrayList<>();
                            CommentAdapter commentAdapter = new CommentAdapter(commentList);
                            view.ryComment.setAdapter(commentAdapter);
                            commentAdapter.setEmptyView(EmptyUtil.setEmptyImageTitle(NovelDetailActivity.this,"该小说还没有评论哦！",R.drawable.empty_comment,view.ryComment));
                        }
                    }

                    @Override
                    public void onError(@NonNull String msg) {
                        ToastUtil.showToast(NovelDetailActivity.this,msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Static, so it does not depend on an activity instance. It sends the stored user id together
     * with the book's id, name, image and intro and the given chapter id. The response is not
     * acted on, and errors are dropped. The image URL is sent unchanged, including any suffix the
     * cover loader strips.
     */
    public static void updateNovelHistory(NovelDetailGson singleData, String chapterid) {
        RetrofitUtils.getInstance().create().saveNovelReadHistory(String.valueOf(SPUtils.get("id", "")), singleData.getBookid(), singleData.getBookname(), chapterid, singleData.getBookimg(), singleData.getBookintro())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onNext(@NonNull BaseGson<EmptyGson> emptyGsonBaseGson) {
                        if (emptyGsonBaseGson.isStatus()) {
                        }
                    }

                    @Override
                    public void onError(@NonNull String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void initData() {

    }

    public class CommentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CommentAdapter(List<String> data) {
            super(R.layout.ry_novel_comment_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String comment) {

        }
    }

    /**
     * Static nested class; it reaches TAG because that field is static too.
     */
    private static class NovelItemAdapter extends BaseQuickAdapter<NovelDetailGson.RelatebookBean, BaseViewHolder> {
        public NovelItemAdapter(@Nullable List<NovelDetailGson.RelatebookBean> data) {
            super(R.layout.ry_novel_item_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, NovelDetailGson.RelatebookBean recombooksBean) {
            holder.setText(R.id.tv_title, recombooksBean.getBookname());
            // Related books use getBookimage and strip the same suffix as the main cover.
            GlideLoader.loadRoundImage(recombooksBean.getBookimage().replace("@!fm.jpg",""), holder.<ImageView>getView(R.id.iv_cover), 10);

            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), NovelDetailActivity.class);
                    // The id is an int here but is written to the extra as a String, because
                    // initView reads it with getStringExtra, which would return null for an int
                    // extra.
                    int bookid = recombooksBean.getBookid();
                    Log.i(TAG, "onClick: "+bookid);
                    intent.putExtra("bookid", String.valueOf(bookid));
                    // Starting from the view's context pushes a new detail page on top of the
                    // current one instead of reloading it.
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
