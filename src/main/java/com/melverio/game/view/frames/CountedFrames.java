/*
 * Sets the current frame index from an IntCounter over 0 to the last frame, advanced by each
 * update's context stride, and stops drawing once the counter reports finished.
 */
package com.melverio.game.view.frames;

import com.melverio.game.model.AbstractContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.view.Frame;
import com.melverio.interpolator.IntCounter;

import javax.microedition.khronos.opengles.GL10;

/**
 * add counter to frames
 *
 */
public class CountedFrames<E extends AbstractContext> extends Frames implements ISprite<E>{
	
	protected IntCounter _icounter;
	public CountedFrames(Frame[] framearr, float speed) {
		super(framearr);
		
		_icounter = new IntCounter(0, framearr.length - 1, speed);
	}
	
	public void restart(float speed) {
		// Reuses the same counter, reapplying the full frame range and the new speed.
		_icounter.setRangeI(0, framearr.length - 1);
		_icounter.setSpeed(speed);
	}
	
	@Override
	public void update(E context) {
		_icounter.update(context.getStride());
		frameindex = _icounter.getIntValue();
	}
	
	public void setCycle(int count) {
		_icounter.setCount(count);
	}
	
	public IntCounter getCounter() {
		return _icounter;
	}
	
	@Override
	public void drawing(GL10 gl) {
		// A finished sequence vanishes instead of holding its last frame.
		if(_icounter.isFinish())
			return;
		super.drawing(gl);
	}

	public boolean isFinish() {
		return _icounter.isFinish();
	}
	

}
