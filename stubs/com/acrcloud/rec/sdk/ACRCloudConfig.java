/*
 * Stand-in for the ACRCloud music recognition SDK (not served by any registry): the settings the
 * app gives the client.
 */
package com.acrcloud.rec.sdk;

import android.content.Context;

public class ACRCloudConfig {

	public enum ACRCloudRecMode {
		REC_MODE_REMOTE
	}

	public IACRCloudListener acrcloudListener;
	public Context context;
	public String host;
	public String accessKey;
	public String accessSecret;
	public ACRCloudRecMode reqMode;
}
