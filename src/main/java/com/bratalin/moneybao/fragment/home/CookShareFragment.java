/*
 * Shows a paged list of cook posts in a vertical RecyclerView inside a SmartRefreshLayout, and
 * loads page 1 when the lazy fragment first loads its data. Pull-to-refresh resets the page
 * counter and empties the adapter, while load-more increments the counter; both then call
 * requestCookPost, which asks the server for that page with the stored user id. Each response item
 * is wrapped in a picture-type CookEntity and appended to the adapter. On completion or error the
 * progress view is hidden and any running refresh gesture is ended. The listeners and the error
 * path share the page field, and the error path rolls it back after a failed load-more.
 */
package com.bratalin.moneybao.fragment.home;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.FragmentTopicDetailListBinding;
import com.bratalin.moneybao.adapter.CookPostAdapter;
import com.bratalin.moneybao.entity.CookEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 饭桌：用户分享的做菜图文，分页加载，点击进入 CookSharePostDetailActivity
 */
public class CookShareFragment extends BaseLazyFragment<FragmentTopicDetailListBinding> {
    private static final String TAG = "CookShareFragment";

    private CookPostAdapter mCookPostAdapter;
    private SmartRefreshLayout smlVideo;
    private View rlProgressbar;
    /**
     * Last page requested; it starts at 1, so the first load-more asks for page 2.
     */
    private int page = 1;

    @Override
    public FragmentTopicDetailListBinding initViewBinding() {
        return FragmentTopicDetailListBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    protected void initView(FragmentTopicDetailListBinding viewBinding) {
        super.initView(viewBinding);
        smlVideo = viewBinding.smlVideo;
        rlProgressbar = viewBinding.rlProgressbar;
        // The adapter starts with no data; rows arrive only through addData in onNext.
        mCookPostAdapter = new CookPostAdapter(null);
        viewBinding.ryVideo.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.ryVideo.setAdapter(mCookPostAdapter);

        smlVideo.setOnRefreshListener(refreshLayout -> {
            // Reset and clear before the request, so page 1 replaces the old rows instead of being
            // appended after them.
            page = 1;
            mCookPostAdapter.getData().clear();
            mCookPostAdapter.notifyDataSetChanged();
            requestCookPost(page);
        });
        smlVideo.setOnLoadMoreListener(refreshLayout -> {
            page++;
            requestCookPost(page);
        });
    }

    @Override
    protected void loadData() {
        // Passes 1 directly; the field already holds 1 here, so load-more continues from page 2.
        requestCookPost(1);
    }

    /**
     * The parameter shadows the page field; inside the observer the field is reached as
     * CookShareFragment.this.page.
     */
    private void requestCookPost(int page) {
        RetrofitUtils.getInstance().create()
                .queryCookPostByPage(String.valueOf(page), SPUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<VideoGson>>() {
                    @Override
                    public void onError(String msg) {
                        rlProgressbar.setVisibility(View.GONE);
                        // Both finish calls run because the observer cannot tell whether a refresh
                        // or a load-more started this request.
                        smlVideo.finishRefresh();
                        smlVideo.finishLoadMore();
                        // Rolls back only a failed load-more whose page is still the current one.
                        // If loading page 4 fails while the field holds 4, the field returns to 3
                        // and the next load-more asks for 4 again. If a refresh has already set
                        // the field to 1, it stays 1.
                        if (page > 1 && CookShareFragment.this.page == page) {
                            CookShareFragment.this.page = page - 1;
                        }
                        ToastUtil.showToast(getContext(), "稍等一会，别着急！！");
                    }

                    @Override
                    public void onCompleted() {
                        rlProgressbar.setVisibility(View.GONE);
                        smlVideo.finishRefresh();
                        smlVideo.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<VideoGson> gson) {
                        List<CookEntity> entities = new ArrayList<>();
                        for (VideoGson videoGson : gson.getData()) {
                            CookEntity cookEntity = new CookEntity();
                            // Every item is marked as a picture post, whatever its own fields
                            // contain.
                            cookEntity.setPostType(CookEntity.PICTURE_POST_ITEM);
                            cookEntity.setCookPostGson(videoGson);
                            entities.add(cookEntity);
                        }
                        // Appends after the existing rows, so pages pile up in the order their
                        // responses arrive.
                        mCookPostAdapter.addData(entities);
                    }
                });
    }

    @Override
    public void initData() {

    }
}
