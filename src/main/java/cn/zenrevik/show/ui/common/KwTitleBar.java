/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout, then offers chainable
 * setters that switch which child views show. The left side holds a back icon or a cancel text
 * inside backPanel, and the middle holds a title and subtitle. The right side shows one of a
 * settings icon, a check box or a completion text inside rightPanel, with a separate extend panel
 * beside it. Every constructor runs initViews first, because all setters and the XML attribute
 * handling use the fields it fills; the two-argument constructor then maps layout attributes onto
 * those same setters.
 */
package cn.zenrevik.show.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.ui.utils.UiUtils;
import com.brirovio.skin.loader.ThemeManager;

public class KwTitleBar extends RelativeLayout {

    /**
     * Kept so that initViews, which runs inside each constructor, can inflate through it.
     */
    private Context context;

    private View rootView;
    private ImageView backButton;
    private TextView cancelButton;
    private LinearLayout titlePanel; // 标题面板
    private TextView mainTitle; // 标题
    private TextView subTitle; // 副标题
    private CheckBox checkBox; // 全选按钮

    /**
     * Right-side container; setSettingsIcon, showCheckBox and setCompleteText each show it and
     * leave just their own child visible among settingsButton, checkBox and completeButton.
     */
    private View rightPanel;
    private ImageView settingsButton;
    /**
     * settingsTips and extendTips are changed only by the two tips setters, independently of their
     * buttons.
     */
    private View settingsTips;
    private TextView completeButton;

    private View extendPanel;
    private ImageView extendButton;
    private View extendTips;
    /**
     * Left-side click target; setBackClickListener attaches to this panel, not to backButton, so
     * the listener fires whether the icon or the cancel text is showing.
     */
    private View backPanel;

    /**
     * This constructor and the single-argument one inflate the views through initViews but do not
     * apply the XML attributes; only the two-argument constructor applies them.
     */
    public KwTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public KwTitleBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public KwTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initViews must run before the attribute parsing below, which calls setters on the views
        // it finds.
        initViews();

        // 解析控件属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KwjxTitleBar);
        // Each lookup falls back to NO_ID, so an attribute left out of the layout skips its branch
        // below instead of passing an invalid id to a setter.
        int bgColor = a.getResourceId(R.styleable.KwjxTitleBar_bgColor, NO_ID);
        int titleId = a.getResourceId(R.styleable.KwjxTitleBar_jx_title, NO_ID);
        int cancelStrId = a.getResourceId(R.styleable.KwjxTitleBar_leftStr, NO_ID);
        int finishStrId = a.getResourceId(R.styleable.KwjxTitleBar_rightStr, NO_ID);
        int extendIconId = a.getResourceId(R.styleable.KwjxTitleBar_extentIconId, NO_ID);
        int backIconId = a.getResourceId(R.styleable.KwjxTitleBar_leftIconId, NO_ID);
        int settingsIconId = a.getResourceId(R.styleable.KwjxTitleBar_rightIconId, NO_ID);
        int checkBoxBkgId = a.getResourceId(R.styleable.KwjxTitleBar_checkBoxBkg, NO_ID);
        boolean isCheck = a.getBoolean(R.styleable.KwjxTitleBar_showCheckBox, false);
        a.recycle();

        // rootView is this bar itself, because getRootView ran in initViews before the bar had a
        // parent, so the background goes on the bar.
        if (bgColor != NO_ID) {
            rootView.setBackgroundResource(bgColor);
        }
        if (titleId != NO_ID) {
            this.setMainTitle(titleId);
        }
        if (extendIconId != NO_ID) {
            this.setExtendIcon(extendIconId);
        }
        if (settingsIconId != NO_ID) {
            this.setSettingsIcon(settingsIconId);
        }
        if (backIconId != NO_ID) {
            this.setBackIcon(backIconId);
        }
        // Cancel text replaces the back icon: it hides backButton even when leftIconId set one
        // just above.
        if (cancelStrId != NO_ID) {
            backPanel.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            cancelButton.setText(cancelStrId);
            cancelButton.setVisibility(View.VISIBLE);
        }
        // The order of these branches decides the right panel when several are given: the settings
        // icon, the completion text and the check box each hide the others in turn, so with
        // rightIconId, rightStr and showCheckBox all set, only the check box stays visible.
        if (finishStrId != NO_ID) {
            this.setCompleteText(finishStrId);
        }

        if (isCheck) {
            this.showCheckBox();

            // checkBoxBkg is read only when showCheckBox is true; otherwise it has no effect.
            if (checkBoxBkgId != NO_ID) {
                checkBox.setBackgroundResource(checkBoxBkgId);
            } else {
                checkBox.setBackgroundResource(R.drawable.kwjx_checkbox_style);
            }
        }

    }

    private void initViews() {
        // attachToRoot true makes the layout's views children of this bar, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.kwjx_titlebar, this, true);
        rootView = this.getRootView();

        backPanel = this.findViewById(R.id.back_panel);
        backButton = (ImageView) this.findViewById(R.id.btn_back);
        cancelButton = (TextView) this.findViewById(R.id.btn_cancel);

        titlePanel = (LinearLayout) this.findViewById(R.id.title_panel);
        mainTitle = (TextView) this.findViewById(R.id.main_title);
        subTitle = (TextView) this.findViewById(R.id.sub_title);

        rightPanel = this.findViewById(R.id.right_panel);

        settingsButton = (ImageView) this.findViewById(R.id.btn_settings);
        settingsTips = this.findViewById(R.id.btn_settings_tips);

        completeButton = (TextView) this.findViewById(R.id.btn_complete);

        checkBox = (CheckBox) this.findViewById(R.id.check_all);

        extendPanel = this.findViewById(R.id.extend_panel);
        extendButton = (ImageView) this.findViewById(R.id.btn_extend);
        extendTips = this.findViewById(R.id.btn_extend_tips);

        // 默认属性;
        this.setGravity(Gravity.CENTER_VERTICAL);
        // These are defaults; later calls to setCompleteTextColor or setMainTitleColor replace
        // them.
        this.setCompleteTextColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_TW2));// 完成颜色
        this.setMainTitleColor(ThemeManager.getInstance().getThemeColor(R.color.kwjx_theme_color_TW1));
    }

    public KwTitleBar setMainTitle(CharSequence title) {
        this.mainTitle.setText(title);
        this.mainTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public String getMainTitle() {
        // Returns the current text whether or not mainTitle is visible.
        return this.mainTitle.getText().toString();
    }

    public KwTitleBar setMainTitle(int rId) {
        this.mainTitle.setText(rId);
        this.mainTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public void setMainTitleColor(int color) {
        this.mainTitle.setTextColor(color);
    }

    public KwTitleBar setSubTitle(CharSequence subTitle) {
        this.subTitle.setText(subTitle);
        this.subTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public KwTitleBar setSubTitle(int rId) {
        this.subTitle.setText(rId);
        this.subTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public KwTitleBar setExtendIcon(int rId) {
        this.extendPanel.setVisibility(View.VISIBLE);
        this.extendButton.setImageResource(rId);
        this.extendButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Shows the extend button with whatever image it already has, so setExtendIcon is needed first
     * if the layout gives none.
     */
    public KwTitleBar setExtendClickListener(View.OnClickListener listener) {
        this.extendPanel.setVisibility(View.VISIBLE);
        this.extendButton.setVisibility(View.VISIBLE);
        this.extendButton.setOnClickListener(listener);
        return this;
    }

    public KwTitleBar setExtendIcon(int rId, View.OnClickListener listener) {
        // Only a positive id counts as an icon; 0 or a negative id hides the extend panel and
        // button and leaves any listener attached earlier in place.
        if (rId > 0) {
            this.setExtendIcon(rId);
            // A null listener keeps the previous one instead of clearing it.
            if (listener != null) {
                this.extendButton.setOnClickListener(listener);
            }
        } else {
            this.extendPanel.setVisibility(View.GONE);
            this.extendButton.setVisibility(View.GONE);
        }
        return this;
    }

    public KwTitleBar setSettingsIcon(int rId) {
        this.rightPanel.setVisibility(View.VISIBLE);
        this.settingsButton.setImageResource(rId);
        this.settingsButton.setVisibility(View.VISIBLE);
        this.checkBox.setVisibility(View.GONE);
        this.completeButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * Same switch as the resource-id overload, for a drawable built at run time.
     */
    public KwTitleBar setSettingsIcon(Drawable drawable) {
        this.rightPanel.setVisibility(View.VISIBLE);
        this.settingsButton.setImageDrawable(drawable);
        this.settingsButton.setVisibility(View.VISIBLE);
        this.checkBox.setVisibility(View.GONE);
        this.completeButton.setVisibility(View.GONE);
        return this;
    }

    public KwTitleBar showCheckBox() {
        this.rightPanel.setVisibility(View.VISIBLE);
        this.checkBox.setVisibility(View.VISIBLE);
        this.settingsButton.setVisibility(View.GONE);
        this.completeButton.setVisibility(View.GONE);
        return this;
    }

    public KwTitleBar setCompleteText(int rId) {
        this.rightPanel.setVisibility(View.VISIBLE);
        this.settingsButton.setVisibility(View.GONE);
        this.checkBox.setVisibility(View.GONE);
        this.completeButton.setText(rId);
        this.completeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public KwTitleBar setCompleteText(CharSequence text) {
        this.rightPanel.setVisibility(View.VISIBLE);
        this.settingsButton.setVisibility(View.GONE);
        this.checkBox.setVisibility(View.GONE);
        this.completeButton.setText(text);
        this.completeButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * unit is a TypedValue unit such as COMPLEX_UNIT_SP, and size is widened to the float the
     * TextView takes.
     */
    public KwTitleBar setCompleteTextSize(int unit, int size) {
        this.completeButton.setTextSize(unit, size);
        return this;
    }

    public KwTitleBar setRightPanelClickListener(final OnRightPanelClickListener listener) {
        // A null listener is ignored: the panel keeps any listener set before and its visibility
        // is unchanged.
        if (listener != null) {
            this.rightPanel.setVisibility(View.VISIBLE);
            this.rightPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightPanelClick();
                }
            });

            this.rightPanel.setFocusable(true);
        }
        return this;
    }

    public KwTitleBar setBackIcon(int rId) {
        this.backPanel.setVisibility(VISIBLE);
        this.backButton.setImageResource(rId);
        this.backButton.setVisibility(View.VISIBLE);
        return this;
    }

    public KwTitleBar setBackClickListener(final OnBackClickListener listener) {
        if (listener != null) {
            this.backPanel.setVisibility(VISIBLE);
            this.backPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks for which UiUtils.isRepeatedClick(300) returns true are dropped, so
                    // quick repeated taps do not call onBackClick twice.
                    if(UiUtils.isRepeatedClick(300)){
                        return;
                    }
                    listener.onBackClick();
                }
            });
            this.backPanel.setFocusable(true);
        }
        return this;
    }

    public KwTitleBar setSettingsTipsVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden tip takes no space in the layout.
        settingsTips.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public KwTitleBar setExtendTipsVisible(boolean isVisible) {
        extendTips.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /* 标题左对齐 */
    public KwTitleBar alignTitleLeft() {
        // Changes only how the panel places the titles; the panel's own size in the bar stays as
        // the layout sets it.
        this.titlePanel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        return this;
    }

    public KwTitleBar setCompleteTextColor(int color){
        this.completeButton.setTextColor(color);
        return this;
    }

    /**
     * Sets only completeButton and leaves rightPanel and the other right-side views as they are,
     * so hiding it does not hide the panel.
     */
    public KwTitleBar setCompleteVisibility(int visibility) {
        this.completeButton.setVisibility(visibility);
        return this;
    }

    public KwTitleBar setExtendPanelVisibility(int visibility) {
        this.extendPanel.setVisibility(visibility);
        return this;
    }
    
    public KwTitleBar setRightPanelVisibility(int visibility) {
        this.rightPanel.setVisibility(visibility);
        return this;
    }
    
    /**
     * 显示取消按钮
     */
    public KwTitleBar showCancelButton() {
        this.backPanel.setVisibility(VISIBLE);
        this.backButton.setVisibility(View.GONE);
        this.cancelButton.setVisibility(View.VISIBLE);
        // Fixed text that overrides any leftStr text from the layout.
        this.cancelButton.setText("取消");
        return this;
    }
    
    public KwTitleBar hideBackButton() {
        // Only the icon is hidden; backPanel stays visible and keeps any click listener, so the
        // empty area still responds to taps.
        this.backButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * Implemented by callers of setBackClickListener and called from the panel's click handler on
     * the UI thread.
     */
    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRightPanelClickListener {
        void onRightPanelClick();
    }

}
