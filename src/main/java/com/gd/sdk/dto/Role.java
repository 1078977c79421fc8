/*
 * Immutable pair of role id and name; GDSDK builds an empty-string Role when no role is saved.
 */
package com.gd.sdk.dto;

/**
 * 玩家選擇的角色
 */
public class Role {
    private String roleId;
    private String roleName;

    public Role(String roleId, String roleName) {
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
