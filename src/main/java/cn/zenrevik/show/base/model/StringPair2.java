/*
 * Mutable pair of two strings, both null until set.
 */
package cn.zenrevik.show.base.model;

public class StringPair2 {
	String first;
	String second;
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
}
