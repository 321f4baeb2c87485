/*
 * An immutable pairing of a stream type code with a LiveStream, both fixed at construction; the
 * stream is stored without a check, so it may be null.
 */
package cn.zenrevik.show.mod.stream;

import cn.zenrevik.show.base.model.LiveStream;

/**
 * 录制端的推流源: 流类型(StreamInfo.StreamType)与对应的直播流
 */
public class StreamSource {
    private final int type;
    private final LiveStream stream;

    public StreamSource(int type, LiveStream stream) {
        this.type = type;
        this.stream = stream;
    }

    public int getType() {
        return type;
    }

    public LiveStream getStream() {
        return stream;
    }
}
