/*
 * Mutable pair of a string key and a string value, both null until set. The fields are
 * package-private, so classes in this package can also write them directly.
 */
package cn.zenrevik.show.base.model.keyvalue;

public class KeyValueHolder {

    String key;
    String value;

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
