/*
 * Sends each HTTP request on its own new thread and delivers the body or an error text to a
 * callback on the main thread. Form posts URL-encode a GDHttpBody's map into key=value pairs
 * joined by '&'. A null parameter string means GET and any other value means POST. A status other
 * than 200 becomes an IOException and reaches onError, as do connection and read failures.
 */
package com.gd.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.gd.sdk.util.GDLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 在子線程請求，在主線程回調結果
 */
public class GDHttp {
    /**
     * In milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever worker produced them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract static class GDHttpCallback {
        public abstract void onSuccess(int requestType, String msg);

        /**
         * The default only logs; subclasses override it to react to failures.
         */
        public void onError(int requestType, String msg) {
            GDLog.log("請求失敗 requestType:" + requestType + " " + msg);
        }
    }

    /**
     * 以表單方式提交請求體的參數
     */
    public void post(GDHttpBody body, GDHttpCallback callback) {
        StringBuilder params = new StringBuilder();
        try {
            // Precondition: the body map must be non-null. A null value is sent as empty, so {a="x
            // y", b=null} encodes to "a=x+y&b=", with pair order set by the map.
            for (Map.Entry<String, String> entry : body.getBodyMap().entrySet()) {
                if (params.length() > 0) {
                    params.append('&');
                }
                params.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        post(body.getUrl(), params.toString(), callback, body.getRequestType());
    }

    public void post(String url, String params, GDHttpCallback callback, int requestType) {
        request(url, params, callback, requestType);
    }

    public void get(String url, GDHttpCallback callback, int requestType) {
        // A null params string selects GET in execute.
        request(url, null, callback, requestType);
    }

    private void request(final String url, final String params, final GDHttpCallback callback, final int requestType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only IOException is caught; any other exception ends the worker thread
                    // without a callback.
                    final String msg = execute(url, params);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(requestType, msg);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(requestType, e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    private String execute(String url, String params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // An empty but non-null params string still sends a POST, with an empty body.
            if (params != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(params.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // Even other 2xx codes such as 204 are treated as failures.
                throw new IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                result.write(buffer, 0, n);
            }
            in.close();
            // The response bytes are collected in full before decoding, so multi-byte UTF-8
            // characters split across reads still decode correctly.
            return result.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike.
            conn.disconnect();
        }
    }
}
