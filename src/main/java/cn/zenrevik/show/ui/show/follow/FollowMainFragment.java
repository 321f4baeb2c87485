/*
 * Hosts a three-tab follow screen with one child fragment each for all entries, anchors and
 * customers. The three children are stacked in the same container and switched by showing one and
 * hiding the other two. onCreate stores the child FragmentManager, and onInitContent then builds
 * the content through createContentView: title bar first, then tab views, then the children, with
 * only the all child shown. The title bar's right panel toggles an edit mode that is pushed to
 * whichever child is visible, and any tab click leaves edit mode. Anchor and customer data are
 * requested on the first visit to their tab.
 */
package cn.zenrevik.show.ui.show.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;

import java.util.List;

public class FollowMainFragment extends BaseFragment {

    private LinearLayout mainContainer;

    /**
     * Read only when initFragments creates the all and anchor children, so setPageIndex must run
     * before the content is built to have any effect on them.
     */
    private int pageIndex;
    /**
     * The right-panel listener reads this to pick the toggle direction, and setEditMode keeps it
     * in step with the title bar text.
     */
    private boolean editMode; //是否在编辑状态

    /* 标题 */
    private TextView tipText;
    private TextView countText;
    private View divider;
    private KwTitleBar titleBar;

    /* 子标签页 */
    private View allTab;
    private View anchorTab;
    private View customerTab;
    private TextView allText;
    private TextView anchorText;
    private TextView customerText;

    private FragmentManager fragmentManager;
    /**
     * Each user begins a new transaction and commits it within the same call, so no uncommitted
     * work is carried between calls.
     */
    private FragmentTransaction transaction;

    private FollowAllFragment allFragment;
    private FollowAnchorFragment anchorFragment;
    private FollowCustomerFragment customerFragment;

    /**
     * Set on the first visit to the anchor or customer tab, so that tab's popup and first request
     * run once per instance of this fragment.
     */
    private boolean anchorLoaded;
    private boolean customerLoaded;

    private int selectedIndex =-1;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    private int argument;

    private View rootView=null;

    /**
     * The value is kept in a plain field, not in the fragment's arguments Bundle, so it is not
     * restored when the system recreates the fragment through its no-argument constructor.
     */
    public static FollowMainFragment newInstance(int argument) {
        FollowMainFragment f = new FollowMainFragment();
        f.argument = argument;
        return f;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // Passes null for data and list; createContentView does not read either of them.
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List list) {
        // Inflated with no parent and not attached; the view is returned for the caller to place.
        // initTitleBar and initViews only bind views and listeners, so the child fragments are
        // added last.
        rootView= inflater.inflate(R.layout.layout_my_follow_main, null, false);
        themeEnabled = true;
        initTitleBar();
        initViews();
        initFragments();

        return rootView;
    }
    private void initTitleBar() {
        titleBar = (KwTitleBar) rootView.findViewById(R.id.rl_setting_header);
        titleBar.setMainTitle(R.string.my_foolow_text)
                .setCompleteText(R.string.my_foolow_right_text).setRightPanelClickListener(
                new KwTitleBar.OnRightPanelClickListener() {
                    @Override
                    public void onRightPanelClick() {
                        // Flips the mode. When it is off, this turns it on and shows the complete
                        // text; when it is on, this turns it off.
                        if (!editMode) {
                            setEditMode(true);
                        } else {
                            setEditMode(false);
                        }
                    }
                }).setBackClickListener(new KwTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                FragmentControl.getInstance().closeFragment();
            }
        });

    }
    public void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            editMode = true;
            titleBar.setCompleteText(R.string.my_foolow_right_text_complete);
        } else {
            editMode = false;
            titleBar.setCompleteText(R.string.my_foolow_right_text);
        }
        // Only the visible child receives the new mode, and the hidden ones are not touched. This
        // dereferences all three children, so the method must not run before initFragments.
        // Example: on the anchor tab, tapping the right panel calls
        // anchorFragment.setCheckAll(true).
        if (allFragment.isVisible()) {
            allFragment.setAllChecked(isEditMode);
        } else if (anchorFragment.isVisible()){
            anchorFragment.setCheckAll(isEditMode);
        } else if (customerFragment.isVisible()) {
            customerFragment.setCheckAll(isEditMode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPageStart() {
        LogMgr.e("dhl","--------");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFragments uses this manager, so it has to be set before the content is created.
        fragmentManager =getChildFragmentManager();
    }

    public void initFragments() {
        transaction = fragmentManager.beginTransaction();
        // After recreation the child manager restores earlier children into this container.
        // Removing every child with this container id keeps the new set from being stacked over
        // the restored one, and the null check skips empty slots in the list.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored != null && restored.getId() == R.id.lay_main_fragment) {
                transaction.remove(restored);
            }
        }
        allFragment = FollowAllFragment.newInstance();
        allFragment.setLiveType(pageIndex);
        anchorFragment = FollowAnchorFragment.newInstance();
        anchorFragment.setSourceType(pageIndex);
        customerFragment = FollowCustomerFragment.newInstance();

        transaction.add(R.id.lay_main_fragment, allFragment);
        transaction.add(R.id.lay_main_fragment, anchorFragment);
        transaction.add(R.id.lay_main_fragment, customerFragment);
        transaction.show(allFragment);
        transaction.hide(anchorFragment);
        transaction.hide(customerFragment);
        // Commits even after state has been saved, which avoids IllegalStateException. The commit
        // is asynchronous, and the change is not recorded in saved state if it happens after the
        // save.
        transaction.commitAllowingStateLoss();
    }

    private void initViews() {
        allTab = rootView.findViewById(R.id.follow_all);
        allTab.setSelected(true);
        anchorTab = rootView.findViewById(R.id.follow_anchor);
        customerTab = rootView.findViewById(R.id.follow_customer);
        allText = (TextView) rootView.findViewById(R.id.follow_all_text);
        anchorText = (TextView) rootView.findViewById(R.id.follow_anchor_text);
        customerText = (TextView) rootView.findViewById(R.id.follow_customer_text);
        allTab.setOnClickListener(tabClickListener);
        anchorTab.setOnClickListener(tabClickListener);
        customerTab.setOnClickListener(tabClickListener);
    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A fresh transaction is started on every click. Each branch hides two children and
            // shows the third, and an id that matches no tab commits an empty transaction.
            transaction=fragmentManager.beginTransaction();
            int id = v.getId();
            if (id == R.id.follow_all) {
                    allTab.setSelected(true);
                    anchorTab.setSelected(false);
                    customerTab.setSelected(false);
                    allText.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                    anchorText.setTextColor(ContextCompat.getColor(getActivity(),R.color.live_title_follow_bg));
                    customerText.setTextColor(ContextCompat.getColor(getActivity(),R.color.live_title_follow_bg));
                    transaction.hide(anchorFragment);
                    transaction.hide(customerFragment);
                    transaction.show(allFragment);
                    editMode = false;
                    titleBar.setCompleteText(R.string.my_foolow_right_text);
            } else if (id == R.id.follow_anchor) {
                    allTab.setSelected(false);
                    anchorTab.setSelected(true);
                    customerTab.setSelected(false);
                    allText.setTextColor(ContextCompat.getColor(getActivity(),R.color.live_title_follow_bg));
                    anchorText.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                    customerText.setTextColor(ContextCompat.getColor(getActivity(),R.color.live_title_follow_bg));
                    transaction.show(anchorFragment);
                    transaction.hide(allFragment);
                    transaction.hide(customerFragment);
                    // On the first visit only, this calls showPopup and requestAnchors(1,1). Later
                    // visits just show the existing child again without a new request.
                    if (!anchorLoaded) {
                        anchorLoaded = true;
                        anchorFragment.showPopup();
                        anchorFragment.requestAnchors(1,1);
                    }
            } else if (id == R.id.follow_customer) {
                    allTab.setSelected(false);
                    anchorTab.setSelected(false);
                    customerTab.setSelected(true);
                    allText.setTextColor(ContextCompat.getColor(getActivity(),R.color.live_title_follow_bg));
                    anchorText.setTextColor(ContextCompat.getColor(getActivity(),R.color.live_title_follow_bg));
                    customerText.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                    transaction.hide(anchorFragment);
                    transaction.show(customerFragment);
                    transaction.hide(allFragment);
                    if (!customerLoaded) {
                        customerLoaded = true;
                        customerFragment.showPopup();
                        customerFragment.requestCustomers(1, 2);
                    }
            }
            transaction.commitAllowingStateLoss();
            // Switching tabs ends edit mode and resets the title text; this also happens when the
            // already selected tab is clicked again.
            setEditMode(false);
        }
    };

}
