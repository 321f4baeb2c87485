/*
 * Builds a centred vertical column of an image, two texts and two buttons in code, then lets
 * callers fill or hide each one by resource id. setTipContent only changes content, showTip and
 * hideTip only change this view's visibility, and setState combines both with three network
 * presets. Both button clicks arrive at onClick and go to one listener, whose type decides whether
 * the bottom button is heard.
 */
package cn.zenrevik.show.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;

/**
 * 列表、网页等页面的提示视图：图片、提示文字、副文字和上下两个按钮（重试、设置网络等）。
 * 资源 id 传 -1 表示不显示该项。
 */
public class KwTipView extends LinearLayout implements View.OnClickListener {

    public enum State {
        HIDE, NO_CONNECT, NO_NET, NO_WIFI
    }

    /** 上方按钮的点击 */
    public interface OnButtonClickListener {
        void onTopButtonClick(View v);
    }

    /** 上下两个按钮的点击 */
    public interface TipViewListener extends OnButtonClickListener {
        void onBottomButtonClick(View v);
    }

    private ImageView tipImage;
    private TextView topText;
    private TextView bottomText;
    private Button topButton;
    private Button bottomButton;
    private OnButtonClickListener listener;

    public KwTipView(Context context) {
        super(context);
        init(context);
    }

    public KwTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tipImage = new ImageView(context);
        topText = new TextView(context);
        topText.setGravity(Gravity.CENTER);
        bottomText = new TextView(context);
        bottomText.setGravity(Gravity.CENTER);
        topButton = new Button(context);
        bottomButton = new Button(context);
        // The order of these addView calls is the on-screen order from top to bottom.
        addView(tipImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(topText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(topButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        topButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        // Passing -1 everywhere starts every child hidden, while the view itself stays visible.
        setTipContent(-1, -1, -1, -1, -1);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, both buttons do nothing.
        if (listener == null) {
            return;
        }
        // Any listener type hears the top button, but the bottom click in the next branch reaches
        // only a TipViewListener. A plain OnButtonClickListener never hears it.
        if (v == topButton) {
            listener.onTopButtonClick(v);
        } else if (v == bottomButton && listener instanceof TipViewListener) {
            ((TipViewListener) listener).onBottomButtonClick(v);
        }
    }

    public void setState(State state) {
        switch (state) {
            case NO_NET:
                // Every preset leaves the bottom text and bottom button hidden and makes the view
                // visible.
                showTip(R.drawable.net_unavailable, R.string.net_unavailable, -1, R.string.set_net_connection, -1);
                break;
            case NO_CONNECT:
                showTip(R.drawable.net_unavailable, R.string.net_error, -1, R.string.retry_text, -1);
                break;
            case NO_WIFI:
                showTip(R.drawable.net_unavailable, R.string.list_onlywifi, -1, R.string.set_net_connection, -1);
                break;
            case HIDE:
            default:
                // Any other state hides the view but keeps its current content.
                hideTip();
                break;
        }
    }

    /**
     * 设置内容但不改变显示状态。
     */
    public void setTipContent(int imageId, int topTextId, int bottomTextId, int topButtonId, int bottomButtonId) {
        setTipImage(imageId);
        setTopTextTip(topTextId);
        setTextOrHide(bottomText, bottomTextId);
        setTextOrHide(topButton, topButtonId);
        setTextOrHide(bottomButton, bottomButtonId);
    }

    public void showTip(int imageId, int topTextId, int bottomTextId, int topButtonId, int bottomButtonId) {
        setTipContent(imageId, topTextId, bottomTextId, topButtonId, bottomButtonId);
        showTip();
    }

    public void showTip() {
        setVisibility(View.VISIBLE);
    }

    public void hideTip() {
        setVisibility(View.GONE);
    }

    public void hide() {
        hideTip();
    }

    public void toggle(boolean show) {
        if (show) {
            showTip();
        } else {
            hideTip();
        }
    }

    public void setTipImage(int imageId) {
        if (imageId == -1) {
            tipImage.setVisibility(View.GONE);
        } else {
            tipImage.setImageResource(imageId);
            tipImage.setVisibility(View.VISIBLE);
        }
    }

    public void setTopTextTip(int textId) {
        setTextOrHide(topText, textId);
    }

    public void setTopTextTip(String text) {
        topText.setText(text);
        // A null string hides the text; any other string, even an empty one, shows it.
        topText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setTopButtonText(int textId) {
        setTextOrHide(topButton, textId);
    }

    private static void setTextOrHide(TextView view, int textId) {
        // A value of -1 hides the view. Any other value is used as a string resource id and makes
        // the view visible.
        if (textId == -1) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(textId);
            view.setVisibility(View.VISIBLE);
        }
    }
}
