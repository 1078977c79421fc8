/*
 * Carries one action result that GDBaseActivity routes: the request type picks the handler branch,
 * the success flag picks onHttpSuccess or onHttpError, and the data map holds named values such as
 * "versionInfo" and "message", which the version screen reads.
 */
package com.gd.sdk.dto;

import java.util.Map;

/**
 * 請求結果：請求類型、是否成功、返回碼和action整理的數據
 */
public class GDData {
    private int requestType;
    private boolean success;
    private int code;
    private Map<String, Object> data;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
