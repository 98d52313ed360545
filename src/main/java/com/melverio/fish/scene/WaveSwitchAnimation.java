/*
 * Plays the scene transition as a wave strip sweeping across the screen. One counter sets both the
 * strip's x offset and the width of a mask that splits the screen between the outgoing and
 * incoming scenes. restore must run before each switch, to set the mask to full screen and restart
 * the counter; update then advances it and returns true once the counter finishes. drawing
 * composes the two scenes through the mask and draws the waves on top.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.game.util.GLUtilities;
import com.melverio.game.view.ColorFrame;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.CountedFrames;
import com.melverio.interpolator.Counter;

import javax.microedition.khronos.opengles.GL10;

public class WaveSwitchAnimation implements ISwitchAnimation {
	
	private static final float MOVE_SPEED = 8.f;
	
	
	private CountedFrames<GameContext> _waves;
	private float _screenwidth;
	private float _screenheight;
	private float _screenleft;
	private float _screenbottom;
	private ColorFrame _mask;
	private GameContext _context;
	
	private float _width;
	private Counter _counter;
	
	public WaveSwitchAnimation(GameContext context){
		_context = context;
		_screenwidth = context.getScreenRelativeX(1.f);
		_screenheight = context.getScreenRelativeY(1.f);
		_screenleft = context.getScreenPointX(0);
		_screenbottom = context.getScreenPointY(0);
		
		_mask = ColorFrame.createMask(0, 0);
		_mask.setPosition(_screenleft, _screenbottom);		
		
		_counter = new Counter(_screenwidth, 0, 2f, 0);

		Frame[] wFrames = context.createFrameArray(657, 6);
		
		// Doubled because the strip is drawn at scale 2; restore uses this width to offset the
		// counter range by half a strip.
		_width = wFrames[0].getWidth() * 2;
		
		_waves = new CountedFrames<GameContext>(wFrames, 0.4f);
		
		_waves.setScale(2);
		_waves.aline(-0.5f, 0);
	}

	/**
	 * Re-reads the screen metrics from the context and ignores its arguments; the mask and counter
	 * keep their values until the next restore.
	 */
	public void onChange(float width, float height) {
		_screenwidth = _context.getScreenRelativeX(1.f);
		_screenheight = _context.getScreenRelativeY(1.f);
		_screenleft = _context.getScreenPointX(0);
		_screenbottom = _context.getScreenPointY(0);
	}

	/**
	 * The scene drawn second is clipped by the mask, normal or reversed, and which scene is drawn
	 * unclipped flips once the mask is narrower than half the screen.
	 */
	public void drawing(GL10 gl, FishScene current, FishScene next) {
		if(_mask.getWidth() < _screenwidth * 0.5f){
			next.drawing(gl);
			GLUtilities.enableMask(gl, _mask);
			current.drawing(gl);
			GLUtilities.disableMask(gl);
		}else{
			current.drawing(gl);
			GLUtilities.enableReverseMask(gl, _mask);
			next.drawing(gl);
			GLUtilities.disableMask(gl);
		}
		_waves.drawing(gl);
	}

	/**
	 * Returns true without moving anything once the counter finishes, so the final frame keeps the
	 * previous positions.
	 */
	public boolean update(GameContext context,  FishScene current, FishScene next) {
		_counter.update(context.getStride());
		if(_counter.isFinish()){
			return true;
		}
		float curr = _counter.getValue();
		_waves.setPosition(_screenleft + curr, _screenbottom);
		_mask.setSize(curr, _screenheight);
		_waves.update(context);
		return false;
	}

	public void restore() {
		_screenwidth = _context.getScreenRelativeX(1.f);
		_screenheight = _context.getScreenRelativeY(1.f);
		_screenleft = _context.getScreenPointX(0);
		_screenbottom = _context.getScreenPointY(0);
		
		_mask.setSize(_screenwidth, _screenheight);
		_mask.setPosition(_screenleft, _screenbottom);
		
		_counter.initRangeSpeedCount(_screenwidth + _width * 0.5f, -0.5f * _width, MOVE_SPEED, 0);
		_waves.setPosition(_screenleft + _counter.getValue(), _screenbottom);
	}

}
