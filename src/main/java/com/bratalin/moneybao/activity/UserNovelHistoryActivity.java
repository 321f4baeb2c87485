/*
 * Shows the signed-in user's novel reading history as a list that grows only through load-more,
 * because pull-to-refresh is switched off. initData asks for page 1, and each load-more raises the
 * page field and asks for the next page. Each response arrives on the main thread and is appended
 * to the adapter. The page counter is shared by the load-more listener and the error handler,
 * which lowers it again after a failure. Tapping a row opens the novel's detail screen for a
 * logged-in user.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.UserNovelHistoryGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.TimeUtils;
import com.belvaro.moneybao.databinding.ActivityCookMenuListBinding;
import com.bratalin.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserNovelHistoryActivity extends BaseActivity<ActivityCookMenuListBinding> {

    private RelativeLayout progressBar;
    private NovelItemAdapter adapter;
    /**
     * Number of the last page requested. It starts at 1 to match the request made in initData, and
     * only the load-more listener and onError change it.
     */
    private int page = 1;
    private SmartRefreshLayout smlVideo;


    @Override
    public ActivityCookMenuListBinding initViewBinding() {
        return ActivityCookMenuListBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityCookMenuListBinding view) {
        setStatus().setTitle("小说阅读历史");
        progressBar = view.rlProgressbar;
        view.ryVideo.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NovelItemAdapter(null);
        view.ryVideo.setAdapter(adapter);
        // With refresh disabled, rows can only be added by load-more, so page 1 is fetched just
        // once per screen.
        view.smlVideo.setEnableRefresh(false);
        adapter.setEmptyView(EmptyUtil.setEmptyImageTitle(this, "你还没有看过小说哦！",  R.drawable.empty_bg, view.ryVideo));

        smlVideo = view.smlVideo;
        view.smlVideo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is raised before the request. After pages 1 and 2 have loaded, page is
                // 2, and this call asks for page 3.
                page++;
                requestNovelList(page);
            }
        });
    }

    @Override
    public void initData() {
        requestNovelList(1);
    }

    /**
     * The parameter shadows the field. The callbacks capture the parameter, so onError can set the
     * field to one less than the page that failed.
     */
    private void requestNovelList(int page) {
        RetrofitUtils
                .getInstance()
                .create()
                .queryUserNovelHistory(String.valueOf(SPUtils.get("id", "")), String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserNovelHistoryGson>>() {
                    @Override
                    public void onNext(BaseGson<UserNovelHistoryGson> listBaseGson) {
                        progressBar.setVisibility(View.GONE);
                        // Appends at the current end so earlier pages keep their positions; with
                        // 20 rows shown, the new rows start at position 20.
                        adapter.addData(adapter.getData().size(), listBaseGson.getData());
                        smlVideo.finishLoadMore();
                        // An empty page is taken as the end of the history. If page 4 returns no
                        // rows, load-more is switched off for the rest of this screen's life and
                        // page stays 4.
                        if (listBaseGson.getData().size() == 0) {
                            smlVideo.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Stops the load-more spinner on failure and steps the page counter back so
                        // the failed page is requested again on the next load-more.
                        UserNovelHistoryActivity.this.page = page - 1;
                        smlVideo.finishLoadMore();
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private static class NovelItemAdapter extends BaseQuickAdapter<UserNovelHistoryGson, BaseViewHolder> {
        public NovelItemAdapter(@Nullable List<UserNovelHistoryGson> data) {
            super(R.layout.ry_novel_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, UserNovelHistoryGson item) {
            // The author text is blanked, the type tag is hidden, and the word-count view is
            // reused to show the entry's formatted update time.
            helper.setText(R.id.tv_title, item.getBook_title()).setText(R.id.tv_content, item.getBook_infor())
                    .setText(R.id.tv_author, "").setVisible(R.id.tv_type_tag, false).setText(R.id.tv_word_count, TimeUtils.getTimeFormatText(item.getUpdate_time()));
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing unless SPUtils reports a login. The detail screen receives
                    // only the book id, under the "bookid" extra.
                    if (SPUtils.isLogin(v.getContext())) {
                        Intent intent = new Intent(v.getContext(), NovelDetailActivity.class);
                        intent.putExtra("bookid", item.getBook_id());
                        v.getContext().startActivity(intent);
                    }
                }
            });
            ImageView ivCover = helper.getView(R.id.iv_cover);
            // Every occurrence of "@!fm.jpg" is removed from the cover URL before the image is
            // loaded with corner radius 10.
            GlideLoader.loadRoundImage(item.getBook_image().replace("@!fm.jpg", ""), ivCover, 10);
        }
    }
}
