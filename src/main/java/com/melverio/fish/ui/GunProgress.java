/*
 * Draws a background frame with a RepeatFrame strip on top; setCount passes the strip's count
 * straight through. Both use the same alignment, and the strip sits one unit to the right of the
 * background.
 */
package com.melverio.fish.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.model3d.Texture;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.RepeatFrame;

import javax.microedition.khronos.opengles.GL10;

public class GunProgress extends CombinDrawable {

	private Frame _bg;
	private RepeatFrame _progress;
	public GunProgress (GameContext gc) {
		_bg = gc.createFrame(556);
		_bg.aline(0, -0.5f);
		
		Texture text = gc.getTexture(557);
		_progress = new RepeatFrame(text, 5, 1);
		
		_progress.aline(0, -0.5f);
		_progress.setPosition(1, 0);
		
		_width = _bg.getWidth();
		_height = _bg.getHeight();
		
		// Size comes from the background, and the vertical centre is placed at half its height.
		_centery = _height * 0.5f;
	}
	
	@Override
	protected void drawComponent(GL10 gl) {
		_bg.drawing(gl);
		_progress.drawing(gl);
		
		
	}

	public void setCount(int index) {
		_progress.setCount(index);
	}
}
