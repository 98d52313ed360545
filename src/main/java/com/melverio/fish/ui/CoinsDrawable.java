/*
 * HUD piece showing the coin count and a counter over a fixed background, whose size becomes this
 * drawable's size. Both numbers start at zero, and updateShow replaces them; their positions are
 * fixed offsets inside the background.
 */
package com.melverio.fish.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.model3d.Texture;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.NumberFrames;

import javax.microedition.khronos.opengles.GL10;

public class CoinsDrawable extends CombinDrawable{

	private Frame _background;
	
	private NumberFrames _currentCoin;
	private NumberFrames _time;
	
	public CoinsDrawable(GameContext context) {
		
		_background = context.createFrame(118);
		_width = _background.getWidth();
		_height = _background.getHeight();
		
		
		
		_currentCoin = NumberFrames.getLongNumber(context.getTexture(393), -2f);
		_currentCoin.setNumber(0);
		
		Texture time = context.getTexture(394);
		_time = new NumberFrames(time, -2f, 10);
		
		_time.setNumber(0);
		
		layout();
		
	}
	
	
	private void layout(){
		_currentCoin.setAline(0, 0);
		_currentCoin.setPosition(48, 9);
		
		_time.setAline(-1, 0);
		_time.setPosition(198, 9);
	}
	
	public void updateShow(int coin, int counter){
		// Coins go through the long setter, while the counter uses the int setter.
		_currentCoin.setNumberL(coin);
		
		
		_time.setNumber(counter);
	}
	
	
	@Override
	public void drawComponent(GL10 gl) {
		// The background is drawn first so the numbers sit on top of it.
		_background.drawing(gl);
		_currentCoin.drawing(gl);
		_time.drawing(gl);
	}

}
