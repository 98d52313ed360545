/*
 * Top-level handler wrapping one element: every child-tag request returns that element, and text,
 * attributes and the end of parsing are all ignored.
 */
package com.melverio.game.xml;

import android.content.res.XmlResourceParser;

public class XMLRoot implements IXMLElement {
	public IXMLElement child = null;

	public XMLRoot(IXMLElement child) {
		this.child = child;
	}

	public void addChild(IXMLElement child) {
		this.child = child;
	}

	public IXMLElement createChildTag(XmlResourceParser parser) {
		return this.child;
	}

	public void addText(String text) {
		// do nothing
	}

	public void endParse() {
		// do nothing
	}

	public void initAttributes(XmlResourceParser parser) {

	}
}
