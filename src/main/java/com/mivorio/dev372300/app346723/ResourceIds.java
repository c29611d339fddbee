package com.mivorio.dev372300.app346723;

/**
 * Has no members; it declares no resource ids.
 */
public final class ResourceIds {
}
