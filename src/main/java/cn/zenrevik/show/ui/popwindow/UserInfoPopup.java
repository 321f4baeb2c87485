/*
 * Shows a small popup with a level badge and the experience still needed, placed just above a
 * given view. It closes on a tap on its blank area, on an outside touch, or after a five-second
 * timer. The constructor builds the content, measures it once and sizes the window to it. show
 * uses those measured sizes to position the popup, and dismiss stops the timer.
 */
package cn.zenrevik.show.ui.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.CountDownTimer2.TimerCallback;
import cn.zenrevik.show.live.activities.MainActivity;

public class UserInfoPopup extends PopupWindow {
    private View contentView;
    private int popupHeight;
    private int popupWidth;
    private CountDownTimer2 autoDismissTimer;
    private Context context;

    public UserInfoPopup(Context context, long lvl, long expcount, boolean isRich) {
        super(context);
        this.context = context;
        initView(lvl, expcount, isRich);
        // UNSPECIFIED lets the content take its natural size. That size becomes the window size
        // and the offsets used in show.
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
        this.setWidth(popupWidth);
        this.setHeight(popupHeight);
    }

    public void initView(long lvl, long expcount, boolean isRich) {
        contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_page_userinfo_view, null);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);

        TextView numText = (TextView) contentView.findViewById(R.id.tv_page_userinfo_num);
        ImageView lvlImage = (ImageView) contentView.findViewById(R.id.tv_page_richlvl);

        int resId = 0;
        // isRich selects the rich-level badge set, and otherwise the singer-level set is used; the
        // lookup is keyed by lvl as a string.
        if (isRich) {
            resId = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(lvl), R.drawable.class);
        } else {
            resId = KwLevelUtils.getInstance().getSingerLevelImageResId(String.valueOf(lvl), R.drawable.class);
        }
        if (resId > 0) {
            Drawable img = MainActivity.getInstance().getResources().getDrawable(resId);
            if (img != null) {
                lvlImage.setImageDrawable(img);
            }
        }
        String expHint = "还差" + expcount + "经验值";
        SpannableString ss = new SpannableString(expHint);
        // The color span starts at index 2, after the two-character prefix, so the number and the
        // suffix are colored. Example: expcount 150 gives "还差150经验值", of length 8, so the span
        // runs from 2 to 8.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#b365ff")), 2, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        numText.setText(ss);
        contentView.findViewById(R.id.live_game_blank_space).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }


        });

        autoDismissTimer = new CountDownTimer2(new TimerCallback() {

            @Override
            public void onTimer(CountDownTimer2 timer) {
                dismiss();
            }

        });
    }

    public void show(View v) {
        int x = 0;
        int y = 0;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Centers the popup horizontally on v and puts its bottom edge at v's top. Example: v at x
        // 100 with width 40 and a popup width of 200 gives x = 100 + 20 - 100 = 20.
        x = location[0] + v.getWidth() / 2 - popupWidth / 2;
        y = location[1] - popupHeight;
        this.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        autoDismissTimer.start(5000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling the timer makes the instance one-shot: show needs autoDismissTimer, so it must
        // not be called again after dismiss. When the timer itself fires, this same path stops it.
        if (autoDismissTimer != null) {
            autoDismissTimer.stop();
            autoDismissTimer = null;
        }
    }
}
