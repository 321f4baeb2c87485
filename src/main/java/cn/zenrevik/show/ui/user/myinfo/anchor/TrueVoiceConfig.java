/*
 * Holds one entry's type, adapter and label along with display settings and start and end offsets.
 * The constructor picks the label from the array by type: 1 takes index 0, 2 takes index 1 and 3
 * takes index 2. Any other type leaves the label null. The static enabled and defaultMode fields
 * are shared by all instances.
 */
package cn.zenrevik.show.ui.user.myinfo.anchor;

import android.widget.BaseAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TrueVoiceConfig {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    public static boolean enabled = true;
    public static int defaultMode = 0;
    public boolean selected = false;
    public boolean clickable = true;
    public String label;
    public int displayMode = 1;
    public int maxCount = 10;
    public BaseAdapter adapter;
    public int slot;
    public int type;
    private int startOffset;
    private int endOffset;
    private int savedEnd;
    private int savedStart;

    /**
     * The labels array must reach the index the type needs, for example at least three entries for
     * TYPE_THIRD, or an index exception is thrown.
     */
    public TrueVoiceConfig(int type, BaseAdapter adapter, String[] labels) {
        this.type = type;
        this.adapter = adapter;
        switch (type) {
            case TYPE_FIRST:
                this.label = labels[0];
                break;
            case TYPE_THIRD:
                this.label = labels[2];
                break;
            case TYPE_SECOND:
                this.label = labels[1];
                break;
        }
    }

    public int getStartOffset() {
        return this.startOffset;
    }

    public int getEndOffset() {
        return this.endOffset;
    }

    /**
     * Each offset setter also copies the value into its saved counterpart.
     */
    public void setEndOffset(int end) {
        savedEnd = endOffset = end;
    }

    public void setStartOffset(int start) {
        savedStart = startOffset = start;
    }

    public static void setDefaultMode(int defaultMode) {
        TrueVoiceConfig.defaultMode = defaultMode;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigFlag {
    }
}
