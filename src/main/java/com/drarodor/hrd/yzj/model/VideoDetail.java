package com.drarodor.hrd.yzj.model;

/**
 * Video record returned as the data of queryVideo. Every field, counts and dates included, is kept
 * as the String the server sent.
 */
public class VideoDetail {
    public String courseCategoryName; //课程类别
    public String courseStatus;      //课程状态
    public String createdBy;            //创建者
    public String creationDate;     //创建时间
    public String currentServerDateTime; //当前系统时间
    public String description;          //描述
    public String eduPlayUrl;           //微校播放地址
    public String expectedDate;         //录制日期
    public String favoriteCount;        //收藏次数
    public String featuredImageUrl;
    public String hostUserName;         //主持人
    public String keyWords;             //关键词
    public String ownerId;              //拥有者
    public String playCount;
    public String playUrl;
    public String points;               //积分
    public String primaryDiscipline;    //专业学科
    public String specialtyName;        //专科名称
    public String startDate;          //开始  时间
    public String videoCode;            //视频索引号
    public String videoName;            //视频名
    public String videoSourceId;        //视频来源
    public String token;
    public String videoId;
    public String videoSite;            //视频来源

}
