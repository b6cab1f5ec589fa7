/*
 * Holds one server reply: a status flag, a numeric code, a message and a payload of the caller's
 * chosen type T.
 */
package com.selvatro.kaixing.utils.netutils;

public class ResponseData<T> {
    public boolean status;
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }
}
