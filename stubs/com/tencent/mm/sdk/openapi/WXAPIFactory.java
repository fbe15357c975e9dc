/*
 * Stand-in for the WeChat share SDK (served by Maven Central only under other package names).
 * WeChat is not installed on this host, so registering the app always fails.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	/**
	 * Both arguments are ignored here, unlike the SDK's factory, which uses them.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return false; // 没有安装微信
			}
		};
	}
}
