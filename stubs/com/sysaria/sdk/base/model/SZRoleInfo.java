package com.sysaria.sdk.base.model;

/**
 * Stand-in for the host SDK's role info, filled with Gson from the game's JSON.
 */
public class SZRoleInfo {
    private String type;
    private int roleServerId;
    private String serverName;
    private String roleId;
    private String roleName;

    public String getType() {
        return type;
    }

    public int getRoleServerId() {
        return roleServerId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
