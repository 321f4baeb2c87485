/*
 * Plain serializable holder for one tagged object in an input; fields are null until set, and no
 * setter checks its value.
 */
package com.bratalin.moneybao.bean;

import java.io.Serializable;

/**
 * 输入框里的特殊对象（@用户、#话题）：id、显示文字和前缀规则
 */
public class RObject implements Serializable {

    /**
     * A String, so ids are never parsed here.
     */
    private String id;
    private String objectText;
    private String objectRule;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }

    public String getObjectRule() {
        return objectRule;
    }

    public void setObjectRule(String objectRule) {
        this.objectRule = objectRule;
    }

}
