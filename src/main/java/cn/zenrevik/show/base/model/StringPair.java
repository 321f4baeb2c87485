/*
 * Mutable holder for two strings, first and second, with no checks; each stays null until its
 * setter runs.
 */
package cn.zenrevik.show.base.model;

public class StringPair {
    private String second;
    private String first;

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
