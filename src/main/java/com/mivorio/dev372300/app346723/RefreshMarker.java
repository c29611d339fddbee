package com.mivorio.dev372300.app346723;

/**
 * Marker interface with no methods.
 */
public interface RefreshMarker {
}
