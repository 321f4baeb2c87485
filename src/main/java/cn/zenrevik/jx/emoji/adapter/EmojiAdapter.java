/*
 * Fills each emoji cell of a picker grid. Each bound cell is given a minimum height of the
 * configured size. Its image is sized to the full cell for big emoji or to 28 dp otherwise. The
 * image is loaded through a Fresco drawee from either a URI string or a resource id. A tap hands
 * the emoji to the pager listener.
 */
package cn.zenrevik.jx.emoji.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.emoji.entity.Emoji;
import cn.zenrevik.jx.emoji.widget.EmojiconPagerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<Emoji> {
    EmojiconPagerView.EaseEmojiconPagerViewListener listener;
    private int emojiSize;
    private Context context;

    public EmojiAdapter(Context context, int textViewResourceId, List<Emoji> objects, int size,
                        EmojiconPagerView.EaseEmojiconPagerViewListener listener) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.emojiSize = size;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells are reused as they are, so every property below is set again on each
            // bind.
            convertView = View.inflate(getContext(), R.layout.kwjx_emoji_row_item, null);
        }
        convertView.setMinimumHeight(emojiSize);

        SimpleDraweeView iconImg = ((SimpleDraweeView) convertView.findViewById(R.id.iv_emoji));
        final Emoji emoji = getItem(position);

        ViewGroup.LayoutParams imgLayoutParams = iconImg.getLayoutParams();
        // Big emoji fill the whole emojiSize square; ordinary ones use a fixed 28 dp square
        // converted to pixels for the current density.
        if (emoji.isBigEmoji()) {
            imgLayoutParams.width = emojiSize;
            imgLayoutParams.height = emojiSize;
        } else {
            imgLayoutParams.width = DensityUtil.dip2px(context, 28.0F);
            imgLayoutParams.height = DensityUtil.dip2px(context, 28.0F);
        }
        iconImg.setLayoutParams(imgLayoutParams);

        // Resource type 1 means getRes holds a ready URI string; any other type builds a "res"
        // scheme URI whose path is the numeric resource id.
        Uri uri = emoji.getResType() == 1 ? Uri.parse(emoji.getRes())
                : new Uri.Builder().scheme("res").path(String.valueOf(emoji.getResId())).build();
        iconImg.setImageURI(uri);

        // A new listener is attached on every bind, so a recycled cell reports the emoji now at
        // its position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExpressionClicked(emoji);
                }
            }
        });
        return convertView;
    }
}
