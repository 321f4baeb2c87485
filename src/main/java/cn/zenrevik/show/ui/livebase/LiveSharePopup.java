/*
 * Builds a popup as wide as the screen holding two share buttons that both report to the click
 * listener handed in, and shows it with the buttons sliding up one after the other. The
 * constructor inflates the layout and configures the PopupWindow once; showWithAnimation creates
 * fresh animators on each call before showing the window, and dismissPopup closes it.
 */
package cn.zenrevik.show.ui.livebase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;

public class LiveSharePopup {
    public static final boolean RECORD_ENABLED = false;
    private PopupWindow popupWindow;
    private View shareLiveButton;
    private View shareRecordButton;

    public LiveSharePopup(LayoutInflater inflater, View.OnClickListener listener) {
        View root = inflater.inflate(R.layout.kwjx_video_live_share_popup, null);
        shareLiveButton = root.findViewById(R.id.btn_share_live);
        shareRecordButton = root.findViewById(R.id.btn_share_live_reocord);
        shareLiveButton.setOnClickListener(listener);
        shareRecordButton.setOnClickListener(listener);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content while the
        // width is the screen width from DeviceInfo.
        popupWindow = new PopupWindow(root, DeviceInfo.screenWidth, -2);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set alongside outside-touchable so that taps outside the popup
        // can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.GLPopAnimation);
    }

    public View getContentView() {
        if (popupWindow != null) {
            return popupWindow.getContentView();
        }
        return null;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void showWithAnimation(View parent, int gravity, int x, int y) {
        // Each button slides from 100 dp below its place to 0 over 200 ms on a decelerating curve;
        // the live button starts after 100 ms and the record button after 200 ms, so the record
        // button trails by 100 ms.
        PropertyValuesHolder shareButtonHolder = PropertyValuesHolder.ofFloat("translationY", ScreenUtility.dpToPx(100.0f), 0.0f);
        ObjectAnimator liveButtonAnimator = ObjectAnimator.ofPropertyValuesHolder(this.shareLiveButton, shareButtonHolder).setDuration(200L);
        liveButtonAnimator.setStartDelay(100);
        liveButtonAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                LiveSharePopup.this.shareLiveButton.setVisibility(View.VISIBLE);
            }
        });
        liveButtonAnimator.setInterpolator(new DecelerateInterpolator());
        liveButtonAnimator.start();
        // Hidden right after start so it stays out of sight during the start delay, until its
        // listener's onAnimationStart makes it VISIBLE.
        shareLiveButton.setVisibility(View.INVISIBLE);

        PropertyValuesHolder shareRecordHolder = PropertyValuesHolder.ofFloat("translationY", ScreenUtility.dpToPx(100.0f), 0.0f);
        ObjectAnimator recordButtonAnimator = ObjectAnimator.ofPropertyValuesHolder(this.shareRecordButton, shareRecordHolder).setDuration(200L);
        recordButtonAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                LiveSharePopup.this.shareRecordButton.setVisibility(View.VISIBLE);
            }
        });
        shareRecordButton.setVisibility(View.INVISIBLE);
        recordButtonAnimator.setStartDelay(200);
        recordButtonAnimator.setInterpolator(new DecelerateInterpolator());
        recordButtonAnimator.start();
        // parent supplies the window to attach to, while gravity, x and y place the popup within
        // it.
        this.popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
