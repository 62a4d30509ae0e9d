/*
 * Runs one HTTP request on an AsyncTask worker thread and hands the response text to a
 * ResultCallback on the main thread. doInBackground reads the path, business code and token from
 * params[0..2]. HttpUtil.request returns a JSONObject, which is turned into a string, and
 * onPostExecute passes that string to deliverResult. The listener must be set before the task
 * finishes; each listener set is called at most once and then cleared.
 */
package com.drarodor.hrd.yzj.common;

import android.os.AsyncTask;

import com.drarodor.hrd.yzj.util.HttpUtil;
import com.drarodor.hrd.yzj.util.LogUtil;

import org.json.JSONObject;

/**
 * 发送json数据的线程
 */
public class JsonRequestTask extends AsyncTask<String, Void, String> {
    private static boolean debug = false;
    private ResultCallback listener;
    private int code;
    private boolean running;

    /**
     * 设置结果的回调
     */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return sendRequest(params);
    }

    /**
     * 发送数据
     */
    protected String sendRequest(String... params) {
        running = true;
        // Needs at least three params, or reading the path, code and token throws
        // ArrayIndexOutOfBoundsException.
        String path = params[0];
        String businessCode = params[1];
        JSONObject data = null;
        String res = null;
        String token = params[2];
        if (debug) {
            LogUtil.debug("doInBackground:send:" + path + "====" + businessCode);
        }
        if (running) {
            data = HttpUtil.request(path, businessCode, token);
            // A null JSONObject from HttpUtil becomes a null result, and the listener still
            // receives that null.
            if (data == null) {
                res = null;
            } else {
                res = data.toString();
            }
        }
        running = false;
        return res;
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    /**
     * 将结果返回回去
     */
    protected void deliverResult(String result) {
        try {
            synchronized (this) {
                if (listener != null) {
                    // code is private and no method here assigns it, so the listener receives its
                    // default value of 0.
                    listener.onResult(result, code);
                    // The listener is cleared under the same lock, so a second deliverResult call
                    // finds null and delivers nothing.
                    listener = null;
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the listener are logged and swallowed, so they never reach the
            // AsyncTask.
            LogUtil.error(e.toString());
        }
    }
}
