package com.mivorio.dev372300.app346723;

/**
 * Where an ad panel sits in its layout, which decides the way it slides out.
 */
public enum AdPosition {
	NONE, UP, DOWN
}
