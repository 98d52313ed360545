/*
 * A drawable game sprite exposing a shown coin number through getShowNumber; its drawing and
 * update steps do nothing.
 */
package com.melverio.store.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.view.AbstractDrawable;

import javax.microedition.khronos.opengles.GL10;

public class CoinsShower extends AbstractDrawable implements
		ISprite<GameContext> {
	
	private int _showNumber;
	
	private int _targetNumber;
		
	public int getShowNumber() {
		return _showNumber;
	}

	@Override
	public void drawing(GL10 gl) {
		
	}
	
	@Override
	public void update(GameContext model) {

	}

}
