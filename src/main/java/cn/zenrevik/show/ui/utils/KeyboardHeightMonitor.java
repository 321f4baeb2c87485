/*
 * Watches global layouts of a reference view and infers keyboard and navigation-bar changes from
 * how the window's visible height moves between layouts. A change exactly equal to the
 * navigationBarHeight given to init counts as the navigation bar showing or hiding. Any other
 * change counts as the keyboard, whose height is rootViewHeight minus the visible height. Keyboard
 * heights above zero are stored in the "keyboard" preferences, and each event is sent
 * asynchronously to OBSERVER_NAVIGATION observers as PlaybackCallback calls. init registers the
 * listener and measures the root; unregister removes the listener.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.callback.PlaybackCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;

import java.lang.ref.WeakReference;

/**
 *描述:键盘状态监听工具类
 */
public class KeyboardHeightMonitor {

    private static final String TAG = "NavigationStateListener";

    private View rootView;//判断底部导航栏的依据的view

    /**
     * Read only in init; later work goes through rootView.
     */
    private WeakReference<View> viewRef;

    /**
     * 系统文件中保存键盘高度的key
     */
    public static final String KEYBOARD_HEIGHT_KEY = "keyboardheight";//软键盘的高度

    /**
     * Zero marks that no layout has been measured yet, so the first layout only records a
     * baseline.
     */
    private int lastVisibleHeight = 0;//上一次view的可见高度

    /**
     * The async callbacks read this field when they run, so they report its value at that moment
     * rather than when the event was queued.
     */
    private int keyboardHeight; //键盘的高度

    private int navigationBarHeight; //底部导航栏高度

    /**
     * Height of the root minus the status bar, compared with the visible height to get the
     * keyboard height. It is refreshed after navigation-bar changes and under adjustPan.
     */
    private int rootViewHeight;//根视图高度

    private GlobalLayoutListener layoutListener;

    /**
     * Holder class: INSTANCE is created on the first getInstance call, and the JVM's class
     * initialization guards against creating it twice.
     */
    private static class InstanceHolder {
        private static final KeyboardHeightMonitor INSTANCE = new KeyboardHeightMonitor();
    }

    private KeyboardHeightMonitor() {
    }

    public static final KeyboardHeightMonitor getInstance() {
        return KeyboardHeightMonitor.InstanceHolder.INSTANCE;
    }

    /**
     * 初始化的时候拿到参考的view
     *
     * @param view                参考的view
     * @param navigationBarHeight 底部导航栏高度
     */
    public void init(View view,int navigationBarHeight){

        this.navigationBarHeight=navigationBarHeight;
        LogMgr.i(TAG, "init初始化的时候传入的底部导航栏navigationBarHeight的值：" + navigationBarHeight);//底部导航栏高度
        // A null view leaves rootView as it was, and if rootView was never set, the listener
        // registration below throws.
        viewRef=new WeakReference<View>(view);
        if(viewRef.get()!=null){

            rootView=viewRef.get();
        }
        //添加布局改变的监听
        layoutListener=new GlobalLayoutListener();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // 初始化rootViewHeight
        rootViewHeight = computeRootViewHeight();

    }

    public void unregister(){
        if(layoutListener!=null) {
            // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
            // deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                if (rootView != null) {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                }

            } else {
                if (rootView != null) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            }
        }
    }


    //计算根节点View的高度
    private int computeRootViewHeight() {
        if (rootView==null) return 0;
        int height = rootView.getHeight();
        LogMgr.i(TAG, "原始的高度height：" + height);
        // From KitKat on, the status bar is subtracted: a 1920-pixel root with a 72-pixel status
        // bar gives 1848.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 减去状态栏的高度
            LogMgr.i(TAG, "状态栏的高度statusBarHeight：" + ScreenUtility.getStatusBarHeight(rootView.getContext()));//状态栏的高度
            height -= ScreenUtility.getStatusBarHeight(rootView.getContext());
            LogMgr.i(TAG, "计算之后的高度height：" + height);
        }

        return height;
    }

    /**
     * Returns the last stored keyboard height, or 0 when nothing was stored or no MainActivity
     * instance exists.
     */
    public int getSavedKeyboardHeight() {
        SharedPreferences perferences = getPreferences();
        if (perferences == null) {
            return 0;
        }
        return perferences.getInt(KEYBOARD_HEIGHT_KEY, 0);
    }

    private void saveKeyboardHeight(int height) {
        // Zero and negative heights are skipped, so the stored value is always the last positive
        // measurement.
        if (height <= 0) {
            return;
        }
        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return;
        LogMgr.d(TAG, "setKeyboardHeight height = " + height);
        preferences.edit().putInt(KEYBOARD_HEIGHT_KEY, height).apply();
    }

    private SharedPreferences getPreferences() {
        if (MainActivity.getInstance() == null) {
            return null;
        }
        SharedPreferences preferences = MainActivity.getInstance().getSharedPreferences(
                "keyboard", Context.MODE_PRIVATE);
        return preferences;
    }

    private boolean isAdjustPan() {
        if (MainActivity.getInstance() == null) {
            return false;
        }

        // Tests the SOFT_INPUT_ADJUST_PAN bit of the activity window's softInputMode; false when
        // no activity instance exists.
        if ((MainActivity.getInstance().getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) != 0) {
            LogMgr.d(TAG, "isAdjustPan = true");
            return true;
        }

        LogMgr.d(TAG, "isAdjustPan = false");
        return false;
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            //获取可见区域高度
            Rect r = new Rect();
            // The visible display frame excludes areas covered by system windows such as the
            // keyboard, so its height shrinks when the keyboard opens.
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            if (lastVisibleHeight == 0) {//第一次为0
                lastVisibleHeight = visibleHeight;
                return;
            }
            // 可见区域高度和上次一致的时候,直接退出
            if (lastVisibleHeight == visibleHeight) {
                return;
            }

            if (visibleHeight > lastVisibleHeight) {//可见区域从小变大

                // Example with navigationBarHeight 126: the visible height growing from 1794 to
                // 1920 is exactly 126 and is reported as the bar hiding. Growth by any other
                // amount goes to the keyboard branch.
                if (visibleHeight - lastVisibleHeight == navigationBarHeight) {//变化的高度刚好等于导航栏的高度，说明底部导航栏隐藏了
                rootViewHeight = computeRootViewHeight();
                    final int heightChange = Math.abs(visibleHeight - lastVisibleHeight);
                    ObserverManager.asyncNotify(ObserverType.OBSERVER_NAVIGATION,
                            new ObserverManager.ObserverCallback<PlaybackCallback>() {
                                @Override
                                public void call() {

                                    // Uses the difference taken before the notify was queued,
                                    // since lastVisibleHeight is overwritten at the end of this
                                    // method.
                                    observer.onNavigationHide(heightChange);//发出底部导航栏消失的消息
                                }
                            });

                } else if (visibleHeight - lastVisibleHeight != navigationBarHeight) {

                    // With adjustPan set, rootViewHeight is re-measured here before the comparison
                    // below.
                    if (isAdjustPan()) {
                        rootViewHeight = computeRootViewHeight();//改变root的高度
                        LogMgr.d(TAG, "AdjustPan visibleHeight = " + visibleHeight + "，rootViewHeight = " +
                                rootViewHeight);
                    }

                    // Example with rootViewHeight 1848: a visible height of 1848 or more reports
                    // the keyboard hidden with 0. A visible height of 1400 reports and stores a
                    // keyboard height of 448.
                    if (visibleHeight >= rootViewHeight) {//键盘是隐藏的，因为可见区域>=View的高度
                        LogMgr.d(TAG, "keyBoardHide keyBoardHeight = 0");
                        ObserverManager.asyncNotify(ObserverType.OBSERVER_NAVIGATION,
                                new ObserverManager.ObserverCallback<PlaybackCallback>() {
                                    @Override
                                    public void call() {

                                        observer.onKeyboardHide(0);//发出键盘关闭的事件
                                    }
                                });

                    } else {
                            /*keyBoardUpdate*/ //键盘高度改变了，获取真实高度
                        keyboardHeight = rootViewHeight - visibleHeight;//键盘的高度也就是软键盘的变化高度
                        saveKeyboardHeight(keyboardHeight);

                        LogMgr.d(TAG, "keyBoardUpdate keyBoardHeight = " + keyboardHeight);
                        ObserverManager.asyncNotify(ObserverType.OBSERVER_NAVIGATION,
                                new ObserverManager.ObserverCallback<PlaybackCallback>() {
                                    @Override
                                    public void call() {

                                        observer.onKeyboardHeightChanged(keyboardHeight);//发出键盘高度改变的事件
                                    }
                                });
                    }


                }
            } else {//可见区域从大变小

                // A shrink of exactly navigationBarHeight means the bar appeared; any other shrink
                // is taken as the keyboard opening.
                if (lastVisibleHeight - visibleHeight == navigationBarHeight) {//变化的高度刚好等于导航栏的高度，说明底部导航栏出现了
                    rootViewHeight = computeRootViewHeight();
                    final int heightChange = Math.abs(visibleHeight - lastVisibleHeight);
                    ObserverManager.asyncNotify(ObserverType.OBSERVER_NAVIGATION,
                            new ObserverManager.ObserverCallback<PlaybackCallback>() {
                                @Override
                                public void call() {

                                    observer.onNavigationShow(heightChange);//发送底部导航栏出现的消息
                                }
                            });


                } else if (lastVisibleHeight - visibleHeight != navigationBarHeight) {//非底部导航栏的变化，说明键盘弹起

                    if (isAdjustPan()) {
                        rootViewHeight = computeRootViewHeight();
                        LogMgr.d(TAG, "AdjustPan visibleHeight = " + visibleHeight + "，rootViewHeight = " +
                                rootViewHeight);
                    }

                    // Example: rootViewHeight 1848 and a visible height of 1000 give a keyboard
                    // height of 848, which is saved and sent to observers.
                    keyboardHeight = rootViewHeight - visibleHeight;
                    saveKeyboardHeight(keyboardHeight);
                    LogMgr.d(TAG, "keyBoardShow keyBoardHeight = " + keyboardHeight);
                    ObserverManager.asyncNotify(ObserverType.OBSERVER_NAVIGATION,
                            new ObserverManager.ObserverCallback<PlaybackCallback>() {
                                @Override
                                public void call() {

                                    observer.onKeyboardHeightChanged(keyboardHeight);//发出键盘高度改变的事件
                                }
                            });

                }

            }


            // Reached only after a real change, since the first layout and unchanged heights
            // return earlier; each later layout is measured against this value.
            lastVisibleHeight = visibleHeight;//每次执行后，必须要重新置为当前的高度
        }
    }


}
