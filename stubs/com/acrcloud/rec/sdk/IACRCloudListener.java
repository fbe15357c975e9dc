/*
 * Stand-in for the ACRCloud music recognition SDK (not served by any registry): only what the app
 * calls. The recognition service answers through this listener, which the config names.
 */
package com.acrcloud.rec.sdk;

public interface IACRCloudListener {
	/** 识别服务的应答, JSON 文本 */
	void onResult(String result);

	/** 录音音量 */
	void onVolumeChanged(double volume);
}
