/*
 * Builds a Retrofit RestAdapter over one shared OkHttpClient and exposes a single POST call that
 * queries video details. The static initializer creates the client once, with five-minute connect
 * and read timeouts. On first use, postRequest builds the service lazily from the stored
 * service_url. initService can also be called directly to point the service at another endpoint.
 * The response arrives asynchronously through the Retrofit Callback.
 */
package com.drarodor.hrd.yzj.common;

import com.squareup.okhttp.OkHttpClient;
import com.drarodor.hrd.yzj.model.ApiResponse;
import com.drarodor.hrd.yzj.model.VideoDetail;
import com.drarodor.hrd.yzj.model.VodRequest;
import com.drarodor.hrd.yzj.model.VodRequestArgs;
import com.tencent.mm.opensdk.utils.Log;

import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.http.Body;
import retrofit.http.POST;

public class MainClient {
    private static RestAdapter adapter;
    public static MyService service;

    interface MyService {
        @POST("/HRD20402")
        public void queryVideo(@Body VodRequest<VodRequestArgs> args, Callback<ApiResponse<VideoDetail>> cb);
    }

    private static OkHttpClient client;

    static {
        if (client == null) {
            client = new OkHttpClient();
            client.setConnectTimeout(5L, TimeUnit.MINUTES);
            client.setReadTimeout(5L, TimeUnit.MINUTES);
        }
    }

    public static void postRequest(VodRequest<VodRequestArgs> args, Callback<ApiResponse<VideoDetail>> cb) {
        // service is public and static and stays null until initService has run once.
        if (service == null) {
            Log.i("setRestUrl", "businessService is null");
            String url = PreferenceHelper.getString("service_url", "");
            initService(url);
        }
        service.queryVideo(args, cb);
    }


    public static void initService(String url) {
        Log.i("setRestUrl", "url:" + url);
        // Each call replaces both adapter and service, so later postRequest calls go to the new
        // URL while the same OkHttpClient and its timeouts are reused.
        adapter = null;
        adapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new AndroidLog("=NETWORK="))
                .setClient(new OkClient(client))
                .build();

        service = adapter.create(MyService.class);
    }

}
