/*
 * Immutable server code, which GDSDK stores after the server check.
 */
package com.gd.sdk.dto;

/**
 * 遊戲伺服器
 */
public class Server {
    private String serverCode;

    public Server(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getServerCode() {
        return serverCode;
    }
}
