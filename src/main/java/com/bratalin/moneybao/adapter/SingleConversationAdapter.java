/*
 * Multi-type RecyclerView adapter for the messages of one chat. Item type 1 uses the friend-side
 * layout and type 2 the user-side layout, and both layouts must contain the same view ids. For
 * each message, convert switches on the JMessage content type: image shows a thumbnail that opens
 * a full-screen popup over a dimmed window; text shows the bubble text; custom shows either a
 * Dongtu sticker or a Dongtu animated image. Each branch sets the visibility of the views it uses,
 * so a recycled holder shows only the current message's kind.
 */
package com.bratalin.moneybao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dongtu.sdk.widget.DTImageView;
import com.dongtu.store.DongtuStore;
import com.dongtu.store.widget.DTStoreMessageView;
import com.belvaro.base_lib.MyApp;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.entity.MessageEntity;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ScreenUtil;

import java.util.List;
import java.util.Map;

public class SingleConversationAdapter extends BaseMultiItemQuickAdapter<MessageEntity, BaseViewHolder> {
    /**
     * This must be an Activity, not a plain Context, because the image popup reads and changes its
     * Window attributes.
     */
    private Activity   mContext;

    public SingleConversationAdapter(List<MessageEntity> data, Activity mContext) {
        super(data);
        this.mContext = mContext;
        // Each MessageEntity's item type must be 1 or 2 to match one of these layouts.
        addItemType(1, R.layout.conversation_ry_item_chat_chatfriends);
        addItemType(2, R.layout.conversation_ry_item_chat_user);

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        MessageContent messageContent = item.getData().getContent();
        // All five views are looked up before the switch, so each of these ids must exist in both
        // item layouts.
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        RelativeLayout rl_container = helper.getView(R.id.rl_container);

        DTStoreMessageView iv_ststore = (DTStoreMessageView)helper.getView(R.id.iv_ststore);
        DTImageView dt_ststore = (DTImageView) helper.getView(R.id.dt_ststore);
        TextView tv_msg = helper.getView(R.id.tv_msg);

        //根据消聊类型加载消息内容
        switch (messageContent.getContentType()) {
            //图片消息
            case image:
                // If the sender's username differs from the stored "username" preference, the
                // bubble gets msg_ry_send_bg; otherwise it gets msg_ry_receive_bg. A missing
                // preference reads as "".
                if (!item.getData().getFromUser().getUserName().equals(String.valueOf(SPUtils.get("username", "")))) {
                    rl_container.setBackgroundResource(R.drawable.msg_ry_send_bg);
                }else {
                    rl_container.setBackgroundResource(R.drawable.msg_ry_receive_bg);
                }

                final ImageContent imageContent = (ImageContent) item.getData().getContent();

                iv_cover.setVisibility(View.VISIBLE);
                // Both the list cell and the popup show the local thumbnail path, not a full-size
                // image.
                GlideLoader.loadImage(MyApp.getInstance(), imageContent.getLocalThumbnailPath(), iv_cover);
                dt_ststore.setVisibility(View.GONE);
                tv_msg.setVisibility(View.GONE);
                iv_ststore.setVisibility(View.GONE);
                //设置消息图片点击事件
                iv_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new PopupWindow is built on every tap, filling the screen and
                        // focusable, so it takes touches until it is dismissed.
                        PopupWindow popupWindow = new PopupWindow();
                        View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_picture_popupwindow, null);
                        final ImageView pictureView = (ImageView) popupView.findViewById(R.id.dialog_picture);
                        GlideLoader.loadImage(mContext, imageContent.getLocalThumbnailPath(), pictureView);

                        popupWindow.setContentView(popupView);
                        popupWindow.setAnimationStyle(R.style.pop_animation);
                        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        popupWindow.setBackgroundDrawable(null);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        // lp is the Activity window's own attribute object; setting alpha to 0.7
                        // makes the whole window 70% opaque while the popup shows.
                        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                        lp.alpha = 0.7f;
                        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        mContext.getWindow().setAttributes(lp);
                        //监听popupwindow的退出事件
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                lp.alpha = 1f;
                                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                mContext.getWindow().setAttributes(lp);
                            }
                        });

                        // Tapping the picture restores alpha itself and then dismisses, which runs
                        // the dismiss listener as well.
                        pictureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lp.alpha = 1f;
                                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                mContext.getWindow().setAttributes(lp);
                                popupWindow.dismiss();

                            }
                        });
                        //popupwindow 在指定位置显示
                        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                    }
                });
                break;
            /*消息气泡文本类型*/
            case text:
                if (!item.getData().getFromUser().getUserName().equals(String.valueOf(SPUtils.get("username", "")))) {
                    rl_container.setBackgroundResource(R.drawable.msg_ry_send_bg);
                }else {
                    rl_container.setBackgroundResource(R.drawable.msg_ry_receive_bg);
                }
                // The content is cast to TextContent; the text view is shown and the image and
                // both sticker views are hidden.
                helper.setText(R.id.tv_msg, ((TextContent) item.getData().getContent()).getText());
                iv_cover.setVisibility(View.GONE);
                dt_ststore.setVisibility(View.GONE);
                iv_ststore.setVisibility(View.GONE);
                tv_msg.setVisibility(View.VISIBLE);
                break;

            case custom:
                tv_msg.setVisibility(View.GONE);
                // Custom messages get a transparent bubble, so the sticker or image stands on its
                // own.
                rl_container.setBackgroundColor(Color.TRANSPARENT);
                CustomContent customContent = (CustomContent) messageContent;
                // The custom content is read as string values: "code" identifies the sticker or
                // image, "type" picks how it is shown, and "imageId" is read only for the non-"1"
                // case.
                Map<String, String> allStringValues = customContent.getAllStringValues();
                String code = allStringValues.get("code");
                String type = allStringValues.get("type");
                tv_msg.setVisibility(View.GONE);
                iv_cover.setVisibility(View.GONE);

                // When "type" is missing, only the text view and cover are hidden; the two sticker
                // views keep whatever visibility the recycled holder had.
                if (type != null) {
                        //加载表情内容
                        if (type.equals("1")){
                            dt_ststore.setVisibility(View.GONE);
                            iv_ststore.setVisibility(View.VISIBLE);
                            // The sticker size is 120dp converted to pixels using the text view's
                            // context.
                            iv_ststore.setStickerSize(ScreenUtil.dip2px(tv_msg.getContext(), 120));
                            iv_ststore.showSticker(code);
                        }else {

                            String imageId = allStringValues.get("imageId");
                            int image_w = ScreenUtil.dip2px(tv_msg.getContext(), 110);
                            int image_h = ScreenUtil.dip2px(tv_msg.getContext(), 110);
                            //动图消息暂定默认宽150
                            dt_ststore.setVisibility(View.VISIBLE);
                            iv_ststore.setVisibility(View.GONE);
                            int newImageWidth = dp150();
                            // Both sides are 110dp, so the ratio is 1 and the height equals the
                            // 150dp width. At density 2, that is round(220 * 300 / 220) = 300.
                            int newImageHeight = Math.round((float) image_w * newImageWidth / image_h);
                            DongtuStore.loadImageInto(dt_ststore, code, imageId, newImageWidth, newImageHeight);
                        }
                    }

                break;
            // Other content types change no views, so a recycled holder keeps its previous state.
            default:
                break;

        }
    }

    /**
     * Converts 150dp to whole pixels with the Activity's display metrics; for example, density 3.0
     * gives 450.
     */
    private int dp150() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, mContext.getResources().getDisplayMetrics());
    }
}
