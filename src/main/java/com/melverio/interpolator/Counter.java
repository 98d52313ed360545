/*
 * Each pass restarts at the from bound rather than reversing. update turns speed times stride into
 * distance and subtracts whole range lengths to count passes, while setCount or
 * initRangeSpeedCount restart the counter.
 */
package com.melverio.interpolator;

/**
 * A value moving from one bound to the other by speed times stride. Made without a count it loops
 * for ever; with a count it plays that many passes (at least one) and then finishes at the far
 * bound.
 */
public class Counter {

	protected float _from;
	protected float _to;
	protected float _speed;
	protected float _value;
	protected int _count;
	protected boolean _endless;
	protected boolean _finish;

	public Counter(float from, float to, float speed) {
		initRangeSpeedCount(from, to, speed, 0);
		// setCount clears _endless, so the flag is set after the call.
		_endless = true;
	}

	public Counter(float from, float to, float speed, int count) {
		initRangeSpeedCount(from, to, speed, count);
	}

	public void initRangeSpeedCount(float from, float to, float speed, int count) {
		_from = from;
		_to = to;
		_speed = speed;
		setCount(count);
	}

	/**
	 * Plays count passes from the start, even after the counter has finished.
	 */
	public void setCount(int count) {
		_count = Math.max(1, count);
		_endless = false;
		_finish = false;
		_value = _from;
	}

	public void setSpeed(float speed) {
		_speed = speed;
	}

	public void setValue(float value) {
		_value = value;
	}

	public float getValue() {
		return _value;
	}

	public boolean isFinish() {
		return _finish;
	}

	public void update(float stride) {
		if (_finish) {
			return;
		}
		float length = Math.abs(_to - _from);
		// Distance is measured from _from whatever the direction, so a range from 10 to 0 at value
		// 8 starts with moved 2.
		float moved = Math.abs(_value - _from) + _speed * stride;
		// Several passes can end in one call: with length 10, moved 25 and count 3, the count
		// drops to 1 and the value ends at from + 5.
		while (moved >= length) {
			if (!_endless && --_count <= 0) {
				_finish = true;
				_value = _to;
				return;
			}
			// A zero-length range would never reduce moved, so the loop stops here instead of
			// spinning.
			if (length <= 0) {
				break;
			}
			moved -= length;
		}
		// From 0 to 10 at value 8, speed 2 and stride 3, moved is 14; one pass is subtracted, so
		// the value becomes 4.
		_value = _from + (_to >= _from ? moved : -moved);
	}
}
