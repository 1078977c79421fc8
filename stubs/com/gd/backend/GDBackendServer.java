/*
 * Stand-in for the GD backend: a small HTTP server on 127.0.0.1. It checks each request's
 * signature, answers /mobile/get/config from the posted version against the newest version it was
 * started with, and accepts /errorlog/sdk uploads, keeping their decoded content.
 */
package com.gd.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDBackendServer {
    public static final int OK = 1000;
    public static final int BAD_SIGNATURE = 1002;
    public static final int BAD_REQUEST = 1001;

    private final String signKey;
    private final int newestVersion;
    private final String packageUrl;
    private final List<String> errorLogs = new ArrayList<String>();
    private HttpServer server;

    public GDBackendServer(String signKey, int newestVersion, String packageUrl) {
        this.signKey = signKey;
        this.newestVersion = newestVersion;
        this.packageUrl = packageUrl;
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mobile/get/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, config(form(exchange)));
            }
        });
        server.createContext("/errorlog/sdk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, errorLog(form(exchange)));
            }
        });
        server.start();
        return getUrl();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The decoded content of each error log accepted, oldest first. */
    public synchronized List<String> getErrorLogs() {
        return new ArrayList<String>(errorLogs);
    }

    private JSONObject config(Map<String, String> form) {
        String signed = form.get("version") + form.get("sdkVersion") + form.get("gamecode") + form.get("platform")
                + form.get("comefrom") + form.get("timestamp");
        if (!md5(signed + signKey).equals(form.get("signature"))) {
            return result(BAD_SIGNATURE, "signature error");
        }
        int version;
        try {
            version = Integer.parseInt(form.get("version"));
        } catch (NumberFormatException e) {
            return result(BAD_REQUEST, "bad version");
        }
        boolean update = version < newestVersion;
        JSONObject data = new JSONObject();
        data.put("packageUpdate", update ? 1 : 0);
        data.put("showPackageUpdateView", update ? 1 : 0);
        data.put("updateContent", "");
        data.put("packageUrl", packageUrl);
        data.put("newestPackageVersion", newestVersion);
        data.put("isShowFb", 1);
        data.put("sdkNewestVersion", 0);
        data.put("sdkUpdate", 0);
        data.put("isAppointLanguage", 0);
        data.put("showNotice", 0);
        JSONObject json = result(OK, "ok");
        json.put("data", data);
        return json;
    }

    private JSONObject errorLog(Map<String, String> form) {
        if (!md5(form.get("timestamp") + signKey).equals(form.get("signature"))) {
            return result(BAD_SIGNATURE, "signature error");
        }
        String content;
        try {
            content = new String(Base64.getMimeDecoder().decode(form.get("content")), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return result(BAD_REQUEST, "bad content");
        }
        synchronized (this) {
            errorLogs.add(content);
        }
        System.out.println("[backend] error log " + content);
        return result(OK, "ok");
    }

    private static JSONObject result(int code, String message) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("message", message);
        return json;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        System.out.println("[backend] " + exchange.getRequestURI().getPath() + " " + form);
        return form;
    }

    private static void answer(HttpExchange exchange, JSONObject json) throws IOException {
        byte[] bytes = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        System.out.println("[backend] answer " + json.toJSONString());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
