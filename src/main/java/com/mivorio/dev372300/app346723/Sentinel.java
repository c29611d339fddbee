package com.mivorio.dev372300.app346723;

/**
 * Empty instance class held by SentinelHolder.
 */
public final class Sentinel {

	/**
	 * Package-private, so only code in this package can create instances.
	 */
	Sentinel() { }

}
