/*
 * Shows the comments tied to the stored user id as a paged list. initView attaches a
 * MsgCommentAdapter, asks for page 1, and sets the empty and footer views. Each load-more pull on
 * smlComment raises the page field and calls requestComment. requestComment fetches that page on
 * an io thread. Back on the main thread it either appends the rows or, on error, steps the page
 * field back.
 */
package com.bratalin.moneybao.fragment.msg.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvaro.base_lib.base.BaseFragment;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.moneybao.databinding.FragmentMsgCommentBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.MsgCommentAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  消息模块的评论碎片
 */
public class MsgCommentFragment extends BaseFragment<FragmentMsgCommentBinding> {
    private MsgCommentAdapter mMsgCommentAdapter;
    /**
     * The next 1-based page to ask for. Only the load-more listener raises it, and only onError in
     * requestComment lowers it.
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
        // Starts with no data; rows arrive only through addData in requestComment.
        mMsgCommentAdapter = new MsgCommentAdapter(null);
        binding.ryComment.setAdapter(mMsgCommentAdapter);
        // Results are delivered on the main thread, which is running initView, so the empty and
        // footer views set below are in place before any data arrives.
        requestComment(binding,page);
        View view = getLayoutInflater().inflate(R.layout.empty_img_container,binding.ryComment,false);
        TextView text = view.findViewById(R.id.tv_empty);
        ImageView imageView = view.findViewById(R.id.iv_empty);
        GlideLoader.loadImage(getContext(),R.drawable.empty_comment,imageView);
        text.setText("还没有人进行评论哦！");

        // Shown by the adapter while its data list is empty, for example when the first page
        // returns no comments.
        mMsgCommentAdapter.setEmptyView(view);
        mMsgCommentAdapter.setFooterView(getLayoutInflater().inflate(R.layout.no_more_data_layout,binding.ryComment,false));

        binding.smlComment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is advanced before the request and is rolled back on error, so a failed
                // load is retried on the next pull.
                page++;
                requestComment(binding,page);
            }
        });
    }

    /**
     * 请求评论信息
     */
    private void requestComment(FragmentMsgCommentBinding binding,int page) {
        showProgressDialog();
        // SPUtils.get returns an object, so String.valueOf turns the stored id into text. The page
        // number is also sent as text.
        RetrofitUtils.getInstance().create()
                .queryUserCommentDataByUserId(String.valueOf(SPUtils.get("id","")),String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CommentGson>>() {
                    @Override
                    public void onError(String toString) {
                        // Ends the load-more spinner and hides the progress dialog on failure.
                        binding.smlComment.finishLoadMore();
                        hideProgressDialog();
                        // Restores the field from the captured argument. With the field at 3 after
                        // a pull, a failure sets it to 2, so the next pull asks for 3 again. A
                        // failed first page leaves it at 1.
                        if (page > 1) {
                            MsgCommentFragment.this.page = page - 1;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // onCompleted also hides the dialog, so the dialog is dismissed on success
                        // as well as on error.
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BaseGson<CommentGson> commentGsonBaseGson) {
                        binding.smlComment.finishLoadMore();
                        // Inserts at the current end of the list instead of replacing it, so each
                        // page lands below the ones already loaded.
                        mMsgCommentAdapter.addData(
                                mMsgCommentAdapter.getData().size(),
                                commentGsonBaseGson.getData()
                        );
                    }
                });
    }
}
