/*
 * Pairs an icon index with the target that receives its drawable, along with the loader whose
 * queue holds the request.
 */
package com.mivorio.dev372300.app346723;

/**
 * Image load request.
 */
final class LoadRequest {

	public int iconIndex;
	public DrawableTarget target;

	final AsyncIconLoader loader;

	LoadRequest(AsyncIconLoader loader) {
		this.loader = loader;
	}

}
