/*
 * Animates one strip of frames as a positioned drawable. Each update advances a counter by the
 * context's stride and uses its integer value as the current frame. Drawing renders that frame
 * with the inherited position, rotation, scale and offset.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.IFrames;
import com.melverio.interpolator.IntCounter;

import javax.microedition.khronos.opengles.GL10;

public class KelpFrames extends AbstractDrawable implements DrawableSprite<GameContext>, IFrames{

	public Frame[] _framearr;
	public int _frameindex;
	public IntCounter _counter;

	protected float _fromx;
	protected float _fromy;
	protected float _anchorx;
	protected float _anchory;
	protected int _length;
	
	public KelpFrames(Frame[] framearr) {
		_framearr = framearr;
		_length = framearr.length;
		_frameindex = 0;
		
		// The size comes from the first frame, so the array must be non-empty.
		_width = framearr[0].getWidth();
		_height = framearr[0].getHeight();
		
		_counter = new IntCounter(0, _length - 1, 1f);
	}

	public void setAline(float fromx, float fromy, float anchorx, float anchory) {
		_fromx = fromx;
		_fromy = fromy;
		_anchorx = anchorx;
		_anchory = anchory;
	}

	public void aline(AbstractDrawable anchor) {
		
		// Uses the values stored by setAline, which are all zero until setAline is called.
		LayoutUtil.aline(this, _fromx, _fromy, anchor, _anchorx, _anchory);
	}
	
	public void setSpeed(float speed){
		_counter.setSpeed(speed);
	}
	
	public void drawing(GL10 gl) {
		drawing(_frameindex, gl);
	}

	@Override
	public void drawing(int index, GL10 gl) {
		// The push and pop leave the GL matrix as it was found. The offset is applied after
		// rotation and scale, so it moves in the sprite's rotated, scaled space.
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		if (_degree != 0) {
			gl.glRotatef(_degree, 0f, 0f, 1f);
		}
		if (_scalex != 1 || _scaley != 1) {
			gl.glScalef(_scalex, _scaley, 1);
		}
		gl.glTranslatef(_offsetx, _offsety, 0f);
		_framearr[index].drawing(gl);
		gl.glPopMatrix();
		
	}

	@Override
	public int length() {
		return _length;
	}
	
	public void setIndex(int index){
		_frameindex = index;
	}

	@Override
	public void update(GameContext gameContext) {
		_counter.update(gameContext.getStride());
		_frameindex = _counter.getIntValue();
		
	}
	
	

}
