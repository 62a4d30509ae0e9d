/*
 * Background task that posts the pending form fields and files to the activity's requestUrl
 * through UploadUtil, then reports the outcome through the activity's current handler.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.os.Bundle;
import android.os.Message;

import com.drarodor.hrd.yzj.upload.service.UploadUtil;

class UploadRunnable implements Runnable{
    final MainActivity activity;

    UploadRunnable(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        try {
            activity.serverImageUrl = "";
            activity.serverImageUrl = UploadUtil.post(activity.requestUrl, MainActivity.formParams, MainActivity.filesByName);

            // A non-empty result is sent as message 291 with the URL under filePath, and an empty
            // result sends 292.
            if (!"".equals(activity.serverImageUrl)) {

                Bundle bundle = new Bundle();

                bundle.putString("filePath", activity.serverImageUrl);

                Message msg = new Message();
                msg.setData(bundle);
                msg.what = 291;
                activity.handler.sendMessage(msg);
            } else {
                activity.handler.sendEmptyMessage(292);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
