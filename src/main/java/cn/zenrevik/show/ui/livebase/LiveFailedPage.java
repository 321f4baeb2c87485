/*
 * Drives the failed-playback panel found under a root view: the constructor looks up its views,
 * pushes the stop image below the status bar and registers itself as click listener on the stop
 * image and back text, and onClick forwards those taps to the LiveBaseCallback given by
 * setCallback. With a null root every field stays null and the setters do nothing, while taps
 * before setCallback or after clearCallback reach no callback.
 */
package cn.zenrevik.show.ui.livebase;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.ui.livebase.callback.LiveBaseCallback;

public class LiveFailedPage implements View.OnClickListener {
    private View failedView;
    private ImageView stopImage;
    private TextView tipText;
    private TextView backText;
    private LiveBaseCallback callback;

    public LiveFailedPage(View root) {
        if (root != null) {
            failedView = root.findViewById(R.id.page_live_failed);
            stopImage = (ImageView) failedView.findViewById(R.id.stop_indicate_img);
            ScreenUtility.applyStatusBarMargin(root.getContext(), stopImage);
            stopImage.setOnClickListener(this);
            tipText = (TextView) failedView.findViewById(R.id.txt_failed_tip);
            backText = (TextView) failedView.findViewById(R.id.txt_failed_back);
            backText.setOnClickListener(this);
        }
    }

    public void setPageVisibility(int visibility) {
        if (failedView != null) {
            failedView.setVisibility(visibility);
        }
    }

    /**
     * Null or empty text is ignored, so the text already in the layout stays in place.
     */
    public void setTipText(String text) {
        if (!TextUtils.isEmpty(text) && tipText != null) {
            tipText.setText(text);
        }
    }

    public void setBackText(String text) {
        if (!TextUtils.isEmpty(text) && backText != null) {
            backText.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Ids are compared one after another; a tap on any other view does nothing.
        if (viewId == R.id.stop_indicate_img) {
            if (callback != null) {
                callback.onFirst();
            }
        } else if (viewId == R.id.txt_failed_back) {
            // Tapping back hides the stop image before onSecond runs, and hides it even when no
            // callback is set.
            stopImage.setVisibility(View.GONE);
            if (callback != null) {
                callback.onSecond();
            }
        }
    }

    public void setCallback(LiveBaseCallback callback) {
        this.callback = callback;
    }

    public void setStopImageVisibility(int visibility) {
        if (stopImage != null) {
            stopImage.setVisibility(visibility);
        }
    }

    public View getPageView() {
        return this.failedView;
    }

    public void clearCallback() {
        if (this.callback != null) {
            this.callback = null;
        }
    }
}
