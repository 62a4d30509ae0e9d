package com.drarodor.hrd.yzj.util;

import com.drarodor.hrd.yzj.common.TrustAllSocketFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.security.KeyStore;

/**
 * 业务请求: 以JSON发送 {funcode, captcha}, 返回服务端的JSON.
 */
public class HttpUtil {

    /**
     * 发送请求
     * @return 服务端返回的JSON, 没有解析到时为null
     */
    public static JSONObject request(String path, String businessCode, String token) {
        try {
            JSONObject body = new JSONObject();
            body.put("funcode", businessCode);
            body.put("captcha", token);
            HttpPost post = new HttpPost(path);
            StringEntity entity = new StringEntity(body.toString(), HTTP.UTF_8);
            entity.setContentType("application/json");
            post.setEntity(entity);
            HttpResponse response = getHttpClient().execute(post);
            String text = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            return new JSONObject(text);
        } catch (Exception e) {
            LogUtil.error("request:" + e.toString());
            return null;
        }
    }

    /**
     * http与https(TrustAllSocketFactory)均可用的HttpClient
     */
    private static HttpClient getHttpClient() throws Exception {
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", new TrustAllSocketFactory(trustStore), 443));
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
        return new DefaultHttpClient(manager, params);
    }
}
