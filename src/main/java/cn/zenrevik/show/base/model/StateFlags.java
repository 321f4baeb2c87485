/*
 * Mutable count and on/off switch as public fields, starting at 0 and false.
 */
package cn.zenrevik.show.base.model;

public class StateFlags {
    public int count;
    public boolean enabled;
}
