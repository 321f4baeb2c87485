/*
 * Profile page for one user with four tabs. onCreate records whether a live room is open and
 * subscribes to user-info results. onInitContent builds the name, tab row and page container, then
 * requests the profile for anchorId on a pool thread. Checking a tab calls showPage, which makes a
 * new child fragment through createPage and swaps it into the container. When the matching profile
 * arrives, the listener fills the name and, if the info tab is showing, rebuilds it with the new
 * data; setAnchorId and setInitialTab must be called before the view is built.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response2.RequestThread2;
import cn.zenrevik.show.mod.response2.UserInfoHandler2;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.state.StateViews;

/**
 * 主播（用户）主页：资料、动态、相册、视频四个标签，各由对应的分页展示。进页时加载用户资料交给资料页。
 * isLiveRoom 记录是否从直播间打开，分页里的统计据此区分。
 */
public class KwjxAnchorInfoFragment extends BaseFragment<Object> {
    /**
     * Each tab index equals its radio button's position in the row and its position in TAB_TITLES.
     */
    public static final int TAB_INFO = 0;
    public static final int TAB_COMMUNITY = 1;
    public static final int TAB_PHOTO = 2;
    public static final int TAB_VIDEO = 3;
    private static final String[] TAB_TITLES = {"资料", "动态", "相册", "视频"};

    /**
     * Static, so every instance shares it and the most recently created page decides its value.
     */
    public static boolean isLiveRoom;

    private String anchorId;
    private int initialTab = TAB_INFO;
    private TextView nameText;
    private FrameLayout pageContainer;
    /**
     * Generated once per instance so the child fragment transaction can target the container built
     * in code.
     */
    private final int containerId = View.generateViewId();
    private UserInfo3 userInfo;
    /**
     * -1 means no page has been shown yet; the listener compares it with TAB_INFO to decide
     * whether to rebuild.
     */
    private int currentTab = -1;

    private final ActivityListenerAdapter userInfoListener = new ActivityListenerAdapter() {
        @Override
        public void onUserInfoLoaded(boolean success, UserInfo3 userInfo, String message) {
            // The observer can deliver results for other users, so only a successful result whose
            // id matches anchorId is used.
            if (!success || userInfo == null || anchorId == null || !anchorId.equals(userInfo.getId())) {
                return;
            }
            if (nameText != null) {
                nameText.setText(userInfo.getNickname());
            }
            // Kept so that later switches to the info tab pass the loaded data through createPage.
            KwjxAnchorInfoFragment.this.userInfo = userInfo;
            // 资料页已经显示时，用新资料重建它
            if (currentTab == TAB_INFO) {
                showPage(TAB_INFO);
            }
        }
    };

    public static KwjxAnchorInfoFragment newInstance() {
        return new KwjxAnchorInfoFragment();
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setInitialTab(int tab) {
        // Out-of-range values fall back to the info tab, e.g. 4 or -1 gives TAB_INFO, so
        // getChildAt in createContentView always finds a button.
        this.initialTab = tab >= 0 && tab < TAB_TITLES.length ? tab : TAB_INFO;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLiveRoom = FragmentControl.getInstance().isLiveRoomOpen();
        // Paired with the detach in onDestroy, so the listener is registered exactly as long as
        // the fragment exists.
        ObserverManager.attachObserver(ObserverType.OBSERVER_USERINFO, userInfoListener);
    }

    @Override
    public void onDestroy() {
        ObserverManager.detachObserver(ObserverType.OBSERVER_USERINFO, userInfoListener);
        super.onDestroy();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return StateViews.createTitleBarView(inflater, container, "个人主页");
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView(createContentView(getLayoutInflater(), null, null));
        // Requested after the content exists, so the listener has nameText to fill when the result
        // arrives.
        loadUserInfo();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List<Object> moreData) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        nameText = new TextView(inflater.getContext());
        nameText.setGravity(Gravity.CENTER);
        // 12dp converted to pixels by multiplying by the screen density.
        int padding = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
        nameText.setPadding(padding, padding, padding, padding);
        root.addView(nameText);

        RadioGroup tabs = new RadioGroup(inflater.getContext());
        tabs.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            RadioButton tab = new RadioButton(inflater.getContext());
            tab.setId(View.generateViewId());
            tab.setText(TAB_TITLES[i]);
            // Zero width with weight 1 splits the row evenly among the four tabs.
            tabs.addView(tab, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabs);

        pageContainer = new FrameLayout(inflater.getContext());
        pageContainer.setId(containerId);
        // Zero height with weight 1 gives the container all of the height left below the name and
        // tabs.
        root.addView(pageContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to the button's index in the row, which is the tab
                // number.
                showPage(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // checked through its button: RadioGroup.check would report the change twice (two pages, each loading)
        ((RadioButton) tabs.getChildAt(initialTab)).setChecked(true);
        return root;
    }

    /**
     * Each call makes a new fragment, so switching tabs drops the previous page's state; the info
     * page gets whatever userInfo is loaded so far, possibly null.
     */
    Fragment createPage(int tab) {
        switch (tab) {
            case TAB_COMMUNITY:
                KwjxPageCommunityFragment community = new KwjxPageCommunityFragment();
                community.setHostId(anchorId);
                return community;
            case TAB_PHOTO:
                KwjxPagePhotoFragment photo = new KwjxPagePhotoFragment();
                photo.setHostId(anchorId);
                return photo;
            case TAB_VIDEO:
                KwjxPageVideoFragment video = new KwjxPageVideoFragment();
                video.setUserId(anchorId);
                return video;
            default:
                KwjxPageUserInfoFragment info = new KwjxPageUserInfoFragment();
                info.setUserInfo(userInfo);
                return info;
        }
    }

    private void showPage(int tab) {
        if (!isAdded()) {
            return;
        }
        // Recorded before the transaction so the listener sees the current tab even before the
        // page attaches.
        currentTab = tab;
        Fragment page = createPage(tab);
        // 分页在显示时才加载（动态、视频），如同在 ViewPager 中当前页那样告诉它
        page.setUserVisibleHint(true);
        // replace removes the previous page; allowing state loss lets the listener's rebuild
        // commit even after state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(containerId, page)
                .commitAllowingStateLoss();
    }

    private void loadUserInfo() {
        // Without an id, nothing is requested and the name stays empty.
        if (anchorId == null || anchorId.isEmpty()) {
            return;
        }
        String url = LiveUrls.getUserInfoUrl(Modules.getLiveModule().getUserId(), anchorId);
        // Runs off the main thread; nothing here waits for it.
        KwThreadPool.runThread(new RequestThread2(new UserInfoHandler2(), url));
    }
}
