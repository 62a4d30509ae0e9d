/*
 * Retrofit callback for the video detail request. When code is 0 and data is present, it fills the
 * detail texts and description web view, prepares the share fields and sets both video name
 * labels. It then asks a new VodSite, with the activity as listener, for the VOD object and shows
 * a loading dialog. A non-zero code or a transport failure closes the dialog and shows the message
 * as a toast.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.util.Log;
import android.webkit.WebSettings;

import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.vod.VodSite;
import com.drarodor.hrd.yzj.model.ApiResponse;
import com.drarodor.hrd.yzj.model.VideoDetail;
import com.drarodor.hrd.yzj.util.HtmlUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VideoDetailCallback implements Callback {
    final PlayActivity activity;

    VideoDetailCallback(PlayActivity activity) {
        this.activity = activity;
    }

    public void onDetailLoaded(ApiResponse<VideoDetail> apiResponse, Response response) {
        activity.showProgress(false, "");
        // Code 0 with null data only closes the dialog; no field changes.
        if (apiResponse.code == 0) {
            if(apiResponse.data != null){
                activity.subjectText.setText(apiResponse.data.primaryDiscipline);
                activity.speakerText.setText(apiResponse.data.hostUserName);
                activity.startDateText.setText(apiResponse.data.startDate);
                activity.keywordsText.setText(apiResponse.data.keyWords);
                activity.pointsText.setText(apiResponse.data.points);
                activity.descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                // loadDataWithBaseURL takes the HTML as it is; loadData would read % and # as URL escapes.
                activity.descWebView.loadDataWithBaseURL(null, apiResponse.data.description, "text/html", "UTF-8", null);

                if(activity.shareDesc==null) {
                    activity.shareDesc = "";
                }

                // The share text is the description without HTML. Text over 20 characters keeps
                // its first 20 plus "...", so 30 characters become 20 followed by "...".
                activity.shareDesc = HtmlUtils.stripHtml(apiResponse.data.description);
                if(activity.shareDesc.length()>20) {
                    activity.shareDesc = activity.shareDesc.substring(0,20)+"...";
                }
                activity.shareImgUrl = apiResponse.data.featuredImageUrl;
                activity.shareTitle = apiResponse.data.videoName;
                activity.videoNameText.setText(apiResponse.data.videoName);
                activity.landscapeVideoNameText.setText(apiResponse.data.videoName);

                String vodUrl = apiResponse.data.videoSite;
                String vodId = apiResponse.data.videoCode;
                // The VOD object is requested by domain and number alone, as a training service;
                // login, passwords and nickname are blank.
                InitParam param = new InitParam();
                param.setDomain(vodUrl);
                param.setNumber(vodId);
                param.setLoginAccount("");
                param.setLoginPwd("");
                param.setVodPwd("");
                param.setNickName("");

                param.setServiceType(ServiceType.ST_TRAINING);

                try {
                    // isDocDataPng is a static setting, so it affects every later Gensee use in
                    // the process, not just this request.
                    GenseeConfig.isDocDataPng = false;
                    activity.vodSite = new VodSite(activity);
                    activity.vodSite.setVodListener(activity);
                    activity.vodSite.getVodObject(param);
                    activity.showProgress(true, "视频加载中...");
                } catch (Exception e) {
                    activity.showToast("视频加载失败," + e.getMessage());
                    Log.d("PlayActivity", e.toString());
                    activity.showProgress(false, "");
                }
            }
        } else {
            activity.showToast(apiResponse.message);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.showProgress(false, "");
        activity.showToast(error.getMessage());
    }

    @Override
    public void success(Object apiResponse, Response response) {
        // The body is cast unchecked, so a body of another type fails here with
        // ClassCastException.
        onDetailLoaded((ApiResponse<VideoDetail>) apiResponse, response);
    }
}
