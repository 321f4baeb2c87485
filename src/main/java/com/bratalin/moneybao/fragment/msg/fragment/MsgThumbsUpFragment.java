/*
 * Shows the thumbs-up records for the id stored in SPUtils as a paged list. initView attaches a
 * MsgThumbsUpAdapter, requests page 1, and sets an empty view and a footer. It also registers a
 * load-more listener on smlComment that raises the page field before each further request.
 * requestThumbsData fetches the page on an io thread. On the main thread, onNext stops the
 * load-more spinner and appends the rows. onError stops the spinner, hides the dialog and steps
 * the page field back.
 */
package com.bratalin.moneybao.fragment.msg.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvaro.base_lib.base.BaseFragment;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.ThumbUpGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.moneybao.databinding.FragmentMsgCommentBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.MsgThumbsUpAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  消息模块的点赞碎片
 */
public class MsgThumbsUpFragment extends BaseFragment<FragmentMsgCommentBinding> {
    private static final String TAG = "MsgThumbsUpFragment";
    private MsgThumbsUpAdapter mMsgCommentAdapter;
    /**
     * The next 1-based page to request. It is raised by the load-more listener and lowered only by
     * onError.
     */
    private int page = 1;
    @Override
    public FragmentMsgCommentBinding initViewBinding() {
        return FragmentMsgCommentBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(FragmentMsgCommentBinding binding) {
        binding.ryComment.setLayoutManager(new LinearLayoutManager(getContext()));
        mMsgCommentAdapter = new MsgThumbsUpAdapter(null);
        binding.ryComment.setAdapter(mMsgCommentAdapter);
        requestThumbsData(binding,page);
        // Unlike the comment list, no image is loaded into this empty view; only its text is set.
        View view = getLayoutInflater().inflate(R.layout.empty_img_container, binding.ryComment, false);
        TextView text = view.findViewById(R.id.tv_empty);
        text.setText("还没有给你点赞哦！");
        mMsgCommentAdapter.setEmptyView(view);
        mMsgCommentAdapter.setFooterView(getLayoutInflater().inflate(R.layout.no_more_data_layout,binding.ryComment,false));

        binding.smlComment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is increased before the request and restored in onError if the request
                // fails.
                page++;
                requestThumbsData(binding,page);
            }
        });
    }

    /**
     *  请求点赞信息
     */
    private void requestThumbsData(FragmentMsgCommentBinding binding,int page){
        // The page parameter shadows the field, so the callbacks see the page that was actually
        // sent.
        showProgressDialog();
        RetrofitUtils.getInstance().create()
                .queryUserThumbsUpPostByUserId(String.valueOf(SPUtils.get("id","")),String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<ThumbUpGson>>() {
                    @Override
                    public void onError(String toString) {
                        // Ends the load-more spinner so a failed pull does not leave it running.
                        binding.smlComment.finishLoadMore();
                        hideProgressDialog();
                        // Restores the field from the captured argument. If page 2 fails, the
                        // field returns to 1 and the next pull asks for 2 again. A failed page 1
                        // is not lowered.
                        if (page > 1) {
                            MsgThumbsUpFragment.this.page = page - 1;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BaseGson<ThumbUpGson> thumbUpGsonBaseGson) {
                        binding.smlComment.finishLoadMore();
                        // Logs the number of records in each received page.
                        Log.i(TAG, "onNext: "+thumbUpGsonBaseGson.getData().size());
                        // Inserts after the existing rows, so earlier pages stay in place as new
                        // ones load.
                        mMsgCommentAdapter.addData(
                                mMsgCommentAdapter.getData().size(),
                                thumbUpGsonBaseGson.getData()
                        );
                    }
                });
    }
}
