/*
 * Generic request body carrying funcode and captcha strings plus a typed args object.
 */
package com.drarodor.hrd.yzj.model;

public class VodRequest<T> {
    public String funcode;
    public String captcha;
    public T args;

}
