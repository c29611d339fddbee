package com.mivorio.dev372300.app346723;

import java.text.ParseException;
import java.util.Date;

/**
 * Feed dates are stored in one sortable UTC form, e.g. "2024-01-02 03:04:05".
 */
final class DateUtils {

	private static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * RFC 822 (RSS) and RFC 3339 (Atom) forms; "z" also reads numeric zones such as "+0100".
	 */
	private static final String[] FEED_FORMATS = {
			"EEE, dd MMM yyyy HH:mm:ss z", "dd MMM yyyy HH:mm:ss z", "EEE, dd MMM yyyy HH:mm z",
			"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" };

	static String currentDate() {
		return DateFormatCache.getFormat(STORED_FORMAT, false).format(new Date());
	}

	/**
	 * Returns the feed date in the stored form, or "" when no known form reads it.
	 */
	static String formatDate(String value) {
		for (String format : FEED_FORMATS) {
			try {
				Date date = DateFormatCache.getFormat(format, false).parse(value.trim());
				return DateFormatCache.getFormat(STORED_FORMAT, false).format(date);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return "";
	}

	/**
	 * Reads a stored date back, or returns null.
	 */
	static Date parse(String value) {
		try {
			return DateFormatCache.getFormat(STORED_FORMAT, false).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * E.g. "5 minutes ago".
	 */
	static String formatRelative(Date date, Date now) {
		return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
				android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
	}
}
