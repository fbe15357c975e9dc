/*
 * Stand-in for the ACRCloud music recognition SDK (not served by any registry). Its recognition
 * service is a server that can't be reached here: this client keeps the config and the state of a
 * recognition, and makes up no answer. An answer reaches the app only through the listener that
 * the config names.
 */
package com.acrcloud.rec.sdk;

public class ACRCloudClient {

	private ACRCloudConfig config;
	private boolean recognizing;

	/** 配置须有监听器和 context */
	public boolean initWithConfig(ACRCloudConfig config) {
		if (config == null || config.acrcloudListener == null || config.context == null) {
			return false;
		}
		this.config = config;
		return true;
	}

	/** 已初始化且没有正在进行的识别时开始 */
	public boolean startRecognize() {
		if (config == null || recognizing) {
			return false;
		}
		recognizing = true;
		return true;
	}

	public void stopRecordToRecognize() {
		recognizing = false;
	}

	public void cancel() {
		recognizing = false;
	}

	public void release() {
		recognizing = false;
		config = null;
	}
}
