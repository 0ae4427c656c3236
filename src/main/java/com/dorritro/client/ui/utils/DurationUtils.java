/*
 * Converts between colon-separated "hh:mm:ss" strings and whole seconds. HH and MM are the number
 * of seconds in an hour and in a minute.
 */
package com.dorritro.client.ui.utils;

/**
 * 时间格式的转化
 */
public class DurationUtils {
	public static final int HH = 60 * 60;
	public static final int MM = 60;

	/**
	 * 将00:00:00格式化的时间转化为Int类型
	 */
	public static int durationStringToInt(String duration) {
		int time = 0;
		int hh = 0;
		int mm = 0;
		int ss = 0;
		// Parts are taken from the left, and parts after the third are ignored, e.g. "1:02:03"
		// gives 3723. A non-numeric part makes parseInt throw NumberFormatException.
		String[] arr = duration.split(":");
		int arrL = arr.length;

		if (arrL == 1) {
			ss = Integer.parseInt(arr[0]);
			time = ss;
		} else if (arrL == 2) {
			mm = Integer.parseInt(arr[0]);
			ss = Integer.parseInt(arr[1]);
			time = mm * DurationUtils.MM + ss;
		} else if (arrL > 2) {
			hh = Integer.parseInt(arr[0]);
			mm = Integer.parseInt(arr[1]);
			ss = Integer.parseInt(arr[2]);
			time = hh * DurationUtils.HH + mm * DurationUtils.MM + ss;
		}
		return time;
	}

	/**
	 * 将Int类型时间转化为00:00:00格式时间
	 */
	public static String IntToDurationString(int duration, boolean mini) {
		String s = "00:00";
		// Zero gives "00:00" in both modes.
		if (duration == 0) {
			return s;
		}

		int sret = 0;

		int h = duration / HH;
		sret = duration - h * HH;

		int m = sret / MM;
		sret = sret - m * MM;

		int scond = sret;

		StringBuilder sb = new StringBuilder();
		// With mini the result is "hh:mm" with no seconds. Otherwise hours appear only when
		// nonzero, e.g. 3723 gives "01:02:03" and 125 gives "02:05".
		if (h > 0 || mini) {
			sb.append(FormattedTimeString(h));
			sb.append(":");
		}

		sb.append(FormattedTimeString(m));
		if (!mini) {
			sb.append(":");
			sb.append(FormattedTimeString(scond));
		}

		s = sb.toString();
		return s;
	}

	public static String FormattedTimeString(int time) {
		String s;
		// Pads single digits to two characters. Values of 100 or more are kept whole.
		if (time < 10) {
			s = "0" + String.valueOf(time);
		} else {
			s = String.valueOf(time);
		}
		return s;
	}
}
