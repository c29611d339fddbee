package com.mivorio.dev372300.app346723;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives each thread its own map of date formats for DateFormatCache.
 */
final class DateFormatMapThreadLocal extends ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> {

	@Override
	protected final SoftReference<Map<String, SimpleDateFormat>> initialValue() {
		return new SoftReference<Map<String, SimpleDateFormat>>(new HashMap<String, SimpleDateFormat>());
	}
}
