/*
 * Generic response envelope with a numeric code, a message and a typed data payload.
 */
package com.drarodor.hrd.yzj.model;

public class ApiResponse<T> {
    public int code;
    public String message;
    public T data;
}
