/*
 * Shows the singers of one label as a two-column staggered grid, inside a pull-to-refresh view.
 * The label id and name come from the fragment arguments in onAttach. createContentView builds the
 * grid, wires the refresh and scroll listeners, and sends the first request through the chat
 * module. rankListener is registered on the online-list observer from onAttach until onDetach; it
 * turns each SingerListResult into toasts or adapter items and reveals the grid. When the label
 * name is empty, the title bar is hidden and each result is cut to its first four singers.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.result.SingerListResult;
import cn.zenrevik.show.base.uilib.RecyclerViewDecoration.GridSpacingItemDecoration;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshRecyclerView;
import cn.zenrevik.show.base.utils.CollectionUtils;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.SearchCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwTipView;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.adapter.RecyclerAdapter.LiveLabelRecyclerAdapter;
import cn.zenrevik.show.ui.state.StateViews;

import java.util.List;

public class LiveLabelFragment extends BaseFragment implements KwTipView.TipViewListener, KwTitleBar.OnBackClickListener{

    private static final String TAG = "LiveLabelFragment";
    /**
     * Argument keys shared by newInstance, which writes them, and onAttach, which reads them back.
     */
    private static final String LABEL_ID_KEY = "labelId";
    private static final String LABEL_NAME_KEY = "labelName";
    protected PullToRefreshRecyclerView pullRefreshView;
    private RecyclerView recyclerView;
    private View loadingView;
    private String labelId;
    private LiveLabelRecyclerAdapter adapter;
    private KwTitleBar titleBar;
    private String labelName;
    private KwTipView tipView;

    /**
     * onAttach reads getArguments() without a null check, so instances must carry these arguments,
     * as this factory ensures.
     */
    public static LiveLabelFragment newInstance(String labelId,String labelName){
        LiveLabelFragment fragment = new LiveLabelFragment();
        Bundle args = new Bundle();
        args.putString(LABEL_ID_KEY,labelId);
        args.putString(LABEL_NAME_KEY,labelName);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        // Registered before super.onAttach and removed in onDetach, so callbacks can arrive
        // whenever the fragment is attached, including before the view exists; rankListener
        // null-checks the views for that reason.
        ObserverManager.attach(ObserverType.OBSERVER_ONLINELIST, rankListener);
        super.onAttach(context);
        Bundle arguments = getArguments();
        labelId = arguments.getString(LABEL_ID_KEY);
        // A null or empty id falls back to the fixed id "401", so requestLabelList always sends a
        // non-empty label id.
        if (TextUtils.isEmpty(labelId)){
            labelId = "401";
        }
        labelName = arguments.getString(LABEL_NAME_KEY);
    }

    @Override
    public void onDetach() {
        ObserverManager.detach(ObserverType.OBSERVER_ONLINELIST, rankListener);
        super.onDetach();
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object rootView, List pagestack) {

        View view = getLayoutInflater().inflate(R.layout.kwjx_common_recycler_view_fragment, null, false);
        titleBar = (KwTitleBar) view.findViewById(R.id.mine_header);
        // An empty labelName also turns on the four-item cap and the pull-from-start mode in
        // rankListener.
        if (TextUtils.isEmpty(labelName)){
            titleBar.setVisibility(View.GONE);
        }else {
            titleBar.setMainTitle(labelName).setBackClickListener(this);
        }
        pullRefreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.common_recycler_view);
        // The grid stays invisible until the first successful, non-empty result, which makes it
        // visible in rankListener.
        pullRefreshView.setVisibility(View.INVISIBLE);
        // The adapter starts with no items; setItems in rankListener fills it.
        adapter = new LiveLabelRecyclerAdapter(null, getContext());
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items between spans to close
        // gaps, so the order of items in each column stays fixed.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView = ((RecyclerView) pullRefreshView.getRefreshableView());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtility.dpToPx(2.0F), false));
        ((RecyclerView) pullRefreshView.getRefreshableView()).setAdapter(adapter);
        bindRefreshListeners();
        tipView = (KwTipView) view.findViewById(R.id.kw_tip_view);
        tipView.setOnButtonClickListener(this);
        loadingView = view.findViewById(R.id.show_loading);
        // The first load is sent as a silent request, the same flag used by every other request in
        // this class.
        requestLabelList(true);
        return view;
    }
    private void requestLabelList(Boolean silent) {
        Modules.getChatModule().requestLabelList(labelId,silent);
    }

    /**
     * Only ends the refresh indicator; no data is requested here.
     */
    private void refresh() {
        pullRefreshView.onRefreshComplete();
    }
    /**
     * Wires only the pull-to-refresh and scroll listeners.
     */
    protected void bindRefreshListeners() {
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onRefresh(int direction) {
                // Direction 2 only closes the indicator, direction 1 re-sends the label request,
                // and any other value is ignored.
                if (direction == 2) {
                    refresh();
                }
                if (direction == 1) {
                    requestLabelList(true);
                }
            }
        });
        ((RecyclerView) pullRefreshView.getRefreshableView()).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change of scroll state during a refresh cancels the indicator, so scrolling
                // never leaves it spinning.
                if (pullRefreshView.isRefreshing()) {
                    refresh();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pulling is enabled only while the list reports it is ready for a pull, so swipes
                // in the middle of the list scroll instead of refreshing.
                if (pullRefreshView.isReadyForPull()) {
                    pullRefreshView.setEnabled(true);
                } else
                    pullRefreshView.setEnabled(false);
            }
        });

    }

    private SearchCallbackAdapter rankListener = new SearchCallbackAdapter() {

        @Override
        public void onStateChanged(SingerListResult result, Boolean more) {
            // The indicator is completed first on every callback, even when the result is null or
            // failed.
            if (pullRefreshView != null) pullRefreshView.onRefreshComplete();
            if (result == null) return;
            if (result.isSuccess()) {
                // A successful but empty result only shows a toast, and the items already shown
                // stay in place.
                if (CollectionUtils.isEmpty(result.singers)) {
                    ToastUtil2.showToast("数据为空");
                } else {
                    if (adapter != null) {
                        if (TextUtils.isEmpty(labelName)){
                            // 无标签名时最多显示4个
                            int allSize  = result.singers.size();
                            if (allSize>4){
                                int overSize = allSize -4;
                                for ( int i = 0; i<overSize;i++){
                                    result.singers.remove(result.singers.size()-1);
                                }
                            }
                            if (pullRefreshView!=null){
                                // MODE_PULL_FROM_START is set only in the capped, no-label-name case, which ties
                                // the refresh behaviour to the short preview list.
                                pullRefreshView.setMode(PullToRefreshBase.MODE_PULL_FROM_START);
                            }
                        }
                        // The whole list replaces the adapter items; the grid is revealed only
                        // after that.
                        adapter.setItems(result.singers);
                        if (pullRefreshView!=null){
                            pullRefreshView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // On failure the server's status text is shown and the current items are left
                // unchanged.
                ToastUtil2.showToast(result.getStatusDesc());
            }
        }
    };

    @Override
    public void onBackClick() {
        FragmentControl.getInstance().closeFragment();
    }

    @Override
    public void onBottomButtonClick(View view) {
        // The bottom tip button retries at once, while the top button first checks the Wi-Fi-only
        // setting.
        requestLabelList(true);
    }

    @Override
    public void onTopButtonClick(View view) {
        if (NetworkStateUtil.isAuditionWifiOnly()) {
            // When the Wi-Fi-only setting is on, the request is sent only from the confirmation
            // callback, so declining the dialog sends nothing.
            StateViews.showWifiConfirm(MainActivity.getInstance(), new StateViews.WifiEnableCallback() {
                @Override
                public void onWifiEnabled() {
                    requestLabelList(true);
                }
            });
        } else {
            requestLabelList(true);
        }
    }
}
