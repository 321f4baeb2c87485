/*
 * Shows the guard list for the host given by setHost, plus a button that calls
 * JumpUtils.jumpToDredgeDefend for that host. retryLoad asks the room module for the list by the
 * host's room id. guardListener receives the reply on the room observer and passes it to
 * showStateWithData. createContentView converts the ProgramSchedule entries into ShowInfo rows
 * through showGuards and toGuardList. The list comes from a single request, so pull-to-refresh is
 * disabled and showGuards replaces the items rather than appending. guardListener also handles
 * follow and unfollow results for a row.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.ProgramSchedule;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.OnlineFragment;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.state.PageState;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerBaseAdapter;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerCommonAdapter;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class PageGuardFragment extends OnlineFragment<ProgramSchedule> {
    private PullToRefreshBothEndRecyclerView recyclerView;
    private KWRecyclerBaseAdapter adapter;

    private View rootView = null;
    /**
     * Has to be set before the view is built: retryLoad and initView read it, and initView reads
     * host.getId() with no null check.
     */
    private UserInfo3 host;
    private TextView playButton;
    private boolean mine = false;

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public UserInfo3 getHostInfo() {
        return host;
    }

    public void setHost(UserInfo3 host) {
        this.host = host;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ProgramSchedule data, List<ProgramSchedule> list) {
        rootView = inflater.inflate(R.layout.kwjx_page_guard, null, false);

        themeEnabled = true;
        initView();
        contentView = rootView;
        showGuards(list);
        return rootView;
    }

    @Override
    public void retryLoad() {
        // A missing host or an empty room id can't form a request, so FAILURE is shown without
        // checking the network.
        if (host == null || !StringUtils.isNotEmpty(host.getRid())) {
            showState(PageState.FAILURE);
            return;
        }
        if (!NetworkStateUtil.isConnected()) {
            showState(PageState.NET_UNAVAILABLE);
            return;
        }
        // Unlike the fans page, every retry shows the loading state, because the list is always
        // fetched whole.
        showState(PageState.LOADING);
        Modules.getRoomModule().requestGuardList(host.getRid());
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onDestroy() {
        ObserverManager.detach(ObserverType.OBSERVER_ROOM, guardListener);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Attached here and detached in onDestroy, so list results and follow results reach
        // guardListener for the whole life of the fragment.
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, guardListener);
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        playButton = (TextView) rootView.findViewById(R.id.tv_paly);

        rootView.findViewById(R.id.tv_paly).setOnClickListener(clickListener);

        recyclerView = (PullToRefreshBothEndRecyclerView) rootView.findViewById(R.id.content_list);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(listLayoutManager);

        adapter = new KWRecyclerCommonAdapter(40, getActivity());
        // Starts empty; rows are filled later by showGuards.
        adapter.items.clear();
        recyclerView.setAdapter(adapter);
        // The whole list comes in one request, so there is nothing to page or refresh.
        disablePullToRefresh(recyclerView);
        // the host cannot guard themselves, so the button is hidden on one's own page
        if (StringUtils.isNotEmpty(Modules.getLiveModule().getEmojiModule()) && StringUtils.isNotEmpty(host.getId())
                && StringUtils.equalsIgnoreCase(Modules.getLiveModule().getEmojiModule(), host.getId())) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        String title = mine ? "我的守护" : "TA的守护";
        View view = StateViews.createTitleBarView(inflater, container, title);
        return view;
    }

    /**
     * Builds a new list with one ShowInfo per entry and returns an empty list for null or empty
     * input. The picture goes to both cover and name, the entry name to subtitle, host name to
     * tag, host room id to room id, and the entry id to date.
     */
    public ArrayList<ShowInfo> toGuardList(List<ProgramSchedule> guards) {
        ArrayList<ShowInfo> infos = new ArrayList<ShowInfo>();
        if (guards != null && guards.size() > 0) {
            for (int i = 0; i < guards.size(); i++) {
                ShowInfo si = new ShowInfo();
                si.setCover(guards.get(i).getPic());
                si.setName(guards.get(i).getPic());
                si.setSubtitle(guards.get(i).getName());
                si.setTag(guards.get(i).getHostName());
                si.setRoomId(guards.get(i).getHostRid());
                si.setDate(guards.get(i).getId());
                infos.add(si);
            }
        }
        return infos;
    }

    private boolean checkLogin() {
        // When getRankModule() is false, AlertDialogs.closeRoomAlert() is called and the caller
        // drops the click.
        if (!Modules.getLiveModule().getRankModule()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    public void showGuards(List<ProgramSchedule> list) {
        // Null or empty input keeps the current rows; otherwise the rows are replaced, never
        // appended.
        if (adapter != null && list != null && list.size() >= 1) {
            adapter.items.clear();
            adapter.items.addAll(toGuardList(list));
            adapter.notifyDataSetChanged();
            Modules.getLiveModule().getRedPacketModule();
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.lay_header) {
                FragmentControl.getInstance().closeFragment();

            } else if (id == R.id.tv_paly) {
                // checkLogin runs before the host check, so its alert appears even when host is
                // null.
                if (!checkLogin()) {
                    return;
                }

                if (host == null) {
                    return;
                }

                // The jump runs first, and the toast below follows it when the current id matches
                // the host id ignoring case.
                JumpUtils.jumpToDredgeDefend(host);

                if (StringUtils.isNotEmpty(Modules.getLiveModule().getEmojiModule()) && StringUtils.isNotEmpty(host.getId())
                        && StringUtils.equalsIgnoreCase(Modules.getLiveModule().getEmojiModule(), host.getId())) {
                    ToastUtil2.showToast("自己是没办法给自己守护的");
                }
            }
        }
    };

    ImageListenerAdapter guardListener = new ImageListenerAdapter() {
        @Override
        public void onRoomStatusChanged(RoomEnums.ResultCode resultCode, String msg, int status, int oper,int pos,String houseUid) {
            if (resultCode == RoomEnums.ResultCode.SUCCESS) {
                // On success only pos 5 updates a row: the row at index oper gets setUrl("2"), the
                // list is redrawn, and status 1 or 2 picks the toast. Any other result code toasts
                // a failure.
                if (pos == 5) {
                    ((ShowInfo) adapter.items.get(oper)).setUrl("2");
                    adapter.notifyDataSetChanged();

                    if (status == 1) {
                        ToastUtil2.showToast("关注成功!");
                    } else if (status == 2) {
                        ToastUtil2.showToast("取消关注成功!");
                    }
                }
            } else {
                ToastUtil2.showToast("操作失败，请重试");
            }
        }

        @Override
        public void onRoomRoomsLoaded(RoomEnums.ResultCode resultCode, ArrayList<ProgramSchedule> guards) {
            // A non-empty list goes to SUCCESS as raw ProgramSchedule entries, the type
            // createContentView takes and converts. An empty list shows the tip picked by mine,
            // and any non-success code shows FAILURE.
            if (resultCode == RoomEnums.ResultCode.SUCCESS) {
                boolean hasData = (guards != null && guards.size() > 0);
                if (hasData) {
                    showStateWithData(PageState.SUCCESS, null, guards, null);
                } else {
                    int tipRes = mine ? R.string.kwjx_my_guard_none_tip : R.string.kwjx_myfans_list_guard_none_tip;
                    showStateWithData(PageState.EMPTY, null, null, getActivity().getResources().getString(tipRes));
                }
            } else {
                showState(PageState.FAILURE);
            }
        }
    };

    @Override
    protected OnlineExtra getOnlineExtra() {
        return null;
    }

}
