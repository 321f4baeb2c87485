/*
 * Shows one ranking tab of the week panel: a three-place podium for the first users and a list for
 * the rest. The parent sets tabIndex before the view is built. createContentView then binds the
 * views, picks the podium background for that index and asks the account module for the week rank.
 * Results arrive through the OBSERVER_RANK observer, which ignores other tab indexes, copies the
 * users into topUsers, fills the podium from the first three and hands the users from the fourth
 * onward to FriendsWeekAdapter. Podium avatars and counts open that user's profile, and the error
 * view's refresh button repeats the request.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ChatListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;
import cn.zenrevik.show.ui.room.adapter.FriendsWeekAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class KwjxFriendsThisWeekSonFragment extends HalfScreenBaseFragment {

    private PullToRefreshListView listView = null;
    private View errorView = null;
    private View rootView = null;
    private FriendsWeekAdapter rankAdapter = null;
    private final int pageSize = 2;
    private View noDataView;
    private View podiumView;

    private SimpleDraweeView avatarOne, avatarTwo, avatarThree;
    private TextView nameOne, nameTwo, nameThree;
    private ImageView levelOne, levelTwo, levelThree;
    private TextView countOne, countTwo, countThree;
    /**
     * Holds the last non-empty successful result. Positions 0 to 2 feed the podium and the podium
     * click handlers.
     */
    private ArrayList<RankUser> topUsers = new ArrayList<RankUser>();
    /**
     * Compared with each observer event's tab index, so it must match the index this page was
     * created for.
     */
    private int tabIndex = 0;

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attach in onCreate; without it, destroyed pages would keep receiving rank
        // events.
        ObserverManager.detach(ObserverType.OBSERVER_RANK, rankObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObserverManager.attach(ObserverType.OBSERVER_RANK, rankObserver);
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        this.setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, Object obj,
                                     List buttonList) {
        // Inflated without a parent; the root's layout params come from setContentView.
        rootView = layoutInflater.inflate(R.layout.kwjx_friends_this_week_son, null, false);
        // Views must be bound before updatePodiumBackground uses podiumView and before rank
        // results reach bindTopUsers.
        this.bindViews();
        updatePodiumBackground();
        // Sent as soon as the view is built. Because the parent keeps every page alive, each tab
        // requests its ranking at creation.
        requestRank();
        return rootView;
    }

    // 查找视图、绑定点击事件并设置列表adapter
    public void bindViews() {
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.content_list);
        errorView = rootView.findViewById(R.id.online_error_content);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        podiumView = rootView.findViewById(R.id.ll_week_podium);
        avatarOne = (SimpleDraweeView) rootView.findViewById(R.id.user_icon_one);
        avatarTwo = (SimpleDraweeView) rootView.findViewById(R.id.user_icon_two);
        avatarThree = (SimpleDraweeView) rootView.findViewById(R.id.user_icon_three);
        nameOne = (TextView) rootView.findViewById(R.id.tv_user_name_one);
        nameTwo = (TextView) rootView.findViewById(R.id.tv_user_name_two);
        nameThree = (TextView) rootView.findViewById(R.id.tv_user_name_three);
        levelOne = (ImageView) rootView.findViewById(R.id.iv_user_richlvl_one);
        levelTwo = (ImageView) rootView.findViewById(R.id.iv_user_richlvl_two);
        levelThree = (ImageView) rootView.findViewById(R.id.iv_user_richlvl_three);
        countOne = (TextView) rootView.findViewById(R.id.iv_user_cnt_one);
        countTwo = (TextView) rootView.findViewById(R.id.iv_user_cnt_two);
        countThree = (TextView) rootView.findViewById(R.id.iv_user_cnt_three);

        rootView.findViewById(R.id.online_error_refresh).setOnClickListener(
                clickListener);
        // The counts and avatars share one listener, which tells them apart by view id.
        rootView.findViewById(R.id.iv_user_cnt_one).setOnClickListener(
                clickListener);
        rootView.findViewById(R.id.iv_user_cnt_two).setOnClickListener(
                clickListener);
        rootView.findViewById(R.id.iv_user_cnt_three).setOnClickListener(
                clickListener);
        rootView.findViewById(R.id.user_icon_one).setOnClickListener(
                clickListener);
        rootView.findViewById(R.id.user_icon_two).setOnClickListener(
                clickListener);
        rootView.findViewById(R.id.user_icon_three).setOnClickListener(
                clickListener);
        // The adapter starts with a null list; rows arrive later through setRankList in the
        // observer.
        rankAdapter = new FriendsWeekAdapter(null, getActivity(), tabIndex);
        listView.setAdapter(rankAdapter);

    }

    public void updatePodiumBackground() {
        // Only indexes 0 and 1 set a background; any other index keeps the layout's default.
        if (tabIndex == 0){
            podiumView.setBackgroundResource(R.drawable.kwjx_friends_this_week_podium_blue);
        } else if (tabIndex == 1){
            podiumView.setBackgroundResource(R.drawable.kwjx_friends_this_week_podium_red);
        }
    }

    private void requestRank() {
        Modules.getAccountModule().requestWeekRank(tabIndex, pageSize);
    }

    /**
     * Fills at most three podium slots. For example, 5 users fill all three; 2 users fill slots
     * one and two and leave the third as it was.
     */
    public void bindTopUsers() {
        if (topUsers != null && topUsers.size() > 0) {
            int count = topUsers.size();
            if (count > 3) {
                count = 3;
            } else {
                count = topUsers.size();
            }
            SimpleDraweeView icon = null;
            ImageView level = null;
            TextView name = null;
            TextView money = null;
            for (int i = 0; i < count; i++) {
                RankUser user = topUsers.get(i);
                // A null user leaves its slot unchanged.
                if (user == null) {
                    continue;
                }
                if (i == 0) {
                    icon = avatarOne;
                    level = levelOne;
                    name = nameOne;
                    money = countOne;
                } else if (i == 1) {
                    icon = avatarTwo;
                    level = levelTwo;
                    name = nameTwo;
                    money = countTwo;
                } else if (i == 2) {
                    icon = avatarThree;
                    level = levelThree;
                    name = nameThree;
                    money = countThree;
                }

                ImageLoader2.loadImage(icon, user.getPic());
                int avatarRes = 0;
                // The rich level takes priority over the singer level. Only the rich branch resets
                // the badge size to WRAP_CONTENT.
                if (user.getRichLevel() > 0) {
                    avatarRes = KwLevelUtils.getInstance().getRichLevelImageResId(
                            String.valueOf(user.getRichLevel()), R.drawable.class);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) level
                            .getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    level.setLayoutParams(lp);
                } else if (user.getSingerLevel() > 0) {
                    avatarRes = KwLevelUtils.getInstance().getSingerLevelImageResId(
                            String.valueOf(user.getSingerLevel()), R.drawable.class);
                }
                // A result of 0 means no badge was found. The badge's visibility is then left
                // untouched.
                if (avatarRes > 0) {
                    Drawable draw = getContext().getResources().getDrawable(avatarRes);
                    if (draw != null) {
                        level.setImageDrawable(draw);
                        level.setVisibility(View.VISIBLE);
                    }
                }

                // An empty display name keeps whatever text the slot already shows.
                if (StringUtils.isNotEmpty(user.getDisplayName())) {
                    name.setText(user.getDisplayName());
                }
                if (StringUtils.isNotEmpty(user.getScore())) {
                    String suffix = "";
                    if (tabIndex == 0) {
                        suffix = "贡献值";
                    } else if (tabIndex == 1) {
                        suffix = "魅力值";
                    }
                    // Example: score "123456" on tab 0 becomes "12.35万贡献值".
                    money.setText(formatCount(user.getScore()) + suffix);
                }
            }
        }
    }

    public void dismissLoading() {
        JumpUtils.jumpToLive(false);
    }

    void switchState(ViewState state) {
        switch (state) {
            case ERROR:
                noDataView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            case SUCCESS:
                errorView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            case NODATA:
                errorView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * @return 如果是数字且长度大于4位则转化为单位" 万"返回，否则返回原count.
     */
    public static String formatCount(final String count) {

        // Only numeric strings longer than 4 characters are shortened. "9999" is returned
        // unchanged, while "123456" becomes 12.3456 and then "12.35万".
        if (StringUtils.isNumeric(count) && count.length() > 4) {
            // Dividing by 10000 always gives an exact decimal, so divide needs no rounding mode.
            // Rounding to two places happens in the format step.
            BigDecimal bigNum = new BigDecimal(count).divide(new BigDecimal("10000"));
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(bigNum) + "万";
        }
        return count;
    }

    // 跳用户详情
    public void openUserProfile(RankUser user) {
        // Users without a positive uid do nothing when tapped.
        if (user != null && user.getUid() > 0) {
            LiveUserInfo userInfo = new LiveUserInfo();
            userInfo.setId(String.valueOf(user.getUid()));
            // The week panel is closed through FragmentControl, keyed by its class name, before
            // the profile page opens.
            FragmentControl.getInstance().closeFragmentUp(KwjxFriendsThisWeekFragment.class.getName());
            JumpUtils.jumpToPersonalPage(userInfo);
        }
    }

    // 监听点击事件
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.online_error_refresh) {
                // Only the request is repeated; the visible state changes when the next result
                // arrives.
                requestRank();
            } else if (viewId == R.id.iv_user_cnt_one || viewId == R.id.user_icon_one) {
                // Each size check makes sure the slot's user exists before it is read by index.
                if (topUsers != null && topUsers.size() > 0) {
                    openUserProfile(topUsers.get(0));
                }
            } else if (viewId == R.id.iv_user_cnt_two || viewId == R.id.user_icon_two) {
                if (topUsers != null && topUsers.size() > 1) {
                    openUserProfile(topUsers.get(1));
                }
            } else if (viewId == R.id.iv_user_cnt_three || viewId == R.id.user_icon_three) {
                if (topUsers != null && topUsers.size() > 2) {
                    openUserProfile(topUsers.get(2));
                }
            }
        }
    };

    // 观察者
    ChatListenerAdapter rankObserver = new ChatListenerAdapter() {
        @Override
        public void onPageLoadedWithTime(boolean isSuccess, ArrayList<RankUser> rankInfos, int tabInt, long targetTime) {
            // Every page receives every rank event, so results for another tab are dropped here.
            if (tabInt != tabIndex) {
                return;
            }
            if (isSuccess) {
                if (rankInfos != null && rankInfos.size() > 0) {
                    // 用新数据替换列表
                    if (topUsers != null && topUsers.size() > 0) {
                        topUsers.clear();
                    }
                    topUsers.addAll(rankInfos);
                    bindTopUsers();
                    // The list is only refreshed when there are more than three users; with three
                    // or fewer it keeps its earlier rows.
                    if (topUsers.size() > 3) {
                        ArrayList<RankUser> rankList = new ArrayList<>();
                        for (int i = 3; i < topUsers.size(); i++) {
                            rankList.add(topUsers.get(i));
                        }
                        rankAdapter.setRankList(rankList);
                        rankAdapter.notifyDataSetChanged();
                    }
                } else {
                    // 无数据
                    ToastUtil2.showToast("暂无数据");
                }
            } else {
                ToastUtil2.showToast("请求失败");
            }
        }
    };


    /** 可以设置三种样式 */
    enum ViewState {
        ERROR, SUCCESS, NODATA
    };

}
