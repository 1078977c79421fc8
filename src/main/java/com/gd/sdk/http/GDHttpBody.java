/*
 * Request description: the target URL, the request type echoed back to the callback, and the form
 * map that GDHttp.post encodes.
 */
package com.gd.sdk.http;

import java.util.Map;

/**
 * 請求體：地址、請求類型、表單參數
 */
public class GDHttpBody {
    private String url;
    private int requestType;
    private Map<String, String> bodyMap;
    private boolean showRetry;
    /**
     * Defaults to true; this field and showRetry have setters only here.
     */
    private boolean handlerService = true;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public Map<String, String> getBodyMap() {
        return bodyMap;
    }

    public void setBodyMap(Map<String, String> bodyMap) {
        this.bodyMap = bodyMap;
    }

    public void setShowRetry(boolean showRetry) {
        this.showRetry = showRetry;
    }

    public void setHandlerService(boolean handlerService) {
        this.handlerService = handlerService;
    }
}
