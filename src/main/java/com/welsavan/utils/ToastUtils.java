/*
 * Shows a short-duration toast with the given text in the given context.
 */
package com.welsavan.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	//弹出Toast
	public static void ToastShow(Context context, String info) {
		Toast toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		toast.show();
	}
}
