/*
 * Shows a fixed-width dialog whose title and body are staged through chained setters and applied
 * once, when the dialog is created. onCreate inflates the layout and sizes the window. Then
 * initView copies the staged values into views, and initEvent wires the single button to an
 * optional listener. Setter values therefore appear only if set before the first show.
 */
package com.belvaro.base_lib.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.base_lib.R;

public class PermissionDialog extends Dialog {

    private Context mContext;
    private TextView negtiveBn;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView messageTv;
    private TextView titleTv;
    private ImageView imageIv;
    private String content;
    private String title;
    private SpannableStringBuilder mSpannableStringBuilder;
    private MovementMethod mMovementMethod;

    public PermissionDialog(Context context) {
        super(context, R.style.AppDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permision_dialog);
        // The context passed to the constructor must be an Activity, otherwise this cast throws.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Integer math truncates: a 1080-pixel-wide display gives 1080*4/5 = 864, and 1081 also
        // gives 864.
        p.width = (int) (d.getWidth() * 4 / 5);    //宽度设置为屏幕的4/5
        getWindow().setAttributes(p);     //设置生效
        // Touches outside the window no longer cancel the dialog; cancelling is otherwise left as
        // is.
        this.setCanceledOnTouchOutside(false);

        initView();
        initEvent();

    }

    private void initEvent() {
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing here dismisses the dialog, so the listener must call dismiss if the
                // click should close it.
                if (onClickBottomListener != null)
                    onClickBottomListener.onNegativeClick();
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }

    public OnClickBottomListener onClickBottomListener;

    private void initView() {
        negtiveBn = (TextView) findViewById(R.id.tv_confirm);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);

        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        // The spannable text and movement method are applied only when plain content is non-empty,
        // and the spannable then replaces that content. A spannable set without setContentMsg is
        // never shown.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            if (mMovementMethod != null) {
               tvContent.setMovementMethod(mMovementMethod);
            }
            if (mSpannableStringBuilder != null) {
                tvContent.setText(mSpannableStringBuilder);
            }
        }
    }


    public PermissionDialog setMovementMethod(MovementMethod mMmovementMethod) {
        this.mMovementMethod = mMmovementMethod;
        return this;
    }


    public PermissionDialog setSpannableStringBuilder(SpannableStringBuilder builder) {
        this.mSpannableStringBuilder = builder;
        return this;
    }
    public PermissionDialog setContentMsg(String content) {
        this.content = content;
        return this;
    }

    public PermissionDialog setTitleMsg(String content) {
        this.title = content;
        return this;
    }


    public interface OnClickBottomListener {
        void onNegativeClick();
    }

    /**
     * The listener may be set even after show, because the click handler reads this field only
     * when a click happens.
     */
    public PermissionDialog setOnClickBottomListener(
            OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

}
