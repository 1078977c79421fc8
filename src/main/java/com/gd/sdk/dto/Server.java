package com.gd.sdk.dto;

/**
 * 遊戲伺服器
 */
public class Server {
    private String serverCode;
    private String serverName;

    public Server(String serverCode, String serverName) {
        this.serverCode = serverCode;
        this.serverName = serverName;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getServerName() {
        return serverName;
    }
}
