/*
 * Switches a child container between four lazily created ranking fragments using four tab views.
 * Each click logs a tracking event, marks only its own tab as selected, creates the target
 * fragment the first time and passes it to switchTo. switchTo adds a fragment on first use and
 * afterwards only shows or hides fragments, so every tab keeps its state while the others are
 * visible. The tab backed by fansTab is shown and tracked as soon as the view is created.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.StatUtils;

/**
 * 贡献榜
 */
public class ContributionTabFragment extends Fragment implements View.OnClickListener {
    /**
     * googleTab binds contribution_tab_tv, flashHotTab binds star_tab_tv, giftTab binds
     * gift_tab_tv and flowerTab binds week_star_tab_tv. After any click, exactly one of the four
     * is selected.
     */
    private View googleTab;
    private View giftTab;
    private View flashHotTab;
    private View flowerTab;

    private FragmentManager childManager;
    /**
     * The fragment currently visible in tab_content_rl. It is null until the first switchTo call.
     */
    private Fragment currentFragment;
    /**
     * Created only on first use and then kept, so returning to a tab reuses the same instance.
     */
    private FansTabFragment fansTab;

    private WeekStarFragment weekStarFragment;
    private RoomGiftDetailsFragment giftDetailsFragment;
    private ActiveRankFragment activeRankFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.liveroom_contribution, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // This must be assigned before switchTo, because switchTo opens its transactions on
        // childManager.
        childManager = getChildFragmentManager();
        // Reuses an existing instance if the field survived a view recreation.
        if(fansTab == null){
            fansTab = new FansTabFragment();
        }
        switchTo(fansTab);
        StatUtils.onTrack("contribution_rank_click");
    }

    private void bindViews(View view) {
        googleTab = view.findViewById(R.id.contribution_tab_tv);
        flashHotTab = view.findViewById(R.id.star_tab_tv);
        giftTab = view.findViewById(R.id.gift_tab_tv);
        flowerTab = view.findViewById(R.id.week_star_tab_tv);

        googleTab.setSelected(true);
        flashHotTab.setOnClickListener(this);
        googleTab.setOnClickListener(this);
        giftTab.setOnClickListener(this);
        flowerTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The four branches differ only in the event name, the tab that is selected and the
        // fragment they create on first use.
        if(id == R.id.contribution_tab_tv){
            StatUtils.onTrack("contribution_rank_click");
            flashHotTab.setSelected(false);
            googleTab.setSelected(true);
            giftTab.setSelected(false);
            flowerTab.setSelected(false);
            if(fansTab == null){
                fansTab = new FansTabFragment();
            }
            switchTo(fansTab);
        }else if(id == R.id.star_tab_tv){
            StatUtils.onTrack("contribution_active_click");
            flashHotTab.setSelected(true);
            googleTab.setSelected(false);
            giftTab.setSelected(false);
            flowerTab.setSelected(false);
            if(activeRankFragment == null){
                activeRankFragment = new ActiveRankFragment();
            }
            switchTo(activeRankFragment);
        }else if(id == R.id.gift_tab_tv){
            StatUtils.onTrack("contribution_gift_click");
            flashHotTab.setSelected(false);
            googleTab.setSelected(false);
            giftTab.setSelected(true);
            flowerTab.setSelected(false);
            if(giftDetailsFragment == null){
                giftDetailsFragment = new RoomGiftDetailsFragment();
            }
            switchTo(giftDetailsFragment);
        }else if(id == R.id.week_star_tab_tv){
            StatUtils.onTrack("contribution_weekstar_click");
            flashHotTab.setSelected(false);
            googleTab.setSelected(false);
            giftTab.setSelected(false);
            flowerTab.setSelected(true);
            if(weekStarFragment == null){
                weekStarFragment = new WeekStarFragment();
            }
            switchTo(weekStarFragment);
        }
    }

    private void switchTo(Fragment target){
        // Clicking the tab that is already showing does nothing, so no empty transaction is
        // committed.
        if(currentFragment != target) {
            FragmentTransaction transaction = childManager.beginTransaction();
            // Fragments are added to the container once and afterwards only shown. The previous
            // fragment is hidden rather than removed, so it keeps its views and data.
            if(!target.isAdded()){
                transaction.add(R.id.tab_content_rl,target);
            }else{
                transaction.show(target);
            }
            if(currentFragment != null){
                transaction.hide(currentFragment);
            }
            // Commits even when the fragment's state has already been saved, accepting that this
            // switch may not be restored later.
            transaction.commitAllowingStateLoss();
            currentFragment = target;
        }
    }

}
