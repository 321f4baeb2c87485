/*
 * Lists the user's props. onInitContent shows a loading state and loadProps fetches the list on a
 * pool thread. parseProps turns the reply into one label per item, and showProps, posted back to
 * the main thread, shows the failed, empty or list view. A null from parseProps means failure, an
 * empty list means nothing is owned, and the list view is built only when there is something to
 * show.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.state.StateViews;

/**
 * 我的座驾：列出用户拥有的道具（座驾）名称和到期时间；没有或加载失败时显示空页/失败页。
 */
public class MountFragment extends BaseFragment<Object> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by createContentView, so it exists only after showProps has built the list.
     */
    private ArrayAdapter<String> adapter;

    public static MountFragment newInstance() {
        return new MountFragment();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return StateViews.createTitleBarView(inflater, container, "我的座驾");
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setStateView(StateViews.createLoadingView(getLayoutInflater(), getStateContainer(), getContext()));
        loadProps();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List<Object> moreData) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        return listView;
    }

    private void loadProps() {
        String userId = Modules.getLiveModule().getUserId();
        String sessionId = Modules.getLiveModule().getSessionId();
        // The current user id fills both of the first two arguments.
        final String url = LiveUrls.getMyPropsUrl(userId, userId, sessionId);
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                // Both the network call and the parsing run on the worker thread.
                final List<String> props = parseProps(HttpSession.get(url));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showProps(props);
                    }
                });
            }
        });
    }

    /**
     * 服务器返回 {"stat":1,"data":[{"name":..,"endtm":..}]}；出错返回 null。
     */
    static List<String> parseProps(String response) {
        if (response == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(response);
            JSONArray array = root.optJSONArray("data");
            List<String> props = new ArrayList<String>();
            // A reply without a data array counts as an empty list rather than a failure, so it
            // shows the empty page.
            if (array == null) {
                return props;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (item == null) {
                    continue;
                }
                String endTime = item.optString("endtm", "");
                // Each label is the name plus the expiry when one is given, e.g.
                // {"name":"A","endtm":"B"} gives "A  到期：B", and a missing endtm gives just "A".
                props.add(item.optString("name", "") + (endTime.isEmpty() ? "" : "  到期：" + endTime));
            }
            return props;
        } catch (Exception e) {
            return null;
        }
    }

    private void showProps(List<String> props) {
        // The reply can arrive after the fragment has left or its view is gone; in that case
        // nothing is shown.
        if (!isAdded() || getView() == null) {
            return;
        }
        if (props == null) {
            setStateView(StateViews.createFailedView(getLayoutInflater(), getStateContainer()));
        } else if (props.isEmpty()) {
            setStateView(StateViews.createEmptyView(getLayoutInflater(), getStateContainer(), getContext()));
        } else {
            // A new ListView and adapter are made here, so addAll fills only the adapter that was
            // just created.
            setContentView(createContentView(getLayoutInflater(), null, null));
            adapter.addAll(props);
        }
    }
}
