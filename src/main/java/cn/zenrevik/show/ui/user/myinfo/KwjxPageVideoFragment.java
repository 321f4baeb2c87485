/*
 * Shows one user's short videos in a paged list. The first page is requested when the fragment
 * first becomes visible, and later pages are requested when the list comes to rest with its last
 * row fully shown. Results arrive through videoObserver, which is registered in onCreate and
 * removed in onDestroy. It replaces the rows on a refresh of page one, appends them otherwise, and
 * sets hasMore from the page size. pageIndex, refreshing and loadingPage are shared between the
 * scroll listener and that callback. A second observer, together with selectedItem, tracks which
 * visible row is playing so its play state can be reset.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.video.ShortVideo;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.AttachCallback;
import cn.zenrevik.show.listener.LoginListenerAdapter;
import cn.zenrevik.show.listener.MessageCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.adapter2.ChatMessageAdapter;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;
import cn.zenrevik.show.ui.adapter.Item.VideoAdapter2;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.view.NestedRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class KwjxPageVideoFragment extends BaseFragment {

    private View rootView;
    private TextView emptyText;
    private View errorView;
    private NestedRefreshListView listView;
    private ChatMessageAdapter adapter;
    /**
     * Video last reported by onVideo. It is cleared when its row scrolls out of view, when
     * playback detaches, and when the page is hidden.
     */
    private ShortVideo selectedItem;
    /**
     * Adapter position of selectedItem, written only by updateSelectedPosition. It keeps its old
     * value after selectedItem is cleared.
     */
    private int selectedPosition;
    /**
     * One-based page number, sent as a string to requestUserVideos.
     */
    private int pageIndex = 1;
    /**
     * True means the next non-empty result replaces the rows. It starts true so the first page
     * clears the adapter.
     */
    private boolean refreshing = true;
    private boolean hasMore = false;
    private boolean isSelf = false;
    private String userId = null;
    /**
     * Ensures setUserVisibleHint sends the initial request only once per instance.
     */
    private boolean hasLoaded = false;
    /**
     * True only between loadNextPage and its result. It lets a failure roll back pageIndex, and it
     * stops the scroll-to-top reset while a page is pending.
     */
    private boolean loadingPage = false;

    /**
     * Must be set before the page first becomes visible, because the initial request uses it. The
     * scroll listener ignores scrolls while it is null or empty.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    private MessageCallbackAdapter videoObserver = new MessageCallbackAdapter() {
        @Override
        public void onVideos(boolean success, String nextId, ArrayList<ShortVideo> videoList) {
            // A failed paging load undoes the increment made by the scroll listener, so the same
            // page is asked for again. The initial load does not set loadingPage and is not rolled
            // back.
            if (!success) {
                if (loadingPage) {
                    pageIndex--;
                }
                loadingPage = false;
                errorView.setVisibility(View.VISIBLE);
                emptyText.setText("网络加载失败了！");
                return;
            }
            loadingPage = false;

            // An empty refresh shows the empty view, worded by isSelf. An empty later page ends
            // paging and shows a toast instead.
            if (videoList == null || videoList.size() == 0) {
                if (refreshing) {
                    errorView.setVisibility(View.VISIBLE);
                    if (isSelf) {
                        emptyText.setText("还没有上传视频哦~");
                    } else {
                        emptyText.setText("TA还没有上传视频哦~");
                    }
                } else {
                    hasMore = false;
                    errorView.setVisibility(View.GONE);
                    ToastUtil2.showToast(KwjxPageVideoFragment.this.getResources().getString(R.string.kwjx_show_no_data));
                }
                return;
            }

            // Only a refresh of page one clears the rows; every other result is appended after the
            // existing ones.
            if (refreshing && pageIndex == 1) {
                adapter.clearItems();
            }

            // a page shorter than 16 entries is the last one
            if (videoList.size() < 16) {
                // For example, 16 videos keep hasMore true so the next time the bottom is reached
                // page 2 is requested, while 10 videos end paging here.
                hasMore = false;
            } else {
                hasMore = true;
            }

            // Each video becomes its own row, and the adapter is notified once after the loop.
            int i = 0;
            while (i < videoList.size()) {
                VideoAdapter2 item = new VideoAdapter2(getContext());
                item.setVideo(videoList.get(i));
                adapter.addItem(item);
                i++;
            }

            adapter.notifyDataSetChanged();
        }

        // On success, marks the matching visible row as followed and adds one to its fan count.
        @Override
        public void onMessageText(boolean isOK, String id, String msg) {
            if (!isOK) {
                return;
            }
            updateFollowState(id, true);
        }

        // On success, undoes the follow on the matching visible row and subtracts one from its fan
        // count.
        @Override
        public void onMessageRead(boolean success, String id, String icon) {
            if (!success) {
                return;
            }

            updateFollowState(id, false);
        }

        // Resets the previously selected row before replacing the selection, then records where
        // the new one sits in the list.
        @Override
        public void onVideo(boolean isOk, ShortVideo item, int status) {

            if (!isOk) {
                return;
            }

            clearPlayingState();

            selectedItem = item;
            updateSelectedPosition();
        }
    };

    /**
     * Paging is driven only from the idle scroll state, never from onScroll.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            if (userId == null || userId.isEmpty()) {
                return;
            }

            if (scrollState != SCROLL_STATE_IDLE) {
                return;
            }

            // The last visible position is negative when the list shows no rows.
            if (view.getLastVisiblePosition() < 0) {
                return;
            }
            // Not at the last row. With the top row showing and no page pending, only the state is
            // reset so the next result counts as a refresh of page one; no request is sent here.
            if (view.getLastVisiblePosition() != adapter.getCount() - 1) {

                if (view.getFirstVisiblePosition() == 0 && !loadingPage) {
                    pageIndex = 1;
                    refreshing = true;
                }

                return;
            }

            ListItemAdapter item = adapter.getItemAt(view.getLastVisiblePosition());
            if (!(item instanceof VideoAdapter2)) {
                return;
            }

            if (item == null) {
                return;
            }

            VideoAdapter2 itemView = (VideoAdapter2) item;
            // Pages only when the last row's bottom edge is inside the list, so a partly shown
            // last row does nothing.
            if (itemView.getCurrentView().getBottom() > view.getBottom()) {
                return;
            }

            // The page number advances and refreshing is cleared on every such scroll, but a
            // request goes out only while the last page was full.
            pageIndex++;
            refreshing = false;
            if (hasMore) {
                loadNextPage();
            }
        }

        // Drops the selection once its row leaves the visible range.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            resetSelectionIfHidden();
        }
    };

    /**
     * Of the three callbacks, only onDetach acts: it resets the playing row and then forgets the
     * selection.
     */
    private AttachCallback playObserver = new LoginListenerAdapter() {

        @Override
        public void onAttach() {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onDetach() {
            clearPlayingState();
            selectedItem = null;
        }
    };

    public String getUserId() {
        return this.userId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Paired with the detach calls in onDestroy, so both observers live for the whole
        // fragment, including times when the view is gone.
        ObserverManager.attach(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, videoObserver);
        ObserverManager.attach(ObserverType.OBSERVER_SHORTVIDEOPLAY, playObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ObserverManager.detach(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, videoObserver);
        ObserverManager.detach(ObserverType.OBSERVER_SHORTVIDEOPLAY, playObserver);

        Modules.getNoticeModule().stopVideo();
    }

    @Override
    protected void onInitContent(Bundle bundle) {
        LayoutInflater inflater = getLayoutInflater();
        View contentView = createContentView(inflater, null, null);
        setContentView(contentView);
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, Object o, List list) {
        // Inflated with no parent; initViews needs rootView, so it runs after this assignment.
        rootView = layoutInflater.inflate(R.layout.kwjx_layout_page_video_fragment, null, false);
        initViews();
        return rootView;
    }


    private void initViews(){
        emptyText = (TextView) rootView.findViewById(R.id.tv_content);
        errorView = (View) rootView.findViewById(R.id.ll_error_content);
        listView = rootView.findViewById(R.id.content_list);

        adapter = new ChatMessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);

        // isSelf is decided once, when the views are built. userId is null in a page the system
        // rebuilt (it is kept only in the field); such a page is not the user's own.
        isSelf = TextUtils.isEmpty(Modules.getLiveModule().getUserInfo().getStatus()) ? false:TextUtils.equals(userId, Modules.getLiveModule().getUserInfo().getDisplayName());
    }

    /**
     * loadingPage is raised before the request so the result callback can tell a paging load from
     * the initial one.
     */
    private void loadNextPage() {
        loadingPage = true;
        Modules.getTaskModule().requestUserVideos(userId, String.valueOf(pageIndex));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Modules.getNoticeModule().stopVideo();
    }

    /**
     * Hiding the page stops playback, marks every video row, drops the selection and redraws. The
     * first time the page is shown, it requests the current page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(!isVisibleToUser){
            Modules.getNoticeModule().stopVideo();

            if (adapter != null) {
                int size = adapter.getCount();

                for (int i = 0; i < size; ++i) {
                    ListItemAdapter row = adapter.getItemAt(i);
                    ShortVideo item = row instanceof VideoAdapter2 ? ((VideoAdapter2) row).getVideo() : null;
                    if (!(item instanceof ShortVideo)) {
                        continue;
                    }

                    // 2 is outside the values 1 and 3 that clearPlayingState and
                    // updateSelectedPosition require on the selected item.
                    item.setReadCount2(2);
                }

                selectedItem = null;
                adapter.notifyDataSetChanged();
            }
        }

        // loadingPage is not set here, so a failure of this request leaves pageIndex unchanged.
        if (isVisibleToUser && !hasLoaded) {
            hasLoaded = true;

            Modules.getTaskModule().requestUserVideos(userId, String.valueOf(pageIndex));
        }
    }

    /**
     * Scans only the on-screen rows, from the first visible position through the child count. It
     * resets the row whose video id matches the selection, ignoring case, and only while the
     * selection's readCount2 is 1 or 3. It stops at the first reset.
     */
    private void clearPlayingState() {
        if(listView == null || selectedItem == null){
            return;
        }

        int count = listView.getChildCount();
        for (int i = 0; i < count; ++i) {
            int position = listView.getFirstVisiblePosition() + i;
            ListItemAdapter item = adapter.getItemAt(position);
            if (!(item instanceof VideoAdapter2)) {
                continue;
            }

            VideoAdapter2 itemView = (VideoAdapter2) item;
            ShortVideo video = itemView.getVideo();
            if (video != null && StringUtils.equalsIgnoreCase(video.getId(),
                    selectedItem.getId())) {
                if (selectedItem.getReadCount2() != 1 && selectedItem.getReadCount2() != 3) {
                    continue;
                }

                itemView.resetPlayState();
                break;
            }
        }
    }

    /**
     * Uses the same scan and match rules as clearPlayingState, but records the matching adapter
     * position instead of resetting the row.
     */
    private void updateSelectedPosition() {
        if(listView == null || selectedItem == null){
            return;
        }

        int count = listView.getChildCount();
        for (int i = 0; i < count; ++i) {
            int position = listView.getFirstVisiblePosition() + i;
            ListItemAdapter item = adapter.getItemAt(position);
            if (!(item instanceof VideoAdapter2)) {
                continue;
            }

            VideoAdapter2 itemView = (VideoAdapter2) item;
            ShortVideo video = itemView.getVideo();
            if (video != null && StringUtils.equalsIgnoreCase(video.getId(),
                    selectedItem.getId())) {
                if (selectedItem.getReadCount2() != 1 && selectedItem.getReadCount2() != 3) {
                    continue;
                }

                selectedPosition = position;
                break;
            }
        }
    }

    /**
     * For example, with selectedPosition 3 and rows 5 to 9 visible, 3 < 5 so the selection is
     * dropped.
     */
    private void resetSelectionIfHidden() {
        if(listView == null){
            return;
        }

        int position = listView.getLastVisiblePosition();
        if (position < selectedPosition || selectedPosition < listView.getFirstVisiblePosition()) {
            selectedItem = null;
        }
    }

    /**
     * The selection is cleared last because clearPlayingState does nothing without it.
     */
    public void clearSelection() {
        clearPlayingState();

        Modules.getNoticeModule().stopVideo();

        selectedItem = null;
    }

    /**
     * Matches the given id against each visible row's video id, ignoring case. It changes the fan
     * count by one either way, redraws the follow state through refreshCare, and handles the first
     * match only.
     */
    private void updateFollowState(String uid, boolean follow) {
        if(listView == null){
            return;
        }

        int count = listView.getChildCount();
        for (int i = 0; i < count; ++i) {
            int position = listView.getFirstVisiblePosition() + i;
            ListItemAdapter item = adapter.getItemAt(position);
            if (!(item instanceof VideoAdapter2)) {
                continue;
            }

            VideoAdapter2 itemView = (VideoAdapter2) item;
            ShortVideo video = itemView.getVideo();
            if (video != null && StringUtils.equalsIgnoreCase(video.getId(), uid)) {
                if (follow) {
                    video.setFollowState(1);
                    video.setFansCount(video.getFansCount() + 1);
                } else {
                    video.setFollowState(0);
                    video.setFansCount(video.getFansCount() - 1);
                }

                itemView.refreshCare();
                break;
            }
        }
    }
}
