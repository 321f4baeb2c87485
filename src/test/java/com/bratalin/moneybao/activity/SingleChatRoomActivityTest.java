/*
 * Works with ImServer's static register and send to set up users and deliver messages, while
 * JMessageClient signs in as one user at a time. Each test registers its own usernames, signs in,
 * and opens SingleChatRoomActivity through open, which passes the username and nickname extras and
 * idles the main looper. Rows are read from the chat adapter through rows, or from a RecyclerView
 * after layOut gives it a size. signIn switches the current user, so order matters: messages are
 * sent and checked as one user, then the other user signs in to see the hub.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.UserScreensApp;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.ChatRoomMsgAdapter;
import com.bratalin.moneybao.entity.ChatMsgEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import server.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: a text sent in the chat shows as sent, a reply arrives in the open chat, and the
 * text reaches the other user's message hub as an unread last message, whose row opens the chat;
 * a chat with a user the IM service does not know closes at once; an image message shows in the hub
 * and in the chat with an empty text line. The users are registered as the app's server registers
 * them, and signed in with the password that the sign-in uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class SingleChatRoomActivityTest {
    /**
     * One password for every registered user, the same one signIn passes to JMessageClient.login.
     */
    private static final String PASSWORD = "YOUR_JMESSAGE_PASSWORD";

    @Test
    public void textShowsAsSentAndReachesTheOtherUser() {
        ImServer.register("chat_ann", PASSWORD, "Ann", "");
        ImServer.register("chat_bob", PASSWORD, "Bob", "");
        signIn("chat_ann");
        SingleChatRoomActivity chat = open("chat_bob");
        EditText input = chat.findViewById(R.id.input_text);
        input.setText("你好");
        chat.findViewById(R.id.send).performClick();
        // Idling runs the send's follow-up work, after which the input must be empty.
        ShadowLooper.idleMainLooper();
        assertEquals("", input.getText().toString());
        // Bob's client answers
        ImServer.send("chat_bob", "chat_ann", new TextContent("嗨"));
        // The reply reaches the open chat through the main looper, so idling adds it there.
        ShadowLooper.idleMainLooper();
        // Rows stay in the order the messages were sent: Ann's sent text first, then Bob's
        // received reply.
        assertEquals("[2:你好, 1:嗨]", rows(chat));
        // reopened, the history tells one's own message from the other's
        assertEquals("[2:你好, 1:嗨]", rows(open("chat_bob")));

        // As Bob, the hub row for Ann shows the conversation's latest text, Bob's own reply, and
        // an unread count of 1 for Ann's single message.
        signIn("chat_bob");
        UserMsgAndNotificationActivity hub = Robolectric.buildActivity(UserMsgAndNotificationActivity.class).setup().get();
        RecyclerView list = hub.findViewById(R.id.ry_msg);
        // An AT_MOST height of 1920 lets the list size itself to its rows; until it is measured
        // and laid out, there are no view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("嗨", ((TextView) row.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread_count)).getText().toString());

        // a tap on the row's nickname opens the chat with Ann
        tap(list, row.findViewById(R.id.tv_nickname));
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(SingleChatRoomActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("chat_ann", started.getStringExtra(SingleChatRoomActivity.KEY_USERNAME));
    }

    @Test
    public void unknownUserClosesTheChat() {
        // chat_nobody is never registered, so the user lookup fails, and the chat toasts and
        // finishes.
        ImServer.register("chat_cy", PASSWORD, "Cy", "");
        signIn("chat_cy");
        ActivityController<SingleChatRoomActivity> chat = Robolectric.buildActivity(SingleChatRoomActivity.class,
                new Intent().putExtra(SingleChatRoomActivity.KEY_USERNAME, "chat_nobody")).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(chat.get().isFinishing());
        assertEquals("获取用户信息失败！", ShadowToast.getTextOfLatestToast());
        // destroy takes the controller through the rest of the activity lifecycle.
        chat.destroy();
    }

    @Test
    public void imageMessageShowsWithoutText() throws Exception {
        ImServer.register("chat_dee", PASSWORD, "Dee", "");
        ImServer.register("chat_eve", PASSWORD, "Eve", "");
        // File.createTempFile yields an empty file; its content is never checked, only that the
        // message has no text.
        File image = File.createTempFile("chat", ".png");
        // The image is sent before Dee signs in, so it is already in Dee's conversation when the
        // hub loads.
        ImServer.send("chat_eve", "chat_dee", new ImageContent(image));
        signIn("chat_dee");
        UserMsgAndNotificationActivity hub = Robolectric.buildActivity(UserMsgAndNotificationActivity.class).setup().get();
        View row = layOut(hub.findViewById(R.id.ry_msg)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Eve", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        // An image message has no text, so the hub row's message line is empty.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_msg)).getText().toString());

        View message = layOut(open("chat_eve").findViewById(R.id.msg_recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        // Position 0 of the chat is the image message, and its text line is empty as well.
        assertEquals("", ((TextView) message.findViewById(R.id.tv_msg)).getText().toString());
    }

    /**
     * Same sizing as in the first test; it returns the list so a holder lookup can be chained.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** a finger down and up on the middle of the view, as the list hands it on */
    private static void tap(ViewGroup list, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Converts the view's bounds into the list's coordinates, so the touch dispatched from the
        // list lands on the view.
        list.offsetDescendantRectToMyCoords(view, rect);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0));
        // The up event comes 50 ms after the down, well within the long-press timeout, so it
        // counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0));
        // View delivers a click after ACTION_UP through posted work, hence the idle.
        ShadowLooper.idleMainLooper();
    }

    private static void signIn(String username) {
        // No callback is passed; idling the main looper afterwards lets posted login work run
        // before the test goes on.
        JMessageClient.login(username, PASSWORD, null);
        ShadowLooper.idleMainLooper();
    }

    private static SingleChatRoomActivity open(String username) {
        // Both extras carry the username, so the chat's nickname is the username itself.
        Intent intent = new Intent().putExtra(SingleChatRoomActivity.KEY_USERNAME, username)
                .putExtra(SingleChatRoomActivity.KEY_NICKNAME, username);
        SingleChatRoomActivity chat = Robolectric.buildActivity(SingleChatRoomActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    /** the chat's rows as type:text (1 received, 2 sent) */
    private static String rows(SingleChatRoomActivity chat) {
        // Every message's content is cast to TextContent, so an image message would throw
        // ClassCastException; only the text test calls this.
        ChatRoomMsgAdapter adapter = (ChatRoomMsgAdapter) ((RecyclerView) chat.findViewById(R.id.msg_recycler_view)).getAdapter();
        StringBuilder rows = new StringBuilder();
        for (ChatMsgEntity entity : adapter.getData()) {
            rows.append(rows.length() == 0 ? "" : ", ").append(entity.getMsgType()).append(':')
                    .append(((TextContent) entity.getMessage().getContent()).getText());
        }
        return "[" + rows + "]";
    }
}
