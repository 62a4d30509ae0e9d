/*
 * Retrofit callback for LiveVideoActivity's course detail request. On success it fills the course
 * text views and the description web view and prepares the share text, image and title. It then
 * builds Gensee join parameters and creates a Player bound to the activity's chat, document and
 * video views. Join events then go to a LivePlayListener, which holds this callback and reaches
 * the activity through it. A nonzero code or a network failure only hides progress and shows a
 * toast.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.util.Log;
import android.webkit.WebSettings;

import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.player.Player;
import com.drarodor.hrd.yzj.model.ApiResponse;
import com.drarodor.hrd.yzj.model.VideoDetail;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.util.HtmlUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CourseInfoCallback implements Callback<ApiResponse<VideoDetail>> {
    final LiveVideoActivity activity;

    CourseInfoCallback(LiveVideoActivity activity){
        this.activity=activity;
    }

    public void handleCourseInfo(ApiResponse<VideoDetail> apiResponse,Response response){
        activity.showProgress(false,"");
        // Code 0 with null data does nothing more, so progress stays hidden and no player is
        // created.
        if(apiResponse.code==0){
            if(apiResponse.data!=null){
                activity.courseStatusText.setText(apiResponse.data.courseStatus);
                activity.subjectNameText.setText(apiResponse.data.primaryDiscipline);
                activity.speakerNameText.setText(apiResponse.data.hostUserName);
                activity.startDateText.setText(apiResponse.data.startDate);
                activity.keyWordsText.setText(apiResponse.data.keyWords);
                activity.pointsText.setText(apiResponse.data.points);
                activity.descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                activity.descWebView.loadDataWithBaseURL(null, apiResponse.data.description, "text/html", "UTF-8", null);
                // A null description gives an empty share text, so the length check below is never
                // made on null.
                if (null != apiResponse.data.description) {
                    activity.shareDesc = HtmlUtils.stripHtml(apiResponse.data.description);

                } else {
                    activity.shareDesc = "";
                }
                // Share text is cut to 20 characters plus "...". For example, a 25-character
                // stripped description becomes its first 20 characters followed by "...".
                if (activity.shareDesc.length() > 20) {
                    activity.shareDesc = activity.shareDesc.substring(0, 20) + "...";
                }
                activity.shareImgUrl = apiResponse.data.featuredImageUrl;
                activity.shareTitle = apiResponse.data.videoName;
                activity.videoNameText.setText(apiResponse.data.videoName);
                activity.landscapeVideoNameText.setText(apiResponse.data.videoName);

                String domain=apiResponse.data.videoSite;
                String number=apiResponse.data.videoCode;

                // The nickname is the userName saved by LoginStateHandler at login, or empty if
                // none was saved. The join password is the token from the course response.
                String nickname=PreferenceHelper.getString("userName","");
                String joinPwd=apiResponse.data.token;
                InitParam param = new InitParam();// 构建InitParam
                param.setDomain(domain);
                param.setNumber(number);
                param.setLoginAccount(""); // 默认空
                param.setLoginPwd("");// 默认空
                param.setNickName(nickname);
                param.setJoinPwd(joinPwd);
                param.setServiceType(ServiceType.ST_TRAINING);
                // Progress is shown again here. LivePlayListener hides it when a join result or
                // error arrives, and the catch below hides it if setup throws.
                activity.showProgress(true, "正在加入...");
                try {
                    GenseeConfig.isDocDataPng = false;
                    activity.player = new Player();
                    activity.player.setGSChatView(activity.chatView);
                    activity.player.setGSDocViewGx(activity.docView);
                    activity.player.setGSVideoView(activity.videoView);

                    // The join outcome is reported through LivePlayListener's callbacks, which
                    // reach the activity via this callback's activity field.
                    activity.player.join(activity.getApplicationContext(), param, new LivePlayListener(this)); // 加入

                } catch (Exception e) {
                    activity.showToast("加入失败,"+e.getMessage());
                    Log.d("LiveVideoActivity",e.toString());
                    activity.showProgress(false, "");
                }

            }
        }else{
            activity.showToast(apiResponse.message);
        }
    }

    /**
     * Retrofit failures hide progress and toast the error message without touching the player.
     */
    @Override
    public void failure(RetrofitError e) {
        activity.showProgress(false, "");
        activity.showToast(e.getMessage());
    }

    @Override
    public void success(ApiResponse<VideoDetail> apiResponse, Response response) {
        handleCourseInfo(apiResponse,response);
    }
}
