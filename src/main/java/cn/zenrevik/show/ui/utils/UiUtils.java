/*
 * Static UI helpers used across the app: showing and hiding the soft input through
 * InputMethodManager, formatting durations, level badges and birthday lookups, debouncing clicks,
 * mobile-data confirmation dialogs, a centered bitmap crop, navigation-bar and screen-height
 * measurement, volume keys, a reflective text-line cache clear, a throttled notification prompt, a
 * single guide popup, and recursive view release. Three static fields hold shared state:
 * lastClickTime for the click debounce, mobileDataDialogShowing across all three network dialogs,
 * and guidePopup for the current guide bubble. Several helpers read MainActivity.getInstance()
 * instead of a passed context, so they rely on that activity being available when called.
 */
package cn.zenrevik.show.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.data.ZodiacTable;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.NotificationUtils;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.room.widget.GuideGiftPopup;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 页面工具类
 */

public class UiUtils {
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int SECONDS_PER_HOUR = 60 * 60;
    public static final int SECONDS_PER_DAY = 24 * 60 * 60;

    /**
     * Time in milliseconds of the last click that isRepeatedClick accepted; every caller shares
     * this one value, so clicks on different views are debounced together.
     */
    private static long lastClickTime;

    public static boolean isInputMethodActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**
     * Returns false for a null view and otherwise the InputMethodManager result; HIDE_NOT_ALWAYS
     * leaves open a keyboard that was shown with SHOW_FORCED.
     */
    public static boolean hideKeyboard(View v) {
        if (v == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Acts only when the input method is active; toggleSoftInput opens a hidden keyboard or closes
     * an open one, so the outcome depends on the current state.
     */
    public static void toggleKeyboard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The fragment must be attached, because getActivity is dereferenced directly; hiding happens
     * only when some view has focus and that view has a window token.
     */
    public static void hideFragmentKeyboard(Fragment fragment) {
        InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive() && fragment.getActivity().getCurrentFocus() != null) {
            if(fragment.getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Flag 0 hides the keyboard no matter how it was shown.
     */
    public static void hideEditTextKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * toggleKeyboard returns early when MainActivity.getInstance() is null.
     */
    public static void toggleMainActivityKeyboard() {
        toggleKeyboard(MainActivity.getInstance());
    }

    /**
     * Focus is requested first because showSoftInput expects the currently focused view; the
     * return value tells whether the show request was accepted.
     */
    public static boolean showKeyboard(View v) {
        if (v == null) {
            return false;
        }
        if (!v.isFocused()) {
            v.requestFocus();
        }
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Focus and the show request run 300 ms later through ObserverManager.runDelayed, so v must
     * still be attached at that point; the showSoftInput result is discarded.
     */
    public static void showKeyboardDelayed(final View v) {
        if (v == null) {
            return;
        }
        ObserverManager.runDelayed(300, new ObserverManager.Callback2() {
            @Override
            public void call() {
                v.requestFocus();
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Select-all-on-focus and focus are applied right away. After 300 ms the keyboard is toggled
     * rather than shown, so a keyboard that is already open at that moment gets closed instead.
     */
    public static void focusAndShowKeyboard(final EditText editText) {
        editText.setSelectAllOnFocus(true);
        editText.requestFocus();
        ObserverManager.runDelayed(300, new ObserverManager.Callback2() {
            @Override
            public void call() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * Clamps negatives to 0 and writes minutes:seconds, padding each part to two digits; minutes
     * are not capped. Examples: 125 gives 02:05, 3725 gives 62:05, and -5 gives 00:00.
     */
    public static String formatDuration(int duration) {
        StringBuffer durationPadding = new StringBuffer();
        if (duration < 0) {
            duration = 0;
        }
        int durationM = duration / 60;
        durationPadding.append(durationM < 10 ? "0" : "").append(durationM).append(":");
        int durationS = duration % 60;
        durationPadding.append(durationS < 10 ? "0" : "").append(durationS);
        return durationPadding.toString();
    }

    /**
     * Returns true while less than intervalTime ms have passed since the last accepted click, and
     * leaves lastClickTime unchanged in that case. Example with interval 500: a click accepted at
     * 1000, then 1300 counts as repeated and 1600 is accepted. A first call (lastClickTime 0) or a
     * clock that moved backwards (elapsed 0 or negative) counts as a new click.
     */
    public static boolean isRepeatedClick(int intervalTime) {
        long clickTime = System.currentTimeMillis();
        long escapedTime = clickTime - lastClickTime;
        if (0 < escapedTime && escapedTime < intervalTime) {
            return true;
        }
        lastClickTime = clickTime;
        return false;
    }

    /**
     * Levels 1-20, 21-40 and 41-60 each pick their own background. Every other value, including 0,
     * negatives and anything above 60, falls to the 41-60 background. The label shows the raw
     * level number in white, centered.
     */
    public static void setUserLevelBadge(TextView levelLabel, int userLevel) {
        if (levelLabel != null) {
            if (userLevel > 0 && userLevel <= 20){
                levelLabel.setBackgroundResource(R.drawable.user_level_1_20);
            }else if (userLevel > 20 && userLevel <= 40){
                levelLabel.setBackgroundResource(R.drawable.user_level_21_40);
            }else if (userLevel > 40 && userLevel <= 60) {
                levelLabel.setBackgroundResource(R.drawable.user_level_41_60);
            }else{
                levelLabel.setBackgroundResource(R.drawable.user_level_41_60);
            }
            levelLabel.setTextColor(Color.WHITE);
            levelLabel.setGravity(Gravity.CENTER);
            levelLabel.setText(String.valueOf(userLevel));
        }
    }

    /**
     * Same banding as setUserLevelBadge but with the live drawables, except that level 0 also
     * takes the 1-20 background.
     */
    public static void setLiveLevelBadge(TextView levelLabel, int userLevel) {
        if (levelLabel != null) {
            if (userLevel >= 0 && userLevel <= 20){
                levelLabel.setBackgroundResource(R.drawable.live_level_1_20);
            }else if (userLevel > 20 && userLevel <= 40){
                levelLabel.setBackgroundResource(R.drawable.live_level_21_40);
            }else if (userLevel > 40 && userLevel <= 60) {
                levelLabel.setBackgroundResource(R.drawable.live_level_41_60);
            }else{
                levelLabel.setBackgroundResource(R.drawable.live_level_41_60);
            }
            levelLabel.setTextColor(Color.WHITE);
            levelLabel.setGravity(Gravity.CENTER);
            levelLabel.setText(String.valueOf(userLevel));
        }
    }

    /**
     * 根据生日（前两位为月、三四位为日）查表，返回以"-"连接的两个名称
     */
    public static String getZodiacName(String birthday) {
        // Only the first four characters are read, as MMdd. Example: 0315 gives month index 2 and
        // day index 14 into the tables. A string that starts with the year, such as 19900315,
        // reads month 19, which gives an out-of-range index and returns an empty string. Null,
        // empty or shorter input also returns empty.
        if (!TextUtils.isEmpty(birthday)) {
            try {
                if (birthday.length() >= 4) {
                    int month = Integer.parseInt(birthday.substring(0, 2)) - 1;
                    int date = Integer.parseInt(birthday.substring(2, 4)) - 1;
                    // Out-of-range months or dates throw ArrayIndexOutOfBoundsException, which the
                    // catch below handles.
                    String zodiacStr = ZodiacTable.getZodiacNames()[month];
                    String constellationStr = ZodiacTable.getConstellationNames()[month][date];
                    return zodiacStr + "-" + constellationStr;
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 根据生日（前两位为月、三四位为日）查表返回名称，无法解析时返回默认文案
     */
    public static String getConstellationName(String birthday) {
        // Parses the same MMdd prefix as getZodiacName but returns only the per-day name from
        // ZodiacTable. Non-numeric or out-of-range parts, and input shorter than four characters,
        // fall through to the default text.
        if (!TextUtils.isEmpty(birthday)) {
            try {
                if (birthday.length() >= 4) {
                    int month = Integer.parseInt(birthday.substring(0, 2)) - 1;
                    int date = Integer.parseInt(birthday.substring(2, 4)) - 1;
                    String constellationStr = ZodiacTable.getConstellationNames()[month][date];
                    return constellationStr;
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return "难道在火星?";
    }

    /**
     * 获取性别图标的ID，1为男，其他为女
     */
    public static int getGenderIcon(int gender) {
        // Case 2 shares the default branch, so 0 or any unknown value gets the same icon as 2.
        int resId;
        switch (gender) {
            case 1:
                resId = R.drawable.kwjx_global_boy;
                break;
            case 2:
            default:
                resId = R.drawable.kwjx_global_girl;
                break;
        }
        return resId;
    }

    /**
     * The three network dialogs below all share this flag, so only one of them is up at a time. It
     * is set before show and cleared in each dialog's confirm, cancel-button and cancel listeners.
     */
    private static boolean mobileDataDialogShowing = false;

    /**
     * The dialogs in this class report only CHOICE_CONFIRM or CHOICE_CANCEL through onResult.
     */
    public static interface ConfirmCallback {
        int CHOICE_CONFIRM = 0;
        int CHOICE_RETRY = 1;
        int CHOICE_CANCEL = 2;

        void onResult(int choice);
    }

    /**
     * Being synchronized on the class makes the check and set of mobileDataDialogShowing atomic
     * across threads. When a dialog is already up, the call returns without invoking callback.
     */
    public static synchronized void showMobileDataDialog(final Context context, final ConfirmCallback callback) {
        if (UiUtils.mobileDataDialogShowing) {
            return;
        }
        UiUtils.mobileDataDialogShowing = true;
        KwDialog dialog = new KwDialog(context, -1);
        dialog.setTitle("当前2G/3G/4G网络");
        dialog.setMessage("已开启仅wifi联网，连接网络会消耗流量，不再受保护，是否联网？");
        dialog.setOkButton("连接网络", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(ConfirmCallback.CHOICE_CONFIRM);
                }
                UiUtils.mobileDataDialogShowing = false;
            }
        });
        dialog.setCancelButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(ConfirmCallback.CHOICE_CANCEL);
                }
                UiUtils.mobileDataDialogShowing = false;
            }
        });
        // Fires when the dialog is cancelled, for example by the back key that setCancelable(true)
        // allows, and reports it as a cancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onResult(ConfirmCallback.CHOICE_CANCEL);
                }
                dialog.dismiss();
                UiUtils.mobileDataDialogShowing = false;
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Same title, message, buttons and flag handling as showMobileDataDialog.
     */
    public static synchronized void showCellularWarningDialog(final Context context,
                                                              final ConfirmCallback callback) {
        if (UiUtils.mobileDataDialogShowing) {
            return;
        }
        UiUtils.mobileDataDialogShowing = true;
        KwDialog dialog = new KwDialog(context, -1);
        dialog.setTitle("当前2G/3G/4G网络");
        dialog.setMessage("已开启仅wifi联网，连接网络会消耗流量，不再受保护，是否联网？");
        dialog.setOkButton("连接网络", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(ConfirmCallback.CHOICE_CONFIRM);
                }
                UiUtils.mobileDataDialogShowing = false;
            }
        });
        dialog.setCancelButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(ConfirmCallback.CHOICE_CANCEL);
                }
                UiUtils.mobileDataDialogShowing = false;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onResult(ConfirmCallback.CHOICE_CANCEL);
                }
                dialog.dismiss();
                UiUtils.mobileDataDialogShowing = false;
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    public static synchronized void showPlaybackDataWarningDialog(final Context context,
                                                                  final ConfirmCallback callback) {
        if (UiUtils.mobileDataDialogShowing) {
            return;
        }

        // Non-Activity or finishing contexts are skipped before the flag is set, so a skipped call
        // neither blocks later dialogs nor invokes the callback.
        if (context == null || !(context instanceof Activity) || ((Activity) (context)).isFinishing()) {
            return;
        }
        UiUtils.mobileDataDialogShowing = true;
        KwDialog dialog = new KwDialog(context, -1);
        dialog.setTitle("当前2G/3G/4G网络");
        dialog.setMessage("你正处在非WiFi环境，继续播放会消耗流量，运营商可能收取费用，是否继续？");
        dialog.setOkButton("继续", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Here the flag is cleared before the callback runs, so a callback that opens
                // another of these dialogs is not blocked by this one.
                UiUtils.mobileDataDialogShowing = false;
                if (callback != null) {
                    callback.onResult(ConfirmCallback.CHOICE_CONFIRM);
                }
            }
        });
        dialog.setCancelButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(ConfirmCallback.CHOICE_CANCEL);
                }
                UiUtils.mobileDataDialogShowing = false;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onResult(ConfirmCallback.CHOICE_CANCEL);
                }
                dialog.dismiss();
                UiUtils.mobileDataDialogShowing = false;
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 居中缩放裁剪
     */
    public static Bitmap scaleAndCropBitmap(Bitmap src, int cropSize) {
        // Scales so the shorter side equals cropSize, then cuts a centered square. Example:
        // 800x600 at cropSize 300 gives min 600, max 800, w 400 and h 300 with no swap; the scaled
        // 400x300 image is cropped from x 50, y 0. For 600x800 the swap gives 300x400, cropped
        // from y 50. If either side is already cropSize or smaller, src is returned unchanged and
        // may not be square; a null src or a non-positive size returns null.
        if (src == null || cropSize <= 0) {
            return null;
        }

        Bitmap dest = src;
        int width = src.getWidth();
        int height = src.getHeight();
        if (width > cropSize && height > cropSize) {
            int min = Math.min(width, height);
            int max = Math.max(width, height);

            // Integer arithmetic truncates; for example, 700x450 at 300 gives 466.
            int w = (int) (max * cropSize / min);
            int h = cropSize;

            // Portrait or square sources swap the two sizes so the longer scaled side stays on the
            // longer source axis.
            if (width <= height) {
                int tmp = w;
                w = h;
                h = tmp;
            }

            Bitmap scaled;
            try {
                scaled = Bitmap.createScaledBitmap(src, w, h, true);
            } catch (Exception e) {
                return null;
            }

            int fromw = (w - cropSize) / 2;
            int fromh = (h - cropSize) / 2;
            try {
                dest = Bitmap.createBitmap(scaled, fromw, fromh, cropSize, cropSize);
                // The intermediate bitmap is recycled only on success, and only when it is not the
                // returned bitmap.
                if (dest != scaled) {
                    scaled.recycle();
                }
            } catch (Exception e) {
                return null;
            }
        }
        return dest;
    }

    /**
     * From API 17, reports a bar when the real display height differs from the app area height;
     * only the y sizes are compared. Before API 17, assumes an on-screen bar when the device has
     * neither a permanent menu key nor a back key. Both paths read MainActivity.getInstance().
     */
    public static boolean hasSoftNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = MainActivity.getInstance().getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            Point size = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            int h2 = realSize.y;
            int h3 = size.y;
            return realSize.y != size.y;

        } else {
            boolean hasMenuKey = ViewConfiguration.get(MainActivity.getInstance()).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !hasMenuKey && !hasBackKey;
        }
    }

    /**
     * On a down action of a volume key, raises or lowers the music stream one step with the system
     * volume UI and returns true. Any other key or action returns false, so the caller can pass it
     * on.
     */
    @SuppressWarnings("deprecation")
    public static boolean handleVolumeKey(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((event.getAction() == KeyEvent.ACTION_DOWN ||
                event.getAction() == KeyEvent.KEYCODE_UNKNOWN) &&
                (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            AudioManager manager = (AudioManager) MainActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
            manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
            handled = true;

        }
        if ((event.getAction() == KeyEvent.ACTION_DOWN ||
                event.getAction() == KeyEvent.KEYCODE_UNKNOWN) &&
                (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            AudioManager manager = (AudioManager) MainActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
            manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
            handled = true;

        }
        return handled;
    }

    /**
     * Reads the hidden static array sCached of android.text.TextLine by reflection and sets each
     * slot to null, so the cache no longer references TextLine objects built for earlier text. Any
     * reflection failure is printed, and the method returns without changing anything.
     */
    @SuppressWarnings("rawtypes")
    public static void clearTextLineCache() {
        Field field = null;
        try {
            Class tLClass = Class.forName("android.text.TextLine");
            field = tLClass.getDeclaredField("sCached");
            field.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (field == null) return;

        Object tempVal = null;
        try {
            tempVal = field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tempVal != null) {
            int length = Array.getLength(tempVal);

            for (int i = 0; i < length; i++) {
                Array.set(tempVal, i, null);
            }
        }
    }

    /**
     * Preference key whose value has the form version-timestamp-count; readers default to 0-0-0.
     */
    public static final String NOTIFICATION_DIALOG_KEY = "isShowNotificationDialog";

    /**
     * 显示通知提醒Dialog
     */
    public static KwDialog showNotificationDialog(final Context context) {
        // Returns null without showing anything when context is null, when the stored tag says not
        // to show, or when notifications are already enabled; otherwise it returns the shown
        // dialog. The dialog is built on MainActivity.getInstance(), not on context, while context
        // is used for the preferences and the settings screen.
        if (context == null) {
            return null;
        }

        final LiveRoomPrefs prefs = new LiveRoomPrefs(context);
        String showTag = prefs.getString(NOTIFICATION_DIALOG_KEY, "0-0-0");
        if (!shouldShowNotificationDialog(showTag)) {
            return null;
        }

        if (NotificationUtils.isNotificationEnabled(context)) {
            return null;
        }

        final KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
        dialog.setTitle(R.string.kwjx_alert_title);
        dialog.setMessage("请允许我们发送推送通知，精准推荐，给你想看想要的好内容");
        dialog.setCancelButton(R.string.login_prompt_cancle, null);
        dialog.setOkButton(R.string.alert_go_set, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationUtils.openNotificationSettings(context);
                dialog.cancel();
            }
        });

        // Every dismissal rewrites the tag with the current version, the time and a count. A count
        // of 2 or more restarts at 0 before the increment, so the stored count goes 1, then 2, and
        // back to 1 when a new version shows the dialog again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                long now = System.currentTimeMillis();
                String version = AppInfo.getVersionName();
                String showTag = prefs.getString(NOTIFICATION_DIALOG_KEY, "0-0-0");
                int time = Integer.parseInt(showTag.split("-")[2]);
                if (time >= 2) {
                    time = 0;
                }
                prefs.putString(NOTIFICATION_DIALOG_KEY, version + "-" + now + "-" + (time + 1));
            }
        });

        dialog.setCancelable(true);
        dialog.setCloseButtonVisible(false);
        dialog.show();
        return dialog;
    }

    /**
     * 判断是否需要显示通知提醒Dialog
     * @param tag 记录显示标记，格式为 版本-时间戳-次数
     * @return true 显示 false 不显示
     */
    private static boolean shouldShowNotificationDialog(String tag) {
        // Shows when the tag is empty. Otherwise it shows unless the version matches and either
        // the last show was within 24 hours or the count is 2 or more. Trace: 0-0-0 with a
        // different version shows and stores count 1; more than 24 hours later on the same version
        // it shows again and stores 2; after that it stays hidden until the version name changes.
        return !StringUtils.isNotEmpty(tag) || !(AppInfo.getVersionName().equals(tag.split("-")[0])
                && 
                (System.currentTimeMillis() - Long.parseLong(tag.split("-")[1]) <= (24 * 60 * 60 * 1000) 
                || Integer.parseInt(tag.split("-")[2]) >= 2));
    }

    /**
     * 判断键盘是否显示
     */
    public static boolean isSoftKeyboardShown() {
        // Treats the keyboard as shown when the visible frame's bottom lies below three quarters
        // of the decor view height. Example: a decor of 1920 gives a threshold of 1440, so a
        // visible bottom of 1100 means shown and 1800 means not shown. Returns false when
        // MainActivity.getInstance() is null.
        if (MainActivity.getInstance() == null) {
            return false;
        }

        int screenHeight = MainActivity.getInstance().getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        MainActivity.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int allHeight = rect.bottom;
        return screenHeight * 3 / 4 > allHeight;
    }

    /**
     * 是否布局中有虚拟键盘
     */
    private static boolean hasNavigationBarInLayout(Activity activity) {
        // From API 17, landscape reports a bar when the content view width differs from the real
        // display width, and portrait reports one when the visible frame bottom differs from the
        // real display height. Earlier versions always return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point realDisplaySize = new Point();
            d.getRealSize(realDisplaySize);

            View decorView = activity.getWindow().getDecorView();
            if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
                View contentView = decorView.findViewById(android.R.id.content);
                if (realDisplaySize.x == contentView.getWidth()) {
                    return false;
                } else {
                    return true;
                }

            } else {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                if (rect.bottom == realDisplaySize.y) {
                    return false;
                } else {
                    return true;
                }
            }

        } else {
            return false;
        }
    }

    /**
     * 判断是否有虚拟键盘
     *
     * @param activity
     * @return true if it has nav bar
     */
    @SuppressWarnings("ConstantConditions")
    private static boolean hasNavigationBarDevice(Activity activity) {
        // From API 17, a bar exists when the real display is larger than the app metrics on either
        // axis. Earlier versions read the framework bool config_showNavigationBar, then let the
        // system property qemu.hw.mainkeys override it, with 1 meaning no bar and 0 meaning a bar.
        // Reflection failures leave the resource value in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = activity.getWindowManager().getDefaultDisplay();

            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);

            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);

            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;

        } else {
            Resources res = activity.getResources();
            int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean hasNav = false;
            if (id > 0) {
                hasNav = res.getBoolean(id);
            }

            try {
                // Check for keys
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNav = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNav = true;
                }
            } catch (Exception e) {
                // NOP
            }

            return hasNav;
        }
    }

    /**
     * 获取虚拟键盘高度
     *
     * @param activity
     * @return 虚拟键盘高度
     * @depend hasNavigationBarDevice() & hasNavigationBarInLayout()
     */
    public static int getNavigationBarHeight(Activity activity) {
        // Picks the portrait or landscape framework dimen by orientation. It returns that size
        // only when the resource exists and both the device check and the layout check report a
        // bar; every other case gives 0.
        Resources res = activity.getResources();
        String resName = isPortrait(activity) ? "navigation_bar_height" : "navigation_bar_height_landscape";
        int id = res.getIdentifier(resName, "dimen", "android");
        if (id > 0 && hasNavigationBarDevice(activity) && hasNavigationBarInLayout(activity)) {
            return res.getDimensionPixelSize(id);
        } else {
            return 0;
        }
    }

    /**
     * 是否为竖屏模式
     *
     * @param context
     * @return true if portrait mode
     */
    public static boolean isPortrait(Context context) {
        // Any orientation other than portrait, including undefined, gives false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取内容高度不包括虚拟键盘
     *
     * @param activity
     * @depend getNavigationBarHeight()
     */
    public static int getContentHeight(Activity activity) {
        // Example: a real height of 2340 with a 126-pixel bar in the layout gives 2214; when no
        // bar is detected, the result equals the full screen height.
        return getScreenHeight(activity) - getNavigationBarHeight(activity);
    }

    /**
     * 获取手机屏幕高度(包括返回键和菜单键部分)
     *
     * @param activity
     */
    @SuppressWarnings("ConstantConditions")
    public static int getScreenHeight(Activity activity) {
        // Returns the full physical height including system bars, not the app area. A null
        // activity gives 0. Before API 17 it calls the hidden Display.getRawHeight by reflection
        // and leaves 0 if that fails.
        if (activity == null) {
            return 0;
        }
        Display d = activity.getWindowManager().getDefaultDisplay();
        int realHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);
            realHeight = realDisplayMetrics.heightPixels;
        } else {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                realHeight = (Integer) mGetRawH.invoke(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return realHeight;
    }


    /**
     * The one guide popup currently held; showGuide replaces it and dismissGuide clears it.
     */
    private static GuideGiftPopup guidePopup;

    /**
     * 直播间送礼引导气泡，显示在主界面的 main_frame 上；再次调用时先关掉上一个
     */
    public static void showGuide(Context context) {
        // The previous popup is dismissed first, so it closes even when this call then returns
        // early for a non-Activity context or a layout without main_frame.
        dismissGuide();
        if (!(context instanceof Activity)) {
            return;
        }
        View frame = ((Activity) context).findViewById(R.id.main_frame);
        if (frame == null) {
            return;
        }
        guidePopup = new GuideGiftPopup(context, frame);
        guidePopup.show(frame);
    }

    public static void dismissGuide() {
        if (guidePopup != null) {
            if (guidePopup.isShowing()) {
                guidePopup.dismiss();
            }
            guidePopup = null;
        }
    }

    /**
     * 页面销毁时释放视图树上的图片和背景
     */
    public static void release(View view) {
        // Walks the tree depth first from view. Detaching each background's callback before
        // removing the background keeps the drawable from pointing back at the view, and image
        // views also drop their drawable.
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
            view.setBackground(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                release(group.getChildAt(i));
            }
        }
    }

    /**
     * Acts only on the negative button. The actions install and update, compared ignoring case,
     * both open the same web page through an ACTION_VIEW intent started on the stored context.
     * Other buttons, other actions and a null action do nothing.
     */
    public static class UpgradeClickListener implements DialogInterface.OnClickListener {
        String action;
        private Context context;
        public UpgradeClickListener(Context context, String action) {
            this.action = action;
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (action != null) {
                    if (action.equalsIgnoreCase("install")) {
                        Uri uri = Uri.parse("http://weixin.qq.com/");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                    if (action.equalsIgnoreCase("update")) {
                        Uri uri = Uri.parse("http://weixin.qq.com/");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
