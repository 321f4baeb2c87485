/*
 * Provides ChatRowSystem rows to RowFactory: obtainRow creates one through createRow and keeps it,
 * and bindView later fills that row with a message.
 */
package cn.zenrevik.jx.chat.widget.rowfactory;

import android.content.Context;
import android.widget.BaseAdapter;

import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.widget.chatrow.ChatRow;
import cn.zenrevik.jx.chat.widget.chatrow.ChatRowSystem;

public class SystemRowFactory extends RowFactory {


    @Override
    protected ChatRow createRow(Context context, MyMessage entity, int position, BaseAdapter adapter) {
        return new ChatRowSystem(context,entity, position, adapter);
    }
}
