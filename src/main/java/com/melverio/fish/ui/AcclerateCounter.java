/*
 * Moves a position from 0 to a width over a fixed time, speeding up for the first half and slowing
 * symmetrically in the second. init derives the acceleration; update advances by a delta, while
 * updateTo jumps to an absolute time, and both pin the position to the width once time runs out.
 */
package com.melverio.fish.ui;

public class AcclerateCounter {
	private float _acc;
	private boolean _finish;
	private float _position;
	private float _initSpeed;
	private float _width;
	private float _lasting;
	private float _timecount;
	private float _maxSpeed;

	public AcclerateCounter() {
		_width = 0;
	}

	public AcclerateCounter(float width, float initSpeed, float lasting) {
		init(width, initSpeed, lasting);
	}

	/**
	 * 初始化
	 * 
	 * @param width
	 * @param initSpeed
	 * @param lasting
	 */
	public void init(float width, float initSpeed, float lasting) {
		this._finish = false;
		this._position = 0f;
		this._timecount = 0f;
		this._width = width;
		this._initSpeed = initSpeed;
		this._lasting = lasting;
		// The acceleration is chosen so that half the width is covered in half the time: width
		// 100, initSpeed 0 and lasting 2 give acc 100 and maxSpeed 100.
		this._acc = (width * 4 / (lasting * lasting)) - (initSpeed * 4 / lasting);
		_maxSpeed = _initSpeed + (_acc * lasting * 0.5f);
	}

	public void restart() {
		this._finish = false;
		this._position = 0f;
		this._timecount = 0f;
	}

	/**
	 * 改变位置
	 * 
	 * @param deltaTime
	 */
	public float update(float deltaTime) {
		_timecount += deltaTime;
		if (_timecount >= _lasting) {
			_finish = true;
			_position = _width;
		} else {
			float speed = _initSpeed + _acc * _timecount;
			boolean dec = false;
			// Past the midpoint, the speed is mirrored about maxSpeed and the mirrored
			// displacement is taken from the width: at t 1.5 above, speed 150 mirrors to 50,
			// displacement is 12.5 and position is 87.5.
			if (speed > _maxSpeed) {
				speed = _maxSpeed * 2 - speed;
				dec = true;
			}
			float displament = ((speed * speed) - (_initSpeed * _initSpeed)) * 0.5f / _acc;
			_position = dec == true ? _width - displament : displament;
		}
		return _position;
	}
	
	/**
	 * 改变位置
	 * 
	 * @param time
	 */
	public float updateTo(float time) {
		_timecount = time;
		if (_timecount >= _lasting) {
			_finish = true;
			_position = _width;
		} else {
			float speed = _initSpeed + _acc * _timecount;
			boolean dec = false;
			if (speed > _maxSpeed) {
				speed = _maxSpeed * 2 - speed;
				dec = true;
			}
			float displament = ((speed * speed) - (_initSpeed * _initSpeed)) * 0.5f / _acc;
			_position = dec == true ? _width - displament : displament;
		}
		return _position;
	}

	/**
	 * 判断是否结束
	 * 
	 * @return
	 */
	public boolean isFinish() {
		return _finish;
	}
}
