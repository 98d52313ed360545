/*
 * A 4x4 float matrix that starts as identity, can scale its axes, and transforms packed four-float
 * vectors in place.
 */
package com.melverio.game.model3d;

/**
 * A 4x4 transform in column-major order, as GL keeps its matrices.
 */
public class TransformMatrix {

	private final float[] _m = new float[16];
	private final float[] _tmp = new float[4];

	public TransformMatrix() {
		reset();
	}

	public void reset() {
		for (int i = 0; i < 16; i++) {
			// i % 5 == 0 picks indices 0, 5, 10 and 15, which is the diagonal.
			_m[i] = (i % 5 == 0) ? 1 : 0;
		}
	}

	public void scalef(float x, float y, float z) {
		for (int i = 0; i < 4; i++) {
			// Scaling columns 0 to 2 right-multiplies by a scale matrix, so the scale acts on a
			// vector before the existing transform does.
			_m[i] *= x;
			_m[4 + i] *= y;
			_m[8 + i] *= z;
		}
	}

	/**
	 * Transforms count floats of v from offset, four at a time, in place.
	 */
	public void multiplyMV(float[] v, int offset, int count) {
		// Only whole groups of four are transformed: count 10 handles two vectors and leaves the
		// last two floats as they were.
		for (int p = offset; p + 4 <= offset + count; p += 4) {
			for (int r = 0; r < 4; r++) {
				// Rows collect in _tmp because writing into v during the sums would feed changed
				// inputs to the later rows.
				_tmp[r] = _m[r] * v[p] + _m[4 + r] * v[p + 1] + _m[8 + r] * v[p + 2] + _m[12 + r] * v[p + 3];
			}
			System.arraycopy(_tmp, 0, v, p, 4);
		}
	}
}
