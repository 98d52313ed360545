/*
 * A 2-D rotation plus translation kept as cos, sin and an offset, used to move Vector2 points and
 * directions between local and world space. The inverse queries subtract the offset and then apply
 * the transposed rotation, which undoes a rotation.
 */
package com.melverio.game2d.geometry;

/**
 * A rigid transform, local to world: world = R(angle) * local + (x, y). rotate and translate
 * apply after what the transform already does.
 */
public class Transform implements Transformable {

	protected float _cos = 1;
	protected float _sin = 0;
	protected float _tx;
	protected float _ty;

	/**
	 * Scratch result of inverseTrans, shared by every call on this transform.
	 */
	private final float[] _inverse = new float[2];

	public void identity() {
		_cos = 1;
		_sin = 0;
		_tx = 0;
		_ty = 0;
	}

	public void translate(float x, float y) {
		_tx += x;
		_ty += y;
	}

	public void translate(Vector2 v) {
		translate(v._x, v._y);
	}

	public void rotate(float rad) {
		float c = (float) Math.cos(rad);
		float s = (float) Math.sin(rad);
		// The new transform is R(rad) times the old one, so the existing offset also turns about
		// the world origin: with offset (2, 0), rotate(pi/2) moves it to (0, 2).
		float cos = c * _cos - s * _sin;
		float sin = s * _cos + c * _sin;
		float tx = c * _tx - s * _ty;
		float ty = s * _tx + c * _ty;
		_cos = cos;
		_sin = sin;
		_tx = tx;
		_ty = ty;
	}

	public void rotate(float rad, Vector2 point) {
		rotate(rad, point._x, point._y);
	}

	public void rotate(float rad, float x, float y) {
		// Shifting the point to the origin, rotating, and shifting back turns the whole transform
		// about the world point (x, y).
		translate(-x, -y);
		rotate(rad);
		translate(x, y);
	}

	/** Maps v to world space in place. */
	public void transform(Vector2 v) {
		v.set(_cos * v._x - _sin * v._y + _tx, _sin * v._x + _cos * v._y + _ty);
	}

	/** A new vector: v mapped to world space. */
	public Vector2 getTransformed(Vector2 v) {
		// The copy comes from the pool, so the caller must recycle it.
		Vector2 r = Vector2Pool.createVector(v._x, v._y);
		transform(r);
		return r;
	}

	/** A new vector: the world point v mapped to local space. */
	public Vector2 getInverseTransformed(Vector2 v) {
		// The reused array is read at once, so the vector returned is not changed by later calls.
		float[] p = inverseTrans(v._x, v._y);
		return Vector2Pool.createVector(p[0], p[1]);
	}

	/** A new vector: the world direction v turned into local space (no translation). */
	public Vector2 getInverseTransformedR(Vector2 v) {
		return Vector2Pool.createVector(_cos * v._x + _sin * v._y, -_sin * v._x + _cos * v._y);
	}

	/**
	 * The world point (x, y) in local space, in an array that the next call reuses.
	 */
	public float[] inverseTrans(float x, float y) {
		float dx = x - _tx;
		float dy = y - _ty;
		// With offset (2, 0) and no rotation, world point (3, 1) maps to local (1, 1).
		_inverse[0] = _cos * dx + _sin * dy;
		_inverse[1] = -_sin * dx + _cos * dy;
		return _inverse;
	}
}
