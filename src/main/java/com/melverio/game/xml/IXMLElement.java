/*
 * Contract for an element built while walking an XmlResourceParser: it reads attributes, creates
 * and adopts children, collects text and learns when parsing ends.
 */
package com.melverio.game.xml;

import android.content.res.XmlResourceParser;

public interface IXMLElement {

	IXMLElement createChildTag(XmlResourceParser parser);

	void addChild(IXMLElement child);

	void addText(String text);

	void endParse();

	void initAttributes(XmlResourceParser parser);
}
