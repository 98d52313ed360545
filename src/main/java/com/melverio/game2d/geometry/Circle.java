/*
 * Circle shape made of a local center and a radius. Containment and support queries first move the
 * center into world space through the inherited transform, and they work on pooled vectors that
 * are recycled after use.
 */
package com.melverio.game2d.geometry;

/** Represents a common 2d {@link Circle} */
public class Circle extends Shape{
	protected float _radius;

	public Circle() {
		_type = TYPE_CIRCLE;
	}

	public Circle(float radius) {
		_radius = radius;
		_type = TYPE_CIRCLE;
	}

	public String toString() {
		StringBuilder b = new StringBuilder();

		b.append("CIRCLE[");
		b.append(super.toString());
		b.append("|");
		b.append(this._radius);
		b.append("]");

		return b.toString();
	}

	/** @return {@link double} the radius */
	public double getRadius() {
		return _radius;
	}
	
	public boolean contains(Vector2 point) {
		Vector2 c = getTransformed(_center);
		double  radiusSq = _radius * _radius;
		c.subtract(point);
		// Compares squared lengths so no square root is taken; a point exactly on the rim counts
		// as inside.
		boolean b = c.getMagnitudeSquared() <= radiusSq;
		c.recycle();
		return b;
	}

	public boolean contains(float x, float y) {
		Vector2 v = Vector2Pool.createVector(x, y);
		boolean b = contains(v);
		v.recycle();
		return b;
	}

	public Vector2 getFarthestPoint(Vector2 direction) {
		Vector2 n = direction.getNormalized();
		Vector2 p = getTransformed(_center);
		// Moves the world center along the unit direction by the radius, e.g. direction (3,4) and
		// radius 2 gives the center plus (1.2,1.6).
		p.add(n._x * _radius, n._y * _radius);
		n.recycle();
		return p;
	}

	public void setRadius(float radius) {
		this._radius = radius;
	}

	public void setCenter(float x, float y) {
		_center.set(x, y);
	}

	public int getType() {
		return TYPE_CIRCLE;
	}

	public boolean isType(int type) {
		return (type == TYPE_CIRCLE);
	}
}
