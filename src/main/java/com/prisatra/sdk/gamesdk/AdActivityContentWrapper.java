/*
 * The constructor registers the content in a static map under its key, and only the key crosses
 * the Parcel. createFromParcel rebuilds a wrapper with that key, so getContent looks the object up
 * again; this works only within the same process while the map entry exists.
 */
package com.prisatra.sdk.gamesdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过 Intent 把广告内容交给 FullScreenAdActivity：对象留在本进程，Parcel 中只写它的键
 */
public class AdActivityContentWrapper implements Parcelable {

    /**
     * This class never removes entries, and a repeated key replaces the earlier content.
     */
    private static final Map<String, Object> CONTENTS = new HashMap<>();

    private final String key;

    public AdActivityContentWrapper(Object content, String key) {
        this.key = key;
        synchronized (CONTENTS) {
            CONTENTS.put(key, content);
        }
    }

    private AdActivityContentWrapper(String key) {
        this.key = key;
    }

    /**
     * Returns null when no content was put under this key in the current process.
     */
    public Object getContent() {
        synchronized (CONTENTS) {
            return CONTENTS.get(key);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }

    public static final Creator<AdActivityContentWrapper> CREATOR = new Creator<AdActivityContentWrapper>() {
        @Override
        public AdActivityContentWrapper createFromParcel(Parcel source) {
            return new AdActivityContentWrapper(source.readString());
        }

        @Override
        public AdActivityContentWrapper[] newArray(int size) {
            return new AdActivityContentWrapper[size];
        }
    };
}
