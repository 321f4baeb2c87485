/*
 * Wraps one object of any type behind a getter and setter. The field is package-visible.
 */
package com.belvaro.base_lib.entity;

/**
 * EventBus的需求
 */
public class EventBusObject {
    Object subject;
    public Object getSubject() {
        return subject;
    }

    public void setSubject(Object subject) {
        this.subject = subject;
    }
}
