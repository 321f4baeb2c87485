/*
 * Turns anchor live-state messages into the visibility of the room's "anchor left" text.
 * handleJson hands each message to a fresh PlaybackCommand. The text is shown when the command
 * reports paused and hidden when it reports restored; any other message leaves it as it is.
 * Messages are ignored unless start has been called and neither stop nor release has followed.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.ui.chat.c.PlaybackCommand;

/**
 * 直播间的主播开播状态（notifysingerlive）：暂停时显示"主播暂时离开"，恢复时隐藏，
 * 并通过 PlaybackCommand 通知房间。只在 start 与 stop 之间处理消息。
 */
public class RoomControl {
    private final Context context;
    private TextView leaveText;
    private boolean started;

    public RoomControl(Context context, View rootView) {
        this.context = context;
        if (rootView != null) {
            leaveText = (TextView) rootView.findViewById(R.id.text_actor_leave);
        }
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void handleJson(JSONObject msg) {
        if (!started || msg == null) {
            return;
        }
        PlaybackCommand command = new PlaybackCommand();
        // The command is parsed even when the text view is missing; only the visibility update is
        // then skipped.
        command.handleCommand(msg);
        if (leaveText == null) {
            return;
        }
        if (command.isPaused()) {
            leaveText.setVisibility(View.VISIBLE);
        } else if (command.isRestored()) {
            leaveText.setVisibility(View.GONE);
        }
    }

    public void release() {
        started = false;
        if (leaveText != null) {
            leaveText.setVisibility(View.GONE);
        }
        // Cleared after hiding, so a later start still parses messages but never touches the view
        // again.
        leaveText = null;
    }
}
