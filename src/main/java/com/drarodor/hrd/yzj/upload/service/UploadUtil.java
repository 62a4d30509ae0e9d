/*
 * Sends form fields and files to a URL as one multipart/form-data POST over HttpURLConnection,
 * blocking until the whole reply is read. Each part is framed by a random UUID boundary, with text
 * fields first, then files, then a closing boundary. Only an HTTP 200 reply is returned as text.
 * Any other status or any exception yields an empty string, so an empty result covers both failure
 * and an empty reply body.
 */
package com.drarodor.hrd.yzj.upload.service;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传: multipart/form-data POST.
 */
public class UploadUtil {
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    /**
     * 上传参数和文件, 返回服务器应答, 失败返回""
     */
    public static String post(String url, Map<String, String> params, Map<String, File> files) {
        // A random UUID makes it very unlikely that the boundary appears inside a field value or
        // file content, which would cut a part short.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 30 s between reads; exceeding either throws, and the method
            // returns "".
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            // No fixed or chunked length is set, so HttpURLConnection may buffer the whole body in
            // memory, files included, before sending.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    // Example part for params {"uid":"7"}: "--<boundary>\r\nContent-Disposition:
                    // form-data; name=\"uid\"\r\nContent-Type: text/plain;
                    // charset=UTF-8\r\n\r\n7\r\n".
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
                    sb.append(LINE_END);
                    // A null value is appended by StringBuilder as the text "null".
                    sb.append(entry.getValue()).append(LINE_END);
                    out.write(sb.toString().getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    // Only the file's name, not its path, goes into filename.
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
                            .append("\"; filename=\"").append(entry.getValue().getName()).append("\"").append(LINE_END);
                    sb.append("Content-Type: application/octet-stream").append(LINE_END);
                    sb.append(LINE_END);
                    out.write(sb.toString().getBytes("UTF-8"));
                    // A missing or unreadable file throws here, which ends the whole upload with
                    // "".
                    InputStream in = new FileInputStream(entry.getValue());
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    // CRLF after the content, so the next boundary starts on its own line.
                    out.write(LINE_END.getBytes("UTF-8"));
                }
            }
            // The closing delimiter has "--" on both sides of the boundary; it is written even
            // when both maps are null or empty, giving a body with no parts.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            // getResponseCode completes the request and waits for the status line.
            int code = conn.getResponseCode();
            Log.i("UploadUtil", "response code:" + code);
            // Any status other than 200, including other 2xx codes such as 201, is treated as
            // failure.
            if (code != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                reply.write(buffer, 0, len);
            }
            in.close();
            // The reply is decoded as UTF-8 whatever charset the response declares.
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e("UploadUtil", "upload failed", e);
            return "";
        } finally {
            // Runs on every path out of the try, including the early returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
