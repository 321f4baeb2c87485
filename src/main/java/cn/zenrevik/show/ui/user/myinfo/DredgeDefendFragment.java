/*
 * Lets the user buy a guard for a host. createContentView builds one radio group of guard kinds
 * from GUARD_GIDS and one of month counts from MONTHS, each with its first choice checked, and the
 * buy button calls buyGuard. buyGuard checks login and the target id from getTargetId, then builds
 * the order URL from the checked buttons' tags. It requests that URL on a pool thread, and
 * parseResult turns the reply into a message that is toasted on the main thread through
 * mainHandler.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.AlertDialogs;

/**
 * 开通守护：给目标主播（没有指定时为当前直播间主播）开通守护，选守护种类和月数后向服务器下单，
 * 星币由服务器扣除。
 */
public class DredgeDefendFragment extends CodeLayoutFragment {
    /** 守护的礼物 id */
    static final String[] GUARD_GIDS = {"6701", "6702"};
    /**
     * Month counts offered; each one is both the tag and, with 个月 added, the label of one radio
     * button, and the tag is what gets sent.
     */
    static final int[] MONTHS = {1, 3, 6, 12};

    /**
     * Brings the worker thread's result back to the main looper, where toasts are shown.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set through setDefendTarget before the view is built; the label and getTargetId read it, and
     * null means the current room's host.
     */
    private UserInfo3 target;
    private RadioGroup guardGroup;
    private RadioGroup monthGroup;

    public static DredgeDefendFragment newInstance() {
        return new DredgeDefendFragment();
    }

    public void setDefendTarget(UserInfo3 target) {
        this.target = target;
    }

    /** 守护对象的 id：指定的用户，否则当前直播间的主播 */
    String getTargetId() {
        if (target != null) {
            return target.getId();
        }
        RoomState roomState = Modules.getRoomModule().getRoomState();
        // Null when there is no room state or config, which buyGuard reports as having no host to
        // guard.
        return roomState == null || roomState.getConfig() == null ? null : roomState.getConfig().getId();
    }

    public DredgeDefendFragment() {
        super("开通守护");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List<Object> moreData) {
        LinearLayout root = createRootLayout(inflater);

        TextView targetText = new TextView(inflater.getContext());
        targetText.setText("守护对象：" + (target == null ? "当前主播" : target.getNickname()));
        root.addView(targetText);

        guardGroup = new RadioGroup(inflater.getContext());
        for (int i = 0; i < GUARD_GIDS.length; i++) {
            RadioButton button = new RadioButton(inflater.getContext());
            // Buttons built in code have no ids, so generated ones let check and
            // getCheckedRadioButtonId track them.
            button.setId(View.generateViewId());
            // The gift list supplies the display name; an unknown gift falls back to 守护 plus its
            // 1-based position, e.g. the second entry shows 守护2.
            GiftInfo gift = Modules.getRoomModule().getGift(Integer.parseInt(GUARD_GIDS[i]));
            button.setText(gift == null ? "守护" + (i + 1) : gift.getName());
            // The tag carries the gid string that buyGuard sends, independent of whatever label is
            // shown.
            button.setTag(GUARD_GIDS[i]);
            guardGroup.addView(button);
            if (i == 0) {
                guardGroup.check(button.getId());
            }
        }
        root.addView(guardGroup);

        monthGroup = new RadioGroup(inflater.getContext());
        monthGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < MONTHS.length; i++) {
            RadioButton button = new RadioButton(inflater.getContext());
            button.setId(View.generateViewId());
            button.setText(MONTHS[i] + "个月");
            button.setTag(MONTHS[i]);
            monthGroup.addView(button);
            if (i == 0) {
                monthGroup.check(button.getId());
            }
        }
        root.addView(monthGroup);

        Button buyButton = new Button(inflater.getContext());
        buyButton.setText("立即开通");
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyGuard();
            }
        });
        root.addView(buyButton);
        return root;
    }

    private void buyGuard() {
        // When not logged in, the room-close alert is shown and no order is sent.
        if (!Modules.getLiveModule().isLogin()) {
            AlertDialogs.closeRoomAlert();
            return;
        }
        String tid = getTargetId();
        if (tid == null || tid.isEmpty()) {
            ToastUtil2.showToast("没有可以守护的主播");
            return;
        }
        View guard = guardGroup.findViewById(guardGroup.getCheckedRadioButtonId());
        View month = monthGroup.findViewById(monthGroup.getCheckedRadioButtonId());
        // The URL takes the user id, the session id, the checked gid and month count read from the
        // tags, the target id, and the current time in seconds (milliseconds divided by 1000).
        final String url = LiveUrls.getBuyGuardUrl(Modules.getLiveModule().getUserId(),
                Modules.getLiveModule().getSessionId(), String.valueOf(guard.getTag()),
                String.valueOf(month.getTag()), tid, String.valueOf(System.currentTimeMillis() / 1000));
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                // Both the blocking request and the parsing run on the worker thread, so only the
                // final message crosses to the main thread.
                final String message = parseResult(HttpSession.get(url));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil2.showToast(message);
                    }
                });
            }
        });
    }

    /**
     * 服务器返回 {"status":"1"} 为成功，其余取 statusdesc 作提示；没有回应时提示网络错误。
     */
    static String parseResult(String response) {
        if (response == null) {
            return "网络错误，请稍后再试";
        }
        try {
            JSONObject root = new JSONObject(response);
            // optString returns a string even for a numeric status, so both 1 and "1" count as
            // success; e.g. {"status":"0","statusdesc":"X"} toasts X.
            if ("1".equals(root.optString("status"))) {
                return "开通成功";
            }
            String desc = root.optString("statusdesc", "");
            return desc.isEmpty() ? "开通失败" : desc;
        } catch (Exception e) {
            return "开通失败";
        }
    }
}
