/*
 * Shows a two-column staggered grid of videos for one tag, and loads it only the first time the
 * fragment has its views and is visible. The tag is read from the arguments bundle in onAttach and
 * can be replaced later through updateArguments. initView finds the views and then tries lazyLoad,
 * which builds the adapter and attaches the refresh and load-more listeners. Both listeners call
 * requestPurseVideo's sibling requestPostData, which queries by the current tag and appends
 * results. Every response path ends both the refresh and the load-more spinners.
 */
package com.bratalin.moneybao.ui.find.video;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.FindVideoItemVideoAdapter;
import com.bratalin.moneybao.base.BaseLazyFragment;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.wiget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoFragment extends BaseLazyFragment<EmptyContract.View, EmptyPresenter> {

    private static final String TAG = "VideoFragment";

    private String videoType;
    private SmartRefreshLayout smlPost;
    private LoadingView loadingHeader;
    private RecyclerView ryPost;
    private LoadingView loadingFooter;
    private FindVideoItemVideoAdapter mUserVideoAdapter;


    /**
     * Puts the tag in the arguments bundle under "videoType" so onAttach can read it back,
     * including after the framework recreates the fragment.
     */
    public static VideoFragment newInstance(String videoType) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoType", videoType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are null only when the fragment was built without newInstance, and then
        // videoType stays null.
        Bundle extras = getArguments();
        if(extras != null) {
            videoType = extras.getString("videoType");
        }
    }

    /**
     * Changes both the field and the stored argument, so the next request and any later onAttach
     * use the new tag. It does not start a request by itself.
     */
    public void updateArguments(String videoType) {
        this.videoType = videoType;
        Bundle extras = getArguments();
        if(extras != null) {
            extras.putString("videoType", videoType);
        }
    }

    @Override
    public void initData() {

        // lazyLoad creates the adapter and sets it again, so this assignment matters only when
        // initData runs after lazyLoad.
        ryPost.setAdapter(mUserVideoAdapter);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_video;
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Marks the views as ready so the guard in lazyLoad can pass once the fragment is also
        // visible.
        mIsprepared = true;
        smlPost = view.findViewById(R.id.sml_post);
        loadingHeader = view.findViewById(R.id.loading_header);
        ryPost = view.findViewById(R.id.ry_post);
        loadingFooter = view.findViewById(R.id.loading_footer);
        //设置瀑布流
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two spans, laid out vertically, give the two-column waterfall.
        ryPost.setLayoutManager(mStaggeredGridLayoutManager);

        // Loads right away only if the fragment is already visible. Otherwise the guard in
        // lazyLoad returns early.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {

        // Runs at most once per instance, and only after the views exist and while the fragment is
        // visible. mHasLoadedOnce is set before any work, so later visibility changes don't
        // rebuild the adapter.
        if(!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        Log.i(TAG, "initData:================= " + videoType);

        // The adapter starts with null data, and each response is added to it through addData.
        mUserVideoAdapter = new FindVideoItemVideoAdapter(null,getContext());
        ryPost.setAdapter(mUserVideoAdapter);
        smlPost.autoRefresh();
        smlPost.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the current items first, so the next response replaces the grid
                // instead of adding to the end of it.
                mUserVideoAdapter.getData().clear();
                mUserVideoAdapter.notifyDataSetChanged();
                requestPostData();
            }
        });
        smlPost.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the same tag query with no paging value and appends whatever
                // comes back.
                requestPostData();
            }
        });
    }

    /**
     * The query runs on the io scheduler and its callbacks run on the main thread, so the adapter
     * and SmartRefreshLayout calls inside them are made on the UI thread.
     */
    private void requestPostData() {
        RetrofitUtils.getInstance()
                .create()
                .queryVideoByTagName(videoType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<VideoGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError("别着急，再来一次！");
                        smlPost.finishLoadMore();
                        smlPost.finishRefresh();
                    }

                    @Override
                    public void onNext(BaseListGson<VideoGson> gson) {
                        // An empty result keeps the existing items and shows a toast instead of
                        // adding anything.
                        if(gson.getData().size() == 0) {
                            ToastUtil. showToastError("休息一会吧！");
                        }else {
                            mUserVideoAdapter.addData(gson.getData());
                        }
                        // One request serves both refresh and load-more, so both spinners are
                        // finished whichever one started it.
                        smlPost.finishLoadMore();
                        smlPost.finishRefresh();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
