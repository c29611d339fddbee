package com.mivorio.dev372300.app346723;

/**
 * Lazily initializes a Sentinel instance.
 */
final class SentinelHolder {

	/**
	 * Created once, when the JVM first initializes SentinelHolder.
	 */
	public static final Sentinel INSTANCE = new Sentinel();

}
