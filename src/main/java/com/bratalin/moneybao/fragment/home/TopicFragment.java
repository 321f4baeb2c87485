/*
 * Builds the topic home list from two requests run together with Observable.zip: topics by pid for
 * the user, and topics the user observes. The first reply yields a type-1 row holding a horizontal
 * list. The second yields a text header (type 4), a three-column grid (type 2) and a footer (type
 * 3). TopicAdapter maps each type to a layout and builds the nested adapters in convert. Tapping a
 * topic opens TopicDetailActivity with a shared-element transition, and an AttentionToToppic event
 * on EventBus clears and rebuilds the list.
 */
package com.bratalin.moneybao.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.TopicGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.FragmentTopicBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.AllTopicAttentionActivity;
import com.bratalin.moneybao.activity.TopicDetailActivity;
import com.bratalin.moneybao.entity.HomeTopicEntity;
import com.bratalin.moneybao.entity.TopicZipEntity;
import com.bratalin.moneybao.entity.eventbus.AttentionToToppic;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicFragment extends BaseLazyFragment<FragmentTopicBinding> {


    public static int ALLTOPICTYPE = 1;
    /**
     * Sent as the pid argument of queryTopicByPid, as the string "0".
     */
    public static int OBSERVETOPICTYPE = 0;

    /**
     * Holds HomeTopicEntity rows; each reply only appends rows, so a reload has to clear it first.
     */
    private TopicAdapter mTopicAdapter;

    @Override
    protected void loadData() {
        requestTopicByPage(1);
    }

    @Override
    protected void initView(FragmentTopicBinding binding) {
        super.initView(binding);
        mTopicAdapter = new TopicAdapter(null);
        binding.ryTopic.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.ryTopic.setAdapter(mTopicAdapter);
        // The loading layout shows until the zipped reply adds the first rows.
        mTopicAdapter.setEmptyView(R.layout.loading_fullscreen);
        // The guard stops a second initView on the same instance from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(AttentionToToppic toppic) {
        // Clearing before the reload keeps the section rows from being added a second time, since
        // onNext only appends.
        mTopicAdapter.getData().clear();
        mTopicAdapter.notifyDataSetChanged();
        requestTopicByPage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void requestTopicByPage(int page) {
        // The first request takes the page number; the second is fixed at page "1".
        Observable<BaseGson<TopicGson>> baseGsonObservable = RetrofitUtils.getInstance().create().queryTopicByPid(String.valueOf(OBSERVETOPICTYPE), String.valueOf(page), SPUtils.getUserId());

        Observable<BaseGson<TopicGson>> userObserveTopicByUserId = RetrofitUtils.getInstance().create().
                queryUserObserveTopicByUserId(SPUtils.getUserId(), "1");

        // zip waits for both requests and emits one TopicZipEntity pairing the two replies; an
        // error from either goes to onError.
        Observable.zip(baseGsonObservable, userObserveTopicByUserId, TopicZipEntity::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new BaseObserver<TopicZipEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(TopicZipEntity topicZipEntity) {

                        BaseGson<TopicGson> topicGsonBaseGson1 = topicZipEntity.getTopicGsonBaseGson1();
                        BaseGson<TopicGson> topicGsonBaseGson2 = topicZipEntity.getTopicGsonBaseGson2();
                        // Each reply is checked on its own: a failed first reply skips only the
                        // horizontal row, and a failed second reply skips the three grid-section
                        // rows.
                        if (topicGsonBaseGson1.isStatus()) {
                            List<TopicGson> data = topicGsonBaseGson1.getData();
                            HomeTopicEntity homeTopicEntity = new HomeTopicEntity();
                            homeTopicEntity.setType(1);
                            homeTopicEntity.setMyAttentionGsons(data);
                            mTopicAdapter.addData(homeTopicEntity);
                        }
                        if (topicGsonBaseGson2.isStatus()) {
                            HomeTopicEntity homeTopicEntity2 = new HomeTopicEntity();
                            // Rows are added in display order: text header (4), grid (2), then
                            // footer (3).
                            homeTopicEntity2.setType(4);
                            mTopicAdapter.addData(homeTopicEntity2);
                            HomeTopicEntity homeTopicEntity = new HomeTopicEntity();
                            homeTopicEntity.setTopicGson(topicGsonBaseGson2.getData());
                            homeTopicEntity.setType(2);
                            mTopicAdapter.addData(homeTopicEntity);

                            HomeTopicEntity homeTopicEntity3 = new HomeTopicEntity();
                            homeTopicEntity3.setType(3);
                            mTopicAdapter.addData(homeTopicEntity3);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(getContext(), "获取话题出错");
                    }
                });


    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }


    public class TopicAdapter extends BaseMultiItemQuickAdapter<HomeTopicEntity, BaseViewHolder> {
        public TopicAdapter(List<HomeTopicEntity> data) {
            super(data);
            // Types 3 and 4 get layouts but no case in convert, so their rows show the layout as
            // inflated.
            addItemType(1, R.layout.ry_purse_topic_header);
            addItemType(2, R.layout.ry_all_topic_header);
            addItemType(3, R.layout.ry_my_topic_footer);
            addItemType(3, R.layout.ry_my_topic_footer);
            addItemType(4, R.layout.ry_all_topic_header_text);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, HomeTopicEntity homeTopicEntity) {
            int type = homeTopicEntity.getType();
            switch (type) {
                case 1:
                    RecyclerView ry_topic1 = baseViewHolder.getView(R.id.ry_topic);
                    ry_topic1.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    // A fresh nested adapter is made on each bind. Its empty view shows when the
                    // list has no topics, and tapping it opens AllTopicAttentionActivity.
                    MyObserveTopicAdapter topicAdapter = new MyObserveTopicAdapter(null);
                    ry_topic1.setAdapter(topicAdapter);
                    View empty = LayoutInflater.from(TopicFragment.this.getContext()).inflate(R.layout.ry_my_observe_topic_item_empty, ry_topic1, false);
                    empty.setOnClickListener(v -> {
                        AllTopicAttentionActivity.show(v.getContext());
                    });
                    topicAdapter.setEmptyView(empty);
                    // Items are added one by one after setEmptyView, so an empty list leaves the
                    // empty view showing.
                    for (TopicGson topicGson : homeTopicEntity.getMyAttentionGsons()) {
                        topicAdapter.addData(topicGson);
                    }
                    break;
                case 2:
                    RecyclerView ry_topic = baseViewHolder.getView(R.id.ry_topic);
                    // Three columns, so seven topics fill two full rows and one cell of a third.
                    ry_topic.setLayoutManager(new GridLayoutManager(TopicFragment.this.getContext(), 3));
                    List<TopicGson> topicGson = homeTopicEntity.getTopicGson();
                    AllTopicAdapter allTopicAdapter = new AllTopicAdapter(topicGson);
                    // Turning off nested scrolling lets the grid move with the outer list instead
                    // of scrolling on its own.
                    ry_topic.setNestedScrollingEnabled(false);
                    ry_topic.setHasFixedSize(true);
                    ry_topic.setAdapter(allTopicAdapter);
                    break;
            }
        }
    }

    private class MyObserveTopicAdapter extends BaseQuickAdapter<TopicGson, BaseViewHolder> {
        public MyObserveTopicAdapter(List<TopicGson> data) {
            super(R.layout.ry_my_observe_topic_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TopicGson topicGson) {
            TextView tv_name = baseViewHolder.getView(R.id.tv_name);
            ImageView iv_topic = baseViewHolder.getView(R.id.iv_topic);
            tv_name.setText(topicGson.getTopic_name());
            GlideLoader.loadCenterRoundImage(topicGson.getTopic_pic_url(), iv_topic, 30);
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only logged-in users get the detail screen; otherwise the tap does nothing
                    // here.
                    if (SPUtils.isLogin(getActivity())) {
                        Intent intent = new Intent(TopicFragment.this.getContext(), TopicDetailActivity.class);
                        // Topics in this list are marked observed before they are passed under the
                        // "topic" extra.
                        topicGson.setIs_observe(true);
                        intent.putExtra("topic", topicGson);
                        // The transition name is the topic name and must match the name given to
                        // the shared view; AllTopicAdapter sets it explicitly on iv_cover.
                        // getContext() is cast to Activity, so the adapter must run in an Activity
                        // context.
                        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(), iv_topic, topicGson.getTopic_name());
                        startActivity(intent, compat.toBundle());

                    }
                }
            });
        }
    }

    class AllTopicAdapter extends BaseQuickAdapter<TopicGson, BaseViewHolder> {

        public AllTopicAdapter(List<TopicGson> data) {
            super(R.layout.ry_topic_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TopicGson s) {
            ImageView iv_cover = baseViewHolder.getView(R.id.iv_cover);
            GlideLoader.loadBlurWithRadiusImage(s.getTopic_pic_url(), iv_cover, 10);
            // The name is set on every bind, because a recycled view may still carry another
            // topic's name.
            iv_cover.setTransitionName(s.getTopic_name());
            baseViewHolder.setText(R.id.tv_topic_name, s.getTopic_name()).setText(R.id.tv_join_count, s.getTopic_desc());
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SPUtils.isLogin(TopicFragment.this.getContext())) {
                        Intent intent = new Intent(TopicFragment.this.getContext(), TopicDetailActivity.class);
                        intent.putExtra("topic", s);
                        ActivityOptionsCompat compat=ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(),iv_cover,s.getTopic_name());
                        startActivity(intent,compat.toBundle());
                    }
                }
            });
        }
    }

    @Override
    public FragmentTopicBinding initViewBinding() {
        return FragmentTopicBinding.inflate(LayoutInflater.from(getContext()));
    }
}
