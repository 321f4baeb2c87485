/*
 * Key with two text fields where getValue and setValue use the hint field and getHint and setHint
 * use the value field. Both start as empty strings.
 */
package cn.zenrevik.show.base.model;

public class LabeledValue {
	String key;
	String value="";
	String hint="";
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return this.hint;
	}
	public void setValue(String value) {
		this.hint = value;
	}
	public String getHint() {
		return this.value;
	}
	public void setHint(String hint) {
		this.value = hint;
	}
}
