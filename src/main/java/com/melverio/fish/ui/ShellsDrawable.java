/*
 * Shows a shell count as a long number over a background frame, and the widget takes its size from
 * that frame. setShells shows any negative count as 0.
 */
package com.melverio.fish.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.NumberFrames;

import javax.microedition.khronos.opengles.GL10;

public class ShellsDrawable extends CombinDrawable {
	private Frame _background;
	private NumberFrames _shells;

	public ShellsDrawable(GameContext gc) {
		_background = gc.createFrame(550);
		_shells = NumberFrames.getLongNumber(gc.getTexture(393), -2f);
		_shells.setNumber(0);

		_width = _background.getWidth();
		_height = _background.getHeight();

		layout();
	}

	private void layout() {
		_shells.setAline(0, 0);
		_shells.setPosition(36, 6);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_background.drawing(gl);
		_shells.drawing(gl);
	}
	
	public void setShells(int shell){
		if(shell < 0){
			_shells.setNumberL(0);
		}else{
			_shells.setNumberL(shell);
		}
	}
}
