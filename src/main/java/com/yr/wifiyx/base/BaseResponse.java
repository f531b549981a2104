/*
 * Plain holder of a status code, a message and a payload of type T.
 */
package com.yr.wifiyx.base;

public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
