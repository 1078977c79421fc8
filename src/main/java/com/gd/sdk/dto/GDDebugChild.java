/*
 * Plain holder for one recorded call, with its time and parameter as strings; the empty
 * constructor and setters let it be filled field by field.
 */
package com.gd.sdk.dto;

/**
 * 一次方法調用的記錄：時間和參數
 */
public class GDDebugChild {
    private String time;
    private String param;

    public GDDebugChild() {
    }

    public GDDebugChild(String time, String param) {
        this.time = time;
        this.param = param;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
