/*
 * Stand-in for the com.xml.parser.path library, which no registry serves: see PathParser.
 */
package com.xml.parser.path;

/**
 * Hears the element at its path: its start, the values of the children it names, and its end. A
 * child name starting with "@" is an attribute of the path's element.
 */
public abstract class PathHandler {

	final String path;
	final String[] children;

	public PathHandler(PathParser parser, String path, String... children) {
		this.path = path;
		this.children = children;
		parser.register(this);
	}

	/**
	 * tag is the child's index in the names given; text is its trimmed text, or null for a missing
	 * attribute. Attributes come at the element's start, in the order given.
	 */
	public abstract void onValue(int tag, String text, Object inst);

	public void onStart(Object inst) {
	}

	public void onEnd(Object inst) {
	}
}
