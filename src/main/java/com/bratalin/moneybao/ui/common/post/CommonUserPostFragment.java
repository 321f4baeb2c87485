/*
 * Shows one user's posts of one video type in a three-column grid, fetching them from the server
 * page by page. newInstance stores the video type and user id as arguments, and onAttach copies
 * them into fields. lazyLoad builds the adapter and sends the first request once the view is
 * prepared and visible. requestUserPost adds each page to the adapter on the main thread and
 * drives its load-more footer. The page field is raised by the load-more listener and lowered
 * again on failure, and it decides which page is asked for next.
 */
package com.bratalin.moneybao.ui.common.post;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.UserCenterPostAdapter;
import com.bratalin.moneybao.base.BaseLazyFragment;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.wiget.CustomLoadMoreView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonUserPostFragment extends BaseLazyFragment<EmptyContract.View, EmptyPresenter> {
    private static final String TAG = "CommonUserPostFragment";
    private RecyclerView ryPost;
    private UserCenterPostAdapter mUserCenterPostAdapter;
    /**
     * Page counter: starts at 1, is raised before each load-more request, and is lowered again
     * when that request fails or returns a non-zero code.
     */
    private int page = 1;
    private String videoType;
    private String userId;

    @Override
    public void initData() {
        ryPost.setAdapter(mUserCenterPostAdapter);
    }

    @Override
    public void initView(View view) {
        mIsprepared = true;
        ryPost = view.findViewById(R.id.ry_post);
        ryPost.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // mIsprepared is set first because lazyLoad returns early until it is true; if the
        // fragment is not yet visible, this call does nothing.
        lazyLoad();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_user_post;
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    public static CommonUserPostFragment newInstance(String videoType, String userId) {
        Log.i(TAG, "newInstance:=============== " + userId);
        CommonUserPostFragment fragment = new CommonUserPostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoType", videoType);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments written by newInstance are read here, before the view is built, so videoType
        // and userId are ready when lazyLoad runs; without arguments both stay null.
        Bundle bundle = getArguments();

        if (null != bundle) {
            videoType = bundle.getString("videoType");
            userId = bundle.getString("userId");
        }
    }

    public void updateArguments(String videoType) {
        this.videoType = videoType;
        this.userId = userId;
        Bundle args = getArguments();
        if (args != null) {
            args.putString("videoType", videoType);
            args.putString("userId", userId);
        }
    }

    private void requestUserPost(int page) {
        Log.i(TAG, "requestUserPost: videoType" + videoType);
        // The call runs on an IO thread and results come back on the main thread, so the adapter
        // is only touched from the UI thread. The page goes out as a decimal string, e.g. page 2
        // becomes "2".
        RetrofitUtils.getInstance().create().queryUserPostByUserId(userId, String.valueOf(page), videoType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseListGson<VideoGson>>() {
            @Override
            public void onError(String error) {
                // Rolls back the increment done in onLoadMore(), then puts the load-more footer into
                // its failed state so the user can retry the same page.
                CommonUserPostFragment.this.page--;
                mUserCenterPostAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onNext(BaseListGson<VideoGson> gson) {
                Log.i(TAG, "onNext:================= " + gson.getData().size());
                // Code 0 means the page arrived: its items are appended after the current last
                // item and the footer is reset for the next load. Any other code is handled as the
                // end of the list, and the counter goes back by one.
                if (gson.getCode() == 0) {
                    mUserCenterPostAdapter.addData(mUserCenterPostAdapter.getData().size(), gson.getData());
                    mUserCenterPostAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    CommonUserPostFragment.this.page--;
                    mUserCenterPostAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        // The flag is set before any work, so a repeated call, e.g. on a later visibility change,
        // stops at the guard above.
        mHasLoadedOnce = true;
        // videoType must hold an integer string, because Integer.valueOf throws
        // NumberFormatException for anything else, null included.
        mUserCenterPostAdapter = new UserCenterPostAdapter(null, getContext(),Integer.valueOf( videoType),page);
        ryPost.setAdapter(mUserCenterPostAdapter);

        // Inflated without a parent; the adapter shows it, with the no-posts title and hint, while
        // its data list is empty.
        View postEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_post_thumb, null, false);
        TextView tvTitleContent = postEmptyView.findViewById(R.id.tv_title);
        TextView tvMsgContent = postEmptyView.findViewById(R.id.tv_msg);
        tvTitleContent.setText("没有作品哦！");
        tvMsgContent.setText("换个人看看呗！");
        mUserCenterPostAdapter.setEmptyView(postEmptyView);

        // The response is delivered on the main thread only after lazyLoad returns, so the
        // load-more settings below are in place before the first page is added.
        requestUserPost(1);

        // Keeps load-more from firing when the first page does not fill the screen.
        mUserCenterPostAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mUserCenterPostAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mUserCenterPostAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised first so the request asks for the following page; onError
                // and a non-zero code undo this.
                page++;
                requestUserPost(page);
            }
        });
    }
}
