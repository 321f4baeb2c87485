/*
 * Hosts the message fragment through BScreens. The first test clicks each entry offline and reads
 * the type extra of the intent it starts. The second seeds ImServer with two registered users and
 * a text message between them, stores the recipient's username, and checks that tapping the
 * conversation starts the chat with the sender's username and nickname.
 */
package com.bratalin.moneybao.ui.message;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.SingleChatRoomActivity;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.im.android.api.content.TextContent;
import server.im.ImServer;

import static org.junit.Assert.assertEquals;

/**
 * Messages. Each entry opens its list: the user's fans, and the notifications by kind
 * (likes, mentions, comments); a conversation opens its chat under the other user's nickname.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void entriesOpenTheirLists() {
        BScreens.offline();
        AppCompatActivity host = BScreens.host(new MessageFragment());
        host.findViewById(R.id.ll_fans).performClick();
        Intent fans = BScreens.nextStarted(host);
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(0, fans.getIntExtra("type", -1)); // the user's fans

        // Thumb, reply and comment map to types 1, 2 and 3 in that order, after the fans' type 0,
        // so the loop index plus one is the expected type.
        int[] ids = {R.id.ll_thumb, R.id.ll_reply, R.id.ll_comment};
        for (int i = 0; i < ids.length; i++) {
            host.findViewById(ids[i]).performClick();
            Intent list = BScreens.nextStarted(host);
            assertEquals(NotificationDetailActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(i + 1, list.getIntExtra("type", 0));
        }
    }

    @Test
    public void conversationOpensItsChat() throws Exception {
        // The users and the message are set up before the fragment is hosted, so its first
        // conversation load already finds the message.
        ImServer.register("msg_ann", "YOUR_JMESSAGE_PASSWORD", "Ann", "");
        ImServer.register("msg_bob", "YOUR_JMESSAGE_PASSWORD", "Bob", "");
        ImServer.send("msg_bob", "msg_ann", new TextContent("晚上一起吃饭？"));
        // The stored username decides whose conversations are listed; it is the recipient's, so
        // the other party in the conversation is the sender.
        SPUtils.put("username", "msg_ann");
        AppCompatActivity host = BScreens.host(new MessageFragment());
        RecyclerView list = host.findViewById(R.id.ry_msg);
        BScreens.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Exact width but AT_MOST height, so the list sizes itself to its rows and binds position
        // 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        // A one-slot array lets the lambda keep the intent it polled, since a local variable
        // captured by a lambda must be effectively final.
        Intent[] chat = new Intent[1];
        // The chat may start after later looper work, so the started intent is polled until one
        // appears.
        BScreens.waitUntil(() -> (chat[0] = BScreens.nextStarted(host)) != null);
        assertEquals("msg_bob", chat[0].getStringExtra(SingleChatRoomActivity.KEY_USERNAME));
        assertEquals("Bob", chat[0].getStringExtra(SingleChatRoomActivity.KEY_NICKNAME));
    }
}
