/*
 * Data holder for one listed item with a name, a picture string, a description and a link. The
 * link is typed Object, while the other text values are strings.
 */
package com.bratalin.moneybao.gson;

public class LittleProgramGson {

    private int id;
    private String small_pro_name;
    private String small_pro_pic;
    /**
     * Declared Object, so whatever value is assigned is kept as is; callers must check its runtime
     * type before treating it as text.
     */
    private Object pro_link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSmall_pro_name() {
        return small_pro_name;
    }

    public void setSmall_pro_name(String small_pro_name) {
        this.small_pro_name = small_pro_name;
    }

    public String getSmall_pro_pic() {
        return small_pro_pic;
    }

    public void setSmall_pro_pic(String small_pro_pic) {
        this.small_pro_pic = small_pro_pic;
    }

    public Object getPro_link() {
        return pro_link;
    }

    public void setPro_link(Object pro_link) {
        this.pro_link = pro_link;
    }

    public String getSmall_pro_describe() {
        return small_pro_describe;
    }

    public void setSmall_pro_describe(String small_pro_describe) {
        this.small_pro_describe = small_pro_describe;
    }

    /**
     * Declared after its accessors; where the field sits in the class has no effect on the getter
     * and setter above.
     */
    private String small_pro_describe;
}
