/*
 * Plain holder for one method's debug entry: its name, a readable explanation, a required flag,
 * and the child records kept as one string rather than as a list.
 */
package com.gd.sdk.dto;

/**
 * 一個方法的調用記錄，debugChildren 為 GDDebugChild 列表的 JSON
 */
public class GDDebugParent {
    private String method;
    private String methodExplain;
    private boolean required;
    /**
     * Stored as text, so callers must serialize and parse the child list themselves.
     */
    private String debugChildren;

    public GDDebugParent() {
    }

    public GDDebugParent(String method, String methodExplain, boolean required, String debugChildren) {
        this.method = method;
        this.methodExplain = methodExplain;
        this.required = required;
        this.debugChildren = debugChildren;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethodExplain() {
        return methodExplain;
    }

    public void setMethodExplain(String methodExplain) {
        this.methodExplain = methodExplain;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getDebugChildren() {
        return debugChildren;
    }

    public void setDebugChildren(String debugChildren) {
        this.debugChildren = debugChildren;
    }
}
