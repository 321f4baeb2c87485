/*
 * Pairs a name with a count in public, mutable fields.
 */
package cn.zenrevik.show.base.model;

public class NamedCount {
    public String name;
    public int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
