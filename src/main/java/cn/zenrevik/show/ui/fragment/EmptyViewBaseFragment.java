/*
 * Tracks whether a page is attached and showing, and turns resume and pause into onPageStart and
 * onPageStop calls that subclasses override. A page counts as started when FragmentControl reports
 * it as the top fragment. Otherwise it counts as started once per instance, when its owner has
 * marked it visible with setVisibleToUser. The class also acts as a MessageHost with a single
 * parent listener, which is told when the view is destroyed or an observer is detached.
 */
package cn.zenrevik.show.ui.fragment;

import android.content.Context;
import android.view.KeyEvent;

import cn.zenrevik.bridge.LiveBridgeProxy;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.Observer2;
import cn.zenrevik.show.observer.ObserverType;

import com.brirovio.skin.base.SkinBaseFragment;

public class EmptyViewBaseFragment extends SkinBaseFragment implements MessageHost {

    private FragmentControl.FragmentType pageType = FragmentControl.FragmentType.Type_Main_Flag;
    private boolean attached;

    public void setPageType(FragmentControl.FragmentType pageType) {
        this.pageType = pageType;
    }

    public FragmentControl.FragmentType getPageType() {
        return pageType;
    }

    /**
     * 标记
     */
    protected boolean pageActive = false;

    private boolean firstResume = true;
    private boolean firstPause = true;


    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveBridgeProxy.getInstance().send(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A top page starts on every resume that follows a stop. A page that is not on top but is
        // marked visible starts only on its first resume, because firstResume is never reset.
        if (!pageActive && FragmentControl.getInstance().getTopFragment() == this) {
            pageActive = true;
            onPageStart();
        } else if (isVisibleToUser() && firstResume) {
            firstResume = false;
            onPageStart();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Mirrors onResume: a started top page always stops, while the visible-page path stops
        // only once.
        if (pageActive) {
            pageActive = false;
            onPageStop();
        } else if (isVisibleToUser() && firstPause) {
            firstPause = false;
            onPageStop();
        }
    }

    public void onPageStart() {

    }

    public void onPageStop() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the view also tells the parent listener, through destroy().
        destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    private MessageHost.HostListener parentListener;

    @Override
    public void destroy() {
        if (parentListener != null) {
            parentListener.onHostDestroyed(this);
        }
    }

    @Override
    public void detachObserver(ObserverType type, Observer2 observer) {
        if (parentListener != null) {
            parentListener.onObserverDetached(this, type, observer);
        }
    }

    @Override
    public void addListener(MessageHost.HostListener listener) {
        // Only one listener is held: adding another replaces it, and removeListener clears it
        // whatever argument is passed.
        this.parentListener = listener;
    }

    @Override
    public void removeListener(MessageHost.HostListener listener) {
        this.parentListener = null;
    }

    @Override
    public boolean isActive() {
        // The attached flag is set in onAttach and cleared in onDetach, and it is combined with
        // the framework's own detached and removing checks.
        return attached && !this.isDetached() && !this.isRemoving();
    }


    private boolean visibleToUser;


    /**
     * 当前页面是否对用户可见
     */
    protected boolean isVisibleToUser() {
        return visibleToUser;
    }

    /**
     * 设置当前页面是否对用户可见
     */
    public void setVisibleToUser(boolean visible) {
        this.visibleToUser = visible;
    }
}
