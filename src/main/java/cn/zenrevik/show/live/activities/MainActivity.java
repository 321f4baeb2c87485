/*
 * Hosts the live SDK's fragment stack in one activity. onCreate records the activity as current,
 * attaches the user-info and app observers and starts login; the first window focus then starts
 * the background services. loginTrigger, built with a count of 1, calls handlePendingIntent when
 * it fires, and it is incremented once login resolves, so a launch intent, or one that arrives
 * before first show, is routed only after login. onActivityResult uses the request code to run the
 * image pick, crop and upload chains and to pass payment and SDK results on. onDestroy and finish
 * undo the registrations and the static current-activity reference.
 */
package cn.zenrevik.show.live.activities;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.sdk.ActivityHandler;
import cn.zenrevik.sdk.JsBridge;
import cn.zenrevik.sdk.LiveSdk;
import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.image.BitmapUtils;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.LoadingDialog2;
import cn.zenrevik.show.base.uilib.kwactivity.KwFragmentActivity;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.CountTrigger;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageUtils;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;

import cn.zenrevik.show.callback.ImageCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.AppObserver;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.LiveManager;
import cn.zenrevik.show.mod.keepalive.KeepAliveService;
import cn.zenrevik.show.mod.sdk.ReportTrigger;
import cn.zenrevik.show.mod.response.CarResourceManager;
import cn.zenrevik.show.mod.response.SensitiveWordFilter;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.mod.router.PageIntentHandler;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.user.myinfo.MyInfoTwoFragment;
import cn.zenrevik.show.ui.user.payxc.PayDetailFragment;
import cn.zenrevik.show.ui.utils.FormUploader;
import cn.zenrevik.show.ui.utils.ImageUploader;
import cn.zenrevik.show.ui.utils.KeyboardHeightMonitor;
import cn.zenrevik.show.ui.utils.PhotoUploader;
import cn.zenrevik.show.ui.view.CropImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends KwFragmentActivity {
    private static final String TAG = "MainActivity";

    /**
     * In onActivityResult, 20 uploads a picked or captured head picture, and 30 and 31 hand a
     * picture path to OBSERVER_USERPIC observers; 19 has no branch there.
     */
    public static final int REQUEST_CODE_19 = 19;
    public static final int REQUEST_CODE_20 = 20;
    public static final int REQUEST_CODE_30 = 30;
    public static final int REQUEST_CODE_31 = 31;

    private FrameLayout rootLayout;
    private LoadingDialog2 loadingDialog;

    /**
     * 当前主窗口
     */
    private static FragmentActivity currentActivity;

    /**
     * 当前主窗口
     */
    public static FragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 设置当前主窗口
     */
    public static void setCurrentActivity(FragmentActivity mcurrentActivity) {
        // Outside callers may replace the current activity only when FeatureFlags.getAppType()
        // returns 1; onCreate and finish write the field directly and skip this check.
        if (1 != FeatureFlags.getAppType()) {
            return;
        }
        currentActivity = mcurrentActivity;
    }

    /**
     * 刚进入时显示
     */
    private boolean firstShow = true;

    /**
     * 第一次 onPause
     */
    private boolean firstPause = true;

    /**
     * 第一次展示情况
     */
    private CountTrigger loginTrigger = new CountTrigger(1, new CountTrigger.TriggerCallback() {
        @Override
        public void onTrigger() {
            // Runs when loginTrigger fires, which happens only after initLoginView or
            // userInfoListener has incremented it.
            handlePendingIntent();
        }
    });

    /**
     * Holds the intent waiting to be routed. onCreate sets it from the launch intent and
     * onDispatchIntent sets it from a new intent; handlePendingIntent clears it.
     */
    private Intent pendingIntent;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Modules.getRoomModule().logState("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // On a restore, the saved fragment state is removed and the FragmentControl stack is
        // popped before super.onCreate, so super.onCreate finds no saved fragments to rebuild.
        if (savedInstanceState != null) {
            try {
                Modules.getRoomModule().logState("avedInstanceState != null");
                savedInstanceState.remove("android:support:fragments");
                FragmentControl.getInstance().popAllFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kwjx_activity_main);
        // rootLayout is later handed to KeyboardHeightMonitor in startBackgroundServices.
        rootLayout = (FrameLayout) findViewById(R.id.MainRootView);

        // On a fresh instance pendingIntent is still null, so the launch intent becomes the
        // pending one. If its PageType extra is "LiveRoom", the root turns black and the loading
        // view is shown while login and routing run.
        if (pendingIntent == null) {
            pendingIntent = getIntent();
            Bundle bundle = pendingIntent.getExtras();
            // getExtras() is null for an intent without extras, and then pageType stays null.
            String pageType = bundle != null ? bundle.getString("PageType") : null;
            if (pageType != null && pageType.equals("LiveRoom")) {
                View rootView = findViewById(R.id.MainRootView);
                View loadingView = findViewById(R.id.main_loading);

                rootView.setBackgroundResource(R.color.black);
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        // Assigned directly, so the app-type check in setCurrentActivity does not apply here.
        currentActivity = this;
        FragmentControl.getInstance().initFragmentManager(this);
        // Without an SDK context the method stops here: no observers are attached and no login
        // starts. onPause, onResume and onDestroy skip their SDK work for the same reason.
        if (KuwoLiveSdk.getContext() == null){
            return;
        }
        // Calls LiveManager.shutdown, which clears the live-enabled flag, passes false to
        // ObserverManager.setRunning and unregisters the network listener, all before this
        // activity attaches its own observers.
        LiveManager.getInstance().shutdown();
        ObserverManager.attach(ObserverType.OBSERVER_USERINFO, userInfoListener);
        ObserverManager.attach(ObserverType.OBSERVER_APP, appObserver);
        checkNetworkAndInitLogin();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // firstShow makes this block run once, on the first gain of focus. It also controls
        // onDispatchIntent, which holds back routing until that moment.
        if (firstShow && hasFocus) {
            firstShow = false;
            storeWindowTop();
            startBackgroundServices();
        }
    }

    private void checkNetworkAndInitLogin() {
        // With no network, only a toast is shown; login runs later if appObserver receives a
        // successful onAppStateChanged.
        if (!NetworkStateUtil.isAvailable()) {
            ToastUtil2.showToast(R.string.network_no_available);
        } else {
            initLoginView();
        }
    }

    /**
     * 获取top
     */
    private void storeWindowTop() {
        // rect.top is the top edge of the window's visible area in screen coordinates, and it is
        // stored in DeviceInfo.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        LogMgr.i(TAG, "rect.top:" + rect.top);
        DeviceInfo.setWindowTop(rect.top);
    }

    private void initLoginView() {
        LogMgr.i(TAG, "initLoginView()");
        // With no current user, autoLogin starts and userInfoListener increments the trigger when
        // the result arrives. If a user is already set, the trigger is incremented at once.
        UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
        if (userInfo == null) {
            Modules.getLiveModule().autoLogin();
            LogMgr.i(TAG, "autoLogin()");
        } else {
            loginTrigger.increment();
            LogMgr.i(TAG, "initLoginView current is not null");

        }
    }

    /**
     * 后台一些服务
     */
    private void startBackgroundServices() {
        // The same guards as at startup apply. Because firstShow is already false, a later focus
        // change does not retry these services if they were skipped here.
        if (KuwoLiveSdk.getContext() == null){
            return;
        }
        if (!NetworkStateUtil.isAvailable()) {
            ToastUtil2.showToast(R.string.network_no_available);
            return;
        }

        // The returned instance is not kept; the call only makes sure the singleton exists.
        SensitiveWordFilter.getInstance();

        // 保活
        KeepAliveService.start(this);

        AppInfo.startTimedUpload();

        Modules.getGiftController().requestGiftList(true);

        Modules.getRoomModule().setPriceUnitYuan(true);

        Modules.getRoomModule().setNotifyEnabled(true);

        Modules.getRoomModule().setShakeEnabled(true);

        Modules.getRoomModule().resetDefaultGender();

        Modules.getRoomModule().setBackgroundEnabled(true);

        CarResourceManager.cleanOldVersions();

        // 键盘
        KeyboardHeightMonitor.getInstance().init(rootLayout, DeviceInfo.getScreenHeight(this));

    }

    @Override
    protected final void onDestroy() {
        // The keep-alive service is stopped before super.onDestroy and even when there is no SDK
        // context. The TEMP directory deleted below is the one the camera fallbacks in
        // onActivityResult read from.
        KeepAliveService.stop(this);
        super.onDestroy();
        if (KuwoLiveSdk.getContext() == null){
            return;
        }
        KwFileUtils.deleteFile(KwDirs.getDir(KwDirs.TEMP));
        Modules.getLiveModule().release(false);
        // Detaches the same two observers that onCreate attached, so they do not outlive the
        // activity.
        ObserverManager.detach(ObserverType.OBSERVER_USERINFO, userInfoListener);
        ObserverManager.detach(ObserverType.OBSERVER_APP, appObserver);
        KeyboardHeightMonitor.getInstance().unregister();
        ReportTrigger.onLifecycle("onDestroy");
    }

    /**
     * 处理新传入的Intent
     * 
     * @param intent
     */
    @Override
    protected final void onDispatchIntent(Intent intent) {
        LogMgr.d(TAG, "onDispatchIntent: firstShow = " + firstShow + " intent = " + intent);
        // ignore from history
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return;

        }
        this.pendingIntent = intent;
        // Before first show the intent is only stored, and it is routed when loginTrigger fires;
        // after first show it is routed at once. A second intent that arrives before first show
        // replaces the first.
        if (!firstShow) {
            handlePendingIntent();
        }

        String action = intent.getAction();
        if (!StringUtils.isNotEmpty(action)) {
        }

    }

    /**
     * 分发TouchEvent事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * 分发KeyDown事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Tab and D-pad keys return false without calling super, so they never reach the views and
        // focus cannot move with them.
        if (event.getKeyCode() == KeyEvent.KEYCODE_TAB || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // FragmentControl handles the key first. If it does not consume Back, Back closes the top
        // fragment instead of finishing the activity; other keys get the default handling.
        if (FragmentControl.getInstance().onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentControl.getInstance().closeFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        if (KuwoLiveSdk.getContext() == null){
            return;
        }
        // Only the first pause saves the cache, and it does so on a pool thread at background
        // priority so the disk write stays off the UI thread.
        if (firstPause) {
            firstPause = false;
            KwThreadPool.runThread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    CacheUtil.saveToDisk();
                }
            });
        }
        ReportTrigger.onLifecycle("onPause");

    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (KuwoLiveSdk.getContext() == null){
            return;
        }

        ReportTrigger.onLifecycle("onResume");
    }

    @Override
    public void onLowMemory() {
        // Observers are notified asynchronously, so their onLowMemory may run after this method
        // has returned.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_APP, new ObserverManager.ObserverCallback<cn.zenrevik.show.callback.AppObserver>() {
            @Override
            public void call() {
                observer.onLowMemory();
            }
        });
        super.onLowMemory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        return super.onTouchEvent(paramMotionEvent);
    }

    private void showLoadingDialog() {
        // The dialog is created once and reused. It cannot be cancelled by the user, so
        // uploadHeadPic dismisses it on both of its outcomes.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage("请稍候...");
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    AppObserver appObserver = new AppObserver() {
        @Override
        public void onAppStateChanged(boolean success, boolean isFront) {
            // A successful app-state change repeats the login check that checkNetworkAndInitLogin
            // skipped when there was no network.
            if (success) {
                initLoginView();
            }
        }
    };

    /**
     * 用户信息监听 在登录状态改变后回调
     */
    ActivityListenerAdapter userInfoListener = new ActivityListenerAdapter() {
        /**
         * 自动登录完成
         */
        @Override
        public void onUserLoaded(boolean success, UserInfo2 userInfo) {
            // For anonymous logins only, a successful load sets the user if none is set and
            // increments loginTrigger. On failure, a non-empty getClientVersion value is shown as
            // the error text.
            if (success) {
                if (userInfo.getLoginType() == UserInfo2.LoginType.ANONY) {// 游客登录
                    if (Modules.getLiveModule().getCurrentUser() == null) {
                        // 设置当前用户
                        Modules.getLiveModule().setCurrentUser(userInfo);
                    }
                    // 第一次展示情况
                    loginTrigger.increment();
                    LogMgr.i(TAG, "anony login");
                }

            } else {
                if (StringUtils.isNotEmpty(userInfo.getClientVersion())) {
                    ToastUtil2.showToast("错误：" + userInfo.getClientVersion());
                }
            }
        }

        @Override
        public void onUserLoaded(boolean success, UserInfo2 userInfo, String errorMsg) {
            // This three-argument overload increments the trigger on any successful load, whatever
            // the login type.
            if (success) {
                // 第一次展示情况
                loginTrigger.increment();
            }
        }

        @Override
        public void onUserSaved(boolean success, UserInfo2 userInfo) {
            // If MyInfoTwoFragment is on top when the save completes, that fragment is closed and
            // the whole activity finishes.
            Fragment topFragment = FragmentControl.getInstance().getTopFragment();
            if (topFragment != null && topFragment instanceof MyInfoTwoFragment) {
                FragmentControl.getInstance().closeFragment();
                finish();
            }
        }

        @Override
        public void onFailure() {
            ToastUtil2.showToast(R.string.kwjx_oauth_islogging);
        }

        @Override
        public void onCleared() {
            ToastUtil2.showToast(R.string.kwjx_oauth_islogging);
        }
    };

    /**
     * 处理其他页面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        LogMgr.d(TAG, "requestCode = " + requestCode + " resultCode = " + resultCode);

        super.onActivityResult(requestCode, resultCode, data);
        AppInfo.setActivityState(this, false);
        // 从相册选取图片结束后，开启裁剪图片页面
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Request 100 takes the picked image, or the camera's temp file named by the
            // pic_temp_mine_menu config value (default "temp"). It sends the image to be cropped
            // as a square of screen width and expects the result back as code 102.
            Uri uri;
            if (data != null && data.getData() != null) {
                uri = data.getData();

            } else {
                String path = ConfigFacade.getString("", "pic_temp_mine_menu", "temp");
                uri = Uri.fromFile(new File(KwDirs.getDir(KwDirs.TEMP), path));
            }
            DisplayMetrics metric = new DisplayMetrics();
            MainActivity.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            if (uri == null) {
                ToastUtil2.showToast("相机没有提供图片哦，请换个相机试试");
                return;
            }
            startCrop(uri, DeviceInfo.getScreenWidth(), DeviceInfo.getScreenWidth(), 102);
        } else {
            Bitmap bitmap = null;
            // Request 102 decodes the crop result's file at full size and passes it to
            // OBSERVER_USERPIC observers through onImage. If the path is missing or the file
            // cannot be decoded, no observer is notified.
            if (resultCode == RESULT_OK && requestCode == 102) {
                Uri picUri;
                if (data != null && data.getData() != null) {
                    picUri = data.getData();
                } else {
                    picUri = null;
                }
                if (picUri != null) {
                    bitmap = BitmapFactory.decodeFile(picUri.getPath());
                }
                if (bitmap != null) {
                    final Bitmap pickedBitmap = bitmap;
                    ObserverManager.asyncNotify(ObserverType.OBSERVER_USERPIC, new ObserverManager.ObserverCallback<ImageCallback>() {
                        @Override
                        public void call() {
                            observer.onImage(true, pickedBitmap);
                        }
                    });
                }
            } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_20) {
                // Request 20 needs data to be non-null. It decodes the file sampled against 600 by
                // 600, and if that yields nothing it falls back to the Bitmap in the "data" extra
                // before uploading.
                Uri picUri = data.getData();
                if (picUri != null) {
                    bitmap = BitmapUtils.decodeSampledFile(picUri.getPath(), 600, 600);
                }
                if (bitmap == null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        bitmap = (Bitmap) extras.get("data");
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        }
                    }
                }
                uploadHeadPic(bitmap);
            }
        }
        // This chain is checked separately from the one above, so results 100, 102 and 20 still
        // pass through the payment and SDK checks below.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_30) {
            // Request 30 resolves the picture's real file path with getRealPathFromUri and passes
            // it to observers through onMessage; the camera fallback uses the pic_temp_web_h5
            // config name.
            Uri uri;
            if (data != null && data.getData() != null) {
                uri = data.getData();
            } else {
                String path = ConfigFacade.getString("", "pic_temp_web_h5", "");
                uri = Uri.fromFile(new File(KwDirs.getDir(KwDirs.TEMP), path));
            }

            DisplayMetrics metric = new DisplayMetrics();
            MainActivity.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            if (uri == null) {
                ToastUtil2.showToast("相机没有提供图片哦，请换个相机试试");
                return;
            }
            if (uri != null) {
                final String cropPath = getRealPathFromUri(uri);
                LogMgr.i(TAG, "裁剪前图片路径：：：" + cropPath);
                ObserverManager.asyncNotify(ObserverType.OBSERVER_USERPIC, new ObserverManager.ObserverCallback<ImageCallback>() {
                    @Override
                    public void call() {
                        observer.onMessage(true, cropPath);
                    }
                });

            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_31) {
            // Request 31 passes the cropped file's path on unchanged and needs data to be
            // non-null.
            final Uri cropUri =  data.getData();
            if (cropUri != null) {
                LogMgr.i(TAG, "裁剪后图片路径：：：" + cropUri.getPath());
                ObserverManager.asyncNotify(ObserverType.OBSERVER_USERPIC, new ObserverManager.ObserverCallback<ImageCallback>() {
                    @Override
                    public void call() {
                        observer.onMessage(true, cropUri.getPath());
                    }
                });

            }
        } else if (resultCode == RESULT_OK && requestCode == 1110) {
            // Codes 1110 and 11110 are the pick steps for ImageUploader and PhotoUploader. They
            // crop to 600x450 and 600x600 and return as 120 and 130, which hand the crop result to
            // the matching uploader.
            startCropFromIntent(data, 600, 450, 120);
        } else if (resultCode == RESULT_OK && requestCode == 120) {
            ImageUploader.handlePickedImage(data);
        } else if (resultCode == RESULT_OK && requestCode == 11110) {
            startCropFromIntent(data, 600, 600, 130);
        } else if (resultCode == RESULT_OK && requestCode == 130) {
            PhotoUploader.handlePickedImage(data);
        } else if (requestCode == 18) {
            // Request 18 is a payment result and needs a current user; it is ignored for one
            // third-party login type. On success it closes fragments up to PayDetailFragment,
            // refreshes the user and notifies listeners.
            if (!UserInfo2.LoginType.THIRD_XIAOMI.name().equals(Modules.getLiveModule().getCurrentUser().getLoginType().name())) {
                if (resultCode == RESULT_OK) {
                    FragmentControl.getInstance().closeFragmentUp(PayDetailFragment.class.getName());
                    Modules.getLiveModule().refreshUserInfo();
                    UserInfoNotifier.notifyUserRemoved(true,"","");
                    ToastUtil2.showToast("支付成功");
                } else {
                    ToastUtil2.showToast("支付失败");
                }
            }
        }

        // Only app type 601 forwards results to LiveSdk. Three fixed codes go to the
        // ActivityHandler, each with its own tag string, and codes 2501 to 2503 inclusive go to
        // the JsBridge.
        if (601 == FeatureFlags.getAppType()) {
            ActivityHandler activityHandler = LiveSdk.getInstance().getActivityHandler();
            if (activityHandler != null) {
                if (requestCode == 32973) {
                    activityHandler.handleResult(requestCode, resultCode, data, "2");
                } else if (requestCode == 11101) {
                    activityHandler.handleResult(requestCode, resultCode, data, "1");
                } else if (requestCode == 8888) {
                    activityHandler.handleResult(requestCode, resultCode, data, "5");
                }
            }
            JsBridge jsBridge = LiveSdk.getInstance().getJsBridge();
            if (jsBridge != null && requestCode >= 2501 && requestCode <= 2503) {
                jsBridge.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * 将URI转为真实的文件地址
     * 
     * @param contentUri
     * @return
     */
    private String getRealPathFromUri(Uri contentUri) {
        String path = null;
        if (contentUri != null) {
            // A non-content URI, such as a file URI, returns its path directly. A content URI is
            // queried for the MediaStore DATA column; if the column is missing or the cursor is
            // empty, the exception is caught and null is returned after the cursor is closed.
            if (!"content".equalsIgnoreCase(contentUri.getScheme())) {
                return contentUri.getPath();
            }
            ContentResolver resolver = getContentResolver();
            if (resolver != null) {
                String[] projection = { MediaStore.Images.Media.DATA };
                Cursor cursor = resolver.query(contentUri, projection, null, null, null);
                if (cursor != null) {
                    try {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        path = cursor.getString(column_index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    return path;
                }
            }
        }
        return null;
    }


    /**
     * 图片裁剪.
     * 
     * @param uri
     *            Intent Data
     * @param outputX
     *            x
     * @param outputY
     *            y
     * @param requestCode
     *            requestCode
     */
    public void startCrop(Uri uri, int outputX, int outputY, int requestCode) {
        boolean returnData = true;

        // The requestCode decides which branch of onActivityResult receives the crop, for example
        // 102, 120 or 130.
        Intent intent = new Intent(MainActivity.this, CropImageActivity.class);
        intent.setDataAndType(uri, "image/*");
        // 裁剪输出大小
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("rotateEnable", true);
        intent.putExtra("return-data", returnData);
        startActivityForResult(intent, requestCode);
    }


    /**
     * 上传头像到服务器
     * 
     * @param bitmap
     */
    private void uploadHeadPic(Bitmap bitmap) {
        // A current user is required. The bitmap is saved to a temp file, which is uploaded as the
        // headPic form field with the user's uid, sid and nickname in the URL.
        showLoadingDialog();
        final UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
        String uid = userInfo.getUid() + "";
        String sid = userInfo.getSid();
        final String tempPath = ImageUtils.saveBitmapToTempFile(bitmap);
        String nickname = userInfo.getNickname();
        String url = LiveUrls.getUploadHeadUrl(uid, sid, nickname);
        FormUploader.getInstance().upload("headPic", tempPath, url, new FormUploader.UploadCallback() {
            @Override
            public void onResult(String response) {
                // The dialog is dismissed before parsing, so it closes even if the JSON is bad.
                // The msg toast shows after failures as well as successes, but a missing key
                // throws JSONException and skips the toast.
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("succ".equals(jsonObject.getString("result"))) {
                        final String imageUrl = jsonObject.getString("img");
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // 保存到用户信息
                            userInfo.setDefaultPic(imageUrl);
                            // On success, the current user's picture fields take the returned URL,
                            // and the temp file is cached under that URL.
                            userInfo.setPicUrl(imageUrl);
                            // 保存到本地缓存
                            CacheUtil.putCache("SMALLPIC_CACHE", 86400, 7, imageUrl, tempPath);
                            // 发送通知
                            ObserverManager.asyncNotify(ObserverType.OBSERVER_USERPIC, new ObserverManager.ObserverCallback<ImageCallback>() {
                                @Override
                                public void call() {
                                    observer.onError(imageUrl);
                                }
                            });
                        }
                    }
                    // 提示结果
                    ToastUtil2.showToast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String error) {
                // 提示
                dismissLoadingDialog();
                ToastUtil2.showToast(R.string.net_error);
            }
        });
    }

    private void dismissLoadingDialog() {
        // Returns if the dialog was never created; any exception from dismiss is only printed.
        if (loadingDialog == null) {
            return;
        }

        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理待跳转的Intent
    private void handlePendingIntent() {
        // Routes only intents that carry extras, and clears pendingIntent in every case, so a
        // later call cannot route the same intent twice.
        if (pendingIntent != null) {
            Bundle bundle = pendingIntent.getExtras();
            if (bundle != null) {
                PageIntentHandler.routePage(this, pendingIntent);
            }
        }
        pendingIntent = null;
    }

    public void startCropFromIntent(Intent data, int outputX, int outputY, int requestCode) {
        Uri uri;
        // Uses the same fallback as request 100: the crop source is the picked image or the camera
        // temp file.
        if (data != null && data.getData() != null) {
            uri = data.getData();
        } else {
            String path = ConfigFacade.getString("", "pic_temp_mine_menu", "temp");
            uri = Uri.fromFile(new File(KwDirs.getDir(KwDirs.TEMP), path));
        }
        DisplayMetrics metric = new DisplayMetrics();
        MainActivity.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        if (uri == null) {
            ToastUtil2.showToast("相机没有提供图片哦，请换个相机试试");
            return;
        }
        startCrop(uri, outputX, outputY, requestCode);
    }

    @Override
    public void finish() {
        // If the launching intent had a non-empty AdditionalParameters extra, it is returned to
        // the caller with RESULT_OK. The static currentActivity is cleared only after
        // super.finish.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String additionalParameters = extras.getString("AdditionalParameters");
            if (StringUtils.isNotEmpty(additionalParameters)) {
                final Intent intent = new Intent();
                intent.putExtra("AdditionalParameters", additionalParameters);
                setResult(RESULT_OK, intent);
            }
        }
        super.finish();
        currentActivity = null;
    }
}
