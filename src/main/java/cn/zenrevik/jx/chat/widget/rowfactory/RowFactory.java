/*
 * Subclasses choose the ChatRow type in createRow. obtainRow builds a row through it and keeps it,
 * and bindView then fills that kept row with a message and a click listener. Each factory instance
 * holds a single row.
 */
package cn.zenrevik.jx.chat.widget.rowfactory;

import android.content.Context;
import android.widget.BaseAdapter;

import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.widget.ChatListView;
import cn.zenrevik.jx.chat.widget.chatrow.ChatRow;

public abstract class RowFactory {
    private ChatRow chatRow;
    private Context context;
    private MyMessage message;
    private int position;
    private BaseAdapter adapter;

    protected abstract ChatRow createRow(Context context, MyMessage entity, int position, BaseAdapter adapter);

    public void bindView(MyMessage entity, int position, ChatListView.MessageListItemClickListener itemClickListener){
        this.message = entity;
        this.position = position;
        // obtainRow must run first, since chatRow is only set there and is null before that.
        chatRow.setUpView(entity, position, itemClickListener);
    }

    public ChatRow obtainRow(Context context, MyMessage entity, int position, BaseAdapter adapter){
        this.context = context;
        this.adapter = adapter;
        chatRow = createRow(context,entity, position, adapter);
        return chatRow;
    }

}
