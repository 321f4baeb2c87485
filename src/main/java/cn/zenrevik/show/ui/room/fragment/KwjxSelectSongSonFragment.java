/*
 * Shows a song list in one of three modes, chosen by mode before the view is built. loadSongs
 * sends a different socket request for each mode, and every reply arrives through
 * songListCallback, which is registered on the select-song observer from onCreate until onDestroy.
 * Each callback acts only when mode matches its kind of result: it fills the adapter, then
 * switches between the list, no-data and error views through showState. In mode 0 pages are
 * appended to selectedSongs, and the scroll listener advances page. Clicks on the search entry are
 * passed on to selectListener.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.listener.ProfileListenerAdapter;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.room.adapter.SongRequestAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KwjxSelectSongSonFragment extends BaseFragment {
    private View rootView = null;
    private PullToRefreshListView songList = null;
    private View searchEntry = null;
    private View errorView = null;
    private TextView messageText = null;
    private SongRequestAdapter songAdapter = null;
    // 0: paged song list, 1: anchor's songs, 2: requested songs
    private int mode = 1;
    /**
     * One-based page number, used only in mode 0; the scroll listener only ever increments it, and
     * a retry reloads the current page.
     */
    private int page = 1;
    /**
     * Holds every mode-0 page received so far; the adapter is given this same list, so each new
     * page grows it.
     */
    private ArrayList<SongRequest> selectedSongs = new ArrayList();
    /**
     * Receives clicks on the search entry; it is set through setSelectListener.
     */
    private SongSelectListener selectListener;
    private View noDataView;

    public KwjxSelectSongSonFragment() {
    }

    public void setSelectListener(SongSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Must be called before the content view is created, because bindViews and updateVisibility
     * read mode only once; a later change still affects loadSongs and which callbacks respond.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void onDestroy() {
        super.onDestroy();
        // Removes the callback attached in onCreate, so results no longer reach this fragment
        // after it is destroyed.
        ObserverManager.detach(ObserverType.OBSERVER_SELECT_SONG, songListCallback);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCommonBg = false;
        // All three result callbacks reach the fragment through this one registration.
        ObserverManager.attach(ObserverType.OBSERVER_SELECT_SONG, songListCallback);
    }

    @Override
    protected void onInitContent(Bundle bundle) {
        LayoutInflater inflater = this.getLayoutInflater();
        // createContentView ignores the params and list arguments, so null is passed for both.
        View searchView = createContentView(inflater, null, null);
        this.setContentView(searchView);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object params, List list) {
        this.rootView = inflater.inflate(R.layout.kwjx_live_room_select_song, null, false);
        // Views must be bound before updateVisibility and loadSongs run, since both use them, and
        // the result callbacks need songAdapter to exist.
        this.bindViews();
        this.updateVisibility();
        this.loadSongs();
        return this.rootView;
    }

    public void bindViews() {
        this.songList = this.rootView.findViewById(R.id.content_list);
        this.searchEntry = this.rootView.findViewById(R.id.select_song_edittext);
        this.messageText = this.rootView.findViewById(R.id.load_content);
        this.errorView = this.rootView.findViewById(R.id.online_error_content);
        this.noDataView = this.rootView.findViewById(R.id.ll_no_data);
        this.rootView.findViewById(R.id.online_error_refresh).setOnClickListener(this.retryClickListener);
        // The adapter starts with no songs; its flags come from mode, so mode 0 gives (true,
        // true), mode 1 gives (true, false) and mode 2 gives (false, false).
        this.songAdapter = new SongRequestAdapter(null, getActivity(), this.mode != 2, this.mode == 0);
        this.songList.setAdapter(this.songAdapter);
        this.searchEntry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KwjxSelectSongSonFragment.this.selectListener.onSearchClick(v);
            }
        });
    }

    public void updateVisibility() {
        if (this.mode != 2) {
            this.searchEntry.setVisibility(View.VISIBLE);
        } else {
            this.searchEntry.setVisibility(View.GONE);
        }

        // The scroll-to-end listener is installed only for the paged mode 0.
        if (this.mode == 0) {
            this.setupScrollListener();
        }

    }

    private void setupScrollListener() {
        this.songList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Fires only when the last row is visible and scrolling has stopped (state 0 is
                // idle). It bumps page, so the next page is requested.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && scrollState == 0) {
                    ++KwjxSelectSongSonFragment.this.page;
                    KwjxSelectSongSonFragment.this.loadSongs();
                }
            }

            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Mode 0 requests page number page with 20 songs per page, mode 1 asks for the anchor's songs
     * with a fixed argument of 1, and mode 2 asks for the ordered songs; any other mode value
     * sends no request.
     */
    private void loadSongs() {
        if (this.mode != 0) {
            if (this.mode == 1) {
                Modules.getSocketModule().requestAnchorSongs(1);
            } else if (this.mode == 2) {
                Modules.getSocketModule().requestOrderedSongs();
            }
        } else {
            Modules.getSocketModule().requestSongPage(this.page, 20);
        }

    }

    public void dismissPanel() {
        JumpUtils.jumpToLive(false);
    }

    /**
     * Copies the singer, name and id from each MusicInfo into a new SongRequest; a null or empty
     * input gives an empty list, never null.
     */
    public ArrayList<SongRequest> convertSongs(ArrayList<MusicInfo> musicInfoList) {
        ArrayList songRequestList = new ArrayList();
        if (musicInfoList != null && musicInfoList.size() > 0) {
            Iterator iter = musicInfoList.iterator();

            while (iter.hasNext()) {
                MusicInfo musicInfo = (MusicInfo) iter.next();
                SongRequest songInfo = new SongRequest();
                songInfo.singer = musicInfo.getSingerName();
                songInfo.songName = musicInfo.getSongName();
                songInfo.songResId = musicInfo.getSongId();
                songRequestList.add(songInfo);
            }
        }

        return songRequestList;
    }

    /**
     * Each state makes exactly one of the error view, the no-data view and the list visible.
     */
    void showState(KwjxSelectSongSonFragment.SongListState state) {
        switch(state) {
            case ERROR:
                this.noDataView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.VISIBLE);
                this.songList.setVisibility(View.GONE);
                break;
            case NODATA:
                this.errorView.setVisibility(View.GONE);
                this.noDataView.setVisibility(View.VISIBLE);
                this.songList.setVisibility(View.GONE);
                break;
            case SUCCESS:
                this.errorView.setVisibility(View.GONE);
                this.noDataView.setVisibility(View.GONE);
                this.songList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reloads with the current mode and page; page is not reset.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.online_error_refresh) {
                KwjxSelectSongSonFragment.this.loadSongs();
            }

        }
    };
    ProfileListenerAdapter songListCallback = new ProfileListenerAdapter() {
        @Override
        public void onAltListResult(boolean success, ArrayList<MusicInfo> songList, String msg) {
            // Handles mode 1 only, and replaces the adapter contents with the converted list
            // rather than appending to it.
            if (mode == 1) {
                if (success) {
                    if (songList != null && songList.size() > 0) {
                        ArrayList newSongList = convertSongs(songList);
                        songAdapter.setSongs(newSongList);
                        songAdapter.notifyDataSetChanged();
                        showState(KwjxSelectSongSonFragment.SongListState.SUCCESS);
                    } else {
                        messageText.setText("主播还没有演唱歌曲");
                        showState(KwjxSelectSongSonFragment.SongListState.NODATA);
                    }
                } else {
                    showState(KwjxSelectSongSonFragment.SongListState.ERROR);
                }
            }

        }

        @Override
        public void onListRefreshed(boolean success, ArrayList<SongRequest> selectedSongs, String msg) {
            if (mode == 0) {
                // The pull-to-refresh indicator is stopped before success is checked, so it ends
                // on failure as well.
                songList.onRefreshComplete();
                if (success) {
                    if (selectedSongs != null && selectedSongs.size() > 0) {
                        // Pages are appended, so two full pages of 20 leave 40 rows in the
                        // adapter.
                        KwjxSelectSongSonFragment.this.selectedSongs.addAll(selectedSongs);
                        songAdapter.setSongs(KwjxSelectSongSonFragment.this.selectedSongs);
                        songAdapter.notifyDataSetChanged();
                        showState(KwjxSelectSongSonFragment.SongListState.SUCCESS);
                    } else {
                        messageText.setText("主播还没有演唱歌曲");
                        showState(KwjxSelectSongSonFragment.SongListState.NODATA);
                    }
                } else if (page == 1) {
                    showState(KwjxSelectSongSonFragment.SongListState.ERROR);
                }
            }

        }

        @Override
        public void onListResult2(boolean success, ArrayList<SongRequest> requestedSongs, String msg) {
            if (mode == 2) {
                if (success) {
                    if (requestedSongs != null && requestedSongs.size() > 0) {
                        // The server list is handed to the adapter directly and replaces whatever
                        // was shown before.
                        songAdapter.setSongs(requestedSongs);
                        songAdapter.notifyDataSetChanged();
                        showState(KwjxSelectSongSonFragment.SongListState.SUCCESS);
                    } else {
                        messageText.setText("目前还没有点过歌哦～");
                        showState(KwjxSelectSongSonFragment.SongListState.NODATA);
                    }
                } else {
                    showState(KwjxSelectSongSonFragment.SongListState.ERROR);
                }
            }

        }
    };

    /**
     * Callback for clicks on the search entry.
     */
    public interface SongSelectListener {
        void onSearchClick(View view);
    }

    /**
     * The three panels that showState can switch between.
     */
    static enum SongListState {
        ERROR,
        SUCCESS,
        NODATA
    }
}
