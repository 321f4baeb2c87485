/*
 * Shows the room's audience in a half-screen pull-to-refresh list, titled with a count supplied by
 * the caller. A load reads the anchor id from the room module's room state and requests the
 * audience list. The reply arrives through dataObserver's onRoomFlagChanged callback, and on
 * success showAudience reads the list back from the room module. The observer is registered when
 * the content is built and unregistered in onDestroyView. The first load runs once per view when
 * the page starts; pull-to-refresh and the retry button load again. A tap on def_view, or the
 * adapter's dismiss callback, closes the panel through FragmentControl.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;
import cn.zenrevik.show.ui.room.adapter.AudienceListAdapter2;

import java.util.List;

public class FamilyFullAudienceFragment extends HalfScreenBaseFragment implements View.OnClickListener {
    private View audienceRoot = null;
    private PullToRefreshListView listView = null;
    private AudienceListAdapter2 adapter = null;
    private View errorView = null;
    private View loadingView = null;
    private ListImageLoader imageLoader = null;
    /**
     * Handed to the list adapter so rows can close this panel.
     */
    ContributionTabFullFragment.Dismissible tabListener = new ContributionTabFullFragment.Dismissible() {
        @Override
        public void dismiss() {
            FragmentControl.getInstance().closeFragment();
        }
    };
    /**
     * Read only when createContentView runs, so setAudienceCount must come before that to appear
     * in the title. For example, "12" gives a title of "观众(12)" (audience count 12).
     */
    private String audienceCount = "0";

    public void setAudienceCount(String audienceCount) {
        this.audienceCount = audienceCount;
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List moreData) {
        audienceRoot = inflater.inflate(R.layout.kwjx_family_liveroom_audience, null, false);
        // A click on the area outside the panel reaches onClick, which closes the panel.
        audienceRoot.findViewById(R.id.def_view).setOnClickListener(this);
        ((TextView) audienceRoot.findViewById(R.id.audience_def_tv)).setText("观众(" .concat(audienceCount).concat(")"));
        listView = (PullToRefreshListView) audienceRoot.findViewById(R.id.content_list);
        listView.getHeaderLayout().setTextColor(getActivity().getResources().getColor(android.R.color.white));
        loadingView = audienceRoot.findViewById(R.id.load_content);
        // The loading view also serves as the list's empty view, so it shows while the adapter has
        // no rows.
        listView.setEmptyView(loadingView);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(int headerOrFooter) {
                // Passes true so the loading state is skipped and the list stays on screen during
                // the pull.
                loadAudience(true);

            }
        });
        errorView = audienceRoot.findViewById(R.id.online_error_content_au);
        audienceRoot.findViewById(R.id.online_error_refresh).setOnClickListener(this);
        imageLoader = new ListImageLoader(getActivity());
        // Starts with no items; showAudience fills it once data arrives.
        adapter = new AudienceListAdapter2(null, getActivity(), imageLoader, true);
        adapter.setListener(tabListener);
        listView.setAdapter(adapter);
        // Registered here because the callback uses the views bound above; unregistered in
        // onDestroyView.
        ObserverManager.register(ObserverType.OBSERVER_ROOM, dataObserver);
        return audienceRoot;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 2);
        // Runs on every page start, but loadAudienceOnce lets only the first one per view through.
        loadAudienceOnce();

    }

    /**
     * Reset in onDestroyView, so a rebuilt view loads once more.
     */
    boolean dataRequested = false;

    /**
     * Performs only the one-time first audience load when the page starts.
     */
    void loadAudienceOnce() {
        if (dataRequested) {
            return;
        }

        // Set before the load starts, so a second page start during the request does not send
        // another one.
        dataRequested = true;
        loadAudience(false);
    }

    private void loadAudience(boolean checked) {
        // Only a pull passes true; the first load and the retry button show the loading view
        // first.
        if (!checked) {
            setState(ViewState.LOADING);
        }

        RoomState rs = Modules.getRoomModule().getRoomState();
        String anchor = "";
        if(rs != null) {
            anchor = rs.getAnchorId();
        }else{
            // With no room state a toast is shown, but the request below still goes out with the
            // empty anchor string.
            ToastUtil2.showToast("网络错误,请稍后重试");
        }
        Modules.getRoomModule().requestAudienceList(anchor);
    }


    @Override
    public void onDestroy() {
        // The loader is created in createContentView and released only here, when the fragment
        // itself is destroyed.
        imageLoader.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObserverManager.unregister(ObserverType.OBSERVER_ROOM, dataObserver);
        dataRequested = false;
    }

    public void showAudience() {
        // Returns when the content view has not been built yet.
        if (listView == null) {
            return;
        }

        // Takes the list from the room module, not from the callback, which carries only a result
        // code.
        adapter.setItems(Modules.getRoomModule().getAudienceList());
        adapter.notifyDataSetChanged();
        setState(ViewState.SUCCESS);
    }

    /**
     * Each case sets all three views, so exactly one of error, list and loading is visible
     * afterwards.
     */
    void setState(ViewState target) {
        switch (target) {
            case LOADING:
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
            case SUCCESS:
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    enum ViewState {
        LOADING, ERROR, SUCCESS,
    }

    /**
     * Only the result code matters here; needOnline is not used.
     */
    ImageListenerAdapter dataObserver = new ImageListenerAdapter() {

        @Override
        public void onRoomFlagChanged(RoomEnums.ResultCode result, boolean needOnline) {

            // Ends the pull animation for every result.
            listView.onRefreshComplete();
            if (result == RoomEnums.ResultCode.SUCCESS) {

                showAudience();
            } else {
                // The error view offers online_error_refresh, which reloads through onClick.
                setState(ViewState.ERROR);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.online_error_refresh) {
            // Retry shows the loading view and requests again; there is no connectivity check
            // here.
            loadAudience(false);

        } else if (i == R.id.def_view) {
            // Closes the whole panel.
            FragmentControl.getInstance().closeFragment();

        }
    }
}
