/*
 * Creates a fixed folder on mounted external storage and returns its path.
 */
package com.welsavan.utils;

import android.os.Environment;

import java.io.File;

public class SDCard {
	private static String path;//创建的文件夹路径

	public static String createSDCardDir() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//检测SD卡是否已挂载
			File sdcardDir = Environment.getExternalStorageDirectory();
			path = sdcardDir.getPath() + "/" + "阿士丁音译/";
			File dir = new File(path);
			if (!dir.exists()) {
				//判断文件夹是否存在,如果不存在就创建，否则不创建
				dir.mkdirs();
			}
		}
		// When storage is not mounted, returns the path from the last mounted call, or null before
		// any such call.
		return path;
	}
}
