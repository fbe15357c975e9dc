/*
 * Stand-in for the WeChat share SDK (served by Maven Central only under other package names):
 * a music link to share.
 */
package com.tencent.mm.sdk.openapi;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
	public String musicUrl;
}
