/*
 * Builds the same three-tab follow screen of all, anchor and customer children, here under a title
 * bar that createTitleView makes through StateViews. Only a right-panel listener is attached to
 * that title bar, with no back handler. Title and subtitle strings reach the children only when
 * they are created. The subtitle becomes each child's source tag, and the title becomes the all
 * child's source and the room id of the anchor and customer children. Inactive tab text takes its
 * color from ThemeManager, while the active tab uses C5 from resources.
 */
package cn.zenrevik.show.ui.show.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;

import com.brirovio.skin.loader.ThemeManager;

import java.util.List;

public class FollowMainLiveFragment extends BaseFragment {
    private LinearLayout mainContainer;

    /**
     * Passed to the all and anchor children in initFragments only, so set it before the content is
     * built.
     */
    private int pageIndex;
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
    private FragmentTransaction transaction;

    private FollowAllFragment allFragment;
    private FollowAnchorFragment anchorFragment;
    private FollowCustomerFragment customerFragment;


    /**
     * Set on the first visit to each tab, so showPopup and the first request run once per instance
     * of this fragment.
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


    /**
     * Empty by default, so children get an empty string unless a setter supplied another value.
     * Like pageIndex, these are read only when the children are created.
     */
    private String subtitle = "";
    private String title = "";
    private int argument;

    private View rootView =null;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The value sits in a plain field rather than the arguments Bundle, so a system-recreated
     * instance starts with 0.
     */
    public static FollowMainLiveFragment newInstance(int argument) {
        FollowMainLiveFragment f = new FollowMainLiveFragment();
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
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List list) {
        // Inflated with no parent; the children are added only after initViews has bound the tab
        // views.
        rootView= inflater.inflate(R.layout.layout_my_follow_main, null, false);
        themeEnabled = true;
        initViews();
        initFragments();
        // Besides being returned, the view is also stored in the inherited contentView field.
        contentView = rootView;
        return rootView;
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        // The header's title text comes from a string resource, and the KwTitleBar inside it is
        // found by ktb_header. setEditMode relies on titleBar being set here.
        View head = StateViews.createTitleBarView(inflater, container, getContext().getString(R.string.my_foolow_text));
        titleBar = (KwTitleBar) head.findViewById(R.id.ktb_header);
        titleBar.setCompleteText(R.string.my_foolow_right_text).setRightPanelClickListener(
                new KwTitleBar.OnRightPanelClickListener() {
                    @Override
                    public void onRightPanelClick() {
                        // Toggles the mode. Off turns on and shows the complete text; on turns
                        // off.
                        if (!editMode) {
                            setEditMode(true);
                        } else {
                            setEditMode(false);
                        }
                    }
                });
        return head;
    }

    /**
     * Needs titleBar from createTitleView and all three children from initFragments, because it
     * dereferences each of them.
     */
    public void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            editMode = true;
            titleBar.setCompleteText(R.string.my_foolow_right_text_complete);
        } else {
            editMode = false;
            titleBar.setCompleteText(R.string.my_foolow_right_text);
        }
        // Only the visible child receives the new mode, and hidden children keep whatever state
        // they had. Example: on the customer tab, entering edit mode calls
        // customerFragment.setCheckAll(true).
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
        super.onPageStart();
        LogMgr.e("dhl","--------");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFragments uses this manager, so it must be set before the content is created.
        fragmentManager =getChildFragmentManager();
    }

    public void initFragments() {
        transaction = fragmentManager.beginTransaction();
        // Removes earlier children of the three follow types, such as ones restored after
        // recreation, in whatever container they sit. Other child fragment types are left in
        // place.
        for (Fragment old : fragmentManager.getFragments()) {
            if (old instanceof FollowAllFragment || old instanceof FollowAnchorFragment
                    || old instanceof FollowCustomerFragment) {
                transaction.remove(old);
            }
        }
        allFragment = FollowAllFragment.newInstance();
        allFragment.setLiveType(pageIndex);
        // Subtitle and title are copied at creation time; calling setSubtitle or setTitle
        // afterwards does not update these children.
        allFragment.setSourceTag(getSubtitle());
        allFragment.setSourceFrom(getTitle());
        anchorFragment = FollowAnchorFragment.newInstance();
        anchorFragment.setSourceType(pageIndex);
        anchorFragment.setSourceTag(getSubtitle());
        anchorFragment.setRoomId(getTitle());
        customerFragment = FollowCustomerFragment.newInstance();
        customerFragment.setSourceTag(getSubtitle());
        customerFragment.setRoomId(getTitle());

        transaction.add(R.id.lay_main_fragment, allFragment);
        transaction.add(R.id.lay_main_fragment, anchorFragment);
        transaction.add(R.id.lay_main_fragment, customerFragment);
        transaction.show(allFragment);
        transaction.hide(anchorFragment);
        transaction.hide(customerFragment);
        // Commits even after state is saved, so no IllegalStateException is thrown. The change
        // runs asynchronously and is not kept in already-saved state.
        transaction.commitAllowingStateLoss();
    }

    private void initViews() {
        allTab = rootView.findViewById(R.id.follow_all);
        allTab.setSelected(true);
        anchorTab = rootView.findViewById(R.id.follow_anchor);
        customerTab = rootView.findViewById(R.id.follow_customer);
        allText = (TextView) rootView.findViewById(R.id.follow_all_text);
        // Colored as active from the start, so the text matches the all tab being selected and
        // shown.
        allText.setTextColor(ContextCompat.getColor(getActivity(),R.color.kwjx_theme_color_C5));
        anchorText = (TextView) rootView.findViewById(R.id.follow_anchor_text);
        customerText = (TextView) rootView.findViewById(R.id.follow_customer_text);
        allTab.setOnClickListener(tabClickListener);
        anchorTab.setOnClickListener(tabClickListener);
        customerTab.setOnClickListener(tabClickListener);
    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts a new transaction for every click; an id that matches no tab commits nothing.
            transaction=fragmentManager.beginTransaction();
            int id = v.getId();
            if (id == R.id.follow_all) {
                    allTab.setSelected(true);
                    anchorTab.setSelected(false);
                    customerTab.setSelected(false);
                    allText.setTextColor(ContextCompat.getColor(getActivity(),R.color.kwjx_theme_color_C5));
                    // Inactive labels follow the current theme through ThemeManager, while the
                    // active label reads C5 directly from resources.
                    anchorText.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C2));
                    customerText.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C2));
                    transaction.hide(anchorFragment);
                    transaction.hide(customerFragment);
                    transaction.show(allFragment);
                    editMode = false;
                    titleBar.setCompleteText(R.string.my_foolow_right_text);
            } else if (id == R.id.follow_anchor) {
                    allTab.setSelected(false);
                    anchorTab.setSelected(true);
                    customerTab.setSelected(false);
                    allText.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C2));
                    anchorText.setTextColor(ContextCompat.getColor(getActivity(),R.color.kwjx_theme_color_C5));
                    customerText.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C2));
                    transaction.show(anchorFragment);
                    transaction.hide(allFragment);
                    transaction.hide(customerFragment);
                    // Runs only on the first anchor-tab visit: it calls showPopup and then
                    // requestAnchors(1,1).
                    if (!anchorLoaded) {
                        anchorLoaded = true;
                        anchorFragment.showPopup();
                        anchorFragment.requestAnchors(1,1);
                    }
            } else if (id == R.id.follow_customer) {
                    allTab.setSelected(false);
                    anchorTab.setSelected(false);
                    customerTab.setSelected(true);
                    allText.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C2));
                    anchorText.setTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_C2));
                    customerText.setTextColor(ContextCompat.getColor(getActivity(),R.color.kwjx_theme_color_C5));
                    transaction.hide(anchorFragment);
                    transaction.show(customerFragment);
                    transaction.hide(allFragment);
                    // The same one-time step for the customer tab, calling requestCustomers(1, 2).
                    if (!customerLoaded) {
                        customerLoaded = true;
                        customerFragment.showPopup();
                        customerFragment.requestCustomers(1, 2);
                    }
            }
            transaction.commitAllowingStateLoss();
            // Any tab click, including one on the tab already selected, ends edit mode and resets
            // the title text.
            setEditMode(false);
        }
    };

}
