/*
 * Stand-in for the WeChat share SDK (served by Maven Central only under other package names):
 * only what the app calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	/** 向微信注册本应用 */
	boolean registerApp(String appId);
}
