package com.drarodor.hrd.yzj.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.drarodor.hrd.yzj.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信分享: 将 link/title/desc 以网页形式分享给微信好友, imgUrl 的图片作缩略图.
 */
public class WXEntryActivity extends Activity {
    private static final int THUMB_SIZE = 120;

    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);

        Bundle extras = getIntent().getExtras();
        final String link = extras == null ? null : extras.getString("link");
        final String title = extras == null ? null : extras.getString("title");
        final String desc = extras == null ? null : extras.getString("desc");
        final String imgUrl = extras == null ? null : extras.getString("imgUrl");

        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumb = loadThumb(imgUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        share(link, title, desc, thumb);
                    }
                });
            }
        }).start();
    }

    void share(String link, String title, String desc, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            if (!api.isWXAppInstalled()) {
                Toast.makeText(this, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /**
     * 下载缩略图, 失败或没有地址时为null
     */
    static Bitmap loadThumb(String imgUrl) {
        if (imgUrl == null || imgUrl.length() == 0) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(imgUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            if (bmp == null) {
                return null;
            }
            return Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        } catch (Exception e) {
            Log.e("WXEntryActivity", e.toString());
            return null;
        }
    }
}
