/*
 * Stand-in for the WeChat share SDK (served by Maven Central only under other package names):
 * the message the app builds for sharing.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	/** 消息携带的媒体 */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;
}
