/*
 * A sprite that both updates from its context and draws itself with GL.
 */
package com.melverio.game.model;

import com.melverio.game.view3d.IDrawAble;

public interface DrawableSprite<E extends AbstractContext> extends ISprite<E>, IDrawAble {
}
