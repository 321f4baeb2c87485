/*
 * Shows a bottom-anchored, full-width comment dialog with a text field, a send button and an
 * optional row for attaching images or a video. Both constructors set the window animation, then
 * init wires views and listeners and setLayout sizes the window and requests the keyboard. Sending
 * checks the trimmed text, hands it to OnTextSendListener and dismisses, and every dismiss also
 * notifies that listener. The picker buttons open a gallery only when an OnCommentIconClick is
 * set, then show the picks in PictureAdapter and forward them.
 */
package com.belvaro.base_lib.weight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.R;
import com.belvaro.base_lib.util.GlideEngine;
import com.belvaro.base_lib.util.GlideLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;

public class InputTextMsgDialog extends AppCompatDialog {
    private InputMethodManager imm;
    private EditText messageTextView;
    private LinearLayout llBottomPicture;
    private RecyclerView mRecyclerView;
    private int mLastDiff = 0;
    private LinearLayout rlDlg;
    private OnTextSendListener mOnTextSendListener;
    /**
     * Maximum trimmed length; longer text is refused with a toast and stays in the field.
     */
    private int maxNumber = 100;
    public PictureAdapter mPictureAdapter = new PictureAdapter(null);
    private Context mContext;

    private OnCommentIconClick mOnCommentIconClick;
    /**
     * init reads this to show or hide the picker row, so it must be set before init runs.
     */
    private boolean isShowBottomTools = true;

    public void setOnCommentIconClick(OnCommentIconClick mOnCommentIconClick) {
        this.mOnCommentIconClick = mOnCommentIconClick;
    }

    /**
     * Uses the default, which shows the picker row.
     */
    public InputTextMsgDialog(Context context, final int theme) {
        super(context, theme);
        this.mContext = context;
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        init();
        setLayout();
    }

    /**
     * Assigns the flag before init, which reads it.
     */
    public InputTextMsgDialog(Context context, final int theme, boolean isShowBottomTools) {
        super(context, theme);
        this.mContext = context;
        this.isShowBottomTools = isShowBottomTools;
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        init();
        setLayout();
    }

    /**
     * 初始化控件
     */
    private void init() {
        setContentView(R.layout.dialog_input_text_msg);
        mRecyclerView = findViewById(R.id.ry_picture);
        llBottomPicture = findViewById(R.id.ll_bottom_picture);
        llBottomPicture.setVisibility(isShowBottomTools ? View.VISIBLE : View.GONE);

        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mPictureAdapter);

        messageTextView = findViewById(R.id.et_input_message);
        // Needs mContext to be an Activity because of the cast. Allows at most one video; an empty
        // result is ignored, otherwise it replaces the row and the first item is forwarded.
        findViewById(R.id.iv_video_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommentIconClick != null) {
                    PictureSelector.create((Activity) mContext)
                            .openGallery(PictureMimeType.ofVideo())
                            .theme(R.style.picture_white_style)
                            .maxSelectNum(1)
                            .isAndroidQTransform(true)// Android Q 起返回拷贝到沙盒的文件路径（提交时按文件上传）
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    if (result.size() > 0) {
                                        mPictureAdapter.replaceData(result);
                                        mOnCommentIconClick.onVideoChoose(result.get(0));
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });

        // Allows up to 9 images, compressed at quality 8. The result replaces the row, dropping a
        // video chosen earlier, and is forwarded even when empty.
        findViewById(R.id.iv_picture_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommentIconClick != null) {
                    PictureSelector.create((Activity) mContext)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_white_style)
                            .maxSelectNum(9)
                            .previewImage(true)
                            .previewVideo(false)
                            .compress(true)
                            .compressQuality(8)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    mPictureAdapter.replaceData(result);
                                    mOnCommentIconClick.onImageChoose(result);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });

        // Focusing the field lets the keyboard that setLayout makes visible type into it.
        messageTextView.requestFocus();
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        final TextView ivConfirm = (TextView) findViewById(R.id.iv_confirm);
        // Text over maxNumber returns early. Blank text shows a toast. Otherwise
        // mOnTextSendListener, which must already be set, gets the text, the keyboard is hidden
        // and the dialog dismissed. Example: with maxNumber 100, 120 characters are refused and '
        // hi ' is sent as 'hi'.
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = messageTextView.getText().toString().trim();
                if (trim.length() > maxNumber) {
                    Toast.makeText(mContext, "超过最大字数限制"+maxNumber, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!TextUtils.isEmpty(trim)) {
                    mOnTextSendListener.onTextSend(trim);
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    messageTextView.setText("");
                    dismiss();
                } else {
                    Toast.makeText(v.getContext(), "请输入文字", Toast.LENGTH_LONG).show();
                }
                // Runs after both a send and a blank attempt, but not after the length refusal.
                messageTextView.setText(null);
            }
        });

        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, done and enter go through the confirm button, so they use the same checks
                // and delivery.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                    ivConfirm.performClick();
                    return true;
                }
                return false;
            }
        });
        rlDlg = (LinearLayout) findViewById(R.id.rl_outside_view);
        // Only a Back event with repeat count 0 dismisses, and returning false leaves the default
        // key handling in place.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 设置Dialog尺寸与软键盘的交互显示模式
     */
    private void setLayout() {
        // Anchors the window to the bottom at full width and content height;
        // SOFT_INPUT_STATE_VISIBLE shows the keyboard when the dialog opens.
        Window dialogWindow = this.getWindow();
        int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
        int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = MATCH_PARENT;
        layoutParams.height = WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        this.setCancelable(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }

    /**
     * Notifies the listener on every dismissal, whether it comes from sending, Back or cancel.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        //在dismiss中恢复mLastDiff修改前record的状态
        mLastDiff = 0;
        if (this.mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * onTextSend receives trimmed, non-empty text within maxNumber; dismiss follows each
     * dismissal.
     */
    public static interface OnTextSendListener {
        public void onTextSend(String msg);

        public void dismiss();
    }

    private class PictureAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
        public PictureAdapter(List<LocalMedia> data) {
            super(R.layout.ry_comment_picture_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LocalMedia localMedia) {
            // Prefers the compressed file when the picker made one, otherwise the real path. A
            // positive duration shows the video mask. The close button removes the item at the
            // holder's current position and animates that removal.
            String path = localMedia.getCompressPath() == null ? localMedia.getRealPath() : localMedia.getCompressPath();
            Uri uri = Uri.fromFile(new File(path));
            GlideLoader.loadCenterRoundImage(uri, (ImageView) baseViewHolder.getView(R.id.iv_picture), 9);
            baseViewHolder.setVisible(R.id.iv_video_mask, localMedia.getDuration() > 0);
            baseViewHolder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData().remove(baseViewHolder.getPosition());
                    notifyItemRemoved(baseViewHolder.getPosition());
                }
            });
        }
    }

    /**
     * onVideoChoose gets the first selected video and onImageChoose the whole image list.
     */
    public interface OnCommentIconClick {
        void onVideoChoose(LocalMedia result);

        void onImageChoose(List<LocalMedia> result);
    }
}
