/*
 * Subclasses map a tag's text to a StyleTag, and Parser holds one of them.
 */
package com.melverio.game.font.style;

public abstract class TagFactory {

	/**
	 * Makes the tag that a tag's text ("name prop=value ...") names, or null for an unknown name.
	 */
	public abstract StyleTag createTag(String info);
}
