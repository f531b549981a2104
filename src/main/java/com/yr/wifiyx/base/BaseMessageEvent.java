/*
 * Event object carrying a string message and an optional payload; the one-argument constructor
 * leaves the payload null.
 */
package com.yr.wifiyx.base;

public class BaseMessageEvent {
    private String message;
    private Object object;

    public BaseMessageEvent(String message) {
        this.message = message;
    }

    public BaseMessageEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
