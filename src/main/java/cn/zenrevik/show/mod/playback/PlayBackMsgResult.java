/*
 * Turns newline-separated text of the form time|content into a FIFO queue of PlayBackMsg, in input
 * order. Lines that are empty, lack a separator or fail validation are dropped.
 */
package cn.zenrevik.show.mod.playback;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;

import java.util.LinkedList;
import java.util.Queue;

public class PlayBackMsgResult {
    private static final String TAG = "PlayBackMsgResult";
    private Queue<PlayBackMsg> msgs;

    public PlayBackMsgResult(String content) {
        super();
        this.msgs = new LinkedList();
        // Null or empty input leaves the queue empty.
        if(!TextUtils.isEmpty(content)) {
            String[] contents = content.split("\n");
            if(contents != null && contents.length != 0) {
                LogMgr.i("PlayBackMsgResult", "msg num:" + contents.length);
                int index = 0;
                while(index < contents.length) {
                    if(!TextUtils.isEmpty(contents[index])) {
                        // The pipe is escaped because split takes a regex. Only the first two
                        // fields are used, so for "1200|{...}|x" the content is "{...}".
                        String[] contentsChild = contents[index].split("\\|");
                        if(contentsChild != null && contentsChild.length >= 2) {
                            PlayBackMsg msg = new PlayBackMsg(contentsChild[0], contentsChild[1]);
                            if(msg.isValid()) {
                                this.msgs.add(msg);
                            }
                        }
                    }

                    ++index;
                }

                LogMgr.i("PlayBackMsgResult", "parsed msg num:" + this.msgs.size());
            }
        }
    }

    public Queue<PlayBackMsg> getMsgs() {
        return this.msgs;
    }
}
