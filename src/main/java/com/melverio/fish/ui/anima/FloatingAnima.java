/*
 * Makes a target drawable bob up and down on a sine wave around this object's position. After an
 * optional wait, it also pops the target's scale from 0 up past full size and back to exactly 1.
 * initMoveParam must run first to set the bob range, speed range and delay. Update then moves the
 * target every frame and scales it until the pop-up ends.
 */
package com.melverio.fish.ui.anima;

import com.melverio.fish.GameContext;
import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.AbstractDrawable;

import javax.microedition.khronos.opengles.GL10;

public class FloatingAnima extends AbstractDrawable implements DrawableSprite<GameContext>{

	public static final int STATE_POPUP = 0;
	public static final int STATE_NORMAL = 1;
	public static final float RADIAN = 1.05f;
	/**
	 * sin(END) is 20/21, so at END the scale sin(END) * RADIAN is 20/21 * 1.05 = 1; the angle
	 * passes π/2 on the way, so the scale overshoots to 1.05 first.
	 */
	public static final float END = (float) ((float) Math.PI - Math.asin(20f / 21f));
	
	private float _waiting;
	//---------参数漂浮表现同一------------------
	//漂浮上下偏移
	private float _bOffsety;
	//浮动速度随机离散范围
	private float _bSpeedMin;
	private float _bSpeedMax;
	private float _bSpeed;
	private float _bRadius;
	private float _bMax;
	//----------------------------------------
	
	private float _enlargeF;
	private float _enlargeSpeed = 0.2f;
	private AbstractDrawable _target;
	
	private int _btstate = STATE_POPUP;
	
	public FloatingAnima(AbstractDrawable target) {
		_target = target;
	}

	@Override
	public void drawing(GL10 gl) {
		_target.drawing(gl);
	}

	public void initMoveParam(float max, float speedmin, float speedmax, float wait){
		_bMax = max;
		_bSpeedMin = speedmin;
		_bSpeedMax = speedmax;
		_bSpeed = RandomUtil.randomRange(_bSpeedMin, _bSpeedMax);
		
		_waiting = wait;
		
		_enlargeF = 0;
		_scaley = 0;
		_scalex = 0;
		_btstate = STATE_POPUP;
		
		_target.setPosition(_x, _y + _bOffsety);
		_target.setScale(_scalex, _scaley);
		randomMove();
	}
	
	public void randomMove(){
		// Starting the phase at 0 or π picks at random whether the first bob goes up or down.
		_bRadius = RandomUtil.alternative() ? 0f : (float) Math.PI;
		_bSpeed = RandomUtil.randomRange(_bSpeedMin, _bSpeedMax);
	}
	
	@Override
	public void update(GameContext game) {
		//漂浮处理
		_bRadius += _bSpeed * game.getStride();
		// Each full cycle picks a fresh speed within the range.
		if(_bRadius > 2 * (float) Math.PI){
			_bRadius -= 2 * (float) Math.PI;
			_bSpeed = RandomUtil.randomRange(_bSpeedMin, _bSpeedMax);
		}
		_bOffsety = FloatMathTmp.sin(_bRadius) * _bMax;
		_target.setPosition(_x, _y + _bOffsety);
		
		if (_btstate == STATE_POPUP){
			// Bobbing keeps running during the wait, but the scale stays at 0.
			if (_waiting > 0){
				_waiting -= game.getStride();
				return;
			}
			
			float tf = _enlargeF + game.getStride() * _enlargeSpeed;
			if (tf > END){
				tf = END;
				_scaley = 1;
				_scalex = 1;
				_btstate = STATE_NORMAL;
				_target.setScale(_scalex, _scaley);
				return;
			}
			_enlargeF = tf;
			_scalex = _scaley = FloatMathTmp.sin(_enlargeF) * RADIAN;
			_target.setScale(_scalex, _scaley);
		}
	}
}
