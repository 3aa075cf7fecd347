package org.selrivo.tenpay;

import android.util.Xml;

import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a Tenpay XML answer into a map: each child of the root element becomes an entry, holding
 * its text, or a map of its own children when it has any.
 */
public class XmlUtil {

	public static class ParseException extends Exception {

		private static final long serialVersionUID = 1L;

		public ParseException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	public static HashMap<String, Object> parse(String xml) throws ParseException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.getEventType();
			while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
				event = parser.next();
			}
			if (event != XmlPullParser.START_TAG) {
				throw new ParseException("no root element", null);
			}
			return readChildren(parser);
		} catch (ParseException e) {
			throw e;
		} catch (Exception e) {
			throw new ParseException(e.getMessage(), e);
		}
	}

	/**
	 * Reads the children of the element the parser stands on, up to its end tag.
	 */
	private static HashMap<String, Object> readChildren(XmlPullParser parser) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		int depth = parser.getDepth();
		int event = parser.next();
		while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth) && event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				map.put(name, readElement(parser));
			}
			event = parser.next();
		}
		return map;
	}

	/**
	 * Returns the text of a leaf element, or the map of its children; leaves the parser on its
	 * end tag.
	 */
	private static Object readElement(XmlPullParser parser) throws Exception {
		int depth = parser.getDepth();
		StringBuilder text = new StringBuilder();
		HashMap<String, Object> children = null;
		int event = parser.next();
		while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.START_TAG) {
				if (children == null) {
					children = new HashMap<String, Object>();
				}
				children.put(parser.getName(), readElement(parser));
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new ParseException("unexpected end of document", null);
			}
			event = parser.next();
		}
		return children != null ? children : text.toString().trim();
	}
}
