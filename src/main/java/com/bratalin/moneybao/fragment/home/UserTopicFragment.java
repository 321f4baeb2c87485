/*
 * Shows a two-pane topic browser. The left list holds top-level topics, fetched with parent id
 * "0". The right list holds the children of the selected topic, fetched by the same query with
 * that topic's id. loadData fills the left list and loads the right pane for the first topic.
 * Tapping a left row records its position, reloads the right pane and redraws the left list so
 * only that row is highlighted. mCurrentTopicId is shared between showTopicData and its callbacks
 * so that replies for an earlier selection are dropped, and loadData relies on the adapters that
 * initView creates.
 */
package com.bratalin.moneybao.fragment.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.TopicGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.moneybao.databinding.FragmentUserTopicBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.TopicDetailActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserTopicFragment extends BaseLazyFragment<FragmentUserTopicBinding> {
    private TopicLeftMenuAdapter mTopicLeftMenuAdapter;
    private RightMenuAdapter mRightMenuAdapter;
    /**
     * Id of the topic whose children the right list should show; it is set before each request and
     * checked when the reply arrives.
     */
    private String mCurrentTopicId;

    @Override
    protected void loadData() {
        // Arguments are parent id "0" for the top level, a fixed "1" and the stored user id; the
        // call runs on the io scheduler and its result is delivered on the main thread, where the
        // adapters are changed.
        RetrofitUtils.getInstance().create()
                .queryTopicByPid("0", "1",SPUtils.getUserId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<TopicGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<TopicGson> response) {
                        // The first topic's children are loaded at once to match the left
                        // adapter's initial selection of position 0, when there is a first topic.
                        mTopicLeftMenuAdapter.addData(response.getData());
                        if (!response.getData().isEmpty()) {
                            showTopicData(String.valueOf(response.getData().get(0).getId()));
                        }
                    }
                });

    }

    @Override
    public void initView(FragmentUserTopicBinding viewBinding) {
        mTopicLeftMenuAdapter = new TopicLeftMenuAdapter(null);
        mRightMenuAdapter = new RightMenuAdapter(null);

        viewBinding.ryLeft.setLayoutManager(new LinearLayoutManager(getContext()
        ));
        viewBinding.ryRight.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.ryLeft.setAdapter(mTopicLeftMenuAdapter);
        viewBinding.ryRight.setAdapter(mRightMenuAdapter);
        // Both lists show the full-screen loading layout while they hold no items; it is inflated
        // against its RecyclerView for layout params but not attached, so the adapter can place
        // it.
        mRightMenuAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.loading_fullscreen, viewBinding.ryRight, false));
        mTopicLeftMenuAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.loading_fullscreen, viewBinding.ryLeft, false));
    }

    private void showTopicData(String id) {
        // The list is cleared and redrawn at once; only the response for the latest id is
        // appended.
        mCurrentTopicId = id;
        mRightMenuAdapter.getData().clear();
        mRightMenuAdapter.notifyDataSetChanged();

        RetrofitUtils.getInstance().create()
                .queryTopicByPid(id, "1",SPUtils.getUserId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<TopicGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<TopicGson> response) {
                        // Example: tap topic 5 and then topic 7 before 5's reply arrives;
                        // mCurrentTopicId is then "7", so the reply for "5" fails this check and
                        // is discarded.
                        if (!id.equals(mCurrentTopicId)) {
                            return;
                        }
                        mRightMenuAdapter.addData(response.getData());
                    }
                });
    }

    @Override
    public FragmentUserTopicBinding initViewBinding() {
        return FragmentUserTopicBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initData() {

    }

    /**
     * Binds child topics as a rounded cover with radius 9, a name and a join count; a tap opens
     * TopicDetailActivity with the whole TopicGson under the "topic" extra, which putExtra
     * requires to be Serializable or Parcelable.
     */
    private class RightMenuAdapter extends BaseQuickAdapter<TopicGson, BaseViewHolder> {

        public RightMenuAdapter(List<TopicGson> data) {
            super(R.layout.ry_topic_right_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicGson item) {
            GlideLoader.loadCenterRoundImage(item.getTopic_pic_url(), (ImageView) helper.getView(R.id.iv_cover), 9);
            helper.setText(R.id.tv_topic_name, item.getTopic_name())
                    .setText(R.id.tv_join_count, String.format("已有%s位皮友加入", item.getJoin_count()));
            // The listener is set again on every bind so a recycled row opens the item it
            // currently shows.
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                    intent.putExtra("topic",item);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Single-selection topic list; position holds the highlighted row and starts at 0 to match the
     * first topic that loadData loads.
     */
    private class TopicLeftMenuAdapter extends BaseQuickAdapter<TopicGson, BaseViewHolder> {
        private int position = 0;

        public TopicLeftMenuAdapter(List<TopicGson> data) {
            super(R.layout.ry_topic_left_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TopicGson item) {
            baseViewHolder.getView(R.id.tv_topic_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row becomes the selection, and the full redraw below repaints
                    // every bound row against it.
                    position = baseViewHolder.getPosition();

                    showTopicData(String.valueOf(item.getId()));
                    notifyDataSetChanged();
                }
            });
            baseViewHolder.setText(R.id.tv_topic_name, item.getTopic_name());
            // The selected row shows the divider with opaque black text, and all other rows hide
            // it and use light grey; with position 2, only the third row is highlighted.
            if (position == baseViewHolder.getPosition()) {
                baseViewHolder.setVisible(R.id.view_divide, true)
                        .setTextColor(R.id.tv_topic_name, 0xFF000000);
            } else {
                baseViewHolder.setVisible(R.id.view_divide, false)
                        .setTextColor(R.id.tv_topic_name, 0xFFBFBFBF);

            }
        }
    }
}
