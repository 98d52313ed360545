/*
 * Base for text parsers, keeping a TagFactory that subclasses use to build tags.
 */
package com.melverio.game.font.style;

/**
 * Holds the factory that turns the style tags of a text into StyleTags.
 */
public class Parser {

	protected final TagFactory _factory;

	public Parser(TagFactory factory) {
		_factory = factory;
	}
}
