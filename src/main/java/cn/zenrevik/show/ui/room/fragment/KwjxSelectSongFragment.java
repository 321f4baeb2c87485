/*
 * Half-screen song picker: it builds a tab strip and a ViewPager of KwjxSelectSongSonFragment
 * pages, and overlays a search panel that holds search history, random hot-word labels and search
 * results. A tap or swipe moves the pager; pager scroll events move the underline and restyle the
 * tabs. A search runs submitSearch or searchKeyword, then doSearch, which sends the request
 * through ShowRemoteLoader, records the keyword in history and shows a loading dialog. The answer
 * arrives in songListObserver, which is registered in onCreate and removed in onDestroy; it
 * converts the MusicInfo list, switches views through showState and hides the dialog. setCategory
 * must be called before the content view is created, because initTabs reads tabOffset.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.uilib.LoadingDialog2;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.UserCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;
import cn.zenrevik.show.ui.room.adapter.SearchHistoryAdapter;
import cn.zenrevik.show.ui.room.adapter.SongRequestAdapter;
import cn.zenrevik.show.ui.room.control.SongController;
import cn.zenrevik.show.ui.show.mvrequest.ShowRemoteLoader;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.LabelsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KwjxSelectSongFragment extends HalfScreenBaseFragment {

	private View rootView = null;
	private HorizontalScrollView tabScrollView;
	private LinearLayout tabContainer;
	protected ViewPager viewPager;
	protected View selectedLineView;
	protected SongPagerAdapter pagerAdapter;
	private String[]  tabTitles= new String[]{"歌单","点歌","已点"};
	/**
	 * Number of leading titles that are skipped; it is also added to each page index to form the
	 * mode passed to that page. For example, offset 1 gives two tabs, "点歌" and "已点", with modes 1
	 * and 2.
	 */
	private int tabOffset = 0;
	//搜索
	private View searchLayout;
	private SearchHistoryAdapter songAdapter;
	private EditText searchEdit;
	private ListView contentList = null;
	private ListView searchResultList = null;
	private SongRequestAdapter resultAdapter;
	private SongController songController;
	private LabelsView labelsView;
	/**
	 * Hot words currently shown as labels; pickRandomHotWords clears and refills this same list on
	 * each call.
	 */
	private ArrayList<String> labelTexts = null;
	private ShowRemoteLoader searchRequester = null;
	private SearchHistoryAdapter.HistoryClickListener songClickListener = null;
	private LoadingDialog2 loadingDialog = null;
	private View errorView = null;
	private View noDataView;
	private TextView loadText = null;
	/**
	 * Cached once it is non-null, so an empty list from the socket module stays cached and hides
	 * the labels on every later open.
	 */
	ArrayList<String> hotWords = null;

	/**
	 * Only takes effect if it is called before createContentView. Values from 0 to 2 leave at
	 * least one tab.
	 */
	public void setCategory(int cat) {
		tabOffset = cat;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Modules.getSocketModule();
		// songController is created in bindViews, so this assumes the content view was built.
		songController.clearHistory();
		// Pairs with the addObserver in onCreate, so no result callback reaches this fragment
		// after it is destroyed.
		ObserverManager.removeObserver(ObserverType.OBSERVER_COFFEE, songListObserver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ObserverManager.addObserver(ObserverType.OBSERVER_COFFEE, songListObserver);
	}

	@Override
	protected void onInitContent(Bundle savedInstanceState) {

		setContentView(createContentView(getLayoutInflater(), null, null));
	}

	@Override
	protected View createContentView(LayoutInflater inflater, Object data, List listenerList) {
		rootView = inflater.inflate(R.layout.kwjx_liveroom_select_song, null, false);

		tabScrollView = (HorizontalScrollView) rootView.findViewById(R.id.hv_song_tab_scroll);
		tabContainer = (LinearLayout) rootView.findViewById(R.id.ll_page_song_tab);
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_song_viewpager);
		searchLayout = rootView.findViewById(R.id.resize_rl_search);

		pagerAdapter = new SongPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
		// A tap on the empty space above the panel closes the search overlay if it is showing;
		// otherwise it closes the whole fragment through FragmentControl.
		rootView.findViewById(R.id.select_song_top_space).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(searchLayout.isShown()) {
					closeSearch();
				}else {
					FragmentControl.getInstance().closeFragment();
				}
			}
		});
		selectedLineView = rootView.findViewById(R.id.seleted_line_scroll);
		selectedLineView.setVisibility(View.VISIBLE);
		// Must be assigned before initTabs, which hands the current value to each page it creates;
		// assigning it later would leave every page holding null.
		sonListener = new KwjxSelectSongSonFragment.SongSelectListener(){

			@Override
			public void onSearchClick(View v) {
				searchLayout.setVisibility(View.VISIBLE);
				openSearch();
			}
		};
		initTabs();
		bindViews();
		return rootView;
	}

	private KwjxSelectSongSonFragment.SongSelectListener sonListener;
	/**
	 * pauseAll forwards onPageStart to the child pages, and onPageStop below forwards onPageStop
	 * through resumeAll.
	 */
	@Override
	public void onPageStart() {
		if(pagerAdapter!=null) {
			pagerAdapter.pauseAll();
		}
	}
	@Override
	public void onPageStop() {
		if(pagerAdapter!=null) {
			pagerAdapter.resumeAll();
		}
	}

	/**
	 * Creates one tab view and one page for each title from tabOffset onward. The two stay
	 * index-aligned, so tab child i, its tag i and pager item i all refer to the same page.
	 */
	private void initTabs(){
		int size = tabTitles.length - tabOffset;
		int startIndex = 0;
		for(int i=0;i<size;i++) {
			String tab = tabTitles[i + tabOffset];
			View tabView = View.inflate(MainActivity.getCurrentActivity(), R.layout.kwjx_song_category_tab_btn,null);
			TextView txtView = (TextView) tabView.findViewById(R.id.category_page_text);
			tabView.setOnClickListener(tabClickListener);
			txtView.setText(tab);
			tabView.setTag(i);
			float width = ScreenUtility.measureTextWidth(txtView, tab);
			// Tab width is the measured text width plus 15dp of padding. For example, 60px of text
			// at density 3 gives 60 + 45 = 105px.
			int finalWidth = (int)width + ScreenUtility.dpToPx(15.0F);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(finalWidth, LinearLayout.LayoutParams.MATCH_PARENT);

			tabContainer.addView(tabView, layoutParams);

			KwjxSelectSongSonFragment pageFragment  = new KwjxSelectSongSonFragment();
			pageFragment.setSelectListener(sonListener);
			pageFragment.setMode(i + tabOffset);
			pagerAdapter.addPage(tab, pageFragment);
		}
		pagerAdapter.notifyDataSetChanged();
		// With no offset the panel opens on index 1, the second title; any other offset opens on
		// the first visible tab.
		if(tabOffset==0){
			startIndex = 1;
		}
		viewPager.setCurrentItem(startIndex);
		// Setting the limit to the page count keeps every page attached, so no page is destroyed
		// and rebuilt while swiping.
		viewPager.setOffscreenPageLimit(size);
		setTabSelected(tabContainer.getChildAt(startIndex), true);
	}

	/**
	 * Gives the tab at position the selected style and clears the others, then scrolls the strip
	 * so the chosen tab lies wholly inside the visible window.
	 */
	protected void selectTab(int position)
	{
		int childCount = tabContainer.getChildCount();
		for(int i=0;i<childCount;i++) {
			if(i == position) {
				final View tab = tabContainer.getChildAt(i);
				setTabSelected(tab, true);
				// Posted so that getLeft and getRight are read after any pending layout of the
				// strip.
				tabScrollView.post(new Runnable() {
					@Override
					public void run() {
						int right = tab.getRight();
						int left = tab.getLeft();

						int scrollX = tabScrollView.getScrollX();
						int leftEdge = scrollX;
						// The visible window is the screen's short side minus 30dp. For example,
						// 1080px minus 90px at density 3 with scrollX 0 puts the right edge at
						// 990, so a tab ending at 1050 scrolls the strip by 60.
						int rightEdge = DeviceInfo.screenShortSide - ScreenUtility.dpToPx(30.0F) + scrollX;

						int leftOffset = left - leftEdge;
						int rightOffset = right - rightEdge;
						// A right overflow takes priority; the strip scrolls left only when the
						// tab's right side already fits.
						if(rightOffset > 0) {
							tabScrollView.scrollBy(rightOffset, 0);
						}else if(leftOffset < 0) {
							tabScrollView.scrollBy(leftOffset, 0);
						}
					}
				});
			}else {
				setTabSelected(tabContainer.getChildAt(i), false);
			}
		}
	}

	/**
	 * Centers the underline under the tab at position and, during a swipe, shifts it by the
	 * scrolled fraction of that tab's width.
	 */
	protected void updateLineOffset(int position, float positionOffset, int positionOffsetPixels) {
		if(tabContainer == null || tabContainer.getChildCount() == 0) {
			return;
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedLineView.getLayoutParams();

		int left = 0;
		for(int i=0;i<position;i++) {
			if(i < tabContainer.getChildCount()) {
				left+= tabContainer.getChildAt(i).getWidth();
			}
		}

		int width = 0;
		if(position < tabContainer.getChildCount()) {
			width = tabContainer.getChildAt(position).getWidth();
		}

		int offset = (int) (width * positionOffset);

		// Example: tab widths 100 and 120, position 1, offset 0.5, line width 40. Then left = 100,
		// width = 120, offset = 60, and leftMargin = 100 + 40 + 60 = 200. A negative result is
		// clamped to 0.
		int leftMargin = left + (width -  params.width)/2 + offset;
		params.leftMargin = leftMargin < 0? 0: leftMargin;

		selectedLineView.requestLayout();
	}

	/**
	 * Changes the text size (dimen 34 when selected, 32 otherwise) and fake bold directly on the
	 * TextView's paint. It also sets the view's selected state for state-based drawables.
	 */
	public void setTabSelected(View tab, boolean select) {
		TextView txt = (TextView) tab.findViewById(R.id.category_page_text);
		if(select) {
			txt.getPaint().setTextSize(getContext().getResources().getDimension(R.dimen.kwjx_common_text_size_34));
		} else {
			txt.getPaint().setTextSize(getContext().getResources().getDimension(R.dimen.kwjx_common_text_size_32));
		}
		txt.getPaint().setFakeBoldText(select);
		tab.setSelected(select);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			updateLineOffset(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
	};

	/**
	 * The tag holds the pager index, so pos matches the page created with the same index. This
	 * listener only toggles the selected state; when the page actually changes, onPageSelected
	 * calls selectTab, which applies the size and bold style.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			int childCount = tabContainer.getChildCount();
			for(int i=0;i<childCount;i++) {
				tabContainer.getChildAt(i).setSelected(i == pos);
			}
			viewPager.setCurrentItem(pos, false);
		}
	};

	/**
	 * Holds fragments created ahead of time in initTabs; getItem hands back those same instances
	 * instead of building new ones.
	 */
	private class SongPagerAdapter extends FragmentPagerAdapter {
		class PageEntry {
			public String title;
			public BaseFragment fragment;

			PageEntry(String title, BaseFragment fragment) {
				this.title = title;
				this.fragment = fragment;
			}
		}
		public ArrayList<PageEntry> pages = new ArrayList<>();
		public SongPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addPage(String title, BaseFragment fragment) {
			PageEntry entry = new PageEntry(title, fragment);
			pages.add(entry);
		}

		public Fragment getFragment(int position) {
			// Positions past the list yield null instead of throwing.
			if(position >= pages.size()) {
				return null;
			}
			return pages.get(position).fragment;
		}

		@Override
		public long getItemId(int position) {
			if(position >= pages.size()) {
				return super.getItemId(position);
			}
			// The fragment's hashCode serves as the item id, so each fragment instance gets its
			// own id, the value FragmentPagerAdapter uses to tag and look up fragments it has
			// already added.
			return pages.get(position).fragment.hashCode();
		}

		@Override
		public Fragment getItem(int position) {
			if(position >= pages.size()) {
				return null;
			}
			return pages.get(position).fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The empty check comes before the modulo, which would otherwise divide by zero. The
			// modulo wraps larger positions, so with 3 pages, position 4 returns the title of page
			// 1.
			if (pages.size() == 0) {
				return null;
			}
			return pages.get(position % pages.size()).title;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		/**
		 * Only pages that are added, visible and hinted as user-visible receive the call;
		 * resumeAll applies the same filter for onPageStop.
		 */
		public void pauseAll() {
			for(PageEntry entry : pages) {
				if(entry != null && entry.fragment != null) {
					if (entry.fragment.isAdded() && entry.fragment.isVisible() && entry.fragment.getUserVisibleHint()) {
						entry.fragment.onPageStart();
					}
				}
			}
		}

		public void resumeAll() {
			for(PageEntry entry : pages) {
				if(entry != null && entry.fragment != null) {
					if (entry.fragment.isAdded() && entry.fragment.isVisible() && entry.fragment.getUserVisibleHint()) {
						entry.fragment.onPageStop();
					}
				}
			}
		}
	}

	/**
	 * Creates a fresh SongController and looks up the search views. It must run after rootView is
	 * inflated.
	 */
	public void bindViews() {
		songController = new SongController();
		searchEdit=(EditText) rootView.findViewById(R.id.select_song_edittext);
		contentList = (ListView) rootView.findViewById(R.id.content_list);
		searchResultList = (ListView) rootView.findViewById(R.id.select_song_result);
		errorView = rootView.findViewById(R.id.online_error_content);
		noDataView = rootView.findViewById(R.id.ll_no_data);
		rootView.findViewById(R.id.online_error_refresh).setOnClickListener(retryClickListener);
		loadText = (TextView)rootView.findViewById(R.id.load_content);

		// A tap on a history entry runs the same path as a tap on a hot-word label: searchKeyword.
		songClickListener = new SearchHistoryAdapter.HistoryClickListener() {
			@Override
			public void onHistoryClick(String text) {
				searchKeyword(text);
			}
		};
		initSearchListeners();
	}


	public void initSearchListeners() {
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Either the IME search action or a hardware Enter key submits the search;
				// returning true consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					submitSearch();
					return true;
				}
				return false;
			}
		});

		searchEdit.addTextChangedListener(searchTextWatcher);
	}

	/**
	 * With no history, a new empty adapter is set each time. Otherwise the existing adapter is
	 * reused and gets the current history list, and one is created only on first use.
	 */
	public void refreshSongList() {
		if(songController.getHistory() == null || songController.getHistory().size() <= 0) {
			songAdapter = new SearchHistoryAdapter(this.getActivity(), songClickListener);
			contentList.setAdapter(songAdapter);
		} else {
			if(songAdapter == null) {
				songAdapter = new SearchHistoryAdapter(songController.getHistory(), this.getActivity(), songClickListener);
				contentList.setAdapter(songAdapter);
			} else {
				songAdapter.setItems(songController.getHistory());
				songAdapter.notifyDataSetChanged();
			}
		}
	}

	/*
   * 显示热词
   */
	public void showHotWords() {
		if(hotWords == null) {
			hotWords = Modules.getSocketModule().getSongNames();
		}
		if(hotWords == null || hotWords.size() <= 0) {
			return;
		}

		// The earlier size check matters here, because pickRandomHotWords needs a non-empty list
		// for Random.nextInt.
		pickRandomHotWords(hotWords);
		if(labelTexts == null || labelTexts.isEmpty()) {
			return;
		}
		// The header with the labels is added to contentList only once; later calls only replace
		// the label texts.
		if(labelsView == null) {
			View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.kwjx_song_search_result_header, null);
			labelsView = (LabelsView)headerView.findViewById(R.id.labels_song);
			labelsView.setLabels(labelTexts);
			labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
				@Override
				public void onLabelClick(View view, String label, int position) {
					if(!TextUtils.isEmpty(label)) {
						searchKeyword(label);
					}
				}
			});
			contentList.addHeaderView(headerView);
			return;
		}
		labelsView.setLabels(labelTexts);
	}

	/**
	 * Blank keywords do nothing. The loader is created on first use, and the loading dialog stays
	 * up until songListObserver hides it.
	 */
	private void doSearch(String keyword) {
		if(StringUtils.isNotEmpty(keyword)) {
			if(searchRequester == null) {
				searchRequester = new ShowRemoteLoader();
			}
			showLoading("搜索");
			searchRequester.searchMusic(keyword, 0, 100);
			// The keyword is recorded and the history list refreshed at once, before any result
			// arrives.
			songController.addHistory(keyword);
			refreshSongList();
			if(searchEdit != null) {
				UiUtils.hideKeyboard(searchEdit);
			}
		}
	}

	/**
	 * The first call creates the adapter and binds it to the result list; later calls swap the
	 * song list into the same adapter.
	 */
	public void showSearchResults(ArrayList<SongRequest> results) {
		if(resultAdapter == null) {
			resultAdapter = new SongRequestAdapter(results, this.getActivity(), true, false);
			searchResultList.setAdapter(resultAdapter);
		} else {
			resultAdapter.setSongs(results);
			resultAdapter.notifyDataSetChanged();
		}
	}

	public void searchKeyword(String keyword) {
		clearResults();
		// setText fires searchTextWatcher, which calls showListView and switches the panel back to
		// the history list until results arrive.
		searchEdit.setText(keyword);
		doSearch(keyword);
	}

	/**
	 * One dialog is created and reused. Its cancel listener does nothing, so cancelling only
	 * dismisses it, and touches outside are disabled before every show.
	 */
	protected final void showLoading(String message) {
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog2(this.getActivity());
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog) {}
			});
		}
		loadingDialog.setMessage(message);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	protected final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void clearResults() {
		if(resultAdapter != null) {
			resultAdapter.clearSongs();
			resultAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns an empty list, never null, for null or empty input. Each song's singer name, song
	 * name and song id are copied into a new SongRequest.
	 */
	public ArrayList<SongRequest> convertSongs(ArrayList<MusicInfo> musics) {
		ArrayList<SongRequest> songs = new ArrayList<SongRequest>();
		if(musics != null && musics.size() > 0) {
			for(MusicInfo music : musics) {
				SongRequest song = new SongRequest();
				song.singer = music.getSingerName();
				song.songName = music.getSongName();
				song.songResId = music.getSongId();
				songs.add(song);
			}
		}
		return songs;
	}

	/**
	 * Three outcomes: a true flag with items shows the converted results; a true flag with a null
	 * or empty list clears the results and shows the no-data view; a false flag shows no-data
	 * without clearing the adapter. The loading dialog is hidden in every case.
	 */
	UserCallbackAdapter songListObserver = new UserCallbackAdapter() {
		@Override
		public void onUserBlocked(boolean isBlocked, ArrayList<MusicInfo> blockList) {
			if(isBlocked){
				if(null==blockList || blockList.size()<=0){
					if(resultAdapter != null) {
						resultAdapter.clearSongs();
						resultAdapter.notifyDataSetChanged();
					}
					loadText.setText("目前没有您搜索的歌曲");
					showState(LoadState.NODATA);
				}else{
					ArrayList<SongRequest> songList = convertSongs(blockList);
					showSearchResults(songList);
					showState(LoadState.SUCCESS);
				}
			}else{
				loadText.setText("目前没有您搜索的歌曲");
				showState(LoadState.NODATA);
			}
			hideLoading();
		}

	};

	/**
	 * Adds the hot-word header before refreshSongList sets the history adapter, then opens the
	 * keyboard after a delay.
	 */
	public void openSearch() {
		showHotWords();
		refreshSongList();
		UiUtils.showKeyboardDelayed(searchEdit);

	}

	/**
	 * Clearing the text also fires the text watcher, which calls showListView again.
	 */
	public void closeSearch() {
		showListView();
		searchLayout.setVisibility(View.GONE);
		searchEdit.setText("");
		UiUtils.hideEditTextKeyboard(getActivity(), searchEdit);
	}

	public void showListView() {
		if(noDataView.isShown()) {
			noDataView.setVisibility(View.GONE);
		}
		if(!contentList.isShown()){
			contentList.setVisibility(View.VISIBLE);
		}
		if(searchResultList.isShown()){
			searchResultList.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open search and consumes the key. Otherwise it returns false without
		// calling super, and only other keys reach the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if (searchLayout != null && searchLayout.isShown()) {
				closeSearch();
				return true;
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private TextWatcher searchTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any exception from showListView is swallowed, so typing never stops on a view error.
			try{
				showListView();
			}catch(Exception e){
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Selects which view showState leaves visible.
	 */
	enum LoadState{
		ERROR,
		SUCCESS,
		NODATA
	}

	/**
	 * contentList is always hidden first; then the state leaves exactly one of the error view, the
	 * no-data view or the result list visible.
	 */
	void showState(LoadState state) {
		if(contentList.isShown()) {
			contentList.setVisibility(View.GONE);
		}

		switch(state) {
			case ERROR:
				noDataView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				searchResultList.setVisibility(View.GONE);
				break;
			case SUCCESS:
				errorView.setVisibility(View.GONE);
				noDataView.setVisibility(View.GONE);
				searchResultList.setVisibility(View.VISIBLE);
				break;
			case NODATA:
				errorView.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
				searchResultList.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * An empty field shows a toast instead of searching. Non-empty text is trimmed before
	 * doSearch, and the old results are cleared afterwards.
	 */
	public void submitSearch()
	{
		if (searchEdit == null) {
			return;
		}

		String searchStr = searchEdit.getText().toString();
		if (StringUtils.isNotEmpty(searchStr)) {
			doSearch(searchStr.trim());
			clearResults();
			UiUtils.hideKeyboard(searchEdit);
		}else {
			ToastUtil2.showToast("请输入需要查找的内容!");
		}
	}

	/**
	 * The refresh button in the error view resends whatever text is in the search field.
	 */
	View.OnClickListener retryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.online_error_refresh) {
				submitSearch();
			}
		}
	};

	/**
	 * Returns true if some non-empty label does not yet appear in labelTexts, ignoring case. For
	 * example, labels ["a","A","b"] with labelTexts ["a","b"] give false.
	 */
	private boolean hasUnpickedWord(ArrayList<String> labels) {
		for (String label : labels) {
			if (!StringUtils.isNotEmpty(label)) {
				continue;
			}
			boolean picked = false;
			for (String text : labelTexts) {
				if (StringUtils.equalsIgnoreCase(text, label)) {
					picked = true;
					break;
				}
			}
			if (!picked) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills labelTexts with up to three distinct, non-empty words drawn at random. labels must be
	 * non-empty, or nextInt throws.
	 */
	public void pickRandomHotWords(ArrayList<String> labels) {
		if(labelTexts == null) {
			labelTexts = new ArrayList<String>();
		}
		if(labelTexts.size() > 0) {
			labelTexts.clear();
		}
		Random rand = new Random();
		int MAX_LOOP = 3;
		String word;
		for( int i =0 ;i<MAX_LOOP;i++) {
			word = labels.get(rand.nextInt(labels.size()));
			if(!StringUtils.isNotEmpty(word)) {
				continue;
			}
			boolean weHave = false;
			for(int j =0;j<labelTexts.size();j++) {
				if (labelTexts.size() > 0 && StringUtils.equalsIgnoreCase(labelTexts.get(j), word)) {
					weHave = true;
					break;
				}
			}
			// A word already present, compared ignoring case, does not use up a slot while an
			// unpicked non-empty word remains. The draw is repeated instead.
			if(weHave) {
				if(hasUnpickedWord(labels)) {
					// Decrementing i retries the draw. With labels ["x","y"], the draws x, x
					// (retried), y, then x give [x, y]: the last duplicate uses up the slot,
					// because no unpicked word remains. An empty draw always uses up a slot.
					i--;
				}
			} else {
				labelTexts.add(word);
			}
		}
	}
}
