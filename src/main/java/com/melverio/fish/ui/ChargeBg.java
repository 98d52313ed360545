/*
 * Background shared by charge buttons: it draws a highlighted frame while the passed button
 * reports isInArea, and the normal frame otherwise. drawingAbove adds an overlay frame, which is
 * positioned against the background once, at construction.
 */
package com.melverio.fish.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class ChargeBg {
	
	private Frame _bg;
	private Frame _bgHl;
	private Frame _adFree;

	public ChargeBg(GameContext context){
		_bg = context.createFrame(115);
		_bgHl = context.createFrame(116);
		_adFree = context.createFrame(0);
		LayoutUtil.aline(_adFree, 1f, 1f, _bg, 1f, 1f, 0, 3);
	}
	
	public float getWidth(){
		return _bg.getWidth();
	}
	
	public float getHeight(){
		return _bg.getHeight();
	}
	
	public void drawing(ChargeButton button, GL10 gl) {
		if (button.isInArea()) {
			_bgHl.drawing(gl);
		} else {
			_bg.drawing(gl);
		}
	}
	
	public void drawingAbove(ChargeButton button, GL10 gl) {
		_adFree.drawing(gl);
	}
}
