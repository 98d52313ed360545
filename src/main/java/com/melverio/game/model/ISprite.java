/*
 * Something advanced once per update with a context of type E.
 */
package com.melverio.game.model;

public interface ISprite<E extends AbstractContext> {

	void update(E context);
}
