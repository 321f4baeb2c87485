/*
 * Keeps a stack of frames for nested synchronous notification passes; each frame holds an
 * observer-type ordinal, a position and the observer count. push and pop must be paired. pop only
 * lowers depth, so frames are reused rather than cleared. incrementRefs and decrementRefs adjust
 * every active frame with the matching ordinal when observers are added or removed during a pass.
 */
package cn.zenrevik.show.observer;

import cn.zenrevik.jx.base.log.LogMgr;

import java.util.ArrayList;

public class MessageNestTracker {

    /**
     * Two frames are preallocated; deeper nesting grows the list in push.
     */
    private static final int POOL_SIZE = 2;
    private static int depth = 0;
    private static ArrayList<Frame> frames = new ArrayList<>(POOL_SIZE);

    static {
        for (int i = 0; i < POOL_SIZE; i++) {
            frames.add(new Frame());
        }
    }

    public static final class Frame {
        public int hostOrdinal;
        public int position;
        //总通知数
        public int count;
    }

    public static Frame push(int hostOrdinal, int count) {
        Frame frame;
        //帧总数已经不够存储之前的，那就继续扩展
        if (depth == frames.size()) {
            frame = new Frame();
            frames.add(frame);
            LogMgr.w("MessageManager", "同步通知嵌套达到" + (depth + 1) + "层");
        } else {
            frame = frames.get(depth);
        }
        frame.hostOrdinal = hostOrdinal;
        frame.position = 0;
        frame.count = count;
        ++depth;
        return frame;
    }

    public static void pop() {
        --depth;
    }

    public static void incrementRefs(int ordinal) {
        for (int i = 0; i < depth; ++i) {
            Frame frame = frames.get(i);
            if (frame.hostOrdinal == ordinal) {
                ++frame.count;
            }
        }
    }

    public static void decrementRefs(int ordinal, int index) {
        for (int i = 0; i < depth; ++i) {
            Frame frame = frames.get(i);
            if (frame.hostOrdinal == ordinal) {
                --frame.count;
                // Example: with position 3, removing the observer at index 1 makes position 2 and
                // lowers count by one. Removing at index 5 changes only count.
                if (index <= frame.position)
                    --frame.position;
            }
        }
    }
}
