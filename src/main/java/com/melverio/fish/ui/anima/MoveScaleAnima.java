package com.melverio.fish.ui.anima;

import com.melverio.fish.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

/**
 * Like MoveAnima, but scales instead of fading. startMoving replaces the target with the given
 * frame.
 */
public class MoveScaleAnima extends AbstractDrawable implements ISprite<GameContext>{

	private float _targetOffset;
	private float _speed;
	private float _mins = 1;
	private float _maxs = 1;
	private float _scaleparam;
	
	private boolean _finish;
	private AbstractDrawable _target;
	
	public MoveScaleAnima(AbstractDrawable m) {
		_target = m;
	}
	
	public void startMoving(Frame frame, float offset, float speed, float mins, float maxs){
		_target = frame;
		_targetOffset = offset;
		_speed = speed;
		_finish = false;
		_target.setPosition(_x, _y + _targetOffset);
		_target.setScale(mins);
		_mins = mins;
		_maxs = maxs;
		// Scale change per unit of offset. For example, offset -50, mins 0.5 and maxs 1 give
		// -0.01, so the scale runs from maxs - 0.5 = 0.5 at the start to maxs at offset 0.
		_scaleparam = (_maxs - _mins) / _targetOffset;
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
		// Ends at offset 0 with alpha forced to 1 and the scale at maxs.
		if(_targetOffset > 0){
			_targetOffset = 0;
			_finish = true;
			_target._alpha = 1;
			_target.setPosition(_x, _y);
			_target.setScale(_maxs);
			return;
		}
		_target.setPosition(_x, _y + _targetOffset);
		_target.setScale(_maxs - _scaleparam * _targetOffset);
	}
	
	public boolean isFinish(){
		return _finish;
	}

}
