/*
 * Share panel with five share targets over a dimmed background, sized to the screen's short side.
 * Every tap, including one on the background, closes the panel first. A share button then asks
 * ShareManager whether the matching app is installed and shows a failure toast if it is not.
 */
package cn.zenrevik.show.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.mod.share.ShareManager;

public class LiveSharePopup extends PopupWindow implements View.OnClickListener {


    public LiveSharePopup(Context context) {
        super(View.inflate(context, R.layout.kwjx_live_share_popup,null), DeviceInfo.screenShortSize, WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);

        setAnimationStyle(R.style.FadePopupAnimation);
        // 0x88000000 is ARGB black at roughly half opacity, which dims the room behind the panel.
        setBackgroundDrawable(new ColorDrawable(0x88000000));
        bindViews();
    }

    private void bindViews() {
        if (getContentView() != null){
            getContentView().findViewById(R.id.btn_wechat).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_qq).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_weibo).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_qzone).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_timeline).setOnClickListener(this);
            getContentView().findViewById(R.id.base_content).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        // WeChat and timeline check the same app code, and QQ and Qzone share another.
        if (id == R.id.btn_wechat || id == R.id.btn_timeline) {
            if (!ShareManager.isInstalled(v.getContext(), 0)){
                ToastUtil2.showToast("分享失败！");
            }
        } else if (id == R.id.btn_qq || id == R.id.btn_qzone) {
            if (!ShareManager.isInstalled(v.getContext(), 3)){
                ToastUtil2.showToast("分享失败！");
            }
        } else if (id == R.id.btn_weibo) {
            if (!ShareManager.isInstalled(v.getContext(), 5)){
                ToastUtil2.showToast("分享失败！");
            }
        }

    }
}
