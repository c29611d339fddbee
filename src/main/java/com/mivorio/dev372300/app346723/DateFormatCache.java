package com.mivorio.dev372300.app346723;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Thread-local SoftReference<Map<String, SimpleDateFormat>> used to cache SimpleDateFormat instances.
 * SimpleDateFormat instances aren't thread-safe, so each thread keeps its own instance per format string.
 */
final class DateFormatCache {

	private static final ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> cache = new DateFormatMapThreadLocal();

	public static SimpleDateFormat getFormat(String format, boolean localized) {

		// The soft reference may be cleared under memory pressure; the map is then rebuilt empty.
		Map<String, SimpleDateFormat> map = cache.get().get();
		if (map == null) {
			// create new entry
			map = new HashMap<String, SimpleDateFormat>();
			cache.set(new SoftReference<Map<String, SimpleDateFormat>>(map));
		}
		// see if we contain an instance for this format
		SimpleDateFormat instance = map.get(format);
		if (instance == null) {
			// create and save a new instance
			instance = new SimpleDateFormat(format, localized ? Locale.getDefault() : Locale.US);
			// Every cached format uses UTC, whatever the device time zone.
			instance.setTimeZone(TimeZone.getTimeZone("UTC"));
			map.put(format, instance);
		}

		return instance;
	}

}
