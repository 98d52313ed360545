/*
 * Slides a target drawable from a vertical offset back to this object's position while fading it
 * in.
 */
package com.melverio.fish.ui.anima;

import com.melverio.fish.GameContext;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.view.AbstractDrawable;

import javax.microedition.khronos.opengles.GL10;

public class MoveAnima extends AbstractDrawable implements DrawableSprite<GameContext>{

	private float _targetOffset;
	private float _speed;
	
	private float _alphaParam;
	
	private boolean _finish;
	private AbstractDrawable _target;
	
	public MoveAnima(AbstractDrawable m) {
		_target = m;
	}
	
	/**
	 * offset should be negative with a positive speed, since update adds speed until the offset
	 * passes 0. Alpha is 1 + offset / |start offset|, so from -40 it starts at 0 and reaches 0.75
	 * at -10.
	 */
	public void startMoving(float offset, float speed){
		_targetOffset = offset;
		_speed = speed;
		_finish = false;
		_alphaParam = 1 / Math.abs(_targetOffset);
		
		_target._alpha = 0;
		_target.setPosition(_x, _y + _targetOffset);
	}

	@Override
	public void drawing(GL10 gl) {
		
	}

	@Override
	public void update(GameContext t) {
		if(_finish){
			return ;
		}
		_targetOffset += _speed * t.getStride();
		if(_targetOffset > 0){
			_targetOffset = 0;
			_finish = true;
			_target._alpha = 1;
			_target.setPosition(_x, _y);
			return;
		}
		_target.setPosition(_x, _y + _targetOffset);
		_target._alpha = 1 + _targetOffset * _alphaParam;
	}
	
	public boolean isFinish(){
		return _finish;
	}

}
