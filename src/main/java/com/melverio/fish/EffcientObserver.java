/*
 * Keeps a rolling sum of the last 75 values in a ring buffer. It reports fast enough once more
 * than 75 values have been seen and that window totals under 3000.
 */
package com.melverio.fish;

import java.util.Arrays;

public class EffcientObserver {

	private static final int INDEX = 75;

	private static final long TARGET = 3000;

	private long[] _array = new long[INDEX];
	private long _total;
	private int _index;
	private int _count;

	public void stat(long value) {
		_total += value;
		// The value being overwritten is subtracted, so _total always equals the buffer's sum; the
		// index wraps to 0 after slot 74.
		if (_index < INDEX - 1) {
			_total -= _array[_index];
			_array[_index] = value;
			_index++;
		} else {
			_total -= _array[_index];
			_array[_index] = value;
			_index = 0;
		}

		_count++;
	}

	public boolean isFastEnough() {
		return _count > INDEX && _total < TARGET;
	}

	public boolean countLongEnough(int n) {
		return _count > n;
	}

	public void reset() {
		_total = 0;
		_index = 0;
		_count = 0;

		Arrays.fill(_array, 0);
	}

}
