/*
 * An integer index built on an endless Counter whose upper bound is max + 1, so floor(value)
 * visits min through max for equal time.
 */
package com.melverio.interpolator;

/**
 * Counts whole steps from min to max: each index holds for 1 / speed strides.
 */
public class IntCounter extends Counter {

	private int _max;

	public IntCounter(int min, int max, float speed) {
		super(min, max + 1, speed);
		_max = max;
	}

	public void setRangeI(int min, int max) {
		_from = _value = min;
		_to = max + 1;
		_max = max;
		_finish = false;
	}

	public int getIntValue() {
		// The min covers a value of exactly max + 1, which would otherwise floor past max.
		return Math.min(_max, (int) Math.floor(_value));
	}
}
