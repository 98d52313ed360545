/*
 * Loads thirteen frames from the game context by resource number when it is constructed. drawing
 * does nothing, so the frames are only held in the array.
 */
package com.melverio.fish.task.ui;

import com.melverio.fish.GameContext;
import com.melverio.fish.diary.DataConstant;
import com.melverio.game.view.Frame;
import com.melverio.game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

public class FishIcons implements IDrawAble,DataConstant {

	private Frame[] _allcells = new Frame[13];
	public FishIcons(GameContext context){

		_allcells[0] = context.createFrame(167);
		_allcells[1] = context.createFrame(162);
		_allcells[2] = context.createFrame(157);
		// The third frame is narrowed by 20 units after it is created, so its width is smaller
		// than the frame's own default.
		_allcells[2].setWidth(_allcells[2].getWidth()-20);
		_allcells[3] = context.createFrame(159);
		_allcells[4] = context.createFrame(158);
		_allcells[5] = context.createFrame(163);
		_allcells[6] = context.createFrame(160);
		_allcells[7] = context.createFrame(168);
		
		_allcells[8] = context.createFrame(166);
		_allcells[9] = context.createFrame(161);
		_allcells[10] = context.createFrame(164);
		_allcells[12] = context.createFrame(173);
	}

	@Override
	public void drawing(GL10 gl) {
	}
}
