/*
 * Serializable pair of a string key and value, both null until set.
 */
package cn.zenrevik.show.base.model;

import java.io.Serializable;

public class KeyValue implements Serializable {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}


	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
