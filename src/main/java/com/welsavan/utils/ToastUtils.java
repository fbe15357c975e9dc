package com.welsavan.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	//弹出Toast
	public static void ToastShow(Context context, String info1) {
		// Call from a thread with a Looper, normally the main thread.
		Toast toast1 = Toast.makeText(context, info1, Toast.LENGTH_SHORT);
		toast1.show();
	}
}
