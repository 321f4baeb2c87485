/*
 * Shows a popup menu of room-moderation actions on one target user, with report, appoint or remove
 * admin, kick, two mute-related actions and a control-role toggle. The six-argument constructor
 * inflates the view, picks visible items from the viewer's and target's numeric roles in
 * updateMenu, then sizes the window to the measured content. onClick checks login, a non-empty
 * target id and room presence before calling the user-info manager. Admin and control requests
 * leave the popup open until the observer attached in initView reports the result; there it flips
 * the state and label, dismisses, and calls the listener. dismiss detaches that observer.
 */
package cn.zenrevik.show.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;

import java.util.ArrayList;

public class AdminSettingPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View contentView;

    private TextView reportText;
    private TextView adminText;
    private TextView kickText;
    private TextView excuseText;
    private TextView controlText;
    private TextView relieveExcuseText;
    private View lineOne;
    private View lineTwo;
    private View lineThree;
    private View lineFour;

    /**
     * Set in updateMenu: 3 makes the report item open showReportDialog, and any other value sends
     * the user to the feedback screen. It keeps the default 2 when no branch assigns it.
     */
    private int reportMode = 2;
    private String targetUserId;

    /**
     * Holds 1 or 2, is sent unchanged to setRoomAdmin, and flips when onEnableResult reports
     * success. updateMenu sets 2 with the cancel label for targets of role 12 and 1 with the set
     * label for role 21.
     */
    private int adminState = 1;
    /**
     * Uses the same 1/2 scheme as adminState, but is sent to setRoomControl and flipped in
     * onSwitchResult.
     */
    private int controlState = 1;
    private UserInfo3 targetUser = null;

    /**
     * Audience list cached by isUserInRoom. It is refetched only while null or empty.
     */
    private ArrayList<LiveUserInfo> roomUsers;

    private AdminActionListener listener;

    /**
     * Measured only in the six-argument constructor and used by showAboveView. With the
     * one-argument constructor both stay 0.
     */
    private int popupHeight;
    private int popupWidth;

    public interface AdminActionListener {
        void onAction();
    }

    /**
     * Builds the view and room data without a target or a role-based menu. updateMenu has to be
     * called before any action can pass the empty-id check in onClick.
     */
    public AdminSettingPopWindow(Context ctx) {
        super(ctx);
        this.context = ctx;
        initView();
        initRoomService();
        setKeyListener();
    }

    public AdminSettingPopWindow(Context ctx, int viewerRole, int targetRole,
                                 String targetId, UserInfo3 targetUser, AdminActionListener listener) {
        super(ctx);

        context = ctx;
        this.listener = listener;
        initView();
        setKeyListener();
        // Must run before the measure below, because the items it hides or shows change the
        // content's natural size.
        updateMenu(viewerRole, targetRole, targetId, targetUser);

        // UNSPECIFIED as the spec for both axes lets the content report its natural size. That
        // size becomes the fixed window size.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
        setWidth(popupWidth);
        setHeight(popupHeight);
    }

    private void setKeyListener() {
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Volume keys that UiUtils handles are consumed. Every other key returns false, so
                // the popup's normal key handling, such as back, still applies.
                if (UiUtils.handleVolumeKey(keyCode, event)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initRoomService() {
        Modules.getRoomMgr().initRoomData();
    }


    public void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_personal_admin, null);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // PopupWindow needs a non-null background before an outside touch or the back key
        // dismisses it on older Android versions. setOutsideTouchable depends on this.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        // Lets the content view take focus so the key listener from setKeyListener receives
        // events.
        contentView.setFocusableInTouchMode(true);
        // Attached on every initView call and detached in dismiss. Admin and control results reach
        // userInfoObserver only while the popup has not been dismissed.
        ObserverManager.attach(ObserverType.OBSERVER_USERINFO, userInfoObserver);

        reportText = (TextView) contentView.findViewById(R.id.tv_setting_report);
        adminText = (TextView) contentView.findViewById(R.id.tv_setting_admin);
        kickText = (TextView) contentView.findViewById(R.id.tv_setting_kicking);
        excuseText = (TextView) contentView.findViewById(R.id.tv_setting_excuse);
        controlText = (TextView) contentView.findViewById(R.id.tv_setting_control);
        relieveExcuseText = (TextView) contentView.findViewById(R.id.tv_setting_relieve_excuse);
        lineOne = contentView.findViewById(R.id.v_line_one);
        lineTwo = contentView.findViewById(R.id.v_line_two);
        lineThree = contentView.findViewById(R.id.v_line_three);
        lineFour = contentView.findViewById(R.id.v_line_four);

        contentView.findViewById(R.id.tv_setting_admin).setOnClickListener(this);
        contentView.findViewById(R.id.tv_setting_report).setOnClickListener(this);
        contentView.findViewById(R.id.tv_setting_kicking).setOnClickListener(this);
        contentView.findViewById(R.id.tv_setting_excuse).setOnClickListener(this);
        contentView.findViewById(R.id.tv_setting_control).setOnClickListener(this);
        contentView.findViewById(R.id.tv_setting_relieve_excuse).setOnClickListener(this);

    }


    public void showAboveView(View locationView) {
        int[] positon = new int[2];
        locationView.getLocationOnScreen(positon);
        // Centers the popup horizontally on the anchor and puts its bottom edge on the anchor's
        // top. Example: anchor at x=100, width 200, popupWidth 120 gives x=100+100-60=140; anchor
        // top 800 and popupHeight 300 give y=500.
        int x = positon[0] + locationView.getWidth() / 2 - popupWidth / 2;
        int y = positon[1] - popupHeight;
        showAtLocation(locationView, Gravity.NO_GRAVITY, x, y);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_setting_admin) {
            // The admin item alone has this repeated-click guard. It returns before any other
            // check when clicks come too close together.
            if (UiUtils.isRepeatedClick(1000)) {
                return;
            }
            if (!checkLogin()) {
                return;
            }
            // An empty or null target id ends the click silently and leaves the popup open.
            if (!StringUtils.isNotEmpty(targetUserId)) {
                return;
            }

            // The admin request does not dismiss here. The popup closes in onEnableResult after a
            // successful result.
            if (isUserInRoom()) {
                if (adminState == 1) {
                    Modules.getUserInfoMgr().setRoomAdmin(targetUserId, String.valueOf
                            (adminState));
                } else if (adminState == 2) {
                    Modules.getUserInfoMgr().setRoomAdmin(targetUserId, String
                            .valueOf(adminState));
                }
            } else {
                ToastUtil2.showToast("该用户已不在房间");
            }
        } else if (id == R.id.tv_setting_report) {
            if (!checkLogin()) {
                return;
            }
            if (!StringUtils.isNotEmpty(targetUserId)) {
                return;
            }

            // The report item dismisses after any click that passes the login and id checks, even
            // when the target has left the room.
            if (isUserInRoom()) {
                if (reportMode == 3) {
                    showReportDialog();
                } else {
                    JumpUtils.jumpToFeedback();
                }
            } else {
                ToastUtil2.showToast("该用户已不在房间");
            }
            dismiss();
        } else if (id == R.id.tv_setting_kicking) {
            if (!checkLogin()) {
                return;
            }
            if (!StringUtils.isNotEmpty(targetUserId)) {
                return;
            }

            if (isUserInRoom()) {
                // Codes 1, 2 and 3 are what the kick, excuse and relieve-excuse items each pass to
                // manageRoomUser.
                Modules.getUserInfoMgr().manageRoomUser(targetUserId, 1);
            } else {
                ToastUtil2.showToast("该用户已不在房间");
            }
            dismiss();
        } else if (id == R.id.tv_setting_excuse) {
            if (!checkLogin()) {
                return;
            }
            if (!StringUtils.isNotEmpty(targetUserId)) {
                return;
            }

            if (isUserInRoom()) {
                Modules.getUserInfoMgr().manageRoomUser(targetUserId, 2);
            } else {
                ToastUtil2.showToast("该用户已不在房间");
            }
            dismiss();
        } else if (id == R.id.tv_setting_relieve_excuse) {
            if (!checkLogin()) {
                return;
            }
            if (!StringUtils.isNotEmpty(targetUserId)) {
                return;
            }

            if (isUserInRoom()) {
                Modules.getUserInfoMgr().manageRoomUser(targetUserId, 3);
            } else {
                ToastUtil2.showToast("该用户已不在房间");
            }
            dismiss();
        } else if (id == R.id.tv_setting_control) {
            if (!checkLogin()) {
                return;
            }
            if (!StringUtils.isNotEmpty(targetUserId)) {
                return;
            }
            // Like the admin item, the control request stays open until onSwitchResult reports the
            // outcome.
            if (isUserInRoom()) {
                if (controlState == 1) {
                    Modules.getUserInfoMgr().setRoomControl(targetUserId, String
                            .valueOf(controlState));
                } else if (controlState == 2) {
                    Modules.getUserInfoMgr().setRoomControl(targetUserId, String.valueOf
                            (controlState));
                }
            } else {
                ToastUtil2.showToast("该用户已不在房间");
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Detaching here pairs with the attach in initView. Results that arrive after dismissal no
        // longer update this popup.
        ObserverManager.detach(ObserverType.OBSERVER_USERINFO, userInfoObserver);
    }

    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {
        @Override
        public void onEnableResult(boolean bResult, boolean bAdmin, String message) {
            if (bResult) {
                if (bAdmin) {
                    if (null == targetUserId || null == targetUser) {
                        return;
                    }
                    String nickName = targetUser.getNickname();
                    if (StringUtils.isNotEmpty(nickName)) {
                        // Flipping adminState and the label keeps the next click, if the popup is
                        // shown again, sending the opposite request.
                        if (adminState == 1) {
                            ToastUtil2.showToast(nickName + "被任命为房间管理");
                            adminText.setText("取消管理");
                            adminState = 2;
                        } else if (adminState == 2) {
                            ToastUtil2.showToast(nickName + "被取消房间管理员任命");
                            adminText.setText("设置管理");
                            adminState = 1;
                        }
                        dismissAndNotify();
                    }
                } else {
                    ToastUtil2.showToast("任命失败");
                }
            }
        }

        @Override
        public void onSwitchResult(boolean b, boolean arg1, String message) {
            if (b) {
                if (arg1) {
                    if (null == targetUserId || null == targetUser) {
                        return;
                    }
                    String nickName = targetUser.getNickname();
                    if (StringUtils.isNotEmpty(nickName)) {
                        if (controlState == 1) {
                            ToastUtil2.showToast(nickName + "被任命为房间场控");
                            controlText.setText("取消场控");
                            controlState = 2;
                        } else if (controlState == 2) {
                            ToastUtil2.showToast(nickName + "被取消房间场控任命");
                            controlText.setText("设置场控");
                            controlState = 1;
                        }
                        dismissAndNotify();
                    }
                } else {
                    if (StringUtils.isNotEmpty(message)) {
                        ToastUtil2.showToast(message);
                    } else {
                        ToastUtil2.showToast("任命失败");
                    }
                }
            } else {
                ToastUtil2.showToast("任命失败");
            }
        }

    };

    private boolean checkLogin() {
        if(!Modules.getUserInfoMgr().isLogin()){
            // A missing login shows the room alert and makes each caller return before sending any
            // request.
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    // The menu items shown depend on the numeric room roles of the viewer and of the target user.
    public void updateMenu(int viewerRole, int targetRole, String id, UserInfo3 targetUser) {
        // Stores the target before the switch, so later clicks and observer callbacks use this id
        // and user. Role pairs with no branch below keep the visibility that the layout inflated
        // with.
        this.targetUserId = id;
        this.targetUser = targetUser;
        switch (viewerRole) {
            case 1:
                if (targetRole != 11) {
                    kickText.setVisibility(View.VISIBLE);
                    excuseText.setVisibility(View.VISIBLE);
                    relieveExcuseText.setVisibility(View.VISIBLE);
                    reportText.setVisibility(View.GONE);
                    adminText.setVisibility(View.GONE);
                }
                // For viewer 1 with target 21, both ifs run. The second repeats the first one's
                // visibility and also sets reportMode to 1.
                if (targetRole == 21) {
                    kickText.setVisibility(View.VISIBLE);
                    excuseText.setVisibility(View.VISIBLE);
                    relieveExcuseText.setVisibility(View.VISIBLE);
                    reportText.setVisibility(View.GONE);
                    adminText.setVisibility(View.GONE);
                    reportMode = 1;
                }
                break;
            case 13:
                if (targetRole == 12) {
                    kickText.setVisibility(View.GONE);
                    excuseText.setVisibility(View.GONE);
                    relieveExcuseText.setVisibility(View.GONE);
                    adminText.setVisibility(View.VISIBLE);
                    reportText.setVisibility(View.GONE);
                    adminText.setText("取消管理");
                    reportMode = 1;
                    adminState = 2;
                } else if (targetRole == 21) {
                    kickText.setVisibility(View.VISIBLE);
                    excuseText.setVisibility(View.VISIBLE);
                    relieveExcuseText.setVisibility(View.VISIBLE);
                    adminText.setVisibility(View.VISIBLE);
                    reportText.setVisibility(View.GONE);
                    adminText.setText("设置管理");
                    reportMode = 1;
                    adminState = 1;
                }
                break;
            case 11:
                if (targetRole == 12) {
                    kickText.setVisibility(View.VISIBLE);
                    excuseText.setVisibility(View.VISIBLE);
                    relieveExcuseText.setVisibility(View.VISIBLE);
                    adminText.setVisibility(View.VISIBLE);
                    controlText.setVisibility(View.GONE);
                    reportText.setVisibility(View.GONE);
                    adminText.setText("取消管理");
                    reportMode = 1;
                    adminState = 2;
                    controlState = 1;
                } else if (targetRole == 21) {
                    kickText.setVisibility(View.VISIBLE);
                    excuseText.setVisibility(View.VISIBLE);
                    relieveExcuseText.setVisibility(View.VISIBLE);
                    adminText.setVisibility(View.VISIBLE);
                    controlText.setVisibility(View.VISIBLE);
                    reportText.setVisibility(View.VISIBLE);
                    controlText.setText("设置场控");
                    adminText.setText("设置管理");
                    reportMode = 1;
                    adminState = 1;
                } else if (targetRole == 13) {
                    kickText.setVisibility(View.VISIBLE);
                    excuseText.setVisibility(View.VISIBLE);
                    relieveExcuseText.setVisibility(View.VISIBLE);
                    adminText.setVisibility(View.GONE);
                    controlText.setVisibility(View.VISIBLE);
                    reportText.setVisibility(View.GONE);
                    controlText.setText("取消场控");
                    reportMode = 1;
                    adminState = 1;
                    controlState = 2;
                }
                break;
            case 21:
                reportText.setVisibility(View.VISIBLE);
                adminText.setVisibility(View.GONE);
                excuseText.setVisibility(View.GONE);
                relieveExcuseText.setVisibility(View.GONE);
                kickText.setVisibility(View.GONE);
                // A viewer of role 21 sees only the report item. For target 11, reportMode 2 leads
                // to feedback. Any other target relabels the item and uses mode 3, which opens the
                // block-or-report dialog.
                if (targetRole == 11) {
                    reportMode = 2;
                } else {
                    reportText.setText("举报/屏蔽");
                    reportMode = 3;
                }
                break;
            case 12:
                if (targetRole == 21) {
                    kickText.setVisibility(View.VISIBLE);
                    excuseText.setVisibility(View.VISIBLE);
                    relieveExcuseText.setVisibility(View.VISIBLE);
                    reportText.setVisibility(View.GONE);
                    adminText.setVisibility(View.GONE);
                    reportMode = 1;
                }
                break;
            default:
                break;
        }

        // Runs after every visibility change so dividers match the final set of items.
        updateDividers();
    }

    /**
     * Matches targetUser.getIdLegacy() against each audience entry's getId(), not targetUserId.
     * Returns false when targetUser is null, the list cannot be fetched, either id is empty, or no
     * entry matches.
     */
    public boolean isUserInRoom() {
        if (roomUsers == null || roomUsers.size() == 0) {
            roomUsers = Modules.getRoomMgr().getAudienceList();
        }
        String id = null;
        if (roomUsers != null && targetUser != null) {
            id = targetUser.getIdLegacy();
        } else {
            return false;
        }
        for (LiveUserInfo user : roomUsers) {
            if (user != null) {
                String userId = user.getId();
                if (StringUtils.isNotEmpty(userId) &&
                        StringUtils.isNotEmpty(id) && userId.equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showReportDialog() {
        KwDialog dialog = new KwDialog(context, -1);
        dialog.setTitle(R.string.kwjx_alert_title);
        dialog.setMessage("请选择对TA制裁");
        dialog.setOkButton("屏蔽", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking oneself is refused with a toast. Otherwise the target goes on the
                // blacklist with the "1" argument.
                String userId = Modules.getUserInfoMgr().getCurrentUserId();
                if (StringUtils.isNotEmpty(targetUserId) &&
                        StringUtils.isNotEmpty(userId) && targetUserId.equals(userId)) {
                    ToastUtil2.showToast("亲,不可以拉黑自己哦！");
                    return;
                }
                Modules.getUserInfoMgr().addToBlacklist(targetUserId, "1");
            }
        });

        dialog.setCancelButton("举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToFeedback();
            }
        });

        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * isShown checks the view's ancestors as well as its own visibility. Each of the first four
     * items owns the divider after it, and the relieve-excuse item has none but still counts.
     * controlText is not considered.
     */
    public void updateDividers() {
        int showItemCount = 0;
        if (reportText.isShown()) {
            lineOne.setVisibility(View.VISIBLE);
            showItemCount++;
        } else {
            lineOne.setVisibility(View.GONE);

        }
        if (adminText.isShown()) {
            showItemCount++;
            lineTwo.setVisibility(View.VISIBLE);
        } else {
            lineTwo.setVisibility(View.GONE);

        }
        if (kickText.isShown()) {
            showItemCount++;
            lineThree.setVisibility(View.VISIBLE);
        } else {
            lineThree.setVisibility(View.GONE);

        }
        if (excuseText.isShown()) {
            showItemCount++;
            lineFour.setVisibility(View.VISIBLE);
        } else {
            lineFour.setVisibility(View.GONE);
        }

        if (relieveExcuseText.isShown()) {
            showItemCount++;
        }

        // With one item or none, the first three dividers are hidden. Example: only report visible
        // gives a count of 1, so lineOne goes GONE even though it was just shown. lineFour is left
        // as set above.
        if (showItemCount <= 1) {
            lineOne.setVisibility(View.GONE);
            lineTwo.setVisibility(View.GONE);
            lineThree.setVisibility(View.GONE);
        }
    }

    public void dismissAndNotify() {
        // Dismisses before notifying, so the observer is already detached when the listener runs.
        dismiss();
        if (listener != null) {
            listener.onAction();
        }
    }

}
