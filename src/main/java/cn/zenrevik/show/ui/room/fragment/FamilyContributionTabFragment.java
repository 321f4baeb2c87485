/*
 * Shows a half-screen panel with four ranking tabs and one child page per tab. The page for a tab
 * is created the first time it is needed and then kept. Switching tabs adds or shows the chosen
 * child in the tab content container and hides the one that was showing, so hidden pages keep
 * their state. The panel closes through FragmentControl in two ways: a touch on the def_view area,
 * or a call to the dismiss callback held by the first tab's page.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;

import java.util.List;

/**
 * @ClassName: FamilyContributionTabFragment
 * @Description: 主播贡献榜
 */
public class FamilyContributionTabFragment extends HalfScreenBaseFragment implements View.OnClickListener {

    /**
     * Given to the fans tab page so that page can close this whole panel through FragmentControl.
     */
    ContributionTabFullFragment.Dismissible tabListener = new ContributionTabFullFragment.Dismissible() {
        @Override
        public void dismiss() {
            FragmentControl.getInstance().closeFragment();
        }
    };


    @Override
    protected void onInitContent(Bundle args) {
        // createContentView ignores its data and moreData arguments, so passing nulls here is
        // harmless.
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List moreData) {
        // With a null root and attachToRoot false the view comes back detached; it is attached
        // through setContentView.
        View contentView = inflater.inflate(R.layout.kwjx_family_liveroom_contribution, null, false);
        return contentView;
    }

    /**
     * Child fragment manager, assigned in onViewCreated; switchFragment uses it, so no switch may
     * happen before that.
     */
    private FragmentManager fragmentManager;
    /**
     * The child page currently shown. switchFragment compares the target against it to skip
     * repeated switches, and hides it when another page takes over.
     */
    private Fragment currentFragment;

    /**
     * Tab pages created lazily on first selection and reused afterwards, so a page that is
     * switched away from is only hidden, not rebuilt.
     */
    private FansTabFullFragment fansTabFragment;
    private FamilyFansRankFragment fansRankFragment;
    private FamilyCurrentSingerRankFragment currentSingerRankFragment;
    private FamilySingerRankFragment singerRankFragment;


    /**
     * Tab labels. onClick keeps exactly one of them selected.
     */
    private TextView contributionTabTv;
    private TextView starTabTv;
    private TextView giftTabTv;
    private TextView weekStarTabTv;


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Labels are bound, and the first one is marked selected, before the first child page is
        // shown.
        initViews(v);
        // Must be assigned before the switchFragment call below.
        fragmentManager = getChildFragmentManager();

        if (fansTabFragment == null) {
            fansTabFragment = new FansTabFullFragment();
            fansTabFragment.setListener(tabListener);
        }
        // Shows the first tab's page. If currentFragment already holds this same instance,
        // switchFragment does nothing.
        switchFragment(fansTabFragment);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Applies status bar style 2 to the main activity each time this page starts.
        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 2);
    }

    private void initViews(View v) {
        contributionTabTv = (TextView) v.findViewById(R.id.contribution_tab_tv);
        starTabTv = (TextView) v.findViewById(R.id.star_tab_tv);
        giftTabTv = (TextView) v.findViewById(R.id.gift_tab_tv);
        weekStarTabTv = (TextView) v.findViewById(R.id.week_star_tab_tv);

        // Labels are set in code, so they replace any text in the layout: this session's fan
        // ranking, super fan ranking, this session's star ranking, super star ranking.
        contributionTabTv.setText("本场粉丝榜");
        starTabTv.setText("超级粉丝榜");
        giftTabTv.setText("本场明星榜");
        weekStarTabTv.setText("超级明星榜");


        // Matches the page that onViewCreated shows first.
        contributionTabTv.setSelected(true);

        starTabTv.setOnClickListener(this);
        contributionTabTv.setOnClickListener(this);
        giftTabTv.setOnClickListener(this);
        weekStarTabTv.setOnClickListener(this);
        v.findViewById(R.id.def_view).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                FragmentControl.getInstance().closeFragment();
                // Returning false leaves the touch unconsumed by this listener. The panel closes
                // on the first touch it receives.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch selects only its own label, creates that tab's page if it is still null, and
        // switches to it. Clicks from any other id fall through and do nothing.
        int i = v.getId();
        if (i == R.id.contribution_tab_tv) {//本场粉丝榜
            starTabTv.setSelected(false);
            contributionTabTv.setSelected(true);
            giftTabTv.setSelected(false);
            weekStarTabTv.setSelected(false);

            if (fansTabFragment == null) {
                fansTabFragment = new FansTabFullFragment();
                // Only the fans tab page receives the dismiss listener.
                fansTabFragment.setListener(tabListener);
            }
            switchFragment(fansTabFragment);
        } else if (i == R.id.star_tab_tv) {//超级粉丝榜
            starTabTv.setSelected(true);
            contributionTabTv.setSelected(false);
            giftTabTv.setSelected(false);
            weekStarTabTv.setSelected(false);
            if (fansRankFragment == null) {
                fansRankFragment = new FamilyFansRankFragment();
            }
            switchFragment(fansRankFragment);
        } else if (i == R.id.gift_tab_tv) {//本场明星榜
            starTabTv.setSelected(false);
            contributionTabTv.setSelected(false);
            giftTabTv.setSelected(true);
            weekStarTabTv.setSelected(false);
            if (currentSingerRankFragment == null) {
                currentSingerRankFragment = new FamilyCurrentSingerRankFragment();
            }
            switchFragment(currentSingerRankFragment);
        } else if (i == R.id.week_star_tab_tv) {//超级明星榜
            starTabTv.setSelected(false);
            contributionTabTv.setSelected(false);
            giftTabTv.setSelected(false);
            weekStarTabTv.setSelected(true);
            if (singerRankFragment == null) {
                singerRankFragment = new FamilySingerRankFragment();
            }
            switchFragment(singerRankFragment);
        }
    }

    /**
     * Does nothing when the target is already current. Otherwise it either adds the target to
     * tab_content_rl or shows it, then hides the previous page, all in one transaction.
     */
    private void switchFragment(Fragment to) {
        if (currentFragment != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();


            // Adding a fragment that is already added throws, so pages seen before are only shown.
            if (!to.isAdded()) {
                transaction.add(R.id.tab_content_rl, to);
            } else {
                transaction.show(to);
            }

            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // Does not throw if called after the state was saved, but then the change can be lost
            // when the activity is restored.
            transaction.commitAllowingStateLoss();
            // Updated right away even though the transaction runs later, so a quick second tap
            // compares against the new target.
            currentFragment = to;
        }
    }
}
