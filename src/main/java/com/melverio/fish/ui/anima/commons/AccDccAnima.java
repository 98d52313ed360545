/*
 * Moves an offset between 0 and -_maxoffset under constant acceleration as a small state machine.
 * hide slides out while speeding up, and show slides back in while slowing down. update moves the
 * offset only in those two states.
 */
package com.melverio.fish.ui.anima.commons;

import com.melverio.fish.view.FloatMathTmp;

public class AccDccAnima {
	public final static int STATUS_NORMAL = 0;
	public final static int STATUS_HIDDEN = 1;
	public final static int STATUS_HIDDEN_FINISH = 2;
	public final static int STATUS_SHOW = 3;

	protected float _offset;
	protected float _speed;
	protected float _acc;
	
	protected float _maxoffset;
	protected float _initspeed;
	public int _state = STATUS_NORMAL;

	public AccDccAnima(float acc, float maxoffset, float initspeed) {
		_acc = acc;
		_maxoffset = maxoffset;
		_initspeed = initspeed;
	}

	public void update(float timedelta) {
		switch(_state){
		case STATUS_HIDDEN:
			updateHidden(timedelta);
			break;
		case STATUS_SHOW:
			updateShow(timedelta);
			break;
		}
	}
	
	public float getOffset() {
		return _offset;
	}

	/**
	 * Integrates with the mean of old and new speed, which is exact for constant acceleration.
	 * Because show starts at the speed hide ended with, speed falls back to _initspeed about when
	 * the offset reaches 0.
	 */
	protected void updateShow(float timedelta) {
		float s = _speed - _acc * timedelta;
		float y = _offset + (_speed + s) * 0.5f * timedelta;
		_speed = s;
		if (_speed <= _initspeed || y >= 0){
			_state = STATUS_NORMAL;
			y = 0;
		}
		_offset = y;
	}

	protected void updateHidden(float timedelta) {
		float s = _speed - _acc * timedelta;
		float y = _offset + (_speed + s) * 0.5f * timedelta;
		_speed = s;
		if (y <= -_maxoffset){
			// From v² = v0² + 2·a·s: initspeed 1, acc 2 and maxoffset 4 give √17, the speed after
			// accelerating across the full distance.
			_speed = FloatMathTmp.sqrt(_initspeed * _initspeed + 2 * _acc * _maxoffset);
			y = -_maxoffset;
			_state = STATUS_HIDDEN_FINISH;
		}
		_offset = y;
	}

	public boolean avaiable() {
		return _state == STATUS_NORMAL;
	}

	public void hide() {
		_speed = -_initspeed;
		_offset = 0;
		_state = STATUS_HIDDEN;
	}

	public void show() {
		_offset = -_maxoffset;
		_speed = FloatMathTmp.sqrt(_initspeed * _initspeed + 2 * _acc * _maxoffset);
		_state = STATUS_SHOW;
	}
	
	public boolean isHidden(){
		return _state == STATUS_HIDDEN_FINISH;
	}
	
	public boolean isShow(){
		return _state == STATUS_NORMAL;
	}
}
