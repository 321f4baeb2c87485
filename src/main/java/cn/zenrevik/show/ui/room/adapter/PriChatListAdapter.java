/*
 * Shows private chat sessions as swipeable rows with avatar, name, level badge, last message with
 * emoticons, time and an unread dot. Taps on a row or its delete area close the row's SlideLayout
 * and pass the ChatSession bound at that time to the ChatItemListener. Each bind attaches a
 * SlideStateListener that keeps openSlide and openSlides current, so opening one row closes the
 * other open rows. sortItems reorders the shared list in place; setItems does not notify, so the
 * owner redraws after changing the list.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.chat.ChatSession;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.view.SlideLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

public class PriChatListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ChatSession> items;
    /**
     * Most recently opened slide; reset to null only when that same slide closes.
     */
    public SlideLayout openSlide = null;
    /**
     * Slides recorded as open. onOpen closes and drops every other entry before adding the new
     * one, so at most the latest slide stays recorded.
     */
    private Set<SlideLayout> openSlides = new HashSet();
    private static final String TAG = "PriChatListAdapter";
    private ChatItemListener listener;

    /**
     * Receives the session captured when the row was bound, not one looked up again at tap time.
     */
    public interface ChatItemListener {
        void onItemClick(ChatSession item);

        void onDeleteClick(ChatSession item);
    }

    class SlideStateListener implements SlideLayout.OnStateChangeListener {
        SlideStateListener() {
        }

        @Override
        public void onOpen(SlideLayout layout) {
            PriChatListAdapter.this.openSlide = layout;
            if (PriChatListAdapter.this.openSlides.size() > 0) {
                for (SlideLayout slide : PriChatListAdapter.this.openSlides) {
                    slide.close();
                    PriChatListAdapter.this.openSlides.remove(slide);
                }
            }
            PriChatListAdapter.this.openSlides.add(layout);
        }

        @Override
        public void onMove(SlideLayout layout) {
            // When a different row starts moving while one is open, the open row closes; the
            // moving row itself is left alone.
            if (!(PriChatListAdapter.this.openSlide == null || PriChatListAdapter.this.openSlide == layout)) {
                PriChatListAdapter.this.openSlide.close();
            }
        }

        @Override
        public void onClose(SlideLayout layout) {
            if (PriChatListAdapter.this.openSlides.size() > 0) {
                PriChatListAdapter.this.openSlides.remove(layout);
            }
            // Clears openSlide only when the closing layout is that slide, so closing an older row
            // does not clear a newer one.
            if (PriChatListAdapter.this.openSlide == layout) {
                PriChatListAdapter.this.openSlide = null;
            }
        }
    }

    public PriChatListAdapter(Context context, ArrayList<ChatSession> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<ChatSession> items) {
        this.items = items;
    }

    /**
     * Returns the adapter's own list, so changes made by the caller show up here.
     */
    public ArrayList<ChatSession> getItems() {
        return this.items;
    }

    /**
     * Does three things: marks each session by whether the room module knows its uid, orders by
     * the getLastTime timestamp with newest first, then moves every enabled session to the end.
     * It calls notifyDataSetChanged only when the list is empty; callers must refresh in every
     * other case.
     */
    public void sortItems() {
        if (this.items != null) {
            if (this.items.size() == 0) {
                notifyDataSetChanged();
                return;
            }
            for (int i = 0; i < this.items.size(); i++) {
                // setEnabled(true) means the room module has no user info for the uid. Such rows
                // are later dimmed and pushed to the end of the list.
                if (Modules.getRoomModule().getUserInfo(this.items.get(i).getUid()) == null) {
                    this.items.get(i).setEnabled(true);
                } else {
                    this.items.get(i).setEnabled(false);
                }
            }
            // Sets a system property for the whole process before sorting; it stays set after this
            // method returns.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            if (this.items.size() > 1) {
                // Sorting is skipped for a single entry.
                Collections.sort(this.items, new Comparator() {
                    @Override
                    public int compare(Object object1, Object object2) {
                        return compareByTime((ChatSession) object1, (ChatSession) object2);
                    }

                    public int compareByTime(ChatSession s1, ChatSession s2) {
                        // Null sessions go last, then sessions with empty times, then larger
                        // timestamps come first. With s1 at "200" and s2 at "100", dis is -100, so
                        // -1 is returned and s1 sorts first.
                        if (s1 == null && s2 == null) {
                            return 0;
                        }
                        if (s1 == null) {
                            return 1;
                        }
                        if (s2 == null) {
                            return -1;
                        }
                        if (TextUtils.isEmpty(s2.getLastTime()) && TextUtils.isEmpty(s1.getLastTime())) {
                            return 0;
                        }
                        if (TextUtils.isEmpty(s2.getLastTime())) {
                            return 1;
                        }
                        if (TextUtils.isEmpty(s1.getLastTime())) {
                            return -1;
                        }
                        // Non-empty times must be decimal longs or parseLong throws. Only the sign
                        // of the long difference is returned, so no int cast is involved.
                        long dis = Long.parseLong(s2.getLastTime()) - Long.parseLong(s1.getLastTime());
                        if (dis == 0) {
                            return 0;
                        }
                        if (dis > 0) {
                            return 1;
                        }
                        return -1;
                    }
                });
            }
            // Move flagged sessions to the end of the list, keeping their order
            ArrayList<ChatSession> enabledSessions = new ArrayList();
            // Iterator.remove drops entries during the pass. With A enabled, B disabled and C
            // enabled in time order, the list becomes B, A, C.
            Iterator<ChatSession> iter = this.items.iterator();
            while (iter.hasNext()) {
                ChatSession session = iter.next();
                if (session != null && session.isEnabled()) {
                    enabledSessions.add(session);
                    iter.remove();
                }
            }
            this.items.addAll(enabledSessions);
        }
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ChatSession getItemAt(int position) {
        // Out-of-range positions throw from the list; a null list gives null.
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ChatItemHolder holder;
        if (view == null) {
            holder = new ChatItemHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.kwjx_pri_chat_list_item, null);
            holder.container = (RelativeLayout) view.findViewById(R.id.true_voice_follow_rel);
            holder.userIcon = (SimpleDraweeView) view.findViewById(R.id.pri_chat_list_item_image);
            holder.nameText = (TextView) view.findViewById(R.id.pri_chat_list_item_name);
            holder.smallIcon = (ImageView) view.findViewById(R.id.pri_chat_list_item_small_image);
            holder.messageText = (TextView) view.findViewById(R.id.pri_chat_list_item_message);
            holder.slideLayout = (SlideLayout) view.findViewById(R.id.pri_chat_list_item_slid);
            holder.timeText = (TextView) view.findViewById(R.id.pri_chat_list_item_time);
            holder.redIcon = (ImageView) view.findViewById(R.id.pri_chat_list_item_red_image);
            holder.totalContainer = view.findViewById(R.id.pri_chat_list_total_rel);
            holder.deleteContainer = (RelativeLayout) view.findViewById(R.id.true_voice_delete);
            view.setTag(holder);
        } else {
            holder = (ChatItemHolder) view.getTag();
        }
        // With a null or empty list the row is not rebound and keeps its old content.
        if (this.items != null && this.items.size() > 0) {
            // Captured for the two click listeners below, so each tap reports the session bound in
            // this call.
            final ChatSession session = this.items.get(position);
            if (session != null) {
                ImageLoader2.showImage(holder.userIcon, session.getPic(), R.drawable.show_lib_default);
                holder.nameText.setText(session.getNickname());
                bindLevelIcon(holder.smallIcon, session.getLevel());
                bindTime(holder.timeText, session.getLastTime());
                String msgText = session.getLastMessage();
                if (TextUtils.isEmpty(msgText)) {
                    holder.messageText.setText("");
                } else {
                    Rect rect = new Rect();
                    // The height of the message's own text bounds sets the emoticon size, so
                    // smileys match the line height.
                    holder.messageText.getPaint().getTextBounds(msgText, 0, msgText.length(), rect);
                    // A trailing space is appended before emoticon parsing.
                    holder.messageText.setText(EmoticonParser.getInstance().addSmileySpans(new StringBuilder(String.valueOf(msgText)).append(" ").toString(), holder.messageText.getContext(), rect.height()));
                }
                // Sessions flagged by sortItems are drawn at half opacity.
                if (session.isEnabled()) {
                    holder.totalContainer.setAlpha(0.5f);
                } else {
                    holder.totalContainer.setAlpha(1.0f);
                }
                // The red dot shows only when the unread count is exactly 1; counts of 0 or 2 and
                // above hide it.
                if (session.getUnreadCount() == 1) {
                    holder.redIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.redIcon.setVisibility(View.GONE);
                }
                // Both click handlers cast the view's parent to SlideLayout, so the container and
                // delete area must sit directly inside the slide layout.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SlideLayout) v.getParent()).close();
                        if (PriChatListAdapter.this.listener != null) {
                            PriChatListAdapter.this.listener.onItemClick(session);
                        }
                    }
                });
                holder.deleteContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SlideLayout) v.getParent()).close();
                        if (PriChatListAdapter.this.listener != null) {
                            PriChatListAdapter.this.listener.onDeleteClick(session);
                        }
                    }
                });
            }
        }
        // A new listener replaces any earlier one on a recycled row; every instance updates the
        // same adapter fields.
        holder.slideLayout.setOnStateChangeListener(new SlideStateListener());
        return view;
    }

    /**
     * Treats time as epoch milliseconds in a decimal string. A time on the current day in the
     * default time zone shows as hour and minute, an older one as a day, and an empty one hides
     * the view.
     */
    private void bindTime(TextView timeText, String time) {
        if (TextUtils.isEmpty(time)) {
            timeText.setVisibility(View.GONE);
            return;
        }
        timeText.setVisibility(View.VISIBLE);
        long currentTime = System.currentTimeMillis();
        boolean sameDay = KwDate.isSameDay(Long.parseLong(time), currentTime, TimeZone.getDefault());
        LogMgr.i(TAG, "sameDay：" + sameDay);
        if (sameDay) {
            timeText.setText(KwDate.formatHourMinuteCn(Long.parseLong(time)));
        } else {
            timeText.setText(KwDate.formatDay(Long.parseLong(time)));
        }
    }

    /**
     * Parsing and re-stringifying normalises the level, so "07" is looked up as "7"; a non-numeric
     * value throws. If the lookup returns 0 or less, the icon stays visible with its previous
     * drawable.
     */
    private void bindLevelIcon(ImageView smallIcon, String levelValue) {
        if (TextUtils.isEmpty(levelValue)) {
            smallIcon.setVisibility(View.GONE);
            return;
        }
        smallIcon.setVisibility(View.VISIBLE);
        int value = Integer.parseInt(levelValue);
        KwLevelUtils instance = KwLevelUtils.getInstance();
        int levelResId = instance.getRichLevelImageResId(String.valueOf(value), R.drawable.class);
        if (levelResId > 0) {
            Drawable imageDrawable = this.context.getResources().getDrawable(levelResId);
            if (imageDrawable != null) {
                smallIcon.setImageDrawable(imageDrawable);
            }
        }
    }

    /**
     * Caches a row's child views and lives in the view tag; the slide layout hosts both the
     * content container and the delete area.
     */
    static class ChatItemHolder {
        RelativeLayout container;
        SimpleDraweeView userIcon;
        TextView nameText;
        ImageView smallIcon;
        TextView messageText;
        SlideLayout slideLayout;
        TextView timeText;
        ImageView redIcon;
        View totalContainer;
        RelativeLayout deleteContainer;
    }
}
