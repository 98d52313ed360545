/*
 * Arithmetic on a mutable float pair: in-place operations all chain through set, and dot, cross
 * and magnitude are summed in float and only then widened to double.
 */
package com.melverio.game2d.geometry;

/**
 * A 2-D vector. Methods that answer a new vector take it from Vector2Pool; the caller recycles it.
 * The others change this vector in place and answer it.
 */
public class Vector2 {

	/**
	 * Public, so the geometry classes read and write the coordinates directly.
	 */
	public float _x;
	public float _y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		_x = x;
		_y = y;
	}

	public Vector2 set(float x, float y) {
		_x = x;
		_y = y;
		return this;
	}

	public Vector2 set(Vector2 v) {
		return set(v._x, v._y);
	}

	public Vector2 add(float x, float y) {
		return set(_x + x, _y + y);
	}

	public Vector2 subtract(Vector2 v) {
		return set(_x - v._x, _y - v._y);
	}

	public Vector2 multiply(float scale) {
		return set(_x * scale, _y * scale);
	}

	public Vector2 negate() {
		return set(-_x, -_y);
	}

	/** The left perpendicular, in place. */
	public Vector2 left() {
		return set(_y, -_x);
	}

	/** A new vector from this point to v. */
	public Vector2 to(Vector2 v) {
		return Vector2Pool.createVector(v._x - _x, v._y - _y);
	}

	/** A new vector: this minus v. */
	public Vector2 difference(Vector2 v) {
		return Vector2Pool.createVector(_x - v._x, _y - v._y);
	}

	public Vector2 getNegative() {
		return Vector2Pool.createVector(-_x, -_y);
	}

	public Vector2 getNormalized() {
		float m = (float) getMagnitude();
		// A zero vector has no direction, so a fresh (0, 0) comes back instead of dividing by zero
		// and producing NaN.
		return m == 0 ? Vector2Pool.createVector() : Vector2Pool.createVector(_x / m, _y / m);
	}

	public double dot(Vector2 v) {
		return _x * v._x + _y * v._y;
	}

	public double cross(Vector2 v) {
		// Positive when v lies counterclockwise of this vector: (1, 0) cross (0, 1) gives 1.
		return _x * v._y - _y * v._x;
	}

	public double getMagnitudeSquared() {
		return _x * _x + _y * _y;
	}

	public double getMagnitude() {
		return Math.sqrt(getMagnitudeSquared());
	}

	public boolean isZero() {
		return _x == 0 && _y == 0;
	}

	public boolean equals(Vector2 v) {
		// Compares exactly, so tiny float differences count as unequal; null gives false.
		return v != null && _x == v._x && _y == v._y;
	}

	/** A new vector (a x b) x c, which is b(a.c) - a(b.c). */
	public static Vector2 tripleProduct(Vector2 a, Vector2 b, Vector2 c) {
		// With a = (1, 0), b = (0, 1) and c = (1, 0), ac = 1 and bc = 0, so the result is (0, 1).
		float ac = (float) a.dot(c);
		float bc = (float) b.dot(c);
		return Vector2Pool.createVector(b._x * ac - a._x * bc, b._y * ac - a._y * bc);
	}

	public void recycle() {
		// After this call createVector may hand the object out again and reset it, so the caller
		// must drop its reference.
		Vector2Pool.recycle(this);
	}

	public String toString() {
		return "(" + _x + ", " + _y + ")";
	}
}
