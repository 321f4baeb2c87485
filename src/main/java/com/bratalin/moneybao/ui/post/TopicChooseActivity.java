/*
 * Lets the user pick a topic from a paged server list, either the full list or the results of a
 * keyword search, and hands the chosen topic back to the calling screen. The two modes each have
 * their own adapter, RecyclerView and SmartRefreshLayout, and are swapped by visibility. isSearch
 * records which mode is showing, while page and searchPage hold the last page asked for in each
 * mode. initView requests page 1 of the full list straight away; load-more and text changes then
 * go through requestTopicByPage, which routes each reply by the mode captured when it was sent.
 */
package com.bratalin.moneybao.ui.post;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.TopicGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.ScreenUtil;
import com.bratalin.moneybao.wiget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicChooseActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
	private RelativeLayout toolbar;
	private TextView tvTitle;
	private RelativeLayout rlNormalHeader;
	private RelativeLayout searchHeader;
	private TextView tvCancel;
	private EditText et_search;
	private LinearLayout rlSearchContent;
	private ImageView ivSearch;
	private RecyclerView ryTopic;
	private SmartRefreshLayout smlTopic;
	private LoadingView loadingFooter;
	private SmartRefreshLayout smlSearchTopic;
	private RecyclerView rySearchPage;
	private LoadingView loadingHeader;
	private ImageView ivBack;
	private TextView tv_topic_title;
	/**
	 * True while the search panel is showing; the search icon sets it and Cancel clears it.
	 */
	private boolean isSearch = false;
	private TopicAdapter mTopicAdapter;
	private TopicAdapter mSearchAdapter;
	/**
	 * Last page requested for the unfiltered list, starting at 1; it is advanced before each
	 * load-more request.
	 */
	private int page = 1;
	/**
	 * Last page requested for the search list; entering search mode and every non-empty text
	 * change reset it to 1.
	 */
	private int searchPage = 1;

	@Override
	public EmptyPresenter getPresenter() {
		return null;
	}

	@Override
	public int intiLayout() {
		return R.layout.activity_topic_choose;
	}

	@Override
	public void initView() {
		initToolbar().setTitle("选择话题");
		toolbar = findViewById(R.id.toolbar);
		et_search = findViewById(R.id.et_search);
		rlNormalHeader = findViewById(R.id.rl_normal_header);
		ivBack = findViewById(R.id.iv_back);
		tv_topic_title = findViewById(R.id.tv_topic_title);
		tvTitle = findViewById(R.id.tv_title);
		ivSearch = findViewById(R.id.iv_search);
		searchHeader = findViewById(R.id.search_header);
		tvCancel = findViewById(R.id.tv_cancel);
		rlSearchContent = findViewById(R.id.rl_search_content);
		smlTopic = findViewById(R.id.sml_topic);
		ryTopic = findViewById(R.id.ry_topic);
		loadingFooter = findViewById(R.id.loading_footer);
		smlSearchTopic = findViewById(R.id.sml_search_topic);
		rySearchPage = findViewById(R.id.ry_search_page);
		loadingHeader = findViewById(R.id.loading_header);
		// Both adapters start with null data, so BaseQuickAdapter creates its own empty list and
		// the later getData().clear() calls have a list to work on.
		mTopicAdapter = new TopicAdapter(null);
		mSearchAdapter = new TopicAdapter(null);
		ryTopic.setLayoutManager(new LinearLayoutManager(this));
		ryTopic.setAdapter(mTopicAdapter);
		rySearchPage.setLayoutManager(new LinearLayoutManager(this));
		rySearchPage.setAdapter(mSearchAdapter);

		ivSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isSearch = true;
				searchPage = 1;
				rlNormalHeader.setVisibility(View.GONE);
				searchHeader.setVisibility(View.VISIBLE);
				// The rows are cleared here without a notify call; the setText("") below fires
				// afterTextChanged, which does the notify.
				mSearchAdapter.getData().clear();
				rySearchPage.setVisibility(View.VISIBLE);
				ryTopic.setVisibility(View.GONE);
				tv_topic_title.setVisibility(View.GONE);
				smlTopic.setVisibility(View.GONE);
				smlSearchTopic.setVisibility(View.VISIBLE);
				// This must come after isSearch is set; the watcher then finds the text empty and
				// sends no request.
				et_search.setText("");
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing the text empties the search list through the watcher. Because isSearch
				// turns false right after, any search reply still in flight is dropped by onNext.
				et_search.setText("");
				isSearch = false;
				rlNormalHeader.setVisibility(View.VISIBLE);
				searchHeader.setVisibility(View.GONE);
				rySearchPage.setVisibility(View.GONE);
				ryTopic.setVisibility(View.VISIBLE);
				tv_topic_title.setVisibility(View.VISIBLE);
				smlTopic.setVisibility(View.VISIBLE);
				smlSearchTopic.setVisibility(View.GONE);
			}
		});

		TextView textView = new TextView(this);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		// Both sizes start as MATCH_PARENT, then are overwritten with the full screen size so the
		// empty-state message centres on the whole screen.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.height = ScreenUtil.getScreenHeight(this);
		layoutParams.width = ScreenUtil.getScreenWidth(this);
		textView.setText("还没有你想要的话题哦！");
		textView.setLayoutParams(layoutParams);
		// Only the search list gets an empty view, so a search with no results shows the message;
		// the full list shows nothing when empty.
		mSearchAdapter.setEmptyView(textView);

		// isSearch is still false here, so this reply is appended to mTopicAdapter.
		requestTopicByPage("", page);
		smlTopic.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Once page 1 has loaded, the first load-more asks for page 2; if that request
				// fails, onError puts page back to 1.
				page++;
				requestTopicByPage("", page);
			}
		});

		smlSearchTopic.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				searchPage++;
				// The keyword is re-read from the field on each load-more, so more pages continue
				// the current search.
				requestTopicByPage(et_search.getText().toString(), searchPage);
			}
		});

		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The backing list is cleared and the adapter notified so the old rows disappear.
				// An emptied field stops here and sends no request.
				mSearchAdapter.getData().clear();
				mSearchAdapter.notifyDataSetChanged();
				if (editable.toString().isEmpty()) {
					return;
				}
				// A text change always restarts from page 1, and searchPage is reset with it.
				searchPage = 1;
				// The literal 1 matches the searchPage value set just above.
				requestTopicByPage(et_search.getText().toString(), 1);
			}
		});
	}

	/**
	 * Loads one page of topics matching keyword, with an empty keyword for the unfiltered list.
	 * Results go to the adapter isSearch selected when the request was made; a search reply is
	 * dropped if the keyword or the mode has changed since.
	 */
	private void requestTopicByPage(final String keyword, final int page) {
		// The mode is captured now, so a reply that arrives after the user switches modes still
		// goes to the adapter it was meant for.
		final boolean forSearch = isSearch;
		// The page goes to the API as a string. The request runs on the io scheduler and the
		// callbacks run on the Android main thread, where they can update the adapters and
		// layouts.
		RetrofitUtils.getInstance().create().queryTopicByKeyword(String.valueOf(page), keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseListGson<TopicGson>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(String msg) {
				Log.i(TAG, "onError: topicGsonBaseListGson" + msg);
				// On failure of a load-more the page counter is rolled back, so the next load-more
				// asks for the failed page again.
				if (page > 1) {
					// The rollback only happens if the counter still equals the failed page. For
					// example, if a page-2 search fails after a text change has reset searchPage
					// to 1, then 2 != 1 and the counter is left alone.
					if (forSearch && page == searchPage) {
						searchPage--;
					} else if (!forSearch && page == TopicChooseActivity.this.page) {
						TopicChooseActivity.this.page--;
					}
				}
				// Both layouts are finished because the callback cannot tell which one started the
				// load.
				smlTopic.finishLoadMore();
				smlSearchTopic.finishLoadMore();
			}

			@Override
			public void onNext(BaseListGson<TopicGson> topicGsonBaseListGson) {
				if (forSearch) {
					// A reply for "ab" that arrives after the field reads "abc" fails the keyword
					// check and is discarded. Pages that pass the check are appended in the order
					// they arrive.
					if (isSearch && keyword.equals(et_search.getText().toString())) {
						Log.i(TAG, "onNext: topicGsonBaseListGson" + topicGsonBaseListGson.getData().size());
						mSearchAdapter.addData(mSearchAdapter.getData().size(), topicGsonBaseListGson.getData());
					}
				} else {
					// Unfiltered replies are appended even while search mode is showing; they fill
					// the hidden list.
					mTopicAdapter.addData(mTopicAdapter.getData().size(), topicGsonBaseListGson.getData());
				}
				smlTopic.finishLoadMore();
				smlSearchTopic.finishLoadMore();
			}
		});
	}

	@Override
	public void initData() {
	}

	private class TopicAdapter extends BaseQuickAdapter<TopicGson, BaseViewHolder> {

		public TopicAdapter(@Nullable List<TopicGson> data) {
			super(R.layout.ry_topic_choose_item, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, final TopicGson item) {
			// The listener is set again on every bind, so a recycled row always captures the item
			// it currently shows.
			helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(TopicChooseActivity.this, VideoPublishActivity.class);
					intent.putExtra("topic", item);
					// The caller receives result code 20 and reads the topic from the "topic"
					// extra.
					setResult(20, intent);
					finish();
				}
			});
			helper.setText(R.id.tv_topic_name, item.getTopic_name());
			GlideLoader.loadRoundImage(item.getTopic_pic_url(), (ImageView) helper.getView(R.id.iv_logo), 9);
		}
	}
}
