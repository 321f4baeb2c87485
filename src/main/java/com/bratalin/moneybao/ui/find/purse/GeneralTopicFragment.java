/*
 * Shows a browser for topics: a vertical list of top-level topics and a three-column grid of the
 * selected topic's child topics, loaded page by page with load-more. initView sets up both lists
 * and calls requestTopic with parent id 0. Its reply picks the first parent, stores that id in
 * topicId and calls requestChildTopic for it. Tapping a parent resets page to 1, clears the grid
 * and requests that parent's children. topicId and page are shared by all requests, and a child
 * reply is applied only while its parent is still selected.
 */
package com.bratalin.moneybao.ui.find.purse;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseFragment;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.TopicGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.ui.find.TopicDetailActivity;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.wiget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GeneralTopicFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {

	private ParentTopicAdapter mParentTopicAdapter;
	private TopicChildAdapter mTopicChildAdapter;
	private LoadingView loadingFooter;
	private RecyclerView ryTopicParent, ryTopicChild;
	private SmartRefreshLayout smlTopic;
	/**
	 * Next page of children to request for topicId: starts at 1, is raised by load-more, is reset
	 * to 1 when another parent is tapped, and is lowered again when a request fails.
	 */
	private int page = 1;
	/**
	 * Id of the parent whose children the grid shows, compared against each child reply to drop
	 * stale ones; requestTopic overwrites it with the first parent's id.
	 */
	private int topicId = 1;

	@Override
	public int initLayout() {
		// The layout must contain sml_topic, ry_topic_parent, ry_topic_child and loading_footer,
		// because initView looks these up.
		return R.layout.fragment_hot_video;
	}

	@Override
	public void initView(View view) {
		mParentTopicAdapter = new ParentTopicAdapter(null);
		smlTopic = (SmartRefreshLayout) view.findViewById(R.id.sml_topic);
		ryTopicParent = view.findViewById(R.id.ry_topic_parent);
		ryTopicChild = view.findViewById(R.id.ry_topic_child);
		loadingFooter = (LoadingView) view.findViewById(R.id.loading_footer);
		ryTopicParent.setLayoutManager(new LinearLayoutManager(getContext()));
		ryTopicParent.setAdapter(mParentTopicAdapter);
		// The reply is delivered later on the main thread, so the child adapter created just below
		// already exists when onNext adds children to it.
		requestTopic("0");
		mTopicChildAdapter = new TopicChildAdapter(null);
		ryTopicChild.setLayoutManager(new GridLayoutManager(getContext(), 3));
		ryTopicChild.setAdapter(mTopicChildAdapter);
		smlTopic.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// The counter is raised before the request; onError lowers it again so the next
				// load-more retries the same page.
				page++;
				requestChildTopic(String.valueOf(topicId));
			}
		});
	}

	private void requestTopic(String data) {
		RetrofitUtils.getInstance()
				.create()
				.queryTopicByPid(String.valueOf(data), "1")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseListGson<TopicGson>>() {
					@Override
					public void onNext(BaseListGson<TopicGson> topicGsonBaseListGson) {
						if (topicGsonBaseListGson.getCode() == 0) {
							// A first item with topic_pid 0 is taken to mean the reply holds
							// top-level topics; otherwise nothing is shown.
							if (topicGsonBaseListGson.getData().get(0).getTopic_pid() == 0) {
								// The first parent becomes the selection, which matches the
								// adapter's starting mCurrentPosition of 0, so the highlight and
								// the grid agree.
								topicId = topicGsonBaseListGson.getData().get(0).getId();
								requestChildTopic(String.valueOf(topicGsonBaseListGson.getData().get(0).getId()));
								mParentTopicAdapter.addData(topicGsonBaseListGson.getData());
							}
						}
					}

					@Override
					public void onError(String msg) {

					}

					@Override
					public void onCompleted() {

					}
				});
	}

	private void requestChildTopic(String topic_pid) {
		RetrofitUtils.getInstance()
				.create()
				.queryTopicByPid(String.valueOf(topic_pid), String.valueOf(page))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseListGson<TopicGson>>() {
					@Override
					public void onNext(BaseListGson<TopicGson> topicGsonBaseListGson) {
						if (topicGsonBaseListGson.getCode() == 0) {
							// topicId can change while this request is in flight. For example, if
							// the user taps parent 5 and then parent 7, the late reply for 5 is
							// dropped and the grid keeps only children of 7.
							if (topic_pid.equals(String.valueOf(topicId))) {
								mTopicChildAdapter.addData(topicGsonBaseListGson.getData());
							}
						}
						// Load-more is ended whether or not the data was applied, so the footer
						// stops after every reply.
						smlTopic.finishLoadMore();
					}

					@Override
					public void onError(String msg) {
						smlTopic.finishLoadMore();
						// The rollback applies only to the current parent. Example: a switch
						// resets page to 1, then the old request fails; page-- would make it 0,
						// and the next load-more would request page 1 again and duplicate it.
						if (topic_pid.equals(String.valueOf(topicId))) {
							page--;
						}
					}

					@Override
					public void onCompleted() {

					}
				});
	}

	@Override
	public void initData() {

	}

	@Override
	public EmptyPresenter initPresenter() {
		return null;
	}


	/**
	 * 父话题
	 */
	private class ParentTopicAdapter extends BaseQuickAdapter<TopicGson, BaseViewHolder> {
		/**
		 * Adapter position of the highlighted parent; its start value of 0 matches the first
		 * parent that requestTopic selects.
		 */
		private int mCurrentPosition = 0;

		public ParentTopicAdapter(List<TopicGson> data) {
			super(R.layout.ry_topic_parent_item, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, final TopicGson item) {
			helper.setText(R.id.tv_title, item.getTopic_name());

			helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCurrentPosition = helper.getAdapterPosition();
					// The grid is cleared and paging is reset before the new request, so pages
					// from the previous parent don't mix in.
					mTopicChildAdapter.getData().clear();
					mTopicChildAdapter.notifyDataSetChanged();
					page = 1;
					topicId = item.getId();
					requestChildTopic(String.valueOf(item.getId()));
					// Rebinds every parent row so that only the tapped one shows view_tag.
					notifyDataSetChanged();
				}
			});
			if (mCurrentPosition == helper.getAdapterPosition()) {
				helper.setVisible(R.id.view_tag, true);
			} else {
				helper.setVisible(R.id.view_tag, false);
			}
		}
	}


	/**
	 * 子话题
	 */
	private class TopicChildAdapter extends BaseQuickAdapter<TopicGson, BaseViewHolder> {
		public TopicChildAdapter(List<TopicGson> data) {
			super(R.layout.ry_topic_child_item, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, final TopicGson item) {
			helper.setText(R.id.tv_title, item.getTopic_name());

			helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent topicDetailIntent = new Intent(getContext(), TopicDetailActivity.class);
					topicDetailIntent.putExtra("topic", item);
					startActivity(topicDetailIntent);
				}
			});

			// Loads the child's picture with rounded corners, radius 6 as passed to GlideLoader.
			GlideLoader.loadRoundImage(item.getTopic_pic_url(), (ImageView) helper.getView(R.id.iv_avatar), 6);
		}
	}


}
