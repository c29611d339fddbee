/*
 * Names three ways a link can be handled: content view, in-app, or browser.
 */
package com.mivorio.dev372300.app346723;

public enum LinkAction {
	SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER
}
