/*
 * Produces timestamp strings for chat messages and formats stored times for display. Every reader
 * first goes through parse, which accepts plain numeric epoch values or any pattern in PATTERNS,
 * and returns null when nothing fits. Each parse and format makes its own SimpleDateFormat, so no
 * formatter instance is shared between threads.
 */
package com.sk.im.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间的生成与显示
 */
public class TimeUtils {

	private static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";

	/** 能识别的时间格式（本地生成的和服务器返回的） */
	private static final String[] PATTERNS = { FORMAT_FULL, "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd" };

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat(FORMAT_FULL, Locale.CHINA).format(new Date());
	}

	/**
	 * 聊天列表中的时间标题：今天 HH:mm，昨天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
	 */
	public static String getChatSimpleTime(String time) {
		Date date = parse(time);
		if (date == null) {
			// Unparseable input is shown as given; null is shown as empty.
			return time == null ? "" : time;
		}
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		String hm = format(date, "HH:mm");
		Calendar yesterday = (Calendar) now.clone();
		yesterday.add(Calendar.DATE, -1);
		// Compared against the calendar day before now, which also covers looking back across the
		// new year, e.g. a Dec 31 time viewed on Jan 1.
		if (c.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
				&& c.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
			return "昨天 " + hm;
		}
		if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			// Day-of-year difference within the same year: 0 is today and 1 is yesterday. Larger
			// values show month and day, and so do future times, which give a negative difference.
			int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
			if (days == 0) {
				return "今天 " + hm;
			} else if (days == 1) {
				return "昨天 " + hm;
			}
			return format(date, "MM-dd ") + hm;
		}
		return format(date, "yyyy-MM-dd ") + hm;
	}

	/**
	 * 时:分
	 */
	public static String getTimeHM(String time) {
		Date date = parse(time);
		return date == null ? "" : format(date, "HH:mm");
	}

	/**
	 * 年-月-日
	 */
	public static String getSimpleDate(String time) {
		Date date = parse(time);
		return date == null ? "" : format(date, "yyyy-MM-dd");
	}

	public static String getSimpleDate(long time) {
		return format(new Date(time), "yyyy-MM-dd");
	}

	/**
	 * 解析时间字符串，全是数字时按时间戳（10位为秒，否则为毫秒）；不能识别返回null
	 */
	private static Date parse(String time) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		time = time.trim();
		if (TextUtils.isDigitsOnly(time)) {
			long t = Long.parseLong(time);
			// Ten digits or fewer are read as seconds and multiplied by 1000. Longer strings are
			// already milliseconds.
			return new Date(time.length() <= 10 ? t * 1000 : t);
		}
		for (String pattern : PATTERNS) {
			try {
				// SimpleDateFormat.parse(String) need not consume the whole text, so a shorter
				// pattern can accept a longer string; the PATTERNS order decides which one wins.
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
			} catch (ParseException e) {
				// 试下一个格式
			}
		}
		return null;
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
