/*
 * Plain string fields for a video query: video type, phone, doctorCode and videoId.
 */
package com.drarodor.hrd.yzj.model;

public class VodRequestArgs {

    public String videoType;

    public String phone;

    public String doctorCode;

    public String videoId;

}
