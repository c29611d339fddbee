/*
 * Fixed switches: premium always reports off, and both integer flags start at zero.
 */
package com.mivorio.dev372300.app346723;

public final class FeatureFlags {
	public static boolean isPremium() {
		return false;
	}	
	
    public static int flagA = 0;
    public static int flagB = 0;
}
