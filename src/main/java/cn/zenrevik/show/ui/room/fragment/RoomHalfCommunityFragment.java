/*
 * Hosts a draggable half-screen panel in the live room whose frag_one container shows either a
 * community list page or a community detail page as a child fragment. Room-observer callbacks
 * drive it: onTabSelected stores the page type and posts halfScreenListener, which expands the
 * panel and calls refreshUI. onBadgeChanged switches straight to the detail page, and the
 * observer's onDestroy returns to the list unless the soft keyboard is open. refreshUI swaps the
 * container content according to showType and destroys the page being left. The window's soft
 * input mode is saved in onAttach and restored in onDestroy, and hideDrag collapses the panel,
 * releases both pages and closes this fragment when it is on top.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.audiolive.widget.DragLayout;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;
import cn.zenrevik.show.ui.main.community.ShowHalfCommunityDetailFragment;
import cn.zenrevik.show.ui.user.myinfo.KwjxPageCommunityFragment;
import cn.zenrevik.show.ui.utils.UiUtils;

import java.util.List;

/**
* 直播间半屏圈子详情、圈子列表或直播间其他页面fragment
*/
public class RoomHalfCommunityFragment extends HalfScreenBaseFragment implements View.OnClickListener {
    private DragLayout dragLayout;//拖拽布局
    private FrameLayout fragmentContainer;

    /**
     * Can be set before the view is built; initViews fills it from the current room's config only
     * when it is empty.
     */
    public String singerId;//主播id
    /**
     * Child fragment manager used for the replace transactions; releaseFragments nulls it and
     * refreshUI fetches it again when needed.
     */
    private FragmentManager fragmentManager;
    private Context context;

    // KwjxPageCommunityFragment是展示圈子列表的Fragment
    private KwjxPageCommunityFragment communityFragment;
    // ShowHalfCommunityDetailFragment是展示圈子详情的Fragment
    private ShowHalfCommunityDetailFragment detailFragment;
    private int showType = -1;//-1代表默认值，1代表列表页，2代表详情页，3代表除了圈子列表和圈子详情之外的其他页面初始化显示

    //进入时保存Activity原来的softInputMode，销毁时还原
    private int savedSoftInputMode;
    private static final String TAG11 = "RoomFloatBallController";

    /**
     * Copied to the drag layout once, in initViews, so it must be set before the view is created;
     * onDestroy sets the drag layout's flag back to false.
     */
    public boolean isHalfCommunity;// 同步给拖拽布局的半屏圈子标识

    /**
     * Values stored in showType. refreshUI acts only on PAGE_LIST and PAGE_DETAIL, so PAGE_OTHER
     * and the default -1 only make the container visible.
     */
    public interface ShowType {
        /*展示圈子列表*/
        int PAGE_LIST = 1;
        /*展示圈子详情*/
        int PAGE_DETAIL = 2;
        /*默认页*/
        int PAGE_OTHER = 3;
    }

    /**
     * Any drag start on the panel goes through hideDrag, which hides an open keyboard first and
     * otherwise closes the panel.
     */
    private DragLayout.HideDragListener hideDragListener = new DragLayout.HideDragListener() {
        @Override
        public void onDragStart() {
            LogMgr.i(TAG11, "手指按下回调!!!");
            hideDrag();
        }

        @Override
        public void onExpand() {
        }

    };

    /**
     * 延后处理显示半屏圈子的通知
     */
    private ObserverManager.Callback2 halfScreenListener = new ObserverManager.Callback2() {
        @Override
        public void call() {
            showContent();
        }
    };

    /**
     * 接受房间页的按键通知
     */
    private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
        /**
         * 收到要显示半屏圈子的通知
         * @param showType  要展示的页面类型
         */
        @Override
        public void onTabSelected(int showType) {
            LogMgr.i(TAG11, "收到要显示半屏圈子的通知!!!" + showType);
            // The page type is stored now but applied when the posted halfScreenListener runs
            // showContent; releaseFragments cancels a post that has not run yet.
            RoomHalfCommunityFragment.this.showType = showType;
            ObserverManager.post(halfScreenListener);
        }

        /**
         * 点击评论组件立即评论的回调
         * @param communityDetail 圈子详情对象
         * @param isShowKeyBoard 是否立即弹出软键盘
         */
        @Override
        public void onBadgeChanged(ArticleDetail communityDetail, boolean isShowKeyBoard) {
            // communityDetail must not be null, because it is logged through toString before the
            // detail page is built.
            LogMgr.i(TAG11, "收到点击评论回调!!!isShowKeyBoard的值：" + isShowKeyBoard + "   community的值：" + communityDetail.toString());
            RoomHalfCommunityFragment.this.showType = ShowType.PAGE_DETAIL;
            refreshUI(true, communityDetail, isShowKeyBoard);
        }

        /**
         * 收到点击返回按键回调
         */
        @Override
        public void onDestroy() {
            LogMgr.i(TAG11, "收到点击返回键回调!!!");

            //点击返回按键的时候，判断软键盘目前显示或隐藏的状态
            if (UiUtils.isSoftKeyboardShown()) {//软键盘目前是显示状态,则只是隐藏软键盘
                LogMgr.i(TAG11, "软键盘目前是显示状态，则只是隐藏软键盘!!!");
                UiUtils.toggleMainActivityKeyboard();
            } else {//点击返回的时候，没有软键盘
                // With no keyboard showing, back always returns to the list page, building a new
                // list fragment through refreshUI.
                RoomHalfCommunityFragment.this.showType = ShowType.PAGE_LIST;
                refreshUI(false, null, false);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogMgr.i(TAG11, "RoomHalfCommunityFragment的onAttach方法执行!!!");

        /**
         * 保存Activity原来的softMode，并改为SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_HIDDEN
         */
        savedSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogMgr.i(TAG11, "RoomHalfCommunityFragment的onCreate方法执行!!!");

        // Paired with the detach in onDestroy, so room callbacks reach this fragment for its whole
        // lifetime, not only while a view exists.
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, roomObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogMgr.i(TAG11, "RoomHalfCommunityFragment的onDestroy方法执行!!!");

        ObserverManager.detach(ObserverType.OBSERVER_ROOM, roomObserver);
        // Hides an open keyboard, cancels a pending show request, removes both pages and clears
        // the drag listener before the flag and input mode are reset.
        releaseFragments();

        // 关闭半屏操作，去掉isHalfCommunity的标识
        if (dragLayout != null) dragLayout.setIsHalfCommunity(false);

        /**
         * 还原Activity的softMode
         */
        getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // createContentView ignores its arg and argList parameters, so the null values passed here
        // have no effect.
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object arg, List argList) {
        View view = inflater.inflate(R.layout.kwjx_room_half_community, null, false);
        initViews(view);
        return view;
    }

    private LinearLayout dragViewTop;

    private void initViews(View view) {
        context = getContext();
        dragLayout = view.findViewById(R.id.room_float_ball_drag);
        fragmentContainer = view.findViewById(R.id.frag_one);

        //获取半屏组件的隐藏拖拽回调
        dragLayout.setHideDragLayoutListener(hideDragListener);

        dragViewTop = view.findViewById(R.id.dragView_top);
        dragViewTop.setOnClickListener(this);


        //同步isHalfCommunity的值给拖拽布局
        dragLayout.setIsHalfCommunity(isHalfCommunity);

        //没有传入singerId给RoomHalfCommunityFragment,则从Modules中获取
        if (TextUtils.isEmpty(singerId)) {
            RoomState roomState = Modules.getRoomModule().getCurrentRoom();
            if (roomState != null) {
                LiveUserInfo liveUserInfo = roomState.getConfig();
                // With no current room or config, singerId stays empty and is handed to the list
                // page as it is.
                if (liveUserInfo != null) singerId = liveUserInfo.getId();
            }
        }

        LogMgr.i(TAG11, "RoomHalfCommunityFragment类中的initViews方法执行!!!  主播singerId的值：" + singerId);


        //获取FragmentManager的实例便于后续Fragment的展示替换
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
    }

    @Override
    public void onClick(View v) {
        //抽屉顶部点击
        if (v.getId() == R.id.dragView_top) {
            // Tapping the top strip closes the panel the same way a drag start does.
            LogMgr.i(TAG11, "抽屉顶部点击,隐藏抽屉!!!");
            hideDrag();
        }
    }

    /**
     * Swaps the frag_one content according to showType: PAGE_LIST builds a new list page for
     * singerId, and PAGE_DETAIL builds a detail page for the given article and keyboard flag.
     * isComment is only logged. For example, onBadgeChanged sets PAGE_DETAIL and passes its
     * article, but showContent always passes null, so a PAGE_DETAIL arriving through onTabSelected
     * opens a detail page with no article.
     */
    private synchronized void refreshUI(boolean isComment, final ArticleDetail community, boolean isShowKeyBoard) {
        LogMgr.i(TAG11, "refreshUI执行!!!" + "isComment的值：" + isComment + ",  showKeyBoard的值：" + isShowKeyBoard + ",  mShowType = " + showType);
        fragmentContainer.setVisibility(View.VISIBLE);
        if (fragmentManager == null) fragmentManager = getChildFragmentManager();

        switch (showType) {
            case ShowType.PAGE_LIST:
                //列表页（单个的圈子列表）
                communityFragment = new KwjxPageCommunityFragment();
                communityFragment.setHostId(singerId);
                communityFragment.setPhotoTab(false);
                communityFragment.setHost(true);

                // 替换fragment
                fragmentManager.beginTransaction().replace(R.id.frag_one, communityFragment).commit();

                //切换页面，释放自身的半屏圈子详情fragment
                if (detailFragment != null) {
                    LogMgr.i(TAG11, "页面切换到了圈子页，释放半屏圈子详情页");
                    // The page being left is destroyed and removed through FragmentControl's
                    // manager with commitAllowingStateLoss, which does not throw if state has
                    // already been saved.
                    detailFragment.releaseListeners();
                    FragmentManager fragmentManager = FragmentControl.getInstance().getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    detailFragment.destroy();
                    transaction.remove(detailFragment);
                    transaction.commitAllowingStateLoss();
                    detailFragment = null;

                }
                break;
            case ShowType.PAGE_DETAIL:
                //详情页
                detailFragment = new ShowHalfCommunityDetailFragment();
                detailFragment.setShowKeyboard(isShowKeyBoard);
                detailFragment.setArticle(community);
                detailFragment.setDragLayout(dragLayout);

                // 替换fragment
                fragmentManager.beginTransaction().replace(R.id.frag_one, detailFragment).commit();

                //切换页面，释放圈子列表fragment
                if (communityFragment != null) {
                    LogMgr.i(TAG11, "页面切换到了半屏圈子详情页，释放圈子页");
                    FragmentManager fragmentManager = FragmentControl.getInstance().getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    communityFragment.destroy();
                    transaction.remove(communityFragment);
                    transaction.commitAllowingStateLoss();
                    communityFragment = null;

                }

                break;
            default:

                break;
        }
    }

    /**
     * 展开半屏并刷新页面
     */
    public synchronized void showContent() {
        // The panel is expanded only when the view exists, but refreshUI runs in either case.
        if (dragLayout != null) {
            dragLayout.expand();
        }

        refreshUI(false, null, false);
    }

    /**
     * 释放fragment
     */
    public void releaseFragments() {
        //软键盘显示时先隐藏
        if (UiUtils.isSoftKeyboardShown()) {
            UiUtils.toggleMainActivityKeyboard();
        }

        // Cancelling the posted callback stops a pending showContent from building a page after
        // release.
        ObserverManager.cancel(halfScreenListener);

        if (detailFragment != null) {
            detailFragment.releaseListeners();
            FragmentManager fragmentManager = FragmentControl.getInstance().getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            detailFragment.destroy();
            transaction.remove(detailFragment);
            transaction.commitAllowingStateLoss();
            detailFragment = null;

            LogMgr.i(TAG11, "释放showHalfCommunityDetailFragment完毕!!!");
        }

        // Each page reference is nulled after removal, so a second releaseFragments call removes
        // nothing more.
        if (communityFragment != null) {
            FragmentManager fragmentManager = FragmentControl.getInstance().getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            communityFragment.destroy();
            transaction.remove(communityFragment);
            transaction.commitAllowingStateLoss();
            communityFragment = null;

            LogMgr.i(TAG11, "释放kwjxPageCommunityFragment完毕!!!");
        }

        // Set to null on release; refreshUI obtains the child fragment manager again when it
        // needs one.
        fragmentManager = null;
        // After this the drag layout no longer reports drag starts here; initViews is where the
        // listener is set.
        if (dragLayout != null) dragLayout.clearHideDragLayoutListener();
    }

    /**
     * Two-step close: if the keyboard is open, only the keyboard is hidden and the panel stays.
     * Otherwise the panel collapses, both pages are released, this fragment is closed if it is on
     * top, and the room is asked to refresh.
     */
    private void hideDrag() {
        LogMgr.i(TAG11, "RoomHalfCommunityFragment类中的hideDrag方法执行!!!");
        if (UiUtils.isSoftKeyboardShown()) {//软键盘目前是显示状态,则只是隐藏软键盘
            LogMgr.i(TAG11, "软键盘目前是显示状态，则只是隐藏软键盘!!!");
            UiUtils.toggleMainActivityKeyboard();
        } else {//点击返回的时候，没有软键盘,隐藏当前半屏圈子页面
            LogMgr.i(TAG11, "半屏圈子页面中调用hideDrag的时候软键盘的状态，软键盘目前是隐藏状态，则执行隐藏半屏区域!!!");

            if (dragLayout != null) dragLayout.collapse();
            releaseFragments();

            // The close goes by simple class name and only when this type is the top fragment, so
            // another page on top is left open.
            if (FragmentControl.getInstance().getTopFragment() instanceof RoomHalfCommunityFragment) {
                FragmentControl.getInstance().closeFragmentUp(RoomHalfCommunityFragment.class.getSimpleName());
            }

            RoomNotifier.notifyRoomRefreshRequested();
        }
    }
}
