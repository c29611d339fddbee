/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.mivorio.dev372300.app346723;

public final class Placeholder {}
