/*
 * Pairs two public ints, start and end, with no ordering check.
 */
package cn.zenrevik.show.base.model;

public class IntRange {

    public int start;
    public int end;

}
