/*
 * Walks a pull parser's events with a stack of handlers: each start tag asks the top handler for a
 * child, sets its attributes, attaches and pushes it; text goes to the top handler; each end tag
 * pops and finishes one.
 */
package com.melverio.game.xml;

import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlPullParserImpl {

	public static IXMLElement parse(XmlResourceParser parser, IXMLElement handler) {
		try {
			parser.next();
			XMLRoot root = new XMLRoot(handler);
			Stack<IXMLElement> handlerStack = new Stack<IXMLElement>();
			handlerStack.push(root);

			int eventType;
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// The XMLRoot at the bottom of the stack hands back the caller's handler, so
					// the outermost tag is built by it.
					IXMLElement he = handlerStack.lastElement().createChildTag(parser);
					he.initAttributes(parser);
					handlerStack.lastElement().addChild(he);
					handlerStack.push(he);
					break;

				case XmlPullParser.TEXT:
                    handlerStack.lastElement().addText(parser.getText());
					break;

				case XmlPullParser.END_TAG:
					handlerStack.pop().endParse();
					break;
				case XmlPullParser.START_DOCUMENT:
					break;
				}
				eventType = parser.next();
			}
			// Holds the handler attached for the outermost tag; parse or read errors are printed
			// and give null instead.
			return root.child;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
