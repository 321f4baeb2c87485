/*
 * Shows the current user's followed topics in a horizontal strip, with a two-column staggered grid
 * of posts from those topics below it. Both queries send the user id read from SPUtils under key
 * id, defaulting to an empty string. initView fetches the topic list. Its reply puts a placeholder
 * add-topic item first, attaches the topic adapter and calls requestObservePost for page 1.
 * Load-more raises the page counter and calls requestObservePost again, which appends the results
 * or lowers the counter on failure.
 */
package com.bratalin.moneybao.ui.find.purse;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.TopicVideoAdapter;
import com.bratalin.moneybao.base.BaseFragment;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.TopicGson;
import com.bratalin.moneybao.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.wiget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicObserveFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {
	private static final String TAG = "TopicObserveFragment";
	private RecyclerView ryObserveTopic, ryObservePost;
	private ObserveTopicAdapter mObserveTopicAdapter;
	private TopicVideoAdapter mTopicVideoAdapter;
	private LoadingView loadingHeader, loadingFooter;
	private SmartRefreshLayout smlTopic;
	/**
	 * Page of followed posts to request; it is raised on load-more and lowered again when a
	 * request fails.
	 */
	private int page = 1;

	@Override
	public int initLayout() {
		return R.layout.fragment_topic_observe;
	}

	@Override
	public void initView(View view) {
		smlTopic = (SmartRefreshLayout) view.findViewById(R.id.sml_topic);
		loadingHeader = (LoadingView) view.findViewById(R.id.loading_header);
		ryObserveTopic = (RecyclerView) view.findViewById(R.id.ry_observe_topic);
		ryObservePost = (RecyclerView) view.findViewById(R.id.ry_observe_post);
		loadingFooter = (LoadingView) view.findViewById(R.id.loading_footer);


		mObserveTopicAdapter = new ObserveTopicAdapter(null);
		mTopicVideoAdapter = new TopicVideoAdapter(null);

		ryObservePost.setAdapter(mTopicVideoAdapter);
		// With nested scrolling off, the post grid does not dispatch its scrolling to a
		// nested-scrolling parent, so the surrounding layout handles scrolling.
		ryObservePost.setNestedScrollingEnabled(false);

		ryObserveTopic.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
		//瀑布流布局
		StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		ryObservePost.setLayoutManager(manager);

		RetrofitUtils.getInstance()
				.create()
				.queryUserObserveTopicByUserId(String.valueOf(SPUtils.get("id", "")))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseListGson<TopicGson>>() {
					@Override
					public void onNext(BaseListGson<TopicGson> topicGsonBaseListGson) {
						Log.i(TAG, "onNext: " + topicGsonBaseListGson.getData());

						// An empty TopicGson is placed ahead of the fetched topics so that it
						// takes position 0; convert renders any item whose topic name is null as
						// the add-topic entry.
						mObserveTopicAdapter.addData(new TopicGson());
						mObserveTopicAdapter.addData(topicGsonBaseListGson.getData());
						// The adapter is attached only here, after both additions, so the strip
						// stays empty until the topic request succeeds.
						ryObserveTopic.setAdapter(mObserveTopicAdapter);
						// Posts begin loading only after the topic list arrives; if the topic
						// request fails, the grid fills only when load-more is triggered.
						requestObservePost();
					}

					@Override
					public void onError(String msg) {

					}

					@Override
					public void onCompleted() {

					}
				});


		smlTopic.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				page++;
				requestObservePost();
			}
		});
	}

	private void requestObservePost() {
		RetrofitUtils.getInstance()
				.create()
				.queryUserObserveTopicPostByUserId(String.valueOf(SPUtils.get("id","")),String.valueOf(page))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseListGson<VideoGson>>() {
					@Override
					public void onNext(BaseListGson<VideoGson> videoGsonBaseListGson) {
						smlTopic.finishLoadMore();
						// Inserting at the current size appends, so page 2's posts follow page
						// 1's.
						mTopicVideoAdapter.addData(mTopicVideoAdapter.getData().size(),videoGsonBaseListGson.getData());
					}

					@Override
					public void onError(String msg) {
						smlTopic.finishLoadMore();
						// Undoes the increment from onLoadMore so the next load-more asks for the
						// same page again.
						page--;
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

	private class ObserveTopicAdapter extends BaseQuickAdapter<TopicGson, BaseViewHolder> {
		public ObserveTopicAdapter(List<TopicGson> data) {
			super(R.layout.ry_observe_topic_item, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, TopicGson item) {
			// A null topic name marks the placeholder. It gets the add icon and label, and
			// clicking it only shows an error toast stating the coin requirement.
			if (item.getTopic_name() == null){
				GlideLoader.loadImage(getContext(),R.mipmap.chat_face_add, (ImageView) helper.getView(R.id.iv_cover));
				helper.setText(R.id.tv_title,"添加话题");
				helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtil.showToastError("只有金币数量大于20万才有权限添加话题");

					}
				});
			}else {
				// A real followed topic shows its picture with corner radius 10 and its name; no
				// click action is set on it.
				GlideLoader.loadRoundImage(item.getTopic_pic_url(),(ImageView)helper.getView(R.id.iv_cover),10);
				helper.setText(R.id.tv_title, item.getTopic_name());
			}
		}
	}
}
