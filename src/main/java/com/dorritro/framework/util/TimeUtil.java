/*
 * Converts between millisecond or second counts and clock-style strings, and parses
 * number-plus-unit timespans into milliseconds. IntToDurationString uses the HH and MM second
 * constants to split a count and FormattedTimeString to zero-pad each part. None of the methods
 * keep any other state.
 */
package com.dorritro.framework.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtil {
    /**
     * Seconds per hour and per minute, used to split a seconds count.
     */
    public static final int HH = 60*60;
    public static final int MM = 60;


    /**
     * Sub-second remainder is dropped and hours do not wrap at 24: 3,723,500 ms → 3723 s → 62 min
     * → 1 h, giving "01:02:03".
     */
    public static String formatDuration(long millseconds) {
        long seconds  = millseconds / 1000;
        long minutes = seconds / 60;
        long hours = minutes /60;
        seconds = seconds % 60; 
        minutes = minutes % 60;

        return String.format(Locale.US, "%02d:%02d:%02d",
                hours,minutes,seconds);
    }
    /**
     * @param pattern 日期格式, 如 "yyyy-MM-dd"
     */
    @SuppressLint("SimpleDateFormat")
	public static String formatTime(String pattern){
		// A new formatter is built on each call, using the default locale and time zone; an
		// invalid pattern throws IllegalArgumentException.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(new Date());
	}
    public static long timespanToMillis(String timespan) throws ParseException
	{
		// The whole string must match: optional minus sign, digits, optional decimal part, then at
		// most one letter, digit or underscore as the unit, in either case.
		Pattern rx = Pattern.compile("(-?\\d+\\.?\\d*)([\\w]{0,1})", Pattern.CASE_INSENSITIVE);
		Matcher m = rx.matcher(timespan);
		if (m.matches())
		{
			double val = Double.parseDouble(m.group(1));
			String unit = m.group(2).toLowerCase();
			
			// No unit means days, "m" means 30-day months rather than minutes, and "y" means 360
			// days; "1.5h" → 1.5 × 3,600,000 = 5,400,000. Any other unit, such as "s", falls
			// through to the ParseException.
			if (unit.equals("d") || unit.length() == 0)
				return (long)(val*1000*3600*24);
			else if (unit.equals("h"))
				return (long)(val*1000*3600);
			else if (unit.equals("w"))
				return (long)(val*1000*3600*24*7);
			else if (unit.equals("m"))
				return (long)(val*1000*3600*24*30);
			else if (unit.equals("y"))
				return (long)(val*1000*3600*24*360);
		}
		throw new ParseException(timespan, 0);
	}
    
    /**
     * Reads "s", "m:s" or "h:m:s": "1:02:03" → 3600 + 120 + 3 = 3723. Parts after the third are
     * ignored, and an empty or non-numeric part throws NumberFormatException.
     */
    public static int durationStringToInt(String strDuration) {
        long int_duration = 0;
        String[] strings;
        strings = strDuration.split(":");
        if (strings.length == 1) {
            int_duration = Integer.parseInt(strings[0]);
        } else if (strings.length == 2) {
            int_duration = (Integer.parseInt(strings[0]) * 60)
                    + Integer.parseInt(strings[1]);
        } else if (strings.length > 2) {
            int_duration = (Integer.parseInt(strings[0]) * 3600)
                    + (Integer.parseInt(strings[1]) * 60)
                    + Integer.parseInt(strings[2]);
        }
        return (int) int_duration;
    }
    
    /**
     * Splits a seconds count into h:m:s. With minutes false, hours appear only when nonzero: 3723
     * → "01:02:03", 125 → "02:05". With minutes true, seconds are dropped: 3723 → "01:02". Zero
     * always gives "00:00".
     */
    public static String IntToDurationString(int duration, boolean minutes) {
        if (duration == 0) {
            return "00:00";
        }

        int hh = duration / HH;
        duration -= hh * HH;

        int mm = duration / MM;
        duration -= mm * MM;

        StringBuilder durationText = new StringBuilder();
        if (hh > 0 || minutes) durationText.append(FormattedTimeString(hh)).append(":");

        durationText.append(FormattedTimeString(mm));
        if (!minutes) durationText.append(":").append(FormattedTimeString(duration));
        return durationText.toString();
    }

    /**
     * Pads one-digit values to two characters; values of 10 and above are returned unchanged.
     */
    public static String FormattedTimeString(int value) {
        if (value < 10) {
            return "0" + String.valueOf(value);
        } else {
            return String.valueOf(value);
        }
    }
}
