/*
 * Supplies ChatRowButton rows to the shared RowFactory flow: obtainRow calls createRow to build
 * the row, and bindView later fills it with a message.
 */
package cn.zenrevik.jx.chat.widget.rowfactory;

import android.content.Context;
import android.widget.BaseAdapter;

import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.widget.chatrow.ChatRow;
import cn.zenrevik.jx.chat.widget.chatrow.ChatRowButton;

public class ButtonRowFactory extends RowFactory {


    @Override
    protected ChatRow createRow(Context context, MyMessage entity, int position, BaseAdapter adapter) {
        return new ChatRowButton(context,entity, position, adapter);
    }
}
