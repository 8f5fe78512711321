package com.sysaria.sdk.external;

import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.internal.SZInternalManager;

/**
 * Stand-in for the host SDK's entry point: keeps the role that the game reports to the host and
 * the internal manager.
 */
public class SZSDK {
    private static final SZSDK INSTANCE = new SZSDK();
    private final SZInternalManager internalManager = new SZInternalManager();
    private SZRoleInfo roleInfo;

    public static SZSDK getInstance() {
        return INSTANCE;
    }

    public SZRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(SZRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public SZInternalManager getInternalManager() {
        return internalManager;
    }
}
