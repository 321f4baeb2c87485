/*
 * Shows a paged novel ranking list for the category set through setNovelId, with pull-to-refresh
 * and load-more. initData adds five sort tabs, requests page 1 and wires the refresh layout, and
 * every successful reply appends its novels to the item adapter. The page counter is shared:
 * load-more increments it, the error callback undoes that, and refresh resets it to 1 after
 * clearing the list. novelId starts as "", so setNovelId must be called before initData for the
 * first request to carry a category.
 */
package com.bratalin.moneybao.fragment.home.novel;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseFragment;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.NovelGson;
import com.belvaro.base_lib.gson.SortEntity;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.UMengEventUtil;
import com.belvaro.moneybao.databinding.FragmentNovelCommonBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.NovelDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NovelCommonFragment extends BaseFragment<FragmentNovelCommonBinding> {
    private static final String TAG = "NovelCommonFragment";
    private NovelSortAdapter novelSortAdapter;

    private NovelItemAdapter novelItemAdapter;
    private RecyclerView ryNovelItem;
    private SmartRefreshLayout smlNovel;
    /**
     * Category id sent as the rankid argument of every request.
     */
    private String novelId = "";
    /**
     * 1-based number of the page last requested.
     */
    private int page = 1;

    public void setNovelId(String novelId) {
        this.novelId = novelId;

    }

    @Override
    public void initData() {
        // Each tab pairs a rank key with its display label; the sort adapter marks index 0 as
        // checked at first.
        novelSortAdapter.addData(new SortEntity("renqi", "人气榜"));
        novelSortAdapter.addData(new SortEntity("end", "完本榜"));
        novelSortAdapter.addData(new SortEntity("buy", "畅销榜"));
        novelSortAdapter.addData(new SortEntity("newbook", "新书榜"));
        novelSortAdapter.addData(new SortEntity("collect", "收藏榜"));
        Log.i(TAG, "initData: " + novelId);
        // The first load passes novelId as rankid and a fixed "0" as op.
        requestNovelsBySort(String.valueOf(page), novelId, "0");
        smlNovel.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The old rows are removed before page 1 is fetched again, so refreshed results
                // don't follow stale ones.
                novelItemAdapter.getData().clear();
                novelItemAdapter.notifyDataSetChanged();
                page = 1;
                requestNovelsBySort("1", novelId, "0");
            }
        });
        smlNovel.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back on error, so a
                // failed load is retried on the next try.
                page++;
                // Example: with pages 1 and 2 loaded, page becomes 3 and "3" is requested.
                requestNovelsBySort(String.valueOf(page), novelId, "0");
            }
        });
    }

    /**
     * The page parameter shadows the field, so the callbacks reach the counter through
     * NovelCommonFragment.this.page.
     */
    private void requestNovelsBySort(String page, String rankid, String op) {
        RetrofitUtils.getInstance().create().queryNovelBySort(page, rankid, op).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<NovelGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        // Both finish calls run on every reply, so whichever spinner the user
                        // started stops, whether it was a refresh or a load-more.
                        smlNovel.finishRefresh();
                        smlNovel.finishLoadMore();
                        // The guard keeps the counter at 1 or above; a failed first load or
                        // refresh leaves it at 1, while a failed load of page 3 sets it back to 2.
                        if (NovelCommonFragment.this.page > 1) {
                            NovelCommonFragment.this.page--;
                        }
                    }

                    @Override
                    public void onNext(BaseGson<NovelGson> response) {
                        smlNovel.finishRefresh();
                        smlNovel.finishLoadMore();
                        // Inserting at the current size appends, so each new page follows the ones
                        // already shown.
                        novelItemAdapter.addData(novelItemAdapter.getData().size(), response.getData());
                    }
                });
    }

    @Override
    public void initView(FragmentNovelCommonBinding viewBinding) {
        ryNovelItem = viewBinding.ryNovel;
        ryNovelItem.setLayoutManager(new LinearLayoutManager(getContext()));
        novelSortAdapter = new NovelSortAdapter(null);
        novelItemAdapter = new NovelItemAdapter(null);
        ryNovelItem.setAdapter(novelItemAdapter);
        smlNovel = viewBinding.smlNovel;
        // The loading layout shows until the first page adds items.
        novelItemAdapter.setEmptyView(R.layout.loading_fullscreen);
    }

    @Override
    public FragmentNovelCommonBinding initViewBinding() {
        return FragmentNovelCommonBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * Binds a ranked novel's title, intro, author, category tag and word count; the count has "w字"
     * appended.
     */
    private static class NovelItemAdapter extends BaseQuickAdapter<NovelGson, BaseViewHolder> {
        public NovelItemAdapter(List<NovelGson> data) {
            super(R.layout.ry_novel_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NovelGson item) {
            helper.setText(R.id.tv_title, item.getBookname())
                    .setText(R.id.tv_content, item.getBookintro())
                    .setText(R.id.tv_author, item.getWritername())
                    .setText(R.id.tv_type_tag, item.getClassname())
                    .setText(R.id.tv_word_count, String.format("%sw字", item.getWordcnt()));
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen opens only when SPUtils.isLogin reports a logged-in user,
                    // and the click event is recorded just before it starts.
                    if (SPUtils.isLogin(view.getContext())) {
                        Intent intent = new Intent(view.getContext(), NovelDetailActivity.class);
                        intent.putExtra("bookid", item.getBookid());
                        UMengEventUtil.novelClickEvent(view.getContext(), item.getBookname(), item.getBookid());
                        view.getContext().startActivity(intent);
                    }
                }
            });
            ImageView imageView = helper.getView(R.id.iv_cover);
            // Every occurrence of "@!fm.jpg" is removed from the cover URL before it is loaded
            // with corner radius 10.
            GlideLoader.loadRoundImage(item.getBookimage().replace("@!fm.jpg", ""), imageView, 10);
        }
    }


    /**
     * Single-choice tab list; currentIndex holds the checked tab, and a click stores the tapped
     * index and redraws all rows.
     */
    private static class NovelSortAdapter extends BaseQuickAdapter<SortEntity, BaseViewHolder> {
        private int currentIndex=0;

        public NovelSortAdapter(List<SortEntity> data) {
            super(R.layout.ry_novel_sort_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SortEntity item) {
            helper.setText(R.id.rb_sort, item.getRankname());
            RadioButton rbSort = helper.getView(R.id.rb_sort);
            rbSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentIndex = helper.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
            // The checked state is set in both branches because a recycled holder keeps the state
            // of the row it showed before.
            if (helper.getAdapterPosition() == currentIndex) {
                rbSort.setChecked(true);
            } else {
                rbSort.setChecked(false);
            }
        }
    }

}
