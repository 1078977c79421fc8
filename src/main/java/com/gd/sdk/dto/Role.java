package com.gd.sdk.dto;

/**
 * 玩家選擇的角色
 */
public class Role {
    private String roleId;
    private String roleName;
    private String serverCode;

    public Role(String roleId, String roleName, String serverCode) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverCode = serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerCode() {
        return serverCode;
    }
}
