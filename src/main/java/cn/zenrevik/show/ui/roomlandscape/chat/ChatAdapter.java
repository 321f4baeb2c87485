/*
 * A list adapter for the landscape room chat, backed by a caller-supplied list of JSON messages.
 * addItem and addItems append to that list and trim its oldest entries. getView recycles rows
 * through ViewHolder and parses each item with ChatMessage.parse, and bindItem renders the sender
 * name plus emoticon-expanded text and slides in the newest row once. The JSON objects carry state
 * too: bindItem writes an isShow flag into them, and resolveUserPic caches a picture URL under
 * userPicKey.
 */
package cn.zenrevik.show.ui.roomlandscape.chat;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.widget.span.NameSpan;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.mod.response.RoomView;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.room.message.ChatMessage;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends BaseAdapter {
    protected static final String TAG = ChatAdapter.class.getName();
    /**
     * The constructor's list is kept and changed in place; when it is null, every mutator does
     * nothing and getCount returns 0.
     */
    private List<JSONObject> items = null;

    public Context context = null;
    private LayoutInflater inflater;

    RoomView userInfo;

    private final String userPicKey = "temp_userpic";

    public ChatAdapter(List<JSONObject> items, Context context) {
        this.items = items;
        this.context = context;
        userInfo = Modules.getRoomModule();
        inflater = LayoutInflater.from(context);
    }

    public void addItem(JSONObject chat) {
        if (null != items) {
            items.add(chat);
            // 超过500消息则清除前200条
            if (items.size() > 500) {
                // For example, appending the 501st message leaves 301.
                items.subList(0, 200).clear();
            }
            notifyDataSetChanged();
        }
    }

    public void addItems(List<JSONObject> newItems) {
        if (null != items) {
            items.addAll(newItems);
            // 超过500消息则清除前200条
            if (items.size() > 500) {
                // The trim runs once per call, so adding 2000 messages to an empty list leaves
                // 1800.
                items.subList(0, 200).clear();
            }
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        if (null != items) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public List<JSONObject> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public JSONObject getItemAt(int position) {
        // A position at or past the end yields null, which getView then passes to
        // ChatMessage.parse.
        if (null != items && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public static class ViewHolder {
        TextView contentTv;
        SimpleDraweeView avatarView;
        LinearLayout itemLayout;

        /**
         * The builder and name span live in the holder so a recycled row reuses them instead of
         * allocating new ones on each bind.
         */
        SpannableStringBuilder builder = new SpannableStringBuilder();
        NameSpan nameSpan = new NameSpan();
    }

    private void bindItem(ChatMessage msg, ViewHolder holder, JSONObject item, int position) {
        if (msg == null || msg.content == null) {
            return;
        }

        SpannableStringBuilder builder = holder.builder;
        builder.clear();

        // The height of one CJK glyph in the row's paint is passed to the emoticon parser so the
        // smiley images match the text height.
        Rect bounds = new Rect();
        TextPaint tp = holder.contentTv.getPaint();
        tp.getTextBounds("我", 0, 1, bounds);
        int height = bounds.height();

        holder.nameSpan.set(msg.fromUserName, msg.fromUserId, "1");
        builder.append(holder.nameSpan.toCharSequence());
        builder.append(":");

        builder.append(EmoticonParser.getInstance().addSmileySpans(msg.content.concat(" "), context, height));
        holder.contentTv.setText(builder);

        // The flag stored in the JSON item makes the slide-in play only once per message, even
        // when the row is bound again.
        final boolean anim = item.optBoolean("isShow", false);

        if (anim == false && position == getCount() - 1) {
            try {
                item.put("isShow", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The row starts one of its own widths to the left and slides to its place over 500
            // ms.
            TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            ta.setDuration(500);
            holder.itemLayout.clearAnimation();
            holder.itemLayout.setAnimation(ta);
            holder.itemLayout.startAnimation(ta);
        } else {
            // Clearing here stops a recycled row from carrying another message's animation.
            holder.itemLayout.clearAnimation();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.kwjx_land_chat_list_item, parent, false);
            holder = new ViewHolder();
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.user_img);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar and color are reset on every bind because convertView may come from another
        // message.
        holder.avatarView.setVisibility(View.GONE);
        holder.contentTv.setTextColor(context.getResources().getColor(R.color.kw_common_cl_white));

        ChatMessage msg = ChatMessage.parse(getItemAt(position));
        if (msg != null) {
            bindItem(msg, holder, getItemAt(position), position);
        }

        return convertView;
    }

    /**
     * Returns null for uid "0". With a current user, it takes that user's picture URL when it is
     * non-empty and stores it in the item under userPicKey; a user with an empty picture gives
     * null.
     */
    private String resolveUserPic(UserInfo2 currUserinfo, JSONObject item, String uid) {
        String picUrl = null;
        if ("0".equals(uid)) {
            return null;
        }
        if (currUserinfo != null) {
            try {
                if (StringUtils.isNotEmpty(currUserinfo.getPicUrl())) {
                    picUrl = currUserinfo.getPicUrl();
                    item.putOpt(userPicKey, picUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (item != null) {
            // With no current user it reads the cached URL back, and optString gives an empty
            // string when none was stored.
            picUrl = item.optString(userPicKey);
        }
        return picUrl;
    }
}
