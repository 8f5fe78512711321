package com.sysaria.sdk.base.model;

/**
 * Stand-in for the host SDK's order info, filled with Gson from the game's JSON.
 */
public class SZOrderInfo {
    private String itemName;
    private String itemPrice;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;

    public String getItemName() {
        return itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getServerId() {
        return serverId;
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
