/*
 * Shows a half-screen PK contribution ranking with two tabs, one for each battling host, and swaps
 * a child fragment for each tab into the tab_content_rl container. onViewCreated binds the views,
 * labels the tabs from room and battle state, then shows the first host's list. A click on either
 * tab label flips the selected states and calls switchTab. Both child lists get the same
 * tabCallback, so picking a user in either list closes this panel through FragmentControl. Each
 * child fragment is created lazily and then kept, so switching back only hides and shows it rather
 * than rebuilding it.
 */
package cn.zenrevik.show.ui.pklive.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;

import java.util.List;

public class PKContributionTabFragment extends HalfScreenBaseFragment implements View.OnClickListener {

    /**
     * Passed as the list type to requestContribution and matched again in the children's
     * onGiftsReceived, so 1 marks the first host's list and 2 the second's. Changing one side
     * without the other would leave results unapplied.
     */
    public static final int TAB_CONTRIBUTION = 1;
    public static final int TAB_STAR = 2;

    private TextView contributionTabView;
    private TextView starTabView;
    private View defaultView;

    private FragmentManager childFragmentManager;
    /**
     * The child now on screen; switchTab compares against it to skip redundant transactions and to
     * know what to hide.
     */
    private Fragment currentFragment;

    private PKMainTabFragment mainTab;
    private PKSecondTabFragment secondTab;

    /**
     * Shared by both tab fragments, which call it before they jump to the selected user's page.
     */
    ContributionCallback tabCallback = new ContributionCallback() {
        @Override
        public void onItemSelected() {
            // 点击列表item 收起排行榜
            FragmentControl.getInstance().closeFragment();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kwjx_pk_liveroom_contribution, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Must be set before switchTab, which builds its transaction from it.
        childFragmentManager = getChildFragmentManager();
        // The null check keeps the instance across a view rebuild, so a second onViewCreated
        // reuses the same tab and its loaded rows.
        if (mainTab == null) {
            mainTab = new PKMainTabFragment();
            mainTab.setContributionCallback(tabCallback);
        }
        switchTab(mainTab);

        StatUtils.onTrack("contribution_rank_click");
    }

    @Override
    protected void onInitContent(Bundle bundle) {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object o, List list) {
        return null;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 2);
    }

    private void initViews(View parent) {
        defaultView = parent.findViewById(R.id.def_view);
        contributionTabView = (TextView) parent.findViewById(R.id.contribution_tab_tv);
        //防止点击穿透上方部分
        parent.findViewById(R.id.tab_content_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        starTabView = (TextView) parent.findViewById(R.id.star_tab_tv);
        // The first tab starts selected to match the mainTab that onViewCreated shows.
        contributionTabView.setSelected(true);
        starTabView.setOnClickListener(this);
        starTabView.setSelected(false);
        contributionTabView.setOnClickListener(this);
        refreshTabTitles();

        // Any touch on the area outside the panel closes it; returning false leaves the event
        // unconsumed.
        defaultView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FragmentControl.getInstance().closeFragment();
                return false;
            }
        });
    }

    /**
     * Does nothing until initViews has bound both tab labels. Each label falls back to a fixed
     * text when no name is found; for example, with no battle info the second label reads 主播二.
     */
    public void refreshTabTitles() {
        if (contributionTabView != null && starTabView != null) {
            // 检查房间信息
            RoomState roomState = Modules.getRoomModule().getRoomState();
            // The default LiveUserInfo is replaced by getSingerInfo() whenever roomState is present,
            // so onLineInfo can still end up null; hence the next check.
            LiveUserInfo onLineInfo = new LiveUserInfo();
            // When roomState is null the fresh LiveUserInfo is kept. When it is present,
            // getConfig() may still return null; then singerName stays null and the label reads
            // 主播一.
            if (roomState != null) {
                onLineInfo = roomState.getConfig();
            }
            String singerName = null;
            if (onLineInfo != null) {
                singerName = onLineInfo.getNickname();
            }
            if (StringUtils.isNotEmpty(singerName)) {
                contributionTabView.setText(singerName);
            } else {
                contributionTabView.setText("主播一");
            }

            // 检查房间PK信息
            BattleInfo battleInfo = Modules.getRoomModule().getBattleInfo();
            LiveUserInfo secondUserInfo = new LiveUserInfo();
            if (battleInfo != null) {
                // The opponent's nickname labels the second tab; enemy may be null, which the next
                // check covers.
                secondUserInfo = battleInfo.enemy;
            }
            String secondSingerName = null;
            if (secondUserInfo != null) {
                secondSingerName = secondUserInfo.getNickname();
            }
            if (StringUtils.isNotEmpty(secondSingerName)) {
                starTabView.setText(secondSingerName);
            } else {
                starTabView.setText("主播二");
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Both branches log a click event and select exactly one label. Each branch builds its tab
        // with the shared callback on first use, then switches to it.
        int id = v.getId();
        if (id == R.id.contribution_tab_tv) {
            StatUtils.onTrack("contribution_rank_click");
            starTabView.setSelected(false);
            contributionTabView.setSelected(true);
            if (mainTab == null) {
                mainTab = new PKMainTabFragment();
                mainTab.setContributionCallback(tabCallback);
            }
            switchTab(mainTab);
        } else if (id == R.id.star_tab_tv) {
            StatUtils.onTrack("contribution_active_click");
            starTabView.setSelected(true);
            contributionTabView.setSelected(false);
            if (secondTab == null) {
                secondTab = new PKSecondTabFragment();
                secondTab.setContributionCallback(tabCallback);
            }
            switchTab(secondTab);
        }
    }

    private void switchTab(Fragment tab) {
        // Tapping the tab already shown is a no-op, so no hide/show pair is committed.
        if (currentFragment != tab) {
            FragmentTransaction trasaction = childFragmentManager.beginTransaction();
            if (currentFragment != null) trasaction.hide(currentFragment);
            // A fragment is added to the container only on first use; after that it is only shown.
            // Its view and rows therefore persist while hidden, and showing it delivers
            // onHiddenChanged(false), which makes the child refresh.
            if (!tab.isAdded()) {
                trasaction.add(R.id.tab_content_rl, tab);
            } else {
                trasaction.show(tab);
            }
            // commitAllowingStateLoss lets the switch go through even after the host's state has
            // been saved, at the cost of that change not being restored.
            trasaction.commitAllowingStateLoss();
            currentFragment = tab;
        }
    }


    /**
     * Implemented by tabCallback and invoked by a child list after an item click passes its
     * checks.
     */
    public interface ContributionCallback {
        void onItemSelected();
    }
}
