/*
 * A comment bar that shows only a hint row in the page and opens a bottom dialog for typing. The
 * dialog is built on first open and reused, holding an EditText, a scrolling row of attachment
 * thumbnails and buttons for picture, video and send. Picture and video taps go to
 * OnEmojiListener, and the page hands picked media back through refreshPictureAdapter. Send passes
 * the text and a copy of the attachments to OnSendListener, and hideDialog closes the dialog and
 * clears both.
 */
package com.bratalin.moneybao.wiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论输入条：平时只显示提示文字，点开后在底部弹出输入框，可附带图片或一个视频，点发送交给 OnSendListener
 */
public class FloatingEditText extends LinearLayout {

    /**
     * Lets the page handle the media buttons; the tapped ImageView is passed along with the call.
     */
    public interface OnEmojiListener {
        void onVideoClickListener(ImageView ivVideo);

        void onPictureClickListener(ImageView ivPicture);
    }

    public interface OnSendListener {
        void onSendListener(String content, List<LocalMedia> localMedia);
    }

    private OnEmojiListener mOnEmojiListener;
    private OnSendListener mOnSendListener;
    /**
     * Attachments are kept apart from the dialog, so a list set before the dialog exists is shown
     * once it is built.
     */
    private final List<LocalMedia> mMedia = new ArrayList<>();

    /**
     * mDialog, mEditText and mMediaRow stay null until the first openEditDialog; the methods that
     * use them check for that.
     */
    private Dialog mDialog;
    private EditText mEditText;
    private LinearLayout mMediaRow;

    public FloatingEditText(Context context) {
        this(context, null);
    }

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView hint = new TextView(context);
        hint.setText("留下你的精彩评论吧");
        hint.setTextColor(Color.GRAY);
        int pad = dp(12);
        hint.setPadding(pad, pad, pad, pad);
        addView(hint, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A Dialog needs an Activity, so when the view's context is anything else, such as a
        // wrapper, a tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    openEditDialog((Activity) getContext());
                }
            }
        });
    }

    private int dp(int value) {
        // Example: dp(12) at density 2.625 gives 31.5, truncated to 31 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnEmojiOnClickListener(OnEmojiListener listener) {
        mOnEmojiListener = listener;
    }

    public void setOnSendListener(OnSendListener listener) {
        mOnSendListener = listener;
    }

    /**
     * 在页面底部弹出输入框
     */
    public void openEditDialog(Activity activity) {
        // Building only once keeps the typed text and attachments when the dialog is closed some
        // other way, such as by back, and opened again.
        if (mDialog == null) {
            mDialog = createDialog(activity);
        }
        mDialog.show();
        // Focus is requested after show so the EditText is focused in the visible window, and
        // SOFT_INPUT_STATE_VISIBLE from createDialog then brings up the keyboard.
        mEditText.requestFocus();
    }

    /**
     * 关闭输入框并清空内容和附件
     */
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mEditText != null) {
            mEditText.setText("");
        }
        // Attachments are cleared too; before the dialog exists, only the list is emptied.
        refreshPictureAdapter(new ArrayList<LocalMedia>(), false);
    }

    /**
     * 换成新选的附件；isVideo 为 true 时只保留一个视频
     */
    public void refreshPictureAdapter(List<LocalMedia> media, boolean isVideo) {
        // The list is replaced, not appended to; null simply leaves it empty.
        mMedia.clear();
        if (media != null) {
            // Example: with isVideo and three items only the first is kept, while pictures keep
            // all three; addAll copies the subList's elements into mMedia.
            mMedia.addAll(isVideo && media.size() > 1 ? media.subList(0, 1) : media);
        }
        // Without a dialog there is no row yet; createDialog builds the thumbnails later from
        // mMedia.
        if (mMediaRow == null) {
            return;
        }
        mMediaRow.removeAllViews();
        for (LocalMedia item : mMedia) {
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(56), dp(56));
            lp.rightMargin = dp(6);
            mMediaRow.addView(thumb, lp);
            // Glide loads each LocalMedia path into a 56 dp square, cropped to fill it.
            Glide.with(getContext()).load(item.getPath()).into(thumb);
        }
        // The row is hidden when empty so there is no blank gap above the input.
        mMediaRow.setVisibility(mMedia.isEmpty() ? GONE : VISIBLE);
    }

    private Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // The no-title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(10);
        root.setPadding(pad, pad, pad, pad);

        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        mMediaRow = new LinearLayout(activity);
        mMediaRow.setVisibility(GONE);
        scroll.addView(mMediaRow);
        root.addView(scroll);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(activity);
        mEditText.setId(com.bratalin.moneybao.R.id.et_comment);
        mEditText.setHint("留下你的精彩评论吧");
        // Width 0 with weight 1 gives the input all the space left after the two icons and the
        // send button.
        bar.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final ImageView ivPicture = new ImageView(activity);
        ivPicture.setImageResource(android.R.drawable.ic_menu_gallery);
        bar.addView(ivPicture, new LinearLayout.LayoutParams(dp(36), dp(36)));
        final ImageView ivVideo = new ImageView(activity);
        ivVideo.setImageResource(android.R.drawable.ic_media_play);
        bar.addView(ivVideo, new LinearLayout.LayoutParams(dp(36), dp(36)));
        TextView tvSend = new TextView(activity);
        tvSend.setText("发送");
        tvSend.setPadding(pad, pad, pad, pad);
        bar.addView(tvSend);
        root.addView(bar);

        ivPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmojiListener != null) {
                    mOnEmojiListener.onPictureClickListener(ivPicture);
                }
            }
        });
        ivVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmojiListener != null) {
                    mOnEmojiListener.onVideoClickListener(ivVideo);
                }
            }
        });
        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSendListener != null) {
                    // A copy of the attachments is passed so the listener's list is not emptied
                    // when hideDialog later clears mMedia.
                    mOnSendListener.onSendListener(mEditText.getText().toString(), new ArrayList<>(mMedia));
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width places the box along the bottom edge, and the
            // soft-input mode opens the keyboard together with the dialog.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // Shows attachments set before the dialog existed. A copy is passed because
        // refreshPictureAdapter clears mMedia before reading its argument, which would otherwise
        // be empty by then.
        refreshPictureAdapter(new ArrayList<>(mMedia), false);
        return dialog;
    }
}
