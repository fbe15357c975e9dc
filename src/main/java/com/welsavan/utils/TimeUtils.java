/*
 * Formats a millisecond count as minutes and seconds.
 */
package com.welsavan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
	//将毫秒数格式化为 mm:ss
	public static  String dateFornormal(String s){
		// Non-numeric or int-overflowing text throws NumberFormatException.
		long millis = Integer.valueOf(s);
		Date date = new Date(millis);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // 时长不随时区偏移
		// Hours drop out: 3725000 ms gives 02:05.
		return simpleDateFormat.format(date);
	}
}
