/*
 * A full-screen popup form for sending a red packet, where the user types a greeting, a packet
 * count and a coin total, and can flip a red-packet on/off switch. bindViews attaches one
 * InputWatcher to each field, which recolors that field's label while the user types. On submit,
 * sendPacket repeats those checks, compares the coin total with the current user's coin balance,
 * and then passes the values to the packet module. The enabled flag is shared by the switch view
 * and the OffPacketListener set through setListener.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.room.control.RedPacketPopupManager;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.KeyboardUtils;

public class SendPacketPopup extends PopupWindow implements View.OnClickListener {
    private Context context;

    private final View anchorView;

    private View rootView;

    private View switchRedPacketImg, sendPacketTv;
    private TextView greetingsEtTv,countEtTv,coinEtTv,totalCoinTv;
    /**
     * Starts from the constructor argument and is flipped on each click of the switch; the
     * switch's selected state is kept equal to it.
     */
    private boolean redPacketEnabled;
    private RedPacketPopupManager.OffPacketListener listener;
    private Resources resources;

    public SendPacketPopup(Context context, View anchorView, boolean redPacketEnabled) {
        super(context);
        this.context = context;
        // Taken from the MainActivity instance rather than the passed context; InputWatcher uses
        // it to read the label colors.
        resources= MainActivity.getInstance().getResources();
        this.anchorView = anchorView;
        this.redPacketEnabled=redPacketEnabled;
        initPopup();
    }

    public void setListener(RedPacketPopupManager.OffPacketListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the constructor, so the views exist before setListener or showAt can run.
     */
    public void initPopup() {
        rootView = LayoutInflater.from(context).inflate(R.layout.send_packet_pop_view, null);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Resizing the window when the keyboard opens keeps the input fields in view above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.GLPopAnimation);
        bindViews();
    }
    /**
     * These fields are assigned in bindViews, so dismiss and sendPacket depend on initPopup having
     * run first.
     */
    private EditText greetingsEt,countEt,coinEt;
    private void bindViews() {
        greetingsEt= (EditText) rootView.findViewById(R.id.greetings_et);
        countEt= (EditText) rootView.findViewById(R.id.cnt_et);
        coinEt= (EditText) rootView.findViewById(R.id.coin_et);

        // The mode picks the check: 0 is the greeting (no live check), 1 is the packet count, 2 is
        // the coin total.
        greetingsEt.addTextChangedListener(new InputWatcher(0));
        countEt.addTextChangedListener(new InputWatcher(1));
        coinEt.addTextChangedListener(new InputWatcher(2));

        switchRedPacketImg = rootView.findViewById(R.id.switch_red_packet_img);
        switchRedPacketImg.setOnClickListener(this);
        switchRedPacketImg.setSelected(redPacketEnabled);
        rootView.findViewById(R.id.close_card_img).setOnClickListener(this);
        sendPacketTv=rootView.findViewById(R.id.send_packet_tv);
        sendPacketTv.setOnClickListener(this);

        totalCoinTv= (TextView) rootView.findViewById(R.id.total_coin_tv);
        greetingsEtTv= (TextView) rootView.findViewById(R.id.greetings_et_tv);
        countEtTv= (TextView) rootView.findViewById(R.id.cnt_et_tv);
        coinEtTv= (TextView) rootView.findViewById(R.id.coin_et_tv);
    }

    /**
     * Shows the popup centered over v and makes anchorView visible if it is hidden; dismiss hides
     * it again.
     */
    public void showAt(View v) {
        showAtLocation(v, Gravity.CENTER, 0, 0);
        if (anchorView != null && !anchorView.isShown()) {
            anchorView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void dismiss() {
        // While hideSoftInput returns true for any field, the call stops there and the popup stays
        // open, so the first back press or close tap only closes the keyboard and a later call
        // dismisses.
        if(KeyboardUtils.hideSoftInput(greetingsEt)){
            return;
        }
        if(KeyboardUtils.hideSoftInput(countEt)){
            return;
        }
        if(KeyboardUtils.hideSoftInput(coinEt)){
            return;
        }

        if (anchorView != null && anchorView.isShown()) {
            anchorView.setVisibility(View.GONE);
        }

        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.close_card_img) {
            dismiss();
        } else if (viewId == R.id.send_packet_tv) {
            sendPacket();
        } else if (viewId == R.id.switch_red_packet_img) {
            // The view state is set from the old flag value, and the flag is flipped afterwards,
            // so the listener receives the new value.
            if(!redPacketEnabled){
                switchRedPacketImg.setSelected(true);
            }else{
                switchRedPacketImg.setSelected(false);
            }

            redPacketEnabled=!redPacketEnabled;
            if(listener!=null){
                listener.onOffPacketChanged(redPacketEnabled);
            }

        }
    }

    private void sendPacket() {
        // Same rule as dismiss: a submit that closes the keyboard does nothing else, and the user
        // has to tap send again.
        if(KeyboardUtils.hideSoftInput(greetingsEt)){
            return;
        }
        if(KeyboardUtils.hideSoftInput(countEt)){
            return;
        }
        if(KeyboardUtils.hideSoftInput(coinEt)){
            return;
        }
        String greetings=greetingsEt.getText().toString();
        // Here count holds the coin total from coinEt, and cnt holds the packet count from
        // countEt.
        String count=coinEt.getText().toString();
        String cnt=countEt.getText().toString();
        // Empty checks run in the order greeting, packet count, coin total; the format checks come
        // after them.
        if(!StringUtils.isNotEmpty(greetings)){
            showMessageDialog("请输入3-8个汉字!");
            return;
        }
        if(!StringUtils.isNotEmpty(cnt)){
            showMessageDialog("请输入20-50个数红包!");
            return;
        }

        if(!StringUtils.isNotEmpty(count)){
            showMessageDialog("请输入不小于1000星币总数!");
            return;
        }
        // Length is counted in chars, and every char must pass isChinese; for example, a 2-char or
        // a 9-char greeting is rejected before the character check runs.
        if (greetings.length() < 3 || greetings.length() > 8) {
            showMessageDialog("请输入3-8个汉字!");
            return;
        }else{
            char[] ch=greetings.toCharArray();
            for(char c:ch){
                if(!StringUtils.isChinese(c)){
                    showMessageDialog("仅支持中文字!");
                    return;
                }
            }
        }
        // For example, "999" is rejected and "1000" passes; text too long for a long parses as
        // Long.MAX_VALUE and also passes this check.
        if(parseDigits(count)< 1000){
            showMessageDialog("红包星币总数不能小于1000!");
            return;
        }
        // For example, 19 and 51 are rejected and 20 through 50 are accepted.
        if(parseDigits(cnt)< 20|| parseDigits(cnt)> 50){
            showMessageDialog("红包个数在20-50!");
            return;
        } else {
            try {
                UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
                if(userInfo==null){
                    ToastUtil2.showToast("系统错误，请稍后再试!");
                    return;
                }
                // Both the balance and the total go through Integer.parseInt, so a total such as
                // "3000000000" passes the long check above, then throws here and ends in the catch
                // toast.
                int bCoin = Integer.parseInt(userInfo.getCoin());
                if (Integer.parseInt(count) > bCoin) {
                    // Shown when the total exceeds the balance; OK opens the pay detail screen and
                    // closes this popup, and Cancel only closes the dialog.
                    KwDialog commHintDialog=new KwDialog(context,-1,-1);
                    commHintDialog.setTitle(R.string.videoview_error_title);
                    commHintDialog.setMessage(R.string.alert_no_showb);
                    commHintDialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtils.jumpToPayDetail(2);
                            dismiss();
                        }
                    });
                    commHintDialog.setCancelButton(R.string.kwjx_alert_cancel,null);
                    commHintDialog.setCanceledOnTouchOutside(false);
                    commHintDialog.show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil2.showToast("系统错误，请稍后再试!");
                return;
            }
            // Reached only after every check passes and the balance covers the total.
            Modules.getPacketModule().sendRedPacket(count, cnt, greetings);
            dismiss();
        }
    }


    private class InputWatcher implements TextWatcher{
        private final int mode;
        public InputWatcher(int mode){
            this.mode=mode;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text leaves the label color unchanged.
            if(s!=null&&StringUtils.isNotEmpty(s.toString())){
                String input = s.toString();
                switch(mode){
                    case 0:
                        break;
                    case 1:
                        if(StringUtils.isNumeric(input)){
                            // A run of digits too long for a long is read as the largest long,
                            // so it still compares against the range instead of throwing here.
                            long cnt=parseDigits(input);
                            // For example, typing "19" turns the label rgbd84e43 and "30" turns it
                            // rgb757575.
                            if(cnt<20||cnt>50){
                                countEtTv.setTextColor(resources.getColor(R.color.rgbd84e43));
                            }else {
                                countEtTv.setTextColor(resources.getColor(R.color.rgb757575));
                            }
                        }
                        break;
                    case 2:
                        if(StringUtils.isNumeric(input)){
                            long coinCount=parseDigits(input);
                            if(coinCount<1000){
                                coinEtTv.setTextColor(resources.getColor(R.color.rgbd84e43));
                            }else {
                                // The total line updates only when the value is at least 1000, so
                                // a smaller value leaves the last accepted total shown.
                                totalCoinTv.setText("共  "+input+"  星币");
                                coinEtTv.setTextColor(resources.getColor(R.color.rgb757575));
                            }
                        }
                        break;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Built on the MainActivity instance, not the popup's context, and only offers a single OK
     * button with no action.
     */
    private void showMessageDialog(String msg){
        KwDialog mDialog = new KwDialog(MainActivity.getInstance(), -1);
        mDialog.setTitle(R.string.kwjx_alert_title);
        mDialog.setMessage(msg);
        mDialog.setOkButton("确定", null);
        mDialog.show();
    }

    /**
     * Parses the text as a long, giving Long.MAX_VALUE when it does not fit.
     */
    private static long parseDigits(String s){
        // Text that is not a number also throws NumberFormatException, so it too yields
        // Long.MAX_VALUE.
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
