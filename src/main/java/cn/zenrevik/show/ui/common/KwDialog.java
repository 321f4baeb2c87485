/*
 * Builds a configurable dialog that serves as a centered alert, a bottom sheet or a list chooser.
 * A constructor picks the window style and layout, then bindViews caches every view the other
 * methods touch. Setters fill in the title, message, content, list and buttons and reveal the
 * views they fill. show() decides the window width, gravity, button dividers and header spacing
 * only at display time, so configure first and show last. Button clicks either run the caller's
 * listener and then dismiss (unless setAutoDismiss(false)) or cancel the dialog, and an optional
 * Timer countdown reports ticks back through a handler to onMessage.
 */
package cn.zenrevik.show.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.dialog.buttons.DialogButtonAdapter;
import cn.zenrevik.show.ui.dialog.buttons.DialogTextAdapter;
import cn.zenrevik.show.ui.dialog.DialogListItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements WeakHandler.MessageListener so that countdown ticks posted to handler come back to
 * onMessage.
 */
public class KwDialog extends Dialog implements WeakHandler.MessageListener {
    /**
     * Button ids accepted by setButtonEnabled and setButtonSelected; any other value makes the
     * first a no-op and clears the selection in the second.
     */
    public static final int BUTTON_OK = 1;
    public static final int BUTTON_MID = 2;
    public static final int BUTTON_CANCEL = 3;
    /**
     * Sentinel for the color setters, which skip the call when given it; since -1 is 0xFFFFFFFF,
     * opaque white cannot be set through them.
     */
    public static final int NO_COLOR = -1;
    /**
     * Values for pushType that showWithType maps to a window width and gravity; setPushType
     * accepts only BOTTOM and NORMAL, so FULL is reached only by passing it to showWithType
     * directly.
     */
    public static final int PUSH_TYPE_BOTTOM = 2;
    public static final int PUSH_TYPE_NORMAL = 1;
    public static final int PUSH_TYPE_FULL = 3;
    private Context context;
    private TextView titleView;
    private TextView subTitleView;
    private TextView messageView;
    private View dlgView;
    private View imageLayout;
    private View titlebarPanel;
    public static int lastDialogIndex = -1;
    private KwAutoHScrollView contentHolder1;
    private LinearLayout contentHolder2;
    private Button okButton;
    private Button cancelButton;
    private Button midButton;
    private LinearLayout contentStubHolder;
    private ImageView logoView;
    private ImageView closeButton;
    public static final int LAYOUT_VERTICAL = 1;
    public static final int LAYOUT_HORIZONTAL = 2;
    /**
     * btnLayoutMode holds MODE_ZERO for the default horizontal button row and MODE_FIRST once
     * switchToVerticalButtons has run; updateButtonDividers switches on it.
     */
    private static final int MODE_FIRST = 1;
    private static final int MODE_ZERO = 0;
    private static final int MODE_SECOND = 1;
    /**
     * Button highlighted by setButtonSelected; dispatchTouchEvent clears it on the next touch.
     */
    private Button selectedButton;
    private View dividerBtnLeft;
    private View dividerBtnRight;
    private View dividerVerticalUpper;
    private View dividerVerticalLower;
    private View dividerBelowTitle;
    private View dividerAboveBtns;
    private TextView lowerTitlePrimary;
    private TextView lowerTitleSecondary;
    private View lowerTitlebarPanel;
    private SimpleDraweeView mainImage;
    private LinearLayout btnPanel;
    private ImageView closeButtonTop;
    private TextView subMsgView;

    /**
     * Bottom-sheet variant: AlertDialogBottom style with the kwjx_dialog_bottom layout; the layout
     * must be set before bindViews, whose lookups would otherwise find nothing.
     */
    public KwDialog(Context context) {
        super(context, R.style.AlertDialogBottom);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.kwjx_dialog_bottom);
        // Constructor bodies run after field initializers, so this assignment replaces the
        // pushType default.
        pushType = PUSH_TYPE_BOTTOM;
        bindViews(context);
    }

    /**
     * Centered variant; the int argument is ignored and only selects this overload.
     */
    public KwDialog(Context context, int unused) {
        super(context, R.style.Kwjx_AlertDialog);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.kwjx_dialog);
        bindViews(context);
        pushType = PUSH_TYPE_NORMAL;
    }

    /**
     * Same layout and NORMAL push type as the two-argument form but with the liveDialogBottom
     * style; both ints are ignored.
     */
    public KwDialog(Context context, int unused, int unused2) {
        super(context, R.style.liveDialogBottom);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.kwjx_dialog);
        bindViews(context);
        pushType = PUSH_TYPE_NORMAL;
    }
    /**
     * Remaining seconds; decremented on the Timer thread by startCountdown's task.
     */
    private int countdownSeconds;
    private CountdownListener countdownListener;
    private Timer countdownTimer;
    /**
     * Created during field initialization, so it exists before any constructor body calls into the
     * dialog.
     */
    private Handler handler = new WeakHandler(this);

    /**
     * Receives the seconds left and the starting total once per second while a countdown runs.
     */
    public interface CountdownListener {
        void onCountdownTick(int currentSec, int totalSec);
    }


    @Override
    public void onMessage(Message msg) {
        // Only what == 1, the countdown tick, is handled; arg1 carries the seconds left and arg2
        // the starting total, and any other message is ignored.
        switch (msg.what) {
            case 1:
                countdownListener.onCountdownTick(msg.arg1, msg.arg2);
                break;
        }
    }

    /**
     * Restyles the mid button as a standalone filled button; does nothing unless it is already
     * visible, so call it after setMidButton. The two setPadding calls compose: the first sets a
     * 30dp bottom, the second keeps that bottom and sets 25dp left and right.
     */
    public void styleMidButtonSingle() {
        if (midButton.getVisibility() == View.VISIBLE) {
            btnPanel.setPadding(btnPanel.getPaddingLeft(), btnPanel.getPaddingTop(), btnPanel.getPaddingRight(), ScreenUtility.dpToPx(30.0F));
            midButton.setBackgroundResource(R.drawable.kwjx_dialog_butty_button_bg);
            midButton.setTextSize(18.0F);
            midButton.setTextColor(Color.WHITE);
            btnPanel.setPadding(ScreenUtility.dpToPx(25.0F), btnPanel.getPaddingTop(), ScreenUtility.dpToPx(25.0F), btnPanel.getPaddingBottom());
            dividerAboveBtns.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards dismiss events to the wrapped listener unchanged.
     */
    private class DismissListenerWrapper implements OnDismissListener {
        private OnDismissListener listener;

        public DismissListenerWrapper(OnDismissListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            listener.onDismiss(dialog);
        }
    }

    /**
     * A null listener is ignored; a non-null one replaces whatever dismiss listener the dialog
     * held before, since setOnDismissListener keeps only one.
     */
    public void addDismissCallback(OnDismissListener onDismissListener) {
        if (onDismissListener != null) {
            setOnDismissListener(new DismissListenerWrapper(onDismissListener));
        }
    }

    /**
     * Caches the views of whichever layout the constructor installed; must run after
     * setContentView(int). close_btn is used without a null check, so every layout must provide
     * it, while close_btn_top is optional.
     */
    private void bindViews(Context context) {
        this.context = context;
        dlgView = findViewById(R.id.dlg_view);
        titlebarPanel = findViewById(R.id.titlebar_panel);
        contentHolder1 = (KwAutoHScrollView) findViewById(R.id.content_holder1);
        contentHolder2 = (LinearLayout) findViewById(R.id.content_holder2);
        btnPanel = (LinearLayout) findViewById(R.id.btn_panel);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        contentStubHolder = (LinearLayout) findViewById(R.id.content_stub_holder);
        okButton = (Button) findViewById(R.id.ok_btn);
        midButton = (Button) findViewById(R.id.mid_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        logoView = (ImageView) findViewById(R.id.logo);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new CancelClickListener());
        dividerAboveBtns = findViewById(R.id.kw_dialog_above_btns_divider);
        dividerBtnLeft = findViewById(R.id.dialog_btn_horizontal_divider_left);
        dividerBtnRight = findViewById(R.id.dialog_btn_horizontal_divider_right);
        dividerVerticalUpper = findViewById(R.id.dialog_btn_vertical_divider_upper);
        dividerVerticalLower = findViewById(R.id.dialog_btn_vertical_divider_lower);
        dividerBelowTitle = findViewById(R.id.kw_dialog_below_title_divider);
        lowerTitlebarPanel = findViewById(R.id.dialog_lower_titlebar_panel);
        lowerTitlePrimary = (TextView) findViewById(R.id.dialog_lower_title_primary);
        lowerTitleSecondary = (TextView) findViewById(R.id.dialog_lower_title_secondary);
        subMsgView = (TextView) findViewById(R.id.sub_msg);
        imageLayout = findViewById(R.id.rl_image_layout);
        mainImage = (SimpleDraweeView) findViewById(R.id.main_image);

        closeButtonTop = (ImageView) findViewById(R.id.close_btn_top);
        if (closeButtonTop != null) {
            closeButtonTop.setOnClickListener(new CancelClickListener());
        }
    }


    /**
     * Default bottom type; every constructor overwrites it.
     */
    private int pushType = PUSH_TYPE_BOTTOM;

    /**
     * Stores only BOTTOM or NORMAL and throws IllegalArgumentException for anything else,
     * including PUSH_TYPE_FULL.
     */
    public void setPushType(int pushType) {
        if (pushType == PUSH_TYPE_BOTTOM) {
            this.pushType = pushType;
        } else if (pushType == PUSH_TYPE_NORMAL) {
            this.pushType = pushType;
        } else {
            throw new IllegalArgumentException("Illegal argument, should be " + "cn.zenrevik.show.ui.common.KwDialog.PUSH_TYPE_NORMAL " + "or cn.zenrevik.show.ui.common.KwDialog.PUSH_TYPE_BOTTOM");
        }
    }

    @Override
    public void show() {
        // 检查当前上下文是否是Activity
        if (context instanceof Activity) {
            // 检查Activity是否正在结束，如果不是，则显示对话框
            if (!((Activity) context).isFinishing()) {
                showWithType(pushType);
            }
        } else {
            // 如果上下文不是Activity（例如，是一个Service的上下文），直接显示对话框
            showWithType(pushType);
        }
    }

    /**
     * Finalizes layout just before display: divider and close/logo visibility are computed here
     * from the current button and header state, so setters called afterwards do not update them.
     * The argument selects width and gravity, while the animation is chosen from the stored
     * pushType field.
     */
    public void showWithType(int pushType) {
        updateButtonDividers();
        syncCloseLogoVisibility();
        Resources resources = context.getResources();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        int screenHeight = resources.getDisplayMetrics().heightPixels;
        if (pushType == PUSH_TYPE_NORMAL) {
            // Screen width less twice the side padding dimension; with a 1080px-wide screen and a
            // 40px padding the window is 1000px wide.
            lp.width = (int) (screenWidth - resources.getDimensionPixelOffset(R.dimen.kw_dialog_padding_left_right) * 2);
        } else if (pushType == PUSH_TYPE_BOTTOM) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            // The cast requires dlgView's parent to be a FrameLayout; zeroed margins let the sheet
            // span the full width at the bottom edge.
            FrameLayout.LayoutParams dlgViewParams = (android.widget.FrameLayout.LayoutParams) dlgView.getLayoutParams();
            dlgViewParams.setMargins(0, 0, 0, 0);
            dlgView.requestLayout();
        } else if (pushType == PUSH_TYPE_FULL) {
            // Square-side width: on a 1080x1920 portrait screen min(1920, 1080) gives 1080.
            lp.width = Math.min(screenHeight, screenWidth);
        }
        if (this.pushType == PUSH_TYPE_BOTTOM) {
            dialogWindow.setWindowAnimations(R.style.PopupAnimation); // 添加动画效果
        }
        // Pushes the edited attributes to the window before super.show() makes it visible.
        onWindowAttributesChanged(lp);
        super.show();
    }

    /**
     * If exactly one of the close button and the logo is visible and the other is GONE, the other
     * becomes INVISIBLE so it still occupies its space in the header. Example: close VISIBLE and
     * logo GONE leaves the logo INVISIBLE; the second check then sees a non-visible logo and
     * changes nothing.
     */
    private void syncCloseLogoVisibility() {
        int state = closeButton.getVisibility();
        if ((View.VISIBLE == state) && (View.GONE == logoView.getVisibility())) {
            logoView.setVisibility(View.INVISIBLE);
        }
        if ((View.VISIBLE == logoView.getVisibility()) && (View.GONE == state)) {
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only makes dividers visible between visible buttons. In horizontal mode with the mid button
     * hidden it hides both and then shows the left one only when cancel and ok are both visible;
     * in every other branch it never hides a divider.
     */
    private void updateButtonDividers() {
        switch (btnLayoutMode) {
            case MODE_ZERO: // 水平布局
                // With mid visible, the left divider sits beside cancel and the right beside ok;
                // e.g. cancel GONE and ok VISIBLE shows only the right divider.
                if (midButton.getVisibility() == View.VISIBLE) {
                    if (cancelButton.getVisibility() == View.VISIBLE) {
                        dividerBtnLeft.setVisibility(View.VISIBLE);
                    }
                    if (okButton.getVisibility() == View.VISIBLE) {
                        dividerBtnRight.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                if ((cancelButton.getVisibility() == View.VISIBLE) && (okButton.getVisibility() == View.VISIBLE)) {
                    dividerBtnLeft.setVisibility(View.VISIBLE);
                    dividerBtnRight.setVisibility(View.GONE);
                } else {
                    dividerBtnLeft.setVisibility(View.GONE);
                    dividerBtnRight.setVisibility(View.GONE);
                }
                break;
            case MODE_FIRST: // 垂直布局
                // Vertical mode shows the upper divider when mid and cancel are both visible and
                // the lower one when mid and ok are both visible.
                if ((midButton.getVisibility() == View.VISIBLE) && (cancelButton.getVisibility() == View.VISIBLE)) {
                    dividerVerticalUpper.setVisibility(View.VISIBLE);
                }
                if ((midButton.getVisibility() == View.VISIBLE) && (okButton.getVisibility() == View.VISIBLE)) {
                    dividerVerticalLower.setVisibility(View.VISIBLE);
                }
                break;
        }
        // 只有确定按钮时使用单独的背景
        if ((midButton.getVisibility() == View.GONE) && (cancelButton.getVisibility() == View.GONE) && (pushType == PUSH_TYPE_NORMAL)) {
            okButton.setBackgroundResource(R.drawable.kw_dialog_vertical_bottom_btn_white_selector);
        }
    }

    /**
     * Starts a one-second countdown and then shows the dialog, so it is a no-op when the dialog is
     * already showing or smth is zero or negative. Example with smth = 3: ticks after 1s, 2s and
     * 3s report 2, 1 and 0 of 3, and at 0 the dialog dismisses if autoDismiss is true and the
     * timer is cancelled.
     */
    public void startCountdown(int smth, boolean autoDismiss, CountdownListener listener) {
        if (isShowing() || smth <= 0) {
            return;
        }
        this.countdownSeconds = smth;
        this.countdownListener = listener;
        countdownTimer = new Timer();
        // The task runs on the Timer's own thread; the listener is reached only through handler
        // messages, which come back to onMessage.
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownListener != null) {
                    // A null listener skips the tick messages, but the countdown and auto-dismiss
                    // still run.
                    handler.obtainMessage(1, countdownSeconds, smth).sendToTarget();
                }
                if (countdownSeconds == 0) {
                    if (autoDismiss) {
                        dismiss();
                    }
                    // Cancelling at zero stops further ticks; dismissing the dialog by other means
                    // does not cancel the timer.
                    countdownTimer.cancel();
                }
            }
        }, 1000L, 1000L);
        show();
    }

    /**
     * Same as the three-argument form with autoDismiss true.
     */
    public void startCountdown(int smth, CountdownListener listener) {
        startCountdown(smth, true, listener);
    }

    @Override
    public void setTitle(int titleResId) {
        setTitle(context.getString(titleResId));
    }

    /**
     * Setting a title also reveals the title bar, which setMessageOnly or hideTitleBar may have
     * hidden.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        setTitleBarVisibility(View.VISIBLE);
    }


    /**
     * Replaces all title padding with 10dp on the left and zero elsewhere, discarding any padding
     * set by setTitleDrawable.
     */
    public void setTitleGravity(int gravity) {
        titleView.setPadding(ScreenUtility.dpToPx(10.0F), 0, 0, 0);
        titleView.setGravity(gravity);
    }

    public void setSubTitle(int id) {
        setSubTitle(context.getString(id));
    }

    /**
     * Null or empty text leaves the subtitle untouched, keeping its previous text and visibility.
     */
    public void setSubTitle(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(text);
        }
    }

    public void setSubTitleColor(int color) {
        if (color != NO_COLOR) {
            subTitleView.setTextColor(color);
        }
    }

    public void setTitleBarVisibility(int visibility) {
        titlebarPanel.setVisibility(visibility);
    }

    public void setMessage(int id) {
        setMessage(context.getString(id));
    }

    /**
     * Reveals the message view, so a message set after setMessageVisible(false) shows again.
     */
    public void setMessage(CharSequence msg) {
        messageView.setText(msg);
        messageView.setVisibility(View.VISIBLE);
    }


    /**
     * 只显示消息内容
     */
    public void setMessageOnly(CharSequence msg) {
        hideTitleBar();
        messageView.setText(msg);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setSubMsg(int resId) {
        setSubMsg(context.getString(resId));
    }

    /**
     * sub_msg is optional in the layouts, so the call is skipped when it is absent; otherwise the
     * button panel's bottom padding drops to 0 beneath the sub-message.
     */
    public void setSubMsg(CharSequence text) {
        if (subMsgView == null) return;
        subMsgView.setText(text);
        subMsgView.setVisibility(View.VISIBLE);
        btnPanel.setPadding(btnPanel.getPaddingLeft(), btnPanel.getPaddingTop(), btnPanel.getPaddingRight(), 0);
    }

    /**
     * Both image views are optional in the layouts; when either is missing nothing is shown or
     * loaded.
     */
    public void setImageRes(int resId) {
        if (imageLayout == null || mainImage == null) return;
        imageLayout.setVisibility(View.VISIBLE);
        mainImage.setVisibility(View.VISIBLE);
        ImageLoader2.loadResource(mainImage, resId);
    }

    public void setImageUrl(String url) {
        if (imageLayout == null || mainImage == null) return;
        imageLayout.setVisibility(View.VISIBLE);
        mainImage.setVisibility(View.VISIBLE);
        ImageLoader2.loadImage(mainImage, url);
    }

    /**
     * No-op when the layout lacks the top close button.
     */
    public void setCloseTopVisible(boolean visible) {
        if (closeButtonTop == null) return;
        closeButtonTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 只显示消息内容
     */
    public void setMessageOnly(int msgId) {
        setMessageOnly(context.getString(msgId));
    }

    /**
     * 隐藏标题栏区域，仅显示内容
     */
    public void hideTitleBar() {
        setTitleBarVisibility(View.GONE);
    }

    /**
     * 只显示标题
     */
    public void setTitleOnly(int id) {
        setTitle(id);
        hideContentArea();
    }

    /**
     * 只显示标题
     */
    public void setTitleOnly(String text) {
        setTitle(text);
        hideContentArea();
    }

    /**
     * 隐藏内容区域
     */
    public void hideContentArea() {
        contentHolder1.setVisibility(View.GONE);
        LinearLayout.LayoutParams titleBarLayoutParams = (LinearLayout.LayoutParams) titlebarPanel.getLayoutParams();
        titleBarLayoutParams.bottomMargin = ScreenUtility.dpToPx(25.0F);
        titlebarPanel.setLayoutParams(titleBarLayoutParams);
    }

    /**
     * Shows the icon with no extra padding; clearTitleIcon passes 0, which removes every compound
     * drawable.
     */
    public void setTitleIconRes(int resId) {
        setTitleDrawable(resId, 0, 0);
    }

    public void clearTitleIcon() {
        setTitleDrawable(0, 0, 0);
    }

    public void setLogoRes(int resId) {
        logoView.setVisibility(View.VISIBLE);
        logoView.setImageResource(resId);
    }

    /**
     * 设置标题左边的图标
     *
     * @param resId        图标资源id
     * @param leftPaddingI 图标的左边padding=dimen_id， 无padding，则传0
     * @param drawPadingId 文字与图标间的距离=dimen_id, 无间距，则传0
     */
    public void setTitleDrawable(int resId, int leftPaddingI, int drawPadingId) {
        // Resource id 0 clears all four compound drawables and skips padding changes.
        if (resId == 0) {
            titleView.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(drawable, null, null, null);
        if (0 < leftPaddingI) {
            // The padding arguments are dimension resource ids, not pixels; a value of 0 or below
            // skips that step, and left padding resets the other three sides to 0.
            int leftPadding = context.getResources().getDimensionPixelSize(leftPaddingI);
            titleView.setPadding(leftPadding, 0, 0, 0);
        }
        if (0 < drawPadingId) {
            int padding = context.getResources().getDimensionPixelSize(drawPadingId);
            titleView.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * Overrides only the View form: the view replaces the children of contentHolder1 rather than
     * the dialog's whole layout. The constructors' setContentView(int) calls still go to Dialog.
     */
    @Override
    public void setContentView(View view) {
        ViewGroup holder = contentHolder1;
        holder.removeAllViews();
        holder.addView(view);
    }

    /**
     * 添加到内容区域
     */
    public void addContentView(View contentView) {
        // Appends without clearing, so repeated calls stack views in contentHolder2.
        contentHolder2.addView(contentView);
    }

    /**
     * Switches from contentHolder1 to the stub holder and inflates layout smth through
     * MainActivity's inflater. Inflation removes the ViewStub from the hierarchy, so on later
     * calls findViewById returns null and the method returns the view with id
     * content_stub_holder2, or null if there is none.
     */
    public View inflateContentStub(int smth) {
        contentHolder1.setVisibility(View.GONE);
        contentStubHolder.setVisibility(View.VISIBLE);

        ViewStub viewStub = (ViewStub) findViewById(R.id.content_stub);
        if (viewStub != null) {
            viewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
            viewStub.setLayoutResource(smth);
            return viewStub.inflate();
        }
        return findViewById(R.id.content_stub_holder2);
    }

    /**
     * Pads whichever content area is active, judged by contentHolder1's visibility; after
     * inflateContentStub or a hidden content area the stub holder gets the padding.
     */
    public void setContentPaddingHorizontal(int padding) {
        if (contentHolder1.getVisibility() == View.VISIBLE) {
            contentHolder1.setPadding(padding, contentHolder1.getPaddingTop(), padding, contentHolder1.getPaddingBottom());
        } else {
            contentStubHolder.setPadding(padding, contentStubHolder.getPaddingTop(), padding, contentStubHolder.getPaddingBottom());
        }
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        if (contentHolder1.getVisibility() == View.VISIBLE) {
            contentHolder1.setPadding(left, top, right, bottom);
        } else {
            contentStubHolder.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Reveals the message view as a side effect of fetching it.
     */
    public TextView getMessageView() {
        messageView.setVisibility(View.VISIBLE);
        return messageView;
    }

    /**
     * Installs the adapter through setListAdapter, which hides contentHolder1, then turns on
     * single choice. A negative checkPosition leaves nothing checked.
     */
    public ListView setListAdapterChecked(ListAdapter adapter, int checkPosition) {
        ListView listView = setListAdapter(adapter);
        if (adapter instanceof SimpleAdapter) {
            SimpleAdapter simpleAdapter = (SimpleAdapter) adapter;
            if (simpleAdapter.getViewBinder() == null) {
                // Only for a SimpleAdapter that has no binder: String data goes into TextViews,
                // and returning false for anything else leaves SimpleAdapter's default binding in
                // effect.
                simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                    @Override
                    public boolean setViewValue(View view, Object data, String textRepresentation) {
                        if (view instanceof TextView && data instanceof String) {
                            ((TextView) view).setText((String) data);
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (checkPosition >= 0) {
            listView.setItemChecked(checkPosition, true);
        }
        return listView;
    }

    public ListView setListAdapter(ListAdapter adapter) {
        return setListAdapterInternal(adapter, true);
    }

    /**
     * The list view must be a KwAutoHListView, or the cast throws. It is revealed, given the
     * adapter and passed 720 as its height through setListViewHeight.
     */
    public ListView setListAdapterInternal(ListAdapter adapter, boolean hideContent) {
        if (hideContent) {
            contentHolder1.setVisibility(View.GONE);
        }
        KwAutoHListView lv = (KwAutoHListView) findViewById(R.id.list);
        lv.setVisibility(View.VISIBLE);
        lv.setAdapter(adapter);
        lv.setListViewHeight(720);
        return lv;
    }

    /**
     * Silently skips when the layout has no list view.
     */
    public void setOnListItemClickListener(AdapterView.OnItemClickListener l) {
        KwAutoHListView lv = (KwAutoHListView) findViewById(R.id.list);
        if (lv != null) {
            lv.setOnItemClickListener(l);
        }
    }

    /**
     * Both overloads reveal and set the same checkbox and return it so the caller can read or
     * observe its state.
     */
    public CheckBox setCheckBox(boolean isChecked, CharSequence text) {
        CheckBox cb = (CheckBox) findViewById(R.id.checkbox);
        cb.setVisibility(View.VISIBLE);
        cb.setChecked(isChecked);
        cb.setText(text);
        return cb;
    }

    public CheckBox setCheckBox(boolean isChecked, int resId) {
        CheckBox cb = (CheckBox) findViewById(R.id.checkbox);
        cb.setVisibility(View.VISIBLE);
        cb.setChecked(isChecked);
        cb.setText(resId);
        return cb;
    }

    /**
     * A positive resource id replaces the text; 0 or below keeps the layout's default label.
     */
    public void setOkButton(int textResId, View.OnClickListener listener) {
        if (textResId > 0) {
            okButton.setText(textResId);
        }
        setButtonListener(okButton, listener);
    }

    /**
     * Unlike setOkButton, a non-null listener is attached unwrapped, so clicks do not dismiss the
     * dialog unless the listener does so; a null listener cancels.
     */
    public void setOkButtonOnly(int textResId, View.OnClickListener listener) {
        if (textResId > 0) {
            okButton.setText(textResId);
        }
        showBtnPanel();
        okButton.setVisibility(View.VISIBLE);
        if (listener != null) {
            okButton.setOnClickListener(listener);
        } else {
            okButton.setOnClickListener(new CancelClickListener());
        }
    }

    public void setOkButton(CharSequence text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            okButton.setText(text);
        }
        setButtonListener(okButton, listener);
    }

    public void setCancelButton(int textResId, View.OnClickListener listener) {
        if (textResId > 0) {
            cancelButton.setText(textResId);
        }
        setButtonListener(cancelButton, listener);
    }

    public void setCancelButton(CharSequence text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
        setButtonListener(cancelButton, listener);
    }

    public void setMidButton(int textResId, View.OnClickListener listener) {
        if (textResId > 0) {
            midButton.setText(textResId);
        }
        setButtonListener(midButton, listener);
    }

    public void setMidButton(CharSequence text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            midButton.setText(text);
        }
        setButtonListener(midButton, listener);
    }

    /**
     * Attaches the listener as given, so a null listener clears ok's click handler instead of
     * falling back to cancel.
     */
    public void setOkButtonDirect(int textResId, View.OnClickListener listener) {
        showBtnPanel();
        okButton.setVisibility(View.VISIBLE);
        if (textResId > 0) {
            okButton.setText(textResId);
        }
        okButton.setOnClickListener(listener);
    }

    /**
     * The mid and cancel buttons are looked up again by id, yielding the same views cached in
     * bindViews.
     */
    public void setButtonEnabled(int btnId, boolean isEnabled) {
        Button button = null;
        if (btnId == BUTTON_OK) {
            button = okButton;
        } else if (btnId == BUTTON_MID) {
            button = (Button) findViewById(R.id.mid_btn);
        } else if (btnId == BUTTON_CANCEL) {
            button = (Button) findViewById(R.id.cancel_btn);
        }
        if (button != null) {
            button.setEnabled(isEnabled);
        }
    }

    /**
     * Marks one button selected; an unknown id clears selectedButton but does not unselect a
     * previously selected button.
     */
    public void setButtonSelected(int btnId) {
        if (btnId == BUTTON_OK) {
            selectedButton = okButton;
        } else if (btnId == BUTTON_MID) {
            selectedButton = (Button) findViewById(R.id.mid_btn);
        } else if (btnId == BUTTON_CANCEL) {
            selectedButton = (Button) findViewById(R.id.cancel_btn);
        } else {
            selectedButton = null;
        }
        if (selectedButton != null) {
            selectedButton.setSelected(true);
        }
    }

    public void setOkVisible(boolean visible) {
        okButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessageVisible(boolean visible) {
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Drops the dialog's minimum height, hides bottom_margin_view and gives the list 8dp margins
     * on all sides; at a density of 3.0 that is 24px each.
     */
    public void adjustListLayout() {
        dlgView.setMinimumHeight(0);
        ListView listView = (ListView) findViewById(R.id.list);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, context.getResources().getDisplayMetrics());
        params.setMargins(margin, margin, margin, margin);
        View bottomMarginView = findViewById(R.id.bottom_margin_view);
        bottomMarginView.setVisibility(View.GONE);
        listView.requestLayout();
    }

    public ListView getListView() {
        return (ListView) findViewById(R.id.list);
    }

    /**
     * Any touch in the dialog clears the highlight from setButtonSelected before normal dispatch,
     * so it lasts only until the user touches the dialog.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (selectedButton != null) {
            selectedButton.setSelected(false);
            selectedButton = null;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCloseDividerVisible(boolean visible) {
        View divider = findViewById(R.id.close_btn_divider);
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * res 0 or below keeps the current icon. A non-null listener runs and then dismisses when
     * autoDismiss is set; a null listener cancels the dialog.
     */
    public void setCloseButton(int res, View.OnClickListener listener) {
        if (res > 0) {
            closeButton.setImageResource(res);
        }
        closeButton.setVisibility(View.VISIBLE);
        if (listener != null) {
            closeButton.setOnClickListener(new ClickDismissListener(listener));
        } else {
            closeButton.setOnClickListener(new CancelClickListener());
        }
    }

    public void setCloseButton(View.OnClickListener listener) {
        setCloseButton(0, listener);
    }

    public void setCloseButtonVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs the caller's listener first and then dismisses only while autoDismiss is true, so the
     * listener still sees the dialog open.
     */
    private class ClickDismissListener implements android.view.View.OnClickListener {
        private View.OnClickListener listener;

        public ClickDismissListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
            if (autoDismiss) {
                dismiss();
            }
        }
    }

    /**
     * Read at click time by ClickDismissListener, so changing it affects already attached buttons;
     * null-listener buttons always cancel regardless.
     */
    private boolean autoDismiss = true;

    /**
     * false 时点按钮只执行按钮的监听，不关闭对话框。
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Uses cancel() rather than dismiss(), so any OnCancelListener fires before the dialog is
     * dismissed.
     */
    private class CancelClickListener implements android.view.View.OnClickListener {
        public CancelClickListener() {
        }

        @Override
        public void onClick(View v) {
            cancel();
        }
    }

    public View getDlgView() {
        return dlgView;
    }

    public View getTitlebarPanel() {
        return titlebarPanel;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Button getOkButton() {
        return okButton;
    }

    public Button getMidButton() {
        return midButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    private void showBtnPanel() {
        btnPanel.setVisibility(View.VISIBLE);
    }

    private int btnLayoutMode = MODE_ZERO;

    /**
     * Stacks the buttons vertically; call before show() so that updateButtonDividers runs in
     * vertical mode.
     */
    public void switchToVerticalButtons() {
        btnPanel.setOrientation(LinearLayout.VERTICAL);
        btnLayoutMode = MODE_FIRST;

        dividerBtnLeft.setVisibility(View.GONE);
        dividerVerticalUpper.setVisibility(View.VISIBLE);

        okButton.setBackgroundResource(R.drawable.kw_dialog_vertical_bottom_btn_white_selector);
        midButton.setBackgroundResource(R.drawable.kw_dialog_vertical_upper_btn_white_selector);
        cancelButton.setBackgroundResource(R.drawable.kw_dialog_vertical_upper_btn_white_selector);

        // Every child of the button panel, dividers included, must use LinearLayout.LayoutParams;
        // their side margins are zeroed to fit the vertical stack.
        int childCount = btnPanel.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = btnPanel.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) child.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            child.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shared by the ok, mid and cancel setters: reveals the panel and the button, then wraps a
     * non-null listener so clicks dismiss per autoDismiss, or falls back to cancelling when the
     * listener is null.
     */
    private void setButtonListener(Button target, View.OnClickListener listener) {
        showBtnPanel();
        target.setVisibility(View.VISIBLE);
        if (listener != null) {
            target.setOnClickListener(new ClickDismissListener(listener));
        } else {
            target.setOnClickListener(new CancelClickListener());
        }
    }

    public void showBelowTitleDivider() {
        dividerBelowTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the lower title bar; setLowerTitleSecondary alone does not, so on its own the
     * secondary text stays hidden.
     */
    public void setLowerTitles(CharSequence title1, CharSequence title2) {
        lowerTitlebarPanel.setVisibility(View.VISIBLE);
        lowerTitlePrimary.setText(title1);
        lowerTitleSecondary.setText(title2);
    }

    public void setLowerTitlePrimary(CharSequence title) {
        lowerTitlebarPanel.setVisibility(View.VISIBLE);
        lowerTitlePrimary.setText(title);
    }

    public void setLowerTitleSecondary(CharSequence title) {
        lowerTitleSecondary.setText(title);
    }

    public void setLowerTitleSecondaryColor(int color) {
        if (color != NO_COLOR) {
            lowerTitleSecondary.setTextColor(color);
        }
    }

    /**
     * 使用文本数组设置列表按钮样式。
     */
    @Deprecated
    public void setItems(String[] strings, View.OnClickListener[] listeners) {
        List<DialogListItem> list = new ArrayList<DialogListItem>();

        for (int i = 0; i < strings.length; i++) {
            DialogListItem item = new DialogListItem();
            item.text = strings[i];
            item.clickListener = listeners[i];
            list.add(item);
        }

        setDialogItems(list);

    }

    /**
     * 使用列表按钮数据类设置列表按钮样式。
     */
    public void setDialogItems(List<DialogListItem> list) {
        getWindow().setBackgroundDrawableResource(R.color.kw_common_cl_white_alpha_90);
        setListAdapter(new DialogButtonAdapter(list, getContext()));
        ListView listView = getListView();
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) listView
                .getLayoutParams();
        layoutParams.bottomMargin = ScreenUtility.dpToPx(7.0F);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        listView.setLayoutParams(layoutParams);

        setCancelVisible(true);
        cancelButton.setBackgroundResource(R.drawable.kw_dialog_bottom_btn_white_selector);
        cancelButton.setTextColor(Color.BLACK);
        setCancelButton("取消", (View.OnClickListener) null);


    }

    /**
     * 使用列表按钮数据类设置列表按钮样式(带确定按钮）。
     */
    public void setDialogItemsWithOk(List<DialogListItem> list) {
        getWindow().setBackgroundDrawableResource(R.color.kw_common_cl_white_alpha_90);
        // Same as setDialogItems but with a 15dp list margin, no context passed to the adapter,
        // and an added ok button; both buttons get null listeners, so either one only cancels the
        // dialog.
        setListAdapter(new DialogButtonAdapter(list));
        ListView listView = getListView();
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) listView
                .getLayoutParams();
        layoutParams.bottomMargin = ScreenUtility.dpToPx(15.0F);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        listView.setLayoutParams(layoutParams);

        setCancelVisible(true);
        cancelButton.setBackgroundResource(R.drawable.kw_dialog_bottom_btn_white_selector);
        cancelButton.setTextColor(Color.BLACK);
        setCancelButton("取消", (View.OnClickListener) null);

        setOkVisible(true);
        okButton.setBackgroundResource(R.drawable.kw_dialog_bottom_btn_white_selector);
        okButton.setTextColor(Color.BLACK);
        setOkButton("确定", (View.OnClickListener) null);
    }


    /**
     * 使用字符串列表设置列表样式，currentPosition为当前选中项。
     */
    public void setStringItems(List<String> list, int currentPosition) {
        getWindow().setBackgroundDrawableResource(R.color.kw_common_cl_white_alpha_90);
        // currentPosition is passed to DialogTextAdapter; the rest of the setup matches
        // setDialogItems.
        setListAdapter(new DialogTextAdapter(list, getContext(), currentPosition));
        ListView listView = getListView();
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) listView
                .getLayoutParams();
        layoutParams.bottomMargin = ScreenUtility.dpToPx(7.0F);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        listView.setLayoutParams(layoutParams);

        setCancelVisible(true);
        cancelButton.setBackgroundResource(R.drawable.kw_dialog_bottom_btn_white_selector);
        cancelButton.setTextColor(Color.BLACK);
        setCancelButton("取消", (View.OnClickListener) null);

    }


}
