/*
 * Shows one topic passed in through the intent and loads its videos page by page into a two-column
 * grid. initView fills the header, name and join count from the passed object. initData attaches
 * an empty adapter, requests the first page, and then requests the next page each time the refresh
 * layout asks to load more. Each page's response also sets the follow button's look and installs
 * its click handler. That handler sends a follow or unfollow request and updates the button and
 * the shared is_observe flag from the reply.
 */
package com.bratalin.moneybao.ui.find;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.TopicVideoAdapter;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.gson.BaseGson;
import com.bratalin.moneybao.gson.TopicGson;
import com.bratalin.moneybao.gson.TopicVideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicDetailActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private SmartRefreshLayout smlTopic;
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivHeader;
    private TextView tvTopicName;
    private TextView tvPlayCount;
    private TextView ivObserve;
    private RecyclerView ryVideo;
    /**
     * Topic read from the intent's "topic" extra; initView dereferences it at once, so the
     * activity needs that extra to start.
     */
    private TopicGson mTopicGson;
    private TopicVideoAdapter mTopicVideoAdapter;
    /**
     * Follow state for the current user, set from each page response and from each follow reply;
     * the click handler reads it to choose between "0" and "1".
     */
    private boolean is_observe = false;
    /**
     * One-based page number of the next video request; the first request in initData uses 1.
     */
    private int page = 1;

    @Override
    public void initView() {
        mTopicGson = (TopicGson) getIntent().getSerializableExtra("topic");
        smlTopic = (SmartRefreshLayout) findViewById(R.id.sml_topic);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        tvTopicName = (TextView) findViewById(R.id.tv_topic_name);
        tvPlayCount = (TextView) findViewById(R.id.tv_play_count);
        ivObserve = (TextView) findViewById(R.id.iv_observe);
        ryVideo = (RecyclerView) findViewById(R.id.ry_video);
        // Two items per row; nested scrolling is turned off so the grid does not take part in
        // nested scroll with the surrounding layout.
        ryVideo.setLayoutManager(new GridLayoutManager(TopicDetailActivity.this, 2));
        ryVideo.setNestedScrollingEnabled(false);
        initToolbar().setTitle(mTopicGson.getTopic_name());

        // For a join count of 12 the label reads "12人加入".
        tvPlayCount.setText(String.format("%s人加入",String.valueOf(mTopicGson.getJoin_count())));
        // Loads the topic picture into the header with a corner radius of 8.
        GlideLoader.loadRoundImage(mTopicGson.getTopic_pic_url(), ivHeader, 8);
        tvTopicName.setText(String.format("# %s",mTopicGson.getTopic_name()));

    }
    /**
     * Requests the page held in page for this topic, with the user id read from SPUtils under "id",
     * and appends the result; onCompleted ends the load-more spinner.
     */
    private void requestVideo(){
        // Network work runs on the io scheduler and the callbacks on the main thread, so the
        // callbacks below can update views directly.
        RetrofitUtils.getInstance().create().queryVideoByTopicid(String.valueOf(SPUtils.get("id", "")), String.valueOf(mTopicGson.getId()),String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<TopicVideoGson>>() {


                    @Override
                    public void onError(String errorMsg) {
                        Log.i(TAG, "onError: ================="+errorMsg);
                        smlTopic.finishLoadMore();
                        page--;
                    }

                    @Override
                    public void onCompleted() {
                        smlTopic.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<TopicVideoGson> topicVideoGsonBaseGson) {
                        TopicVideoGson data = topicVideoGsonBaseGson.getData();
                        // The follow state arrives with every page, so each loaded page refreshes
                        // the button.
                        is_observe = topicVideoGsonBaseGson.getData().isIs_observe();
                        ivObserve.setBackgroundResource(data.isIs_observe()?R.drawable.btn_observe_user_bg:R.drawable.btn_observe_bg);
                        ivObserve.setText(data.isIs_observe()?"已关注":"关注");



                        // Inserts at the current item count, so each page lands after the items of
                        // earlier pages.
                        mTopicVideoAdapter.addData(mTopicVideoAdapter.getData().size(),topicVideoGsonBaseGson.getData().getTopic_video());
                        // A new listener replaces the previous one on every page; all of them read
                        // and write the same is_observe field.
                        ivObserve.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends "0" while followed and "1" while not, the opposite of the
                                // current state; the button only changes once the reply arrives.
                                RetrofitUtils.getInstance().create().observeTopicByUserId(is_observe?"0":"1",String.valueOf(SPUtils.get("id", "")), String.valueOf(mTopicGson.getId()))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<BaseGson<String>>() {

                                            @Override
                                            public void onError(String errorMsg) {
                                                // On failure the button and is_observe keep their
                                                // old values.
                                                ToastUtil.showToastError("关注失败");
                                            }

                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onNext(BaseGson<String> resultBaseGson) {
                                                Log.i(TAG, "onNext:getCode============= "+resultBaseGson.getCode());
                                                // Code 200 answers a follow; an unfollow is answered
                                                // with another code, so the button shows followed
                                                // only for 200.
                                                ivObserve.setBackgroundResource(resultBaseGson.getCode()==200?R.drawable.btn_observe_user_bg:R.drawable.btn_observe_bg);
                                                ivObserve.setText(resultBaseGson.getCode()==200?"已关注":"关注");
                                                is_observe = resultBaseGson.getCode()==200;
                                            }
                                        });
                            }
                        });
                    }
                });
    }
    @Override
    public void initData() {

        // Starts with no items; requestVideo appends each page. Uses ryVideo and smlTopic, so
        // initView must have run first.
        mTopicVideoAdapter = new TopicVideoAdapter(null);
        ryVideo.setAdapter(mTopicVideoAdapter);

        requestVideo();
        smlTopic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request and is lowered when the request fails, so a
                // failed page is asked for again on the next load.
                page++;
                requestVideo();
            }
        });

    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_find_topic_detail;
    }
}
