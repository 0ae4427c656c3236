/*
 * Turns numbers into short display strings and parses a few back: bitrates, picture dimensions,
 * byte sizes with 1024-based units, relative and absolute times, and percentages. stringToSize
 * reads the same suffixes that sizeString writes. timeSpanString wraps timeString's output in the
 * ago or hence pattern, and MyTimeString uses it for any moment outside the current day. The class
 * also holds a country check used to decide on ads and a two-finger spacing helper for pinch
 * gestures.
 */
package com.dorritro.framework.util;

import android.view.MotionEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

	/**
	 * Non-positive rates give "", and every other result starts with a space. 1,500,000 ≥
	 * 1,048,576, so it becomes 1,500,000 / 1,048,576 ≈ 1.43 → " 1.4Mbps". The default locale
	 * decides the decimal separator.
	 */
	public static String bitrateString(int bitrate)
	{
		if(bitrate <= 0)
			return "";		
		else if (bitrate < 1024)
			return String.format(" %dbps", bitrate);
		else if (bitrate < 1024*1024)
			return String.format(" %dKbps", Math.round(bitrate/1024.0f));
		else if (bitrate < 1024*1024*1024)
			return String.format(" %.1fMbps", bitrate/(1024*1024.0f));
		else
			return String.format(" %.1fGbps", bitrate/(1024*1024*1024.0f));
	}
	public static String picturesizeString(int width, int height)
	{
		if(width <= 0|| height <= 0)
			return "";		
		else 			
			return String.format("%dx%d", width, height);
	}
	/**
	 * Values under 1024, negatives included, are printed with no unit. 50,000 → round(48.8) →
	 * "49K", and 5,000,000 is below 10 MiB, so it gives "4.8M". Sizes of 1024⁴ or more are divided
	 * by 1024⁴ and marked "E", the same factor stringToSize applies to "e".
	 */
	public static String sizeString(long size)
	{
		if (size < 1024)
			return String.format("%d", size);
		else if (size < 100*1024)
			return String.format("%dK", Math.round(size/1024.0f));
		else if (size < 10*1024*1024)
			return String.format("%.1fM", size/(1024*1024.0f));
		else if (size < 1024*1024*1024)
			return String.format("%dM", Math.round(size/(1024*1024.0f)));
		else if (size < 1024*1024*1024*1024L)
			return String.format("%.1fG", size/(1024*1024*1024.0f));
		else
			return String.format("%.1fE", size/(1024*1024*1024*1024.0f));
	}
	
	public static long stringToSize(String size) throws ParseException
	{
		// The unit is up to two word characters in either case, and "1.5kb" → 1536. A space before
		// the unit breaks the match, so "2 MB" throws ParseException.
		Pattern rx = Pattern.compile("(-?\\d+\\.?\\d*)([\\w]{0,2})", Pattern.CASE_INSENSITIVE);
		Matcher m = rx.matcher(size);
		if (m.matches())
		{
			double val = Double.parseDouble(m.group(1));
			String unit = m.group(2).toLowerCase();
			
			if (unit.equals("b") || unit.length() == 0)
				return (long)val;
			else if (unit.equals("k") || unit.equals("kb"))
				return (long)(val*1024);
			else if (unit.equals("m") || unit.equals("mb"))
				return (long)(val*1024*1024);
			else if (unit.equals("g") || unit.equals("gb"))
				return (long)(val*1024*1024*1024);
			else if (unit.equals("e") || unit.equals("eb"))
				return (long)(val*1024*1024*1024*1024L);
		}
		throw new ParseException(size, 0);
	}
	public static String MyTimeString(long time)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(time);
		Date compare_date = new Date(System.currentTimeMillis());
		// The same-day test uses the Date getters, so it follows the default time zone; a time
		// from an earlier day makes a positive difference and gets the "ago" form.
		if ((dateFormat != null)&&(curDate.getYear()==compare_date.getYear())&&(curDate.getMonth()==compare_date.getMonth())&&(curDate.getDate()==compare_date.getDate()))
			return dateFormat.format(curDate);
		else
			return timeSpanString(compare_date.getTime() - time);
	}
	
	public static String dateTimeString(long datetime)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(datetime);
		// toLocaleString formats with the default locale and time zone.
		return cal.getTime().toLocaleString();
	}
	
	public static String timeString(long time)
	{
		// Units truncate by integer division; months count as 30 days and years as 360. 90,000 ms
		// → 90,000 / 60,000 = 1 passed to the minutes pattern. The L suffixes are needed because
		// 30 days in milliseconds (2,592,000,000) does not fit in an int.
		if (time < 1000)
			return String.format(util_fileinfo_milliseconds, time);
		else if (time < 60*1000)
			return String.format(util_fileinfo_seconds, time/1000);
		else if (time < 60*60*1000)
			return String.format(util_fileinfo_minutes, time/(60*1000));
		else if (time < 24*60*60*1000)
			return String.format(util_fileinfo_hours, time/(60*60*1000));
		else if (time < 30*24*60*60*1000L)
			return String.format(util_fileinfo_days, time/(24*60*60*1000));
		else if (time < 360*24*60*60*1000L)
			return String.format(util_fileinfo_months, time/(30*24*60*60*1000L));
		else
			return String.format(util_fileinfo_years, time/(360*24*60*60*1000L));
	}
		
	public static String timeSpanString(long time)
	{
		// The util_fileinfo_ fields must hold format patterns before these methods run. Positive
		// spans use the ago pattern, while zero and negative spans use hence with the magnitude.
		if (time > 0)
			return String.format(util_fileinfo_ago, timeString(time));
		else
			return String.format(util_fileinfo_hence, timeString(-time));
	}
	
	public static long timespanToMillis(String timespan) throws ParseException
	{
		// Same parsing rules as TimeUtil.timespanToMillis.
		Pattern rx = Pattern.compile("(-?\\d+\\.?\\d*)([\\w]{0,1})", Pattern.CASE_INSENSITIVE);
		Matcher m = rx.matcher(timespan);
		if (m.matches())
		{
			double val = Double.parseDouble(m.group(1));
			String unit = m.group(2).toLowerCase();
			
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
	
	public static String positionString(int pos)
	{
		// Zero or less gives ""; values above 100 are capped, so 150 → "100%".
		if(pos <= 0)
			return "";
		else
		{
			if(pos < 1)
				pos = 1;
			
			if(pos > 100)
				pos = 100;		
				
			return ""+ pos + "%";
		}
	}
	/**
	 * check the locale
	 * @return false if the default locale's country is one of the listed ones, true otherwise
	 */
	public static boolean showAds(){
		boolean isPur = false;
		Locale la = Locale.getDefault();
		String ISO;
		// Country is compared as an ISO 3166 alpha-3 code; a country with no three-letter code
		// (getISO3Country throws MissingResourceException) is not one of the listed ones.
		try {
			ISO = la.getISO3Country();
		} catch (java.util.MissingResourceException e) {
			ISO = null;
		}
		// Sixteen alpha-3 codes, compared without regard to case; any other country gives true.
		if(ISO!= null&&(ISO.equalsIgnoreCase("USA")||ISO.equalsIgnoreCase("FRA")||ISO.equalsIgnoreCase("GBR")||
				ISO.equalsIgnoreCase("DEU")||ISO.equalsIgnoreCase("JPN")||ISO.equalsIgnoreCase("ITA")||
				ISO.equalsIgnoreCase("KOR")||ISO.equalsIgnoreCase("ARE")||ISO.equalsIgnoreCase("CAN")||
				ISO.equalsIgnoreCase("AUS")||ISO.equalsIgnoreCase("PRT")||ISO.equalsIgnoreCase("NLD")||
				ISO.equalsIgnoreCase("FIN")||ISO.equalsIgnoreCase("ESP")||ISO.equalsIgnoreCase("SGP")||
				ISO.equalsIgnoreCase("POL")))
			isPur = false;
		else
			isPur = true;
		
		return isPur;
	}
	
	/** Determine the space between the first two fingers */
	public static float spacing(MotionEvent event) {
	   // The event must carry at least two pointers, indices 0 and 1; pointers at (0,0) and (3,4)
	   // give 5.
	   float x = event.getX(0) - event.getX(1);
	   float y = event.getY(0) - event.getY(1);
	   return (float) Math.sqrt(x * x + y * y);
	}
	/**
	 * Format patterns for timeString and timeSpanString. The first seven take a long count, and
	 * ago and hence take timeString's result.
	 */
	private static String util_fileinfo_milliseconds = null;
	private static String util_fileinfo_seconds = null;
	private static String util_fileinfo_minutes = null;
	private static String util_fileinfo_hours = null;
	private static String util_fileinfo_days = null;
	private static String util_fileinfo_months = null;
	private static String util_fileinfo_years = null;
	private static String util_fileinfo_ago = null;
	private static String util_fileinfo_hence = null;
	
	
}
