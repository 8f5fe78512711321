package com.sysaria.sdk.base.model;

/**
 * Stand-in for the host SDK's order result, filled with Gson from the game's JSON.
 */
public class SZOrderResult {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
