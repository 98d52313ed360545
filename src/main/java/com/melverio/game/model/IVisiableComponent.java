/*
 * Extends DrawableSprite with an onChange callback taking the context and a point.
 */
package com.melverio.game.model;

public interface IVisiableComponent<V extends AbstractContext> extends DrawableSprite<V> {

	public void onChange(V context, float pointX, float pointY);
}
