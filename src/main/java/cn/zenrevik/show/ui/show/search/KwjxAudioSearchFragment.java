/*
 * Runs the live-room search screen, which stacks three lists and shows one at a time:
 * recommendations with search history, keyword suggestions, and results. Typing restarts a 200 ms
 * timer, and when it fires, suggestions are requested. Submitting from the keyboard, a history
 * label or onError calls doSearch, which resets paging and calls searchFromInput. A digits-only
 * key runs an id search through UserListFetcher; any other key is URL-encoded and sent to the chat
 * module. Replies come back through searchCallback, which is registered in onCreate and detached
 * in onDestroyView. The flags isRefreshing, isLoadingMore, forceNewSearch, searchType and
 * pageIndex decide between replacing and appending, deduplication, and whether load-more stays
 * enabled.
 */
package cn.zenrevik.show.ui.show.search;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.uilib.LoadingDialog2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.listener.SearchCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.task.DataRequest;
import cn.zenrevik.show.mod.userlist.UserListFetcher;
import cn.zenrevik.show.ui.common.KwTipView;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerBaseAdapter;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerCommonAdapter;
import cn.zenrevik.show.ui.show.search.suggest.SearchHistory;
import cn.zenrevik.show.ui.show.search.suggest.SearchSuggest;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.LabelsView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 搜索页
 */
public class KwjxAudioSearchFragment extends BaseFragment implements CountDownTimer2.TimerCallback {

	/**
	 * Built on first use by showLoading and reused for every later search; dismissLoading is a
	 * no-op while it is null.
	 */
	private LoadingDialog2 loadingDialog = null;
	/**
	 * One-based page number: doSearch and onRefresh set it to 1, each load-more adds 1, and
	 * requestPage and the fuzzy branch of searchFromInput send it to searchRooms.
	 */
	private int pageIndex = 1;
	private View rootView = null;
	/**
	 * Value 2 marks an id search; it is passed to UserListFetcher.loadPage and reset to 1 after an
	 * id refresh and in requestPage.
	 */
	private int searchType = 1;	// 默认模糊搜索
	/**
	 * One-shot flag: set just before a programmatic setText, so the TextWatcher consumes that
	 * single change without starting the suggestion timer or switching lists.
	 */
	private boolean skipNextTextChange = false;
	private PullToRefreshBothEndRecyclerView resultList;
	private KWRecyclerBaseAdapter resultAdapter;
	private KWRecyclerBaseAdapter associationAdapter;
	private KwTipView tipView;

	private EditText searchEditText;
	/**
	 * Set by an id search so the fuzzy refresh that follows keeps the id results instead of
	 * clearing them; it is cleared once a non-id refresh returns rooms.
	 */
	private boolean forceNewSearch = false;

	private UserListFetcher searchTask;
	private PullToRefreshBothEndRecyclerView.OnRefreshListener2 refreshListener;
	private PullToRefreshBothEndRecyclerView.LoadMoreListener loadMoreListener;
	/**
	 * True while loading page 1 (doSearch or pull-to-refresh) and false during load-more; it
	 * controls clearing, deduplication and the empty-result tip.
	 */
	private boolean isRefreshing;
	/**
	 * Tracks whether load-more is currently enabled on resultList, so enableRefreshAndLoadMore
	 * runs only when switching back on.
	 */
	private boolean isLoadingMore;


	private SearchSuggest searchPresenter;
	private CountDownTimer2 delayHandler;
	private PullToRefreshBothEndRecyclerView recommendList;
	private KWRecyclerBaseAdapter recommendAdapter;
	private PullToRefreshBothEndRecyclerView associationList;
	private SearchHistory searchHistory;
	private LabelsView labelsView;
	private View historyLayout;
	private View historyButton;

	public static KwjxAudioSearchFragment newInstance() {
		KwjxAudioSearchFragment showAudioSearchFragment = new KwjxAudioSearchFragment();
		return showAudioSearchFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeEnabled = true;
		//注册搜索回调
		ObserverManager.attach(ObserverType.OBSERVER_ONLINELIST, searchCallback);
	}

	@Override
	protected void onInitContent(Bundle savedInstanceState) {
		// createContentView ignores the position and page-info arguments, so nulls are passed.
		setContentView(createContentView(getLayoutInflater(), null, null));
	}

	@Override
	protected View createContentView(LayoutInflater layoutInflater, Object pagePosition, List pageInfo) {
		rootView = layoutInflater.inflate(R.layout.kwjx_show_search_fragment, null, false);
		//添加一个定时器，根据输入框的变化实时更新联想
		delayHandler = new CountDownTimer2(this);
		// 提示/重新加载
		tipView = (KwTipView) rootView.findViewById(R.id.kw_tip_view);
		//关键词 联想
		searchPresenter = new SearchSuggest();
		searchPresenter.refreshOnline();
		//初始化输入框
		searchEditText =  (EditText) rootView.findViewById(R.id.search_bar_et);
		searchEditText.addTextChangedListener(searchTextWatcher);
		searchEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the field re-runs suggestions for the current text, or with an empty
				// field clears them and shows the recommend list.
				updateAssociation();
			}
		});
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME actions may deliver a null KeyEvent, so the Enter-key check guards against
				// null.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (StringUtils.isNotEmpty(searchEditText.getText().toString())) {
						// Clears any flag left over from a label or onError search, so the user's
						// next edit is not swallowed.
						skipNextTextChange = false;
						associationList.setVisibility(View.GONE);
						recommendList.setVisibility(View.GONE);
						resultList.setVisibility(View.VISIBLE);
						doSearch();
					}else{
						ToastUtil2.showToast("请输入需要查找的内容!");
					}

					// The action is consumed even when the field is empty, so only the toast
					// appears.
					return true;
				}
				return false;
			}
		});
		//展示键盘
		UiUtils.showKeyboardDelayed(searchEditText);
		//搜索
		TextView searchButton = (TextView) rootView.findViewById(R.id.search_bar_btn_search);
		// The shared listener tells views apart by id; for this button it hides the keyboard and
		// closes the fragment.
		searchButton.setOnClickListener(searchClickListener);
		// 获取搜索结果的 adapter
		initResultList();


		contentView = rootView;
		return contentView;
	}

	private void initResultList() {
		resultList =  (PullToRefreshBothEndRecyclerView) rootView.findViewById(R.id.recyclerView);
		// Results and recommendations both use adapter type 36, so the two lists render rooms the
		// same way.
		resultAdapter = new KWRecyclerCommonAdapter(36, getActivity());
		View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.kwjx_show_search_header, null);
		resultAdapter.addHeaderView(view);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

		resultList.setHasFixedSize(true);
		resultList.setLayoutManager(layoutManager);
		/*
		  	刷新以及加载监听
		 */
		refreshListener = new PullToRefreshBothEndRecyclerView.OnRefreshListener2() {
			@Override
			public void onRefresh() {
				// A refresh restarts from page 1 and re-enables load-more if a short page had
				// turned it off, then repeats the search from the field.
				pageIndex = 1;
				isRefreshing = true;
				if (!isLoadingMore) {
					enableRefreshAndLoadMore(resultList, refreshListener, loadMoreListener);
					isLoadingMore = true;
				}
				searchFromInput();
			}
		};
		loadMoreListener = new PullToRefreshBothEndRecyclerView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load-more appends the next fuzzy page; with isRefreshing false the new rooms are
				// added without clearing or id deduplication.
				isRefreshing = false;
				pageIndex++;
				requestPage();
			}
		};

		resultAdapter.items.clear();
		resultList.setAdapter(resultAdapter);
		//开启刷新加载监听
		enableRefreshAndLoadMore(resultList, refreshListener, loadMoreListener);
		// Load-more starts enabled, matching the enableRefreshAndLoadMore call above.
		isLoadingMore = true;

		//关键词联想
		initAssociationList();
		//推荐列表
		initRecommendList();

		// With the field empty, as on first display, this call sends nothing and records no
		// history.
		searchFromInput();
		loadHotWords();
		// The screen opens on the recommend list with the other two hidden.
		associationList.setVisibility(View.GONE);
		recommendList.setVisibility(View.VISIBLE);
		resultList.setVisibility(View.GONE);
	}

	public void initAssociationList() {
		associationList = (PullToRefreshBothEndRecyclerView) rootView.findViewById(R.id.recyclerView_association);
		// Suggestions use adapter type 39 and hold Spanned items rather than rooms.
		associationAdapter = new KWRecyclerCommonAdapter(39, getActivity());
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		associationList.setHasFixedSize(true);
		associationList.setLayoutManager(layoutManager);

		associationAdapter.items.clear();
		associationList.setAdapter(associationAdapter);

		//设置联想列表无法刷新,不能下拉和上拉
		disablePullToRefresh(associationList);
	}

	@Override
	public void onPageStart() {
		super.onPageStart();
	}

	public void initRecommendList() {
        recommendList = (PullToRefreshBothEndRecyclerView) rootView.findViewById(R.id.recyclerView_recommend);
		recommendAdapter = new KWRecyclerCommonAdapter(36, getActivity());
        View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.kwjx_show_search_recommend_header, null);
		labelsView = (LabelsView) view.findViewById(R.id.labels);
		labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(View label, String labelText, int position) {
				// A history label searches right away: the lists switch to results, and the flag
				// keeps setText from starting the suggestion timer.
				if(!TextUtils.isEmpty(labelText)) {
					associationList.setVisibility(View.GONE);
					recommendList.setVisibility(View.GONE);
					resultList.setVisibility(View.VISIBLE);
					skipNextTextChange = true;
					searchEditText.setText(labelText);
					//搜索
					doSearch();
				}
			}
		});
		//最近搜索
		historyLayout = view.findViewById(R.id.ll_history);
		//搜索历史一键清除按钮
		historyButton = view.findViewById(R.id.iv_histroy);
		// The clear-history button shares searchClickListener, which tells it apart by id.
		historyButton.setOnClickListener(searchClickListener);
        recommendAdapter.addHeaderView(view);
		// 最近搜索
		searchHistory = new SearchHistory("SearchHistoryList");
		// Must run after labelsView and historyLayout are assigned, because refreshHistory uses
		// both.
		refreshHistory();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recommendList.setHasFixedSize(true);
        recommendList.setLayoutManager(layoutManager);

        recommendAdapter.items.clear();
        recommendList.setAdapter(recommendAdapter);
        //设置热门无法刷新,不能下拉和上拉
		disablePullToRefresh(recommendList);
    }

	//刷新搜索历史
	public void refreshHistory() {
		// A null or empty record list hides the label cloud and its heading together.
		if ( searchHistory.getRecords() == null || searchHistory.getRecords().isEmpty()) {
			labelsView.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
		}else{
			labelsView.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.VISIBLE);
			labelsView.setLabels(searchHistory.getRecords());
		}
	}

	public void searchFromInput(){
		String key = searchEditText.getText().toString();
		if(!TextUtils.isEmpty(key)) {
			// For example, "12345" takes the id path and "abc1" takes the fuzzy path; an empty key
			// never reaches this check.
			if (isNumeric(key)) {
				searchType = 2;    //id搜索
				// An id search starts from an empty result list, and forceNewSearch keeps the
				// following fuzzy refresh from clearing what it finds.
				forceNewSearch = true;
				if ( resultAdapter != null) {
					resultAdapter.items.clear();
					resultAdapter.notifyDataSetChanged();
				}
				searchOnline(key);
			} else {
				try {
					searchType = 1;
					// UTF-8 encoding turns a key such as "a b" into "a+b" before it is sent.
					String encode = URLEncoder.encode(key, "utf-8");
					// Only the request is sent here; the reply arrives through searchCallback,
					// which hands any returned text to searchOnline.
					Modules.getChatModule().searchRooms(encode, pageIndex);
				} catch (UnsupportedEncodingException e) {

				}
			}
			//隐藏键盘
			UiUtils.hideKeyboard(searchEditText);
		}
		// Every non-empty key goes into history, whichever search path it took.
		if (!TextUtils.isEmpty(key)){
			searchHistory.addRecord(key);
		}
	}

	public void searchOnline(String keyword) {
		if (associationList.isShown()) {
			associationList.setVisibility(View.GONE);
		}
		resultList.setVisibility(View.VISIBLE);
		tipView.setState(KwTipView.State.HIDE);
		// The previous fetch is cancelled and replaced, so the listener below reads rooms only
		// from the latest task.
		if(searchTask != null){
			searchTask.cancel();
		}
		searchTask = new UserListFetcher(keyword);
		searchTask.setListener(new DataRequest.Listener() {
			@Override
			public void onDualResult(boolean result, boolean isEmpty) {
				// The pull-to-refresh indicator and the loading dialog end on every outcome.
				resultList.onRefreshComplete();
				dismissLoading();
				if (searchTask == null || !result) {
					tipView.setState(KwTipView.State.NO_CONNECT);
				} else {
					List<LiveRoom> newUserList = searchTask.getRooms();
					// An empty page shows the no-room tip only when nothing is listed yet, so an
					// empty load-more page keeps the rooms already shown.
					if (newUserList.size() == 0) {
						if ( resultAdapter.items.size() == 0) {
							tipView.showTip();
							tipView.setTipImage(R.drawable.kwjx_list_empty);
							tipView.setTopTextTip(R.string.show_nofind_room);
							resultList.setVisibility(View.GONE);
						}
					} else {
						//关闭联想列表
						if (associationList.isShown()) {
							associationList.setVisibility(View.GONE);
						}
						//展开搜索列表
						resultList.setVisibility(View.VISIBLE);
						// 搜索框下的错误界面隐藏
						tipView.setVisibility(View.GONE);
						// id搜索开关
						if ((searchType != 2 && !forceNewSearch) && isRefreshing) {
							resultAdapter.items.clear();
						}
						List<LiveRoom> roomInfo = new ArrayList<>();
						List<LiveRoom> userList = resultAdapter.items;
						for (final LiveRoom room : searchTask.getRooms()) {
							if (room != null) {
								// 刷新——去重
								if (isRefreshing && userList.size() > 0) {
									boolean bflag = true;
									for (LiveRoom userInfo : userList) {
										if (room.getId().longValue() == userInfo.getId().longValue()) {
											bflag = false;
											break;
										}
									}
									if (bflag) {
										roomInfo.add(room);
									}
								} else {
									roomInfo.add(room);
								}
							}
						}
						resultAdapter.items.addAll(roomInfo);
						resultAdapter.notifyDataSetChanged();
						// id搜索或者追加小于默认追加数量，关闭加载更多
						if ((searchType == 2) || roomInfo.size() >= 10) {
							// 打开加载更多
							if (!isLoadingMore) {
								enableRefreshAndLoadMore(resultList, refreshListener, loadMoreListener);
							}
							isLoadingMore = true;
						} else {
							// 关闭加载更多
							enableRefresh(resultList, refreshListener);
							isLoadingMore = false;
						}
						// After a fuzzy refresh, forceNewSearch is cleared so later refreshes
						// replace the list again.
						if ((searchType != 2) && isRefreshing) {
							forceNewSearch = false;
						}
					}
				}
				// id搜索——还原为模糊搜索
				if (searchType == 2 && isRefreshing) {
					searchType = 1;
					requestPage();
				}
			}


			@Override
			public void onResult(boolean result) {
				// A successful single-result id search sets NO_WIFI; every other case sets NO_NET.
				dismissLoading();
				if ((searchType == 2) && result) {
					tipView.setState(KwTipView.State.NO_WIFI);
				} else {
					tipView.setState(KwTipView.State.NO_NET);
				}
			}
		});

		searchTask.loadPage(searchType);
	}

	//追加搜索结果
	public void appendResults(ArrayList<LiveRoom> roomInfoArrayList) {
		// Appends without deduplication and without touching the paging flags.
		resultAdapter.items.addAll(roomInfoArrayList);
		resultAdapter.notifyDataSetChanged();
	}

	protected final void showLoadingById(int resId) {
		showLoading(getString(resId));
	}

	protected final void showLoading(String msg) {
		// The cancel listener is empty, so cancelling only closes the dialog; it does not stop the
		// search.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog2(getActivity());
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
				}
			});
		}
		loadingDialog.setMessage(msg);
		// Set on every call because the dialog is reused.
		loadingDialog.setCanceledOnTouchOutside(false);

		loadingDialog.show();
	}

	protected final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}


	@Override
	public void onDestroyView() {
		//移除搜索回调
		ObserverManager.detach(ObserverType.OBSERVER_ONLINELIST, searchCallback);
		// Stops the suggestion source and saves history before the view goes away; the observer is
		// detached first so no callback reaches the views being torn down.
		searchPresenter.unregister();
		searchHistory.save();

		if (searchTask != null) {
			searchTask.cancel();
		}
		// After the fetch is cancelled the field is cleared; a result that still arrives takes the
		// NO_CONNECT branch, which checks this field for null.
		searchTask = null;
		super.onDestroyView();
	}

	@Override
	public void onPageStop() {
		// 关闭输入法
		UiUtils.hideEditTextKeyboard(getActivity(), searchEditText);
	}

	View.OnClickListener searchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Despite its id, this button cancels the screen; searches start from the keyboard
			// action, labels or onError.
			if (id == R.id.search_bar_btn_search) {
				// 关闭输入法
				UiUtils.hideEditTextKeyboard(getActivity(), searchEditText);
				// 取消
				FragmentControl.getInstance().closeFragment();
			} else if (id == R.id.iv_histroy) {
				//一键清除搜索历史
				searchHistory.clearRecords();
				refreshHistory();
			}
		}
	};

	SearchCallbackAdapter searchCallback = new SearchCallbackAdapter() {
		@Override
		public void onResultWithMessage(boolean result, String resignalText, String errorMsg) {
			// Every search reply ends the pull-to-refresh state, whatever its result.
			resultList.onRefreshComplete();
			if (result) {
				// Non-null text is passed to searchOnline, which loads rooms with the current
				// searchType.
				if (resignalText != null) {
					searchOnline(resignalText);
				} else {
					// 空搜索结果
					dismissLoading();
					// The empty tip replaces the list only on a first-page search with nothing
					// listed, so a failed load-more leaves the results shown.
					if (isRefreshing && resultAdapter.items.size() == 0) {
						tipView.showTip();
						tipView.setTipImage(R.drawable.kwjx_list_empty);
						tipView.setTopTextTip(R.string.show_nofind_room);
						resultList.setVisibility(View.GONE);
					}
				}
			} else {
				dismissLoading();
				if (isRefreshing && resultAdapter.items.size() == 0) {
					tipView.showTip();
					tipView.setTipImage(R.drawable.kwjx_list_empty);
					// 异常提示信息
					if (StringUtils.isNotEmpty(errorMsg)) {
						tipView.setTopTextTip(errorMsg);
					} else {
						tipView.setTopTextTip(R.string.show_nofind_room);
					}
					resultList.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onTextLoaded(List<Spanned> associations) {
			// No suggestions sends the screen back to the recommend list.
			if (associations == null || associations.isEmpty()) {
				associationList.setVisibility(View.GONE);
				recommendList.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
			} else {
				showAssociationResults(associations);
			}
		}

		@Override
		public void onUserListUpdated(boolean result, List<LiveRoom> newInfoItems, String resignalText) {
			// Recommendations are replaced only by a successful, non-empty update, so a failed
			// update keeps the old list.
			if(result){
				if(newInfoItems != null && !newInfoItems.isEmpty()){
					recommendAdapter.items.clear();
					recommendAdapter.items.addAll(newInfoItems);
					recommendAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onError(String text) {
			// The text is searched as if typed: the flag skips the watcher, and the pending timer
			// is cancelled so a late suggestion list cannot cover the results.
			if (StringUtils.isNotEmpty(text)) {
				associationList.setVisibility(View.GONE);
				recommendList.setVisibility(View.GONE);
				resultList.setVisibility(View.VISIBLE);
				skipNextTextChange = true;
				delayHandler.cancel();
				searchEditText.setText(text);
				doSearch();
			}
		}
	};

	private TextWatcher searchTextWatcher = new TextWatcher() {

		// 变化前
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// 变化中
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try{
				// Consumes the one-shot flag set before a programmatic setText.
				if (skipNextTextChange) {
					skipNextTextChange = false;
				} else {
					// 按照正常流程
					if (s.length() == 0 || StringUtils.isNotEmpty(s.toString()) == false) {
						associationList.setVisibility(View.GONE);
						recommendList.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
						refreshHistory();

					} else {
						// 先取消定时器，再重新计时
						delayHandler.cancel();
						delayHandler.start(200);
					}
				}
			} catch (Exception e) {
			}
		}

		// 变化后
		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	
	@Override
	public void onBackPressed() {
		// Acts only when this fragment is the top one, so a back press meant for another page does
		// not close it.
		if(FragmentControl.getInstance().getTopFragment() == KwjxAudioSearchFragment.this) {
			// 关闭输入法
			UiUtils.hideEditTextKeyboard(getActivity(), searchEditText);
			FragmentControl.getInstance().closeFragment();
		}
	}
	//判断输入的是否为数字
	public boolean isNumeric(String str){
		// The pattern also matches the empty string; searchFromInput only calls this with
		// non-empty text.
		Pattern pattern = Pattern.compile("[0-9]*");
		if(!pattern.matcher(str).matches()){
			return false;
		}
		return true;
	}

	/**
	 * Always sends a fuzzy search for the field text at the current pageIndex, which is why
	 * searchType is reset to 1 here.
	 */
	public void requestPage() {
		String key = searchEditText.getText().toString();
		try {
			searchType = 1;	// 默认模糊搜索
			String encode = URLEncoder.encode(key, "utf-8");
			Modules.getChatModule().searchRooms(encode, pageIndex);
		} catch (UnsupportedEncodingException e) {
		}
	}

    public void updateAssociation() {
        String key = searchEditText.getText().toString();
        if (StringUtils.isNotEmpty(key)) {
            searchPresenter.requestSuggestions(key);
        } else {
            // An empty field clears old suggestions so a stale list cannot show again.
            associationAdapter.items.clear();
            associationAdapter.notifyDataSetChanged();
			associationList.setVisibility(View.GONE);
			recommendList.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
        }
    }

    public void showAssociationResults(List<Spanned> associations) {
        if (!associations.isEmpty()) {
            // The list switches to suggestions only while the soft keyboard is up; otherwise the
            // items are still replaced but stay hidden.
            if (UiUtils.isSoftKeyboardShown()) { // 键盘显示着
                if (!associationList.isShown()) {//联想列表未显示
					associationList.setVisibility(View.VISIBLE);
					recommendList.setVisibility(View.GONE);
					resultList.setVisibility(View.GONE);
                }
            }
			// Whenever suggestions are visible, the other two lists are hidden, so only one list
			// shows.
			if (associationList.isShown()) {
				recommendList.setVisibility(View.GONE);
				resultList.setVisibility(View.GONE);
			}
            associationAdapter.items.clear();
            associationAdapter.items.addAll(associations);
            associationAdapter.notifyDataSetChanged();
        }
    }

	@Override
	public void onTimerFinished(CountDownTimer2 v) {
		try {
			// The timer is stopped after firing so each countdown triggers one suggestion request.
			v.cancel();// 取消定时器
			updateAssociation();
		} catch (Exception e) {
		}
	}

	//搜索
	public void doSearch(){
		// Without a network only a toast appears; the search still runs and its failure shows
		// through the listeners.
		if (NetworkStateUtil.isConnected() == false) {
			ToastUtil2.showToast(R.string.network_no_available);

		}

		if (StringUtils.isNotEmpty(searchEditText.getText().toString())) {
			//加载框
			isRefreshing = true;
			pageIndex = 1;
			showLoadingById(R.string.kwjx_alert_search);
			searchFromInput();
			// Hides the keyboard through the main activity instance rather than this fragment's
			// activity.
			UiUtils.hideEditTextKeyboard(MainActivity.getInstance(), searchEditText);
		}else{
			ToastUtil2.showToast("请输入需要查找的内容!");
		}
	}

	public void loadHotWords() {
        // Only requests the hot words; nothing is returned to this method.
        Modules.getChatModule().requestHotWords();
    }

}
