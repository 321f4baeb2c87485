/*
 * Serializable holder for three strings, name, value and extra, each read and written only through
 * its plain getter and setter, with no checks on null or empty values.
 */
package cn.zenrevik.show.base.model2;

import java.io.Serializable;

/**
 * Description: 账号信息
 */
public class AccountInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable across builds as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -6477103565261379512L;
    private String name;

    private String value;

    private String extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
