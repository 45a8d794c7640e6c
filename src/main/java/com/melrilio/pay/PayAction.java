/*
 * Holds fixed Alipay settings (app id, partner and target ids, signing keys and two distinct
 * result flag values) and keeps the activity passed to the constructor in a static field that
 * every instance shares.
 */
package com.melrilio.pay;

import com.melrilio.fandu.MainActivity;

public class PayAction {
	
	/**
	 * 支付宝支付业务：入参app_id
	 */
	public static final String APPID = "YOUR_ALIPAY_APP_ID";

	/**
	 * 支付宝账户登录授权业务：入参pid值
	 */
	public static final String PID = "";
	/**
	 * 支付宝账户登录授权业务：入参target_id值
	 */
	public static final String TARGET_ID = "";
    
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";
	/**
	 * 商户私钥，pkcs8格式			RSA_PRIVATE
	 */
	public static final String RSA_PRIVATE = "";

	public static final int SDK_PAY_FLAG = 1;

	public static final int SDK_AUTH_FLAG = 2;
	public static MainActivity activity = null;
    /**
     * Each construction overwrites the shared static activity, so the most recently built
     * PayAction decides which activity all code sees.
     */
    public PayAction(MainActivity _activity) {
    	activity = _activity;
	}

}
