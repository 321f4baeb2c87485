/*
 * Shows the ranking of singers in the current room as a pull-to-refresh list. Data is requested
 * from the room module on the first resume, each time the page is unhidden, on a pull, and on the
 * retry button. The result arrives through dataObserver's onRoomGiftsLoaded callback, which fills
 * the shared singers list and drives setState. setState switches between the list, the error view
 * and the empty message. dataObserver is registered in onViewCreated and unregistered in
 * onDestroyView, so results only reach a live view. Tapping a row closes the panel and opens that
 * user's personal page.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.adapter.FansListAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;

public class FamilyCurrentSingerRankFragment extends Fragment {
    private final String tag = "FamilyFansRankFragment";
    private View rootView = null;
    private PullToRefreshListView listView = null;
    private View errorContentView = null;
    private LinearLayout nonContentLayout;
    private TextView errorContentTv, loadContentTv;
    private FansListAdapter adapter = null;
    /**
     * Starts at LOADING. showSingers moves to SUCCESS only while the state is still LOADING.
     */
    private ViewState state = ViewState.LOADING;
    /**
     * One list instance shared with the adapter. It is cleared and refilled in place on each
     * successful result and never reassigned.
     */
    private ArrayList<LiveUserInfo> singers = new ArrayList<LiveUserInfo>();
    /**
     * Set from setUserVisibleHint. reportVisibility only notifies while this is true.
     */
    private boolean visibleToUser;
    /**
     * In the code shown this is only ever cleared, so reportVisibility passes null.
     */
    private LiveUserInfo currentSinger;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
        // show() from the parent's tab switch triggers this and refreshes the list. The first
        // display comes from add(), which does not call this method, so the first request comes
        // from onResume.
        if (!hidden) {
            Modules.getRoomModule().requestCurrentSingerRank();
        }
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visibleToUser = isVisibleToUser;
        // Reports right away, so becoming visible also sends a notification.
        reportVisibility();
    }

    private void reportVisibility() {
        if (visibleToUser) {
            RoomNotifier.notifyFansContributionRankLoaded(currentSinger, getClass()
                    .getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    boolean dataRequested = false;


    /**
     * Runs its request once per instance. dataRequested is never reset in this class, so later
     * resumes skip this and fresh data depends on unhide, pull or retry.
     */
    void loadData() {
    	if(dataRequested){
    		return;
    	}
    	// LOADING hides the error container and keeps the list visible; its empty view, the load
    	// text, shows while there are no rows.
    	setState(ViewState.LOADING);
    	Modules.getRoomModule().requestCurrentSingerRank();

        dataRequested = true;
    }


    @Override
    public void onPause() {
    	super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so callbacks stop once these views are
        // gone.
        ObserverManager.unregister(ObserverType.OBSERVER_ROOM, dataObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only after onCreateView has bound listView and the state views, which the
        // callback uses.
        ObserverManager.register(ObserverType.OBSERVER_ROOM, dataObserver);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kwjx_family_liveroom_fans_tab, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
        listView.initRefreshMode();
        // The load_content text stands in for the list while the adapter has no rows.
        listView.setEmptyView(rootView.findViewById(R.id.load_content));
        listView.getHeaderLayout().setTextColor(getActivity().getResources().getColor(android.R.color.white));
        ((ListView) listView.getRefreshableView()).setOnItemClickListener(itemClickListener );
        // The adapter is not cleared when the view is destroyed, so a recreated view gets the
        // earlier rows back at once.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int headerOrFooter) {
                // Only re-requests. The observer callback ends the refresh animation.
                Modules.getRoomModule().requestCurrentSingerRank();
            }
        });

        errorContentView = rootView.findViewById(R.id.online_error_content);
		nonContentLayout = (LinearLayout) rootView.findViewById(R.id.non_content);
		errorContentTv = (TextView) rootView.findViewById(R.id.error_content);
        loadContentTv = (TextView) rootView.findViewById(R.id.load_content);

		// 实现错误重新加载逻辑
		rootView.findViewById(R.id.online_error_refresh).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// When offline, only a toast is shown and the current state stays. When
						// online, the loading state is shown and the request is sent again.
						if(!NetworkStateUtil.isConnected()){
							ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
						}else{
							setState(ViewState.LOADING);
							Modules.getRoomModule().requestCurrentSingerRank();
						}
					}
				});
        return rootView;
	}



    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LiveUserInfo info = (LiveUserInfo) parent.getAdapter().getItem(position);
            // A row whose id is "-1" ignores the tap.
            if("-1".equals(info.getId())){
                return ;
            }
            // The panel is closed before leaving for the personal page.
            FragmentControl.getInstance().closeFragment();
            JumpUtils.jumpToPersonalPage(info);
        }
    };

    ImageListenerAdapter dataObserver = new ImageListenerAdapter() {
        @Override
        public void onRoomGiftsLoaded(RoomEnums.ResultCode result, ArrayList<LiveUserInfo> allCurrentRoomSingers) {

            // The refresh animation ends on every result, success or not.
            listView.onRefreshComplete();
            // Failure and an empty success both end in DATA_ERROR. For example, SUCCESS with a
            // null or zero-size list leaves singers empty, so the empty message is shown. ERROR is
            // never set by this callback.
            if (result == RoomEnums.ResultCode.SUCCESS) {
                if (singers != null) {
                    singers.clear();
                }
                if (allCurrentRoomSingers != null && allCurrentRoomSingers.size() > 0) {
                    singers.addAll(allCurrentRoomSingers);
                }

                if (singers == null || singers.size() <= 0) {
                    setState(ViewState.DATA_ERROR);
                } else {
                        // The adapter is filled first, then setState(SUCCESS) hides the loading,
                        // error and empty views.
                        showSingers();
                        setState(ViewState.SUCCESS);
                }


            } else {
                setState(ViewState.DATA_ERROR);
            }
        }
    };


    void showSingers() {

        // Built on the first non-empty result, around the shared singers list, and attached to the
        // current list view.
        if (adapter == null) {
            ListImageLoader imageLoader = new ListImageLoader(getActivity());
            adapter = new FansListAdapter(singers, getActivity(), imageLoader);
            listView.setAdapter(adapter);
        }

        UserInfo2 ui= Modules.getLiveModule().getCurrentUser();
        if(ui!=null){
            for(LiveUserInfo info:singers){
                if(ui.getDisplayName().equals(info.getId())){
                    break;
                }
            }
        }

        // Runs before the state update, so a visible page notifies once per result.
        reportVisibility();


        // Usually already SUCCESS is applied afterwards by the callback; this covers a call made
        // while still loading.
        if(state==ViewState.LOADING){
            setState(ViewState.SUCCESS);
        }

        adapter.setItems(singers);
    }

    /**
     * Every call first resets a base layout: error container and list visible, error text hidden.
     * Each case then adjusts from there. LOADING does not touch nonContentLayout or loadContentTv,
     * so it keeps whatever the previous state left in those two views.
     */
    void setState(ViewState target) {
        state = target;

        errorContentView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        errorContentTv.setVisibility(View.GONE);
        switch (state) {
            case LOADING:
                errorContentView.setVisibility(View.GONE);
                break;
            // Keeps the error container with its retry button and hides the list.
            case ERROR:
                currentSinger = null;
                reportVisibility();
                listView.setVisibility(View.GONE);
                break;
            // Hides the list and the load text, and shows the empty block with its error text.
            case DATA_ERROR:
                currentSinger = null;
                reportVisibility();
                errorContentView.setVisibility(View.GONE);
                loadContentTv.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                errorContentTv.setVisibility(View.VISIBLE);
                nonContentLayout.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                errorContentView.setVisibility(View.GONE);
                loadContentTv.setVisibility(View.GONE);
                errorContentTv.setVisibility(View.GONE);
                nonContentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    enum ViewState {
        LOADING, ERROR, DATA_ERROR, SUCCESS,
    }
}
