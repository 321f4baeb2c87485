/*
 * Pairs a share target's code with its display label.
 */
package cn.zenrevik.show.base.roomdata;

public class ShareTarget {
    public String code;

    public String label;
}
