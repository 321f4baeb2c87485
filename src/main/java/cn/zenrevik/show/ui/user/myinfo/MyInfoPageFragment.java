/*
 * Shows and edits the signed-in user's profile: nickname, gender, avatar, constellation, height,
 * weight and measurements. createContentView inflates the layout and fills it from the UserInfo3
 * that the OnlineFragment base passes in, and retryLoad asks the live module to load that data
 * again. Results come back through userInfoObserver and userPicObserver, which are registered in
 * onCreate and removed in onDestroy. Taps open dialogs or pickers whose choices go to the live
 * module, and its callbacks then update both userInfo and the matching TextView.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.utils.FileProviderUtils;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.PhotoListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.OnlineFragment;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.state.PageState;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.utils.IntentUtils;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.view.BankSelectPopup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的详细信息
 */
public class MyInfoPageFragment extends OnlineFragment<UserInfo3> implements View.OnClickListener {

    /**
     * Holds whichever picker was opened last (constellation, height or weight). Each show method
     * replaces it, and onTextResult dismisses it after a field update succeeds.
     */
    KwDialog pickerDialog;

    private FragmentActivity activity;
    private View rootView;
    /**
     * These view fields are assigned only in createContentView. Observer callbacks that write to
     * them rely on the content view having been built first.
     */
    private SimpleDraweeView headView;
    private TextView nameText;
    private TextView sexText;
    private TextView constellationText;// 星座
    private TextView weightText;// 体重
    private TextView heightText;// 身高
    private TextView bwhText;// 三围

    /**
     * 从服务器下载的个人信息
     */
    private UserInfo3 userInfo;

    /**
     * Indexed directly by the integer constellation code from the server and from onTextResult, so
     * entry i of the resource array must match code i.
     */
    private String[] constellationTypes;// 星座类型

    /**
     * Used by both the camera launch and the album launch, so whatever handles the result cannot
     * tell the two sources apart by request code.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 100;

    /**
     * Takes no arguments. The profile data arrives through the base class's load cycle, not
     * through fragment arguments.
     */
    public static MyInfoPageFragment newInstance() {
        MyInfoPageFragment fragment = new MyInfoPageFragment();
        return fragment;
    }

    /**
     * Both observers are registered before the view exists and stay registered until onDestroy.
     * For that reason the name and text-result handlers check userInfo for null before using it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 监听用户信息的改变（昵称、性别、头像）
        ObserverManager.registerObserver(ObserverType.OBSERVER_USERINFO, userInfoObserver);
        ObserverManager.registerObserver(ObserverType.OBSERVER_USERPIC, userPicObserver);
        themeEnabled = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Only these seven rows get this fragment as their click listener. onClick routes each one by
     * its view id.
     */
    private void bindClickListeners() {
        rootView.findViewById(R.id.rl_myifopage_name).setOnClickListener(this);
        rootView.findViewById(R.id.rl_page_sex).setOnClickListener(this);
        rootView.findViewById(R.id.scroll_view_head).setOnClickListener(this);
        rootView.findViewById(R.id.rl_page_constellation).setOnClickListener(this);
        rootView.findViewById(R.id.rl_page_weight).setOnClickListener(this);
        rootView.findViewById(R.id.rl_page_bwh).setOnClickListener(this);
        rootView.findViewById(R.id.rl_page_height).setOnClickListener(this);
    }

    /**
     * Does nothing until data is loaded. An empty nickname falls back to the account name. Height
     * and weight show 保密 both when empty and when equal to "0"; otherwise a unit is appended, so
     * "175" becomes "175cm".
     */
    private void fillUserInfo() {
        if (userInfo == null) return;

        // 昵称
        String nickname = userInfo.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            nickname = userInfo.getName();
        }
        nameText.setText(nickname);
        // 性别
        String sex = userInfo.getGender();
        if (TextUtils.isEmpty(sex)) {
            sex = userInfo.getGender();
        }
        sexText.setText(formatSex(sex));

        String userPic = userInfo.getPic();
        if (StringUtils.isNotEmpty(userPic)) {
            ImageLoader2.load(headView, userPic);
        }

        // The stored code is used as the array index, so code 3 shows the fourth entry of
        // constellationTypes.
        constellationText.setText(constellationTypes[userInfo.getConstellation()]);
        // 增加身高体重信息
        if (StringUtils.isNotEmpty(userInfo.getHeight())) {
            if (StringUtils.equalsIgnoreCase("0", userInfo.getHeight())) {
                heightText.setText("保密");
            } else {
                heightText.setText(userInfo.getHeight() + "cm");
            }
        } else {
            heightText.setText("保密");
        }

        if (StringUtils.isNotEmpty(userInfo.getBwh())) {
            bwhText.setText(userInfo.getBwh());
        } else {
            bwhText.setText("保密");
        }

        if (StringUtils.isNotEmpty(userInfo.getWeight())) {
            if (StringUtils.equalsIgnoreCase("0", userInfo.getWeight())) {
                weightText.setText("保密");
            } else {
                weightText.setText(userInfo.getWeight() + "kg");
            }
        } else {
            weightText.setText("保密");
        }
    }

    /**
     * Receives a picked or captured bitmap, uploads it on a KwThreadPool thread, and applies the
     * server's picture URL on the main thread.
     */
    PhotoListenerAdapter userPicObserver = new PhotoListenerAdapter() {

        @Override
        public void onImage(boolean isOK, final Bitmap bitmap) {
            if (isOK) {
                KwThreadPool.runThread(new ObserverManager.Callback2() {
                    @Override
                    public void run() {
                        // "0" is sent as the uid when the profile has not been loaded yet.
                        String uid = "0";
                        try {
                            if (null != userInfo) {
                                uid = userInfo.getIdLegacy();
                            }

                            // This blocking upload runs off the main thread. A result of "-1" is
                            // treated as a failed request; anything else is parsed as JSON with
                            // "stat" and "pic" keys.
                            String result = HttpSession.postBitmap(LiveUrls.getUploadStreamUrl(uid), bitmap);
                            if (!"-1".equals(result)) {
                                JSONObject jobj = new JSONObject(result);
                                String stat = jobj.optString("stat", "");
                                final String picUrl = jobj.optString("pic", "");
                                // Only stat "200" counts as success. updateAvatar is posted back
                                // to the main thread because this code is still on the pool
                                // thread.
                                if ("200".equals(stat)) {
                                    ObserverManager.runOnMainThread(new ObserverManager.Callback2() {
                                        @Override
                                        public void run() {
                                            Modules.getLiveModule().updateAvatar(bitmap, picUrl);
                                        }
                                    });

                                } else {
                                    ToastUtil2.showToast("网络异常，请稍后重试！");
                                    // On a non-200 status, avatar observers get a failed
                                    // notification with null bitmap and URLs, matching the "-1"
                                    // branch below.
                                    UserInfoNotifier.notifyUserAvatar(false, (Bitmap) null, (String) null,
                                            (String) null);
                                }
                            } else {
                                ToastUtil2.showToast("网络异常，请稍后重试！");
                                UserInfoNotifier.notifyUserAvatar(false, (Bitmap) null, (String) null, (String) null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Applies results of profile loads and edits that the live module reports through the
     * OBSERVER_USERINFO channel.
     */
    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {

        @Override
        public void onUserInfoLoaded(boolean isChange, UserInfo3 userInfo3, String errMsg) {
            if (isChange) {
                // Compares numeric coin strings between the old and new profile. Going from "10"
                // to "60" clears the static first-recharge flag; a non-numeric value on either
                // side leaves the flag unchanged.
                if (userInfo != null
                        && null != userInfo3
                        && StringUtils.isNumeric(userInfo.getCoin())
                        && StringUtils.isNumeric(userInfo3.getCoin())
                        && Integer.parseInt(userInfo.getCoin()) < Integer.parseInt(userInfo3.getCoin())) {
                    KuwoLiveSdk.isFirstRecharge = false;
                }
                // Hands the new UserInfo3 to the base class's SUCCESS state, which supplies the
                // data that createContentView uses to refill the page.
                showStateWithData(PageState.SUCCESS, userInfo3, null, null);

            } else {
                showState(PageState.FAILURE);
            }
        }

        @Override
        public void onNamePair(boolean ok, String info, String msg) {
            // A null userInfo here means no profile is held, so the handler reloads instead of
            // editing a missing model.
            if (userInfo == null) {// 登陆状态已经改变，数据没有下载下来
                retryLoad();
                return;
            }

            if (ok) {
                // The returned nickname is URL-encoded. It is decoded once for the model and once
                // for the label, so both hold the same text.
                userInfo.setNickname(URLDecoder.decode(info));
                nameText.setText(URLDecoder.decode(info));
            }
        }

        @Override
        public void onTextResult(boolean ok, String backValue, int field, String msg) {
            if (userInfo == null) {// 登陆状态已经改变，数据没有下载下来
                retryLoad();
                return;
            }

            if (ok) {
                // Field codes match those given to the pickers: 0 constellation, 1 height, 2
                // weight, 3 measurements.
                switch (field) {
                    case 0:// 星座
                        userInfo.setConstellation(Integer.parseInt(backValue));
                        constellationText.setText(constellationTypes[Integer.parseInt(backValue)]);
                        break;
                    case 1:// 身高
                        userInfo.setHeight(backValue);
                        // A numeric value such as "175" is shown as "175cm". Any other value, such
                        // as 保密, is shown as is, while the raw value is stored in the model.
                        backValue = StringUtils.isNumeric(backValue) ? backValue + "cm" : backValue;
                        heightText.setText(backValue);
                        break;
                    case 2:// 体重
                        userInfo.setWeight(backValue);
                        backValue = StringUtils.isNumeric(backValue) ? backValue + "kg" : backValue;
                        weightText.setText(backValue);
                        break;
                    case 3:// 三围
                        userInfo.setBwh(backValue);
                        bwhText.setText(backValue);
                        break;
                }

                if (pickerDialog != null && pickerDialog.isShowing()) {
                    pickerDialog.dismiss();
                }
            }
        }

        @Override
        public void onImageLoaded(boolean ok, Bitmap bitmap, String picUrl, String msg) {
            // Runs only when the upload produced a non-empty URL. The URL is copied into both the
            // page's model and the module's current user.
            if (ok && StringUtils.isNotEmpty(picUrl)) {
                if (userInfo != null) userInfo.setPic(picUrl);
                if (null != Modules.getLiveModule().getCurrentUser())
                    Modules.getLiveModule().getCurrentUser().setPicUrl(picUrl);

                // The local bitmap is shown at once, so the new picture does not have to be loaded
                // from the URL.
                if (null != bitmap) {
                    // 本地设置头像
                    headView.setImageBitmap(bitmap);
                }
                if (null != photoDialog && photoDialog.isShowing()) photoDialog.dismiss();

                // After a successful upload a notice is shown about the head picture being
                // audited.
                showHeadAuditingDialog();

                StatUtils.onTrack("personal_head_success");

            }
        }

        @Override
        public void onDataPair(boolean ok, String gender, String msg) {
            // The gender code from the server goes through formatSex, so "2" is shown as 女.
            if (ok) {// 改变性别成功
                ToastUtil2.showToast("修改成功~^_^");
                StatUtils.onTrack("personal_sex_success");
                // 刷新性别
                if (!TextUtils.isEmpty(gender)) {
                    sexText.setText(formatSex(gender));
                }
                // sexDialog is set only by showSexDialog, which is the path that leads to
                // updateGender.
                if (sexDialog.isShowing()) {
                    sexDialog.dismiss();
                }
            }
        }

    };

    /**
     * Built anew by each showPhotoDialog call. Both option listeners dismiss it after they launch
     * their intent.
     */
    KwDialog photoDialog = null;

    View.OnClickListener takePhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // 开启照相
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A millisecond timestamp gives each capture its own file name in the TEMP directory.
            String fileName = System.currentTimeMillis() + ".jpg";
            // The camera app writes to a content Uri from FileProviderUtils rather than to a raw
            // file path.
            Uri uri = FileProviderUtils.getUri(KuwoLiveSdk.getContext(),new File(KwDirs.getDir(KwDirs.TEMP), fileName));
            // The file name is saved to config under pic_temp_mine_menu before launch, so it is
            // kept outside this listener after the camera app takes over.
            ConfigFacade.setString("", "pic_temp_mine_menu", fileName, false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // If no camera app can take the intent, the listener returns and the photo dialog
            // stays open.
            if (!IntentUtils.hasCameraApp(intent)) {
                return;
            }
            // Launched from the activity, so Android delivers the result to the activity's
            // onActivityResult, not to this fragment.
            if (activity != null) activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            if (photoDialog != null && photoDialog.isShowing()) photoDialog.dismiss();
        }
    };

    View.OnClickListener pickAlbumListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (!IntentUtils.hasAlbumApp(intent)) {
                return;
            }
            if (activity != null) activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            if (photoDialog != null && photoDialog.isShowing()) photoDialog.dismiss();
        }
    };
    KwDialog sexDialog = null;

    /**
     * The gender codes sent here ("1", "2", "0") are the same codes that formatSex turns into
     * labels.
     */
    View.OnClickListener maleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Modules.getLiveModule().updateGender("1");
        }
    };

    View.OnClickListener femaleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Modules.getLiveModule().updateGender("2");
        }
    };

    View.OnClickListener secretListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Modules.getLiveModule().updateGender("0");
        }
    };

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
    }

    /**
     * Removes the same two observers that onCreate registered, so callbacks stop once the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        ObserverManager.unregisterObserver(ObserverType.OBSERVER_USERINFO, userInfoObserver);
        ObserverManager.unregisterObserver(ObserverType.OBSERVER_USERPIC, userPicObserver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Every branch is chosen by view id. Some branches check the network before the login
        // state, and others check only the login state.
        if (id == R.id.lay_header) {
            // 关闭
            FragmentControl.getInstance().closeFragment();
        } else if (id == R.id.scroll_view_head) {
            // 点击头像，上传头像
            if (NetworkStateUtil.isConnected()) {
                // Request code 5 is the one onRequestPermissionsResult checks. On devices flagged
                // by isSpecialDevice no request is made, and the tap simply ends.
                if (!PermissionsUtil.checkPermissions(this, PermissionConfig.getPhotoPermissions(), 5)) {
                    if (!PermissionsUtil.isSpecialDevice()) {
                        PermissionsUtil.requestPermissions(this, PermissionConfig.getPhotoPermissions(), 5,
                                "请在权限设置中，开启存储、相机权限后，重新点击头像修改功能");
                    }
                    return;
                }
                // The photo dialog opens only when connected and with all photo permissions
                // already granted.
                showPhotoDialog();
            } else {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
            }
        } else if (id == R.id.userinfo_ray_fans) {
            // Fans, sign-in and mount pages require both a connection and a login, and they check
            // in that order.
            if (NetworkStateUtil.isConnected()) {
                if (!Modules.getLiveModule().isLoggedIn()) {
                    showLoginPrompt();
                } else {
                    // 粉丝数
                    JumpUtils.jumpToMyFans();
                }
            } else {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
            }
        } else if (id == R.id.rel_sign_calender) {
            if (NetworkStateUtil.isConnected()) {
                if (!Modules.getLiveModule().isLoggedIn()) {
                    showLoginPrompt();
                } else {
                    // 连续签到天数
                    JumpUtils.jumpToSignIn(0);
                }
            } else {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
            }
        } else if (id == R.id.my_prop_rl || id == R.id.iv_photo_flag) {
            if (NetworkStateUtil.isConnected()) {
                if (!Modules.getLiveModule().isLoggedIn()) {
                    showLoginPrompt();
                } else {
                    JumpUtils.jumpToMount();
                }
            } else {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
            }
        } else if (id == R.id.rl_my_singer) {
            // From here on, branches check only the login state, not the network.
            if (!Modules.getLiveModule().isLoggedIn()) {
                showLoginPrompt();
            } else {
                JumpUtils.jumpToMount();
            }
        } else if (id == R.id.my_watch_tab) {
            if (!Modules.getLiveModule().isLoggedIn()) {
                showLoginPrompt();
            } else {
                JumpUtils.jumpToFollowLive(0, -1, 0);
            }
        } else if (id == R.id.rl_myifopage_name) {
            if (!Modules.getLiveModule().isLoggedIn()) {
                showLoginPrompt();
            } else {
                // 修改昵称
                JumpUtils.jumpToNewName();
            }
        } else if (id == R.id.rl_page_sex) {
            if (!Modules.getLiveModule().isLoggedIn()) {
                showLoginPrompt();
            } else {
                // 性别修改对话框
                showSexDialog();
            }
        } else if (id == R.id.rl_page_constellation) {
            if (!Modules.getLiveModule().isLoggedIn()) {
                showLoginPrompt();
            } else {
                showConstellationDialog();
            }
        } else if (id == R.id.rl_page_weight) {
            if (!Modules.getLiveModule().isLoggedIn()) {
                showLoginPrompt();
            } else {
                // Code 2 gives the weight list, and code 1 below gives the height list, matching
                // the field codes in onTextResult.
                showNumberPickerDialog(2);
            }
        } else if (id == R.id.rl_page_height) {
            if (!Modules.getLiveModule().isLoggedIn()) {
                showLoginPrompt();
            } else {
                showNumberPickerDialog(1);
            }
        } else if (id == R.id.rl_page_bwh) {
            if (!Modules.getLiveModule().isLoggedIn()) {
                showLoginPrompt();
            } else {
                showBwhDialog();
            }
        }
    }

    /**
     * Item order and listener order must match: the first item launches the camera and the second
     * opens the album.
     */
    private void showPhotoDialog() {
        photoDialog = new KwDialog(activity);
        photoDialog.setTitleBarVisibility(View.GONE);
        String[] items = new String[]{activity.getString(R.string.alert_take_photo),
                activity.getString(R.string.alert_photo_album)};
        View.OnClickListener[] listeners = new View.OnClickListener[]{takePhotoListener, pickAlbumListener};
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.setItems(items, listeners);
        photoDialog.show();
    }

    /**
     * Every logged-out branch in onClick goes through this method, so it is the one place to
     * change what a logged-out tap does.
     */
    private void showLoginPrompt() {
        JumpUtils.jumpToLive(true);
    }

    /**
     * Builds its dialog on MainActivity's instance rather than the activity field.
     * setCancelable(false) means only the button closes it.
     */
    public void showHeadAuditingDialog() {
        FragmentActivity activity = MainActivity.getInstance();
        KwDialog alertDialog = new KwDialog(activity, -1);
        alertDialog.setTitle(R.string.kwjx_alert_title);
        alertDialog.setMessage(R.string.myinfo_image_head_auditing);
        // 确定
        alertDialog.setCancelButton(R.string.myinfo_image_head_auditing_yes, null);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * The labels 男, 女, 保密 map by position to the listeners that send "1", "2" and "0".
     */
    private void showSexDialog() {
        sexDialog = new KwDialog(activity);
        sexDialog.setTitleBarVisibility(View.GONE);
        String[] items = new String[]{"男", "女", "保密"};
        View.OnClickListener[] listeners = new View.OnClickListener[]{maleListener, femaleListener, secretListener};
        sexDialog.setCanceledOnTouchOutside(true);
        sexDialog.setItems(items, listeners);
        sexDialog.show();
    }

    /**
     * Copies constellationTypes into a list in the same order, so the picked position equals the
     * constellation code.
     */
    private void showConstellationDialog() {
        pickerDialog = new KwDialog(activity);
        pickerDialog.setTitleBarVisibility(View.GONE);

        String[] tempArr = this.constellationTypes;
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < tempArr.length; i++) {
            String string = new String();
            string = tempArr[i];
            list.add(string);
        }

        pickerDialog.setCanceledOnTouchOutside(true);
        // The 0 passed here is the same field code that onTextResult uses for 星座.
        pickerDialog.setStringItems(list, 0);

        pickerDialog.show();
    }

    /**
     * @param type 1,身高 2.体重
     */
    private void showNumberPickerDialog(int type) {
        // Position 0 is always 保密. For height (type 1), position k is (99 + k)cm, giving 100cm to
        // 199cm; for weight (type 2), it is (29 + k)kg, giving 30kg to 149kg.
        pickerDialog = new KwDialog(activity);
        pickerDialog.setTitleBarVisibility(View.GONE);

        List<String> list = new ArrayList<String>();
        if (type == 1) {// 身高100到199
            list.clear();
            list.add("保密");
            for (int i = 0; i < 100; i++) {
                String string = new String();
                string = (100 + i) + "cm";
                list.add(string);
            }
        } else if (type == 2) {// 体重30到149
            list.clear();
            list.add("保密");
            for (int i = 0; i < 120; i++) {
                String string = new String();
                string = (30 + i) + "kg";
                list.add(string);
            }
        }

        pickerDialog.setCanceledOnTouchOutside(true);
        // The type is passed as the picker's field code, so code 1 (height) and code 2 (weight)
        // line up with onTextResult.
        pickerDialog.setStringItems(list, type);

        pickerDialog.show();
    }

    BankSelectPopup bwhPopup;

    /**
     * Builds three lists of 41 entries, each with 保密 at index 0. Bust runs from 61 to 100cm, waist
     * from 51 to 90cm, and hip from 71 to 110cm, since entry i is base + i.
     */
    public void showBwhDialog() {

        String[] bust = new String[41];
        bust[0] = "保密";
        for (int i = 1; i < 41; i++) {
            bust[i] = (60 + i) + "cm";
        }

        String[] waist = new String[41];
        waist[0] = "保密";
        for (int i = 1; i < 41; i++) {
            waist[i] = (50 + i) + "cm";
        }

        String[] hip = new String[41];
        hip[0] = "保密";
        for (int i = 1; i < 41; i++) {
            hip[i] = (70 + i) + "cm";
        }

        bwhPopup = new BankSelectPopup(getContext(), bust, waist, hip);
        bwhPopup.setListener(new BankSelectPopup.OnConfirmListener() {
            @Override
            public void onConfirm(View v, String bust, String waist, String hip) {
                // The update is sent only when all three choices are non-empty. A 保密 choice is
                // sent as that text.
                if (StringUtils.isNotEmpty(bust) && StringUtils.isNotEmpty(waist) && StringUtils.isNotEmpty(hip)) {
                    // The three choices are joined with "|" and sent as field 3, the same code
                    // onTextResult uses for 三围. The text shown there is the value the server
                    // returns, not this joined string.
                    Modules.getLiveModule().updateProfileField(bust + "|" + waist + "|" + hip, 3);
                }
            }
        });

        // The popup is anchored to the bottom of the page's root view, so it needs
        // createContentView to have run first.
        bwhPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 格式化性别
     */
    public String formatSex(String sex) {
        // Any value other than "1" or "2", including null or "0", is shown as 保密.
        if ("1".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        } else {
            return "保密";
        }
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return StateViews.createTitleBarView(inflater, container, "个人信息");
    }

    /**
     * With a user id, this switches to LOADING and asks the live module for that user; the result
     * arrives in onUserInfoLoaded. Without an id, it calls showLoginPrompt.
     */
    @Override
    public void retryLoad() {
        // 重新加载数据
        if (!NetworkStateUtil.isConnected()) {
            showState(PageState.NET_UNAVAILABLE);
        }
        String uid = Modules.getLiveModule().getUserId();
        if (StringUtils.isNotEmpty(uid)) {
            showState(PageState.LOADING);
            Modules.getLiveModule().loadUserInfo(uid);
        } else {
            showLoginPrompt();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, UserInfo3 data, List<UserInfo3> dataList) {
        // Dialogs and intent launches use this activity, which is taken from MainActivity, not
        // from the fragment's host.
        activity = MainActivity.getInstance();
        rootView = inflater.inflate(R.layout.myinfo_page, null, false);
        rootView.setClickable(true);

        headView = (SimpleDraweeView) rootView.findViewById(R.id.userinfo_user_icon);
        nameText = (TextView) rootView.findViewById(R.id.tv_page_name);
        sexText = (TextView) rootView.findViewById(R.id.tv_page_sex);
        constellationText = (TextView) rootView.findViewById(R.id.tv_page_constellation);
        weightText = (TextView) rootView.findViewById(R.id.tv_page_weight);
        heightText = (TextView) rootView.findViewById(R.id.tv_page_height);
        bwhText = (TextView) rootView.findViewById(R.id.tv_page_bwh);
        // The base class's contentView field is pointed at the inflated root, so the base class
        // can show this view.
        contentView = rootView;
        bindClickListeners();
        // Loaded before fillUserInfo runs, because fillUserInfo indexes this array with the
        // constellation code.
        constellationTypes = MainActivity.getInstance().getResources()
                .getStringArray(R.array.myinfo_constellation_type);
        userInfo = data;
        // With no data, the page is switched to the FAILURE state instead of being filled.
        if (userInfo == null) {
            showState(PageState.FAILURE);
        } else {
            fillUserInfo();
        }

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 5, the photo permissions requested from onClick, is handled.
        if(5 ==requestCode){
            // Any denied permission shows an explanation dialog and stops. If all are granted, or
            // the results array is empty, a toast asks the user to tap the avatar again, because
            // the original tap returned without opening the photo dialog.
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
                    KwDialog alertDialog = new KwDialog(getActivity(), -1);
                    alertDialog.setTitle(R.string.kwjx_alert_title);
                    alertDialog.setMessage(R.string.kwjx_modify_Headpic);
                    alertDialog.setOkButton(R.string.kwjx_alert_confirm, (View.OnClickListener) null);
                    alertDialog.show();
                    return;
                }
            }
            ToastUtil2.showToast("权限申请成功，请重新点击修改头像");
        }
    }

    /**
     * Returns null, so the base class gets no OnlineExtra from this page.
     */
    @Override
    protected OnlineExtra getOnlineExtra() {
        return null;
    }
}
