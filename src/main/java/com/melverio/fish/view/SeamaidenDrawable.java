/*
 * Draws a base frame and, while a wink is active, an eye frame over it, so the figure blinks at
 * uneven intervals. Each update advances a phase angle and a stride counter. When the counter
 * passes the current delay, update starts a wink and picks the next delay from the phase's sine
 * plus a random term. drawComponent then times the wink in wall-clock milliseconds and turns it
 * off.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class SeamaidenDrawable extends CombinDrawable implements ISprite<GameContext>{

	private static final float RADIUS = 10f;
	private float _bRadius;
	private float _bSpeed = 0.24f;
	
	private Frame _seamaiden;
	
	private Frame _eye;
	private static final float MIDDLE_DELAY = 70;
	private float _delay;
	
	private float _current;
	
	private boolean _wink;
	private float _winktime;
	private long _lastwink;
	
	public SeamaidenDrawable(GameContext instance){
		_seamaiden = instance.createFrame(384);
		
		_eye = instance.createFrame(385);
		LayoutUtil.concertedAline(_eye, _seamaiden, 0.0f, 1.0f);
	}
	
	@Override
	protected void drawComponent(GL10 gl) {
		_seamaiden.drawing(gl);
		if (_wink){
			_eye.drawing(gl);
			
			// A _lastwink of -1, set by update, marks the first draw of a new wink; that draw only
			// records the start time.
			if (_lastwink > 0){
				long current = System.currentTimeMillis();
				_winktime += (current - _lastwink);
				// The limit is in milliseconds, since _winktime sums System.currentTimeMillis
				// differences rather than strides.
				if (_winktime >= 7){
					_wink = false;
				}else{
					_lastwink = System.currentTimeMillis();
				}
			}else{
				_lastwink = System.currentTimeMillis();
			}
		}
	}
	
	@Override
	public void update(GameContext instance) {
		
		_bRadius += _bSpeed * instance.getStride();
		if (_bRadius > MathUtil.TWO_PI){
			_bRadius -= MathUtil.TWO_PI;
		}
		
		_current += instance.getStride();
		// _delay starts at 0, so the first update with a positive stride starts a wink at once;
		// subtracting keeps the overshoot for the next interval.
		if (_current > _delay){	
			_current -= _delay;
			
			// With sin(_bRadius) between -1 and 1, the sine part keeps the base delay within 60 to
			// 80 stride units before the random term is added.
			_delay = MIDDLE_DELAY + RADIUS * FloatMathTmp.sin(_bRadius) + RandomUtil.randomRound(0f, 3f);
			
			_wink = true;
			_winktime = 0;
			_lastwink = -1;
		}
	}
	
}
