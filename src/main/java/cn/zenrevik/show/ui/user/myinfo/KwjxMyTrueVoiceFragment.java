/*
 * Lists SongItem entries handed in through setItems before the view is built, and marks, through
 * each item's rank, which entry matches the current song and what its playback state is. The
 * adapter exists only if the list was non-empty at view creation, so every refresh checks it for
 * null. Two observers, registered in onAttach and removed in onDestroy, react to list loads and to
 * player start, pause, resume, stop and failure by re-ranking items and notifying the adapter.
 * Leaving the view releases the adapter and may stop playback.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.callback.LifecycleCallback2;
import cn.zenrevik.show.callback.SubjectListCallback;
import cn.zenrevik.show.listener.PlayerObserverAdapter;
import cn.zenrevik.show.listener.UserListListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.user.myinfo.anchor.TrueVoiceAdapter;
import cn.zenrevik.show.ui.view.NestedRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class KwjxMyTrueVoiceFragment extends BaseFragment {
    private View rootView;
    private NestedRefreshListView listView;
    private TrueVoiceAdapter adapter;
    private ArrayList<SongItem> items = null;
    private String keyword = null;

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The same list object is handed to the adapter, so the rank changes made below show up after
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList<SongItem> items) {
        this.items = items;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ObserverManager.register(ObserverType.OBSERVER_TRUE_VOICE, this.trueVoiceObserver);
        ObserverManager.register(ObserverType.OBSERVER_FOLLOW_TURE_MUSIC, this.followMusicObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.unregister(ObserverType.OBSERVER_TRUE_VOICE, this.trueVoiceObserver);
        ObserverManager.unregister(ObserverType.OBSERVER_FOLLOW_TURE_MUSIC, this.followMusicObserver);
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        View content = this.createContentView(this.getLayoutInflater(), null, null);
        this.setContentView(content);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object headerView, List headerViewList) {
        this.rootView = inflater.inflate(R.layout.kwjx_layout_page_video_fragment, null, false);
        this.initViews();
        return this.rootView;
    }

    private void initViews() {
        this.listView = (NestedRefreshListView) this.rootView.findViewById(R.id.content_list);
        // With no items no adapter is set, and every later callback skips its adapter refresh.
        if (this.items != null && this.items.size() > 0) {
            this.adapter = new TrueVoiceAdapter(this.getActivity(), this.items);
            this.listView.setAdapter(this.adapter);
        }

        // The initial ranks come from the share module's current playing and paused state.
        this.refreshFollowState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.adapter != null) {
            this.adapter.release();
        }
        // Playback is stopped only when the share module is playing and the seat module's
        // shouldStopPlayback also returns true.
        if (Modules.getShareModule().isPlaying() && Modules.getSeatModule().shouldStopPlayback()) {
            Modules.getShareModule().stop();
        }
    }

    SubjectListCallback trueVoiceObserver = new UserListListenerAdapter() {

        @Override
        public void onSingleLoaded(boolean ok, SongItem musicInfo) {
            if (musicInfo != null) {
                // adapter is null when items was empty at view creation.
                if (KwjxMyTrueVoiceFragment.this.adapter != null) {
                    KwjxMyTrueVoiceFragment.this.adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onSingleUpdated(boolean ok, SongItem musicInfo) {
            if (musicInfo != null && KwjxMyTrueVoiceFragment.this.adapter != null) {
                KwjxMyTrueVoiceFragment.this.adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onListLoadedFull(boolean ok, ArrayList<SongItem> musicInfo) {
            if (ok && adapter != null) {
                KwjxMyTrueVoiceFragment.this.adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onLoadFinished(boolean ok) {
            // A finished load is handled like a player event: ok true marks the current song, and
            // false clears every mark to rank 2.
            updateFollowState(ok);
        }
    };

    private LifecycleCallback2 followMusicObserver = new PlayerObserverAdapter() {

        // Start and resume mark the current song, while pause, stop and failure set every item to
        // rank 2.
        @Override
        public void onStarted() {
            updateFollowState(true);
        }

        @Override
        public void onPaused() {
            updateFollowState(false);
        }

        @Override
        public void onStopped() {
            updateFollowState(false);
        }

        @Override
        public void onFailed() {
            updateFollowState(false);
        }

        @Override
        public void onResumed() {
            updateFollowState(true);
        }
    };

    /**
     * Rank 1 goes to the item whose media id equals the current song's, and rank 2 goes to all
     * others; with follow false, every item gets rank 2. Nothing changes when there is no current
     * song or no items.
     */
    public void updateFollowState(boolean follow) {

        SongItem account = Modules.getLoginModule().getCurrentSong(getActivity());
        if (account != null) {
            if (items != null && items.size() > 0) {
                for (SongItem item : items) {
                    if (follow) {
                        if (item.getMediaId().equals(account.getMediaId())) {
                            item.setRank(1);
                        } else {
                            item.setRank(2);
                        }
                    } else {
                        item.setRank(2);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void refreshFollowState(){
        SongItem data = Modules.getLoginModule().getCurrentSong(getContext());
        updateItemState(data);
    }

    /**
     * Unlike updateFollowState, this also tells a paused song apart: rank 3 when the share module
     * reports both playing and paused, 1 when it reports only playing, and 2 when it is not
     * playing or for any non-matching item.
     */
    private void updateItemState(SongItem account){

        if(adapter == null){
            return;
        }

        // Without a current song or a list, the adapter is only refreshed.
        if((account == null) || (items == null)){
            adapter.notifyDataSetChanged();
            return;
        }

        String listenerId = account.getMediaId();
        for(int i=0; i<items.size();i++){
            SongItem item = items.get(i);
            // A null current media id skips every item, leaving all ranks unchanged.
            if((item == null) || (listenerId == null)){
                continue;
            }
            String idol = item.getMediaId();
            if((listenerId != null) && listenerId.equals(idol)){
                boolean followed = Modules.getShareModule().isPlaying();
                boolean selected = Modules.getShareModule().isPaused();
                if(followed){
                    if(selected){
                        items.get(i).setRank(3);
                    }else{
                        items.get(i).setRank(1);
                    }
                }else{
                    items.get(i).setRank(2);
                }
            }else{
                items.get(i).setRank(2);
            }
        }

        adapter.notifyDataSetChanged();
    }

}
