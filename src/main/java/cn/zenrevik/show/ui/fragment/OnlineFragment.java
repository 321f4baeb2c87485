/*
 * Drives a page through loading, empty, failed, no-network and success states on top of
 * BaseFragment's containers. Subclasses start loading in retryLoad and report back through
 * showState or showStateWithData. These build the matching view from the create methods and place
 * it with setStateView, setAboveView or, on success, the content container. The retry taps on the
 * empty, failed and no-network views all check the network first and call retryLoad only when
 * connected. A state stored by setErrorState or setEmptyState decides, when the view is built,
 * whether to show that state again or load again.
 */
package cn.zenrevik.show.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.ui.common.KwTipView;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.state.PageState;
import cn.zenrevik.show.ui.state.StateViewFactory;
import cn.zenrevik.show.ui.state.StateViews;

import java.util.List;

public abstract class OnlineFragment<T> extends BaseFragment<T> implements StateViewFactory {

    protected static final String logTag = "OnlineFragment";

    /**
     * Handles the two buttons of the no-network tip view: the top button retries, and the bottom
     * button opens system settings.
     */
    private class NetTipListener implements KwTipView.TipViewListener {
        @Override
        public void onTopButtonClick(View view) {
            if (!NetworkStateUtil.isConnected()) {
                ToastUtil2.showToast(R.string.network_no_available);
                return;
            }
            retryLoad();
        }

        @Override
        public void onBottomButtonClick(View view) {
            try {
                Intent intent = null;
                // Newer releases open the general settings screen by action, while older ones name
                // the wireless settings activity directly. Any exception while starting it, such
                // as no matching activity, is swallowed.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                }
                getActivity().startActivity(intent);
            } catch (Exception e) {
            }
        }

    }

    protected OnlineFragment<T>.NetTipListener tipListener;
    private PageState viewState;

    protected abstract OnlineExtra getOnlineExtra();

    /**
     * Only records the state; nothing is shown until the view is next built and onInitContent
     * reads it.
     */
    protected final void setErrorState() {
        viewState = PageState.ERROR;
    }

    protected final void setEmptyState() {
        this.viewState = PageState.EMPTY;
    }

    public abstract void retryLoad();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipListener = new NetTipListener();
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // No stored state means a first build, so loading starts. A stored EMPTY or ERROR is shown
        // again without loading, and any other value loads again.
        if (viewState == null) {
            retryLoad();
        } else {
            switch (viewState) {
                case EMPTY:
                    showState(PageState.EMPTY);
                    break;
                case ERROR:
                    showState(PageState.ERROR);
                    break;
                default:
                    retryLoad();
                    break;
            }
        }
    }

    @Override
    public View createErrorView(LayoutInflater inflater) {
        // With this null default, the ERROR state leaves the current views as they are, because
        // setStateView ignores null.
        return null;
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        // Tapping the empty view retries the load when a network is connected; otherwise it only
        // shows a toast.
        View emptyView = StateViews.createEmptyView(inflater, getStateContainer(), getActivity());
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NetworkStateUtil.isConnected()) {
                    ToastUtil2.showToast(R.string.network_no_available);
                    return;
                }

                retryLoad();
            }
        });
        return emptyView;
    }

    @Override
    public View createLoadingView(LayoutInflater inflater) {
        return StateViews.createLoadingView(inflater, getStateContainer(), getActivity());
    }

    public View createFailedView(LayoutInflater inflater) {
        View failedView = StateViews.createFailedView(inflater, getStateContainer());
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkStateUtil.isConnected()) {
                    ToastUtil2.showToast(R.string.network_no_available);
                    return;
                }

                retryLoad();
            }
        });
        return failedView;
    }

    @Override
    public View createNetUnavailableView(LayoutInflater inflater) {
        View tipView = StateViews.createTipView(inflater, getStateContainer());
        KwTipView tipViewOnline = (KwTipView) tipView.findViewById(cn.zenrevik.lib.R.id.kw_tip_view);
        tipViewOnline.setTipContent(cn.zenrevik.lib.R.drawable.net_unavailable, cn.zenrevik.lib.R.string.net_unavailable, -1,
                cn.zenrevik.lib.R.string.set_net_connection, cn.zenrevik.lib.R.string.net_unavailable_setting);
        // The listener is created in onCreate, so this view must not be built before onCreate has
        // run.
        tipViewOnline.setOnButtonClickListener(tipListener);
        return tipView;
    }

    protected void showState(PageState state) {
        showStateWithData(state, null, null, null);
    }

    protected void showStateWithData(final PageState state, T data, List<T> moreData, String msg) {
        // Returns quietly when the fragment has no activity, the state is null or the fragment is
        // detached, so callers may report results after the page is gone.
        if (getActivity() == null) {
            return;
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        if (state == null || inflater == null) {
            return;
        }

        if (isDetached()) {
            return;
        }

        switch (state) {
            case LOADING:
                View loadingView = createLoadingView(inflater);
                setStateView(loadingView);
                break;
            case SHADE:
                setAboveView(createShadeView(inflater));
                break;
            case EMPTY:
                View emptyView = createEmptyView(inflater);
                setStateView(emptyView);
                // A non-empty message replaces the text of the empty view's message field.
                if (StringUtils.isNotEmpty(msg)) {
                    TextView tv = ((TextView) emptyView.findViewById(R.id.tv_empty_msg));
                    tv.setText(msg);
                }
                break;
            case ERROR:
                setStateView(createErrorView(inflater));
                break;
            case FAILURE:
                setStateView(createFailedView(inflater));
                break;
            case NET_UNAVAILABLE:
                setStateView(createNetUnavailableView(inflater));
                break;
            case SUCCESS:
                // A success with no single item and no list, for example data null and moreData
                // empty, shows the empty view. If createEmptyView returns null, control falls
                // through and the content is built with the null data.
                if ((data == null) && (moreData == null || moreData.size() == 0)) {
                    View noDataView = createEmptyView(inflater);
                    if (noDataView != null) {
                        if (StringUtils.isNotEmpty(msg)) {
                            TextView tv = ((TextView) noDataView.findViewById(R.id.tv_empty_msg));
                            tv.setText(msg);
                        }

                        setStateView(noDataView);
                        break;
                    }
                }

                // The state container is cleared here, and showDataContent clears it again
                // together with the above container when it has a view to show.
                clearStateContainer();
                showDataContent(data, moreData, inflater);
                break;
            default:
                // Any state not listed above is logged and then falls back to the failed view.
                LogMgr.e(logTag, "OnlineFragment [showOnlineView] switch is default");
                setStateView(createFailedView(inflater));
                break;
        }
    }

    protected void showDataContent(T data, List<T> moreData, LayoutInflater inflater) {
        // Content is built only once: later successes show the existing content again and ignore
        // the new data.
        if (hasContent()) {
            showContent();
        } else {
            // The build time in milliseconds is logged; for example, a start of 1000 and an end of
            // 1045 logs a cost of 45.
            long start = System.currentTimeMillis();
            View contentView = createContentView(inflater, data, moreData);
            long end = System.currentTimeMillis();

            LogMgr.e(logTag, "onCreateContentView cost :" + (end - start));
            setContentView(contentView);
        }
    }

    public void clearStateContainer() {
        getStateContainer().removeAllViews();
    }
}
