/*
 * Keeps a stack of (tag, fragment) pairs alongside MainActivity's support FragmentManager, and
 * drives add, show, hide and remove transactions so that normally only the top page is visible.
 * showFragment adds a fragment to the container chosen by its FragmentType, pushes it, calls
 * onPause on the page beneath and usually hides that page. closeFragment, handleFragmentUp and
 * closeFragmentByTag remove pages, re-show the page beneath, pop entries and call onResume on the
 * new top. mStack is the shared state that every lookup scans, by tag or by exact class. All
 * commits allow state loss, and executePendingTransactions2 forces some of them to run at once so
 * later isHidden checks and stack updates see their effect.
 */
package cn.zenrevik.show.ui.fragment;

import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.live.LiveManager;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.audiolive.audioliveplay.AudioLivePlayFragment;
import cn.zenrevik.show.ui.liveplay.LivePlayFragment;
import cn.zenrevik.show.ui.liveroom.LiveRoomFragment;
import cn.zenrevik.show.ui.pklive.fragment.PkLiveFragment;
import cn.zenrevik.show.ui.pklive.widget.PKContributionTabFragment;
import cn.zenrevik.show.ui.room.fragment.AudienceFullFragment;
import cn.zenrevik.show.ui.room.fragment.ContributionTabFullFragment;
import cn.zenrevik.show.ui.room.fragment.FamilyContributionTabFragment;
import cn.zenrevik.show.ui.room.fragment.FamilyFullAudienceFragment;
import cn.zenrevik.show.ui.room.fragment.KwjxFriendsThisWeekFragment;
import cn.zenrevik.show.ui.room.fragment.KwjxSelectSongFragment;
import cn.zenrevik.show.ui.room.fragment.MobAudienceFragment;
import cn.zenrevik.show.ui.room.fragment.OneHourRankFragment;
import cn.zenrevik.show.ui.room.fragment.PersonalPageFragment;
import cn.zenrevik.show.ui.room.fragment.RoomFragment;
import cn.zenrevik.show.ui.room.fragment.RoomHalfCommunityFragment;
import cn.zenrevik.show.ui.roomlandscape.fragment.ArtistRoomFragment;
import cn.zenrevik.show.ui.show.web.WebMallFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class FragmentControl {

    /**
     * Stored on each page through setPageType. It selects the frame container and forbids stacking
     * a sub page directly on a main page.
     */
    public enum FragmentType {
        Type_Sub_Flag,
        Type_Main_Flag,
        Type_Policy_Flag
    }

    /**
     * Set by initFragmentManager, or filled lazily from MainActivity by getFragmentManager.
     */
    private FragmentManager fragmentManager;

    /**
     * Bottom-to-top order; the last pair is the visible top. The first element is the tag passed
     * to the transaction, and it is unique because showFragment refuses a tag already present.
     */
    private LinkedList<Pair<String, Fragment>> mStack =
            new LinkedList<Pair<String, Fragment>>();
    static final String TAG = "FragmentControl";

    private static FragmentControl INSTANCE = new FragmentControl();

    public static FragmentControl getInstance() {
        ErrorReporter.verifyCaller();
        return INSTANCE;
    }

    /**
     * Call with the hosting activity. Otherwise the first getFragmentManager call falls back to
     * MainActivity's manager.
     */
    public void initFragmentManager(FragmentActivity fragmentActivity) {
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    public FragmentManager getFragmentManager() {
        // On this fallback path MainActivity.getInstance() must be non-null, or the call throws a
        // NullPointerException.
        if (this.fragmentManager == null) {
            fragmentManager = MainActivity.getInstance().getSupportFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * @Description: 加入新子窗口
     */
    public boolean showSubFragment(Fragment fragment, String tag) {
        // Zero animation ids mean no custom animations. They also make showFragment hide the page
        // beneath immediately rather than after 300 ms.
        return showFragment(fragment, tag, FragmentType.Type_Sub_Flag, 0, 0);
    }

    /**
     * @Description: 加入一个主窗口
     */
    public boolean showMainFragment(Fragment fragment, String tag) {
        return showFragment(fragment, tag, FragmentType.Type_Main_Flag, 0, 0);
    }

    /**
     * @Description: 加入政策窗口
     */
    public boolean showPolicyFragment(Fragment fragment, String tag) {
        return showFragment(fragment, tag, FragmentType.Type_Policy_Flag, 0, 0);
    }

    /**
     * @Description: 加入一个主窗口
     */
    public boolean showMainFragmentWithAnim(Fragment fragment, String tag, int in, int out) {
        // in becomes the enter animation of the new page and out its pop-exit animation.
        return showFragment(fragment, tag, FragmentType.Type_Main_Flag, in, out);
    }

    /**
     * @param type 窗口类型
     * @return 是否成功
     * @Description: 窗口入栈
     */
    public boolean showFragment(Fragment fragment, String tag, FragmentType type, int in, int out) {
        // The casts to EmptyViewBaseFragment below, for setPageType and getPageType, depend on
        // this holding.
        ErrorReporter.assertWithMessage(fragment instanceof EmptyViewBaseFragment,
                "FragmentControl 没有继承EmptyViewBaseFragment");

        FragmentActivity activity = MainActivity.getInstance();
        // With no usable activity, nothing is added and the stack stays as it was.
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        FragmentManager fm = activity.getSupportFragmentManager();

        // A duplicate tag leaves the existing page in place and pushes nothing.
        if (findFragment(tag) != null) {
            LogMgr.d(TAG, "Fragment:" + fragment.getClass().getName() + " Tag:" + tag + " has exist!");
            return false;
        }

        ((EmptyViewBaseFragment) fragment).setPageType(type);

        // Example: if the top page is Type_Main_Flag, a Type_Sub_Flag request is rejected with
        // false, and neither the transaction nor the stack is touched. The top fragment is cast,
        // so it must also be an EmptyViewBaseFragment.
        Fragment topFragment = getTopFragment();
        if (type == FragmentType.Type_Sub_Flag && mStack.size() > 0 &&
                topFragment != null && ((EmptyViewBaseFragment) topFragment).getPageType() == FragmentType.Type_Main_Flag) {
            LogMgr.d(TAG, "禁止从Type_Main_Flag页面调用showSubFrag" + " from:" + getTopTag() + " to:" + fragment.getClass().getName());
            ErrorReporter.assertWithMessage(false, "禁止从Type_Main_Flag页面调用showSubFrag,建议用naviFragment(MAIN_FRAGMENT)导航到首页");
            return false;
        }

        FragmentTransaction tran = fm.beginTransaction();
        // The slots are enter, exit, popEnter and popExit. Only enter (in) and popExit (out) are
        // used; 0 leaves a slot without animation.
        tran.setCustomAnimations(in, 0, 0, out);
        // Each type goes into its own frame container. A type not listed here would be pushed onto
        // the stack without being added.
        if (type == FragmentType.Type_Sub_Flag) {
            LogMgr.d(TAG, "add to sub_frame");
            tran.add(R.id.sub_frame, fragment, tag);
        } else if (type == FragmentType.Type_Main_Flag) {
            LogMgr.d(TAG, "add to main_frame");
            tran.add(R.id.main_frame, fragment, tag);
        } else if (type == FragmentType.Type_Policy_Flag) {
            LogMgr.d(TAG, "add to policy_frame");
            tran.add(R.id.policy_frame, fragment, tag);
        }
        tran.setTransition(0);
        // The commit runs asynchronously, but the pair is pushed right away, so findFragment and
        // getTopFragment see the page before the transaction executes.
        tran.commitAllowingStateLoss();

        Pair<String, Fragment> pair = new Pair<String, Fragment>(tag, fragment);
        mStack.add(pair);
        LogMgr.d(TAG, "showFragment add " + tag);

        // onPause is called directly on the page now second from top. closeFragment later balances
        // it with a direct onResume.
        if (mStack.size() > 1) {
            mStack.get(mStack.size() - 2).second.onPause();
        }

        // For these listed classes the page beneath stays visible under the new one. Every other
        // fragment hides it.
        if (!(fragment instanceof PersonalPageFragment)
                && !(fragment instanceof KwjxSelectSongFragment)
                && !(fragment instanceof FamilyContributionTabFragment)
                && !(fragment instanceof ContributionTabFullFragment)
                && !(fragment instanceof PKContributionTabFragment)
                && !(fragment instanceof OneHourRankFragment)
                && !(fragment instanceof MobAudienceFragment)
                && !(fragment instanceof FamilyFullAudienceFragment)
                && !(fragment instanceof AudienceFullFragment)
                && !(fragment instanceof WebMallFragment)
                && !(fragment instanceof RoomHalfCommunityFragment)
                && !(fragment instanceof KwjxFriendsThisWeekFragment)

        ) {
            // With an enter animation (in > 0), hiding waits 300 ms, so the old page stays visible
            // while the new one animates in. hideLastFragment reads the stack when it runs, so it
            // hides whatever is second from top at that moment.
            if (in > 0) {
                ObserverManager.runDelayed(300, new ObserverManager.Callback2() {
                    @Override
                    public void execute() {
                        hideLastFragment();
                    }
                });
            } else {
                hideLastFragment();
            }
        }
        return true;
    }

    /**
     * @Description: 按tag来查找Fragment
     */
    public Fragment findFragment(String tag) {
        // Scans from the bottom with exact equals on tags. A null tag matches nothing and returns
        // null.
        int size = mStack.size();
        for (int i = 0; i < size; i++) {
            Pair<String, Fragment> p = mStack.get(i);
            if (p.first.equals(tag)) {
                return p.second;
            }
        }
        return null;
    }

    /**
     * @Description: 弹出所有fragment
     */
    public void popAllFragment() {
        // Clears only the bookkeeping and commits no transaction. closeFragment removes the top
        // fragment itself before calling this.
        LogMgr.i(TAG, "popAllFragment");
        if (mStack != null) {
            mStack.clear();
        }
    }

    /**
     * @Description: 获取fragment数目
     */
    public int getStackSize() {
        return mStack.size();
    }

    /**
     * @Description: 弹出当前页面
     */
    public boolean closeFragment() {
        // Once the manager is destroyed, this returns false and leaves the stack untouched.
        if (getFragmentManager().isDestroyed()) {
            return false;
        }

        FragmentTransaction tran;
        // With app type 1, the last remaining page is never closed: a stack of size 1 or 0 returns
        // false. Other app types finish MainActivity and reinitialise LiveManager when the stack
        // empties.
        if (1 == FeatureFlags.getAppType()) {
            if (mStack.size() <= 1) {
                return false;
            }

            tran = getFragmentManager().beginTransaction();
            tran.setCustomAnimations(0, R.anim.fade_out);
        } else {
            // For an empty stack the result is false, because no page was popped.
            if (mStack.size() == 0) {
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().finish();
                }

                LiveManager.getInstance().init();

                return false;
            }

            tran = getFragmentManager().beginTransaction();
            // The only page is removed with a fade and the stack is cleared before the activity
            // finishes. The result is still false, so callers cannot tell this case from a
            // refusal.
            if (mStack.size() == 1) {
                tran.setCustomAnimations(0, R.anim.fade_out);

                LogMgr.d(TAG, "mStack.size() = " + mStack.size());
                Fragment f = getTopFragment();
                tran.remove(f).commitAllowingStateLoss();
                popAllFragment();
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().finish();
                }

                LiveManager.getInstance().init();
                return false;
            }
            tran.setCustomAnimations(0, 0);
        }

        // Reached only with at least two pages, or with any stack size for app type 1. For app
        // type 1 the transaction already carries the fade_out exit animation.
        Fragment f = getTopFragment();
        if (mStack.size() >= 2) {
            // Shown before the removal, so the page beneath is already visible when the top page
            // goes away.
            showLastFragment();

            LogMgr.d(TAG, "closeFragment mStack.size() >=2 remove " + getTopTag());
            // destroy before remove

            if (f instanceof EmptyViewBaseFragment) {
                ((EmptyViewBaseFragment) f).destroy();
            }
            // executePendingTransactions2 makes the removal take effect before the pair is popped.
            // The new top then gets a direct onResume, matching the onPause from showFragment.
            tran.remove(f).commitAllowingStateLoss();
            executePendingTransactions2();

            mStack.removeLast();
            mStack.get(mStack.size() - 1).second.onResume();
            return true;
        }
        return false;
    }

    /**
     * @Description: 关闭当前页面到fragment页面
     */
    public void closeFragmentUp(String tag) {
        handleFragmentUp(tag, true);
    }

    /**
     * @Description: 关闭上层页面并显示tag对应页面
     */
    public void showFragmentUp(String tag) {
        handleFragmentUp(tag, false);
    }

    /**
     * Example: with stack A, B, C, D and tag B, collectFragmentsAbove returns [D, C, B]. D and C
     * are destroyed, queued for removal and dropped from mStack. With isClose, B is closed as
     * well, leaving A; otherwise B is shown and resumed.
     */
    private void handleFragmentUp(String tag, boolean isClose) {
        if (getFragmentManager().isDestroyed()) {
            return;
        }

        if (TextUtils.isEmpty(tag) || mStack.isEmpty()) {
            return;
        }

        // An exact tag match is tried first, then a prefix match.
        List<Pair<String, Fragment>> closedFragment = collectFragmentsAbove(tag);
        // Returns when the tag matches no entry, exactly or by prefix.
        if (closedFragment == null || closedFragment.isEmpty()) {
            // 没有找到对应页面
            return;
        }

        FragmentTransaction tran = getFragmentManager().beginTransaction();
        // The target entry is always the last element of the collected list.
        Pair<String, Fragment> last = closedFragment.get(closedFragment.size() - 1);

        // remove上层子页面
        for (Pair<String, Fragment> p : closedFragment) {
            // Identity comparison. The target is handled after the loop, depending on isClose.
            if (p == last) {
                continue;
            }
            LogMgr.d(TAG, "closeFragmentUp remove" + p.first);
            if (p.second instanceof EmptyViewBaseFragment) {
                ((EmptyViewBaseFragment) p.second).destroy();
            }
            // Removals are only queued here. They are committed together with the remove or show
            // call in the branches below.
            tran.remove(p.second);
            mStack.remove(p);
        }

        if (isClose) {
            // 关闭上级页面
            Fragment f;
            if (last.second instanceof EmptyViewBaseFragment) {
                ((EmptyViewBaseFragment) last.second).destroy();
            }
            // All pages above the target have been dropped, so the target is now the top and its
            // index is size - 1.
            int index = mStack.indexOf(last);
            LogMgr.d(TAG, "closeFragmentUp mStack.size() =" + mStack.size());
            // A target at the bottom (index 0) is removed and the stack is left empty. Nothing
            // beneath it is shown, and unlike closeFragment the activity is not finished.
            if (index < 1) {
                LogMgr.d(TAG, "closeFragmentUp mStack.size() ==1 remove " + last.second);
                tran.remove(last.second).commitAllowingStateLoss();
                mStack.remove(last);
                return;
            }

            f = last.second;
            // Always true here, since index >= 1. Follows the same sequence as closeFragment:
            // reveal the page beneath, commit the removals, pop, then call onResume on the new
            // top.
            if (mStack.size() >= 2) {
                showLastFragment();

                LogMgr.d(TAG, "closeFragmentUp mStack.size() >=2 remove " + getTopTag());
                // destroy before remove

                if (f instanceof EmptyViewBaseFragment) {
                    ((EmptyViewBaseFragment) f).destroy();
                }
                tran.remove(f).commitAllowingStateLoss();
                executePendingTransactions2();

                mStack.removeLast();
                mStack.get(mStack.size() - 1).second.onResume();
            }
        } else {
            // 显示上级页面
            Fragment last2 = last.second;
            // The show and the queued removals of the pages above go out in one commit, and are
            // executed before the view is forced visible.
            tran.show(last2).commitAllowingStateLoss();
            executePendingTransactions2();
            showFragmentView(last2);
            last2.onResume();
        }
    }

    public void onPrepare() {
    }

    public void onReset() {
    }

    public void onRelease() {
    }

    /**
     * @Description: 显示上一层fragment
     */
    public void showLastFragment() {
        // Acts on the entry second from top, which becomes the top once the current top is popped.
        // With fewer than two entries nothing happens, and a show is committed only if that page
        // is hidden.
        if (mStack.size() > 1) {
            FragmentTransaction tran = getFragmentManager().beginTransaction();
            Fragment lastFragment = mStack.get(mStack.size() - 2).second;
            if (lastFragment.isHidden()) {
                tran.show(lastFragment).commitAllowingStateLoss();
                executePendingTransactions2();
                showFragmentView(lastFragment);
                LogMgr.d(TAG, "showLastFragment show " + mStack.get(mStack.size() - 2).first);
            }
        }
    }

    /**
     * @Description: 隐藏上一层fragment
     */
    public void hideLastFragment() {
        // Hides the page beneath the top after a push. If it is already hidden, no transaction is
        // committed, so repeated calls are harmless.
        if (mStack.size() > 1) {
            FragmentTransaction tran = getFragmentManager().beginTransaction();
            Fragment last2Fragment = mStack.get(mStack.size() - 2).second;
            if (!last2Fragment.isHidden()) {
                tran.hide(last2Fragment).commitAllowingStateLoss();
                executePendingTransactions2();
                LogMgr.d(TAG, "hideLastFragment hide " + mStack.get(mStack.size() - 2).first);
            }
        }
    }

    /**
     * @Description: 按tag来查找栈中的条目
     */
    public Pair findStackEntry(String tag) {
        // Same exact-tag scan as findFragment, but returns the pair itself so callers can remove
        // that exact entry from mStack.
        int size = mStack.size();
        for (int i = 0; i < size; i++) {
            Pair<String, Fragment> p = mStack.get(i);
            if (p.first.equals(tag)) {
                return p;
            }
        }
        return null;
    }

    /**
     * @Description: 关闭指定fragment
     */
    public void closeFragmentByTag(String tag) {
        // Removes only the matching entry, and pages above it stay. Only when the entry is the top
        // is the page beneath shown, the fragment destroyed and the new top resumed.
        if (getFragmentManager().isDestroyed()) {
            return;
        }

        if (TextUtils.isEmpty(tag) || mStack.isEmpty()) {
            return;
        }

        Pair stackEntry = findStackEntry(tag);
        if (stackEntry == null) {
            return;
        }

        // Reference comparison with the top pair.
        boolean isTop = stackEntry == mStack.getLast();
        if (isTop) {
            showLastFragment();
            if (stackEntry.second instanceof EmptyViewBaseFragment) {
                ((EmptyViewBaseFragment) stackEntry.second).destroy();
            }
        }

        FragmentTransaction tran = getFragmentManager().beginTransaction();
        // When the top page is closed the page beneath is shown and resumed; tags are matched
        // exactly.
        tran.remove((Fragment) stackEntry.second).commitAllowingStateLoss();
        mStack.remove(stackEntry);
        // Closing the only page empties the stack, and getLast on an empty LinkedList throws
        // NoSuchElementException.
        if (isTop && !mStack.isEmpty()) {
            mStack.getLast().second.onResume();
        }
    }

    /**
     * @Description: 直播间页面类
     */

    public static Class[] LIVE_FRAGMENT_CLASSES = {
            RoomFragment.class,
            LivePlayFragment.class,
            PkLiveFragment.class,
            AudioLivePlayFragment.class,
            ArtistRoomFragment.class,
            LiveRoomFragment.class

    };

    // 关闭找到的第一个直播间
    public boolean closeLiveRoomFragment() {
        // Looks up by class name used as a tag, so it finds only pages shown with that tag.
        // Classes are tried in array order, not stack order, and the first one found is closed
        // together with every page above it.
        for (int i = 0; i < LIVE_FRAGMENT_CLASSES.length; i++) {
            if (findFragment(LIVE_FRAGMENT_CLASSES[i].getName()) == null) {
                continue;
            }

            closeFragmentUp(LIVE_FRAGMENT_CLASSES[i].getName());
            return true;
        }
        return false;
    }

    /**
     * @Description: 直播间是否是打开的状态
     */
    public boolean isLiveRoomOpen() {
        // Matches by exact runtime class regardless of tag. It can therefore report true while
        // closeLiveRoomFragment finds nothing, if a page was shown under a different tag.
        for (int i = 0; i < LIVE_FRAGMENT_CLASSES.length; i++) {
            if (findFragmentByClass(LIVE_FRAGMENT_CLASSES[i]) == null) {
                continue;
            }

            LogMgr.d(TAG, "isLiveRoomOpen true");
            return true;
        }

        LogMgr.d(TAG, "isLiveRoomOpen false");
        return false;
    }

    public Fragment findFragmentByClass(Class cls) {
        int size = mStack.size();
        for (int i = 0; i < size; i++) {
            Pair<String, Fragment> p = mStack.get(i);
            // The == comparison on Class means subclasses of cls do not match.
            if (p.second.getClass() == cls) {
                return p.second;
            }
        }
        return null;
    }

    /**
     * @Description: 当前显示的Fragment
     */
    public Fragment getTopFragment() {
        // Returns null when the stack is empty.
        return mStack != null && mStack.size() > 0 ?
                mStack.get(mStack.size() - 1).second : null;
    }

    public String getTopTag() {
        // Returns an empty string rather than null when the stack is empty.
        return mStack.size() > 0 ? mStack.get(mStack.size() - 1).first : "";
    }

    /**
     * @Description: 执行onKeyDown返回事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go only to the top page. The result is false when the stack is empty or the
        // top page is not an EmptyViewBaseFragment.
        boolean ret = false;
        final Fragment topFragment = getTopFragment();
        if (topFragment != null && topFragment instanceof EmptyViewBaseFragment) {
            ret = ((EmptyViewBaseFragment) topFragment).onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * @Description: 显示fragment的视图
     */
    private void showFragmentView(Fragment lastFragment) {
        View view = lastFragment.getView();
        // Does nothing when the fragment has no view yet.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * @Description: 执行之前在队列中的fragment事件
     */

    private void executePendingTransactions2() {
        // Runs queued commits synchronously, so removals and shows take effect before the stack is
        // changed. Any exception is printed and reported instead of propagating.
        if (getFragmentManager() == null) return;
        try {
            getFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.assertWithException(false, e);
        }
    }

    /**
     * @Description: 按tag收集其上层的Fragment，最后一项为tag对应的Fragment，找不到返回null
     */
    private List<Pair<String, Fragment>> collectFragmentsAbove(String tag) {
        // Walks from the top down, collecting entries until a tag equals the argument. Example:
        // with tags [x, ab, c] and tag "a", the exact pass finds nothing; the prefix pass adds c,
        // then matches ab, giving [c, ab].
        ListIterator<Pair<String, Fragment>> listIterator = mStack.listIterator(mStack.size());
        List<Pair<String, Fragment>> closedFragment = new ArrayList<>();
        Pair<String, Fragment> match = null;

        // fragment filter
        Pair<String, Fragment> last;
        while (listIterator.hasPrevious()) {
            last = listIterator.previous();
            if (tag.equals(last.first)) {
                match = last;
                break;
            }
            closedFragment.add(last);
        }
        // The entries gathered by the failed exact pass are discarded before the prefix pass
        // restarts from the top.
        if (match == null) {
            // partially match
            closedFragment.clear();
            listIterator = mStack.listIterator(mStack.size());
            while (listIterator.hasPrevious()) {
                last = listIterator.previous();
                if (last.first.startsWith(tag)) {
                    match = last;
                    break;
                }
                closedFragment.add(last);
            }
        }

        // The matched entry is appended last, so the list runs from the top down to the match.
        if (match != null) {
            closedFragment.add(match);
            return closedFragment;
        }
        // Returns null, not an empty list, when neither pass finds a match.
        return null;
    }

    public String dumpStacks() {
        // Lists tags from top to bottom, each followed by CRLF.
        StringBuilder result = new StringBuilder("Fragment stacks:\r\n");
        for (int i = mStack.size() - 1; i >= 0; i--) {
            result.append(mStack.get(i).first);
            result.append("\r\n");
        }
        return result.toString();
    }
}
