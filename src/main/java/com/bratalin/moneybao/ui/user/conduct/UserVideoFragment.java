/*
 * Fragment that lists one user's posts of a given video type in a three-column grid and loads them
 * page by page. The type arrives in the argument Bundle and is read back in onAttach. initView
 * builds the views and triggers lazyLoad, which runs once, after the view is ready and visible.
 * lazyLoad creates the adapter with an empty-state view, fetches page 1 and installs the load-more
 * listener. Each successful response is appended to the adapter, and the page counter is rolled
 * back on failure so the next load-more retries the same page.
 */
package com.bratalin.moneybao.ui.user.conduct;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.UserCenterPostAdapter;
import com.bratalin.moneybao.base.BaseLazyFragment;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.wiget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description ：用户视频
 */
public class UserVideoFragment extends BaseLazyFragment<EmptyContract.View, EmptyPresenter> {

    private static final String TAG = "UserVideoFragment";
    private String videoType;
    private RecyclerView ryPost;
    /**
     * Page counter for load-more. It starts at 1, is incremented before each load-more request,
     * and is stepped back when the request fails or the server answers with a non-zero code.
     */
    private int page = 1;
    private UserCenterPostAdapter mUserCenterPostAdapter;
    private SmartRefreshLayout smlPost;
    private LoadingView loadingFooter;


    @Override
    public int initLayout() {
        return R.layout.fragment_user_video;
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // The adapter is created in lazyLoad, so what this attaches depends on whether lazyLoad
        // has already run.
        ryPost.setAdapter(mUserCenterPostAdapter);
    }

    public static UserVideoFragment newInstance(String videoType) {
        UserVideoFragment fragment = new UserVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoType", videoType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Updates both the field and the stored argument so that a later onAttach, which reads the
     * Bundle again, keeps the new type; it does not reload the list.
     */
    public void updateArguments(String videoType) {
        this.videoType = videoType;
        Bundle args = getArguments();
        if (args != null) {
            args.putString("videoType", videoType);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // Restores videoType from the arguments on every attach; without a Bundle the current
            // value is kept.
            videoType = args.getString("videoType");
        }

    }


    @Override
    public void initView(View view) {
        // The views are marked ready before lazyLoad is called, since lazyLoad returns early until
        // this flag is set.
        mIsprepared = true;
        ryPost = view.findViewById(R.id.ry_post);
        smlPost = view.findViewById(R.id.sml_post);
        loadingFooter = view.findViewById(R.id.loading_footer);
        // Pull-to-refresh is off; the layout is used only for its load-more gesture.
        smlPost.setEnableRefresh(false);
        loadingFooter.start();
        ryPost.setLayoutManager(new GridLayoutManager(getContext(), 3));
        lazyLoad();

    }


    private void requestUserPost(int pageNum) {
        // Requests one page of the stored user's posts, using the saved "id" (an empty string if
        // none is saved) and videoType. The call runs on an IO thread and its result is delivered
        // on the main thread.
        Log.i(TAG, "requestUserPost: videoType" + videoType);
        RetrofitUtils.getInstance().create()
                .queryUserPostByUserId(String.valueOf(SPUtils.get("id", "")), String.valueOf(pageNum), videoType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<VideoGson>>() {
                    @Override
                    public void onError(String msg) {
                        if (smlPost != null) {
                            // Stops the load-more spinner whether the request fails or succeeds.
                            smlPost.finishLoadMore();
                        }
                        Log.i(TAG, "onError: " + msg);
                        // Undoes the step made in onLoadMore: if page 2 fails, page drops back to
                        // 1 and the next swipe asks for page 2 again. If the first request fails,
                        // page goes from 1 to 0, so the next swipe asks for page 1 again.
                        page--;
                    }

                    @Override
                    public void onNext(BaseListGson<VideoGson> videoGson) {
                        Log.i(TAG, "onNext:================= " + videoGson.getData().size());
                        if (smlPost != null) {
                            smlPost.finishLoadMore();
                        }
                        if (videoGson.getCode() == 0) {
                            // Appends the new items after the current last item; a non-zero code
                            // is handled the same way as a failed request.
                            mUserCenterPostAdapter.addData(mUserCenterPostAdapter.getData().size(), videoGson.getData());
                        } else {
                            page--;
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the views exist, the fragment is visible and no load has happened yet;
        // if it is not yet visible, this call does nothing and loading waits for a later lazyLoad
        // call.
        if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        Log.i(TAG, "lazyLoad:============================ " + videoType);

        // Integer.valueOf needs videoType to be a numeric string; null or any other text throws
        // here.
        mUserCenterPostAdapter = new UserCenterPostAdapter(null, getContext(), Integer.valueOf(videoType), page);
        ryPost.setAdapter(mUserCenterPostAdapter);


        // The adapter shows this view while it holds no items, for example when the user has
        // posted nothing.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_post_thumb, null, false);
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tv_title);
        TextView tvEmptyMsg = emptyView.findViewById(R.id.tv_msg);
        tvEmptyTitle.setText("还没有发布什么作品哦！");
        tvEmptyMsg.setText("要不去尝试发一点好玩的！！");
        mUserCenterPostAdapter.setEmptyView(emptyView);
        // The first page is fetched with a literal 1 while page stays at 1, so the first load-more
        // increments it and asks for page 2.
        requestUserPost(1);
        smlPost.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requestUserPost(page);
            }
        });

    }

}
