/*
 * Lets the user pick a topic for a video upload from a paged list fetched from the server.
 * initView requests page 1, and each load-more asks for the next page and appends its topics after
 * those already shown. Tapping choose on a row returns that topic in the result Intent under
 * "topic" with result code 10001 and closes the screen.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.TopicGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.moneybao.databinding.ActivityTopicChooseBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.post.UploadVideoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicChooseActivity extends BaseActivity<ActivityTopicChooseBinding> {

    private RightMenuAdapter mRightMenuAdapter;
    private SmartRefreshLayout smlTopic;
    /**
     * Last page asked for. requestTopicByPage's parameter of the same name shadows it, so
     * callbacks reach the field through TopicChooseActivity.this.
     */
    private int page = 1;

    @Override
    public ActivityTopicChooseBinding initViewBinding() {
        return ActivityTopicChooseBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityTopicChooseBinding binding) {
        initSetBack().setTitle("选择话题");

        mRightMenuAdapter = new RightMenuAdapter(null);
        binding.ryTopic.setLayoutManager(new LinearLayoutManager(this));
        binding.ryTopic.setAdapter(mRightMenuAdapter);
        // The loading view shows until the first page of data arrives.
        mRightMenuAdapter.setEmptyView(R.layout.loading_fullscreen);

        // This runs before smlTopic is assigned below. Its callbacks are posted to the main thread
        // and run after initView returns, by which time the field is set.
        requestTopicByPage(1);

        smlTopic = binding.smlTopic;
        smlTopic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance first, then request; onError steps the counter back.
                page++;
                requestTopicByPage(page);
            }
        });
    }

    private void requestTopicByPage(int page) {
        RetrofitUtils.getInstance()
            .create()
            .queryTopicByPage(String.valueOf(page))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<BaseGson<TopicGson>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(String msg) {
                    smlTopic.finishLoadMore();
                    // Undoes the increment. For example, if page 3 fails, page drops to 2 and the
                    // next pull asks for 3 again. If the first request fails, page becomes 0 and
                    // the next pull asks for page 1.
                    TopicChooseActivity.this.page--;
                }

                @Override
                public void onNext(BaseGson<TopicGson> model) {
                    smlTopic.finishLoadMore();
                    // Appends at the current end, so pages accumulate in request order. A failed
                    // page is retried, because onError steps the counter back.
                    mRightMenuAdapter.addData(mRightMenuAdapter.getData().size(), model.getData());
                }
            });
    }

    @Override
    public void initData() {

    }

    /**
     * Row adapter for topics that starts with no data. Each row binds a cover image, name and join
     * count and wires its choose button.
     */
    private class RightMenuAdapter extends BaseQuickAdapter<TopicGson, BaseViewHolder> {

        public RightMenuAdapter(@Nullable List<TopicGson> data) {
            super(R.layout.ry_topic_choose_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TopicGson videoGson) {
            GlideLoader.loadCenterRoundImage(
                videoGson.getTopic_pic_url(), helper.getView(R.id.iv_cover), 9);
            helper.setText(R.id.tv_topic_name, videoGson.getTopic_name())
                .setText(R.id.tv_join_count,
                    String.format("已有%s位皮友在这里发帖", videoGson.getJoin_count())
                );
            // The listener is set on every bind, so a reused row always returns the topic it shows
            // now.
            helper.getView(R.id.tv_choose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TopicChooseActivity.this, UploadVideoActivity.class);
                    // The caller reads the chosen TopicGson back from this extra under the key
                    // "topic".
                    intent.putExtra("topic", videoGson);
                    // Result code 10001 marks a chosen topic for the caller's onActivityResult.
                    setResult(10001, intent);
                    finish();
                }
            });
        }
    }
}
