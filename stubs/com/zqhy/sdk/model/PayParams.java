package com.zqhy.sdk.model;

/**
 * Stand-in for the channel SDK's pay parameters.
 */
public class PayParams {
    public String extendsinfo;
    public String username;
    public String token;
    public int serverid;
    public float amount;
    public String role_id;
    public String role_name;
    public String product_name;
    public String servername;
    public String out_trade_no;
}
