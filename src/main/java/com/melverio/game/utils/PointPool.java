/*
 * Collects x,y points into a fixed-capacity buffer and hands them to a reader in batches. put
 * appends under a lock on _points. taskSnap, under the same lock, copies what was gathered into
 * _temp and empties the buffer, after which getSnapPoint and getSnapLength describe that batch.
 */
package com.melverio.game.utils;

public class PointPool {
	
	private float[] _points;
	private float[] _temp;
	private int _current;
	private int _capacity;
	private int _templength;
	
	public PointPool(int capacity) {
		_capacity = capacity;
		int length = capacity << 1;
		_points = new float[length];
		_temp = new float[length];
	}

	public void put(float x, float y) {
		synchronized (_points) {
			// Points beyond capacity are dropped until the next taskSnap.
			if (_current < _capacity) {
				int index = _current << 1;
				_points[index] = x;
				_points[index + 1] = y;
				_current++;
			}
		}
	}
	
	public void taskSnap() {
		synchronized (_points) {
			if (_current > 0) {
				// Length is counted in floats, two per point, so three points give 6.
				_templength = _current << 1;
				System.arraycopy(_points, 0, _temp, 0, _templength);
				_current = 0;
			} else {
				_templength = 0;
			}
		}
	}
	
	/**
	 * Returns the internal array itself, so its contents change on the next taskSnap; only the
	 * first getSnapLength floats belong to the current batch.
	 */
	public float[] getSnapPoint() {
		return _temp;
	}

	public int getSnapLength() {
		return _templength;
	}

}
