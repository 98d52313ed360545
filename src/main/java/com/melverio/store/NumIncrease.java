package com.melverio.store;

/**
 * Keeps a real value, a target capped at real, and a shown value that counts up toward the target
 * over time.
 */
public class NumIncrease {
	private float _radio = 1.5f;
	private float _increasetime;

	public int _real;
	public int _show;
	public int _target;

	public NumIncrease(int value) {
		init(value);
	}

	public void init(int value) {
		_real = value;
		_show = value;
		_target = value;
	}

	public void addDirectly(int count) {
		_real += count;
		_show += count;
		_target += count;
		// Stops _target from passing _real or staying negative.
		if (_target >= _real || _target < 0) {
			_target = _real;
		}
	}

	public void addTarget(int count) {
		_target += count;

		if (_target > _real)
			_target = _real;
	}

	public void addReal(int count) {
		_real += count;
	}

	public void cost(int count) {
		_real -= count;
		_show -= count;
		_target -= count;
	}

	public int getReal() {
		return _real;
	}

	public boolean isDirty() {
		return _target < _real;
	}

	public void synTarget() {
		_target = _real;
	}

	/**
	 * Every 1.5 units of passTime, _show moves toward _target. It moves by a fifth of the gap when the
	 * gap is over 6, else by 1. Example: a gap of 20 steps +4. Returns true while still behind.
	 */
	public boolean  update(float passTime) {
		if (_show < _target) {
			_increasetime += passTime;
			if (_increasetime >= _radio) {
				_increasetime -= _radio;

				int dis = _target - _show;
				if (dis > 6) {
					int steep = (int) (Math.floor(dis * 0.2f));
					_show += steep;
				} else {
					_show += 1;
				}
			}
			return true;
		}
		return false;
	}

	public int getShow() {
		return _show;
	}

	public void increase(int count) {
		_real += count;
		_target += count;
		if (_target > _real)
			_target = _real;
	}

}
