/*
 * Shows a full-screen first-recharge popup. In it the user picks one of three packages and then
 * either goes on to payment or claims a gift. The constructor inflates and wires the views, and
 * then refreshPayState chooses the starting package. Each check on the radio group runs
 * onCheckedChanged, which swaps the highlight icon and the price texts. In gift mode it also
 * changes the pay button's look and click handler. giftEnabled and payType are set once in
 * refreshPayState and decide which single package may claim the gift, while outside gift mode the
 * shared clickListener sends the chosen package type to the payment page.
 */
package cn.zenrevik.show.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

/**
 * Acts as its own RadioGroup listener, so every check() on payTypeGroup goes through
 * onCheckedChanged, including the calls made from refreshPayState.
 */
public class FirstPayPopup extends PopupWindow implements OnCheckedChangeListener {
    protected static final String TAG = FirstPayPopup.class.getName();

    private View contentView;
    private ImageView xinshouIcon = null;
    private ImageView chaozhiIcon = null;
    private ImageView zunxiangIcon = null;
    private TextView moneyText = null;
    private TextView xingbiText = null;
    private Button payButton;
    private RadioGroup payTypeGroup;
    private ImageView closeButton;
    private LiveRoomPrefs userHelper;
    private Context context;

    /**
     * initViews must run before refreshPayState. The latter calls check() on payTypeGroup and
     * changes payButton, and both are only found and wired in initViews.
     */
    public FirstPayPopup(Context context) {
        super(context);
        this.context = context;
        initViews();
        refreshPayState();
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    public Button getPayButton() {
        return payButton;
    }

    /**
     * Starts true and is cleared by a tap on the pay button, even when that tap returns early for
     * lack of network. This class never sets it back to true.
     */
    public boolean autoShow = true;

    public void initViews() {

        contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_first_pay_pop, null);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss a PopupWindow on
        // older Android versions; the empty BitmapDrawable draws nothing.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        userHelper = new LiveRoomPrefs(context);
        xinshouIcon = (ImageView) contentView.findViewById(R.id.first_pay_popup_xinshou);
        chaozhiIcon = (ImageView) contentView.findViewById(R.id.first_pay_popup_chaozhi);
        zunxiangIcon = (ImageView) contentView.findViewById(R.id.first_pay_popup_zunxiang);
        moneyText = (TextView) contentView.findViewById(R.id.first_pay_money);
        xingbiText = (TextView) contentView.findViewById(R.id.first_pay_xingbi);
        payButton = (Button) contentView.findViewById(R.id.first_pay_chongzhi_btn);
        payTypeGroup = (RadioGroup) contentView.findViewById(R.id.rg_pay_type);
        closeButton = (ImageView) contentView.findViewById(R.id.first_pay_popup_close);

        // Registered before refreshPayState runs, so its check() calls reach onCheckedChanged.
        payTypeGroup.setOnCheckedChangeListener(this);
        // The click area shares clickListener but its id matches neither branch there, so a tap on
        // it is consumed without effect.
        contentView.findViewById(R.id.first_pay_click_area).setOnClickListener(clickListener);
        contentView.findViewById(R.id.first_pay_popup_close).setOnClickListener(clickListener);
        // This is the same view as payButton. In gift mode this listener is replaced by one that
        // claims the gift, so the payment jump in clickListener is no longer reached.
        contentView.findViewById(R.id.first_pay_chongzhi_btn).setOnClickListener(clickListener);
    }

    public void showAt(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * Set only when the user is logged in. It is read by the gift-claim handlers, which are only
     * installed on the logged-in path.
     */
    private UserInfo2 userProfile;
    /**
     * True only when the stored value matched one of the three gift packages; it is never cleared
     * afterwards.
     */
    private boolean giftEnabled;
    /**
     * Null unless refreshPayState took its logged-in branch. onCheckedChanged only reads it while
     * giftEnabled is true, and that needs the same branch.
     */
    private String payType;

    private void refreshPayState() {
        if (Modules.getLiveModule().isLogin()) {
            userProfile = Modules.getLiveModule().getCurrentUser();
        }
        // Gift mode is considered only for a logged-in user whose getPayAmount() is exactly 1.
        // Every other case falls to the else branch and opens on the xinshou package.
        if (Modules.getLiveModule().isLogin() && Modules.getLiveModule().getCurrentUser().getPayAmount() == 1) {

            // The key is per user: "firstpaytype" followed by the user id, with "-1" passed as the
            // fallback. A value other than "-1", "2601", "2602" or "2603" matches no branch, so no
            // option is checked and gift mode stays off.
            payType = ConfigFacade.getString("appconfig", "firstpaytype" + Modules.getLiveModule().getCurrentUserId(), "-1");
            if (payType.equals("-1")) {
                payTypeGroup.check(R.id.first_pay_choose_xinshou);
            } else if (payType.equals("2601")) {
                /*套餐一*/
                giftEnabled = true;
                // giftEnabled is set before this check() so that onCheckedChanged sees gift mode.
                // The text and handler are set again just after because check() does nothing when
                // the option is already checked, and the listener returns early when its icon
                // already shows.
                payTypeGroup.check(R.id.first_pay_choose_xinshou);
                payButton.setText(R.string.pay_btn_gift);
                payButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Claims the gift for payType with the saved profile's display name and
                        // picture, then closes the popup without any payment jump.
                        Modules.getLiveModule().receiveFirstPayGift(userProfile.getDisplayName(), userProfile.getDisplayPic(), payType);
                        dismiss();
                    }

                });
            } else if (payType.equals("2603")) {
                /*套餐二*/
                giftEnabled = true;
                // "2603" maps to the chaozhi option and "2602" to zunxiang; both branches mirror
                // the "2601" setup.
                payTypeGroup.check(R.id.first_pay_choose_chaozhi);
                payButton.setText(R.string.pay_btn_gift);
                payButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Modules.getLiveModule().receiveFirstPayGift(userProfile.getDisplayName(), userProfile.getDisplayPic(), payType);
                        dismiss();
                    }

                });
            } else if (payType.equals("2602")) {
                /*套餐三*/
                giftEnabled = true;
                payTypeGroup.check(R.id.first_pay_choose_zunxiang);
                payButton.setText(R.string.pay_btn_gift);
                payButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Modules.getLiveModule().receiveFirstPayGift(userProfile.getDisplayName(), userProfile.getDisplayPic(), payType);
                        dismiss();
                    }

                });
            }
        } else {
            //默认新手
            payTypeGroup.check(R.id.first_pay_choose_xinshou);
        }

    }

    /**
     * Each branch returns at once if its own icon is already visible. Otherwise it shows only that
     * icon and the matching money and xingbi texts. In gift mode the button either claims the
     * gift, when the option matches payType, or turns gray and only shows a toast. Outside gift
     * mode only the label changes.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.first_pay_choose_xinshou) {
            if (xinshouIcon.getVisibility() == View.VISIBLE) {
                return;
            }
            xinshouIcon.setVisibility(View.VISIBLE);
            chaozhiIcon.setVisibility(View.GONE);
            zunxiangIcon.setVisibility(View.GONE);
            moneyText.setText(R.string.pay_money_xinshou);
            xingbiText.setText(R.string.pay_xingbi_xinshou);

            // Example: with payType "2601", choosing xinshou restores the bright gift button.
            // Choosing chaozhi afterwards lands in that branch's else case and grays the button.
            if (giftEnabled) {
                if (payType.equals("2601")) {
                    payButton.setText(R.string.pay_btn_gift);
                    payButton.setTextColor(context.getResources().getColor(R.color.colorGetGiftText));
                    payButton.setBackgroundResource(R.drawable.first_pay_pop_button);
                    payButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Modules.getLiveModule().receiveFirstPayGift(userProfile.getDisplayName(), userProfile.getDisplayPic(), payType);
                            dismiss();
                        }

                    });
                } else {
                    // The gray style and toast handler replace the gift handler, so a non-matching
                    // package in gift mode can neither pay nor claim.
                    payButton.setText(R.string.pay_btn_xinshou);
                    payButton.setBackgroundResource(R.drawable.first_pay_pop_button_gray);
                    payButton.setTextColor(context.getResources().getColor(R.color.colorPayedText));
                    payButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ToastUtil2.showToast("您已完成首充");
                        }

                    });
                }
                // Returning here keeps the plain label below from overwriting the gift-mode text.
                return;
            }
            payButton.setText(R.string.pay_btn_xinshou);
        } else if (checkedId == R.id.first_pay_choose_chaozhi) {
            if (chaozhiIcon.getVisibility() == View.VISIBLE) {
                return;
            }
            xinshouIcon.setVisibility(View.GONE);
            chaozhiIcon.setVisibility(View.VISIBLE);
            zunxiangIcon.setVisibility(View.GONE);
            moneyText.setText(R.string.pay_money_chaozhi);
            xingbiText.setText(R.string.pay_xingbi_chaozhi);

            if (giftEnabled) {
                if (payType.equals("2603")) {
                    payButton.setText(R.string.pay_btn_gift);
                    payButton.setTextColor(context.getResources().getColor(R.color.colorGetGiftText));
                    payButton.setBackgroundResource(R.drawable.first_pay_pop_button);
                    payButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Modules.getLiveModule().receiveFirstPayGift(userProfile.getDisplayName(), userProfile.getDisplayPic(), payType);
                            dismiss();
                        }

                    });
                } else {
                    payButton.setText(R.string.pay_btn_chaozhi);
                    payButton.setBackgroundResource(R.drawable.first_pay_pop_button_gray);
                    payButton.setTextColor(context.getResources().getColor(R.color.colorPayedText));
                    payButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ToastUtil2.showToast("您已完成首充");
                        }

                    });
                }
                return;
            }
            payButton.setText(R.string.pay_btn_chaozhi);
        } else if (checkedId == R.id.first_pay_choose_zunxiang) {
            if (zunxiangIcon.getVisibility() == View.VISIBLE) {
                return;
            }
            xinshouIcon.setVisibility(View.GONE);
            chaozhiIcon.setVisibility(View.GONE);
            zunxiangIcon.setVisibility(View.VISIBLE);
            moneyText.setText(R.string.pay_money_zunxiang);
            xingbiText.setText(R.string.pay_xingbi_zunxiang);

            if (giftEnabled) {
                if (payType.equals("2602")) {
                    payButton.setText(R.string.pay_btn_gift);
                    payButton.setTextColor(context.getResources().getColor(R.color.colorGetGiftText));
                    payButton.setBackgroundResource(R.drawable.first_pay_pop_button);
                    payButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Modules.getLiveModule().receiveFirstPayGift(userProfile.getDisplayName(), userProfile.getDisplayPic(), payType);
                            dismiss();
                        }

                    });
                } else {
                    payButton.setText(R.string.pay_btn_zunxiang);
                    payButton.setBackgroundResource(R.drawable.first_pay_pop_button_gray);
                    payButton.setTextColor(context.getResources().getColor(R.color.colorPayedText));
                    payButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ToastUtil2.showToast("您已完成首充");
                        }

                    });
                }
                return;
            }
            payButton.setText(R.string.pay_btn_zunxiang);
        }
    }

    /**
     * Shared handler for the pay button, the close icon and the click area. The pay branch runs
     * only while payButton still holds this listener, which is the case outside gift mode.
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.first_pay_chongzhi_btn) {
                autoShow = false;
                if (Modules.getLiveModule().isLogin()) {
                    Modules.getLiveModule().setFirstPayClicked(true);

                    // The checked option picks the type passed to jumpToPayDetailByType: xinshou
                    // 1, chaozhi 30, zunxiang 50. If nothing is checked, getCheckedRadioButtonId
                    // returns -1 and no jump happens, but the popup still closes.
                    int choiceId = payTypeGroup.getCheckedRadioButtonId();
                    if (choiceId == R.id.first_pay_choose_xinshou) {
                        JumpUtils.jumpToPayDetailByType(1);
                    } else if (choiceId == R.id.first_pay_choose_chaozhi) {
                        JumpUtils.jumpToPayDetailByType(30);
                    } else if (choiceId == R.id.first_pay_choose_zunxiang) {
                        JumpUtils.jumpToPayDetailByType(50);
                    }
                } else {
                    // When offline, a toast and an early return leave the popup open. When online,
                    // AlertDialogs.closeRoomAlert() is called and the popup closes.
                    if (!NetworkStateUtil.isConnected()) {
                        ToastUtil2.showToast("没有联网，暂时不能使用哦");
                        return;
                    }
                    AlertDialogs.closeRoomAlert();
                }
                dismiss();
            } else if (id == R.id.first_pay_popup_close) {
                dismiss();
            }
        }
    };
}
