/*
 * Stand-in for the com.xml.parser.path library, which no registry serves: a small working path
 * parser over the JDK's SAX parser, with only the members this app calls.
 */
package com.xml.parser.path;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Parses XML and hands each registered handler the values it asked for. A handler's path names
 * its element from the root, e.g. "rss/channel/item"; element names are matched as written in the
 * document, prefix included.
 */
public class PathParser {

	private final Map<String, List<PathHandler>> handlers = new HashMap<String, List<PathHandler>>();

	final void register(PathHandler handler) {
		List<PathHandler> list = handlers.get(handler.path);
		if (list == null) {
			list = new ArrayList<PathHandler>();
			handlers.put(handler.path, list);
		}
		list.add(handler);
	}

	/**
	 * Parses the stream; inst is handed to every handler call.
	 */
	public void parse(InputStream in, final Object inst) throws IOException, SAXException {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				private final Deque<String> paths = new ArrayDeque<String>();
				private final Deque<StringBuilder> texts = new ArrayDeque<StringBuilder>();

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					String path = paths.isEmpty() ? qName : paths.peek() + "/" + qName;
					paths.push(path);
					texts.push(new StringBuilder());
					for (PathHandler handler : handlersAt(path)) {
						handler.onStart(inst);
						for (int i = 0; i < handler.children.length; i++) {
							if (handler.children[i].startsWith("@")) {
								handler.onValue(i, attributes.getValue(handler.children[i].substring(1)), inst);
							}
						}
					}
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					texts.peek().append(ch, start, length);
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					String path = paths.pop();
					String text = texts.pop().toString().trim();
					if (!paths.isEmpty()) {
						for (PathHandler handler : handlersAt(paths.peek())) {
							for (int i = 0; i < handler.children.length; i++) {
								if (handler.children[i].equals(qName)) {
									handler.onValue(i, text, inst);
								}
							}
						}
					}
					for (PathHandler handler : handlersAt(path)) {
						handler.onEnd(inst);
					}
				}
			});
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}

	private List<PathHandler> handlersAt(String path) {
		List<PathHandler> list = handlers.get(path);
		return (list != null) ? list : new ArrayList<PathHandler>();
	}
}
