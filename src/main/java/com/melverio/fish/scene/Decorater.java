/*
 * Provides a drawable sprite whose drawing and update both do nothing, so it meets the
 * DrawableSprite contract without rendering anything.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.view.AbstractDrawable;

import javax.microedition.khronos.opengles.GL10;

/**
 * 装饰物
 */
public class Decorater extends AbstractDrawable implements
		DrawableSprite<GameContext> {
	
	@Override
	public void drawing(GL10 gl) {

	}
	@Override
	public void update(GameContext options) {

	}

}
